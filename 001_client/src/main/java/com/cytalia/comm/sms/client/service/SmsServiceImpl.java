/*
 * Posts SMS send requests as form fields to the URL under sms.url in the classpath file
 * sms.properties, which the constructor loads once per instance. The short send copies the
 * SmsMessage fields and passes null for jSonParams and outId, which HttpClientUtil leaves out of
 * the form. The reply body is parsed into an ActResult.
 */
package com.cytalia.comm.sms.client.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.cytalia.common.util.ActResult;
import com.cytalia.common.util.HttpClientUtil;
import com.cytalia.common.util.JsonUtil;
import com.cytalia.sms.model.SmsMessage;

/**
 * 短信服务接口实现，地址见 sms.properties
 */
public class SmsServiceImpl implements SmsService {
	String smsUrl;

	public SmsServiceImpl() {
		Properties props = new Properties();
		try (InputStream in = SmsServiceImpl.class.getResourceAsStream("/sms.properties")) {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("读取 sms.properties 失败", e);
		}
		smsUrl = props.getProperty("sms.url");
	}

	@Override
	public ActResult<String> send(SmsMessage smsMessage) {
		return send(smsMessage.getMobile(), smsMessage.getSignature(), smsMessage.getContent(), smsMessage.getIp(),
				smsMessage.getSource(), null, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ActResult<String> send(String mobile, String signature, String content, String ip, String source,
			String jSonParams, String outId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mobile", mobile);
		paramMap.put("signature", signature);
		paramMap.put("content", content);
		paramMap.put("ip", ip);
		paramMap.put("source", source);
		paramMap.put("jSonParams", jSonParams);
		paramMap.put("outId", outId);
		String response = HttpClientUtil.sendHttpRequest("post", smsUrl, paramMap);
		// Jackson sees only the raw ActResult class, so data gets the plain JSON mapping of the
		// reply's data value, and this cast is not checked at run time.
		return (ActResult<String>) JsonUtil.getObject(response, ActResult.class);
	}
}
