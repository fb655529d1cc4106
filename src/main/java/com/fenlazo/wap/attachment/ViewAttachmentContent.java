package com.fenlazo.wap.attachment;

import java.io.IOException;

public interface ViewAttachmentContent {
	
	/**
	 * 获得word文档中的内容
	 * @param word路径
	 */
	public String getWordContent(String path) throws IOException;
	
	/**
	 * 获得excel文档中的内容
	 * @param excel路径
	 */
	public String getExcelContent(String path) throws IOException;
	
	/**
	 * 获得Powerpoint文档中的内容
	 * @param Powerpoint路径
	 */
	public String getPowerpointContent(String path) throws IOException;
	
	/**
	 * 获得PDF文档中的内容
	 * @param PDF路径
	 */
	public String getPDFContent(String path) throws IOException;
}
