package syrilia.picture;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;
import org.jfree.ui.RefineryUtilities;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.mode.CreateEnegryConsumerMode;
import syrilia.picture.picturedataunite.tline.AutoTLineAction;
import syrilia.primitive.interaction.Flat;
import syrilia.tools.autogeninterval.ABN_AutoGenInterval;
import syrilia.tools.autogeninterval.CB_AutoGenIntervalByModel4TJ;
import syrilia.tools.autogeninterval.CB_autoGenIntervalPicModel;
import syrilia.tools.autogeninterval.NewXfmr_AutoGenInterval4SC;
import syrilia.tools.autogeninterval.NewXfmr_EditGenInterval4SC;
import syrilia.tools.autogeninterval.ST_IntervalMonitor;
import syrilia.tools.autogeninterval.Xfmr_AutoGenIntervalByModel4TJ;
import syrilia.tools.autogeninterval.xfmr_autoGenIntervalPicModel;
import syrilia.tools.splitvoltage.SplitVoltGenerator;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

/**
 * Menu actions of the picture editor. Each method takes the frame it acts on and works on that
 * frame's draw panel or current selection.
 */
public class CommandPool {


    /**
     * 编辑器当前浏览的路径之下的子路径.
     *
     * @param path
     * @return String
     */
    public String getCurrentSubPathForPic(String path) {
        String str = "";
        path = path.replaceAll("\\\\", "/");
        // A path longer than "/dir" also loses the slash after the directory, so the result has no
        // leading slash. The directory name is used as a regular expression, and every occurrence
        // is removed, not only a leading one.
        if (path.length() > (("/" + SystemConfig.getDisplayDir()).length()))
            str = path.replaceAll("/" + SystemConfig.getDisplayDir() + "/", "");
        else
            str = path.replaceAll("/" + SystemConfig.getDisplayDir(), "");
        return str;
    }

    /**
     * 编辑器当前浏览的路径之下的子路径.
     *
     * @param path
     * @return String
     */

    public String getCurrentSubPathForBay(String path) {
        String str = "";
        path = path.replaceAll("\\\\", "/");
        if (path.length() > (("/" + SystemConfig.getBayDir()).length()))
            str = path.replaceAll("/" + SystemConfig.getBayDir() + "/", "");
        else
            str = path.replaceAll("/" + SystemConfig.getBayDir(), "");
        return str;
    }

    /**
     * 修改设备在图上的可见级别
     *
     * @param frame
     */
    public void changeFigsVisibleArea(final BaseFrame frame) {
        ArrayList figs = frame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
        FigPropertiesOnMapDialog dialog = new FigPropertiesOnMapDialog(figs, true);
        RefineryUtilities.centerFrameOnScreen(dialog);
        dialog.setVisible(true);

    }

    /**
     * 修改设备在图上的缩放类型
     *
     * @param frame
     */
    public void changeFigsZoomType(final BaseFrame frame) {
        ArrayList figs = frame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
        FigZoomTypeConifgDialog dialog = new FigZoomTypeConifgDialog(figs);
        RefineryUtilities.centerFrameOnScreen(dialog);
        dialog.setVisible(true);

    }

    /**
     * 批量校正图形在图中的位置
     *
     * @param frame BaseFrame
     */
    public void batchCheckLocator(final BaseFrame frame) {
        final JFileChooser chooser = new JFileChooser();
        // An approved choice of a file that does not exist stops here with a message.
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION
                && !chooser.getSelectedFile().exists()) {
            JOptionPane.showMessageDialog(frame, "打开的文件不存在！", "系统提示",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Nothing was chosen, for example when the dialog was cancelled.
        if (chooser.getSelectedFile() == null) return;
        File filePath = chooser.getCurrentDirectory();
        String fileName = chooser.getSelectedFile().getName();

        File file = new File(filePath + File.separator + fileName);
        final BaseFrame baseFrames = frame;
        final ArrayList fileLists = this.getGfileNameList(file);
        final ArrayList errFileLists = new ArrayList();

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        final JDialog jDialog = new JDialog(frame, "批量校正图形位置", false);

        // 给对话框设定宽度和长度
        int jFrameWidth = 450;
        int jFrameLength = 130;
        jDialog.setSize(jFrameWidth, jFrameLength);
        // 并将对话框显示在计算机桌面的中间 拿到屏幕分辨率
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        int screenx = dim.width;
        int screeny = dim.height;

        jDialog.setLocation(screenx / 2 - jFrameWidth / 2, screeny / 2 -
                            jFrameLength / 2);

        final JLabel label = new JLabel("开始批量校正图形位置...");
        label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        centerPanel.add(Box.createRigidArea(new Dimension(1, 20)));
        centerPanel.add(label);
        centerPanel.add(Box.createRigidArea(new Dimension(1, 20)));

        final JProgressBar progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        label.setLabelFor(progressBar);
        progressBar.setAlignmentX(JProgressBar.CENTER_ALIGNMENT);
        progressBar.setMinimum(0);
        // One step per line of the list. An empty list leaves the bar at 0, and the report shows 0
        // successes and 0 failures.
        progressBar.setMaximum(fileLists.size());
        progressBar.setValue(0);
        centerPanel.add(progressBar);

        jDialog.getContentPane().add(centerPanel, BorderLayout.CENTER);
        // The batch runs on its own thread. The dialog is non-modal, so showing it does not block
        // the loop.
        new Thread() {
            public void run() {
                jDialog.setVisible(true);
                // All files are loaded into this one frame, so whatever picture is open is closed
                // first and a blank one takes its place.
                closeCurrentPicture(baseFrames);
                newFile(baseFrames);
                for (String fileFullName : (ArrayList<String>) fileLists) {
                    label.setText("处理文件: " + fileFullName);
                    // The bar advances before the file is handled, so it counts attempts, failed
                    // ones included.
                    progressBar.setValue(progressBar.getValue() + 1);
                    System.out.println("======== 打开文件 : " + fileFullName);
                    FileInfo fileInfo = new FileInfo(fileFullName);
                    try {
                        // A file missing on the remote side is recorded as failed and skipped
                        // without opening anything.
                        if (!DataClient.IsRemoteFileExist(fileInfo)) {
                            errFileLists.add(fileInfo.getFileName());
                            System.err.println(fileInfo.getFileName() + "文件不存在!!!");
                            continue;
                        }
                        SavedFile savedFile = SaveOpenMethod.open(
                                baseFrames.getDrawPanel().getBaseFrame().
                                getDomainManager().getDomainName(), fileInfo);
                        ObjectPicConverter.loadSavedFile(baseFrames.
                                getDrawPanel(), savedFile);
                        System.out.println("======== 校正位置 : " + fileFullName);
                        checkIconLocation(baseFrames);
                        System.out.println("======== 保存文件 : " + fileFullName);
                        // The save target is the same FileInfo the file was opened from, so the
                        // corrected picture replaces the original.
                        SaveOpenMethod.save(baseFrames.getDrawPanel(), fileInfo,
                                            null);
                        System.out.println("======== " + fileFullName +
                                           "处理完成!!!");
                    } catch (Exception e) {
                        errFileLists.add(fileInfo.getFileName());
                        System.err.println(fileInfo.getFileName() + "文件打开失败!!!");
                        continue;
                    }
                }

                // Closes the last processed file so it is not left open in the frame.
                closeCurrentPicture(baseFrames);
                jDialog.setVisible(false);

                // Every entry that was not recorded as failed counts as a success. For example, 10
                // lines with 3 failures report 7 successes.
                int successCount = fileLists.size() - errFileLists.size();
                writeErrorFileList(filePath, errFileLists);
                JOptionPane.showMessageDialog(baseFrames,
                                              "批量处理完成! 成功: " + successCount + "个!" +
                                              " 失败: " + errFileLists.size() + "个!",
                                              "批量校正图形位置",
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }.start();
    }

    /**
     * Overwrites the failure list in the given directory, one name per line. It is written even
     * when the list is empty, which leaves an empty file. A write error is only printed, and an
     * error on close is ignored.
     */
    protected void writeErrorFileList(File path, ArrayList<String> errFileLists) {
        FileWriter out = null;
        try {
            File f = new File(path + File.separator + "校正图元失败.txt");
            out = new FileWriter(f, false);
            for (int i = 0; i < errFileLists.size(); i++) {
                String fileName = errFileLists.get(i);
                out.write(fileName + "\n");
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {}
            }
        }

    }

    /**
     * 读取文件中的每一行(文件名)到列表中
     *
     * @param filepath File
     * @return ArrayList
     */
    private ArrayList getGfileNameList(File filepath) {
        ArrayList fileNameList = new ArrayList();
        FileReader reader = null;
        BufferedReader br = null;

        try {
            reader = new FileReader(filepath);
            br = new BufferedReader(reader);
            String aline = null;
            while ( (aline = br.readLine()) != null) {
                fileNameList.add(aline);
            }

        } catch (Exception e) {
            // 读取失败时返回已读取的部分
        } finally {
            try {
                if (br != null) br.close();
                if (reader != null) reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return fileNameList;

    }

    /**
     * 删除GRAPH目录下选中的文件.
     *
     * @param frame BaseFrame
     */
    public void deleteFile(BaseFrame frame) {
        RemoteFileSystemView fileSystemView = new RemoteFileSystemView();
        fileSystemView.setDefaultDirectory("data/graph/");
        JFileChooser chooser = new JFileChooser("data/graph/", fileSystemView);
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                // Directories stay visible so the user can move between them. Only files ending in
                // ".g" can be picked.
                if (f.isDirectory() || f.getName().endsWith(".g")) {
                    return true;
                }
                return false;
            }

            public String getDescription() {
                return ".g";
            }
        });
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showDialog(frame, "删除") == JFileChooser.APPROVE_OPTION) {
            File files[] = chooser.getSelectedFiles();
            for (int i = 0; i < files.length; i++) {
                // Only the bare file name goes into FileInfo. The folder the file was picked from
                // is not part of it.
                DataClient.deleteFile(new FileInfo(files[i].getName()).getAbsolutePath(), -1, 0);
            }
        }
    }

    /**
     * 自动生成间隔图.
     *
     * @param frame BaseFrame
     */
    public void abn_autoGenInterval(BaseFrame frame) {
        ABN_AutoGenInterval.showCreateDialog(frame);
    }

    public void st_IntervalMonitor(BaseFrame frame) {
        ST_IntervalMonitor.showCreateDialog(frame);
    }

    /**
     * 自由手画笔绘图.
     *
     * @param mainFrame BaseFrame
     */
    public void freeHandEnegryConsumerCreateAction(BaseFrame mainFrame) {
        // The running mode is quit before it is replaced, so it can end whatever it was doing.
        mainFrame.getDrawPanel().getManager().getModeManager().
                getCurrentMode().quit();
        mainFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new CreateEnegryConsumerMode(mainFrame.
                                             getDrawPanel(), (byte) 4));
    }

    /**
     * 自动处理T线并保存到数据库中.
     *
     * @param mainFrame BaseFrame
     */
    public void autoTLineSaveToDB(BaseFrame mainFrame) {
        new AutoTLineAction(mainFrame, 1).auto();
    }

    public void new_xfmr_autoGenInterval4SC(final BaseFrame baseFrame) {
        // The question is asked before the progress dialog opens, so the search starts with the
        // answer already fixed. Yes means true.
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                NewXfmr_AutoGenInterval4SC.showCreateDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    public void new_xfmr_editInterval4SC(final BaseFrame baseFrame) {
        // Same choice as in new_xfmr_autoGenInterval4SC, passed to the edit dialog.
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {

                NewXfmr_EditGenInterval4SC.showEditDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    public void changeColorMode(final BaseFrame frame, String colorModes) {
        // A non-numeric value throws NumberFormatException. Values other than 1 and 2 keep the
        // current mode, but it is still applied to every figure again and the panel is redrawn.
        int c = Integer.parseInt(colorModes);
        switch (c) {
        case 1:
            frame.getDrawPanel().setColorMode(StaticFinals.DEFAULT_COLOR);
            break;
        case 2:
            frame.getDrawPanel().setColorMode(StaticFinals.VOLTAGE_COLOR);
            break;
        }
        ArrayList list = frame.getDrawPanel().getManager().getLayManager().
                         getAllFigs(false);
        for (Fig onefig : (ArrayList<Fig>) list) {
            onefig.setStrokeWhichColor(frame.getDrawPanel().getColorMode());
            onefig.setFillWhichColor(frame.getDrawPanel().getColorMode());
            // The figures inside an icon's lays and flats get the same color mode as the icon
            // itself.
            if (onefig instanceof FigIcon) {
                colorFig((FigIcon) onefig, frame);
            }
        }
        LayManager layManager = frame.getDrawPanel().getManager().getLayManager();
        // Connector names are reset only in voltage color mode, and only when connect lines exist
        // and the time-top method mode is on.
        if (c == 2 && layManager.connectLine.size() > 0 &&
            layManager.getTimeTopMethodMode()) {
            layManager.ResetConnectorName();
        }

        frame.getDrawPanel().getManager().redraw();
        frame.getDrawPanel().repaint();

    }

    /**
     * Sets the panel's color mode on every figure in every flat of every lay of the icon.
     */
    private void colorFig(FigIcon fig, BaseFrame frame) {
        for (syrilia.primitive.interaction.FigLay fl : fig.getFigLays()) {
            Iterator flats = fl.getFlats().iterator();
            while (flats.hasNext()) {
                Flat f = (Flat) flats.next();
                for (Fig object : f.getFigs()) {
                    object.setStrokeWhichColor(frame.getDrawPanel().
                                               getColorMode());
                    object.setFillWhichColor(frame.getDrawPanel().
                                             getColorMode());
                }
            }

        }
    }

    /**
     * 画分压图.
     *
     * @param frame BaseFrame
     */
    public void drawSplitVoltGraph(BaseFrame frame) {
        SplitVoltGenerator.drawSplitVoltGraph(frame.getDrawPanel());
    }

    /**
     * 电缆自动生成间隔
     *
     * @param baseFrame BaseFrame
     */
    public void cb_AutoGenIntervalPicModel(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                CB_autoGenIntervalPicModel.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 变压器自动生成间隔
     *
     * @param baseFrame BaseFrame
     */
    public void xfmr_AutoGenIntervalPicModel(final BaseFrame baseFrame) {
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                xfmr_autoGenIntervalPicModel.showCreateDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 电缆按模型自动生成间隔(4TJ)
     *
     * @param baseFrame BaseFrame
     */
    public void cb_AutoGenIntervalByModel4TJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                CB_AutoGenIntervalByModel4TJ.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 变压器按模型自动生成间隔(4TJ)
     *
     * @param baseFrame BaseFrame
     */
    public void xfmr_AutoGenIntervalByModel4TJ(final BaseFrame baseFrame) {
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                Xfmr_AutoGenIntervalByModel4TJ.showCreateDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 直接打开选中的间隔
     *
     * @param frame BaseFrame
     */
    public void openBayDirect(BaseFrame frame) {
        ArrayList list = frame.getDrawPanel().getManager().getSelectedFigs();
        // A null or empty selection does nothing.
        if (list == null) return;
        else if (list.isEmpty()) return;
        for (Object obj : list) {
            // Only the first bay in the selection is opened. Other selected figures are skipped.
            if (!(obj instanceof FigBay)) continue;
            FigBay bay = (FigBay) obj;
            byte viewMode = 2;
            byte lineLayoutMode = 2;

            // The bay's file info is wrapped in a new FileInfo before it is handed to the frame.
            FileInfo fileInfo = new FileInfo(bay.getFileInfo());
            fileInfo.getSubSetName();

            frame.openPerform("模板编辑器(BAY)", frame.getSetName(), fileInfo,
                              "", false, frame.getGraphicsConfiguration(),
                              lineLayoutMode, viewMode, "bay");
            break;
        }
    }

    /**
     * Mirrors the selected figures with type 1. An icon already at 1 goes back to 0. Any other
     * value, 2 included, becomes 1, so this replaces a vertical mirror instead of adding to it.
     */
    public void Horizontally(BaseFrame frame) {
        ArrayList list = frame.getDrawPanel().getManager().getSelectedFigs();
        if (list == null) return;
        else if (list.isEmpty()) return;
        for (Object obj : list) {
            if (obj instanceof FigIcon) {
                if (((Fig) obj).getEnantiType() == 1) ((Fig) obj).
                        setEnantiType((byte) 0);
                else ( (Fig) obj).setEnantiType((byte) 1);

                for (FigConnectPoint fcp : ( (Fig) obj).getConnectPointsArrayList()) {
                    fcp.setEnantiType((byte) 1);

                }
                ( (FigIcon) obj).getInformer().notifyObservers("move");
            }
            else if (obj instanceof FigBay) {
                // Bays are mirrored through AppTool with the same type 1.
                AppTool.transformFigBay((FigBay) obj, (byte) 1);

            }
        }
        frame.getDrawPanel().repaint();
        frame.getDrawPanel().getManager().redraw();
        System.out.println();
    }

    /**
     * Counterpart of Horizontally with type 2. An icon at 2 goes back to 0, and any other value
     * becomes 2.
     */
    public void Vertically(BaseFrame frame) {
        ArrayList list = frame.getDrawPanel().getManager().getSelectedFigs();
        if (list == null) return;
        else if (list.isEmpty()) return;
        for (Object obj : list) {
            if (obj instanceof FigIcon) {
                if (((Fig) obj).getEnantiType() == 2)
                    ( (Fig) obj).setEnantiType((byte) 0);
                else ( (Fig) obj).setEnantiType((byte) 2);

                for (FigConnectPoint fcp : ( (Fig) obj).getConnectPointsArrayList()) {
                    fcp.setEnantiType((byte) 2);

                }
                ( (FigIcon) obj).getInformer().notifyObservers("move");
            }

            else if (obj instanceof FigBay) {
                AppTool.transformFigBay((FigBay) obj, (byte) 2);

            }
        }
        frame.getDrawPanel().repaint();
        frame.getDrawPanel().getManager().redraw();
    }

}
