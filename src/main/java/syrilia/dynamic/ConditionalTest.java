/*
 * Describes one condition: a field of a table, compared through a LogicSymbol against a constant
 * or another field, plus a test symbol and an ordered list of ConditionalTestPhase parts. Values
 * are set through the constructor or set, and parseConditionalTest evaluates the condition by
 * handing two cast operands and getLogic() to FigElementDynamicRenderer.compare. clone deep-copies
 * the phase list so edits on a copy do not reach the source.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.Vector;

import syrilia.browser.control.FigElementDynamicRenderer;

public class ConditionalTest implements Serializable, Cloneable
{
    private static final long serialVersionUID = 991010029339333L;
    private LogicSymbol _test;
    private String _fieldName; 		 		// 字段名
    private String _tableName;  			// 表名
    private byte _fieldType; 		 		// 字段类型
    private LogicSymbol _logic;         	// 逻辑条件
    private byte _compareValueType; 		// 比较值类型(是常量还是字段)
    private String _compareFieldOrValue;    // 比较值


    /**
     * Raw Vector that clone treats as holding only ConditionalTestPhase elements; any other
     * element makes clone throw ClassCastException.
     */
    private Vector _conditionTestPhase = new Vector();

    public ConditionalTest(LogicSymbol test, String fieldName, String tableName, byte fieldType,
        LogicSymbol logic, byte compareValueType, String compareFieldOrValue)
    {
        _test = test;
        _fieldName = fieldName;
        _tableName = tableName;
        _fieldType = fieldType;
        _logic = logic;
        _compareValueType = compareValueType;
        _compareFieldOrValue = compareFieldOrValue;
    }

    public ConditionalTest()
    {
    }

    public void setTest(LogicSymbol test)
    {
        _test = test;
    }
    
    public LogicSymbol getTest()
    {
    	return _test;
    }
    
    public void setLogic(LogicSymbol logic)
    {
        _logic = logic;
    }
    
    public LogicSymbol getLogic()
    {
    	return _logic;
    }

    public void set(LogicSymbol test, String fieldName, String tableName, byte fieldType,
        LogicSymbol logic, byte compareValueType, String compareFieldOrValue)
    {
        _test = test;
        _fieldName = fieldName;
        _tableName = tableName;
        _fieldType = fieldType;
        _logic = logic;
        _compareValueType = compareValueType;
        _compareFieldOrValue = compareFieldOrValue;
    }

    public String getFieldName()
    {
        return _fieldName;
    }

    public String getTableName()
    {
        return _tableName;
    }

    public int getFieldType()
    {
        return _fieldType;
    }

    public byte getCompareValueType()
    {
        return _compareValueType;
    }

    public String getCompareFieldOrValue()
    {
        return _compareFieldOrValue;
    }

    public Vector getConditionTestPhase()
    {
        return _conditionTestPhase;
    }

    /**
     * Stores the given Vector itself, not a copy, so later changes by the caller show up here;
     * null makes clone throw NullPointerException.
     */
    public void setConditionTestPhase(Vector conditionTestPhase)
    {
        _conditionTestPhase = conditionTestPhase;
    }
	
    public Object clone()
    {
        ConditionalTest ct = null;
        try
        {
            ct = (ConditionalTest) super.clone();
            // The Vector clone is shallow, so each slot is then overwritten with a clone of its
            // phase; without that loop source and copy would share phase objects.
            ct.setConditionTestPhase((Vector) getConditionTestPhase().clone());
            for (int i = 0; i < getConditionTestPhase().size(); i++)
                ct.getConditionTestPhase().set(i,
                    ((ConditionalTestPhase) getConditionTestPhase().get(i)).clone());
        }
        catch (CloneNotSupportedException e)
        {
            System.out.println("conditionalTest can not clone");
        }
        return ct;
    }
    
    public String toString()
    {
    	// Each symbol prints through its own toString; e.g. field "state" and value "1" give "CT
    	// test=...,fieldName=state,logic=...,value=1".
    	return "CT  test="+_test+",fieldName="+_fieldName+",logic="+_logic+",value="+this._compareFieldOrValue;
    }
    
    public boolean parseConditionalTest(DBlinkage dbLinkage)
    {
        boolean result = false;
        String dbValue = "";
        int dbValueType = -1;
        String compareFieldOrValue = "";
        dbValue =  "";
        dbValueType = -1;
        compareFieldOrValue = this.getCompareFieldOrValue();
        // Returns false when the compare value is null. Otherwise the left operand is the empty
        // string, and both sides go through castTo with type -1 before compare applies getLogic().
        if(dbValue == null || compareFieldOrValue == null)
        {
            result = false;
        }
        else
        {
            result = FigElementDynamicRenderer.compare(FigElementDynamicRenderer.castTo(dbValue,dbValueType),FigElementDynamicRenderer.castTo(compareFieldOrValue,dbValueType),this.getLogic());
        }
        return result;
    }
}
