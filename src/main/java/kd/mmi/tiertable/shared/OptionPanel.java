/*
 * Builds an options form with one tab holding host and port text fields, pre-filled from
 * SocketConnectAddress's edit middle-layer address and port, and a row of OK and Cancel buttons
 * beneath. The constructor wires each button to a small adapter class that calls back
 * ok_actionPerformed or cancel_actionPerformed. Both callbacks hide the owning JDialog passed in.
 * OK also hands the trimmed host and the parsed port to TierTableEditor.setupMidLayer. The fields
 * are read only when OK is pressed, so Cancel discards nothing and the typed text stays in the
 * fields.
 */
package kd.mmi.tiertable.shared;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kd.mmi.tiertable.TierTableEditor;

import support.SocketConnectAddress;

/**
 * Options panel shown inside a JDialog: a MidLayer tab with host and port fields, pre-filled from
 * the editing middle layer's address, and OK and Cancel buttons below it.
 */
public class OptionPanel extends JPanel {
	JTabbedPane tabbedPane       	= new JTabbedPane();
	JPanel panel1               	= new JPanel();
	JButton ok                  	= new JButton();
	JButton cancel                	= new JButton();
	JPanel MidLayerPanel     		= new JPanel();
	JPanel jPanel4                	= new JPanel();
	GridBagLayout gridBagLayout1  	= new GridBagLayout();
	GridLayout gridLayout1        	= new GridLayout();
	BorderLayout borderLayout1    	= new BorderLayout();
	GridBagLayout gridBagLayout2  	= new GridBagLayout();
	JTextField txtHost          	= new JTextField();
	JLabel lblHost              	= new JLabel();
	JTextField txtPort          	= new JTextField();
	JLabel lblPort              	= new JLabel();
	
	/**
	 * Owning dialog, supplied by the caller; this panel only changes its visibility.
	 */
	JDialog parent;

	public OptionPanel(JDialog f) {
		parent=f;
		// Exceptions from jbInit are printed and swallowed, so the panel still exists with
		// whatever components were added before the failure.
		try {
			jbInit();

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		ok.setText("OK");
		ok.addActionListener(new OptionPanel_ok_actionAdapter(this));
		cancel.setText("Cancel");
		cancel.addActionListener(new OptionPanel_cancel_actionAdapter(this));
		gridLayout1.setHgap(40);
		jPanel4.setLayout(gridLayout1);
		this.setLayout(gridBagLayout1);
		MidLayerPanel.setLayout(gridBagLayout2);
		// The port is an int turned into text so it can be edited and then parsed back when OK is
		// pressed.
		txtHost.setText(SocketConnectAddress.getEditMidserverAddr());
		lblHost.setText("Host:");
		txtPort.setAlignmentX((float) 0.0);
		txtPort.setText(String.valueOf(SocketConnectAddress.getEditMidserverAddrPort()));
		lblPort.setText("Port:");
		// Row 1 of the outer grid holds the button strip, anchored east with no fill so it keeps
		// its preferred width; the tab pane in row 0 takes all spare space through weights of 1.0.
		this.add(jPanel4,
				 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
										, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
		jPanel4.add(ok, null);
		jPanel4.add(cancel, null);
		this.add(tabbedPane,
				 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 0, 8), 0, 0));
		tabbedPane.add(MidLayerPanel, "MidLayer");
		// Inside the tab, column 0 holds labels and column 1 the fields, with host in row 0 and
		// port in row 1 whatever the add order; port fills its cell (BOTH) while host keeps its
		// preferred size.
		MidLayerPanel.add(lblPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
												  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		MidLayerPanel.add(txtPort, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
												  , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 8, 0), 0, 0));
		MidLayerPanel.add(lblHost, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
												  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		MidLayerPanel.add(txtHost, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
												  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
	}

	/**
	 * The dialog is only hidden, never disposed, and TierTableEditor.setupMidLayer runs after it
	 * is hidden, with the host and port typed here.
	 */
	void ok_actionPerformed(ActionEvent e) {
		parent.setVisible(false);
		// The port text must parse as an int, or parseInt throws NumberFormatException, and by
		// then the dialog is already hidden.
		TierTableEditor.setupMidLayer(txtHost.getText().trim(), Integer.parseInt(txtPort.getText().trim()));
	}

	void cancel_actionPerformed(ActionEvent e) {
		parent.setVisible(false);
	}

	
	/**
	 * Fixed 300 by 340 whatever the contents, so a pack of the dialog sizes it to this.
	 */
	public Dimension getPreferredSize(){
		return new Dimension(300,340);
	}

}
