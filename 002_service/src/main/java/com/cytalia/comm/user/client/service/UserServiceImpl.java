/*
 * Implements user operations on the client side by turning each call into a form POST against the
 * user API under the base address. The JSON reply is mapped back to an ActResult. Every method
 * builds a new parameter map, sends it through HttpClientUtil to apiUrl plus an endpoint path, and
 * parses the reply with JsonUtil. Methods that carry a User serialize the reply's data again and
 * parse it as a User, but only when the reply reports success. Code outside this package gets an
 * instance through ServiceFactory.getService.
 */
package com.cytalia.comm.user.client.service;

import com.cytalia.common.util.ActResult;
import com.cytalia.common.util.HttpClientUtil;
import com.cytalia.common.util.JsonUtil;
import com.cytalia.common.util.StringUtils;
import com.cytalia.common.util.TimeUtil;
import com.cytalia.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户操作服务层接口实现
 */
class UserServiceImpl implements UserService{
	/**
	 * Root of every endpoint, fixed in the constructor; each method appends a path that starts
	 * with a slash.
	 */
	String apiUrl;
	
	/**
	 * The base is joined with no separator, so it has to end in a slash: a base of "x/" gives
	 * "x/api", and insert then posts to "x/api/save".
	 */
	public UserServiceImpl(String domainUrl) {
		apiUrl = domainUrl + "api";
	}


	/**
	 * Checks two required fields locally before any request: a missing userCom or userIp returns a
	 * failed result with a message and sends nothing. Otherwise the profile fields are copied into
	 * the form map, the reply is parsed, and on success its data is rebuilt as a User.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> insert(User user) {
		ActResult<User> result = new ActResult<>();
		if(StringUtils.isNullOrEmpty(user.getUserCom())) {
			result.setMsg("请填写用户来源");
			result.setSuccess(false);
		} else if(StringUtils.isNullOrEmpty(user.getUserIp())){
			result.setMsg("非法的IP地址（空）");
			result.setSuccess(false);
		}else {
			// Type, flag and number fields are sent as text through +"", which turns a null value
			// into the text "null"; the other fields are put exactly as their getters return them.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("userEmail", user.getUserEmail());
			paramMap.put("avatar", user.getAvatar());
			paramMap.put("gender", user.getGender());
			paramMap.put("nickName", user.getNickName());
			paramMap.put("password", user.getPassword());
			paramMap.put("realName", user.getRealName());
			paramMap.put("userIp", user.getUserIp());
			paramMap.put("userName", user.getUserName());
			paramMap.put("userPhone", user.getUserPhone());
			paramMap.put("userSignature", user.getUserSignature());
			// Birthday is added only when present and is formatted with TimeUtil.dateToStr, so an
			// absent birthday leaves the key out of the request entirely.
			if(!StringUtils.isNullOrEmpty(user.getBirthday())){
				paramMap.put("birthday", TimeUtil.dateToStr(user.getBirthday()));
			}
			paramMap.put("userType", user.getUserType()+"");
			paramMap.put("enabled", user.getEnabled()+"");
			paramMap.put("idNumber", user.getIdNumber());
			paramMap.put("integral", user.getIntegral()+"");
			paramMap.put("usable", user.getUsable()+"");
			paramMap.put("userCom", user.getUserCom());
			String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/save"), paramMap);
			// Parsing with ActResult.class alone leaves the data field in whatever generic form
			// JsonUtil builds, because the User type argument is erased at run time.
			result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
			// The data is converted only on success; a failed reply is returned as parsed,
			// together with the server's message.
			if(result.isSuccess()){
				// Round-trips the data through JSON text to turn the generic structure into a
				// User; every method here that returns a User repeats this step.
				User savedUser = (User)JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
				result.setData(savedUser);
			}
		}
		return result;
	}
	

	/**
	 * Sends the ticket and discards the reply, so the caller learns nothing about whether the
	 * logout succeeded.
	 */
	@Override
	public void logout(String ticket) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("ticket", ticket);
		HttpClientUtil.sendHttpRequest("post", (apiUrl+"/logout"), paramMap);
	}

	/**
	 * Delegates with autoLogin set to "0", which is the same as calling the three-argument form
	 * with that value.
	 */
	@Override
	public ActResult<String> active(Long userId, String comeFrom) {
		return active(userId, comeFrom, "0");
	}

	/**
	 * Returns the parsed reply directly; its data is not converted, so it holds whatever JsonUtil
	 * made of the reply's data field.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<String> active(Long userId, String comeFrom, String autoLogin) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId+"");
		paramMap.put("comeFrom", comeFrom);
		paramMap.put("autoLogin", autoLogin);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/active"), paramMap);
		return (ActResult<String>) JsonUtil.getObject(response, ActResult.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> hasLogin(String ticket) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("ticket", ticket);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/hasLogin"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()){
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}

	/**
	 * The web ticket goes under the key "ticket", the same key hasLogin and logout use; the reply
	 * is cast to ActResult<Long> without converting its data.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<Long> qrLogin(String uuid, String webTicket, String loginType) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("uuid", uuid);
		paramMap.put("ticket", webTicket);
		paramMap.put("loginType", loginType);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/qrLogin"), paramMap);
		return (ActResult<Long>) JsonUtil.getObject(response, ActResult.class);
	}


	/**
	 * Like logout, this posts the uuid and ignores the reply.
	 */
	@Override
	public void scanQrForWebLogin(String uuid) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("uuid", uuid);
		HttpClientUtil.sendHttpRequest("post", (apiUrl+"/scanQrForWebLogin"), paramMap);
	}

	/**
	 * disableUser, ableUser and deleteUser share one shape: userId and operatorId are sent as
	 * text, comeFrom as given, and the user in a successful reply is rebuilt as a User.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> disableUser(Long userId, String comeFrom, Long operatorId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId+"");
		paramMap.put("comeFrom", comeFrom);
		paramMap.put("operatorId", operatorId+"");
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/disableUser"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
	
	/**
	 * Same request shape as disableUser, sent to the ableUser endpoint.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> ableUser(Long userId, String comeFrom, Long operatorId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId+"");
		paramMap.put("comeFrom", comeFrom);
		paramMap.put("operatorId", operatorId+"");
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/ableUser"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
	
	/**
	 * Same shape again, sent to deleteUser; the returned user comes from the reply, not from any
	 * local state.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> deleteUser(Long userId, String comeFrom, Long operatorId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId+"");
		paramMap.put("comeFrom", comeFrom);
		paramMap.put("operatorId", operatorId+"");
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/deleteUser"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
	
	/**
	 * Looks a user up by phone; a failed reply, with its message, is returned without conversion.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> findByPhone(String phone) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("phone", phone);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/findByPhone"), paramMap);
	    ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
	
	/**
	 * Declared with a raw ActResult, which still satisfies the interface's ActResult<User> through
	 * an unchecked conversion; on success the data is a User, just as in findByPhone.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult updatePhone(String phone, Long userId,String comeFrom) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("phone", phone);
		paramMap.put("userId", userId+"");
		paramMap.put("comeFrom", comeFrom);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/updatePhone"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}

	/**
	 * Mirrors findByPhone, sending the address under the key "email".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> findByEmail(String email) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("email", email);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/findByEmail"), paramMap);
	    ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
	
	/**
	 * Mirrors updatePhone, sending the address under the key "email", and likewise returns a raw
	 * ActResult.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult updateEmail(String email, Long userId, String comeFrom) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("email", email);
		paramMap.put("userId", userId+"");
		paramMap.put("comeFrom", comeFrom);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/updateEmail"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}


	/**
	 * Puts userId as a Long rather than as text, unlike most methods here, so how it is written
	 * into the request is left to HttpClientUtil; the reply's data is not converted.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<Object> isUpdatePwd(Long userId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/isUpdatePwd"), paramMap);
		return (ActResult<Object>) JsonUtil.getObject(response, ActResult.class);
	}


	/**
	 * Sends the id under the key "user" to the selectUser endpoint. userId.toString() throws a
	 * NullPointerException for a null id, whereas the userId+"" form used elsewhere would send the
	 * text "null".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> getUserById(Long userId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("user", userId.toString());
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/selectUser"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()){
			User user =(User)JsonUtil.getObject(JsonUtil.toJsonString(result.getData()),User.class);
			result.setData(user);
		}
		return result;
	}

	/**
	 * Returns the reply as parsed, so the type of its data depends entirely on what the server
	 * sends for that date.
	 */
	@Override
	public ActResult getDayRegisterNumber(String date) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("date", date);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/getDayRegisterNumber"), paramMap);
		return (ActResult) JsonUtil.getObject(response, ActResult.class);
	}

	/**
	 * Same as getDayRegisterNumber, sent to the daily active endpoint.
	 */
	@Override
	public ActResult getDayActiveNumber(String date) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("date", date);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/getDayActiveNumber"), paramMap);
		return (ActResult) JsonUtil.getObject(response, ActResult.class);
	}
	
	/**
	 * The cast to List<String> is unchecked: the elements are whatever JsonUtil built, and an
	 * element that is not a String fails only when it is read as one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<List<String>> getCityRegisterCnt(String date) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("date", date);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/getCityRegisterCnt"), paramMap);
		return (ActResult<List<String>>) JsonUtil.getObject(response, ActResult.class);
	}

	/**
	 * Returns the reply with its data cast to String, without any conversion.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<String> getTmpCode(String userName) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userName", userName);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/getTmpCode"), paramMap);
		return (ActResult<String>) JsonUtil.getObject(response, ActResult.class);
	}


	/**
	 * As in isUpdatePwd, userId is put as a Long; the data of a successful reply is rebuilt as a
	 * User.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ActResult<User> resetPassword(Long userId, String comeFrom) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId);
		paramMap.put("comeFrom", comeFrom);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/resetPassword"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
	
	/**
	 * Not declared in UserService, so it can be reached only through a UserServiceImpl reference,
	 * which code outside this package cannot name. Sends the new password as given and rebuilds
	 * the user on success.
	 */
	@SuppressWarnings("unchecked")
	public ActResult updatePassword(Long userId, String newPassword, String comeFrom) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId+"");
		paramMap.put("newPassword", newPassword);
		paramMap.put("comeFrom", comeFrom);
		String response = HttpClientUtil.sendHttpRequest("post", (apiUrl+"/updatePassword"), paramMap);
		ActResult<User> result = (ActResult<User>) JsonUtil.getObject(response, ActResult.class);
		if(result.isSuccess()) {
			User user = (User) JsonUtil.getObject(JsonUtil.toJsonString(result.getData()), User.class);
			result.setData(user);
		}
		return result;
	}
}
