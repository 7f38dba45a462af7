package uiframework.uiDialogs.uiPlainDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Stand-in for the outside UI library's dialogs: a dialog that lays out the panel it is given,
 * with a title panel above it (the panel's titles) and the confirm, apply, cancel and help
 * buttons below, which call the panel's handlers. Closing the window is a cancel. Several panels
 * are shown as tabs; the buttons act on the selected one.
 */
public class UIPlainDialog extends JDialog {

    private ArrayList<UIPlainDialogPanel> contents = new ArrayList<UIPlainDialogPanel>();

    private JTabbedPane tabs = null;

    private JPanel titlePanel = new JPanel(new BorderLayout());

    private boolean decorativePanelStatus = true;

    private JButton confirmButton = new JButton();

    private JButton applyButton = new JButton("应用");

    private JButton cancelButton = new JButton();

    private JButton helpButton = new JButton();

    public UIPlainDialog() {
        super();
        init();
    }

    public UIPlainDialog(Frame owner) {
        super(owner);
        init();
    }

    public UIPlainDialog(Frame owner, boolean modal) {
        super(owner, modal);
        init();
    }

    public UIPlainDialog(Frame owner, String title) {
        super(owner, title);
        init();
    }

    public UIPlainDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    public UIPlainDialog(Dialog owner) {
        super(owner);
        init();
    }

    public UIPlainDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        init();
    }

    public UIPlainDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    private void init() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                UIPlainDialogPanel panel = getCurrentContent();
                if (panel != null) {
                    panel.cancelActionProformed(new ActionEvent(UIPlainDialog.this, ActionEvent.ACTION_PERFORMED, "cancel"));
                }
            }
        });
        confirmButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getCurrentContent() != null) {
                    getCurrentContent().confirmActionProformed(e);
                }
            }
        });
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getCurrentContent() != null) {
                    getCurrentContent().applyActionProformed(e);
                }
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getCurrentContent() != null) {
                    getCurrentContent().cancelActionProformed(e);
                } else {
                    dispose();
                }
            }
        });
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getCurrentContent() != null) {
                    getCurrentContent().helpActionProformed(e);
                }
            }
        });
    }

    public void addUIPlainDialogContent(UIPlainDialogPanel panel) {
        panel.setParentComponent(this);
        if (!panel.isPreferredSizeSet() && panel.getWidth() > 0 && panel.getHeight() > 0) {
            panel.setPreferredSize(panel.getSize());
        }
        contents.add(panel);
        rebuildContentPane();
        setLocationRelativeTo(getOwner());
    }

    /** The i-th panel added, or null. */
    public UIPlainDialogPanel getUIPlainDialogContent(int i) {
        return i >= 0 && i < contents.size() ? contents.get(i) : null;
    }

    /** Lays the dialog out again from its panels' current titles and texts. */
    public void rebuildContentPane() {
        UIPlainDialogPanel current = getCurrentContent();
        JPanel content = new JPanel(new BorderLayout());
        if (contents.size() == 1) {
            content.add(current, BorderLayout.CENTER);
            tabs = null;
        } else if (contents.size() > 1) {
            tabs = new JTabbedPane();
            for (UIPlainDialogPanel p : contents) {
                tabs.addTab(p.getTitle(), p);
            }
            tabs.setSelectedComponent(current);
            tabs.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    updateTexts();
                }
            });
            content.add(tabs, BorderLayout.CENTER);
        }
        content.add(titlePanel, BorderLayout.NORTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(confirmButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        updateTexts();
        pack();
    }

    public void setConfirmButtonVisible(boolean visible) {
        confirmButton.setVisible(visible);
    }

    public void setApplyButtonVisible(boolean visible) {
        applyButton.setVisible(visible);
    }

    public void setHelpButtonVisible(boolean visible) {
        helpButton.setVisible(visible);
    }

    /** Shows or hides the title panel. */
    public void setDecorativePanelStatus(boolean status) {
        decorativePanelStatus = status;
        titlePanel.setVisible(status);
    }

    private UIPlainDialogPanel getCurrentContent() {
        if (tabs != null && tabs.getSelectedComponent() != null) {
            return (UIPlainDialogPanel) tabs.getSelectedComponent();
        }
        return contents.isEmpty() ? null : contents.get(0);
    }

    private void updateTexts() {
        UIPlainDialogPanel p = getCurrentContent();
        if (p == null) {
            return;
        }
        if (p.getTitle() != null && p.getTitle().length() > 0) {
            setTitle(p.getTitle());
        }
        confirmButton.setText(p.getConfirmButtonText());
        cancelButton.setText(p.getCancelButtonText());
        helpButton.setText(p.getHelpButtonText());
        titlePanel.removeAll();
        Box lines = new Box(BoxLayout.Y_AXIS);
        JLabel title = new JLabel(text(p.getTitlePanelTitle()));
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        lines.add(title);
        lines.add(new JLabel("    " + text(p.getTitlePanelContent())));
        if (text(p.getTitleAddtionalInfo()).length() > 0) {
            lines.add(new JLabel("    " + p.getTitleAddtionalInfo()));
        }
        titlePanel.add(lines, BorderLayout.CENTER);
        if (p.getDecorativeImage() != null) {
            titlePanel.add(new JLabel(p.getDecorativeImage()), BorderLayout.EAST);
        }
        titlePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
                titlePanel.getForeground()), BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        titlePanel.setVisible(decorativePanelStatus);
        titlePanel.revalidate();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
