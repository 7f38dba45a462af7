/*
 * A modal dialog for choosing the map area and imagery level of a GIS background, and for
 * fine-tuning its corner coordinates. The constructor first loads the named area bounds from an
 * XML file into areasLists. It then builds the panels, filling the area combo box from that list.
 * Finally it fills the four coordinate text fields, either from the stored FileProperty values or
 * from the selected area. Choosing another area rewrites the fields, and the four move buttons
 * shift them by 0.01. OK parses the fields into the drawing panel's FileProperty and puts the
 * selected area's text into the parent property dialog; Cancel only hides the dialog.
 */
package syrilia.picture.interaction;

import agency.message.gis.map.util.GisBoundBean;
import agency.message.gis.map.util.GisProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import syrilia.picture.BaseFrame;
import syrilia.picture.FileProperty;

import support.SystemConfig;

public class GisMapBackgroundConfigDialog extends JDialog implements ActionListener{
	
	private static final long serialVersionUID = -882395715399895454L;
	/**
	 * Gives access to the drawing panel's FileProperty, which is read when the fields are first
	 * filled and written when OK is pressed.
	 */
	private BaseFrame baseFrame = null;
	/**
	 * Receives the chosen area's text in its GIS map field when OK is pressed.
	 */
	private ChangeBackgroundPropertyDialog backgroundPropertyDialog = null;
	
	private JPanel jMainPanel = null;
	private JPanel centerPanel = null;
	private JPanel areaSelectPanel = null;             // 区域选择Panel
	private JLabel lSelectArea = null;				
	private JComboBox comboBoxAreas = null;
	private JLabel lMapLevel = null;
	private JComboBox comboBoxLevel = null;
	private JPanel leftTopPointPanel = null;           // 左上点Panel
	private JLabel lLeftTopPoint = null;
	private JLabel lLeftTopX = null;
	private JTextField tLeftTopX = null;
	private JLabel lLeftTopY = null;
	private JTextField tLeftTopY = null;
	
	private JPanel rightBottomPointPanel = null;       // 右下点Panel
	private JLabel lRightBottomPoint = null;
	private JLabel lRightBottomX = null;
	private JTextField tRightBottomX = null;
	private JLabel lRightBottomY = null;
	private JTextField tRightBottomY = null;
	
	private JPanel movePointBtnPanel = null;           // 移动点按钮Panel
	private JButton topMoveBtn = null;
	private JButton buttomMoveBtn = null;
	private JButton leftMoveBtn = null;
	private JButton rightMoveBtn = null;
	
	private JPanel butonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	
	/**
	 * Holds the areas in the order their elements appear in the XML file; the area combo box shows
	 * them in this same order, and name lookups search this list.
	 */
	private ArrayList<GisBoundBean> areasLists = new ArrayList<GisBoundBean>();
	
	public GisMapBackgroundConfigDialog(BaseFrame frame, final ChangeBackgroundPropertyDialog backgroundPropertyDialog){
		this.baseFrame = frame;
		this.backgroundPropertyDialog = backgroundPropertyDialog;
		
		// The order matters: the area combo box is filled from areasLists while the panels are
		// built, and initTextFieldInfo needs both the combo boxes and the text fields to exist.
		initData();
		init();
		initTextFieldInfo();    // 初始化文本框信息
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		String cfgFileDir = SystemConfig.getCfgFilesDir();
		// The directory string is joined to the file name with no separator added, so it must
		// already end with one.
		String fileName = cfgFileDir + "areaboundary_wgs84.xml";
		File file = new File(fileName);
		SAXReader reader = new SAXReader();
		// 禁止解析外部实体
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			System.out.println(e.getMessage());
		}
		Document document = null;
		try {
			// A missing or unreadable file raises DocumentException before any element is read, so
			// areasLists stays empty and the area combo box and coordinate fields start blank.
			document = reader.read(file);
			Element rootElement = document.getRootElement();
			Iterator rootIterator = rootElement.elementIterator();
			while(rootIterator.hasNext()){
				Element element = (Element)rootIterator.next();
				// Each child of the root element is one area; attributeValue gives null when the
				// element has no name attribute.
				String areaName = element.attributeValue("name");
				GisBoundBean gisBean = new GisBoundBean(areaName);  // 创建一个新的对象
				Iterator elementIterator = element.elementIterator();
				while(elementIterator.hasNext()){
					Element elementChild = (Element) elementIterator.next();
					// Children other than left, top, right and bottom are skipped, and a missing
					// one leaves its setter uncalled. Text that is not a number throws
					// NumberFormatException, which the DocumentException catch does not handle, so
					// it escapes the constructor.
					if(elementChild.getName().equals("left")){
						gisBean.setLeft(Double.parseDouble(elementChild.getText()));
					}else if(elementChild.getName().equals("top")){
						gisBean.setTop(Double.parseDouble(elementChild.getText()));
					}else if(elementChild.getName().equals("right")){
						gisBean.setRight(Double.parseDouble(elementChild.getText()));
					}else if(elementChild.getName().equals("bottom")){
						gisBean.setBottom(Double.parseDouble(elementChild.getText()));
					}
				}
				// 添加进去区域数组
				areasLists.add(gisBean);
			}
		} catch (DocumentException e) {
			System.out.println(e.getMessage());
		}
	}

	private void init(){
		this.setSize(new Dimension(500,300));
		this.setContentPane(getMainPanel());
		this.setTitle("Gis背景配置");
		
		// Being modal, the dialog blocks the code that shows it until OK or Cancel hides it.
		this.setModal(true);
	}
	
	/**
	 * 初始化文本框里面的信息
	 */
	private void initTextFieldInfo(){
		// 初始化信息
		String name = baseFrame.getDrawPanel().getFileProperty().getGeoMapDir();    // 名称
		// With no stored name, or a name matching no area, the fields show the bounds of the first
		// area in the combo box. With no area loaded, the fields are left empty.
		if(name == null || getGisBoundBeanFromAreaName(name) == null){  // 没有对应的区域
			this.setTextFieldPointInfo((GisBoundBean) comboBoxAreas.getSelectedItem());
		}else{
			FileProperty fileProperty = baseFrame.getDrawPanel().getFileProperty();
			
			// Selecting the area fires the combo box listener, which overwrites the fields with
			// that area's bounds; the stored coordinates are written after this call so that they
			// win.
			comboBoxAreas.setSelectedItem(this.getGisBoundBeanFromAreaName(name));
			// The stored level is turned into a position in the level combo box, whose items
			// follow the order of GisProperty.GISLEVELNAME.
			comboBoxLevel.setSelectedIndex(GisProperty.getIndexFromLevel(fileProperty.getGisMapLevel()));
			tLeftTopX.setText(fileProperty.getLeftTopX()+"");
			tLeftTopY.setText(fileProperty.getLeftTopY()+"");
			tRightBottomX.setText(fileProperty.getRightBottomX()+"");
			tRightBottomY.setText(fileProperty.getRightBottomY()+"");
		}
	}
	
	/**
	 * Each panel getter builds its panel on the first call only and returns the same instance on
	 * later calls.
	 */
	private JPanel getMainPanel(){
		if(jMainPanel == null){
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			jMainPanel.add(this.getCenterPanel(),BorderLayout.CENTER);
			jMainPanel.add(this.getButonPanel(),BorderLayout.SOUTH);
		}
		return jMainPanel;
	}
	
	private JPanel getCenterPanel(){
		if(centerPanel == null){
			centerPanel = new JPanel();
			centerPanel.setBorder(new TitledBorder("设置区域范围"));
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			centerPanel.add(this.getAreaSelectPanel(),null);
			centerPanel.add(this.getLeftTopPointPanel(),null);
			centerPanel.add(this.getRightBottomPointPanel(),null);
			centerPanel.add(this.getMovePointBtnPanel(),null);
		}
		return centerPanel;
	}
	
	private JPanel getAreaSelectPanel(){
		if(areaSelectPanel == null){
			areaSelectPanel = new JPanel();
			areaSelectPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			areaSelectPanel.setPreferredSize(new Dimension(400,30));
			
			// 选择区域标签
			lSelectArea = new JLabel("选择区域:");
			
			// 区域下拉框
			comboBoxAreas = new JComboBox();
			comboBoxAreas.setPreferredSize(new Dimension(100,30));
			comboBoxAreas.setMinimumSize(new Dimension(100,30));
			// addItem selects the first item when the model is empty, so with at least one area
			// the combo box starts on the first XML entry.
			for(int i=0;i<areasLists.size();i++){
				comboBoxAreas.addItem(areasLists.get(i));
			}
			// Item listeners are told of both the deselected and the selected item, so the fields
			// are set twice per change; both calls read the current selection and give the same
			// result.
			comboBoxAreas.addItemListener(new ItemListener(){

				@Override
				public void itemStateChanged(ItemEvent itemEvent) {
					setTextFieldPointInfo((GisBoundBean)comboBoxAreas.getSelectedItem());  // 设置文本域的信息
				}
				
			});
			
			// 级别
			lMapLevel = new JLabel("  影像级别");
			comboBoxLevel = new JComboBox();
			comboBoxLevel.setPreferredSize(new Dimension(100,30));
			comboBoxLevel.setMinimumSize(new Dimension(100,30));
			// The level names fill the combo box in array order, so its selected index also
			// indexes GisProperty.GISLEVELVALUE when saving.
			for(int i=0;i<GisProperty.GISLEVELNAME.length;i++){
				comboBoxLevel.addItem(GisProperty.GISLEVELNAME[i]);
			}
			
			// 添加组件到区域选择Panel
			areaSelectPanel.add(this.lSelectArea);
			areaSelectPanel.add(this.comboBoxAreas);
			areaSelectPanel.add(this.lMapLevel);
			areaSelectPanel.add(this.comboBoxLevel);
		}
		return areaSelectPanel;
	}

	private JPanel getLeftTopPointPanel(){
		if(leftTopPointPanel == null){
			leftTopPointPanel = new JPanel();
			leftTopPointPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
			// 左上点
			lLeftTopPoint = new JLabel("左上点:");
			lLeftTopX = new JLabel("x");
			tLeftTopX = new JTextField();
			tLeftTopX.setPreferredSize(new Dimension(150,30));
			lLeftTopY = new JLabel("y");
			tLeftTopY = new JTextField();
			tLeftTopY.setPreferredSize(new Dimension(150,30));
			
			// 将组件添加到Panel
			leftTopPointPanel.add(this.lLeftTopPoint);
			leftTopPointPanel.add(this.lLeftTopX);
			leftTopPointPanel.add(this.tLeftTopX);
			leftTopPointPanel.add(this.lLeftTopY);
			leftTopPointPanel.add(this.tLeftTopY);	
		}
		return leftTopPointPanel;
	}
	
	private JPanel getRightBottomPointPanel(){
		if(rightBottomPointPanel == null){
			rightBottomPointPanel = new JPanel();
			rightBottomPointPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			// 右下点
			lRightBottomPoint = new JLabel("右下点:");
			lRightBottomX = new JLabel("x");
			tRightBottomX = new JTextField();
			tRightBottomX.setPreferredSize(new Dimension(150,30));
			lRightBottomY = new JLabel("y");
			tRightBottomY = new JTextField();
			tRightBottomY.setPreferredSize(new Dimension(150,30));
			
			// 将组件添到Panel
			rightBottomPointPanel.add(this.lRightBottomPoint);
			rightBottomPointPanel.add(this.lRightBottomX);
			rightBottomPointPanel.add(this.tRightBottomX);
			rightBottomPointPanel.add(this.lRightBottomY);
			rightBottomPointPanel.add(this.tRightBottomY);
		}
		return rightBottomPointPanel;
	}
	
	private JPanel getMovePointBtnPanel(){
		if(movePointBtnPanel == null){
			movePointBtnPanel = new JPanel();
			movePointBtnPanel.setLayout(new FlowLayout());
			
			topMoveBtn = new JButton("上移");
			topMoveBtn.addActionListener(this);
			buttomMoveBtn = new JButton("下移");
			buttomMoveBtn.addActionListener(this);
			leftMoveBtn = new JButton("左移");
			leftMoveBtn.addActionListener(this);
			rightMoveBtn = new JButton("右移");
			rightMoveBtn.addActionListener(this);
			
			movePointBtnPanel.add(this.topMoveBtn);
			movePointBtnPanel.add(this.buttomMoveBtn);
			movePointBtnPanel.add(this.leftMoveBtn);
			movePointBtnPanel.add(this.rightMoveBtn);
		}
		return movePointBtnPanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// Only the four move buttons report here; OK and Cancel have their own listeners. Up and
		// down add or subtract 0.01 on both Y fields, and left and right do the same on both X
		// fields, so the area keeps its size while it moves. For example, Up turns a top Y of 30.5
		// into about 30.51; the text comes from double-to-string conversion and can show rounding
		// digits.
		if(actionEvent.getSource() == this.topMoveBtn){
			// Empty fields are skipped. Text that is not a number throws NumberFormatException
			// before setText runs, so that field and any field after it stay unchanged.
			if(this.tLeftTopY.getText() != null && this.tLeftTopY.getText().length()>0){
				double textValue = Double.parseDouble(this.tLeftTopY.getText());
				this.tLeftTopY.setText((textValue + 0.01) + "");
			}
			if(this.tRightBottomY.getText() != null && this.tRightBottomY.getText().length()>0){
				double textValue = Double.parseDouble(this.tRightBottomY.getText());
				this.tRightBottomY.setText((textValue + 0.01) + "");
			}
		}else if(actionEvent.getSource() == this.buttomMoveBtn){
			if(this.tLeftTopY.getText() != null && this.tLeftTopY.getText().length()>0){
				double textValue = Double.parseDouble(this.tLeftTopY.getText());
				this.tLeftTopY.setText((textValue - 0.01) + "");
			}
			if(this.tRightBottomY.getText() != null && this.tRightBottomY.getText().length()>0){
				double textValue = Double.parseDouble(this.tRightBottomY.getText());
				this.tRightBottomY.setText((textValue - 0.01) + "");
			}
		}else if(actionEvent.getSource() == this.leftMoveBtn){
			if(this.tLeftTopX.getText() != null && this.tLeftTopX.getText().length()>0){
				double textValue = Double.parseDouble(this.tLeftTopX.getText());
				this.tLeftTopX.setText((textValue - 0.01) + "");
			}
			if(this.tRightBottomX.getText() != null && this.tRightBottomX.getText().length()>0){
				double textValue = Double.parseDouble(this.tRightBottomX.getText());
				this.tRightBottomX.setText((textValue - 0.01) + "");
			}
		}else if(actionEvent.getSource() == this.rightMoveBtn){
			if(this.tLeftTopX.getText() != null && this.tLeftTopX.getText().length()>0){
				double textValue = Double.parseDouble(this.tLeftTopX.getText());
				this.tLeftTopX.setText((textValue + 0.01) + "");
			}
			if(this.tRightBottomX.getText() != null && this.tRightBottomX.getText().length()>0){
				double textValue = Double.parseDouble(this.tRightBottomX.getText());
				this.tRightBottomX.setText((textValue + 0.01) + "");
			}
		}
		
	}

	private JPanel getButonPanel(){
		if(butonPanel == null){
			butonPanel = new JPanel();
			butonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			butonPanel.add(this.getOkButton(), null);
			butonPanel.add(getCancelButton(), null);
		}
		return butonPanel;
	}
	
	/**
	 * 设置确定按钮
	 */
	private JButton getOkButton(){
		if(okButton == null){
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					okAction();  // 点击确定按钮事件
				}
				
			});
		}
		return okButton;
	}
	
	/**
	 * 设置取消按钮
	 */
	private JButton getCancelButton(){
		if(cancelButton == null){
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					cancelAction();  // 点击取消按钮操作
				}
				
			});
		}
		return cancelButton;
	}
	
	/**
	 * 取消按钮操作
	 */
	private void cancelAction(){
		// The dialog is hidden, not disposed, and nothing is written to FileProperty or to the
		// parent dialog.
		this.setVisible(false);
	}
	
	private void okAction(){
		// Saving comes first: if a field cannot be parsed, the exception stops this method before
		// the dialog is hidden.
		this.saveAction();
		this.setVisible(false);
	}
	
	private void setTextFieldPointInfo(GisBoundBean bean){
		// A null bean occurs when no area is selected, for example when the XML file gave no
		// areas; the fields are then left as they are.
		if(bean == null){
			return;
		}
		this.tLeftTopX.setText(bean.getLeft()+"");
		this.tLeftTopY.setText(bean.getTop()+"");
		this.tRightBottomX.setText(bean.getRight()+"");
		this.tRightBottomY.setText(bean.getBottom()+"");
	}
	
	/**
	 * 保存信息
	 */
	private void saveAction(){
		FileProperty fileProperty = baseFrame.getDrawPanel().getFileProperty();
		// A selected index of N picks the Nth entry of GISLEVELVALUE, matching the Nth name shown
		// in the level combo box.
		fileProperty.setGisMapLevel(GisProperty.GISLEVELVALUE[comboBoxLevel.getSelectedIndex()]);
		// Values are stored one at a time, so if a later field fails to parse, the level and any
		// earlier coordinates have already been written.
		fileProperty.setLeftTopX(Double.parseDouble(tLeftTopX.getText()));
		fileProperty.setLeftTopY(Double.parseDouble(tLeftTopY.getText()));
		fileProperty.setRightBottomX(Double.parseDouble(tRightBottomX.getText()));
		fileProperty.setRightBottomY(Double.parseDouble(tRightBottomY.getText()));
		
		// The parent dialog shows the selected area's string form; the area name itself is not
		// stored in FileProperty here.
		backgroundPropertyDialog.getJGisMapChooseTextField().setText(comboBoxAreas.getSelectedItem().toString());
	}
	
	/**
	 * 通过名称区域找到对应的信息
	 * @param name 名称
	 * @return 边界bean
	 */
	public GisBoundBean getGisBoundBeanFromAreaName(String name){
		// Linear search over areasLists: the first area whose name equals the argument is
		// returned, so with duplicate names the earlier XML entry wins, and null means no match.
		// For example, with areas A then B, asking for B returns the second bean and asking for C
		// returns null.
		GisBoundBean resultBoud = null;
		for(GisBoundBean gisBound:areasLists){
			if(gisBound.getAreaName().equals(name)){
				resultBoud = gisBound;
				break;
			}
		}
		return resultBoud;
	}
}
