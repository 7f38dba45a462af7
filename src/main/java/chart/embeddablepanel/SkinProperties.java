/*
 * Base class for skin property holders. Subclasses name the fields left out of a skin,
 * removePropertiesForSkin sets them to null, and mergeProperties copies non-null field values from
 * another object, both by reflection on the runtime class.
 */
package chart.embeddablepanel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 用于设置皮肤中包含属性
 */
public abstract class SkinProperties {
	/**
	 * 将不包括在皮肤中的成员变量的值置为null。
	 */
	public void removePropertiesForSkin() {
		List<String> notForSkins = getNotForSkinFieldNameList();
        for(String notForSkin : notForSkins) {
            try {
                // Finds only fields declared by the runtime class itself; a missing name, or a
                // primitive field that cannot take null, fails in this block and is logged, and
                // the loop continues.
                final Field field = this.getClass().getDeclaredField(notForSkin);
                field.setAccessible(true);
                field.set(this, null);
            } catch (Exception e) {
                System.err.println("通过反射赋值时出错，出错成员变量名："+notForSkin);
                e.printStackTrace();
            }
        }
	}

    /**
     * 用传入对象中非final且值不为null的成员变量覆盖本对象中对应的值。
     */
    public void mergeProperties(Object o) {
        if(o != null) {
            for (Field field : this.getClass().getDeclaredFields()) {
                if(!Modifier.isFinal(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        // o must be an instance of this class; otherwise get throws, and each such
                        // field is logged and skipped.
                        Object value = field.get(o);
                        if(value != null) {
                            field.set(this, value);
                        }
                    } catch (Exception e) {
                        System.err.println("通过反射赋值时出错，出错成员变量名："+field.getName());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

	/**
	 * 返回不作为皮肤包含属性的成员变量名列表
	 */
	public abstract List<String> getNotForSkinFieldNameList();
}
