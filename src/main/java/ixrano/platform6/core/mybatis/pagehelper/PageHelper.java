package ixrano.platform6.core.mybatis.pagehelper;

import ixrano.platform6.core.rest.msg.PageParameter;

/**
 * Sets the page for the next query on this thread whose mapper method returns Page.
 */
public class PageHelper {
    public static final ThreadLocal<Page> LOCAL_PAGE = new ThreadLocal<>();

    private static final ThreadLocal<PageParameter> LOCAL_PARAMETER = new ThreadLocal<>();

    /**
     * A null parameter pages nothing and drops a page left pending.
     */
    public static void startPage(PageParameter pageParameter) {
        if (pageParameter == null) {
            clear();
            return;
        }
        LOCAL_PAGE.set(new Page<>(Math.max(pageParameter.getPage(), 1), pageParameter.getRows()));
        LOCAL_PARAMETER.set(pageParameter);
    }

    static PageParameter takeParameter() {
        PageParameter p = LOCAL_PARAMETER.get();
        LOCAL_PARAMETER.remove();
        return p;
    }

    public static void clear() {
        LOCAL_PAGE.remove();
        LOCAL_PARAMETER.remove();
    }
}
