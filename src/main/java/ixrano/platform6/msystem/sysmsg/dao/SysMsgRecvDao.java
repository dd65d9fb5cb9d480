/*
 * MyBatis mapper for message receipt records, covering paged and plain searches, lookups, a state
 * update for one receipt, and single and batch insert, update and delete. Its paged searches take
 * only the DTO and an ordering string.
 */
package ixrano.platform6.msystem.sysmsg.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgRecvDTO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysMsgRecvDao {

    /**
     * Unlike the body and message mappers, this paged search takes no org or owner scope.
     */
    Page<SysMsgRecvDTO> searchSysMsgRecvByPage(@Param("bean") SysMsgRecvDTO sysMsgRecvDTO,
                                               @Param("P_OrderBy") String orderBy);

    Page<SysMsgRecvDTO> searchSysMsgRecvByPageOr(@Param("bean") SysMsgRecvDTO sysMsgRecvDTO,
                                                 @Param("P_OrderBy") String orderBy);

    List<SysMsgRecvDTO> searchSysMsgRecv(SysMsgRecvDTO sysMsgRecvDTO);

    SysMsgRecvDTO findSysMsgRecvById(String id);

    int insertSysMsgRecv(SysMsgRecvDTO sysMsgRecvDTO);

    int insertSysMsgRecvList(List<SysMsgRecvDTO> sysMsgRecvList);

    int updateSysMsgRecvSensitive(SysMsgRecvDTO sysMsgRecvDTO);

    int updateSysMsgRecvAll(SysMsgRecvDTO sysMsgRecvDTO);

    int updateSysMsgRecvList(@Param("dtoList") List<SysMsgRecvDTO> sysMsgRecvList);

    int deleteSysMsgRecvById(String id);

    int deleteSysMsgRecvList(List<String> ids);

    /**
     * Sets the state of the single receipt with the given recvId and returns the number of rows
     * updated, which is 0 when the id matches nothing.
     */
    int updateSysMsgState(@Param("recvId") String recvId, @Param("state") String state);

    /**
     * The argument is bound as "bodyId", and that is the name the mapping reads.
     */
    List<SysMsgRecvDTO> findSysMsgRecvByMsgId(@Param("bodyId") String bodyId);
    
    /**
     * Mirrors SysMsgDao.updateDisDate, taking the caller's date and returning no row count.
     */
    void updateDisDate(@Param("currentDate") Date currentDate);
}
