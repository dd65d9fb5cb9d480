package ixrano.platform6.api.syspassword.dto;

/**
 * A password template level as the password template services read and write it (table
 * SYS_PASSWORD_TEMPLET_LEVEL).
 */
public class PasswordTempletLevelDTO extends SysPasswordTempletLevel {
    private static final long serialVersionUID = 1L;
}
