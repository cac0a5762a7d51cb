/*
 * Uploads files by passing every argument straight to QiniuUtils.upload and returning its result
 * unchanged; the constructor only derives a URL string from the base address.
 */
package com.cytalia.comm.user.client.service;

import com.cytalia.comm.user.client.util.QiniuUtils;
import com.cytalia.common.util.ActResult;

public class UploadServiceImpl implements UploadService {
	String url;
	
	public UploadServiceImpl(String domainUrl){
		url = domainUrl + "upload/";
	}

	@Override
	public ActResult<String> upload(byte[] bytes, String module, String fileName, Boolean isFaceTip, Boolean faceTipPositionSame) {
		return QiniuUtils.upload(bytes, module, fileName, isFaceTip, faceTipPositionSame);
	}


}
