/*
 * Stand-in for the outside ccui library (not available): the properties every UI component shows
 * on its common property sheet.
 */
package ccui.component.beaninfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

import ccui.component.UIComponent;

public class UIComponentBeanInfo extends SimpleBeanInfo {

    private static final String[][] PROPERTIES = {{"name", "名称"}, {"x", "X"}, {"y", "Y"},
            {"width", "宽度"}, {"height", "高度"}, {"foreground", "前景色"}, {"background", "背景色"},
            {"font", "字体"}, {"visible", "可见"}, {"enabled", "可用"}, {"opaque", "不透明"},
            {"toolTipText", "提示"}};

    public PropertyDescriptor[] getPropertyDescriptors() {
        return descriptors(UIComponent.class, PROPERTIES);
    }

    /** Descriptors of the named properties of a bean class, each {name, display name}. */
    public static PropertyDescriptor[] descriptors(Class beanClass, String[][] properties) {
        List<PropertyDescriptor> list = new ArrayList<PropertyDescriptor>();
        for (String[] p : properties) {
            try {
                PropertyDescriptor d = new PropertyDescriptor(p[0], beanClass);
                d.setDisplayName(p[1]);
                list.add(d);
            } catch (IntrospectionException e) {
                System.err.println(beanClass.getName() + "." + p[0] + ": " + e.getMessage());
            }
        }
        return list.toArray(new PropertyDescriptor[0]);
    }
}
