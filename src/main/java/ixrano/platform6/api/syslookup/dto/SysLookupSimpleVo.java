package ixrano.platform6.api.syslookup.dto;

/**
 * One item of a lookup type as SysLookupAPI lists it: its code and its name.
 */
public class SysLookupSimpleVo {
    private String lookupCode;
    private String lookupName;

    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }
}
