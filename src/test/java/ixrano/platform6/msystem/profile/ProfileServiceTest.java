/*
 * Integration tests that drive ProfileService, ProfileValueService and SysProfileAPI against the
 * database and the Redis hash cache. Each test creates a profile option whose code is built from
 * ComUtil.getId, so runs do not collide, and attaches values through the value helper. The tests
 * then check the writes, the cache keys, the per-application lookup, and the refusal of stale
 * updates and of deletes by unknown id. In the first test the steps depend on their order: the
 * rename must land before the joined value read shows the new name, and the delete must come last.
 */
package ixrano.platform6.msystem.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysprofile.dto.ProfileDTO;
import ixrano.platform6.api.sysprofile.dto.ProfileValueDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.profile.service.ProfileService;
import ixrano.platform6.msystem.profile.service.ProfileValueService;
import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProfileServiceTest extends SpringTestBase {
    @Autowired
    private ProfileService profileService;

    @Autowired
    private ProfileValueService profileValueService;

    @Autowired
    private SysProfileAPI sysProfileAPI;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Inserts one value for the option and application through the value service and returns the
     * new value id; a null appId stores a value tied to no application, which the API test expects
     * to act as the fallback.
     */
    private String value(String optionId, String appId, String text) throws Exception {
        ProfileValueDTO value = new ProfileValueDTO();
        value.setSysProfileOptionsId(optionId);
        value.setSysApplicationId(appId);
        value.setProfileOptionValue(text);
        return profileValueService.insertSysProfileOptionValue(value);
    }

    @Test
    public void optionsAndValuesAreWrittenSearchedAndDeletedTogether() throws Exception {
        String code = "C" + ComUtil.getId();
        ProfileDTO option = new ProfileDTO();
        option.setProfileOptionCode(code);
        option.setProfileOptionName("默认密码");
        String optionId = profileService.insertSysProfileOption(option);
        String valueId = value(optionId, "APP1", "secret");
        // Inserting the option is expected to also place it in the PLATFORM6_PROFILEOPTION Redis
        // hash, keyed by the option id.
        assertTrue(redisTemplate.opsForHash().hasKey("PLATFORM6_PROFILEOPTION", optionId));

        ProfileDTO rename = new ProfileDTO();
        rename.setId(optionId);
        rename.setProfileOptionName("初始密码");
        // The update gets a DTO holding only the id and a new name, and the test expects a count
        // of exactly one updated row.
        assertEquals(1, profileService.updateSysProfileOptionSensitive(rename));
        ProfileValueDTO change = new ProfileValueDTO();
        change.setId(valueId);
        change.setProfileOptionValue("changed");
        profileValueService.updateSysProfileOptionValueSensitive(change);
        // Reading the value by key also returns the option name, so the name assertion shows that
        // the read joins to the option and sees the rename made above.
        ProfileValueDTO read = profileValueService.querySysProfileOptionValueByPrimaryKey(valueId);
        assertEquals("changed", read.getProfileOptionValue());
        assertEquals("初始密码", read.getProfileOptionName());

        QueryReqBean<ProfileDTO> query = new QueryReqBean<>();
        query.setSearchParams(new ProfileDTO());
        query.getSearchParams().setProfileOptionCode(code);
        query.setPageParameter(new PageParameter());
        // The search is narrowed to the unique code, so the page total must be one; the result is
        // cast to Page because the total is read from that paging list.
        QueryRespBean<ProfileDTO> found = profileService.searchSysProfileOptionByPage(query, "profile_option_name");
        assertEquals(1, ((Page<ProfileDTO>) found.getResult()).getTotal());

        // Deleting the option must also remove its value rows from the table and drop the cached
        // entries of both the option and the value, as the three checks show.
        profileService.deleteSysProfileOptionByIds(new String[] {optionId});
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_profile_option_value where id = ?", Integer.class, valueId));
        assertFalse(redisTemplate.opsForHash().hasKey("PLATFORM6_PROFILEOPTION", optionId));
        assertFalse(redisTemplate.opsForHash().hasKey("PLATFORM6_PROFILEOPTIONVALUE", valueId));
    }

    @Test
    public void theApiGivesTheApplicationsValueElseTheCommonOneElseEmpty() throws Exception {
        String code = "C" + ComUtil.getId();
        ProfileDTO option = new ProfileDTO();
        option.setProfileOptionCode(code);
        String optionId = profileService.insertSysProfileOption(option);
        // Two values exist, one with no application and one for APP9: APP9 gets its own value,
        // APP8 falls back to the common one, and an unknown code yields an empty string rather
        // than null.
        value(optionId, null, "common");
        value(optionId, "APP9", "own");
        assertEquals("own", sysProfileAPI.getProfileValueByCodeByAppId(code, "APP9"));
        assertEquals("common", sysProfileAPI.getProfileValueByCodeByAppId(code, "APP8"));
        assertEquals("", sysProfileAPI.getProfileValueByCodeByAppId("NO" + code, "APP9"));
    }

    @Test
    public void aStaleVersionOrAMissingIdDoesNotUpdate() throws Exception {
        ProfileDTO option = new ProfileDTO();
        option.setProfileOptionCode("C" + ComUtil.getId());
        String optionId = profileService.insertSysProfileOption(option);
        ProfileDTO stale = new ProfileDTO();
        stale.setId(optionId);
        stale.setProfileOptionName("过期");
        // Version 99 is expected not to match the stored version of the fresh row, so the
        // versioned update must throw DaoException with the stale-data message instead of changing
        // the row.
        stale.setVersion(99L);
        try {
            profileService.updateSysProfileOption(stale);
            fail("a stale version must not update");
        } catch (DaoException expected) {
            assertEquals("数据失效，请重新更新", expected.getMessage());
        }
        try {
            // A fresh id names no row, so the delete is expected to throw; the count in the catch
            // confirms the option inserted above is still there.
            profileService.deleteSysProfileOptionById(ComUtil.getId());
            fail("an unknown id must not delete");
        } catch (DaoException expected) {
            assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_profile_option where id = ?", Integer.class, optionId));
        }
    }
}
