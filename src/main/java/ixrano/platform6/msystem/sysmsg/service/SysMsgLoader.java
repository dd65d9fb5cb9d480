package ixrano.platform6.msystem.sysmsg.service;

/**
 * <p> 消息装载 </p>
 */
public interface SysMsgLoader {
    /**
     * 装载信息
     */
    void load();
}
