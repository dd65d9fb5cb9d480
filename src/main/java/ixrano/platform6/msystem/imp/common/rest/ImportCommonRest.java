/*
 * Exposes two JSON POST endpoints under /api/platform6/imp. Each passes its request fields to
 * ImportCommonService and wraps the returned map as the body of a ResponseMsg. The template lookup
 * reads the template code from dto1 and returns the settings map. The import endpoint passes dto1,
 * dto2 and dto3 to the service in that order. Failures in the import are returned to the client as
 * a msg entry rather than thrown, while the lookup lets exceptions propagate.
 */
package ixrano.platform6.msystem.imp.common.rest;

import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.imp.common.service.ImportCommonService;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 数据导入接口
 *
 */
@RestEasyController
@Path("/api/platform6/imp")
public class ImportCommonRest {

    @Autowired
    private ImportCommonService importCommonService;

    /**
     * 根据Excel模板编号查询Excel模板信息
     *
     * @param pream 传入参数包含了Excel模板编号
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @POST
    @Path("/findExcelByExcelPInfoCode")
    @Produces({MediaType.APPLICATION_JSON + ";charset=UTF-8"})
    @Consumes({MediaType.APPLICATION_JSON + ";charset=UTF-8"})
    public ResponseMsg<Map<String, String>> findExcelByExcelPInfoCode(Muti1Bean<String> pream) throws Exception {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        // The service's map becomes the response body as returned, so a code with no match gives
        // whatever the service returns, null included.
        Map<String, String> map = importCommonService.findExcelByExcelPInfoCode(pream.getDto1());
        responseMsg.setResponseBody(map);
        return responseMsg;
    }

    /**
     * 将Excel数据导入数据库，出错时在结果的msg中返回错误信息
     *
     * @param pream
     * @return
     */
    @SuppressWarnings("unchecked")
    @POST
    @Path("/importToDatabaseFromExcel")
    @Produces({MediaType.APPLICATION_JSON + ";charset=UTF-8"})
    @Consumes({MediaType.APPLICATION_JSON + ";charset=UTF-8"})
    public ResponseMsg<Map<String, Object>> importToDatabaseFromExcel(Muti3Bean<String, String, String> pream) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        // This empty map exists so the catch block has a map to put msg into; on success it is
        // replaced by the service's own map.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            resultMap = importCommonService.importToDatabaseFromExcel(pream.getDto1(), pream.getDto2(), pream.getDto3());
        } catch (Exception e) {
            // After a failure the body holds only msg; getLocalizedMessage can be null, in which
            // case msg is present but null.
            resultMap.put("msg", e.getLocalizedMessage());
        }
        responseMsg.setResponseBody(resultMap);
        return responseMsg;
    }


}
