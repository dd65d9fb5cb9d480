/*
 * Handler for String results; resolution prints the target string it was given and never reads the
 * response XML.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.impl;

import ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.SoapWebserviceResponseResult;

public class SoapWebserviceResponseString implements SoapWebserviceResponseResult<String> {
    @Override
    public void resolution(String obj, String responseXml) {
        System.out.println("obj = " + obj);
    }
}
