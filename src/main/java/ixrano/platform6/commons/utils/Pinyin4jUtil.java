/*
 * Converts Chinese characters to pinyin with pinyin4j, either as full spelling or as initials.
 * Both public methods go through one loop that looks up each char and, for a character with
 * several readings, takes the first reading the library returns.
 */
package ixrano.platform6.commons.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, lower case without tones; other characters are kept.
 */
public class Pinyin4jUtil {
    /**
     * Shared and set only in the static block, so concurrent calls all read the same fixed format.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives lv and the output stays ASCII.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The full pinyin: 张三 gives zhangsan.
     */
    public static String getPinYin(String text) throws BadHanyuPinyinOutputFormatCombination {
        return convert(text, false);
    }

    /**
     * The initials: 张三 gives zs.
     */
    public static String getPinYinHeadChar(String text) throws BadHanyuPinyinOutputFormatCombination {
        return convert(text, true);
    }

    private static String convert(String text, boolean initials) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // A null or empty array means the char has no pinyin, such as a Latin letter or a
            // digit, so it is appended as it is.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (pinyin == null || pinyin.length == 0) {
                out.append(c);
            } else {
                // An initial is the first letter of the reading, so 张 gives z, not zh.
                out.append(initials ? pinyin[0].substring(0, 1) : pinyin[0]);
            }
        }
        return out.toString();
    }
}
