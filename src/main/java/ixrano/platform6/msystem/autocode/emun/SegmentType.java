package ixrano.platform6.msystem.autocode.emun;

/**
 * The kinds of segment of a code rule. The stored segment type is the constant's name; the name is
 * what a form shows.
 */
public enum SegmentType {
    CLASSIF_CODE("字典分类"),
    SERIAL_CODE("流水号"),
    DATE_CODE("时间"),
    INPUT_CODE("手动输入"),
    FIXED_CODE("固定量"),
    FUNC_CODE("函数"),
    SQL_CODE("SQL"),
    REST_CODE("REST服务");

    private final String name;

    SegmentType(String name) {
        this.name = name;
    }

    public String getValue() {
        return name();
    }

    public String getName() {
        return name;
    }
}
