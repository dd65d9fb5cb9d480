package ixrano.platform6.core.exception;

/**
 * A delete that the data's state forbids.
 */
public class ForbiddenDelException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ForbiddenDelException(String message) {
        super(message);
    }
}
