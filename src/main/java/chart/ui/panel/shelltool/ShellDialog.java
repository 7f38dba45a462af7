/*
 * Shows a modal dialog whose content pane is a ShellPopPanel built for the given script, then
 * returns that panel's result. The constructor passes true for modal, so setVisible(true) in
 * showDialog and displayDialog blocks until the dialog is hidden. The result is therefore read
 * only after the user has finished. displayDialog also posts a maximizeDialog call to the event
 * thread before showing.
 */
package chart.ui.panel.shelltool;

import chart.controller.ChartController;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ShellDialog extends JDialog {

	private static final long serialVersionUID = -6124336092227494994L;
	private JPanel panel = null;
	private ShellPopPanel spp = null;
	
	public ShellDialog(JDialog parent,String cmd,ChartController controller){
		super(parent,true);
		spp = new ShellPopPanel(controller,cmd);
		initialize();
		this.setLocationRelativeTo(parent);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(new Dimension(640, 480));
        this.setTitle("脚本文档");
        this.setContentPane(getPanel());
	}
	
	private JPanel getPanel(){
		if(panel==null){
			// Reuses the ShellPopPanel made in the constructor, so the content pane and the
			// getResult source are the same object.
			panel = spp;
		}
		return panel;
	}
	
	public static String showDialog(JDialog parent, String cmd,
			ChartController controller) {
		ShellDialog popwindow = new ShellDialog(parent, cmd, controller);
		Thread thread = new Thread() {
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					}
				});
			}
		};
		thread.start();
		// Blocks here because the dialog is modal, so getResult below sees the panel's final
		// state.
		popwindow.setVisible(true);
		return popwindow.getResult();
	}
	
	  public String displayDialog() {
		    Thread thread = new Thread() {
		      public void run() {
		        SwingUtilities.invokeLater(new Runnable() {

		          public void run() {
		            // Runs on the event thread, since it is queued through invokeLater while
		            // setVisible blocks the calling thread.
		            spp.maximizeDialog();
		          }
		        });
		      }
		    };
		    thread.start();
		    setVisible(true);
		    return this.getResult();
		  }
	  
	  private String getResult(){
		return spp.getResult();  
	  }

}
