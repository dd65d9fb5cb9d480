/*
 * Tests the rule service's numbering and its effect on authorisations. Rules under one method get
 * identifiers from 1 to 9, each new rule takes the smallest free number, and a tenth rule is
 * refused. Deleting or disabling a rule rewrites every authorisation that uses it: the rule id
 * leaves ruleIds and its identifier leaves the formula. An authorisation left with no rules is
 * deleted.
 */
package ixrano.platform6.msystem.sysdatapermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsRuleDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.service.SysDataPermissionsAuthService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service.SysDataPermissionsRuleService;
import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDataPermissionsRuleServiceTest extends SpringTestBase {
    @Autowired
    private SysDataPermissionsRuleService rules;
    @Autowired
    private SysDataPermissionsAuthService auths;

    /**
     * Inserts a rule with state "0", the given match symbol and a fixed condition. The method id
     * need not name a stored method, since the tests pass random ids.
     */
    private String rule(String methodId, String matchSymbol) throws Exception {
        SysDataPermissionsRuleDTO dto = new SysDataPermissionsRuleDTO();
        dto.setMethodId(methodId);
        dto.setState("0");
        dto.setMatchSymbol(matchSymbol);
        dto.setFilterConditionSql("a = 1");
        return rules.insertSysDataPermissionsRule(dto);
    }

    /**
     * Inserts an authorisation for a random role with the given ruleIds and formula, as the tests'
     * stand-alone grants.
     */
    private String auth(String methodId, String ruleIds, String formula) throws Exception {
        SysDataPermissionsAuthDTO dto = new SysDataPermissionsAuthDTO();
        dto.setRoleId(ComUtil.getId());
        dto.setMethodId(methodId);
        dto.setRuleIds(ruleIds);
        dto.setFormula(formula);
        return auths.insertSysDataPermissionsAuth(dto);
    }

    @Test
    public void identifiersTakeTheSmallestFreeOneOfOneToNine() throws Exception {
        String methodId = ComUtil.getId();
        // This returns the next identifier to hand out, not the largest one in use, so a method
        // without rules gives 1.
        assertEquals(1, rules.getRuleMaxNoByMethodId(methodId));
        rule(methodId, "0");
        String second = rule(methodId, "0");
        rule(methodId, "0");
        // With 1, 2 and 3 in use and 2 deleted, the gap at 2 is the next number, and the following
        // insert receives it.
        rules.deleteSysDataPermissionsRuleById(second);
        assertEquals(2, rules.getRuleMaxNoByMethodId(methodId));
        assertEquals(Integer.valueOf(2), rules.querySysDataPermissionsRuleByPrimaryKey(rule(methodId, "0")).getIdentifier());
        // Rules 4 to 9 fill every slot from 1 to 9, so the next number reported is 10.
        for (int i = 4; i <= 9; i++) {
            rule(methodId, "0");
        }
        assertEquals(10, rules.getRuleMaxNoByMethodId(methodId));
        QueryReqBean<SysDataPermissionsRuleDTO> query = new QueryReqBean<>();
        query.setSearchParams(new SysDataPermissionsRuleDTO());
        query.getSearchParams().setMethodId(methodId);
        query.setPageParameter(new PageParameter());
        query.getPageParameter().setRows(5);
        // Five rows come back on the page. The total of 9 is written back into the query's own
        // PageParameter.
        assertEquals(5, rules.searchSysDataPermissionsRuleByPage(query, "identifier").getResult().size());
        assertEquals(9, query.getPageParameter().getTotalCount());
        // A tenth insert throws DaoException and leaves the count at 9.
        try {
            rule(methodId, "0");
            fail("a tenth rule has no identifier");
        } catch (DaoException expected) {
            assertEquals(9, rules.queryRuleByPid(methodId).size());
        }
    }

    @Test
    public void deletingARuleStripsItFromTheAuthorisations() throws Exception {
        String methodId = ComUtil.getId();
        String r1 = rule(methodId, "0");
        String r2 = rule(methodId, "1");
        String r3 = rule(methodId, "1");
        String r4 = rule(methodId, "0");
        // Identifiers follow insert order: r1 is 1, r2 is 2, r3 is 3 and r4 is 4, and the formulas
        // refer to those numbers.
        String only = auth(methodId, r1, "( 1 )");
        String several = auth(methodId, r1 + "," + r2 + "," + r3, "( 1 )  and   ( 2 and 3 ) ");
        String withOr = auth(methodId, r4 + "," + r1 + "," + r2, "( 1 or 4 )  and   ( 2 ) ");

        // Removing r1 deletes "only", because it loses its one rule. "several" drops "( 1 )  and "
        // and keeps a leading space. In "withOr", "( 1 or 4 )" shrinks to "( 4 )", with all other
        // spacing kept as it was.
        assertEquals(1, rules.deleteSysDataPermissionsRuleByIds(new String[] {r1}));
        assertNull(rules.querySysDataPermissionsRuleByPrimaryKey(r1));
        assertNull(auths.querySysDataPermissionsAuthByPrimaryKey(only));
        SysDataPermissionsAuthDTO left = auths.querySysDataPermissionsAuthByPrimaryKey(several);
        assertEquals(r2 + "," + r3, left.getRuleIds());
        assertEquals(" ( 2 and 3 ) ", left.getFormula());
        assertEquals("( 4 )  and   ( 2 ) ", auths.querySysDataPermissionsAuthByPrimaryKey(withOr).getFormula());
    }

    @Test
    public void disablingARuleCleansTheAuthorisations() throws Exception {
        String methodId = ComUtil.getId();
        String r1 = rule(methodId, "0");
        String r2 = rule(methodId, "0");
        String authId = auth(methodId, r1 + "," + r2, "( 1 or 2 )");

        // An update that carries only the id and a state of "1" keeps the rule under its new
        // state. It also strips r2 and identifier 2 from the authorisation, so "( 1 or 2 )"
        // becomes "( 1 )".
        SysDataPermissionsRuleDTO change = new SysDataPermissionsRuleDTO();
        change.setId(r2);
        change.setState("1");
        rules.updateSysDataPermissionsRuleSensitive(change);
        assertEquals("1", rules.querySysDataPermissionsRuleByPrimaryKey(r2).getState());
        assertEquals(r1, auths.querySysDataPermissionsAuthByPrimaryKey(authId).getRuleIds());
        assertEquals("( 1 )", auths.querySysDataPermissionsAuthByPrimaryKey(authId).getFormula());

        // Re-enabling r2 does not put it back into the authorisation. Disabling r1 then removes
        // its last rule, so the authorisation is deleted.
        rules.updateRuleStateById(r2, "0");
        rules.updateRuleStateById(r1, "1");
        assertEquals("0", rules.querySysDataPermissionsRuleByPrimaryKey(r2).getState());
        assertNull(auths.querySysDataPermissionsAuthByPrimaryKey(authId));
    }
}
