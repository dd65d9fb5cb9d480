/*
 * Exposes SysAutoCodeJumpCode records to MyBatis mapped statements in the same shape as the
 * SysAutoCode mapper, with paged, list and id lookups and single and batch writes. Write methods
 * return affected row counts, and one more delete removes rows by an autoCodeId string.
 */
package ixrano.platform6.msystem.autocode.dao;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeJumpCode;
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
public interface SysAutoCodeJumpCodeDao {

    Page<SysAutoCodeJumpCode> searchSysAutoCodeJumpCodeByPage(@Param("bean")SysAutoCodeJumpCode sysAutoCodeJumpCode, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    Page<SysAutoCodeJumpCode> searchSysAutoCodeJumpCodeByPageOr(@Param("bean")SysAutoCodeJumpCode sysAutoCodeJumpCode, @Param("org")String org
                                            , @Param("P_OrderBy") String orderBy);

    List<SysAutoCodeJumpCode> searchSysAutoCodeJumpCode(SysAutoCodeJumpCode sysAutoCodeJumpCode);

    SysAutoCodeJumpCode findSysAutoCodeJumpCodeById(String id);

    int insertSysAutoCodeJumpCode(SysAutoCodeJumpCode sysAutoCodeJumpCode);

    int insertSysAutoCodeJumpCodeList(List<SysAutoCodeJumpCode> sysAutoCodeJumpCodeList);

	int updateSysAutoCodeJumpCodeSensitive(SysAutoCodeJumpCode sysAutoCodeJumpCode);
	
	int updateSysAutoCodeJumpCodeAll(SysAutoCodeJumpCode sysAutoCodeJumpCode);

    int updateSysAutoCodeJumpCodeList(@Param("dtoList")List<SysAutoCodeJumpCode> sysAutoCodeJumpCodeList);

	int deleteSysAutoCodeJumpCodeById(String id);

    int deleteSysAutoCodeJumpCodeList(List<String> ids);

    /**
     * Returns how many rows matched autoCodeId, zero when none did.
     */
    int deleteSysAutoCodeJumpCodeByAutoCodeId(String autoCodeId);

}
