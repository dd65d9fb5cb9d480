package ixrano.platform6.api.syslookup.dto;

/**
 * A lookup item as the lookup services read and write it: the language its name and
 * description are given in (no column; it selects the translation row).
 */
public class LookupDTO extends SysLookup {
    private static final long serialVersionUID = 1L;

    private String sysLanguageCode;

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }
}
