/*
 * Backs the show-program screens: listing programs page by page, loading one by id, deleting a
 * batch of ids, and saving a new program. Input arrives through the setters and results are
 * exposed through the getters; every action method returns "success". Saving first appends the
 * program's list and content models to a properties file. It then fetches a remote response for
 * the program's address and stores it as the program's result before persisting it. All data
 * access goes through the injected ShowProgramService.
 */
package com.fenlazo.show.program.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.show.program.pojo.ShowProgram;
import com.fenlazo.show.program.service.ShowProgramService;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class ShowProgramAction extends SecurityAction {

	private String id; // 查询单个节目单时用

	private ShowProgram showProgram;

	private ShowProgramService showProgramService;

	private List showPrograms = new ArrayList();

	/**
	 * Starts as a fresh Page, so its default current page and page size apply unless a page number
	 * is supplied or setPage replaces it.
	 */
	private Page page = new Page();

	/**
	 * Zero, the int default, means no page was requested, so the Page keeps its own current page.
	 */
	private int currentPageNum; // 前端传过来

	/**
	 * Ids of the programs to delete, passed whole to deleteShowPrograms, which skips null and
	 * empty entries.
	 */
	private String[] showProgramId;

	
	public ShowProgramService getShowProgramService() {
		return showProgramService;
	}

	public void setShowProgramService(ShowProgramService showProgramService) {
		this.showProgramService = showProgramService;
	}

	public ShowProgram getShowProgram() {
		return showProgram;
	}

	public void setShowProgram(ShowProgram showProgram) {
		this.showProgram = showProgram;
	}

	public String execute() throws Exception {
		if (currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		// showPrograms becomes null when the service's paged query comes back as the empty page.
		showPrograms = showProgramService.getShowPrograms(page);
		return "success";
	}

	// 查询单个节目单
	public String getbyid() throws Exception {
		System.out.println("#########################################");
		// With no id, a new empty ShowProgram is exposed instead of a loaded one; view below does
		// the same without the console output.
		if (id != null) {
			showProgram = showProgramService.getShowProgram(id);
			System.out.println("-------------------" + showProgram.getResult());
		} else {
			showProgram = new ShowProgram();
		}
		return "success";
	}
	
	// 查询单个节目单
	public String view() throws Exception {
		if (id != null) {
			showProgram = showProgramService.getShowProgram(id);
		} else {
			showProgram = new ShowProgram();
		}
		return "success";
	}

	// 删除节目信息
	public String delete() throws Exception {
		showProgramService.deleteShowPrograms(showProgramId);
		if (currentPageNum != 0) {
			page.setCurrentPageNo(currentPageNum);
		}
		// The list is reloaded after deleting, so the response reflects the current page without
		// the removed programs.
		showPrograms = showProgramService.getShowPrograms(page);
		return "success";
	}

	public String save() throws Exception {
		
		System.out.println("##################我走到这里了");
		
		Context initialContext = new InitialContext();
		String filePath = (String) initialContext.lookup("java:comp/env/configFilePath");
		// The configFilePath value is joined directly to the file name, so it must end with a path
		// separator.
		String propertiesUrl = filePath + "broadwave.properties";
		
		byte[] buffer = new byte[5000];
		// Opened in append mode, so each save adds to the end of the file; getBytes encodes the
		// text with the platform default charset.
		OutputStream os = new FileOutputStream(propertiesUrl, true);
		// One newline separates the two models and nothing follows the content model; a null model
		// is written as the text null.
		String writeToPropertiesStr = showProgram.getListModel() + "\n" + showProgram.getContentModel();
		buffer = writeToPropertiesStr.getBytes();
		try {
			os.write(buffer);
		} finally {
			os.close();
		}

		String responseBody = "";
		String type = "";
		System.out.println("#####################################" + showProgram.getListModel());
		// A non-empty list model selects type list; a null or empty one, e.g. "", selects content.
		if (showProgram.getListModel() != null && !showProgram.getListModel().equals("")) {
			type = "list";
		} else {
			type = "content";
		}

		// The URL is the tomcatHostPath value plus a fixed servlet path; String.valueOf sends a
		// null address as the text null.
		GetMethod getMethod = new GetMethod(
				(String) initialContext.lookup("java:comp/env/tomcatHostPath") + "/webapp/MagRemoteOAServlet?type=" + URLEncoder.encode(type, "UTF-8") + "&url="
						+ URLEncoder.encode(String.valueOf(showProgram.getAddress()), "UTF-8"));
		HttpClient httpClient = new HttpClient();
		try {
			httpClient.executeMethod(getMethod);
			responseBody = getMethod.getResponseBodyAsString();
			System.out.println("集团要闻列表：" + responseBody);
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is rethrown, so the program is not saved, but the text already appended
			// to the properties file stays there.
			throw e;
		} finally {
			// Released whether or not the call succeeded, so the connection goes back to
			// HttpClient.
			getMethod.releaseConnection();
		}

		
		// The remote response body becomes the program's stored result.
		showProgram.setResult(responseBody);
		System.out.println("####################################################################" + showProgram.getResult());
		showProgramService.saveShowProgram(showProgram);
		return "success";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getShowPrograms() {
		return showPrograms;
	}

	public void setShowPrograms(List showPrograms) {
		this.showPrograms = showPrograms;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public String[] getShowProgramId() {
		return showProgramId;
	}

	public void setShowProgramId(String[] showProgramId) {
		this.showProgramId = showProgramId;
	}

	public Class getEntityClass() {
		return ShowProgram.class;
	}

	@Override
	public String getEntityClassName() {
		// Yields the fully qualified name, com.fenlazo.show.program.pojo.ShowProgram.
		return getEntityClass().getName();
	}
}
