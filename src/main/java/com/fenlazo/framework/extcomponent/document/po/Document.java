/*
 * Holds a stored document's metadata and its content, which can be supplied directly or read
 * lazily from disk under the configured save path. Content is cached in one of two exclusive
 * forms: getSavedByteData fills a byte array and drops any stream, and getSavedInputData opens a
 * stream and drops any array. Both build the file location from DocumentHelper's save path,
 * filepath and filename, so filepath and filename must be set before either is called.
 */
package com.fenlazo.framework.extcomponent.document.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.document.exception.DocumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 文档类，分别包含了文档的属性（名称，路径、锁定信息），以及二进制数据（通过getter和setter得到，或者从文件系统中读取）。
 * </p>
 */
public class Document implements Serializable {

    private static final Log logger = LogFactory.getLog(Document.class);

    /**
     * 文档的ID
     */
    private String id;
    /**
     * 作者的名字
     */
    private String author;
    /**
     * 加入的文档的mimetype类型
     */
    private String filemimetype;

    /**
     * 本来的文档名字
     */
    private String oldFilename;

    /**
     * 新的文档的名字
     */
    private String filename;
    /**
     * 加入的文档的大小
     */
    private int filesize;
    /**
     * 存放加入的文档的子系统的路径
     */
    private String filepath;

    /**
     * 文档最后一次的锁定时间
     */
    private Timestamp lockTime;
	
	/**
	 * 文档的锁定者
	 */
	private String locker;

	/**
	 * 锁定的登录者的ip
	 */
	private String lockIpAddress;
    /**
     * 文档的二进制数据
     */
    private byte[] byteData;

    /**
     * 文档的二进制流数据
     */
    private InputStream inputData;

    /**
     * 取得文档的id
     * 
     * @return 文档的id
     */
    public String getId() {
        return id;
    }

    /**
     * 设置文档的id。
     * 
     * @param id
     *            文档的id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 取得创建这个文档的作者。
     * 
     * @return 创建这个文档的作者。
     */
    public String getAuthor() {
        return author;
    }

    /**
     * 设置创建这个文档的作者
     * 
     * @param author
     *            创建这个文档的作者
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * 取得文档的类型
     * 
     * @return 文档的类型
     */
    public String getFilemimetype() {
        return filemimetype;
    }

    /**
     * 设置文档的类型
     * 
     * @param filemimetype
     *            文档的类型
     */
    public void setFilemimetype(String filemimetype) {
        this.filemimetype = filemimetype;
    }

    /**
     * 取得本来的文档名称
     * 
     * @return 本来的文档名称
     */
    public String getOldFilename() {
        return oldFilename;
    }

    /**
     * 设置本来的文档名称
     * 
     * @param oldFilename
     *            本来的文档名称
     */
    public void setOldFilename(String oldFilename) {
        this.oldFilename = oldFilename;
    }

    /**
     * 取得文档保存在系统的filepath下的名字
     * 
     * @return 文档的名字
     */
    public String getFilename() {
        return filename;
    }

    /**
     * 设置文档保存在系统的filepath下的名字
     * 
     * @param filename
     *            文档的名字
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * 取得文档的大小
     * 
     * @return 文档的大小
     */
    public int getFilesize() {
        return filesize;
    }

    /**
     * 设置文档的大小
     * 
     * @param filesize
     *            文档的大小
     */
    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    /**
     * 取得文档的路径
     * 
     * @return 文档的路径
     */
    public String getFilepath() {
        return filepath;
    }

    /**
     * 设置文档的路径
     * 
     * @param filepath
     *            文档的路径
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * 取得文档的二进制表达
     * 
     * @return 文档的二进制表达
     */
    public byte[] getByteData() {
        return byteData;
    }

    /**
     * 文档的二进制流表达
     * 
     * @return 文档的二进制流
     */
    public InputStream getInputData() {
        return inputData;
    }

    public Timestamp getLockTime() {

        return lockTime;

    }

    public void setLockTime(Timestamp lockTime) {

        this.lockTime = lockTime;
    }
	
	public String getLocker() {

		return locker;

	}

	public void setLocker(String locker) {

		this.locker = locker;
	}
/**
	 * @param lockIpAddress the lockIpAddress to set
	 */
	public void setLockIpAddress(String lockIpAddress) {
		this.lockIpAddress = lockIpAddress;
	}
	
	/**
	 * @return the lockIpAddress
	 */
	public String getLockIpAddress() {
		return lockIpAddress;
	}

    /**
     * 从文件系统中读取文档，取得二进制数组。
     * 
     * @return 文档的二进制形式。如果读取失败，则返回null
     */
    public byte[] getSavedByteData() {
        // A cached or previously set array wins, and the file is not reread even if filepath or
        // filename changed since.
        if (byteData != null)
            return byteData;

        // A null filepath throws DocumentException here. It is not caught below, so it reaches the
        // caller instead of turning into null.
        String fileFullPath = getFileFullPath();

        try {
            InputStream input = new FileInputStream(fileFullPath);
            try {
                // The buffer is sized from available(), and one read call is made into it; for a
                // 2048-byte file the array has 2048 entries.
                int nSize = input.available();
                byteData = new byte[nSize];
                input.read(byteData);
            } finally {
                // Closed in finally so the file handle is released even when read throws.
                input.close();
            }
            // Dropping the stream keeps the array as the only cached form, so a later
            // getSavedInputData reopens the file.
            inputData = null;

            return byteData;
        } catch (FileNotFoundException e) {
            // Both failures are handed to ExceptionUtil with a message code; if that returns
            // normally, the method returns null.
            ExceptionUtil.processException(e, logger, "Eway_00_00_0036");
        } catch (IOException e) {
            ExceptionUtil.processException(e, logger, "Eway_00_00_0037");
        }

        return null;
    }

    /**
     * 设置文档的二进制表达
     * 
     * @param byteData
     *            文档的二进制表达
     */
    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    /**
     * 从文件系统中取得文档的二进制流数据
     * 
     * @return 文档的二进制流数据
     */
    public InputStream getSavedInputData() {
        // The cached stream is returned as is, so a second call gets the same object, already
        // consumed by whoever read it first.
        if (inputData != null)
            return inputData;

        String fileFullPath = getFileFullPath();

        try {
            inputData = new FileInputStream(fileFullPath);
            // The array cache is cleared, so a later getSavedByteData reads the file again.
            byteData = null;

            return inputData;
        } catch (FileNotFoundException e) {
            // Only a missing or unopenable file is caught here, and the opened stream stays open
            // until the caller closes it.
            ExceptionUtil.processException(e, logger, "Eway_00_00_0036");
        }

        return null;
    }

    /**
     * 设置文档的二进制流表达
     * 
     * @param inputData
     *            文档的二进制流表达
     */
    public void setInputData(InputStream inputData) {
        this.inputData = inputData;
    }

    /**
     * 根据文档存储路径、文档的路径和文档名，构建出到文档的绝对路径
     * 
     * @return 文档的绝对路径的字符串形式
     */
    private String getFileFullPath() {
        String savePath = DocumentHelper.getDocSavePath();

        String filePath = getFilepath();
        if (null == filePath) {
            logger.error("不能取得文档路径！");
            throw new DocumentException("不能取得文档路径！");
        }
        // filepath is joined to filename without a separator, so it must end with one. Save path
        // "/opt/e/docs", filepath "contracts/" and filename "a1.doc" give
        // "/opt/e/docs/contracts/a1.doc" on Unix.
        return (savePath + File.separator + filePath + getFilename());
    }

}
