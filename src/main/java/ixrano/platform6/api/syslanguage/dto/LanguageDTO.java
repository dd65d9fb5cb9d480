package ixrano.platform6.api.syslanguage.dto;

/**
 * A language as the language service reads and writes it.
 */
public class LanguageDTO extends SysLanguage {
    private static final long serialVersionUID = 1L;
}
