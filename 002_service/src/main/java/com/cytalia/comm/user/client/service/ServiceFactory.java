/*
 * Builds user and upload service implementations, creating a new one on every call from the given
 * base address.
 */
package com.cytalia.comm.user.client.service;

/**
 * 服务实例化工厂类
 */
public class ServiceFactory {
	public static UserService getService(String domainUrl){
		return new UserServiceImpl(domainUrl);
	}
	
	public static UploadService getUploadService(String domainUrl){
		return new UploadServiceImpl(domainUrl);
	}
}
