package com.cytalia.comm.user.client.service;

import com.cytalia.common.util.ActResult;
import com.cytalia.model.User;

import java.util.List;

/**
 * Client-side contract for the remote user API. Each method maps to one POST endpoint, and results
 * come back as ActResult.
 */
public interface UserService {

    /**
     *  用户注册
     * @param user
     */
    ActResult insert(User user);

    /**
     * 	登出
     * @param ticket
     */
    void logout(String ticket);

    /**
     * 	激活用户
     * @param userId
     * @param comeFrom
     */
    ActResult<String> active(Long userId, String comeFrom);

    
    /**
     *  激活用户
     * @param userId
     * @param comeFrom
     * @param autoLogin: 是否自动登录
     */
    ActResult<String> active(Long userId, String comeFrom, String autoLogin);
    
    /**
     *  判断ticket是否有效
     * @param ticket
     * @return ActResult<User>
     */
    ActResult<User> hasLogin(String ticket);

    /**
     *  web扫码关联二维码与移动端用户信息
     * @param String uuid
     */
    void scanQrForWebLogin(String uuid);

    /**
     *  二维码登录
     * @param String uuid 二维码数据
     * @param String ticket 用户的登录凭证
     * @param String loginType 登录来源
     * @return ActResult<Long>
     */
    ActResult<Long> qrLogin(String uuid, String ticket, String loginType);

    
    /**
     *  禁用用户
     * @param userId
     * @param comeFrom
     * @param operatorId
     */
    ActResult<User> disableUser(Long userId, String comeFrom, Long operatorId);

    /**
    * 启用用户
    * 
    * @param userId
    * @param comeFrom
    * @param operatorId
    * @return ActResult<User>
    */
    ActResult<User> ableUser(Long userId, String comeFrom, Long operatorId);
    
    /**
     * 删除用户
     * 
     * @param userId
     * @param comeFrom
     * @param operatorId
     * @return ActResult<User>
     */
    ActResult<User> deleteUser(Long userId, String comeFrom, Long operatorId);
    
    /**
     *  更改手机号码
     * @param phone
     * @param userId
     * @param comeFrom
     */
    ActResult<User> updatePhone(String phone, Long userId, String comeFrom);
    
    /**
     *  根据手机号查询用户信息
     * @param phone
     */
    ActResult<User> findByPhone(String phone);
    
    /**
     *  根据邮箱查找用户
     * @param email
     */
    ActResult<User> findByEmail(String email);
    
    /**
     * Like updatePhone, success carries the updated user as data.
     */
    ActResult<User> updateEmail(String email, Long userId, String comeFrom);
    
    /**
     * The data type is left open because the server decides what it holds.
     */
    ActResult<Object> isUpdatePwd(Long userId);

    /**
     * userId must not be null; the implementation calls toString on it.
     */
    ActResult<User> getUserById(Long userId);
    /**
     * The date text is forwarded as given. Its format is not checked on this side.
     */
    ActResult getDayRegisterNumber(String date);
    ActResult getDayActiveNumber(String date);
    /**
     * Elements are not checked to be Strings after parsing.
     */
    ActResult<List<String>> getCityRegisterCnt(String date);
    /**
     *  获取用户的临时授权码
     * @param userName 用户名
     * @return 临时授权码
     */
    ActResult<String> getTmpCode(String userName);

    /**
     *  重置密码
     * @param userId
     * @param comeFrom
     */
    ActResult<User> resetPassword(Long userId, String comeFrom);
}
