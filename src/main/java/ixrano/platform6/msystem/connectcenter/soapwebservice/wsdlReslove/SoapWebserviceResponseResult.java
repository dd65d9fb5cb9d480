/*
 * Callback contract: a handler receives a target object of type T together with the raw response
 * XML to work from.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove;

public interface SoapWebserviceResponseResult<T> {
    public void resolution(T obj, String responseXml);
}
