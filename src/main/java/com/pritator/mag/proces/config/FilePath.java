package com.pritator.mag.proces.config;

import java.net.URLDecoder;

public class FilePath {

	String filePath = "";
	
	public String getFilePath(){
		
		String path=this.getClass().getResource("/").getPath();
		String filePath=path.replace("/","\\") + "mailconfig.properties";
	    System.out.println("-----------------------"+URLDecoder.decode(filePath.substring(1)));
	    return URLDecoder.decode(filePath.substring(1));
	    
	}
	
	
}
