package ixrano.platform6.msystem.sysmsg.service;

import ixrano.platform6.msystem.sysmsg.dao.SysMsgDao;
import ixrano.platform6.msystem.sysmsg.dao.SysMsgRecvDao;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgRecvDTO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * System messages as the message cache loads them.
 */
@Service
public class SysMsgService {
    @Autowired
    private SysMsgDao sysMsgDao;

    @Autowired
    private SysMsgRecvDao sysMsgRecvDao;

    /**
     * Every unread person-to-person message, one per receiver.
     */
    public List<SysMsgDTO> searchAllUnreadSysMsg() {
        return sysMsgDao.searchAllUnreadSysMsg();
    }

    /**
     * Every broadcast message that has not disappeared yet.
     */
    public List<SysMsgDTO> searchAllBroadCastSysMsg() {
        return sysMsgDao.searchAllBroadCastSysMsg(new Date());
    }

    /**
     * The receipts of a message.
     */
    public List<SysMsgRecvDTO> searchSysMsgRecvByBodyId(String bodyId) {
        return sysMsgRecvDao.findSysMsgRecvByMsgId(bodyId);
    }
}
