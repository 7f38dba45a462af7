/*
 * Reads and writes public static fields of a class named at run time, using reflection.
 * getInputString reads one line from standard input. The two show methods print a field's type,
 * name and value. setSpecifyParameterValue turns text into the field's type through typeChange
 * before storing it. Each reflective method prints the stack trace and returns false when anything
 * fails.
 */
package syrilia.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class ClassTools{
    private static final Boolean TRUE  = Boolean.valueOf("true");
    private static final Boolean FALSE = Boolean.valueOf("false");
    /**
     * These strings match Class.toString output: primitive types print bare, as "int", and other
     * classes carry a "class " prefix; typeChange compares against both forms.
     */
    private static final String TYPE_int = "int";
    private static final String TYPE_Integer = "class java.lang.Integer";
    private static final String TYPE_float = "float";
    private static final String TYPE_Float = "class java.lang.Float";
    private static final String TYPE_double = "double";
    private static final String TYPE_Double = "class java.lang.Double";
    private static final String TYPE_byte = "byte";
    private static final String TYPE_Byte = "class java.lang.Byte";
    private static final String TYPE_char = "char";
    private static final String TYPE_Character =
        "class java.lang.Character";
    private static final String TYPE_long = "long";
    private static final String TYPE_Long = "class java.lang.Long";
    private static final String TYPE_boolean = "boolean";
    private static final String TYPE_Boolean =
        "class java.lang.Boolean";
    private static final String TYPE_String =
        "class java.lang.String";
        
        
       /**
        * Returns null at end of input, and also when readLine throws, since that exception is
        * ignored.
        */
       protected static String getInputString(){
        String str =null;
            BufferedReader sin = new BufferedReader(new InputStreamReader(System.in));
            try{
            str = sin.readLine();
            }catch(Exception b)
            {
            }
            return str;
        }
        
        /**
         * getField finds only public fields, inherited ones included. get(null) works only on
         * static fields; an instance field throws a NullPointerException, which is caught and
         * reported as false.
         */
        protected static boolean showSpecifyParameterValue(String className, String parameterName){
        boolean isFinish = true; //是否执行成功
        Field field;
        try{
                Class cls = Class.forName(className);
                field = cls.getField(parameterName);
                System.out.println(field.getType()+"   "+field.getName()+"   "+field.get(null));
            }catch(Exception ex){
                ex.printStackTrace();
                isFinish = false;
                
            }
            return isFinish;
    }
    
         /**
          * If get throws on some field, such as a non-static one, the loop stops, and the lines
          * already printed remain.
          */
         protected static boolean showAllParameterValue(String className){
        boolean isFinish = true; //是否执行成功       
        Field fieldlist[];
        Field field;
        try{
                Class cls = Class.forName(className);
                fieldlist = cls.getFields();
                for(int i = 0; i<fieldlist.length;  i++){
                    field = fieldlist[i];
                    System.out.println(i + "  " + field.getType()+"   "+field.getName()+"   "+field.get(null));                    
                }
            }catch(Exception ex){
                ex.printStackTrace();
                isFinish = false;
                
            }
            return isFinish;
    }
    
         /**
          * A null result from typeChange on a primitive field, or a final field, makes set throw,
          * which is caught and reported as false.
          */
         protected static boolean setSpecifyParameterValue(String className, String parameterName, String parameterValue){            
        boolean isFinish = true; //是否执行成功     
        Field field;
        try{
                Class cls = Class.forName(className);    
                field = cls.getField(parameterName);
                field.set(null, typeChange(field.getType().toString(), parameterValue));
            }catch(Exception e){
                e.printStackTrace();
                isFinish = false;                
            }
            return isFinish;
    }
     /**
      * Compares the type's toString text: "int" with "42" gives Integer 42. Bad numeric text
      * throws NumberFormatException to the caller. For char only the first character is used, and
      * an empty value throws ArrayIndexOutOfBoundsException. An unmatched type prints a message
      * and returns null.
      */
     private static Object typeChange(String type, String value){
        Object valueResult = null;
        if(type.equals(TYPE_Boolean)||type.equals(TYPE_boolean))            
            valueResult = Boolean.valueOf(value);
        else if(type.equals(TYPE_int)||type.equals(TYPE_Integer))            
            valueResult = Integer.valueOf(value);
        else if(type.equals(TYPE_float)||type.equals(TYPE_Float))            
            valueResult = Float.valueOf(value);
        else if(type.equals(TYPE_double)||type.equals(TYPE_Double))  
            valueResult = Double.valueOf(value);
        else if(type.equals(TYPE_long)||type.equals(TYPE_Long))  
            valueResult = Long.valueOf(value);
        else if(type.equals(TYPE_byte)||type.equals(TYPE_Byte)) 
            valueResult = Byte.valueOf(value); 
        else if(type.equals(TYPE_char)||type.equals(TYPE_Character))  
            valueResult = new Character(value.toCharArray()[0]);
        else if(type.equals(TYPE_String)) 
            valueResult = new String(value);
        else System.out.println("无法解析该类型" + type);
     return valueResult;
     }
}
