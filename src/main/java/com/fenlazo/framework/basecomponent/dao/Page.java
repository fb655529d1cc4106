package com.fenlazo.framework.basecomponent.dao;

import java.io.Serializable;
import java.util.ArrayList;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;

/**
 * One page of a query: the page asked for (1-based number and size) and,
 * once filled, the total row count, the page count and the page's rows.
 */
public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    private int currentPageNo = 1;

    private int pageSize = defaultPageSize();

    private int totalSize;

    private int totalPageCount;

    private Object result = new ArrayList();

    public Page() {
    }

    /** The system page size, "defaultpagesize" of config.properties, else 20. */
    private static int defaultPageSize() {
        String size = StaticConfigService.getSystemConfig().getString("defaultpagesize");
        if (size != null && size.trim().matches("[1-9][0-9]*")) {
            return Integer.parseInt(size.trim());
        }
        return 20;
    }

    /** The 1-based row number of the first row of a page. */
    public static int getStartOfPage(int pageNo, int pageSize) {
        return (Math.max(pageNo, 1) - 1) * pageSize + 1;
    }

    public int getStart() {
        return getStartOfPage(currentPageNo, pageSize);
    }

    public int getCurrentPageSize() {
        return pageSize;
    }

    /** Sets the page from its first row, its size and the total row count. */
    public void modifyState(int start, int pageSize, int totalSize) {
        this.pageSize = pageSize;
        this.currentPageNo = (Math.max(start, 1) - 1) / pageSize + 1;
        setTotalSize(totalSize);
        this.totalPageCount = (totalSize + pageSize - 1) / pageSize;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
