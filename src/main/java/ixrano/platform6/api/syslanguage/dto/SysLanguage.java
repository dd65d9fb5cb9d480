/*
 * Holds a language as a bean the cache files under its id. LanguageDTO extends it without
 * overriding anything, so its instances share this hash and this key.
 */
package ixrano.platform6.api.syslanguage.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * A language (table SYS_LANGUAGE), cached in hash PLATFORM6_SYSLANGUAGE by id.
 */
@PojoRemark(table = "sys_language", object = "SysLanguage", name = "语言")
public class SysLanguage extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    @LogField
    @FieldRemark(column = "language_code", field = "languageCode", name = "语言编码")
    private String languageCode;
    @LogField
    @FieldRemark(column = "language_name", field = "languageName", name = "语言名称")
    private String languageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    @Override
    public String returnId() {
        return id;
    }

    /**
     * Constant, so every language, whether a SysLanguage or a LanguageDTO, goes to one hash and
     * only returnId separates them.
     */
    @Override
    public String prefix() {
        return "PLATFORM6_SYSLANGUAGE";
    }
}
