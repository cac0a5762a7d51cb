/*
 * Declares two ways to send an SMS: from a built message, or from separate fields plus extra
 * parameters.
 */
package com.cytalia.comm.sms.client.service;

import com.cytalia.common.util.ActResult;
import com.cytalia.sms.model.SmsMessage;

public interface SmsService {
	public ActResult<String> send(SmsMessage smsMessage);
	
	/**
	 * Unlike the other overload, this one also takes extra parameters and a business id.
	 */
	public ActResult<String> send(String mobile,String signature, String content, String ip,String source,String jSonParams,String outId);
}
