package ixrano.platform6.api.syslookup.dto;

/**
 * A hierarchy code as LookupHiberarchyService reads and writes it.
 */
public class LookupHiberarchyDTO extends SysLookupHibearchy {
    private static final long serialVersionUID = 1L;
}
