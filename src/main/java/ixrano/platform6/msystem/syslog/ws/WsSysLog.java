/*
 * Exposes three HTTP endpoints under /ws/syslog, each returning its result as the response body: a
 * paged system-log query, a log-archiving call, and a log count reported next to a configured
 * threshold. Each handler binds request parameters by name, hands them to the log service and
 * returns the service result, either directly or wrapped in a map. The threshold handler also
 * reads a per-application profile value. The handlers hold no state beyond the two injected
 * services.
 */
package ixrano.platform6.msystem.syslog.ws;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/ws/syslog")
public class WsSysLog {
    @Autowired
    private SysLogService sysLogService;
	@Autowired
	private SysProfileAPI sysProfileAPI;
    
    @RequestMapping(value = "/getsyslog")
    @ResponseBody
    public QueryRespBean<SysLog> getSyslogForOther(PageParameter pageParameter, HttpServletRequest request,
                                                   String userId, String logTable, String appid, String orgIdentity) {
        QueryReqBean<SysLog> queryReqBean = new QueryReqBean<>();
        queryReqBean.setPageParameter(pageParameter);
        // "param" is read from the request with an empty-string default, so when it is absent the
        // service receives "" rather than null.
        String param = ServletRequestUtils.getStringParameter(request, "param", "");
        QueryRespBean<SysLog> result = sysLogService.getPageListForW(
                param, queryReqBean, userId, logTable, appid,orgIdentity);
        return result;
    }

    @RequestMapping(value = "/archiveLog")
    @ResponseBody
    public Map<String, String> archiveLogWS(String appId, String userName, String userId, String ip, String orgIdentity) {
        Map<String, String> map = new HashMap<>(1);
        // The string the archive call returns is sent back under the key "tname"; the map is sized
        // for this single entry.
        map.put("tname", sysLogService.createArchiveLogWS(appId, userName, userId, ip, orgIdentity));
        return map;
    }

    @RequestMapping(value = "/getSysLogCount")
    @ResponseBody
    public Map<String,Integer> getSysLogCountWS(String appId) {
		Map<String,Integer> m=new HashMap<String,Integer>();
		m.put("total",sysLogService.sysLogCount());
		
		//阀值配置以万条为单位
		String value=sysProfileAPI.getProfileValueByCodeByAppId("PLATFORM_SYSLOG_THRESHOLD", appId);
		// With no profile value configured, the threshold is Integer.MAX_VALUE, so the int total
		// can never be above it.
		Integer i=Integer.MAX_VALUE;
		if(!StringUtils.isEmpty(value)){
			// A profile value of "5" becomes 50000. A non-numeric value makes Integer.valueOf
			// throw NumberFormatException, and any value above 214748 wraps past the int range.
			i=Integer.valueOf(value)*10000;
		}
		m.put("threshold", i);
		return m;
    }

}
