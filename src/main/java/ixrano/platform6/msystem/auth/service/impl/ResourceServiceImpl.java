/*
 * Keeps the system-resource table in step with menus, portlets and per-menu component lists. Menu
 * and portlet insert, update and delete events arrive through the event-bus subscriber methods,
 * and doReloadAuthComps reconciles a menu's component children against a supplied list. All writes
 * go through ResourceDao, and deletions also drop the ACL rows found for that resource id through
 * AccessControlDao or AuthService. Menu and component writes then call the annotated insertRes,
 * updateRes or deleteRes through the Spring bean, and these clear the user permission keys in
 * Redis; the portlet handlers skip that step. Each change is recorded through SysLogUtil.
 */
package ixrano.platform6.msystem.auth.service.impl;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.api.sysmenu.event.MenuDeleteEvent;
import ixrano.platform6.api.sysmenu.event.MenuInsertEvent;
import ixrano.platform6.api.sysmenu.event.MenuUpdateEvent;
import ixrano.platform6.api.sysmenu.event.PortletDeleteEvent;
import ixrano.platform6.api.sysmenu.event.PortletInsertEvent;
import ixrano.platform6.api.sysmenu.event.PortletUpdateEvent;
import ixrano.platform6.api.sysresource.dto.SysResource;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.eventbus.SubscribedBean;
import ixrano.platform6.core.eventbus.SubscribedMethod;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.redisCacheManager.JedisPipelineUtil;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.auth.dao.AccessControlDao;
import ixrano.platform6.msystem.auth.dao.ResourceDao;
import ixrano.platform6.msystem.auth.service.AuthService;
import ixrano.platform6.msystem.auth.service.ResourceService;

import com.google.common.base.Objects;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.stereotype.Service;

/**
 * 资源保存的Service实现类
 */
@Service
@SubscribedBean
public class ResourceServiceImpl implements ResourceService {
    /**
     * Written to only when clearing the Redis permission keys fails.
     */
    private static final Logger logger = LoggerFactory.getLogger(ResourceServiceImpl.class);

    /**
     * Every read and write of SysResource rows goes through this DAO.
     */
    @Autowired(required = true)
    private ResourceDao resourceDao;
    /**
     * Finds ACL ids by resource id so they can be removed along with the resource.
     */
    @Autowired(required = true)
    private AccessControlDao accessDao;

    /**
     * Used only to remove grants when doReloadAuthComps drops a component.
     */
    @Autowired
    private AuthService authService;

    /**
     * Used only by refulshSecodCache.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public SysResource getById(String id) {
        return resourceDao.getById(id);
    }

    @SuppressWarnings("deprecation")
    @Override
    public String doReloadAuthComps(List<SysResource> list, String param, String mid) {
        List<SysResource> dataBaseList = resourceDao.getSysResourceByParentId(mid);
        Map<String,SysResource> dataBaseMap = new HashMap<>();
        List<SysResource> toUpdateDataBaseList = new ArrayList<>();
        // param 格式：应用ID-组织标识-资源状态
        String[] params = param.split("-");
        for(SysResource sysResource:dataBaseList){
            // Keyed by value; if two stored children share a value, the later one wins, so the
            // earlier is not matched and gets deleted below.
            dataBaseMap.put(sysResource.getValue(), sysResource);
        }
        // Pads the list position to at least three digits, stored as desc to keep the list order:
        // 5 becomes "005", 42 becomes "042", 1000 stays "1000".
        NumberFormat nf = new DecimalFormat("000");
        for(int i=0;i<list.size();i++){
            SysResource resource = list.get(i);
            if(dataBaseMap.containsKey(resource.getValue())){
                SysResource dbResource = dataBaseMap.get(resource.getValue());
                // Reusing the stored id keeps existing ACL rows pointing at this component.
                resource.setId(dbResource.getId());
                resource.setParentId(mid);
                resource.setResStatus(params[2]);
                resource.setSysApplicationId(params[0]);
                resource.setOrgIdentity(params[1]);
                resource.setType("COMPONENT");
                resource.setDesc(nf.format(i));
                PojoUtil.setSysProperties(resource, PlatformConstant.OpType.update);
                resourceDao.update(resource);
                // Called on the container's bean rather than as a self-call, so the call passes
                // through the bean's proxy, where the cache annotations are applied.
                SpringFactory.getBean(this.getClass()).updateRes(resource);
                SysLogUtil.log4Update(resource, dbResource);
                // Collects matched stored rows; whatever stays in dataBaseList after removal is no
                // longer in the list.
                toUpdateDataBaseList.add(dbResource);
            }else{
                resource.setParentId(mid);
                resource.setResStatus(params[2]);
                resource.setSysApplicationId(params[0]);
                resource.setOrgIdentity(params[1]);
                resource.setType("COMPONENT");
                resource.setDesc(nf.format(i));
                PojoUtil.setSysProperties(resource, PlatformConstant.OpType.insert);
                resourceDao.insert(resource);
                SpringFactory.getBean(this.getClass()).insertRes(resource);
                SysLogUtil.log4Insert(resource);
            }

        }
        // The objects removed are the same instances taken from dataBaseList, so this works
        // through equals even if SysResource compares by identity.
        dataBaseList.removeAll(toUpdateDataBaseList);
        if(!dataBaseList.isEmpty()){
            for(SysResource sysResource:dataBaseList){
                resourceDao.deleteById(sysResource.getId());
                SpringFactory.getBean(this.getClass()).deleteRes(sysResource.getId());
                List<String> aclIds = accessDao.findIdByResId(sysResource.getId());
                String[] aclIdArr = aclIds.toArray(new String[0]);
                // doDelRdugpAuths reads a fourth part, the log language.
                authService.doDelRdugpAuths(param + "-zh_CN",aclIdArr);
                SysLogUtil.log4Delete(sysResource);
            }
        }
        return mid;
    }

    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysResource.class)
    public void insertRes(SysResource sysResource) {
        refulshSecodCache();
    }

    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysResource.class)
    public void updateRes(SysResource sysResource) {
        refulshSecodCache();
    }

    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysResource.class)
    public void deleteRes(String id) {
        refulshSecodCache();
    }

    @Override
    public Integer deleteAuthCom(String[] ids) {
        SysResource res;
        for(String id:ids){
            // Read before the delete so the log entry keeps the removed values.
            res = resourceDao.getById(id);
            resourceDao.deleteById(id);
            SpringFactory.getBean(this.getClass()).deleteRes(id);
            // ACL entries on the resource go with it.
            for (String aclId : accessDao.findIdByResId(id)) accessDao.deleteById(aclId);
            SysLogUtil.log4Delete(res);
        }
        return ids.length;
    }


    /**
     * Creates a MENU resource whose id is the menu id, so later update and delete events find it
     * by that id. Does nothing if a resource with that id already exists, so repeated insert
     * events are harmless.
     */
    private void insert(MenuDto menu) {
        SysResource res = resourceDao.getById(menu.getId());
        if (!Objects.equal(res, null)) {// 资源已存在，不需新建
            return;
        }
        res = new SysResource();
        res.setId(menu.getId());
        res.setParentId(menu.getParentId());
        res.setKey(menu.getMenuName());
        res.setDesc(menu.getMenuDes());
        // A menu without a URL is stored with an empty value rather than null.
        if (menu.getMenuUrl() == null) {
            res.setValue("");
        } else {
            res.setValue(menu.getMenuUrl());
        }
        res.setType("MENU");
        // The menu type becomes the resource status.
        res.setResStatus(menu.getMenuType());
        res.setSysApplicationId(menu.getAppId());
        res.setOrgIdentity(menu.getOrgIdentity());
        PojoUtil.setSysProperties(res, PlatformConstant.OpType.insert);
        resourceDao.insert(res);
        SpringFactory.getBean(this.getClass()).insertRes(res);
        SysLogUtil.log4Insert(res);
    }

    @SubscribedMethod
    public void insertRes(MenuInsertEvent event) {
        MenuDto menu = event.getMenu();
        insert(menu);
    }

    @SubscribedMethod
    public void updateRes(MenuUpdateEvent event) {
        MenuDto menu = event.getMenu();
        SysResource res = resourceDao.getById(menu.getId());

        if (Objects.equal(res, null)) {// 资源不存在，新建
            insert(menu);
            return;
        }
        // 保存改之前的资源
        SysResource resOld = new SysResource();
        PojoUtil.copyProperties(resOld, res, true);

        res.setParentId(menu.getParentId());
        res.setKey(menu.getMenuName());
        res.setDesc(menu.getMenuDes());
        if (menu.getMenuUrl() == null) {
            res.setValue("");
        } else {
            res.setValue(menu.getMenuUrl());
        }
        PojoUtil.setSysProperties(res, PlatformConstant.OpType.update);
        resourceDao.update(res);
        SpringFactory.getBean(this.getClass()).updateRes(res);
        SysLogUtil.log4Update(res, resOld);
    }

    @SubscribedMethod
    public void deleteRes(MenuDeleteEvent event) {
        MenuDto menu = event.getMenu();
        SysResource res = resourceDao.getById(menu.getId());
        if(res!=null) {
            resourceDao.deleteById(menu.getId());

            for (String aclId : accessDao.findIdByResId(menu.getId())) accessDao.deleteById(aclId);
            SpringFactory.getBean(this.getClass()).deleteRes(res.getId());
            SysLogUtil.log4Delete(res);
        }
    }

    @SubscribedMethod
    public void insertRes(PortletInsertEvent event) {
        MenuPortletDto menu = event.getMenu();
        insert(menu);
    }

    /**
     * Like the menu insert, but the parent id is built from the organization and the status is
     * fixed to MENU_PORTAL. No cache method is called afterwards.
     */
    public void insert(MenuPortletDto menu) {
        SysResource res = resourceDao.getById(menu.getId());
        if (!Objects.equal(res, null)) {// 资源已存在，不需新建
            return;
        }
        res = new SysResource();
        res.setId(menu.getId());
        String portletMenuId;
        // "ORG_ROOT" maps to "portlet"; any other organization is appended, so "A01" gives
        // "portletA01", and a null one gives "portletnull".
        if ("ORG_ROOT".equals(menu.getOrgIdentity())) {
            portletMenuId = "portlet";
        } else {
            portletMenuId = "portlet" + menu.getOrgIdentity();
        }
        res.setParentId(portletMenuId);
        res.setKey(menu.getMenuName());
        res.setDesc(menu.getMenuDes());
        if (menu.getMenuUrl() == null) {
            res.setValue("");
        } else {
            res.setValue(menu.getMenuUrl());
        }
        res.setType("MENU");
        res.setResStatus(Platform6Constant.MENU_PORTAL);
        res.setSysApplicationId(menu.getAppId());
        res.setOrgIdentity(menu.getOrgIdentity());
        PojoUtil.setSysProperties(res, PlatformConstant.OpType.insert);
        resourceDao.insert(res);
        SysLogUtil.log4Insert(res);
    }

    @SubscribedMethod
    public void updateRes(PortletUpdateEvent event) {
        MenuPortletDto menu = event.getMenu();

        SysResource res = resourceDao.getById(menu.getId());

        if (Objects.equal(res, null)) {// 资源不存在，新建
            insert(menu);
            return;
        }
        // 保存改之前的资源
        SysResource resOld = new SysResource();
        PojoUtil.copyProperties(resOld, res, true);
        String portletMenuId;
        if ("ORG_ROOT".equals(menu.getOrgIdentity())) {
            portletMenuId = "portlet";
        } else {
            portletMenuId = "portlet" + menu.getOrgIdentity();
        }
        res.setParentId(portletMenuId);
        res.setKey(menu.getMenuName());
        res.setDesc(menu.getMenuDes());
        if (menu.getMenuUrl() == null) {
            res.setValue("");
        } else {
            res.setValue(menu.getMenuUrl());
        }
        PojoUtil.setSysProperties(res, PlatformConstant.OpType.update);
        resourceDao.update(res);
        SysLogUtil.log4Update(res, resOld);
    }

    @SubscribedMethod
    public void deleteRes(PortletDeleteEvent event) {
        MenuPortletDto menu = event.getMenu();
        SysResource res = resourceDao.getById(menu.getId());
        resourceDao.deleteById(menu.getId());
        for (String aclId : accessDao.findIdByResId(menu.getId())) accessDao.deleteById(aclId);
        SysLogUtil.log4Delete(res);
    }
    
    /**
     * Removes every Redis key containing PLATFORM6_PERMISS_USERID, then those starting with
     * PLATFORM6_PERMISS_USERID_PORTAL. The keys are read first; a pipeline, used only outside
     * cluster mode, then carries the deletes.
     */
    protected void refulshSecodCache() {
    	redisTemplate.execute(new RedisCallback<Void>() {

            @Override
            public Void doInRedis(RedisConnection jedis) {
                // 非集群时使用管道批量删除用户权限缓存
                try {
                    // KEYS walks the whole keyspace of the connected node. This pattern already
                    // matches every key the portal pattern matches, and deleting a key that is
                    // already gone does nothing.
                    Set<byte[]> keys = jedis.keys("*PLATFORM6_PERMISS_USERID*".getBytes());
                    Set<byte[]> portalKeys = jedis.keys("PLATFORM6_PERMISS_USERID_PORTAL*".getBytes());
                    // keys answers null inside a pipeline, so the pipeline opens after both reads.
                    if (!JedisPipelineUtil.isRedisCluster()) {
                        jedis.openPipeline();
                    }
                    if (keys != null) {
                        for (final byte[] defaultKey : keys) {
                            jedis.del(defaultKey);
                        }
                    }
                    // 门户用户权限缓存单独删除
                    if (portalKeys != null) {
                        for (final byte[] portalKey : portalKeys) {
                            jedis.del(portalKey);
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged and swallowed, so a Redis error does not undo or fail
                    // the database write that triggered the refresh.
                    logger.error(e.getMessage(), e);
                } finally {
                    // Must use the same check as the opening branch; closing the pipeline is what
                    // sends the queued deletes.
                    if (!JedisPipelineUtil.isRedisCluster()) {
                        jedis.closePipeline();
                    }
                }
                // RedisCallback<Void> needs a return value; there is no result.
                return null;
            }
        });
    }
}
