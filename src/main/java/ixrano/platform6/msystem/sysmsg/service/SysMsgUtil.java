/*
 * Holds the string codes the message module shares: read state, send or receive direction, message
 * type, source, send channel, broadcast flag and the Redis key prefixes. It also fetches the Redis
 * template from Spring on first use and returns Jedis connections to the sentinel pool.
 * formatSysMsgList fills display aliases on a list in place. Two copy methods move the shared
 * fields between SysMsgDTO and SysMsgBodyDTO in either direction.
 */
package ixrano.platform6.msystem.sysmsg.service;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.syspermissionresource.permissionanalysis.core.support.LoaderConstant;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgBodyDTO;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.ShardedJedis;

/**
 * <p> 信息系统 常量 </p>
 */
public class SysMsgUtil implements LoaderConstant {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysMsgUtil.class);
    /**
     * 已读
     */
    public static String READ_YES = "1";
    /**
     * 未读
     */
    public static String READ_NO = "0";
    /**
     * 已删除
     */
    public static String READ_DELETE = "2";
    /**
     * 发送
     */
    public static String SEND = "0";
    /**
     * 收件
     */
    public static String RECV = "1";
    /**
     * 发布消息
     */
    public static String MSG_TYPE_PUB = "1";
    /**
     * 点对点
     */
    public static String MSG_TYPE_P2P = "0";
    /**
     * 个人消息
     */
    public static String SOURCE_CODE_PERSONAL = "personal";
    /**
     * 个人消息
     */
    public static String SOURCE_NAME_PERSONAL = "个人";
    /**
     * PC发送
     */
    public static String SEND_TYPE_PC = "0";
    /**
     * 手机发送
     */
    public static String SEND_TYPE_MOBILE = "1";
    /**
     * 否
     */
    public static String BRC_FLAG_NO = "0";
    /**
     * 是
     */
    public static String BRC_FLAG_YES = "1";
    /**
     * 存Redis缓存的消息Key
     */
    public static String SYS_MSG_KEY = "PLATFORM6_MSG";
    /**
     * 存Redis缓存的消息Key列表
     */
    public static String SYS_MSG_KEYS = "PLATFORM6_MSG_KEYS";
    /**
     * 存Redis缓存的用户消息Key
     */
    public static String SYS_MSG_USER_KEY = "PLATFORM6_MSG_USER";
    /**
     * 存Redis缓存的用户消息数据Key
     */
    public static String SYS_MSG_USER_DATA_KEY = "PLATFORM6_MSG_USER_DATA";
    /**
     * 存Redis缓存的广播消息Key
     */
    public static String SYS_MSG_BRC_KEY = "PLATFORM6_MSG_BRC";
    /**
     * 存Redis缓存的广播消息数据Key
     */
    public static String SYS_MSG_BRC_DATA_KEY = "PLATFORM6_MSG_BRC_DATA";
    /**
     * 存Redis缓存的用户对应广播消息Key
     */
    public static String SYS_MSG_BRC_RECV_KEY = "PLATFORM6_MSG_BRC_RECV";
    /**
     * 共享的Redis操作模板，首次使用时从Spring容器获取
     */
    private static RedisTemplate redisTemplate = null;

    /**
     * Looks up the "redisTemplate" bean only while the static field is still null, then caches it,
     * so later calls return the same instance without asking Spring again.
     */
    public static RedisTemplate getShardedJedis() {
        if (redisTemplate == null) {
            redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
        }
        return redisTemplate;
    }
    
	/**
	 * 释放jedis
	 * 
	 * @param jedis
	 */
	public static void returnResource(ShardedJedis jedis) {
		try {
			JedisSentinelPool jedisSentinelPool = (JedisSentinelPool) SpringFactory.getBean("jedisSentinelPool");
			jedisSentinelPool.returnResource(jedis);
		} catch (Exception e) {
			// Only a fixed text is logged, without the exception, and nothing is rethrown, so the
			// caller carries on as if the connection had been returned.
			LOGGER.error("=============SysMsgService 释放jedis 出错");
		}
	}

    /**
     * 格式化消息列表
     *
     * @param msgList
     */
    public static void formatSysMsgList(List<SysMsgDTO> msgList) {
        // Both API beans are fetched once per call rather than once per message; the list is
        // changed in place and nothing is returned.
        SysApplicationAPI sysApplicationAPI = (SysApplicationAPI) SpringFactory.getBean("sysApplicationAPI");
        SysDeptAPI sysDeptAPI = (SysDeptAPI) SpringFactory.getBean("sysDeptAPI");
        for (SysMsgDTO sysMsg : msgList) {
            SysUser user = sysUserLoader.getSysUserById(sysMsg.getSendUser());
            // When no user is found for the sender id, the alias falls back to the raw sender id,
            // so it is not left null.
            sysMsg.setSendUserAlias((null == user) ? sysMsg.getSendUser() : user.getName());
            // The department name is always looked up in the "zh_CN" locale, whatever locale the
            // current user has.
            sysMsg.setSendDeptidAlias(sysDeptAPI.getSysDeptNameBySysDeptId(sysMsg.getSendDeptid(), "zh_CN"));
            // The read flag is replaced in place by its display name from lookup type
            // PLATFORM_SYSTEM_FLAG for the current application, so after this the field no longer
            // holds "0" or "1". Null or empty values are left as they are.
            if (null != sysMsg.getIsReaded() && !"".equals(sysMsg.getIsReaded()))
                sysMsg.setIsReaded(sysLookupLoader.getNameByLooupTypeCodeAndLooupCodeByAppId("PLATFORM_SYSTEM_FLAG", sysMsg.getIsReaded(), sysApplicationAPI.getCurrentAppId()));
            String msgType = sysMsg.getMsgType();
            String bFlag = sysMsg.getBroadcastFlag();
            // The alias "所有人" (everyone) is used when the broadcast flag is "1", or when the flag
            // is "0" and msgType is "1" (MSG_TYPE_PUB). Example: flag "0" with msgType "0" takes
            // the else branch and shows the recipient's name, and so does a null flag.
            if ("1".equals(bFlag) || ("0".equals(bFlag) && "1".equals(msgType))) {
                sysMsg.setRecvUserAlias("所有人");
            } else {
                sysMsg.setRecvUserAlias(sysUserLoader.getSysUserNameById(sysMsg.getRecvUser()));
            }
        }
    }

    /**
     * 消息MessageDto 到 消息内容SysMsgBodyDTO
     *
     * @param msgDto
     * @param BodyDto
     */
    public static void copyMsgDTO2BodyDTO(SysMsgDTO msgDto, SysMsgBodyDTO BodyDto) {
        // Copies twelve fields, mapping title and content onto msgTitle and msgContent.
        // Receive-side fields such as recvDate or isReaded are not copied.
        BodyDto.setMsgTitle(msgDto.getTitle());
        BodyDto.setMsgContent(msgDto.getContent());
        BodyDto.setSendDate(msgDto.getSendDate());
        BodyDto.setDisappearDate(msgDto.getDisappearDate());
        BodyDto.setSendUser(msgDto.getSendUser());
        BodyDto.setSendDeptid(msgDto.getSendDeptid());
        BodyDto.setOrgIdentity(msgDto.getOrgIdentity());
        BodyDto.setSysApplicationId(msgDto.getSysApplicationId());
        BodyDto.setSourceCode(msgDto.getSourceCode());
        BodyDto.setSourceName(msgDto.getSourceName());
        BodyDto.setSendType(msgDto.getSendType());
        BodyDto.setMsgType(msgDto.getMsgType());
    }

    /**
     * 消息内容SysMsgBodyDTO 到 消息MessageDto
     *
     * @param BodyDto
     * @param msgDto
     */
    public static void copyBodyDTO2MsgDTO(SysMsgBodyDTO BodyDto, SysMsgDTO msgDto) {
        // This is the inverse of copyMsgDTO2BodyDTO over the same twelve fields; every other field
        // of msgDto keeps its current value.
        msgDto.setTitle(BodyDto.getMsgTitle());
        msgDto.setContent(BodyDto.getMsgContent());
        msgDto.setSendDate(BodyDto.getSendDate());
        msgDto.setDisappearDate(BodyDto.getDisappearDate());
        msgDto.setSendUser(BodyDto.getSendUser());
        msgDto.setSendDeptid(BodyDto.getSendDeptid());
        msgDto.setOrgIdentity(BodyDto.getOrgIdentity());
        msgDto.setSysApplicationId(BodyDto.getSysApplicationId());
        msgDto.setSourceCode(BodyDto.getSourceCode());
        msgDto.setSourceName(BodyDto.getSourceName());
        msgDto.setMsgType(BodyDto.getMsgType());
        msgDto.setSendType(BodyDto.getSendType());
    }

}
