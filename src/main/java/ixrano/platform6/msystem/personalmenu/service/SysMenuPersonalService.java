/*
 * Searches personal menu entries by passing the request's search parameters straight to
 * SysMenuPersonalDao.
 */
package ixrano.platform6.msystem.personalmenu.service;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.personalmenu.dao.SysMenuPersonalDao;
import ixrano.platform6.msystem.personalmenu.dto.SysMenuPersonalDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Users' personal menus.
 */
@Service
public class SysMenuPersonalService {
    @Autowired
    private SysMenuPersonalDao sysMenuPersonalDao;

    /**
     * The personal menu entries that match the search fields.
     */
    public List<SysMenuPersonalDTO> searchSysMenuPersonal(QueryReqBean<SysMenuPersonalDTO> queryReqBean) {
        // Only getSearchParams is read from the request; how the fields match is left to the DAO.
        return sysMenuPersonalDao.searchSysMenuPersonal(queryReqBean.getSearchParams());
    }
}
