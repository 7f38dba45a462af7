package syrilia.picture;

import ccui.api.ComponentProperty;
import ccui.beans.editor.ui.UIComponentSheet;
import ccui.beans.editor.ui.UIPEDialog;
import ccui.component.beaninfo.UIComponentBeanInfo;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JViewport;

import modelmaintain.DbModelDialog;
import modelmaintain.MainForm;

import syrilia.AutoUpPicConfigDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigSwing;
import syrilia.fig.FigTextbox;
import syrilia.networktopology.Equipment;
import syrilia.picture.interaction.ChangeBackgroundPropertyDialog;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.mode.CreateBusLineMode;
import syrilia.picture.interaction.mode.CreateCircleMode;
import syrilia.picture.interaction.mode.CreateCircuitryMode;
import syrilia.picture.interaction.mode.CreateConnectFreeZigLineMode;
import syrilia.picture.interaction.mode.CreateConnectLineMode;
import syrilia.picture.interaction.mode.CreateDTextboxMode;
import syrilia.picture.interaction.mode.CreateDiamondMode;
import syrilia.picture.interaction.mode.CreateFreeHandCloseLineMode;
import syrilia.picture.interaction.mode.CreateFreeHandLineMode;
import syrilia.picture.interaction.mode.CreateImageMode;
import syrilia.picture.interaction.mode.CreateLineMode;
import syrilia.picture.interaction.mode.CreateOvalMode;
import syrilia.picture.interaction.mode.CreatePokeMode;
import syrilia.picture.interaction.mode.CreatePolygonMode;
import syrilia.picture.interaction.mode.CreatePolygonQuasiMode;
import syrilia.picture.interaction.mode.CreatePolylineMode;
import syrilia.picture.interaction.mode.CreateQuasiMode;
import syrilia.picture.interaction.mode.CreateRectangleMode;
import syrilia.picture.interaction.mode.CreateRoundRectangleMode;
import syrilia.picture.interaction.mode.CreateRoundSquareMode;
import syrilia.picture.interaction.mode.CreateSquareMode;
import syrilia.picture.interaction.mode.CreateTextboxMode;
import syrilia.picture.interaction.mode.CreateTraiangleMode;
import syrilia.picture.picturedataunite.DataBasePanelDataZertu;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.picture.picturedataunite.bayedit.BayEquipRelationshipDialog;
import syrilia.tools.CheckIconLocationTool;
import syrilia.tools.DropTool;
import syrilia.tools.FigCirTool;
import syrilia.tools.StationReplaceTool;
import syrilia.util.GetImage;
import support.SystemConfig;
import uiframework.widgets.imagefilechooser.ImageChooserDialog;
import uiframework.widgets.keyidsearcher.KeyidSearcher;

/**
 * Command handlers for the picture editor. Each one acts on the BaseFrame passed in and keeps no
 * state of its own between calls.
 */
public class CommandPool {

    /**
     * @affects    对选中的图元进行属性设置
     * @modifies   选中的图元
     * @effects    未选择图元时弹出提示；
     *             多选时如果含有不规则类型图元则弹出提示，否则打开图元属性对话框；
     *             单选Swing组件图元时打开组件属性对话框，其余打开图元属性对话框
     * @param baseFrame 当前画面编辑窗体
     */
    public void changeFigProperty(BaseFrame baseFrame) {
        ArrayList list = baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs(); // 所有选择图元
        if (list.size() == 0) {
            JOptionPane.showMessageDialog(baseFrame, "选择不能为空", "警告", JOptionPane.INFORMATION_MESSAGE);
        } else if (list.size() == 1) {
            Fig fig = (Fig) list.get(0);
            //图形组件，如开关，按钮等。。
            if (fig.getShapeID() == 77) {
                    // Shape ID 77 figures are cast to FigSwing without a type check, so any figure
                    // with that ID must be a FigSwing or this throws ClassCastException.
                    int compType = ((FigSwing) fig).getComponentType();
                        UIComponentBeanInfo componentbean = new UIComponentBeanInfo();
                        String componentName="公共";
                        UIComponentSheet uics = new UIComponentSheet(((FigSwing) fig).getUIComponent(), componentbean, baseFrame.getDrawPanel().getEditContext(), componentName, baseFrame.getDrawPanel());
                        Vector vecSheet = ComponentProperty.getPropertySheets(compType, ((FigSwing)fig).getUIComponent(), baseFrame.getDrawPanel().getEditContext(), baseFrame.getDrawPanel());
                        String pdTitle = ComponentProperty.getPDTile(compType);
                        UIPEDialog sd = new UIPEDialog(baseFrame,pdTitle,true,uics);
                        sd.addSheet(vecSheet);
                        sd.rebuiltDialog();
                        sd.setLocationRelativeTo(baseFrame);
                        sd.setVisible(true);
            } else {
                // Each call replaces the frame's reference with a newly built property dialog.
                baseFrame.mfpd = null;
                baseFrame.mfpd = new ModFigurePropertyDialog(baseFrame, list, false); //构造函数
            }
        } else {
            // Only multi-selections are scanned for shape ID 71. The loop stops at the first
            // match, and a single selected figure with that ID still reaches
            // ModFigurePropertyDialog.
            int nix = 0;
            for (int ix = 0; ix < list.size(); ix++) {
                if (((Fig) list.get(ix)).getShapeID() == 71){
                    nix = 1;
                    break;
                }
            }
            if (nix != 0) {  //--无规则类型，不能对它们进行设置
                    JOptionPane.showMessageDialog(baseFrame, "有不规则类型!", "警告", JOptionPane.INFORMATION_MESSAGE);
            } else {
                baseFrame.mfpd = new ModFigurePropertyDialog(baseFrame, list, false);
            }
        }


    }

    /*************************************************************************
     * New a connect job.
     */
    public void newConnectJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() != null) {
            baseFrame.getMainForm().jMenuItemJOBnew_actionPerformed();
            return;
        }
        // Without a MainForm, a temporary one is used for this call only and never stored on
        // baseFrame, so each call creates a new one. The other job commands store theirs and use
        // MainForm(false).
        MainForm mainform = new MainForm();
        mainform.jMenuItemJOBnew_actionPerformed();
    }

    /*************************************************************************
     * Connect to a new job.
     */
    public void connectNewJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() == null) {
            baseFrame.setMainForm(new MainForm(false));
        }
        baseFrame.getMainForm().jMenuItemJOBconnect_actionPerformed_change();
    }

    /*************************************************************************
     * Disconnect from current job.
     */
    public void disConnectJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() == null) {
            baseFrame.setMainForm(new MainForm(false));
        }
        baseFrame.getMainForm().jMenuItemJOBdisconnect_actionPerformed();
    }

    /*************************************************************************
     * Delete a connect job.
     */
    public void delConnectJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() == null) {
            baseFrame.setMainForm(new MainForm(false));
        }
        baseFrame.getMainForm().jMenuItemJOBdelete_actionPerformed();
    }

    /*************************************************************************
     * 显示或隐藏库模板面板.
     */
    public void showDbModelDialog(
        BaseFrame baseFrame
    ) {

        KeyidSearcher.closeKeyidSeacher();
        DropTool.registorDropReceiver(baseFrame.drawPanel);
        DbModelDialog dbModelDialog = baseFrame.getDbModelDialog();
        if (baseFrame.getDbModelDialog() == null) {
            // The model dialog needs a MainForm as its owner, so one is created and stored on
            // baseFrame if none exists yet.
            if (baseFrame.getMainForm() == null) {
                baseFrame.setMainForm(new MainForm());
            }
            dbModelDialog = new DbModelDialog(baseFrame.getMainForm(),
                                                                     "库模板", true);

            // The dialog is created once and cached on baseFrame. Its content pane is docked into
            // the split pane rather than shown as a window, which is why it is kept invisible and
            // switched to non-modal after being built as modal.
            dbModelDialog.setSize(942, 580);
            dbModelDialog.setAlwaysOnTop(true);
            dbModelDialog.setVisible(false);
            dbModelDialog.setModal(false);
            baseFrame.setDbModelDialog(dbModelDialog);
        }

        // isShow records whether the panel's content is currently docked in the property split
        // pane. Each call toggles it, and every code path that removes the pane must reset it so
        // the next call docks the panel again instead of removing it twice.
        if (dbModelDialog.isShow) {
            baseFrame.getPopertySplitPane()
                     .remove(baseFrame.getPopertyScrollPane());
            /***************************************************************
             * 更新显示
             */
            baseFrame.getSubPane().revalidate();
            dbModelDialog.isShow = false;
        } else {
            baseFrame.getPopertyScrollPane().getViewport().setScrollMode(JViewport.
            BLIT_SCROLL_MODE);
            // The model panel's content pane becomes the scroll pane's view, and the divider is
            // then placed 300 pixels from the split pane's left or top edge.
            baseFrame.getPopertyScrollPane().getViewport().add(dbModelDialog.getContentPane1(), null);
         baseFrame.getPopertySplitPane().setRightComponent(baseFrame.getPopertyScrollPane());
         baseFrame.getPopertySplitPane().setDividerLocation(300);
            dbModelDialog.isShow = true;
        }

    }

    /**
         * 显示Bay间隔参数编辑器
         *
         * @param baseFrame 当前画面编辑窗体
         */
        public void showBayEquipParamDialog(BaseFrame baseFrame) {
            // Outside Bay edit mode this returns silently, while the relationship dialog warns
            // instead. Inside Bay edit mode exactly one selected Equipment is required.
            if (baseFrame.drawPanel.isBayEditMode() == true) { // 当处于Bay编辑状态时方开放这一功能

                ArrayList figures = baseFrame.getDrawPanel().getManager().getSelectedFigs();
                if (figures.size() == 1) {
                    Fig f = (Fig) figures.get(0);
                    if (f instanceof Equipment) {
                        BayEquipParamDialog.showDialog(baseFrame, f);
                    } else {
                        JOptionPane.showMessageDialog(baseFrame, "请先选择一个设备，然后进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(baseFrame, "请先选择一个设备，然后进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
                }
            }
        }

        /**
         * 显示Bay间隔的设备关系编辑窗体
         *
         * @param baseFrame 当前画面编辑窗体
         */
        public void showBayEquipRelationshipDialog(BaseFrame baseFrame) {
            if (baseFrame.drawPanel.isBayEditMode() == true) { // 当处于Bay编辑状态时方开放这一功能
                BayEquipRelationshipDialog.showDialog(baseFrame);
            } else {
                JOptionPane.showMessageDialog(baseFrame, "请在Bay编辑模式下显示设备关系！", "系统提示", JOptionPane.WARNING_MESSAGE);
            }
        }

    /**
     * @affects    显示当前图元属性窗口
     * @modifies   none
     * @effects    显示当前图元的属性窗口
     * @param baseFrame 当前画面编辑窗体
     */
   public void ShowElementProperty(BaseFrame baseFrame){
       // This opens the property window by simulating a click on the toolbar's ObjectInfoDisplay
       // button, so it follows whatever that button does.
       baseFrame.getEditToolBar().ObjectInfoDisplay.doClick();
    }


    /**
     * @affects    显示当前图元Zertu属性窗体
     * @modifies   none
     * @effects    显示当前图元的Zertu属性窗体
     * @param baseFrame 当前画面编辑窗体
     */
    public void ShowZertuProperty(BaseFrame baseFrame){
        DataBasePanelDataZertu.showDataBasePanelDataZertuDialog(baseFrame,false);
    }

    /**
     * @affects    显示当前变电站信息
     * @modifies   none
     * @effects    显示当前变电站信息
     * @param baseFrame 当前画面编辑窗体
     */
    public void ShowStationInfomation(BaseFrame baseFrame) {
        StationSearchDialog.showStationSearchDialog(baseFrame);
    }

    /**
     * @affects    校验图元位置
     * @modifies   none
     * @effects    校验图元位置
     * @param baseFrame 当前画面编辑窗体
     */
    public void checkIconLocation(BaseFrame baseFrame){
        CheckIconLocationTool.checkIconsLocation(
            baseFrame.drawPanel.getManager().getAllFigs(false),
            baseFrame);
        // Positions may change during the check, so the redraw manager is run before the panel is
        // repainted.
        baseFrame.drawPanel.getManager().getRedrawManager().redraw();
        baseFrame.drawPanel.repaint();
        System.out.println("校验图元位置完成!!!");
    }

    /**
     * @affects    自动描画配置
     * @modifies   none
     * @effects    自动描画配置
     * @param baseFrame 当前画面编辑窗体
     */
    public void AutoUpPicSetting(BaseFrame baseFrame){
        AutoUpPicConfigDialog autoUpPicConfigDialog=new AutoUpPicConfigDialog(baseFrame);
        autoUpPicConfigDialog.setVisible(true);
    }

    /**
     * @affects    自动裁剪
     * @modifies   none
     * @effects    自动裁剪
     * @param baseFrame 当前画面编辑窗体
     */
    public void AutoChangePanelSize(BaseFrame baseFrame){
        AutoChangePanelSizeDialog autoChangePanelSizeDialog=new AutoChangePanelSizeDialog(baseFrame, "自动裁剪", true);
        autoChangePanelSizeDialog.setVisible(true);

    }

    /**
     * @affects    设置画面属性
     * @modifies   none
     * @effects    设置画面属性
     * @param baseFrame 当前画面编辑窗体
     */
    public void changePicProperty(BaseFrame baseFrame){
        ArrayList picList = baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs(); // 所有选择图元
        // The dialog receives the current selection, which may be empty, and no reference to it is
        // kept.
        ModPicturePropertyDialog MPPD=new ModPicturePropertyDialog(baseFrame, picList);
    }


    public void changeBackgroundProperty(BaseFrame baseFrame) {
        // Each call replaces the frame's reference with a newly built background dialog.
        baseFrame.bgpd = null;
        baseFrame.bgpd = new ChangeBackgroundPropertyDialog(baseFrame);
    }

    //模板批替换
    public void backImageBatchReplace(BaseFrame baseFrame) {
        ArrayList selectList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // Exactly one figure must be selected. A null list, an empty list or more than one figure
        // is rejected before any confirmation is asked.
        if (selectList==null || selectList.isEmpty() || selectList.size()>1) {
            JOptionPane.showMessageDialog(baseFrame, "请选择一个模板目标!");
            return;
        }

        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so pressing Yes is what confirms this
        // comparison.
        if (JOptionPane.showConfirmDialog(baseFrame, "是否替换相关类型的图形?", "选择",
                                   JOptionPane.YES_NO_OPTION,
                                   JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {

            // The selected figure is passed to the replace tool as both of its figure arguments.
            Fig targetFig = (Fig) selectList.get(0);
            StationReplaceTool.replaceStation(baseFrame.getDrawPanel(), targetFig,
                                              targetFig);

        }

    }

    //校验线路流向
    public void checkFigCirDirection(BaseFrame baseFrame) {
        FigCirTool.checkFigCircuitrysDirection(baseFrame.drawPanel);
        JOptionPane.showMessageDialog(baseFrame, "校验线路流向完成。");
    }

    /**
     * @affects    数据库字段搜索
     * @modifies   none
     * @effects    数据库字段搜索
     * @param baseFrame 当前画面编辑窗体
     */
    public void openKeyidSearch(BaseFrame baseFrame){
        if (baseFrame.drawPanel.isBayEditMode() == true) { // Bay编辑状态下先关闭已显示的库模板面板
            // In Bay edit mode an open model panel is undocked here, the same way as the hide
            // branch of showDbModelDialog. isShow must be cleared as well, or the next model-panel
            // toggle would try to remove a pane that is already gone.
            if(baseFrame.dbModelDialog!=null && baseFrame.dbModelDialog.isShow==true){
                    baseFrame.getPopertySplitPane().remove(baseFrame.getPopertyScrollPane());
                    /***************************************************************
                     * 更新显示
                     */
                    baseFrame.getSubPane().revalidate();
                    baseFrame.dbModelDialog.isShow = false;
            }

        }
        DropReceiverManager.registorDropReceiver(baseFrame.drawPanel);

            KeyidSearcher.closeKeyidSeacher();
            KeyidSearcher.showKeyidSeacher(baseFrame);

    }



    /**
     * @affects    调用Bookmark
     * @modifies   none
     * @effects    调用Bookmark
     */
    public void OpenDefaultBookmark(BaseFrame baseFrame){
        PictureDefaultBookmarkDialog.showPictureDefaultBookmarkDialog(baseFrame);
    }

    /**
     * @affects    创建直线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建直线模式
     */
    public void createLine(BaseFrame baseFrame) {
        // The current mode is quit before the new one is installed. Every mode-switch handler here
        // follows this order, so the old mode ends before the new one receives input.
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
            quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建长方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建长方形模式
     */
    public void CreateRectangle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateRectangleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建圆角长方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建圆角长方形模式
     */
    public void CreateRoundRectangle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateRoundRectangleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建正方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建正方形模式
     */
    public void CreateSquare(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateSquareMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建圆角正方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建圆角正方形模式
     */
    public void CreateRoundSquare(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateRoundSquareMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建菱形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建菱形模式
     */
    public void CreateDiamond(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateDiamondMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建三角形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建三角形模式
     */
    public void CreateTraiangle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateTraiangleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建椭圆的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建椭圆模式
     */
    public void CreateOval(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateOvalMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建圆的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建圆模式
     */
    public void CreateCircle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateCircleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建折线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建折线模式
     */
    public void CreatePolyline(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePolylineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建任意四边形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建任意四边形模式
     */
    public void CreateQuasi(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateQuasiMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建多边形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建多边形模式
     */
    public void CreatePolygon(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePolygonMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建任意多边形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建任意多边形模式
     */
    public void CreatePolygonQuasi(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePolygonQuasiMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建任意形状连接线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建任意形状连接线模式
     */
    public void CreateConnectFreeZigLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateConnectFreeZigLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建连续折线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建连续折线模式
     */
    public void CreateConnectLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateConnectLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建手画线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建手画线模式
     */
    public void CreateFreeHandLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateFreeHandLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建Poke图元的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建Poke模式
     */
    public void CreatePoke(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePokeMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建图形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建图形模式
     */
    public void createImage(BaseFrame baseFrame) {

        ImageChooserDialog chooser = new ImageChooserDialog(baseFrame);

        int ret = chooser.showOpenDialog(baseFrame);
        // 0 表示用户确认选择
        if (ret != 0) return;

        // Only the first selected file is used, and only its bare name, without the directory, is
        // passed to GetImage and the mode.
        String fileName = chooser.getSelectedFiles()[0].getName();
        Image image = (new GetImage(fileName)).getImage();
        // Unlike the other create handlers, this one sets the new mode without calling quit() on
        // the current mode.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateImageMode(baseFrame.getDrawPanel(), fileName, image));

    }

    /**
     * @affects    创建图元的回调方法
     * @modifies   none
     * @effects    打开图元编辑窗体
     */
    public void createFigIcon(BaseFrame baseFrame, String com) {
        // com is joined to the element directory with "/". For example, an element dir of "elem"
        // and com "a.ico" give "elem/a.ico".
        String iconFullName = SystemConfig.getElementDir() + "/" + com;
        MetaFigFrame metaFrame = new MetaFigFrame(baseFrame, iconFullName);
    }

    /**
     * @affects    创建文本模式
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建文本模式
     */
    public void createTextbox(BaseFrame baseFrame) {

        // A null selection returns before the mode is changed, so no textbox mode is entered in
        // that case.
        if (baseFrame.getDrawPanel().getManager().getSelectedFigs() == null) return;
        ArrayList list = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        if (list.size() == 1) {
            Fig f = (Fig) list.get(0);
            // Only a plain textbox opens the input dialog. FigDTextbox is excluded explicitly even
            // when it also passes the FigTextbox test.
            if (!(f instanceof FigDTextbox) && f instanceof FigTextbox) {
                FigTextbox dt = (FigTextbox) f;
                InputDialog.getInstance(baseFrame).setFig(dt);
                InputDialog.getInstance(baseFrame).centerShow();
            }
        }
        // The textbox creation mode is set whether or not the input dialog was opened above.
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
            quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateTextboxMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建动态文本模式
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建动态文本模式
     */
    public void createDTextbox(BaseFrame baseFrame) {

        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
            quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateDTextboxMode(baseFrame.getDrawPanel()));
    }


    /**
     * @affects    创建手画封闭线
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建手画封闭线模式
     */
    public void CreateFreeHandCloseLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateFreeHandCloseLineMode(baseFrame.getDrawPanel()));
    }

      public void busLineCreateAction(BaseFrame baseFrame){
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        // The bus line mode is built with the layer manager's current edit mode, read at the
        // moment of the switch.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateBusLineMode(baseFrame.getDrawPanel(), baseFrame.getDrawPanel().getManager().getLayManager().getEditMode()));
      }

      public void circuitryCreateAction(BaseFrame baseFrame, String atrribute_id) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
          baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
              CreateCircuitryMode(baseFrame.getDrawPanel(),
                                  Byte.parseByte(atrribute_id)));
      }



}
