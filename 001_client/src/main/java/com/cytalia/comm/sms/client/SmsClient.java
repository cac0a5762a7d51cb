package com.cytalia.comm.sms.client;

import com.cytalia.comm.sms.client.service.SmsService;
import com.cytalia.comm.sms.client.service.SmsServiceImpl;
import com.cytalia.common.util.ActResult;
import com.cytalia.sms.model.SmsMessage;

public class SmsClient{
	
/**
 * Static, so every SmsClient shares the one SmsServiceImpl created when the class loads.
 */
private static SmsService smsService;
	
	static {
		smsService = new SmsServiceImpl();
	}
	
	/**
	 * 发送短信
	 * @param mobile 手机号
	 * @param signature 签名
	 * @param content 发送内容
	 * @param ip 调用方IP
	 * @param source 标记来源
	 * @return
	 */
	public ActResult<String> send(String mobile, String signature, String content, String ip, String source){
		SmsMessage smsMessage = new SmsMessage(mobile,signature,content,ip,source);
		return smsService.send(smsMessage);
	}
	
	/**
	 * 发送短信
	 * @param mobile 手机号
	 * @param signature 签名
	 * @param content 发送内容
	 * @param ip 调用方IP
	 * @param source 标记来源
	 * @param jSonParams 外部附加参数
	 * @param outId 业务对应Id
	 * @return
	 */
	public  ActResult<String> send(String mobile,String signature, String content, String ip,String source,String jSonParams,String outId){
		// Unlike the five-argument send, this passes the fields straight to the service without
		// building an SmsMessage.
		return smsService.send(mobile,signature,content,ip,source,jSonParams,outId);
	}
	
	public static void main(String[] args) {
		SmsClient smsClient = new SmsClient();
    	// The results are discarded; the two calls differ only in mobile, so each number gets the
    	// same text.
    	smsClient.send("13800000001","【示例商城】","【示例商城】提醒您示例公司您储值的1000元福利券即将过期，请尽快使用！六一开启联合内购、大牌云集、一起省钱，做员工真福利！限量发售，手慢无！猛戳享福利 http://promo.example/a1_m.html 回复TD退订","192.168.10.12","myFactory");
    	smsClient.send("13800000002","【示例商城】","【示例商城】提醒您示例公司您储值的1000元福利券即将过期，请尽快使用！六一开启联合内购、大牌云集、一起省钱，做员工真福利！限量发售，手慢无！猛戳享福利 http://promo.example/a1_m.html 回复TD退订","192.168.10.12","myFactory");
	}

}
