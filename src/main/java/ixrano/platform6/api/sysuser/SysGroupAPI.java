/*
 * Looks up a group by id: its name in a given language, or its text without a language.
 */
package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysGroupTl;

/**
 * Groups for the platform's modules.
 */
public interface SysGroupAPI {
    String getSysGroupNameBySysGroupId(String id, String languageCode);

    SysGroupTl getSysGroupTlWithoutLanguageCode(String id);
}
