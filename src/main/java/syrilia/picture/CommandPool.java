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

}
