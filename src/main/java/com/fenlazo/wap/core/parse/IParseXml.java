/*
 * Contract for XML text processing. Most methods take an XML string plus optional values and
 * return rewritten XML text. returnResponseElementTextValue returns the text at a given path,
 * isSomeElementExist returns whether a named element is present, and
 * parseAfterGetFilenameAndBase64 returns several strings as an array.
 */
package com.fenlazo.wap.core.parse;

import java.util.ArrayList;

public interface IParseXml {
	String parseAfterForCreateImage(String response, String logoType, ArrayList txtcommentlist);
	String parseAfterUrlencodeTrans(String response);
	String parseAfterGetViewNameByResultAction(String requestXml);
	String parseAfterChangeTypeByViewName( String requestXml ,String viewname);
	String parseAfterChangeResponseToRequest(String requestXml);
	String parseAfterCheckSessionIdAndTokenIdToAdd(String requestXml);
	String parseAfterAddBase64(String requestXml);
	String[] parseAfterGetFilenameAndBase64(String requestXml);
	String returnResponseElementTextValue(String requestXml,String destPath);
	boolean isSomeElementExist(String data,String elementname);
	String removeElementByNamePath(String data,String elementname);
	String parseAfterChangeRequestToResponse(String requestXml);
	String parseAfterOpenFile(String requestXml,String fname,String fsize,String ftype,String documentid,String fileid);
	String parseAfterGetDownloadFileListChangeType( String requestXml);
	
}
