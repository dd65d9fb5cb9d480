package ixrano.platform6.msystem.autocode.emun;

/**
 * The kinds of value a manually entered segment takes, as a form offers them.
 */
public enum InputCode {
    CHAR("字符"),
    NUMBER("数字"),
    DATE("日期");

    private final String name;

    InputCode(String name) {
        this.name = name;
    }

    public String getValue() {
        return name();
    }

    public String getName() {
        return name;
    }
}
