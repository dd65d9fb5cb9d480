package ixrano.platform6.api.eform;

/**
 * Electronic forms for the platform's modules.
 */
public interface EformAPI {
}
