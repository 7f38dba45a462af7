/*
 * Builds a panel for editing a script's text inside a dialog, with buttons to insert or configure
 * parameters, accept or cancel, and resize the enclosing window. The constructor builds the text
 * pane first and the button row second, and only then loads the initial text. The listeners look
 * up the enclosing JDialog only when clicked, so the panel works once it has been placed in a
 * dialog. Accepting stores the text in a field that the caller reads through getResult after the
 * dialog is hidden. The maximize and restore buttons share the saved bounds in normalSize.
 */
package chart.ui.panel.shelltool;

import chart.controller.ChartController;
import chart.parameter.ui.ParameterUIManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.gui.component.SwingUtil;

public class ShellPopPanel extends JPanel {
    private static final long serialVersionUID = 2167384446592317963L;
    private JPanel centerPanel = null;
    private JScrollPane jScrollPane = null;
    private JTextPane shellArea = null;
    private JPanel buttonPanel = null;
    private JButton addButton = null;
    private JButton configButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton maxSizeButton = null;
    private JButton normalSizeButton = null;
    /**
     * Stays null until OK is pressed with non-blank text, and cancelling never clears it, so a
     * caller can tell an accepted script from a cancelled one only by checking for null.
     */
    private String result = null;
    private ChartController controller = null;
    /**
     * Bounds of the dialog captured just before maximizing; null until maximizeDialog has run with
     * the panel inside a dialog.
     */
    private Rectangle normalSize;
    /**
     * Fallback bounds, 640 by 480 at the origin, used by restore when nothing was saved;
     * centerWindow then moves it off the corner.
     */
    private Rectangle defaultSize = new Rectangle(0, 0, 640, 480);

    /**
     * A null shellText leaves the text pane empty; the text is set after initialize because
     * getShellArea creates the pane lazily.
     */
    public ShellPopPanel(ChartController controller, String shellText) {
        this.controller = controller;
        initialize();
        if (shellText != null)
            getShellArea().setText(shellText);
    }

    private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(436, 280));

        // The center panel is added before the button panel, which creates shellArea; the
        // parameter button's listener reads the shellArea field directly and relies on it already
        // existing.
        this.add(getCenterPanel(), BorderLayout.CENTER);
        this.add(getButtonPanel(), BorderLayout.SOUTH);
    }

    private JPanel getCenterPanel() {
        if (centerPanel == null) {
            centerPanel = new JPanel();
            centerPanel.setLayout(new BorderLayout());
            centerPanel.add(getJScrollPane(), BorderLayout.CENTER);
        }
        return centerPanel;
    }

    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getShellArea());
        }
        return jScrollPane;
    }

    private JTextPane getShellArea() {
        if (shellArea == null) {
            shellArea = new JTextPane();
            // attaches the edit popup menu to the text pane
            new EditPopupMenuTextField(shellArea);
            shellArea.setDragEnabled(true);
        }
        return shellArea;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // Lays out all controls in a single row at gridy 0, in columns 0 to 6: parameter,
            // config, OK, cancel, a spacer, maximize and restore.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 4;
            gridBagConstraints5.gridy = 0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 6;
            gridBagConstraints7.gridy = 0;
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            // Default constraints use a relative gridx, and since this is the first component
            // added it lands in column 0.
            buttonPanel.add(getAddButton(), new GridBagConstraints());
            buttonPanel.add(getConfigButton(), gridBagConstraints2);
            buttonPanel.add(getOkButton(), gridBagConstraints4);
            buttonPanel.add(getCancelButton(), gridBagConstraints3);
            // The 20-pixel strut at column 4 separates the window-sizing buttons from the
            // dialog-action buttons.
            buttonPanel.add(Box.createHorizontalStrut(20), gridBagConstraints5);
            buttonPanel.add(getMaxSizeButton(), gridBagConstraints6);
            buttonPanel.add(getNormalSizeButton(), gridBagConstraints7);
        }
        return buttonPanel;
    }

    private JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton();
            addButton.setText("\u53C2\u6570");
            addButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Opens the parameter selection menu over the text pane, using the
                    // controller's parameter manager, which is read at click time rather than at
                    // construction.
                    ParameterUIManager.showParameterSelectPopupMenu(shellArea, controller.getParameterManager());
                }
            });
        }
        return addButton;
    }

    private JButton getConfigButton() {
        if (configButton == null) {
            configButton = new JButton();
            configButton.setText("\u53C2\u6570\u914D\u7F6E");
            configButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The owner passed is the enclosing JDialog, or null when the panel is not
                    // inside one.
                    ParameterUIManager.showParameterConfigDialog(controller.getParameterManager(),
                        (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, ShellPopPanel.this));
                }
            });
        }
        return configButton;
    }

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText("\u786E\u5B9A");
            okButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Whitespace-only input counts as empty, so a script of just spaces or
                    // newlines is rejected and the dialog stays open.
                    if (!getShellArea().getText().trim().equals("")) {
                        // The stored result is the untrimmed text, so leading and trailing
                        // whitespace is kept.
                        setResult(getShellArea().getText());
                        exit();
                    } else {
                        // Only prints to standard output; the user sees no message and result
                        // keeps its earlier value.
                        System.out.println("\u811A\u672C\u8F93\u5165\u4E3A\u7A7A");
                    }
                }
            });
        }
        return okButton;
    }

    private void exit() {
        // The dialog is hidden, not disposed, so the panel and its result remain readable after it
        // closes; with no enclosing dialog nothing happens.
        JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText("\u53D6\u6D88");
            cancelButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    exit();
                }
            });
        }
        return cancelButton;
    }

    private JButton getMaxSizeButton() {
        if (maxSizeButton == null) {
            maxSizeButton = new JButton();
            maxSizeButton.setText("\u6700\u5927\u5316");
            maxSizeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    maximizeDialog();
                }
            });
        }
        return maxSizeButton;
    }

    public void maximizeDialog() {
        JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
        if (dialog != null) {
            // The current bounds are saved before maximizing so the restore button can return to
            // them.
            normalSize = dialog.getBounds();
            SwingUtil.maximizeWindow(dialog);
        }
    }

    private JButton getNormalSizeButton() {
        if (normalSizeButton == null) {
            normalSizeButton = new JButton();
            normalSizeButton.setText("\u8FD8\u539F");
            normalSizeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, ShellPopPanel.this);
                    if (dialog != null) {
                        // If maximize was never used, restore applies the 640 by 480 default and
                        // centers it instead of keeping the current size.
                        if (normalSize == null) {
                            dialog.setBounds(defaultSize);
                            SwingUtil.centerWindow(dialog);
                        } else {
                            dialog.setBounds(normalSize);
                        }
                    }
                }
            });
        }
        return normalSizeButton;
    }

    /**
     * Returns the accepted script text, or null if OK never accepted non-blank input.
     */
    public String getResult() {
        return result;
    }

    private void setResult(String result) {
        this.result = result;
    }
}
