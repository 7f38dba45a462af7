/*
 * Shows a dialog holding a single bold message label, modal or not as the caller asks. The help
 * and confirm buttons are hidden. The panel's cancel action closes the dialog by queuing dispose
 * on the Swing event thread.
 */
package syrilia.tools.autogeninterval.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import uiframework.tools.Tool;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class StaticProgressDialog extends UIPlainDialog {
    private String message = "";

    public StaticProgressDialog(Frame f, String title, String message,boolean isModal) {
        super(f, title, isModal);
        this.message = message;
        init();
    }

    private void init(){
        UIPlainDialogPanel contentPanel = new UIPlainDialogPanel() {
            public void cancelActionProformed(ActionEvent e) {
                closeDialog();
            }

            public ImageIcon getDecorativeImage() {
                return null;
            }
        };
        // Sets the content panel to 200 by 60 pixels before Tool.setAllSize runs on it.
        contentPanel.setSize(new Dimension(200, 60));
        contentPanel.setLayout(new BorderLayout());
        JLabel label = new JLabel(message);
        label.setFont(new java.awt.Font("Dialog",java.awt.Font.BOLD,12));
        contentPanel.add(label,BorderLayout.CENTER);
        Tool.setAllSize(contentPanel);
        this.addUIPlainDialogContent(contentPanel);
        this.setHelpButtonVisible(false);
        this.setConfirmButtonVisible(false);
    }

    private void closeDialog(){
        if(this!=null){
                    // dispose is queued with invokeLater, so it runs on the event dispatch thread
                    // after the current event finishes, whatever thread calls closeDialog.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dispose();
                        }
                    });
        }
    }
}
