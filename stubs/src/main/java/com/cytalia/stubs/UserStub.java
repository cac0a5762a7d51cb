/*
 * Chooses the endpoint from the last path segment. Endpoints in the first switch need no user; the
 * rest look one up by userId, or by user for selectUser, and refuse an unknown id. Each instance
 * has its own maps and id counter, so separate start calls share no users. Name, phone and email
 * lookups skip null or empty values, and day counts compare stored yyyy-MM-dd text.
 */
package com.cytalia.stubs;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiFunction;

import com.sun.net.httpserver.HttpServer;

/**
 * 用户服务的替身（stand-in）：替代公司的用户服务（url + "api/..."），
 * 用户、登录凭证和二维码登录都保存在内存中。
 */
public class UserStub implements BiFunction<String, Map<String, String>, Object> {
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	private final Map<String, String> tickets = new HashMap<>(); // ticket -> userId
	private final Map<String, String> scanned = new HashMap<>(); // 已扫码的 uuid -> 登录的 userId
	private long lastId;

	public static HttpServer start(int port) throws IOException {
		return Stubs.serve(port, new UserStub());
	}

	@Override
	public Object apply(String path, Map<String, String> f) {
		String today = LocalDate.now().toString();
		switch (path) {
		case "save":
			for (String unique : Arrays.asList("userName", "userPhone", "userEmail")) {
				if (find(unique, f.get(unique)) != null) {
					return Stubs.refuse(unique + " 已被占用: " + f.get(unique));
				}
			}
			Map<String, Object> saved = new LinkedHashMap<>(f);
			saved.put("userId", ++lastId);
			saved.put("registerDate", today);
			users.put(String.valueOf(lastId), saved);
			return Stubs.ok(saved);
		case "hasLogin":
			String owner = tickets.get(f.get("ticket"));
			return owner == null ? Stubs.refuse("未登录或登录凭证无效") : Stubs.ok(users.get(owner));
		case "logout":
			tickets.remove(f.get("ticket"));
			return Stubs.ok(null);
		case "scanQrForWebLogin":
			scanned.put(f.get("uuid"), null);
			return Stubs.ok(null);
		case "qrLogin":
			String qrUser = tickets.get(f.get("ticket"));
			if (!scanned.containsKey(f.get("uuid")) || qrUser == null) {
				return Stubs.refuse("二维码未扫描或登录凭证无效");
			}
			scanned.put(f.get("uuid"), qrUser);
			return Stubs.ok(Long.valueOf(qrUser));
		case "findByPhone":
			return found(find("userPhone", f.get("phone")));
		case "findByEmail":
			return found(find("userEmail", f.get("email")));
		case "getTmpCode":
			return find("userName", f.get("userName")) == null ? Stubs.refuse("用户不存在") : Stubs.ok(random());
		case "getDayRegisterNumber":
			return Stubs.ok(count("registerDate", f.get("date")).size());
		case "getDayActiveNumber":
			return Stubs.ok(count("activeDate", f.get("date")).size());
		case "getCityRegisterCnt":
			// 替身没有 IP 到城市的对照表，以 userIp 作城市
			Map<String, Integer> cities = new TreeMap<>();
			for (Map<String, Object> user : count("registerDate", f.get("date"))) {
				cities.merge(String.valueOf(user.get("userIp")), 1, Integer::sum);
			}
			List<String> cnt = new ArrayList<>();
			cities.forEach((city, n) -> cnt.add(city + ":" + n));
			return Stubs.ok(cnt);
		default:
			break;
		}
		// 以下接口都指定用户
		Map<String, Object> user = users.get(f.get("selectUser".equals(path) ? "user" : "userId"));
		if (user == null) {
			return Stubs.refuse("用户不存在");
		}
		switch (path) {
		case "active":
			user.put("activeDate", today);
			if (!"1".equals(f.get("autoLogin"))) {
				return Stubs.ok(null);
			}
			String ticket = UUID.randomUUID().toString();
			tickets.put(ticket, f.get("userId"));
			return Stubs.ok(ticket);
		case "disableUser":
			user.put("enabled", 0);
			return Stubs.ok(user);
		case "ableUser":
			user.put("enabled", 1);
			return Stubs.ok(user);
		case "deleteUser":
			user.put("usable", 0);
			return Stubs.ok(user);
		case "updatePhone":
			return update(user, "userPhone", f.get("phone"));
		case "updateEmail":
			return update(user, "userEmail", f.get("email"));
		case "selectUser":
			return Stubs.ok(user);
		case "updatePassword":
			user.put("password", f.get("newPassword"));
			user.put("pwdChanged", true);
			return Stubs.ok(user);
		case "isUpdatePwd":
			return Stubs.ok(Boolean.TRUE.equals(user.get("pwdChanged")));
		case "resetPassword":
			user.put("password", random());
			user.put("pwdChanged", false);
			return Stubs.ok(user);
		default:
			return Stubs.refuse("未知接口: " + path);
		}
	}

	private Map<String, Object> find(String field, String value) {
		for (Map<String, Object> user : users.values()) {
			if (value != null && !value.isEmpty() && value.equals(user.get(field))) {
				return user;
			}
		}
		return null;
	}

	private static Object found(Map<String, Object> user) {
		return user == null ? Stubs.refuse("用户不存在") : Stubs.ok(user);
	}

	private Object update(Map<String, Object> user, String field, String value) {
		Map<String, Object> other = find(field, value);
		if (other != null && other != user) {
			return Stubs.refuse(field + " 已被占用: " + value);
		}
		user.put(field, value);
		return Stubs.ok(user);
	}

	/** 在 date 这天有 field 日期的用户 */
	private List<Map<String, Object>> count(String field, String date) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> user : users.values()) {
			if (date != null && date.equals(user.get(field))) {
				list.add(user);
			}
		}
		return list;
	}

	private static String random() {
		return UUID.randomUUID().toString().substring(0, 8);
	}
}
