/*
 * One part of a ConditionalTest, with the same field, table, logic and compare-value data. All
 * values are assigned together through set; there are no single setters. parseConditionalTestPhase
 * evaluates the part with FigElementDynamicRenderer.compare, and clone gives a shallow copy that
 * shares the LogicSymbol objects.
 */
package syrilia.dynamic;

import java.io.Serializable;

import syrilia.browser.control.FigElementDynamicRenderer;

public class ConditionalTestPhase implements Serializable, Cloneable
{
    private static final long serialVersionUID = 991010029339333L;

    private LogicSymbol _test;
    private String _fieldName;
    private String _tableName;
    private byte _fieldType;
    private LogicSymbol _logic;
    private byte _compareValueType;
    private String _compareFieldOrValue;

    public ConditionalTestPhase()
    {

    }

    /**
     * No argument is checked; a null compare value later makes parseConditionalTestPhase return
     * false.
     */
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

    public LogicSymbol getTest()
    {
        return _test;
    }

    public String getFieldName()
    {
        return _fieldName;
    }

    public String getTableName()
    {
        return _tableName;
    }

    public byte getFieldType()
    {
        return _fieldType;
    }

    public LogicSymbol getLogic()
    {
        return _logic;
    }

    public byte getCompareValueType()
    {
        return _compareValueType;
    }

    public String getCompareFieldOrValue()
    {
        return _compareFieldOrValue;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone does not throw and this path is not
            // reached.
            System.out.println("conditionalTestPhase can not clone");
        }
        return obj;
    }
    
    public boolean parseConditionalTestPhase(DBlinkage dbLinkage)
    {
        boolean result = false;
        String dbValue = "";
        int dbValueType = this.getFieldType();
        String compareFieldOrValue = this.getCompareFieldOrValue();
        // The left operand is the empty string cast with type -1, replacing the field type read
        // above, while the compare value is cast with getCompareValueType(); a null compare value
        // gives false.
        dbValueType = -1;
        byte dbValueType2 = this.getCompareValueType();
        if(dbValue == null || compareFieldOrValue == null)
        {
            result = false;
        }
        else
        {
            result = FigElementDynamicRenderer.compare(FigElementDynamicRenderer.castTo(dbValue,dbValueType),FigElementDynamicRenderer.castTo(compareFieldOrValue,dbValueType2),this.getLogic());
        }
        return result;
    }
}
