package syrilia.picture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.networktopology.TopologyMethod;
import syrilia.util.FileInfo;
import syrilia.util.FileLockHelper;

import support.DataClient;
import support.SystemConfig;
import uiframework.widgets.remoteFileChooser.FileTypeInfo;
import uiframework.widgets.remoteFileChooser.MutilTypeFileFilter;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * 命令注册表
 */
public class CommandPool {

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
}
