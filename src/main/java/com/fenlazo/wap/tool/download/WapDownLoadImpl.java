/*
 * Writes attachment bytes either to the HTTP response as a download or to files under
 * PoiReadImpl.FILEPATH. It also reads files back and checks their sizes. A static block runs once
 * at class load and derives the web-relative path and the OS-specific storage path from
 * properties. Both disk-writing methods canonicalise the target folder and file through
 * isUnderBase and refuse paths that fall outside the base, before creating folders or writing.
 * Failures are reported as false, or an empty array, instead of as exceptions.
 */
package com.fenlazo.wap.tool.download;

import com.fenlazo.wap.action.mainpage.encode.IEncode;
import com.fenlazo.wap.tool.poi.PoiReadImpl;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 进行文件的下载或者保存到磁盘上操作，以便pixi获取
 */
public class WapDownLoadImpl implements IWapDownLoad {

	private static final Log log = LogFactory.getLog(WapDownLoadImpl.class);
	/**
	 * Multiplier that turns the requireSize argument of ifFileSizeBiger from kilobytes into bytes.
	 */
	private static final int FILE_SIZE_SMALLEST_UNIT = 1024;
	private IEncode iencode;
	
	/**	
	 * 存放文件路径关键字   ，根据不同的系统分别读取相对应的路径 linux ：windows：     
	 */
	public static String HTTP_FILE_PATH= "";
	public static String PATH_KEY = "" ;
	public static String FILE_PATH = "";
	static{
		String str = WapPropertiesTool.getPropertiesValueByKey("wap.image.file.linux.path");
		String[] arrays = StringUtils.split(str, "/");
		int i=0;
		// Sets i to the index of the segment after the last "web" segment. For example,
		// "/opt/app/web/img/files" splits into [opt, app, web, img, files], so i becomes 3 and
		// HTTP_FILE_PATH becomes "/img/files". With no "web" segment, i stays 0 and the whole path
		// is used.
		for(int j=0;j<arrays.length;j++){
			if("web".equals(arrays[j])){
				if(i <arrays.length - 1){
					i=j+1;
				}
			}
		}
		int webIndex = str.indexOf(arrays[i]);
		int length = str.length();
		HTTP_FILE_PATH ="/" + str.substring(webIndex, length);
		
		
		// A "/" separator means a Unix-like system, so the linux key is used; any other separator
		// uses the windows key.
		if(File.separator.equals("/")){
			PATH_KEY = "wap.image.file.linux.path";
		}else{
			PATH_KEY = "wap.image.file.windows.path";
		}
		FILE_PATH = WapPropertiesTool.getPropertiesValueByKey(PATH_KEY);
	}
	
	/**
	 *将二进制写成附件给前台
	 */
	public boolean download(String filename, byte[] downloadfile,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String extension="";
		try{
			String[] nameAndextension= StringUtils.split(filename,".");
			log.debug("nameAndextension.length================"+nameAndextension.length);
			// Only a name with exactly one dot is split. For example, "report.doc" gives "report"
			// and ".doc", while "a.b.doc" is converted whole.
			if(nameAndextension.length==2){
				filename=nameAndextension[0];
				extension="."+nameAndextension[1];
			}
			log.debug("---system encoding-----"+System.getProperty("file.encoding"));
			log.debug("filename===================="+filename);
            // Reinterprets the GB2312 bytes as ISO8859-1, so the header carries the raw GB2312
            // bytes for clients that decode it that way. The extension is added afterwards and is
            // not converted.
            filename = new String(filename.getBytes("GB2312"),"ISO8859-1");
            filename =filename+extension;
            log.debug("filename===================="+filename);
			response.setContentType("application/x-msdownload");
			response.setHeader("Content-disposition","attachment; filename="+filename);
			ServletOutputStream os = response.getOutputStream();
			os.write(downloadfile);
            os.flush();
			os.close();
			response.setStatus(HttpServletResponse.SC_OK);
			response.flushBuffer();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 *将二进制写成文件保存到磁盘上
	 */
	public boolean save2Disk(String folder,String fileName, byte[] bytes) {
		try {
			fileName = PoiReadImpl.FILEPATH + folder +File.separator + fileName;
			String filePath = PoiReadImpl.FILEPATH + folder;
			File tempFilePath = new File(filePath);
			// Both the folder and the full file path must resolve inside the base. Otherwise
			// nothing is created and false is returned.
			if (!isUnderBase(PoiReadImpl.FILEPATH, tempFilePath)
					|| !isUnderBase(filePath + File.separator, new File(fileName))) {
				log.debug("path outside of base folder: " + fileName);
				return false;
			}
			log.debug("filePath========="+filePath);
			log.debug("tempFilePath.exists()============"+tempFilePath.exists());
			if(!tempFilePath.exists()){
				tempFilePath.mkdirs();
			}
			log.debug("filename=========="+fileName);
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			byte[] buffer = new byte[1024];
			FileOutputStream out=new FileOutputStream(fileName);
			try {
			
			int bytesum = 0;
			int byteread = 0;

			// Copies in 1024-byte chunks until the in-memory stream is exhausted. The finally
			// block closes the file even if a write fails.
			while ((byteread = in.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				out.write(buffer, 0, byteread);
			}
			} finally {
				out.close();
			}
			return true;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			log.debug("error,End of stream");
			return false;
		}
	}

	/**
	 * 將二进制写成文件保存到磁盘（放入附件跟文件同号的文件夹中）
	 */
	public boolean downloadSaveToHardDisk(String folder,String filename,byte[] downloadfile){
		try {
			filename = PoiReadImpl.FILEPATH + folder +File.separator + filename;
			String filePath = PoiReadImpl.FILEPATH + folder;
			File tempFilePath = new File(filePath);
			// Same containment check as save2Disk. Here any exception, not just IOException, is
			// turned into false.
			if (!isUnderBase(PoiReadImpl.FILEPATH, tempFilePath)
					|| !isUnderBase(filePath + File.separator, new File(filename))) {
				log.debug("path outside of base folder: " + filename);
				return false;
			}
			log.debug("filePath========="+filePath);
			log.debug("tempFilePath.exists()============"+tempFilePath.exists());
			if(!tempFilePath.exists()){
				tempFilePath.mkdirs();
			}
			log.debug("filename=========="+filename);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(filename));
			try {
				bos.write(downloadfile);
			} finally {
				bos.close();
			}
			return true;
		} catch (Exception ex) {
			log.debug("error,End of stream");
			return false;
		}

	}

	/**
	 * 读取文件的二进制内容，出错时返回空数组
	 */
	public byte[] readBinaryFile(String filename) {

		byte[] buffer = new byte[0];
		try {
			File file = new File(filename);
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file));
			// The buffer is sized from the file length and filled with a single read call. If
			// opening the file fails, the initial empty array is returned.
			int bytes = (int) file.length();
			buffer = new byte[bytes];
			try {
				bis.read(buffer);
			} finally {
				bis.close();
			}
		} catch (IOException i) {
		}
		return buffer;
	}
	public boolean ifFileSizeBiger(String fileNamePath, int requireSize){
		FileInputStream input = null;
		try{
			input = new FileInputStream(new File(fileNamePath));
			// available() on a fresh file stream is used as the file size. For example, with
			// requireSize 2 the limit is 2048 bytes: a 2048-byte file gives false and a 2049-byte
			// file gives true.
			int fileSize = input.available();
			int requireFileSize = requireSize * FILE_SIZE_SMALLEST_UNIT;
			if(fileSize > requireFileSize ){
				return true;
			}else{
				return false;
			}
		}catch(FileNotFoundException e){
			// A missing file counts as not bigger, so it returns false.
			return false;
		}catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally{
			try {
				if(input != null){
					input.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void setIencode(IEncode iencode) {
		this.iencode = iencode;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. When base ends with a
	 * separator, the target must equal base or start with base plus a separator. For example, base
	 * "/data/files/" rejects "/data/files2/x".
	 */
	private static boolean isUnderBase(String base, File target) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (base.endsWith("/") || base.endsWith(File.separator)) {
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		}
		return targetPath.startsWith(basePath);
	}
}
