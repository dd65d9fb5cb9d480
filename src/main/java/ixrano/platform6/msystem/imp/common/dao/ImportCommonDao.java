/*
 * MyBatis mapper for the generic import: reads template settings by Excel template code, and runs
 * lookups, inserts and selectOrgIdentity against a table named by the caller.
 */
package ixrano.platform6.msystem.imp.common.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface ImportCommonDao {
    /**
     * 根据Excel模板code查询Excel模板应用信息
     *
     * @param excelTemplateCode
     * @return
     */
    public Map<String, String> searchExcelinfoByTemplateCode(String excelTemplateCode);

    /**
     * Both arguments are bound by name, so the mapped SQL reads them as tableName and where.
     */
    int searchDataExists(@Param(value = "tableName") String tableName,
                         @Param(value = "where") Map<String, String> mapCondition);

    int insertData(@Param(value = "tableName") String tableName, @Param(value = "data") Map<String, Object> map) throws Exception;

    int selectOrgIdentity(@Param(value = "tableName") String tableName) throws Exception;


}
