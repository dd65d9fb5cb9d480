/*
 * At startup, when the platform.cache.initLoad property reads as true, rebuilds the Redis cache of
 * personal menus from the records returned by SysMenuPersonalService. It first deletes every key
 * matching the per-user prefix, then writes each record as JSON into a Redis hash per user, with
 * one field per menu. The deletion and the reload run inside one RedisTemplate callback on the
 * same connection.
 */
package ixrano.platform6.msystem.personalmenu.service;

import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.SerializeUtil;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.personalmenu.dto.SysMenuPersonalDTO;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.stereotype.Service;

/**
 * @Description: 个人菜单缓存加载
 */

@Service
public class SysMenuPersonalLoader {

    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(SysMenuPersonalLoader.class);

    @Autowired
    private SysMenuPersonalService sysMenuPersonalService;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private MenuAPI menuAPI;

    /**
     * 缓存在redis里面
     */
    @PostConstruct
    public void load() throws Exception
    {
        // Boolean.valueOf gives true only for the text "true" in any letter case, so a missing or
        // misspelled property skips the whole load.
        Boolean boo = Boolean.valueOf(PlatformProperties.getProperty("platform.cache.initLoad"));
        if(!boo)
        {
            return;
        }
        QueryReqBean<SysMenuPersonalDTO> queryReqBean = new QueryReqBean<SysMenuPersonalDTO>();
        QueryRespBean<SysMenuPersonalDTO> queryRespBean = new QueryRespBean<SysMenuPersonalDTO>();
        // The search is given a freshly created DTO with no fields set.
        SysMenuPersonalDTO sysMenuPersonalDTO = new SysMenuPersonalDTO();
        queryReqBean.setSearchParams(sysMenuPersonalDTO);
        final List<SysMenuPersonalDTO> list = sysMenuPersonalService.searchSysMenuPersonal(queryReqBean);
        LOGGER.info("-------正在载入个人菜单："+list.size()+"------");
        redisTemplate.execute(new RedisCallback<Void>() {
            @Override
            public Void doInRedis(RedisConnection redis) {
                //清空个人菜单Redis缓存数据
                Set<byte[]> set = redis.keys(SerializeUtil.encode("PLATFROM6_PERSONAL_MENU_USER_*"));
                // Every existing user hash is removed before reloading, so a user with no records
                // left in the source keeps no old entry.
                Iterator<byte[]> it = set.iterator();
                while (it.hasNext()) {
                    redis.del(it.next());
                }
                if (list != null && list.size() > 0) {
                    for (SysMenuPersonalDTO bean : list) {
                        String json = JsonHelper.getInstance().writeValueAsString(bean);
                        // Example: a record with userId u1 and menuId m9 goes into hash
                        // PLATFROM6_PERSONAL_MENU_USER_u1 under field
                        // PLATFROM6_PERSONAL_MENU_MENU_m9. A second record for the same pair
                        // overwrites that field.
                        redis.hSet(SerializeUtil.encode("PLATFROM6_PERSONAL_MENU_USER_" + bean.getUserId()), SerializeUtil.encode("PLATFROM6_PERSONAL_MENU_MENU_" + bean.getMenuId()), SerializeUtil.encode(json));
                    }
                }
                // Closes the connection the template handed to this callback once all writes are
                // done.
                redis.close();
                return null;
            }
        });
        LOGGER.info("-------已载入个人菜单："+list.size()+"------");
    }

}
