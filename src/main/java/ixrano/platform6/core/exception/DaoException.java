/*
 * Unchecked exception for a failed data operation, with an optional underlying cause.
 */
package ixrano.platform6.core.exception;

/**
 * A failed data operation.
 */
public class DaoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
