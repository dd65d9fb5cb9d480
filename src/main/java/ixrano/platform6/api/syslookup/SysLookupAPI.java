package ixrano.platform6.api.syslookup;

import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;

import java.util.Collection;

/**
 * Lookup items for the platform's modules. A type code names the application's own type, else
 * the type shared by all applications (no application id).
 */
public interface SysLookupAPI {
    /**
     * The items of the type in display order, named in the default language; empty when there is
     * no such type.
     */
    Collection<SysLookupSimpleVo> getLookUpListByTypeByAppId(String typeCode, String appId);

    /**
     * As getLookUpListByTypeByAppId, named in that language where a translation exists.
     */
    Collection<SysLookupSimpleVo> getLookUpListByTypeByAppIdWithLg(String typeCode, String appId, String lang);

    /**
     * The name of the item with that code in the type with that code; null when there is none.
     */
    String getNameByLooupTypeCodeAndLooupCode(String typeCode, String code);

    /**
     * As getNameByLooupTypeCodeAndLooupCode, in the application's type.
     */
    String getNameByLooupTypeCodeAndLooupCodeByAppId(String typeCode, String code, String appId);
}
