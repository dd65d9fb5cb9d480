package ixrano.platform6.msystem.imp.sysimptemplate.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * An import template (table sys_imp_template): its code, name and the class name of the
 * ImportHandler that checks its rows. Its Excel file is the attachment whose form id is the
 * template id; attachBlob holds that file's content where a statement joins it in.
 */
@PojoRemark(table = "sys_imp_template", object = "SysImpTemplateDTO", name = "导入模板")
public class SysImpTemplateDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    @LogField
    @FieldRemark(column = "code", field = "code", name = "模板编号")
    private String code;
    @LogField
    @FieldRemark(column = "name", field = "name", name = "模板名称")
    private String name;
    private String handlerClass;
    private Object attachBlob;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandlerClass() {
        return handlerClass;
    }

    public void setHandlerClass(String handlerClass) {
        this.handlerClass = handlerClass;
    }

    public Object getAttachBlob() {
        return attachBlob;
    }

    public void setAttachBlob(Object attachBlob) {
        this.attachBlob = attachBlob;
    }
}
