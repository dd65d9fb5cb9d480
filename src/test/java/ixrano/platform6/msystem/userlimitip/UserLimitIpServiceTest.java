/*
 * Tests the per-user IP rule service directly, without REST. It covers batch insert-or-update, the
 * Redis hash that mirrors rules by id, paged search with AND and OR matching, single and batch
 * deletes, and refusal of duplicate or opposite rules. Rules are built with rule(), and their ids
 * are read back with idOf because inserts assign the ids.
 */
package ixrano.platform6.msystem.userlimitip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.userlimitip.dto.UserLimitIpDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.userlimitip.service.UserLimitIpService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UserLimitIpServiceTest extends SpringTestBase {
    /**
     * The Redis hash that holds the rules, keyed by rule id.
     */
    private static final String CACHE = "PLATFORM6_USERLIMITIP";

    @Autowired
    private UserLimitIpService service;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * A null or empty id makes insertOrUpdate insert; the first test passes both forms and finds
     * both rows.
     */
    private static UserLimitIpDTO rule(String id, String userId, String ip, String type) {
        UserLimitIpDTO rule = new UserLimitIpDTO();
        rule.setId(id);
        rule.setUserLimitUserId(userId);
        rule.setUserLimitIp(ip);
        rule.setLimitUserType(type);
        return rule;
    }

    /**
     * Relies on one row per user and IP; queryForObject throws if there are none or several.
     */
    private String idOf(String userId, String ip) {
        return jdbc.queryForObject("select id from sys_user_limit_ip where user_limit_user_id = ? and user_limit_ip = ?", String.class, userId, ip);
    }

    /**
     * The page size is 1, so at most one row comes back, but the Page's total still counts every
     * match; or picks the OR search.
     */
    private long total(UserLimitIpDTO params, boolean or) throws Exception {
        QueryReqBean<UserLimitIpDTO> query = new QueryReqBean<>();
        query.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setRows(1);
        query.setPageParameter(page);
        QueryRespBean<UserLimitIpDTO> found = or ? service.searchSysUserLimitIpByPageOr(query, "user_limit_ip")
                : service.searchSysUserLimitIpByPage(query, "user_limit_ip");
        assertTrue(found.getResult().size() <= 1);
        return ((Page<UserLimitIpDTO>) found.getResult()).getTotal();
    }

    /**
     * The call must throw a DaoException with exactly this message; fail throws an AssertionError,
     * which this catch does not take, so it propagates.
     */
    private void refused(UserLimitIpDTO rule, String message) throws Exception {
        try {
            service.insertOrUpdateSysUserLimitIp(Arrays.asList(rule));
            fail(message);
        } catch (DaoException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void rulesAreInsertedOrUpdatedSearchedAndDeleted() throws Exception {
        String user = newUser("限制");
        service.insertOrUpdateSysUserLimitIp(Arrays.asList(rule("", user, "10.1.1.1", "0"), rule(null, user, "10.1.1.2", "1")));
        String first = idOf(user, "10.1.1.1");
        String second = idOf(user, "10.1.1.2");
        assertTrue(redisTemplate.opsForHash().hasKey(CACHE, first));

        // Passing an existing id updates that row in place, and the cached entry then holds the
        // new address.
        service.insertOrUpdateSysUserLimitIp(Arrays.asList(rule(first, user, "10.1.1.3", "0")));
        assertEquals(first, idOf(user, "10.1.1.3"));
        assertTrue(String.valueOf(redisTemplate.opsForHash().get(CACHE, first)).contains("10.1.1.3"));

        // AND search: user only gives 2, user and IP give 1, and a type no rule has gives 0.
        assertEquals(2, total(rule(null, user, null, null), false));
        assertEquals(1, total(rule(null, user, "10.1.1.2", null), false));
        assertEquals(0, total(rule(null, user, null, "T" + user), false));
        // OR search with the same unmatched type still finds 2 through the user id.
        assertEquals(2, total(rule(null, user, null, "T" + user), true));

        // The empty id in the batch deletes nothing, so the count is 1.
        assertEquals(1, service.deleteSysUserLimitIpByIds(new String[] {first, ""}));
        assertEquals(1, service.deleteSysUserLimitIpById(second));
        assertFalse(redisTemplate.opsForHash().hasKey(CACHE, first));
        assertFalse(redisTemplate.opsForHash().hasKey(CACHE, second));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_user_limit_ip where user_limit_user_id = ?", Integer.class, user));
    }

    @Test
    public void duplicatesAndOppositeRulesForOneUserAndAddressAreRefused() throws Exception {
        String user = newUser("冲突");
        // Two type-0 rules, on .1 and .2, are the base for the refusals below.
        service.insertSysUserLimitIp(rule(null, user, "10.2.2.1", "0"));
        service.insertSysUserLimitIp(rule(null, user, "10.2.2.2", "0"));
        String first = idOf(user, "10.2.2.1");
        // The same user, IP and type is a duplicate; the same user and IP with the other type is
        // an opposite rule. Both are refused on insert, and on update when first is moved onto
        // .2's address.
        refused(rule(null, user, "10.2.2.1", "0"), "已经存在该数据，不能重复添加！");
        refused(rule(null, user, "10.2.2.1", "1"), "同用户、同IP不能【访问】和【禁止访问同时存在】！");
        refused(rule(first, user, "10.2.2.2", "0"), "已经存在该数据，不能重复添加！");
        refused(rule(first, user, "10.2.2.2", "1"), "同用户、同IP不能【访问】和【禁止访问同时存在】！");

        service.insertSysUserLimitIp(rule(null, user, "10.2.2.10", "0"));
        // The opposite type on the same IP is allowed for a different user.
        service.insertSysUserLimitIp(rule(null, newUser("他人"), "10.2.2.1", "1"));
        // Updating a rule to its own current values does not clash with itself.
        assertEquals(1, service.updateSysUserLimitIp(rule(first, user, "10.2.2.1", "0")));
        // The user keeps the .1, .2 and .10 rules, so 3 rows.
        assertEquals(3, (int) jdbc.queryForObject("select count(*) from sys_user_limit_ip where user_limit_user_id = ?", Integer.class, user));
    }
}
