/*
 * Holds one logo configuration row keyed by id and tied to an application id, with the current
 * logo and the temporary logo as separate strings. Only appId is marked for logging, under the
 * column app_id.
 */
package ixrano.platform6.api.logo.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * The logo configuration of one application (table SYS_LOGO_CONFIG): the logo in use and a
 * temporary one awaiting confirmation.
 */
@PojoRemark(table = "sys_logo_config", object = "LogoConfigDTO", name = "Logo配置")
public class LogoConfigDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    @LogField
    @FieldRemark(column = "app_id", field = "appId", name = "应用")
    private String appId;
    private String logo;
    /**
     * A separate field from logo; setting one never touches the other.
     */
    private String tempLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTempLogo() {
        return tempLogo;
    }

    public void setTempLogo(String tempLogo) {
        this.tempLogo = tempLogo;
    }
}
