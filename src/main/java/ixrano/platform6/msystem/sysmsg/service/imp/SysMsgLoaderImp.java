/*
 * Rebuilds the Redis message cache once the Spring bean is built, and only when
 * platform.cache.initLoad is true. It first deletes every key registered in the PLATFORM6_MSG_KEYS
 * set, then the set itself. Next it writes each unread point-to-point message as JSON into a hash
 * per recipient. Last it writes each broadcast message into a hash per message, together with that
 * message's receipt records. Each hash key it writes is added to the key set, so the next rebuild
 * can find and delete it. Any exception stops the remaining steps and is logged.
 */
package ixrano.platform6.msystem.sysmsg.service.imp;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgRecvDTO;
import ixrano.platform6.msystem.sysmsg.service.SysMsgLoader;
import ixrano.platform6.msystem.sysmsg.service.SysMsgService;
import ixrano.platform6.msystem.sysmsg.service.SysMsgUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.stereotype.Service;

/**
 * <p> 系统消息 装载方法实现 </p>
 */
@Service
public class SysMsgLoaderImp implements SysMsgLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysMsgLoaderImp.class);

    @Autowired
    private SysMsgService sysMsgService;

    /**
     * 加载
     */
    @Override
    @PostConstruct
    public void load() {
        // Boolean.valueOf gives false for a missing property or any text other than "true" (case
        // ignored), so by default nothing is loaded.
        if(!Boolean.valueOf(PlatformProperties.getProperty("platform.cache.initLoad"))){
			return;
		}
        LOGGER.info("SysMsgLoaderImp --load 开始装载消息:");
        //系统启动先删除缓存内容
        try {
            // Clearing must come first: otherwise hashes of messages that have since been read or
            // deleted would stay in Redis. Only keys recorded in the set are removed.
            SysMsgUtil.getShardedJedis().execute(new RedisCallback<Void>() {

                @Override
                public Void doInRedis(RedisConnection jedis) {
                    //删除缓存Key列表中登记的所有缓存数据
                    Set<byte[]> msgKeys = jedis.sMembers(SysMsgUtil.SYS_MSG_KEYS.getBytes());
                    Iterator<byte[]> msgKeysIt = msgKeys.iterator();
                    while (msgKeysIt.hasNext()) {
                        byte[] msgKey = msgKeysIt.next();
                        jedis.del(msgKey);
                    }
                    jedis.del(SysMsgUtil.SYS_MSG_KEYS.getBytes());
                    return null;
                }
            });

            // msgKeysMap is shared by both write callbacks and records which hash keys have
            // already been added to the key set, so each key is added once even when many messages
            // share it.
            Map<String, String> msgKeysMap = new HashMap<String, String>();
            //处理点对点消息数据
            final List<SysMsgDTO> msgList = this.sysMsgService.searchAllUnreadSysMsg();
            LOGGER.info("SysMsgLoaderImp --load方法 点对点未读消息数量：" + msgList.size());
            SysMsgUtil.getShardedJedis().execute(new RedisCallback<Void>() {
                @Override
                public Void doInRedis(RedisConnection jedis) {
                    for (int i = 0; i < msgList.size(); i++) {
                        SysMsgDTO msgDTO = msgList.get(i);

                        String json = JsonHelper.getInstance().writeValueAsString(msgDTO);
                        // Example: recvUser "u1" and msgId "m9" give hash PLATFORM6_MSG_USER_u1
                        // with field PLATFORM6_MSG_USER_DATA_m9. All of one user's unread messages
                        // end up in the same hash.
                        String msgUserKey = SysMsgUtil.SYS_MSG_USER_KEY + "_" + msgDTO.getRecvUser();
                        String msgUserDataKey = SysMsgUtil.SYS_MSG_USER_DATA_KEY + "_" + msgDTO.getMsgId();
                        try {
                            jedis.hSet(msgUserKey.getBytes(), msgUserDataKey.getBytes(), json.getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure only skips this message's write; the key is
                            // still registered and the loop continues.
                            e.printStackTrace();
                        }

                        // 将该用户redis 缓存Key ,与 缓存Key列表Key关联起来
                        if (!msgKeysMap.containsKey(msgUserKey)) {
                            msgKeysMap.put(msgUserKey, msgUserKey);
                            jedis.sAdd(SysMsgUtil.SYS_MSG_KEYS.getBytes(), msgUserKey.getBytes());
                        }
                    }
                    return null;
                }
            });

            //处理广播消息数据
            final List<SysMsgDTO> brcList = this.sysMsgService.searchAllBroadCastSysMsg();
            LOGGER.info("SysMsgLoaderImp --load方法 广播未读消息数量：" + brcList.size());
            SysMsgUtil.getShardedJedis().execute(new RedisCallback<Void>() {

                @Override
                public Void doInRedis(RedisConnection jedis) {
                    for (int i = 0; i < brcList.size(); i++) {
                        SysMsgDTO msgDTO = brcList.get(i);
                        // Each broadcast message gets its own hash, PLATFORM6_MSG_BRC_<msgId>, and
                        // the message JSON sits under the fixed field PLATFORM6_MSG_BRC_DATA.
                        String msgBrcKey = SysMsgUtil.SYS_MSG_BRC_KEY + "_" + msgDTO.getMsgId();

                        String json = JsonHelper.getInstance().writeValueAsString(msgDTO);
                        try {
                            jedis.hSet(msgBrcKey.getBytes(), SysMsgUtil.SYS_MSG_BRC_DATA_KEY.getBytes(), json.getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // 将该广播消息redis 缓存Key ,与 缓存Key列表Key关联起来
                        if (!msgKeysMap.containsKey(msgBrcKey)) {
                            msgKeysMap.put(msgBrcKey, msgBrcKey);
                            jedis.sAdd(SysMsgUtil.SYS_MSG_KEYS.getBytes(), msgBrcKey.getBytes());
                        }

                        //广播消息接收表
                        List<SysMsgRecvDTO> recvList = sysMsgService.searchSysMsgRecvByBodyId(msgDTO.getMsgId());
                        for (int j = 0; j < recvList.size(); j++) {
                            SysMsgRecvDTO recvDTO = recvList.get(j);
                            String recvJson = JsonHelper.getInstance().writeValueAsString(recvDTO);
                            // Receipts are stored in the message's own hash under
                            // PLATFORM6_MSG_BRC_RECV_<recvUser>, so a later receipt for the same
                            // user overwrites an earlier one.
                            String msgBrcRecvKey = SysMsgUtil.SYS_MSG_BRC_RECV_KEY + "_" + recvDTO.getRecvUser();
                            try {
                                jedis.hSet(msgBrcKey.getBytes(), msgBrcRecvKey.getBytes(), recvJson.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

            });

        } catch (Exception e) {
            // A failure after the clear step can leave the cache cleared but only partly refilled,
            // and the completion message below is then never logged.
            LOGGER.error("SysMsgLoaderImp --load 获取消息失败!", e);
            return;
        }
        LOGGER.info("SysMsgLoaderImp --load 完成装载消息");
    }

}
