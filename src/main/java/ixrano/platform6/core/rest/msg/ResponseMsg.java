package ixrano.platform6.core.rest.msg;

/**
 * The JSON envelope of every REST answer: retCode "200" unless a caller or the exception
 * mapper sets another, errorDesc on failure, responseBody the payload.
 */
public class ResponseMsg<T> {
    private String retCode = "200";
    private String errorDesc;
    private T responseBody;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public T getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(T responseBody) {
        this.responseBody = responseBody;
    }
}
