/*
 * Carries one row of the sys_db_entity table between the service and DAO layers, and also feeds
 * the platform's operation log. Fields marked with @FieldRemark each name a column, a Java
 * property and a display label, and the id field is also tagged @Id and @LogField. The remaining
 * fields have no column mapping here and travel only as extra values on the object. The three log
 * overrides fall back to fixed defaults when the inherited log settings are unset, so
 * getLogFormName, getLogTitle and getLogType never return null.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;

import javax.persistence.Id;

/**
 * The name given here is the same text that getLogFormName and getLogTitle return as their
 * fallback.
 */
@PojoRemark(table="sys_db_entity", object="SysDbEntityDTO",name="需要维护用户权限的表实体")
public class SysDbEntityDTO extends BeanDTO {
	private static final long serialVersionUID = 1L;
    
    /**
     * Primary key; the service fills it from ComUtil.getId on insert, overwriting any caller
     * value, and uses it as the lookup key for update and delete.
     */
    @Id
    @LogField
	@FieldRemark(column = "id", field = "id", name = "表主键")
	private java.lang.String id;

    @FieldRemark(column = "table_name", field = "tableName", name = "表名称")
	private java.lang.String tableName;

    @FieldRemark(column = "table_comments", field = "tableComments", name = "表描述")
	private java.lang.String tableComments;

    @FieldRemark(column = "mapper_for_tab", field = "mapperForTab", name = "表对应mapper.xml")
	private java.lang.String mapperForTab;

	private java.util.Date lastUpdateDateBegin;
	private java.util.Date lastUpdateDateEnd;
	private java.util.Date creationDateBegin;
	private java.util.Date creationDateEnd;

    @FieldRemark(column = "sys_application_id", field = "sysApplicationId", name = "应用ID")
	private java.lang.String sysApplicationId;

    @FieldRemark(column = "org_identity", field = "orgIdentity", name = "组织")
	private java.lang.String orgIdentity;

    @FieldRemark(column = "exemethods", field = "exemethods", name = "mapper.xml方法id")
	private java.lang.String exemethods;

    @FieldRemark(column = "subjectid", field = "subjectid", name = "分类ID")
	private java.lang.String subjectid;

    /**
     * type and typeId share names with arguments of the service's paged type searches, but those
     * searches receive type and typeId as separate parameters, not from this object.
     */
    private String type;
    private String typeId;
    /**
     * pream1 to pream11, weight and the three alias fields have no annotations or column mapping;
     * they are plain holders whose values depend on the code that fills them.
     */
    private String pream1;
    private String pream2;
    private String pream3;
    private String pream4;
    private String pream5;
    private String pream6;
    private String pream7;
    private String pream8;
    private String pream9;
    private String pream10;
    private String pream11;
    private String weight;
    private String pream5Alias;
    private String pream6Alias;
    private String pream7Alias;

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPream5Alias() {
		return pream5Alias;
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

	public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getPream1() {
        return pream1;
    }

    public void setPream1(String pream1) {
        this.pream1 = pream1;
    }

    public String getPream2() {
        return pream2;
    }

    public void setPream2(String pream2) {
        this.pream2 = pream2;
    }

    public String getPream3() {
        return pream3;
    }

    public void setPream3(String pream3) {
        this.pream3 = pream3;
    }

    public String getPream4() {
        return pream4;
    }

    public void setPream4(String pream4) {
        this.pream4 = pream4;
    }

    public String getPream5() {
        return pream5;
    }

    public void setPream5(String pream5) {
        this.pream5 = pream5;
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

    public String getPream11() {
        return pream11;
    }

    public void setPream11(String pream11) {
        this.pream11 = pream11;
    }

    public java.lang.String getId() {
		return id;
	}
	
	public void setId(java.lang.String id) {
		this.id = id;
	}

	public java.lang.String getTableName() {
		return tableName;
	}
	
	public void setTableName(java.lang.String tableName) {
		this.tableName = tableName;
	}

	public java.lang.String getTableComments() {
		return tableComments;
	}
	
	public void setTableComments(java.lang.String tableComments) {
		this.tableComments = tableComments;
	}

	public java.lang.String getMapperForTab() {
		return mapperForTab;
	}
	
	public void setMapperForTab(java.lang.String mapperForTab) {
		this.mapperForTab = mapperForTab;
	}

	public java.util.Date getLastUpdateDateBegin() {
		return lastUpdateDateBegin;
	}

	public void setLastUpdateDateBegin(java.util.Date lastUpdateDateBegin) {
		this.lastUpdateDateBegin = lastUpdateDateBegin;
	}

	public java.util.Date getLastUpdateDateEnd() {
		return lastUpdateDateEnd;
	}

	public void setLastUpdateDateEnd(java.util.Date lastUpdateDateEnd) {
		this.lastUpdateDateEnd = lastUpdateDateEnd;
	}

	public java.util.Date getCreationDateBegin() {
		return creationDateBegin;
	}

	public void setCreationDateBegin(java.util.Date creationDateBegin) {
		this.creationDateBegin = creationDateBegin;
	}

	public java.util.Date getCreationDateEnd() {
		return creationDateEnd;
	}

	public void setCreationDateEnd(java.util.Date creationDateEnd) {
		this.creationDateEnd = creationDateEnd;
	}
	
	public java.lang.String getSysApplicationId() {
		return sysApplicationId;
	}
	
	public void setSysApplicationId(java.lang.String sysApplicationId) {
		this.sysApplicationId = sysApplicationId;
	}

	public java.lang.String getOrgIdentity() {
		return orgIdentity;
	}
	
	public void setOrgIdentity(java.lang.String orgIdentity) {
		this.orgIdentity = orgIdentity;
	}

	public java.lang.String getExemethods() {
		return exemethods;
	}
	
	public void setExemethods(java.lang.String exemethods) {
		this.exemethods = exemethods;
	}

	public java.lang.String getSubjectid() {
		return subjectid;
	}
	
	public void setSubjectid(java.lang.String subjectid) {
		this.subjectid = subjectid;
	}

    /**
     * Returns the inherited log form name when it is non-null and not equal to an empty string;
     * otherwise the fixed label is returned.
     */
    @Override
    public String getLogFormName(){
        if(super.logFormName!=null&&!super.logFormName.equals("")){
            return super.logFormName;
        }else{
            return "需要维护用户权限的表实体";
        }
    }

    /**
     * Same fallback rule as getLogFormName, applied to the inherited log title, with the same
     * default text.
     */
    @Override
    public String getLogTitle(){
        if(super.logTitle!=null&&!super.logTitle.equals("")){
            return super.logTitle;
        }else{
            return "需要维护用户权限的表实体";
        }
    }

    /**
     * Returns the inherited log type when it is set and not equal to an empty string, otherwise
     * module_operate.
     */
    @Override
    public PlatformConstant.LogType getLogType(){
        if(super.logType!=null&&!super.logType.equals("")){
            return super.logType;
        }else{
            return PlatformConstant.LogType.module_operate;
        }
    }

}
