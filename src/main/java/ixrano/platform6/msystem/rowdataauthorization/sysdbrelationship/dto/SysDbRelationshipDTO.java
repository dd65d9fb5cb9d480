/*
 * Carries one sys_db_relationship row: a row-level data access rule on a table for a selector
 * given by type and typeId. The columns pream1 to pream11 hold the separate scope options. The
 * alias fields and the creation and last-update begin/end dates have no FieldRemark, so they are
 * not described as table columns. The three getLog overrides supply fixed logging metadata
 * whenever the BeanDTO base leaves its own value null or empty.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import javax.persistence.Id;

@PojoRemark(table = "sys_db_relationship", object = "SysDbRelationshipDTO", name = "权限关系维护表")
public class SysDbRelationshipDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    @LogField
    @FieldRemark(column = "id", field = "id", name = "表主键")
    private String id;
    @FieldRemark(column = "table_id", field = "tableId", name = "表ID")
    private String tableId;
    @FieldRemark(column = "table_name", field = "tableName", name = "表名称")
    private String tableName;
    /**
     * The type code is stored as a string: per its remark, 1 is role, 2 department, 3 user, 4 post
     * and 5 group. typeId then holds the id of the chosen role, department, user and so on.
     */
    @FieldRemark(column = "type", field = "type", name = "选择类型（1角色，2部门，3用户，4岗位，5群组）")
    private String type;
    @FieldRemark(column = "type_id", field = "typeId", name = "选择类型ID")
    private String typeId;
    /**
     * The flag is stored as the string "0" for unchecked or "1" for checked, as its remark states.
     * pream2 uses the same encoding for the own-department scope.
     */
    @FieldRemark(column = "pream1", field = "pream1", name = "自己的数据      0:未勾选  1:勾选")
    private String pream1;
    @FieldRemark(column = "pream2", field = "pream2", name = "自己部门数据      0:未勾选  1:勾选")
    private String pream2;
    @FieldRemark(column = "pream3", field = "pream3", name = "自己部门下N级数据 ")
    private String pream3;
    @FieldRemark(column = "pream4", field = "pream4", name = "自己部门上N级数据")
    private String pream4;
    @FieldRemark(column = "pream5", field = "pream5", name = "指定组织的数据")
    private String pream5;
    /**
     * Unlike pream5, this field has no FieldRemark, so it is not described as a column. The same
     * holds for pream6Alias and pream7Alias further down.
     */
    private String pream5Alias;
    @FieldRemark(column = "sys_application_id", field = "sysApplicationId", name = "应用ID")
    private String sysApplicationId;
    @FieldRemark(column = "org_identity", field = "orgIdentity", name = "组织")
    private String orgIdentity;
    /**
     * JsonFormat reads and writes these begin/end dates as yyyy-MM-dd in GMT+8. A bare date in
     * JSON therefore becomes midnight GMT+8, not midnight in the server's local zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date lastUpdateDateBegin;

    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date lastUpdateDateEnd;

    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date creationDateBegin;

    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date creationDateEnd;
    @FieldRemark(column = "pream6", field = "pream6", name = "指定部门的数据")
    private String pream6;
    private String pream6Alias;
    private String pream7Alias;
    @FieldRemark(column = "pream7", field = "pream7", name = "指定用户的数据")
    private String pream7;
    @FieldRemark(column = "pream8", field = "pream8", name = "指定范围的数据")
    private String pream8;
    @FieldRemark(column = "pream9", field = "pream9", name = "应用权限控制")
    private String pream9;
    @FieldRemark(column = "pream10", field = "pream10", name = "扩展")
    private String pream10;
    @FieldRemark(column = "pream11", field = "pream11", name = "扩展")
    private String pream11;
    /**
     * The weight is held as a String like the other non-date fields, so any numeric ordering has
     * to parse it first.
     */
    @FieldRemark(column = "weight", field = "weight", name = "权重")
    private String weight;

    public String getPream5Alias() {
        return pream5Alias;
    }

    public void setPream5Alias(String pream5Alias) {
        this.pream5Alias = pream5Alias;
    }

    public String getPream6Alias() {
        return pream6Alias;
    }

    public void setPream6Alias(String pream6Alias) {
        this.pream6Alias = pream6Alias;
    }

    public String getPream7Alias() {
        return pream7Alias;
    }

    public void setPream7Alias(String pream7Alias) {
        this.pream7Alias = pream7Alias;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableId() {
        return this.tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getPream1() {
        return this.pream1;
    }

    public void setPream1(String pream1) {
        this.pream1 = pream1;
    }

    public String getPream2() {
        return this.pream2;
    }

    public void setPream2(String pream2) {
        this.pream2 = pream2;
    }

    public String getPream3() {
        return this.pream3;
    }

    public void setPream3(String pream3) {
        this.pream3 = pream3;
    }

    public String getPream4() {
        return this.pream4;
    }

    public void setPream4(String pream4) {
        this.pream4 = pream4;
    }

    public String getPream5() {
        return this.pream5;
    }

    public void setPream5(String pream5) {
        this.pream5 = pream5;
    }

    public String getPream11() {
        return pream11;
    }

    public void setPream11(String pream11) {
        this.pream11 = pream11;
    }

    public String getSysApplicationId() {
        return this.sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return this.orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public Date getLastUpdateDateBegin() {
        return lastUpdateDateBegin;
    }

    public void setLastUpdateDateBegin(Date lastUpdateDateBegin) {
        this.lastUpdateDateBegin = lastUpdateDateBegin;
    }

    public Date getLastUpdateDateEnd() {
        return lastUpdateDateEnd;
    }

    public void setLastUpdateDateEnd(Date lastUpdateDateEnd) {
        this.lastUpdateDateEnd = lastUpdateDateEnd;
    }

    public Date getCreationDateBegin() {
        return creationDateBegin;
    }

    public void setCreationDateBegin(Date creationDateBegin) {
        this.creationDateBegin = creationDateBegin;
    }

    public Date getCreationDateEnd() {
        return creationDateEnd;
    }

    public void setCreationDateEnd(Date creationDateEnd) {
        this.creationDateEnd = creationDateEnd;
    }

    public String getPream6() {
        return pream6;
    }

    public void setPream6(String pream6) {
        this.pream6 = pream6;
    }

    public String getPream7() {
        return pream7;
    }

    public void setPream7(String pream7) {
        this.pream7 = pream7;
    }

    public String getPream8() {
        return pream8;
    }

    public void setPream8(String pream8) {
        this.pream8 = pream8;
    }

    public String getPream9() {
        return pream9;
    }

    public void setPream9(String pream9) {
        this.pream9 = pream9;
    }

    public String getPream10() {
        return pream10;
    }

    public void setPream10(String pream10) {
        this.pream10 = pream10;
    }

    @Override
    public String getLogFormName() {
        // A name set on the base object wins; only a null or empty value falls back to the fixed
        // table title.
        if (super.logFormName != null && !super.logFormName.equals("")) {
            return super.logFormName;
        }
        return "权限关系维护表";
    }

    @Override
    public String getLogTitle() {
        // Uses the same fallback rule as getLogFormName and falls back to the same title.
        if (super.logTitle != null && !super.logTitle.equals("")) {
            return super.logTitle;
        }
        return "权限关系维护表";
    }

    @Override
    public PlatformConstant.LogType getLogType() {
        // logType is an enum, so it can never equal the empty string and only null leads to the
        // module_operate default. Any value already set on the base object is returned as it is.
        if (super.logType != null && !super.logType.equals("")) {
            return super.logType;
        }
        return PlatformConstant.LogType.module_operate;
    }
}
