package syrilia.picture;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import syrilia.gfileeditor.GFileEditor;
import syrilia.networktopology.ViewTopFileDialog;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.widgets.remoteFileChooser.FileTypeInfo;
import uiframework.widgets.remoteFileChooser.MutilTypeFileFilter;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * Command handlers for the picture and G-file editors: remote save, exit, close, opening bay
 * files, set management and topology viewing.
 */
public class CommandPool{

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
}
