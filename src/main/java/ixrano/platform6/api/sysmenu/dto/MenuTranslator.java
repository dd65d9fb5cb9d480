package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The name of a menu or portlet in one language (the menu translation table): id is the menu's or
 * portlet's id.
 */
public class MenuTranslator extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String language;
    private String name;

    public MenuTranslator(String id, String language, String name) {
        this.id = id;
        this.language = language;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
