/*
 * Starts the remote auto-disappear step by sending a GET to the autoDisappear endpoint on the host
 * configured for "sysmsg"; any failure is printed and swallowed, so callers never see an
 * exception.
 */
package ixrano.platform6.msystem.sysmsg.service;

import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;

/**
 * <p> 调度    </p>
 */
public class SysMsgJob {
    /**请求地址*/
    private static final String _REST_URL = "/api/sysmsg/SysMsgRest";

    public void autoDisappear() {
        try {
            String url = RestClientConfig.getRestHost("sysmsg") + _REST_URL+"/autoDisappear/v1";
            RestClient.doGet(url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
