package ixrano.platform6.core.mybatis.pagehelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one page and its totals. A DAO method that returns Page is paged by
 * PageInterceptor when PageHelper.startPage was called before it.
 */
public class Page<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    private int pageNum;
    private int pageSize;
    private long total;
    private int pages;

    public Page() {
    }

    Page(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public List<E> getResult() {
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
        this.pages = pageSize > 0 ? (int) ((total + pageSize - 1) / pageSize) : (total > 0 ? 1 : 0);
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
