/*
 * Carries one JDBC page request and its result: the 1-based page number and the size, fixed at
 * construction, and the total and rows that JdbcIxrano fills in.
 */
package ixrano.platform6.core.jdbc;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One page of a JdbcIxrano query: page number (1-based), size, the rows and the total.
 */
public class Page<T> {
    private final int pageNo;
    private final int pageSize;
    /**
     * Total across all pages, not the size of entities.
     */
    private long totalCount;
    /**
     * Starts empty, so a page not yet filled has no rows rather than null.
     */
    private Collection<T> entities = new ArrayList<>();

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public Collection<T> getEntities() {
        return entities;
    }

    public void setEntities(Collection<T> entities) {
        this.entities = entities;
    }
}
