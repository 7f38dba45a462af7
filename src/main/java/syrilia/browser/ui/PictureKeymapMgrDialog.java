/*
 * Modal dialog with two tabs: picture shortcuts, which can be edited, and menu accelerators, which
 * are shown read-only. Both panels read the same keymap manager, taken from the browser. Edits in
 * the picture tab stay inside that panel until OK calls its commit. Cancel only disposes the
 * dialog, so nothing is sent.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.SwingDialog;
import syrilia.browser.manager.BrowserKeymapManager;

/**
 * 画面快捷键管理对话框
 * @see syrilia.SwingDialog
 * @see agency.MidLayerAccessException
 * @see javax.swing.JTabbedPane
 * @see syrilia.Browser
 * @see syrilia.browser.manager.BrowserKeymapManager
 */
public class PictureKeymapMgrDialog
       extends SwingDialog
       implements ActionListener {

  private JTabbedPane tabbedPane = new JTabbedPane();
  private JButton okButton = new JButton("确定");

  private JButton cancelButton = new JButton("取消");

  public PictureKeymapMgrPanel picKeymapPanel = null;
  private MenuItemAcceleratorMgrPanel menuAccMgrPanel = null;

  public PictureKeymapMgrDialog(Browser browser) {
    // The owner is the Frame that encloses the browser component; if there is no such frame, the
    // dialog has no owner.
    super( (Frame) SwingUtilities.getAncestorOfClass(Frame.class, browser),
          "快捷键管理",
          true);

    BrowserKeymapManager keymapManager= browser.getKeymapManager();
    this.picKeymapPanel = new PictureKeymapMgrPanel(keymapManager);
    this.menuAccMgrPanel = new MenuItemAcceleratorMgrPanel(keymapManager);

    this.init();
  }

  private void init() {
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(this.okButton);
    buttonPanel.add(this.cancelButton);


    tabbedPane.addTab("画面快捷键",this.picKeymapPanel);
    tabbedPane.addTab("菜单加速键", this.menuAccMgrPanel);

    this.getContentPane().add(tabbedPane, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    ((JPanel) this.getContentPane()).setBorder(BorderFactory.createEmptyBorder(10,
        10, 5, 10));

    this.okButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    this.getRootPane().setDefaultButton(this.okButton);

  }

  /**
   * 实现自ActionListener接口的actionPerformed方法
   * 当OK按钮被点击时，保存对画面快捷键所作的修改
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.okButton) {
        try {
          // commit sends the queued add, modify and remove operations and reloads the manager's
          // picture keymaps. Only the picture panel is committed, because the accelerator tab
          // holds no edits.
          this.picKeymapPanel.commit();
          this.dispose();
        }
        catch (MidLayerAccessException ex) {
          // When saving fails, the error is shown and the dialog is then closed, just as after a
          // successful save.
          JOptionPane.showMessageDialog(this,
                                        "保存对画面快捷键所作的修改时出错!",
                                        "保存失败",
                                        JOptionPane.ERROR_MESSAGE);
          this.dispose();
        }
    }
    else if (e.getSource() == this.cancelButton) {
      this.dispose();
    }
  }
}
