package ixrano.platform6.msystem.autocode.utils;

import ixrano.platform6.msystem.autocode.emun.DateCode;
import ixrano.platform6.msystem.autocode.emun.InputCode;
import ixrano.platform6.msystem.autocode.emun.SegmentType;
import ixrano.platform6.msystem.autocode.service.AutoCodeFunction;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动编码计算工具类
 */
public class SysCodingUtils
{

    /**
     * 组件状态编辑中
     */
    public static final String SEGMENT_STATUS_EDITING = "1";
    /**
     * 组件状态已发布
     */
    public static final String SEGMENT_STATUS_FINISHED = "3";
    /**
     * 组件状态编辑中
     */
    private static final Map<String, String> segmentStatusEditing = new HashMap<String, String>();
    /**
     * 组件状态已发布
     */
    private static final Map<String, String> segmentStatusFinished = new HashMap<String, String>();

    /**
     * Runs once at class load. getSegmentStatus hands out these same map instances, so any change
     * a caller makes to a returned map is seen by every later caller and by getSegmentStatusName.
     */
    static
    {
        segmentStatusEditing.put("code", SEGMENT_STATUS_EDITING);
        segmentStatusEditing.put("name", "编制中");
        segmentStatusFinished.put("code", SEGMENT_STATUS_FINISHED);
        segmentStatusFinished.put("name", "已发布");
    }

    /**
     * 返回组件状态集合 [{code:'',name:''}]
     * 
     * @return
     */
    public static List<Map<String, String>> getSegmentStatus()
    {
        // The list is new on each call, but its elements are the shared static maps, always in the
        // order editing ("1") then published ("3").
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        groups.add(segmentStatusEditing);
        groups.add(segmentStatusFinished);
        return groups;
    }

    /**
     * Does a linear scan of the two status maps and returns the matching "name". Any code not
     * found yields an empty string rather than null, for example "3" gives "已发布" and "2" gives "".
     */
    public static String getSegmentStatusName(String status)
    {
        String name = "";
        List<Map<String, String>> groups = getSegmentStatus();
        for (Map<String, String> group : groups)
        {
            String code = group.get("code");
            // Calling equals on the stored code instead of on the argument means a null status
            // compares false and falls through to the empty result rather than throwing.
            if (code.equals(status))
            {
                name = group.get("name");
                break;
            }
        }
        return name;
    }

    /**
     * 初始化段类型
     * 
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> getInitSegmentType()
    {
        // Returns seven entries in the fixed order classification, serial, date, input, fixed,
        // function, SQL. Each map carries the enum's value and its display name.
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        Map<String, String> classIf = new HashMap<String, String>();
        classIf.put("value", SegmentType.CLASSIF_CODE.getValue());
        classIf.put("name", SegmentType.CLASSIF_CODE.getName());
        groups.add(classIf);
        Map<String, String> serial = new HashMap<String, String>();
        serial.put("value", SegmentType.SERIAL_CODE.getValue());
        serial.put("name", SegmentType.SERIAL_CODE.getName());
        groups.add(serial);
        Map<String, String> date = new HashMap<String, String>();
        date.put("value", SegmentType.DATE_CODE.getValue());
        date.put("name", SegmentType.DATE_CODE.getName());
        groups.add(date);
        Map<String, String> input = new HashMap<String, String>();
        input.put("value", SegmentType.INPUT_CODE.getValue());
        input.put("name", SegmentType.INPUT_CODE.getName());
        groups.add(input);
        Map<String, String> fixed = new HashMap<String, String>();
        fixed.put("value", SegmentType.FIXED_CODE.getValue());
        fixed.put("name", SegmentType.FIXED_CODE.getName());
        groups.add(fixed);
        Map<String, String> func = new HashMap<String, String>();
        func.put("value", SegmentType.FUNC_CODE.getValue());
        func.put("name", SegmentType.FUNC_CODE.getName());
        groups.add(func);
        Map<String, String> sql = new HashMap<String, String>();
        sql.put("value", SegmentType.SQL_CODE.getValue());
        sql.put("name", SegmentType.SQL_CODE.getName());
        groups.add(sql);
        return groups;
    }

    /**
     * 初始化日期格式
     * 
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> getInitDateCodeFormatDate()
    {
        // Returns eleven entries. Both "value" and "name" are set from getValue(), so the
        // displayed label is the format pattern itself.
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        Map<String, String> date1 = new HashMap<String, String>();
        date1.put("value", DateCode.FORMAT_DATE_1.getValue());
        date1.put("name", DateCode.FORMAT_DATE_1.getValue());
        groups.add(date1);
        Map<String, String> date2 = new HashMap<String, String>();
        date2.put("value", DateCode.FORMAT_DATE_2.getValue());
        date2.put("name", DateCode.FORMAT_DATE_2.getValue());
        groups.add(date2);
        Map<String, String> date3 = new HashMap<String, String>();
        date3.put("value", DateCode.FORMAT_DATE_3.getValue());
        date3.put("name", DateCode.FORMAT_DATE_3.getValue());
        groups.add(date3);
        Map<String, String> date4 = new HashMap<String, String>();
        date4.put("value", DateCode.FORMAT_DATE_4.getValue());
        date4.put("name", DateCode.FORMAT_DATE_4.getValue());
        groups.add(date4);
        Map<String, String> date5 = new HashMap<String, String>();
        date5.put("value", DateCode.FORMAT_DATE_5.getValue());
        date5.put("name", DateCode.FORMAT_DATE_5.getValue());
        groups.add(date5);
        Map<String, String> date6 = new HashMap<String, String>();
        date6.put("value", DateCode.FORMAT_DATE_6.getValue());
        date6.put("name", DateCode.FORMAT_DATE_6.getValue());
        groups.add(date6);
        Map<String, String> date7 = new HashMap<String, String>();
        date7.put("value", DateCode.FORMAT_DATE_7.getValue());
        date7.put("name", DateCode.FORMAT_DATE_7.getValue());
        groups.add(date7);
        Map<String, String> date8 = new HashMap<String, String>();
        date8.put("value", DateCode.FORMAT_DATE_8.getValue());
        date8.put("name", DateCode.FORMAT_DATE_8.getValue());
        groups.add(date8);
        Map<String, String> date9 = new HashMap<String, String>();
        date9.put("value", DateCode.FORMAT_DATE_9.getValue());
        date9.put("name", DateCode.FORMAT_DATE_9.getValue());
        groups.add(date9);
        Map<String, String> date10 = new HashMap<String, String>();
        date10.put("value", DateCode.FORMAT_DATE_10.getValue());
        date10.put("name", DateCode.FORMAT_DATE_10.getValue());
        groups.add(date10);
        Map<String, String> date11 = new HashMap<String, String>();
        date11.put("value", DateCode.FORMAT_DATE_11.getValue());
        date11.put("name", DateCode.FORMAT_DATE_11.getValue());
        groups.add(date11);
        return groups;
    }

    /**
     * 是否当前时间键值
     */
    public static final String IS_CURRENT_TIME_TRUE = "Y";
    /**
     * 是否当前时间键值
     */
    public static final String IS_CURRENT_TIME_FALSE = "N";

    /**
     * 初始化输入码
     * 
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> getInitInputCode()
    {
        // Returns three entries in the order char, number, date, with each enum's value and
        // display name.
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        Map<String, String> chars = new HashMap<String, String>();
        chars.put("value", InputCode.CHAR.getValue());
        chars.put("name", InputCode.CHAR.getName());
        groups.add(chars);
        Map<String, String> numbers = new HashMap<String, String>();
        numbers.put("value", InputCode.NUMBER.getValue());
        numbers.put("name", InputCode.NUMBER.getName());
        groups.add(numbers);
        Map<String, String> dates = new HashMap<String, String>();
        dates.put("value", InputCode.DATE.getValue());
        dates.put("name", InputCode.DATE.getName());
        groups.add(dates);
        return groups;
    }

    public static final String IS_INPUT_SERIAL_TRUE = "Y";

    public static final String IS_INPUT_SERIAL_FALSE = "N";

    /**
     * 范例流水号格式化
     * 
     * @param segmentLength
     * @param serial
     * @return
     */
    public static String formatSerialNumber(BigDecimal segmentLength, BigDecimal serial)
    {
        /* 按段长度补零 */
        if (segmentLength != null && segmentLength.intValue() > 0)
        {
            // Counts only the digits of the integer part of the absolute value, so the sign and
            // any fraction are ignored. With length 4, serial 123 passes and serial 12345 (five
            // digits) throws. serial must be non-null on this path.
            if (serial.abs().toBigInteger().toString().length() > segmentLength.intValue())
            {
                throw new IllegalArgumentException("流水号超出段长度");
            }
            // Grouping is turned off so no separators appear. Setting the minimum and the maximum
            // integer digits to the segment length pads with leading zeros: with length 4, serial
            // 123 becomes "0123" and -5 becomes "-0005". The formatter follows the default locale.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            nf.setMaximumIntegerDigits(segmentLength.intValue());
            nf.setMinimumIntegerDigits(segmentLength.intValue());
            return nf.format(serial);
        }
        else
        {
            // A null, zero or negative segment length skips both padding and the length check.
            // intValue drops any fraction, so 42.7 gives "42".
            return String.valueOf(serial.intValue());
        }
    }

    public static String formatDate(String formatter, Date date)
    {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe to
        // share. An invalid pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(formatter);
        return format.format(date);
    }

    /**
     * 执行方法并返回值
     * 
     * @param func
     *            实现类全名
     * @param businessId
     *            调用方法所需的主键id
     */
    public static String getFuncValue(String func, String businessId) throws Exception
    {
        // func must be the fully qualified name of a class that has a public no-argument
        // constructor and implements AutoCodeFunction. Otherwise ClassNotFoundException,
        // NoSuchMethodException or ClassCastException propagates to the caller. A fresh instance
        // is created on every call.
        Class<?> clazz = Class.forName(func);
        Constructor<?> constructor = clazz.getConstructor();
        AutoCodeFunction function = (AutoCodeFunction) constructor.newInstance();
        // A null businessId selects the no-argument execute overload; any other value, including
        // an empty string, is passed to execute(businessId).
        if (businessId == null)
        {
            return function.execute();
        }
        else
        {
            return function.execute(businessId);
        }
    }
}
