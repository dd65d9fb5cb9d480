package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The conditions of a user picker's search.
 */
public class CommonSelectConditionVo extends BeanDTO {
    private static final long serialVersionUID = 1L;
}
