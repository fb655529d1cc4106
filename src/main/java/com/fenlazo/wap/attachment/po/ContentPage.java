/*
 * Mutable holder for one page of attachment text; page count and page number are kept as strings,
 * so no numeric range between them is enforced.
 */
package com.fenlazo.wap.attachment.po;

/**
 * 附件分页阅读的一页：本页内容、总页数、当前页号
 */
public class ContentPage {

	private String content;
	private String pageCount;
	private String pageNo;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
}
