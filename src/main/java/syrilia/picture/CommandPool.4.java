package syrilia.picture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.networktopology.TopologyMethod;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.widgets.remoteFileChooser.FileTypeInfo;
import uiframework.widgets.remoteFileChooser.MutilTypeFileFilter;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

public class CommandPool {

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
}
