/*
 * REST endpoint GET /api/commonloader/reload/{beanClassName} that asks the injected
 * CommonRedisLoader to reload the cache registered under that class name.
 */
package ixrano.platform6.msystem.loader.rest;

import ixrano.platform6.core.redisCacheManager.CommonRedisLoader;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description: 调用CommonRedisLoader 的公共缓存服务
 */
@RestEasyController
@Path("/api/commonloader")
public class CommonLoaderRest {
	private static final Logger LOGGER = LoggerFactory.getLogger(CommonLoaderRest.class);
	
    @Autowired
    private CommonRedisLoader redisCacheLoader;

    @GET
    @Path("/reload/{beanClassName}")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<Void> reloadCache(@PathParam("beanClassName")String beanClassName) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // The path segment is passed on unchanged. The response body stays unset, so success is
        // signalled only by a normal return, and any exception propagates out of the method.
        redisCacheLoader.reloadRegisterDTO(beanClassName);
        return responseMsg;
    }
}
