/*
 * STAND-IN for the host's web-security (Shiro) URL-permission metadata, which this program does
 * not run: there is no URL-permission filter here whose metadata could be reloaded, so a reload
 * has nothing to do.
 */
package ixrano.platform6.modules.system.shiroSecurity.shiroCache;

import org.springframework.stereotype.Component;

@Component
public class ShiroMetadataSourceLoadNotPermisstionService {
    /**
     * Reloads the URL-permission metadata after access rights change.
     */
    public void afterPropertiesSet() throws Exception {
    }
}
