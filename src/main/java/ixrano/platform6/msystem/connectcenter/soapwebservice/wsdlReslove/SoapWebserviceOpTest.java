/*
 * Entry point that only constructs a String-typed SoapWebserviceResponseResultOp and discards it,
 * calling no method on it.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove;

public class SoapWebserviceOpTest {
    public static void main(String[] args) {
        new SoapWebserviceResponseResultOp<String>();
    }
}
