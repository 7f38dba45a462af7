/*
 * Handles the editor's menu and toolbar commands; each public method takes the main frame and acts
 * on its current draw panel through the panel's manager and its action, select, mode and layer
 * managers. Open, save and save-as branch on SystemConfig.isLocalBrowser(): the remote path uses
 * RemoteFileChooser with SaveOpenMethod.open/save, and the local path uses the same chooser with
 * LocalFileSystemView and openLocal/saveLocal. The frame's picture name is state shared by New,
 * Save and Save As: an empty name makes Save ask for a file, and a name chosen in a save dialog
 * lets later saves write straight to it. Tool buttons quit the current interaction mode and
 * install a new creation mode, while alignment, distribution and clipboard commands delegate to
 * the select manager and CutPanel. Most of the other methods call straight into getDrawPanel()
 * with no null check, so a panel must be open.
 */
package syrilia.primitive;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import syrilia.MulPasteDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.converter.GPrimConverter;
import syrilia.primitive.interaction.mode.Create45DegreeLineMode;
import syrilia.primitive.interaction.mode.CreateArcMode;
import syrilia.primitive.interaction.mode.CreateCircleMode;
import syrilia.primitive.interaction.mode.CreateDiamondMode;
import syrilia.primitive.interaction.mode.CreateFreeHandCloseLineMode;
import syrilia.primitive.interaction.mode.CreateFreeHandLineMode;
import syrilia.primitive.interaction.mode.CreateHorizontalLineMode;
import syrilia.primitive.interaction.mode.CreateImageMode;
import syrilia.primitive.interaction.mode.CreateLineMode;
import syrilia.primitive.interaction.mode.CreateOvalMode;
import syrilia.primitive.interaction.mode.CreatePolygonMode;
import syrilia.primitive.interaction.mode.CreatePolygonQuasiMode;
import syrilia.primitive.interaction.mode.CreatePolylineMode;
import syrilia.primitive.interaction.mode.CreatePortMode;
import syrilia.primitive.interaction.mode.CreateQuasiMode;
import syrilia.primitive.interaction.mode.CreateRectangleMode;
import syrilia.primitive.interaction.mode.CreateRoundRectangleMode;
import syrilia.primitive.interaction.mode.CreateRoundSquareMode;
import syrilia.primitive.interaction.mode.CreateSquareMode;
import syrilia.primitive.interaction.mode.CreateTextboxMode;
import syrilia.primitive.interaction.mode.CreateTraiangleMode;
import syrilia.primitive.interaction.mode.CreateVerticalLineMode;
import syrilia.primitive.interaction.mode.Mode;
import syrilia.primitive.interaction.mode.MoveMode;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;

import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.widgets.imagefilechooser.ImageChooserDialog;
import uiframework.widgets.keyidsearcher.KeyidSearcher;
import uiframework.widgets.remoteFileChooser.RemoteFile;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;
import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

//很多图元操作在该类中实现
public class CommandPool
{

    /////////////////文件/////////////////
    //new
    public void ButtonNew_actionPerformed(BaseFrame baseFrame)
    {
        if (baseFrame.getDrawPanel() != null)
        {
            // A non-zero count in the action manager is taken to mean the drawing has edits worth
            // offering to save. With a count of zero the old drawing is dropped without asking.
            if (baseFrame.getDrawPanel().getManager().getActionManager().getCount() != 0)
            {
                // YES saves first and then continues, NO continues without saving, and CANCEL
                // aborts. Closing the dialog returns CLOSED_OPTION, which matches neither test
                // below, so it behaves like NO.
                int i = JOptionPane.showConfirmDialog(baseFrame, "您是否要保存当前图形？", "系统提示", JOptionPane.YES_NO_CANCEL_OPTION);
                if (i == JOptionPane.YES_OPTION)
                {
                    // ButtonSave_actionPerformed returns nothing, so the new drawing is created
                    // whatever the save outcome. This includes the case where the user cancels the
                    // file dialog inside it.
                    ButtonSave_actionPerformed(baseFrame);
                }
                if (i == JOptionPane.CANCEL_OPTION)
                {
                    return;
                }
            }
        }
        // Clearing the picture name makes the next Save on the new drawing open the file dialog,
        // because ButtonSave_actionPerformed asks for a file only when the name equals "".
        baseFrame.setPictureName("");
        // The old panel reference is dropped before newPerform builds the replacement, so nothing
        // below reads the previous drawing.
        baseFrame.setDrawPanel(null);
        baseFrame.newPerform(baseFrame.getGraphicsConfiguration());
    }

    //open
    public void ButtonOpen_actionPerformed(BaseFrame baseFrame)
    {
        // In remote-browser mode the remote chooser is set up here; otherwise the whole command
        // goes to the local variant, which differs only in its file-system view and in calling
        // openLocal.
        if (!SystemConfig.isLocalBrowser())
        {
            FileFilter f = null;
            RemoteFileChooser fc = new RemoteFileChooser();
            // The dialog starts inside the element directory. Both the current and the default
            // directory point there, so the user lands in the same place every time.
            fc.setCurrentDirectory(SystemConfig.getElementDir() + "/"); //设置起始目录
            fc.setDefaultDirectory(SystemConfig.getElementDir());
            ArrayList rootlist = new ArrayList();
            // The root is given twice, once as given and once with a leading slash, so that either
            // path form the chooser reports counts as a root.
            rootlist.add(SystemConfig.getElementDir()); //设置根目录
            rootlist.add("/" + SystemConfig.getElementDir()); //设置根目录
            fc.setRoots(rootlist);
//        文件过滤
            fc.setFileFilter(new FileFilter()
            {
                public boolean accept(File file)
                {
                    // Directories must pass the filter or the user could not move through folders.
                    // Among plain files, only names ending in ".g" are listed.
                    if (file.isDirectory() || file.getName().endsWith(".g"))
                    {
                        return true;
                    }
                    return false;
                }

                public String getDescription()
                {
                    return ".g";
                }
            });
            if (fc.showOpenDialog(baseFrame) == JFileChooser.APPROVE_OPTION)
            {
                // Only the bare name of the selection is kept; the folder the user moved to is not
                // passed on, and FileInfo is built from the name alone.
                String f_name = fc.getSelectedFile().getName();
                //获得DrawPanel
                if(baseFrame.getDrawPanel() == null)
                {
                    // Open can be used with no drawing open, for example straight after startup. A
                    // panel is created first so that SaveOpenMethod.open has something to load
                    // into.
                    baseFrame.autoSetDrawPanel();
                }
                //调f_name装载子图或电网图
                SaveOpenMethod.open(baseFrame.getDrawPanel(), new FileInfo(f_name));
            }
        } else
        {
            ButtonOpenLocal_actionPerformed(baseFrame);
        }
    }

    //save
    public void ButtonSave_actionPerformed(BaseFrame baseFrame)
    {
        if (!SystemConfig.isLocalBrowser())
        {
            boolean ifsave = false;
            // An empty picture name means this drawing has never been saved or opened under a
            // name, so a target must be chosen. Otherwise the remembered name is reused without a
            // dialog.
            if (baseFrame.getPictureName().equals(""))
            {
                //1提取SubsetName对应之目录
                IconType iconType = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentIconType();
                // The required suffix comes from the current icon type. For example, a postfix of
                // "abc" gives ".abc.icn.g", and the filter and the name check below both use this
                // exact string.
                final String extension = "." + iconType.getType_postfix() + ".icn.g";
                RemoteFileChooser fc = new RemoteFileChooser();
                // Browsing is limited to the icon type's subset folder under the element
                // directory. That folder is both the start directory and the only root, in plain
                // and slash-prefixed forms.
                fc.setCurrentDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
                fc.setDefaultDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
                ArrayList rootlist = new ArrayList();
                rootlist.add(SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
                rootlist.add("/" + SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
                fc.setRoots(rootlist); //设置根目录
                fc.setFileFilter(new FileFilter()
                {
                    public boolean accept(File file)
                    {
                        if (file.isDirectory() || file.getName().endsWith(extension))
                        {
                            return true;
                        }
                        return false;
                    }

                    public String getDescription()
                    {
                        // The filter description shows the type name followed by the suffix in
                        // brackets, so the user sees which icon type is being saved.
                        return iconType.getType_name() + "(" + extension + ")";
                    }
                });
                if (fc.showSaveDialog(baseFrame.getDrawPanel()) == JFileChooser.APPROVE_OPTION)
                {
                    String f_name = fc.getSelectedFile().getName();
                    // A name typed without the suffix is extended, so "a" becomes "a.abc.icn.g".
                    // The extended name is written into the underlying JFileChooser before the
                    // name and the file info are read back from fc.
                    if (!f_name.endsWith(extension))
                    {
                        String s = f_name + extension;
                        fc.getFileChooser().setSelectedFile(new File(s));
                    }
                    // The name is recorded before the save runs. From then on, Save skips the
                    // dialog and writes to this name, even if this save reports failure.
                    baseFrame.setPictureName(fc.getSelectedFile().getName()); //baseFrame的图名字
                    ifsave = SaveOpenMethod.save(baseFrame.getDrawPanel(), fc.getSelectFileInfo());
                }
            } else
            {
                // The drawing already has a name, so it is saved again under that name with no
                // dialog.
                ifsave = SaveOpenMethod.save(baseFrame.getDrawPanel(), new FileInfo(baseFrame.getPictureName()));
            }
            // ifsave is true only when a save ran and returned true. A cancelled dialog leaves it
            // false and so reaches the failure branch.
            if (ifsave)
            {
                JOptionPane.showMessageDialog(baseFrame, "保存成功！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                System.out.println("保存成功！");
            } else
            {
                JOptionPane.showMessageDialog(baseFrame, "保存失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
                System.err.println("保存失败！");
            }
        } else
        {
            ButtonSaveLocal_actionPerformed(baseFrame);//使用local模式
        }
    }

    //SaveAs Open
    public void SaveAsMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // Save As always shows the dialog, even when a picture name exists. That is the only
        // difference from Save, apart from showing a message only when the dialog was approved.
        if (!SystemConfig.isLocalBrowser())
        {
            //1提取SubsetName对应之目录
            IconType iconType = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentIconType();
            final String extension = "." + iconType.getType_postfix() + ".icn.g";
            RemoteFileChooser fc = new RemoteFileChooser();
            fc.setCurrentDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
            fc.setDefaultDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
            ArrayList rootlist = new ArrayList();
            rootlist.add(SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
            rootlist.add("/" + SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
            fc.setRoots(rootlist); //设置根目录
            fc.setFileFilter(new FileFilter()
            {
                public boolean accept(File file)
                {
                    if (file.isDirectory() || file.getName().endsWith(extension))
                    {
                        return true;
                    }
                    return false;
                }

                public String getDescription()
                {
                    return iconType.getType_name() + "(" + extension + ")";
                }
            });
            // The dialog is parented to the draw panel rather than to the frame, in the same way
            // as in Save.
            if (fc.showSaveDialog(baseFrame.getDrawPanel()) == JFileChooser.APPROVE_OPTION)
            {
                String f_name = fc.getSelectedFile().getName();
                if (!f_name.endsWith(extension))
                {
                    String s = f_name + extension;
                    fc.getFileChooser().setSelectedFile(new File(s));
                }
                // The new name replaces the old one, so later plain saves write to the file chosen
                // here.
                baseFrame.setPictureName(fc.getSelectedFile().getName()); //baseFrame的图名字
                boolean ifsave = SaveOpenMethod.save(baseFrame.getDrawPanel(), fc.getSelectFileInfo());
                if (ifsave)
                {
                    JOptionPane.showMessageDialog(baseFrame, "保存成功！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                    System.out.println("保存成功！");
                } else
                {
                    JOptionPane.showMessageDialog(baseFrame, "保存失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
                    System.err.println("保存失败！");
                }
            }
        } else
        {
            SaveAsMenuItemLocal_actionPerformed(baseFrame);
        }
    }

    //importGIcon
    public void importGIcon_actionPerformed(BaseFrame baseFrame)
    {
        // Import always uses a plain local JFileChooser that starts in the JVM working directory,
        // whatever the remote or local setting.
        JFileChooser fc = new JFileChooser(System.getProperties().get("user.dir").
                                           toString());
        fc.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                if (file.isDirectory() || file.getName().endsWith(".g"))
                {
                    return true;
                }
                return false;
            }

            public String getDescription()
            {
                return ".g";
            }
        });
        if (fc.showOpenDialog(baseFrame) == JFileChooser.APPROVE_OPTION)
        {
            // The absolute path is passed on, unlike Open, which passes only a name.
            File f = fc.getSelectedFile().getAbsoluteFile();
            SaveOpenMethod.importGIcon(baseFrame.getDrawPanel(), f);
        }
    }

    //exportGIcon
    public void exportGIcon_actionPerformed(BaseFrame baseFrame)
    {
        //1提取SubsetName对应之目录
        IconType iconType = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentIconType();
        // Export uses the same suffix rule as Save, so an exported file can be opened later like a
        // saved one, but it always writes to the local disk.
        final String extension = "." + iconType.getType_postfix() + ".icn.g";
        JFileChooser fc = new JFileChooser(System.getProperties().get("user.dir").
                                           toString());
        fc.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                if (file.isDirectory() || file.getName().endsWith(extension))
                {
                    return true;
                }
                return false;
            }

            public String getDescription()
            {
                return iconType.getType_name() + "(" + extension + ")";
            }
        });
        if (fc.showSaveDialog(baseFrame) == JFileChooser.APPROVE_OPTION)
        {
            // The target is built from the chooser's current directory plus the corrected name,
            // not from the selected file's path. An appended suffix therefore lands in the folder
            // the user was browsing.
            File dir = fc.getCurrentDirectory();
            String f_name = fc.getSelectedFile().getName();
            if (!f_name.endsWith(extension))
            {
                f_name = f_name + extension;
            }
            try
            {
                // mkdir creates only the last missing level, so a parent folder that does not
                // exist still makes the write below fail.
                if (!dir.exists())
                {
                    dir.mkdir();
                }
                FileInfo file_info = new FileInfo(f_name);
                // A file is written only when FileInfo reports a ".g" store type for the name; any
                // other type ends the method without writing or reporting anything.
                if (file_info.getFileType().getStoreType().equals(".g"))
                {
                    GPrimConverter gprimconverter = new GPrimConverter();
                    // The converter turns the draw panel into a JDOM document titled with the
                    // name's title part. A null result writes nothing.
                    Object obj = gprimconverter.save(baseFrame.getDrawPanel(), file_info.getTitleName());
                    if (obj != null)
                    {
                        Document doc = (Document) obj;
                        FileOutputStream out = new FileOutputStream(new File(
                                dir, f_name));
                        XMLOutputter outputter = new XMLOutputter();
                        // Pretty printing with GBK encoding sets the byte encoding and the XML
                        // declaration of the exported file.
                        Format format = Format.getPrettyFormat();
                        format.setEncoding("GBK");
                        outputter.setFormat(format);
                        outputter.output(doc, out);
                        out.close();
                    }
                }
            } catch (Exception ioe)
            {
                // I/O and conversion errors are printed to the console only. The user sees no
                // dialog, and a stream opened before the error is not closed here.
                ioe.printStackTrace();
            }
        }
    }

    //closeCurrentPic()
    public void closeCurrentPic(BaseFrame baseFrame)
    {
        baseFrame.closeCurrentPicture();
    }

    //Exit
    public void ExitMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // The docking layout is saved first, so it is stored whether the frame then closes
        // directly or goes through the save prompt.
        baseFrame.getDockingContainerPanel().saveContext();
        if (baseFrame.getDrawPanel() != null)
        {
            // Edits are recorded, so the frame's exitBeforeSave path takes over closing. With no
            // edits, or with no drawing at all, the frame closes directly.
            if (baseFrame.getDrawPanel().getManager().getActionManager().getCount() != 0)
            {
                baseFrame.exitBeforeSave();
            } else
            {
                baseFrame.baseFrameClose();
            }
        } else
        {
            baseFrame.baseFrameClose();
        }
    }

    public void openKeyidSearch(BaseFrame baseFrame)
    {
        // Opens the key id searcher on this frame. No drawing is needed.
        KeyidSearcher.showKeyidSeacher(baseFrame);
    }

    /////////////////编辑/////////////////
    //ReDo
    public void ButtonRedo_actionPerformed(BaseFrame baseFrame)
    {
        // Redo and undo go through the draw panel's action manager. Its count is also what New and
        // Exit read to decide whether to offer a save.
        baseFrame.getDrawPanel().getManager().getActionManager().reDo();
    }

    //UnDo
    public void ButtonUndo_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getActionManager().unDo();
    }

    //bringToFront
    public void ButtonBringToFront_actionPerformed(BaseFrame baseFrame)
    {
        // Z-order changes apply to the current selection through the select manager.
        baseFrame.getDrawPanel().getManager().getSelectManager().bringToFront();
    }

    //sendToBack
    public void ButtonSendToBack_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().sendToBack();
    }

    /////////////////视图/////////////////
    //zoomIn
    public void ButtonZoomIn_actionPerformed(BaseFrame baseFrame)
    {
        // The screen scale is application-wide state, multiplied by 1.5 per step. For example, 1.0
        // becomes 1.5, and an 800×600 drawing then asks for 1200×900 pixels.
        PrimitiveApplicationProperty.getApplicationProperty().setScreenScale(PrimitiveApplicationProperty.getApplicationProperty().
                getScreenScale() * 1.5);
        // The preferred size is the drawing's logical size times the new scale, truncated to int.
        // The drawing's own width and height in the file property are not changed.
        baseFrame.getDrawPanel().setPreferredSize(new Dimension((int) (baseFrame.
                getDrawPanel()
                .getFileProperty().getDrawPanelWidth() *
                PrimitiveApplicationProperty.getApplicationProperty().
                getScreenScale())
                , (int) (baseFrame.getDrawPanel().getFileProperty().
                         getDrawPanelHeight() *
                         PrimitiveApplicationProperty.getApplicationProperty().
                         getScreenScale())));
        // Adding the mid panel again makes it the viewport's view anew, so the scroll pane lays
        // out again with the new preferred size and scroll bars follow the zoom.
        baseFrame.getDrawScrollPane().getViewport().add(baseFrame.
                getMidPanel());
        baseFrame.repaint();
    }

    //zoomOut
    public void ButtonZoomOut_actionPerformed(BaseFrame baseFrame)
    {
        // Zoom out divides by 1.5. From 1.0 it gives about 0.667, so an 800-wide drawing becomes
        // int(533.3) = 533 pixels. One zoom in followed by one zoom out returns to the same scale,
        // up to floating-point rounding.
        PrimitiveApplicationProperty.getApplicationProperty().setScreenScale(PrimitiveApplicationProperty.getApplicationProperty().
                getScreenScale() / 1.5);
        baseFrame.getDrawPanel().setPreferredSize(new Dimension((int) (baseFrame.
                getDrawPanel()
                .getFileProperty().getDrawPanelWidth() *
                PrimitiveApplicationProperty.getApplicationProperty().
                getScreenScale())
                , (int) (baseFrame.getDrawPanel().getFileProperty().
                         getDrawPanelHeight() *
                         PrimitiveApplicationProperty.getApplicationProperty().
                         getScreenScale())));
        baseFrame.getDrawScrollPane().getViewport().add(baseFrame.
                getMidPanel());
        baseFrame.repaint();
    }

    /////////////////复制/////////////////
    //copy
    public void copyMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // Copy, paste and cut are static CutPanel operations applied to the current draw panel.
        CutPanel.copy(baseFrame.getDrawPanel());
    }

    //paste
    public void pasteMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        CutPanel.paste(baseFrame.getDrawPanel());
    }

    //multiPaste
    public void mulPasteMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // The dialog's result is read positionally below, so the vector's order and its
        // string-to-int contents must match what MulPasteDialog.showDialog fills in.
        Vector v = MulPasteDialog.showDialog(baseFrame);
        if (v.isEmpty())
        {
            return;
        }
        // The dialog returns its values as strings in a fixed order: rows, columns, row gap, column
        // gap, then 1 when the original cell is to be filled. An empty vector, handled above,
        // means nothing is pasted.
        int m = Integer.parseInt(v.get(0).toString());
        int n = Integer.parseInt(v.get(1).toString());
        int xOffset = Integer.parseInt(v.get(2).toString());
        int yOffset = Integer.parseInt(v.get(3).toString());
        // Any value other than 1 in the fifth slot means the cell at the original position is left
        // empty.
        boolean includeOrigin = (Integer.parseInt(v.get(4).toString()) == 1) ? true :
                                false;
        for (int i = 0; i < m; i++) //m行
        {
            for (int j = 0; j < n; j++) //n列
            {
                // Only cell (0,0) can be skipped. A 2×3 grid without the origin pastes 5 copies,
                // and with the origin it pastes 6.
                if (i == 0 && j == 0 && !includeOrigin) //不包含原图
                {
                    continue;
                } else
                {
                    // Each cell gets its own paste. The figures moved are whatever the manager
                    // reports as selected right after that paste.
                    CutPanel.paste(baseFrame.getDrawPanel());
                    ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().
                                             getSelectedFigs();
                    // The rectangle is measured again for every cell's freshly pasted figures, so
                    // the spacing uses the size of the pasted group.
                    FloatPoint point = MulPasteDialog.
                            getSelectedFigsRectangle(
                                    selectedFigs);
                    float axis_x = point.getX();
                    float axis_y = point.getY();
                    for (int k = 0; k < selectedFigs.size(); k++)
                    {
                        Fig fig = (Fig) selectedFigs.get(k);
                        // Column j shifts by j times (x + yOffset) and row i by i times (y +
                        // xOffset), where x and y come from the selection rectangle: the dialog
                        // gives the row gap in slot 2 (xOffset) and the column gap in slot 3
                        // (yOffset). With x = 40 and yOffset = 10, column 2 moves by 100. Cell
                        // (0,0) never moves because both factors are 0.
                        fig.move((axis_x + yOffset) * j, (axis_y + xOffset) * i);
                    }
                }
            }
        }
        // One repaint after the whole grid is placed, rather than one per paste.
        baseFrame.getDrawPanel().repaint();
    }

    //cut
    public void cutMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        Mode currentMode = baseFrame.getDrawPanel().getManager().getCurrentMode();
        // In port-creation mode, cut means deleting that mode's selected port. If no port is
        // selected, nothing happens and the figure selection is left alone.
        if (currentMode instanceof CreatePortMode)
        {
            CreatePortMode mode = (CreatePortMode) currentMode;
            if (mode.selectedPort != null)
            {
                mode.deletePort(mode.selectedPort);
                baseFrame.getDrawPanel().repaint();
            }
        } else
        {
            // For ordinary figures, the selection is cut and the menu's enabled states are
            // refreshed, since the selection has just changed.
            CutPanel.cut(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().getManager().getSelectManager().
                    processMenuEnabled();
        }
    }

    /////////////////导出/////////////////
    //exportImg
    public void jpgMenuItem_mouseReleased(BaseFrame baseFrame)
    {
        JFileChooser fc = new JFileChooser(System.getProperties().get("user.dir").
                                           toString());
        fc.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                if (file.isDirectory() || file.getName().endsWith(".jpg"))
                {
                    return true;
                }
                return false;
            }

            public String getDescription()
            {
                return ".jpg";
            }
        });
        if (fc.showSaveDialog(baseFrame) == JFileChooser.APPROVE_OPTION)
        {
            File file = fc.getSelectedFile(); //不加到底有没有图片后缀，不易利用filename作一些扩展性工作（有图片后缀时）
            // ".jpg" is appended unless the path already ends with it. "/tmp/a" becomes
            // "/tmp/a.jpg", but "a.JPG" becomes "a.JPG.jpg", because endsWith is case-sensitive.
            String fileName =
                    file.getPath() +
                    (file.getPath().endsWith(".jpg") ? "" : ".jpg");
            // The draw panel renders itself into the JPEG file; this method only picks the path.
            baseFrame.getDrawPanel().paintToJpgFile(new File(fileName));
        }
    }

    /////////////////其他/////////////////
    //AboutBax
    public void AboutMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // The about box is only constructed here, and no reference to it is kept.
        new BaseFrame_AboutBox(baseFrame);
    }

    /////////////////////////////////
    //lineFree
    public void lineFreeButton_action(BaseFrame baseFrame)
    {
        // Each tool button makes the same two calls: quit() on the current mode, then a new
        // creation mode bound to the draw panel. The order matters, since the old mode is reached
        // only through getCurrentMode() before it is replaced.
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateLineMode(baseFrame.getDrawPanel()));
    }

    //lineHorizontal
    public void lineHorizontalButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        // Same switch as the free line, but with a mode whose class name marks lines restricted to
        // horizontal; the geometry lives in that mode class.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new CreateHorizontalLineMode(baseFrame.
                                             getDrawPanel()));
    }

    //lineVertical
    public void lineVerticalButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateVerticalLineMode(baseFrame.getDrawPanel()));
    }

    //line45degree
    public void line45DegreeButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                Create45DegreeLineMode(baseFrame.getDrawPanel()));
    }

    //arc
    public void arcButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateArcMode(baseFrame.getDrawPanel()));
    }

    //rectangleFree
    public void rectangleFreeButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        // Rectangle, square, rounded and oval buttons differ only in the mode class they install.
        // Each mode object is new, so nothing carries over from an earlier use of the same tool.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateRectangleMode(baseFrame.getDrawPanel()));
    }

    //rectangleSquar
    public void rectangleSquarButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new CreateSquareMode(baseFrame.getDrawPanel()));
    }

    //roundRectangleFree
    public void roundRectangleFreeButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateRoundRectangleMode(baseFrame.getDrawPanel()));
    }

    //roudnRectangleSquare
    public void roudnRectangleSquareButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateRoundSquareMode(baseFrame.getDrawPanel()));
    }

    //ovalFree
    public void ovalFreeButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateOvalMode(baseFrame.getDrawPanel()));
    }

    //ovalCircle
    public void ovalCircleButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateCircleMode(baseFrame.getDrawPanel()));
    }

    //polylineFree
    public void polylineFreeButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreatePolylineMode(baseFrame.getDrawPanel()));
    }

    //polylineQuasi
    public void polylineQuasiButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        // The quasi polyline and quasi polygon buttons install their own mode classes by the same
        // quit-then-set pattern.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateQuasiMode(baseFrame.getDrawPanel()));
    }

    //polygonFree
    public void polygonFreeButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreatePolygonMode(baseFrame.getDrawPanel()));
    }

    //polygonQuasi
    public void polygonQuasiButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreatePolygonQuasiMode(baseFrame.getDrawPanel()));
    }

    //freehand
    public void freehandButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        // The freehand and freehand-close buttons each create a new mode per click, like the other
        // tools.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateFreeHandLineMode(baseFrame.getDrawPanel()));
    }

    //freehandclose
    public void freehandcloseButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateFreeHandCloseLineMode(baseFrame.getDrawPanel()));
    }

    //textbox
    public void textboxButton_action(BaseFrame baseFrame)
    {
        // With no selection list, the method returns without leaving the current mode, so the
        // textbox tool is not activated.
        if (baseFrame.getDrawPanel().getManager().getSelectedFigs() == null)
        {
            return;
        }
        ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // If exactly one figure is selected and it is a textbox, its input dialog is shown for
        // editing. The method then still switches to textbox creation mode.
        if (figs.size() == 1)
        {
            Fig fig = (Fig) figs.get(0);
            if (fig instanceof FigTextbox)
            {
                FigTextbox textbox = (FigTextbox) fig;
                // The input dialog is reached through the draw panel's base frame rather than the
                // baseFrame argument; both calls use that same dialog field.
                baseFrame.getDrawPanel().getBaseFrame().inputDialog.setFig(textbox);
                baseFrame.getDrawPanel().getBaseFrame().inputDialog.centerShow();
            }
        }
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateTextboxMode(baseFrame.getDrawPanel()));
    }

    //traiangle
    public void traiangleButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateTraiangleMode(baseFrame.getDrawPanel()));
    }

    //diamond
    public void diamondButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                CreateDiamondMode(baseFrame.getDrawPanel()));
    }

    //connectPoint
    public void connectPointButton_action(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        // Connection points are created in port mode. The cut command above checks for this mode
        // to delete a selected port instead of cutting figures.
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new CreatePortMode(baseFrame.getDrawPanel()));
    }

    //image
    public void imageButton_action(BaseFrame baseFrame)
    {
        ImageChooserDialog fc = new ImageChooserDialog(baseFrame);
        if (fc.showOpenDialog(baseFrame) == JFileChooser.APPROVE_OPTION)
        {
            // Only the first selected file is used, and only by its name, which is both the key
            // GetImage loads from and the name given to the creation mode.
            File[] f = fc.getSelectedFiles();
            String imageName = f[0].getName();
            GetImage getImage = new GetImage(imageName);
            Image image = getImage.getImage();
            // The image mode receives the name and the loaded image, and the user then places it.
            // A cancelled dialog leaves the current mode unchanged.
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                    new
                    CreateImageMode(baseFrame.getDrawPanel(), imageName, image));
        }
    }

    //vInterval:
    public void vIntervalMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // The distribute commands act on the current selection inside the select manager. They
        // differ by direction and by whether spacing or centres are evened out.
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeVerticallyBySpace();
    }

    //hAverageInterval:
    public void hAverageIntervalMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeHorizontallyAverage();
    }

    //vAverageInterval:
    public void vAverageIntervalMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeVerticallyAverage();
    }

    //hInterval:
    public void hIntervalMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeHorizontallyBySpace();
    }

    //hPreaxial:
    public void hPreaxialMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeHorizontallyByCenter();
    }

    //vPreaxial
    public void vPreaxialMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeVerticallyByCenter();
    }

    //randomPreaxial
    public void randomPreaxialMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // The "random" menu entries call the select manager's direction-free distribute methods.
        baseFrame.getDrawPanel().getManager().getSelectManager().
                distributeByCenter();
    }

    //randomInterval
    public void randomIntervalMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeBySpace();
    }

    //selectAllFigs
    public void selectAllFigsMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // Returning to the default mode before selecting means the selection is made outside any
        // creation mode. Focus goes to the panel so that it receives key events.
        baseFrame.getDrawPanel().getManager().backToDefaultMode();
        baseFrame.getDrawPanel().requestFocus();
        baseFrame.getDrawPanel().getManager().getSelectManager().selectAllFigs();
    }

    //selectSameShapeFigs
    public void selectSameShapeFigsMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // Selecting same-shape figures and moving to the origin also act through the select
        // manager, based on the current selection.
        baseFrame.getDrawPanel().getManager().getSelectManager().
                selectSameShapeFigs();
    }

    //moveToOrigin
    public void moveToOriginMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().moveToOrigin();
    }

    //up
    public void upMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        // The align commands line the selection up by top, bottom, left, right or centre in the
        // select manager.
        baseFrame.getDrawPanel().getManager().getSelectManager().alignTop();
    }

    //down
    public void downMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignBottom();
    }

    //left
    public void leftMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignLeft();
    }

    //right
    public void rightMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignRight();
    }

    //vCentor
    public void vCenterMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                alignCentorVertically();
    }

    //hCentor
    public void hCenterMenuItem_actionPerformed(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                alignCentorHorizontally();
    }

    //move
    public void toMoveMode(BaseFrame baseFrame)
    {
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new
                MoveMode(baseFrame.getDrawPanel()));
        // Focus is requested after the switch so that key input goes to the draw panel in move
        // mode.
        baseFrame.getDrawPanel().requestFocus();
    }

    //自动裁剪画板
    public void AutoChangePanelSize(BaseFrame baseFrame)
    {
        // The dialog does the cropping; this method only builds and shows it.
        AutoChangePanelSizeDialog dialog = new AutoChangePanelSizeDialog(baseFrame,
                "自动裁剪", true);
        dialog.setVisible(true);
    }

    /**
     * A file-system view for the remote chooser that lists the local disk under the system working
     * directory, wrapping each entry as a RemoteFile so the chooser can treat it like a remote
     * one.
     */
    class LocalFileSystemView
            extends RemoteFileSystemView
    {
        /**
         * A path that does not contain the working directory anywhere gets the working directory
         * prefixed. With "/app" and "/elem", it lists "/app/elem".
         */
        public synchronized File[] getFiles(File dir, boolean useFileHiding)
        {
            String filename = dir.getPath();
            if (filename.indexOf(SystemConfig.getSystemWorkingDir()) == -1)
            {
                filename = SystemConfig.getSystemWorkingDir() + dir.getPath();
            }
            File sourceDir = new File(filename);
            File[] list = sourceDir.listFiles();
            // listFiles returns null for a missing path or a non-directory, so an empty array is
            // returned instead of null.
            if (list == null)
            {
                return new File[0];
            }
            File[] fs = new File[list.length];
            for (int i = 0; i < list.length; i++)
            {
                // Each entry keeps its absolute path and directory flag, which the chooser's
                // filters need: accept() checks isDirectory() on these objects.
                RemoteFile temp = new RemoteFile(list[i].getAbsolutePath());
                temp.setDirectory(list[i].isDirectory());
                fs[i] = temp;
            }
            return fs;
        }
    }

    /////////////////Local模式/////////////////
    //使用local browser
    //open
    public void ButtonOpenLocal_actionPerformed(BaseFrame baseFrame)
    {
        FileFilter f = null;
        RemoteFileChooser fc = new RemoteFileChooser();
        fc.setCurrentDirectory(SystemConfig.getElementDir() + "/"); //设置起始目录
        fc.setDefaultDirectory(SystemConfig.getElementDir());
        // This is where the local variant differs from Open: the chooser browses the local disk
        // through LocalFileSystemView, and the file is loaded with openLocal.
        fc.setMmiFileSystemView(new LocalFileSystemView());
        ArrayList rootlist = new ArrayList();
        rootlist.add(SystemConfig.getElementDir()); //设置根目录
        rootlist.add("/" + SystemConfig.getElementDir()); //设置根目录
        fc.setRoots(rootlist);
//        文件过滤
        fc.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                if (file.isDirectory() || file.getName().endsWith(".g"))
                {
                    return true;
                }
                return false;
            }

            public String getDescription()
            {
                return ".g";
            }
        });
        if (fc.showOpenDialog(baseFrame) == JFileChooser.APPROVE_OPTION)
        {
            String f_name = fc.getSelectedFile().getName();
            //获得DrawPanel
            if(baseFrame.getDrawPanel() == null)
            {
                // A panel is created if none exists, as in the remote Open, so openLocal has a
                // target.
                baseFrame.autoSetDrawPanel();
            }
            //调f_name装载子图或电网图
            SaveOpenMethod.openLocal(baseFrame.getDrawPanel(), new FileInfo(f_name));
        }
    }

    //save
    public void ButtonSaveLocal_actionPerformed(BaseFrame baseFrame)
    {
        boolean ifsave = false;
        // The picture-name rule is the same as in the remote Save: prompt only while the name is
        // empty, otherwise save again under the remembered name.
        if (baseFrame.getPictureName().equals(""))
        {
            //1提取SubsetName对应之目录
            IconType iconType = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentIconType();
            final String extension = "." + iconType.getType_postfix() + ".icn.g";
            RemoteFileChooser fc = new RemoteFileChooser();
            fc.setCurrentDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
            fc.setDefaultDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
            // The local view makes the subset folder resolve under the system working directory on
            // this machine.
            fc.setMmiFileSystemView(new LocalFileSystemView());
            ArrayList rootlist = new ArrayList();
            rootlist.add(SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
            rootlist.add("/" + SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
            fc.setRoots(rootlist); //设置根目录
            fc.setFileFilter(new FileFilter()
            {
                public boolean accept(File file)
                {
                    if (file.isDirectory() || file.getName().endsWith(extension))
                    {
                        return true;
                    }
                    return false;
                }

                public String getDescription()
                {
                    return iconType.getType_name() + "(" + extension + ")";
                }
            });
            if (fc.showSaveDialog(baseFrame.getDrawPanel()) == JFileChooser.APPROVE_OPTION)
            {
                String f_name = fc.getSelectedFile().getName();
                if (!f_name.endsWith(extension))
                {
                    String s = f_name + extension;
                    fc.getFileChooser().setSelectedFile(new File(s));
                }
                baseFrame.setPictureName(fc.getSelectedFile().getName()); //baseFrame的图名字
                // saveLocal is used in both branches, so a drawing is never written by the remote
                // save from this method.
                ifsave = SaveOpenMethod.saveLocal(baseFrame.getDrawPanel(), fc.getSelectFileInfo());
            }
        } else
        {
            ifsave = SaveOpenMethod.saveLocal(baseFrame.getDrawPanel(), new FileInfo(baseFrame.getPictureName()));
        }
        if (ifsave)
        {
            JOptionPane.showMessageDialog(baseFrame, "保存成功！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
            System.out.println("保存成功！");
        } else
        {
            JOptionPane.showMessageDialog(baseFrame, "保存失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
            System.err.println("保存失败！");
        }
    }

    //SaveAs Open
    public void SaveAsMenuItemLocal_actionPerformed(BaseFrame baseFrame)
    {
        //1提取SubsetName对应之目录
        IconType iconType = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentIconType();
        final String extension = "." + iconType.getType_postfix() + ".icn.g";
        RemoteFileChooser fc = new RemoteFileChooser();
        fc.setCurrentDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
        fc.setDefaultDirectory(SystemConfig.getElementDir() + "/" + iconType.getSubsetName());
        // Save As in local mode always prompts, uses the local view, and records the new picture
        // name before saving.
        fc.setMmiFileSystemView(new LocalFileSystemView());
        ArrayList rootlist = new ArrayList();
        rootlist.add(SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
        rootlist.add("/" + SystemConfig.getElementDir() + "/" + iconType.getSubsetName()); //设置根目录
        fc.setRoots(rootlist); //设置根目录
        fc.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                if (file.isDirectory() || file.getName().endsWith(extension))
                {
                    return true;
                }
                return false;
            }

            public String getDescription()
            {
                return iconType.getType_name() + "(" + extension + ")";
            }
        });
        if (fc.showSaveDialog(baseFrame.getDrawPanel()) == JFileChooser.APPROVE_OPTION)
        {
            String f_name = fc.getSelectedFile().getName();
            if (!f_name.endsWith(extension))
            {
                String s = f_name + extension;
                fc.getFileChooser().setSelectedFile(new File(s));
            }
            baseFrame.setPictureName(fc.getSelectedFile().getName()); //baseFrame的图名字
            boolean ifsave = SaveOpenMethod.saveLocal(baseFrame.getDrawPanel(), fc.getSelectFileInfo());
            if (ifsave)
            {
                JOptionPane.showMessageDialog(baseFrame, "保存成功！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                System.out.println("保存成功！");
            } else
            {
                JOptionPane.showMessageDialog(baseFrame, "保存失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
                System.err.println("保存失败！");
            }
        }
    }

    /**
       * 设置连接点为变压器中心点
       */
      public void xfmrCenterPointSetting(BaseFrame baseFrame)
      {
         // Marks a connection point as the centre point; only the figure's flag is set here.
         ArrayList selectedFigs = baseFrame.getDrawPanel().getManager()
                  .getSelectedFigs();
         // Exactly one selected figure, and it must be a FigConnectPoint. Any other selection,
         // including none or several, falls through to the prompt below.
         if (selectedFigs.size() == 1) {
              if (selectedFigs.get(0) instanceof FigConnectPoint) {
                  FigConnectPoint cfp=(FigConnectPoint)selectedFigs.get(0);
                  cfp.setIsXfmrCenterPoint(true);

                  JOptionPane.showMessageDialog(baseFrame,
                            "设置成功！",
                            "系统提示",JOptionPane.INFORMATION_MESSAGE);
                  // Returning here keeps the "select one connection point" prompt from showing
                  // after a success.
                  return;
              }
          }
          JOptionPane.showMessageDialog(baseFrame,
                                        "请选择一个连接点进行设置！",
                                        "系统提示", JOptionPane.INFORMATION_MESSAGE);
      }


    /**
     * 设置连接点不为变压器中心点
     */
    public void xfmrCenterPointSettingOff(BaseFrame baseFrame)
   {
      ArrayList selectedFigs = baseFrame.getDrawPanel().getManager()
               .getSelectedFigs();
      // The check is the same as in xfmrCenterPointSetting; this variant clears the flag instead
      // of setting it.
      if (selectedFigs.size() == 1) {
           if (selectedFigs.get(0) instanceof FigConnectPoint) {
               FigConnectPoint cfp=(FigConnectPoint)selectedFigs.get(0);
               cfp.setIsXfmrCenterPoint(false);

               JOptionPane.showMessageDialog(baseFrame,
                         "设置成功！",
                         "系统提示",JOptionPane.INFORMATION_MESSAGE);
               return;
           }
       }
       // Reached whenever the selection is not a single connection point. Nothing is changed in
       // that case.
       JOptionPane.showMessageDialog(baseFrame,
                                     "请选择一个连接点进行设置！",
                                     "系统提示", JOptionPane.INFORMATION_MESSAGE);

   }

}
