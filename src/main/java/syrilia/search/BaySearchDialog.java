/*
 * Searches a chosen directory tree for saved picture files that contain a bay figure whose file
 * info matches the template typed by the user. The OK handler validates the directory and template
 * on the event thread, then search() walks the tree on a background thread. For each file,
 * searchFile hands it to proccess, which filters by extension, deserializes it through
 * getPicSavedFile, gathers figures from active flats of every layer, and tests them with
 * isContainBay. Matching paths, status text and re-enabling of controls are all posted back to the
 * event thread with invokeLater.
 */
package syrilia.search;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.monitor.shape.utilities.Arithmetic;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;

/**
 * 
 * 搜索对象模板,以画面为单位进行搜索
 * 
 */
@SuppressWarnings("serial")
public class BaySearchDialog extends JDialog {
	/**
	 * Extensions compared case-sensitively against the last dot-separated token of a file name, so
	 * "A.MAP" does not match.
	 */
	private static final ArrayList PIC_FILETYPE = new ArrayList(Arrays.asList(new String[] { "epp", "lwc", "map",
			"report", "directory", "system" }));
	private static final String FILETYPE_SEP = ".";
	// 画面文件只含这些包的类，其余的类不予读出
	private static final ObjectInputFilter PIC_FILTER = ObjectInputFilter.Config.createFilter(
			"java.**;javax.swing.**;syrilia.**;chart.**;mirorio.**;kd.**;ccui.**;agency.**;support.**;uiframework.**;org.jfree.**;!*");
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JButton okButton = new JButton();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabel2 = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField bayNameTextFiled = new JTextField();
	private JTextField fileDirTextField = new JTextField();
	private JButton filedirButton = new JButton();
	private DefaultListModel model = new DefaultListModel();
	private JList jList1 = new JList(model);
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JLabel statusLabel = new JLabel();
	private Border border1;
	private final String STATUSTITLE = "状态:";

	/**
	 * Private so the dialog is only built through showDialog; a layout failure is printed and the
	 * dialog still opens.
	 */
	private BaySearchDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到文件对应的SavedFile，若不存在或者不是有效的File，返回null
	 * 
	 * @param f
	 * @return
	 */
	private SavedFile getPicSavedFile(File f) {
		// Any failure (missing file, rejected class, corrupt stream, or an object that is not a
		// SavedFile) is swallowed here, leaving null for proccess to skip.
		SavedFile sf = null;
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)))) {
			in.setObjectInputFilter(PIC_FILTER);
			sf = (SavedFile) in.readObject();
		} catch (Exception e) {
		}
		return sf;
	}

	/**
	 * 判断file是否为画面File
	 * 
	 * @param f
	 * @return
	 */
	private boolean judgeFileIsPictrueFile(File f) {
		return checkFileExtendName(f, PIC_FILETYPE);
	}

	/**
	 * 文件的后缀名是否在extendTable内
	 * 
	 * @param f
	 * @param extendTable
	 * @return
	 */
	private boolean checkFileExtendName(File f, ArrayList extendTable) {
		boolean isExists = false;
		if (extendTable.contains(getPicExtendName(f.getName()))) {
			isExists = true;
		}
		return isExists;
	}

	/**
	 * 获得画面的后缀名
	 * 
	 * @param picName
	 * @return
	 */
	private String getPicExtendName(String picName) {
		// StringTokenizer skips empty tokens, so "a.b.map" yields "map", while "readme" and ".map"
		// each give one token and return null, which no extension list contains.
		StringTokenizer st = new StringTokenizer(picName, FILETYPE_SEP);
		String s = null;
		if (st.countTokens() > 1) {
			while (st.hasMoreTokens()) {
				s = st.nextToken();
			}
		}
		return s;
	}

	private ArrayList getLayAllFigs(FigLay lay) {
		ArrayList returnFigs = new ArrayList();
		ArrayList figTableS = lay.getFlats();
		for (int i = 0; i < figTableS.size(); i++) {
			// Figures on flats whose isExist() is false are left out of the search.
			if (((Flat) figTableS.get(i)).isExist()) {// 判断是否是活动的变量
				returnFigs.addAll(((Flat) figTableS.get(i)).getFigs());
			}
		}
		return returnFigs;
	}

	/**
	 * 将picture所有图元作为一个ArrayList保存
	 * 
	 * @param picture
	 * @return
	 */
	private ArrayList getAllFigs(SavedFile picture) {
		ArrayList allFigs = new ArrayList();
		ArrayList layArrays = picture.getFigLays();
		// 取每个层的所有画元
		for (int i = 0; i < layArrays.size(); i++) {
			FigLay lay = (FigLay) layArrays.get(i);
			allFigs.addAll(getLayAllFigs(lay));
		}
		return allFigs;
	}

	/**
	 * 查询对应路径下的画面文件
	 * 
	 * @param file
	 */
	private void searchFile(File file) {
		// Recurses depth-first; each non-directory, whatever its type, goes to proccess, which
		// does the extension filtering.
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			for (int i = 0; i < subFiles.length; i++) {
				searchFile(subFiles[i]);
			}
		} else {
			proccess(file);
		}
	}

	/**
	 * 判断arrayList中的图元是否存在FigBay，并且对应的fileInfo和文本框中一样
	 * 
	 * @param arrayList
	 * @return
	 */
	private boolean isContainBay(ArrayList arrayList) {
		// Read on the search thread; the field is non-editable for the whole search, so every file
		// is compared against the same normalized text written by checkBayName.
		String input = bayNameTextFiled.getText();// 获取文本框模板信息
		boolean flag = false;
		for (int i = 0; i < arrayList.size(); i++) {
			Fig tempFig = (Fig) arrayList.get(i);
			if (tempFig instanceof FigBay) {
				FigBay bay = (FigBay) tempFig;
				// Exact, case-sensitive match against the whole template string, including its
				// single separating spaces.
				if (bay.getBayFileInfo().equals(input)) {
					flag = true;
					break;// 有其中一个满足条件，则终止
				}
			}
		}
		return flag;
	}

	private void proccess(File f) {
		// Status is updated only for files whose extension qualifies, not for every file visited.
		if (judgeFileIsPictrueFile(f)) {
			setStatusText("正在处理 " + f.getAbsolutePath());
			SavedFile picSavedFile = getPicSavedFile(f);
			if (picSavedFile != null && isContainBay(getAllFigs(picSavedFile))) {
				// 文件满足条件，添加搜索结果
				final String path = f.getAbsolutePath();
				// The model is only touched on the event thread; because invokeLater runs tasks in
				// order, these additions land before the completion message queued later in
				// search().
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						model.addElement(path);
					}
				});
			}
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("模板搜索对话框");
		// 边框
		border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				Color.white, Color.white, new Color(115, 114, 105),
				new Color(165, 163, 151));
		jPanel4.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		// 表格显示几行几列
		gridLayout2.setRows(0);
		jLabel1.setText("请选择文件目录:");
		jLabel2.setText("请输入搜索模板名称:");
		jPanel6.setLayout(borderLayout3);
		jPanel7.setLayout(borderLayout4);
		filedirButton.setText("浏览");
		filedirButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filedirButton_actionPerformed(e);
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		jPanel8.setLayout(borderLayout5);
		jPanel8.setBorder(border1);
		statusLabel.setText(STATUSTITLE);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(0);
		jPanel3.setLayout(borderLayout1);
		jPanel2.setLayout(borderLayout2);
		okButton.setText("搜索");
		jPanel1.add(jPanel2);
		jPanel2.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jLabel1);
		jPanel4.add(jPanel7);
		jPanel7.add(fileDirTextField, BorderLayout.CENTER);
		jPanel4.add(jLabel2);
		jPanel4.add(jPanel6);
		jPanel6.add(bayNameTextFiled, BorderLayout.CENTER);
		jPanel1.add(jPanel3);
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel5, BorderLayout.SOUTH);
		jPanel5.add(okButton);
		jScrollPane1.getViewport().add(jList1);
		jPanel7.add(filedirButton, BorderLayout.EAST);
		jPanel3.add(jPanel8, BorderLayout.SOUTH);
		jPanel8.add(statusLabel, BorderLayout.CENTER);
		// jPanel1 stacks the input panel over the result panel in two equal-height rows.
		jPanel1.setLayout(gridLayout1);
		// Directory can only be set through the chooser, so the OK handler only has to test for an
		// empty path.
		fileDirTextField.setEditable(false);
		setSize(400, 300);
	}

	private void filedirButton_actionPerformed(ActionEvent e) {
		// 文件夹选择器
		JFileChooser jfc = new JFileChooser();
		// Restricts selection to directories, which search() expects as the root of the walk.
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File f = jfc.getSelectedFile();
			fileDirTextField.setText(f.getPath());
		}
	}

	/**
	 * 设置搜索的状态文本
	 * 
	 * @param statusInfo
	 */
	private void setStatusText(final String statusInfo) {
		// Callers include the background search thread, so the label update is queued onto the
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				statusLabel.setText(STATUSTITLE + statusInfo);
			}
		});
	}

	/**
	 * 执行搜索画面
	 */
	private void search() {
		// Controls are locked before the thread starts so the template and directory cannot change
		// mid-search; the finally block unlocks them.
		okButton.setEnabled(false);
		bayNameTextFiled.setEditable(false);
		filedirButton.setEnabled(false);
		// Runs on the event thread before any result from the new search is queued, so old results
		// never mix with new ones.
		model.clear();
		final File userDirectory = new File(fileDirTextField.getText());
		// 开启线程，执行搜索
		new Thread() {
			public void run() {
				try {
					searchFile(userDirectory);
					setStatusText("");
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// model.size() is read here after all queued addElement tasks have
							// run, so it counts every matching picture.
							JOptionPane.showMessageDialog(BaySearchDialog.this, "搜索结束!"
									+ "结果:< " + model.size() + " >幅画面符合条件！", "提示",
									JOptionPane.WARNING_MESSAGE);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(BaySearchDialog.this, "搜索失败!",
									"错误", JOptionPane.ERROR_MESSAGE);
						}
					});
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							okButton.setEnabled(true);
							bayNameTextFiled.setEditable(true);
							filedirButton.setEnabled(true);
						}
					});
					// Clears the status again after failures as well, since the try block only
					// clears it on success.
					setStatusText("");
				}
			}
		}.start();
	}

	private boolean checkBayName() {
		boolean isCorrect = false;// 定义开始校验为false
		String input = bayNameTextFiled.getText().trim();// 获取需要搜索的图元信息
		// Splits on whitespace, so "a   b  c.bay" gives three tokens.
		StringTokenizer st = new StringTokenizer(input);
		if (st.countTokens() == 3) {
			String electricGlassFileName = st.nextToken();
			String sphereFile = st.nextToken();
			String providerName = st.nextToken();
			// Only the third token's suffix is checked; the first two may be anything.
			if (providerName.endsWith(".bay")) {
				// 末尾必须为".bay"
				// 变更文本框中的信息
				bayNameTextFiled.setText(electricGlassFileName + " "
						+ sphereFile + " " + providerName);
				isCorrect = true;
			}
		}
		return isCorrect;
	}

	private void okButton_actionPerformed(ActionEvent e) {
		// 检查模板是否输入正确
		String fileDir = fileDirTextField.getText();
		// The directory field is only filled by the chooser, so empty means no directory was ever
		// picked.
		if (!fileDir.equals("")) {
			if (checkBayName()) {
				search();
			} else {
				JOptionPane.showMessageDialog(BaySearchDialog.this, "模板名称无效,请检查!", "错误",
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(BaySearchDialog.this, "请选择本地搜索路径!", "错误",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void showDialog() {
		BaySearchDialog dialog = new BaySearchDialog();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = dialog.getSize();
		// Clamps the size used for centering so a dialog larger than the screen gets a
		// non-negative location, e.g. 400 wide on a 300-wide screen is placed at x 0.
		if (dialogSize.height > screenSize.height) {
			dialogSize.height = screenSize.height;
		}
		if (dialogSize.width > screenSize.width) {
			dialogSize.width = screenSize.width;
		}
		dialog.setLocation((screenSize.width - dialogSize.width) / 2,
				(screenSize.height - dialogSize.height) / 2);
		dialog.setVisible(true);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Fonts and look-and-feel are set before the dialog is built so its components
				// pick them up.
				Arithmetic.setDefaultFonts();// 设置默认字体
				try {
					UIManager.setLookAndFeel(UIManager
							.getSystemLookAndFeelClassName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				BaySearchDialog.showDialog();
			}
		});
	}
}
