/*
 * Exposes SysAutoCodeMaxValue records to MyBatis mapped statements: paged searches keyed by bean,
 * org and P_OrderBy, a list search by example, lookup by id, and single or batch insert, update
 * and delete. Each write returns its affected row count.
 */
package ixrano.platform6.msystem.autocode.dao;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeMaxValue;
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
public interface SysAutoCodeMaxValueDao {

    Page<SysAutoCodeMaxValue> searchSysAutoCodeMaxValueByPage(@Param("bean")SysAutoCodeMaxValue sysAutoCodeMaxValue, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    Page<SysAutoCodeMaxValue> searchSysAutoCodeMaxValueByPageOr(@Param("bean")SysAutoCodeMaxValue sysAutoCodeMaxValue, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    /**
     * A single unannotated bean is handed to the statement as is, so its properties are read by
     * their own names rather than through bean.
     */
    List<SysAutoCodeMaxValue> searchSysAutoCodeMaxValue(SysAutoCodeMaxValue sysAutoCodeMaxValue);

    SysAutoCodeMaxValue findSysAutoCodeMaxValueById(String id);

    int insertSysAutoCodeMaxValue(SysAutoCodeMaxValue sysAutoCodeMaxValue);

    int insertSysAutoCodeMaxValueList(List<SysAutoCodeMaxValue> sysAutoCodeMaxValueList);

	int updateSysAutoCodeMaxValueSensitive(SysAutoCodeMaxValue sysAutoCodeMaxValue);
	
	int updateSysAutoCodeMaxValueAll(SysAutoCodeMaxValue sysAutoCodeMaxValue);

    int updateSysAutoCodeMaxValueList(@Param("dtoList")List<SysAutoCodeMaxValue> sysAutoCodeMaxValueList);

	int deleteSysAutoCodeMaxValueById(String id);

    int deleteSysAutoCodeMaxValueList(List<String> ids);

    /**
     * Deletes by autoCodeId, a separate path from the deletes that take row ids.
     */
    int deleteSysAutoCodeMaxValueByAutoCodeId(String autoCodeId);

}
