/*
 * Builds the non-skin field list by type: each non-final field declared by the runtime class is
 * listed unless its type accepts a type from getSpecificTypeList, and the result is cached per
 * class.
 */
package chart.embeddablepanel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据指定的类型将属性设置为皮肤属性
 */
public abstract class SpecificTypeSkinProperties extends SkinProperties {
    /**
     * This static cache is shared by all subclasses and holds one list per concrete class.
     */
    private static final Map<Class<?>, List<String>> notForSkinMap = new HashMap<Class<?>, List<String>>();
    /**
     * 将不属于指定类型的属性设置为不是皮肤属性
     */
    @Override
    public List<String> getNotForSkinFieldNameList() {
    	// The cached list itself is returned, so every later call shares it and sees any change
    	// made to it.
    	List<String> notForSkin = notForSkinMap.get(this.getClass());
    	if(notForSkin != null) {
    		return notForSkin;
    	}
    	notForSkin = new ArrayList<String>();
    	for (Field field : this.getClass().getDeclaredFields()) {
            if(!Modifier.isFinal(field.getModifiers())) {
            	boolean mark = false;
                for(Class notForSkinType : getSpecificTypeList()) {
            		 // True when the field's type is the listed type or a supertype of it.
            		 if(field.getType().isAssignableFrom(notForSkinType)) {
            			mark = true;
            			break;
            		 }
            	}
                if(!mark) {
                	notForSkin.add(field.getName());
                }
            }
        }
    	notForSkinMap.put(this.getClass(), notForSkin);
    	return notForSkin;
    }

    /**
     * 返回需要设置为皮肤属性的属性类型列表
     */
    protected abstract List<Class<? extends Serializable>> getSpecificTypeList();
}
