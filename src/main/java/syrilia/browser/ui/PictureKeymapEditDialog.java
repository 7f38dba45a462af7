/*
 * Modal dialog that edits one PictureKeymap: a picture file through FileInfoEditPanel, a key
 * stroke captured from key presses in a text field, and an optional alias. The static
 * showKeymapEditDialog stores the caller's table in a static field, picks an owner window, builds
 * the dialog and blocks until it closes. Only then, and only if OK was accepted, does
 * getPictureKeymap copy the inputs into the keymap passed in and return that same instance. While
 * the dialog is open, each captured key stroke goes through setKeyStoke, which checks it against
 * the shortcut column of the shared table and rejects duplicates.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import syrilia.SwingDialog;
import syrilia.browser.PictureKeymap;
import syrilia.util.FileInfo;
import syrilia.util.FileInfoEditPanel;

/**
 * 画面快捷键编辑对话框
 * 此类实现了KeyListener接口来实现取得用户的
 * 按键输入,按键输入以KeyStroke类实例来表现,
 * 并通过FileInfoEditPanel支持编辑FileInfo实例
 * @see PictureKeymapMgrDialog
 * @see PictureKeymap
 * @see FileInfo
 * @see syrilia.util.FileInfoEditPanel
 * @see java.awt.event.KeyListener
 * @see javax.swing.KeyStroke
 * @see java.awt.event.ActionListener
 */
public class PictureKeymapEditDialog
extends SwingDialog
implements KeyListener, ActionListener {
    private FileInfoEditPanel fileInfoEditPanel = new FileInfoEditPanel();
    private JTextField keyInputField = new JTextField(33);
    /**
     * Static, so every instance shares it. showKeymapEditDialog must set it before any key stroke
     * is set, because setKeyStoke reads it.
     */
    private static JTable table = null;

    private JButton okBtn = new JButton("确定");
    private JButton cancelBtn = new JButton("取消");
    private JButton clearKeyStrokeBtn= new JButton("清除");
    /**
     * The currently chosen key stroke, or null when there is none. It is held apart from the text
     * field, which only shows its text.
     */
    private KeyStroke keyStoke = null;
    private JTextField picAliasField = new JTextField(40);

    private PictureKeymap keymap = null;

    /**
     * Set only by an OK click that passes validation. It is read after the modal dialog returns to
     * decide whether to build a result.
     */
    private boolean okBtnClicked = false;

    public PictureKeymapEditDialog(Dialog dialog,
                                   String title,
                                   boolean modal, PictureKeymap keymap) {
        super(dialog, title, modal);
        this.keymap = keymap;
        init();
    }

    public PictureKeymapEditDialog(Frame frame,
                                   String title,
                                   boolean modal, PictureKeymap keymap) {
        super(frame, title, modal);
        this.keymap = keymap;
        init();
    }
    /**
     * 初始化工作方法
     */
    private void init() {

        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 5));
        this.fileInfoEditPanel.setBorder(new TitledBorder("画面"));
        panel.add(this.fileInfoEditPanel);
        JPanel keysPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        keysPanel.setBorder(new TitledBorder(new EmptyBorder(3, 3, 3, 3),
                                             "按键"));
        keysPanel.add(this.keyInputField);
        keysPanel.add(this.clearKeyStrokeBtn);
        panel.add(keysPanel);
        JPanel aliasPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aliasPanel.setBorder(new TitledBorder(new EmptyBorder(3, 3, 3, 3),
                                              "画面别名"));
        aliasPanel.add(this.picAliasField);
        panel.add(aliasPanel);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(this.okBtn);
        buttonPanel.add(this.cancelBtn);
        this.getRootPane().setDefaultButton(this.okBtn);
        ( (JPanel) this.getContentPane()).setBorder(BorderFactory.
                createEmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(panel, BorderLayout.NORTH);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        //restore the keymap to dialog
        this.fileInfoEditPanel.setFileInfo(this.keymap.getFileInfo());
        this.picAliasField.setText(this.keymap.getPictureAlias());
        this.keyInputField.setText(this.keymap.toString());
        // Copying the existing stroke here means that pressing OK without pressing a key keeps the
        // keymap's old shortcut.
        this.keyStoke = this.keymap.getKeyStroke();
        this.addListeners();
    }
    /**
     * 添加各个监听器方法
     */
     private void addListeners() {
         this.keyInputField.addKeyListener(this);
         this.okBtn.addActionListener(this);
         this.cancelBtn.addActionListener(this);
         this.clearKeyStrokeBtn.addActionListener(this);
     }
    /**
     * 实现自ActionListener接口的actionPerformed方法
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == this.okBtn) {
            // OK needs a picture file and at least one of a key stroke or a non-blank alias. If
            // either is missing, a message is shown and the dialog stays open.
            if (this.fileInfoEditPanel.getFileInfo() == null) {
                JOptionPane.showMessageDialog(this,
                                              "请输入完整的画面文件路径信息!",
                                              "输入不完整",
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (this.keyStoke == null && this.picAliasField.getText().trim().
                equals("")) {
                JOptionPane.showMessageDialog(this,
                                              "请指定快捷键或画面文件别名!",
                                              "输入不完整",
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The flag is set before dispose so that the blocked show call in showKeymapEditDialog
            // sees it when it returns.
            this.okBtnClicked = true;
            this.dispose();
        } else if (evt.getSource() == this.cancelBtn) {
            this.okBtnClicked = false;
            this.dispose();
        } else if (evt.getSource() == this.clearKeyStrokeBtn) {
            // Clearing goes through setKeyStoke so that the field text is refreshed together with
            // the stored stroke.
            this.setKeyStoke(null);
        }
    }
    /**
     * 取得用户的OK按钮点击事件
     * @return 如果用户点击OK按钮则返回true否则返回false.
     */
    public boolean isOkButtonClicked() {
        return this.okBtnClicked;
    }
    /**
     * 实现自KeyListener接口的KeyTyped方法
     */
    public void keyTyped(KeyEvent ke) {
        // Typed and released events are consumed, as pressed events are, so the text field never
        // inserts characters; its content is set only through setKeyStoke.
        ke.consume();
    }
    /**
     * 实现自KeyListener接口的KeyPressed方法
     */
    public void keyPressed(KeyEvent e) {
        //键盘事件Get消化掉
        e.consume();
        // A press of a modifier alone is ignored. Holding Ctrl and then pressing S records one
        // stroke, Ctrl+S, which getKeyStrokeForEvent builds with the modifiers being held.
        int code = e.getKeyCode();
        //只按下修饰键时不处理
        if (code == KeyEvent.VK_ALT || code == KeyEvent.VK_SHIFT ||
            code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_META) {
            return;
        }
        else {
            KeyStroke ks = KeyStroke.getKeyStrokeForEvent(e);
            this.setKeyStoke(ks);
        }
    }
    /**
     * 实现自KeyListener接口的KeyReleased方法
     */
    public void keyReleased(KeyEvent ke) {
        ke.consume();
    }
    /**
     * 取得画面快捷键
     * @return KeyStroke
     */
    public KeyStroke getKeyStoke() {
        return this.keyStoke;
    }
    /**
     * 根据用户输入取得相应的画面快捷键
     * @return 如果用户进行了合法输入，则返回PictureKeymap实例
     * 否则返回null.
     *
     */

    public PictureKeymap getPictureKeymap() {
        FileInfo fileInfo = this.fileInfoEditPanel.getFileInfo();
        // Applies the same checks as the OK handler and returns null when they fail. On success it
        // writes into the keymap given to the constructor and returns that object, not a copy.
        if(fileInfo==null || (this.keyStoke==null &&
                            this.picAliasField.getText().trim().equals(""))) {
         return null;
        }
        this.keymap.setFileInfo(fileInfo);
        this.keymap.setKeyStroke(this.keyStoke);
        this.keymap.setPictureAlias(this.picAliasField.getText().trim());
        return this.keymap;
    }
    /**
     * 设置画面的快捷键
     * @param ks KeyStroke
     */
    public void setKeyStoke(KeyStroke ks) {
        this.keyStoke = ks;
        String str = PictureKeymap.getTextOfKeyStroke(this.keyStoke);

        //是否有相同的快捷键
        int column = -1;
        // Finds the column titled 快捷键 by its name; if several columns share that title, the last
        // one is used.
        for (int col = 0; col < this.table.getColumnCount(); col++) {
            if (this.table.getColumnName(col).equals("快捷键")) {
                column = col;
            }
        }
        this.keyInputField.setText(str);
        // Every row is compared by display text, including the row of the keymap being edited. On
        // the first match the user is told, and both the field and the stored stroke are cleared.
        for (int row = 0; row < this.table.getRowCount(); row++) {
                if(str.equals(this.table.getValueAt(row,column).toString())) {
                    JOptionPane.showMessageDialog(this,
                                                  "不能设置相同快捷键",
                                                  "提示",
                                                  JOptionPane.
                                                  INFORMATION_MESSAGE);
                  this.keyInputField.setText("");
                  this.keyStoke = null;
                  break;
                }
        }
    }
    /**
     * 显示按键编辑对话框专用方法.
     * @param parent Component
     * @param keymap PictureKeymap
     * @param table JTable
     * @return 如果用户点击确定则返回包括用户输入的新的
     * PictureKeymap实例，否则返回null.
     */
    public static PictureKeymap showKeymapEditDialog(Component parent,
                                                     PictureKeymap keymap,
                                                     JTable table) {
        PictureKeymapEditDialog dialog = null;
        // Stored before the dialog is built, because setKeyStoke needs it while the user edits.
        PictureKeymapEditDialog.table = table;
        Window window = (Window) SwingUtilities.getAncestorOfClass(Window.class,
                parent);
        // The owner is the nearest enclosing Frame or Dialog of parent. If there is neither, the
        // dialog is built with no owner.
        if (window instanceof Frame) {
            dialog = new PictureKeymapEditDialog( (Frame) window, "定义画面快捷键", true,
                                                 keymap);
        } else if (window instanceof Dialog) {
            dialog = new PictureKeymapEditDialog( (Dialog) window, "定义画面快捷键", true,
                                                 keymap);
        } else {
            dialog = new PictureKeymapEditDialog( (Frame) null, "定义画面快捷键", true,
                                                 keymap);
        }
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // The dialog is modal, so show blocks until the OK or Cancel handler disposes it. Closing
        // it any other way leaves okBtnClicked false, so null is returned.
        dialog.show();
        if (dialog.isOkButtonClicked()) {
            return dialog.getPictureKeymap();
        } else {
            return null;
        }
    }

}
