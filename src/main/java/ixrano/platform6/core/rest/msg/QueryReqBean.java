package ixrano.platform6.core.rest.msg;

/**
 * A search request: the search fields and the page wanted (null pages nothing).
 */
public class QueryReqBean<T> {
    private T searchParams;
    private PageParameter pageParameter;

    public T getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(T searchParams) {
        this.searchParams = searchParams;
    }

    public PageParameter getPageParameter() {
        return pageParameter;
    }

    public void setPageParameter(PageParameter pageParameter) {
        this.pageParameter = pageParameter;
    }
}
