package ixrano.platform6.api.sysprofile.dto;

/**
 * A profile option value with the name of its option, which is no column.
 */
public class ProfileValueDTO extends SysProfileOptionValue {
    private static final long serialVersionUID = 1L;

    private String profileOptionName;

    public String getProfileOptionName() {
        return profileOptionName;
    }

    public void setProfileOptionName(String profileOptionName) {
        this.profileOptionName = profileOptionName;
    }
}
