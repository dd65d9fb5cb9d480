/*
 * Stores department-leader records through DeptLeaderDao, adding ids, system properties, cache
 * annotations and system-log entries. The batch methods loop over their input and pass each
 * element to the single-record methods. insertOrUpdate calls insert and update on the bean looked
 * up from SpringFactory, while the batch delete calls deleteDeptLeaderById on this directly.
 * Update and delete read the existing row first so the log can record its earlier state.
 */
package ixrano.platform6.msystem.deptleader.service.impl;

import ixrano.platform6.api.deptLeader.dto.DeptLeaderDto;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DataUnvalidateException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.deptleader.dao.DeptLeaderDao;
import ixrano.platform6.msystem.deptleader.service.DeptLeaderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeptLeaderServiceImpl implements DeptLeaderService {
    @Autowired
    private DeptLeaderDao deptleaderdao;

    @Override
    public DeptLeaderDto getDeptLeaderById(String id) {
        return deptleaderdao.findDeptLeaderById(id);
    }

    @Override
    public void insertOrUpdateDeptLeader(DeptLeaderDto[] deptleaderdto, String orgIdentity) {
        // A null array throws NullPointerException at this loop, and an empty array does nothing.
        for (DeptLeaderDto leadDept : deptleaderdto) {
            String userId = leadDept.getUserId();
            // Only the empty string is rejected, so a null userId passes this check.
            if ("".equals(userId)) {
                throw new RuntimeException("保存失败，用户名不能为空");
            }
            // An empty id selects insert, and orgIdentity is stamped only on inserted records. A
            // null id goes to update.
            if ("".equals(leadDept.getId())) {
                leadDept.setOrgIdentity(orgIdentity);
                SpringFactory.getBean(this.getClass()).insertDeptLeader(leadDept);
            } else {
                SpringFactory.getBean(this.getClass()).updateDeptLeader(leadDept);
            }
        }

    }

    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = DeptLeaderDto.class)
    public void insertDeptLeader(DeptLeaderDto deptleaderdto) {
        // A caller-supplied id is kept, and ComUtil generates one only for the empty string, so a
        // null id is written back as null.
        String id = deptleaderdto.getId();
        if ("".equals(id)) {
            id = ComUtil.getId();
        }
        deptleaderdto.setId(id);
        // Whatever PojoUtil sets is already on the object when it is inserted and when it is
        // logged.
        PojoUtil.setSysProperties(deptleaderdto, PlatformConstant.OpType.insert);
        deptleaderdao.insertDeptLeader(deptleaderdto);
        SysLogUtil.log4Insert(deptleaderdto);
    }

    @Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = DeptLeaderDto.class)
    public void updateDeptLeader(DeptLeaderDto deptleaderdto) {
        PojoUtil.setSysProperties(deptleaderdto, PlatformConstant.OpType.update);
        // The old row is read before the update so the log can pair old and new. A zero update
        // count raises DataUnvalidateException, so no log entry is written.
        DeptLeaderDto oldMenu = deptleaderdao.findDeptLeaderById(deptleaderdto.getId());
        int result = deptleaderdao.updateDeptLeader(deptleaderdto);
        if (result == 0) {
            throw new DataUnvalidateException("菜单数据失效，请刷新页面");
        }
        SysLogUtil.log4Update(deptleaderdto, oldMenu);

    }

    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = DeptLeaderDto.class)
    public void deleteDeptLeaderById(String id) {
        // The row is read before deletion so the log still has the record's contents.
        DeptLeaderDto dto = deptleaderdao.findDeptLeaderById(id);
        deptleaderdao.deleteDeptLeaderById(id);
        SysLogUtil.log4Delete(dto);

    }

    @Override
    public void deleteDeptLeaderByIds(String[] ids) {
        for (String id : ids) {
            // Null and empty ids are skipped, and each remaining id is deleted and logged one at a
            // time.
            if (!StringUtils.isEmpty(id)) {
                deleteDeptLeaderById(id);
            }

        }
    }

    @Override
    public List<Map<String, Object>> getAllDeptLeaderById(String orgIdentity) {
        List<DeptLeaderDto> list = deptleaderdao.getAllDeptLeadersById(orgIdentity);

        List<Map<String, Object>> result = new ArrayList<>();
        // Copies only id, deptId and userId into a new map per row. For example, two rows give a
        // list of two three-key maps, and no rows give an empty list.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", list.get(i).getId());
            map.put("deptId", list.get(i).getDeptId());
            map.put("userId", list.get(i).getUserId());

            result.add(map);
        }
        return result;
    }

}
