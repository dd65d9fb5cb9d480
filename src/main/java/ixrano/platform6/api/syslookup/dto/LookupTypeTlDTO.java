package ixrano.platform6.api.syslookup.dto;

/**
 * A lookup type translation as the lookup services read and write it.
 */
public class LookupTypeTlDTO extends SysLookupTypeTl {
    private static final long serialVersionUID = 1L;
}
