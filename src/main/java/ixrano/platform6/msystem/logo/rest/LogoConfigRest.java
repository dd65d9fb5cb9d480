/*
 * REST controller under /api/platform6/logo that forwards each call to LogoConfigService and puts
 * the service result into the ResponseMsg body. It offers one GET lookup by app id and three POST
 * operations that exchange JSON: insert, which returns the new id, and update and temp-logo
 * clearing, which return a count. No input is checked here, and service exceptions propagate out
 * of each method.
 */
package ixrano.platform6.msystem.logo.rest;

import ixrano.platform6.api.logo.dto.LogoConfigDTO;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.logo.service.LogoConfigService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/logo")
public class LogoConfigRest {

    @Autowired
    private LogoConfigService logoConfigService;

    /**
     * 根据appId查询LogoConfig
     */
    @GET
    @Path("/findLogoConfigByAppId/v1/{appId}")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<LogoConfigDTO> findLogoConfigByAppId(@PathParam("appId") String appId) throws Exception {
        ResponseMsg<LogoConfigDTO> responseMsg = new ResponseMsg<>();
        // The appId path segment is passed to the service unchanged, and its result becomes the
        // body as returned.
        LogoConfigDTO logoConfigDTO = this.logoConfigService.findLogoConfigByAppId(appId);
        responseMsg.setResponseBody(logoConfigDTO);
        return responseMsg;
    }

    /**
     * 插入LogoConfig
     * @return ResponseMsg<String>
     */
    @POST
    @Path("/insert/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> insertLogoConfig(LogoConfigDTO logoConfigDTO) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // The id produced by the service, not one from the request, is returned to the caller.
        String id = this.logoConfigService.insertLogoConfig(logoConfigDTO);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    /**
     * 根据ID更新LogoConfig
     * @return ResponseMsg<Integer>
     */
    @POST
    @Path("/update/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateLogoConfigSensitive(Muti2Bean<LogoConfigDTO, String> param) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // Muti2Bean carries two values: dto1 is the logo config and dto2 is a string, both handed
        // to the service in that order. The body holds the count the service returns.
        int count = this.logoConfigService.updateLogoConfigSensitive(param.getDto1(), param.getDto2());
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 根据ID清除临时Logo
     * @return ResponseMsg<Integer>
     */
    @POST
    @Path("/clearTempLogo/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> clearTempLogo(String id) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // The whole request body is bound to id and passed on as given.
        int count = this.logoConfigService.clearTempLogo(id);
        // The count from the service is returned as is.
        responseMsg.setResponseBody(count);
        return responseMsg;
    }


}
