/*
 * Builds a fixed-layout strip of filter check boxes for a DataBaseFrame: four channel boxes
 * grouped in one titled panel and two type boxes in another. Each box keeps a matching flag in the
 * frame's ConMsg object in step with its selection. After every click it calls setTableHeaderWidth
 * on the frame's data panel. Channel captions and visibility come from entries 0 to 3 of the
 * frame's getRtuPro(), read once when each box is first built. The public box getters also let
 * PointDelConDialog copy the current selection, text and visibility into its own boxes.
 */
package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**运行状态通道和数据类型通道过滤
 * @ java类名：PointConPanel
 * @ 功能描述：运行状态通道和数据类型通道过滤
 */ 
public class PointConPanel extends JPanel {
	private JPanel jPanelRtu = null;
	private JPanel jPanelType = null;
	private JCheckBox jCheckBoxUpdi = null;
	private JCheckBox jCheckBoxDc = null;
	private JCheckBox jCheckBoxRtu1 = null;
	private JCheckBox jCheckBoxRtu2 = null;
	private JCheckBox jCheckBoxRtu3 = null;
	private JCheckBox jCheckBoxRtu4 = null;

	/**
	 * The owning frame. It must be assigned before any box getter runs, because those getters call
	 * getConMsg() and getRtuPro() on it, and their click handlers call getDataPanelData().
	 */
	DataBaseFrame dataBaseFrame  = null;
	
	/**
	 * Creates the filter panel for the given frame
	 */
	public PointConPanel(DataBaseFrame dataBaseFrame ) {
		// Assigned before initialize() because building the boxes dereferences dataBaseFrame;
		// swapping these two lines would throw a NullPointerException.
		this.dataBaseFrame  = dataBaseFrame ;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Null layout, so every child is placed only by its own setBounds rectangle; moving or
		// resizing a box means editing those numbers.
		this.setLayout(null);
		this.setSize(new Dimension(1050, 118));
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		// A parent's layout manager reads the preferred size, not the 1050 by 118 set above, so a
		// container laying out this strip sees a height of 100.
		this.setPreferredSize(new Dimension(1, 100));
		this.add(getJPanelRtu(), null);
		this.add(getJPanelType(), null);
	}

	/**
	 * This method initializes jPanelRtu	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelRtu() {
		// Lazy creation: the first call builds the panel and adds the boxes, and later calls
		// return the same instance, so each box and its listener are added only once.
		if (jPanelRtu == null) {
			jPanelRtu = new JPanel();
			jPanelRtu.setLayout(null);
			jPanelRtu.setBounds(new Rectangle(53, 12, 553, 79));
			jPanelRtu.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), "通道", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			// Each channel getter reads one getRtuPro() entry, so that list must hold entries at
			// indices 0 through 3 when this panel is built.
			jPanelRtu.add(getJCheckBoxRtu1(), null);
			jPanelRtu.add(getJCheckBoxRtu2(), null);
			jPanelRtu.add(getJCheckBoxRtu3(), null);
			jPanelRtu.add(getJCheckBoxRtu4(), null);
		}
		return jPanelRtu;
	}

	/**
	 * This method initializes jPanelType	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelType() {
		if (jPanelType == null) {
			jPanelType = new JPanel();
			jPanelType.setLayout(null);
			jPanelType.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), "类型", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			jPanelType.setBounds(new Rectangle(684, 12, 339, 79));
			jPanelType.add(getJCheckBoxUpdi(), null);
			jPanelType.add(getJCheckBoxDc(), null);
		}
		return jPanelType;
	}

	/**
	 * This method initializes jCheckBoxUpdi	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBoxUpdi() {
		if (jCheckBoxUpdi == null) {
			jCheckBoxUpdi = new JCheckBox();
			jCheckBoxUpdi.setBounds(new Rectangle(41, 17, 59, 21));
			jCheckBoxUpdi.setText("遥信");
			// Starts selected, and the next line sets the matching ConMsg flag to true, so the box
			// and the flag agree before any click.
			jCheckBoxUpdi.setSelected(true);
			jCheckBoxUpdi.setBackground(ConMsg.UPDI);
			dataBaseFrame.getConMsg().setUpdi(true);
			jCheckBoxUpdi.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					System.out.println("actionPerformed()");
				    // The flag simply mirrors isSelected(); the header call below runs on every
				    // click, whichever way the box turned.
				    if(jCheckBoxUpdi.isSelected()){
				      dataBaseFrame.getConMsg().setUpdi(true);  
				    }else{
				      dataBaseFrame.getConMsg().setUpdi(false);
				    }
					dataBaseFrame.getDataPanelData().setTableHeaderWidth();
				}
			});
		}
		return jCheckBoxUpdi;
	}

	/**
	 * This method initializes jCheckBoxDc	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBoxDc() {
		if (jCheckBoxDc == null) {
			// Unlike the Updi box, this one starts unselected and makes no ConMsg call here, so
			// the Dc flag keeps whatever ConMsg already holds until the first click.
			jCheckBoxDc = new JCheckBox();
			jCheckBoxDc.setBounds(new Rectangle(41, 50, 55, 21));
			jCheckBoxDc.setText("遥控");
			jCheckBoxDc.setBackground(ConMsg.DC);
			jCheckBoxDc.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					System.out.println("actionPerformed()");
					if(jCheckBoxDc.isSelected()){
					  dataBaseFrame.getConMsg().setDc(true);  
					}else{
					  dataBaseFrame.getConMsg().setDc(false);
					}
					dataBaseFrame.getDataPanelData().setTableHeaderWidth();
				}
			});
		}
		return jCheckBoxDc;
	}

	/**
	 * This method initializes jCheckBoxRtu1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBoxRtu1() {
		if (jCheckBoxRtu1 == null) {
			jCheckBoxRtu1 = new JCheckBox();
			jCheckBoxRtu1.setBounds(new Rectangle(30, 18, 237, 21));
			jCheckBoxRtu1.setText("通道一");
			jCheckBoxRtu1.setBackground(ConMsg.RTU1);
			// Both branches below overwrite these two defaults, so they only remain if reading the
			// entry throws.
			jCheckBoxRtu1.setSelected(true);
			dataBaseFrame.getConMsg().setRut1(true);
			// The entry is cast to String, so a non-String element throws ClassCastException, and
			// a null one makes the equals test below throw NullPointerException.
			String data = (String)dataBaseFrame.getRtuPro().get(0);
            // " ()" marks an unconfigured channel
            if(data.equals(" ()")){
            	// The channel is hidden and deselected, and its flag is cleared, so box and flag
            	// stay consistent while the user cannot reach the box.
            	jCheckBoxRtu1.setVisible(false);
            	jCheckBoxRtu1.setSelected(false);
            	dataBaseFrame.getConMsg().setRut1(false);
            }else{
            	jCheckBoxRtu1.setVisible(true);
				jCheckBoxRtu1.setSelected(true);
            	// A configured channel replaces the default caption with the entry's own text.
            	jCheckBoxRtu1.setText(data);
            	dataBaseFrame.getConMsg().setRut1(true);
            }
			jCheckBoxRtu1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					System.out.println("actionPerformed()");
					if(jCheckBoxRtu1.isSelected()){
					  dataBaseFrame.getConMsg().setRut1(true);  
					}else{
					  dataBaseFrame.getConMsg().setRut1(false);
					}
					dataBaseFrame.getDataPanelData().setTableHeaderWidth();
				}
			});
		}
		return jCheckBoxRtu1;
	}

	/**
	 * This method initializes jCheckBoxRtu2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBoxRtu2() {
		if (jCheckBoxRtu2 == null) {
			jCheckBoxRtu2 = new JCheckBox();
			jCheckBoxRtu2.setBounds(new Rectangle(295, 18, 237, 21));
			jCheckBoxRtu2.setText("通道二");
			jCheckBoxRtu2.setBackground(ConMsg.RTU2);
			// Channels two to four start unselected and, unlike channel one, make no ConMsg call
			// when built; only their visibility and caption depend on the entry read here.
			String data = (String)dataBaseFrame.getRtuPro().get(1);
            if(data.equals(" ()")){
            	jCheckBoxRtu2.setVisible(false);
            }else{
            	jCheckBoxRtu2.setVisible(true);
            	jCheckBoxRtu2.setText(data);
            }
			// Same mirroring as channel one: a click copies isSelected() into setRut2 and then
			// calls the data panel's header method.
			jCheckBoxRtu2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					System.out.println("actionPerformed()");
					if(jCheckBoxRtu2.isSelected()){
					  dataBaseFrame.getConMsg().setRut2(true);  
					}else{
					  dataBaseFrame.getConMsg().setRut2(false);
					}
					dataBaseFrame.getDataPanelData().setTableHeaderWidth();
				}
			});
		}
		return jCheckBoxRtu2;
	}

	/**
	 * This method initializes jCheckBoxRtu3	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBoxRtu3() {
		if (jCheckBoxRtu3 == null) {
			jCheckBoxRtu3 = new JCheckBox();
			jCheckBoxRtu3.setBounds(new Rectangle(30, 46, 237, 21));
			jCheckBoxRtu3.setText("通道三");
			jCheckBoxRtu3.setBackground(ConMsg.RTU3);
            // Entry index 2 feeds channel three; each channel reads the index equal to its number
            // minus one.
            String data = (String)dataBaseFrame.getRtuPro().get(2);
            if(data.equals(" ()")){
            	jCheckBoxRtu3.setVisible(false);
            }else{
            	jCheckBoxRtu3.setVisible(true);
            	jCheckBoxRtu3.setText(data);
            }
			jCheckBoxRtu3.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					System.out.println("actionPerformed()");
					if(jCheckBoxRtu3.isSelected()){
					  dataBaseFrame.getConMsg().setRut3(true);  
					}else{
					  dataBaseFrame.getConMsg().setRut3(false);
					}
					dataBaseFrame.getDataPanelData().setTableHeaderWidth();
				}
			});
		}
		return jCheckBoxRtu3;
	}

	/**
	 * This method initializes jCheckBoxRtu4	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBoxRtu4() {
		if (jCheckBoxRtu4 == null) {
			jCheckBoxRtu4 = new JCheckBox();
			jCheckBoxRtu4.setBounds(new Rectangle(295, 46, 237, 21));
			jCheckBoxRtu4.setText("通道四");
			jCheckBoxRtu4.setBackground(ConMsg.RTU4);
             // Entry index 3 feeds channel four, the highest index this panel reads.
             String data = (String)dataBaseFrame.getRtuPro().get(3);
            if(data.equals(" ()")){
            	jCheckBoxRtu4.setVisible(false);
            }else{
            	jCheckBoxRtu4.setVisible(true);
            	jCheckBoxRtu4.setText(data);
            }
			jCheckBoxRtu4.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					System.out.println("actionPerformed()");
					if(jCheckBoxRtu4.isSelected()){
					  dataBaseFrame.getConMsg().setRut4(true);  
					}else{
					  dataBaseFrame.getConMsg().setRut4(false);
					}
					dataBaseFrame.getDataPanelData().setTableHeaderWidth();
				}
			});
		}
		return jCheckBoxRtu4;
	}

}
