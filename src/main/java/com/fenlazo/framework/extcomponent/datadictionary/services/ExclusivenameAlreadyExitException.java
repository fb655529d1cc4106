/*
 * Checked exception that carries an optional message; both constructors pass straight through to
 * Exception.
 */
package com.fenlazo.framework.extcomponent.datadictionary.services;

/**
 * 建立业务字典时，如果已经存在同名的业务字典，就可以抛出这个异常，用来通知用户。
 */
public class ExclusivenameAlreadyExitException extends Exception {

    public ExclusivenameAlreadyExitException(String msg) {

        super(msg);
    }

    public ExclusivenameAlreadyExitException() {

        super();
    }

}
