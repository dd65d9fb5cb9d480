package ixrano.platform6.msystem.auth;

/**
 * A resource of a grant request: its id and whether the grant keeps to that resource (status true)
 * or also covers its descendants (status false).
 */
public class ResValueDto {
    private String id;
    private boolean status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
