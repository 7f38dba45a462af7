/*
 * Opens the interval drawing for each fig selected in the frame's draw panel. For each fig it gets
 * a key from the fig's database linkage and maps it through SQLAction_jk lookups to a dispatch
 * code. It then builds a file name from the local region, that code and the interval picture type,
 * checks that the file exists remotely and opens it in the editor. A missing file or a failed
 * check shows a dialog and returns, so later selected figs are not opened.
 */
package syrilia.tools.autogeninterval.util;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.filemanager.FileType;
import syrilia.picture.BaseFrame;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

public class OpenIntervalPicTool
{

    public static void openInterval(BaseFrame frame)
    {
        ArrayList srcSelectedFigs = frame.getDrawPanel().getManager().getSelectedFigs();

        if (srcSelectedFigs.isEmpty())
        {
            return;
        }

        for (int i = 0; i < srcSelectedFigs.size(); i++)
        {
            Fig curFig = (Fig) srcSelectedFigs.get(i);

            // 1.获取断路器keyID的数值型串
            String keyID = getKeyValue(frame, curFig.getId());
            KeyID breakKeyID = new KeyID(keyID).deriveID(null);
            // Keys whose table id is 416 or 417 are replaced by the result of queryXmfrId before
            // the code lookup.
            if (breakKeyID.getTableID() == 417 || breakKeyID.getTableID() == 416)
            {
                keyID = SQLAction_jk.queryXmfrId(getKeyValue(frame, curFig.getId()));
            }

            // 考虑以间隔描述为间隔文件名时。
            if (SQLAction_jk.IS_WITH_BAY_ID)
            {
                // When IS_WITH_BAY_ID is set, the bay id stands in for the key, so file names
                // follow the bay's code.
                keyID = SQLAction_jk.getBayId(keyID);
            }

            // 2.获取调度号
            String disPatchNum = SQLAction_jk.queryCodeByKeyValue(keyID).replaceAll("/", "");

            // 去掉间隔名称第一句点
            int location = disPatchNum.indexOf('.');
            // Only the first dot is removed (slashes were already dropped), so "A.1.2" becomes
            // "A1.2".
            if (location != -1)
                disPatchNum = disPatchNum.substring(0, location) + disPatchNum.substring(location + 1);

            // 3.获取该调度号的间隔图
            String intervalPicName = SystemConfig.getLocalRegion() + "." + disPatchNum
                    + FileType.INTERVAL_PIC_TYPE.toString();

            int isShow = 1;
            int isOpenFile = 1;

            FileInfo fi = new FileInfo(intervalPicName);

            try
            {
                // The remote existence check comes first, so openPerform only receives a file the
                // server reports as present.
                if (!DataClient.IsRemoteFileExist(fi))
                {
                    JOptionPane.showMessageDialog(frame, "要打开的文件不存在！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(frame, "打开文件失败！", "错误信息", JOptionPane.ERROR_MESSAGE);
                return;
            }

            String setName = fi.getSubSetName();

            // Both flags are 1 and are passed as bytes, so the drawing is opened as a file and
            // shown.
            frame.openPerform("画面编辑器", frame.getSetName(), fi, setName, true, frame
                    .getGraphicsConfiguration(), (byte) isOpenFile, (byte) isShow, "dis");
        }
    }


    /**
     * 获取图元的关键字ID(选择出关键字）
     * 
     * @param frame
     * @param figID
     * @return
     */
    private static String getKeyValue(BaseFrame frame, long figID)
    {
        // The fig id as text is the fallback when there is no linkage, no record linkage or no
        // field linkage. Otherwise the key is built from the first record's table id, its first
        // field's id and the record id.
        String keyValue = figID + "";
        DBlinkage linkage = frame.getDrawPanel().getManager().getLayManager().getDBLinkage(figID);
        if (linkage != null)
        {
            Vector dbRecordlinkageList = linkage.getDBRecordlinkageList();
            if (dbRecordlinkageList.size() > 0)
            {
                DBRecordlinkage dbrl = (DBRecordlinkage) dbRecordlinkageList.get(0);
                Iterator dbfieldlinkageList = dbrl.getDbFieldLinkage().iterator();
                if (dbfieldlinkageList.hasNext())
                {
                    DBfieldlinkage dbfl = (DBfieldlinkage) dbfieldlinkageList.next();
                    KeyID figKeyID = new KeyID(dbrl.getTableID(), dbfl.getFieldID(), dbrl.getRecordID());
                    keyValue = figKeyID.getKeyID();
                }
            }
        }
        return keyValue;
    }

}
