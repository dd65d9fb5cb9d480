package ixrano.platform6.core.rest.client;

import ixrano.platform6.commons.utils.EncryptUtil;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.springframework.stereotype.Component;

/**
 * The client filters of calls to other platform services: each request carries this system's
 * identity (Basic, Sign) and the caller's session (SessionId) unless it sets them itself.
 */
@Component
public class RestClientFilters {
    public void registerClientFilters(ResteasyProviderFactory providerFactory) {
        providerFactory.registerProviderInstance((ClientRequestFilter) request -> {
            MultivaluedMap<String, Object> headers = request.getHeaders();
            if (!headers.containsKey("SessionId") && ContextCommonHolder.getCookeMid() != null) {
                headers.putSingle("SessionId", ContextCommonHolder.getCookeMid());
            }
            if (!headers.containsKey("Basic") && RestClientConfig.username != null) {
                headers.putSingle("Basic", RestClientConfig.username);
                headers.putSingle("Sign", EncryptUtil.MD5(RestClientConfig.username + ":" + RestClientConfig.password));
            }
        });
    }
}
