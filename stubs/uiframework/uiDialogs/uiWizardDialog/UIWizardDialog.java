package uiframework.uiDialogs.uiWizardDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the outside UI library's dialogs: a wizard showing one registered page at a time
 * with its titles, and back, next and cancel buttons that move between the pages the current
 * page names.
 */
public class UIWizardDialog extends JDialog {

    /** Next descriptor that closes the wizard. */
    private static final String FINISH_PAGE = "FINISH_PAGE";

    private Map<String, UIWizardDialogPanel> pages = new HashMap<String, UIWizardDialogPanel>();

    private CardLayout cards = new CardLayout();

    private JPanel pagePanel = new JPanel(cards);

    private JPanel titlePanel = new JPanel(new BorderLayout());

    private JLabel imageLabel = new JLabel();

    private JButton backButton = new JButton("< 上一步");

    private JButton nextButton = new JButton();

    private JButton cancelButton = new JButton();

    private UIWizardDialogPanel current = null;

    public UIWizardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        titlePanel.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        JPanel content = new JPanel(new BorderLayout());
        content.add(titlePanel, BorderLayout.NORTH);
        content.add(imageLabel, BorderLayout.WEST);
        content.add(pagePanel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCurrentPanel(current.getBackPanelDescriptor());
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (FINISH_PAGE.equals(current.getNextPanelDescriptor())) {
                    current.aboutToHidePanel();
                    dispose();
                } else {
                    setCurrentPanel(current.getNextPanelDescriptor());
                }
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    void registerPanel(UIWizardDialogPanel panel) {
        pages.put(panel.getPanelIdentifier(), panel);
        pagePanel.add(panel, panel.getPanelIdentifier());
    }

    /** The next button, which the pages show or hide. */
    public JButton getNextButton() {
        return nextButton;
    }

    /** Shows the page registered under the identifier. */
    public void setCurrentPanel(String identifier) {
        UIWizardDialogPanel page = pages.get(identifier);
        if (page == null) {
            return;
        }
        if (current != null) {
            current.aboutToHidePanel();
        }
        current = page;
        page.aboutToDisplayPanel();
        cards.show(pagePanel, identifier);
        if (page.getTitle() != null && page.getTitle().length() > 0) {
            setTitle(page.getTitle());
        }
        titlePanel.removeAll();
        Box lines = new Box(BoxLayout.Y_AXIS);
        JLabel title = new JLabel(page.getTitlePanelTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        lines.add(title);
        lines.add(new JLabel("    " + page.getTitlePanelContent()));
        titlePanel.add(lines, BorderLayout.CENTER);
        titlePanel.revalidate();
        imageLabel.setIcon(page.getDecorativeImage());
        nextButton.setText(page.getConfirmButtonText());
        cancelButton.setText(page.getCancelButtonText());
        updateButtons();
        page.displayingPanel();
    }

    void updateButtons() {
        if (current != null) {
            backButton.setEnabled(current.canBack());
            nextButton.setEnabled(current.canNext());
        }
    }
}
