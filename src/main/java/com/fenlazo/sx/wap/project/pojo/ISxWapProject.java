/*
 * Remote business-information service, queried with a level id and returning XML text.
 */
package com.fenlazo.sx.wap.project.pojo;

public interface ISxWapProject {

	public String getBusinessInfor(String levelId);
	
}
