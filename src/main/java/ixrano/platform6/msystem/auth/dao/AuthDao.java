/*
 * Declares the MyBatis queries behind the permission screens. The four paged lookups take a filter
 * map bound as "param" plus an org, and return pagehelper Page results of string maps. The
 * remaining methods search the department tree by text and list component or rdugp authorizations
 * for a menu and type.
 */
package ixrano.platform6.msystem.auth.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.auth.AuthComDto;
import ixrano.platform6.msystem.auth.AuthRdugpDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface AuthDao {

    /**
     * Only the role query also takes an app id and the boolean sanylist, both bound by name for
     * the mapped SQL to use.
     */
    public Page<Map<String, String>> getRoleByPage(@Param("param") Map<String, String> param,
            @Param("org") String org, @Param("app") String app, @Param("sanylist") boolean sanylist);

    public Page<Map<String, String>> getUserByPage(@Param("param") Map<String, String> param,
            @Param("org") String org);

    public Page<Map<String, String>> getPositionByPage(@Param("param") Map<String, String> param,
            @Param("org") String org);

    public Page<Map<String, String>> getGroupByPage(@Param("param") Map<String, String> param,
            @Param("org") String org);

    /**
     * The search text is bound under the name "cnt", not "content".
     */
    public List<Map<String, String>> searchDeptTree(@Param("cnt") String content, @Param("org") String org);

    public List<AuthComDto> getAuthComList(@Param("mid") String mid, @Param("tid") String tid,
            @Param("type") String type);

    public List<AuthRdugpDto> getRdugpAuths(@Param("menuId") String menuId, @Param("type") String type);

}
