/*
 * Wraps a ShellPopPanel in a modal dialog; showDialog creates it, blocks while it is shown, and
 * then returns the text the panel recorded, or null.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractXYPanel;
import chart.controller.ChartController;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

class Shell3DDialog extends JDialog{
	
	
	private static final long serialVersionUID = -6124336092227494994L;
	private JPanel panel = null;
	private ShellPopPanel spp = null;
	

	/**
	 * Creates the modal dialog holding the script edit panel
	 * 
	 */
	private Shell3DDialog(JDialog owner,String shellcmd,ChartController controller,AbstractXYPanel abpanel) {
		// Modality is what makes setVisible in showDialog wait until the panel hides the dialog.
		super(owner,true);
		// spp must exist before initialize, because getPanel installs it as the content pane.
		spp = new ShellPopPanel(controller,shellcmd,abpanel);
		initialize();
		this.setLocationRelativeTo(owner);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(new Dimension(289, 237));
        this.setTitle("脚本文档");
        this.setContentPane(getPanel());
	}

	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = spp;
		}
		return panel;
	}

	public static String showDialog(JDialog owner,String shellcmd,ChartController controller,AbstractXYPanel abpanel){
		Shell3DDialog dialog = new Shell3DDialog(owner,shellcmd,controller,abpanel);
		dialog.setVisible(true);
		// Read after the dialog has closed; null when cancel or the window's close control ended
		// it.
		return dialog.getResult();
	}
	
	
	private String getResult() {
		return spp.getResult();
	}

}  //  @jve:decl-index=0:visual-constraint="59,15"
