package ixrano.platform6.msystem.auth.service.impl;

import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;

import org.springframework.stereotype.Service;

/**
 * The access-control API bean that the user service is handed; msystem calls none of its members.
 */
@Service
public class SysAccesscontrolAPIImpl implements SysAccesscontrolAPI {
}
