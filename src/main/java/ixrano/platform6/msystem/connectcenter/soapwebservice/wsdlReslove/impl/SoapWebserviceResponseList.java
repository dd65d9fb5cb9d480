/*
 * Handler for raw List results; resolution leaves both the list and the XML untouched and only
 * prints a fixed message to stdout.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.impl;

import ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.SoapWebserviceResponseResult;

import java.util.List;

public class SoapWebserviceResponseList implements SoapWebserviceResponseResult<List> {
    @Override
    public void resolution(List obj, String responseXml) {
        System.out.println("result is List");
    }
}
