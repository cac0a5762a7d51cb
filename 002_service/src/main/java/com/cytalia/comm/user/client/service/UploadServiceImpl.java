package com.cytalia.comm.user.client.service;

import com.cytalia.comm.user.client.util.QiniuUtils;
import com.cytalia.common.util.ActResult;

public class UploadServiceImpl implements UploadService {
	String url;
	
	public UploadServiceImpl(String domainUrl){
		url = domainUrl + "upload/";
	}

	@Override
	public ActResult<String> upload(byte[] file, String moudle, String fileName, Boolean isFaceTip, Boolean isSquareTip) {
		return QiniuUtils.upload(file, moudle, fileName, isFaceTip, isSquareTip);
	}


}
