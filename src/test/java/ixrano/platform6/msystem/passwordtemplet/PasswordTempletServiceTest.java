/*
 * Integration tests for password templet levels and the templet rules under them. Each check
 * covers both the database, through the services, and the Redis hashes LEVELS and TEMPLETS, where
 * every saved record is expected to be cached under its id. A level is matched to users through
 * userLevelCode, and a rule belongs to a level through pid and templetType. Deleting a level must
 * therefore remove its rules and both cache entries. The last test ties this to
 * IUserService.changePassword, which must apply the rule of the user's secret level.
 */
package ixrano.platform6.msystem.passwordtemplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.syspassword.dto.PasswordConfigureDTO;
import ixrano.platform6.api.syspassword.dto.PasswordTempletDTO;
import ixrano.platform6.api.syspassword.dto.PasswordTempletLevelDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.passwordtemplet.service.PasswordTempletLevelService;
import ixrano.platform6.msystem.passwordtemplet.service.PasswordTempletService;
import ixrano.platform6.msystem.user.domain.UserDTO;
import ixrano.platform6.msystem.user.service.IUserService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PasswordTempletServiceTest extends SpringTestBase {
    /**
     * Redis hash keys; the hash field is the record id.
     */
    private static final String LEVELS = "PLATFORM6_PASSWORDTEMPLETLEVEL";
    private static final String TEMPLETS = "PLATFORM6_PASSWORDTEMPLET";

    @Autowired
    private PasswordTempletLevelService levelService;

    @Autowired
    private PasswordTempletService templetService;

    @Autowired
    private IUserService userService;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Builds an unsaved level. A null argument leaves that field unset, so the same helper also
     * builds partial search probes.
     */
    private static PasswordTempletLevelDTO level(String key, String code, String userLevelCode) {
        PasswordTempletLevelDTO level = new PasswordTempletLevelDTO();
        level.setKey(key);
        level.setCode(code);
        level.setUserLevelCode(userLevelCode);
        return level;
    }

    /**
     * Sets both pid and templetType to the level id, because the searches below filter by one or
     * the other. Returns the new rule's id.
     */
    private String rule(String levelId, String key, String value) throws Exception {
        PasswordTempletDTO rule = new PasswordTempletDTO();
        rule.setPid(levelId);
        rule.setTempletType(levelId);
        rule.setTempletKey(key);
        rule.setTempletValue(value);
        return templetService.insertSysPasswordTemplet(rule);
    }

    /**
     * Only rows is set and the page number keeps its default, so the tests read the first page.
     */
    private static <T> QueryReqBean<T> query(T params, int rows) {
        QueryReqBean<T> query = new QueryReqBean<>();
        query.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setRows(rows);
        query.setPageParameter(page);
        return query;
    }

    private boolean cached(String prefix, String id) {
        return redisTemplate.opsForHash().hasKey(prefix, id);
    }

    /**
     * Expects the service's result list to be the paging Page, which holds the total row count
     * over all pages.
     */
    private static <T> long total(QueryRespBean<T> found) {
        return ((Page<T>) found.getResult()).getTotal();
    }

    @Test
    public void levelsAreSearchedByCodeUpdatedAndDeletedWithTheirTemplets() throws Exception {
        // tag makes every key, code and user level code unique, so a search by tag sees only this
        // test's three levels.
        String tag = ComUtil.getId();
        String b = levelService.insertSysPasswordTempletLevel(level("K" + tag + "b", "C" + tag + "b", "U" + tag + "b"));
        assertEquals(2, levelService.insertSysPasswordTempletLevelList(Arrays.asList(
                level("K" + tag + "a", "C" + tag + "a", "U" + tag + "a"), level("K" + tag + "c", "C" + tag + "c", "U" + tag + "c"))));
        assertTrue(cached(LEVELS, b));

        // Searching code with tag alone finds all three codes (C + tag + a, b, c), so code matches
        // on part of the value. The total counts all three, while the page of two holds the codes
        // ending in a and b, in that order.
        QueryRespBean<PasswordTempletLevelDTO> page = levelService.searchSysPasswordTempletLevelByPage(query(level(null, tag, null), 2), "id desc");
        assertEquals(3, total(page));
        assertEquals(Arrays.asList("C" + tag + "a", "C" + tag + "b"), page.getResult().stream().map(PasswordTempletLevelDTO::getCode).collect(Collectors.toList()));
        // The Or search matches the key of level a or the user level code of level b, giving 2
        // hits where an AND of the two would give none.
        assertEquals(2, total(levelService.searchSysPasswordTempletLevelByPageOr(query(level("K" + tag + "a", null, "U" + tag + "b"), 10), "code")));
        // The unpaged search ignores the one-row page size and returns all three.
        assertEquals(3, levelService.searchSysPasswordTempletLevel(query(level(null, tag, null), 1)).size());

        // Neither update clears the fields left null: the sensitive one changes only the key and
        // the full one only the user level code. The version goes from 1 at insert to 2 and then
        // 3, and the cached entry is refreshed with the new code.
        PasswordTempletLevelDTO rename = new PasswordTempletLevelDTO();
        rename.setId(b);
        rename.setKey("R" + tag);
        assertEquals(1, levelService.updateSysPasswordTempletLevelSensitive(rename));
        PasswordTempletLevelDTO moved = new PasswordTempletLevelDTO();
        moved.setId(b);
        moved.setUserLevelCode("V" + tag);
        assertEquals(1, levelService.updateSysPasswordTempletLevel(moved));
        PasswordTempletLevelDTO read = levelService.querySysPasswordTempletLevelByPrimaryKey(b);
        assertEquals(Arrays.asList("R" + tag, "C" + tag + "b", "V" + tag), Arrays.asList(read.getKey(), read.getCode(), read.getUserLevelCode()));
        assertEquals(3L, (long) read.getVersion());
        assertTrue(String.valueOf(redisTemplate.opsForHash().get(LEVELS, b)).contains("V" + tag));

        // The rule under b is cached. Deleting b by ids removes the level row, the rule row and
        // both cache fields.
        String rule = rule(b, "difference", "3");
        assertTrue(cached(TEMPLETS, rule));
        assertEquals(1, levelService.deleteSysPasswordTempletLevelByIds(new String[] {b}));
        assertNull(levelService.querySysPasswordTempletLevelByPrimaryKey(b));
        assertNull(templetService.querySysPasswordTempletByPrimaryKey(rule));
        assertFalse(cached(LEVELS, b));
        assertFalse(cached(TEMPLETS, rule));
    }

    @Test
    public void theExistenceChecksCountOtherLevelsAndStaleOrMissingLevelsAreRefused() throws Exception {
        String tag = ComUtil.getId();
        String id = levelService.insertSysPasswordTempletLevel(level("K" + tag, "C" + tag, "U" + tag));
        PasswordTempletLevelDTO probe = level("K" + tag, "C" + tag, "U" + tag);
        // With no id set, each check counts the saved level that shares the key, code or user
        // level code, giving 1. When a code is also given, the user-level-code check requires it
        // to match, so code D + tag gives 0. Setting the probe's id to the saved level's own id
        // excludes it, giving 0.
        assertEquals(1, levelService.exitSysPasswordTempletLevelKey(probe));
        assertEquals(1, levelService.exitSysPasswordTempletLevelCode(probe));
        assertEquals(1, levelService.exitSysPasswordTempletLevelUserLevelCode(probe));
        assertEquals(1, levelService.exitSysPasswordTempletLevelUserLevelCode(level(null, null, "U" + tag)));
        assertEquals(0, levelService.exitSysPasswordTempletLevelUserLevelCode(level(null, "D" + tag, "U" + tag)));
        probe.setId(id);
        assertEquals(0, levelService.exitSysPasswordTempletLevelKey(probe));
        assertEquals(0, levelService.exitSysPasswordTempletLevelCode(probe));
        assertEquals(0, levelService.exitSysPasswordTempletLevelUserLevelCode(probe));

        // Version 9 does not match the stored one, so the update throws a DaoException with the
        // stale-data message.
        PasswordTempletLevelDTO stale = level("S" + tag, null, null);
        stale.setId(id);
        stale.setVersion(9L);
        try {
            levelService.updateSysPasswordTempletLevelSensitive(stale);
            fail("a stale version must not update");
        } catch (DaoException expected) {
            assertEquals("数据失效，请重新更新", expected.getMessage());
        }
        // Deleting an unknown id throws a DaoException, and the existing level keeps its key.
        try {
            levelService.deleteSysPasswordTempletLevelById(ComUtil.getId());
            fail("an unknown level cannot be deleted");
        } catch (DaoException expected) {
            assertEquals("K" + tag, levelService.querySysPasswordTempletLevelByPrimaryKey(id).getKey());
        }
    }

    @Test
    public void templetsAreSearchedListedByLevelUpdatedAndDeleted() throws Exception {
        String tag = ComUtil.getId();
        String levelId = levelService.insertSysPasswordTempletLevel(level("K" + tag, "C" + tag, "U" + tag));
        String distinct = rule(levelId, "distinctBefore", "2");
        String difference = rule(levelId, "difference", "3");
        assertTrue(cached(TEMPLETS, difference));
        assertEquals("3", templetService.querySysPasswordTempletByPrimaryKey(difference).getTempletValue());
        // Rules by pid come back with difference before distinct, even though distinct was
        // inserted first.
        assertEquals(Arrays.asList(difference, distinct), templetService.querySysPasswordTempletByPid(levelId).stream()
                .map(PasswordTempletDTO::getId).collect(Collectors.toList()));

        PasswordTempletDTO ofLevel = new PasswordTempletDTO();
        ofLevel.setTempletType(levelId);
        // One row per page over the two rules: the total is 2, and difference is the first row.
        QueryRespBean<PasswordTempletDTO> page = templetService.searchSysPasswordTempletByPage(query(ofLevel, 1), null);
        assertEquals(2, total(page));
        assertEquals(difference, page.getResult().get(0).getId());
        // A paged search must also write a sys_log entry naming the level's key. The check is
        // retried through eventually, so the row may appear after the search returns.
        assertTrue(eventually(() -> jdbc.queryForObject("select count(*) from sys_log where syslog_title like ?",
                Integer.class, "%查看名称为【K" + tag + "】的密码模板%") > 0));
        // The Or search matches both rules through pid, even though no rule has the given value.
        PasswordTempletDTO either = new PasswordTempletDTO();
        either.setPid(levelId);
        either.setTempletValue("no such value");
        assertEquals(2, total(templetService.searchSysPasswordTempletByPageOr(query(either, 10), "templet_value")));

        // Both update forms accept a change to the value alone: 4 and then 5. The cache entry must
        // then hold the quoted "5".
        PasswordTempletDTO change = new PasswordTempletDTO();
        change.setId(difference);
        change.setTempletValue("4");
        assertEquals(1, templetService.updateSysPasswordTempletSensitive(change));
        change.setTempletValue("5");
        assertEquals(1, templetService.updateSysPasswordTemplet(change));
        assertEquals("5", templetService.querySysPasswordTempletByPrimaryKey(difference).getTempletValue());
        assertTrue(String.valueOf(redisTemplate.opsForHash().get(TEMPLETS, difference)).contains("\"5\""));

        // querySysPasswordConfigure pairs each rule with its level's user level code. Filtered to
        // this level, it yields difference=5 and then distinctBefore=2.
        List<PasswordConfigureDTO> configure = templetService.querySysPasswordConfigure().stream()
                .filter(c -> levelId.equals(c.getPid())).collect(Collectors.toList());
        assertEquals(Arrays.asList("U" + tag + " difference=5", "U" + tag + " distinctBefore=2"), configure.stream()
                .map(c -> c.getUserLevelCode() + " " + c.getTempletKey() + "=" + c.getTempletValue()).collect(Collectors.toList()));

        // Deleting by entity and by ids both clear the rows and the cache fields.
        templetService.deleteSysPasswordTemplet(templetService.querySysPasswordTempletByPrimaryKey(distinct));
        assertEquals(1, templetService.deleteSysPasswordTempletByIds(new String[] {difference}));
        assertEquals(Collections.emptyList(), templetService.querySysPasswordTempletByPid(levelId));
        assertFalse(cached(TEMPLETS, distinct));
        assertFalse(cached(TEMPLETS, difference));
    }

    @Test
    public void aUsersPasswordChangeFollowsTheRulesOfItsSecretLevel() throws Exception {
        String tag = ComUtil.getId();
        String levelId = levelService.insertSysPasswordTempletLevel(level("K" + tag, "C" + tag, "U" + tag));
        rule(levelId, "difference", "3");
        // The user's secretLevel equals the level's userLevelCode, so the difference rule of 3
        // applies. The change from abc12345 to abc98765 must come back as a map with key "f"
        // holding the difference-limit message.
        UserDTO user = new UserDTO();
        user.setLoginName("u" + tag);
        user.setLoginPassword(SecurityUtil.encodePassword("u" + tag, "abc12345"));
        user.setSecretLevel("U" + tag);
        assertEquals(Collections.singletonMap("f", "新密码不符合密码差异度限制！"),
                userService.changePassword("u" + tag, "abc12345", "abc98765", user, "APP1"));
    }
}
