/*
 * Loads a picture file from the server and installs it into a DrawPanel. open delegates to
 * openFromServer, which calls makeSavedFile. makeSavedFile fetches the bytes and parses them
 * either as XML (optionally merged with a companion .s file) or as a serialized object limited to
 * a few package prefixes, then converts the result to a SavedFile. updateDrawPanel pushes that
 * content into the panel's managers, and updateBaseFrame records the names and title. Each stage
 * prints its failure, shows a dialog and returns false. UtilThread later runs processReturnString
 * after a short delay to offer a check-out or warn about read-only access.
 */
package syrilia.primitive;

import agency.FileAccess;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.PrimSpecialTagTool;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.PicTool;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SocketConnectAddress;

public class OpenMethod {

  /*
   * 打开画面
   */
  public static boolean open(DrawPanel _drawPanel, String _setName, String _parentName, String _pictureName, String _nodeName){
      return openFromServer(_drawPanel, _setName, _parentName, _pictureName, _nodeName);
  }


  /*
   * 打开画面
   */
  public static boolean openFromServer(DrawPanel _drawPanel, String _setName, String _parentName, String _pictureName, String _nodeName){
    SavedFile sf = null;
    try {
      sf = makeSavedFile(_drawPanel, _setName+" "+_parentName, _pictureName, _nodeName);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      System.out.println("Can't get picture file : "+_setName+_pictureName+".");
      JOptionPane.showMessageDialog(_drawPanel.getBaseFrame(),
            "对不起，未能得到该画面。\r\n请重试，或找管理员解决。","错误",JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error.");
      JOptionPane.showMessageDialog(_drawPanel.getBaseFrame(),
          "对不起，打不开画面。\r\n请找管理员解决。","错误",JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    // A null SavedFile is reported as failure without showing any dialog.
    if(sf != null){
        /*
         * 更新drawpanel里的内容，和baseframe里的内容
         */
        try {
            updateDrawPanel(_drawPanel, sf);
            // A panel without a frame is still updated; only the frame's names and title are
            // skipped.
            if(_drawPanel.getBaseFrame() != null){
                updateBaseFrame(_drawPanel.getBaseFrame(), _setName, _parentName, _pictureName);
            }
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Update baseFrame Error.");
            JOptionPane.showMessageDialog(_drawPanel.getBaseFrame(),
                  "对不起，打开画面出现错误。\r\n请重试，或找管理员解决。","错误",JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
    }else
      return false;
  }

  /**
   * FileInfo on the file name supplies the store type and the absolute path. The domain is the
   * local one unless the panel has a frame. The companion name replaces everything after the last
   * dot with "s", e.g. "a.b.g" becomes "a.b.s". A name without a dot makes substring throw
   * StringIndexOutOfBoundsException.
   */
  public static SavedFile makeSavedFile(DrawPanel _drawPanel, String _path, String _fileName, String _nodeName)
      throws IOException, DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
      FileInfo file = null;
      SAXBuilder _builder = null;
      FileInfo filetmp = null;
      SavedFile savedFile = null;
      ObjectInputStream s1 = null;

      file = new FileInfo(_fileName);

      String fileType = file.getFileType().getStoreType();
      //获取该文件
      String _domainname = DomainManager.getLocalDomain();
      if(_drawPanel.getBaseFrame() != null){
          _domainname = _drawPanel.getBaseFrame().getDomainManager().getDomainName();
      }

      byte[] _bytes = DataClient.getByteFile(_domainname, file.getAbsolutePath());
      filetmp = new FileInfo(file.getFileName().substring(0, file.getFileName().lastIndexOf("."))+".s");
      //如果是.g文件
      Vector _docs = new Vector();
      // .g and .xml files are parsed with JDOM, merged with the .s document when that file exists
      // remotely. A JDOMException is only printed, which leaves _docs empty, so the later get(0)
      // throws and openFromServer's generic catch reports it.
      if(fileType.equals(".g") || fileType.equals(".xml")){
          _builder = new SAXBuilder();
          try{
              if(DataClient.IsRemoteFileExist(filetmp)){
                  //如果.s文件存在，装入该.s文件跟.g文件一起
                    byte[] _bytes_s = DataClient.getByteFile(_domainname, filetmp.getAbsolutePath());
                    _docs.add(PrimSpecialTagTool.mergeDocument(_builder
                      .build(new java.io.ByteArrayInputStream(_bytes)), _builder
                      .build(new java.io.ByteArrayInputStream(_bytes_s))));
              }
              else{
                  _docs.add(_builder.build(new java.io.ByteArrayInputStream(_bytes)));
              }
          }
          catch(JDOMException e){
              System.err.println(file + "打开失败");
              e.printStackTrace();
          }
      }
      else{
          // Every other store type is read with Java serialization. resolveClass rejects any class
          // outside the allowed prefixes before it is loaded, and the resulting
          // InvalidClassException is an IOException. A ClassNotFoundException is swallowed and
          // leaves _docs empty.
          s1 = new ObjectInputStream(new java.io.ByteArrayInputStream(_bytes)) {
              protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                  if (!isDocumentClass(desc.getName())) {
                      throw new InvalidClassException(desc.getName(), "unexpected class in picture file");
                  }
                  return super.resolveClass(desc);
              }
          };
          try {
              _docs.add(s1.readObject());
          }catch (ClassNotFoundException e) {
          }
      }


      // The first document must be a JDOM Document; any other deserialized type fails this cast
      // with ClassCastException.
      savedFile = StartGParser
              .convertToPrimSavedFile(_drawPanel, (Document) _docs.get(0));
      //设置打开的画面文件的修改时间
      savedFile.setLastModified(DataClient.GetRemoteFileLastModifyTime(file.getAbsolutePath()));
      return savedFile;
  }

  /**
   * Strips leading '[' array markers before checking the name. "[I" returns true because a
   * primitive element follows the markers, and "[" alone returns false. "[Lorg.jdom.Element;" is
   * reduced to "org.jdom.Element" and then checked against the org.jdom., java.lang. and
   * java.util. prefixes.
   */
  private static boolean isDocumentClass(String name) {
      int i = 0;
      while (i < name.length() && name.charAt(i) == '[') {
          i++;
      }
      if (i > 0) {
          if (i >= name.length() || name.charAt(i) != 'L') {
              return i < name.length();
          }
          name = name.substring(i + 1, name.endsWith(";") ? name.length() - 1 : name.length());
      }
      return name.startsWith("org.jdom.") || name.startsWith("java.lang.") || name.startsWith("java.util.");
  }

  /**
   * Checks the "readwritenobody" prefix before "readonly". The first asks whether to check the
   * picture out and, on Yes, calls SOCKET_TakeOut with "ele"; any failure is shown as a notice.
   * The second only warns that the picture is read-only. Any other string does nothing.
   */
  private static void processReturnString(
     DrawPanel _drawPanel, String _setName, String _pictureName, String _returnString,
     String _nodeName)
  {
    //要取图
    if(_returnString.startsWith("readwritenobody"))
    {
      String title = "";
      String message = "需要鉴出该图吗?";
      if (JOptionPane.showConfirmDialog(_drawPanel.getBaseFrame(), message, title,
         JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
      {
      }
      else
      {
        try {
            FileAccess.SOCKET_TakeOut(_drawPanel.getBaseFrame(), _setName,
                  _pictureName, _nodeName, "ele", SocketConnectAddress.getEditFileAccessAddrPort());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Take out the picture error.");
            title = "提示";
            message = "对不起，该图可能没有被鉴出。\r\n请重试，或找管理员解决。";
            JOptionPane.showMessageDialog(_drawPanel.getBaseFrame(), message, title,
                  JOptionPane.INFORMATION_MESSAGE);
        }
      }
    }
    else
        if (_returnString.startsWith("readonly")){
          JOptionPane.showMessageDialog(_drawPanel.getBaseFrame(), "您仅可以阅览该图","警告",JOptionPane.INFORMATION_MESSAGE);
        }
  }

/**
 * Applies type, file property and index figs first; fig elements and DB linkage are set only for a
 * picture or symbol file. Connect points are then registered with FCPTool. The toolbars are
 * attached to the lay manager before its layers are replaced.
 */
private static void updateDrawPanel(DrawPanel _drawPanel, SavedFile _savedFile){
  //图面类型
  _drawPanel.getManager().getLayManager().setCbType(_savedFile.getType());
  _drawPanel.setFileProperty(_savedFile.getFileProperty());
  _drawPanel.getManager().setIndexFigs(_savedFile.getIndexfigs());
  if(_savedFile.isPicOrSymbol()){
		_drawPanel.getManager().setDBLinkage(_savedFile.getDblinkage());
		_drawPanel.getManager().setAllFigElements(_savedFile.getFigElements());

        if(_drawPanel.getManager().getDBLinkage().getDBRecordlinkageList() != null){
        }
  }

  for(int i = 0; i < _savedFile.getConnectPoints().size(); i++){
      FCPTool.addPort((FigConnectPoint)_savedFile.getConnectPoints().get(i));
  }

    if(_drawPanel.getBaseFrame() != null){
        _drawPanel.getBaseFrame().getFlatToolBar().setObservable(_drawPanel.getManager().getLayManager());
        _drawPanel.getBaseFrame().getLayToolBar().setObservable(_drawPanel.getManager().getLayManager());
    }
    //图元文件
    _drawPanel.getManager().getLayManager().setFigLays(_savedFile.createFigLays());
    //当前图层
    _drawPanel.getManager().getLayManager().setCurrentFigLayName(_savedFile.getCurrentLayName());

    _drawPanel.setBackground(_savedFile.getFileProperty().getBackgroundColor());
    // The size is the file's width and height times the screen scale, truncated by the int cast;
    // e.g. 1000 x 1.5 gives 1500. This reads the file property set earlier in this method.
    _drawPanel.setPreferredSize(new Dimension(
          (int)(_drawPanel.getFileProperty().getDrawPanelWidth()*PrimitiveApplicationProperty.getApplicationProperty().getScreenScale()),
          (int)(_drawPanel.getFileProperty().getDrawPanelHeight()*PrimitiveApplicationProperty.getApplicationProperty().getScreenScale())));
    _drawPanel.setSize(new Dimension(
          (int)(_drawPanel.getFileProperty().getDrawPanelWidth()*PrimitiveApplicationProperty.getApplicationProperty().getScreenScale()),
          (int)(_drawPanel.getFileProperty().getDrawPanelHeight()*PrimitiveApplicationProperty.getApplicationProperty().getScreenScale())));

    //清理连接点
    PicTool.reCleanFigConnectPoint(_drawPanel.getManager().getAllFigs(), false);


    _drawPanel.repaint();
}
private static void updateBaseFrame(BaseFrame _baseFrame, String _setName, String _parentName, String _pictureName){

    _baseFrame.setSetName(_setName);
    _baseFrame.setPictureName(_pictureName);
    _baseFrame.setParentDir(_parentName);
    // The title shows set, parent and picture joined with " / ".
    _baseFrame.setTitle("画素编辑器   "+_setName+" / "+_parentName+" / "+_pictureName);
}

/**
 * Carries the arguments for processReturnString. run sleeps 300 ms, ignoring an interruption, and
 * then calls it on whatever thread runs this Runnable.
 */
public static class UtilThread implements Runnable{
    String returnString;
    String setName;
    String pictureName;
    String nodeName;
    DrawPanel drawPanel;
    public UtilThread(
           String returnString, DrawPanel drawPanel, String setName, String pictureName, String nodeName)
    {
      this.returnString = returnString;
      this.setName = setName;
      this.pictureName = pictureName;
      this.nodeName = nodeName;
      this.drawPanel = drawPanel;
    }
    public void run()
    {
      try
      {
        Thread.sleep(300);
      }
      catch(Exception ex)
      {
      }
      processReturnString(drawPanel, setName, pictureName, returnString, nodeName);
    }
}
}
