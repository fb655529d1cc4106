package com.fenlazo.framework.extcomponent.organization.services;

/**
 * 用户已存在时抛出的异常
 * 
 */
public class UserAlreadyExistsException extends Exception {
    /**
     * 构造一个新的用户已存在异常
     * @param msg The exception message.
     */
    public UserAlreadyExistsException(String msg) {
        // Passes the message to Exception, where getMessage returns it.
        super(msg);
    }

    /**
     * 构造一个不带异常消息的用户已存在异常
     *
     */
    public UserAlreadyExistsException() {    }
}
