/*
 * MyBatis mapper for the data-permission log records: paged and unpaged searches, lookup by key,
 * single and batch insert, update and delete, and a full clear. The @Param names are the names the
 * mapped statements refer to, so renaming one means changing its statement too. The int returned
 * by each write method is MyBatis's affected row count.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionslog.dao;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionslog.dto.SysDataPermissionsLogDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * ClassName: SysDataPermissionsLogDao
 * @Description: 数据操作访问接口
 */
@MyBatisRepository
public interface SysDataPermissionsLogDao {
    /**
     * Takes no page arguments. The service calls PageHelper.startPage just before this call, and
     * the result comes back as a Page.
     */
    Page<SysDataPermissionsLogDTO> searchSysDataPermissionsLogByPage(@Param("bean") SysDataPermissionsLogDTO searchParams, @Param("org") String org, @Param("pOrderBy") String pOrderBy);
    Page<SysDataPermissionsLogDTO> searchSysDataPermissionsLogByPageOr(@Param("bean") SysDataPermissionsLogDTO searchParams, @Param("org") String org, @Param("pOrderBy") String pOrderBy);
    List<SysDataPermissionsLogDTO> searchSysDataPermissionsLog(SysDataPermissionsLogDTO searchParams);

    SysDataPermissionsLogDTO findSysDataPermissionsLogById(String primaryKey);

    int insertSysDataPermissionsLog(SysDataPermissionsLogDTO dto);
    int insertSysDataPermissionsLogList(List<SysDataPermissionsLogDTO> dtoList);

    int updateSysDataPermissionsLogSensitive(SysDataPermissionsLogDTO dto);
    int updateSysDataPermissionsLogAll(SysDataPermissionsLogDTO dto);
    int updateSysDataPermissionsLogList(@Param("dtoList") List<SysDataPermissionsLogDTO> dtoList);

    int deleteSysDataPermissionsLogById(String primaryKey);
    int deleteSysDataPermissionsLogList(List<String> idList);

    void clearAllData();//用于清除数据权限日志明细数据
}
