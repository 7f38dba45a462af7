/*
 * Edits what happens when one Fig in the drawing is clicked: an optional open-picture command, and
 * an ordered list of external key command strings. initData reads the existing state. Key commands
 * come from the KeySet parts of the matching FigElement, and the picture command comes from a
 * FigPoke's KeySetProperty. The user edits through the selection tab, the flat tab and the key
 * list, and nothing is written back until apply runs from the OK button. keySetData backs the key
 * list, and allFlatVector and displayFlatVector back the two flat lists; every change to them is
 * followed by setListData so the lists show the new contents. this_itemStateChanged recomputes
 * which controls are enabled whenever the apply box or a radio button changes.
 */
package syrilia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigPoke;
import syrilia.picture.BaseFrame;
import syrilia.picture.FileDialogForEdit;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.OpenAction;

import support.DataClient;

/**
 * Widgets are created lazily by their getters, so code always reaches them through getX(). The
 * first call builds and wires the widget, and later calls return the same instance.
 */
public class KeySetDialog extends SwingDialog {

	/**
	 * Owner frame and data source: its draw panel manager supplies the FigElements and the current
	 * FigLay's flats, and receives any FigElement created in apply.
	 */
	BaseFrame _baseFrame;
	
    private int PICSELECTED = 0 ;
    private int CURVESELECTED = 1 ;
    
	ButtonGroup modeGroup 	= new ButtonGroup();
	ButtonGroup locateGroup = new ButtonGroup();
	
	private String keySetValue = null;
	/**
	 * Command strings in list order, exactly as shown in jList1. apply turns each one into a
	 * CommandKey in this order, and the move buttons reorder the vector in place.
	 */
	private Vector keySetData 	= new Vector();
	
	/**
	 * Set through setBookMark or rebuilt from the stored property in initData. A non-null value
	 * makes jbInit pre-select the bookmark radio button and satisfies the OK check for a locate
	 * target.
	 */
	Bookmark bookmark = null;
	/**
	 * Layer index set through setLayName. -1 means no layer was chosen, and the OK check rejects
	 * that when no bookmark is set either.
	 */
	int layNumber = -1;
	
 	Fig _fig;
	/**
	 * The FigElement whose id equals _fig's id. It is found in initData or created in apply, and
	 * it carries the KeySet part.
	 */
	FigElement figElement = null;
	
	private JPanel keySetMainPanel 	= null;
	private JPanel browserCmdPanel 	= null;
	private JCheckBox applyCheckBox 	= null;
	private JPanel keyCmdPanel 		= null;
	private JButton closeButton 		= null;
	private JButton addButton 			= null;
	private JButton editButton 		= null;
	private JButton deleteButton 		= null;
	private JButton moveUpButton 		= null;
	private JButton moveDownButton 	= null;
	private JButton cancelButton 		= null;
	private JButton okButton 			= null;
	private JScrollPane keyCmdContentScrollPane1 = null;
	private JList jList1 				= null;
	private JTabbedPane browserCmdTabbedPane = null;
	private JPanel selectionPanel 		= null;
	private JRadioButton newWindowModeRadioButton 		= null;
	private JButton layBrowseButton 	= null;
	private JTextField pictureTextField 	= null;
	private JButton pictureBrowseButton 	= null;
	private JButton pictureFilterButton 	= null;
	private JTextField setNameTextField 	= null;
	private JRadioButton layRadioButton 		= null;
	private JTextField bookMarkTextField 	= null;
	private JButton bookMarkBrowseButton 	= null;
	private JRadioButton currentWindowModeRadioButton  		= null;
	private JRadioButton bookMarkRadioButton 				= null;
	private JTextField layTextField 		= null;
	private JRadioButton pictureRadioButton 				= null;
	private JRadioButton curveRadioButton 					= null;
	private JPanel flatPanel 							= null;
	private JScrollPane flatListScrollPane 				= null;
	private JList allFlatList 							= null;
	private JPanel flatCmdPanel 						= null;
	private JPanel showFlatPanel 						= null;
	private JButton deleteFlatButton 					= null;
	private JButton displayFlatButton 					= null;
	private JScrollPane showFlatScrollPane 				= null;
	private JList displayFlatList 						= null;
	
	/**
	 * allFlatVector holds flat names still available and displayFlatVector holds those chosen for
	 * display. A name moves between the two, and initAllFlatList and the two flat buttons keep it
	 * from being in both.
	 */
	Vector allFlatVector 		= new Vector();
	Vector displayFlatVector	= new Vector();
	
	private JTextField idTextField 						= null;
	
	/**
	 * Preferred sizes in the selection tab: TEXT_WIDTH by TEXT_HIGHT for labels, and FIELD_WIDTH
	 * for the wide text fields.
	 */
	private static int TEXT_WIDTH = 60; 
	private static int TEXT_HIGHT = 25;
	private static int FIELD_WIDTH = 300;
	
	/**
	 * Any exception from building the widgets or loading data is printed and swallowed. The dialog
	 * object is still returned, possibly with some fields left unfilled.
	 */
	public KeySetDialog(Frame owner, String title, boolean modal, BaseFrame baseFrame, Fig fig) {
		super(owner,  title, modal);
		try {
			jbInit(baseFrame,fig);
			pack();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the BaseFrame both as the window owner and as the data source. The dialog is always
	 * modal and gets the same fixed title that jbInit sets.
	 */
	public KeySetDialog(BaseFrame owner,Fig fig) {
		this(owner, "光敏点",true, owner,fig);
	}


	/**
	 * Order matters here. The main panel is built first, so every later getter returns a wired
	 * widget. initData then fills the fields and displayFlatVector before initAllFlatList runs, so
	 * flats already chosen for display are left out of the available list. The bookmark-or-layer
	 * radio choice follows initData because bookmark is only known after it. The final
	 * this_itemStateChanged(null) syncs enabling even when no selection actually changed and no
	 * item event fired.
	 */
	void jbInit(BaseFrame baseFrame,Fig fig) throws Exception {
		_baseFrame = baseFrame;
		_fig = fig;
		this.setTitle("光敏点");
 		this.getContentPane().add(getKeySetMainPanel());
		setUnEnabled();
		initData();
		
		initAllFlatList();
		getDisplayFlatList().setListData(displayFlatVector);
		
		getApplyCheckBox().setSelected(true);
		(bookmark == null ? getLayRadioButton() : getBookMarkRadioButton()).setSelected(true);
		
		this_itemStateChanged(null);
	}

	/**
	 * Uses a fixed 500x540 size, clamped to the screen, and centres it; on a 1024x768 screen the
	 * dialog lands at (262, 114). It calls show() itself, which blocks until the dialog closes
	 * when it is modal.
	 */
	public void centerShow() {
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		Dimension frameSize = new Dimension(500, 540);

		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
		this.setSize(frameSize);
		this.setResizable(false);
		this.show();
	}

	
	/**
	 * Collects flat names from the draw panel's current FigLay, skipping any name already in
	 * displayFlatVector, so a flat shown as displayed is not offered again.
	 */
	private void initAllFlatList() { 
		
		ArrayList flats = _baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats();
		
		for (int i = 0; i < flats.size(); i++) {
			Flat flat = (Flat)flats.get(i);
   			if(displayFlatVector.size() == 0 ||  !displayFlatVector.contains(flat.getName())){
   				allFlatVector.add(flat.getName());
   			}
		}
		
		getAllFlatList().setListData(allFlatVector);
	}
	
	/**
	 * editFlodKey is called with null as the starting text; a null result leaves the list
	 * unchanged.
	 */
	void addButton_actionPerformed(ActionEvent e) {
		
		String keySetName = FlodKeyEditor.editFlodKey(this,null);
 		
		if(keySetName != null){
			createKeySet(keySetName);
		}
	}
	
	/**
	 * The selected entry's text is passed in as the starting value, and the returned text replaces
	 * it at the same index; a null result leaves it unchanged.
	 */
	void editButton_actionPerformed(ActionEvent e) {
		if(getJList1().getSelectedIndex() != -1){
 			String keySetName = FlodKeyEditor.editFlodKey(this,getJList1().getSelectedValue().toString());
 			if(keySetName != null){
 				editKeySet(keySetName);
 			}
		}
	}
	
	/**
	 * Moves the selected entry up by inserting a copy before it, then removing the original, which
	 * has shifted to index+1. Example: [A,B,C] with B selected; inserting at 0 gives [B,A,B,C],
	 * and removing index 2 gives [B,A,C]. permit turns this button off at index 0, where index-1
	 * would be -1.
	 */
	void moveUpButton_actionPerformed(ActionEvent e) {
		
		if(getJList1().getSelectedIndex() != -1){
			int index = getJList1().getSelectedIndex();
			String value = getJList1().getSelectedValue().toString();
 			keySetData.insertElementAt(value , index-1);
			keySetData.removeElementAt(index + 1);
			getJList1().setListData(keySetData);
			getJList1().setSelectedIndex(index-1);
			permit();
			
		}
	}

	/**
	 * The copy is inserted two places on, past the next entry, and then the original at index is
	 * removed. Example: [A,B,C] with A selected; inserting at 2 gives [A,B,A,C], and removing
	 * index 0 gives [B,A,C]. permit turns this button off on the last entry.
	 */
	void moveDownButton_actionPerformed(ActionEvent e) {
		if(getJList1().getSelectedIndex() != -1){
			int index = getJList1().getSelectedIndex();
   			String value = getJList1().getSelectedValue().toString();
 			keySetData.insertElementAt(value , index+2 );
			keySetData.removeElementAt(index);
			getJList1().setListData(keySetData);
			getJList1().setSelectedIndex(index+1);
			permit();
		}
		
	}

	void deleteButton_actionPerformed(ActionEvent e) {
		this.deleteKeySet();
	}

	void pictureBrowseButton_actionPerformed(ActionEvent e) { 
		// The set and picture names are captured before and after the FileDialogForEdit call. The
		// layer text is re-derived only if either field changed meanwhile, and joining both into
		// one string catches a change in either.
		String oldName = getSetNameTextField().getText() + " " + getPictureTextField().getText();
        new FileDialogForEdit(_baseFrame.getDomainManager().getDomainName(), 4, _baseFrame);
        String newName = getSetNameTextField().getText() + " " + getPictureTextField().getText();
        if(!oldName.equals(newName)){
        	setLayTextByPic();
        }
	}

	void pictureFilterButton_actionPerformed(ActionEvent e) { 
		
		// The OpenAction callback joins user and filter with a space to form the set name. It then
		// sets the picture name and derives the layer text from the newly chosen picture.
		FilterDialog.showDialog(_baseFrame, new OpenAction(){
 			public void openPicture(String user, String filter, String picName) {
 		        String picPath =  user + " " +filter;
 		        setPicName(picPath,picName);
 		        setLayTextByPic();
 			}
 		}); 
		
	}
 
	/**
	 * Loads the picture named in the picture field through DataClient and shows the name of its
	 * first layer as layer 0. It reads the stored bytes, not anything already open in the editor.
	 */
	private void setLayTextByPic() {
		try {
			// 画面名本身定出其在文件服务器上的路径
			FileInfo fi = new FileInfo(getPictureTextField().getText());
 			String ft = fi.getFileType().getStoreType();
			byte[] bs = DataClient.getByteFile(fi.getAbsolutePath());
			
			Vector v = new Vector();
			ObjectInputStream ois1 = null;
			// .g and .xml store types are parsed as JDOM XML documents; any other store type is
			// read back as a serialized Java object.
			if (ft.equals(".g") || ft.equals(".xml")) {
				v.add(new SAXBuilder().build(new ByteArrayInputStream(bs)));
			} else {
				ois1 = new ObjectInputStream(new ByteArrayInputStream(bs));
				v.add(ois1.readObject());
			}
			
			if (v.get(0) instanceof Document) {
				// G 画面只有一层，其 Layer 为平面
				Element layer = ((Document) v.get(0)).getRootElement().getChild("Layer");
				this.setLayName(0, layer == null ? "" : layer.getAttributeValue("name"));
				return;
			}
			// Non-XML pictures are SavedFile objects, and the first FigLay's name becomes the text
			// for layer 0. With no FigLays, the layer text and number stay as they were.
			SavedFile saveFile= (SavedFile)v.get(0);
			 
			ArrayList figLays = saveFile.getFigLays();
			
			if(!figLays.isEmpty()){
				FigLay lay = (FigLay)figLays.get(0);
				this.setLayName(0,lay.getName());
			}
		} catch (Exception ex) { 
			ex.printStackTrace();
		}
	}

	void bookMarkBrowseButton_actionPerformed(ActionEvent e) {
    	
    	// Opens a modal SelectDialog of kind "bookmark" for the picture named by the current set
    	// and picture fields.
    	new SelectDialog(_baseFrame,"书签", true, _baseFrame,getSetNameTextField().getText(), getPictureTextField().getText(),"bookmark");
    }

	void layBrowseButton_actionPerformed(ActionEvent e) {
    	
		// Same as the bookmark browser, but the SelectDialog kind is "lay".
		new SelectDialog(_baseFrame,"层", true, _baseFrame,getSetNameTextField().getText(), getPictureTextField().getText(),"lay");
    }
   
	/**
	 * Choosing a new picture clears the layer and bookmark texts, which belong to the old picture;
	 * the layNumber and bookmark fields themselves are not reset here.
	 */
	public void setPicName(String setName,String pictureName){
		getSetNameTextField().setText(setName);
		getPictureTextField().setText(pictureName);
		getLayTextField().setText(null);
		getBookMarkTextField().setText(null);
 	}
	
	/**
	 * layNumber is the value apply stores. The text is only what the user sees: a lay name, or in
	 * initData the number itself.
	 */
	public void setLayName(int layNumber,String layName){
		this.layNumber = layNumber;
		getLayTextField().setText(layName);
	}
	
	/**
	 * Needs a non-null bookmark, because its name is read immediately.
	 */
	public void setBookMark(Bookmark bookmark){
		this.bookmark = bookmark;
		getBookMarkTextField().setText(bookmark.getName());
	}
	
	void closeButton_actionPerformed(ActionEvent e) {
		this.dispose();
	}
	
	/**
	 * Inserts before the selected entry, pushing it down, or appends when nothing is selected.
	 * Example: [A,B] with B selected and new entry C gives [A,C,B].
	 */
	public void createKeySet(String keySetName){
	
		if (getJList1().getSelectedIndex() == -1) {
			keySetData.add(keySetName);
		} else {
			keySetData.insertElementAt(keySetName, getJList1().getSelectedIndex());
		}
		getJList1().setListData(keySetData);
	}
	
	/**
	 * Requires a selected entry; editButton_actionPerformed checks this before it calls here.
	 */
	public void editKeySet(String keySetName){
		keySetData.setElementAt(keySetName, getJList1().getSelectedIndex());
		getJList1().setListData(keySetData);
	}
	
	/**
	 * With no selection, nothing is removed and the list is not refreshed.
	 */
	public void deleteKeySet(){
		if (getJList1().getSelectedIndex() != -1) {
			keySetData.removeElementAt(getJList1().getSelectedIndex());
			getJList1().setListData(keySetData);
		}
		
	}
	
	public String getSelectKeySet(){
		// Assumes an entry is selected, since JList.getSelectedValue returns null when none is.
		return getJList1().getSelectedValue().toString();
	}
	
	public void setKeySetValue(String keySetValue){
		this.keySetValue = keySetValue;
	}
	
	void cancelButton_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	/**
	 * Runs validation only when the apply box is ticked. On success, or when the box is off, it
	 * calls apply, enables the base menu bar's getModDcaeMenuItem item, and closes the dialog.
	 */
	void okButton_actionPerformed(ActionEvent e) {
	      
		boolean isClose = false;
		String title = "警告";
		if(getApplyCheckBox().isSelected()){
			// A chosen display flat is enough on its own; the set name, picture and locate target
			// are not checked in that case.
			if( displayFlatVector.size()  != 0){
				apply();
				_baseFrame.getBaseMenuBar().getModDcaeMenuItem().setEnabled(true);
				this.dispose();
			}else{
				// A command needs both a set name and a picture name; a null or empty text in
				// either blocks OK.
				if(getSetNameTextField().getText() == null ||
						getPictureTextField().getText() == null ||
						getSetNameTextField().getText().equals("") ||
						getPictureTextField().getText().equals("")){
						
						isClose = true;
						JOptionPane.showMessageDialog(this, "请选择所调用的图!", title , JOptionPane.INFORMATION_MESSAGE);
				} else if(!getApplyCheckBox().isSelected()){
					isClose = true;
					JOptionPane.showMessageDialog(this, "您没有选择调图指令 ,选择或取消!", title , JOptionPane.INFORMATION_MESSAGE);
				}else if(getPictureRadioButton().isSelected() || getCurveRadioButton().isSelected()){
					if( bookmark == null && layNumber == -1){
						isClose = true;
						JOptionPane.showMessageDialog(this, "您没有选择调图方式,定位书签或层!", title , JOptionPane.INFORMATION_MESSAGE);
					}
 				}
				// isClose marks a failed check. The warning has already been shown, and the dialog
				// stays open for correction.
				if(!isClose){
					apply();
					_baseFrame.getBaseMenuBar().getModDcaeMenuItem().setEnabled(true);
					this.dispose();
				}
			}
		}else{
			// With the apply box off no checks run, and apply then removes the open-picture
			// command while keeping the key list.
			apply();
			_baseFrame.getBaseMenuBar().getModDcaeMenuItem().setEnabled(true);
			this.dispose();
		}
		
	} 

	/**
	 * Writes the dialog state into the model. It builds a fresh KeySet from keySetData and, when
	 * the apply box is ticked, an OpenPictureProperty. It then replaces any earlier KeySet part
	 * and open-picture action on the figure.
	 */
	private void apply(){

	 	boolean isApply = getApplyCheckBox().isSelected();
		
		// There is nothing to write when the apply box is off and the key list is empty; the else
		// branch then strips the old command and KeySet.
		if(isApply || keySetData.size() > 0 ){ 
			
			KeySet keySet = new KeySet();
			OpenPictureProperty openPicture = null;
			
			if(getApplyCheckBox().isSelected()){
				String setName = getSetNameTextField().getText();
				String pictureName = getPictureTextField().getText();
				
				// locateType ends as 0 in current-window mode and 1 in new-window mode; the
				// picture or curve choice gives the same value on both sides.
				int locateType = 0;
				
				// Chosen display flats take priority: the property then carries only the flat
				// names, with no locate type, layer or bookmark.
				if(displayFlatVector.size() != 0){
					OpenPictureProperty openPicturePrivate = new OpenPictureProperty(); 
					openPicturePrivate.setDisplayFlatNames(displayFlatVector);
					openPicture = openPicturePrivate;
				}else{
					
					if(getCurrentWindowModeRadioButton().isSelected()){
						if(getPictureRadioButton().isSelected()){
						 	locateType = 0;
						}else{
							locateType = 0;
						}
					}else{
						if(getPictureRadioButton().isSelected()){
							locateType = 1 ;
						}else{
							locateType = 1 ;
						}
					}
					
					// The layer path is taken in curve mode, or whenever the bookmark radio is
					// off. Only picture mode with the bookmark radio on stores a bookmark name,
					// with layer -1.
					if(getCurveRadioButton().isSelected() || !getBookMarkRadioButton().isSelected()){
						// The ID field is split on commas with StringTokenizer, so empty pieces
						// vanish: "a,,b" yields [a, b]. An empty field yields no IDs, and then
						// none are set on the property.
						StringTokenizer st = new StringTokenizer(getIdTextField().getText(), ",");
						Vector idAddrs = new Vector();
						while (st.hasMoreTokens()) {
							idAddrs.add(st.nextToken());
						}
						openPicture = new OpenPictureProperty(pictureName,(byte)locateType,layNumber);
						if(idAddrs.size() != 0){
							openPicture.setIdAddrs(idAddrs);
						}
					}else{
						openPicture = new OpenPictureProperty(pictureName,(byte)locateType,-1);
						openPicture.setSelectedBookMark(getBookMarkTextField().getText());
					}
				}
				// A FileInfo is attached only when the picture name is non-empty; the set name is
				// stored either way.
				if(pictureName.length() > 0){
					openPicture.setFileInfo(new FileInfo(pictureName));
				}
				openPicture.setSetName(setName);
			}else{
	 			// With the apply box off, existing KeySet parts are dropped here. A new KeySet is
	 			// still inserted below, because reaching this branch means the key list is
	 			// non-empty.
	 			if(figElement != null){
	 				for(int i = 0; i < figElement.getElementPart().size(); i++){
	 					if(figElement.getElementPart().get(i) instanceof KeySet){
	 						figElement.getElementPart().remove(i);
	 					}
	 				}
				}
			}
			// Each list string is parsed back into a command table, and list order becomes command
			// order.
			for(int i = 0; i < keySetData.size(); i++){
				keySet.addCommandKey(new CommandKey(commandTable(keySetData.get(i).toString())));
			}
			// openPicture is null when the apply box is off, which removes any open-picture action
			// from a FigPoke.
			setPokeAction(openPicture);
			// A Fig without a FigElement gets one keyed by its id and registered with the draw
			// panel manager, so initData finds it next time.
			if (figElement == null) {
				this.figElement = new FigElement(this._fig.getId());
				this._baseFrame.getDrawPanel().getManager().addFigElement(figElement);
			}
			// 如果已经存在 先删除
			for (int i = 0; i < figElement.getElementPart().size(); i++) {
				if (figElement.getElementPart().get(i) instanceof KeySet) {
					figElement.getElementPart().remove(i);
				}
			}
			// The new KeySet goes first among the element's parts.
			figElement.getElementPart().insertElementAt(keySet, 0);
			
 		}else{
			// Clearing path: the poke action and the KeySet parts are removed, but an existing
			// FigElement stays registered.
			setPokeAction(null);
			if(figElement != null){
				for(int i = 0; i < figElement.getElementPart().size(); i++){
					if(figElement.getElementPart().get(i) instanceof KeySet){
						figElement.getElementPart().remove(i);
					}
				}
			}
		}
	}

	/**
	 * 调图指令是光敏点（戳记）的打开画面动作，放在其键设置的首位，浏览器点击它时执行
	 */
	private void setPokeAction(OpenPictureProperty openPicture) {
		// For a figure that is not a FigPoke, this method does nothing.
		if (!(_fig instanceof FigPoke)) {
			return;
		}
		KeySetProperty keySetProperty = ((FigPoke) _fig).getKeySetProperty();
		// Walks backwards, so removing an element does not shift entries still to be checked.
		// Every OpenPictureProperty is removed, so at most one remains after the insert.
		for (int i = keySetProperty.getKeySetData().size() - 1; i >= 0; i--) {
			if (keySetProperty.getKeySetData().get(i) instanceof OpenPictureProperty) {
				keySetProperty.getKeySetData().remove(i);
			}
		}
		if (openPicture != null) {
			keySetProperty.getKeySetData().insertElementAt(openPicture, 0);
		}
	}
	
	void jList1_mousePressed(MouseEvent e) {
		// Refreshes the key buttons on every mouse press in the list.
		permit();
	}
	
	/**
	 * Enables the edit, delete and move buttons for a selected entry, and turns off move-up on the
	 * first entry and move-down on the last. With no selection, only the edit button is turned
	 * off; the others keep their last state.
	 */
	private void permit(){
		
		if(getJList1().getSelectedIndex() == -1){
 			getEditButton().setEnabled(false);
		}else{
 			getEditButton().setEnabled(true);
			getMoveUpButton().setEnabled(true);
			getMoveDownButton().setEnabled(true);
			getDeleteButton().setEnabled(true);
			
			if(getJList1().getSelectedIndex() == 0){
				getMoveUpButton().setEnabled(false);
			}
			if(getJList1().getSelectedIndex() == keySetData.size() -1){
				getMoveDownButton().setEnabled(false);
			}
  		}
	}
	private void initData(){
		// Finds this figure's FigElement among the visible ones, loads its key commands, and, for
		// a FigPoke, fills the selection tab from the stored open-picture action.
		ArrayList figElements = _baseFrame.getDrawPanel().getManager().getAllVisibledFigElements();
		for (int i = 0; i < figElements.size(); i++) {
			// If several visible elements share the id, the last one wins.
			if (((FigElement) figElements.get(i)).getId() == _fig.getId()) {
				figElement = (FigElement) figElements.get(i);
			}
		}
		if (figElement != null) {
			for (int i = 0; i < figElement.getElementPart().size(); i++) {
				if (figElement.getElementPart().get(i) instanceof KeySet) {
					// Command tables from every KeySet part are turned back into display text and
					// collected in order.
					ArrayList<Key> keys = ((KeySet) figElement.getElementPart().get(i)).getCommandKeys();
					for (int j = 0; j < keys.size(); j++) {
						keySetData.add(commandText(((CommandKey) keys.get(j)).getCommand()));
					}
				}
			}
			getJList1().setListData(keySetData);
		}
		if (!(_fig instanceof FigPoke)) {
			return;
		}
		Vector actions = ((FigPoke) _fig).getKeySetProperty().getKeySetData();
		// Only the first OpenPictureProperty is read. This matches setPokeAction, which keeps a
		// single one at the front.
		for (int i = 0; i < actions.size(); i++) {
			if (actions.get(i) instanceof OpenPictureProperty) {
				OpenPictureProperty openPicture = (OpenPictureProperty) actions.get(i);
				getSetNameTextField().setText(openPicture.getSetName());
				FileInfo fileInfo = openPicture.getFileInfo();
				// A missing FileInfo, or one with no file type, shows an empty picture name.
				getPictureTextField().setText(fileInfo == null || fileInfo.getFileType() == null ? "" : fileInfo.getFileName());
				(openPicture.getWindowState() == 0 ? getCurrentWindowModeRadioButton() : getNewWindowModeRadioButton()).setSelected(true);
				// A stored bookmark name takes priority over a layer number; a layer below 0 means
				// neither was set.
				if (openPicture.getSelectedBookMark() != null) {
					bookmark = new Bookmark(openPicture.getSelectedBookMark());
					getBookMarkTextField().setText(openPicture.getSelectedBookMark());
				} else if (openPicture.getLayNumber() >= 0) {
					// The layer number is shown as text first. For layer 0, the picture is read to
					// show the real lay name instead, the same value setLayTextByPic produces when
					// browsing.
					setLayName(openPicture.getLayNumber(), String.valueOf(openPicture.getLayNumber()));
					if (openPicture.getLayNumber() == 0) {
						setLayTextByPic();
					}
				}
				if (openPicture.getDisplayFlatNames() != null) {
					displayFlatVector.addAll(openPicture.getDisplayFlatNames());
				}
				// A non-empty ID list marks a curve command, and the IDs are shown comma-joined,
				// the form apply splits again.
				if (openPicture.getIdAddrs() != null && openPicture.getIdAddrs().size() != 0) {
					getCurveRadioButton().setSelected(true);
					getIdTextField().setText(String.join(",", openPicture.getIdAddrs()));
				} else {
					getPictureRadioButton().setSelected(true);
				}
				break;
			}
		}
	}

	/**
	 * 外部键指令 "名称 参数$^#$参数" 转为 CommandKey 的命令参数表（FlodKeyEditor 读它）
	 */
	private static Hashtable commandTable(String key) {
		// Example: "open a$^#$b" gives CMDKEYNAME "open", para0 "a" and para1 "b". With no space,
		// the whole string is the name and there are no para entries. The -1 split limit keeps
		// trailing empty parameters, so "open a$^#$" also gets para1 "". The delimiter is a regex,
		// hence the escaped $ and ^.
		Hashtable table = new Hashtable();
		int index = key.indexOf(' ');
		table.put("CMDKEYNAME", index == -1 ? key : key.substring(0, index));
		String[] paras = index == -1 ? new String[0] : key.substring(index + 1).split("\\$\\^#\\$", -1);
		for (int i = 0; i < paras.length; i++) {
			table.put("para" + i, paras[i]);
		}
		return table;
	}

	/**
	 * 命令参数表还原为列表中显示的外部键指令
	 */
	private static String commandText(Hashtable table) {
		// Parameters are read as para0, para1 and so on until the first missing key, so any gap
		// ends the list. Example: name "open" with para0 "a" and para1 "b" gives "open a$^#$b".
		// With no parameters, the result keeps a trailing space: "open ".
		StringBuffer sb = new StringBuffer(String.valueOf(table.get("CMDKEYNAME"))).append(' ');
		for (int i = 0; table.get("para" + i) != null; i++) {
			sb.append(i == 0 ? "" : "$^#$").append(table.get("para" + i));
		}
		return sb.toString();
	} 
    

	/**
	 * Turns the window-mode and locate controls on or off by flag, and the radio buttons only
	 * while the apply box is ticked. In picture mode it also makes only the bookmark or the layer
	 * text field editable, according to the locate radio.
	 */
	private void setPictureElementsEnabled(boolean flag){
    
		getCurrentWindowModeRadioButton().setEnabled(flag && getApplyCheckBox().isSelected());
		getNewWindowModeRadioButton().setEnabled(flag && getApplyCheckBox().isSelected());
			
		getBookMarkBrowseButton().setEnabled(flag);
		getBookMarkRadioButton().setEnabled(flag && getApplyCheckBox().isSelected());
		
		getLayBrowseButton().setEnabled(flag);
		getLayRadioButton().setEnabled(flag && getApplyCheckBox().isSelected());

		if(getPictureRadioButton().isSelected()){
			if(getLayRadioButton().isSelected()){
								
				getBookMarkTextField().setEnabled(false);
				getBookMarkTextField().setBackground(SystemColor.control);
				
				getLayTextField().setEnabled(true);
				getLayTextField().setBackground(Color.white);
				
			}else if(getBookMarkRadioButton().isSelected()){
				  
				 getBookMarkTextField().setEnabled(true);
				 getBookMarkTextField().setBackground(Color.white);
				  
				 getLayTextField().setEnabled(false);
				 getLayTextField().setBackground(SystemColor.control);
			}
					
		}
	}

	/**
	 * Central enabling rule, called from the apply box, the picture and curve radios and the
	 * locate radios. The event argument is never read, so jbInit passes null. When neither picture
	 * nor curve is selected, only the shared set name and picture controls are enabled.
	 */
	void this_itemStateChanged(ItemEvent e){

		if(getApplyCheckBox().isSelected()){
			getPictureRadioButton().setEnabled(true);
			getCurveRadioButton().setEnabled(true);

			getSetNameTextField().setEnabled(true);
			getPictureTextField().setEnabled(true);
			
			getPictureBrowseButton().setEnabled(true);
			getPictureFilterButton().setEnabled(true);
			
			getSetNameTextField().setBackground(Color.white);
			getPictureTextField().setBackground(Color.white);

 			
			// Picture mode: the window mode and locate choices are open, and the ID field is
			// read-only. Only the bookmark or layer row that matches the locate radio is editable,
			// together with its browse button.
			if(getPictureRadioButton().isSelected()){
				getIdTextField().setEditable(false);
				getCurrentWindowModeRadioButton().setEnabled(true);
				getNewWindowModeRadioButton().setEnabled(true);
				
				getBookMarkRadioButton().setEnabled(true);
				getLayRadioButton().setEnabled(true);
				
	 			if(getBookMarkRadioButton().isSelected()){
	 				getBookMarkTextField().setEnabled(true);
 					getBookMarkTextField().setBackground(Color.white);
					getBookMarkBrowseButton().setEnabled(true);
					 
					getLayTextField().setEnabled(false);
					getLayTextField().setBackground(SystemColor.control);
					getLayBrowseButton().setEnabled(false);
				}else if(getLayRadioButton().isSelected()){
					getBookMarkTextField().setEnabled(false);
					getBookMarkTextField().setBackground(SystemColor.control);
					getLayTextField().setBackground(Color.white);
							
					getBookMarkBrowseButton().setEnabled(false);
					 
					getLayTextField().setEnabled(true);
					getLayBrowseButton().setEnabled(true);
				}
						
			}else if(getCurveRadioButton().isSelected()){
				// Curve mode: only the ID field is editable; the window mode, bookmark and layer
				// controls are all turned off.
				getIdTextField().setEditable(true);
				getCurrentWindowModeRadioButton().setEnabled(false);
				getNewWindowModeRadioButton().setEnabled(false);
						
				getBookMarkRadioButton().setEnabled(false);
				getBookMarkTextField().setEnabled(false);
				getBookMarkBrowseButton().setEnabled(false);
						
				getLayRadioButton().setEnabled(false);
				getLayTextField().setEnabled(false);
				getLayBrowseButton().setEnabled(false);
						
				getLayTextField().setBackground(SystemColor.control);
				getBookMarkTextField().setBackground(SystemColor.control);
			}
		} else{
				  
			 // Apply box off: all command fields are greyed out.
			 setUnEnabled();
		}
	}
	
	/**
	 * Greys out the command fields, both at start-up and whenever the apply box is cleared. The ID
	 * field and the bookmark and layer browse buttons are left as they are.
	 */
	private void setUnEnabled(){
		getSetNameTextField().setEnabled(false);
		getPictureTextField().setEnabled(false);
		
		getPictureBrowseButton().setEnabled(false);
		getPictureFilterButton().setEnabled(false);
		
		getSetNameTextField().setBackground(SystemColor.control);
		getPictureTextField().setBackground(SystemColor.control);
		
		getPictureRadioButton().setEnabled(false);
		getCurveRadioButton().setEnabled(false);
		
	 
		getLayRadioButton().setEnabled(false);
		getLayTextField().setEnabled(false);
 		getLayTextField().setBackground(SystemColor.control);
		
		getBookMarkRadioButton().setEnabled(false);
		getBookMarkTextField().setEnabled(false);
 		getBookMarkTextField().setBackground(SystemColor.control);
	 
		getNewWindowModeRadioButton().setEnabled(false);
		getCurrentWindowModeRadioButton().setEnabled(false);
		
 	}
	
	
	void displayFlatButton_actionPerformed(ActionEvent e) {
  		
		// Moves the selected available flat to the display list. It is appended there, removed
		// from the available list by its index, and both lists are refreshed.
		int selectIndex = getAllFlatList().getSelectedIndex();
		if(selectIndex != -1){
			 displayFlatVector.add(getAllFlatList().getSelectedValue().toString());
			 getDisplayFlatList().setListData(displayFlatVector);
			 allFlatVector.remove(selectIndex);
			 getAllFlatList().setListData(allFlatVector);
		}
	}

	void deleteFlatButton_actionPerformed(ActionEvent e) {
		
		// Reverse of the show button: the selected display flat is appended back to the available
		// list and removed from the display list by its index.
		int selectIndex = getDisplayFlatList().getSelectedIndex();
		if(selectIndex != -1){
			 allFlatVector.add(getDisplayFlatList().getSelectedValue().toString());
		  	 getAllFlatList().setListData(allFlatVector);
			 displayFlatVector.remove(selectIndex);
			 getDisplayFlatList().setListData(displayFlatVector);
		}
	}

	/**
	 * Lays out the command area in the centre above the key panel, with Cancel, OK and Close
	 * centred below.
	 */
	public JPanel getKeySetMainPanel() {
		if (keySetMainPanel == null) {
			keySetMainPanel = new JPanel();
			keySetMainPanel.setMaximumSize(new Dimension(370, 475));
			keySetMainPanel.setMinimumSize(new Dimension(370, 475));
			keySetMainPanel.setPreferredSize(new Dimension(370, 500));
			
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(getBrowserCmdPanel(),BorderLayout.CENTER);
			contentPanel.add(getKeyCmdPanel(),BorderLayout.SOUTH);
			
			
			JPanel buttonPanel = new JPanel();
			FlowLayout flowLayout4 = new FlowLayout();
			flowLayout4.setAlignment(FlowLayout.CENTER);
			buttonPanel.setLayout(flowLayout4);
			buttonPanel.add(getCancelButton(), null);
			buttonPanel.add(getOkButton(), null);
			buttonPanel.add(getCloseButton(), null);
			
			
			keySetMainPanel.setLayout(new BorderLayout());
			keySetMainPanel.add(contentPanel, BorderLayout.CENTER);
			keySetMainPanel.add(buttonPanel, BorderLayout.SOUTH);
		}
		return keySetMainPanel;
	}

	public JPanel getBrowserCmdPanel() {
		if (browserCmdPanel == null) {
			browserCmdPanel = new JPanel();
			TitledBorder titledBorder = new TitledBorder("调图指令");
			browserCmdPanel.setBorder(titledBorder);
			browserCmdPanel.setPreferredSize(new Dimension(450, 300));
			// Null layout: the apply checkbox sits at fixed bounds on the titled border, with the
			// tabbed pane below it.
			browserCmdPanel.setLayout(null);
			//browserCmdPanel
			browserCmdPanel.add(getApplyCheckBox(), null);
			browserCmdPanel.add(getBrowserCmdTabbedPane(), null);
		}
		return browserCmdPanel;
	}

	public JTabbedPane getBrowserCmdTabbedPane() {
		if (browserCmdTabbedPane == null) {
			browserCmdTabbedPane = new JTabbedPane();
			//browserCmdTabbedPane

			browserCmdTabbedPane.setBounds(new Rectangle(9, 19, 475, 250));
			// Two tabs: picture selection, and the flat chooser whose choices override the picture
			// command in apply.
			browserCmdTabbedPane.add(getSelectionPanel(), "选择");
			browserCmdTabbedPane.add(getFlatPanel(), "平面");
		}
		return browserCmdTabbedPane;
	}

	public JPanel getFlatPanel() {
		if (flatPanel == null) {
			flatPanel = new JPanel();

			flatPanel.setBorder(null);
			flatPanel.setDebugGraphicsOptions(0);
			BorderLayout borderLayout2 = new BorderLayout();
			flatPanel.setLayout(borderLayout2);
			// Available flats on the left, the show and delete buttons in the middle, and the
			// chosen flats on the right.
			flatPanel.add(getFlatListScrollPane(), BorderLayout.WEST);
			flatPanel.add(getFlatCmdPanel(), BorderLayout.CENTER);
			flatPanel.add(getShowFlatPanel(), BorderLayout.EAST);
		}
		return flatPanel;
	}

	public JScrollPane getFlatListScrollPane() {
		if (flatListScrollPane == null) {
			flatListScrollPane = new JScrollPane();
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"平面列表");
 
			flatListScrollPane.setBorder(titledBorder);
			flatListScrollPane.setPreferredSize(new Dimension(160, 155));
			flatListScrollPane.getViewport().add(getAllFlatList(), null);
		}
		return flatListScrollPane;
	}

	public JList getAllFlatList() {
		if (allFlatList == null) {
			allFlatList = new JList();
 		}
		return allFlatList;
	}

	public JPanel getFlatCmdPanel() {
		if (flatCmdPanel == null) { 
			flatCmdPanel = new JPanel();
  			flatCmdPanel.add(getDisplayFlatButton(), null);
 			flatCmdPanel.add(getDeleteFlatButton(), null);
			
 		}
		return flatCmdPanel;
	}

	public JPanel getShowFlatPanel() {
		if (showFlatPanel == null) {
			showFlatPanel = new JPanel();
			BorderLayout borderLayout3 = new BorderLayout();
			showFlatPanel.setLayout(borderLayout3);
			showFlatPanel.add(getShowFlatScrollPane(), BorderLayout.CENTER);
 			
		}
		return showFlatPanel;
	}

	public JScrollPane getShowFlatScrollPane() {
		if (showFlatScrollPane == null) {
			showFlatScrollPane = new JScrollPane();
			TitledBorder titledBorder1 = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(178, 178, 178)),"显示");
 
			showFlatScrollPane.setBorder(titledBorder1);
			showFlatScrollPane.setPreferredSize(new Dimension(100,100));
 			showFlatScrollPane.getViewport().add(getDisplayFlatList(), null);
		}
		return showFlatScrollPane;
	}

	public JList getDisplayFlatList() {
		if (displayFlatList == null) {
			displayFlatList = new JList();
			displayFlatList.setBorder(null);
			displayFlatList.setDebugGraphicsOptions(0);
  		}
		return displayFlatList;
	}
	
	public JPanel getKeyCmdPanel() {
		if (keyCmdPanel == null) {

			keyCmdPanel = new JPanel();
			TitledBorder titledBorder = new TitledBorder("外部键指令");
			
			keyCmdPanel.setBorder(titledBorder);
			keyCmdPanel.setPreferredSize(new Dimension(450, 200));
			// Null layout: the key list's scroll pane sits on the left and the five buttons on the
			// right, all placed by their fixed bounds.
			keyCmdPanel.setLayout(null);
			
			keyCmdPanel.add(getAddButton(), null);
			keyCmdPanel.add(getEditButton(), null);
			keyCmdPanel.add(getDeleteButton(), null);
			keyCmdPanel.add(getMoveUpButton(), null);
			keyCmdPanel.add(getMoveDownButton(), null);
			keyCmdPanel.add(getKeyCmdContentScrollPane1(), null);
		}

		return keyCmdPanel;
	}

	public JScrollPane getKeyCmdContentScrollPane1() {
		if (keyCmdContentScrollPane1 == null) {
			keyCmdContentScrollPane1 = new JScrollPane();
			//keyCmdContentScrollPane1
	 

			keyCmdContentScrollPane1.setBounds(new Rectangle(16, 27, 308, 164));
			keyCmdContentScrollPane1.getViewport().add(getJList1(), null);
		}
		return keyCmdContentScrollPane1;
	}

	public JPanel getSelectionPanel() {
		// Seven grid rows, top to bottom: picture or curve choice, set name, picture name with
		// browse and pinyin filter buttons, curve IDs, window mode, bookmark locate, and layer
		// locate.
		if (selectionPanel == null) {
			selectionPanel = new JPanel();
			GridLayout gridLayout = new GridLayout();
 			gridLayout.setColumns(1);
			gridLayout.setRows(7);
			
			selectionPanel.setLayout(gridLayout);
			
			JPanel panel1 = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout();
			flowLayout1.setAlignment(FlowLayout.CENTER);
 			panel1.setLayout(flowLayout1);
			
 			panel1.add(getPictureRadioButton(), null);
			panel1.add(getCurveRadioButton(), null);

			JLabel setNameLabel = new JLabel();
			setNameLabel.setText("集名");
			setNameLabel.setPreferredSize(new Dimension(TEXT_WIDTH,TEXT_HIGHT));
			
			JPanel panel2 = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
 			panel2.setLayout(flowLayout);
 			panel2.add(setNameLabel, null);
			panel2.add(getSetNameTextField(), null);
			
			
			JLabel pictureLabel = new JLabel();
			pictureLabel.setText("画面名");
			pictureLabel.setPreferredSize(new Dimension(TEXT_WIDTH,TEXT_HIGHT));
			
			JPanel panel3 = new JPanel();
			FlowLayout flowLayout5 = new FlowLayout();
			flowLayout5.setAlignment(FlowLayout.LEFT);
 			panel3.setLayout(flowLayout5);
			panel3.add(pictureLabel, null);
			panel3.add(getPictureTextField(), null);
			panel3.add(getPictureBrowseButton(), null);
			panel3.add(getPictureFilterButton(), null);

			JLabel idAddrLabel = new JLabel("曲线ID");
			idAddrLabel.setPreferredSize(new Dimension(TEXT_WIDTH,TEXT_HIGHT));

			JPanel panel9 = new JPanel();
			FlowLayout flowLayout9 = new FlowLayout();
			flowLayout9.setAlignment(FlowLayout.LEFT);
 			panel9.setLayout(flowLayout9);
 	 			
 			panel9.add(idAddrLabel, null);
 			panel9.add(getIdTextField(), null);
			
			JLabel contentLabel = new JLabel();
			contentLabel.setText("打开方式");
			contentLabel.setPreferredSize(new Dimension(TEXT_WIDTH,TEXT_HIGHT));
			
			JPanel panel6 = new JPanel();
			FlowLayout flowLayout7 = new FlowLayout();
			flowLayout7.setAlignment(FlowLayout.LEFT);
 			panel6.setLayout(flowLayout7);
			panel6.add(contentLabel, null);
			panel6.add(getCurrentWindowModeRadioButton(), null);
			panel6.add(getNewWindowModeRadioButton(), null);

			JLabel locateLabel = new JLabel();
			locateLabel.setText("定位到");
 			locateLabel.setPreferredSize(new Dimension(TEXT_WIDTH,TEXT_HIGHT));
			
 			JPanel panel7 = new JPanel();
			FlowLayout flowLayout8 = new FlowLayout();
			flowLayout8.setAlignment(FlowLayout.LEFT);
 			panel7.setLayout(flowLayout7);
 			panel7.add(locateLabel, null);
 			panel7.add(getBookMarkRadioButton(), null);
			panel7.add(getBookMarkTextField(), null);
			panel7.add(getBookMarkBrowseButton(), null);

			
			JPanel panel5 = new JPanel();
			FlowLayout flowLayout6 = new FlowLayout();
			flowLayout6.setAlignment(FlowLayout.LEFT);
 			panel5.setLayout(flowLayout6);
			
  			
  			JLabel floatLabel = new JLabel();
 			floatLabel.setPreferredSize(new Dimension(TEXT_WIDTH,TEXT_HIGHT));
 			panel5.add(floatLabel, null);
 			
  			panel5.add(getLayRadioButton(), null);
 			panel5.add(getLayTextField(), null);
 			panel5.add(getLayBrowseButton(), null);

 			

 			selectionPanel.add(panel1, null);
			selectionPanel.add(panel2, null);
			selectionPanel.add(panel3, null);
			selectionPanel.add(panel9, null); //曲线
			selectionPanel.add(panel6, null);
			selectionPanel.add(panel7, null);
			selectionPanel.add(panel5, null);
			
			
			// These local ButtonGroups make each radio pair mutually exclusive. They are built
			// here, after the getters above have created the radio buttons.
			ButtonGroup modeGroup = new ButtonGroup();
			modeGroup.add(getNewWindowModeRadioButton());
			modeGroup.add(getCurrentWindowModeRadioButton());
			
			ButtonGroup locateGroup = new ButtonGroup();
			locateGroup.add(getBookMarkRadioButton());
			locateGroup.add(getLayRadioButton());
			
			ButtonGroup cmdGroup = new ButtonGroup();
			cmdGroup.add(getPictureRadioButton());
			cmdGroup.add(getCurveRadioButton());
			
			
		}
		return selectionPanel;
	}

	public JList getJList1() {
		if (jList1 == null) {
			jList1 = new JList();
			//jList1

			Border border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
					Color.white, SystemColor.control, Color.darkGray,
					new Color(124, 124, 124));
			jList1.setBorder(border1);
			jList1.setBounds(new Rectangle(12, 21, 218, 173));

			// Mouse presses refresh the edit and move buttons through permit.
			jList1.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					jList1_mousePressed(e);
				}
			});

		}
		return jList1;
	}

	public JCheckBox getApplyCheckBox() {
		if (applyCheckBox == null) {
			applyCheckBox = new JCheckBox();
			//applyCheckBox

			applyCheckBox.setMargin(new Insets(0, 0, 0, 0));
			applyCheckBox.setSelected(false);
			applyCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			applyCheckBox.setBounds(new Rectangle(66, 0, 31, 19));

			// Any change of the apply box re-runs this_itemStateChanged to enable or grey out the
			// command fields.
			applyCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					this_itemStateChanged(e);
				}
			});

		}
		return applyCheckBox;
	}

	public JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			//closeButton

			closeButton.setSelected(true);
			closeButton.setText("关闭");
			closeButton.setBounds(new Rectangle(276, 476, 79, 29));

			// Close only disposes the dialog; apply is never called, so nothing is written.
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					closeButton_actionPerformed(e);
				}
			});

		}
		return closeButton;
	}

	public JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			//addButton

			addButton.setText("增加");
 			addButton.setBounds(new Rectangle(341, 21, 79, 29));

			// Starts enabled, since adding needs no selection; the other key buttons start
			// disabled until permit turns them on.
			addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addButton_actionPerformed(e);
				}
			});

		}
		return addButton;
	}

	public JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			//deleteButton

			deleteButton.setEnabled(false);
			deleteButton.setText("删除");
			deleteButton.setBounds(new Rectangle(341, 165, 79, 29));

			deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteButton_actionPerformed(e);
				}
			});

		}
		return deleteButton;
	}

	public JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton();
			//editButton

			editButton.setEnabled(false);
			editButton.setText("编辑");
 			editButton.setBounds(new Rectangle(341, 57, 79, 29));

			editButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editButton_actionPerformed(e);
				}
			});

		}
		return editButton;
	}

	public JButton getMoveUpButton() {
		if (moveUpButton == null) {
			moveUpButton = new JButton();
			//moveUpButton

			moveUpButton.setEnabled(false);
			moveUpButton.setText("上移");
			moveUpButton.setBounds(new Rectangle(341, 93, 79, 29));

			moveUpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
 					moveUpButton_actionPerformed(e);
				}
			});

		}
		return moveUpButton;
	}

	public JButton getMoveDownButton() {
		if (moveDownButton == null) {
			moveDownButton = new JButton();
			//moveDownButton

			moveDownButton.setEnabled(false);
			moveDownButton.setText("下移");
			moveDownButton.setBounds(new Rectangle(341, 129, 79, 29));

			moveDownButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
 					moveDownButton_actionPerformed(e);
				}
			});

		}
		return moveDownButton;
	}

	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setBounds(new Rectangle(261, 415, 79, 29));
			//cancelButton
			cancelButton.setText("取消");
			cancelButton.setSelected(true);
			cancelButton.setBounds(new Rectangle(188, 476, 79, 29));

			// Cancel also only disposes the dialog, with nothing written.
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
  					cancelButton_actionPerformed(e);
				}
			});

		}
		return cancelButton;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setBounds(new Rectangle(261, 415, 79, 29));
			//okButton
			okButton.setText("确定");
			okButton.setSelected(true);
			okButton.setBounds(new Rectangle(100, 476, 79, 29));
			
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
 					okButton_actionPerformed(e);
				}
			});

		}
		return okButton;
	}

	public JRadioButton getNewWindowModeRadioButton() {
		if (newWindowModeRadioButton == null) {
			newWindowModeRadioButton = new JRadioButton();
			//newWindowModeRadioButton

			newWindowModeRadioButton.setText("在新窗口打开");
			newWindowModeRadioButton.setBounds(new Rectangle(204, 85, 111, 22));
  		}
		return newWindowModeRadioButton;
	}

	public JButton getBookMarkBrowseButton() {
		if (bookMarkBrowseButton == null) {
			bookMarkBrowseButton = new JButton();
			//bookMarkBrowseButton

			bookMarkBrowseButton.setBounds(new Rectangle(276, 121, 44, 19));
			bookMarkBrowseButton.setMargin(new Insets(0, 0, 0, 0));
			bookMarkBrowseButton.setText("浏览");

			bookMarkBrowseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					bookMarkBrowseButton_actionPerformed(e);
				}
			});

		}
		return bookMarkBrowseButton;
	}

	public JButton getDeleteFlatButton() {
		if (deleteFlatButton == null) {
			deleteFlatButton = new JButton();
			//deleteFlatButton

			deleteFlatButton.setBorder(BorderFactory
					.createRaisedBevelBorder());
			deleteFlatButton.setPreferredSize(new Dimension(40, 21));
			deleteFlatButton.setText("删除");

			deleteFlatButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteFlatButton_actionPerformed(e);
				}
			});

		}
		return deleteFlatButton;
	}

	public JButton getDisplayFlatButton() {
		if (displayFlatButton == null) {
			displayFlatButton = new JButton();
 
			displayFlatButton.setBorder(BorderFactory
					.createRaisedBevelBorder());
			displayFlatButton.setPreferredSize(new Dimension(40, 21));
			displayFlatButton.setText("显示");

			displayFlatButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					displayFlatButton_actionPerformed(e);
				}
			});

		}
		return displayFlatButton;
	}

	public JRadioButton getCurrentWindowModeRadioButton() {
		if (currentWindowModeRadioButton == null) {
			currentWindowModeRadioButton = new JRadioButton();
			//currentWindowModeRadioButton
			currentWindowModeRadioButton.setText("在当前窗口打开");
			currentWindowModeRadioButton.setBounds(new Rectangle(73, 86, 126, 21));
			// Current-window mode is the default. It gives locate type 0 in apply unless initData
			// or the user changes it.
			currentWindowModeRadioButton.setSelected(true);

		}
		return currentWindowModeRadioButton;
	}

	public JButton getLayBrowseButton() {
		if (layBrowseButton == null) {
			layBrowseButton = new JButton();
			//layBrowseButton
			layBrowseButton.setMargin(new Insets(0, 0, 0, 0));
			layBrowseButton.setBounds(new Rectangle(280, 76, 44, 30));

			layBrowseButton.setBounds(new Rectangle(276, 160, 44, 19));
			layBrowseButton.setText("浏览");

			layBrowseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					layBrowseButton_actionPerformed(e);
				}
			});

		}
		return layBrowseButton;
	}

	public JButton getPictureBrowseButton() {
		if (pictureBrowseButton == null) {
			pictureBrowseButton = new JButton();
			pictureBrowseButton.setText("浏览");
			pictureBrowseButton.setMargin(new Insets(0, 0, 0, 0));

			pictureBrowseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pictureBrowseButton_actionPerformed(e);
				}
			});

			pictureBrowseButton.requestFocus();
		}
		return pictureBrowseButton;
	}

	public JButton getPictureFilterButton() {
		if (pictureFilterButton == null) {
			pictureFilterButton = new JButton();
			pictureFilterButton.setText("拼音");
			pictureFilterButton.setMargin(new Insets(0, 0, 0, 0));

			pictureFilterButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pictureFilterButton_actionPerformed(e);
				}
			});

			pictureFilterButton.requestFocus();
		}
		return pictureFilterButton;
	}

	public JTextField getPictureTextField() {
		if (pictureTextField == null) {
			pictureTextField = new JTextField();
			pictureTextField.setPreferredSize(new Dimension(FIELD_WIDTH,TEXT_HIGHT));
		}
		return pictureTextField;
	}

	public JTextField getSetNameTextField() {
		if (setNameTextField == null) {
			setNameTextField = new JTextField();
			//setNameTextField
			setNameTextField.setPreferredSize(new Dimension(FIELD_WIDTH,TEXT_HIGHT));

		}
		return setNameTextField;
	}

	public JRadioButton getPictureRadioButton() {
		if (pictureRadioButton == null) {
			pictureRadioButton = new JRadioButton();
			//pictureRadioButton
			pictureRadioButton.setText("普通画面");
			pictureRadioButton.setBounds(new Rectangle(58, 8, 100, 17));
			// The picture radio feeds the same handler as the other controls, so switching mode
			// re-applies the enabling rules.
			pictureRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					this_itemStateChanged(e);
				}
			});
		}
		return pictureRadioButton;
	}

	public JRadioButton getCurveRadioButton() {
		if (curveRadioButton == null) {
			curveRadioButton = new JRadioButton();
			//curveRadioButton

			curveRadioButton.setText("曲线画面");
			curveRadioButton.setBounds(new Rectangle(186, 7, 109, 17));
			// Selecting curve mode makes the ID field editable through this_itemStateChanged, and
			// a non-empty ID list makes apply store a curve command.
			curveRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					this_itemStateChanged(e);
				}
			});

		}
		return curveRadioButton;
	}

	public JRadioButton getLayRadioButton() {
		if (layRadioButton == null) {
			layRadioButton = new JRadioButton();
			//layRadioButton

			layRadioButton.setText("层");
			// Starts selected; jbInit still sets the layer or bookmark radio explicitly from
			// whether a bookmark was loaded.
			layRadioButton.setSelected(true);
			layRadioButton.setPreferredSize(new Dimension(60,TEXT_HIGHT));

			layRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					this_itemStateChanged(e);
				}
			});
		}
		return layRadioButton;
	}

	public JRadioButton getBookMarkRadioButton() {
		if (bookMarkRadioButton == null) {
			bookMarkRadioButton = new JRadioButton();
			//bookMarkRadioButton

			bookMarkRadioButton.setSelected(true);
 			bookMarkRadioButton.setText("书签");
			bookMarkRadioButton.setPreferredSize(new Dimension(60,TEXT_HIGHT));

			bookMarkRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
 					this_itemStateChanged(e);
				}
			});

		}
		return bookMarkRadioButton;
	}

	public JTextField getLayTextField() {
		if (layTextField == null) {
			layTextField = new JTextField();
			//layTextField

 			layTextField.setPreferredSize(new Dimension(150,TEXT_HIGHT));
			// Starts grey; this_itemStateChanged turns it white when the layer row is active.
			layTextField.setBackground(SystemColor.control);
		}
		return layTextField;
	}

	public JTextField getIdTextField() {
		if (idTextField == null) {
			idTextField = new JTextField();
			//idTextField
			idTextField.setPreferredSize(new Dimension(FIELD_WIDTH,TEXT_HIGHT));

		}
		return idTextField;
	}
	public JTextField getBookMarkTextField() {
		if (bookMarkTextField == null) {
			bookMarkTextField = new JTextField();
 
			// Holds the bookmark name that apply stores when picture mode uses the bookmark radio.
			bookMarkTextField.setPreferredSize(new Dimension(150,TEXT_HIGHT));

		}
		return bookMarkTextField;
	}
 
}
