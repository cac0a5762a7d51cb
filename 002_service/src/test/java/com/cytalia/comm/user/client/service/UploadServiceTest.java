/*
 * Uploads a small payload through the upload service against QiniuStub, which stores files under a
 * JUnit temporary folder, then checks the answered URL and the stored bytes. The stub's port comes
 * from qiniu.upHost in a file whose path is relative to the module folder.
 */
package com.cytalia.comm.user.client.service;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cytalia.common.util.ActResult;
import com.cytalia.stubs.QiniuStub;
import com.cytalia.stubs.Stubs;
import com.sun.net.httpserver.HttpServer;

public class UploadServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void uploadStoresFileAndAnswersUrl() throws Exception {
		HttpServer server = QiniuStub.start(Stubs.port("src/main/resources/qiniu.properties", "qiniu.upHost"), folder.getRoot());
		try {
			// The CRLF and the leading double dash inside the content check that multipart
			// splitting keeps bytes that look like part delimiters.
			byte[] bytes = "头像\r\n--data".getBytes(StandardCharsets.UTF_8);
			ActResult<String> result = ServiceFactory.getUploadService("http://127.0.0.1/").upload(bytes, "avatar", "a.png", false, false);
			assertTrue(result.getMsg(), result.isSuccess());
			assertEquals("http://127.0.0.1:18083/avatar/a.png", result.getData());
			assertArrayEquals(bytes, Files.readAllBytes(new File(folder.getRoot(), "avatar/a.png").toPath()));
		} finally {
			server.stop(0);
		}
	}
}
