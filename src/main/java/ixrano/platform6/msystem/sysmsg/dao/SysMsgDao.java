/*
 * MyBatis mapper for message records: searches of several kinds, lookups by id, and insert, update
 * and delete for single rows or lists. The paged searches pass the filter DTO as "bean", along
 * with an org id, an ordering string, an owner id and, for some of them, a date supplied by the
 * caller. Because the current date is a parameter, the mapping compares against whatever value the
 * caller passes.
 */
package ixrano.platform6.msystem.sysmsg.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysMsgDao {

    Page<SysMsgDTO> searchSysMsgByPage(@Param("bean") SysMsgDTO sysMsgDTO, @Param("org") String org,
                                       @Param("P_OrderBy") String orderBy, @Param("ownerId") String ownerId,
                                       @Param("currentDate") Date currentDate);

    Page<SysMsgDTO> searchSysMsgByPageOr(@Param("bean") SysMsgDTO sysMsgDTO, @Param("org") String org,
                                         @Param("P_OrderBy") String orderBy, @Param("ownerId") String ownerId,
                                         @Param("currentDate") Date currentDate);

    /**
     * Unlike SysMsgBodyDao.searchSysMsgBody, the DTO here is bound as "bean", so the mapping must
     * refer to its fields as bean.property.
     */
    List<SysMsgDTO> searchSysMsg(@Param("bean") SysMsgDTO sysMsgDTO);

    SysMsgDTO findSysMsgById(String id);

    SysMsgDTO findSendMsgByMsgId(String id);

    int insertSysMsg(SysMsgDTO sysMsgDTO);

    int insertSysMsgList(List<SysMsgDTO> sysMsgList);

    int updateSysMsgSensitive(SysMsgDTO sysMsgDTO);

    int updateSysMsgAll(SysMsgDTO sysMsgDTO);

    int updateSysMsgList(@Param("dtoList") List<SysMsgDTO> sysMsgList);

    int deleteSysMsgById(String id);

    int deleteSysMsgList(List<String> ids);

    /**
     * This search adds a sendOrRecv string and moves orderBy to the last position, so its argument
     * order differs from searchSysMsgByPage. Positional calls must follow each signature exactly.
     */
    Page<SysMsgDTO> searchAllSysMsgByPage(@Param("bean") SysMsgDTO sysMsgDTO, @Param("sendOrRecv") String sendOrRecv,
                                          @Param("org") String orgId, @Param("ownerId") String ownerId,
                                          @Param("P_OrderBy") String orderBy);

    Page<SysMsgDTO> searchAllSysMsgByPageOr(@Param("bean") SysMsgDTO sysMsgDTO,
                                            @Param("sendOrRecv") String sendOrRecv, @Param("org") String orgId,
                                            @Param("ownerId") String ownerId, @Param("P_OrderBy") String orderBy);

    /**
     * Takes no filter at all, so the mapping alone decides which rows are returned.
     */
    List<SysMsgDTO> searchAllUnreadSysMsg();

    List<SysMsgDTO> searchAllBroadCastSysMsg(@Param("currentDate") Date currentDate);

    /**
     * Returns void, so callers cannot learn how many rows the date update touched.
     */
    void updateDisDate(@Param("currentDate") Date currentDate);

}
