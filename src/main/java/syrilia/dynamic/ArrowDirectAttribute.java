/*
 * Drives a figure's arrow direction from a linked database value: change fetches the value
 * addressed by tableID, fieldID and recordID and maps its sign onto the parent figure.
 * getArrowSize reads the size from a properties file into the static ARROW_SIZE, which keeps its
 * default of 15 until a non-empty setting is read.
 */
package syrilia.dynamic;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

import support.SystemConfig;

public class ArrowDirectAttribute extends ElementPartBase
{
    private static final long serialVersionUID = 991010029339333L;
    private short tableID;
    private short fieldID;
    private int recordID;

    public static final byte ARROW_DIRECT_UNDEFINED = 0;        //箭头方向未定义
    public static final byte ARROW_DIRECT_FORWARD = 1;        //箭头方向为正向
    public static final byte ARROW_DIRECT_BACKWARD = 2;        //箭头方向为反向

    public static int ARROW_SIZE = 15;     //箭头默认大小

    public ArrowDirectAttribute(byte partType)
    {
        super(partType);
    }

    public ArrowDirectAttribute()
    {
    }

    public static int getArrowSize()
    {
        String str = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("Arrow_Size"); //得到箭头大小
        if (str != null && !str.equals(""))
        {
            // A non-numeric setting throws NumberFormatException; a value once read stays in
            // ARROW_SIZE even if later calls find the key empty.
            ARROW_SIZE = Integer.valueOf(str).intValue();
        }
        return ARROW_SIZE;
    }

    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }

    public short getTableID()
    {
        return this.tableID;
    }

    public void setTableID(short paramString)
    {
        this.tableID = paramString;
    }

    public short getFieldID()
    {
        return this.fieldID;
    }

    public void setFieldID(short paramShort)
    {
        this.fieldID = paramShort;
    }

    public int getRecordID()
    {
        return this.recordID;
    }

    public void setRecordID(int paramInt)
    {
        this.recordID = paramInt;
    }

    public void change(DBlinkage dbLinkage, Fig parentFig, DrawPanel frame)
    {
        String dbValue = "";
        // A null value leaves the direction as it is; otherwise unparseable text throws
        // NumberFormatException. E.g. "3.5" sets FORWARD, "-2" sets BACKWARD, and "0" changes
        // nothing, so UNDEFINED is never set here. parentFig must implement ArrowDirectInterface
        // or the cast throws ClassCastException.
        if ((dbValue = dbLinkage.fetchDBFieldValue(getTableID(),
                        getFieldID(), getRecordID(), parentFig)) != null)
        {
            double dbValueDouble = Double.parseDouble(dbValue);
            if (dbValueDouble > 0.0D)
            {
                ((ArrowDirectInterface) parentFig).setArrowDirect(ARROW_DIRECT_FORWARD);
            }
            else if (dbValueDouble < 0.0D)
            {
                ((ArrowDirectInterface) parentFig).setArrowDirect(ARROW_DIRECT_BACKWARD);
            }
        }
    }
}
