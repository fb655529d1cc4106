/*
 * Returns the decoded path of mailconfig.properties in the classpath root directory.
 */
package com.pritator.mag.proces.config;

import java.io.File;
import java.net.URLDecoder;

public class FilePath {

	String filePath = "";
	
	public String getFilePath(){
		
		String path=this.getClass().getResource("/").getPath();
		String filePath=path.replace("/",File.separator) + "mailconfig.properties";
		// On Windows, /C:/app/ becomes \C:\app\ and then C:\app\ once the first character is
		// dropped; decoding turns %20 into a space.
		String decodedPath = URLDecoder.decode(File.separatorChar == '\\' ? filePath.substring(1) : filePath);
	    System.out.println("-----------------------"+decodedPath);
	    return decodedPath;
	    
	}
	
	
}
