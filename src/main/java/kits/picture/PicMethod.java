/*
 * Static helpers behind the picture editor's menu actions: they run publish and restore commands
 * on the edit server, look up and select figures, wire connect lines between connect points, and
 * paint markers over figures. The three server actions share one pattern: the caller shows a modal
 * wait dialog and starts a worker thread, the worker runs a DataClient remote command and reports
 * success or failure, then fills a progress bar for about three seconds and hides the dialog. The
 * figure helpers all work on the Manager of the BaseFrame's DrawPanel, keeping its selected and
 * unselected lists, index map and action history consistent. Auto-connect runs in stages: it finds
 * the figure under a hot point, finds or creates a connect point on it, and passes both points to
 * autoFormConnectLine.
 */
package kits.picture;

import agency.util.PrimitiveFile;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import syrilia.ApplicationProperty;
import syrilia.SyriLia;
import syrilia.UtilIcon;
import syrilia.connect.Connector;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.fig.FillProperty;
import syrilia.picture.BaseFrame;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.action.ActionCreatePort;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;
import syrilia.primitive.SavedFile;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;
import syrilia.util.ScreenTool;

import support.DataClient;
import support.SocketConnectAddress;

class PicMethod {
    /**
     * Asks with two radio buttons in one ButtonGroup which set of nodes to publish to. A Yes
     * answer with neither button chosen does nothing. The worker thread is started before
     * setVisible(true) because the dialog is modal and that call blocks until the worker hides it.
     */
    static void synchronizeMethod(final JFrame frame) {
        String title = "提示";
        String msg = "系统将要发布图形，继续吗?";
        javax.swing.JPanel panel = new javax.swing.JPanel();
        javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
        javax.swing.JRadioButton syncAllSelect = new javax.swing.JRadioButton();
        javax.swing.JRadioButton syncNotBackSelect = new javax.swing.JRadioButton();
        syncAllSelect.setText("同步所有的节点");
        syncNotBackSelect.setText("同步除备用机外所有的节点");
        group.add(syncAllSelect);
        group.add(syncNotBackSelect);
        panel.add(syncAllSelect);
        panel.add(syncNotBackSelect);
        final ImageIcon icon = UtilIcon.createIcon("FlowGraph.gif");
        int result = JOptionPane.showConfirmDialog(frame, panel, title,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            if (syncAllSelect.isSelected()) {
                // The empty processWindowEvent override swallows every window event, including the
                // close request, so only the worker's setVisible(false) can dismiss the dialog.
                final JDialog waitdlg = new JDialog(frame, "发布", true) {
                    protected void processWindowEvent(java.awt.event.
                            WindowEvent e) {}
                };
                waitdlg.setSize(300, 100);
                waitdlg.getContentPane().setLayout(new BorderLayout());
                final JProgressBar progressBar = new JProgressBar(0, 100);
                progressBar.setStringPainted(true);
                progressBar.setString("该窗口将自动关闭");
                kits.kit.Tool.setAllSize(progressBar, 200, 20);
                final JLabel label = new JLabel("系统正在发布图形，请稍侯！");
                label.setIcon(icon);
                label.setFont(new java.awt.Font(label.getFont().getName(),
                                                java.awt.Font.BOLD,
                                                label.getFont().getSize() +
                                                2));
                label.setHorizontalAlignment(SwingConstants.CENTER);
                waitdlg.getContentPane().add(label, BorderLayout.CENTER);
                ScreenTool.AutoShowAtCurrentScreenCenter(waitdlg, frame);
                // Runs the remote command off the calling thread, then turns the dialog into a
                // feedback view: it adds the progress bar, sets the result text and steps the bar
                // 100 times at 30 ms, which is roughly 3 seconds, before hiding the dialog.
                Thread ms = new Thread() {
                    public void run() {
                        // syncall shows its own second confirmation, so a No there also lands in
                        // the failure text.
                        boolean result = syncall(frame);
                        FlowLayout flow = new FlowLayout();
                        flow.setVgap(1);
                        final JPanel pro = new JPanel(flow);
                        pro.add(progressBar);
                        waitdlg.getContentPane().add(pro, BorderLayout.SOUTH);
                        waitdlg.setTitle("执行反馈");
                        if (result) {
                            label.setText("发布成功！");
                        } else {
                            label.setText("发布失败！");
                        }
                        // The bar starts at 0 and gains 1 per step, so it reaches its maximum of
                        // 100 right as the loop ends; an interrupted sleep is ignored and the loop
                        // carries on.
                        for (int i = 0; i < 100; i++) {
                            try {
                                progressBar.setValue(progressBar.getValue() +
                                        1);
                                this.sleep(30);
                            } catch (Exception ex) {
                            }
                        }
                        waitdlg.setVisible(false);
                    }
                };
                ms.start();
                waitdlg.setVisible(true);
            }
            // Same flow as the branch above, but the worker calls syncnotback. Because of the
            // ButtonGroup at most one of the two branches runs.
            if (syncNotBackSelect.isSelected()) {
                final JDialog waitdlg = new JDialog(frame, "发布", true) {
                    protected void processWindowEvent(java.awt.event.
                            WindowEvent e) {}
                };
                waitdlg.setSize(300, 100);
                waitdlg.getContentPane().setLayout(new BorderLayout());
                final JProgressBar progressBar = new JProgressBar(0, 100);
                progressBar.setStringPainted(true);
                progressBar.setString("该窗口将自动关闭");
                kits.kit.Tool.setAllSize(progressBar, 200, 20);
                final JLabel label = new JLabel("系统正在发布图形，请稍侯！");
                label.setIcon(icon);
                label.setFont(new java.awt.Font(label.getFont().getName(),
                                                java.awt.Font.BOLD,
                                                label.getFont().getSize() +
                                                2));
                label.setHorizontalAlignment(SwingConstants.CENTER);
                waitdlg.getContentPane().add(label, BorderLayout.CENTER);
                ScreenTool.AutoShowAtCurrentScreenCenter(waitdlg, frame);
                Thread ms = new Thread() {
                    public void run() {
                        boolean result = syncnotback(frame);
                        FlowLayout flow = new FlowLayout();
                        flow.setVgap(1);
                        final JPanel pro = new JPanel(flow);
                        pro.add(progressBar);
                        waitdlg.getContentPane().add(pro, BorderLayout.SOUTH);
                        waitdlg.setTitle("执行反馈");
                        if (result) {
                            label.setText("发布成功！");
                        } else {
                            label.setText("发布失败！");
                        }
                        for (int i = 0; i < 100; i++) {
                            try {
                                progressBar.setValue(progressBar.getValue() +
                                        1);
                                this.sleep(30);
                            } catch (Exception ex) {
                            }
                        }
                        waitdlg.setVisible(false);
                    }
                };
                ms.start();
                waitdlg.setVisible(true);
            }
        }
    }

    /**
     * Runs the picture sync script on the edit server and always closes the client in finally,
     * printing any exception. result starts as true and nothing in the method sets it false.
     */
    private static boolean syncPicFiles(JFrame frame) {
        boolean result = true;
        DataClient client = null;
        try {
                client = DataClient.getDataClient();
                client.remoteCommand("osa",
                                     SocketConnectAddress.
                                     getEditMidServerHostname(),
                                     "/data/users/osa/bin/sync/synpic.sh");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (client != null) {
                    client.closeServer();
                }
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Confirms again with the user and then runs the distribute-to-all-servers command on the edit
     * server. It returns false when the user declines or when getting the client or running the
     * command throws. The finally block closes the client only if it was obtained.
     */
    private static boolean syncall(JFrame frame) {
        boolean result = true;
        DataClient client = null;
        try {
            client = DataClient.getDataClient();
            if (JOptionPane.showConfirmDialog(frame,
                                              "系统将要同步所有节点的图形和数据，继续吗?", "提示",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {
                client.remoteCommand("osa",
                                     SocketConnectAddress.
                                     getEditMidServerHostname(),
                                     "/data/users/osa/distmmi/distmmi_to_all_servers");
            } else {
                result = false;
            }
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        } finally {
            try {
                if (client != null) {
                    client.closeServer();
                }
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same structure as syncall, but the confirmation text and the remote script cover every node
     * except the standby machine.
     */
    private static boolean syncnotback(JFrame frame) {
        boolean result = true;
        DataClient client = null;
        try {
            client = DataClient.getDataClient();
            if (JOptionPane.showConfirmDialog(frame,
                                              "系统将要同步除备用机外所有节点的图形和数据，继续吗?", "提示",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {
                client.remoteCommand("osa",
                                     SocketConnectAddress.
                                     getEditMidServerHostname(),
                                     "/data/users/osa/bin/syncallnotback.sh");
            } else {
                result = false;
            }
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        } finally {
            try {
                if (client != null) {
                    client.closeServer();
                }
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Confirms the restore, then uses the same modal wait dialog and worker thread pattern as
     * synchronizeMethod, but the worker calls recorpic and the dialog shows restore texts.
     */
    static void recorpicMethod(final JFrame frame) {
        String title = "提示";
        String msg = "系统将要恢复该幅画面，继续吗?";
        final ImageIcon icon = UtilIcon.createIcon("expanded.gif");
        int result = JOptionPane.showConfirmDialog(frame, msg, title,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            final JDialog waitdlg = new JDialog(frame, "恢复", true) {
                protected void processWindowEvent(java.awt.event.
                                                  WindowEvent e) {
                }
            };
            waitdlg.setSize(300, 100);
            waitdlg.getContentPane().setLayout(new BorderLayout());
            final JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setStringPainted(true);
            progressBar.setString("该窗口将自动关闭");
            kits.kit.Tool.setAllSize(progressBar, 200, 20);
            final JLabel label = new JLabel("系统正在恢复画面，请稍侯！");
            label.setIcon(icon);
            label.setFont(new java.awt.Font(label.getFont().getName(),
                                            java.awt.Font.BOLD,
                                            label.getFont().getSize() + 2));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            waitdlg.getContentPane().add(label, BorderLayout.CENTER);
            ScreenTool.AutoShowAtCurrentScreenCenter(waitdlg, frame);
            Thread ms = new Thread() {
                public void run() {
                    boolean result = recorpic(frame);
                    FlowLayout flow = new FlowLayout();
                    flow.setVgap(1);
                    final JPanel pro = new JPanel(flow);
                    pro.add(progressBar);
                    waitdlg.getContentPane().add(pro, BorderLayout.SOUTH);
                    waitdlg.setTitle("执行反馈");
                    if (result) {
                        label.setText("恢复成功！");
                    } else {
                        label.setText("恢复失败！");
                    }
                    for (int i = 0; i < 100; i++) {
                        try {
                            progressBar.setValue(progressBar.getValue() + 1);
                            this.sleep(30);
                        } catch (Exception ex) {
                        }
                    }
                    waitdlg.setVisible(false);
                }
            };
            ms.start();
            waitdlg.setVisible(true);
        }
    }

    /**
     * Builds the picture path from the frame title and asks the edit server to restore it. When
     * the title is exactly the plain editor title, no command runs and the result stays true.
     */
    private static boolean recorpic(JFrame frame) {
        boolean result = true;
        DataClient client = null;
        try {
            String machine = "";
            if (!frame.getTitle().equals("画面编辑器")) {
                //根据窗口标题拼出画面路径
                String[] strs = frame.getTitle().split(" ");
                String prefix = strs[3] + strs[4] + "dis/";
                String suffix = strs[5] + strs[6] + strs[7];
                client = DataClient.getDataClient();
                client.remoteCommand("osa",
                                     SocketConnectAddress.
                                     getEditMidServerHostname(),
                                     "/data/users/osa/bin/recorpic.sh " +
                                     prefix + suffix);
            }
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        } finally {
            try {
                if (client != null) {
                    client.closeServer();
                }
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Styles the caller's label (bold, two points larger, refresh icon, centred) and places it in
     * a new 280x90 modal dialog owned by the given dialog. The dialog is returned unshown, and its
     * window events are swallowed so the user cannot close it.
     */
    private static JDialog getRefreshInformationDialog(JDialog dialog,
            final JLabel label) {
        ImageIcon icon = UtilIcon.createIcon("Refresh24.gif");
        final JDialog refreshDialog = new JDialog(dialog, "提示", true) {
            protected void processWindowEvent(java.awt.event.WindowEvent e) {}
        };
        refreshDialog.setSize(280, 90);
        refreshDialog.getContentPane().setLayout(new BorderLayout());
        label.setFont(new java.awt.Font(label.getFont().getName(),
                                        java.awt.Font.BOLD,
                                        label.getFont().getSize() + 2));
        label.setIcon(icon);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        refreshDialog.getContentPane().add(label, BorderLayout.CENTER);
        return refreshDialog;
    }

    /**
     * Returns false right away if the user declines. Otherwise it shows the modal notice, and its
     * worker thread only adds a progress bar, sets the completion text and queues the close. The
     * method returns true once setVisible(true) comes back, which happens after the queued close
     * has run.
     */
    static boolean refreshAllFileFromServer(JDialog parent) {
        int result = JOptionPane.showConfirmDialog(parent,
                "程序即将要更新画素文件，继续吗?", "提示",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            final JLabel label = new JLabel("画素文件更新中，请稍候！");
            final JDialog refreshDialog = getRefreshInformationDialog(parent,
                    label);
            ScreenTool.AutoShowAtCurrentScreenCenter(refreshDialog, parent);
            Thread ms = new Thread() {
                public void run() {
                    JProgressBar bar = new JProgressBar(0, 100);
                    bar.setStringPainted(true);
                    bar.setString("该窗口将自动关闭");
                    FlowLayout flow = new FlowLayout();
                    flow.setVgap(1);
                    JPanel pro = new JPanel(flow);
                    pro.add
                            (bar);
                    refreshDialog.getContentPane().add
                            (pro, BorderLayout.SOUTH);
                    label.setText("画素文件更新完毕！");
                    // 排在事件队列中，待模态对话框显示后再关闭
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            refreshDialog.setVisible(false);
                        }
                    });
                }
            };
            ms.start();
            refreshDialog.setVisible(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deselects everything: each visible figure whose exist flag is set and that is not already in
     * the unselected list is appended to it, and then the selected list is cleared. A selected
     * figure missing from getAllVisibledFigs is dropped from both lists.
     */
    static void clearSelectFigs(BaseFrame baseFrame) {
        ArrayList selected = baseFrame.getDrawPanel().getManager().
                             getSelectedFigs();
        ArrayList unselected = baseFrame.getDrawPanel().getManager().
                               getUnselectedFigs();
        ArrayList list = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
        for (int i = 0; i < list.size(); i++) {
            //过滤掉非法的图形
            Fig fig = (Fig) list.get(i);
            if (fig.getExistFlag() && fig.isVisible() && !unselected.contains(fig)) {
                unselected.add(fig);
            }
        }
        selected.clear();
    }

    /**
     * Collects the file info of every primitive figure on the panel, one entry per primitive with
     * duplicates kept, and passes the vector through kits.kit.Tool.CompositorVector before
     * returning it.
     */
    static Vector getAllPrimitiveInforation(BaseFrame baseFrame) {
        Vector result = new Vector();
        Vector primitive = getAllPrimitive(baseFrame);
        for (int i = 0; i < primitive.size(); i++) {
            FigPrimitive temp = (FigPrimitive) primitive.get(i);
            result.add(temp.getFileInfo());
        }
        kits.kit.Tool.CompositorVector(result);
        return result;
    }

    /**
     * Filters getAllFigs(false) down to FigPrimitive instances and keeps the manager's order. The
     * exist flag is not checked here.
     */
    private static Vector getAllPrimitive(BaseFrame baseFrame) {
        Vector result = new Vector();
        ArrayList fig = baseFrame.getDrawPanel().getManager().getAllFigs(false);
        for (int i = 0; i < fig.size(); i++) {
            Fig temp = (Fig) fig.get(i);
            if (temp instanceof FigPrimitive) {
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Returns every primitive whose file info equals figName, so the result can hold several
     * figures or be empty. getFileInfo() is the receiver of equals, so it must not be null.
     */
    static Vector findEquipmentByName(String figName, BaseFrame baseFrame) {
        Vector result = new Vector();
        Vector primitive = getAllPrimitive(baseFrame);
        for (int i = 0; i < primitive.size(); i++) {
            FigPrimitive temp = (FigPrimitive) primitive.get(i);
            if (temp.getFileInfo().equals(figName)) {
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * The selection is cleared first, so afterwards exactly the given figures are selected. Each
     * one is moved from unselected to selected; a figure listed twice in specifyFigs is added to
     * selected twice.
     */
    static void setSpecifyFigsSelected(BaseFrame baseFrame, Vector specifyFigs) {
        clearSelectFigs(baseFrame);
        //获取将所有选择图元集合
        ArrayList selected = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        ArrayList unselected = baseFrame.getDrawPanel().getManager().getUnselectedFigs();
        for (int j = 0; j < specifyFigs.size(); j++) {
            Fig temp = (Fig) specifyFigs.get(j);
            selected.add(temp);
            unselected.remove(temp);
        }
    }

    /**
     * Returns a mixed vector. Each existing primitive whose saved file has a DB linkage is matched
     * by id against the visible RecordStoreForPrimitive entries. A match adds the RecordStore, and
     * a primitive with no record adds its id as a String. Ids are kept as strings so that contains
     * and remove compare by value.
     */
    static Vector getAllHasDBLinkPrimitiveRecord(BaseFrame baseFrame) {
        Vector result = new Vector();
        Vector store = new Vector();
        ArrayList figs = baseFrame.getDrawPanel().getManager().getAllFigs(false);
        for (int i = 0; i < figs.size(); i++) {
            Fig temp = (Fig) figs.get(i);
            if (temp.getExistFlag()) {
                if (temp instanceof FigPrimitive) {
                    FigPrimitive ptemp = (FigPrimitive) temp;
                    SavedFile sf = PicTool.getSavedFile(ptemp.getFileInfo());
                    if (sf != null && sf.getDblinkage() != null) {
                        store.add(String.valueOf(ptemp.getId()));
                    }
                }
            }
        }
        ArrayList rtemp = baseFrame.getDrawPanel().getManager().
                          getAllVisibledRecordStores();
        for (int i = 0; i < rtemp.size(); i++) {
            RecordStore rs = (RecordStore) rtemp.get(i);
            if (rs instanceof RecordStoreForPrimitive) {
                if (store.contains(String.valueOf(rs.getFigID()))) {
                    result.add(rs);
                    // Removing the id after its first match means a second record with the same
                    // fig id is skipped, and that only ids without records are left for the tail
                    // loop.
                    store.remove(String.valueOf(rs.getFigID()));
                }
            }
        }
        // Whatever is still in store had no matching record, so these entries are String ids
        // rather than RecordStore objects; callers must check the type of each element.
        for (int i = 0; i < store.size(); i++) {
            result.add(store.get(i));
        }
        return result;
    }

    static Fig getFigById(BaseFrame baseFrame, long id) {
        Fig fig = null;
        // The index map is keyed by Long, so id is boxed to a Long before the lookup; passing a
        // bare long would not match a Long key in the same way.
        fig = (Fig) baseFrame.getDrawPanel().getManager().getIndexFigs().get(new Long(String.valueOf(id)));
        return fig;
    }

    /**
     * Looks the file name up in the global set-name-to-primitive map and returns the SavedFile
     * held by that PrimitiveFile.
     */
    static SavedFile getPrimitiveSavedFile(String fileName) {
        SavedFile sf = null;
        PrimitiveFile pf = (PrimitiveFile)
                           SyriLia.store.getSetStruct().
                           getSetnamesandprimitives().get(fileName);
        sf = (SavedFile) pf.getFile();
        return sf;
    }

    /**
     * Sets the reshape flag on every selected figure with shape id 33, which the cast treats as
     * FigZigLine. Turning reshape off also reroutes the line. After that the selection is cleared
     * and the panel is redrawn and repainted.
     */
    static void setFigZigLineReshape(BaseFrame baseFrame, boolean reshape) {
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().
                                 getSelectedFigs();
        FigZigLine zigZag = null;
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);
            if (fig.getShapeID() == 33) { //折线
                zigZag = (FigZigLine) fig;
                zigZag.setReshape(reshape);
                if (!reshape) { //重新布局连线
                    zigZag.reroute();
                }
            }
        }
        clearSelectFigs(baseFrame);
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
    }

    /**
     * Records a create action for figure ids in the panel's undo history, using the same calls
     * autoFormConnectLine makes inline.
     */
    private static void rememberdCreateAct(ArrayList selected,ArrayList een,long ids,DrawPanel panel){
        ActionCreate act = new ActionCreate(selected, een, ids, panel);
        panel.getManager().getActionManager().addAction(act);
    }

    /**
     * Creates a connect line between two points, where shape 1 means a straight FigConnectLine and
     * shape 2 a FigZigLine, and registers it everywhere the manager tracks figures. Nothing
     * happens if either point is null, hidden or deleted.
     */
    static void autoFormConnectLine(DrawPanel panel, FigConnectPoint sourcePoint,
                             FigConnectPoint destPoint, byte shape) {
        if (sourcePoint != null && sourcePoint.isVisible() && sourcePoint.getExistFlag() &&
            destPoint != null && destPoint.isVisible() && destPoint.getExistFlag()) {

            Fig source = sourcePoint.getOwner();
            Fig dest = destPoint.getOwner();
            ApplicationProperty ap = PictureApplicationProperty.
                                     getApplicationProperty();
            Manager manager = panel.getManager();
            LayManager layManager = manager.getLayManager();
            FigLay figLay = layManager.getCurrentFigLay();
            ArrayList selected = manager.getSelectedFigs();
            ArrayList een = manager.getUnselectedFigs();
            // Both points must be free, must be different points, and must belong to different
            // owner figures, so a line never joins a figure to itself and a point never carries
            // two lines.
            if (sourcePoint != null && destPoint != null &&
                source.getId() != dest.getId() &&
                sourcePoint.getConnectLine() == null &&
                destPoint.getConnectLine() == null &&
                sourcePoint.getId() != destPoint.getId()) {
                // 先生成图形对象
                Fig fig = null;
                if (shape == 2) { //折线
                    boolean lock = false;
                    // When one end belongs to a circuitry figure, that figure is flexed toward the
                    // other point and its point is moved onto the other's location, and the new
                    // line is then locked. Only the source is checked first, so if both owners are
                    // circuitry, only the source side is flexed.
                    if (sourcePoint.getOwner() instanceof FigCircuitry) {
                        ( (FigCircuitry) sourcePoint.getOwner()).flex(
                                destPoint);
                        sourcePoint.setLocation(destPoint.getLocation());
                        lock = true;
                    } else if (destPoint.getOwner() instanceof FigCircuitry) {
                        ( (FigCircuitry) destPoint.getOwner()).flex(
                                sourcePoint);
                        destPoint.setLocation(sourcePoint.getLocation());
                        lock = true;
                    }
                    fig = new FigZigLine(panel.getFileProperty().getIdCount(),
                                                    sourcePoint, destPoint,
                                                    ap.getCurrentColor(),
                                                    ap.getCurrentLineWidth(),
                                                    ap.
                                                    getCurrentLineStyle(),
                                                    panel);
                    FigZigLine zigZag = (FigZigLine) fig;
                    // reroute runs before setReshape so the line starts with a computed path, and
                    // the reshape flag then takes the figure's default.
                    zigZag.reroute();
                    zigZag.setReshape(zigZag.getDefaultReshape());
                    zigZag.setIsAutoCreated(true); //设置为自动生成标志
                    if (lock) {
                        zigZag.setLock(true);
                    }
                } else if (shape == 1) { //直连线
                    boolean lock = false;
                    if (sourcePoint.getOwner() instanceof FigCircuitry) {
                        ( (FigCircuitry) sourcePoint.getOwner()).flex(
                                destPoint);
                        sourcePoint.setLocation(destPoint.getLocation());
                        lock = true;
                    } else if (destPoint.getOwner() instanceof FigCircuitry) {
                        ( (FigCircuitry) destPoint.getOwner()).flex(
                                sourcePoint);
                        destPoint.setLocation(sourcePoint.getLocation());
                        lock = true;
                    }
                    fig = new FigConnectLine(panel.getFileProperty().
                                                        getIdCount(),
                                                        sourcePoint, destPoint,
                                                        ap.getCurrentColor(),
                                                        ap.getCurrentLineWidth
                                                        (),
                                                        ap.getCurrentLineStyle
                                                        (),
                                                        panel);
                    FigConnectLine connectLine = (FigConnectLine) fig;
                    connectLine.setIsAutoCreated(true); //设置为自动生成标志
                    if (lock) {
                        connectLine.setLock(true);
                    }
                } else {
                    // Any shape value other than 1 or 2 leaves fig null, so the registration block
                    // below is skipped.
                    System.out.println("unkown connect line type!");
                }
                if (fig != null) {
                    // The line takes the current node name from the lay manager as both its
                    // default and its actual node name.
                    fig.set_defaultNodeName(layManager.get_node_name());
                    fig.set_nodeName(fig.get_defaultNodeName());
                    //添加到管理器中
                    manager.getUnselectedFigs().add(0, fig);
                    manager.getSelectManager().getChangedConnects().add(fig);
                    //将图形加入到当前层中并绘制该图形
                    figLay.addConnector(fig);
                    //记录下该创造操作
                    ActionCreate act = new ActionCreate(selected, een,
                            fig.getId(),panel);
                    panel.getManager().getActionManager().addAction(act);
                    //将该图形加入索引集中,
                    layManager.getIndexFigs().put(new Long(fig.getId()), fig);
                    //加入到连接线集合，并为他们命名
                    layManager.connectLine.add(fig);
                    // fig is always a FigZigLine or FigConnectLine at this point, and both are
                    // cast to Connector here, so both must implement it.
                    Connector connector = (Connector) fig;
                    connector.setDrawPanel(panel);
                    //采用时间优先算法并且已经开始拓扑运算则自动重新命名连线
                    if (layManager.getTimeTopMethodMode()) {
                        layManager.ResetConnectorName();
                    }
                    //重新绘出所有图形
                    manager.redraw();
                    panel.repaint();
                }
            }
        }
    }

    /**
     * Returns the first existing figure in iterator order that is within the select rectangle size
     * of the point, or null. The iterator is advanced past the match or to its end, so the caller
     * cannot reuse it from the start.
     */
    static Fig searchFig(FloatPoint ready, ListIterator figList,
                               DrawPanel panel) {
        Fig fig = null;
        while (figList.hasNext()) {
            Fig temp = (Fig) figList.next();
            if (temp.getExistFlag() &&
                temp.isSelectOn(ready.getX(), ready.getY(),
                                PictureApplicationProperty.
                                getApplicationProperty().getSelectRectangleSize())) {
                fig = temp;
                break;
            }
        }
        return fig;
    }

    /**
     * Scans the figure's connect points and returns the first one that exists and lies within the
     * connect distance of the point. It returns null for a null figure or a figure without a point
     * list. A FigBay is cast first so that its own getConnectPointsArrayList is used.
     */
    static FigConnectPoint searchConnectPoint(FloatPoint ready, Fig figv,
                                                    DrawPanel panel) {
        FigConnectPoint point = null;
        if (figv != null) {
            ArrayList ptpoints = null;
            if (figv instanceof FigBay) {
                ptpoints = ( (FigBay) figv).getConnectPointsArrayList();
            } else {
                ptpoints = figv.getConnectPointsArrayList();
            }
            if (ptpoints != null) {
                ListIterator ptIter = ptpoints.listIterator();
                while (ptIter.hasNext()) {
                    FigConnectPoint ptemp = (FigConnectPoint) ptIter.next();
                    if (ptemp != null && ptemp.getExistFlag() &&
                        ptemp.isSelectOn(ready,
                                         PictureApplicationProperty.
                                         getApplicationProperty().getConnectDistance())) {
                        point = ptemp;
                        break;
                    }
                }
            }
        }
        return point;
    }

    /**
     * Returns the first existing figure that is not a connect point and whose edge is within the
     * connect distance of the point.
     */
    static Fig searchOwnerByEdge(FloatPoint ready, ArrayList figList,
                                       DrawPanel panel) {
        //如果仅仅根据边界搜索，有可能会搜索到那些带填充色的图元
        float distance = PictureApplicationProperty.
                         getApplicationProperty().getConnectDistance();
        Fig fig = null;
        ListIterator figIter = figList.listIterator();
        while (figIter.hasNext()) {
            Fig temp = (Fig) figIter.next();
            if (temp.getExistFlag() && !(temp instanceof FigConnectPoint)) {
                if (temp.isSelectOn(ready.getX(), ready.getY(), distance)) {
                    // A filled figure also counts as hit inside its area, so its fill is removed
                    // for a second test that only counts the outline. The fill is put back before
                    // breaking, so the figure is never left unfilled.
                    if (temp.getFillProperty() == null) {
                        fig = temp;
                        break;
                    } else {
                        FillProperty fl = temp.getFillProperty();
                        temp.setFillProperty(null);
                        if (temp.isSelectOn(ready.getX(), ready.getY(),
                                            distance)) {
                            fig = temp;
                        }
                        temp.setFillProperty(fl);
                        if (fig != null) {
                            break;
                        }
                    }
                }
            }
        }
        return fig;
    }

    /**
     * Maps pt into the primitive's local frame: it rotates and zooms about the centre, then
     * subtracts the centre, because child figures use coordinates relative to it. On a hit that
     * adjustPort accepts, the steps are undone in reverse order (add the centre, zoom by 1/scale,
     * rotate by the negated angle). Otherwise null is returned and pt is left in local
     * coordinates, since pt is changed in place.
     */
    static Fig seachOwnerInPrimitive(FigPrimitive ptemp,FloatPoint pt, DrawPanel panel){
        FloatPoint center = new FloatPoint(ptemp.getCenterX(), ptemp.getCenterY());
        Algorithm.getRotatePoint(center, pt, ptemp.getRotateScale());
        Algorithm.getZoomPoint(center, pt, ptemp.getZoomScale());
        pt.setPoint(pt.getX() - center.getX(), pt.getY() - center.getY()); //重新设置选中点坐标
        Fig fig = searchOwnerByEdge(pt, ptemp.getFigs(), panel);
        if ((fig != null) && (PortAlgorithm.adjustPort(pt, fig) != null)) {
            pt.setPoint(pt.getX() + center.getX(), pt.getY() + center.getY());
            Algorithm.getZoomPoint(center, pt, 1 / ptemp.getZoomScale());
            Algorithm.getRotatePoint(center, pt, -ptemp.getRotateScale());
            return fig;
        }else{
            return null;
        }
    }

    /**
     * Returns null for primitives and icons. For other figures it asks PortAlgorithm.adjustPort
     * for a relative point on the edge; a null from adjustPort means pt is not on a valid edge and
     * no point is made. Otherwise it builds a port-sized connect point owned by fig, registers it
     * with FCPTool, the index map and the undo history, and names it for circuitry and energy
     * consumer owners.
     */
    static FigConnectPoint createConnectPoint(Fig fig, FloatPoint pt,
                                                    DrawPanel panel) {
        FigConnectPoint el = null;
        if((fig instanceof FigPrimitive) || (fig instanceof FigIcon)){
            return el;
        }
        //新图元应该由记录纪录操作
        ArrayList selected = panel.getManager().getSelectedFigs();
        ArrayList een = panel.getManager().getUnselectedFigs();
        //判断选择图形，和搜索范围内,它边界的相对坐标，如果合法则创建该通连点
        FloatPoint tmp = PortAlgorithm.adjustPort(pt, fig);
        if (tmp != null) {
            el = new FigConnectPoint(panel.getFileProperty().
                                              getIdCount(), pt,
                                              PictureApplicationProperty.
                                              getApplicationProperty().
                                              getPortSize(),
                                              fig, panel);
            el.setRelativePoint(tmp);
            el.autoSetDirection();
            FCPTool.addPort(el);
            panel.getManager().getIndexFigs().
                    put(new Long(el.getId()), el);
            //准备记录动作记录
            ActionCreatePort acp = new ActionCreatePort(selected,
                                                een,
                                                el);
            //记录该创建通连点的操作
            panel.getManager().getActionManager().addAction(acp);
            //设置该通连点的节点名称
            if(fig instanceof FigCircuitry){
                PicTool.setCircuitryNodeName(panel.getBaseFrame(),(FigCircuitry)fig,el);
            }else if(fig instanceof FigEnergyComsumer){
                PicTool.setEnergyConsumerNodeName(panel.getBaseFrame(),(FigEnergyComsumer)fig,el);
            }
        }
        return el;
    }

    /**
     * Like searchOwnerByEdge, but it also skips primitives, text boxes and images, and it divides
     * the connect distance by the screen scale to convert screen pixels into drawing units. For
     * example, a distance of 6 at scale 2 gives a tolerance of 3.
     */
    static Fig searchOwnerByEdgeExceptPrim(FloatPoint ready, ArrayList figList,
                                                 DrawPanel panel) {
        //如果仅仅根据边界搜索，有可能会搜索到那些带填充色的图元
        float distance = PictureApplicationProperty.
                         getApplicationProperty().getConnectDistance() /
                         PictureApplicationProperty.getApplicationProperty().
                         getScreenScale();
        Fig fig = null;
        ListIterator figIter = figList.listIterator();
        while (figIter.hasNext()) {
            Fig temp = (Fig) figIter.next();
            if (temp.getExistFlag() && !(temp instanceof FigConnectPoint) &&
                !(temp instanceof FigPrimitive) &&
                !(temp instanceof FigTextbox) &&
                !(temp instanceof FigImage)) {
                if (temp.isSelectOn(ready.getX(), ready.getY(), distance)) {
                    fig = temp;
                    break;
                }
            }
        }
        return fig;
    }

    /**
     * Tries to attach a free source point that has auto-connect on to whatever lies under its
     * auto-connect hot point. Hitting its own owner, or a sub-figure of the same bay as its owner,
     * ends the attempt without a line.
     */
    static void autoConnect(DrawPanel panel, FigConnectPoint sourcePoint,
                             ArrayList figs, byte shape) {
        if (sourcePoint != null && sourcePoint.isVisible() && sourcePoint.getExistFlag()) {

            if (sourcePoint.getIsAutoConnect() && sourcePoint.getConnectLine()==null) {

                FloatPoint hot = sourcePoint.getAutoConnectPointPosition();
                Fig tempfig = searchOwnerByEdge(hot, figs, panel);
                //如果被动点和主动点是相同的图形,直接返回
                if (sourcePoint.getOwner() != null && tempfig != null) {
                    if (sourcePoint.getOwner().getIsBaySubFig() &&
                        tempfig.getIsBaySubFig() &&
                        sourcePoint.getOwner().getBayOwnerId() ==
                        tempfig.getBayOwnerId()) {
                        return;
                    } else if (sourcePoint.getOwner() == tempfig) {
                        return;
                    }
                }
                if (tempfig != null) {
                    Fig fig = tempfig;
                    FigConnectPoint connectPoint = searchConnectPoint(hot,
                            fig, panel);
                    if (isNeedProccessCheck(fig, connectPoint)) {
                        // Primitives and bays are only joined through one of their existing free
                        // points, and are never given a new point here.
                        if (fig instanceof FigPrimitive || fig instanceof FigBay) {//被动对象为设备图元
                            if (connectPoint != null && connectPoint.getConnectLine() == null) {
                                autoFormConnectLine(panel, sourcePoint,connectPoint, shape);
                            }
                        } else if (connectPoint != null && connectPoint.getConnectLine() == null) {
                            autoFormConnectLine(panel, sourcePoint, connectPoint, shape);
                        } else {
                            //被动对象为除设备图元和间隔外其它的单元，则应该自动生成通连点
                            if (fig.getIsBaySubFig()) { //如果图元为间隔子图元
                                if ( (fig.getIsBaySubFig() &&
                                      (fig instanceof FigBusLine ||
                                       fig instanceof FigLine ||
                                       fig instanceof
                                       FigRoundRectangle ||
                                       fig instanceof FigOval ||
                                       fig instanceof
                                       FigPolygon ||
                                       fig instanceof FigRectangle)) ||
                                    (fig.getIsBaySubFig() &&
                                     fig instanceof Connector)) {
                                } else {
                                    return;
                                }
                            }
                            // createConnectPoint returns null for a FigIcon or for a point that
                            // adjustPort rejects, and autoFormConnectLine then does nothing
                            // because its null check fails.
                            autoFormConnectLine(panel, sourcePoint,
                                                     createConnectPoint(fig,
                                                     hot, panel), shape);
                        }
                    }
                }
            }
        }
    }

    /**
     * True for the shape types that can receive a new connect point, for Connector figures, or
     * whenever an existing connect point was already found. Anything else, such as a primitive
     * with no point under the hot spot, is skipped.
     */
    private static boolean isNeedProccessCheck(Fig fig, FigConnectPoint connectPoint) {
        boolean result =false;
        if (fig instanceof FigBusLine || fig instanceof FigRectangle ||
            fig instanceof FigLine || fig instanceof FigRoundRectangle ||
            fig instanceof FigOval || fig instanceof FigPolygon ||
            fig instanceof Connector || connectPoint !=null) {
            result = true;
        }
        return result;
    }

    /**
     * Finds the figure edge under pt and returns a connect point usable as a line end. It reuses
     * an existing point if that point has no line, and otherwise creates a new one. It returns
     * null when no figure is hit or when createConnectPoint refuses.
     */
    protected static FigConnectPoint getValidConnectPoint(DrawPanel panel, FloatPoint pt,
            ArrayList figs1) {
        Fig fig1 = PicMethod.searchOwnerByEdge(pt, figs1, panel);
        FigConnectPoint sourcePoint = null;
        if (fig1 != null) {
            sourcePoint = PicMethod.searchConnectPoint(pt, fig1, panel);
            if (sourcePoint == null || sourcePoint.getConnectLine() != null) {
                sourcePoint = PicMethod.createConnectPoint(fig1, pt, panel);
            }
        }
        return sourcePoint;
    }

    /**
     * Returns every bay whose bay file info equals the name. The search includes all figures
     * gathered by getAllBay, and is empty when none match.
     */
    static Vector findBayByName(String name,BaseFrame baseFrame){
         Vector result = new Vector();
         Vector bays = getAllBay(baseFrame);
         for(int i=0;i<bays.size();i++){
             FigBay bay = (FigBay)bays.get(i);
             if(bay.getBayFileInfo().equals(name)){
                 result.add(bay);
             }
         }
         return result;
     }

     /**
      * Passes true to getAllFigs, unlike getAllPrimitive, and keeps only FigBay instances in
      * manager order.
      */
     private static Vector getAllBay(BaseFrame baseFrame) {
         Vector result = new Vector();
         ArrayList fig = baseFrame.getDrawPanel().getManager().getAllFigs(true);
         for (int i = 0; i < fig.size(); i++) {
             Fig temp = (Fig) fig.get(i);
             if (temp instanceof FigBay) {
                 result.add(temp);
             }
         }
         return result;
     }
     /**
      * Draws a 10-pixel ellipse inscribed in the figure's displayed bounds (x, y, x1, y1) in XOR
      * mode against blue, on a copy of the graphics context. Painting it again in the same place
      * restores the original pixels, so the call toggles the marker. The bounds must satisfy x1 >=
      * x and y1 >= y for the ellipse to have a non-negative size.
      */
     static void drawSign(Fig fig,java.awt.Graphics g){
        Graphics2D g2 = (Graphics2D) g.create();
        float points[] = fig.getBoundsDisplayedActually();
        float x = points[0];
        float y = points[1];
        float x1 = points[2];
        float y1 = points[3];
        Ellipse2D.Float el = new Ellipse2D.Float(x, y, x1 - x, y1 - y);
        g2.setXORMode(Color.BLUE);
        g2.setStroke(new BasicStroke(10));
        g2.draw(el);
     }
     /**
      * Draws a tooltip-style box just past the figure's lower-right corner, made of a system info
      * colour fill, a 2-pixel red border and the text. The text anchor is offset 10 from the
      * corner, and the box starts 10 back from that anchor, adding 20 to the text width and the
      * ascent. For example, with a corner at (100,50), a text width of 40 and an ascent of 12, the
      * box is (100,50,60,32).
      */
     static void drawInfo(Fig fig,java.awt.Graphics g,String info){
          Graphics2D g2 = (Graphics2D) g.create();
          float points[] = fig.getBoundsDisplayedActually();
          float x = points[2]+10;
          float y = points[3]+10;
          Font ft = g2.getFont();
          g2.setFont(new Font(ft.getName(),java.awt.Font.BOLD,ft.getSize()+2));
          FontMetrics fmt = g2.getFontMetrics();
          int width = fmt.stringWidth(info);
          int height = fmt.getAscent();
          Rectangle2D.Float rect2D = new Rectangle2D.Float(x-10,y-10,width+20,height+20);
          g2.setColor(SystemColor.info);
          g2.fill(rect2D);
          g2.setStroke(new BasicStroke(2));
          g2.setColor(java.awt.SystemColor.red);
          g2.draw(rect2D);
          g2.setColor(java.awt.SystemColor.infoText);
          // drawString takes a baseline, so the text is placed at y plus the ascent minus the
          // descent to sit inside the box under its 10-pixel top margin.
          g2.drawString(info, x,y+height-fmt.getDescent());
     }
}
