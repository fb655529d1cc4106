/*
 * Declares the CMS lookup contract: callers pass an already configured HttpClient and get back
 * column item lists or one content's details, while the constants name the service type and its
 * list and data actions.
 */
package com.fenlazo.mobile.services;

import com.fenlazo.mobile.model.bo.ItemModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;

public interface MobileCMSService {
	
	public static final String SERVICE_TYPE = "cms";
	
	/** 收文 **/
	public static final String SERVICE_TYPE_OA_SHOUWEN = "sw";
	

	/** 栏目下的子栏目列表 **/
	public static final String CMS_ACTION_LIST="list";
	
	/** 内容详细信息 **/
	public static final String CMS_ACTION_CONTENT="data";
	
	List<ItemModel> getColumns(HttpClient httpClient, String columnIDs)
	throws IOException;
	
	ContentModel getContent(HttpClient httpClient, String contentId)
	throws IOException;	
}
