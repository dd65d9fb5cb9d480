package ixrano.platform6.core.exception;

/**
 * An operation that the data's state forbids.
 */
public class ForbiddenOptException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ForbiddenOptException(String message) {
        super(message);
    }
}
