package syrilia.picture;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JOptionPane;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import syrilia.tools.autogeninterval.AutoGenInterval;
import syrilia.tools.autogeninterval.Bus_AutoGenInterval;
import syrilia.tools.autogeninterval.Bus_EditGenInterval;
import syrilia.tools.autogeninterval.CB_AutoGenInterval;
import syrilia.tools.autogeninterval.CB_AutoGenInterval4LJ;
import syrilia.tools.autogeninterval.CB_AutoGenInterval4LJ220kV;
import syrilia.tools.autogeninterval.CB_AutoGenInterval4TJ;
import syrilia.tools.autogeninterval.CB_EditGenInterval;
import syrilia.tools.autogeninterval.CB_EditGenInterval4LJ;
import syrilia.tools.autogeninterval.CB_EditGenInterval4LJ220kV;
import syrilia.tools.autogeninterval.CB_EditGenInterval4TJ;
import syrilia.tools.autogeninterval.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.NewXfmr_AutoGenInterval;
import syrilia.tools.autogeninterval.NewXfmr_EditGenInterval;
import syrilia.tools.autogeninterval.SXfmr_AutoGenInterval;
import syrilia.tools.autogeninterval.SXfmr_EditGenInterval;
import syrilia.tools.autogeninterval.StGroup_AutoGenInterval;
import syrilia.tools.autogeninterval.Xfmr_AutoGenInterval;
import syrilia.tools.autogeninterval.Xfmr_AutoGenInterval4LJ;
import syrilia.tools.autogeninterval.Xfmr_AutoGenInterval4TJ;
import syrilia.tools.autogeninterval.Xfmr_EditGenInterval;
import syrilia.tools.autogeninterval.Xfmr_EditGenInterval4LJ;
import syrilia.tools.autogeninterval.Xfmr_EditGenInterval4TJ;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.OpenIntervalPicTool;
import support.SystemConfig;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.widgets.remoteFileChooser.FileTypeInfo;

/**
 * Each public method is one editor action on the main frame. Interval search tools run inside
 * UIProgressDialog with the same searching title and message. Connection relation tools open
 * IntervalIdRelevanceDialog directly.
 */
public class CommandPool {

    // ------------------------------------ 文件操作相关action ------------------------------------

    /**
     * 得到支持的文件类型
     */
    public ArrayList<FileTypeInfo> readFileTypes(String configFileId) {
        // The returned list is never null. On any read or parse failure it still holds the entries
        // added before the failure, possibly none.
        ArrayList<FileTypeInfo> fileTypes = new ArrayList<FileTypeInfo>();
        // The file name is fixed. configFileId only selects which top-level elements of this file
        // are read.
        InputStream is = SystemConfig.getConfigFileInputStream("filetypeinfo.xml");
        try {
            SAXBuilder builder = new SAXBuilder();
            Document document = builder.build(is);
            Element root = document.getRootElement();
            List types = root.getChildren();
            for (Iterator i = types.iterator(); i.hasNext();) {
                Element configFileE = (Element) i.next();
                // Comparing from configFileId means a null id throws inside the try and gives an
                // empty list. Every top-level element with a matching id is read, so repeated ids
                // append their types in document order.
                if (configFileId.equals(configFileE.getAttributeValue("id"))) {
                    for (Iterator j = configFileE.getChildren().iterator(); j.hasNext();) {
                        Element typeE = (Element) j.next();
                        // Children with any other tag name are skipped rather than treated as
                        // errors.
                        if (!typeE.getName().equals("filetype"))
                            continue;
                        FileTypeInfo typeInfo = new FileTypeInfo();
                        // JDOM's getAttribute returns null for a missing attribute. A filetype
                        // without description, extension or storepath therefore ends the whole
                        // scan: earlier types are kept and later ones are lost.
                        String description = typeE.getAttribute("description").getValue();
                        String extension = typeE.getAttribute("extension").getValue();
                        String storepath = typeE.getAttribute("storepath").getValue();
                        typeInfo.setTypeDescription(description);
                        typeInfo.setExtensionName(extension);
                        typeInfo.setStorePath(storepath);
                        fileTypes.add(typeInfo);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs after a parse error too. A close failure is ignored so it cannot
            // replace the list being returned.
            try {
                if (is != null)
                    is.close();
                is = null;
            } catch(Exception e) {}
        }
        return fileTypes;
    }

    // ------------------------------------ 间隔相关 ------------------------------------

    /**
     * 生成间隔图
     */
    public void autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑间隔图
     */
    public void editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                AutoGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成间隔图
     */
    public void cb_autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    /**
     * 生成间隔图，针对特殊间隔
     */
    public void cb_autoGenInterval4TJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval4TJ.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Same progress wrapping as cb_autoGenInterval4TJ, opening the LJ create tool.
     */
    public void cb_autoGenInterval4LJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval4LJ.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Same progress wrapping as cb_autoGenInterval4LJ, opening the LJ220kV create tool.
     */
    public void cb_autoGenInterval4LJ220kV(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval4LJ220kV.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑间隔图
     */
    public void cb_editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑间隔图, 针对特殊间隔
     */
    public void cb_editInterval4TJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4TJ.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Edit counterpart of cb_autoGenInterval4LJ, run under the same progress dialog.
     */
    public void cb_editInterval4LJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4LJ.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Edit counterpart of cb_autoGenInterval4LJ220kV, run under the same progress dialog.
     */
    public void cb_editInterval4LJ220kV(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4LJ220kV.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 母线间隔生成
     */
    public void bus_autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Bus_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 母线间隔编辑
     */
    public void bus_editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Bus_EditGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成自定义间隔连接关系
     */
    public void st_autoGenInterval(BaseFrame baseFrame) {
        // Mode codes for IntervalIdRelevanceDialog: in this class each create action passes an
        // even code and its edit action the next odd one (0/1, 2/3, 4/5, 6/7, 8/9, 10/11). No code
        // is used twice, so new actions should take an unused pair.
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 0);
        dialog.setVisible(true);
    }

    /**
     * 编辑自定义间隔连接关系
     */
    public void st_editInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 1);
        dialog.setVisible(true);
    }

    /**
     * 生成公共间隔连接关系
     */
    public void public_autoGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 8);
        dialog.setVisible(true);
    }

    /**
     * 编辑公共间隔连接关系
     */
    public void public_editGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 9);
        dialog.setVisible(true);
    }

    // ------------------------------------ 变压器间隔相关 ------------------------------------

    /**
     * 生成变压器间隔图
     */
    public void xfmr_autoGenInterval(final BaseFrame baseFrame) {
        // showConfirmDialog returns -1 (CLOSED_OPTION) when the dialog is closed without a choice,
        // and that cancels the action. Choosing No still opens the tool, with autoGen false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        // Kept final so the anonymous Runnable below can capture it.
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_AutoGenInterval.showCreateDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑变压器间隔图
     */
    public void xfmr_editInterval(final BaseFrame baseFrame) {
        // Same cancel rule as xfmr_autoGenInterval: closing the dialog returns before any search
        // starts.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_EditGenInterval.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成特殊变压器间隔图
     */
    public void xfmr_autoGenInterval4TJ(final BaseFrame baseFrame) {
        // There is no -1 check here. Closing the dialog counts as No, and the tool still opens
        // with isAutoGen false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean isAutoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_AutoGenInterval4TJ.showCreateDialog(baseFrame, isAutoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    /**
     * 生成特殊变压器间隔图
     */
    public void xfmr_autoGenInterval4LJ(final BaseFrame baseFrame) {
        // Same as xfmr_autoGenInterval4TJ: closing the dialog is treated as No, not as cancel.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean isAutoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_AutoGenInterval4LJ.showCreateDialog(baseFrame, isAutoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    /**
     * 编辑特殊变压器间隔图
     */
    public void xfmr_editInterval4TJ(final BaseFrame baseFrame) {
        // Closing the dialog is treated as No here as well, so the edit tool opens with autoGen
        // false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_EditGenInterval4TJ.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑特殊变压器间隔图
     */
    public void xfmr_editInterval4LJ(final BaseFrame baseFrame) {
        // As in xfmr_editInterval4TJ, only YES gives true; No and a closed dialog both give false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_EditGenInterval4LJ.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成分组间隔图
     */
    public void st_group(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                StGroup_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 新的变压器间隔生成
     */
    public void new_xfmr_autoGenInterval(final BaseFrame baseFrame) {
        // Closing the dialog (-1) cancels, as in xfmr_autoGenInterval; No opens the tool with
        // autoGen false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑新的变压器间隔
     */
    public void new_xfmr_editInterval(final BaseFrame baseFrame) {
        // Same cancel rule as new_xfmr_autoGenInterval.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                NewXfmr_EditGenInterval.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    // ------------------------------------------ 连接关系设置 ------------------------------------------

    /**
     * 生成直流连接关系
     */
    public void dc_autoGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 2);
        dialog.setVisible(true);
    }

    /**
     * 编辑直流连接关系
     */
    public void dc_editInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 3);
        dialog.setVisible(true);
    }

    /**
     * 生成直流连接关系4TJ
     */
    public void dc_autoGenInterval4TJ(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 6);
        dialog.setVisible(true);
    }

    /**
     * 编辑直流连接关系4TJ
     */
    public void dc_editInterval4TJ(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 7);
        dialog.setVisible(true);
    }

    /**
     * 生成交流连接关系
     */
    public void ac_autoGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 4);
        dialog.setVisible(true);
    }

    /**
     * 编辑交流连接关系
     */
    public void ac_editInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 5);
        dialog.setVisible(true);
    }

    /**
     * 生成间隔图
     */
    public void sxfmr_autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                SXfmr_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Edit counterpart of sxfmr_autoGenInterval, run under the same progress dialog.
     */
    public void sxfmr_editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                SXfmr_EditGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Create action for the SG relation, using code 10; its edit action uses 11.
     */
    public void autoGenInterval4SG(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 10);
        dialog.setVisible(true);
    }

    /**
     * Edit action paired with autoGenInterval4SG through code 11.
     */
    public void autoEditInterval4SG(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 11);
        dialog.setVisible(true);
    }

    public void openIntervalPic(BaseFrame baseFrame) {
        OpenIntervalPicTool.openInterval(baseFrame);
    }

    /**
     * Order matters here. The selected figures are adjusted first, then the manager redraws the
     * draw panel, and last the navigation frame and the main frame repaint so both show the
     * adjusted figures.
     */
    public void adjustSelectedFigs(BaseFrame baseFrame) {
        CopyTool.adjustSelectedFigs(baseFrame.getDrawPanel());
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getNavigationFrame().repaint();
        baseFrame.repaint();
    }

}
