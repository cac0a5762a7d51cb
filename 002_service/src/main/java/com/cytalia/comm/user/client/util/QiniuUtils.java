/*
 * Uploads a byte array through the Qiniu SDK's UploadManager and answers the file's public URL, or
 * success false with the SDK message. Settings come from qiniu.properties on the classpath and
 * load once when the class initializes. Every call signs a fresh upload token from accessKey,
 * secretKey and bucket.
 */
package com.cytalia.comm.user.client.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.cytalia.common.util.ActResult;
import com.qiniu.common.QiniuException;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.util.Auth;

/**
 * 七牛云存储工具，配置见 qiniu.properties
 */
public class QiniuUtils {
	private static final Properties PROPS = new Properties();

	static {
		try (InputStream in = QiniuUtils.class.getResourceAsStream("/qiniu.properties")) {
			PROPS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("读取 qiniu.properties 失败", e);
		}
	}

	/**
	 * Declared after the static block, and static initializers run in text order, so PROPS is
	 * already loaded when this line runs.
	 */
	private static final UploadManager UPLOAD_MANAGER = newUploadManager(PROPS.getProperty("qiniu.upHost"));

	private static UploadManager newUploadManager(String upHost) {
		// The one configured host serves as both the source and the accelerated upload host, and
		// with HTTPS domains off the SDK reaches it over plain HTTP.
		Configuration cfg = new Configuration(new Region.Builder().srcUpHost(upHost).accUpHost(upHost).build());
		cfg.useHttpsDomains = false;
		return new UploadManager(cfg);
	}

	/**
	 * 文件上传到七牛云存储
	 * @param bytes 文件字节数组
	 * @param module 存储目录
	 * @param fileName 文件名
	 * @return 文件访问地址
	 */
	public static ActResult<String> upload(byte[] bytes, String module, String fileName, Boolean isFaceTip, Boolean faceTipPositionSame) {
		String token = Auth.create(PROPS.getProperty("qiniu.accessKey"), PROPS.getProperty("qiniu.secretKey"))
				.uploadToken(PROPS.getProperty("qiniu.bucket"));
		String key = module + "/" + fileName;
		ActResult<String> result = new ActResult<>();
		try {
			UPLOAD_MANAGER.put(bytes, key, token);
			result.setSuccess(true);
			result.setData(PROPS.getProperty("qiniu.domain") + key);
		} catch (QiniuException e) {
			result.setSuccess(false);
			result.setMsg(e.getMessage());
		}
		return result;
	}
}
