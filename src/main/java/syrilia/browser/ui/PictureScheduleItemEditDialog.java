/*
 * Modal dialog that edits one schedule item in place: its picture file and a duration entered as
 * hours, minutes and seconds. The static showItemEditDialog picks an owner window, shows the
 * dialog, blocks until it closes and then reports whether OK was accepted. On load, the stored
 * duration in seconds is split across the three spinners. On a valid OK, the spinners are
 * recombined into seconds and written, together with the file, back into the same item object the
 * caller passed.
 */
package syrilia.browser.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.SwingDialog;
import syrilia.browser.PictureSchedule;
import syrilia.util.FileInfoEditPanel;

/**
 * 画面计划项目编辑对话框
 */
class PictureScheduleItemEditDialog
extends SwingDialog
implements ActionListener {
    private FileInfoEditPanel fileInfoEditPanel = new FileInfoEditPanel();
    /**
     * Hours go up to Integer.MAX_VALUE, while minutes and seconds are capped at 59, which matches
     * the split done in initFieldValues.
     */
    private JSpinner hourEditor = new JSpinner(new SpinnerNumberModel(0, 0,
            Integer.MAX_VALUE, 1));
    private JSpinner minuteEditor = new JSpinner(new SpinnerNumberModel(0, 0,
            59, 1));
    private JSpinner secondEditor = new JSpinner(new SpinnerNumberModel(0, 0,
            59, 1));
    private JButton okBtn = new JButton("确定");
    private JButton cancelBtn = new JButton("取消");
    private boolean okClicked = false;
    private PictureSchedule.Item item = null;
    /**
     * 构造函数
     * @param frame Frame
     * @param caption String
     * @param modal boolean
     * @param item Item
     */
    public PictureScheduleItemEditDialog(Frame frame, String caption,
                                         boolean modal, PictureSchedule.Item
                                         item) {
        super(frame, caption, modal);
        this.item = item;
        this.init();
    }

    public PictureScheduleItemEditDialog(Dialog dialog, String caption,
                                         boolean modal, PictureSchedule.Item
                                         item) {
        super(dialog, caption, modal);
        this.item = item;
        this.init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        timePanel.add(this.hourEditor);
        timePanel.add(new JLabel("小时"));
        timePanel.add(this.minuteEditor);
        timePanel.add(new JLabel("分"));
        timePanel.add(this.secondEditor);
        timePanel.add(new JLabel("秒"));
        // The hour spinner takes the preferred size of the minute spinner, so all three spinners
        // are sized alike.
        this.hourEditor.setPreferredSize(this.minuteEditor.getPreferredSize());

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(this.okBtn);
        buttonPanel.add(this.cancelBtn);

        timePanel.setBorder(new TitledBorder(new EtchedBorder(), "持续时间"));
        this.fileInfoEditPanel.setBorder(new TitledBorder(new EtchedBorder(),
                "画面"));
        JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
        panel.add(this.fileInfoEditPanel);
        panel.add(timePanel);

        this.getContentPane().add(panel, BorderLayout.NORTH);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        this.pack();

        this.okBtn.addActionListener(this);
        this.cancelBtn.addActionListener(this);
        this.getRootPane().setDefaultButton(this.okBtn);

        this.initFieldValues();
    }
    /**
     * 初始化编辑面板字段值
     */
    private void initFieldValues() {
        this.fileInfoEditPanel.setFileInfo(this.item.getFileInfo());
        // Splits seconds across the spinner fields. For 3725 seconds: hour is 3725/3600 = 1,
        // minute is (3725 % 3600)/60 = 125/60 = 2, and second is 3725 % 60 = 5.
        long second = this.item.getDuration();
        long hour = second / 3600L;
        long minute = (second % 3600L) / 60;
        second = second % 60;

        // The long parts are narrowed to int because the spinner models hold Integer values, which
        // calculateDuration casts back to Integer.
        this.hourEditor.setValue(new Integer( (int) hour));
        this.minuteEditor.setValue(new Integer( (int) minute));
        this.secondEditor.setValue(new Integer( (int) second));
    }
    /**
     * 实现自ActionListener接口的actionPerformed方法
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.okBtn) {
            // OK is accepted only with a complete file and a nonzero total duration. Otherwise a
            // message is shown, the dialog stays open and the item is unchanged.
            if (this.fileInfoEditPanel.getFileInfo() == null) {
                JOptionPane.showMessageDialog(this,
                                              "请输入完整的画面文件路径信息!",
                                              "输入不完整",
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (this.calculateDuration() == 0) {
                JOptionPane.showMessageDialog(this,
                                              "持续时间不能为0!",
                                              "输入不完整",
                                              JOptionPane.
                                              INFORMATION_MESSAGE);
                return;
            }
            this.okClicked = true;
            // The item is changed only here, after both checks pass, so Cancel or closing the
            // window leaves the caller's item as it was.
            this.modifyItem();
            this.dispose();
        }
        else {
            // Only the two buttons are registered, so any other source reaching this branch is
            // Cancel.
            this.okClicked = false;
            this.dispose();
        }
    }
    /**
     * 修改计划项目实例
     * @return Item
     */
    private PictureSchedule.Item modifyItem() {
        this.item.setFileInfo(this.fileInfoEditPanel.getFileInfo());
        this.item.setDuration(this.calculateDuration());

        return this.item;
    }
    /**
     * 计算并返回持续时间
     * @return long
     */
    private long calculateDuration() {
        // Recombines the spinners into seconds. For example, 1 h, 2 min and 5 s gives 1*3600 +
        // 2*60 + 5 = 3725. The sum is computed as int and then widened to long.
        return ( (Integer) this.hourEditor.getValue()).intValue() * 60 * 60 +
               ( (Integer) this.minuteEditor.getValue()).intValue() * 60 +
               ( (Integer) this.secondEditor.getValue()).intValue();
    }
    /**
     * 显示计划项目对话框类专用方法
     * @param parent Component
     * @param title String
     * @param item Item
     * @return boolean
     */
    public static boolean showItemEditDialog(Component parent,
                                             String title,
                                             PictureSchedule.Item item) {
        PictureScheduleItemEditDialog dialog = null;
        Window window = (Window) SwingUtilities.getAncestorOfClass(Window.class,
                parent);
        // The dialog is owned by the nearest enclosing Frame or Dialog of parent.
        if (window instanceof Frame) {
            dialog = new PictureScheduleItemEditDialog( (Frame) window, title,
                    true, item);
        }
        else if (window instanceof Dialog) {
            dialog = new PictureScheduleItemEditDialog( (Dialog) window, title,
                    true, item);
        }
        else {
            dialog = new PictureScheduleItemEditDialog( (Frame) window, title,
                    true, item);
        }
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // Because the dialog is modal, show blocks until a button handler disposes it. The
        // returned flag is true only after a validated OK, by which point the item has already
        // been updated.
        dialog.show();

        return dialog.okClicked;
    }




}
