/*
 * Modal dialog listing either the bookmarks or the figure layers of a picture, chosen by the type
 * string "bookmark" or "lay", and passing the chosen item to the owning frame's keySetDialog. The
 * data comes from the frame's own draw panel when the picture is the one open locally. Otherwise
 * it is fetched from the server with DataClient and rebuilt into a SavedFile. jbInit loads the
 * data before building the layout, because the list contents and the tab title come from it, and
 * then shows the dialog centered.
 */
package syrilia.util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.BaseFrame;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.in.gLanguage.StartGParser;

import support.DataClient;

public class SelectDialog extends SwingDialog {
  /**
   * Frame whose draw panel supplies local data and whose keySetDialog receives the selection.
   */
  BaseFrame _baseFrame;
  String _type;
  JPanel panel1 = new JPanel();
  TitledBorder titledBorder1;
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList jList1 = new JList();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  private Vector layNames = new Vector();
  private Vector bookMarkNames = new Vector();
  /**
   * Tab title, set by initData; it stays null when the type is neither "bookmark" nor "lay".
   */
  private String titile = null ;
  
  private String _setName = null;
  private String _pictureName = null;

  /**
   * Bookmarks in list order, kept so the OK handler can map the selected index back to its
   * Bookmark object.
   */
  ArrayList bookMarks ;

  /** Construct the dialog */
  public SelectDialog(Frame parent, String title, boolean modal, BaseFrame baseFrame, String setName, String pictureName, String type) {
    super(parent, title, modal);
    try {
      jbInit(baseFrame, setName, pictureName, type);
      // Because jbInit ends in centerShow, which calls show(), the dialog is already visible
      // before pack() runs here.
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public SelectDialog(BaseFrame baseFrame, String setName, String pictureName, String type) {
    this(null, "", true, baseFrame, setName, pictureName, type);
  }

  /**
   * 在当前屏幕居中显示
   */
  public void centerShow()
  {
		Dimension s = StartApplication.getCurrentScreenSize();
		// Fixed 360 by 240 size, shrunk to the screen if larger, then centered on the current
		// screen.
		Dimension f = new Dimension(360, 240);
		
	    if (f.height > s.height)f.height = s.height;
	    if (f.width > s.width)f.width = s.width;
	    setLocation((s.width - f.width) / 2, (s.height - f.height) / 2);
	    
	    setSize(f);
	    setResizable(false);
	    show();
  }
  void jbInit(BaseFrame baseFrame, String setName, String pictureName, String type) throws Exception {
	this._baseFrame = baseFrame;
	this._setName = setName;
	this._pictureName = pictureName;
	this._type = type;

	// Must run first: it fills jList1 and sets titile, which becomes the tab title when the tab is
	// added further down.
	initData();

    titledBorder1 = new TitledBorder("层列表");
    panel1.setLayout(null);
    okButton.setText("确定");
    okButton.setBounds(new Rectangle(134, 179, 98, 23));
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("取消");
    cancelButton.setBounds(new Rectangle(245, 179, 98, 24));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTabbedPane1.setBounds(new Rectangle(27, 18, 282, 147));
    getContentPane().add(panel1);
    panel1.add(cancelButton, null);
    panel1.add(okButton, null);
    panel1.add(jTabbedPane1, null);
    jTabbedPane1.add(jScrollPane1, titile);
    jScrollPane1.getViewport().add(jList1, null);
    
    centerShow();
  }

  void okButton_actionPerformed(ActionEvent e) {
    // With nothing selected the dialog stays open; with a type other than "bookmark" or "lay", a
    // selection only closes it.
    if (jList1.getSelectedIndex() != -1) {
      if(_type.equals("bookmark"))
        _baseFrame.keySetDialog.setBookMark((Bookmark) bookMarks.get(jList1.getSelectedIndex()));
      else if(_type.equals("lay"))
        _baseFrame.keySetDialog.setLayName(jList1.getSelectedIndex(),
                                         jList1.getSelectedValue().toString());
      dispose();
    
    }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    dispose();
  }

  private void initLayData() {
    ArrayList figLays = getFigLay(_setName, _pictureName,this._baseFrame);
    // A null result, from a failed remote read, leaves the list empty.
    if(figLays == null)
      return;
    for(int i = 0; i < figLays.size(); i++) {
      FigLay figLay = (FigLay) figLays.get(i);
      layNames.add(figLay.getName());
    }
    jList1.setListData(layNames);
  }

  private void initBookMarkData() {
    bookMarks = getBookMark(_setName,_pictureName,_baseFrame);
    if(bookMarks == null)
      return;
    for(int i =0; i < bookMarks.size(); i++) {
      Bookmark bookMark = (Bookmark) bookMarks.get(i);
      bookMarkNames.add(bookMark.getName());
    }
    jList1.setListData(bookMarkNames);
  }
  private void initData(){
    if(_type.equals("bookmark")) {
      initBookMarkData();
      titile = "书签列表";
    }
    else if(_type.equals("lay")) {
      initLayData();
      titile = "层列表";
    }
  }

  //获取书签
  public static ArrayList getBookMark(String setName, String pictureName, BaseFrame baseFrame) {
    ArrayList bookMarks = null;
    // The frame's own data is used when no picture name is given, or when the name is the open
    // picture and no set name is given; the set name only affects this choice, since the remote
    // read below uses the picture name alone.
    boolean isLocal = false; //false is socket
    if (pictureName == null || pictureName.equals(""))
      isLocal = true;
    else if(pictureName.equals(baseFrame.getPictureName()) && (setName == null || setName.equals("")))
      isLocal = true;
    if(isLocal)
      bookMarks = baseFrame.getDrawPanel().getManager().getAllExistBookmarks();
    else {
      try {
        // Any failure reading the remote picture is printed and the method returns null.
        bookMarks = openSavedFile(pictureName).getBookmarks();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return bookMarks;
  }

  //获取图层
  public static ArrayList getFigLay(String setName, String pictureName, BaseFrame baseFrame) {
    ArrayList figLays = null;
    // Same local-or-remote rule as getBookMark; layers come either from the local layer manager or
    // from the fetched file.
    boolean isLocal = false; //true is local
    if(pictureName == null || pictureName.equals(""))
      isLocal = true;
    else if (pictureName.equals(baseFrame.getPictureName()) && (setName == null || setName.equals("")))
      isLocal = true;
    if(isLocal)
      figLays = baseFrame.getDrawPanel().getManager().getLayManager().getFigLays();
    else {
      try {
        figLays = openSavedFile(pictureName).getFigLays();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return figLays;
  }

  /** 读入服务器上的画面：画面名本身定出其路径，G 画面经画面读入器成为 SavedFile */
  private static SavedFile openSavedFile(String pictureName) throws Exception {
    FileInfo fileInfo = new FileInfo(pictureName);
    String fileType = fileInfo.getFileType().getStoreType();
    byte[] fileByte = DataClient.getByteFile(fileInfo.getAbsolutePath());
    // Holds the single decoded object, either a JDOM Document or the deserialized object.
    Vector vct = new Vector();
    // The store type picks the decoder: ".g" and ".xml" are parsed as XML, and anything else is
    // read back as one serialized Java object.
    if(fileType.equals(".g") || fileType.equals(".xml")) {
      SAXBuilder saxBuilder = new SAXBuilder();
      //不解析外部实体
      saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      vct.add(saxBuilder.build(new ByteArrayInputStream(fileByte)));
    }
    else {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(fileByte);
      vct.add(new ObjectInputStream(byteArrayInputStream).readObject());
    }
    // An XML Document is turned into a SavedFile by the G parser in EDITOR mode on a new fake draw
    // panel; any other object is cast to SavedFile, so an unexpected class fails with
    // ClassCastException.
    if (vct.get(0) instanceof Document) {
      return StartGParser.convertToPictureSavedFile(FakeDrawPanelPool.getNewFakeDrawPanelForPic(),
          (Document) vct.get(0), GPicParser.EDITOR);
    }
    return (SavedFile) vct.get(0);
  }
}
