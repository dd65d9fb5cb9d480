package ixrano.platform6.api.sysprofile.dto;

/**
 * A profile option as the profile service reads and writes it.
 */
public class ProfileDTO extends SysProfileOption {
    private static final long serialVersionUID = 1L;
}
