package syrilia.picture;

import chart.ui.Curve3DConfigDialog;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import syrilia.fig.Fig;
import syrilia.fig.FigChart;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.FigWindmill;
import syrilia.filemanager.CurveFigDialog;
import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.picture.interaction.Create3DChartMode;
import syrilia.picture.interaction.Create3DObjectMode;
import syrilia.picture.interaction.Create3DWindmillMode;
import syrilia.picture.interaction.CreateAccidentSignMode;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigGridDialog;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.FigWindmillConfigDialog;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.mode.AreaSelectMode;
import syrilia.picture.interaction.mode.CopyMode;
import syrilia.picture.interaction.mode.CreateArcMode;
import syrilia.picture.interaction.mode.CreateArcSectionMode;
import syrilia.picture.interaction.mode.CreateChartMode;
import syrilia.picture.interaction.mode.CreateCircuitryEndMode;
import syrilia.picture.interaction.mode.CreateConnectZigLineMode;
import syrilia.picture.interaction.mode.CreateEmbeddablePanelMode;
import syrilia.picture.interaction.mode.CreateEnegryConsumerMode;
import syrilia.picture.interaction.mode.CreateFigSwingMode;
import syrilia.picture.interaction.mode.FreeDragMode;
import syrilia.picture.interaction.mode.FreeMoveMode;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.interaction.mode.MoveMode;
import syrilia.picture.interaction.mode.NormSelectMode;
import syrilia.picture.interaction.mode.RotateMode;
import syrilia.picture.interaction.mode.SelectMode;
import syrilia.picture.interaction.mode.ZoomByRectangleMode;
import syrilia.picture.interaction.mode.ZoomMode;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import support.TempDir;

// Command handlers that switch the drawing panel into creation and editing modes, open dialogs,
// and save or load figure and picture files for the picture editor.
public class CommandPool
{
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
			ArrayList arrayList = ((FigLay) layManager.getFigLays().get(interator)).getAllFigs();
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
				else if (fig instanceof FigWindmill)
				{
					String fileNameStr = local + time + j + ".dev.3dobj.obj";
					((FigWindmill) fig).setObjName(fileNameStr);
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
}
