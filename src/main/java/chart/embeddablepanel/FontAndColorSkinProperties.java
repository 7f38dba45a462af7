/*
 * Marks as skin properties only the non-final fields whose type is Color, Font or a supertype of
 * either, such as Paint or Object.
 */
package chart.embeddablepanel;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 将属性类型为java.awt.Color与java.awt.Font的属性设置为皮肤属性
 */
public class FontAndColorSkinProperties extends SpecificTypeSkinProperties {
	/**
	 * 需要设置为皮肤属性的成员变量类型列表
	 */
	private static final List<Class<? extends Serializable>> SKIN_TYPE_LIST =
			Collections.unmodifiableList(Arrays.asList(Color.class,
					Font.class));

	@Override
	protected List<Class<? extends Serializable>> getSpecificTypeList() {
		return SKIN_TYPE_LIST;
	}
}
