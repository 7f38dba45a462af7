/*
 * Turns two linked record values of an icon into one display code. getShowLay reads the first
 * field of each linkage record, taking the closed-position value from table ID 407 and the live
 * value from 408, with later records overwriting earlier ones, then maps the pair to "0"–"3" as
 * closed times two plus live and stores the result in fieldValue.
 */
package syrilia.dynamic.dynamicFlat;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;

/**
 * <p> 描述: 合闸+无流</p>
 */

public class IDollyBreaker extends IconDynamicFlat
{
  public IDollyBreaker(DBlinkage dblinkage, String fieldValue)
  {
    super(dblinkage, fieldValue );
  }

  @Override
public String getShowLay()
  {
    DBRecordlinkage dbrecordlinkage = null;
    DBfieldlinkage dbfieldlinkage = null;
    String strHzValue = "";
    String strZtValue = "";

    for(int i=0;i<dblinkage.getDBRecordlinkageList().size();i++)
    {
      dbrecordlinkage = dblinkage.getDBRecordlinkageList().get(i);
      //认为一个对象一条记录
      dbfieldlinkage = dbrecordlinkage.getDbFieldLinkage().get(0);
      //合闸位置
      if(dbrecordlinkage.getTableID() == 407)
      {
        strHzValue = dbfieldlinkage.getFieldValue();
      }
      //是否带电
      if(dbrecordlinkage.getTableID() == 408)
      {
        strZtValue = dbfieldlinkage.getFieldValue();
      }

    }

    // Example: closed "1" and live "0" give "2". A null value gives "0"; any other pair, including
    // the empty defaults left when no record matches, leaves fieldValue unchanged.
    if(strHzValue!=null&&strZtValue!=null)
    {
      if(strHzValue.equals("0")&&strZtValue.equals("0") )
      {
        fieldValue = "0";
      }
      else if(strHzValue.equals("0")&&strZtValue.equals("1"))
      {
        fieldValue = "1";
      }
      else if(strHzValue.equals("1")&&strZtValue.equals("0"))
      {
        fieldValue = "2";
      }
      else if(strHzValue.equals("1")&&strZtValue.equals("1"))
      {
        fieldValue = "3";
      }
    }
    else
    {
      fieldValue = "0";
    }

    return fieldValue;
  }


}
