package ixrano.platform6.msystem.auth;

/**
 * An access-control entry of one resource (a row of SYS_ACCESSCONTROL), as the per-resource grant
 * page lists them with the target's name; its id is what the page sends back to allow, deny or
 * delete the entry.
 */
public class AuthRdugpDto extends AccessControlDto {
    private static final long serialVersionUID = 1L;

    private String targetName;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
