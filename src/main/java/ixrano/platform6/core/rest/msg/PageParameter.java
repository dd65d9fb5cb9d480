/*
 * A plain bean for paging requests and answers; without setters a request asks for page 1 of 10
 * rows.
 */
package ixrano.platform6.core.rest.msg;

/**
 * The page asked for (page is 1-based, rows its size) and, once queried, the totals.
 */
public class PageParameter {
    private int page = 1;
    private int rows = 10;
    /**
     * Left at zero until PageInterceptor copies in the count and page total after a paged query.
     */
    private long totalCount;
    private int totalPage;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
