/*
 * Cuts a signal name down to its final part, with the cut rule chosen by the configured local
 * region code.
 */
package syrilia.tools.autogeninterval.LN.util;

import support.SystemConfig;

/**
 * 按地区截取光字牌（保护信号）名称，去掉名称前的厂站、区域部分
 */
public class RegionDivisionFunction {

	public static String getPropntNameByRegion(String name) {
		if (name == null) {
			return null;
		}
		// The region is read on every call, and any code other than FJ, EB or LJ takes the last
		// branch. When no separator is present, lastIndexOf gives -1, so substring(0) keeps the
		// whole name.
		String region = SystemConfig.getLocalRegion();
		String result = name;
		if ("FJ".equals(region)) {
			// 取最后一个“.”之后的部分
			result = result.substring(result.lastIndexOf('.') + 1);
		} else if ("EB".equals(region)) {
			// 去掉第一个“/”之前的部分，再去掉第一个“.”
			int index = result.indexOf('/');
			if (index != -1) {
				result = result.substring(index + 1);
			}
			result = removeFirstDot(result);
		} else if ("LJ".equals(region)) {
			// 取最后一个“.”之后的部分，没有则取最后一个“/”之后的部分
			int index = result.lastIndexOf('.');
			if (index == -1) {
				index = result.lastIndexOf('/');
			}
			result = result.substring(index + 1);
		} else {
			// 去掉最后一个“/”之前的部分，再去掉第一个“.”
			result = removeFirstDot(result.substring(result.lastIndexOf('/') + 1));
		}
		return result;
	}

	private static String removeFirstDot(String s) {
		int index = s.indexOf('.');
		// Deletes just the dot character and joins both sides, so "ab.cd.e" becomes "abcd.e", not
		// "ab".
		return index == -1 ? s : s.substring(0, index) + s.substring(index + 1);
	}
}
