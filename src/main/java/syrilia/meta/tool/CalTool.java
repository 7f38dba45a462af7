/*
 * Evaluates a left-to-right sum and difference of named data sources written like {a}+{b}-{c}.
 * calVirtualText has getCalVarList split the text into alternating names and operators. calListVar
 * then replaces each name with the value found by getItemStickData and folds the operators in with
 * processCal. values and items are parallel: a title's value is values[i], where items[i] is the
 * ItemStick carrying that title. Malformed text or an unknown title raises a RuntimeException
 * instead of giving a partial result.
 */
package syrilia.meta.tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemStick;

//内部使用 用于处理字符串运算的工具类
public class CalTool {
	/**
	 * Matches one brace group whose content is only word characters (letters, digits, underscore);
	 * getParamList strips the braces.
	 */
	public static final String REGEX = "\\{\\w+\\}";

	/*************************************************************************************************************************************************************************************************************
	 * 
	 * 计算 虚拟显示文字的数字和
	 * 
	 * {fermentation tank name}+{bioreactor name}-{material name} ,结果是 :fermentation tank name的数据和 加上 bioreactor
	 * name的数据和 减去 material name的数据和 。
	 * 
	 * @param content
	 * @param values
	 * @param items
	 ************************************************************************************************************************************************************************************************************/
	public static float calVirtualText(String content, float[] values, Vector items) {
		ArrayList listItem = null;
		float value = 0;
		// Blank or whitespace-only content skips parsing and yields 0.
		if (!content.trim().equals("")) {
			listItem = getCalVarList(content);
			value = calListVar(listItem, values, items);
		}
		return value;
	}

	// 处理字符串，获取其计算数据的信息的列表
	private static ArrayList getCalVarList(String content) {
		ArrayList listResult = new ArrayList();
		try {
			String str = content.trim();
			int length = str.length();
			if (!(str.startsWith("{") && str.endsWith("}"))) {
				throw new RuntimeException(content + "  格式错误");
			}
			List listvalueTitle = getParamList(str);
			// 获取参数化的符号值
			List listChara = new ArrayList();
			String tempStr = "";
			// Each pass finds the next closing brace and takes the single character before the
			// following opening brace as the operator. For "{a}+{b}-{c}" (length 11) it reads "+"
			// and then "-", and stops when the closing brace found is the last character. Setting
			// i to sPos starts the next search just past that brace.
			for (int i = 0; i < length; i++) {
				int sPos = str.indexOf("}", i);
				if (sPos == length - 1) {
					break;
				}
				int ePos = str.indexOf("{", sPos);
				// A missing opening brace gives -1, and an operator longer than one character
				// gives a gap over 2; both fail here.
				if (ePos - sPos != 2) {
					throw new RuntimeException(content + "  格式错误");
				}
				tempStr = str.substring(sPos + 1, ePos);
				listChara.add(tempStr);
				i = sPos;
			}
			// 检测参数个数是否比符号个数多一
			if (listvalueTitle.size() - listChara.size() != 1) {
				throw new RuntimeException(content + "  格式错误");
			}
			// 合并两个列表
			for (int i = 0; i < listvalueTitle.size() - 1; i++) {
				listResult.add(listvalueTitle.get(i));
				listResult.add(listChara.get(i));
			}
			listResult.add(listvalueTitle.get(listvalueTitle.size() - 1));
			return listResult;
		} catch (Exception e) {
			throw new RuntimeException(content + "  格式错误");
		}

	}

	// 计算列表中的数据，
	private static float calListVar(ArrayList listItem, float[] values, Vector items) {
		float value = 0;
		ArrayList tempList = new ArrayList();
		// 将自定义标题的数据全部替换为对应的数值
		for (int i = 0; i < listItem.size(); i++) {

			String temp = (String) listItem.get(i);
			if (!isCalChar(temp)) {

				temp = String.valueOf(getItemStickData(temp, values, items));
				tempList.add(temp);
			} else {
				tempList.add(temp);
			}
		}
		// 进行运算
		value = Float.parseFloat((String) tempList.get(0));
		String opChar = null;
		for (int i = 1; i < tempList.size(); i = i + 2) {
			opChar = (String) tempList.get(i);
			if (i + 1 < tempList.size()) {
				value = processCal(value, opChar, Float.parseFloat((String) tempList.get(i + 1)));
			}
		}
		return value;
	}

	// 对两个参数进行运算
	private static float processCal(float value1, String opChar, float value2) {
		float value = 0;
		// Only "+" and "-" are handled; any other operator gives 0.
		if (opChar.equals("+")) {
			value = value1 + value2;

		} else if (opChar.equals("-")) {
			value = value1 - value2;
		}
		return value;
	}

	// 获取当前标签项的数值
	private static float getItemStickData(String title, float[] values, Vector items) {
		float value = 0;
		boolean found = false;
		if (items != null && !items.isEmpty()) {
			// The first ItemStick with an equal title wins; a null or empty items list, or no
			// match, throws.
			for (int i = 0; i < items.size(); i++) {
				Item componentData = (Item) items.get(i);
				if ((componentData instanceof ItemStick) && ((ItemStick) componentData).getTitle().equals(title)) {
					value = values[i];
					found = true;
					break;
				}
			}
		}
		if (!found) {
			throw new RuntimeException("找不到数据源!");
		}
		return value;
	}

	// 判断是否是计算字符
	private static boolean isCalChar(String temp) {
		boolean isCalChar = false;
		if (temp.equals("+") || temp.equals("-")) {
			isCalChar = true;
		}
		return isCalChar;
	}

	/** 获取所有的自定义参数 */
	public static List getParamList(String source) {
		Pattern pat = Pattern.compile(REGEX);
		Matcher matcher = pat.matcher(source);
		List list = new ArrayList();
		while (matcher.find()) {
			String tempvalueTitle = matcher.group();
			list.add(tempvalueTitle.substring(1, tempvalueTitle.length() - 1));
		}
		return list;
	}
}
