/*
 * Modal dialog that shows the station of the current picture and a one-row table describing the
 * station to create from it. The constructor builds everything in jbInit: the area combo box from
 * getAllDV, the table from the form description, the layout, and the labels from getStationInfo.
 * centerShow comes last, and because the dialog is modal its setVisible call blocks the
 * constructor until OK or Cancel hides the dialog. OK submits the table row through
 * StationCreate.createStation, and getIsOk and the name getters then report the outcome.
 */
package syrilia.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import kits.kit.Tool;

import modelmaintain.model.ReadOnlyTableModel;

import syrilia.StartApplication;
import syrilia.picture.BaseFrame;

public class StationDialog extends JDialog {
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    Border border1 = BorderFactory.createEtchedBorder(0, Color.white, new Color(165, 163, 151));
    Border border2 =new TitledBorder(border1,"原厂站信息");
    Border border3 = BorderFactory.createEtchedBorder(0, Color.white, new Color(165, 163, 151));
    Border border4 =new TitledBorder(border3,"复制厂站信息");
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    BorderLayout borderLayout8 = new BorderLayout();	
    JLabel setNameLabel=new JLabel();
    JLabel stDescrLabel=new JLabel();
    JLabel dirNameLabel=new JLabel();
    JLabel stIdLabel=new JLabel();
    JLabel picNameLabel=new JLabel();
    JLabel stAbbLabel=new JLabel();    
	BaseFrame bf=null;
	JLabel jLabel1 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	JComboBox dvComboBox=null;
	/**
	 * Shrunk to the screen size in centerShow before it is applied.
	 */
	Dimension dialogSize=new Dimension(780,370);
	Hashtable htMsg=null;
	JTable table=null;
	String newStName=null;
	String newStAbb=null;
	String oldStAbb=null;
	String oldStName=null;
	/**
	 * Stays false unless OK is pressed, so closing the window also reads as cancelled.
	 */
	boolean isOK=false;
	public StationDialog(BaseFrame bFrame) {
		super(bFrame, "整厂站复制对话框", true);
		this.bf=bFrame;
		try {
			jbInit();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}		
		
	}

	private void jbInit() throws Exception {
        // centerShow sets the location again later, so that position is the one used.
        this.setLocationRelativeTo(bf);
        // Must run before the layout code, because dvComboBox starts as null and is added to
        // jPanel6 below.
        initDvCombobox();
        initTable();
		cancelButton.setText("取消");
		cancelButton.addActionListener(new
									   StationDialog_cancelButton_actionAdapter(this));
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(0);
		jPanel4.setLayout(borderLayout1);
		jPanel3.setLayout(borderLayout2);
		jPanel5.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		// The 3 by 2 grid holds the six source station labels in add order: picture name, descr,
		// picture name, id, picture name, abbreviation.
		gridLayout2.setRows(3);
		jPanel5.setBorder(border2);
		jPanel4.setBorder(border4);
		okButton.addActionListener(new StationDialog_okButton_actionAdapter(this));
		jPanel12.setLayout(borderLayout3);
		jPanel10.setLayout(borderLayout4);
		jPanel8.setLayout(borderLayout5);
		jPanel11.setLayout(borderLayout6);
		jPanel9.setLayout(borderLayout7);
		jPanel7.setLayout(borderLayout8);
		jLabel1.setText("请选择复制厂站所属地区：");
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, null);
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jPanel12);
		jPanel12.add(setNameLabel, BorderLayout.CENTER);
		jPanel5.add(jPanel11);
		jPanel11.add(stDescrLabel, BorderLayout.CENTER);
		jPanel5.add(jPanel10);
		jPanel10.add(dirNameLabel, BorderLayout.WEST);
		jPanel5.add(jPanel9);
		jPanel9.add(stIdLabel, BorderLayout.CENTER);
		jPanel5.add(jPanel8);
		jPanel8.add(picNameLabel, BorderLayout.CENTER);
		jPanel5.add(jPanel7);
		jPanel7.add(stAbbLabel, BorderLayout.CENTER);
		jPanel2.add(jPanel4, null);
		jPanel4.add(jScrollPane1,  BorderLayout.CENTER);
		jPanel4.add(jPanel6,  BorderLayout.NORTH);
		jPanel6.add(jLabel1);
		jPanel6.add(dvComboBox);
		
		okButton.setText("确定");
        // Labels are filled after layout, and centerShow stays last because its setVisible call
        // blocks until the dialog closes.
        initLabels();
        centerShow();

	}

    private void centerShow(){
        Dimension size = StartApplication.getCurrentScreenSize();
        if(dialogSize.height>size.height)dialogSize.height=size.height;
        if(dialogSize.width>size.width)dialogSize.width=size.width;
        // Centres on the screen: a 1280x1024 screen and a 780x370 dialog give (250, 327).
        this.setLocation((size.width-dialogSize.width)/2,(size.height-dialogSize.height)/2);
        this.setSize(dialogSize);
        this.setVisible(true);
    }
	
    private void initLabels(){
    	Vector stationInfo=StationCreate.getStationInfo(bf);
    	// Columns follow the station query order: 0 id, 1 descr, 2 abb.
    	String id=stationInfo.get(0).toString();
    	String descr=stationInfo.get(1).toString();
    	String abb=stationInfo.get(2).toString();
 	   setNameLabel.setText(bf.getPictureName());
 	   dirNameLabel.setText(bf.getPictureName());
 	   picNameLabel.setText(bf.getPictureName());
 	   stIdLabel.setText(id);
 	   stDescrLabel.setText(descr);
 	   stAbbLabel.setText(abb);
 	   oldStAbb=abb;
 	   // oldStName holds the station id, not its description.
 	   oldStName=id;
    }
    
    private void initTable(){
    	// The literal string "null" is passed as the form type.
    	htMsg=StationCreate.getSelfAllMsg("null");
    	table = StationCreate.createJTable(htMsg, bf);
    	this.jScrollPane1.getViewport().add(table);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Auto resize is off so Tool can set each column's preferred width, and the scroll pane
        // scrolls sideways when the columns are too wide.
        Tool.autoSetTablePreferedColumnWidth(table);
    }
    
    private void initDvCombobox(){
    	Vector all=StationCreate.getAllDV();
    	Vector v=new Vector();
    	for (int i = 0; i < all.size(); i++){
    		Vector one=(Vector)all.get(i);
    		String id=one.get(0).toString();
    		String descr=one.get(1).toString();
    		// DVItem keeps the area id for submission while the combo box shows descr.
    		v.add(new DVItem(id,descr));
    	}
    	dvComboBox=new JComboBox(v);
    	dvComboBox.setFocusable(false);
    }
    
    private void addStation(){
        TableModel model=table.getModel();
        ReadOnlyTableModel ro=(ReadOnlyTableModel)model;
        Vector v=ro.getDataVector();
        // createJTable sets the row count to 1, so the first row is the only row.
        Vector oneline=(Vector)v.firstElement();
        // Fixed positions: column 4 is taken as the new name and column 2 as the abbreviation, so
        // they depend on the field order of the form description.
        newStName=oneline.get(4).toString();
        newStAbb=oneline.get(2).toString();
        StationCreate.createStation(getSelectedDV(),htMsg,oneline,this.stIdLabel.getText());
               
    }

    public void okButton_actionPerformed(ActionEvent e) {
        // createStation catches its own exceptions, so isOK stays true whatever the insert's
        // outcome.
        isOK=true;
        addStation();
        // Hiding the dialog ends the modal wait in the constructor.
        this.setVisible(false);
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
    	isOK=false;
        this.setVisible(false);
    }

    /**
     * Combo box entry: toString shows the description and getSelectedDV reads the id.
     */
    private class DVItem{
    	private String id=null;
    	private String descr=null;
    	private DVItem(String id,String descr){
    		this.id=id;
    		this.descr=descr;
    	}
    	public String toString(){
    		return descr;
    	}
    }
    
    private String getSelectedDV(){
    	// Throws if nothing is selected, for example when the area query returned no rows.
    	return ((DVItem)dvComboBox.getSelectedItem()).id;
    }
    
    public boolean getIsOk(){
    	return isOK;
    }
    
    public String getNewStName(){
    	return newStName;
    }
    public String getNewStAbb(){
    	return newStAbb;
    }
    public String getOldStName(){
    	return oldStName;
    }
    public String getOldStAbb(){
    	return oldStAbb;
    }
   
}
