/*
 * Shows a modal dialog that filters picture names by the pinyin initials typed into a text field,
 * and opens the chosen picture through an OpenAction. showDialog builds the dialog, then check()
 * makes sure the static structures on Browser (the oneStepPics letter index, totalVector and
 * hisVector) are filled. It fills them from the XML index file, or rebuilds them from HistoryMgr
 * on a background thread, refreshing the totals first if HistoryMgr has none. Each edit of the
 * text field runs filter(), which lists matching history entries ahead of the rest. Choosing an
 * entry checks through DataClient that it still exists remotely, closes the dialog, opens the
 * picture and registers it in history; close() clears the list and saves history.
 */
package syrilia.tools.pinyin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import syrilia.Browser;
import syrilia.util.FileInfo;

import support.DataClient;
import support.PinYinTool;
import support.TempDir;

public class FilterDialog extends JDialog {

	private static final long serialVersionUID = 1382911628151488465L;
	/**
	 * Backing data for picNameList; filter() and clearRuselt() replace its contents and hand it
	 * back to the list with setListData.
	 */
	private Vector listVec = new Vector(); //拼音过滤结果向量

	private JPanel mainPanel = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * The list is built on listVec, so a selected index in the list is also an index into listVec,
	 * which the mouse handler relies on.
	 */
	private JList picNameList = new JList(listVec);
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField filterTextField = new JTextField();
	private JLabel statusLabel = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JButton refreshButton = new JButton();
	private Dimension size = new Dimension(400, 600);
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel4 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton okbutton = new JButton();
	private JButton closeButton = new JButton();
	private Border border2 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
	private Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
	private static final String RESULTCHAR = "检索结果:";
	private static final String BLANK = "   ";
	private OpenAction openAction = null;
	private JProgressBar bar = null;
	/**
	 * Single index file shared by readIndexs and saveIndexs, so a rebuilt index is reused by later
	 * dialogs without another rebuild.
	 */
	private static final String indexFilePath = TempDir.PICBROWSER_ROOT + "picnameindex.index";
	/**
	 * Assigned at the end of the constructor, so getInstance returns the most recently built
	 * dialog, or null before any showDialog call.
	 */
	private static FilterDialog instance;
	/**
	 * Set by a left click while a row is selected; returned by getSelectionFileName.
	 */
	private String fileName;
	Object selectValue;
	/**双击相关属性 */
	private long clicktime = 0;
	/**
	 * Row selected at the previous click, -1 until the first click; isDoubleClick compares it with
	 * the current row together with clicktime.
	 */
	private int tablerow = -1;
	/**
	 * Private, so dialogs come only from showDialog; because the dialog is modal, setVisible there
	 * blocks until close() disposes it.
	 */
	private FilterDialog(JFrame parent, OpenAction action) {
		super(parent, "拼音过滤对话框", true);
		openAction = action;
		// Exceptions from building the layout are only printed, and construction still goes on to
		// register the instance.
		try {
			jbInit();
			this.setSize(size);
			this.setLocationRelativeTo(parent);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		instance = this;
	}
	
	public static FilterDialog getInstance(){
		return instance;
	}

	private void jbInit() throws Exception {
		// The glass pane and its progress bar are built first; loadPicNames and reloadPicNames
		// later show them over the dialog while data loads.
		this.initGlassPane();
		statusLabel.setText(RESULTCHAR);
		picNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Replaces the etched border from the field initializer with an empty one before it is set
		// on jPanel1.
		border1 = BorderFactory.createEmptyBorder();
		jPanel2.setLayout(borderLayout2);
		jLabel1.setText("拼音过滤:");
		getContentPane().setLayout(borderLayout3);
		((BorderLayout) getContentPane().getLayout()).setHgap(5);
		((BorderLayout) getContentPane().getLayout()).setVgap(5);
		jPanel1.setBorder(border1);
		jPanel3.setLayout(borderLayout4);
		refreshButton.setText("刷新");
		refreshButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				refreshButton_actionPerformed(e);
			}
		});
		jPanel1.setLayout(borderLayout1);
		jPanel4.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		okbutton.setToolTipText("");
		okbutton.setText("打开");
		okbutton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				action();
			}
		});
		closeButton.setText("关闭");
		closeButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		borderLayout5.setHgap(5);
		borderLayout5.setVgap(5);
		mainPanel.setBorder(border2);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(filterTextField, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(picNameList, null);
		jPanel1.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(statusLabel, BorderLayout.CENTER);
		jPanel3.add(refreshButton, BorderLayout.EAST);
		mainPanel.setLayout(borderLayout5);
		mainPanel.add(jPanel1, BorderLayout.CENTER);
		this.setContentPane(mainPanel);
		mainPanel.add(jPanel2, BorderLayout.NORTH);
		mainPanel.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(okbutton);
		jPanel4.add(closeButton);
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				clearRuselt();
				((AbstractHistory) HistoryMgr.getInstance()).save();
			}
		});
		// This Escape handler only clears the list and saves history; the root-pane Escape binding
		// registered below is what calls close().
		this.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				super.keyPressed(e);
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					clearRuselt();
					((AbstractHistory) HistoryMgr.getInstance()).save();
				}
			}
		});
		// Enter opens the selected entry even while typing in the filter field, because the
		// binding applies whenever focus is anywhere inside the dialog.
		this.getRootPane().registerKeyboardAction(new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				action();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		this.getRootPane().registerKeyboardAction(new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				close();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Up and Down move the list selection from anywhere in the dialog and move focus to the
		// list; at the ends nothing changes, e.g. with 3 rows at index 2, Down tests 2 < 2 and
		// leaves the selection.
		this.getRootPane().registerKeyboardAction(new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				if (!listVec.isEmpty()) {
					picNameList.requestFocus();
					int index = picNameList.getSelectedIndex();
					if (index > 0) {
						picNameList.setSelectedIndex(index - 1);
					}
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		this.getRootPane().registerKeyboardAction(new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				if (!listVec.isEmpty()) {
					picNameList.requestFocus();
					int index = picNameList.getSelectedIndex();
					if (index < picNameList.getModel().getSize()-1) {
						picNameList.setSelectedIndex(index + 1);
					}
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		picNameList.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A double click opens the picture. The single-click branch then records the
				// selected name for getSelectionFileName, while a row is still selected.
				if (e.getButton() == MouseEvent.BUTTON1 && isDoubleClick()) {
					action();
				}
				// The recorded name is read from listVec at the selected index, which matches the
				// list because both share the same data.
				if(e.getButton() == MouseEvent.BUTTON1 && picNameList.getSelectedIndex() >= 0){
					int index = picNameList.getSelectedIndex();
					fileName = listVec.get(index).toString();
				}
			}
		});
		// Any insert, removal or attribute change in the filter text reruns filter(), including
		// text changes made by the loader threads.
		filterTextField.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent e) {
				filter();
			}

			public void insertUpdate(DocumentEvent e) {
				filter();
			}

			public void removeUpdate(DocumentEvent e) {
				filter();
			}
		});
		picNameList.setCellRenderer(new DefaultListCellRenderer() {

			/**
			* 历史记录中的画面以浅灰色背景显示
			*/
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				setComponentOrientation(list.getComponentOrientation());

				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					// History membership is looked up from HistoryMgr on every paint, so shading
					// follows the current history rather than the one used when the list was
					// built.
					if (HistoryMgr.getInstance().getHistory().contains(value)) {
						setBackground(Color.LIGHT_GRAY);
					} else {
						setBackground(list.getBackground());
						setForeground(list.getForeground());
					}

				}
				setText((value == null) ? "" : value.toString());

				setEnabled(list.isEnabled());
				setFont(list.getFont());
				return this;
			}
		});
	}
	
	public String getSelectionFileName(){
		return this.fileName;
	}

	private void filter() {
		String filterText = filterTextField.getText();
		Vector result = new Vector();
		Vector total = (Browser.totalVector);
		if (filterText == (null) || "".equals(filterText.trim())) {//如果过滤条件为空，则显示历史全数据
			// History entries come first, then the total without them, so a name in both appears
			// once; e.g. history [b] and total [a, b, c] give [b, a, c].
			result.addAll(Browser.hisVector);
			total.removeAll(Browser.hisVector);
			result.addAll(total);
		} else {//按查询条件，按拼音首字母查询
			Vector allPicVec = getSamePinYinPicname(filterText);//首字母过滤结果
			Vector hisList = new Vector();
			// Matches found in history are collected in history order and moved to the front; e.g.
			// history [x, y] and matches [y, z, x] give [x, y, z].
			for (String pic : Browser.hisVector) {
				if (allPicVec.contains(pic)) {
					hisList.add(pic);
				}
			}
			allPicVec.removeAll(hisList);
			result.addAll(hisList);
			result.addAll(allPicVec);
		}
		listVec.clear();
		listVec.addAll(result);
		picNameList.setListData(listVec);
		// Preselects the top row so Enter opens the first match without moving to the list.
		picNameList.setSelectedIndex(0);
		// Focus goes back to the text field so typing can continue after the list is rebuilt.
		filterTextField.requestFocus();
		
		int count = listVec.size();
		// The status shows either a not-found message or the number of listed pictures.
		if (count == 0) {
			this.setStatus("没有找到相关画面");
		} else {
			this.setStatus("( " + count + "幅" + " )");
		}

	}

	/**
	 * 清除过滤检索结果
	 */
	private void clearRuselt() {
		listVec.clear();
		picNameList.setListData(listVec);
	}

	/**
	 * 取得相同拼音首字母的图片名称
	 * 
	 * @param pinyinHead
	 *            拼音首字母
	 * @return Vector 匹配的图片名称列表
	 */
	@SuppressWarnings("unchecked")
	private Vector getSamePinYinPicname(String pinyinHead) {
		// The first letter of the lower-cased query picks one bucket of Browser.oneStepPics, and
		// every key in it that contains the whole query contributes its picture name; e.g. "Zh"
		// searches bucket "z" for keys containing "zh". The query must be non-empty, which
		// filter() ensures by handling blank text itself.
		Vector allList = new Vector();
		String filterText = pinyinHead.toLowerCase();
		String key = filterText.substring(0, 1);
		LinkedHashMap<String, String> oneStepPins = Browser.oneStepPics.get(key);
		if (null != oneStepPins) {
			for (String temp : oneStepPins.keySet()) {
				if (temp.toLowerCase().contains(filterText)) {
					// Remove-then-add keeps each name once, positioned by the last key that
					// matched it.
					allList.remove(oneStepPins.get(temp));
					allList.add(oneStepPins.get(temp));
				}
			}
		}
		return allList;
	}

	private void initGlassPane() {
		JPanel glassPane = (JPanel) this.getGlassPane();
		glassPane.setLayout(new GridBagLayout());
		// An empty mouse listener makes the visible glass pane take mouse events, so clicks do not
		// reach the list or buttons while loading.
		glassPane.addMouseListener(new MouseAdapter() {

		});
		// Range 0..100 is a placeholder; cratePicIndexs resets the maximum to the number of names
		// it indexes.
		bar = new JProgressBar();
		bar.setPreferredSize(new Dimension(300, 18));
		bar.setMinimum(0);
		bar.setMaximum(100);
		bar.setValue(0);
		bar.setStringPainted(true);
		bar.setBorder(BorderFactory.createLineBorder(new Color(148, 170, 214), 2));
		bar.setForeground(new Color(174, 136, 184));
		glassPane.add(bar);
	}

	private void setStatus(String message) {
		this.statusLabel.setText(RESULTCHAR + BLANK + message);
	}

	private void refreshButton_actionPerformed(ActionEvent e) {
		reloadPicNames();
	}

	/**
	 * If DataClient reports the file gone, the user is told, the name is dropped from
	 * Browser.hisVector and the dialog stays open; an error during the check also keeps it open.
	 * Only an existing file closes the dialog and is opened.
	 */
	private void action() {
		this.selectValue = picNameList.getSelectedValue();;
		try {
			if(!DataClient.IsRemoteFileExist(new FileInfo(selectValue.toString()))){
				JOptionPane.showMessageDialog(this, selectValue + "在服务器上已经不存在，请先刷新数据！", "提示", JOptionPane.INFORMATION_MESSAGE);
				Browser.hisVector.remove(selectValue);
				return;
			}
		} catch (Exception ee) {
			JOptionPane.showMessageDialog(this, "检查文件是否存时出错，原因：" + ee.getMessage(), "提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// close() runs first, so history is saved before openPicture registers the new entry.
		this.close();
		openPicture((String) selectValue);
	}
	
	/**
	 * Meant for use after action() has stored a selection; before that selectValue is null.
	 */
	public String getSelectValue(){
		return this.selectValue.toString();
	}

	private void close() {
		// The list is emptied and history saved before dispose, on every path that closes through
		// this method.
		clearRuselt();
		((AbstractHistory) HistoryMgr.getInstance()).save();
		this.dispose();
	}

	/**
	 * 打开选择的画面
	 * 
	 * @param picPath
	 *            选择的画面路径
	 */
	private void openPicture(String picPath) {
		// FileInfo supplies the set, subset and file name that openAction.openPicture takes.
		FileInfo info = new FileInfo(picPath);
		openAction.openPicture(info.getSetName(), info.getSubSetName(), info.getFileName());
		HistoryMgr.getInstance().register(info);
	}

	/**
	 * 加载画面数据
	 * 
	 */
	private void check() {
		if (null == Browser.oneStepPics || Browser.oneStepPics.size() <= 0 || null == Browser.totalVector || Browser.totalVector.size() <= 0) {//如果过滤数据结构为空则加载过滤数据
			Browser.oneStepPics = FilterDialog.readIndexs(); 
			Browser.totalVector = HistoryMgr.getInstance().getTotal();
			Browser.hisVector = HistoryMgr.getInstance().getHistory();
			if (null == Browser.oneStepPics || Browser.oneStepPics.size() <= 0 || null == Browser.totalVector || Browser.totalVector.size() <= 0) {// 过滤数据结构仍然为空，则调用加载画面数据
				// Here the index or total is still empty: with no total in HistoryMgr a full
				// server refresh is run, otherwise only the index is rebuilt from the total
				// already held.
				if(HistoryMgr.getInstance().getTotal().isEmpty()){// 历史数据又为空则更新数据
					this.reloadPicNames();
				}else{
					this.loadPicNames();
				}
				
			} else {//过滤数据结构获取成功
				filter();
			}
		} else {//过滤数据结构已存在
			filter(); 
		}
	}
	public static void showDialog(JFrame parent, OpenAction action) {
		// check() runs before setVisible because the modal call blocks; any load it starts runs on
		// its own thread and updates the dialog once shown.
		FilterDialog dialog = new FilterDialog(parent, action);
		dialog.check();
		dialog.setVisible(true);
	}

	public static void main(String args[]) {
		// Only reads the index file; nothing is shown.
		FilterDialog.readIndexs();
	}
	
	/**
	 * True only when this click comes within 300 ms of the previous one and selects the same row.
	 * Example: row 2 at 1000 ms and again at 1200 ms gives true; row 2 at 1000 ms then row 3 at
	 * 1100 ms gives false, as does row 2 at 1000 and 1350 ms.
	 */
	private boolean isDoubleClick(){
		int row = picNameList.getSelectedIndex();
		long ltime = new Date().getTime();
		if(ltime - clicktime < 300){
			clicktime = ltime;
			if(row == tablerow){
				tablerow = row;
				return true;
			}else{
				tablerow = row;
				return false;
			}
		}else{
			tablerow = row;
			clicktime = ltime;
			return false;
		}
	}

	private void loadPicNames() {
		// Rebuilds the index from the data HistoryMgr already holds, on a new thread, with the
		// glass pane blocking input, and ends by running filter().
		Thread thread = new Thread() {

			public void run() {
				((JPanel) getGlassPane()).remove(bar);
				initGlassPane();
				getGlassPane().setVisible(true);
				getGlassPane().requestFocus();
				filterTextField.setBackground(new Color(148, 170, 214));
				filterTextField.setText("");
				clearRuselt();
				setStatus("(数据装载中，请稍候...)");
				cratePicIndexs();
				setStatus("(装载完毕)   载入画面 <" + HistoryMgr.getInstance().getTotal().size() + ">");
				filterTextField.setText("");
				getGlassPane().setVisible(false);
				filterTextField.setBackground(Color.white);
				filterTextField.requestFocus();
				filter();
			}
		};
		thread.start();
	}

	/**
	 * For each name in history and then in the total, every pinyin head string from PinYinTool is
	 * lower-cased, replaced by FileInfo's title name when there is one, and filed under each
	 * non-blank character of that key with entry key head+name and value name. E.g. head "zgh" for
	 * name N puts "zgh"+N under "z", "g" and "h". The bar advances once per name; the result is
	 * saved by saveIndexs.
	 */
	@SuppressWarnings("unchecked")
	private void cratePicIndexs() {
		// Cleared in place, so the map must already exist; readIndexs never returns null, so it
		// does after check().
		Browser.oneStepPics.clear();
		Browser.totalVector = HistoryMgr.getInstance().getTotal();
		Browser.hisVector = HistoryMgr.getInstance().getHistory();
		bar.setIndeterminate(false);
		bar.setMinimum(0);
		bar.setMaximum(Browser.totalVector.size() + Browser.hisVector.size());
		bar.setValue(0);
		int i = 0;
		//历史画面
		for (String alias : Browser.hisVector) {
			i++;
			bar.setValue(i);
			String[] chars = PinYinTool.getPinYinHeadChar(alias);
			for (String temp : chars) {
				temp = temp.toLowerCase();
				String nativeStr = temp;
				String key = null;
				FileInfo info = new FileInfo(temp);
				key = info.getTitleName();
				if (key == null) {
					key = temp;
				}
				// Splitting on the empty string yields single characters; the trim check skips
				// blank pieces and any empty one.
				String[] arrays = key.split("");
				for (int j = 0; j < arrays.length; j++) {
					if (arrays[j].trim().length() > 0) {
						LinkedHashMap<String, String> names = Browser.oneStepPics.get(arrays[j]);
						if (names != null) {
							names.put(temp + alias, alias);
						} else {
							names = new LinkedHashMap();
							names.put(temp + alias, alias);
						}
						// The bucket is put back each time so a newly created one is stored in the
						// index.
						Browser.oneStepPics.put(arrays[j], names);
					}
				}
			}
		}
		//全部画面
		for (String alias : Browser.totalVector) {
			i++;
			bar.setValue(i);
			String[] chars = PinYinTool.getPinYinHeadChar(alias);
			for (String temp : chars) {
				temp = temp.toLowerCase();
				String nativeStr = temp;
				String key = null;
				FileInfo info = new FileInfo(temp);
				key = info.getTitleName();
				if (key == null) {
					key = temp;
				}
				String[] arrays = key.split("");
				for (int j = 0; j < arrays.length; j++) {
					if (arrays[j].trim().length() > 0) {
						LinkedHashMap<String, String> names = Browser.oneStepPics.get(arrays[j]);
						if (names != null) {
							names.put(temp + alias, alias);
						} else {
							names = new LinkedHashMap();
							names.put(temp + alias, alias);
						}
						Browser.oneStepPics.put(arrays[j], names);
					}
				}
			}
		}
		saveIndexs(Browser.oneStepPics);
	}//end cratePicIndexs

	private void reloadPicNames() {
		// Unlike loadPicNames this first asks HistoryMgr to refresh the total while an
		// indeterminate bar runs, then swaps in a fresh determinate bar and rebuilds the index the
		// same way.
		Thread thread = new Thread() {

			public void run() {
				getGlassPane().setVisible(true);
				getGlassPane().requestFocus();
				bar.setIndeterminate(true);
				bar.setString("数据更新中，请稍候...");
				filterTextField.setBackground(new Color(148, 170, 214));
				clearRuselt();
				setStatus("(数据更新中，请稍候...)");
				HistoryMgr.getInstance().refreshTotal();
				setStatus("(数据更新完毕)   更新后画面总数: <" + HistoryMgr.getInstance().getTotal().size() + ">");
				((JPanel) getGlassPane()).remove(bar);
				bar = new JProgressBar();
				bar.setPreferredSize(new Dimension(300, 18));
				bar.setMinimum(0);
				bar.setMaximum(100);
				bar.setValue(0);
				bar.setStringPainted(true);
				bar.setBorder(BorderFactory.createLineBorder(new Color(148, 170, 214), 2));
				bar.setForeground(new Color(174, 136, 184));
				((JPanel) getGlassPane()).add(bar);
				getGlassPane().setVisible(true);
				getGlassPane().requestFocus();
				filterTextField.setBackground(new Color(148, 170, 214));
				filterTextField.setText("");
				clearRuselt();
				setStatus("(数据装载中，请稍候...)");
				cratePicIndexs();
				setStatus("(装载完毕)   载入画面 <" + HistoryMgr.getInstance().getTotal().size() + ">");
				filterTextField.setText("");
				getGlassPane().setVisible(false);
				filterTextField.setBackground(Color.white);
				filterTextField.requestFocus();
				filter();
			}
		};
		thread.start();
	}
	
	/**
	 * Returns an empty map when the file does not exist; if parsing fails partway the map keeps
	 * whatever was read before the exception. The expected shape is what saveIndexs writes: index
	 * elements with a letter id holding pic elements with a key id and the name as text.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> readIndexs() {
		InputStream in = null;
		LinkedHashMap<String, LinkedHashMap<String, String>> indexs = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		try {
			File file = new File(indexFilePath);
			if (!file.exists()) {
				return indexs;
			}
			in = new FileInputStream(file);
			SAXBuilder builder = new SAXBuilder();
			// 禁止DOCTYPE，防止外部实体注入
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = builder.build(in);
			Element root = doc.getRootElement();
			List<Element> list = root.getChildren();
			for (Element temp : list) {
				String key = temp.getAttributeValue("id");
				List<Element> items = temp.getChildren();
				for (Element temp2 : items) {
					String detailKey = temp2.getAttributeValue("id");
					String value = temp2.getValue();
					LinkedHashMap<String, String> maps = indexs.get(key);
					if (maps != null) {
						maps.put(detailKey, value);
					} else {
						maps = new LinkedHashMap<String, String>();
						maps.put(detailKey, value);
					}
					// The inner map is put back each time so a newly created one is kept.
					indexs.put(key, maps);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
			}
		}
		return indexs;
	}

	public void saveIndexs(LinkedHashMap<String, LinkedHashMap<String, String>> allMaps) {
		// A null or empty map writes nothing and leaves any existing index file as it is.
		if (null != allMaps && allMaps.size() > 0) {
			FileWriter fw = null;
			try {
				File file = new File(indexFilePath);
				// Parent directories are created so the first save works on a fresh machine.
				if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
				if (!file.exists()) {
					file.createNewFile();
				} else {
					// The old file is deleted and FileWriter creates it again, so the new content
					// fully replaces the old.
					file.delete();
				}
				fw = new FileWriter(file);
				fw.write("<?xml version = \"1.0\" encoding=\"GBK\" ?>\n");
				fw.write("<indexs>\n");
				Set<String> keys = allMaps.keySet();
				for (String key : keys) {
					fw.write("	<index id=\"" + key + "\">\n");
					LinkedHashMap<String, String> maps = allMaps.get(key);
					Set<String> keys2 = maps.keySet();
					for (String key2 : keys2) {
						String value = maps.get(key2);
						fw.write("		<pic id=\"" + key2 + "\">" + value + "</pic>\n");
					}
					fw.write("	</index>\n");
				}
				fw.write("</indexs>\n");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != fw) {
						fw.close();
						fw = null;
					}
				} catch (Exception e) {

				}

			}
		}
	}
}
