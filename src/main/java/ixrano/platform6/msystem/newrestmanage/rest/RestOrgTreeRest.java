/*
 * Exposes two JSON POST endpoints for the organization tree, each delegating to RestOrgService and
 * wrapping the result as the body of a new ResponseMsg. listAll/v1 takes an organization DTO as
 * the filter and returns the matching organizations. isParentNodeOfRestsystem/v1 takes an
 * organization id and reports whether any system refers to it. Neither endpoint catches
 * exceptions, so service failures such as DaoException propagate out of the method.
 */
package ixrano.platform6.msystem.newrestmanage.rest;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.newrestmanage.service.RestOrgService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/platform6/newrestmanage/rest/RestOrgTreeRest")
public class RestOrgTreeRest {
    private static final Logger LOGGER = LoggerFactory.getLogger(RestOrgTreeRest.class);

    @Autowired
    private RestOrgService restOrgService;

    public RestOrgTreeRest() {
    }

    @POST
    @Path("/listAll/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<ResteasyOrgDTO>> selectSysWordCatalogList(ResteasyOrgDTO parm) throws Exception {
        ResponseMsg<List<ResteasyOrgDTO>> responseMsg = new ResponseMsg();
        List<ResteasyOrgDTO> dto = this.restOrgService.listAll(parm);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }
    @POST
    @Path("/isParentNodeOfRestsystem/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> isParentNodeOfRestsystem(String id) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg();
        Boolean isOrNo = this.restOrgService.isParentNodeOfRestsystem(id);
        responseMsg.setResponseBody(isOrNo);
        return responseMsg;
    }
}
