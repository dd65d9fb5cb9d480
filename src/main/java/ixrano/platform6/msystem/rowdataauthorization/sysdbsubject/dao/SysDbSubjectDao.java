package ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbSubjectDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for subjects. The tree queries return raw column maps rather than DTOs. Parameter
 * names must match the mapper statements.
 */
@MyBatisRepository
public interface SysDbSubjectDao {

     /**
     * 获取表主题树
     * @param id
     * @return
     */
     List<Map<String,Object>> getSysDbSubjectByPid (@Param("id") String id ,@Param("org") String orgid);
     /**
     * 获取所有本机构有的表主题树
     * @param Name
     * @return
     */
     List<Map<String,Object>> searchSysDbSubject(@Param("Name") String Name);
     /**
     * 根据id获取节点
     * @param id
     * @return
     */
     SysDbSubjectDTO getNodeById(String id);

     /**
      * Bound as "Pid" with a capital P; the mapper statement must use the same spelling.
      */
     List<SysDbSubjectDTO> getNodeByPid(@Param("Pid") String Pid);

     /**
     * 插入主题
     * @param dto
     * @return
     */
     int insertSysDbSubject(SysDbSubjectDTO dto);

     /**
     * 批量插入
     * @param dtoList
     * @return
     */
     int insertSysDbSubjectList(List<SysDbSubjectDTO> dtoList);

     /***
     * 更新主题
     * @param dto
     * @return
     */
     int updateSysDbSubjectSensitive(SysDbSubjectDTO dto);


     /***
     * 修改
     * @param dtoList
     * @return
     */
     int updateSysDbSubjectList(@Param("dtoList") List<SysDbSubjectDTO> dtoList);

     /***
     * 删除
     * @param id
     * @return
     */
     int deleteSysDbSubjectById(String id);

     /***
     * 批量删除
     * @param idList
     * @return
     */
     int deleteSysDbSubjectList(List<String> idList);

}
