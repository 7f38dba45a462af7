package syrilia.picture;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.filechooser.FileFilter;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import syrilia.MulPasteDialog;
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.ExportImageDialog;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.mode.CreatePortMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.properitysheet.FigsPropertySheetDialog;
import syrilia.svg.out.BayGExporter;
import syrilia.svg.out.SimpleGExporter;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * CommandPool is used to store all commands (menu and toolBar)
 */
public class CommandPool
{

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
            byte graphicsType = 1;
            byte graphicsStyle = 1;
            File f = fc.getSelectedFile();

            // Only the file name is passed on, not its directory.
            FileInfo fpf = new FileInfo(f.getName());
            String setname = fpf.getSubSetName();
            baseFrame.openPerform("画面编辑器", baseFrame.getSetName(), fpf, setname, true,
                    baseFrame.getGraphicsConfiguration(), graphicsType,
                    graphicsStyle, "dis");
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
}
