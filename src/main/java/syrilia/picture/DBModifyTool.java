/*
 * Applies edits from a record-database dialog to drawing figures. The single-figure method writes
 * a record name and a station name onto one figure and can also re-initialise its voltage. The bay
 * method indexes the bay's equipment by model id, calls the single-figure method for each id found
 * in the record table, and then updates the bay itself. The value -1 held in INVALIDVOLLEVEL means
 * the voltages are left alone, and the shorter overloads pass exactly that value.
 */
package syrilia.picture;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import syrilia.fig.BusLineInitDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.Equipment;
import syrilia.picture.interaction.FigVoltageConfigDialog;

/**
 * <p>Title: 遥信数据库的工具类----修改</p>
 */

public class DBModifyTool
{
    //无效电压值
    public static int INVALIDVOLLEVEL = -1;

    /**
     * Returns false only for the INVALIDVOLLEVEL sentinel; any other value, including 0 or other
     * negatives, counts as a voltage to apply.
     */
    private static boolean checkVoltage(int xVol)
    {
        if (xVol == INVALIDVOLLEVEL) return false;
        return true;
    }

    /**
     * 修改单一设备库函数
     * @param baseFrame
     * @param selectDBFig
     * @param dbrecord
     */
    public static void modifyEquipDB(BaseFrame baseFrame, Fig selectDBFig, String dbrecord, int xNewVoltage, String equipStName)
    {
        // Bus lines and circuitry get their voltage through the topology init helpers: with
        // xNewVoltage 110 the bus line is re-initialised at 110, and with -1 only its record name
        // changes.
        if(selectDBFig instanceof FigBusLine)
        {
            FigBusLine figBusLine=(FigBusLine)selectDBFig;
            figBusLine.setRecordname(dbrecord);
            if(checkVoltage(xNewVoltage))
                BusLineInitDialog.TopologyModeBusInitMethod(baseFrame.getDrawPanel(),figBusLine, xNewVoltage);
        }
        else if (selectDBFig instanceof FigCircuitry )
        {
            FigCircuitry figCircuit=(FigCircuitry)selectDBFig;
            figCircuit.setRecordname(dbrecord);
            if(checkVoltage(xNewVoltage))
                FigVoltageConfigDialog.TopologyModeCircuitryInitMethod(baseFrame.getDrawPanel(),figCircuit, xNewVoltage);
        }
        else if((selectDBFig instanceof FigPrimitive)){
            FigPrimitive figPrim=(FigPrimitive)selectDBFig;
            figPrim.setRecordname(dbrecord);
            // Transformers keep their voltage even when a valid one is given; for other primitives
            // the new value goes to both the primitive voltage and the voltage field.
            if(checkVoltage(xNewVoltage) && !figPrim.isTransformer())
            {
                figPrim.setPrimVoltage(xNewVoltage);
                figPrim.set__voltage(xNewVoltage);
            }

            // Only primitives have the record stored as a keyword and their connection-point table
            // replaced by one read from the saved file, in that order, after the record name is
            // set.
            PicTool.setFigDBRecordStoreKeyWord(baseFrame.getDrawPanel(),figPrim, dbrecord);
            figPrim.setConnectPointTable(PicTool.getConnectPointTableFromSavedFile(figPrim));
        }

        ((Equipment)selectDBFig).setEquipStName(equipStName);
    }

    /**
     * 修改设备间隔内所有设备数据库
     * @param baseFrame
     * @param selectFigBay
     * @param EquipDBRecordTable
     */
    public static void modifyEquipBayDB(BaseFrame baseFrame, FigBay selectFigBay, Hashtable EquipDBRecordTable, int xNewVoltage, String eqipStName)
    {
        ArrayList figList = selectFigBay.getBayFigs();
        //临时变量，用来存放遥信点的图元
        Fig fig;
        //临时变量，用来存放某个图元对应的遥信点
        String record;
        //定义一个散列表用来存放Key与图元的映射关系
        Hashtable table=new Hashtable();
        //遍历间隔中所有的图元，寻找配置了遥信的图元
        for(int i=0;i<figList.size();i++)
        {
          fig=(Fig)figList.get(i);
          //对配置了遥信的图元记录Key
          if(fig instanceof Equipment){
            Equipment eqip=(Equipment)fig;
            System.err.println("");
            //判断遥信字段不为空
            if(eqip.getIdInModel() != null)
                table.put(eqip.getIdInModel(),fig);
          }
        }
        //对遥信记录表的Key进行枚举
        Enumeration rtc= EquipDBRecordTable.keys();
        // Record entries whose key matches no indexed figure are skipped, and each value must be a
        // String or the cast fails.
        while(rtc.hasMoreElements())
        {
            //把Key转换成ID来找到对应的图元
            Object o=rtc.nextElement();
            //得到Key对应的点号
            record=(String)EquipDBRecordTable.get(o);
            //从Key映射表中找到对应的图元
            fig=(Fig)table.get(o);
            if(fig !=null)
                modifyEquipDB(baseFrame, fig ,record, xNewVoltage, eqipStName);
        }

        //重新设定间隔的场站、电压等级属性
        selectFigBay.setEquipStName(eqipStName);
        // As for member figures, a voltage of -1 leaves the bay voltage alone.
        if(checkVoltage(xNewVoltage))
            selectFigBay.set__voltage(xNewVoltage);

    }
    /**
     * Returns the first FigIcon in the list whose model id equals idInModel, or null when none
     * matches or idInModel is null; other figure types never match.
     */
    public static Fig getFigByEquipDescr(ArrayList figList, String idInModel)
    {
        Fig fig=null;
        Fig tempFig=null;
        for(int i=0;i<figList.size();i++)
        {
            tempFig=(Fig)figList.get(i);
            if(tempFig instanceof FigIcon)
            {
               if(((FigIcon)tempFig).getIdInModel() != null
                 && ((FigIcon)tempFig).getIdInModel().equals(idInModel))
                   return tempFig;
            }
        }
        return fig;
    }
    public static Fig getFigByEquipDescr(FigBay selectFigBay, String idInModel)
    {
        return getFigByEquipDescr(selectFigBay.getBayFigs(), idInModel);
    }

    public static void modifyEquipDB(BaseFrame baseFrame, Fig selectDBFig, String dbrecord, String eqipStName)
    {
       modifyEquipDB( baseFrame,  selectDBFig,  dbrecord,  INVALIDVOLLEVEL,  eqipStName);

    }

    /**
     * Passes -1, so the voltages of the bay and its members are left unchanged.
     */
    public static void modifyEquipBayDB(BaseFrame baseFrame, FigBay selectFigBay, Hashtable EquipDBRecordTable, String eqipStName)
    {
      modifyEquipBayDB( baseFrame,  selectFigBay,  EquipDBRecordTable,  INVALIDVOLLEVEL,  eqipStName);
    }

    public static Fig getBayMainFig(FigBay bay)
    {
        //得到间隔的中心图元
        return bay.getCenterEquipment();
    }

}
