/*
 * Builds the welcome page of the quick-import wizard. It is a white panel of fixed-position
 * labels, plus the decorative image and title that it hands to the wizard frame. The wizard finds
 * this page under "COVER_PAGE", which Step1 names as its back target, and "step1" sends Next to
 * Step1's identifier.
 */
package syrilia.picture.picturedataunite.importpropnt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import uiframework.tools.ImagePool;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class CoverPanel extends UIWizardDialogPanel {
    JLabel jLabel4 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel5 = new JLabel();
	UIWizardDialog wizardDialog;
    

    public CoverPanel(UIWizardDialog w) {
		super(w);
		this.wizardDialog = w;
		initialize();
    }


    private void initialize() {
        // With no layout manager, each label shows only where its setBounds rectangle places it
        // inside the 650 by 549 panel.
        this.setLayout(null);
        this.setBackground(Color.white);
        this.setForeground(Color.white);
        this.setSize(new Dimension(650, 549));
        jLabel4.setText("欢迎使用“快速入库”向导");
        jLabel4.setBounds(new Rectangle(145, 123, 420, 38));
        jLabel1.setText("该向导帮助您管理数据库中的数据，通过向导中不同页面");
        jLabel1.setBounds(new Rectangle(88, 181, 420, 30));
        jLabel2.setText("中的提示，您可以方便的管理当前数据。");
        jLabel2.setBounds(new Rectangle(88, 229, 420, 37));
        jLabel5.setText("要继续，请点击“下一步”。");
        jLabel5.setBounds(new Rectangle(145, 354, 300, 37));

        this.add(jLabel1, null);
        this.add(jLabel2, null);
        this.add(jLabel3, null);
        this.add(jLabel5, null);
        this.add(jLabel4, null);
    }
    public void displayingPanel() {
		// Step2 hides the Next button when it is displayed, so pages that need the button turn it
		// back on each time they appear.
		wizardDialog.getNextButton().setVisible(true);
    }
    
    public String getNextPanelDescriptor() {
		return "step1";
    }
    
    public String getPanelIdentifier() {
		return "COVER_PAGE";

    }

    public ImageIcon getDecorativeImage() {
    	return ImagePool.getImageIcon("/images/cover.jpg");
    }
    public String getTitle() {
		return "快速入库";
    }
}
