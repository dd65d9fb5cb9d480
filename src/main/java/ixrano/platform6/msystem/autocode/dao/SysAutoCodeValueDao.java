/*
 * Exposes SysAutoCodeValue records to MyBatis mapped statements: paged, list and id searches, a
 * lookup by autoCodeId together with a value string, single and batch writes returning affected
 * row counts, and a delete by autoCodeId.
 */
package ixrano.platform6.msystem.autocode.dao;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeValue;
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
public interface SysAutoCodeValueDao {

    Page<SysAutoCodeValue> searchSysAutoCodeValueByPage(@Param("bean")SysAutoCodeValue sysAutoCodeValue, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    Page<SysAutoCodeValue> searchSysAutoCodeValueByPageOr(@Param("bean")SysAutoCodeValue sysAutoCodeValue, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    List<SysAutoCodeValue> searchSysAutoCodeValue(SysAutoCodeValue sysAutoCodeValue);

    SysAutoCodeValue findSysAutoCodeValueById(String id);

    /**
     * Returns one record, so MyBatis raises an error if the statement yields more than one row,
     * and returns null when none match.
     */
    SysAutoCodeValue searchSysAutoCodeValueByAutoCodeIdAndAutoCodeValue(@Param("autoCodeId")String autoCodeId, @Param("autoCodeValue")String autoCodeValue);

    int insertSysAutoCodeValue(SysAutoCodeValue sysAutoCodeValue);

    int insertSysAutoCodeValueList(List<SysAutoCodeValue> sysAutoCodeValueList);

	int updateSysAutoCodeValueSensitive(SysAutoCodeValue sysAutoCodeValue);
	
	int updateSysAutoCodeValueAll(SysAutoCodeValue sysAutoCodeValue);

    int updateSysAutoCodeValueList(@Param("dtoList")List<SysAutoCodeValue> sysAutoCodeValueList);

	int deleteSysAutoCodeValueById(String id);

    int deleteSysAutoCodeValueList(List<String> ids);

    /**
     * Row count of the delete, zero when no record has that autoCodeId.
     */
    int deleteSysAutoCodeValueByAutoCodeId(String autoCodeId);

}
