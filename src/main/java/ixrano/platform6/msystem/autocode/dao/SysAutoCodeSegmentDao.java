/*
 * Exposes SysAutoCodeSegment records to MyBatis mapped statements with paged, list and id searches
 * plus single and batch writes, each write returning its affected row count.
 */
package ixrano.platform6.msystem.autocode.dao;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeSegment;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *实体Dao接口.
 *
 *
 */
@MyBatisRepository
public interface SysAutoCodeSegmentDao {

    Page<SysAutoCodeSegment> searchSysAutoCodeSegmentByPage(@Param("bean")SysAutoCodeSegment sysAutoCodeSegment, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    /**
     * Shares the argument names of the paged search above and binds to its own mapped statement by
     * method name.
     */
    Page<SysAutoCodeSegment> searchSysAutoCodeSegmentByPageOr(@Param("bean")SysAutoCodeSegment sysAutoCodeSegment, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    List<SysAutoCodeSegment> searchSysAutoCodeSegment(SysAutoCodeSegment sysAutoCodeSegment);

    SysAutoCodeSegment findSysAutoCodeSegmentById(String id);

    int insertSysAutoCodeSegment(SysAutoCodeSegment sysAutoCodeSegment);

    int insertSysAutoCodeSegmentList(List<SysAutoCodeSegment> sysAutoCodeSegmentList);

	/**
	 * The Sensitive and All updates take the same bean; the columns each one writes are set by its
	 * mapped statement.
	 */
	int updateSysAutoCodeSegmentSensitive(SysAutoCodeSegment sysAutoCodeSegment);
	
	int updateSysAutoCodeSegmentAll(SysAutoCodeSegment sysAutoCodeSegment);

    int updateSysAutoCodeSegmentList(@Param("dtoList")List<SysAutoCodeSegment> sysAutoCodeSegmentList);

	int deleteSysAutoCodeSegmentById(String id);

    int deleteSysAutoCodeSegmentList(List<String> ids);

    /**
     * Returns the number of segment rows removed for autoCodeId.
     */
    int deleteSysAutoCodeSegmentByAutoCodeId(String autoCodeId);

}
