/*
 * Exposes the row-data service as two JSON POST endpoints, and each wraps the service result in a
 * ResponseMsg body. Both calls go straight through to the injected RowDataService with no checks
 * of their own. Any exception from the service reaches the REST layer unchanged.
 */
package ixrano.platform6.msystem.rowdataauthorization.common;

import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/rowdataauthorization/RowDataServiceRest")
public class RowDataServiceRest {

    @Autowired
    private RowDataService rowDataService;



    @POST
    @Path("/getUserList")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Map<String, Object>> getUserList(Muti2Bean<String, String> pream) throws Exception {
    	 ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        // Dto1 is passed as the role identity and Dto2 as the organ identity, so the order of the
        // two values in the request matters.
        Map<String, Object> ret = rowDataService.getUserList(pream.getDto1(),pream.getDto2());
        responseMsg.setResponseBody(ret);

        return responseMsg;
    }

    @POST
    @Path("/getConfigCount")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<String> getConfigCount(String[] preams) throws Exception {
   	 ResponseMsg<String> responseMsg = new ResponseMsg<String>();
       // The array needs at least two elements, with index 0 as the role id and index 1 as the
       // organ id; a shorter array throws ArrayIndexOutOfBoundsException. The int count goes back
       // as text, so a count of 3 becomes the string "3".
       int ret = rowDataService.getConfigCount(preams[0],preams[1]);
       responseMsg.setResponseBody(String.valueOf(ret));
       return responseMsg;
   }
}
