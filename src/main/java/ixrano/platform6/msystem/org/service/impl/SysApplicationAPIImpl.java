package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.session.SessionHelper;

import org.springframework.stereotype.Service;

/**
 * The application of the current request, as the session gives it.
 */
@Service("sysApplicationAPI")
public class SysApplicationAPIImpl implements SysApplicationAPI {
    @Override
    public String getCurrentAppId() {
        return SessionHelper.getApplicationId();
    }
}
