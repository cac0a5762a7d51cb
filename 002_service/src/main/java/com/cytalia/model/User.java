/*
 * Plain data bean for a user: every field has a matching getter and setter, with no checks,
 * defaults or other logic.
 */
package com.cytalia.model;

import java.util.Date;

/**
 * 用户
 */
public class User {
	/**
	 * Boxed, so an unsaved user holds null. Compare ids with equals, because boxed Long values
	 * outside -128 to 127 may be distinct objects.
	 */
	private Long userId; // 用户ID，服务端分配
	private String userName;
	/**
	 * Held exactly as given; UserServiceTest reads the value answered by resetPassword from this
	 * field.
	 */
	private String password;
	private String nickName;
	private String realName;
	private String userEmail;
	/**
	 * UserServiceTest expects this to be unique across users and expects a change to another
	 * user's phone to be refused.
	 */
	private String userPhone;
	private String avatar;
	private String gender;
	/**
	 * With Jackson's defaults, as JsonUtil's mapper keeps them, a Date is written as a number of
	 * milliseconds.
	 */
	private Date birthday;
	private String userSignature;
	/**
	 * Can be null on the bean; UserServiceTest expects an insert with a null userIp to be refused.
	 */
	private String userIp;
	private int userType;
	/**
	 * Primitive, so it reads 0 when never set. In UserServiceTest, disableUser answers 0 and
	 * ableUser answers 1.
	 */
	private int enabled;
	private String idNumber;
	private int integral;
	/**
	 * Primitive, so it reads 0 when never set. In UserServiceTest, deleteUser answers 0 and the
	 * user can still be fetched afterwards.
	 */
	private int usable;
	private String userCom; // 用户来源

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getUserSignature() {
		return userSignature;
	}

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}

	public String getUserIp() {
		return userIp;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getUsable() {
		return usable;
	}

	public void setUsable(int usable) {
		this.usable = usable;
	}

	public String getUserCom() {
		return userCom;
	}

	public void setUserCom(String userCom) {
		this.userCom = userCom;
	}
}
