/*
 * Shared named codes for comparison operators, branch keywords (IF, ELSEIF, ELSE), operand types
 * and AND/OR; get returns the single instance for a name. The first call to get builds a list of
 * 17 instances, and later lookups go through a name cache that is filled on each successful scan.
 * Codes repeat across groups: 0x01 is AND, IF, EQUAL and string, and 0x03 is ELSE, LESS and float.
 * A code alone therefore does not identify a symbol, and callers must know its group; the names
 * all differ, so lookup by name is unambiguous.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public class LogicSymbol implements Serializable{
   private static final long serialVersionUID = 991010029339333L;

    public final static byte TEST_CODE_AND = 0x01;
    public final static byte TEST_CODE_OR = 0x02;
    public final static String TEST_NAME_AND = "AND";
    public final static String TEST_NAME_OR = "OR";

    public final static byte TEST_CODE_IF = 0x01;
    public final static byte TEST_CODE_ELSEIF = 0x02;
    public final static byte TEST_CODE_ELSE = 0x03;
    public final static String TEST_NAME_IF = "IF";
    public final static String TEST_NAME_ELSEIF = "ELSEIF";
    public final static String TEST_NAME_ELSE = "ELSE";

    public final static String LOGIC_NAME_FALSE = "FALSE";
    public final static String LOGIC_NAME_TRUE = "TRUE";
    public final static String LOGIC_NAME_MOREEQUAL = "MOREEQUAL";
    public final static String LOGIC_NAME_MORE = "MORE";
    public final static String LOGIC_NAME_LESSEQUAL = "LESSEQUAL";
    public final static String LOGIC_NAME_LESS = "LESS";
    public final static String LOGIC_NAME_NOTEQUAL = "NOTEQUAL";
    public final static String LOGIC_NAME_EQUAL = "EQUAL";

    public final static byte LOGIC_CODE_EQUAL = 0x01;
    public final static byte LOGIC_CODE_NOTEQUAL = 0x02;
    public final static byte LOGIC_CODE_LESS = 0x03;
    public final static byte LOGIC_CODE_LESSEQUAL = 0x04;
    public final static byte LOGIC_CODE_MORE = 0x05;
    public final static byte LOGIC_CODE_MOREEQUAL = 0x06;
    public final static byte LOGIC_CODE_TRUE = 0x07;
    public final static byte LOGIC_CODE_FALSE = 0x08;

    public final static byte TYPE_CODE_FIELD = 0x00;
    public final static byte TYPE_CODE_INT = 0x05;
    public final static byte TYPE_CODE_FLOAT = 0x03;
    public final static byte TYPE_CODE_STRING = 0x01;


    public final static String TYPE_NAME_FIELD = "field";
    public final static String TYPE_NAME_INT = "int";
    public final static String TYPE_NAME_FLOAT = "float";
    public final static String TYPE_NAME_STRING = "string";

    private static Hashtable code_logicSymbol = new Hashtable();
    /**
     * Name-to-instance cache; a name enters it only after a scan finds it, so unknown names are
     * never cached.
     */
    private static Hashtable name_logicSymbol = new Hashtable();
    /**
     * Null until the first get; after init it holds 17 symbols in the order they are added.
     */
    private static java.util.ArrayList logicSymbolList = null;

    private String name = null;
    private byte code = -1;

    public  String getName() {
        return (name);
    }

    /**
     * Instances are shared by every caller of get, so renaming one changes it everywhere; the
     * cache still maps the old name to it, and a scan for the new name finds it too.
     */
    public  void setName(String newValue) {
        name = newValue;
    }

    public  byte getCode() {
        return (code);
    }

    /** 下拉框中显示的名字 */
    public String toString() {
        return name;
    }

    public  void setCode(byte newValue) {
        code = newValue;
    }

    /**
     * Private, so init is the only place instances are created.
     */
    private LogicSymbol(String name ,byte code ){
        this.name =name;
        this.code=code;
    }

    private static void init(){
        logicSymbolList = new ArrayList();

        LogicSymbol logicSymbol = new LogicSymbol(LOGIC_NAME_FALSE, LOGIC_CODE_FALSE);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_TRUE, LOGIC_CODE_TRUE);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_MOREEQUAL, LOGIC_CODE_MOREEQUAL);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_MORE, LOGIC_CODE_MORE);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_LESSEQUAL, LOGIC_CODE_LESSEQUAL);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_LESS, LOGIC_CODE_LESS);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_NOTEQUAL, LOGIC_CODE_NOTEQUAL);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(LOGIC_NAME_EQUAL, LOGIC_CODE_EQUAL);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TEST_NAME_IF, TEST_CODE_IF);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TEST_NAME_ELSEIF, TEST_CODE_ELSEIF);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TEST_NAME_ELSE, TEST_CODE_ELSE);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TYPE_NAME_INT, TYPE_CODE_INT);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TYPE_NAME_FLOAT, TYPE_CODE_FLOAT);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TYPE_NAME_STRING, TYPE_CODE_STRING);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TYPE_NAME_FIELD, TYPE_CODE_FIELD);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TEST_NAME_AND, TEST_CODE_AND);
        logicSymbolList.add(logicSymbol);

        logicSymbol = new LogicSymbol(TEST_NAME_OR, TEST_CODE_OR);
        logicSymbolList.add(logicSymbol);


    }

    /**
     * Hashtable rejects null keys, so a null name throws NullPointerException at the cache lookup.
     */
    public static LogicSymbol get(String logicName){


        LogicSymbol result = null;
        if(logicSymbolList == null) init();
        Object tempobj = name_logicSymbol.get(logicName);
        if (tempobj != null) {
            return (LogicSymbol) tempobj;
        }

        // The scan goes through the whole list, and since names are unique at most one entry
        // matches; the comparison is case-sensitive, so "and" returns null while "AND" returns the
        // AND symbol.
        for(int i = 0 ;i<logicSymbolList.size();i++){
            LogicSymbol temp = (LogicSymbol)logicSymbolList.get(i);
            if (temp.getName().equals(logicName)) {
                result = temp;
                name_logicSymbol.put(logicName,result);
            }
        }
        return result;
    }

}
