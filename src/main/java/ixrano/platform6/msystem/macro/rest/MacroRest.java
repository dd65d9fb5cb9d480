/*
 * Exposes the macro service as JSON REST endpoints under one base path. Each handler creates an
 * empty response message, hands the request body or path id straight to the service, and sets the
 * service's result as the response body. Exceptions from the service are not caught here and leave
 * the handler unchanged. The delete and insert-or-update endpoints return a message with no body.
 */
package ixrano.platform6.msystem.macro.rest;

import ixrano.platform6.api.macro.dto.MacroDto;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.macro.service.MacroService;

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
@Path("/api/platform6/MacroRest/macro")
public class MacroRest {
	
	/**
	 * Injected by Spring; every handler delegates to this service and holds no state of its own.
	 */
	@Autowired
	private MacroService macroService;
	
	/**分页查询宏数据
	 * 
	 * @param pream
	 * @return
	 */
    @POST
    @Path("/searchByPage/v1")
    @Produces(MediaType.APPLICATION_JSON+";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON+";charset=UTF-8")
    public ResponseMsg<QueryRespBean<MacroDto>> searchByPage(Muti2Bean<QueryReqBean<MacroDto>, String> pream) throws Exception{
        ResponseMsg<QueryRespBean<MacroDto>> responseMsg = new ResponseMsg<QueryRespBean<MacroDto>>();
        // dto1 carries the page parameter and search fields, and dto2 is the sort clause. The
        // service rejects a non-blank sort clause that is not a list of column names with optional
        // ASC or DESC, wrapping the error in DaoException.
        QueryRespBean<MacroDto> queryRespBean =  macroService.searchMacroByPage(pream.getDto1(), pream.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }
    
    
    /**分页查询满足条件的宏数据
	 * 
	 * @param pream
	 * @return
	 */
    @POST
    @Path("/searchByPageOr/v1")
    @Produces(MediaType.APPLICATION_JSON+";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON+";charset=UTF-8")
    public ResponseMsg<QueryRespBean<MacroDto>> searchByPageOr(Muti2Bean<QueryReqBean<MacroDto>, String> pream) throws Exception{
        ResponseMsg<QueryRespBean<MacroDto>> responseMsg = new ResponseMsg<QueryRespBean<MacroDto>>();
        // Same flow as searchByPage except that the service runs the mapper's searchMacroByPageOr
        // query.
        QueryRespBean<MacroDto> queryRespBean =  macroService.searchMacroByPageOr(pream.getDto1(), pream.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }
    
    @POST
    @Path("/search/v1")
    @Produces(MediaType.APPLICATION_JSON+";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON+";charset=UTF-8")
    public ResponseMsg<List<MacroDto>> search(QueryReqBean<MacroDto> queryReqBean) throws Exception{
        ResponseMsg<List<MacroDto>> responseMsg = new ResponseMsg<List<MacroDto>>();
        // Only the search fields of the request are used. Any page parameter in the body is
        // ignored, so every matching macro is returned.
        List<MacroDto> queryRespBean =  macroService.searchMacro(queryReqBean);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    @GET
    @Path("/getAllMacros/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String,Object>>> getAllMacros() throws Exception{
    	ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
    	// The service turns each macro into a map holding only id, name, description, impl, result
    	// type, type and expression.
    	responseMsg.setResponseBody(macroService.getAllMacros());
    	return responseMsg;
    }
    
    @GET
    @Path("/get/v1/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<MacroDto> getMacro(@PathParam("id")String id)throws Exception{
    	ResponseMsg<MacroDto> responseMsg = new ResponseMsg<MacroDto>();
    	responseMsg.setResponseBody(macroService.getMacroById(id));
    	return responseMsg;
    }
    
    @POST
    @Path("/deleteMacrosByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<Void> deleteMacrosByIds(String[] data)throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		// Null or empty ids in the array are skipped. Each remaining id is deleted and
		// audit-logged one at a time, and the response carries no body.
		macroService.deleteMacrosByIds(data);
		return responseMsg;
	}
    
    @POST
    @Path("/insertOrUpdateMacro/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> updateOrInsertMacro(MacroDto data)throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// An id equal to the empty string inserts a new macro, and any other id updates the
		// existing one. The id returned by the service is not copied into the response, so the
		// body stays empty.
		macroService.insertOrUpdateMacro(data);
		return responseMsg;
	}

    @GET
    @Path("/getMacroTypes/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<String>> getMacroTypes() throws Exception{
        ResponseMsg<List<String>> responseMsg = new ResponseMsg<List<String>>();
        // Returns the mapper's list of macro type strings unchanged.
        responseMsg.setResponseBody(macroService.getMacroTypes());
        return responseMsg;
    }
}
