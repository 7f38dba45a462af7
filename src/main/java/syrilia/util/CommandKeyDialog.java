/*
 * A modal dialog with one text field and OK/Cancel buttons collects a key-set string and hands it
 * to the base frame's key-set dialog. The type "add" creates a new entry and "edit" replaces the
 * selected one. jbInit builds the layout and ends by calling centerShow, so a modal dialog blocks
 * inside the constructor until it is disposed.
 */
package syrilia.util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.BaseFrame;

public class CommandKeyDialog extends SwingDialog {

  BaseFrame _baseFrame;
  String _type;
  JPanel panel1 = new JPanel();
  JTextField keyTextField = new JTextField();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  /**
   * Setup exceptions are printed rather than rethrown, so the caller still gets a dialog object.
   */
  public CommandKeyDialog(Frame f,String title, boolean modal, BaseFrame baseFrame, String type) {
    super(f, title, modal);
    try {
      jbInit(baseFrame, type);
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Always modal and without an owner frame.
   */
  public CommandKeyDialog(BaseFrame baseFrame, String type) {
    this(null, "外部键", true, baseFrame, type);
  }
  void jbInit(BaseFrame baseFrame, String type) throws
      Exception {
    this._baseFrame = baseFrame;
    this._type = type;
    // With a null layout, each component keeps the absolute bounds set below, all fitting inside
    // the fixed 400x110 size.
    panel1.setLayout(null);
    // _type must be non-null here. In edit mode the field starts with the currently selected key
    // set.
    if(_type.equals("edit"))
      this.keyTextField.setText(_baseFrame.keySetDialog.getSelectKeySet());
    keyTextField.setBounds(new Rectangle(17, 17, 364, 26));
    okButton.setText("确定");
    okButton.setBounds(new Rectangle(212, 54, 79, 26));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("取消");
    cancelButton.setBounds(new Rectangle(302, 54, 79, 26));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    setTitle("外部键");
    panel1.setMaximumSize(new Dimension(400, 90));
    panel1.setMinimumSize(new Dimension(400, 90));
    panel1.setPreferredSize(new Dimension(400, 110));
    getContentPane().add(panel1);
    panel1.add(keyTextField, null);
    panel1.add(okButton, null);
    panel1.add(cancelButton, null);
    centerShow();
  }

  public void centerShow() {
    Dimension scr = StartApplication.getCurrentScreenSize();
    // The size is clamped to the screen. For example, on an 800x600 screen the dialog is placed at
    // (200, 245).
    Dimension me = new Dimension(400,110);
    if(me.height>scr.height)me.height=scr.height;
    if(me.width>scr.width)me.width=scr.width;
    setLocation((scr.width-me.width)/2, (scr.height-me.height)/2);
    setSize(me);
    setResizable(false);
    show();
  }

  void okButton_actionPerformed(ActionEvent e) {
    // Empty input keeps the dialog open and shows the error in the title bar.
    if(keyTextField.getText()==null||keyTextField.getText().isEmpty())
      setTitle("error: 输入不能为空");
    else{
      System.out.println("_type"+_type);
    // Any type other than "add" or "edit" closes the dialog without changes.
    if(_type.equals("add"))
      _baseFrame.keySetDialog.createKeySet(this.keyTextField.getText());
    else if(_type.equals("edit"))
      _baseFrame.keySetDialog.editKeySet(this.keyTextField.getText());
    dispose();
    }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    dispose();
  }
}
