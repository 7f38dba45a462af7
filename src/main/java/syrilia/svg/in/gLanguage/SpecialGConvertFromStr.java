/*
 * Decides whether an attribute name is a special G-language attribute by prefix matching it
 * against the values of this class's public final String constants. The first construction
 * collects those values by reflection into a static list shared by all instances, and
 * isSpecialAttribute tests the name against each of them.
 */
package syrilia.svg.in.gLanguage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 特殊G语言属性定义，公共String常量的值即为特殊属性名的前缀
 */
public class SpecialGConvertFromStr
{
	/**
	 * Null until the first constructor call; isSpecialAttribute needs at least one instance to
	 * have been built.
	 */
	private static List<String> attrCollections = null;
	
	// 连接线透明度
	public static final String lineAlpha = "lineAlpha";
	public static final String DySta = "dysta";
	public static final String VISAUL_ROLE = "visaul-role";
	public static final String COMMAND_SQL = "commandSql";
	public static final String COMMAND_APP = "commandApp";
	public static final String FreeCir = "FREEEC"; 
	/**
	 * 线的样式标志
	 */
	public static final String LINE_TYPE_SHAPE = "line_type_shape";
	/**
	 * 风格颜色的透明度
	 */
	public static final String FIG_COLOR_ALPHA = "figColorAlpha";
	
	public SpecialGConvertFromStr()
	{
		if(attrCollections == null)
		{
			attrCollections = new ArrayList<String>();
			analysisField();
		}
	}

	/**
	 * 收集本类中公共的final String常量值
	 *
	 */
	private void analysisField()
	{
		Field[] fields = SpecialGConvertFromStr.class.getFields();
		for (Field field : fields)
		{
			try
			{
				boolean isfinal = Modifier.isFinal(field.getModifiers());
				boolean ispublic = Modifier.isPublic(field.getModifiers());
				String type = field.getType().getName();
				// Keeps only public, final, String-typed fields; attrCollections itself is private
				// and not returned by getFields.
				if(!isfinal || !ispublic || !"java.lang.String".equals(type))
				{
					continue;
				}
				
				// The fields read here are static, so the instance argument plays no part in the
				// value.
				Object object = field.get(this);
				attrCollections.add(object.toString());
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		attrCollections.add(lineAlpha);
	}
	
	/**
	 * 是否是定义的特殊属性
	 * @param attrName
	 * @return
	 * 	true : 是
	 */
	public boolean isSpecialAttribute(String attrName)
	{
		for (String eachattrName : attrCollections)
		{
			// Match is by case-sensitive prefix, so "dysta_1" or "lineAlpha2" count as special
			// while "DYSTA" does not.
			if(attrName.startsWith(eachattrName))
				return true;
		}
		return false;
	}

	public static void main(String[] args)
	{
		System.out.println("=== new ExtendGConv ===" + new SpecialGConvertFromStr().isSpecialAttribute(SpecialGConvertFromStr.lineAlpha));
	}
}
