/*
 * Extends ExtendedPropertyDescriptor so that a property can carry a list of child descriptors. It
 * also adds a static factory that finds the getter and setter through BeanUtils and returns this
 * subtype rather than the base type.
 */
package syrilia.picture.properitysheet;

import com.l2fprod.common.beans.BeanUtils;
import com.l2fprod.common.beans.ExtendedPropertyDescriptor;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 *继承原有的 PropertyDescriptor
 */
public class FigPropertyDescriptor extends ExtendedPropertyDescriptor {
    /**
     * Starts empty and stays owned by this descriptor; a null list passed to the setter makes
     * later addSubPropertyDescriptor calls fail with NullPointerException.
     */
    private ArrayList<PropertyDescriptor> subPropertyDescriptors = new ArrayList<>();

    public FigPropertyDescriptor(String propertyName, Class beanClass) throws IntrospectionException {
        super(propertyName, beanClass);
    }

    public FigPropertyDescriptor(String propertyName, Method readMethod, Method writeMethod) throws IntrospectionException {
        super(propertyName, readMethod, writeMethod);
    }

    public FigPropertyDescriptor(String propertyName, Class beanClass, String readMethodName, String writeMethodName) throws IntrospectionException {
        super(propertyName, beanClass, readMethodName, writeMethodName);
    }

    /**
     * Appends in call order, and duplicates are kept, so children come back in the order they were
     * added.
     */
    public void addSubPropertyDescriptor(PropertyDescriptor newSubPropertyDescriptor) {
        subPropertyDescriptors.add(newSubPropertyDescriptor);
    }

    /**
     * Returns the field itself, so changes made by the caller change this descriptor's children.
     */
    public ArrayList<PropertyDescriptor> getSubPropertyDescriptors() {
        return subPropertyDescriptors;
    }

    public void setSubPropertyDescriptors(ArrayList<PropertyDescriptor> subPropertyDescriptors) {
        this.subPropertyDescriptors = subPropertyDescriptors;
    }





    // BeanUtils 中的 newPropertyDescriptor
    //返回类型不同
    public static FigPropertyDescriptor newPropertyDescriptor(
            String propertyName, Class beanClass)
            throws IntrospectionException {
        // A getter is required; without one the property cannot be read, so introspection fails
        // here before any setter lookup.
        Method read = BeanUtils.getReadMethod(beanClass, propertyName);
        if (read == null) {
            throw new IntrospectionException(
                    "No getter for property " + propertyName + " in class "
                            + beanClass.getName());
        }

        // The getter's return type is passed as the expected parameter type of the setter.
        Method write = BeanUtils.getWriteMethod(beanClass, propertyName,
                read.getReturnType());

        // Built from the resolved methods rather than by name, so the getter and setter lookup is
        // not repeated.
        return new FigPropertyDescriptor(propertyName, read, write);
    }
}
