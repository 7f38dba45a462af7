/*
 * Builds a bean description of a class from a list of PropertyInfo entries, adding one extended
 * property descriptor per entry with its category, display name and description. Editor and
 * renderer entries are short class names, resolved by prefixing the fixed editors and renderers
 * packages. A blank or unresolved name leaves the class null, which makes the dialog fall back to
 * value-based or type-registry lookups.
 */
package syrilia.picture.properitysheet;

import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.beans.ExtendedPropertyDescriptor;

import java.util.ArrayList;

/**
 * 封装属性信息类
 */
public class PropertiesBeanInfo extends BaseBeanInfo {

	/**
	 * 构造函数:类 + 属性配置信息
	 * 
	 * @param clazz
	 * @param propertyInfoList
	 */
	public PropertiesBeanInfo(Class clazz, ArrayList propertyInfoList) {
		// The base is built for clazz first, which addProperty relies on.
		super(clazz);
		// 对列表进行遍历
		for (int i = 0; i < propertyInfoList.size(); i++) {
			// 取出其中一个属性配置信息
			PropertyInfo propertyInfo = (PropertyInfo) propertyInfoList.get(i);
			// 取出相关信息
			String name = propertyInfo.getName();
			String description = propertyInfo.getDescription();
			String displayName = propertyInfo.getDisplayName();
			String category = propertyInfo.getCategory();
			String propertyEditorClassName = propertyInfo.getPropertyeditorclassName();
			Class propertyEditorClass = null;
			// A null or empty name means no editor class is set.
			if (propertyEditorClassName != null && !propertyEditorClassName.equals("")) {
				// 编辑器
				try {
					propertyEditorClass = Class
							.forName("syrilia.picture.properitysheet.editors." + propertyEditorClassName);
				} catch (ClassNotFoundException e) {
					// A class that cannot be found is printed and left null, and the property is
					// still added.
					e.printStackTrace();
				}
			}
			String propertyRendererClassName = propertyInfo.getPropertyRendererClass();
			Class propertyRendererClass = null;
			if (propertyRendererClassName != null && !propertyRendererClassName.equals("")) {
				try {
					propertyRendererClass = Class
							.forName("syrilia.picture.properitysheet.renderers." + propertyRendererClassName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			// ExtendedPropertyDescriptor 扩展属性描述
			ExtendedPropertyDescriptor extendedPropertyDescriptor = addProperty(name);
			// 属性种类
			extendedPropertyDescriptor.setCategory(category);
			// 属性名
			extendedPropertyDescriptor.setDisplayName(displayName);
			// 属性描述
			extendedPropertyDescriptor.setShortDescription(description);

			// Passing null leaves the descriptor without a configured editor, and the dialog then
			// consults the type registry.
			extendedPropertyDescriptor.setPropertyEditorClass(propertyEditorClass);

			extendedPropertyDescriptor.setPropertyTableRendererClass(propertyRendererClass);
		}
	}
}
