package com.fenlazo.framework.extcomponent.document.exception;

/**
 * <p>
 * 文档服务异常
 * </p>
 */
public class DocumentException extends RuntimeException {

    /**
     * <p>
     * 创建一个文档服务异常对象
     * </p>
     * 
     * @param msg
     *            错误信息
     */
    public DocumentException(String msg) {

        // Unchecked, so callers need not declare it; thrown when the save path or the file path is
        // missing.
        super(msg);
    }

    /**
     * <p>
     * 创建一个文档服务异常对象
     * </p>
     */
    public DocumentException() {

        super();
    }
}
