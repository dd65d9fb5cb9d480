package ixrano.platform6.api.syspassword.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A limit of the password configuration, as the password template service lists them.
 */
public class PasswordConfigureDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
