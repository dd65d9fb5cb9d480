package ixrano.platform6.api.sysdatapermissions.utils;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text substitutions of the data-permission formulas and rule conditions.
 */
public class ExpressionUtil {
    /**
     * text with each match of regex replaced, in one pass, by the replacement of its first group
     * (of the whole match when the regex has no group); a match without a replacement stays.
     */
    public static String matcherStr(String text, String regex, Map<String, String> replacements) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String value = replacements.get(matcher.groupCount() > 0 ? matcher.group(1) : matcher.group());
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * The values of the #{...} variables of a rule condition: #{userId}, #{loginName}, #{orgIdentity}
     * and #{applicationId} of the current user, and #{key} for each entry of paramMap (e.g. #{tableName},
     * #{tableAlias}), which wins over those.
     */
    public static Map<String, String> getSysExpression(Map<String, String> paramMap) {
        Map<String, String> values = new HashMap<>();
        Object user = ContextCommonHolder.getAttribute(ContextCommonHolder.CURRENT_LOGINUSER);
        if (user instanceof SysUser) {
            values.put("#{userId}", ((SysUser) user).getId());
            values.put("#{loginName}", ((SysUser) user).getLoginName());
        }
        values.put("#{orgIdentity}", SessionHelper.getCurrentOrgIdentity());
        values.put("#{applicationId}", SessionHelper.getApplicationId());
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                values.put("#{" + entry.getKey() + "}", entry.getValue());
            }
        }
        return values;
    }
}
