package ixrano.platform6.api.application.event;

/**
 * The event of a multi-org organization's delete, for IxranoEvent subscribers: the application id
 * and the organization identity.
 */
public class ApplicationDeleteEvent {
    private String[] params;

    public ApplicationDeleteEvent(String[] params) {
        this.params = params;
    }
}
