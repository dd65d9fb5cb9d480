/*
 * Turns a SOAP response XML string into a result by choosing a SoapWebserviceResponseResult
 * handler and calling its resolution with a target object and the XML, either from a class name or
 * from a fixed result-type name.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove;

import ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.impl.SoapWebserviceResponseArray;
import ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.impl.SoapWebserviceResponseList;
import ixrano.platform6.msystem.connectcenter.soapwebservice.wsdlReslove.impl.SoapWebserviceResponseString;

import java.util.ArrayList;
import java.util.List;

public class SoapWebserviceResponseResultOp<T> {
    public void convent(String impl, String responseXml) throws Exception {
        //转换
        Class clazz = Class.forName(impl);
        SoapWebserviceResponseResult op = (SoapWebserviceResponseResult)clazz.newInstance();
        op.resolution(null, responseXml);
    }

    public T convert(String resultType, String responseXml) throws Exception {
        T t = null;
        // resultType is matched case-sensitively against three names, so a null throws
        // NullPointerException and any other name throws a plain Exception. Each branch returns
        // the very object it handed to the handler, cast unchecked to T.
        if(resultType.equals("String")) {
            String str = "";
            SoapWebserviceResponseResult<String> op = new SoapWebserviceResponseString();
            op.resolution(str, responseXml);
            t = (T)str;
        } else if(resultType.equals("List")) {
            List list = new ArrayList();
            SoapWebserviceResponseResult op = new SoapWebserviceResponseList();
            op.resolution(list, responseXml);
            t = (T)list;
        } else if(resultType.equals("ArrayOfString")) {
            SoapWebserviceResponseResult<String[]> op = new SoapWebserviceResponseArray();
            String[] arr = new String[0];
            op.resolution(arr, responseXml);
            t = (T)arr;
        } else { //其它类型的就要自定义去实现了
            throw new Exception("未实现的返回类型！");
        }
        return t;
    }
}
