package syrilia.tools.autogeninterval;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import syrilia.SyriLia;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Dialog panel that generates a pair of interval pictures for each selected table row, from two
 * templates. The first picture links to the second, both link back to the main station picture,
 * and the second links back to the first.
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel  {
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    private String currentEqui = null;
    private FigRectangle picBorderFig = null;
    private FigRectangle propntBorderFig = null;
    private FigRectangle propntBorderFig2 = null;
    private boolean isXmfrSplit= true;
    int j = 0;

    /**
     * Row object stored in column 0. Its key, turned into a string, is the lookup value for every
     * drawing step. Selection is read from column 1, not from this bean.
     */
    class TableBean {
        String id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;
    }

    public void confirmActionProformed(ActionEvent e) {
        super.confirmActionProformed(e);
        currentEqui = null;
        Thread thread = new Thread(new Runnable() {
            private int count;

            public void run() {
                // Stays true for the whole batch and is cleared once the loop ends.
                TopologyMethod.sampleSave = true;
                FileInfo intervalTempletFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
                List errorCode = new ArrayList();

                for (int count = 0; count < intervalTableModel.getRowCount(); count++) {
                    boolean ifOpenMainPic = true;
                    try {
                        TableBean rowData = (TableBean) intervalTableModel.getValueAt(count, 0);
                        // Column 1 holds the selection checkbox. Unselected rows skip straight to
                        // finally with ifOpenMainPic still true, so nothing is reported for them.
                        // A null in this cell throws, and the outer catch then reports the row as
                        // failed.
                        if (((Boolean) intervalTableModel.getValueAt(count, 1)).booleanValue() != true) {
                            continue;

                        }

                        // Counts selected rows. A value of 0 at the end selects the "no record
                        // selected" message instead of the success one.
                        j++;
                        // The template is reopened for every row, so each row starts from an
                        // unmodified template. It opens into SyriLia.newBaseFrame, which is
                        // why the panel is fetched afterwards.
                        openIntervalTemplet(intervalTempletFileInfo);




                        DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

                        // The picture open in baseFrame is the target of the "返回主站" link on both
                        // generated pictures.
                        String allScdFilePathStr = baseFrame.getPictureName();
                        IntervalConfig.createFigPoke(drawPanel, allScdFilePathStr, "返回主站");

                        // Name of the second picture, built as region + "." + column 2 value +
                        // "-2" + interval picture type. For example, region "FJ" and value "X1"
                        // give "FJ.X1-2" followed by the type string. The first picture links to
                        // it, and it is saved under this name below.
                        String picName = SystemConfig.getLocalRegion() + "." + intervalTableModel.getValueAt(count, 2).toString() + "-2" + FileType.INTERVAL_PIC_TYPE.toString();


                        // In QH, the "间隔图二" link is created only when isNeedDrawPropnt2QH holds;
                        // otherwise that figure is removed from the template. The same test at the
                        // second-picture step decides whether that picture is generated at all.
                        if(SystemConfig.getLocalRegion().equals("QH")){
                            if(IntervalConfig.isNeedDrawPropnt2QH(rowData.key+"")){
                                IntervalConfig.createFigPoke(drawPanel, picName, "间隔图二");
                            }else{
                                delFig("间隔图二");
                            }
                        }else{
                            IntervalConfig.createFigPoke(drawPanel, picName, "间隔图二");
                        }



                        // Each drawing step has its own try, so one failing step still lets the
                        // rest draw and the picture be saved. The row is only marked failed and
                        // listed in the final message.
                        try {
                            IntervalConfig.drawTitle(drawPanel, rowData.key + "");
                        } catch (Exception titleException) {
                            titleException.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // Only in FJ, and only when the TSYB option is on. A missing rectangle
                        // skips the step.
                        if ("FJ".equals(SystemConfig.getLocalRegion())) {
                            if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                                try {
                                    FigRectangle rect = getTSYBRect(drawPanel);
                                    if (rect != null) IntervalConfig.drawTSYB(rect, drawPanel, rowData.key + "");
                                } catch (Exception ybException) {
                                    ybException.printStackTrace();
                                    ifOpenMainPic = false;
                                }
                            }
                        }

                        try {
                            if (IntervalConfig.isDrawYB)
                                IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, rowData.key + "");
                        } catch (Exception ybException) {
                            ybException.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        try {
                            if (IntervalConfig.isDrawTXZT){
                                IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, rowData.key + "");
                            }
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }


                        try {
                            drawPic(drawPanel, rowData.key + "", rowData.id + "");
                        } catch (Exception posException) {
                            posException.printStackTrace();
                            ifOpenMainPic = false;
                        }

                        try {
                            if (IntervalConfig.isDrawYFJD)
                                IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, rowData.key + "");
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }

                        try {
                            // Equipment drawing has three modes: per transformer winding,
                            // table-based (with a QH variant), or plain.
                            if (isXmfrSplit()) {
                                drawEquipForTransWind(drawPanel, rowData.key + "", rowData.id + "");
                            } else {
                                if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()){
                                    if("QH".equals(SystemConfig.getLocalRegion()))
                                        drawEquipByTable4QH(drawPanel, rowData.key + "", rowData.id + "");
                                    else
                                        drawEquipByTable(drawPanel, rowData.key + "", rowData.id + "");
                                }else{
                                    drawEquip(drawPanel, rowData.key + "", rowData.id + "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        if ("FJ".equals(SystemConfig.getLocalRegion())) {
                            try {
                                FigRectangle rect = getBTRect(drawPanel);
                                if (rect != null) {
                                    IntervalConfig.drawBTEquip(rect, drawPanel, rowData.table, rowData.key + "", rowData.id + "", baseFrame.getPictureName(), intervalTableModel.getValueAt(count, 4).toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ifOpenMainPic = false;
                            }
                        }
                        // QH uses its own protection-point layout with argument 2; other regions
                        // use the type-1 layout.
                        try {
                            if (SystemConfig.getLocalRegion().equals("QH"))
                                IntervalConfig.drawPropntQH(getPropntRect(drawPanel), drawPanel, rowData.key + "", 2);
                            else{
                                IntervalConfig.drawPropnt1type(getPropntRect(drawPanel), drawPanel, rowData.key + "");
                            }
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }

                        // Makes the picture border and the protection-point border end at the same
                        // bottom edge by stretching whichever is shorter. This must run after the
                        // protection points are drawn and before adjustFig, because the panel
                        // height below is taken from propntBorderFig's bottom.
                        if (picBorderFig.getRightLowY() > propntBorderFig.getRightLowY()) {
                            propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
                            propntBorderFig.adjust();
                        } else {
                            picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                            picBorderFig.adjust();
                        }
                        adjustFig(drawPanel);

                        // The tap is drawn after adjustFig, so it sees the adjusted borders. FJ
                        // and QH use their own variants.
                        try {
                            if("FJ".equals(SystemConfig.getLocalRegion()))
                            IntervalConfig.drawTap4FJXfmr(getTapRect(drawPanel), drawPanel, rowData.key + "", rowData.id + "", baseFrame.getPictureName(), intervalTableModel.getValueAt(count, 4).toString());
                            else if("QH".equals(SystemConfig.getLocalRegion()))
                            IntervalConfig.drawTap4QH(getTapRect(drawPanel), drawPanel, rowData.key + "", rowData.id + "");
                            else
                                IntervalConfig.drawTap(getTapRect(drawPanel), drawPanel, rowData.key + "", rowData.id + "");
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // The panel is at least 945 high, otherwise the lower border plus a 10
                        // margin. For example, a bottom at 1200 gives 1210, and a bottom at 900
                        // gives 910, which is raised to 945.
                        if (propntBorderFig.getRightLowY() + 10 < 945) {
                            drawPanel.getFileProperty().setDrawPanelHeight(945);
                        } else {
                            drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
                        }
                        drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
                        // Column 4 names the file the first picture is saved as. The second
                        // picture links back to it through "间隔图一".
                        String mainPicName = intervalTableModel.getValueAt(count, 4).toString();
                        try {
                            FileInfo fileInfo = new FileInfo(mainPicName);
                            // The save is tagged with the local host name. Only a failing host
                            // lookup marks the row failed; a false result is only printed.
                            boolean isOK = SaveOpenMethod.save(drawPanel, fileInfo,
                                    InetAddress.getLocalHost().getHostName());
                            System.out.println("保存文件返回结果 ：" + isOK + fileInfo.getFileName());
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        if(SystemConfig.getLocalRegion().equals("QH")){
                            if(IntervalConfig.isNeedDrawPropnt2QH(rowData.key+"")){

                                FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2());
                                openIntervalTemplet(fileInfo);


                                // The second template replaced the open picture, so the panel must
                                // be fetched again. Everything below draws on the new one.
                                drawPanel = SyriLia.newBaseFrame.getDrawPanel();
                                IntervalConfig.createFigPoke(drawPanel, allScdFilePathStr, "返回主站");
                                IntervalConfig.createFigPoke(drawPanel, mainPicName, "间隔图一");

                                try {

                                    IntervalConfig.drawTitle(drawPanel, rowData.key + "");
                                } catch (Exception titleException) {
                                    titleException.printStackTrace();
                                    ifOpenMainPic = false;
                                }
                                // Set before the second picture's protection points are drawn.
                                IntervalConfig.isXfmrInterval = true;


                                try {

                                    IntervalConfig.drawPropnt2QH(getPropntRect2(drawPanel), drawPanel, rowData.key + "", 4);


                                } catch (Exception txztException) {
                                    txztException.printStackTrace();
                                    ifOpenMainPic = false;
                                }


                                // The second picture is sized the same way from its own border,
                                // with 945 as the minimum.
                                if (propntBorderFig2.getRightLowY() + 10 < 945) {
                                    drawPanel.getFileProperty().setDrawPanelHeight(945);
                                } else {
                                    drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
                                }
                                drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));

                                try {
                                    FileInfo fileInfo2 = new FileInfo(picName);
                                    boolean isOK = SaveOpenMethod.save(drawPanel, fileInfo2, InetAddress.getLocalHost().getHostName());
                                    System.out.println("保存文件返回结果 ：" + isOK + fileInfo2.getFileName());
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                    ifOpenMainPic = false;
                                }

                            }
                        }else{

                            FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2());
                            openIntervalTemplet(fileInfo);

                            drawPanel = SyriLia.newBaseFrame.getDrawPanel();
                            IntervalConfig.createFigPoke(drawPanel, allScdFilePathStr, "返回主站");
                            IntervalConfig.createFigPoke(drawPanel, mainPicName, "间隔图一");

                            try {
                                IntervalConfig.drawTitle(drawPanel, rowData.key + "");
                            } catch (Exception titleException) {
                                titleException.printStackTrace();
                                ifOpenMainPic = false;
                            }
                            IntervalConfig.isXfmrInterval = true;


                            try {


                                // LJ uses its own protection-point layout on the second picture;
                                // other regions use argument 4.
                                if(SystemConfig.getLocalRegion().equals("LJ")){
                                    IntervalConfig.drawPropnt4LJ(getPropntRect2(drawPanel), drawPanel, rowData.key + "");
                                }else
                                    IntervalConfig.drawPropnt(getPropntRect2(drawPanel), drawPanel, rowData.key + "", 4);


                            } catch (Exception txztException) {
                                txztException.printStackTrace();
                                ifOpenMainPic = false;
                            }


                            if (propntBorderFig2.getRightLowY() + 10 < 945) {
                                drawPanel.getFileProperty().setDrawPanelHeight(945);
                            } else {
                                drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
                            }
                            drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));

                            try {
                                FileInfo fileInfo2 = new FileInfo(picName);
                                boolean isOK = SaveOpenMethod.save(drawPanel, fileInfo2, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ：" + isOK + fileInfo2.getFileName());
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                                ifOpenMainPic = false;
                            }
                        }


                        // Runs on the event thread after each row. Name, type, graphics
                        // configuration and display mode are read before closing, because the
                        // reopen needs them.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                FileInfo file = new FileInfo(baseFrame.getPictureName());
                                String pictureSaveModel = baseFrame.getFileType();
                                GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                String equOrBay = baseFrame.getDisOrBay();
                                baseFrame.closeCurrentPicture();
                                baseFrame.openPerform(file, pictureSaveModel, gc, equOrBay);

                                System.out.println(file + " " + pictureSaveModel);
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        ifOpenMainPic = false;

                    } finally {
                        // A failed row is listed by the description queried for its key. The
                        // action counter of the template panel is reset to 0.
                        if (!ifOpenMainPic) {
                            // Read again from the model because the try block's rowData is not in
                            // scope here.
                            TableBean rowData = (TableBean) intervalTableModel.getValueAt(count, 0);
                            errorCode.add(SQLAction_jk.queryDescrByKeyValue(rowData.key + ""));

                            SyriLia.newBaseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
                        }
                    }
                }

                // After all rows, the template frame is closed, removed from the frame list and
                // the window count, and cleared. This happens only when it still has a panel.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if(SyriLia.newBaseFrame.getDrawPanel() != null){
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }

                    }

                });
                TopologyMethod.sampleSave = false;
                if (errorCode == null || errorCode.size() == 0) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (j == 0) {
                                JOptionPane.showMessageDialog(null, "没有选中间隔记录");
                            } else {
                                JOptionPane.showMessageDialog(null, "间隔图生成完毕");
                            }
                        }
                    });
                } else {
                    // Descriptions are joined one per line with no trailing newline. For example,
                    // "A" and "B" give "A\nB", and the dialog then shows "A\nB\n生成错误...".
                    String errorText = "";
                    for (int i = 0; i < errorCode.size(); i++) {
                        errorText += errorCode.get(i);
                        if (i != errorCode.size() - 1) {
                            errorText += "\n";
                        }
                    }
                    // Copied to a final local so the anonymous Runnable can use it.
                    final String text = errorText;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JOptionPane.showMessageDialog(null, text + "\n生成错误...");
                        }
                    });
                }

            }
        });

        // The batch runs on its own thread, started from the event thread. Dialogs and frame
        // changes are posted back with invokeLater.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                thread.start();
            }
        });

        // Pauses the calling thread 500 ms whenever j is even, including 0. An interrupt is only
        // printed.
        if (j%2==0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }


}
