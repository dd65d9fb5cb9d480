/*
 * Exposes SysAutoCode records to MyBatis mapped statements, each method binding by name to the
 * statement of the same name. Paged searches take an example bean, an org string and an ordering,
 * while the other methods take a single bean, an id or a list. Write methods return the affected
 * row count.
 */
package ixrano.platform6.msystem.autocode.dao;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 流水号Dao接口.
 *
 *
 */
@MyBatisRepository
public interface SysAutoCodeDao {

    Page<SysAutoCode> searchSysAutoCodeByPage(@Param("bean")SysAutoCode sysAutoCode, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    Page<SysAutoCode> searchSysAutoCodeByPageOr(@Param("bean")SysAutoCode sysAutoCode, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    /**
     * Passes tablename and colname to the statement as two more named arguments beside bean, org
     * and P_OrderBy.
     */
    Page<SysAutoCode> searchSysAutoCodeByPageOrForWa(@Param("bean")SysAutoCode sysAutoCode, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy
                                            , @Param("tablename") String tablename
                                            , @Param("colname") String colname);

    List<SysAutoCode> searchSysAutoCode(SysAutoCode sysAutoCode);

    SysAutoCode findSysAutoCodeById(String id);

    int insertSysAutoCode(SysAutoCode sysAutoCode);

    int insertSysAutoCodeList(List<SysAutoCode> sysAutoCodeList);

	int updateSysAutoCodeSensitive(SysAutoCode sysAutoCode);
	
	int updateSysAutoCodeAll(SysAutoCode sysAutoCode);

    /**
     * Named dtoList here, whereas the unannotated lists of the batch insert and delete are exposed
     * by MyBatis under the name list.
     */
    int updateSysAutoCodeList(@Param("dtoList")List<SysAutoCode> sysAutoCodeList);

	int deleteSysAutoCodeById(String id);

    int deleteSysAutoCodeList(List<String> ids);
	

}
