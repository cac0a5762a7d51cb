/*
 * Runs the user-client calls one after another against the base URL in args[0] and prints each
 * result as JSON. Later steps use earlier results, so a refused call can make a later line fail. A
 * missing argument throws ArrayIndexOutOfBoundsException at once.
 */
package com.cytalia.comm.user.client;

import com.cytalia.comm.user.client.service.ServiceFactory;
import com.cytalia.comm.user.client.service.UserService;
import com.cytalia.common.util.ActResult;
import com.cytalia.common.util.JsonUtil;
import com.cytalia.model.User;

/**
 * 用户服务客户端示例：注册两个用户，激活其中一个并自动登录，再用 ticket 检查登录状态
 * 参数：用户服务地址，如 http://127.0.0.1:18082/
 */
public class UserServiceExample {
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		UserService userService = ServiceFactory.getService(args[0]);
		// Current milliseconds as decimal text. With 13 digits, such as 1234567890123,
		// substring(5) keeps 67890123, which gives phones 13967890123 and 13767890123 and new
		// names on every run.
		String tag = String.valueOf(System.currentTimeMillis());
		ActResult<User> first = userService.insert(newUser("zhangsan" + tag, "139" + tag.substring(5)));
		System.out.println("注册: " + JsonUtil.toJsonString(first));
		ActResult<User> second = userService.insert(newUser("lisi" + tag, "137" + tag.substring(5)));
		System.out.println("注册: " + JsonUtil.toJsonString(second));
		// Needs the first insert to have succeeded, because a refused insert leaves data null and
		// getUserId then throws NullPointerException. With "1" as the last argument, the reply's
		// data is read as the login ticket.
		ActResult<String> ticket = userService.active(first.getData().getUserId(), "example", "1");
		System.out.println("激活并登录, ticket: " + ticket.getData());
		System.out.println("登录用户: " + JsonUtil.toJsonString(userService.hasLogin(ticket.getData())));
	}

	private static User newUser(String userName, String userPhone) {
		User user = new User();
		user.setUserName(userName);
		user.setPassword("123456");
		user.setUserPhone(userPhone);
		user.setUserIp("127.0.0.1");
		user.setUserCom("example");
		return user;
	}
}
