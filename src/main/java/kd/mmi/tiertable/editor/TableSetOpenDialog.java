/*
 * Modal dialog that lets the user pick one table-set entry from the list under
 * TierTableEditor.TableSetRootPath. After it is hidden, getResult gives the chosen name, or null
 * if the user pressed Cancle.
 */
package kd.mmi.tiertable.editor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import kd.mmi.tiertable.TierTableEditor;

public class TableSetOpenDialog extends JDialog{
			
	private String tableSetRootPath;
	
	private String result=null; 
	private TableSetsPanel tsp=null;	
	
	public TableSetOpenDialog(JFrame owner,String title){
		
		super(owner,title,true);
		
		setTableSetRootPath(TierTableEditor.TableSetRootPath);
		tsp =  new TableSetsPanel(tableSetRootPath);				
		
		JPanel top = new JPanel();
		top.setLayout(new BorderLayout());
		
		JScrollPane pane = new JScrollPane(tsp);
		pane.setPreferredSize(new Dimension(90,200));
		
		top.add("Center",pane);
		
		JButton OKButton = new JButton("Ok");
		OKButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				processOk();
			}
		});
		
		JButton cancelButton = new JButton("Cancle");
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				processCancle();
			}
		});
		
		JPanel bottom = new JPanel();
		// A JPanel's default FlowLayout ignores the West and East names, so the buttons simply sit
		// in the order they were added.
		bottom.add("West",OKButton);
		bottom.add("East",cancelButton);
		
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add("Center",top);
		cp.add("South",bottom);
		
		pack();
  //making the dialog displayed at the center of owner
		Dimension frameSize = owner.getSize();
		Point    frameLoc  = owner.getLocation();
		// Example: an 800x600 owner at (100,50) and a 200x300 dialog give location (400,200). The
		// owner must not be null here.
		setLocation((frameSize.width-this.getWidth())/2 + frameLoc.x, 
			    (frameSize.height-this.getHeight())/2 + frameLoc.y);
		
		
		setModal(true);  // only one dialog open
	}
	
	public void setTableSetRootPath(String p){
		tableSetRootPath = p;
	}
	
	/**
	 * event handling method
	 *
	 */
	private void processOk(){
		// With nothing selected, result stays null and the dialog stays open, so Ok takes effect
		// only after a selection.
		result = tsp.getSelected();
		if(result!=null){
			setVisible(false);
		}
	}		
	
	private void processCancle(){
		result = null;
		setVisible(false);
	}
	
	public String getResult(){		
		return result;
	}
	
}
