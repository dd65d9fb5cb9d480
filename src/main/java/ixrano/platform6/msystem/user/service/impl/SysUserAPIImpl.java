/*
 * Answers user lookups by id, each with one DAO read per call.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.msystem.user.dao.UserDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SysUserAPI over the user table: each call reads the current row.
 */
@Service
public class SysUserAPIImpl implements SysUserAPI {
    @Autowired
    private UserDao userDao;

    @Override
    public SysUser getSysUserById(String id) {
        return userDao.findSysUserById(id);
    }

    /**
     * Goes through the same DAO call as getSysUserById, so both return the same row for an id, and
     * null for an unknown one.
     */
    @Override
    public SysUser getSysUserByIdNoFilter(String id) {
        return userDao.findSysUserById(id);
    }

    @Override
    public String getSysUserNameById(String id) {
        // A missing user gives null here instead of a NullPointerException from getName.
        SysUser user = userDao.findSysUserById(id);
        return user == null ? null : user.getName();
    }
}
