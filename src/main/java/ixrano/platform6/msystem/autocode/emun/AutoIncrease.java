package ixrano.platform6.msystem.autocode.emun;

/**
 * The Y of a segment's Y/N auto-increase flag: the segment is part of the serial's prefix (for the
 * serial segment: the serial is zero padded).
 */
public enum AutoIncrease {
    YES("Y");

    private final String value;

    AutoIncrease(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
