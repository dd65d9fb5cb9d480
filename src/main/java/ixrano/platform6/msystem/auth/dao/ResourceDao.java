/*
 * Declares the MyBatis mapper for SysResource rows: read, insert, update and delete by id, plus
 * deleteComp and a list lookup, both keyed by a "mid" argument.
 */
package ixrano.platform6.msystem.auth.dao;

import ixrano.platform6.api.sysresource.dto.SysResource;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface ResourceDao {

    public SysResource getById(@Param("id") String id);

    public int deleteComp(@Param("mid") String mid);

    public int insert(@Param("bean") SysResource bean);

    public int update(@Param("bean") SysResource bean);

    public int deleteById(@Param("id") String id);

    /**
     * Lists the resources whose parent is the given mid, the same key deleteComp removes by.
     */
    public List<SysResource> getSysResourceByParentId(@Param("mid") String mid);
}
