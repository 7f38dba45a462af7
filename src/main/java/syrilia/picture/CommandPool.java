package syrilia.picture;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import syrilia.SpecialTag;
import syrilia.SpecialTagTool;
import syrilia.gfileeditor.GFileEditor;
import syrilia.gfileeditor.RemoteSupport;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;
import uiframework.widgets.remoteFileChooser.FileTypeInfo;
import uiframework.widgets.remoteFileChooser.MutilTypeFileFilter;
import syrilia.networktopology.ViewTopFileDialog;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.networktopology.TopologyMethod;
import syrilia.util.FileLockHelper;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.svg.out.BayGExporter;
import syrilia.svg.out.SimpleGExporter;
import syrilia.picture.properitysheet.FigsPropertySheetDialog;
import syrilia.history.report.ReportMakerFrame;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import syrilia.picture.interaction.ExportImageDialog;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.mode.CreatePortMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.MulPasteDialog;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.SyriLia;
import javax.swing.JViewport;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.PicEditDropManager;
import ccui.api.ComponentProperty;
import ccui.beans.editor.ui.UIComponentSheet;
import ccui.beans.editor.ui.UIPEDialog;
import ccui.component.beaninfo.UIComponentBeanInfo;
import syrilia.fig.FigSwing;
import modelmaintain.MainForm;
import modelmaintain.DbModelDialog;
import syrilia.tools.DropTool;
import uiframework.widgets.keyidsearcher.KeyidSearcher;
import syrilia.networktopology.Equipment;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.picture.picturedataunite.bayedit.BayEquipRelationshipDialog;
import syrilia.picture.picturedataunite.DataBasePanelDataZertu;
import syrilia.tools.CheckIconLocationTool;
import syrilia.AutoUpPicConfigDialog;
import syrilia.picture.interaction.ChangeBackgroundPropertyDialog;
import syrilia.tools.StationReplaceTool;
import syrilia.tools.FigCirTool;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.mode.CreateLineMode;
import syrilia.picture.interaction.mode.CreateRectangleMode;
import syrilia.picture.interaction.mode.CreateRoundRectangleMode;
import syrilia.picture.interaction.mode.CreateSquareMode;
import syrilia.picture.interaction.mode.CreateRoundSquareMode;
import syrilia.picture.interaction.mode.CreateDiamondMode;
import syrilia.picture.interaction.mode.CreateTraiangleMode;
import syrilia.picture.interaction.mode.CreateOvalMode;
import syrilia.picture.interaction.mode.CreateCircleMode;
import syrilia.picture.interaction.mode.CreatePolylineMode;
import syrilia.picture.interaction.mode.CreateQuasiMode;
import syrilia.picture.interaction.mode.CreatePolygonMode;
import syrilia.picture.interaction.mode.CreatePolygonQuasiMode;
import syrilia.picture.interaction.mode.CreateConnectFreeZigLineMode;
import syrilia.picture.interaction.mode.CreateConnectLineMode;
import syrilia.picture.interaction.mode.CreateFreeHandLineMode;
import syrilia.picture.interaction.mode.CreatePokeMode;
import java.awt.Image;
import java.awt.Point;
import syrilia.picture.interaction.mode.CreateImageMode;
import syrilia.util.GetImage;
import uiframework.widgets.imagefilechooser.ImageChooserDialog;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.mode.CreateTextboxMode;
import syrilia.picture.interaction.mode.CreateDTextboxMode;
import syrilia.picture.interaction.mode.CreateFreeHandCloseLineMode;
import syrilia.picture.interaction.mode.CreateBusLineMode;
import syrilia.picture.interaction.mode.CreateCircuitryMode;
import syrilia.picture.interaction.mode.CreateCircuitryEndMode;
import syrilia.picture.interaction.mode.CreateEnegryConsumerMode;
import syrilia.picture.interaction.mode.CreateConnectZigLineMode;
import syrilia.fig.FigChart;
import syrilia.picture.interaction.mode.CreateChartMode;
import syrilia.filemanager.CurveFigDialog;
import syrilia.picture.interaction.mode.CreateEmbeddablePanelMode;
import syrilia.picture.interaction.mode.CreateFigSwingMode;
import syrilia.picture.interaction.FigGridDialog;
import syrilia.picture.interaction.mode.CreateArcMode;
import syrilia.picture.interaction.mode.CreateArcSectionMode;
import syrilia.picture.interaction.mode.FreeMoveMode;
import syrilia.picture.interaction.mode.ZoomByRectangleMode;
import syrilia.picture.interaction.mode.NormSelectMode;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.MoveMode;
import syrilia.picture.interaction.mode.RotateMode;
import syrilia.picture.interaction.mode.ZoomMode;
import syrilia.picture.interaction.mode.CopyMode;
import syrilia.picture.interaction.mode.SelectMode;
import syrilia.picture.interaction.mode.AreaSelectMode;
import syrilia.picture.interaction.mode.FreeDragMode;
import syrilia.fig.FigWindmill;
import syrilia.fig.Fig3DObj;
import syrilia.picture.interaction.Create3DWindmillMode;
import syrilia.picture.interaction.FigWindmillConfigDialog;
import chart.ui.Curve3DConfigDialog;
import syrilia.fig.FigCurveSurface;
import syrilia.picture.interaction.Create3DChartMode;
import syrilia.picture.interaction.Create3DObjectMode;
import syrilia.picture.interaction.CreateAccidentSignMode;
import java.io.BufferedOutputStream;
import java.io.ObjectOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import syrilia.filemanager.converter.ObjectPicConverter;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import support.TempDir;
import java.io.InputStream;
import org.jdom.Element;
import syrilia.tools.autogeninterval.AutoGenInterval;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import syrilia.tools.autogeninterval.CB_AutoGenInterval;
import syrilia.tools.autogeninterval.CB_AutoGenInterval4TJ;
import syrilia.tools.autogeninterval.CB_AutoGenInterval4LJ220kV;
import syrilia.tools.autogeninterval.CB_EditGenInterval;
import syrilia.tools.autogeninterval.CB_EditGenInterval4TJ;
import syrilia.tools.autogeninterval.CB_EditGenInterval4LJ;
import syrilia.tools.autogeninterval.CB_EditGenInterval4LJ220kV;
import syrilia.tools.autogeninterval.Bus_AutoGenInterval;
import syrilia.tools.autogeninterval.Bus_EditGenInterval;
import syrilia.tools.autogeninterval.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.Xfmr_AutoGenInterval;
import syrilia.tools.autogeninterval.Xfmr_EditGenInterval;
import syrilia.tools.autogeninterval.Xfmr_AutoGenInterval4TJ;
import syrilia.tools.autogeninterval.Xfmr_AutoGenInterval4LJ;
import syrilia.tools.autogeninterval.Xfmr_EditGenInterval4TJ;
import syrilia.tools.autogeninterval.Xfmr_EditGenInterval4LJ;
import syrilia.tools.autogeninterval.StGroup_AutoGenInterval;
import syrilia.tools.autogeninterval.NewXfmr_AutoGenInterval;
import syrilia.tools.autogeninterval.NewXfmr_EditGenInterval;
import syrilia.tools.autogeninterval.SXfmr_AutoGenInterval;
import syrilia.tools.autogeninterval.SXfmr_EditGenInterval;
import syrilia.tools.autogeninterval.util.OpenIntervalPicTool;
import syrilia.tools.autogeninterval.util.CopyTool;
import org.jfree.ui.RefineryUtilities;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import java.io.FileWriter;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;
import syrilia.tools.autogeninterval.ABN_AutoGenInterval;
import syrilia.tools.autogeninterval.ST_IntervalMonitor;
import syrilia.picture.picturedataunite.tline.AutoTLineAction;
import syrilia.tools.autogeninterval.NewXfmr_AutoGenInterval4SC;
import syrilia.tools.autogeninterval.NewXfmr_EditGenInterval4SC;
import syrilia.primitive.interaction.Flat;
import syrilia.tools.splitvoltage.SplitVoltGenerator;
import syrilia.tools.autogeninterval.CB_autoGenIntervalPicModel;
import syrilia.tools.autogeninterval.xfmr_autoGenIntervalPicModel;
import syrilia.tools.autogeninterval.CB_AutoGenIntervalByModel4TJ;
import syrilia.tools.autogeninterval.Xfmr_AutoGenIntervalByModel4TJ;
import syrilia.fig.FigBay;
import syrilia.picture.interaction.mode.DeleteNodeMode;
import syrilia.picture.interaction.mode.AddNodeMode;
import java.util.HashMap;
import java.util.Set;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import syrilia.picture.gcrtest.TanchuDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import syrilia.tools.autogeninterval.LN.CB_220kVAutoGenInterval;
import syrilia.tools.autogeninterval.LN.CB_500kVAutoGenInterval;
import syrilia.tools.autogeninterval.shunyi.NewXfmr_AutoGenIntervalSY;
import syrilia.tools.autogeninterval.shunyi.CB_AutoGenIntervalSY;

/**
 * Menu actions for opening and saving .g picture files on the remote store. Special tags live in a
 * matching .s file beside each .g file.
 */
public class CommandPool {

  /**
   * 打开文件
   * @param frame 画面编辑器主窗口
   */

  public void OpenFile(BaseFrame frame) {
    RemoteFileChooser flc = new RemoteFileChooser();
    flc.setCurrentDirectory("data/graph/");
    flc.setDefaultDirectory("data/graph/");
    //进行打开文件类型的限制
    FileFilter filter = new FileFilter() {
      public boolean accept(File f) {
        // Directories stay visible so the user can navigate; among files, only names ending in
        // ".g" are listed.
        if (f.isDirectory() || f.getName().endsWith(".g")) {
          return true;
        }
        return false;
      }

      public String getDescription() {
        return ".g";
      }
    };
    flc.setFileFilter(filter);
    if (flc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
      //从文件选择器中获取选中的要打开文件
      FileInfo local_cfi = new FileInfo(flc.getSelectedFile().getName());
      //判断要打开的文件是否存在,不存在则退出
      try {
        // A failure of the existence check is reported as an open error, not as a missing file,
        // and nothing is opened.
        if (!DataClient.IsRemoteFileExist(local_cfi)) {
          JOptionPane.showMessageDialog(frame, "要打开的文件不存在！",
              "系统提示", JOptionPane.INFORMATION_MESSAGE);
          return;
        }
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(frame, "打开文件失败！",
            "错误信息", JOptionPane.ERROR_MESSAGE);
        return;
      }

      String subSetName = local_cfi.getSubSetName();
      frame.openPerform("画面编辑器", frame.getSetName(), local_cfi, subSetName,
                        true, frame.getGraphicsConfiguration(),
                        (byte) 1, (byte) 1,
                        "dis");
    }
  }

  public void OpenGFileEditor(BaseFrame frame) {
    System.setProperty("java.awt.im.style", "on-the-spot");
    //构造G文件编辑器
    GFileEditor editor = new GFileEditor();
    //得到远程控制类
    RemoteSupport remotesupport = new RemoteSupport(frame, editor);
    //设置远程控制类
    editor.setSupport(remotesupport);

    // With no draw panel or picture name, the editor opens empty and marked saved, with no remote
    // path, so a later save has no target yet.
    if (frame.getDrawPanel() == null || (frame.getPictureName() == null) ||
        "".equals(frame.getPictureName())) {
      editor.getEditor().setTitle("G文件编辑器 - 无标题文档");
      editor.text.RemotePath = null;
      editor.text.Saved = true;
    }
    else {
      try {
        byte[] filedata = null;
        byte[] specialfiledata = null;
        String filestr = "";
        FileInfo fi = new FileInfo(frame.getPictureName());
        //特殊标签保存在同名的 .s 文件中
        FileInfo specialfi = new FileInfo(fi.getFileName().substring(0, fi.getFileName().lastIndexOf("."))+".s");

        if(DataClient.IsRemoteFileExist(specialfi))
        {
          filedata = DataClient.getByteFile(frame.getDomainManager().getDomainName(),
                                                    fi.getAbsolutePath());
          specialfiledata = DataClient.getByteFile(frame.getDomainManager().getDomainName(),
                                                    specialfi.getAbsolutePath());
          SAXBuilder builder = new SAXBuilder();
          // External general and parameter entities are switched off, so the parser does not
          // resolve entities that point outside the downloaded bytes.
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          Document doc = builder.build(new ByteArrayInputStream(filedata));
          Document specialdoc = builder.build(new ByteArrayInputStream(
              specialfiledata));
          // When a .s file exists, its special tags are merged back into the .g document, so the
          // editor shows one combined text.
          Document mergedoc = SpecialTagTool.mergeDocument(doc, specialdoc);

          Format format = Format.getPrettyFormat();
          format.setEncoding("gb2312");
          XMLOutputter outputter = new XMLOutputter(format);
          ByteArrayOutputStream os = new ByteArrayOutputStream();
          outputter.output(mergedoc, os);
          filestr = os.toString();
        }
        else
        {
          filedata = DataClient.getByteFile(frame.getDomainManager().getDomainName(),
                                                    fi.getAbsolutePath());
          SAXBuilder builder = new SAXBuilder();
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          Document doc = builder.build(new ByteArrayInputStream(filedata));

          Format format = Format.getPrettyFormat();
          format.setEncoding("gb2312");
          XMLOutputter outputter = new XMLOutputter(format);
          ByteArrayOutputStream os = new ByteArrayOutputStream();
          outputter.output(doc, os);
          filestr = os.toString();
        }

        editor.text.Name = frame.getPictureName();
        editor.text.setText(filestr);
        editor.text.RemotePath = fi.getAbsolutePath();
        editor.text.Saved = true;

        editor.getEditor().setTitle("G文件编辑器 - " + editor.text.Name);
      }
      catch (Exception e) {
      }
    }
    editor.getEditor().setVisible(true);
  }

  /**
   * 打开文件
   * @param frame 画面编辑器主窗口
   * @param editor G文件编辑器
   */

  public void OpenFileForGFileEditor(BaseFrame frame, GFileEditor editor) {
    String flowTypePath = "dis";
    RemoteFileChooser flc = new RemoteFileChooser();

    ArrayList rootPaths = new ArrayList();

    if (frame.getDrawPanel() != null) {
      // Edit mode 1 selects the display directory and any other mode selects the bay directory.
      // With no draw panel the chooser defaults to the display directory.
      if (frame.getDrawPanel().getManager().getLayManager().getEditMode() ==
          1) {
        flowTypePath = "dis";
      }
      else {
        flowTypePath = "bay";
      }
    }

    if (flowTypePath.equals("dis")) {
      flc.setCurrentDirectory("/" + SystemConfig.getDisplayDir());
      flc.setDefaultDirectory("/" + SystemConfig.getDisplayDir());
      rootPaths.add("/" + SystemConfig.getDisplayDir());
    }
    else {
      flc.setCurrentDirectory("/" + SystemConfig.getBayDir());
      flc.setDefaultDirectory("/" + SystemConfig.getBayDir());
      rootPaths.add("/" + SystemConfig.getBayDir());
    }

    // Only the one chosen directory is offered as a root, so browsing stays inside it.
    flc.setRoots(rootPaths);

    //进行打开文件类型的限制
    FileFilter filter = new FileFilter() {
      public boolean accept(File f) {
        if (f.isDirectory() || f.getName().endsWith(".g")) {
          return true;
        }
        return false;
      }

      public String getDescription() {
        return ".g";
      }
    };
    flc.setFileFilter(filter);
    if (flc.showOpenDialog(editor.getEditor()) == JFileChooser.APPROVE_OPTION) {
      //从文件选择器中获取选中的要打开文件
      FileInfo local_cfi = new FileInfo(flc.getSelectedFile().getName());
      //判断要打开的远程文件是否存在,不存在则退出
      try {
        if (!DataClient.IsRemoteFileExist(local_cfi)) {
          JOptionPane.showMessageDialog(editor.getEditor(), "要打开的远程文件不存在！",
              "系统提示", JOptionPane.INFORMATION_MESSAGE);
          return;
        }
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(editor.getEditor(), "打开远程文件失败！",
                                      "错误信息",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      try {
        FileInfo fi = new FileInfo(flc.getSelectedFile().getName());
        // The same dot rule applies here; a name without a dot fails and shows the open-error
        // message.
        FileInfo specialfi = new FileInfo(fi.getFileName().substring(0, fi.getFileName().lastIndexOf("."))+".s");
        byte[] filedata = null;
        byte[] specialfiledata = null;
         String filestr = "";
         if(DataClient.IsRemoteFileExist(specialfi))
         {
           filedata = DataClient.getByteFile(frame.getDomainManager().getDomainName(),
                                                     fi.getAbsolutePath());
           specialfiledata = DataClient.getByteFile(frame.getDomainManager().getDomainName(),
                                                     specialfi.getAbsolutePath());
           SAXBuilder builder = new SAXBuilder();
           builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
           builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           Document doc = builder.build(new ByteArrayInputStream(filedata));
           Document specialdoc = builder.build(new ByteArrayInputStream(
               specialfiledata));
           Document mergedoc = SpecialTagTool.mergeDocument(doc, specialdoc);

           Format format = Format.getPrettyFormat();
           format.setEncoding("gb2312");
           XMLOutputter outputter = new XMLOutputter(format);
           ByteArrayOutputStream os = new ByteArrayOutputStream();
           outputter.output(mergedoc, os);
           filestr = os.toString();
         }
         else
         {
           filedata = DataClient.getByteFile(frame.getDomainManager().getDomainName(),
                                                     fi.getAbsolutePath());
           SAXBuilder builder = new SAXBuilder();
           builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
           builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           Document doc = builder.build(new ByteArrayInputStream(filedata));

           Format format = Format.getPrettyFormat();
           format.setEncoding("gb2312");
           XMLOutputter outputter = new XMLOutputter(format);
           ByteArrayOutputStream os = new ByteArrayOutputStream();
           outputter.output(doc, os);
           filestr = os.toString();
         }

        //获取选中的文件
        editor.text.Name = flc.getSelectedFile().getName();
        //设置文本域中内容
        editor.text.setText(filestr);

        //设置文件名显示和保存文件名
        editor.text.Name = flc.getSelectedFile().getName();
        // Clearing the local path leaves the remote path as the only save target for this text.
        editor.text.LocalPath = null;
        editor.text.RemotePath = local_cfi.getAbsolutePath();
        //文件保存状态
        editor.text.Saved = true;
        //标题显示文件名
        editor.getEditor().setTitle("G文件编辑器 - " + editor.text.Name);
      }
      catch (Exception e) {
        JOptionPane.showMessageDialog(editor.getEditor(), "打开远程文件失败！",
                                      "错误信息",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
  }

  //在画面编辑器中远程保存文件
  public boolean RemoteSaveFile(FileInfo cfi, File currentSaveFile, int submode,
                                int project) throws Exception {
    // The normal half goes to a path rebuilt from the file name alone. The no-special branch above
    // uses cfi's own path instead.
    FileInfo specialcfi = new FileInfo(cfi.getFileName());
    FileInfo specialfi = new FileInfo(specialcfi.getFileName().substring(0,
        specialcfi.getFileName().lastIndexOf("."))+".s");

    // Temporary halves are written beside the save file with "_n" and "_s" suffixes, then uploaded
    // from there.
    File normalf = new File(currentSaveFile.getAbsolutePath() + "_n");
    File specialf = new File(currentSaveFile.getAbsolutePath() + "_s");

    SAXBuilder sb = new SAXBuilder();
    sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
    sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

    Document doc = sb.build(currentSaveFile);

    // Several SpecialTag entries can share one tag name. Duplicates are dropped, keeping
    // first-seen order, so each name is passed to the split once.
    ArrayList tagopers = SpecialTagTool.readSpecialTags();
    ArrayList tagnames = new ArrayList();
    for (int i = 0; i < tagopers.size(); i++) {
        if (tagnames.indexOf(((SpecialTag)tagopers.get(i)).getTagName()) == -1)
        tagnames.add(((SpecialTag)tagopers.get(i)).getTagName());
    }
    // The split keeps special-tag elements apart from the rest. A null "special" entry means the
    // document has none, so it is uploaded whole.
    LinkedHashMap map = SpecialTagTool.splitDocument(doc, tagnames);

    if (map.get("special")==null)
    {
      int result = DataClient.saveFile(cfi.getAbsolutePath(), currentSaveFile,
                                   submode, project);

      //没有特殊标签时删除远程残留的 .s 文件
      if (DataClient.IsRemoteFileExist(specialfi))
      {
        DataClient.deleteFile(specialfi.getAbsolutePath(), submode,
                                             project);
      }

      // Only a result of exactly 1 counts as success; any other value returns false.
      if (result == 1) {
        return true;
      }
      else {
        return false;
      }

    }else
    {
      FileOutputStream nos = new FileOutputStream(normalf);
      FileOutputStream sos = new FileOutputStream(specialf);

      XMLOutputter outputter = new XMLOutputter();
      // Saving declares GBK, while loading reformats the text declared as gb2312.
      outputter.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
      outputter.output((Document) map.get("normal"), nos);
      outputter.output((Document) map.get("special"), sos);
      nos.close();
      sos.close();

      // Both uploads always run, even when the first fails. The method returns true only if both
      // report 1, so a false result may leave one half already written remotely.
      int result1 = DataClient.saveFile(specialcfi.getAbsolutePath(), normalf,
                                     submode, project);
      int result2 = DataClient.saveFile(specialfi.getAbsolutePath(), specialf,
                                     submode, project);

      if (normalf.exists())
      {
        try
        {
          // The temporary files stay on disk until the JVM exits, so a later save overwrites them
          // in place.
          normalf.deleteOnExit();
        }
        catch(Exception e)
        {
        }
      }
      if (specialf.exists())
      {
        try
        {
          specialf.deleteOnExit();
        }
        catch(Exception e)
        {
        }
      }

      if (result1 == 1 && result2 == 1)
        return true;
      else
        return false;

    }
  }


    /**
     * Saves the G-file content f to the remote side and updates gfileeditor.text (Saved, Name,
     * RemotePath, LocalPath) and the editor title. A null or empty FileName opens a remote save
     * dialog, and the typed name is checked against the file types from readFileTypes. A non-empty
     * FileName is written directly. On a validation failure or a declined overwrite, the method
     * calls itself with the same arguments to reopen the dialog, so the retry chain is as deep as
     * the number of attempts. Returns true only from branches that wrote the file, and false for
     * cancel, rejected names and save exceptions.
     */
    public boolean SaveFileForGFileEditor(BaseFrame frame, String FileName, File f, GFileEditor gfileeditor) {
        //无文件路径需要另存为远端
        if (FileName == null || "".equals(FileName)) {
            // "dis" is the default, so a frame without a drawing panel always saves through the
            // display-directory dialog.
            String editmode = "dis";
            if (frame.getDrawPanel() != null) {
                // Figure selection descriptions are cleared before the modal dialog opens.
                frame.clearSelectFigsDescr();
                // Edit mode 1 selects the display dialog, and every other mode value selects the
                // bay dialog.
                editmode = frame.getDrawPanel().getManager().getLayManager().getEditMode() == 1 ? "dis" : "bay";

            }

            // The display and bay branches apply the same validation rules and differ in the
            // chooser root and the readFileTypes key ("dis" vs "bay").
            if (editmode.equals("dis")) {
                RemoteFileChooser rfc = new RemoteFileChooser();
                // Current directory, default directory and the only root are all the display
                // directory, so navigation starts and stays under it.
                rfc.setCurrentDirectory("/" + SystemConfig.getDisplayDir());
                rfc.setDefaultDirectory("/" + SystemConfig.getDisplayDir());
                ArrayList rootPath = new ArrayList();
                rootPath.add("/" + SystemConfig.getDisplayDir());
                rfc.setRoots(rootPath);
                //定义一个typeList接收读取到的文件格式列表
                //调用函数读取文件格式列表，读到typeList中，传递的参数为"dis","bay","tem"
                ArrayList typeList = readFileTypes("dis");

                //增加不同的文件过滤器
                ArrayList mutilFilterList = new ArrayList();

                // One filter per type entry, in typeList order. The descriptions set here are
                // compared again after the dialog to find the chosen type.
                for (int i = 0; i < typeList.size(); i++) {
                    FileTypeInfo info = (FileTypeInfo) typeList.get(i);
                    String extensionName = info.getExtensionName();
                    String typeDescription = info.getTypeDescription();
                    //将后缀名和描述名作为参数传递给MutilTypeFileFilter使用，最后显示在RemoteFileChooser中
                    MutilTypeFileFilter filter = new MutilTypeFileFilter(extensionName,typeDescription);
                    mutilFilterList.add(filter);
                }
                //把mutilFilterList传给remotefilechooser字段，值为(为后缀_文件类型名)
                rfc.setRemoteFileFilter(mutilFilterList);
                // Anything other than APPROVE_OPTION (cancel or close) skips the whole block and
                // ends at the closing return false.
                int re = rfc.showSaveDialogForMultiType(gfileeditor.getEditor());

                if (re == JFileChooser.APPROVE_OPTION) {
                    File ff = rfc.getSelectedFile();
                    // getName drops the directory, so all name checks work on the bare name. The
                    // directory only enters through topoPath.
                    String pathFileName = ff.getName();
                    // The split is on a literal dot, and trailing empty parts are dropped. "plan"
                    // gives length 1, and "plan." also gives length 1 (["plan"]). "a.b.c.d" gives
                    // length 4, and so does ".b.c.d" (["", "b", "c", "d"]). Only lengths 1 and 4
                    // are accepted below, so a name has either no dot or exactly three
                    // dot-separated parts after the first segment.
                    String[] pathFileNameList = pathFileName.split("\\.");

                    //获取到选择的文件类型的描述名（如：旋转变压器图）
                    String typeDescription = rfc.getFileChooser().getFileFilter().getDescription();
                    // Empty strings mark "no matching type". The non-generic test below depends on
                    // both staying "" when nothing matches.
                    String extensionName = "";
                    String saveName = "";
                    //根据选择的文件的描述字符串推出对应的文件的后缀名extentionName
                    for (int i = 0; i < typeList.size(); i++) {
                        // The first entry with an equal description wins because of the break.
                        // Later entries with the same description are never chosen.
                        FileTypeInfo info = (FileTypeInfo) typeList.get(i);
                        if (typeDescription.equals(info.getTypeDescription())) {
                            extensionName = info.getExtensionName();
                            saveName = info.getStorePath();
                            // Stops at the first match, so saveName and extensionName always come
                            // from the same entry.
                            break;
                        }
                    }

                    //fileExtension：非通用类型保存路径对应文件扩展名（以路径作key）
                    LinkedHashMap fileExtension = new LinkedHashMap();
                    //path:非通用类型扩展名对应保存路径
                    LinkedHashMap path = new LinkedHashMap();
                    // Builds both lookup directions from the same list. When store paths or
                    // extensions repeat, put overwrites, so the last entry in typeList wins in
                    // each map. That can pair a path and an extension differently than any single
                    // entry does.
                    for (int i = 0; i < typeList.size(); i++) {
                        FileTypeInfo info = (FileTypeInfo) typeList.get(i);
                        // fileExtension answers "which extension belongs in this directory" for
                        // topoPath lookups.
                        fileExtension.put(info.getStorePath(), info.getExtensionName());
                        // path answers "is this tail a known extension" for four-part names.
                        path.put(info.getExtensionName(), info.getStorePath());
                    }

                    //topoPath:存储非通用类型中的更上一级目录
                    String topoPath = getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString());
                    // Branch selector. A selected filter whose description matched a type entry
                    // fills both saveName and extensionName, which gives the non-generic branch.
                    // If no entry matched (the generic, or 通用, filter), both stay "" and the else
                    // branch below applies. If only one of them is empty, the entry also counts as
                    // generic.
                    if (!("".equals(saveName)) && !("".equals(extensionName))) {
                        //非通用类型
                        if ("".equals(getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString()))) {
                            // Length 1 means the typed name has no usable dot. The selected type's
                            // extension is added instead of being required.
                            if (pathFileNameList.length == 1) {
                                // The extension is appended with no separator, so the type entry's
                                // string is joined exactly as stored. With an extension ".x.y.z",
                                // "plan" becomes "plan.x.y.z". Every later check and the remote
                                // name use this extended value.
                                pathFileName += extensionName;
                                //若在远端存在同名的文件
                                try {
                                    // Checked on the bare file name, without the chooser's
                                    // directory. Whether that resolves against a particular remote
                                    // directory is decided inside DataClient. An exception here or
                                    // from RemoteSaveFile goes to the catch below, so nothing in
                                    // gfileeditor.text changes.
                                    if (DataClient.IsRemoteFileExist(pathFileName)) {

                                        // Only an explicit Yes overwrites. No, closing the dialog,
                                        // or any other result takes the retry path.
                                        int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(), "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？",
                                                                              "系统提示", JOptionPane.YES_NO_OPTION);
                                        if (k != JOptionPane.YES_OPTION) {
                                            // Reopens the save dialog for a new name. After the
                                            // retry returns, this call ends at the closing return
                                            // false.
                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        } else {
                                            // The editor state below is updated only after
                                            // RemoteSaveFile returns without throwing. A failed
                                            // write therefore leaves Saved, Name and RemotePath as
                                            // they were.
                                            FileInfo file = new FileInfo(pathFileName);
                                            RemoteSaveFile(file, f, -1, 0);
                                            // Saved is set before the title refresh. Name holds
                                            // the bare file name, which is what the title shows.
                                            gfileeditor.text.Saved = true;
                                            gfileeditor.text.Name = pathFileName;
                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                            // LocalPath is cleared because the text now belongs to
                                            // the remote copy.
                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                            // Trace output only. The letter tags the branch that
                                            // performed the save.
                                            System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                            return true;
                                        }
                                    } else {
                                        FileInfo file = new FileInfo(pathFileName);
                                        RemoteSaveFile(file, f, -1, 0);
                                        gfileeditor.text.Saved = true;
                                        gfileeditor.text.Name = pathFileName;
                                        gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                        gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                        gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                        System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                        return true;
                                    }
                                } catch (Exception ex) {
                                    // Shared failure path for the existence check and the write.
                                    // The stack trace goes to stderr, the user sees a generic
                                    // save-failure message, and there is no retry.
                                    ex.printStackTrace();
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    // Returns without retrying, unlike the validation failures.
                                    return false;
                                }

                            } else if (pathFileNameList.length == 4) {
                                // Length 4 means at least one dot exists, so indexOf(".") is not
                                // -1 here and substring cannot throw. The key runs from the first
                                // dot to the end: "a.b.c.d" looks up ".b.c.d". The lookup succeeds
                                // only if that exact string is some type's extension.
                                if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length())) != null) {
                                    // The second name segment must equal the selected type's store
                                    // path. For "a.b.c.d" that segment is "b". A typed extension
                                    // that belongs to a different type than the chosen filter is
                                    // rejected here.
                                    if (saveName.equals(pathFileNameList[1])) {
                                        try {
                                            // Existence is checked on the name as typed, because
                                            // here the name already carries its extension.
                                            if (DataClient.IsRemoteFileExist(pathFileName)) {

                                                int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                      "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                                if (k != JOptionPane.YES_OPTION) {
                                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                } else {
                                                    FileInfo file = new FileInfo(pathFileName);
                                                    RemoteSaveFile(file, f, -1, 0);

                                                    gfileeditor.text.Saved = true;
                                                    gfileeditor.text.Name = pathFileName;
                                                    gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                    gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                    gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                    System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                                    return true;
                                                }
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName);
                                                RemoteSaveFile(file, f, -1, 0);

                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName;
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                                return true;
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                          JOptionPane.ERROR_MESSAGE);
                                            return false;

                                        }

                                    } else {
                                        // The message comes before the recursive call, so the user
                                        // sees why the name was refused before the dialog reopens.
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                      JOptionPane.ERROR_MESSAGE);

                                        System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
                                        // The retry passes the original null or empty FileName, so
                                        // it lands in this dialog branch again.
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                }

                            } else {
                                // Any split length other than 1 or 4 ends up here. Examples are
                                // "a.b" (2 parts), "a.b.c" (3), "a.b.c.d.e" (5) and names with
                                // only leading or trailing dots that collapse to another count.
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);

                                System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                return false;
                            }
                        }

                        else {

                            //非通用类型,非当前路径下，目录不合法
                            if (null == fileExtension.get(topoPath)) {
                                // In a subdirectory that is no known store path, nothing can be
                                // saved with a non-generic filter, whatever the name.
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);

                                System.err.println("O: 非通用类型，非当前路径下，不合法目录");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                return false;
                            } else {

                                //非通用类型,非当前路径下，合法目录，长度为0
                                if (pathFileNameList.length == 1) {
                                    // In a type directory, the chosen filter's extension must
                                    // equal the extension that directory maps to. Saving under a
                                    // filter for one type while inside another type's directory is
                                    // rejected.
                                    if (extensionName.equals(fileExtension.get(topoPath))) {
                                        // Because of the check above, this appends the same string
                                        // as extensionName. The result is the bare name plus the
                                        // directory's extension.
                                        pathFileName += fileExtension.get(topoPath);
                                        //若在远端存在同名的文件
                                        try {
                                            if (DataClient.IsRemoteFileExist(pathFileName)) {

                                                int k = JOptionPane.showConfirmDialog(frame, "文件  " + pathFileName + "  已经存在，\n" +
                                                                                      "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                                if (k != JOptionPane.YES_OPTION) {
                                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                } else {
                                                    FileInfo file = new FileInfo(pathFileName);
                                                    RemoteSaveFile(file, f, -1, 0);

                                                    gfileeditor.text.Saved = true;
                                                    gfileeditor.text.Name = pathFileName;
                                                    gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                    gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                    gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                    System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                                    return true;
                                                }

                                            } else {
                                                FileInfo file = new FileInfo(pathFileName);
                                                RemoteSaveFile(file, f, -1, 0);

                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName;
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                                return true;
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                          "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return false;

                                        }

                                    } else {
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    }

                                } else if (pathFileNameList.length == 4) {
                                    //非通用类型,非当前路径下，合法目录，长度为4，扩展名不存在

                                    if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length())) == null) {
                                        // The tail from the first dot must be a known extension
                                        // before the selected-type and directory checks run.
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    } else {
                                        //非通用类型,非当前路径下，合法目录，长度为4，扩展名存在
                                        if (extensionName.equals(pathFileName.substring(pathFileName.indexOf("."),
                                                                                        pathFileName.length()))) {
                                            //非通用类型，非当前特定路径，长度为4,扩展名存在，合法目录
                                            if (topoPath.equals(pathFileNameList[1])) {
                                                // Reached only when the tail equals the selected
                                                // type's extension and the second segment equals the
                                                // current directory's store path. Filter, directory
                                                // and typed name all agree.
                                                try {
                                                    if (DataClient.IsRemoteFileExist(pathFileName)) {

                                                        int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                              "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                                              JOptionPane.YES_NO_OPTION);
                                                        if (k != JOptionPane.YES_OPTION) {
                                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                        } else {
                                                            FileInfo file = new FileInfo(pathFileName);
                                                            RemoteSaveFile(file, f, -1, 0);

                                                            gfileeditor.text.Saved = true;
                                                            gfileeditor.text.Name = pathFileName;
                                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                            System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                                            return true;
                                                        }
                                                    } else {
                                                        FileInfo file = new FileInfo(pathFileName);
                                                        RemoteSaveFile(file, f, -1, 0);

                                                        gfileeditor.text.Saved = true;
                                                        gfileeditor.text.Name = pathFileName;
                                                        gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                        gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                        gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                        System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                                        return true;
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                                  "系统提示", JOptionPane.ERROR_MESSAGE);
                                                    return false;

                                                }

                                            } else {

                                                //非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在，扩展名匹配，输入路径与当前路径不匹配
                                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                              "错误信息", JOptionPane.ERROR_MESSAGE);
                                                System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                return false;

                                            }
                                        } else {
                                            //非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在，输入扩展名与选择扩展名不匹配
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                          "错误信息", JOptionPane.ERROR_MESSAGE);
                                            System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            return false;
                                        }

                                    }
                                } else {
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                }
                            }
                        }
                    } else {

                        //通用类型

                        if ("".equals(topoPath)) {

                            //通用类型，当前路径下，长度为4
                            if (pathFileNameList.length == 4) {

                                //通用类型,当前路径下，长度为4,扩展名不存在的情况
                                if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length())) == null) {

                                    // At the current-path level the generic filter has no type to
                                    // supply an extension. A full four-part name whose tail is a
                                    // known extension is required, and a dotless name goes to the
                                    // rejection at "A".
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                } else {

                                    //通用类型,当前路径下，长度为4,扩展名存在的情况

                                    try {
                                        if (DataClient.IsRemoteFileExist(pathFileName)) {

                                            int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                  "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                                  JOptionPane.YES_NO_OPTION);
                                            if (k != JOptionPane.YES_OPTION) {
                                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName);
                                                RemoteSaveFile(file, f, -1, 0);
                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName;
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                                                return true;
                                            }
                                        } else {
                                            FileInfo file = new FileInfo(pathFileName);
                                            RemoteSaveFile(file, f, -1, 0);
                                            gfileeditor.text.Saved = true;
                                            gfileeditor.text.Name = pathFileName;
                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量

                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                            System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                                            return true;
                                        }
                                    } catch (Exception ex1) {
                                        // This catch shows the failure message without printing a
                                        // stack trace.
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                      "系统提示", JOptionPane.ERROR_MESSAGE);
                                        return false;

                                    }
                                }

                            } else {
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);
                                System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                return false;

                            }

                        }

                        else {
                            //通用类型，非当前路径下，目录不合法
                            if (null == fileExtension.get(topoPath)) {

                                // The generic filter in an unknown subdirectory is also rejected.
                                // Saving outside the root and the configured store paths is
                                // refused for both filter kinds.
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);
                                System.err.println("D:通用类型， 不合法目录");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                return false;
                            } else {
                                //通用类型，非当前路径，合法目录，长度为0
                                if (pathFileNameList.length == 1) {
                                    //通用类型，非当前路径，合法目录，长度为0，扩展名取自目录
                                    try {

                                        // Generic filter inside a type directory with a dotless
                                        // name: the extension comes from the directory mapping and
                                        // is appended directly. "plan" in a directory mapped to
                                        // ".x.y.z" is checked and saved as "plan.x.y.z". The
                                        // overwrite message, FileInfo, Name and RemotePath all
                                        // rebuild the same concatenation.
                                        if (DataClient.IsRemoteFileExist(pathFileName + (String) fileExtension.get(topoPath))) {

                                            int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                  "文件  " + pathFileName + fileExtension.get(topoPath) + "  已经存在，\n" + "是否覆盖已经存在的文件？",
                                                                                  "系统提示", JOptionPane.YES_NO_OPTION);
                                            if (k != JOptionPane.YES_OPTION) {
                                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName + (String) fileExtension.get(topoPath));
                                                RemoteSaveFile(file, f, -1, 0);
                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName + (String) fileExtension.get(topoPath);
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName + (String) fileExtension.get(topoPath))).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);

                                                System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
                                                return true;
                                            }
                                        } else {
                                            FileInfo file = new FileInfo(pathFileName + (String) fileExtension.get(topoPath));
                                            RemoteSaveFile(file, f, -1, 0);
                                            gfileeditor.text.Saved = true;
                                            gfileeditor.text.Name = pathFileName + (String) fileExtension.get(topoPath);
                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName + (String) fileExtension.get(topoPath))).getAbsolutePath();
                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);

                                            System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
                                            return true;
                                        }
                                    } catch (Exception ex2) {
                                        ex2.printStackTrace();
                                        //如果存储不成功，就报告存储失败
                                        JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        return false;

                                    }

                                } else if (pathFileNameList.length == 4) {
                                    //通用类型,非当前路径下，合法目录，长度为4，扩展名不存在
                                    if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length())) == null) {

                                        // At least one dot exists at length 4, so the substring
                                        // lookup is safe. An unknown tail is rejected before the
                                        // directory comparison.
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    } else {
                                        //通用类型,非当前下，合法目录，长度为4，扩展名存在，输入路径与当前路径不匹配
                                        if (!topoPath.equals(pathFileNameList[1])) {
                                            // Only this rejection clears the frame's picture name
                                            // before the message and retry. The other rejections
                                            // leave it unchanged.
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                          "错误信息", JOptionPane.ERROR_MESSAGE);
                                            System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            return false;
                                        } else {

                                            //通用类型，非当前路径，合法目录，扩展名存在，输入路径与当前路径匹配
                                            try {
                                                // Saves under the name as typed. The directory match
                                                // above makes its extension consistent with the
                                                // current directory.
                                                if (DataClient.IsRemoteFileExist(pathFileName)) {
                                                    int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                          "文件  " + pathFileName +
                                                                                          "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                                          JOptionPane.YES_NO_OPTION);
                                                    if (k != JOptionPane.YES_OPTION) {
                                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                    } else {
                                                        FileInfo file = new FileInfo(pathFileName);
                                                        RemoteSaveFile(file, f, -1, 0);

                                                        gfileeditor.text.Saved = true;
                                                        gfileeditor.text.Name = pathFileName;
                                                        gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                        gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                        gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);

                                                        System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                                        return true;
                                                    }
                                                } else {
                                                    FileInfo file = new FileInfo(pathFileName);
                                                    RemoteSaveFile(file, f, -1, 0);

                                                    gfileeditor.text.Saved = true;
                                                    gfileeditor.text.Name = pathFileName;
                                                    gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                    gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                    gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);

                                                    System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                                    return true;
                                                }
                                            } catch (Exception ex3) {
                                                ex3.printStackTrace();
                                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                              "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return false;

                                            }


                                        }
                                    }
                                } else {
                                    // The generic filter in a type directory accepts only dotless
                                    // names or four-part names.
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                }
                            }

                        }
                    }

                }
            } else {
                // Bay branch: the chooser is limited to the fixed bay directory and offers the
                // "bay" file types. The validation below repeats the display branch's rules step
                // for step.
                RemoteFileChooser rfc = new RemoteFileChooser();
                // The bay directory path is written out here, while OpenBay builds its root from
                // SystemConfig.getBayDir().
                rfc.setCurrentDirectory("/data/graph/bay");
                rfc.setDefaultDirectory("/data/graph/bay");
                ArrayList rootPath = new ArrayList();
                rootPath.add("/data/graph/bay");
                rfc.setRoots(rootPath);
                //定义一个typeList接收读取到的文件格式列表
                //调用函数读取文件格式列表，读到typeList中，传递的参数为"dis","bay","tem"
                ArrayList typeList = readFileTypes("bay");

                //增加不同的文件过滤器
                ArrayList mutilFilterList = new ArrayList();
                // Filters are built from the "bay" type list, so the description lookup and both
                // maps below reflect bay types only.
                for (int i = 0; i < typeList.size(); i++) {
                    FileTypeInfo info = (FileTypeInfo) typeList.get(i);
                    String extensionName = info.getExtensionName();
                    String typeDescription = info.getTypeDescription();
                    //将后缀名和描述名作为参数传递给MutilTypeFileFilter使用，最后显示在RemoteFileChooser中
                    MutilTypeFileFilter filter = new MutilTypeFileFilter(extensionName,typeDescription);
                    mutilFilterList.add(filter);
                }
                // Filters must be registered before the dialog is shown, or the type cannot be
                // chosen.
                rfc.setRemoteFileFilter(mutilFilterList);

                // As in the display branch, only APPROVE_OPTION continues, and a cancel falls
                // through to the closing return false.
                int re = rfc.showSaveDialogForMultiType(gfileeditor.getEditor());
                if (re == JFileChooser.APPROVE_OPTION) {
                    // Only the bare name is used. The directory is read separately through
                    // getCurrentSubPathForPic.
                    File ff = rfc.getSelectedFile();
                    String pathFileName = ff.getName();
                    // Same split rules: lengths 1 and 4 are the only accepted shapes.
                    String[] pathFileNameList = pathFileName.split("\\.");
                    //获取到选择的文件类型的描述名（如：旋转变压器图）
                    String typeDescription = rfc.getFileChooser().getFileFilter().getDescription();
                    String extensionName = "";
                    String saveName = "";
                    //根据选择的文件的描述字符串推出对应的文件的后缀名extentionName
                    for (int i = 0; i < typeList.size(); i++) {
                        FileTypeInfo info = (FileTypeInfo) typeList.get(i);
                        if (typeDescription.equals(info.getTypeDescription())) {
                            extensionName = info.getExtensionName();
                            saveName = info.getStorePath();
                            break;
                        }
                    }
                    //fileExtension：非通用类型保存路径对应文件扩展名（以路径作key）
                    LinkedHashMap fileExtension = new LinkedHashMap();
                    //path:非通用类型扩展名对应保存路径
                    LinkedHashMap path = new LinkedHashMap();
                    for (int i = 0; i < typeList.size(); i++) {
                        FileTypeInfo info = (FileTypeInfo) typeList.get(i);
                        fileExtension.put(info.getStorePath(), info.getExtensionName());
                        path.put(info.getExtensionName(), info.getStorePath());
                    }
                    //topoPath:存储非通用类型中的更上一级目录
                    String topoPath = getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString());
                    // Same generic and non-generic split as the display branch, based on whether
                    // the chosen filter matched a bay type entry.
                    if (!("".equals(saveName)) && !("".equals(extensionName))) {
                        //非通用类型
                        if ("".equals(getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString()))) {
                            // A dotless name gets the selected bay type's extension appended
                            // directly.
                            if (pathFileNameList.length == 1) {
                                // Joined with no separator. With an extension ".x.y.z", "plan"
                                // becomes "plan.x.y.z".
                                pathFileName += extensionName;
                                //若在远端存在同名的文件
                                try {
                                    if (DataClient.IsRemoteFileExist(pathFileName)) {
                                        int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                              "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                              JOptionPane.YES_NO_OPTION);
                                        if (k != JOptionPane.YES_OPTION) {
                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        } else {
                                            FileInfo file = new FileInfo(pathFileName);
                                            RemoteSaveFile(file, f, -1, 0);
                                            ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                            gfileeditor.text.Saved = true;
                                            gfileeditor.text.Name = pathFileName;
                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                            System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                            return true;
                                        }
                                    } else {
                                        FileInfo file = new FileInfo(pathFileName);
                                        RemoteSaveFile(file, f, -1, 0);
                                        ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                        gfileeditor.text.Saved = true;
                                        gfileeditor.text.Name = pathFileName;
                                        gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                        gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                        gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                        System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                        return true;
                                    }
                                } catch (Exception ex4) {
                                    ex4.printStackTrace();
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    return false;

                                }

                            } else if (pathFileNameList.length == 4) {
                                // Safe substring: a four-part split guarantees a dot. The tail
                                // from the first dot must be a known bay extension.
                                if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length()))
                                    != null) {
                                    // The second segment of the typed name must equal the selected
                                    // type's store path.
                                    if (saveName.equals(pathFileNameList[1])) {
                                        try {
                                            if (DataClient.IsRemoteFileExist(pathFileName)) {
                                                int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                      "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                                      JOptionPane.YES_NO_OPTION);
                                                if (k != JOptionPane.YES_OPTION) {
                                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                } else {
                                                    FileInfo file = new FileInfo(pathFileName);
                                                    RemoteSaveFile(file, f, -1, 0);
                                                    gfileeditor.text.Saved = true;
                                                    gfileeditor.text.Name = pathFileName;
                                                    gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                    gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                    gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                    System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                                    return true;
                                                }
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName);
                                                RemoteSaveFile(file, f, -1, 0);
                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName;
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                                return true;
                                            }
                                        } catch (Exception ex5) {
                                            ex5.printStackTrace();
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                          JOptionPane.ERROR_MESSAGE);
                                            return false;

                                        }

                                    } else {
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                }

                            } else {
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);
                                System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                return false;
                            }
                        }

                        else {

                            //非通用类型,非当前路径下，目录不合法
                            if (null == fileExtension.get(topoPath)) {
                                // A non-generic filter in a directory that is no bay store path is
                                // always rejected.
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);
                                System.err.println("O: 非通用类型，非当前路径下，不合法目录");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                return false;
                            } else {
                                //非通用类型,非当前路径下，合法目录，长度为0
                                if (pathFileNameList.length == 1) {
                                    // The selected type's extension must be the one mapped to the
                                    // current directory.
                                    if (extensionName.equals(fileExtension.get(topoPath))) {
                                        // After the check above, extensionName equals the
                                        // directory's extension, so this is the same name that the
                                        // display branch produces from the map.
                                        pathFileName += extensionName;
                                        //若在远端存在同名的文件
                                        try {
                                            if (DataClient.IsRemoteFileExist(pathFileName)) {
                                                int k = JOptionPane.showConfirmDialog(frame,
                                                                                      "文件  " + pathFileName + "  已经存在，\n" +
                                                                                      "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                                if (k != JOptionPane.YES_OPTION) {
                                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                } else {
                                                    FileInfo file = new FileInfo(pathFileName);
                                                    RemoteSaveFile(file, f, -1, 0);
                                                    gfileeditor.text.Saved = true;
                                                    gfileeditor.text.Name = pathFileName;
                                                    gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                    gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                    //为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                    gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                    System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                                    return false;
                                                }
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName);
                                                RemoteSaveFile(file, f, -1, 0);
                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName;
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                //为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                                return false;
                                            }
                                        } catch (Exception ex6) {
                                            ex6.printStackTrace();
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                          "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return false;

                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                      "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    }

                                } else if (pathFileNameList.length == 4) {
                                    //非通用类型，非当前路径，合法目录，长度为4，扩展名不存在
                                    if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length()))
                                        == null) {
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                      "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                        return false;
                                    } else {
                                        //非通用类型，非当前路径，合法目录，长度为4 ,扩展名存在
                                        if (extensionName.equals(pathFileName.substring(pathFileName.indexOf("."),
                                                                                        pathFileName.length()))) {
                                            //非通用类型，非当前特定路径，长度为4,扩展名存在，合法目录
                                            if (topoPath.equals(pathFileNameList[1])) {
                                                try {
                                                    if (DataClient.IsRemoteFileExist(pathFileName)) {
                                                        int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                              "文件  " + pathFileName + "  已经存在，\n" +
                                                                                              "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                                        if (k != JOptionPane.YES_OPTION) {
                                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                        } else {
                                                            FileInfo file = new FileInfo(pathFileName);
                                                            RemoteSaveFile(file, f, -1, 0);
                                                            gfileeditor.text.Saved = true;
                                                            gfileeditor.text.Name = pathFileName;
                                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                            //为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                            System.err.println(
                                                                    "U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                                            return true;
                                                        }
                                                    } else {
                                                        FileInfo file = new FileInfo(pathFileName);
                                                        RemoteSaveFile(file, f, -1, 0);
                                                        gfileeditor.text.Saved = true;
                                                        gfileeditor.text.Name = pathFileName;
                                                        gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                        gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                        //为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                        gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);

                                                        System.err.println(
                                                                "U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                                        return true;
                                                    }
                                                } catch (Exception ex7) {
                                                    ex7.printStackTrace();
                                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                                  "系统提示", JOptionPane.ERROR_MESSAGE);
                                                    return false;

                                                }


                                            } else {
                                                //非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在，扩展名匹配，输入路径与当前路径不匹配
                                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                              "错误信息", JOptionPane.ERROR_MESSAGE);
                                                System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);

                                                return false;
                                            }
                                        } else {
                                            //非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在，输入扩展名与选择扩展名不匹配

                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                          "错误信息", JOptionPane.ERROR_MESSAGE);
                                            System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            return false;
                                        }

                                    }

                                } else {
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                }
                            }
                        }
                    } else {
                        //通用类型
                        if ("".equals(topoPath)) {
                            //通用类型，当前路径下，长度为4
                            if (pathFileNameList.length == 4) {
                                //通用类型,当前路径下，长度为4,扩展名不存在的情况
                                if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length()))
                                    == null) {
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                } else {
                                    //通用类型,当前路径下，长度为4,扩展名存在的情况
                                    try {
                                        if (DataClient.IsRemoteFileExist(pathFileName)) {
                                            int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                  "文件  " + pathFileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                                  JOptionPane.YES_NO_OPTION);
                                            if (k != JOptionPane.YES_OPTION) {
                                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName);
                                                RemoteSaveFile(file, f, -1, 0);

                                                ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName;
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                                                return true;
                                            }
                                        } else {
                                            FileInfo file = new FileInfo(pathFileName);
                                            RemoteSaveFile(file, f, -1, 0);

                                            ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                            gfileeditor.text.Saved = true;
                                            gfileeditor.text.Name = pathFileName;
                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量
                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                            System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                                            return true;
                                        }
                                    } catch (Exception ex8) {
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        return false;

                                    }

                                }
                            } else {
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);
                                System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);

                                return false;
                            }
                        }

                        else {
                            //通用类型，非当前路径下，目录不合法
                            if (null == fileExtension.get(topoPath)) {
                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                              JOptionPane.ERROR_MESSAGE);
                                System.err.println("D:通用类型， 不合法目录");
                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);

                                return false;

                            } else {
                                //通用类型，非当前路径，合法目录，长度为0
                                if (pathFileNameList.length == 1) {
                                    //通用类型，非当前路径，合法目录，长度为0，扩展名取自目录
                                    try {
                                        if (DataClient.IsRemoteFileExist(
                                                pathFileName + (String) fileExtension.get(topoPath))) {
                                            int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                  "文件  " + pathFileName + fileExtension.get(
                                                                                          topoPath) + "  已经存在，\n" + "是否覆盖已经存在的文件？",
                                                                                  "系统提示", JOptionPane.YES_NO_OPTION);
                                            if (k != JOptionPane.YES_OPTION) {
                                                SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            } else {
                                                FileInfo file = new FileInfo(pathFileName + (String) fileExtension.get(topoPath));
                                                RemoteSaveFile(file, f, -1, 0);
                                                ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                gfileeditor.text.Saved = true;
                                                gfileeditor.text.Name = pathFileName + (String) fileExtension.get(topoPath);
                                                gfileeditor.text.RemotePath = (new FileInfo(pathFileName + (String) fileExtension.get(topoPath))).getAbsolutePath();
                                                gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量 
                                                gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");

                                                return true;
                                            }
                                        } else {
                                            FileInfo file = new FileInfo(pathFileName + (String) fileExtension.get(topoPath));
                                            RemoteSaveFile(file, f, -1, 0);
                                            ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                            gfileeditor.text.Saved = true;
                                            gfileeditor.text.Name = pathFileName + (String) fileExtension.get(topoPath);
                                            gfileeditor.text.RemotePath = (new FileInfo(pathFileName + (String) fileExtension.get(topoPath))).getAbsolutePath();
                                            gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量 
                                            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                            System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");

                                            return true;
                                        }
                                    } catch (Exception ex9) {
                                        ex9.printStackTrace();
                                        //如果存储不成功，就报告存储失败
                                        JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        return false;
                                    }
                                } else if (pathFileNameList.length == 4) {
                                    //通用类型,非当前路径下，合法目录，长度为4，扩展名不存在
                                    if (path.get(pathFileName.substring(pathFileName.indexOf("."), pathFileName.length()))
                                        == null) {
                                        JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                      JOptionPane.ERROR_MESSAGE);
                                        System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);

                                        return false;

                                    } else {
                                        //通用类型,非当前下，合法目录，长度为4，扩展名存在，输入路径与当前路径不匹配
                                        if (!topoPath.equals(pathFileNameList[1])) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！",
                                                                          "错误信息", JOptionPane.ERROR_MESSAGE);
                                            System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
                                            SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                            return false;

                                        } else {
                                            //通用类型，非当前路径，合法目录，扩展名存在，输入路径与当前路径匹配
                                            try {
                                                if (DataClient.IsRemoteFileExist(pathFileName)) {
                                                    int k = JOptionPane.showConfirmDialog(gfileeditor.getEditor(),
                                                                                          "文件  " + pathFileName +
                                                                                          "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                                                          JOptionPane.YES_NO_OPTION);
                                                    if (k != JOptionPane.YES_OPTION) {
                                                        SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                                    } else {
                                                        FileInfo file = new FileInfo(pathFileName);
                                                        RemoteSaveFile(file, f, -1, 0);
                                                        ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                        gfileeditor.text.Saved = true;
                                                        gfileeditor.text.Name = pathFileName;
                                                        gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                        gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量 
                                                        gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                        System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                                        return false;
                                                    }
                                                } else {
                                                    FileInfo file = new FileInfo(pathFileName);
                                                    RemoteSaveFile(file, f, -1, 0);
                                                    ////为了在应用程序的标题上显示选中的图形文件名字，需要对name赋初值
                                                    gfileeditor.text.Saved = true;
                                                    gfileeditor.text.Name = pathFileName;
                                                    gfileeditor.text.RemotePath = (new FileInfo(pathFileName)).getAbsolutePath();
                                                    gfileeditor.text.LocalPath = null; // 选完此路径后,更新 该文表的path变量 
                                                    gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
                                                    System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                                    return false;

                                                }
                                            } catch (Exception ex10) {
                                                ex10.printStackTrace();
                                                JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！",
                                                                              "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return false;

                                            }
                                        }
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(gfileeditor.getEditor(), "请指定正确的文件名或正确的文件类型！", "错误信息",
                                                                  JOptionPane.ERROR_MESSAGE);
                                    System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
                                    SaveFileForGFileEditor(frame, FileName, f,gfileeditor);
                                    return false;
                                }
                            }

                        }
                    }

                }

            }
        }
        else {
           // A known FileName skips the dialog, all name validation and the overwrite prompt, and
           // writes directly to that name.
           try{
            // FileName is used as given, with no extension added or checked.
            FileInfo fileInfo = new FileInfo(FileName);

            // State below changes only if this call returns without throwing.
            RemoteSaveFile(fileInfo, f, -1, 0);
            // LocalPath is not changed on this path, unlike the dialog branches, which set it to
            // null.
            gfileeditor.text.Saved = true;
            gfileeditor.text.Name = FileName;
            // RemotePath is recomputed from FileName through FileInfo each time.
            gfileeditor.text.RemotePath = (new FileInfo(FileName)).getAbsolutePath();

            gfileeditor.getEditor().setTitle("G文件编辑器" + " - " + gfileeditor.text.Name);
            return true;
           }catch(Exception ex){
             ex.printStackTrace();
             JOptionPane.showMessageDialog(gfileeditor.getEditor(), "文件保存失败，请您检测文件格式或网络配置！", "系统提示",
                                           JOptionPane.ERROR_MESSAGE);
             return false;
           }
        }
        // Reached after a cancelled dialog, or after a declined overwrite whose retry has
        // returned.
        return false;
    }


    /**
     * Saves the docking layout first, then either closes directly or goes through the save prompt.
     */
    public void Exit(BaseFrame frame) {
        // The layout context is saved before the decision, so it is stored on both exit paths.
        frame.getDockingContainerPanel().saveContext();
        //编辑器类型为空或编辑器里的内容无更改记录 时不再弹出保存提示框,直接退出。
        if (frame.getDrawPanel() == null || frame.getDrawPanel().getManager().getActionManager().getCount() == 0) {
            // With no drawing panel, or an action count of 0, the frame closes without asking to
            // save.
            frame.baseFrameClose();
        }

        else frame.exitBeforeSave();

    }

    /**
     * Delegates to the frame, and all close handling happens there.
     */
    public void closeCurrentPicture(BaseFrame frame) {
        frame.closeCurrentPicture();

    }

    /**
     * Opens a .g file from the bay directory in the template editor.
     */
    public void OpenBay(BaseFrame frame){
      // The chooser is limited to the configured bay directory as its only root.
      RemoteFileChooser rfc = new RemoteFileChooser();
      rfc.setCurrentDirectory("/" + SystemConfig.getBayDir());
      rfc.setDefaultDirectory("/" + SystemConfig.getBayDir());
      ArrayList rootPath = new ArrayList();
      rootPath.add("/" + SystemConfig.getBayDir());
      rfc.setRoots(rootPath);

      // Directories stay visible so the user can navigate into subfolders.
      rfc.setFileFilter(new FileFilter() {
        // The match is a case-sensitive suffix test, so ".G" files are hidden.
        public boolean accept(File file) {
          if (file.isDirectory() || file.getName().endsWith(".g"))
            return true;
          return false;
        }

        public String getDescription() {
              return ".g";
             }

      });
      // Modal. Only APPROVE_OPTION opens a file.
      int re = rfc.showOpenDialog(frame);

      if (re == JFileChooser.APPROVE_OPTION) {
        // Both flags are 2. They are passed as bytes in the order flagB, flagA, so changing one
        // value means checking that order in openPerform.
        int flagA = 2;
        int flagB = 2;
        // Only the selected file's name goes into FileInfo, without its directory.
        FileInfo info = new FileInfo(rfc.getSelectedFile().getName());
        info.getSubSetName();
        // Opens with the frame's current set name and the "bay" type key.
        frame.openPerform("模板编辑器(BAY)", frame.getSetName(), info, "", false,
                          frame.getGraphicsConfiguration(), (byte) flagB, (byte) flagA, "bay");
      }
    }

  /**
   * Creates the set-management dialog with the frame as its owner.
   */
  public void SetManageMenuItem_actionPerformed(BaseFrame frame) {
    new SetManageDialog(frame);
  }


  /**
   * Shows the topology text of the current drawing.
   */
  public void viewTopoFileItem(BaseFrame frame) {
    // Expects getDrawPanel() to be non-null when called.
    ViewTopFileDialog.showDialog(frame, frame.getDrawPanel().getManager().getLayManager().getTopologyText());
  }


    public void SaveForRegion(BaseFrame frame) {
        // The flag is set before any check, so it stays set even when a check below aborts the
        // save.
        TopologyMethod.saveAsFlag = true;
        // 检查ID号是否有重复
        Vector idRepeat = PicTool.checkSameFigId(frame.getDrawPanel().getManager().getAllFigs());
        if (idRepeat.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Iterator repeatIds = idRepeat.iterator(); repeatIds.hasNext();) {
                final Vector vector = (Vector) repeatIds.next();
                final Fig firstFig = (Fig) vector.get(0);
                // Each group is reported once, by its first fig, with the name preferred over the
                // numeric ID.
                sb.append("Id：" + (firstFig.getFigName() != null ? firstFig.getFigName() : firstFig.getId()) + "有重复!\n");
            }
            JOptionPane.showMessageDialog(frame.getDrawPanel(), sb, "错误信息", JOptionPane.ERROR_MESSAGE);
            return;
        } // 检查原理图图元ID重复

        // The lock is released only after the ID check passes. A save rejected for duplicate IDs
        // keeps the lock.
        if (FileLockHelper.isNeedFileLock()) {
            BaseFrame.releaseFileLock(frame);
        }

        frame.clearSelectFigsDescr();
        String mode;
        // Edit mode 1 selects the station-diagram flow. Every other mode value is saved as a bay
        // diagram.
        if (frame.getDrawPanel().getManager().getLayManager().getEditMode() == 1)
            mode = "dis";
        else
            mode = "bay";

        // An empty picture name means the picture has never been saved, so a file chooser is
        // shown. Otherwise the picture is written back under its current name with the same
        // content checks.
        if (frame.getPictureName().equals("")) {
            if (mode.equals("dis")) {
                // A station diagram needs at least one station entry. The search dialog is offered
                // once, and if the map is still empty afterwards the save is cancelled.
                if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                    StationSearchDialog.showStationSearchDialog(frame);
                    if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                        JOptionPane.showMessageDialog(frame, "添加厂站信息被取消，厂站图未保存！");
                        return;
                    }
                }
                // Many free connection points only triggers a warning. Choosing "Yes" saves
                // anyway.
                if (!checkConnectPoint(frame)) {
                    int res = JOptionPane.showConfirmDialog(frame, "本图大部分图元连接点空闲，请确认是否保存？", "提示",
                            JOptionPane.YES_NO_OPTION);
                    if (res != JOptionPane.YES_OPTION)
                        return;
                }
                RemoteFileChooser fc = new RemoteFileChooser();
                // The chooser is rooted at the display directory, so both the current directory
                // and the only root are that directory.
                fc.setCurrentDirectory("/" + SystemConfig.getDisplayDir());
                fc.setDefaultDirectory("/" + SystemConfig.getDisplayDir());
                ArrayList root_paths = new ArrayList();
                root_paths.add("/" + SystemConfig.getDisplayDir());
                fc.setRoots(root_paths);

                ArrayList readfiletypes = readFileTypes("dis");
                ArrayList filters = new ArrayList();
                for (Iterator iter = readfiletypes.iterator(); iter.hasNext();) {
                    FileTypeInfo info = (FileTypeInfo) iter.next();
                    filters.add(new MutilTypeFileFilter(info.getExtensionName(), info.getTypeDescription()));
                }

                fc.setRemoteFileFilter(filters);
                int returnValue = fc.showSaveDialogForMultiType(frame);
                if (returnValue == JFileChooser.APPROVE_OPTION) {
                    // This runs as soon as the dialog is approved, before any name check. It
                    // therefore runs again on every retry that Save triggers.
                    isFigAndSaveObj(frame.getDrawPanel());
                    String filename = fc.getSelectedFile().getName();
                    // The dot is escaped because split takes a regex, and a bare "." would match
                    // every character. Trailing empty parts are dropped, so "name." splits to
                    // length 1. A leading dot gives an empty first part, so ".x" has length 2 and
                    // is rejected.
                    String[] fileFlag = filename.split("\\.");
                    String type = fc.getFileChooser().getFileFilter().getDescription();
                    String extensionName = "";
                    String storepath = "";
                    // The filter description the user picked decides the type. The first entry
                    // with an equal description wins. If none matches, extensionName and storepath
                    // stay "" and the "common type" branch below is taken.
                    for (Iterator iter = readfiletypes.iterator(); iter.hasNext();) {
                        FileTypeInfo info = (FileTypeInfo) iter.next();
                        if (type.equals(info.getTypeDescription())) {
                            extensionName = info.getExtensionName();
                            storepath = info.getStorePath();
                            break;
                        }
                    }
                    // typeMap maps store path to extension name and typePath maps extension name
                    // to store path. If two entries share a key, the later one overwrites the
                    // earlier one in that map.
                    Map typeMap = new LinkedHashMap();
                    Map typePath = new LinkedHashMap();
                    for (Iterator iter = readfiletypes.iterator(); iter.hasNext();) {
                        FileTypeInfo info = (FileTypeInfo) iter.next();
                        typeMap.put(info.getStorePath(), info.getExtensionName());
                        typePath.put(info.getExtensionName(), info.getStorePath());
                    }// 分别生成文件夹Path-Name和Name-Path的映射

                    String curPath = getCurrentSubPathForPic(fc.getFileChooser().getCurrentDirectory().toString());
                    // An empty curPath is treated as the chooser's root directory. Any other value
                    // must be a key of typeMap, which means it must name a known store path.
                    if (!"".equals(extensionName) && !"".equals(storepath)) {
                        // Fully qualified names are accepted here only with exactly 5 segments, in
                        // the form region.name.storepath plus two more. A name with no dot gets
                        // the chosen extension appended. Every other segment count is rejected.
                        if ("".equals(getCurrentSubPathForPic(fc.getFileChooser().getCurrentDirectory().toString()))) {
                            if (fileFlag.length == 1) {
                                try {
                                    // This is the overwrite prompt. Declining clears the name and
                                    // calls Save again, so no file is written on this pass.
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename + extensionName))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + extensionName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }

                                    String name = null;
                                    // The region is compared with the literal text "null". Only
                                    // that configured value suppresses the region prefix; any
                                    // other value is joined in front with a dot. For region "R",
                                    // name "N" and extension ".P.x.y" the result is "R.N.P.x.y".
                                    if (SystemConfig.getLocalRegion().equals("null"))
                                        name = filename + extensionName;
                                    else
                                        name = SystemConfig.getLocalRegion() + "." + filename + extensionName;
                                    // 显式的加上区域
                                    frame.setPictureName(name);
                                    final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                            new FileInfo(name), null);
                                    // The station table is updated only after a successful save.
                                    // The bay branches never call it.
                                    if (saveResuolt) {
                                        updateStationTable(frame.getDrawPanel(), new FileInfo(name).getFileName());
                                    }

                                    System.err.println("CASE12(保存):非通用类型，当前路径下，长度为0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示",
                                            JOptionPane.YES_OPTION);
                                }
                            } else if (fileFlag.length == 5) {
                                // A qualified name must already start with the configured local
                                // region.
                                if (!fileFlag[0].equals(SystemConfig.getLocalRegion())) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err.println("CASE13:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
                                    Save(frame);
                                    return;
                                }
                                // The suffix starts at the dot after the second segment, so it
                                // spans the last three segments with a leading dot. For
                                // "R.N.P.x.y" the start is 1 + 1 + 1 = 3, giving ".P.x.y". That
                                // suffix must be a known extension name.
                                if (null == typePath.get(filename.substring(
                                        fileFlag[0].length() + fileFlag[1].length() + 1, filename.length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err.println("CASE14非通用类型，当前路径下，长度为5, 扩展名不存在的情况");
                                    Save(frame);
                                    return;
                                }
                                // At the root, the store-path segment of the typed name must match
                                // the store path of the type chosen in the filter.
                                if (!storepath.equals(fileFlag[2])) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("CASE15:非通用类型，当前路径下，长度为5,扩展名存在的情况,输入类型与选择类型不一致");
                                    Save(frame);
                                    return;
                                }

                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    String name = null;
                                    if (SystemConfig.getLocalRegion().equals("null"))
                                        name = filename;
                                    else
                                        name = SystemConfig.getLocalRegion() + "." + filename;
                                    frame.setPictureName(name);
                                    final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                            new FileInfo(name), null);
                                    if (saveResuolt) {
                                        updateStationTable(frame.getDrawPanel(), new FileInfo(name).getFileName());
                                    }

                                    System.err.println("CASE16(保存):非通用类型，当前路径下，长度为5,扩展名存在的情况,输入类型与选择类型一致！");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示",
                                            JOptionPane.YES_OPTION);
                                }
                            } else {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE17:非通用类型，当前路径下，长度不为0或5！");
                                Save(frame);
                                return;
                            }
                        } else {
                            // Outside the root, the chooser directory itself must be a known store
                            // path. This is checked before the segment count.
                            if (null == typeMap.get(curPath)) {
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                frame.setPictureName("");
                                System.err.println("CASE18: 非通用类型，非当前路径下，不合法目录");
                                Save(frame);
                                return;
                            }
                            if (fileFlag.length == 1) {// 厂站图或接线图 文件名无前缀 检测该目录是否合法
                                                        // 输入的类型和存放路径是否匹配
                                if (!extensionName.equals(typeMap.get(curPath))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("CASE19:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
                                    Save(frame);
                                    return;
                                }
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename + extensionName))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + extensionName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }

                                    String name = null;
                                    if (SystemConfig.getLocalRegion().equals("null"))
                                        name = filename + extensionName;
                                    else
                                        name = SystemConfig.getLocalRegion() + "." + filename + extensionName;
                                    // 显式的加上区域
                                    frame.setPictureName(name);
                                    final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                            new FileInfo(name), null);
                                    if (saveResuolt) {
                                        updateStationTable(frame.getDrawPanel(), new FileInfo(name)
                                                .getFileName());
                                    }

                                    System.err.println("CASE20(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示",
                                            JOptionPane.YES_OPTION);
                                }
                            } else if (fileFlag.length == 5) {
                                if (!fileFlag[0].equals(SystemConfig.getLocalRegion())) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("CASE21:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
                                    Save(frame);
                                    return;
                                }
                                if (null == typePath.get(filename.substring(fileFlag[0].length()
                                        + fileFlag[1].length() + 1, filename.length()))) {
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    frame.setPictureName("");
                                    System.err
                                            .println("CASE22:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名不存在的情况");
                                    Save(frame);
                                    return;
                                }
                                // The extension typed in the name must equal the one selected in
                                // the filter, not just any known extension.
                                if (!extensionName.equals(filename.substring(fileFlag[0].length()
                                        + fileFlag[1].length() + 1, filename.length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("CASE23:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                                    Save(frame);
                                    return;
                                }
                                // The store-path segment of the typed name must equal the
                                // directory the chooser is in.
                                if (!curPath.equals(fileFlag[2])) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("CASE24:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                                    Save(frame);
                                    return;
                                }
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }

                                    String name = null;
                                    if (SystemConfig.getLocalRegion().equals("null"))
                                        name = filename;
                                    else
                                        name = SystemConfig.getLocalRegion() + "." + filename;
                                    frame.setPictureName(name);
                                    final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                            new FileInfo(name), null);
                                    if (saveResuolt) {
                                        updateStationTable(frame.getDrawPanel(), new FileInfo(name)
                                                .getFileName());
                                    }
                                    System.err
                                            .println("CASE25(保存):非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }

                            } else {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE26:非通用类型，非当前路径下，合法目录，长度为0或5");
                                Save(frame);
                                return;
                            }
                        }
                    }
                    else {
                        // 如果选择的是常用类型
                        if ("".equals(curPath)) {
                            // No type was selected in the filter, so at the root the name itself
                            // must carry the full 5-segment form. It is saved exactly as typed,
                            // with no region added.
                            if (fileFlag.length != 5) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE1:通用类型，当前路径下，长度不为5,路径不合法");
                                Save(frame);
                                return;
                            }
                            if (!fileFlag[0].equals(SystemConfig.getLocalRegion())) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE2:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
                                Save(frame);
                                return;
                            }
                            if (null == typePath.get(filename.substring(fileFlag[0].length() + fileFlag[1].length()
                                    + 1, filename.length()))) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE3:通用类型，当前路径下，长度为5， 扩展名不存在的情况");
                                Save(frame);
                                return;
                            }

                            try {
                                if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                    int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                            + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                    if (res != JOptionPane.YES_OPTION) {
                                        frame.setPictureName("");
                                        Save(frame);
                                        return;
                                    }
                                }
                                frame.setPictureName(filename);
                                final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                        new FileInfo(filename), null);

                                if (saveResuolt) {
                                    updateStationTable(frame.getDrawPanel(), new FileInfo(filename)
                                            .getFileName());
                                }

                                System.err.println("CASE4(保存):通用类型，当前路径下，长度为5，扩展名存在 ");
                            } catch (Exception e) {
                                e.printStackTrace();
                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示",
                                        JOptionPane.YES_OPTION);
                            }
                        }
                        else {
                            // With no type selected, the directory decides the extension. The
                            // directory must therefore be a known store path.
                            if (null == typeMap.get(curPath)) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE5:通用类型， 不合法目录");
                                Save(frame);
                                return;
                            }
                            // With no type selected and no dot in the name, the extension mapped
                            // to the current directory is appended, along with the region prefix.
                            if (fileFlag.length == 1) {
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename
                                            + (String) typeMap.get(curPath)))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + (String) typeMap.get(curPath) + "  已经存在，\n" + "是否覆盖已经存在的文件？",
                                                "系统提示", JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }

                                    String name = null;
                                    if (SystemConfig.getLocalRegion().equals("null"))
                                        name = filename + (String) typeMap.get(curPath);
                                    else
                                        name = SystemConfig.getLocalRegion() + "." + filename
                                                + (String) typeMap.get(curPath);
                                    frame.setPictureName(name);
                                    final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                            new FileInfo(name), null);
                                    if (saveResuolt) {
                                        updateStationTable(frame.getDrawPanel(), new FileInfo(name)
                                                .getFileName());
                                    }

                                    System.err.println(" CASE6(保存):通用类型，非当前路径下，合法目录，长度为0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }
                            }
                            else if (fileFlag.length == 5) {
                                if (!fileFlag[0].equals(SystemConfig.getLocalRegion())) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err.println("CASE7:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
                                    Save(frame);
                                    return;
                                }
                                if (null == typePath.get(filename.substring(fileFlag[0].length()
                                        + fileFlag[1].length() + 1, filename.length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err.println(" CASE8:通用类型，非当前路径下，合法目录，长度为5，扩展名不存在的情况");
                                    Save(frame);
                                    return;
                                }
                                // A fully qualified name must name the directory it is saved into.
                                if (!curPath.equals(fileFlag[2])) {
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    frame.setPictureName("");
                                    System.err.println(" CASE9: 通用类型，非当前路径下，合法目录，长度为5，扩展名存在的情况，输入类型与存放路径不匹配");
                                    Save(frame);
                                    return;
                                }

                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    frame.setPictureName(filename);
                                    final boolean saveResuolt = SaveOpenMethod.save(frame.getDrawPanel(),
                                            new FileInfo(filename), null);
                                    if (saveResuolt) {
                                        updateStationTable(frame.getDrawPanel(),
                                                new FileInfo(filename).getFileName());
                                    }

                                    System.err
                                            .println(" CASE10(保存): 通用类型，非当前路径下，合法目录，长度为5，扩展名存在的情况，输入类型与存放路径匹配");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }
                            }
                            else {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("CASE11:通用类型，非当前路径下，合法目录，长度 不合法");
                                Save(frame);
                                return;
                            }
                        }
                    }
                }
            }
            else // 接线图
            {
                // A bay diagram cannot be saved until the library template path is set.
                if (frame.dbModelDialog == null || frame.dbModelDialog.getPathInfoString() == null
                        || "".equals(frame.dbModelDialog.getPathInfoString())) {
                    JOptionPane.showMessageDialog(frame, "请先保存库模板信息！", "错误信息", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // 检测库模板关联关系是否合法
                if (frame.dbModelDialog == null || frame.dbModelDialog.getPathInfoString() == null
                        || "".equals(frame.dbModelDialog.getPathInfoString())) {
                    JOptionPane.showMessageDialog(frame, "请先保存库模板信息！", "错误信息", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The map holds every icon's ID and shape name against its model ID, so the error
                // dialog can list all icons, not only the failing one. The key is id + "-" + shape
                // name.
                LinkedHashMap dbIdIdInModuleMap = new LinkedHashMap();
                java.util.List idInModuleList = new ArrayList();
                ArrayList gs = frame.getDrawPanel().getManager().getLayManager().getAllFigs();
                for (Iterator iter = gs.iterator(); iter.hasNext();) {
                    Object object = iter.next();
                    if (object instanceof FigIcon) {
                        FigIcon icon = (FigIcon) object;
                        dbIdIdInModuleMap.put(icon.getId() + "-" + StaticFinals.getShapeName(icon), icon
                                .getIdInModel());
                    }
                } // 取得全部图元Id和IdInModel的映射关系，以便输出提示信息

                // 取得图库模板关联错误的图元
                for (Iterator iter = gs.iterator(); iter.hasNext();) {
                    Object object = iter.next();
                    if (object instanceof FigIcon) {
                        FigIcon icon = (FigIcon) object;
                        // Every icon must have a non-empty model ID. The first icon without one
                        // aborts the save.
                        if (icon.getIdInModel() == null || "".equals(icon.getIdInModel())) {
                            MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系不完整！", dbIdIdInModuleMap);
                            return;
                        }
                        else {
                            // Model IDs must be unique across icons, and a repeat aborts the save.
                            // The list lookup is linear, so this check is quadratic in the number
                            // of icons.
                            if (idInModuleList.indexOf(icon.getIdInModel()) != -1) {
                                MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系有误！",
                                        dbIdIdInModuleMap);
                                return;
                            }
                            else {
                                idInModuleList.add(icon.getIdInModel());
                                dbIdIdInModuleMap.put(icon.getId() + "-" + StaticFinals.getShapeName(icon),
                                        icon.getIdInModel());
                            }
                        }
                    }
                }
                RemoteFileChooser fc = new RemoteFileChooser();
                fc.setCurrentDirectory("/" + SystemConfig.getBayDir());
                fc.setDefaultDirectory("/" + SystemConfig.getBayDir());
                ArrayList root_paths = new ArrayList();
                root_paths.add("/" + SystemConfig.getBayDir());
                fc.setRoots(root_paths);

                ArrayList readfiletypes = readFileTypes("bay");
                ArrayList filters = new ArrayList();
                for (Iterator iter = readfiletypes.iterator(); iter.hasNext();) {
                    FileTypeInfo info = (FileTypeInfo) iter.next();
                    filters.add(new MutilTypeFileFilter(info.getExtensionName(), info.getTypeDescription()));
                }

                fc.setRemoteFileFilter(filters);
                int returnValue = fc.showSaveDialogForMultiType(frame);
                if (returnValue == JFileChooser.APPROVE_OPTION) {
                    isFigAndSaveObj(frame.getDrawPanel());
                    String filename = fc.getSelectedFile().getName();
                    String[] fileFlag = filename.split("\\.");
                    String type = fc.getFileChooser().getFileFilter().getDescription();
                    String extensionName = "";
                    String storepath = "";
                    for (Iterator iter = readfiletypes.iterator(); iter.hasNext();) {
                        FileTypeInfo info = (FileTypeInfo) iter.next();
                        if (type.equals(info.getTypeDescription())) {
                            extensionName = info.getExtensionName();
                            storepath = info.getStorePath();
                            break;
                        }
                    }
                    Map typeMap = new LinkedHashMap();
                    Map typePath = new LinkedHashMap();
                    for (Iterator iter = readfiletypes.iterator(); iter.hasNext();) {
                        FileTypeInfo info = (FileTypeInfo) iter.next();
                        typeMap.put(info.getStorePath(), info.getExtensionName());
                        typePath.put(info.getExtensionName(), info.getStorePath());
                    }// 分别生成文件夹Path-Name和Name-Path的映射

                    String curPath = getCurrentSubPathForBay(fc.getFileChooser().getCurrentDirectory().toString());
                    // The bay flow mirrors the station flow, but qualified names have 4 segments,
                    // no region segment and no region prefix.
                    if (!"".equals(extensionName) && !"".equals(storepath)) {
                        if ("".equals(getCurrentSubPathForBay(fc.getFileChooser().getCurrentDirectory().toString()))) {
                            if (fileFlag.length == 1) {
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename + extensionName))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + extensionName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    // Bay names are saved without any region prefix.
                                    frame.setPictureName(filename + extensionName);
                                    SaveOpenMethod
                                            .save(frame.getDrawPanel(), new FileInfo(filename + extensionName),
                                                    null);
                                    System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示",
                                            JOptionPane.YES_OPTION);
                                }
                            } else if (fileFlag.length == 4) {
                                // Bay names carry no region segment, so the extension suffix
                                // starts at the first dot. For "N.P.x.y" the suffix is ".P.x.y",
                                // and fileFlag[1] ("P") is the part checked against the store
                                // path.
                                if (null == typePath.get(filename.substring(filename.indexOf("."), filename
                                        .length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
                                    Save(frame);
                                    return;
                                }
                                // The store-path segment of a bay name is fileFlag[1], because
                                // there is no region segment in front of it.
                                if (!storepath.equals(fileFlag[1])) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
                                    Save(frame);
                                    return;
                                }
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {

                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);

                                        frame.setPictureName("");
                                        if (res != JOptionPane.YES_OPTION) {
                                            Save(frame);
                                            return;
                                        }
                                    }

                                    frame.setPictureName(filename);
                                    SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(filename), null);
                                    System.err
                                            .println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }

                            } else {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
                                Save(frame);
                                return;
                            }
                        } else {
                            if (null == typeMap.get(curPath)) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("O: 非通用类型，非当前路径下，不合法目录");
                                Save(frame);
                                return;
                            }
                            if (fileFlag.length == 1) {// 厂站图或接线图 文件名无扩展名 检测该目录是否合法
                                                        // 输入的类型和存放路径是否匹配
                                if (!extensionName.equals(typeMap.get(curPath))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
                                    Save(frame);
                                    return;
                                }
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename + extensionName))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + extensionName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    frame.setPictureName(filename + extensionName);
                                    SaveOpenMethod
                                            .save(frame.getDrawPanel(), new FileInfo(filename + extensionName),
                                                    null);
                                    System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示",
                                            JOptionPane.YES_OPTION);
                                }
                            } else if (fileFlag.length == 4) {
                                if (null == typePath.get(filename.substring(filename.indexOf("."), filename
                                        .length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
                                    Save(frame);
                                    return;
                                }
                                // The typed extension must equal the one selected in the filter.
                                if (!extensionName.equals(filename.substring(filename.indexOf("."), filename
                                        .length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                                    Save(frame);
                                    return;
                                }
                                // The store-path segment must equal the directory the chooser is
                                // in.
                                if (!curPath.equals(fileFlag[1])) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                            JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                                    Save(frame);
                                    return;
                                }
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    frame.setPictureName(filename);
                                    SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(filename), null);
                                    System.err
                                            .println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }
                            } else {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                                Save(frame);
                                return;
                            }
                        }
                    } else {
                        // 如果选择的是常用类型
                        if ("".equals(curPath)) {
                            // With no type selected, a bay name at the root must have the full
                            // 4-segment form and is saved as typed.
                            if (fileFlag.length != 4) {
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                frame.setPictureName("");
                                System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
                                Save(frame);
                                return;
                            }
                            if (null == typePath.get(filename.substring(filename.indexOf("."), filename
                                    .length()))) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
                                Save(frame);
                                return;
                            }
                            try {
                                if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                    int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                            + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                            JOptionPane.YES_NO_OPTION);
                                    if (res != JOptionPane.YES_OPTION) {
                                        frame.setPictureName("");
                                        Save(frame);
                                        return;
                                    }
                                }
                                frame.setPictureName(filename);
                                SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(filename), null);
                                System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                            } catch (Exception e) {
                                e.printStackTrace();
                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                        "系统提示", JOptionPane.YES_OPTION);
                            }
                        }
                        else {
                            if (null == typeMap.get(curPath)) {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("D:通用类型， 不合法目录");
                                Save(frame);
                                return;
                            }
                            // With no type selected, the directory's extension is appended to a
                            // name that has no dot.
                            if (fileFlag.length == 1) {
                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename
                                            + (String) typeMap.get(curPath)))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + (String) typeMap.get(curPath) + "  已经存在，\n"
                                                + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    frame.setPictureName(filename + (String) typeMap.get(curPath));
                                    SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(filename
                                            + (String) typeMap.get(curPath)), null);
                                    System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }
                            }
                            else if (fileFlag.length == 4) {
                                if (null == typePath.get(filename.substring(filename.indexOf("."), filename
                                        .length()))) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！",
                                            "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
                                    Save(frame);
                                    return;
                                }
                                // A qualified bay name must name the directory it is saved into.
                                if (!curPath.equals(fileFlag[1])) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！",
                                            "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err
                                            .println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
                                    Save(frame);
                                    return;
                                }

                                try {
                                    if (DataClient.IsRemoteFileExist(new FileInfo(filename))) {
                                        int res = JOptionPane.showConfirmDialog(frame, "文件  " + filename
                                                + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示",
                                                JOptionPane.YES_NO_OPTION);
                                        if (res != JOptionPane.YES_OPTION) {
                                            frame.setPictureName("");
                                            Save(frame);
                                            return;
                                        }
                                    }
                                    frame.setPictureName(filename);
                                    SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(filename), null);
                                    System.err
                                            .println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！",
                                            "系统提示", JOptionPane.YES_OPTION);
                                }
                            }
                            else {
                                frame.setPictureName("");
                                JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",
                                        JOptionPane.ERROR_MESSAGE);
                                System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
                                Save(frame);
                                return;
                            }
                        }
                    }
                }
            }
        }
        else if (mode.equals("dis")) {
            if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                StationSearchDialog.showStationSearchDialog(frame);
                if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                    JOptionPane.showMessageDialog(frame, "添加厂站信息被取消，厂站图未保存！");
                    return;
                }
            }
            if (!checkConnectPoint(frame)) {
                int res = JOptionPane.showConfirmDialog(frame, "本图大部分图元连接点空闲，请确认是否保存？", "提示",
                        JOptionPane.YES_NO_OPTION);
                if (res != JOptionPane.YES_OPTION)
                    return;
            }
            isFigAndSaveObj(frame.getDrawPanel());
            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(frame.getPictureName()), null);
        } else {
            // 接线图
            if (frame.dbModelDialog == null || frame.dbModelDialog.getPathInfoString() == null
                    || "".equals(frame.dbModelDialog.getPathInfoString())) {
                JOptionPane.showMessageDialog(frame, "请先保存库模板信息！", "错误信息", JOptionPane.ERROR_MESSAGE);
                return;
            }
            LinkedHashMap dbIdIdInModuleMap = new LinkedHashMap();
            java.util.List idInModuleList = new ArrayList();
            ArrayList gs = frame.getDrawPanel().getManager().getLayManager().getAllFigs();
            for (Iterator iter = gs.iterator(); iter.hasNext();) {
                Object object = iter.next();
                if (object instanceof FigIcon) {
                    FigIcon icon = (FigIcon) object;
                    dbIdIdInModuleMap
                            .put(icon.getId() + "-" + StaticFinals.getShapeName(icon), icon.getIdInModel());
                }
            } // 取得全部图元Id和IdInModel的映射关系，以便输出提示信息

            // 取得图库模板关联错误的图元
            for (Iterator iter = gs.iterator(); iter.hasNext();) {
                Object object = iter.next();
                if (object instanceof FigIcon) {
                    FigIcon icon = (FigIcon) object;
                    if (icon.getIdInModel() == null || "".equals(icon.getIdInModel())) {
                        MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系不完整！", dbIdIdInModuleMap);
                        return;
                    }
                    else {
                        if (idInModuleList.indexOf(icon.getIdInModel()) != -1) {
                            MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系有误！",
                                    dbIdIdInModuleMap);
                            return;
                        }
                        else {
                            idInModuleList.add(icon.getIdInModel());
                            dbIdIdInModuleMap.put(icon.getId() + "-" + StaticFinals.getShapeName(icon),
                                    icon.getIdInModel());
                        }
                    }
                }
            }
            isFigAndSaveObj(frame.getDrawPanel());
            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(frame.getPictureName()), null);
        }
    }

    /**
     * 检查图元的连接点是否有较多连接点没有进行连接
     * @return 返回true表示空闲连接点不多于5个；false表示大量连接点空闲
     */
    private boolean checkConnectPoint(BaseFrame frame) {
        ArrayList allDevices = frame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        int count = 0;
        List disEmptyes = new ArrayList();
        for (Iterator iter = allDevices.iterator(); iter.hasNext();) {
            Fig device = (Fig) iter.next();
            // Figs without connection points are never counted.
            ArrayList connectPointsArrayList = device.getConnectPointsArrayList();
            if (connectPointsArrayList == null || connectPointsArrayList.size() == 0)
                continue;
            for (Iterator iterator = connectPointsArrayList.iterator(); iterator.hasNext();) {
                FigConnectPoint connectPoint = (FigConnectPoint) iterator.next();
                // Null entries in the point list are skipped rather than counted as free.
                if (null == connectPoint)
                    continue;
                // A point with no connect line counts as free, and the device is recorded with its
                // record name and description.
                if (connectPoint.getConnectLine() == null) {
                    count++;
                    StringBuilder sb = new StringBuilder();
                    sb.append("前台 －－－ ");
                    sb.append(device.getRecordname());
                    sb.append("          ");
                    sb.append("端子空挂");
                    sb.append("          ");
                    // The description comes from the device's own type. Figs of other types fall
                    // back to their fig name.
                    if (device instanceof FigIcon) {
                        sb.append(((FigIcon) device).getRecordDescr());
                    } else if (device instanceof FigEnergyComsumer) {
                        sb.append(((FigEnergyComsumer) device).getRecordDescr());
                    } else if (device instanceof FigCircuitryEnd) {
                        sb.append(((FigCircuitryEnd) device).getRecordDescr());
                    } else if (device instanceof FigBusLine) {
                        sb.append(((FigBusLine) device).getRecordDescr());
                    } else if (device instanceof FigCircuitry) {
                        sb.append(((FigCircuitry) device).getRecordDescr());
                    } else {
                        sb.append(device.getFigName());
                    }
                    disEmptyes.add(sb.toString());
                    break;
                }
            }
        }
        // The count is per device, not per connection point: the break after the first free point
        // means a device with three free points adds one. Five such devices still pass; the sixth
        // makes this return false.
        if (count > 5)
            return false;
        else
            return true;
    }


    /**
     * Saves the frame's picture. An unnamed picture goes through a remote save dialog, and the
     * chosen name is validated. A rejected name, a declined overwrite or a bad directory clears
     * the picture name and calls Save again, which reopens the dialog. The loop ends only on a
     * successful save, a cancelled dialog, a failed existence check or a failed pre-check. A named
     * picture is written straight under its current name, with no dialog.
     */
    public void Save(BaseFrame frame) {
        //分区集控时的保存方式
        if(SystemConfig.getLocalRegion()!=null&&SystemConfig.getLocalRegion().trim().length()!=0&&!SystemConfig.getLocalRegion().equals("null")){
            SaveForRegion(frame);
            return;
        }
        // Set before any check, so it stays set even when the save is later abandoned, and each
        // retry through Save sets it again.
        TopologyMethod.saveAsFlag = true;

        // Each element of the result is a group of figs sharing one ID, and only the first fig of
        // a group is read to name that ID. Any group blocks the save for new and named pictures
        // alike.
        Vector fignoteVec = PicTool.checkSameFigId(frame.getDrawPanel().getManager().getAllFigs());
        if(fignoteVec.size() > 0){//如果有重复的图元ID
            StringBuffer infoSb = new StringBuffer();
            for(Iterator it = fignoteVec.iterator();it.hasNext(); ){
                Vector vec = (Vector)it.next();
                Fig f = (Fig)vec.get(0);
                infoSb.append("Id："+f.getId()+"有重复!\n");
            }
            JOptionPane.showMessageDialog(frame.getDrawPanel(), infoSb, "错误信息", JOptionPane.ERROR_MESSAGE);
            return;
        }else{
            frame.clearSelectFigsDescr();

            String picType = "";
            // Only edit mode 1 is a display picture; every other mode is saved as a bay picture.
            if (frame.getDrawPanel().getManager().getLayManager().getEditMode() == 1) {
                picType = "dis";
            } else {
                picType = "bay";
            }

            // An empty name means the picture was never saved or an earlier attempt in this call
            // chain was rejected; both take the dialog path.
            if (frame.getPictureName().equals("")) {
                if (picType.equals("dis")) {
                    // A display picture must carry station data. The search dialog is offered
                    // once, and if the map is still null or empty afterwards the save is dropped
                    // without a retry.
                    if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                        StationSearchDialog.showStationSearchDialog(frame);
                        if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                            JOptionPane.showMessageDialog(frame, "添加厂站信息被取消，厂站图未保存！");
                            return;
                        }
                    }
                    RemoteFileChooser resChooser = new RemoteFileChooser();
                    String dirStr = "/data/graph/display";
                    resChooser.setCurrentDirectory(dirStr);
                    resChooser.setDefaultDirectory(dirStr);
                    ArrayList<String> rootArrayList = new ArrayList<String>();
                    rootArrayList.add(dirStr);
                    resChooser.setRoots(rootArrayList);
                    // The chooser filters are built from the same type list that is read back
                    // after the dialog. That is what lets a filter description be mapped back to
                    // its extension and store path.
                    ArrayList<FileTypeInfo> ftiArrayList = readFileTypes("dis");
                    ArrayList<MutilTypeFileFilter> mtffArrayList = new ArrayList<MutilTypeFileFilter>();
                    for (FileTypeInfo fti : ftiArrayList) {
                        mtffArrayList.add(new MutilTypeFileFilter(fti.getExtensionName(),fti.getTypeDescription()));
                    }
                    resChooser.setRemoteFileFilter(mtffArrayList);
                    if (resChooser.showSaveDialogForMultiType(frame) == JFileChooser.APPROVE_OPTION) {
                        // Runs as soon as the dialog is approved, before the name is validated. It
                        // therefore also runs for names that are then rejected, and once more on
                        // every retry.
                        isFigAndSaveObj(frame.getDrawPanel());
                        String fileName = resChooser.getSelectedFile().getName();
                        // String.split drops trailing empty parts, so "a" and "a." both give
                        // length 1. "a.b.c.d" gives 4 parts, while ".b" gives 2 and is rejected
                        // below. Only lengths 1 and 4 are ever accepted.
                        String[] fileNameBuff = fileName.split("\\.");
                        String filterDesc = resChooser.getFileChooser().getFileFilter().getDescription();
                        String fileNameExtension = "";
                        String storePath = "";
                        // The first type whose description equals the chosen filter's description
                        // wins. When none matches, extension and store path stay empty and the
                        // name falls to the general-type rules further down.
                        for (FileTypeInfo fti : ftiArrayList) {
                            if (filterDesc.equals(fti.getTypeDescription())) {
                                fileNameExtension = fti.getExtensionName();
                                storePath = fti.getStorePath();
                                break;
                            }
                        }
                        // Two lookups built from one list: store path to extension, and extension
                        // to store path. A store path or extension listed twice keeps the value of
                        // its last entry.
                        LinkedHashMap<String, String> sPathMap = new LinkedHashMap<String, String>();
                        LinkedHashMap<String, String> sTypeMap = new LinkedHashMap<String, String>();
                        for (FileTypeInfo fti : ftiArrayList) {
                            sPathMap.put(fti.getStorePath(), fti.getExtensionName());
                            sTypeMap.put(fti.getExtensionName(), fti.getStorePath());
                        }
                        // The chooser directory reduced to its sub-path. An empty result is the
                        // "current path" case in the logs; any other value must be a store path
                        // known to sPathMap.
                        String pathS = getCurrentSubPathForPic(resChooser.getFileChooser().getCurrentDirectory().toString());
                        // A concrete type was selected in the filter list, so the name must agree
                        // with that type.
                        if (!"".equals(fileNameExtension) && !"".equals(storePath)) {
                            // 1)当前路径
                            if ("".equals(getCurrentSubPathForPic(resChooser.getFileChooser().getCurrentDirectory().toString()))) {
                                // A dotless name gets the selected extension appended, e.g. "abc"
                                // with extension X is checked and saved as "abcX".
                                if (1 == fileNameBuff.length) {
                                    try {
                                        // If the existence check throws, the save ends with an
                                        // error message and no retry, and the picture name stays
                                        // empty.
                                        if (DataClient.IsRemoteFileExist(fileName + fileNameExtension)) {
                                            // Declining the overwrite clears the name and reopens
                                            // the dialog rather than ending the save.
                                            if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + fileNameExtension + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                // 若fileName中已存在文件名，则置空
                                                frame.setPictureName("");
                                                Save(frame);
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                    // The name is stored on the frame before writing, so a later
                                    // Save on this frame takes the direct-save branch under this
                                    // name.
                                    frame.setPictureName(fileName + fileNameExtension);
                                    SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName + fileNameExtension), null);
                                    System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                    return;
                                } else if (4 == fileNameBuff.length) {
                                    // For a 4-part name the extension is everything from the first
                                    // dot on, e.g. "a.b.c.d" gives ".b.c.d", and it must be a
                                    // known extension. A 4-part name always contains a dot, so
                                    // indexOf never returns -1 here.
                                    if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
                                        // A rejected name clears the picture name and recurses, so
                                        // the next call takes the dialog path again. Each retry
                                        // adds a stack frame until the user saves or cancels.
                                        Save(frame);// 递归调用
                                        return;
                                    } else if (!storePath.equals(fileNameBuff[1])) {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
                                        Save(frame);// 递归调用
                                        return;
                                    } else {
                                        try {
                                            if (DataClient.IsRemoteFileExist(fileName)) {
                                                if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                    // 若fileName中已存在文件名，则置空
                                                    frame.setPictureName("");
                                                    Save(frame);
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        frame.setPictureName(fileName);
                                        SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                        System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                        return;
                                    }
                                } else {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                    System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
                                    Save(frame);// 递归调用
                                    return;
                                }
                            } else {
                                // Outside the root the directory itself must be a known store
                                // path; otherwise any name is rejected.
                                if (null == sPathMap.get(pathS)) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err.println("O: 非通用类型，非当前路径下，不合法目录");
                                    Save(frame);// 递归调用
                                    return;
                                } else {
                                    if (1 == fileNameBuff.length) {
                                        // A dotless name is accepted here only when the selected
                                        // type's extension equals the extension mapped to this
                                        // directory.
                                        if (!fileNameExtension.equals(sPathMap.get(pathS))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                            System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else {
                                            try {
                                                if (DataClient.IsRemoteFileExist(fileName + fileNameExtension)) {
                                                    if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + fileNameExtension + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                        // 若fileName中已存在文件名，则置空
                                                        frame.setPictureName("");
                                                        Save(frame);
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                            frame.setPictureName(fileName + fileNameExtension);
                                            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName + fileNameExtension), null);
                                            System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                            return;
                                        }
                                    } else if (4 == fileNameBuff.length) {
                                        // Three checks in order: the typed extension is known, it
                                        // equals the selected extension, and the name's second
                                        // part equals the directory sub-path.
                                        if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."),fileName.length()))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
                                            Save(frame);// 递归调用
                                            return;
                                        } else if (!fileNameExtension.equals(fileName.substring(fileName.indexOf("."),fileName.length()))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else if (!pathS.equals(fileNameBuff[1])) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else {
                                            try {
                                                if (DataClient.IsRemoteFileExist(fileName)) {
                                                    if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                        frame.setPictureName("");
                                                        Save(frame);
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                            frame.setPictureName(fileName);
                                            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                            System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                            return;
                                        }
                                    } else {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                        System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                                        Save(frame);// 递归调用
                                        return;
                                    }
                                }
                            }
                        } else {
                            // General type: no listed type matched the filter. At the root the
                            // type is read from the name, and elsewhere it is read from the
                            // directory.
                            if ("".equals(pathS)) {
                                // At the root a general-type name must be a full 4-part name. A
                                // dotless name has no extension to take, so it is rejected.
                                if (4 == fileNameBuff.length) {// 当前路径，长度为4
                                    if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
                                        Save(frame);
                                        return;
                                    } else {
                                        try {
                                            if (DataClient.IsRemoteFileExist(fileName)) {
                                                if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                    frame.setPictureName("");
                                                    Save(frame);
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            JOptionPane.showMessageDialog(frame,"文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        frame.setPictureName(fileName);
                                        SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                        System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                                        return;
                                    }
                                } else {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
                                    Save(frame);
                                    return;
                                }
                            } else {

                                if (null == sPathMap.get(pathS)) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                    System.err.println("D:通用类型， 不合法目录");
                                    Save(frame);// 递归调用
                                    return;
                                } else {
                                    // 长度1 和4
                                    // 长度为1
                                    if (1 == fileNameBuff.length) {
                                        try {
                                            // A dotless name in a store-path directory takes that
                                            // directory's extension, e.g. "abc" in a directory
                                            // mapped to X becomes "abcX".
                                            if (DataClient.IsRemoteFileExist(fileName + sPathMap.get(pathS))) {
                                                if (JOptionPane.showConfirmDialog(frame,"文件  " + fileName + sPathMap.get(pathS)+ "  已经存在，\n" + "是否覆盖已经存在的文件？","系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                    frame.setPictureName("");
                                                    Save(frame);
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        frame.setPictureName(fileName + sPathMap.get(pathS));
                                        SaveOpenMethod.save(frame.getDrawPanel(),new FileInfo(fileName + sPathMap.get(pathS)), null);
                                        System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
                                        return;
                                    } else if (4 == fileNameBuff.length) {
                                        // The typed extension must be known, and the name's second
                                        // part must equal the directory sub-path. There is no
                                        // selected extension to compare with in this branch.
                                        if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."),fileName.length()))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                            System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
                                            Save(frame);// 递归调用
                                            return;
                                        } else if (!pathS.equals(fileNameBuff[1])) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else {
                                            try {
                                                if (DataClient.IsRemoteFileExist(fileName)) {
                                                    if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                        frame.setPictureName("");
                                                       Save(frame);
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                            frame.setPictureName(fileName);
                                            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                            System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                            return;
                                        }
                                    } else {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
                                        Save(frame);// 递归调用
                                        return;
                                    }
                                }
                            }
                        }

                    }
                } else {
                    // A bay picture needs its database model path info before it can be saved.
                    // This check and the link check below run before the dialog, so a failure
                    // never opens it.
                    if (frame.dbModelDialog == null || frame.dbModelDialog.getPathInfoString() == null || "".equals(frame.dbModelDialog.getPathInfoString())) {
                        JOptionPane.showMessageDialog(frame, "请先保存库模板信息！", "错误信息", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    if (frame.dbModelDialog == null || frame.dbModelDialog.getPathInfoString() == null || "".equals(frame.dbModelDialog.getPathInfoString())) {
                        JOptionPane.showMessageDialog(frame, "请先保存库模板信息！", "错误信息", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // 添加控制：不能有同一个库模板 关联 两个以上控件
                    LinkedHashMap<String, String> linkInfoMap = new LinkedHashMap<String, String>();
                    ArrayList<String> linkedModelList = new ArrayList<String>();
                    // The first pass records every icon's model link under "id-shapeName". This
                    // way the error dialog lists all icons, not only those checked before the
                    // failure. Two icons with the same id and shape name share one entry.
                    ArrayList<Fig> figs = frame.getDrawPanel().getManager().getLayManager().getAllFigs();
                    for (Fig ele : figs) {
                        if (ele instanceof FigIcon) {
                            FigIcon figIcon = (FigIcon) ele;
                            linkInfoMap.put(figIcon.getId() + "-" + StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
                        }
                    }
                    // Second pass: every FigIcon needs a non-empty model ID, and no model ID may
                    // appear on two icons. The first icon that breaks either rule stops the save.
                    // The list lookup is linear, so this pass is quadratic in the number of icons.
                    for (Fig ele : figs) {
                        if (ele instanceof FigIcon) {
                            FigIcon figIcon = (FigIcon) ele;
                            if (figIcon.getIdInModel() != null && !"".equals(figIcon.getIdInModel())) {
                                if (linkedModelList.indexOf(figIcon.getIdInModel()) != -1) {
                                    MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系有误！", linkInfoMap);
                                    return;
                                }
                                linkedModelList.add(figIcon.getIdInModel());
                                // Re-putting an existing key keeps its position in the
                                // LinkedHashMap, and the value written is the one already stored.
                                linkInfoMap.put(figIcon.getId() + "-" + StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
                            } else {
                                MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系不完整！", linkInfoMap);
                                return;
                            }
                        }
                    }

                    RemoteFileChooser resChooser = new RemoteFileChooser();
                    String dirStr = "/data/graph/bay";
                    resChooser.setCurrentDirectory(dirStr);
                    resChooser.setDefaultDirectory(dirStr);
                    ArrayList<String> rootArrayList = new ArrayList<String>();
                    rootArrayList.add(dirStr);
                    resChooser.setRoots(rootArrayList);
                    ArrayList<FileTypeInfo> ftiArrayList = readFileTypes("bay");
                    ArrayList<MutilTypeFileFilter> mtffArrayList = new ArrayList<MutilTypeFileFilter>();
                    for (FileTypeInfo fti : ftiArrayList) {
                            mtffArrayList.add(new MutilTypeFileFilter(fti.getExtensionName(),fti.getTypeDescription()));
                    }
                    resChooser.setRemoteFileFilter(mtffArrayList);
                    if (resChooser.showSaveDialogForMultiType(frame) == JFileChooser.APPROVE_OPTION) {
                        isFigAndSaveObj(frame.getDrawPanel());
                        String fileName = resChooser.getSelectedFile().getName();
                        String[] fileNameBuff = fileName.split("\\.");
                        String filterDesc = resChooser.getFileChooser().getFileFilter().getDescription();
                        String fileNameExtension = "";
                        String storePath = "";
                        for (FileTypeInfo fti : ftiArrayList) {
                                if (filterDesc.equals(fti.getTypeDescription())) {
                                    fileNameExtension = fti.getExtensionName();
                                    storePath = fti.getStorePath();
                                    break;
                            }
                        }
                        LinkedHashMap<String, String> sPathMap = new LinkedHashMap<String, String>();
                        LinkedHashMap<String, String> sTypeMap = new LinkedHashMap<String, String>();
                        for (FileTypeInfo fti : ftiArrayList) {
                            sPathMap.put(fti.getStorePath(), fti.getExtensionName());
                            sTypeMap.put(fti.getExtensionName(), fti.getStorePath());
                        }
                        // The bay branch repeats the display rules step for step. Only the root
                        // directory, the type list and the sub-path helper differ.
                        String pathC = getCurrentSubPathForBay(resChooser.getFileChooser().getCurrentDirectory().toString());

                        if (!"".equals(fileNameExtension) && !"".equals(storePath)) {
                            // 1)当前路径
                            if ("".equals(getCurrentSubPathForBay(resChooser.getFileChooser().getCurrentDirectory().toString()))) {
                                if (1 == fileNameBuff.length) {
                                    try {
                                        if (DataClient.IsRemoteFileExist(fileName + fileNameExtension)) {
                                            if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + fileNameExtension + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                // 若fileName中已存在文件名，则置空
                                                frame.setPictureName("");
                                                Save(frame);
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                    frame.setPictureName(fileName + fileNameExtension);
                                    SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName + fileNameExtension), null);
                                    System.err.println("J(保存):非通用类型，当前路径下，长度为0");
                                    return;
                                } else if (4 == fileNameBuff.length) {
                                    if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
                                        Save(frame);// 递归调用
                                        return;
                                    } else if (!storePath.equals(fileNameBuff[1])) {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
                                        Save(frame);// 递归调用
                                        return;
                                    } else {
                                        try {
                                            if (DataClient.IsRemoteFileExist(fileName)) {
                                                if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                    // 若fileName中已存在文件名，则置空
                                                    frame.setPictureName("");
                                                    Save(frame);
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        frame.setPictureName(fileName);
                                        SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                        System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
                                        return;
                                    }
                                } else {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                    System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
                                    Save(frame);// 递归调用
                                    return;
                                }
                            } else {
                                // Outside the bay root the directory must be one of the listed
                                // store paths, or the name is rejected.
                                if (null == sPathMap.get(pathC)) { // 判断路径获取类型
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err.println("O: 非通用类型，非当前路径下，不合法目录");
                                    Save(frame);// 递归调用
                                    return;
                                } else {
                                    if (1 == fileNameBuff.length) {
                                        if (!fileNameExtension.equals(sPathMap .get(pathC))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame,"请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        }
                                        else {
                                            try {
                                                if (DataClient.IsRemoteFileExist(fileName + fileNameExtension)) {
                                                    if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + fileNameExtension + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                        // 若fileName中已存在文件名，则置空
                                                        frame.setPictureName("");
                                                        Save(frame);
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                               JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                            frame.setPictureName(fileName + fileNameExtension);
                                            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName + fileNameExtension), null);
                                            System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
                                            return;
                                        }
                                    } else if (4 == fileNameBuff.length) {
                                        // 扩展名
                                        if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
                                            Save(frame);// 递归调用
                                            return;
                                        } else if (!fileNameExtension.equals(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else if (!pathC.equals(fileNameBuff[1])) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else {
                                            try {
                                                if (DataClient.IsRemoteFileExist(fileName)) {
                                                    if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                        frame.setPictureName("");
                                                        Save(frame);
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                            frame.setPictureName(fileName);
                                            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                            System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
                                            return;
                                        }
                                    } else {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                        System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                                        Save(frame);// 递归调用
                                        return;
                                    }
                                }
                            }
                        } else {
                            if ("".equals(pathC)) {
                                if (4 == fileNameBuff.length) {// 当前路径，长度为4
                                    if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
                                        Save(frame);// 递归调用
                                        return;
                                    } else {
                                        try {
                                            if (DataClient.IsRemoteFileExist(fileName)) {
                                                if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                    // 若fileName中已存在文件名，则置空
                                                    frame.setPictureName("");
                                                    Save(frame);
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                           JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        frame.setPictureName(fileName);
                                        SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                        System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
                                        return;
                                    }
                                } else {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
                                    Save(frame);// 递归调用
                                    return;
                                }
                            } else {
                                if (null == sPathMap.get(pathC)) {
                                    frame.setPictureName("");
                                    JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                    System.err.println("D:通用类型， 不合法目录");
                                    Save(frame);// 递归调用
                                    return;
                                } else {
                                    // 长度1 和4
                                    // 长度为1
                                    if (1 == fileNameBuff.length) {
                                        try {
                                            if (DataClient.IsRemoteFileExist(fileName + sPathMap.get(pathC))) {
                                                if (JOptionPane.showConfirmDialog(frame,"文件  " + fileName + sPathMap.get(pathC) + "  已经存在，\n" + "是否覆盖已经存在的文件？","系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                    frame.setPictureName("");
                                                    Save(frame);
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                           JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        frame.setPictureName(fileName + sPathMap.get(pathC));
                                        SaveOpenMethod.save(frame.getDrawPanel(),new FileInfo(fileName + sPathMap.get(pathC)), null);
                                        System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
                                        return;
                                    } else if (4 == fileNameBuff.length) {
                                        // 扩展名不存在
                                        if (null == sTypeMap.get(fileName.substring(fileName.indexOf("."), fileName.length()))) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
                                            Save(frame);// 递归调用
                                            return;
                                        } else if (!pathC.equals(fileNameBuff[1])) {
                                            frame.setPictureName("");
                                            JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息",JOptionPane.ERROR_MESSAGE);
                                            System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
                                            Save(frame);// 递归调用
                                            return;
                                        } else {
                                            try {
                                                if (DataClient.IsRemoteFileExist(fileName)) {
                                                    if (JOptionPane.showConfirmDialog(frame, "文件  " + fileName + "  已经存在，\n" + "是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                                        frame.setPictureName("");
                                                       Save(frame);
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JOptionPane.showMessageDialog(frame, "文件保存失败，请您检测网络配置！", "系统提示", JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                            frame.setPictureName(fileName);
                                            SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(fileName), null);
                                            System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
                                            return;
                                        }
                                    } else {
                                        frame.setPictureName("");
                                        JOptionPane.showMessageDialog(frame, "请指定正确的文件名或正确的文件类型！", "错误信息", JOptionPane.ERROR_MESSAGE);
                                        System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
                                        Save(frame);// 递归调用
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A named picture skips the dialog and name validation; only the pre-checks for
                // its kind are repeated before writing.
                if (picType.equals("dis")) {
                    if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                        StationSearchDialog.showStationSearchDialog(frame);
                        if (frame.getStationsMap() == null || frame.getStationsMap().size() <= 0) {
                            JOptionPane.showMessageDialog(frame, "添加厂站信息被取消，厂站图未保存！");
                            return;
                        }
                    }

                } else {
                    // 保存前必须保存库模板信息
                    if (frame.dbModelDialog == null || frame.dbModelDialog.getPathInfoString() == null || "".equals(frame.dbModelDialog.getPathInfoString())) {
                        JOptionPane.showMessageDialog(frame, "请先保存库模板信息！", "错误信息", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // 添加控制：不能有同一个库模板 关联 两个以上控件
                    LinkedHashMap<String, String> linkInfoMap = new LinkedHashMap<String, String>();
                    ArrayList<String> linkedModelList = new ArrayList<String>();
                    // Same two-pass link check as for a new bay picture: complete and one-to-one,
                    // or nothing is written.
                    ArrayList<Fig> figs = frame.getDrawPanel().getManager().getLayManager().getAllFigs();
                    for (Fig ele : figs) {
                        if (ele instanceof FigIcon) {
                            FigIcon figIcon = (FigIcon) ele;
                            linkInfoMap.put(figIcon.getId() + "-" + StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
                        }
                    }
                    for (Fig ele : figs) {
                        if (ele instanceof FigIcon) {
                            FigIcon figIcon = (FigIcon) ele;
                            if (figIcon.getIdInModel() != null && !"".equals(figIcon.getIdInModel())) {
                                if (linkedModelList.indexOf(figIcon.getIdInModel()) != -1) {
                                    MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系有误！", linkInfoMap);
                                    return;
                                }
                                linkedModelList.add(figIcon.getIdInModel());
                                linkInfoMap.put(figIcon.getId() + "-" + StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
                            } else {
                                MessageDialog.showMessageDialog(frame, "错误消息：图库模板关联关系不完整！", linkInfoMap);
                                return;
                            }
                        }
                    }

                }
                // Written under the existing picture name with no existence check and no overwrite
                // prompt.
                isFigAndSaveObj(frame.getDrawPanel());
                SaveOpenMethod.save(frame.getDrawPanel(), new FileInfo(frame.getPictureName()), null);
            }
        }
    }

		/**
		 * “另存为”厂站图或间隔图
		 * @param f 主窗口
		 */
		public void SaveAsForRegion(BaseFrame f){
			// The flag is cleared before any check, so it stays false even when a later check
			// returns early.
			TopologyMethod.saveAsFlag = false;
			
			// Each inner vector groups figures that share one id. Only the first figure of each
			// group is reported, and the save stops before any file dialog opens.
			Vector<Vector<Fig>> v = PicTool.checkSameFigId(f.getDrawPanel().getManager().getAllFigs());
			if(v.size()>0){
				StringBuffer sb = new StringBuffer();
				for(Iterator<Vector<Fig>> it=v.iterator();it.hasNext();){
					Vector<Fig> sameFigVec = it.next();
					Fig f1 = sameFigVec.get(0);
					sb.append("Id："+f1.getId()+"有重复!"+"\n");
				}
				JOptionPane.showMessageDialog(f.getDrawPanel(),sb,"错误信息",
						JOptionPane.ERROR_MESSAGE);
				return;	
			}
			
			// Edit mode 1 saves a station picture ("dis"). Every other mode saves a bay picture.
			String figType = (f.getDrawPanel().getManager().getLayManager().getEditMode() == 1 ? "dis" : "bay");
			if (figType.equals("dis"))
			{
				StationSearchDialog.showStationSearchDialog(f);
				// The search dialog must leave at least one station in the frame's map. A null or
				// empty map is treated as cancelled.
				if (null == f.getStationsMap() || f.getStationsMap().size() <= 0)
				{
					JOptionPane.showMessageDialog(f, "添加厂站信息被取消，厂站图未保存！");
					return;
				}
//			保存厂站图
				RemoteFileChooser rfc = new RemoteFileChooser();
//				此处设置默认显示路径 and 默认路径
				rfc.setCurrentDirectory("/" + SystemConfig.getDisplayDir());
				rfc.setDefaultDirectory("/" + SystemConfig.getDisplayDir());
				ArrayList<String> rootsList = new ArrayList<String>();
				rootsList.add("/" + SystemConfig.getDisplayDir());
				rfc.setRoots(rootsList);
				
				// The same type list builds the chooser filters and the lookup maps below, so a
				// type missing here can be neither selected nor validated.
				ArrayList<FileTypeInfo> ftiList = readFileTypes("dis");
				ArrayList<MutilTypeFileFilter> filterList = new ArrayList<MutilTypeFileFilter>();
				for (Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
				{
					FileTypeInfo fti = it.next();
					MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(fti
							.getExtensionName(), fti.getTypeDescription());
					filterList.add(fileFilter);
				}
				rfc.setRemoteFileFilter(filterList);
				
//				判断是否选择保存，
				if (rfc.showSaveDialogForMultiType(f) == 0)
				{
//					先保存图元和对象间的相关信息
					isFigAndSaveObj(f.getDrawPanel());
					
//					取得选中的文件名以及文件类型
					String strName = rfc.getSelectedFile().getName();
					// Splitting is on literal dots, and Java's split drops trailing empty parts,
					// so "abc." counts as a one-part bare name. A full station name has five
					// parts. For example, "R.n.p.x.y" gives R, n, p, x, y: R must equal the local
					// region, p is the store path, and ".p.x.y" is the extension key looked up in
					// m2.
					String[] afterSplit = strName.split("\\.");
//					得到文件类型描述
					String strTypeDescription = rfc.getFileChooser()
							.getFileFilter().getDescription();
//					判断选中文件的存放路径以及扩展名
					String strExtension = "";
					String strStorePath = "";
					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();

						// The first type with a matching description wins, so descriptions should
						// be unique.
						if (strTypeDescription.equals(fti.getTypeDescription()))
						{
							strExtension = fti.getExtensionName();
							strStorePath = fti.getStorePath();
							break;
						}
					}
					LinkedHashMap<String, String> m1 = new LinkedHashMap<String, String>();//key = storePath, value=extName;
					LinkedHashMap<String, String> m2 = new LinkedHashMap<String, String>();//key=extName,value = storePath;
					
					// If two types share a store path or an extension, the later entry overwrites
					// the earlier one in the map.
					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();
						m1.put(fti.getStorePath(), fti.getExtensionName());
						m2.put(fti.getExtensionName(), fti.getStorePath());
					}
//					当前路径
					String storePath = getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString());
//					符合条件的文件类型
					if(!"".equals(strExtension)&&!"".equals(strStorePath))
					{
//						非通用类型
						if("".equals(getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString())))//当前路径
						{
							if(afterSplit.length==1)
							{
								try
								{
									// Existence is checked on the final file name, before the
									// region prefix is added. If the user declines to overwrite,
									// the name is cleared and Save(f) is called instead of saving.
									if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
										JOptionPane.showConfirmDialog(f,
											"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
											"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										String ss = null;
										// A configured region whose text is "null" means no
										// prefix. Otherwise the region and a dot go in front, so
										// region "R", bare name "a" and extension ".p.x.y" are
										// saved as "R.a.p.x.y", which is the five-part form
										// checked above.
										if(SystemConfig.getLocalRegion().equals("null")){
											ss = strName+strExtension;
										}else{
											ss = SystemConfig.getLocalRegion()+"."+strName+strExtension;
										}
										f.setPictureName(ss);
										
										FileInfo fileInfo = new FileInfo(ss);
										
										// The station table's file-name field is updated only when
										// the save reports success, and it uses the prefixed name.
										if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
											//更新厂站列表“图形文件名”字段
											updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
										}
									// This diagnostic line goes to standard error, and the method
									// ends here whether or not the save succeeded.
									System.err.println("CASE12(保存):非通用类型，当前路径下，长度为0");
									return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
									JOptionPane.showMessageDialog(f,
											"文件保存失败，请您检测网络配置！", "系统提示",
											JOptionPane.ERROR_MESSAGE);
//									保存失败
									return;
								}
							}
							else if(afterSplit.length==5)
							{// 长度为5
								// The first part must equal the configured region exactly. When
								// that setting is the text "null", only a name starting with
								// "null." passes.
								if(!afterSplit[0].equals(SystemConfig.getLocalRegion()))
								{//非法前缀
									// Every rejection clears the picture name and then calls
									// Save(f) rather than saving under the typed name.
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！", 
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE13:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
									Save(f);
									return;
								}
								else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
								{
									f.setPictureName("");
									
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",		
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE14非通用类型，当前路径下，长度为5, 扩展名不存在的情况");
									Save(f);
									return;
								}
								else if(!strStorePath.equals(afterSplit[2]))
								{
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									
									System.err.println("CASE15:非通用类型，当前路径下，长度为5,扩展名存在的情况,输入类型与选择类型不一致");
									Save(f);
									return;
								}
								else
								{
//									获取文件名全称
									try
									{
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										String ss = null;
										if(SystemConfig.getLocalRegion().equals("null")){
											ss = strName;
										}else{
											ss = SystemConfig.getLocalRegion()+"."+strName;
										}
										f.setPictureName(ss);
										
										FileInfo fileInfo = new FileInfo(ss);
										
										if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
											//更新厂站列表“图形文件名”字段
											updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
										}
										
										System.err.println("CASE16(保存):非通用类型，当前路径下，长度为5,扩展名存在的情况,输入类型与选择类型一致！");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}	
							}
							else
							{
								// For the selected type in the root directory, only bare names and
								// five-part names are accepted.
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								//非通用文件类型，当前路径，长度不为1或5 
								System.err.println("CASE17:非通用类型，当前路径下，长度不为0或5！");
								Save(f);
								return;
							}
						}
						else
						{// 非当前路径
							// Outside the root, the directory itself must be a configured store
							// path. m1 maps each store path to its extension.
							if(null==m1.get(storePath))
							{
							//非通用类型，且为非法目录
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("CASE18: 非通用类型，非当前路径下，不合法目录");
								Save(f);
								return;
							}
							else
							{//非通用类型，且为合法目录
								if(afterSplit.length==1)
								{
									// For a bare name in a type directory, the selected type's
									// extension must be the one configured for that directory.
									if(!strExtension.equals(m1.get(storePath)))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										//选择类型与目录不匹配
										System.err.println("CASE19:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
										Save(f);
										return;
									}
									else
									{
										
										try
										{
											//判断是否存在
											if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
											{
												f.setPictureName("");
												Save(f);
												return;
											}
											
											String ss = null;
											if(SystemConfig.getLocalRegion().equals("null")){
												ss = strName+strExtension;
											}else{
												ss = SystemConfig.getLocalRegion()+"."+strName+strExtension;
											}
											f.setPictureName(ss);
											
											FileInfo fileInfo = new FileInfo(ss);
											
											if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
												
												//更新厂站列表“图形文件名”字段
												updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
											}
											
											System.err.println("CASE20(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
											return;
										}
										catch (Exception e)
										{
											e.printStackTrace();
											JOptionPane.showMessageDialog(
													f, "文件保存失败，请您检测网络配置！",
													"系统提示", JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
								}
								else if(afterSplit.length==5)
								{
									if(!afterSplit[0].equals(SystemConfig.getLocalRegion()))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE21:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
										Save(f);
										return;
									}
									else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE22:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名不存在的情况");
										Save(f);
										return;
									}
									else
									{
										// The typed extension must equal the selected one, and the
										// third part must then name the directory the chooser is
										// in.
										if(!strExtension.equals(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
										{
											JOptionPane.showMessageDialog(f,
									                				"请指定正确的文件名或正确的文件类型！",
									                				"错误信息",
									                				JOptionPane.ERROR_MESSAGE);
											f.setPictureName("");
											System.err.println("CASE23:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,输入扩展名与选择扩展名不匹配");
											Save(f);
											return;
										}
										else if(!storePath.equals(afterSplit[2]))
										{
											f.setPictureName("");
											JOptionPane.showMessageDialog(f,
									                				"请指定正确的文件名或正确的文件类型！",
									                				"错误信息",
									                				JOptionPane.ERROR_MESSAGE);
											System.err.println("CASE24:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
											Save(f);
											return;
										}
										else
										{
											try
											{
												
												//判断是否存在
												if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
													JOptionPane.showConfirmDialog(f,
														"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
														"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
												{
													f.setPictureName("");
													Save(f);
													return;
												}
												
												String ss = null;
												if(SystemConfig.getLocalRegion().equals("null")){
													ss = strName;
												}else{
													ss = SystemConfig.getLocalRegion()+"."+strName;
												}
												f.setPictureName(ss);
												
												FileInfo fileInfo = new FileInfo(ss);
												
												if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
													
													//更新厂站列表“图形文件名”字段
													updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
												}
												
												System.err.println("CASE25(保存):非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
												return;
											}
											catch (Exception e)
											{
												e.printStackTrace();
												JOptionPane.showMessageDialog(f,
														"文件保存失败，请您检测网络配置！", "系统提示",
														JOptionPane.ERROR_MESSAGE);
												return;
											}
										}
									}
								}
								else
								{
									// In a type directory, names that are neither bare nor
									// five-part are rejected.
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE26:非通用类型，非当前路径下，合法目录，长度为0或5");
									Save(f);
									return;
								}
							}
						}
					}
					else
					{
						// The generic type in the root directory accepts only full five-part
						// names, since no extension can be inferred.
						if("".equals(storePath)){
							if(afterSplit.length!=5){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE1:通用类型，当前路径下，长度不为5,路径不合法");
									Save(f);
									return;
							}else{
									if(!afterSplit[0].equals(SystemConfig.getLocalRegion())){
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE2:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
										Save(f);
										return;
									}else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
									{
										f.setPictureName("");
										
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",		
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE3:通用类型，当前路径下，长度为5， 扩展名不存在的情况");
										Save(f);
										return;
							
									}
									else
									{
										try
										{
//											获取文件名全称
											if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
											{
												f.setPictureName("");
												Save(f);
												return;
											}
											// A generic-type full name is saved exactly as typed,
											// with no region added.
											f.setPictureName(strName);
											
											FileInfo fileInfo = new FileInfo(strName);
											
											if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
												//更新厂站列表“图形文件名”字段
												updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
											}
											
											System.err.println("CASE4(保存):通用类型，当前路径下，长度为5，扩展名存在 ");
											return;
										}
										catch (Exception e){
											e.printStackTrace();
											JOptionPane.showMessageDialog(
													f, "文件保存失败，请您检测网络配置！",
													"系统提示", JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
							}
						}
						else{
							// The generic type outside the root still needs a configured store
							// path as its directory.
							if(null==m1.get(storePath))
							{
								//通用类型且为非法目录
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("CASE5:通用类型， 不合法目录");
								Save(f);
								return;
							}
							else{
								if(afterSplit.length==1)
								{
									try{
										
										// For a generic type in a known directory, the extension
										// comes from that directory's entry in m1, not from the
										// selected filter.
										if(DataClient.IsRemoteFileExist(new FileInfo(strName+m1.get(storePath)))&&
										JOptionPane.showConfirmDialog(f,
												"文件  " + strName + m1.get(storePath) + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										
										String ss = null;
										if(SystemConfig.getLocalRegion().equals("null")){
											ss = strName+m1.get(storePath);
										}else{
											ss = SystemConfig.getLocalRegion()+"."+strName+m1.get(storePath);
										}
										f.setPictureName(ss);
										
										FileInfo fileInfo = new FileInfo(ss);
										
										if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
											//更新厂站列表“图形文件名”字段
											updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
										}
										
										System.err.println(" CASE6(保存):通用类型，非当前路径下，合法目录，长度为0");
										return;
									}
									catch (Exception e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(
												f, "文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
								else if(afterSplit.length==5)
								{
									if(!afterSplit[0].equals(SystemConfig.getLocalRegion()))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE7:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
										Save(f);
										return;
									}
									else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println(" CASE8:通用类型，非当前路径下，合法目录，长度为5，扩展名不存在的情况");
										Save(f);
										return;
									}
									else
									{
										// The third part must name the directory the chooser is
										// in.
										if(!storePath.equals(afterSplit[2]))
										{
											f.setPictureName("");
											JOptionPane.showMessageDialog(f,
									                				"请指定正确的文件名或正确的文件类型！",
									                				"错误信息",
									                				JOptionPane.ERROR_MESSAGE);
											System.err.println(" CASE9: 通用类型，非当前路径下，合法目录，长度为5，扩展名存在的情况，输入类型与存放路径不匹配");
											Save(f);
											return;
										}
										else
										{
											try
											{
												//判断是否存在
												if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
													JOptionPane.showConfirmDialog(f,
														"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
														"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
												{
													f.setPictureName("");
													Save(f);
													return;
												}
												
												f.setPictureName(strName);
												
												FileInfo fileInfo = new FileInfo(strName);
												
												if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){											
													//更新厂站列表“图形文件名”字段
													updateStationTable(f.getDrawPanel(),fileInfo.getFileName());												
												}
												
												System.err.println(" CASE10(保存): 通用类型，非当前路径下，合法目录，长度为5，扩展名存在的情况，输入类型与存放路径匹配");
												return;
											}
											catch (Exception e)
											{
												e.printStackTrace();
												JOptionPane.showMessageDialog(f,
														"文件保存失败，请您检测网络配置！", "系统提示",
														JOptionPane.ERROR_MESSAGE);
												return;
											}
										}
									}
								}
								else
								{
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									// In a known directory, generic-type names must be bare or
									// five-part.
									System.err.println("CASE11:通用类型，非当前路径下，合法目录，长度 不合法");
									Save(f);
									return;
								}
							}		
						}
					}
				}
			}
			else{
				
				// A bay picture can only be saved after the database template path has been
				// stored. A null dialog, null path or empty path stops the save.
				if(f.dbModelDialog==null||f.dbModelDialog.getPathInfoString()==null||
						"".equals(f.dbModelDialog.getPathInfoString())){
					JOptionPane.showMessageDialog(f,"请先保存库模板信息！","错误信息",
			                JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if(f.dbModelDialog==null||f.dbModelDialog.getPathInfoString()==null||
						"".equals(f.dbModelDialog.getPathInfoString())){
					JOptionPane.showMessageDialog(f,"请先保存库模板信息！","错误信息",
			                JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// The map from "figure id-shape name" to model id is filled first, so the error
				// dialog can show every icon's mapping, including icons after the faulty one.
				LinkedHashMap<String,String> mappedFiDbid = new LinkedHashMap<String,String> ();
				ArrayList<String> dbidVector = new ArrayList<String> ();
				
				//判断保存时 图库匹配关系中 的ModelID是否重复或者不完整
				ArrayList<Fig> vFig = f.getDrawPanel().getManager().getLayManager().getAllFigs();
				for(Fig fig: vFig){
					if(fig instanceof FigIcon){
						FigIcon figIcon = (FigIcon)fig;
						mappedFiDbid.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
					}
				}
				for(Fig fig: vFig){
					if(fig instanceof FigIcon){
						FigIcon figIcon = (FigIcon)fig;
						if(figIcon.getIdInModel()!=null&&!("".equals(figIcon.getIdInModel()))){
							// Every icon needs a non-empty model id that no earlier icon uses. The
							// first duplicate or missing id stops the save. indexOf scans the
							// list, so this check grows quadratically with the icon count.
							if(dbidVector.indexOf(figIcon.getIdInModel())!=-1){
								MessageDialog.showMessageDialog(f, "错误消息：图库模板关联关系有误！", mappedFiDbid);
								return;
							}else{
								dbidVector.add(figIcon.getIdInModel());
								mappedFiDbid.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
							}
						}else{
							MessageDialog.showMessageDialog(f, "错误消息：图库模板关联关系不完整！", mappedFiDbid);
							return;	
						}
					}
				}
				
				
//				保存间隔图
				RemoteFileChooser rfc = new RemoteFileChooser();
				
//				此处设置默认显示路径 and 默认路径
				rfc.setCurrentDirectory("/" +SystemConfig.getBayDir());
				rfc.setDefaultDirectory("/" + SystemConfig.getBayDir());
				ArrayList<String> rootsList = new ArrayList<String>();
				rootsList.add("/"+SystemConfig.getBayDir());
				rfc.setRoots(rootsList);
				
				// The bay branch repeats the station flow with bay types and bay directories. The
				// result of SaveOpenMethod.save is ignored here, and no station table is updated.
				ArrayList<FileTypeInfo> ftiList = readFileTypes("bay");
				ArrayList<MutilTypeFileFilter> filterList = new ArrayList<MutilTypeFileFilter>();
				for (Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
				{
					FileTypeInfo fti = it.next();
					MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(fti
							.getExtensionName(), fti.getTypeDescription());
					filterList.add(fileFilter);
				}
				rfc.setRemoteFileFilter(filterList);
				
				
//				判断是否选择保存，
				if (rfc.showSaveDialogForMultiType(f) == 0)
				{	
//					先保存图元和对象间的相关信息
					isFigAndSaveObj(f.getDrawPanel());
					
//					取得选中的文件名以及文件类型
					String strName = rfc.getSelectedFile().getName();
					// A full bay name has four parts and no region prefix. For example, "n.p.x.y"
					// gives the extension key ".p.x.y", taken from the first dot, and
					// afterSplit[1], "p", is compared with the store path.
					String[] afterSplit = strName.split("\\.");
//					得到文件类型描述
					String strTypeDescription = rfc.getFileChooser()
							.getFileFilter().getDescription();

//					判断选中文件的存放路径以及扩展名
					String strExtension = "";
					String strStorePath = "";

					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();

						if (strTypeDescription.equals(fti.getTypeDescription()))
						{
							strExtension = fti.getExtensionName();
							strStorePath = fti.getStorePath();
							break;
						}
					}
					LinkedHashMap<String, String> m1 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> m2 = new LinkedHashMap<String, String>();
					
					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();
						m1.put(fti.getStorePath(), fti.getExtensionName());
						m2.put(fti.getExtensionName(), fti.getStorePath());
					}
					// The bay sub path is resolved separately from the station one, and an empty
					// value again means the chooser's root directory.
					String storePath = getCurrentSubPathForBay(rfc.getFileChooser().getCurrentDirectory().toString());
					
					if(!"".equals(strExtension)&&!"".equals(strStorePath)){
//						非通用类型
						if("".equals(getCurrentSubPathForBay(rfc.getFileChooser().getCurrentDirectory().toString()))){
							//非通用类型，在当前路径下
							if(afterSplit.length==1){
								try
								{
									if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
										JOptionPane.showConfirmDialog(f,
											"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
											"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
									{
										f.setPictureName("");
										Save(f);
										return;
									}
									f.setPictureName(strName+strExtension);
									
									SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName+strExtension),null);
								
								System.err.println("J(保存):非通用类型，当前路径下，长度为0");
								return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
									JOptionPane.showMessageDialog(f,
											"文件保存失败，请您检测网络配置！", "系统提示",
											JOptionPane.ERROR_MESSAGE);
//									保存失败
									return;
								}
							
							}
							else if(afterSplit.length==4){
								//非通用类型，在当前路径下
								if(null==m2.get(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",		
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
									Save(f);
									return;
								}else if(!strStorePath.equals(afterSplit[1])){
									//非通用类型，在当前路径下，选择类型与存储种类不合 且  长度为4，扩展名存在
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
									
									System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
									Save(f);
									return;
									
								}else{
									try
									{
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);
										
										System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}else{
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								
								// For the selected type in the root directory, only bare names and
								// four-part names are accepted.
								System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
								Save(f);
								return;
							}
							
						}else{
							//  非通用类型，非当前路径下，不合法目录的情况
							if(null==m1.get(storePath))
							{
								f.setPictureName("");
								
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("O: 非通用类型，非当前路径下，不合法目录");
								Save(f);
								return;
							}
							// 非通用类型，非当前路径下，合法目录，长度为0
							if(afterSplit.length==1){
								// For a bare name, the selected extension must be the one
								// configured for the chooser's directory.
								if(!strExtension.equals(m1.get(storePath))){
									
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
									Save(f);
									return;
								}else{
									try{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
												JOptionPane.showConfirmDialog(f,
												"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										f.setPictureName(strName+strExtension);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName+strExtension),null);
										
										System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
										return;
									} catch (Exception e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(
												f, "文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}
							else if(afterSplit.length==4){
								// 非通用类型，非当前路径下，合法目录，长度为4
								if(null == m2.get(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
									Save(f);
									return;
								}else if(!strExtension.equals(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
									System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
									Save(f);
									return;
								}else if(!storePath.equals(afterSplit[1])){
									//非通用类型，非当前路径下，合法目录，长度为4,扩展名存在,扩展名匹配，输入路径与当前路径不匹配
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
									
									System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
									Save(f);
									return;
								}else{
									//非通用类型，非当前路径下，合法目录，长度为4，扩展名存在，扩展名匹配，输入路径与当前路径匹配
									try{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
												"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");

											Save(f);
											return;
										}
										
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);
										
										System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
										return;
									}catch (Exception e){
											e.printStackTrace();
											JOptionPane.showMessageDialog(f,
													"文件保存失败，请您检测网络配置！", "系统提示",
													JOptionPane.ERROR_MESSAGE);
											return;
									}
								}
							}else{
								//非通用类型，非当前路径下，合法目录，但长度不等于0或4
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								f.setPictureName("");
								// In a type directory, names that are neither bare nor four-part
								// are rejected.
								System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
								Save(f);
								return;
								
							}
						}
						
					}else{
						if("".equals(storePath)){
							// The generic type in the root directory accepts only four-part names,
							// since no extension can be inferred.
							if(afterSplit.length!=4){
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								
								System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
								Save(f);
								return;
							}else{
								if(null==m2.get(strName.substring(strName.indexOf("."), strName.length())))
									//通用类型，在当前路径下，扩展名不存在
								{
									f.setPictureName("");
									
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",		
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
									Save(f);
									return;
								}
								else
								{
									try
									{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										
//										获取文件名全称
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);

										System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}
						}else{
							if(null==m1.get(storePath))
							{
								//通用类型且为非法目录
								f.setPictureName("");
								
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("D:通用类型， 不合法目录");
								Save(f);
								return;
							}
							
							// A bare name in a known directory takes that directory's extension
							// from m1.
							if(afterSplit.length==1){
								//通用类型，非当前路径，合法目录，长度0
								try{
									if(DataClient.IsRemoteFileExist(new FileInfo(strName+m1.get(storePath)))&&
											JOptionPane.showConfirmDialog(f,
												"文件  " + strName + m1.get(storePath) + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
									{
										f.setPictureName("");
										
										Save(f);
										return;
									}
									f.setPictureName(strName+m1.get(storePath));
									
									SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName+m1.get(storePath)),null);
									
									// Only this case warns, after saving, that the database
									// template should be saved under a new name too.
									JOptionPane.showMessageDialog(f,
											"请另存库模板！","系统提示",
											JOptionPane.WARNING_MESSAGE);
									System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
									return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
									JOptionPane.showMessageDialog(f,
											"文件保存失败，请您检测网络配置！", "系统提示",
											JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
							else if(afterSplit.length==4){
								if(null== m2.get(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
									Save(f);
									return;
								}
								else if(!storePath.equals(afterSplit[1]))
								{
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
									Save(f);
									return;
								}
								else
								{
									try
									{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);
										
										System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}
							else
							{
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								// In a known directory, generic-type bay names must be bare or
								// four-part.
								System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
								Save(f);
								return;
							}
						}
					}
				}
			}
		}


        //另存为：通过远程文件选择框选定文件名和目录后保存站图或间隔图
        public void SaveAs(BaseFrame base)
	{   
           
            // A null value, a blank string and the literal text "null" all count as having no
            // local region. Only a real region value switches to the region save.
            if(SystemConfig.getLocalRegion() != null && SystemConfig.getLocalRegion().trim().length()!=0 && !SystemConfig.getLocalRegion().equals("null")){//存在本地分区
                 // The region path hands the whole save over. The duplicate-id check and the
                 // station or bay rules below do not run on this path.
                 SaveAsForRegion(base);
            }else{
		// The flag is cleared before any check, so it is false even when the save is aborted
		// further down.
		TopologyMethod.saveAsFlag = false ;
        	// Each element of the result is a group of figures sharing one id. One message line is
        	// built per group from its first figure, and any group blocks the save.
        	Vector vec = PicTool.checkSameFigId(base.getDrawPanel().getManager().getAllFigs());
        	if(vec.size()>0){
        		StringBuffer sb_mess = new StringBuffer();
        		Vector v;
        		Fig fig_tmp;
        		// Each group is expected to hold at least one figure, because only get(0) is read.
        		for(Iterator iterator = vec.iterator(); iterator.hasNext();){
        			v = (Vector)iterator.next();
        			fig_tmp = (Fig)v.get(0);
        			sb_mess.append("Id："+fig_tmp.getId()+"有重复!\n");
        		}
        		JOptionPane.showMessageDialog(base.getDrawPanel(), sb_mess,"错误信息",JOptionPane.ERROR_MESSAGE);
        		return;
        	}
        	// Edit mode 1 saves a station picture. Every other value is saved as a bay picture.
        	int modeFlag = base.getDrawPanel().getManager().getLayManager().getEditMode();
        	String mode = (modeFlag==1)?"dis":"bay";
        	//图形保存为站图
        	if(("dis").equals(mode)){
        		StationSearchDialog.showStationSearchDialog(base);
        		// A null or empty stations map after the search dialog counts as a cancel, and the
        		// station picture is not saved.
        		if(base.getStationsMap()!=null&&base.getStationsMap().size()>0){
        			//用于打开文件选择框
        			RemoteFileChooser fileChooser = new RemoteFileChooser();
        			//站图的默认路径
        			String displayPath = "/" +SystemConfig.getDisplayDir();
        			fileChooser.setCurrentDirectory(displayPath);
        			fileChooser.setDefaultDirectory(displayPath);
        			fileChooser.setCurrentDirectory(displayPath);
        			fileChooser.setDefaultDirectory(displayPath);
        			ArrayList roots = new ArrayList();
        			//显示站图的根目录
        			roots.add("/"+SystemConfig.getDisplayDir());
        			roots.add("/"+SystemConfig.getDisplayDir());
        			fileChooser.setRoots(roots);
            		// The same list feeds the chooser filters and the name rules below, so a type
            		// missing from it can neither be chosen nor typed.
            		ArrayList<FileTypeInfo> typesInfo = readFileTypes("dis");
            		//用于设置文件扩展名
            		ArrayList<MutilTypeFileFilter> fileters = new ArrayList<MutilTypeFileFilter>();
            		for(Iterator iterator1 = typesInfo.iterator(); iterator1.hasNext(); ){
            			FileTypeInfo ftInfo = (FileTypeInfo)iterator1.next();
            			MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(ftInfo.getExtensionName(),ftInfo.getTypeDescription());
            			fileters.add(fileFilter);
            		}
            		
            		fileChooser.setRemoteFileFilter(fileters);
            		//打开文件选择框
            		int result = fileChooser.showSaveDialogForMultiType(base);
            			if (result== JFileChooser.APPROVE_OPTION){	
            					//判断是否保存了图形
            					isFigAndSaveObj(base.getDrawPanel());
            					
            					String fileName = fileChooser.getSelectedFile().getName();
                				// split drops trailing empty parts, so "abc" and "abc." both give
                				// length 1, and "a.b.c.d" gives length 4. Only these two lengths
                				// pass below: a bare name with no dot, or a name with exactly
                				// three dots. Note that "abc." still has its extension appended
                				// later.
                				String[] fnsubname=fileName.split("\\.");
                 				
            					// The selected filter's description, not the typed name, decides
            					// which type counts as chosen.
            					String typeDescription =fileChooser.getFileChooser().getFileFilter().getDescription();
            					
            					String hsbz = "";
            					String typepath = "";
            					// The first type whose description equals the chosen filter's
            					// description wins. If none matches, or if the match has an empty
            					// extension or store path, hsbz and typepath both stay "" and the
            					// 通用类型 branch below is taken.
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		if(typeDescription.equals(ntfo.getTypeDescription()))
            	            		{
            	            			hsbz = ntfo.getExtensionName();
            	            			typepath = ntfo.getStorePath();
            	            			break;
            	            		}
            	            	}
            					
            					// m1 maps store path to extension name, and m2 maps extension name
            					// to store path. If two types share a key, put keeps the later
            					// type's value, and the lookups below see only that one.
            					LinkedHashMap m1 = new LinkedHashMap();
            					LinkedHashMap m2 = new LinkedHashMap();
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		m1.put(ntfo.getStorePath(),ntfo.getExtensionName());
            	            		m2.put(ntfo.getExtensionName(),ntfo.getStorePath());
            	            	}
            					
            					String curdir1  = fileChooser.getFileChooser().getCurrentDirectory().toString();
            					// An empty result takes the 当前路径 branches. Any other value is
            					// treated as a store path and must be a key of m1 to be accepted.
            					String typename1 = getCurrentSubPathForPic(curdir1);
            					
            					//非通用类型
            					if(!("").equals(hsbz)&&!("").equals(typepath))
            					{
            						// This is the same value as typename1, computed again from the
            						// same directory.
            						if(("").equals(getCurrentSubPathForPic(fileChooser.getFileChooser().getCurrentDirectory().toString())))
            	   					{  
            	   						//非通用类型,当前路径下,长度为0
            	   						if(fnsubname.length==1)
            	   						{
            	   							try
            	   							{	
            	   								// A bare name gets the selected type's extension
            	   								// appended. With hsbz ".x.y.z", "abc" is checked and
            	   								// saved as "abc.x.y.z". The existence check and the
            	   								// save must use the same appended name.
            	   								if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   								{
            	   									int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   									// Any answer other than YES (0) keeps the existing
            	   									// file. Closing the dialog counts as a refusal too.
            	   									// Save is then called again with the picture name
            	   									// cleared.
            	   									if (intOption!=0)
            	   									{	
            	   										base.setPictureName("");
            	   										Save(base);	
            	   										return;
            	   									}
            	   								}
            	   							}
            	   							catch(Exception ee)
            	   							{
            	   								// A failure of the remote existence check ends the
            	   								// whole Save As without saving and without calling
            	   								// Save again. The user only sees the network
            	   								// message.
            	   								ee.printStackTrace();
            	   								JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   								return;
            	   							}
            	   							// The picture name is set to the exact name that was
            	   							// checked for existence and is being saved.
            	   							base.setPictureName(fileName+hsbz);
            	   							SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
            	   							// The letter at the start of each log line marks which
            	   							// branch of the name rules was taken. The same letters
            	   							// are reused in the bay branch.
            	   							System.err.println("J(保存):非通用类型，当前路径下，长度为0");
            	   						}
            	   						//非通用类型，当前路径下，长度为4
            	   						else if(fnsubname.length==4)
            	   						{
            	   							// Length 4 guarantees a dot, so indexOf is never -1
            	   							// here. The substring runs from the first dot to the
            	   							// end, so "abc.x.y.z" yields ".x.y.z". That whole tail
            	   							// must be a key of m2, which means a type's extension
            	   							// name must include its leading dot to match.
            	   							if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            	   							else
            	   							{
            	   								// The second part of the name must equal the store
            	   								// path of the type picked in the filter. With
            	   								// "abc.x.y.z" that part is "x". The first check only
            	   								// proved the tail is some known extension; this one
            	   								// ties it to the selected type.
            	   								if(typepath.equals(fnsubname[1]))
            	   								{
            	   									try
            	   									{
            	   										if(DataClient.IsRemoteFileExist(fileName))
            	   										{
            	   											int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   											if (intOption!=0)
            	   											{	
            	   												base.setPictureName("");
            	   												Save(base);	
            	   												return;
            	   											}
            	   										}
            	   									}
            	   									catch(Exception ee)
            	   									{
            	   										ee.printStackTrace();
            	   										JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   										return;
            	   									}
            	   									base.setPictureName(fileName);
            	   									SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            	   									System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
            	   								}
            	   								else
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
            	   									Save(base); 
            	   									return;
            	   								}

            								}
            	   						}
            	   						else
            	   						{
            	   							// A name with 1 or 3 parts, or 5 or more, ends here.
            	   							base.setPictureName("");
           	 								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
           	 								System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
           	   								Save(base);
           	   								return;
            	   						}
            	   					}
            	   							
            	   					else
            	   					{
            	   						// Outside the root directory, the folder the chooser is in
            	   						// must be a known store path. Otherwise nothing is saved,
            	   						// whatever name was typed.
            	   						if(null==m1.get(typename1))
            							{
            								base.setPictureName("");
            	   							JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("O: 非通用类型，非当前路径下，不合法目录");
            	   							Save(base);
            	   							return;
            							}
            	   						else
            	   						{
            	   							//非通用类型，非当前路径下，合法目录，长度为0
            	   							if(fnsubname.length==1)
            	   							{	
            	   								// A bare name in a store folder is accepted only
            	   								// when the filter's type is the one m1 assigns to
            	   								// that folder. The name then gets hsbz appended, as
            	   								// at the root.
            	   								if(hsbz.equals(m1.get(typename1)))
            	   								{
            	   									try
            	   									{
            	   										if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   										{
            	   											int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   											if (intOption!=0)
            	   											{	
            	   												base.setPictureName("");
            	   												Save(base);	
            	   												return;
            	   											}
            	   										}
            	   									}
            	   									catch(Exception ee)
            	   									{
            	   										ee.printStackTrace();
            	   										JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   										return;
            	   									}
                   	   								base.setPictureName(fileName+hsbz);
                   	   								SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
                   	   								System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
            	   								}
            	   								else
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
            	   									Save(base);
            	   									return;
            		   							}
            							}
            							else if(fnsubname.length==4)
            							{
            								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            								else
            								{	
            									// In a store folder, a three-dot name must carry
            									// exactly the filter's extension. Its second part
            									// must also name the current folder, so extension,
            									// filter and folder all agree.
            									if(hsbz.equals(fileName.substring(fileName.indexOf("."),fileName.length())))
            									{
            										//扩展名匹配，再比较输入路径与当前路径
            										if(typename1.equals(fnsubname[1]))
            										{
            											try
            		            						{
            		            							if(DataClient.IsRemoteFileExist(fileName))
            		            							{
            		            								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            		            								if (intOption!=0)
            		            								{	
            		            									base.setPictureName("");
            		            									Save(base);	
            		            									return;
            		            								}
            		            							}
            		            						}
            		            						catch(Exception ee)
            		            						{
            		            							ee.printStackTrace();
            		            							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            		            							return;
            		            						}
            											base.setPictureName(fileName);
            											SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            											System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
            										}
            										else
            										{
            											base.setPictureName("");
            											JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                		   								System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                		   								Save(base); 
                		   								return;
            		   								}
            									}
            									else
            									{
            										base.setPictureName("");
            										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                	   								Save(base);
                	   								return;
            									}
            	   							}
            	   						}
            							else
            	   						{
            								base.setPictureName("");
                									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                	   								Save(base);
                	   								return;
            	   						}
            	   					}
            			               
            					}
            					}
            					else
            					{
            						//通用类型，当前路径下
            						if("".equals(typename1))
            						{
            							// With no specific type chosen at the root, there is no
            							// extension to append. Only a full three-dot name whose
            							// tail is a known extension is accepted.
            							if(fnsubname.length==4)
            							{
            								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            								else
            								{
            									try
            			   						{
            			   							if(DataClient.IsRemoteFileExist(fileName))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
               			   							base.setPictureName(fileName);
               										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
               										System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
            								}
            							}
            							else
            							{
            								base.setPictureName("");
            								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
            	   							Save(base); 
            	   							return;
            							}
            						}	
            						else
            						{
            							// Without a chosen type, an unknown folder is rejected
            							// before the name is looked at.
            							if(null==m1.get(typename1))
            							{
            								base.setPictureName(""); 
            	 	  						JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	 	  						System.err.println("D:通用类型， 不合法目录");
            	 	  						Save(base);  
            	 	  						return;
            							}
            							else
            							{//长度为0
            								if(fnsubname.length==1)
            								{	
            									try
            			   						{
            			   							// With no specific type chosen inside a store
            			   							// folder, a bare name takes that folder's extension
            			   							// from m1. With "x" mapped to ".x.y.z", "abc"
            			   							// becomes "abc.x.y.z".
            			   							if(DataClient.IsRemoteFileExist(fileName+m1.get(typename1)))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+m1.get(typename1)+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
            										base.setPictureName(fileName+m1.get(typename1));
            										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+m1.get(typename1)),null);
            										System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
            	   							}
            	   							//长度为4
            	   							else if(fnsubname.length==4)
            	   							{	
            	   								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
            	   									Save(base);
            	   									return;
            	   								}
            	   								else
            	   								{
            	   									// Here the second part of the name only has to match
            	   									// the folder. No filter type was selected, so
            	   									// nothing else is compared.
            	   									if(typename1.equals(fnsubname[1]))
            	   									{
            	   										try
            				   						{
            				   							if(DataClient.IsRemoteFileExist(fileName))
            				   							{
            				   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            				   								if (intOption!=0)
            				   								{	
            				   									base.setPictureName("");
            				   									Save(base);	
            				   									return;
            				   								}
            				   							}
            				   						}
            				   						catch(Exception ee)
            				   						{
            				   							ee.printStackTrace();
            				   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            				   							return;
            				   						}
                    									base.setPictureName(fileName);
                    									SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
                    									System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
            	   									}
            	   									else
            	   									{
            	   										base.setPictureName("");
            	   										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   										System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
            	   										Save(base);
            	   										return;
            	   									}
            	   								}
            	   							}
            	   							else
            	   							{
            	   								base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
            	   								Save(base);
            	   								return;
            	   							}
            	   						}
            					}
            				}
            			}
        		}else{
        			// Leaving the station search without choosing stations ends the save here.
        			JOptionPane.showMessageDialog(base, "添加厂站信息被取消，厂站图未保存！");
        			return;
        		}
        	}
        	else//图形保存为间隔图
        	{
        		// A bay picture can only be saved after the library template path has been stored
        		// in dbModelDialog. A null dialog, a null path and an empty path are all refused.
        		if(base.dbModelDialog==null||base.dbModelDialog.getPathInfoString()==null||("").equals(base.dbModelDialog.getPathInfoString())){
        			JOptionPane.showMessageDialog(base, "请先保存库模板信息！","错误信息",JOptionPane.ERROR_MESSAGE);
                    return;
        		}
        		if(base.dbModelDialog==null||base.dbModelDialog.getPathInfoString()==null||("").equals(base.dbModelDialog.getPathInfoString())){
        			JOptionPane.showMessageDialog(base, "请先保存库模板信息！","错误信息",JOptionPane.ERROR_MESSAGE);
                    return;
        		}
        		
        		// The map is filled for every icon before validation, so the error dialog can show
        		// the full id-to-model table and not just the part checked so far.
        		LinkedHashMap objectMap = new LinkedHashMap();
        		ArrayList <String>disIdsArr = new ArrayList<String>();
        		ArrayList<Fig> vec_bay = base.getDrawPanel().getManager().getLayManager().getAllFigs();	
        		for(Fig fig : vec_bay){
        			if(fig instanceof FigIcon)
        			{
        				FigIcon figIcon = (FigIcon)fig;
        				// The key joins the figure id and its shape name with "-", so icons with
        				// the same id but different shapes get separate rows.
        				objectMap.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon),figIcon.getIdInModel());
        			}
        		}
    			
        		for(Fig fig : vec_bay){
        			if(fig instanceof FigIcon)
        			{
        				FigIcon figIcon = (FigIcon)fig;
        				// Every icon must be linked to a model id. The first icon without one
        				// stops the save.
        				if(figIcon.getIdInModel()==null || "".equals(figIcon.getIdInModel())){
        					MessageDialog.showMessageDialog(base, "错误消息：图库模板关联关系不完整！", objectMap);
                			return;
        				}
        				// No two icons may share a model id. indexOf scans the list, so this check
        				// grows with the square of the icon count.
        				if(disIdsArr.indexOf(figIcon.getIdInModel())!=-1){
        					MessageDialog.showMessageDialog(base, "错误消息：图库模板关联关系有误！", objectMap);
                			return;
                		}
        				else{
                			disIdsArr.add(figIcon.getIdInModel());
                			objectMap.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon),figIcon.getIdInModel());
        				}
        			}
        		}
            	
        		//用于打开文件选择框
    			RemoteFileChooser fileChooser = new RemoteFileChooser();
    			//间隔图的默认路径
    			String bayPath = "/data/graph/bay";
    			fileChooser.setCurrentDirectory(bayPath);
    			fileChooser.setDefaultDirectory(bayPath);
    			ArrayList rootd = new ArrayList();
    			//显示间隔图图的根目录
    			rootd.add("/data/graph/bay");
    			fileChooser.setRoots(rootd);
        		ArrayList<FileTypeInfo> typesInfo = readFileTypes("bay");
        		//用于设置文件扩展名
        		ArrayList<MutilTypeFileFilter> fileters = new ArrayList<MutilTypeFileFilter>();
        		for(Iterator iterator1 = typesInfo.iterator(); iterator1.hasNext(); ){
        			FileTypeInfo ftInfo = (FileTypeInfo)iterator1.next();
        			MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(ftInfo.getExtensionName(),ftInfo.getTypeDescription());
        			fileters.add(fileFilter);
        		}
        		
        		fileChooser.setRemoteFileFilter(fileters);
        		int result = fileChooser.showSaveDialogForMultiType(base);

				// From here the name rules repeat the station branch. The only difference is that
				// the sub-path comes from getCurrentSubPathForBay.
				if (result== JFileChooser.APPROVE_OPTION){
            				
            					//判断是否保存了图形
            					isFigAndSaveObj(base.getDrawPanel());
            					
            					String fileName = fileChooser.getSelectedFile().getName();
                				String[] fnsubname=fileName.split("\\.");
                 				
            					String typeDescription =fileChooser.getFileChooser().getFileFilter().getDescription();
            					
            					String hsbz = "";
            					String typepath = "";
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		if(typeDescription.equals(ntfo.getTypeDescription()))
            	            		{
            	            			hsbz = ntfo.getExtensionName();
            	            			typepath = ntfo.getStorePath();
            	            			break;
            	            		}
            	            	}
            					
            					LinkedHashMap m1 = new LinkedHashMap();
            					LinkedHashMap m2 = new LinkedHashMap();
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		m1.put(ntfo.getStorePath(),ntfo.getExtensionName());
            	            		m2.put(ntfo.getExtensionName(),ntfo.getStorePath());
            	            	}
            				
            					String curdir1  = fileChooser.getFileChooser().getCurrentDirectory().toString();
            					// An empty sub-path means the chooser is at the bay root. Any
            					// other value must be a store path listed in m1.
            					String typename1 = getCurrentSubPathForBay(curdir1);
            					if(!("").equals(hsbz)&&!("").equals(typepath))
            					{
            						if(("").equals(getCurrentSubPathForBay(fileChooser.getFileChooser().getCurrentDirectory().toString())))
            	   					{  
            	   						//非通用类型,当前路径下,长度为0
            	   						if(fnsubname.length==1)
            	   						{
            	   							try
            	   							{	
            	   								// As in the station branch, a bare name is checked
            	   								// and saved with hsbz appended.
            	   								if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   								{
            	   									int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   									if (intOption!=0)
            	   									{	
            	   										base.setPictureName("");
            	   										Save(base);	
            	   										return;
            	   									}
            	   								}
            	   							}
            	   							catch(Exception ee)
            	   							{
            	   								ee.printStackTrace();
            	   								JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   								return;
            	   							}
            	   							base.setPictureName(fileName+hsbz);
            	   							SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
            	   							System.err.println("J(保存):非通用类型，当前路径下，长度为0");
            	   						}
            	   						//非通用类型，当前路径下，长度为4
            	   						else if(fnsubname.length==4)
            	   						{
            	   							// The name has four parts, so the dot exists and the
            	   							// tail from the first dot must be a known extension.
            	   							if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            	   							else
            	   							{
            	   								// The second part of the name must equal the
            	   								// selected type's store path.
            	   								if(typepath.equals(fnsubname[1]))
            	   								{
            	   									try
            	   									{
            	   										if(DataClient.IsRemoteFileExist(fileName))
            	   										{
            	   											int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   											if (intOption!=0)
            	   											{	
            	   												base.setPictureName("");
            	   												Save(base);	
            	   												return;
            	   											}
            	   										}
            	   									}
            	   									catch(Exception ee)
            	   									{
            	   										ee.printStackTrace();
            	   										JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   										return;
            	   									}
            	   									base.setPictureName(fileName);
            	   									SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            	   									System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
            	   								}
            	   								else
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
            	   									Save(base); 
            	   									return;
            	   								}

            								}
            	   						}
            	   						else
            	   						{
            	   							base.setPictureName("");
           	 								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
           	 								System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
           	   								Save(base);
           	   								return;
            	   						}
            	   					}
            							
            					else
            					{
            						// A folder that is not a known store path rejects the save
            						// whatever the name is.
            						if(null==m1.get(typename1))
            						{
            							base.setPictureName("");
            	   						JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   						System.err.println("O: 非通用类型，非当前路径下，不合法目录");
            	   						Save(base);
            	   						return;
            						}
            	   					else
            	   					{
            	   						//非通用类型，非当前路径下，合法目录，长度为0
            	   						if(fnsubname.length==1)
            	   						{	
            	   							if(hsbz.equals(m1.get(typename1)))
            	   							{
            	   								try
            	   								{
            	   									if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   									{
            	   										int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   										if (intOption!=0)
            	   										{	
            	   											base.setPictureName("");
            	   											Save(base);	
            	   											return;
            	   										}
            	   									}
            	   								}
            	   								catch(Exception ee)
            	   								{
            	   									ee.printStackTrace();
            	   									JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   									return;
            	   								}
               	   								base.setPictureName(fileName+hsbz);
               	   								SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
               	   								System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
            	   							}
            	   							else
            	   							{
            	   								base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
            	   								Save(base);
            	   								return;
            		   						}
            						}
            						else if(fnsubname.length==4)
            						{
            							if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            							{
            								base.setPictureName("");
            	   							JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
            	   							Save(base); 
            	   							return;
            							}
            							else
            							{	
            								// The typed extension must equal the filter's. After
            								// that, its second part must also equal the current
            								// folder.
            								if(hsbz.equals(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									//扩展名匹配，再比较输入路径与当前路径
            									if(typename1.equals(fnsubname[1]))
            									{
            										try
            		            					{
            		            						if(DataClient.IsRemoteFileExist(fileName))
            		            						{
            		            							int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            		            							if (intOption!=0)
            		            							{	
            		            								base.setPictureName("");
            		            								Save(base);	
            		            								return;
            		            							}
            		            						}
            		            					}
            		            					catch(Exception ee)
            		            					{
            		            						ee.printStackTrace();
            		            						JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            		            						return;
            		            					}
            										base.setPictureName(fileName);
            										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            										System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
            									}
            									else
            									{
            										base.setPictureName("");
            										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                		   								System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                		   								Save(base); 
                		   								return;
            		   								}
            								}
            								else
            								{
            									base.setPictureName("");
            									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                	   								Save(base);
                	   								return;
            									}
            	   							}
            	   						}
            							else
            	   						{
            									base.setPictureName("");
                									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                	   								Save(base);
                	   								return;
            	   						}
            	   					}
            			               
            					}
            					}
            					else
            					{
            						//通用类型，当前路径下
            						if("".equals(typename1))
            						{
            							// With no type chosen at the bay root, only a full
            							// three-dot name with a known extension is accepted.
            							if(fnsubname.length==4)
            							{
            								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            								else
            								{
            									try
            			   						{
            			   							if(DataClient.IsRemoteFileExist(fileName))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
               			   							base.setPictureName(fileName);
               										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
               										System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
            								}
            							}
            							else
            							{
            								base.setPictureName("");
            								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
            	   							Save(base); 
            	   							return;
            							}
            						}	
            							else
            							{
            							if(null==m1.get(typename1))
            							{
            								base.setPictureName(""); 
            	 	  						JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	 	  						System.err.println("D:通用类型， 不合法目录");
            	 	  						Save(base);  
            	 	  						return;
            							}
            								else
            								{//长度为0
            								if(fnsubname.length==1)
            									{	
            									try
            			   						{
            			   							// A bare name takes the extension m1 assigns to the
            			   							// current folder.
            			   							if(DataClient.IsRemoteFileExist(fileName+m1.get(typename1)))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+m1.get(typename1)+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
            										base.setPictureName(fileName+m1.get(typename1));
            										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+m1.get(typename1)),null);
            										System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
            									}
            								//长度为4
            									else if(fnsubname.length==4)
            									{	
            									if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            										{
            										base.setPictureName("");
            										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            										System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
            										Save(base);
            										return;
            									}
            										else
            										{
            										// Only the folder has to match the name's second
            										// part, because no filter type was selected.
            										if(typename1.equals(fnsubname[1]))
            											{
            												try
            				   						{
            				   							if(DataClient.IsRemoteFileExist(fileName))
            				   							{
            				   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            				   								if (intOption!=0)
            				   								{	
            				   									base.setPictureName("");
            				   									Save(base);	
            				   									return;
            				   								}
            				   							}
            				   						}
            				   						catch(Exception ee)
            				   						{
            				   							ee.printStackTrace();
            				   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            				   							return;
            				   						}
                    										base.setPictureName(fileName);
                    										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
                    										System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
            											}
            											else
            											{
            												base.setPictureName("");
            												JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            												System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
            												Save(base);
            												return;
            											}
            										}
            									}
            								else
            									{
            									base.setPictureName("");
            									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            									System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
            									Save(base);
            										return;
            									}
            								}
            						}
            					}
        				
            	            	
        			}
        		}	
        	}
            }


    public void openAsG(BaseFrame baseFrame) throws Exception
    {
        File file = new File(SystemConfig.getSystemWorkingDir()
                + "data/graph/");
        // 检测目录是否存在
        if (!file.exists())
        {
            // mkdir creates only the last directory level, so the working directory must already
            // hold "data".
            file.mkdir();
        }

        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(file);
        int ret = fc.showOpenDialog(baseFrame);

        if (ret == JFileChooser.APPROVE_OPTION)
        {
            File f = fc.getSelectedFile();

            // 本地文件像拖放到画布上一样打开, 放在新建的画面中(本窗口已有画面时为新窗口)
            boolean hadPicture = baseFrame.getDrawPanel() != null;
            int count = SyriLia.baseFrameVector.size();
            newFile(baseFrame);
            BaseFrame target = SyriLia.baseFrameVector.size() > count
                    ? (BaseFrame) SyriLia.baseFrameVector.lastElement() : baseFrame;
            if (target != baseFrame || !hadPicture) {
                PicEditDropManager.processDropEvent(f, new Point(), target.getDrawPanel());
            }
        }
    }

    public void SaveAsG(BaseFrame baseFrame)
    {
        File file = new File(SystemConfig.getSystemWorkingDir()
                + "data/graph/");
        // 检测目录是否存在
        if (!file.exists())
        {
            file.mkdir();
        }

        JFileChooser fc = new javax.swing.JFileChooser(file);
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File f)
            {
                String filename = f.getName().toLowerCase();
                if (f.isDirectory())
                {
                    return true;
                }
                else if (filename.endsWith(".g"))
                {
                    return true;
                } else
                {
                    return false;             //默认返回false
                }
            }

            @Override
            public String getDescription()
            {
                return "G文件(*.g)";
            }
        };
        fc.setFileFilter(filter);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        int retValue = fc.showSaveDialog(baseFrame);

        if (retValue == JFileChooser.APPROVE_OPTION)
        {
            String setName = fc.getSelectedFile().getPath();
            // This suffix check is case-sensitive, while the filter matches ".g" in any case.
            if (!setName.endsWith(".g"))
            {
                setName = setName + ".g";
            }
            // 判断是否是Bay图编辑模式
            if (baseFrame.getDrawPanel().isBayEditMode())
            {
                BayGExporter.exportG(baseFrame.getDrawPanel(),
                        setName, "", "");
            } else
            {
                Document doc = SimpleGExporter.exportG(baseFrame.getDrawPanel());
                File docFile = new File(setName);
                try
                {
                    FileOutputStream outputStream = new FileOutputStream(docFile);

                    XMLOutputter outputter = new XMLOutputter();
                    outputter.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
                    outputter.output(doc, outputStream);

                    outputter.clone();
                    outputStream.close();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void About(BaseFrame baseFrame)
    {
        new BaseFrame_AboutBox(baseFrame);
    }

    /**
     * 报表制作：打开本窗口的报表窗口，没有时先建
     */
    public void reportMaker(BaseFrame baseFrame)
    {
        if (baseFrame.rmf == null) {
            baseFrame.rmf = new ReportMakerFrame(baseFrame);
        }
        baseFrame.rmf.setVisible(true);
    }

    public void FigsPropertyModify(BaseFrame baseFrame)
    {
        if(baseFrame.getDrawPanel().getManager().getSelectedFigs().size() < 1){
            JOptionPane.showMessageDialog(baseFrame, "请选择要修改的图元！",  "系统提示", JOptionPane.WARNING_MESSAGE);
            return ;
        }
        boolean isAllSame = true;
        // Exact classes are compared against the first figure, so a subclass counts as a different
        // type. A single figure always passes.
        for (int i = 1; i < baseFrame.getDrawPanel().getManager().getSelectedFigs().size(); i++)
        {
            if (!baseFrame.getDrawPanel().getManager().getSelectedFigs().get(0).getClass().equals(baseFrame.getDrawPanel().getManager().getSelectedFigs().get(i).getClass()))
            {
                isAllSame = false;
                break;
            }
        }
        if (isAllSame)
        {
            FigsPropertySheetDialog s = new FigsPropertySheetDialog(baseFrame);
            // The dialog is modal, so the redraw below runs only after it closes and shows the
            // edited properties.
            s.setModal(true);
            s.setLocationRelativeTo(baseFrame);
            s.setVisible(true);
            baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
            baseFrame.getDrawPanel().updateUI();
            baseFrame.getDrawPanel().requestFocus();
        }
        else
        {
            JOptionPane.showMessageDialog(baseFrame, "请选择同种类型的图元！",  "系统提示", JOptionPane.WARNING_MESSAGE);
        }
    }

    public void alignTop(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignTop();
    }

    public void alignBottom(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignBottom();
    }

    public void alignLeft(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignLeft();
    }

    public void alignRight(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignRight();
    }

    public void alignCentorVertically(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignCentorVertically();
    }

    public void alignCentorHorizontally(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignCentorHorizontally();
    }

    public void distributeHorizontallyBySpace(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeHorizontallyBySpace();
    }

    public void distributeVerticallyBySpace(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeVerticallyBySpace();
    }

    public void distributeHorizontallyAverage(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeHorizontallyAverage();
    }

    public void distributeVerticallyAverage(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeVerticallyAverage();
    }

    public void distributeHorizontallyByCenter(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeHorizontallyByCenter();
    }

    public void distributeVerticallyByCenter(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeVerticallyByCenter();
    }

    public void distributeRandomPreaxial(BaseFrame baseFrame)
    {
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame);
        // The second argument picks the distribution kind: 1 here, 2 in distributeRandomInterval.
        uiPlainDialog.addUIPlainDialogContent(new RandomDistributePanel(baseFrame.getDrawPanel(), 1));
        uiPlainDialog.setVisible(true);
    }

    public void distributeRandomInterval(BaseFrame baseFrame)
    {
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame);
        uiPlainDialog.addUIPlainDialogContent(new RandomDistributePanel(baseFrame.getDrawPanel(), 2));
        uiPlainDialog.setVisible(true);
    }

    public void selectAllFigsInVisibleFlats(BaseFrame baseFrame)
    {
        // The current mode is ended first, so its in-progress state does not act on the new
        // selection.
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().selectAllFigsInVisibleFlats();
        // doClick runs the button's action as if it were pressed. It is skipped when the button is
        // already selected, so that action does not run a second time.
        if (!baseFrame.getEditToolBar().selectButton.isSelected())
        {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }

    public void selectSameShapeFigsInVisibleFlats(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().selectSameShapeFigsInVisibleFlats();
        if (!baseFrame.getEditToolBar().selectButton.isSelected())
        {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }

    public void selectAllFigsInCurrentFlat(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().selectAllFigsInCurrentFlat();
        if (!baseFrame.getEditToolBar().selectButton.isSelected())
        {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }

    public void selectSameGfileInCurrentFlat(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().selectSameGfileInCurrentFlat();
        if (!baseFrame.getEditToolBar().selectButton.isSelected())
        {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }

    public void selectSameShapeFigsInCurrentFlat(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().selectSameShapeFigsInCurrentFlat();
        if (!baseFrame.getEditToolBar().selectButton.isSelected())
        {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }

    public void exportJPG(BaseFrame baseFrame)
    {
        ExportImageDialog.showDialog(baseFrame, baseFrame.getDrawPanel());
    }

    public void copy(BaseFrame baseFrame)
    {
        ArrayList<Fig> selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        if (!selectedFigs.isEmpty())
        {
            Fig fig;
            boolean canBeCopy = false;
            for (int i = 0; i < selectedFigs.size(); i++)
            {
                fig = selectedFigs.get(i);
                if (!(fig instanceof FigConnectLine)
                        && !(fig instanceof FigZigLine))
                {
                    canBeCopy = true;
                }
            }
            // A non-empty selection made only of connect lines and zig lines copies nothing. An
            // empty selection still reaches CutPanel.copy.
            if (!canBeCopy)
            {
                return;
            }
        }
        CutPanel.copy(baseFrame.getDrawPanel());
    }

    public void paste(BaseFrame baseFrame)
    {
        CutPanel.paste(baseFrame.getDrawPanel());
        // The figures just pasted are copied again, so a repeated paste works from them rather
        // than from the first copy.
        CutPanel.copy(baseFrame.getDrawPanel());
    }

    public void pasteScene(BaseFrame baseFrame)
    {
        CutPanel.pasteScene(baseFrame.getDrawPanel());
        CutPanel.copy(baseFrame.getDrawPanel());
    }

    /**
     * 剪切：先判断能否剪切；端口创建模式下删除选中的连接点
     */
    public void cut(BaseFrame baseFrame)
    {
        if (!baseFrame.getDrawPanel().getManager().getLayManager().isCanBeCut())
        {
            return;
        }

        Mode mode = baseFrame.getDrawPanel().getManager().getCurrentMode();
        // In port-creation mode only the selected connect point is removed and figures are left
        // alone. When no point is selected, nothing is deleted.
        if (mode instanceof CreatePortMode)
        {
            CreatePortMode cm = (CreatePortMode) mode;
            if (cm.selectedConnectPoint != null)
            {
                cm.deleteConnectPoint(cm.selectedConnectPoint);
            }
        } else
        {
            CutPanel.cut(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().repaint();
            baseFrame.getDrawPanel().getManager().redraw();
        }
        // Menu enabled states are refreshed after either branch, since the selection may have
        // changed.
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
    }

    public void mulPaste(BaseFrame baseFrame)
    {
        // An empty vector leaves the drawing untouched. Otherwise slots 0 to 4 must hold integers,
        // because parseInt throws on anything else.
        Vector v = MulPasteDialog.showDialog(baseFrame);
        if (!v.isEmpty())
        {
            int totalRow =
                    Integer.parseInt(v.get(0).toString());//rows number
            int totalColumn =
                    Integer.parseInt(v.get(1).toString());//columns number
            int intervalRow =
                    Integer.parseInt(v.get(2).toString());//distance between each row
            int intervalColumn =
                    Integer.parseInt(v.get(3).toString());//distance between each column
            boolean replicate =
                    (Integer.parseInt(v.get(4).toString()) == 1);//whether copy the original figure or not

            for (int i = 0; i < totalRow; i++)
            {
                for (int j = 0; j < totalColumn; j++)
                {
                    // Without replicate, cell (0,0) is left to the original figures, so no
                    // duplicate is stacked on top of them.
                    if (i == 0 && j == 0 && !replicate)
                    {
                        continue;
                    }
                    // Paste shapes.
                    CutPanel.paste(baseFrame.getDrawPanel());
                    ArrayList<Fig> pickedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
                    for (int z = 0; z < pickedFigs.size(); z++)
                    {
                        // Moves the original position of the figure.
                        pickedFigs.get(z).move(-20, -20);
                    }

                    // The clipboard is refilled before the grid offset below is applied, so every
                    // later paste starts from the same base position rather than from the previous
                    // cell.
                    CutPanel.copy(baseFrame.getDrawPanel());

                    pickedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
                    FloatPoint frame = MulPasteDialog.getSelectedFigsRectangle(pickedFigs);
                    float pickedFigsRectangleWidth = frame.getX();
                    float pickedFigsRectangleHeight = frame.getY();
                    for (int k = 0; k < pickedFigs.size(); k++)
                    {
                        // Moves the figure.
                        Fig cloneFig = pickedFigs.get(k);
                        // Cell offset is (selection size + gap) times the index. A 50-wide
                        // selection with a 10 gap in column j=2 moves 120 right; row 0 and column
                        // 0 add nothing.
                        cloneFig.move((pickedFigsRectangleWidth + intervalColumn) * j,
                                (pickedFigsRectangleHeight + intervalRow) * i);

                        GeometryObservable informer = cloneFig.getInformer();
                        if (informer != null)
                        {
                            // Observers of a moved figure are told about the move so that anything
                            // tied to it can follow.
                            informer.notifyObservers("move");
                        }
                    }
                }
            }
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
        }
    }

    public void bringtofront(BaseFrame baseFrame)
    {
        // Menu enabled states are refreshed after the order change.
        baseFrame.drawPanel.getManager().getSelectManager().bringToFront();
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
    }

    public void sendtoback(BaseFrame baseFrame)
    {
        baseFrame.drawPanel.getManager().getSelectManager().sendToBack();
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
    }

    public void showPort(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getLayManager().setShowAllPorts(!baseFrame.getDrawPanel().getManager().getLayManager().isShowAllPorts());
        ArrayList<FigConnectPoint> ports = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
        boolean exist = false;
        for (int i = 0; i < ports.size(); i++)
        {
            // Redraw happens only when at least one port's owner has its exist flag set. Otherwise
            // only the flag is toggled.
            if (ports.get(i).getOwner().getExistFlag())
            {
                exist = true;
                break;
            }
        }
        if (exist)
        {
            baseFrame.drawPanel.getManager().redraw();
            baseFrame.drawPanel.repaint();
        }
    }

    public void newFile(BaseFrame baseFrame)
    {
        byte graphicsType = 1;
        byte graphicsStyle = 1;
        String gFileName = "";
        String graphicsLapName = "dis";
        boolean notifyMarkFlag = true;
        //判断窗口数大小
        if (SyriLia.numberWindows <= SyriLia.maxWindowsCount)
        {
            baseFrame.newPerform("画面编辑器", baseFrame.getSetName(), gFileName, notifyMarkFlag,
                    baseFrame.getGraphicsConfiguration(), graphicsType,
                    graphicsStyle, graphicsLapName);
        } else
        {
            JOptionPane.showMessageDialog(baseFrame,
                    "画面编辑器窗口已达到最大值!", "警告",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void newBayFile(BaseFrame baseFrame)
    {
        // The bay editor uses type and style 2 and lap "bay", and it does not set the notify mark,
        // unlike newFile.
        byte graphicsType = 2;
        byte graphicsStyle = 2;
        String gFileName = "";
        String graphicsLapName = "bay";
        boolean notifyMarkFlag = false;
        //判断窗口数大小
        if (SyriLia.numberWindows <= SyriLia.maxWindowsCount)
        {
            baseFrame.newPerform("模板编辑器(BAY)", baseFrame.getSetName(), gFileName, notifyMarkFlag,
                    baseFrame.getGraphicsConfiguration(), graphicsType,
                    graphicsStyle, graphicsLapName);
        } else
        {
            JOptionPane.showMessageDialog(baseFrame,
                    "画面编辑器窗口已达到最大值!", "警告",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void Redo(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getActionManager().reDo();
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();

        // Connector names are reset only when topology mode and the time-top method mode are both
        // on.
        if (baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode
                && baseFrame.getDrawPanel().getManager().getLayManager().getTimeTopMethodMode())
        {
            baseFrame.getDrawPanel().getManager().getLayManager().ResetConnectorName();
        }
    }

    public void Undo(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getActionManager().unDo();
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();

        if (baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode
                && baseFrame.getDrawPanel().getManager().getLayManager().getTimeTopMethodMode())
        {
            baseFrame.getDrawPanel().getManager().getLayManager().ResetConnectorName();
        }
    }

    /**
     * 放大
     */
    public void ZoomIn(BaseFrame baseFrame)
    {
        float oldScreenScale = baseFrame.getApplicationProperty().getScreenScale();
        JViewport v = baseFrame.getDrawScrollPanel().getViewport();
        LayManager layManager =  baseFrame.getDrawPanel().getManager().getLayManager();
        // 记录中心点
        float oldCentorLocationX =
                (float) (v.getViewPosition().getX()
                        + v.getWidth() / 2) / oldScreenScale;
        float oldCentorLocationY =
                (float) (v.getViewPosition().getY()
                        + v.getHeight() / 2) / oldScreenScale;
        // 放大2%
        float newScreenScale = oldScreenScale * 1.02f;
        // 判断是否越界
        if (newScreenScale > layManager.getCurrentFigLay().getMaxZoomScale())
        {
            // 判断是否还有下一层
            if (layManager.getCurrentFigLayNumber() + 1 < layManager.getFigLays().size())
            {
                newScreenScale = layManager.getCurrentFigLay().getMinZoomScale();
                baseFrame.getDrawPanel().getManager().jumpToNextLay();
            } else
            {
                // There is no deeper lay, so the zoom stops at the last scale and nothing is
                // redrawn.
                return;
            }
        }
        // 放大
        baseFrame.getDrawPanel().getManager().zoomScreenTo(newScreenScale);
        //移动到放大前的中心点
        baseFrame.getDrawPanel().getManager().moveViewTo(oldCentorLocationX - v.getWidth() / 2 / newScreenScale,
                oldCentorLocationY - v.getHeight() / 2 / newScreenScale);
        //更改 BufferedImage 大小
        baseFrame.getDrawPanel().getManager().getRedrawManager().changeBufferedImageSize();
        // 全屏刷新
        baseFrame.drawPanel.getManager().redraw();
        //刷新导航窗口
        baseFrame.getNavigationFrame().repaint();
        //刷新整个面板
        baseFrame.repaint();
    }

    /**
     * 缩小
     */
    public void ZoomOut(BaseFrame baseFrame)
    {
        float oldScreenScale = baseFrame.getApplicationProperty().getScreenScale();
        JViewport v = baseFrame.getDrawScrollPanel().getViewport();
        LayManager layManager =  baseFrame.getDrawPanel().getManager().getLayManager();
        // 记录中心点
        float oldCentorLocationX =
                (float) (v.getViewPosition().getX()
                        + v.getWidth() / 2) / oldScreenScale;
        float oldCentorLocationY =
                (float) (v.getViewPosition().getY()
                        + v.getHeight() / 2) / oldScreenScale;
        // 缩小2%
        float newScreenScale = oldScreenScale / 1.02f;
        // 判断是否越界
        if (newScreenScale < layManager.getCurrentFigLay().getMinZoomScale())
        {
            // 判断是否还有上一层
            if (layManager.getCurrentFigLayNumber() - 1 >= 0)
            {
                // As in ZoomIn, the bound comes from the lay being left, because it is read before
                // jumpToPreviousLay.
                newScreenScale = layManager.getCurrentFigLay().getMaxZoomScale();
                baseFrame.getDrawPanel().getManager().jumpToPreviousLay();
            } else
            {
                // Lay 0 is already showing, so the zoom stays unchanged.
                return;
            }
        }
        // 缩小
        baseFrame.getDrawPanel().getManager().zoomScreenTo(newScreenScale);
        //移动到缩小前的中心点
        baseFrame.getDrawPanel().getManager().moveViewTo(oldCentorLocationX - v.getWidth() / 2 / newScreenScale,
                oldCentorLocationY - v.getHeight() / 2 / newScreenScale);
        //更改 BufferedImage 大小
        baseFrame.getDrawPanel().getManager().getRedrawManager().changeBufferedImageSize();
        // 全屏刷新
        baseFrame.drawPanel.getManager().redraw();
        //刷新导航窗口
        baseFrame.getNavigationFrame().repaint();
        //刷新整个面板
        baseFrame.repaint();
    }

    /**
     * 按下主工具条或编辑工具条(MainToolBar, EditToolBar)中提示文字为tip的按钮, 如"导航"
     */
    public void toolBarButton(BaseFrame baseFrame, String tip)
    {
        AbstractButton button = findButton(baseFrame.getMainToolBar(), tip);
        if (button == null)
            button = findButton(baseFrame.getEditToolBar(), tip);
        // 工具条按钮有的响应动作, 有的响应鼠标按下
        if (button.getActionListeners().length > 0)
            button.doClick(0);
        else
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_MASK, 0, 0, 1, false, MouseEvent.BUTTON1));
    }

    private static AbstractButton findButton(Container bar, String tip)
    {
        for (Component item : bar.getComponents())
        {
            if (item instanceof AbstractButton && tip.equals(((AbstractButton) item).getToolTipText()))
                return (AbstractButton) item;
        }
        return null;
    }

    /**
     * 执行画面编辑器菜单栏(BaseMenuBar)中的菜单项, path为菜单项文字, 重名时以"/"前加所在菜单, 如"修改/动态条件属性"
     */
    public void menuBarItem(BaseFrame baseFrame, String path)
    {
        Container menu = baseFrame.getBaseMenuBar();
        for (String text : path.split("/"))
        {
            menu = findMenuItem(menu, text);
        }
        ((JMenuItem) menu).doClick(0);
    }

    private static JMenuItem findMenuItem(Container menu, String text)
    {
        Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
        for (Component item : items)
        {
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
                return (JMenuItem) item;
            if (item instanceof JMenu)
            {
                JMenuItem found = findMenuItem((JMenu) item, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }


    /**
     * @affects    对选中的图元进行属性设置
     * @modifies   选中的图元
     * @effects    未选择图元时弹出提示；
     *             多选时如果含有不规则类型图元则弹出提示，否则打开图元属性对话框；
     *             单选Swing组件图元时打开组件属性对话框，其余打开图元属性对话框
     * @param baseFrame 当前画面编辑窗体
     */
    public void changeFigProperty(BaseFrame baseFrame) {
        ArrayList list = baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs(); // 所有选择图元
        if (list.size() == 0) {
            JOptionPane.showMessageDialog(baseFrame, "选择不能为空", "警告", JOptionPane.INFORMATION_MESSAGE);
        } else if (list.size() == 1) {
            Fig fig = (Fig) list.get(0);
            //图形组件，如开关，按钮等。。
            if (fig.getShapeID() == 77) {
                    // Shape ID 77 figures are cast to FigSwing without a type check, so any figure
                    // with that ID must be a FigSwing or this throws ClassCastException.
                    int compType = ((FigSwing) fig).getComponentType();
                        UIComponentBeanInfo componentbean = new UIComponentBeanInfo();
                        String componentName="公共";
                        UIComponentSheet uics = new UIComponentSheet(((FigSwing) fig).getUIComponent(), componentbean, baseFrame.getDrawPanel().getEditContext(), componentName, baseFrame.getDrawPanel());
                        Vector vecSheet = ComponentProperty.getPropertySheets(compType, ((FigSwing)fig).getUIComponent(), baseFrame.getDrawPanel().getEditContext(), baseFrame.getDrawPanel());
                        String pdTitle = ComponentProperty.getPDTile(compType);
                        UIPEDialog sd = new UIPEDialog(baseFrame,pdTitle,true,uics);
                        sd.addSheet(vecSheet);
                        sd.rebuiltDialog();
                        sd.setLocationRelativeTo(baseFrame);
                        sd.setVisible(true);
            } else {
                // Each call replaces the frame's reference with a newly built property dialog.
                baseFrame.mfpd = null;
                baseFrame.mfpd = new ModFigurePropertyDialog(baseFrame, list, false); //构造函数
            }
        } else {
            // Only multi-selections are scanned for shape ID 71. The loop stops at the first
            // match, and a single selected figure with that ID still reaches
            // ModFigurePropertyDialog.
            int nix = 0;
            for (int ix = 0; ix < list.size(); ix++) {
                if (((Fig) list.get(ix)).getShapeID() == 71){
                    nix = 1;
                    break;
                }
            }
            if (nix != 0) {  //--无规则类型，不能对它们进行设置
                    JOptionPane.showMessageDialog(baseFrame, "有不规则类型!", "警告", JOptionPane.INFORMATION_MESSAGE);
            } else {
                baseFrame.mfpd = new ModFigurePropertyDialog(baseFrame, list, false);
            }
        }


    }

    /*************************************************************************
     * New a connect job.
     */
    public void newConnectJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() != null) {
            baseFrame.getMainForm().jMenuItemJOBnew_actionPerformed();
            return;
        }
        // Without a MainForm, a temporary one is used for this call only and never stored on
        // baseFrame, so each call creates a new one. The other job commands store theirs and use
        // MainForm(false).
        MainForm mainform = new MainForm();
        mainform.jMenuItemJOBnew_actionPerformed();
    }

    /*************************************************************************
     * Connect to a new job.
     */
    public void connectNewJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() == null) {
            baseFrame.setMainForm(new MainForm(false));
        }
        baseFrame.getMainForm().jMenuItemJOBconnect_actionPerformed_change();
    }

    /*************************************************************************
     * Disconnect from current job.
     */
    public void disConnectJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() == null) {
            baseFrame.setMainForm(new MainForm(false));
        }
        baseFrame.getMainForm().jMenuItemJOBdisconnect_actionPerformed();
    }

    /*************************************************************************
     * Delete a connect job.
     */
    public void delConnectJob(BaseFrame baseFrame) {
        if (baseFrame.getMainForm() == null) {
            baseFrame.setMainForm(new MainForm(false));
        }
        baseFrame.getMainForm().jMenuItemJOBdelete_actionPerformed();
    }

    /*************************************************************************
     * 显示或隐藏库模板面板.
     */
    public void showDbModelDialog(
        BaseFrame baseFrame
    ) {

        KeyidSearcher.closeKeyidSeacher();
        DropTool.registorDropReceiver(baseFrame.drawPanel);
        DbModelDialog dbModelDialog = baseFrame.getDbModelDialog();
        if (baseFrame.getDbModelDialog() == null) {
            // The model dialog needs a MainForm as its owner, so one is created and stored on
            // baseFrame if none exists yet.
            if (baseFrame.getMainForm() == null) {
                baseFrame.setMainForm(new MainForm());
            }
            dbModelDialog = new DbModelDialog(baseFrame.getMainForm(),
                                                                     "库模板", true);

            // The dialog is created once and cached on baseFrame. Its content pane is docked into
            // the split pane rather than shown as a window, which is why it is kept invisible and
            // switched to non-modal after being built as modal.
            dbModelDialog.setSize(942, 580);
            dbModelDialog.setAlwaysOnTop(true);
            dbModelDialog.setVisible(false);
            dbModelDialog.setModal(false);
            baseFrame.setDbModelDialog(dbModelDialog);
        }

        // isShow records whether the panel's content is currently docked in the property split
        // pane. Each call toggles it, and every code path that removes the pane must reset it so
        // the next call docks the panel again instead of removing it twice.
        if (dbModelDialog.isShow) {
            baseFrame.getPopertySplitPane()
                     .remove(baseFrame.getPopertyScrollPane());
            /***************************************************************
             * 更新显示
             */
            baseFrame.getSubPane().revalidate();
            dbModelDialog.isShow = false;
        } else {
            baseFrame.getPopertyScrollPane().getViewport().setScrollMode(JViewport.
            BLIT_SCROLL_MODE);
            // The model panel's content pane becomes the scroll pane's view, and the divider is
            // then placed 300 pixels from the split pane's left or top edge.
            baseFrame.getPopertyScrollPane().getViewport().add(dbModelDialog.getContentPane1(), null);
         baseFrame.getPopertySplitPane().setRightComponent(baseFrame.getPopertyScrollPane());
         baseFrame.getPopertySplitPane().setDividerLocation(300);
            dbModelDialog.isShow = true;
        }

    }

    /**
         * 显示Bay间隔参数编辑器
         *
         * @param baseFrame 当前画面编辑窗体
         */
        public void showBayEquipParamDialog(BaseFrame baseFrame) {
            // Outside Bay edit mode this returns silently, while the relationship dialog warns
            // instead. Inside Bay edit mode exactly one selected Equipment is required.
            if (baseFrame.drawPanel.isBayEditMode() == true) { // 当处于Bay编辑状态时方开放这一功能

                ArrayList figures = baseFrame.getDrawPanel().getManager().getSelectedFigs();
                if (figures.size() == 1) {
                    Fig f = (Fig) figures.get(0);
                    if (f instanceof Equipment) {
                        BayEquipParamDialog.showDialog(baseFrame, f);
                    } else {
                        JOptionPane.showMessageDialog(baseFrame, "请先选择一个设备，然后进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(baseFrame, "请先选择一个设备，然后进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
                }
            }
        }

        /**
         * 显示Bay间隔的设备关系编辑窗体
         *
         * @param baseFrame 当前画面编辑窗体
         */
        public void showBayEquipRelationshipDialog(BaseFrame baseFrame) {
            if (baseFrame.drawPanel.isBayEditMode() == true) { // 当处于Bay编辑状态时方开放这一功能
                BayEquipRelationshipDialog.showDialog(baseFrame);
            } else {
                JOptionPane.showMessageDialog(baseFrame, "请在Bay编辑模式下显示设备关系！", "系统提示", JOptionPane.WARNING_MESSAGE);
            }
        }

    /**
     * @affects    显示当前图元属性窗口
     * @modifies   none
     * @effects    显示当前图元的属性窗口
     * @param baseFrame 当前画面编辑窗体
     */
   public void ShowElementProperty(BaseFrame baseFrame){
       // This opens the property window by simulating a click on the toolbar's ObjectInfoDisplay
       // button, so it follows whatever that button does.
       baseFrame.getEditToolBar().ObjectInfoDisplay.doClick();
    }


    /**
     * @affects    显示当前图元Zertu属性窗体
     * @modifies   none
     * @effects    显示当前图元的Zertu属性窗体
     * @param baseFrame 当前画面编辑窗体
     */
    public void ShowZertuProperty(BaseFrame baseFrame){
        DataBasePanelDataZertu.showDataBasePanelDataZertuDialog(baseFrame,false);
    }

    /**
     * @affects    显示当前变电站信息
     * @modifies   none
     * @effects    显示当前变电站信息
     * @param baseFrame 当前画面编辑窗体
     */
    public void ShowStationInfomation(BaseFrame baseFrame) {
        StationSearchDialog.showStationSearchDialog(baseFrame);
    }

    /**
     * @affects    校验图元位置
     * @modifies   none
     * @effects    校验图元位置
     * @param baseFrame 当前画面编辑窗体
     */
    public void checkIconLocation(BaseFrame baseFrame){
        CheckIconLocationTool.checkIconsLocation(
            baseFrame.drawPanel.getManager().getAllFigs(false),
            baseFrame);
        // Positions may change during the check, so the redraw manager is run before the panel is
        // repainted.
        baseFrame.drawPanel.getManager().getRedrawManager().redraw();
        baseFrame.drawPanel.repaint();
        System.out.println("校验图元位置完成!!!");
    }

    /**
     * @affects    自动描画配置
     * @modifies   none
     * @effects    自动描画配置
     * @param baseFrame 当前画面编辑窗体
     */
    public void AutoUpPicSetting(BaseFrame baseFrame){
        AutoUpPicConfigDialog autoUpPicConfigDialog=new AutoUpPicConfigDialog(baseFrame);
        autoUpPicConfigDialog.setVisible(true);
    }

    /**
     * @affects    自动裁剪
     * @modifies   none
     * @effects    自动裁剪
     * @param baseFrame 当前画面编辑窗体
     */
    public void AutoChangePanelSize(BaseFrame baseFrame){
        AutoChangePanelSizeDialog autoChangePanelSizeDialog=new AutoChangePanelSizeDialog(baseFrame, "自动裁剪", true);
        autoChangePanelSizeDialog.setVisible(true);

    }

    /**
     * @affects    设置画面属性
     * @modifies   none
     * @effects    设置画面属性
     * @param baseFrame 当前画面编辑窗体
     */
    public void changePicProperty(BaseFrame baseFrame){
        ArrayList picList = baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs(); // 所有选择图元
        // The dialog receives the current selection, which may be empty, and no reference to it is
        // kept.
        ModPicturePropertyDialog MPPD=new ModPicturePropertyDialog(baseFrame, picList);
    }


    public void changeBackgroundProperty(BaseFrame baseFrame) {
        // Each call replaces the frame's reference with a newly built background dialog.
        baseFrame.bgpd = null;
        baseFrame.bgpd = new ChangeBackgroundPropertyDialog(baseFrame);
    }

    //模板批替换
    public void backImageBatchReplace(BaseFrame baseFrame) {
        ArrayList selectList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // Exactly one figure must be selected. A null list, an empty list or more than one figure
        // is rejected before any confirmation is asked.
        if (selectList==null || selectList.isEmpty() || selectList.size()>1) {
            JOptionPane.showMessageDialog(baseFrame, "请选择一个模板目标!");
            return;
        }

        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so pressing Yes is what confirms this
        // comparison.
        if (JOptionPane.showConfirmDialog(baseFrame, "是否替换相关类型的图形?", "选择",
                                   JOptionPane.YES_NO_OPTION,
                                   JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {

            // The selected figure is passed to the replace tool as both of its figure arguments.
            Fig targetFig = (Fig) selectList.get(0);
            StationReplaceTool.replaceStation(baseFrame.getDrawPanel(), targetFig,
                                              targetFig);

        }

    }

    //校验线路流向
    public void checkFigCirDirection(BaseFrame baseFrame) {
        FigCirTool.checkFigCircuitrysDirection(baseFrame.drawPanel);
        JOptionPane.showMessageDialog(baseFrame, "校验线路流向完成。");
    }

    /**
     * @affects    数据库字段搜索
     * @modifies   none
     * @effects    数据库字段搜索
     * @param baseFrame 当前画面编辑窗体
     */
    public void openKeyidSearch(BaseFrame baseFrame){
        if (baseFrame.drawPanel.isBayEditMode() == true) { // Bay编辑状态下先关闭已显示的库模板面板
            // In Bay edit mode an open model panel is undocked here, the same way as the hide
            // branch of showDbModelDialog. isShow must be cleared as well, or the next model-panel
            // toggle would try to remove a pane that is already gone.
            if(baseFrame.dbModelDialog!=null && baseFrame.dbModelDialog.isShow==true){
                    baseFrame.getPopertySplitPane().remove(baseFrame.getPopertyScrollPane());
                    /***************************************************************
                     * 更新显示
                     */
                    baseFrame.getSubPane().revalidate();
                    baseFrame.dbModelDialog.isShow = false;
            }

        }
        DropReceiverManager.registorDropReceiver(baseFrame.drawPanel);

            KeyidSearcher.closeKeyidSeacher();
            KeyidSearcher.showKeyidSeacher(baseFrame);

    }



    /**
     * @affects    调用Bookmark
     * @modifies   none
     * @effects    调用Bookmark
     */
    public void OpenDefaultBookmark(BaseFrame baseFrame){
        PictureDefaultBookmarkDialog.showPictureDefaultBookmarkDialog(baseFrame);
    }

    /**
     * @affects    创建直线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建直线模式
     */
    public void createLine(BaseFrame baseFrame) {
        // The current mode is quit before the new one is installed. Every mode-switch handler here
        // follows this order, so the old mode ends before the new one receives input.
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
            quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建长方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建长方形模式
     */
    public void CreateRectangle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateRectangleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建圆角长方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建圆角长方形模式
     */
    public void CreateRoundRectangle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateRoundRectangleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建正方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建正方形模式
     */
    public void CreateSquare(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateSquareMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建圆角正方形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建圆角正方形模式
     */
    public void CreateRoundSquare(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateRoundSquareMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建菱形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建菱形模式
     */
    public void CreateDiamond(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateDiamondMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建三角形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建三角形模式
     */
    public void CreateTraiangle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateTraiangleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建椭圆的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建椭圆模式
     */
    public void CreateOval(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateOvalMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建圆的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建圆模式
     */
    public void CreateCircle(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateCircleMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建折线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建折线模式
     */
    public void CreatePolyline(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePolylineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建任意四边形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建任意四边形模式
     */
    public void CreateQuasi(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateQuasiMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建多边形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建多边形模式
     */
    public void CreatePolygon(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePolygonMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建任意多边形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建任意多边形模式
     */
    public void CreatePolygonQuasi(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePolygonQuasiMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建任意形状连接线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建任意形状连接线模式
     */
    public void CreateConnectFreeZigLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateConnectFreeZigLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建连续折线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建连续折线模式
     */
    public void CreateConnectLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateConnectLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建手画线的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建手画线模式
     */
    public void CreateFreeHandLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateFreeHandLineMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建Poke图元的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建Poke模式
     */
    public void CreatePoke(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreatePokeMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建图形的回调方法
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建图形模式
     */
    public void createImage(BaseFrame baseFrame) {

        ImageChooserDialog chooser = new ImageChooserDialog(baseFrame);

        int ret = chooser.showOpenDialog(baseFrame);
        // 0 表示用户确认选择
        if (ret != 0) return;

        // Only the first selected file is used, and only its bare name, without the directory, is
        // passed to GetImage and the mode.
        String fileName = chooser.getSelectedFiles()[0].getName();
        Image image = (new GetImage(fileName)).getImage();
        // Unlike the other create handlers, this one sets the new mode without calling quit() on
        // the current mode.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateImageMode(baseFrame.getDrawPanel(), fileName, image));

    }

    /**
     * @affects    创建图元的回调方法
     * @modifies   none
     * @effects    打开图元编辑窗体
     */
    public void createFigIcon(BaseFrame baseFrame, String com) {
        // com is joined to the element directory with "/". For example, an element dir of "elem"
        // and com "a.ico" give "elem/a.ico".
        String iconFullName = SystemConfig.getElementDir() + "/" + com;
        MetaFigFrame metaFrame = new MetaFigFrame(baseFrame, iconFullName);
    }

    /**
     * @affects    创建文本模式
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建文本模式
     */
    public void createTextbox(BaseFrame baseFrame) {

        // A null selection returns before the mode is changed, so no textbox mode is entered in
        // that case.
        if (baseFrame.getDrawPanel().getManager().getSelectedFigs() == null) return;
        ArrayList list = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        if (list.size() == 1) {
            Fig f = (Fig) list.get(0);
            // Only a plain textbox opens the input dialog. FigDTextbox is excluded explicitly even
            // when it also passes the FigTextbox test.
            if (!(f instanceof FigDTextbox) && f instanceof FigTextbox) {
                FigTextbox dt = (FigTextbox) f;
                InputDialog.getInstance(baseFrame).setFig(dt);
                InputDialog.getInstance(baseFrame).centerShow();
            }
        }
        // The textbox creation mode is set whether or not the input dialog was opened above.
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
            quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateTextboxMode(baseFrame.getDrawPanel()));
    }

    /**
     * @affects    创建动态文本模式
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建动态文本模式
     */
    public void createDTextbox(BaseFrame baseFrame) {

        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
            quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateDTextboxMode(baseFrame.getDrawPanel()));
    }


    /**
     * @affects    创建手画封闭线
     * @modifies   none
     * @effects    设置当前画面编辑模式为创建手画封闭线模式
     */
    public void CreateFreeHandCloseLine(BaseFrame baseFrame) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateFreeHandCloseLineMode(baseFrame.getDrawPanel()));
    }

      public void busLineCreateAction(BaseFrame baseFrame){
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        // The bus line mode is built with the layer manager's current edit mode, read at the
        // moment of the switch.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
            new CreateBusLineMode(baseFrame.getDrawPanel(), baseFrame.getDrawPanel().getManager().getLayManager().getEditMode()));
      }

      public void circuitryCreateAction(BaseFrame baseFrame, String atrribute_id) {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();

        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
          baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
              CreateCircuitryMode(baseFrame.getDrawPanel(),
                                  Byte.parseByte(atrribute_id)));
      }

	public void circuitryEndCreateAction(BaseFrame baseFrame, String s)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateCircuitryEndMode(baseFrame.getDrawPanel(), Byte.parseByte(s)));
	}

	public void enegryConsumerCreateAction(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateEnegryConsumerMode(baseFrame.getDrawPanel()));
	}

	public void CreateConnectZigLine(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateConnectZigLineMode(baseFrame.getDrawPanel()));
	}

	public void createChart(BaseFrame baseFrame)
	{
		ArrayList arrayList1 = baseFrame.getDrawPanel().getManager().getSelectedFigs();
		if ((arrayList1.size() == 1) && ((arrayList1.get(0)) instanceof FigChart))
		{
			((FigChart) (arrayList1.get(0))).config(baseFrame);
		}
		else
		{
			baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
			baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateChartMode(baseFrame.getDrawPanel()));
		}
	}

	public void createCurve(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		CurveFigDialog curveFigDialog = new CurveFigDialog(baseFrame.getDomainManager().getDomainName(), 1, null, baseFrame);
	}

	public void createEmbedPanel(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		CreateEmbeddablePanelMode createEmbeddablePanelMode = new CreateEmbeddablePanelMode(baseFrame.getDrawPanel());
		createEmbeddablePanelMode.set_type("表格浏览器");
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(createEmbeddablePanelMode);
	}

	public void createSwingComponent(BaseFrame baseFrame, String s)
	{
		int i = (Integer.valueOf(s)).intValue();
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateFigSwingMode(baseFrame.getDrawPanel(), i));
	}

	public void createButtonTable(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		FigGridDialog figGridDialog = new FigGridDialog(baseFrame, "创建表格", false);
		figGridDialog.setSize(350, 200);
		figGridDialog.show();
	}

	public void createArc(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateArcMode(baseFrame.getDrawPanel()));
	}

	public void createArcSection(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateArcSectionMode(baseFrame.getDrawPanel()));
	}

	public void createMeta(BaseFrame baseFrame)
	{
		String s = SystemConfig.getMetaDir();
		MetaFigFrame metaFigFrame = new MetaFigFrame(baseFrame, s);
	}

	public void createBay(BaseFrame baseFrame)
	{
		String s = SystemConfig.getBayDir();
		MetaFigFrame metaFigFrame = new MetaFigFrame(baseFrame, s);
	}

	public void createFigPowerFlow(BaseFrame baseFrame, String s)
	{
		String s1 = SystemConfig.getElementDir() + "/" + s;
		MetaFigFrame metaFigFrame = new MetaFigFrame(baseFrame, s1);
	}

	public void toFreemoveMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeMoveMode(baseFrame.getDrawPanel()));
	}

	public void toZoombyrectangleMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new ZoomByRectangleMode(baseFrame.getDrawPanel()));
	}

	public void toNormSelectMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new NormSelectMode(baseFrame.getDrawPanel()));
		baseFrame.getDrawPanel().requestFocus();
		baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
	}

	public void toGroupSelectMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new GroupSelectMode(baseFrame.getDrawPanel()));
		baseFrame.getDrawPanel().requestFocus();
		baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
	}

	public void toMoveMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new MoveMode(baseFrame.getDrawPanel()));
		baseFrame.getDrawPanel().requestFocus();
	}

	public void toRotateMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new RotateMode(baseFrame.getDrawPanel()));
		baseFrame.getDrawPanel().requestFocus();
	}

	public void toZoomMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new ZoomMode(baseFrame.getDrawPanel()));
		baseFrame.getDrawPanel().requestFocus();
	}

	public void toCopyMode(BaseFrame baseFrame)
	{
		if (!(baseFrame.getDrawPanel().getManager().getSelectedFigs().isEmpty()) && !(baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode() instanceof CopyMode))
		{
			baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
			baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CopyMode(baseFrame.getDrawPanel()));
			baseFrame.getDrawPanel().requestFocus();
		}
	}

	public void toDeleteMode(BaseFrame baseFrame)
	{
		Mode mode = baseFrame.getDrawPanel().getManager().getCurrentMode();
		if (mode instanceof SelectMode)
		{
			((SelectMode) mode).deleteAction();
		}
	}

	public void toAreaSelectMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new AreaSelectMode(baseFrame.getDrawPanel()));
		baseFrame.getDrawPanel().requestFocus();
	}

	public void toFreeDragMode(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeDragMode(baseFrame.getDrawPanel()));
	}

	public void create3DWill(BaseFrame baseFrame)
	{
		ArrayList arrayList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
		if ((arrayList.size() == 1) && ((arrayList.get(0)) instanceof FigWindmill))
		{
			FigWindmillConfigDialog figWindmillConfigDialog = new FigWindmillConfigDialog(baseFrame.getDrawPanel(), arrayList);
			figWindmillConfigDialog.setVisible(true);
		}
		else
		{
			baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
			baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new Create3DWindmillMode(baseFrame.getDrawPanel()));
		}
	}

	public void create3DCurver(BaseFrame baseFrame)
	{
		ArrayList arrayList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
		if ((arrayList.size() == 1) && ((arrayList.get(0)) instanceof FigCurveSurface))
		{
			FigCurveSurface figCurveSurface = (FigCurveSurface) (arrayList.get(0));
			Curve3DConfigDialog curve3DConfigDialog = new Curve3DConfigDialog(baseFrame, figCurveSurface, "配置3D曲面", true, baseFrame.getDrawPanel());
			Vector vector = new Vector();
			vector = (Vector) (figCurveSurface.figInfoMap.get("dataModel"));
			curve3DConfigDialog.setCfgDataModel(vector);
			if (figCurveSurface.figInfoMap.get("script") != null)
			{
				curve3DConfigDialog.script = figCurveSurface.figInfoMap.get("script").toString();
			}
			curve3DConfigDialog.init();
			curve3DConfigDialog.setResizable(false);
			curve3DConfigDialog.setVisible(true);
		}
		else
		{
			baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
			baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new Create3DChartMode(baseFrame.getDrawPanel()));
		}
	}

	public void create3DOBJ(BaseFrame baseFrame)
	{
		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new Create3DObjectMode(baseFrame.getDrawPanel()));
	}

	public void createAccidentSignal(BaseFrame baseFrame)
	{
		if ((SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("ACCIDENTRING_Is_Control").toString()).equals("1"))
		{
			baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
			baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateAccidentSignMode(baseFrame.getDrawPanel()));
		}
		else
		{
			JOptionPane.showMessageDialog(baseFrame, "你没有使用该图元的权限!请与管理员联系!", "错误信息", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void OpenFlatConfig(BaseFrame baseFrame)
	{
		FlatDialog flatDialog = new FlatDialog(baseFrame);
		flatDialog.getDataFromManager();
		flatDialog.centerShow();
	}

	public void saveLocalFile(BaseFrame baseFrame) throws Exception
	{
		baseFrame.clearSelectFigsDescr();
		int i = 0;
		String s = (baseFrame.getDrawPanel().getManager().getLayManager().getEditMode() == 1 ? "dis" : "bay");
		FileOutputStream fileOutputStream;
		ObjectOutputStream objectOutputStream;
		if (s.equals("dis"))
		{
			File file = new File(SystemConfig.getSystemWorkingDir() + "tempFile");
			if (!(file.exists()))
			{
				file.mkdir();
			}
			JFileChooser jFileChooser = new JFileChooser();
			jFileChooser.setCurrentDirectory(file);
			jFileChooser.setFileFilter(new FileFilter()
			{
				@Override
				public boolean accept(File file)
				{
					return file.getName().toLowerCase().endsWith(".obj");
				}

				@Override
				public String getDescription()
				{
					return "二进制对象文件(*.obj)";
				}
			});
			if (baseFrame.getPictureName().equals(""))
			{
				jFileChooser.setSelectedFile(new File("未命名文件"));
			}
			else
			{
				jFileChooser.setSelectedFile(new File(baseFrame.getPictureName()));
			}
			String s1 = null;
			do
			{
				i = jFileChooser.showSaveDialog(baseFrame);
				if (i == JFileChooser.APPROVE_OPTION)
				{
					if ((jFileChooser.getSelectedFile()).exists())
					{
						i = JOptionPane.showConfirmDialog(null, "文件已经存在,您要覆盖已存在的文件吗?", "提示信息", JOptionPane.YES_NO_OPTION);
						if (i == JOptionPane.YES_OPTION)
						{
							i = 0;
							(jFileChooser.getSelectedFile()).delete();
							s1 = (jFileChooser.getSelectedFile()).getName();
						}
						else
						{
							i = 1;
						}
					}
					else
					{
						s1 = (jFileChooser.getSelectedFile()).getName();
						i = 0;
					}
				}
				else
				{
					i = 0;
				}
			}
			while (i != 0);
			// Save dialog was cancelled
			if (s1 == null)
			{
				return;
			}
			Pattern pattern = Pattern.compile(".*\\.[a-z]+", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(s1);
			if (!(matcher.find()))
			{
				s1 = s1.concat(".obj");
			}
			File file1 = new File(file, s1);
			fileOutputStream = new FileOutputStream(file1);
			objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(fileOutputStream));
			SavedFile savedFile = ObjectPicConverter.makeSavedFile(baseFrame.getDrawPanel());
			objectOutputStream.writeObject(savedFile);
			objectOutputStream.close();
			fileOutputStream.close();
		}
	}

	public void openLocalFile(BaseFrame baseFrame) throws Exception
	{
		File file = new File(SystemConfig.getSystemWorkingDir() + "tempFile");
		if (!(file.exists()))
		{
			file.mkdir();
		}
		JFileChooser jFileChooser1 = new JFileChooser();
		jFileChooser1.setCurrentDirectory(file);
		int i = jFileChooser1.showOpenDialog(baseFrame);
		if (i == JFileChooser.APPROVE_OPTION)
		{
			File file1 = (jFileChooser1.getSelectedFile()).getAbsoluteFile();
			String s = (jFileChooser1.getSelectedFile()).getName();
			FileInputStream fileInputStream = new FileInputStream(file1);
			ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(fileInputStream));
			Object object = objectInputStream.readObject();
			if (object instanceof SavedFile)
			{
				baseFrame.openLocalFile((SavedFile) object, baseFrame.getGraphicsConfiguration(), s);
			}
			fileInputStream.close();
			objectInputStream.close();
		}
	}

	public void isFigAndSaveObj(DrawPanel drawpanel)
	{
		LayManager layManager = drawpanel.getManager().getLayManager();
		for (int interator = 0; interator < layManager.getFigLays().size(); interator++)
		{
			ArrayList arrayList = layManager.getFigLays().get(interator).getAllFigs();
			String time = String.valueOf(System.currentTimeMillis());
			for (int j = 0; j < arrayList.size(); j++)
			{
				String local = null;
				if (support.SystemConfig.getLocalRegion().equals("null"))
				{
					local = "";
				}
				else
				{
					local = support.SystemConfig.getLocalRegion() + ".";
				}
				Fig fig = (Fig) (arrayList.get(j));
				if (fig instanceof FigChart)
				{
					String fileNameStr = local + time + j + ".pie.chart.obj";
					((FigChart) fig).setObjName(fileNameStr);
					SaveFigObj(fileNameStr, fig);
				}
				else if (fig instanceof Fig3DObj)
				{
					String fileNameStr = local + time + j + ".dev.3dobj.obj";
					((Fig3DObj) fig).setObjName(fileNameStr);
					SaveFigObj(fileNameStr, fig);
				}
				else if (fig instanceof FigCurveSurface)
				{
					String fileNameStr = local + time + j + ".figcurver.3dobj.obj";
					((FigCurveSurface) fig).setObjName(fileNameStr);
					SaveFigObj(fileNameStr, fig);
				}
			}
		}
	}

	public void SaveFigObj(String filename, Fig fig)
	{
		try
		{
			File cfPath = new File(TempDir.PICTURE_EDITOR_ROOT);
			if (!(cfPath.exists()))
			{
				cfPath.mkdir();
			}
			FileInfo fi = new FileInfo(filename);
			File cf = new File(TempDir.PICTURE_EDITOR_ROOT, filename);
			Fig fig_temp = fig;
			FileOutputStream fos = new FileOutputStream(cf);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(fig_temp);
			oos.close();
			DataClient.saveFile(fi.getAbsolutePath(), cf, -1, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String saveLocalFigObj(Fig fig)
	{
		File cf = null;
		try
		{
			File cfPath = new File(TempDir.PICTURE_EDITOR_ROOT);
			if (!(cfPath.exists()))
			{
				cfPath.mkdir();
			}
			String fileName = String.valueOf(System.currentTimeMillis()) + ".obj";
			System.err.println("fileName toString" + fileName);
			cf = new File(TempDir.PICTURE_EDITOR_ROOT, fileName);
			Fig fig_temp = fig;
			FileOutputStream fos = new FileOutputStream(cf);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(fig_temp);
			oos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return cf.getAbsolutePath();
	}


    // ------------------------------------ 文件操作相关action ------------------------------------

    /**
     * 得到支持的文件类型
     */
    public ArrayList<FileTypeInfo> readFileTypes(String configFileId) {
        // The returned list is never null. On any read or parse failure it still holds the entries
        // added before the failure, possibly none.
        ArrayList<FileTypeInfo> fileTypes = new ArrayList<FileTypeInfo>();
        // The file name is fixed. configFileId only selects which top-level elements of this file
        // are read.
        InputStream is = SystemConfig.getConfigFileInputStream("filetypeinfo.xml");
        try {
            SAXBuilder builder = new SAXBuilder();
            Document document = builder.build(is);
            Element root = document.getRootElement();
            List types = root.getChildren();
            for (Iterator i = types.iterator(); i.hasNext();) {
                Element configFileE = (Element) i.next();
                // Comparing from configFileId means a null id throws inside the try and gives an
                // empty list. Every top-level element with a matching id is read, so repeated ids
                // append their types in document order.
                if (configFileId.equals(configFileE.getAttributeValue("id"))) {
                    for (Iterator j = configFileE.getChildren().iterator(); j.hasNext();) {
                        Element typeE = (Element) j.next();
                        // Children with any other tag name are skipped rather than treated as
                        // errors.
                        if (!typeE.getName().equals("filetype"))
                            continue;
                        FileTypeInfo typeInfo = new FileTypeInfo();
                        // JDOM's getAttribute returns null for a missing attribute. A filetype
                        // without description, extension or storepath therefore ends the whole
                        // scan: earlier types are kept and later ones are lost.
                        String description = typeE.getAttribute("description").getValue();
                        String extension = typeE.getAttribute("extension").getValue();
                        String storepath = typeE.getAttribute("storepath").getValue();
                        typeInfo.setTypeDescription(description);
                        typeInfo.setExtensionName(extension);
                        typeInfo.setStorePath(storepath);
                        fileTypes.add(typeInfo);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs after a parse error too. A close failure is ignored so it cannot
            // replace the list being returned.
            try {
                if (is != null)
                    is.close();
                is = null;
            } catch(Exception e) {}
        }
        return fileTypes;
    }

    // ------------------------------------ 间隔相关 ------------------------------------

    /**
     * 生成间隔图
     */
    public void autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑间隔图
     */
    public void editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                AutoGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成间隔图
     */
    public void cb_autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    /**
     * 生成间隔图，针对特殊间隔
     */
    public void cb_autoGenInterval4TJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval4TJ.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Same progress wrapping as cb_autoGenInterval4TJ, opening the LJ create tool.
     */
    public void cb_autoGenInterval4LJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4LJ.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Same progress wrapping as cb_autoGenInterval4LJ, opening the LJ220kV create tool.
     */
    public void cb_autoGenInterval4LJ220kV(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_AutoGenInterval4LJ220kV.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑间隔图
     */
    public void cb_editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑间隔图, 针对特殊间隔
     */
    public void cb_editInterval4TJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4TJ.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Edit counterpart of cb_autoGenInterval4LJ, run under the same progress dialog.
     */
    public void cb_editInterval4LJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4LJ.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Edit counterpart of cb_autoGenInterval4LJ220kV, run under the same progress dialog.
     */
    public void cb_editInterval4LJ220kV(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                CB_EditGenInterval4LJ220kV.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 母线间隔生成
     */
    public void bus_autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Bus_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 母线间隔编辑
     */
    public void bus_editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Bus_EditGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成自定义间隔连接关系
     */
    public void st_autoGenInterval(BaseFrame baseFrame) {
        // Mode codes for IntervalIdRelevanceDialog: in this class each create action passes an
        // even code and its edit action the next odd one (0/1, 2/3, 4/5, 6/7, 8/9, 10/11). No code
        // is used twice, so new actions should take an unused pair.
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 0);
        dialog.setVisible(true);
    }

    /**
     * 编辑自定义间隔连接关系
     */
    public void st_editInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 1);
        dialog.setVisible(true);
    }

    /**
     * 生成公共间隔连接关系
     */
    public void public_autoGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 8);
        dialog.setVisible(true);
    }

    /**
     * 编辑公共间隔连接关系
     */
    public void public_editGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 9);
        dialog.setVisible(true);
    }

    // ------------------------------------ 变压器间隔相关 ------------------------------------

    /**
     * 生成变压器间隔图
     */
    public void xfmr_autoGenInterval(final BaseFrame baseFrame) {
        // showConfirmDialog returns -1 (CLOSED_OPTION) when the dialog is closed without a choice,
        // and that cancels the action. Choosing No still opens the tool, with autoGen false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        // Kept final so the anonymous Runnable below can capture it.
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_AutoGenInterval.showCreateDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑变压器间隔图
     */
    public void xfmr_editInterval(final BaseFrame baseFrame) {
        // Same cancel rule as xfmr_autoGenInterval: closing the dialog returns before any search
        // starts.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_EditGenInterval.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成特殊变压器间隔图
     */
    public void xfmr_autoGenInterval4TJ(final BaseFrame baseFrame) {
        // There is no -1 check here. Closing the dialog counts as No, and the tool still opens
        // with isAutoGen false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean isAutoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_AutoGenInterval4TJ.showCreateDialog(baseFrame, isAutoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    /**
     * 生成特殊变压器间隔图
     */
    public void xfmr_autoGenInterval4LJ(final BaseFrame baseFrame) {
        // Same as xfmr_autoGenInterval4TJ: closing the dialog is treated as No, not as cancel.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean isAutoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_AutoGenInterval4LJ.showCreateDialog(baseFrame, isAutoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    /**
     * 编辑特殊变压器间隔图
     */
    public void xfmr_editInterval4TJ(final BaseFrame baseFrame) {
        // Closing the dialog is treated as No here as well, so the edit tool opens with autoGen
        // false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_EditGenInterval4TJ.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑特殊变压器间隔图
     */
    public void xfmr_editInterval4LJ(final BaseFrame baseFrame) {
        // As in xfmr_editInterval4TJ, only YES gives true; No and a closed dialog both give false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                Xfmr_EditGenInterval4LJ.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 生成分组间隔图
     */
    public void st_group(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                StGroup_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 新的变压器间隔生成
     */
    public void new_xfmr_autoGenInterval(final BaseFrame baseFrame) {
        // Closing the dialog (-1) cancels, as in xfmr_autoGenInterval; No opens the tool with
        // autoGen false.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 编辑新的变压器间隔
     */
    public void new_xfmr_editInterval(final BaseFrame baseFrame) {
        // Same cancel rule as new_xfmr_autoGenInterval.
        int result = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
        if (result == -1)
            return;
        final boolean autoGen = result == JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                NewXfmr_EditGenInterval.showEditDialog(baseFrame, autoGen);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    // ------------------------------------------ 连接关系设置 ------------------------------------------

    /**
     * 生成直流连接关系
     */
    public void dc_autoGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 2);
        dialog.setVisible(true);
    }

    /**
     * 编辑直流连接关系
     */
    public void dc_editInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 3);
        dialog.setVisible(true);
    }

    /**
     * 生成直流连接关系4TJ
     */
    public void dc_autoGenInterval4TJ(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 6);
        dialog.setVisible(true);
    }

    /**
     * 编辑直流连接关系4TJ
     */
    public void dc_editInterval4TJ(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 7);
        dialog.setVisible(true);
    }

    /**
     * 生成交流连接关系
     */
    public void ac_autoGenInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 4);
        dialog.setVisible(true);
    }

    /**
     * 编辑交流连接关系
     */
    public void ac_editInterval(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 5);
        dialog.setVisible(true);
    }

    /**
     * 生成间隔图
     */
    public void sxfmr_autoGenInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                SXfmr_AutoGenInterval.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Edit counterpart of sxfmr_autoGenInterval, run under the same progress dialog.
     */
    public void sxfmr_editInterval(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            @Override
            public void run() {
                SXfmr_EditGenInterval.showEditDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * Create action for the SG relation, using code 10; its edit action uses 11.
     */
    public void autoGenInterval4SG(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 10);
        dialog.setVisible(true);
    }

    /**
     * Edit action paired with autoGenInterval4SG through code 11.
     */
    public void autoEditInterval4SG(BaseFrame baseFrame) {
        IntervalIdRelevanceDialog dialog = new IntervalIdRelevanceDialog(baseFrame, 11);
        dialog.setVisible(true);
    }

    public void openIntervalPic(BaseFrame baseFrame) {
        OpenIntervalPicTool.openInterval(baseFrame);
    }

    /**
     * Order matters here. The selected figures are adjusted first, then the manager redraws the
     * draw panel, and last the navigation frame and the main frame repaint so both show the
     * adjusted figures.
     */
    public void adjustSelectedFigs(BaseFrame baseFrame) {
        CopyTool.adjustSelectedFigs(baseFrame.getDrawPanel());
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getNavigationFrame().repaint();
        baseFrame.repaint();
    }



    /**
     * 编辑器当前浏览的路径之下的子路径.
     *
     * @param path
     * @return String
     */
    public String getCurrentSubPathForPic(String path) {
        String str = "";
        path = path.replaceAll("\\\\", "/");
        // A path longer than "/dir" also loses the slash after the directory, so the result has no
        // leading slash. The directory name is used as a regular expression, and every occurrence
        // is removed, not only a leading one.
        if (path.length() > (("/" + SystemConfig.getDisplayDir()).length()))
            str = path.replaceAll("/" + SystemConfig.getDisplayDir() + "/", "");
        else
            str = path.replaceAll("/" + SystemConfig.getDisplayDir(), "");
        return str;
    }

    /**
     * 编辑器当前浏览的路径之下的子路径.
     *
     * @param path
     * @return String
     */

    public String getCurrentSubPathForBay(String path) {
        String str = "";
        path = path.replaceAll("\\\\", "/");
        if (path.length() > (("/" + SystemConfig.getBayDir()).length()))
            str = path.replaceAll("/" + SystemConfig.getBayDir() + "/", "");
        else
            str = path.replaceAll("/" + SystemConfig.getBayDir(), "");
        return str;
    }

    /**
     * 修改设备在图上的可见级别
     *
     * @param frame
     */
    public void changeFigsVisibleArea(final BaseFrame frame) {
        ArrayList figs = frame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
        FigPropertiesOnMapDialog dialog = new FigPropertiesOnMapDialog(figs, true);
        RefineryUtilities.centerFrameOnScreen(dialog);
        dialog.setVisible(true);

    }

    /**
     * 修改设备在图上的缩放类型
     *
     * @param frame
     */
    public void changeFigsZoomType(final BaseFrame frame) {
        ArrayList figs = frame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
        FigZoomTypeConifgDialog dialog = new FigZoomTypeConifgDialog(figs);
        RefineryUtilities.centerFrameOnScreen(dialog);
        dialog.setVisible(true);

    }

    /**
     * 批量校正图形在图中的位置
     *
     * @param frame BaseFrame
     */
    public void batchCheckLocator(final BaseFrame frame) {
        final JFileChooser chooser = new JFileChooser();
        // An approved choice of a file that does not exist stops here with a message.
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION
                && !chooser.getSelectedFile().exists()) {
            JOptionPane.showMessageDialog(frame, "打开的文件不存在！", "系统提示",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Nothing was chosen, for example when the dialog was cancelled.
        if (chooser.getSelectedFile() == null) return;
        File filePath = chooser.getCurrentDirectory();
        String fileName = chooser.getSelectedFile().getName();

        File file = new File(filePath + File.separator + fileName);
        final BaseFrame baseFrames = frame;
        final ArrayList fileLists = this.getGfileNameList(file);
        final ArrayList errFileLists = new ArrayList();

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        final JDialog jDialog = new JDialog(frame, "批量校正图形位置", false);

        // 给对话框设定宽度和长度
        int jFrameWidth = 450;
        int jFrameLength = 130;
        jDialog.setSize(jFrameWidth, jFrameLength);
        // 并将对话框显示在计算机桌面的中间 拿到屏幕分辨率
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        int screenx = dim.width;
        int screeny = dim.height;

        jDialog.setLocation(screenx / 2 - jFrameWidth / 2, screeny / 2 -
                            jFrameLength / 2);

        final JLabel label = new JLabel("开始批量校正图形位置...");
        label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        centerPanel.add(Box.createRigidArea(new Dimension(1, 20)));
        centerPanel.add(label);
        centerPanel.add(Box.createRigidArea(new Dimension(1, 20)));

        final JProgressBar progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        label.setLabelFor(progressBar);
        progressBar.setAlignmentX(JProgressBar.CENTER_ALIGNMENT);
        progressBar.setMinimum(0);
        // One step per line of the list. An empty list leaves the bar at 0, and the report shows 0
        // successes and 0 failures.
        progressBar.setMaximum(fileLists.size());
        progressBar.setValue(0);
        centerPanel.add(progressBar);

        jDialog.getContentPane().add(centerPanel, BorderLayout.CENTER);
        // The batch runs on its own thread. The dialog is non-modal, so showing it does not block
        // the loop.
        new Thread() {
            public void run() {
                jDialog.setVisible(true);
                // All files are loaded into this one frame, so whatever picture is open is closed
                // first and a blank one takes its place.
                closeCurrentPicture(baseFrames);
                newFile(baseFrames);
                for (String fileFullName : (ArrayList<String>) fileLists) {
                    label.setText("处理文件: " + fileFullName);
                    // The bar advances before the file is handled, so it counts attempts, failed
                    // ones included.
                    progressBar.setValue(progressBar.getValue() + 1);
                    System.out.println("======== 打开文件 : " + fileFullName);
                    FileInfo fileInfo = new FileInfo(fileFullName);
                    try {
                        // A file missing on the remote side is recorded as failed and skipped
                        // without opening anything.
                        if (!DataClient.IsRemoteFileExist(fileInfo)) {
                            errFileLists.add(fileInfo.getFileName());
                            System.err.println(fileInfo.getFileName() + "文件不存在!!!");
                            continue;
                        }
                        SavedFile savedFile = SaveOpenMethod.open(
                                baseFrames.getDrawPanel().getBaseFrame().
                                getDomainManager().getDomainName(), fileInfo);
                        ObjectPicConverter.loadSavedFile(baseFrames.
                                getDrawPanel(), savedFile);
                        System.out.println("======== 校正位置 : " + fileFullName);
                        checkIconLocation(baseFrames);
                        System.out.println("======== 保存文件 : " + fileFullName);
                        // The save target is the same FileInfo the file was opened from, so the
                        // corrected picture replaces the original.
                        SaveOpenMethod.save(baseFrames.getDrawPanel(), fileInfo,
                                            null);
                        System.out.println("======== " + fileFullName +
                                           "处理完成!!!");
                    } catch (Exception e) {
                        errFileLists.add(fileInfo.getFileName());
                        System.err.println(fileInfo.getFileName() + "文件打开失败!!!");
                        continue;
                    }
                }

                // Closes the last processed file so it is not left open in the frame.
                closeCurrentPicture(baseFrames);
                jDialog.setVisible(false);

                // Every entry that was not recorded as failed counts as a success. For example, 10
                // lines with 3 failures report 7 successes.
                int successCount = fileLists.size() - errFileLists.size();
                writeErrorFileList(filePath, errFileLists);
                JOptionPane.showMessageDialog(baseFrames,
                                              "批量处理完成! 成功: " + successCount + "个!" +
                                              " 失败: " + errFileLists.size() + "个!",
                                              "批量校正图形位置",
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }.start();
    }

    /**
     * Overwrites the failure list in the given directory, one name per line. It is written even
     * when the list is empty, which leaves an empty file. A write error is only printed, and an
     * error on close is ignored.
     */
    protected void writeErrorFileList(File path, ArrayList<String> errFileLists) {
        FileWriter out = null;
        try {
            File f = new File(path + File.separator + "校正图元失败.txt");
            out = new FileWriter(f, false);
            for (int i = 0; i < errFileLists.size(); i++) {
                String fileName = errFileLists.get(i);
                out.write(fileName + "\n");
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {}
            }
        }

    }

    /**
     * 读取文件中的每一行(文件名)到列表中
     *
     * @param filepath File
     * @return ArrayList
     */
    private ArrayList getGfileNameList(File filepath) {
        ArrayList fileNameList = new ArrayList();
        FileReader reader = null;
        BufferedReader br = null;

        try {
            reader = new FileReader(filepath);
            br = new BufferedReader(reader);
            String aline = null;
            while ( (aline = br.readLine()) != null) {
                fileNameList.add(aline);
            }

        } catch (Exception e) {
            // 读取失败时返回已读取的部分
        } finally {
            try {
                if (br != null) br.close();
                if (reader != null) reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return fileNameList;

    }

    /**
     * 删除GRAPH目录下选中的文件.
     *
     * @param frame BaseFrame
     */
    public void deleteFile(BaseFrame frame) {
        RemoteFileSystemView fileSystemView = new RemoteFileSystemView();
        fileSystemView.setDefaultDirectory("data/graph/");
        JFileChooser chooser = new JFileChooser("data/graph/", fileSystemView);
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                // Directories stay visible so the user can move between them. Only files ending in
                // ".g" can be picked.
                if (f.isDirectory() || f.getName().endsWith(".g")) {
                    return true;
                }
                return false;
            }

            public String getDescription() {
                return ".g";
            }
        });
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showDialog(frame, "删除") == JFileChooser.APPROVE_OPTION) {
            File files[] = chooser.getSelectedFiles();
            for (int i = 0; i < files.length; i++) {
                // Only the bare file name goes into FileInfo. The folder the file was picked from
                // is not part of it.
                DataClient.deleteFile(new FileInfo(files[i].getName()).getAbsolutePath(), -1, 0);
            }
        }
    }

    /**
     * 自动生成间隔图.
     *
     * @param frame BaseFrame
     */
    public void abn_autoGenInterval(BaseFrame frame) {
        ABN_AutoGenInterval.showCreateDialog(frame);
    }

    public void st_IntervalMonitor(BaseFrame frame) {
        ST_IntervalMonitor.showCreateDialog(frame);
    }

    /**
     * 自由手画笔绘图.
     *
     * @param mainFrame BaseFrame
     */
    public void freeHandEnegryConsumerCreateAction(BaseFrame mainFrame) {
        // The running mode is quit before it is replaced, so it can end whatever it was doing.
        mainFrame.getDrawPanel().getManager().getModeManager().
                getCurrentMode().quit();
        mainFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new CreateEnegryConsumerMode(mainFrame.
                                             getDrawPanel(), (byte) 4));
    }

    /**
     * 自动处理T线并保存到数据库中.
     *
     * @param mainFrame BaseFrame
     */
    public void autoTLineSaveToDB(BaseFrame mainFrame) {
        new AutoTLineAction(mainFrame, 1).auto();
    }

    public void new_xfmr_autoGenInterval4SC(final BaseFrame baseFrame) {
        // The question is asked before the progress dialog opens, so the search starts with the
        // answer already fixed. Yes means true.
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                NewXfmr_AutoGenInterval4SC.showCreateDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    public void new_xfmr_editInterval4SC(final BaseFrame baseFrame) {
        // Same choice as in new_xfmr_autoGenInterval4SC, passed to the edit dialog.
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {

                NewXfmr_EditGenInterval4SC.showEditDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

    }

    public void changeColorMode(final BaseFrame frame, String colorModes) {
        // A non-numeric value throws NumberFormatException. Values other than 1 and 2 keep the
        // current mode, but it is still applied to every figure again and the panel is redrawn.
        int c = Integer.parseInt(colorModes);
        switch (c) {
        case 1:
            frame.getDrawPanel().setColorMode(StaticFinals.DEFAULT_COLOR);
            break;
        case 2:
            frame.getDrawPanel().setColorMode(StaticFinals.VOLTAGE_COLOR);
            break;
        }
        ArrayList list = frame.getDrawPanel().getManager().getLayManager().
                         getAllFigs(false);
        for (Fig onefig : (ArrayList<Fig>) list) {
            onefig.setStrokeWhichColor(frame.getDrawPanel().getColorMode());
            onefig.setFillWhichColor(frame.getDrawPanel().getColorMode());
            // The figures inside an icon's lays and flats get the same color mode as the icon
            // itself.
            if (onefig instanceof FigIcon) {
                colorFig((FigIcon) onefig, frame);
            }
        }
        LayManager layManager = frame.getDrawPanel().getManager().getLayManager();
        // Connector names are reset only in voltage color mode, and only when connect lines exist
        // and the time-top method mode is on.
        if (c == 2 && layManager.connectLine.size() > 0 &&
            layManager.getTimeTopMethodMode()) {
            layManager.ResetConnectorName();
        }

        frame.getDrawPanel().getManager().redraw();
        frame.getDrawPanel().repaint();

    }

    /**
     * Sets the panel's color mode on every figure in every flat of every lay of the icon.
     */
    private void colorFig(FigIcon fig, BaseFrame frame) {
        for (syrilia.primitive.interaction.FigLay fl : fig.getFigLays()) {
            Iterator flats = fl.getFlats().iterator();
            while (flats.hasNext()) {
                Flat f = (Flat) flats.next();
                for (Fig object : f.getFigs()) {
                    object.setStrokeWhichColor(frame.getDrawPanel().
                                               getColorMode());
                    object.setFillWhichColor(frame.getDrawPanel().
                                             getColorMode());
                }
            }

        }
    }

    /**
     * 画分压图.
     *
     * @param frame BaseFrame
     */
    public void drawSplitVoltGraph(BaseFrame frame) {
        SplitVoltGenerator.drawSplitVoltGraph(frame.getDrawPanel());
    }

    /**
     * 电缆自动生成间隔
     *
     * @param baseFrame BaseFrame
     */
    public void cb_AutoGenIntervalPicModel(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                CB_autoGenIntervalPicModel.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 变压器自动生成间隔
     *
     * @param baseFrame BaseFrame
     */
    public void xfmr_AutoGenIntervalPicModel(final BaseFrame baseFrame) {
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                xfmr_autoGenIntervalPicModel.showCreateDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 电缆按模型自动生成间隔(4TJ)
     *
     * @param baseFrame BaseFrame
     */
    public void cb_AutoGenIntervalByModel4TJ(final BaseFrame baseFrame) {
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                CB_AutoGenIntervalByModel4TJ.showCreateDialog(baseFrame);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 变压器按模型自动生成间隔(4TJ)
     *
     * @param baseFrame BaseFrame
     */
    public void xfmr_AutoGenIntervalByModel4TJ(final BaseFrame baseFrame) {
        boolean isByTidToConnect = JOptionPane.showConfirmDialog(baseFrame,
                "是否根据变压器绕组生成间隔图",
                "请选择", JOptionPane.YES_NO_OPTION) ==
                                   JOptionPane.YES_OPTION ? true : false;
        UIProgressDialog.executeForeground(new Runnable() {
            public void run() {
                Xfmr_AutoGenIntervalByModel4TJ.showCreateDialog(baseFrame,
                        isByTidToConnect);
            }
        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
    }

    /**
     * 直接打开选中的间隔
     *
     * @param frame BaseFrame
     */
    public void openBayDirect(BaseFrame frame) {
        ArrayList list = frame.getDrawPanel().getManager().getSelectedFigs();
        // A null or empty selection does nothing.
        if (list == null) return;
        else if (list.isEmpty()) return;
        for (Object obj : list) {
            // Only the first bay in the selection is opened. Other selected figures are skipped.
            if (!(obj instanceof FigBay)) continue;
            FigBay bay = (FigBay) obj;
            byte viewMode = 2;
            byte lineLayoutMode = 2;

            // The bay's file info is wrapped in a new FileInfo before it is handed to the frame.
            FileInfo fileInfo = new FileInfo(bay.getFileInfo());
            fileInfo.getSubSetName();

            frame.openPerform("模板编辑器(BAY)", frame.getSetName(), fileInfo,
                              "", false, frame.getGraphicsConfiguration(),
                              lineLayoutMode, viewMode, "bay");
            break;
        }
    }

    /**
     * Mirrors the selected figures with type 1. An icon already at 1 goes back to 0. Any other
     * value, 2 included, becomes 1, so this replaces a vertical mirror instead of adding to it.
     */
    public void Horizontally(BaseFrame frame) {
        ArrayList list = frame.getDrawPanel().getManager().getSelectedFigs();
        if (list == null) return;
        else if (list.isEmpty()) return;
        for (Object obj : list) {
            if (obj instanceof FigIcon) {
                if (((Fig) obj).getEnantiType() == 1) ((Fig) obj).
                        setEnantiType((byte) 0);
                else ( (Fig) obj).setEnantiType((byte) 1);

                for (FigConnectPoint fcp : ( (Fig) obj).getConnectPointsArrayList()) {
                    fcp.setEnantiType((byte) 1);

                }
                ( (FigIcon) obj).getInformer().notifyObservers("move");
            }
            else if (obj instanceof FigBay) {
                // Bays are mirrored through AppTool with the same type 1.
                AppTool.transformFigBay((FigBay) obj, (byte) 1);

            }
        }
        frame.getDrawPanel().repaint();
        frame.getDrawPanel().getManager().redraw();
        System.out.println();
    }

    /**
     * Counterpart of Horizontally with type 2. An icon at 2 goes back to 0, and any other value
     * becomes 2.
     */
    public void Vertically(BaseFrame frame) {
        ArrayList list = frame.getDrawPanel().getManager().getSelectedFigs();
        if (list == null) return;
        else if (list.isEmpty()) return;
        for (Object obj : list) {
            if (obj instanceof FigIcon) {
                if (((Fig) obj).getEnantiType() == 2)
                    ( (Fig) obj).setEnantiType((byte) 0);
                else ( (Fig) obj).setEnantiType((byte) 2);

                for (FigConnectPoint fcp : ( (Fig) obj).getConnectPointsArrayList()) {
                    fcp.setEnantiType((byte) 2);

                }
                ( (FigIcon) obj).getInformer().notifyObservers("move");
            }

            else if (obj instanceof FigBay) {
                AppTool.transformFigBay((FigBay) obj, (byte) 2);

            }
        }
        frame.getDrawPanel().repaint();
        frame.getDrawPanel().getManager().redraw();
    }

	
	/**
	 * 发送元件分段电流
	 */
	public void bayInfoCalculate( BaseFrame frame ) {
		BayInfoCalculate calculate = new BayInfoCalculate(frame);
		calculate.calculate();
	}

	/**
	 * 粘贴
	 * paste
	 */
	public void pasteTakeState(BaseFrame frame) {

		// Copies again right after pasting, so the clipboard then holds whatever copy takes from
		// the panel at that point.
		CutPanelTakeState.paste( frame.getDrawPanel() );
		CutPanelTakeState.copy(frame.getDrawPanel());
	}

	/**
	 * copy
	 */
	public void copyTakeState(BaseFrame frame) {
		
		ArrayList figs = frame.getDrawPanel().getManager().getSelectedFigs();
		// 如果选择的元件全部是连接线或折线，则放弃此复制操作
		if( !figs.isEmpty() ) {
			boolean b2 = false;
			for( int i = 0; i < figs.size(); i++ ) {
				Fig fig = (Fig)figs.get(i);
				if( fig instanceof FigConnectLine || fig instanceof FigZigLine ) {
					continue;
				}
				// Any fig that is not a connect line or zig line makes the selection worth
				// copying.
				b2 = true;
			}
			if( !b2 ) {
				return;
			}
		}
		CutPanelTakeState.copy(frame.getDrawPanel());	
	}

	/**
	 * delete node
	 */
	public void deleteNodeMode(BaseFrame frame) {
		
		// The old mode quits before the new one is installed, so it can end its own work first.
		frame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		frame.getDrawPanel().getManager().getModeManager().setCurrentMode(new DeleteNodeMode(frame.getDrawPanel() ));
	}
	
	/**
	 * add node
	 */
	public void addNodeMode(BaseFrame frame) {
		
		frame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		frame.getDrawPanel().getManager().getModeManager().setCurrentMode( new AddNodeMode(frame.getDrawPanel()) );
	}
	
	/**
	 * 另存为通常状态文件，文件名以_通常状态结尾；画面名为空时不保存
	 * @param frame 本frame
	 */
	public void saveNomStateGFile(BaseFrame frame) {
	
		String picStr  = frame.getPictureName();
		if( picStr == null || picStr.trim().length() == 0 ) {
			return;
		}
		FileInfo fileInfo = new FileInfo(picStr);
		// A picture named "abc" is saved under the title "abc_通常状态"; a null or blank name saves
		// nothing.
		fileInfo.setTitleName(fileInfo.getTitleName() + "_" + "通常状态");
		boolean nomFlag = true;
		// The outcome is only printed; callers are not told whether the save worked.
		if(SaveOpenMethod.save(frame.getDrawPanel(), fileInfo,null,nomFlag)) {
			System.err.println("保存通常状态G文件成功！");
		}else {
			System.err.println("保存通常状态G文件失败！");
		}
	}
	
	/**
	 * 根据站编号更新数据库接线图名称
	 * @param panel
	 * @param graphName  接线图名称
	 */
	private void updateStationTable(DrawPanel panel,String graphName){
		// Acts only when the frame maps exactly one station. getGraphName returns "" when no name
		// is stored, and "" also differs from graphName, so the prompt appears then too. Choosing
		// No leaves the stored name as it is.
		HashMap stationMap =  panel.getBaseFrame().getStationsMap();
		if( stationMap != null ){
			Set stationIdSet = stationMap.keySet();
			if( stationIdSet.size() == 1 ){
				String stationId = (String)stationIdSet.iterator().next();
				String tempGraphName = getGraphName(stationId);
				if( tempGraphName != null && !tempGraphName.equals(graphName)) {
					if(JOptionPane.showConfirmDialog(panel.getBaseFrame(),
							"该厂站接线图名称已经存在，是否覆盖？",
							"系统提示",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						updateSubsation(stationId, graphName);	
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * 获取某个厂站下接线图名称
	 * @param substationID
	 */
	public static String getGraphName(String substationID)
	{
		Vector keys = new Vector();
		Vector vStationID = new Vector();
		Vector vFields = new Vector();
		String graphName = "";
		String databaseKey = "local,realtime,scada,null";
		keys.add("id");
		vStationID.add(substationID);
		vFields.add("graph_name");
		try {
			// Reads graph_name for the row whose id is substationID. Only the first field of the
			// first row is used.
			Vector vec = DataClient.RTDBRead(databaseKey,"substation",vFields,keys,vStationID);
			if (vec == null || vec.isEmpty() ){
				return "";
			}
			Vector vTemp = (Vector)vec.get(0);
			graphName = ((DataUnit)vTemp.get(0)).toString();
			return graphName;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any read failure gives "", the same as a station with no row.
			return "";
		}
	}



	/**
	 * 更新数据库中厂站的接线图名称
	 * @param substationID 厂站id
	 * @param graphName 接线图名称
	 */
	public static void updateSubsation(String substationID,String graphName)
	{
		Vector keys = new Vector();
		Vector vStationID = new Vector();
		String databaseKey = "local,realtime,scada,null";
		// keys and values are parallel vectors, so graph_name pairs with graphName at index 0.
		keys.add("graph_name");
		vStationID.addElement(graphName);
		try {
			// A failed update is only printed; callers are not told of it.
			DataClient.RTDBUpdate(databaseKey,"substation",substationID,keys,vStationID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 修复负荷元件的记录名
	 * @param frame
	 */
	public static void fixFigEnergyComsumer(BaseFrame frame) {
		// Each FigEnergyComsumer takes the key derived from the first "self" entry of the "104"
		// consumer list. With no such entry the record name is set back unchanged.
		ArrayList fatherPanelFigs = frame.getDrawPanel().getManager().getAllFigs();
		
		for(int i = 0;i < fatherPanelFigs.size();i ++){
			Fig temp = (Fig)fatherPanelFigs.get(i);
			if(!(temp instanceof FigEnergyComsumer)){
				continue;
			}
			String dev = "104";
			String recordName = ((FigEnergyComsumer) temp).getRecordname();

        	//处理记录名的转换
        	String newRecordName = recordName;
        	try {
        		// The list is read again for every consumer fig.
        		ArrayList list = AutoUpPicTool.readConsumer(dev);
        		for(int j = 0;j < list.size();j ++){
        			AutoUpPicFig fig = (AutoUpPicFig)list.get(j);
        			if(!"self".equals(fig.getChildType())) { continue; }
        			String fieldName = fig.getFieldName();
        			KeyID old = new KeyID(recordName);
        			KeyID newKey = old.deriveID(fieldName);
        			System.err.println("调试信息：转换成功"+newKey.getFieldID());

        			newRecordName = newKey.getKeyID();
        			break;
        		}
        		((FigEnergyComsumer) temp).setRecordname(newRecordName);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}

        }
	}
	/**
	 * 选中元件的属性查询
	 * @param frame
	 */
	public void selectdPropertyDialog(BaseFrame frame) {
		// Needs exactly one selected fig that is not a FigBay; otherwise only a warning is shown.
		List selectTextBox = null;
		// Icon locations are checked before the selection is read, so the selection that follows
		// is taken after that check.
		CheckIconLocationTool.checkIconsLocation(frame.drawPanel.getManager().getAllFigs(true), frame);
		ArrayList selectFigs = frame.drawPanel.getManager().getSelectedFigs();
		if(selectFigs != null&&selectFigs.size() > 0) {
			if(selectFigs.size() > 1) {
				JOptionPane.showMessageDialog(
						frame,
						"请先选择一个设备，然后进行此操作！",
						"系统提示",JOptionPane.WARNING_MESSAGE);
			}else {
				Fig temp = (Fig)selectFigs.get(0);
				if(temp instanceof FigBay) {
					JOptionPane.showMessageDialog(
							frame,
							"请先选择一个元件，不是bay！",
							"系统提示",JOptionPane.WARNING_MESSAGE);
				}else {
					System.out.println(temp.getFigName()+"--"+temp.getId());
					if(!temp.getIsBaySubFig() ){
						// Appending "" turns a null name into the text "null", which then matches
						// only a parent id starting with "null".
						selectTextBox = findTextBoxByPid(frame,temp.getFigName()+"");
					}else {
						// Bay sub-figures are found by the "bay@fig@" pair instead, so equal fig
						// names in different bays stay apart.
						selectTextBox = findTextBoxByPidAndBay(frame,temp.getBayOwnName()+"@"+temp.getFigName()+"@");
					}
					TanchuDialog.selectedProperty(frame, selectTextBox, temp);
				}
			}
		}else {
			JOptionPane.showMessageDialog(
					frame,
					"请先选择一个设备，然后进行此操作！",
					"系统提示",JOptionPane.WARNING_MESSAGE);
		} 
	}
	/**
	 * Matches a textbox when the part of its parent id before the first '@' equals rootFigBayID
	 * exactly, so "F2@x" matches "F2" but "F22@x" does not. Textboxes with a null or empty name
	 * are skipped.
	 */
	public List<FigTextbox> findTextBoxByPid(BaseFrame frame,String rootFigBayID){
		ArrayList figs = frame.getDrawPanel().getManager().getAllFigs();
		List<FigTextbox> result = new ArrayList<FigTextbox>();
		for(Fig temp : (ArrayList<Fig>)figs){
			if(temp instanceof FigTextbox){
				String id = ((FigTextbox)temp).getParentId();
				String parentPID = "";
				System.out.println(rootFigBayID);
				System.out.println(((FigTextbox) temp).getParentId());
				for(int i=0;i<id.length();i++){
					if(id.charAt(i) == '@'){
						break;
					}
					parentPID += id.charAt(i);
				}
				if(rootFigBayID.equals(parentPID)){
					if(temp.getFigName() == null )
					{
						continue;
					}else if(temp.getFigName().equals("")){
						continue;
					}
					result.add((FigTextbox)temp);
				}
				
			}
		}
		return result;
		
	}

	
	
	/**
	 * Matches a textbox when rootFigBayID occurs anywhere in its parent id. For "B1@F2@" the
	 * parent id "X@B1@F2@Y" matches but "B1@F2" does not. Textboxes with a null or empty name are
	 * skipped.
	 */
	public List<FigTextbox> findTextBoxByPidAndBay(BaseFrame frame,String rootFigBayID){
	ArrayList figs = frame.getDrawPanel().getManager().getAllFigs();
	List<FigTextbox> result = new ArrayList<FigTextbox>();
	for(Fig temp : (ArrayList<Fig>)figs){
		if(temp instanceof FigTextbox){
			String id = ((FigTextbox)temp).getParentId();
			System.out.println("获取" +
					"fig.getParentID="+id);
			int originSize = id.length();
			// 长度不变说明父id中不包含rootFigBayID
			int finallySize = id.replace(rootFigBayID, "").length();
			if(originSize==finallySize){
				continue;
			}else {
				if(temp.getFigName() == null )
				{
					continue;
				}else if(temp.getFigName().equals("")){
					continue;
				}
				result.add((FigTextbox)temp);
			}
		}
	}
	return result;
	
	}
	
	/**
     * 删除某一个元件
     * @param frame BaseFrame
     * @param fig Fig
     */
    public  void deleteFig(BaseFrame frame, Fig fig) {
        // The fig is only flagged as gone before the redraw, not removed from the manager's list.
        fig.setExistFlag(false);
        frame.getDrawPanel().getManager().redraw();
        frame.getDrawPanel().repaint();
        frame.getDrawPanel().getBaseFrame().setCursor(
            new Cursor(Cursor.DEFAULT_CURSOR));
        Mode mode = frame.getDrawPanel().getManager().getCurrentMode();
        // 删除与该元件相关的textBox
        if (mode instanceof SelectMode) {
            ((SelectMode) mode).deleteTextBox(fig);
        }
    }
    public String pidToXmlId(String pId){
    	//ORZBN5LP1-KC1@RZE58.@1.CD0001@MolifyFrameBox
    	boolean flag = false;
    	String childId = "";
    	for(int i=0;i<pId.length();i++){
    		if(flag){
    			childId +=pId.charAt(i);
    		}
    		if(pId.charAt(i) == '@'){
    			flag = true;
    			continue;
    		}
    		
    	}
    	return childId;
    }
    
    public String pidToXmlId2(String pId){
    	int firstSize = pId.length();
    	String tempStr = pidToXmlId(pId);
    	if(firstSize != pId.length() ){
    		return pidToXmlId2(tempStr);
    	}else {
    		return tempStr;
    	}
    	
    	
    }
    
    /**
	 * 生成220kV的间隔图
	 * @param baseFrame 
	 */
	public void cb_220kVautoGenIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				CB_220kVAutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

	}
	
	
	/**
	 * 生成500kV的间隔图
	 * @param baseFrame 
	 */
	public void cb_500kVautoGenIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				CB_500kVAutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}
	
	
	/**
	 * 生成新变压器间隔图
	 * @param baseFrame 
	 */
	public void new_xfmr_autoGenIntervalLN(final BaseFrame baseFrame){
		// Region "AS" skips the question and always builds without using the windings.
		if( "AS".equals(SystemConfig.getLocalRegion())) {
			UIProgressDialog.executeForeground( new Runnable(){
				public void run(){
					syrilia.tools.autogeninterval.LN.NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, false);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}else {
			// OK_OPTION and YES_OPTION are the same value, so Yes gives true; No or closing the
			// dialog gives false.
			boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
			UIProgressDialog.executeForeground( new Runnable(){
				public void run(){
					syrilia.tools.autogeninterval.LN.NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, selectIntervalAttribute);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}
	}
	
	/**
	 * 更新变压器间隔
	 * @param baseFrame
	 */
	public void new_xfmr_editIntervalLN(final BaseFrame baseFrame){
		boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.LN.NewXfmr_EditGenInterval.showEditDialog(baseFrame, selectIntervalAttribute);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 生成开关间隔
	 * @param baseFrame 
	 */
	public void cb_autoGenIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.LN.CB_AutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 更新开关间隔
	 * @param baseFrame 
	 */
	public void cb_editIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.LN.CB_EditGenInterval.showEditDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 生成新变压器间隔图(顺义版)
	 * @param baseFrame
	 */
	public void new_xfmr_autoGenIntervalSY(final BaseFrame baseFrame){
		boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				NewXfmr_AutoGenIntervalSY.showCreateDialog(baseFrame, selectIntervalAttribute);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 更新新变压器间隔图(顺义版)
	 * @param baseFrame
	 */
	public void new_xfmr_editIntervalSY(final BaseFrame baseFrame){
		boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.shunyi.NewXfmr_EditGenInterval.showEditDialog(baseFrame, selectIntervalAttribute);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 生成开关间隔图（顺义版）
	 * @param baseFrame
	 */
	public void cb_autoGenIntervalShunYi(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				CB_AutoGenIntervalSY.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 更新开关间隔图（顺义版）
	 * @param baseFrame
	 */
	public void cb_editIntervalSY(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.shunyi.CB_EditGenInterval.showEditDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * These four entries open the same dialog and differ only in the code passed to it.
	 */
	public void st_autoGenIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 12).setVisible(true);
	}

	public void st_editIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 13).setVisible(true);
	}

	public void dc_autoGenIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 14).setVisible(true);
	}

	public void dc_editIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 15).setVisible(true);
	}

}
