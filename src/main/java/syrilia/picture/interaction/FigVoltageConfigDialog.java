/*
 * Modal dialog for choosing a figure's voltage level from the values PicTool.getAllVoltage
 * returns, listed highest first as strings. Pressing OK parses the chosen entry, writes it back
 * with set__voltage, and hides the dialog. ShowConfigDialog builds the dialog and shows it;
 * because the dialog is modal, that call blocks until OK hides it. A static helper applies a
 * voltage to a FigCircuitry, refreshes topology connector names when the layer manager calls for
 * it, and redraws.
 */
package syrilia.picture.interaction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.picture.PicTool;

public class FigVoltageConfigDialog extends JDialog{
	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private JComboBox voltageCombox;
	private Fig fig = null;
	private Dimension size = new Dimension(200,90);
	public FigVoltageConfigDialog(Fig fig, JFrame frame)
	{
		super(frame,"设备电压等级配置对话框",true);
		this.fig = fig;
		try{
			jbInit();
			pack();
			okButton.requestFocus();			
			// The fixed 200x90 size replaces the size pack computed.
			this.setSize(size);	
			setLocation(PicTool.getCenterShowLocation(this));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

  public static void TopologyModeCircuitryInitMethod(DrawPanel tempdp,FigCircuitry figCircuitry, int circuityvol)
  {
  	// The colour is always white here, whatever circuityvol is.
  	Color volcolor = Color.WHITE;
 	  figCircuitry.set__voltage(circuityvol);	  
 	  figCircuitry.setVoltageColor(volcolor);
 	  figCircuitry.set_show_second_Color(true);
      LayManager layManager = tempdp.getManager().getLayManager();
      //进行拓扑名更新
 	  if (layManager.connectLine.size()>0)
 	  {
 		  // Connector names are reset only when connection lines exist and the time-topology mode
 		  // flag is on.
 		  if (layManager.getTimeTopMethodMode())
 		  {
 			  layManager.ResetConnectorName();
 		  }
 	  }
 	  tempdp.getManager().redraw();
 	  tempdp.repaint();
  }

	private void jbInit() throws Exception {
		// The combo box must exist before init selects the fig's value and before it is added to
		// the content pane.
		initVolageCombox();
		init();
		this.okButton.setText("确定");
		this.okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
   		okButton_actionPerformed(e);
 	}});		
		this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		this.getContentPane().add(voltageCombox, java.awt.BorderLayout.CENTER);
		this.setResizable(false);	
		this.voltageCombox.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// Ctrl+Enter on the combo box acts as an OK click.
				if (e.getKeyCode()==KeyEvent.VK_ENTER && e.isControlDown())
				{
					FigVoltageConfigDialog.this.okButton.doClick();
				}
			}
		});
	}
	
	// 忽略所有窗口事件，对话框只能通过确定按钮关闭
	protected void processWindowEvent(WindowEvent e){
	}
	
	private void initVolageCombox(){
		try {	
	   	Vector vol = PicTool.getAllVoltage();
	   	// Sorted in natural order and then read backwards, so numeric values 10, 35, 110 appear as
	   	// "110", "35", "10". Strings are made only after sorting, so the order is not textual.
	   	Collections.sort(vol); 
	   	Vector v = new Vector();
	   	for(int j=vol.size()-1;j>-1;j--)
	   	{
	   		v.add(vol.get(j).toString());
	   	}
			voltageCombox = new JComboBox(v);	
			// Tall enough to show every voltage without scrolling.
			voltageCombox.setMaximumRowCount(v.size());					
			voltageCombox.setRenderer(new VolColorRender(voltageCombox));
			voltageCombox.setFocusable(false);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	private void init(){
		// The fig's voltage is turned into text to match the string entries. A value not in the
		// list leaves the first, highest entry selected.
		voltageCombox.setSelectedItem(String.valueOf(fig.get__voltage()));
	}
	
	void okButton_actionPerformed(ActionEvent e) {
			// Entries came from toString of the voltage values, so parsing reverses that; text
			// that is not an integer would throw NumberFormatException.
			fig.set__voltage(Integer.parseInt(voltageCombox.getSelectedItem().toString()));
			this.setVisible(false);	
	}
	
	public static void ShowConfigDialog(Fig fig,JFrame frame) {
		FigVoltageConfigDialog dlg = new FigVoltageConfigDialog(fig,frame);
		dlg.setVisible(true);
	}
	
	class VolColorIcon implements Icon{
		private int w;
		private int h;
		private Color c = Color.red;
		public VolColorIcon(int w, int h){
			this.w=w;this.h=h;
		}
		public void setColor(Color c){
			this.c=c;
		}
		
	  public void paintIcon(Component component, Graphics g, int x, int y) {
		  	g.setColor(this.c);
		  	// Fills the square inset by 2 px on each side and outlines it one pixel smaller, e.g.
		  	// 16x16 filled and a 15x15 outline for the 20x20 icon.
		  	g.fillRect(x+2,y+2,w-4,h-4);
		  	g.setColor(Color.black);
		  	g.drawRect(x+2,y+2,w-4-1,h-4-1);;
	  }

	  public int getIconWidth() {return w;}
	  public int getIconHeight() {return h;}	
	}	
	
	class VolColorRender extends JLabel implements ListCellRenderer{
		private JComboBox comboBox;
		private Border emptyBorder;
		private Border selectedBorder;
		private Color borderColor = Color.black;
		private VolColorIcon icon;
		private final Dimension size = new Dimension(20,20);
		public VolColorRender(JComboBox comboBox)
		{
			this.comboBox = comboBox;	
			this.icon = new VolColorIcon(size.width,size.height);
			this.emptyBorder = BorderFactory.createEmptyBorder(3,3,3,3);
			this.selectedBorder = BorderFactory.createLineBorder(borderColor,2);		
			this.setIcon(icon);
			// Wide gap between the colour square and the voltage text.
			this.setIconTextGap(40);
		}
	  //Shows the value as text and marks the selected entry with a border.
	  public Component getListCellRendererComponent(JList list, Object value,
	      int index, boolean isSelected, boolean cellHasFocus) {
		  	this.setText(value.toString());
		  	if (isSelected)
		  	{
		  		// A 2 px black line marks the selected row; other rows get a 3 px empty border
		  		// instead.
		  		this.setBorder(this.selectedBorder);
		  	}else
		  	{
		  		this.setBorder(this.emptyBorder);	
		  	}
	    return this;
	  }		
	}
}
