/*
 * Holds the five values the short SmsService.send reads; they are set once in the constructor,
 * with no setters and no checks on null or format.
 */
package com.cytalia.sms.model;

/**
 * 短信消息
 */
public class SmsMessage {
	private String mobile;
	private String signature;
	private String content;
	private String ip;
	private String source;

	public SmsMessage(String mobile, String signature, String content, String ip, String source) {
		this.mobile = mobile;
		this.signature = signature;
		this.content = content;
		this.ip = ip;
		this.source = source;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSignature() {
		return signature;
	}

	public String getContent() {
		return content;
	}

	public String getIp() {
		return ip;
	}

	public String getSource() {
		return source;
	}
}
