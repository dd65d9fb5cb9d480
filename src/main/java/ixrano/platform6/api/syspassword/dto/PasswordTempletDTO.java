package ixrano.platform6.api.syspassword.dto;

/**
 * A password template rule as the password template service reads and writes it (table
 * SYS_PASSWORD_TEMPLET).
 */
public class PasswordTempletDTO extends SysPasswordTemplet {
    private static final long serialVersionUID = 1L;
}
