package ixrano.platform6.api.syspermissionresource.dto;

/**
 * The kinds of access to a permission resource; a value's ordinal is the type of its access rows.
 */
public enum PERMISSION {
    VIEW, ADD, EDIT, DELETE
}
