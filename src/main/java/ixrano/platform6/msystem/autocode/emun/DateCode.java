/*
 * Enumerates date and time patterns, each constant holding its pattern string and returning it
 * from toString.
 */
package ixrano.platform6.msystem.autocode.emun;

public enum DateCode {
	
	FORMAT_DATE_1("yyyy"), 					//年
	FORMAT_DATE_2("yyyyMM"),				//年月
	FORMAT_DATE_3("yyyy-MM"),				//年-月
	FORMAT_DATE_4("yyyy/MM"),				//年/月
	FORMAT_DATE_5("yyyyMMdd"),			//年月日
	FORMAT_DATE_6("yyyy-MM-dd"),		//年-月-日
	FORMAT_DATE_7("yyyy年MM月dd日"), 	//年月日（中文）
	FORMAT_DATE_8("yyyyMMddHH"),		//年月日时
	FORMAT_DATE_9("yyyy-MM-dd HH"),		//年-月-日时
	FORMAT_DATE_10("yyyy-MM-dd HH:mm"),		//年-月-日时:分
	FORMAT_DATE_11("yyyy-MM-dd HH:mm:ss");			//年-月-日时:分:秒
	
	private String value;

	DateCode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Changes the pattern on the constant itself, so every later getValue or toString on it,
	 * anywhere in the program, returns the new string.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
