package ixrano.platform6.core.exception;

/**
 * An update that matched no row: the data the caller holds is stale.
 */
public class DataUnvalidateException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DataUnvalidateException(String message) {
        super(message);
    }
}
