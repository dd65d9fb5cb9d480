/*
 * The response bean reads its paging totals straight from the Page it is given, so the caller does
 * not copy them.
 */
package ixrano.platform6.core.rest.msg;

import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

/**
 * A search answer: the rows and, when the rows are a page, its totals.
 */
public class QueryRespBean<T> {
    private List<T> result;
    private PageParameter pageParameter;

    public List<T> getResult() {
        return result;
    }

    /**
     * Accepts only a Page; a non-null page replaces pageParameter with its number, size, total and
     * page count, while null clears the rows but keeps any earlier pageParameter.
     */
    public void setResult(Page<T> result) {
        this.result = result;
        if (result != null) {
            pageParameter = new PageParameter();
            pageParameter.setPage(result.getPageNum());
            pageParameter.setRows(result.getPageSize());
            pageParameter.setTotalCount(result.getTotal());
            pageParameter.setTotalPage(result.getPages());
        }
    }

    public PageParameter getPageParameter() {
        return pageParameter;
    }

    public void setPageParameter(PageParameter pageParameter) {
        this.pageParameter = pageParameter;
    }
}
