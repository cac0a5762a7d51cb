package com.cytalia.comm.user.client.service;

import com.cytalia.common.util.ActResult;

/**
 * Boolean wrappers let callers pass null for either face-tip flag.
 */
public interface UploadService {
	/**
	 * 文件上传到七牛云存储
	 * @param bytes 文件字节数组
	 * @param module 存储目录
	 * @param fileName 文件名
	 */
	public ActResult<String> upload(byte[] bytes,String module,String fileName, Boolean isFaceTip, Boolean faceTipPositionSame);
}
