/*
 * Runs paged queries as a MyBatis plugin on both Executor.query overloads. It reads the page that
 * PageHelper left on the current thread and checks once per statement id whether the mapper method
 * returns Page. It consumes the pending page and parameter, then asks the same executor for a row
 * count and for one page of rows. It fills the Page with the total and the rows, copies the totals
 * back into the caller's PageParameter, and returns the Page in place of the plain list.
 */
package ixrano.platform6.core.mybatis.pagehelper;

import ixrano.platform6.core.rest.msg.PageParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * Applies the page set by PageHelper.startPage to the next statement whose mapper method
 * returns Page: a count query, then the query limited to the page, both with the statement's
 * own parameters. Other statements run as they are and leave the page pending.
 */
@Intercepts({
        // The 4-argument overload builds its BoundSql from the parameter; the 6-argument one
        // already carries a BoundSql, and intercept reads it from args[5].
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})})
public class PageInterceptor implements Interceptor {
    // Statement id to whether its mapper method returns Page, so each id is resolved by reflection
    // only once and then shared by all threads.
    private static final Map<String, Boolean> PAGED = new ConcurrentHashMap<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Page<Object> page = PageHelper.LOCAL_PAGE.get();
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        // With no page pending, or a statement that does not return Page, the query runs untouched
        // and the pending page waits for the next matching statement.
        if (page == null || !returnsPage(ms.getId())) {
            return invocation.proceed();
        }
        // Both thread-locals are cleared before any query runs, so the page is used at most once;
        // a query that re-enters here sees no page and runs unpaged.
        PageParameter parameter = PageHelper.takeParameter();
        PageHelper.LOCAL_PAGE.remove();
        Executor executor = (Executor) invocation.getTarget();
        Object param = args[1];
        ResultHandler<?> handler = (ResultHandler<?>) args[3];
        BoundSql boundSql = args.length == 6 ? (BoundSql) args[5] : ms.getBoundSql(param);

        // A separate statement id ending in _COUNT with a Long result map makes the count row map
        // to one number rather than to the mapper's own result type.
        MappedStatement countMs = new MappedStatement.Builder(ms.getConfiguration(), ms.getId() + "_COUNT",
                ms.getSqlSource(), ms.getSqlCommandType())
                .resultMaps(Collections.singletonList(
                        new ResultMap.Builder(ms.getConfiguration(), ms.getId() + "_COUNT", Long.class,
                                Collections.emptyList()).build()))
                .build();
        // The original SQL is wrapped as a subquery, so joins, grouping and ordering stay inside
        // it and only the row count comes out.
        BoundSql countSql = copy(ms, boundSql, "select count(0) from (" + boundSql.getSql() + ") tmp_count");
        // The cache key is built from the count SQL, so the count never shares a cached result
        // with the page query; a null result handler keeps it out of the caller's handler.
        List<Object> counts = executor.query(countMs, param, RowBounds.DEFAULT, null,
                executor.createCacheKey(countMs, param, RowBounds.DEFAULT, countSql), countSql);
        // The count query yields one row, whose Number is widened to long.
        page.setTotal(((Number) counts.get(0)).longValue());

        BoundSql pageSql = boundSql;
        // A page size of 0 or below appends no LIMIT, so every row is returned while the total is
        // still set.
        if (page.getPageSize() > 0) {
            // The page number is at least 1 from startPage; for example, page 3 of size 10 gives
            // offset (3-1)*10 = 20 and appends "LIMIT 20, 10", computed in long so large pages do
            // not overflow int.
            long offset = (long) (page.getPageNum() - 1) * page.getPageSize();
            pageSql = copy(ms, boundSql, boundSql.getSql() + " LIMIT " + offset + ", " + page.getPageSize());
        }
        List<Object> rows = executor.query(ms, param, RowBounds.DEFAULT, handler,
                executor.createCacheKey(ms, param, RowBounds.DEFAULT, pageSql), pageSql);
        page.addAll(rows);
        // The parameter is null only when none was stored, and then there is no caller object to
        // update.
        if (parameter != null) {
            parameter.setTotalCount(page.getTotal());
            parameter.setTotalPage(page.getPages());
        }
        return page;
    }

    // Builds a BoundSql with new SQL but the same parameter mappings and object, and copies the
    // private additionalParameters map by reflection so values bound while the SQL was built still
    // resolve in the rewritten statement.
    private static BoundSql copy(MappedStatement ms, BoundSql source, String sql) throws ReflectiveOperationException {
        BoundSql target = new BoundSql(ms.getConfiguration(), sql, source.getParameterMappings(), source.getParameterObject());
        Field field = BoundSql.class.getDeclaredField("additionalParameters");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Object> extra = (Map<String, Object>) field.get(source);
        extra.forEach(target::setAdditionalParameter);
        return target;
    }

    // The id is split at its last dot into the mapper class and method name; any public method of
    // that name with a Page-typed return counts. An id without a dot, or a class that cannot be
    // loaded, yields false, and that false is cached too.
    private static boolean returnsPage(String statementId) {
        return PAGED.computeIfAbsent(statementId, id -> {
            int dot = id.lastIndexOf('.');
            try {
                Class<?> mapper = Class.forName(id.substring(0, dot));
                for (Method m : mapper.getMethods()) {
                    if (m.getName().equals(id.substring(dot + 1)) && Page.class.isAssignableFrom(m.getReturnType())) {
                        return true;
                    }
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                return false;
            }
            return false;
        });
    }
}
