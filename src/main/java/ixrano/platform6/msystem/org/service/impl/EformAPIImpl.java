package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.eform.EformAPI;

import org.springframework.stereotype.Service;

/**
 * The form API bean that org initialisation is handed; msystem calls none of its members.
 */
@Service
public class EformAPIImpl implements EformAPI {
}
