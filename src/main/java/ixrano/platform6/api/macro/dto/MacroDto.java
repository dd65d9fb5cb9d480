/*
 * Describes one macro by id, name, description, implementation, result type, type and expression,
 * all as strings. The name and the expression are the fields marked for logging, each mapped to
 * its column and display label. The class also implements BaseCacheBean through returnId and
 * prefix.
 */
package ixrano.platform6.api.macro.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * A macro (table SYS_MACRO), cached in hash PLATFORM6_MACRO by id.
 */
@PojoRemark(table = "sys_macro", object = "MacroDto", name = "宏")
public class MacroDto extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    @LogField
    @FieldRemark(column = "macro_name", field = "macroName", name = "宏名称")
    private String macroName;
    private String macroDesc;
    private String macroImpl;
    private String macroResultType;
    private String macroType;
    /**
     * Logged like macroName, under column macro_exp.
     */
    @LogField
    @FieldRemark(column = "macro_exp", field = "macroExp", name = "宏表达式")
    private String macroExp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMacroName() {
        return macroName;
    }

    public void setMacroName(String macroName) {
        this.macroName = macroName;
    }

    public String getMacroDesc() {
        return macroDesc;
    }

    public void setMacroDesc(String macroDesc) {
        this.macroDesc = macroDesc;
    }

    public String getMacroImpl() {
        return macroImpl;
    }

    public void setMacroImpl(String macroImpl) {
        this.macroImpl = macroImpl;
    }

    public String getMacroResultType() {
        return macroResultType;
    }

    public void setMacroResultType(String macroResultType) {
        this.macroResultType = macroResultType;
    }

    public String getMacroType() {
        return macroType;
    }

    public void setMacroType(String macroType) {
        this.macroType = macroType;
    }

    public String getMacroExp() {
        return macroExp;
    }

    public void setMacroExp(String macroExp) {
        this.macroExp = macroExp;
    }

    @Override
    public String returnId() {
        return id;
    }

    /**
     * Returns a constant, so every MacroDto instance gives the same prefix regardless of its data.
     */
    @Override
    public String prefix() {
        return "PLATFORM6_MACRO";
    }
}
