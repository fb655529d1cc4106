/*
 * A Page filled at construction with its number, size, total, rows and derived page count.
 */
package com.fenlazo.framework.basecomponent.dao.hibernate;

import java.util.ArrayList;
import java.util.List;

import com.fenlazo.framework.basecomponent.dao.Page;

/**
 * The page a paged query gives back; EMPTY_PAGE stands for "no rows".
 */
public class HqlPage extends Page {

    private static final long serialVersionUID = 1L;

    public static final Page EMPTY_PAGE = new HqlPage(1, 0, 0, new ArrayList());

    public HqlPage(int pageNo, int pageSize, int totalSize, List result) {
        setCurrentPageNo(pageNo);
        setPageSize(pageSize);
        setTotalSize(totalSize);
        // Ceiling division: 41 rows at 20 a page gives 3 pages; size 0, as in EMPTY_PAGE, gives 0
        // instead of dividing by zero.
        setTotalPageCount(pageSize > 0 ? (totalSize + pageSize - 1) / pageSize : 0);
        setResult(result);
    }
}
