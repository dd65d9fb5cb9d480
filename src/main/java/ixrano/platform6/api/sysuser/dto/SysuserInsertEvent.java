package ixrano.platform6.api.sysuser.dto;

/**
 * The event of a user insert, for IxranoEvent subscribers.
 */
public class SysuserInsertEvent {
}
