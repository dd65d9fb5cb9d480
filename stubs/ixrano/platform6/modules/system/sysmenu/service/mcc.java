/*
 * STAND-IN for the platform's licence check, which is not part of this module. It always
 * refuses: no key, setting or date makes it pass. Menu insert and the allow/add grants stop here.
 */
package ixrano.platform6.modules.system.sysmenu.service;

import java.util.HashMap;
import java.util.Map;

public class mcc {
    /**
     * The licence verdict: "cc" whether the licensed operation may go on, "errMsg" why not.
     */
    public static Map<String, Object> a(boolean b) {
        Map<String, Object> verdict = new HashMap<>();
        verdict.put("cc", false);
        verdict.put("errMsg", "未获得授权许可，无法执行此操作");
        return verdict;
    }
}
