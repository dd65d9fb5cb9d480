package ixrano.platform6.msystem.auth;

/**
 * An access-control entry of one resource (a row of SYS_ACCESSCONTROL), as the per-resource grant
 * page lists them; its id is what the page sends back to allow, deny or delete the entry.
 */
public class AuthRdugpDto extends AccessControlDto {
    private static final long serialVersionUID = 1L;
}
