package com.fenlazo.wap.tool.download;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IWapDownLoad {
	/**
	 * Read once, when the interface is initialized. A missing or non-numeric
	 * wap.attachment.size.limit throws NumberFormatException, and initialization fails on first
	 * access.
	 */
	public static int FILE_AVAILABLE=Integer.parseInt(
			WapPropertiesTool.getPropertiesValueByKey("wap.attachment.size.limit"));
	/**
	 *将二进制写成附件给前台
	 */
	public boolean download(String filename,byte[] downloadfile,HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException;
	/**
	 *将二进制写成文件保存到磁盘上 
	 */
	public boolean save2Disk(String folder,String fileName,byte[] bytes);
	
	/** 
	 *将二进制写成文件保存到磁盘（放入附件跟文件同号的文件夹中）
	 * @param folder 文件夹名称
	 * @param filename 文件名称
	 * @param downloadfile 要下载的文件的二进制流
	 * @return 返回 down load true 下载成功 否则 失败
	 *
	 */
	public boolean downloadSaveToHardDisk(String folder,String filename,byte[] downloadfile);

	/** 读取二进制 */
	public byte[] readBinaryFile(String path);
	
	/**	判断文件阿大小是否为合格范围的文件大小 */
	public boolean ifFileSizeBiger(String fileNamePath,int requireSize);
}
