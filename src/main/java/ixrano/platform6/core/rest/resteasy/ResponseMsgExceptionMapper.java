package ixrano.platform6.core.rest.resteasy;

import ixrano.platform6.core.rest.msg.ResponseMsg;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers an exception thrown by a resource with a ResponseMsg: retCode "500" and the message
 * in errorDesc. JAX-RS's own errors (unknown path, bad body, ...) keep their HTTP status, which
 * is also their retCode.
 */
@Provider
public class ResponseMsgExceptionMapper implements ExceptionMapper<Exception> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResponseMsgExceptionMapper.class);

    @Override
    public Response toResponse(Exception exception) {
        ResponseMsg<Void> msg = new ResponseMsg<>();
        int status = 200;
        if (exception instanceof WebApplicationException) {
            status = ((WebApplicationException) exception).getResponse().getStatus();
            msg.setRetCode(String.valueOf(status));
        } else {
            LOGGER.error("request failed", exception);
            msg.setRetCode("500");
        }
        Throwable cause = exception;
        while (cause.getMessage() == null && cause.getCause() != null) {
            cause = cause.getCause();
        }
        msg.setErrorDesc(cause.getMessage() != null ? cause.getMessage() : cause.toString());
        return Response.status(status).type(MediaType.APPLICATION_JSON_TYPE.withCharset("UTF-8")).entity(msg).build();
    }
}
