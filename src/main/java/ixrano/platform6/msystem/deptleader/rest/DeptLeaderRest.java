/*
 * Exposes department-leader records over JAX-RS under a fixed base path. One GET lists the leaders
 * for an organisation identity, and two POSTs delete by ids and insert-or-update a batch. Each
 * handler delegates straight to the injected DeptLeaderService and wraps the outcome in a fresh
 * ResponseMsg, whose body is set only by the list call. Exceptions from the service are not caught
 * here and propagate out of the handler.
 */
package ixrano.platform6.msystem.deptleader.rest;

import ixrano.platform6.api.deptLeader.dto.DeptLeaderDto;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.deptleader.service.DeptLeaderService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path(value = "/api/platform6/deptLeaderRest/LeadDept")
public class DeptLeaderRest { 
    @Autowired
    private DeptLeaderService leadDeptService;
    /**
     * The orgIdentity path segment goes to the service unchanged, and each returned map carries
     * only the id, deptId and userId keys built by DeptLeaderServiceImpl.
     */
    @GET
    @Path(value = "/getAllDeptLeadById/{orgIdentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String,Object>>> getAllDeptLeaders(@PathParam("orgIdentity") String orgIdentity) throws Exception {
        ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(leadDeptService.getAllDeptLeaderById(orgIdentity));
        return responseMsg;
    }
    /**
     * The JSON body binds to an array of record ids, and the service skips null or empty entries.
     */
    @POST
    @Path(value = "/deleteDeptLeadersByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteDeptLeadersByIds(String[] data) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        leadDeptService.deleteDeptLeaderByIds(data);
        return responseMsg;
    }
    /**
     * Elements with an empty id are inserted under the path's orgIdentity and the rest are
     * updated. An element with an empty userId throws, and no later elements are processed.
     */
    @POST
    @Path(value = "/insertOrUpdateDeptLeader/{orgIdentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateOrInsertDeptLeader(DeptLeaderDto[] data, @PathParam("orgIdentity") String orgIdentity)throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        leadDeptService.insertOrUpdateDeptLeader(data,orgIdentity);
        return responseMsg;
    }
}
