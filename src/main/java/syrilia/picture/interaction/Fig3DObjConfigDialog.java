/*
 * Builds a modal dialog that edits the 3D model settings of a Fig3DObj: the OBJ file path, an
 * upward Y offset, X/Y/Z rotations and a scale. Each panel and widget is created lazily by its
 * getter on first call. initialize() pulls the whole tree in through getJTopPanel(), so every
 * field is filled from the figure's current values once, at construction. The right side lists the
 * .obj files found in the model3d folder of the working directory, and picking one fills the path
 * field and reloads the preview scene. OK copies the fields back into the figure and cancel does
 * not; both only hide the dialog, and every hide releases the preview's resources.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import syrilia.SystemConfig;
import syrilia.fig.Fig3DObj;
import syrilia.monitor.shape.config.FloatTextField;

import mirorio.base.UniversePreviewPanel;

/**  
 * 3D相关配置界面 
 */
public class Fig3DObjConfigDialog extends JDialog {

	private JPanel jMainPanel = null;

	private JPanel jCenterPanel = null;

	private JLabel jFilePathLabel = null;

	private JTextField jFilePathTextField = null;

	private JButton jFileChooseButton = null;

	/**
	 * Figure being edited. The field getters read it to seed their text and the OK handler writes
	 * into it, so it must be non-null before initialize() runs.
	 */
	private Fig3DObj fig3d = null;// 之前的对象

	/**
	 * Used here only to centre the dialog over its base frame.
	 */
	private DrawPanel drawPanel = null;

	private JPanel jOKButtonPanel = null;

	private JButton jOkButton = null;

	private JButton jCancelButton = null;

	private JLabel jOffsetLabel = null;

	private FloatTextField jOffsetTextField = null;// Y轴向上提升的高度

	private JLabel jXLabel = null;

	private FloatTextField jXTextField = null;// X轴旋转角度

	private JLabel jYLabel = null;

	private FloatTextField jYTextField = null;// Y轴旋转

	private JLabel jZLabel = null;

	private FloatTextField jZTextField = null;// Z轴旋转

	private JLabel jScaleLabel = null;

	private FloatTextField jScaleTextField = null;// 缩放比例

	private JPanel jNorthPanel = null;

	private JPanel jRotatePanel = null;

	private JPanel jBasicPanel = null;

	private JPanel jPreviewPanel = null;

	private JPanel jTopPanel = null;

	private UniversePreviewPanel universePreviewPanel = null;

	private JPanel jPreviewSouthPanel = null;

	private JButton jPreviewButton = null;

	private JPanel jObjListPanel = null;

	private JList jObjNamesList = null;

	/**
	 * Computed once when the class loads. It ends with a slash so a bare list name can be
	 * appended: "pump" becomes the working directory plus "model3d/pump.obj" in the list handler.
	 */
	private static final String objBasePath = SystemConfig
			.getSystemWorkingDir()
			+ "model3d/";

	/**
	 * Both fields are assigned before initialize(), because the widget getters read fig3d and the
	 * centring step reads drawPanel.
	 */
	public Fig3DObjConfigDialog(DrawPanel drawPanel, Fig3DObj fig3d) {
		super();
		this.drawPanel = drawPanel;
		this.fig3d = fig3d;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new java.awt.Dimension(742, 353));
		// With HIDE_ON_CLOSE, JDialog closes the window through setVisible(false), so the override
		// below also releases preview resources when the window is closed. Because the dialog is
		// modal, showing it blocks the caller until it is hidden.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		// Building the content pane creates every panel and field at this point, so the text
		// fields hold the figure's values before the dialog is first shown.
		this.setContentPane(getJTopPanel());
		this.setTitle("3D模型文件选择");
		this.setModal(true);
		this.setResizable(false);
		// 居中显示
		this.setLocationRelativeTo(drawPanel.getBaseFrame());
	}

	/**
	 * This method initializes jMainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMainPanel() {
		// The centre panel must be built before the north panel: getJCenterPanel() creates
		// jFilePathLabel, which getJNorthPanel() adds directly. Reversing the order would pass a
		// null label to the north panel.
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			jMainPanel.add(getJCenterPanel(), java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJOKButtonPanel(), java.awt.BorderLayout.SOUTH);
			jMainPanel.add(getJNorthPanel(), java.awt.BorderLayout.NORTH);
		}
		return jMainPanel;
	}

	/**
	 * This method initializes jCenterPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJCenterPanel() {
		// All the labels are created here rather than in their own getters. The rotate and basic
		// panels depend on this: they add the labels directly. The grid stacks rotation settings
		// above the offset and scale settings.
		if (jCenterPanel == null) {
			java.awt.GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(2);
			jScaleLabel = new JLabel();
			jScaleLabel.setText("缩放比");
			jFilePathLabel = new JLabel();
			jFilePathLabel.setText("文件路径");
			jFilePathLabel.setPreferredSize(new java.awt.Dimension(65, 30));
			jCenterPanel = new JPanel();
			jZLabel = new JLabel();
			jZLabel.setText("Z轴");
			jYLabel = new JLabel();
			jYLabel.setText("Y轴");
			jXLabel = new JLabel();
			jXLabel.setText("X轴");
			jOffsetLabel = new JLabel();
			jOffsetLabel.setText("Y轴向上偏移");
			jOffsetLabel.setPreferredSize(new java.awt.Dimension(90, 30));
			jCenterPanel.setLayout(gridLayout);
			jCenterPanel.add(getJRotatePanel(), null);
			jCenterPanel.add(getJBasicPanel(), null);
		}
		return jCenterPanel;
	}

	/**
	 * This method initializes jFilePathTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJFilePathTextField() {
		if (jFilePathTextField == null) {
			jFilePathTextField = new JTextField();
			jFilePathTextField.setPreferredSize(new java.awt.Dimension(200, 30));
			jFilePathTextField.setPreferredSize(new java.awt.Dimension(200, 30));
			// A figure with no stored path leaves the field empty instead of showing "null".
			if (fig3d.getObjPath() != null) {
				jFilePathTextField.setText(fig3d.getObjPath());
			}

		}
		return jFilePathTextField;
	}

	/**
	 * This method initializes jFileChooseButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJFileChooseButton() {
		if (jFileChooseButton == null) {
			jFileChooseButton = new JButton();
			jFileChooseButton.setPreferredSize(new java.awt.Dimension(50, 30));
			jFileChooseButton.setText("...");
			jFileChooseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fileChooseAction();
				}
			});
		}
		return jFileChooseButton;
	}

	/**
	 * 文件选择
	 */
	private void fileChooseAction() {
		// The start folder set just below decides where browsing begins. FileNameExtensionFilter
		// matches the extension without regard to case and still shows directories, so the user
		// can move between folders.
		JFileChooser jfc = new JFileChooser("选择3D模型文件");
		javax.swing.filechooser.FileFilter ff = new FileNameExtensionFilter("OBJ", "obj");// 过滤3D模型文件
		jfc.setFileFilter(ff);
		jfc.setCurrentDirectory(new File(SystemConfig.getSystemWorkingDir()
				+ "/model3d"));
		if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// 得到选中的文件
			try {
				// The canonical form gives one absolute path with ".." parts and symbolic links
				// resolved. If it fails, the stack trace is printed and the text field keeps its
				// previous value.
				String filePath = jfc.getSelectedFile().getCanonicalPath();
				jFilePathTextField.setText(filePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method initializes jOKButtonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJOKButtonPanel() {
		if (jOKButtonPanel == null) {
			jOKButtonPanel = new JPanel();
			jOKButtonPanel.setLayout(new FlowLayout());
			jOKButtonPanel.add(getJOkButton(), null);
			jOKButtonPanel.add(getJCancelButton(), null);
		}
		return jOKButtonPanel;
	}

	/**
	 * This method initializes jOkButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJOkButton() {
		if (jOkButton == null) {
			jOkButton = new JButton();
			jOkButton.setText("确定");
			jOkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hiding first runs the overridden setVisible(false), which frees the preview.
					// The fields are read afterwards; they keep their text after the hide.
					Fig3DObjConfigDialog.this.setVisible(false);
					// 保存数据
					System.err.println("obj path== "
							+ jFilePathTextField.getText().trim());
					// The trimmed path is stored, so surrounding spaces that were typed or pasted
					// are dropped.
					fig3d.setObjPath(jFilePathTextField.getText().trim());
					fig3d.setOffsetY(jOffsetTextField.getValue());
					fig3d.setRotateX(jXTextField.getValue());
					fig3d.setRotateY(jYTextField.getValue());
					fig3d.setRotateZ(jZTextField.getValue());
					fig3d.setObjScale(jScaleTextField.getValue());

				}
			});
		}
		return jOkButton;
	}

	/**
	 * This method initializes jCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new JButton();
			jCancelButton.setText("退出");
			jCancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The figure is left unchanged. The fields keep any edited text, because the
					// dialog is only hidden and the getters never re-seed fields that already
					// exist, so reopening the same instance shows the edits.
					Fig3DObjConfigDialog.this.setVisible(false);
				}
			});
		}
		return jCancelButton;
	}

	/**
	 * This method initializes jOffsetTextField
	 * 
	 * @return FloatTextField
	 */
	private FloatTextField getJOffsetTextField() {
		if (jOffsetTextField == null) {
			jOffsetTextField = new FloatTextField("", 4);
			jOffsetTextField.setPreferredSize(new java.awt.Dimension(50, 30));
			jOffsetTextField.setMaximumSize(new Dimension(50, 30));
			jOffsetTextField.setMinimumSize(new Dimension(50, 30));
			jOffsetTextField.setPreferredSize(new java.awt.Dimension(50, 22));
			// The field starts with the figure's current offset as produced by String.valueOf. OK
			// reads it back through getValue().
			jOffsetTextField.setText(String.valueOf(fig3d.getOffsetY()));
		}
		return jOffsetTextField;
	}

	/**
	 * This method initializes jXTextField
	 * 
	 * @return FloatTextField
	 */
	private FloatTextField getJXTextField() {
		if (jXTextField == null) {
			jXTextField = new FloatTextField("", 4);
			jXTextField.setPreferredSize(new java.awt.Dimension(50, 30));
			// The rotation fields follow the same pattern: each is seeded once from the matching
			// rotation getter and saved by OK.
			jXTextField.setText(String.valueOf(fig3d.getRotateX()));
		}
		return jXTextField;
	}

	/**
	 * This method initializes jYTextField
	 * 
	 * @return FloatTextField
	 */
	private FloatTextField getJYTextField() {
		if (jYTextField == null) {
			jYTextField = new FloatTextField(" ", 4);
			jYTextField.setPreferredSize(new java.awt.Dimension(50, 30));
			jYTextField.setText(String.valueOf(fig3d.getRotateY()));
		}
		return jYTextField;
	}

	/**
	 * This method initializes jZTextField
	 * 
	 * @return FloatTextField
	 */
	private FloatTextField getJZTextField() {
		if (jZTextField == null) {
			jZTextField = new FloatTextField(" ", 4);
			jZTextField.setPreferredSize(new java.awt.Dimension(50, 30));
			jZTextField.setText(String.valueOf(fig3d.getRotateZ()));
		}
		return jZTextField;
	}

	/**
	 * This method initializes jScaleTextField
	 * 
	 * @return FloatTextField
	 */
	private FloatTextField getJScaleTextField() {
		if (jScaleTextField == null) {
			jScaleTextField = new FloatTextField("", 4);
			jScaleTextField.setPreferredSize(new java.awt.Dimension(50, 30));
			jScaleTextField.setText(String.valueOf(fig3d.getObjScale()));
		}
		return jScaleTextField;
	}

	/**
	 * This method initializes jNorthPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJNorthPanel() {
		if (jNorthPanel == null) {
			java.awt.FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
			jNorthPanel = new JPanel();
			// The north panel holds only the path label and path field, aligned left under a
			// titled border.
			jNorthPanel.setBorder(BorderFactory.createTitledBorder(null,
					"模型选择", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			jNorthPanel.setLayout(flowLayout);
			jNorthPanel.add(jFilePathLabel, null);
			jNorthPanel.add(getJFilePathTextField(), null);
		}
		return jNorthPanel;
	}

	/**
	 * This method initializes jRotatePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJRotatePanel() {
		if (jRotatePanel == null) {
			java.awt.FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
			jRotatePanel = new JPanel();
			jRotatePanel.setBorder(BorderFactory.createTitledBorder(null,
					"旋转设置", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			jRotatePanel.setLayout(flowLayout);
			// The add order places the X, Y and Z pairs left to right.
			jRotatePanel.add(jXLabel, null);
			jRotatePanel.add(getJXTextField(), null);
			jRotatePanel.add(jYLabel, null);
			jRotatePanel.add(getJYTextField(), null);
			jRotatePanel.add(jZLabel, null);
			jRotatePanel.add(getJZTextField(), null);
		}
		return jRotatePanel;
	}

	/**
	 * This method initializes jBasicPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJBasicPanel() {
		if (jBasicPanel == null) {
			java.awt.FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
			jBasicPanel = new JPanel();
			jBasicPanel.setBorder(BorderFactory.createTitledBorder(null,
					"基本设置", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			jBasicPanel.setLayout(flowLayout);
			jBasicPanel.add(jOffsetLabel, null);
			jBasicPanel.add(getJOffsetTextField(), null);
			jBasicPanel.add(jScaleLabel, null);
			jBasicPanel.add(getJScaleTextField(), null);
		}
		return jBasicPanel;
	}

	/**
	 * This method initializes jPreviewPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPreviewPanel() {
		// The preview canvas takes the centre and the model file list sits on the east edge at its
		// preferred width.
		if (jPreviewPanel == null) {
			jPreviewPanel = new JPanel();
			jPreviewPanel.setLayout(new BorderLayout());
			jPreviewPanel.add(getUniversePreviewPanel(),
					java.awt.BorderLayout.CENTER);
			jPreviewPanel.add(getJObjListPanel(), java.awt.BorderLayout.EAST);
		}
		return jPreviewPanel;
	}

	/**
	 * This method initializes jTopPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJTopPanel() {
		if (jTopPanel == null) {
			jTopPanel = new JPanel();
			jTopPanel.setLayout(new BorderLayout());
			// The form sits to the west at its preferred width, and the preview fills the rest of
			// the fixed 742-pixel-wide dialog.
			jTopPanel.add(getJMainPanel(), java.awt.BorderLayout.WEST);
			jTopPanel.add(getJPreviewPanel(), java.awt.BorderLayout.CENTER);
		}
		return jTopPanel;
	}

	/**
	 * This method initializes universePreviewPanel
	 * 
	 * @return mirorio.base.UniversePreviewPanel
	 */
	private UniversePreviewPanel getUniversePreviewPanel() {
		if (universePreviewPanel == null) {
			universePreviewPanel = new UniversePreviewPanel();
			universePreviewPanel.setBorder(BorderFactory.createTitledBorder(
					null, "预览",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
		}
		return universePreviewPanel;
	}

	/**
	 * This method initializes jPreviewSouthPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPreviewSouthPanel() {
		if (jPreviewSouthPanel == null) {
			jPreviewSouthPanel = new JPanel();
			jPreviewSouthPanel.setLayout(new FlowLayout());
			jPreviewSouthPanel.add(getJPreviewButton());
		}
		return jPreviewSouthPanel;
	}

	/**
	 * This method initializes jPreviewButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJPreviewButton() {
		if (jPreviewButton == null) {
			jPreviewButton = new JButton();
			jPreviewButton.setText("预览");
			jPreviewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					loadObjScene(jFilePathTextField.getText());
				}
			});
		}
		return jPreviewButton;
	}

	/**
	 * 加载obj文件到3d场景预览
	 * 
	 * @param filePath
	 */
	private void loadObjScene(String filePath) {
		// The scene root is emptied first, so only one model is shown at a time and each call
		// replaces the previous one.
		getUniversePreviewPanel().getSceneRoot().removeAllChildren();
		getUniversePreviewPanel()
				.getSceneRoot()
				.addChild(
						getUniversePreviewPanel()
								.createPreviewObjGroup(filePath));
	}

	public void setVisible(boolean b) {
		// Showing the dialog rebuilds nothing. Only a hide triggers cleanUp, whether it comes from
		// OK, cancel or closing the window.
		super.setVisible(b);
		if (b == false) {// 退出预览界面之后，释放资源
			universePreviewPanel.cleanUp();
		}
	}

	/**
	 * This method initializes jObjListPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJObjListPanel() {
		if (jObjListPanel == null) {
			jObjListPanel = new JPanel();
			jObjListPanel.setLayout(new BorderLayout());
			jObjListPanel.setBorder(BorderFactory.createTitledBorder(null,
					"模型文件列表",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			jObjListPanel.add(getJObjNamesList(), java.awt.BorderLayout.CENTER);
		}
		return jObjListPanel;
	}

	/**
	 * This method initializes jObjNamesList
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJObjNamesList() {
		if (jObjNamesList == null) {
			// The list contents are read once, here, so files added to the folder later appear
			// only in a newly created dialog.
			jObjNamesList = new JList(getObjFileNameVector());
			jObjNamesList
					.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
						public void valueChanged(
								javax.swing.event.ListSelectionEvent e) {
							// Selecting a name rebuilds its full path, writes it into the path
							// field and loads it into the preview. This overrides any path typed
							// or chosen earlier.
							String fileName = (String) jObjNamesList
									.getSelectedValue();
							String objPath = objBasePath + fileName + ".obj";
							jFilePathTextField.setText(objPath);
							loadObjScene(objPath);
						}
					});
		}
		return jObjNamesList;
	}

	/**
	 * 获取obj模型文件
	 * 
	 * @return
	 */
	private Vector getObjFileVector() {
		// A missing folder, or one that is not a directory, yields an empty vector and therefore
		// an empty list. File.listFiles makes no promise about the order of entries.
		Vector result = new Vector();
		File objFileDir = new File(objBasePath);
		if (objFileDir.exists() && objFileDir.isDirectory()) {
			File[] objFiles = objFileDir.listFiles(new Model3DFileFilter());
			for (int i = 0; i < objFiles.length; i++) {
				result.addElement(objFiles[i]);
			}
		}
		return result;

	}

	/**
	 * 获得模型文件名字
	 * 
	 * @return
	 */
	private Vector getObjFileNameVector() {
		Vector result = new Vector();
		Vector objFileVector = getObjFileVector();
		for (int i = 0; i < objFileVector.size(); i++) {
			File objFile = (File) objFileVector.get(i);
			// The name is cut at the first ".obj", so "pump.obj" becomes "pump" in the list.
			String fileName = objFile.getName().substring(0,
					objFile.getName().indexOf(".obj"));
			result.addElement(fileName);
		}
		return result;

	}

	/**
	 * 3D模型文件过滤
	 * 
	 * 
	 */
	class Model3DFileFilter implements FileFilter {
		public boolean accept(File pathname) {
			// The match is case-sensitive, so "Pump.OBJ" is left out of the list even though the
			// file chooser's filter would show it.
			if (pathname.getName().endsWith(".obj")) {
				return true;
			}
			return false;
		}
	}

}
