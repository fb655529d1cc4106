/*
 * Imports rows from an uploaded HSSF spreadsheet into one of two database tables. The request
 * names the file and a target table, either "bind" for phone bindings or "terminal" for mobile
 * terminals. The file must sit inside the directory configured under import.filePath, or the
 * request gets a 400 response. For a known table, the servlet reads the sheet through the
 * container's "ipoiRead" component and deletes every existing record of that entity. It then saves
 * one new record per row. Any other table value does nothing and writes no body.
 */
package com.fenlazo.wap.tool.poi;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.sx.wap.mobileterminal.pojo.SxWapMobileTerminal;
import com.fenlazo.sx.wap.mobileterminal.service.SxWapMobileTerminalService;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PoiExcelIntoDbServlet extends HttpServlet { 
	public static final String BIND_PHONE_USER="bind";
	public static final String MOBILE_TERMINAL="terminal";
	

	@Override
	public void init(ServletConfig config) throws ServletException {
		
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		IPoiRead ipoiRead=(IPoiRead)Framework.getEngine().getContainer().getComponent("ipoiRead");
		String filePath=request.getParameter("file");
		String tableName=request.getParameter("table");
		// Both parameters become "" when absent, so equals() and new File() never receive null.
		filePath=filePath==null?"":filePath;
		tableName=tableName==null?"":tableName;
		// The check runs before any read or delete, so a rejected path leaves both tables
		// untouched.
		if (!FrameworkUtil.isWithin(new File(WapPropertiesTool.getPropertiesValueByKey("import.filePath")), new File(filePath))) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		LoggerService loggerService =(LoggerService)Framework.getEngine().getContainer().getComponent("loggerService");
		List list=null;
		System.out.println("table========="+tableName);
		System.out.println("tableName.equals(BIND_PHONE_USER)==========="+tableName.equals(BIND_PHONE_USER));
		WxyyUserBindPhone wxyyUserBindPhone=null;
		SxWapMobileTerminal sxWapMobileTerminal=null;
		if(tableName.equals(BIND_PHONE_USER)){
			System.out.println("绑定-------------");
		// Reads sheet "Sheet 1" (with a space) from row 0, so the first row is imported like any
		// other. Reading happens before deleteAll, so a read failure throws before any data is
		// removed.
		List<List> lists=ipoiRead.readFromExcel(filePath, "Sheet 1", 0, (short)0);
		System.out.println(lists);
		WxyyUserBindPhoneService wxyyUserBindPhoneService=
		(WxyyUserBindPhoneService)Framework.getEngine().getContainer().getComponent("wxyyUserBindPhoneService");
		// Empties the whole table first, so an empty sheet leaves it empty.
		wxyyUserBindPhoneService.deleteAll(WxyyUserBindPhone.class);
		for(int i=0;i<lists.size();i++){
			list=lists.get(i);
			wxyyUserBindPhone =new WxyyUserBindPhone();
			wxyyUserBindPhone.setIsbinding("yes");
			wxyyUserBindPhone.setBindtime(getCurrentlyDateTime());
			// readFromExcel drops null cells and cells that are neither numeric nor string, so a
			// blank cell shifts later values left. A row with fewer than two values throws
			// IndexOutOfBoundsException partway through the import.
			wxyyUserBindPhone.setMobilephone((String)list.get(0));
			wxyyUserBindPhone.setUsername((String)list.get(1));
			wxyyUserBindPhone.setUa("ua");
			wxyyUserBindPhoneService.saveWxyyUserBindPhone(wxyyUserBindPhone);
		    
		  }
		}else if(tableName.equals(MOBILE_TERMINAL)){
			System.out.println("终端-------------");
		SxWapMobileTerminalService sxWapMobileTerminalService=
		(SxWapMobileTerminalService)Framework.getEngine().getContainer().getComponent("sxWapMobileTerminalService");
		// Here the sheet is "Sheet1" (no space) and reading starts at row index 2, which skips the
		// first two rows.
		List<List> lists=ipoiRead.readFromExcel(filePath, "Sheet1", 2, (short)0);
		System.out.println(lists);
		sxWapMobileTerminalService.deleteAll(SxWapMobileTerminal.class);
		for(int i=0;i<lists.size();i++){
			list=lists.get(i);
			sxWapMobileTerminal =new SxWapMobileTerminal();
			// Brand and model are lower-cased before storing, and columns 2 to 4 are stored as
			// read.
			sxWapMobileTerminal.setMobileBrand(((String)list.get(0)).toLowerCase());//制造商(英文)
			sxWapMobileTerminal.setMobileModel(((String)list.get(1)).toLowerCase());//型号
			String englishName=sxWapMobileTerminal.getMobileBrand();
			String detailMode=sxWapMobileTerminal.getMobileModel();
			englishName=englishName==null?"":englishName;
			detailMode=detailMode==null?"":detailMode;
			// After toLowerCase both parts are non-null. For example, brand "abc" and model "x1"
			// give the UA "abcx1", with no separator.
			String ua=englishName+detailMode;
			sxWapMobileTerminal.setMobileUa(ua);
			sxWapMobileTerminal.setWapVersion((String)list.get(2));//wap版本
			sxWapMobileTerminal.setScreenSize((String)list.get(3));//屏幕分辨率
			sxWapMobileTerminal.setMobileChinese((String)list.get(4));//厂商名称
			sxWapMobileTerminalService.saveSxWapMobileTerminal(sxWapMobileTerminal);
		}
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// POST behaves exactly like GET.
		this.doGet(request, response);
	}
	
	
	/**
	 * Formats the current time as 24-hour year-month-day hours:minutes:seconds. A new formatter is
	 * built per call because SimpleDateFormat is not thread-safe.
	 */
	private String getCurrentlyDateTime(){
		java.text.DateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String wapDate=formatter.format(new java.util.Date());
		return(wapDate);
	}

}
