package ixrano.platform6.api.syslookup.dto;

/**
 * A lookup item translation as the lookup services read and write it.
 */
public class LookupTlDTO extends SysLookupTl {
    private static final long serialVersionUID = 1L;
}
