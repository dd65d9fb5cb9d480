package ixrano.platform6.msystem.sysmsg.service;

import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;

/**
 * <p> 消息事件 </p>
 */
public interface SysMsgEvent {
	
	/**
	 * 添加消息前调用的方法
	 * @param sysMsgDTO
	 */
    void beforeInsertSysMessage(SysMsgDTO sysMsgDTO);
    
    /**
     * 添加消息后调用的方法
     * @param sysMsgDTO
     */
    void afterInsertSysMessage(SysMsgDTO sysMsgDTO);
    
    /**
     * 修改消息前调用的方法
     * @param sysMsgDTO
     */
    void beforeUpdateSysMessage(SysMsgDTO sysMsgDTO);
    
    /**
     * 修改消息后调用的方法
     * @param sysMsgDTO
     */
    void afterUpdateSysMessage(SysMsgDTO sysMsgDTO);
    
    /**
     * 删除消息前调用的方法
     * @param sysMsgDTO
     */
    void beforeDeleteSysMessage(SysMsgDTO sysMsgDTO);
    
    /**
     * 删除消息后调用的方法
     * @param sysMsgDTO
     */
    void afterDeleteSysMessage(SysMsgDTO sysMsgDTO);
    
}
