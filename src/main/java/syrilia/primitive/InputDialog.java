/*
 * Text-entry dialog that edits one FigTextbox at a time. setFig loads the figure's lines and font
 * into the text area and controls. Every font control calls preView, which applies the chosen font
 * to both the editor and the figure. OK splits the text on newlines back into the figure's line
 * list, sizes its box from the font metrics and sets the public ok flag. getInstance shares one
 * dialog, so control values left from one use carry into the next unless setFig overwrites them.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.fig.FigTextbox;

public class InputDialog extends SwingDialog {
	BaseFrame _baseFrame; //主框

	FigTextbox _figText; //由它激活输入文本窗口-图形文本

	/**
	 * Choices for the editable size box; a typed entry that is not an integer makes the later
	 * Integer.parseInt calls throw NumberFormatException.
	 */
	String fontSizes[] = { "8", "9", "10", "11", "12", "14", "16", "18", "24",
			"36", "48", "72" };

	JPanel basePanel = new JPanel(); //构图面板,默认背景色

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel conditionPanel = new JPanel();

	JPanel commondPanel = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JButton resetButton = new JButton();

	JButton cancelButton = new JButton();

	JButton okButton = new JButton();

	JPanel selectPanel = new JPanel();

	JScrollPane textScrollPane1 = new JScrollPane();

	Border border1;

	JLabel nameLabel = new JLabel();

	JComboBox nameComboBox = new JComboBox();

	JComboBox rowHightComboBox = new JComboBox(); //行距

	JLabel sizeLabel = new JLabel();

	JComboBox sizeComboBox = new JComboBox();

	JToggleButton boldToggleButton = new JToggleButton();

	JToggleButton italicToggleButton = new JToggleButton();

	JLabel rowHightLabel = new JLabel(); //行距

	Dimension _maxSize = new Dimension(25, 25);

	Dimension _minSize = new Dimension(20, 20);

	Dimension comSize = new Dimension(80, 20);

	GridLayout gridLayout1 = new GridLayout();

	JTextArea textEditorPane = new JTextArea();

	Font font;

	String tempTexts; //临时字符串

	/**
	 * True when the entered text is empty or consists only of space characters; it decides the
	 * value of ok.
	 */
	boolean nullFlag = true;

	public boolean ok = false; //可以从外面赋值,影响FigTextbox

	/**
	 * The same object is used by jbInit and centerShow, and centerShow clamps it in place, so a
	 * clamp to a small screen persists for later showings.
	 */
	private Dimension dialogDimension = new Dimension(500, 160);

	JToggleButton horizontalToggleButton = new JToggleButton();

	private static InputDialog instance; //单例

	/**
	 * Creates the dialog on the first call and returns that same dialog afterwards, ignoring the
	 * baseFrame passed on later calls.
	 */
	public static InputDialog getInstance(BaseFrame baseFrame) {
		if (instance == null)
			instance = new InputDialog(baseFrame);
		return instance;
	}

	/**
	 * Any exception from jbInit is printed and swallowed, so construction still returns a dialog
	 * that may be only partly built.
	 */
	public InputDialog(Frame frame, String title, boolean modal,
			BaseFrame baseFrame) {
		super(frame, title, modal);
		try {
			jbInit(baseFrame);
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public InputDialog(BaseFrame baseFrame) {
		// The title is empty here because jbInit sets it; the dialog is modal and owned by the
		// base frame.
		this(baseFrame, "", true, baseFrame);
	}

	void jbInit(BaseFrame baseFrame) throws Exception {
		_baseFrame = baseFrame;
		//dialog size
		this.setSize(dialogDimension);
		basePanel.setPreferredSize(dialogDimension);
		basePanel.setSize(dialogDimension);
		this.setTitle("文本输入对话框");
		this.setResizable(false);
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		basePanel.setLayout(borderLayout1);
		commondPanel.setLayout(gridLayout1);
		conditionPanel.setLayout(borderLayout2);
		resetButton.setText("重置");
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetButton_actionPerformed(e);
			}
		});
		cancelButton.setText("取消");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		okButton.setText("确定");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		textScrollPane1
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		textScrollPane1
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		textScrollPane1.setBorder(border1);
		commondPanel.setBorder(border1);
		nameLabel.setText("字体名称");
		nameLabel.setBounds(new Rectangle(5, 10, 60, 20));
		sizeLabel.setText("字体大小");
		sizeLabel.setBounds(new Rectangle(170, 10, 60, 20));
		// The null layout means each control is placed purely by its setBounds rectangle, left to
		// right from x=5 (name label) to x=400 (H button).
		selectPanel.setLayout(null);
		sizeComboBox.setMaximumSize(new Dimension(80, 20));
		sizeComboBox.setMinimumSize(new Dimension(80, 20));
		sizeComboBox.setBounds(new Rectangle(230, 10, 40, 20));
		sizeComboBox.setEditable(true);
		for (int i = 0; i < fontSizes.length; i++) {
			sizeComboBox.addItem(fontSizes[i]);
		}
		// The listener is attached only after the items are added; adding the first item selects
		// it and fires an item event, which would otherwise reach preView before any figure is
		// set.
		sizeComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				sizeComboBox_itemStateChanged(e);
			}
		});
		nameComboBox.setMaximumSize(new Dimension(120, 24));
		nameComboBox.setSize(new Dimension(120, 24));
		nameComboBox.setBounds(new Rectangle(65, 10, 100, 20));
		for (int i = 0; i < _baseFrame.getFontNames().length; i++) {
			nameComboBox.addItem(_baseFrame.getFontNames()[i]);
		}
		nameComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				nameComboBox_itemStateChanged(e);
			}
		});
		rowHightLabel.setText("行距");
		rowHightLabel.setBounds(new Rectangle(275, 10, 50, 20));
		rowHightComboBox.setMaximumSize(new Dimension(80, 20));
		rowHightComboBox.setMinimumSize(new Dimension(80, 20));
		rowHightComboBox.setSize(new Dimension(80, 20));
		rowHightComboBox.setBounds(new Rectangle(310, 10, 40, 20));
		rowHightComboBox.setEditable(true);
		// Row spacing offers 1 to 99; index 1 makes "2" the default.
		for (int i = 1; i <= 99; i++) {
			rowHightComboBox.addItem(i + "");
		}
		rowHightComboBox.setSelectedIndex(1);
		selectPanel.setBorder(border1);
		selectPanel.setMinimumSize(new Dimension(460, 34));
		selectPanel.setPreferredSize(new Dimension(460, 34));
		boldToggleButton.setPreferredSize(_minSize);
		boldToggleButton.setMaximumSize(_maxSize);
		boldToggleButton.setMinimumSize(_minSize);
		boldToggleButton.setBounds(new Rectangle(358, 10, 20, 20));
		boldToggleButton.setIcon(UtilIcon.createIcon("BLD.gif"));
		boldToggleButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boldToggleButton_itemStateChanged(e);
			}
		});
		italicToggleButton.setPreferredSize(_minSize);
		italicToggleButton.setMaximumSize(_maxSize);
		italicToggleButton.setMinimumSize(_minSize);
		italicToggleButton.setBounds(new Rectangle(379, 10, 20, 20));
		italicToggleButton.setIcon(UtilIcon.createIcon("ITL.gif"));
		italicToggleButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				italicToggleButton_itemStateChanged(e);
			}
		});
		gridLayout1.setColumns(1);
		// Four rows for three buttons, so the last grid cell stays empty.
		gridLayout1.setRows(4);
		gridLayout1.setVgap(5);
		horizontalToggleButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
		horizontalToggleButton.setPreferredSize(new Dimension(25, 25));
		horizontalToggleButton.setMargin(new Insets(2, 2, 2, 2));
		horizontalToggleButton.setText("H");
		horizontalToggleButton.setBounds(new Rectangle(400, 10, 20, 20));
		horizontalToggleButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						horizontalToggleButton_actionPerformed(e);
					}
				});
		this.getContentPane().add(basePanel);
		basePanel.add(conditionPanel, BorderLayout.CENTER);
		conditionPanel.add(selectPanel, BorderLayout.NORTH);
		selectPanel.add(italicToggleButton, null);
		selectPanel.add(sizeComboBox, null);
		selectPanel.add(sizeLabel, null);
		selectPanel.add(nameComboBox, null);
		selectPanel.add(nameLabel, null);
		selectPanel.add(rowHightLabel, null);
		selectPanel.add(rowHightComboBox, null);
		selectPanel.add(boldToggleButton, null);
		selectPanel.add(horizontalToggleButton, null);
		conditionPanel.add(textScrollPane1, BorderLayout.CENTER);
		textScrollPane1.getViewport().add(textEditorPane, null);
		basePanel.add(commondPanel, BorderLayout.EAST);
		commondPanel.add(okButton, null);
		commondPanel.add(cancelButton, null);
		commondPanel.add(resetButton, null);
		// Ctrl+Enter is checked on key release and goes through doClick, so it runs exactly the OK
		// handler.
		textEditorPane.addKeyListener(new KeyAdapter() { //把ctrl+enter改为确定按钮
			public void keyReleased(KeyEvent e) {
				if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_ENTER)
					okButton.doClick();
			}
		});
	}

	void okButton_actionPerformed(ActionEvent e) {
		// Both size parses happen before the figure's lines are cleared, so a
		// NumberFormatException here leaves the figure's text unchanged.
		String fontName = nameComboBox.getSelectedItem().toString();
		int fontSize = Integer.parseInt(sizeComboBox.getSelectedItem()
				.toString());
		_figText.rowHight = Integer.parseInt(rowHightComboBox
				.getSelectedItem().toString());
		String t = "";
		tempTexts = textEditorPane.getText();
		_figText.getTexts().clear();
		StringBuffer temp = new StringBuffer();
		// Splits on '\n'. delete(0, i) always empties the buffer, because StringBuffer clamps an
		// end index past its length. For "ab\ncd", "ab" is added at the newline and "cd" stays
		// buffered for the add below; "ab\n" adds "ab" and later an empty line.
		for (int i = 0; i < tempTexts.length(); i++) {
			if (tempTexts.charAt(i) != '\n') { //如果不是换行，把下一个字符放入临时
				temp.append(tempTexts.charAt(i));
			} else {
				_figText.getTexts().add((temp.toString())); //如果是就把这行加入到_figText.getTexts()
				temp.delete(0, i);
			}
		}
		if (tempTexts.length() == 0) { //表明空字符串,nullFlag置于true
			nullFlag = true;
		} else {
			boolean temp5 = false; //假设整个字符串为空格字符串.
			// Only the space character counts as blank, so text holding a tab or newline sets
			// nullFlag false.
			for (int i = 0; i < tempTexts.length(); i++) { //检验整个字符串是否都为空
				if (tempTexts.charAt(i) != ' ') //如果不是空格
					temp5 = true; //表明不是空字符串
			}
			if (temp5) //不是空字符串
				nullFlag = false; //nullFlag置为false;
			else nullFlag = true;
		}
		// Text consisting only of spaces still passes this check, so it is stored and measured
		// even though ok will end up false.
		if (tempTexts.length() != 0) { //非空字符串
			_figText.getTexts().add((temp.toString()));
			boolean bold = boldToggleButton.isSelected();
			boolean italic = italicToggleButton.isSelected();
			if (bold) {
				if (italic) {
					// BOLD and ITALIC are distinct bits, so their sum is the same as BOLD |
					// ITALIC.
					font = new Font(fontName, Font.BOLD + Font.ITALIC, fontSize);
				} else {
					font = new Font(fontName, Font.BOLD, fontSize);
				}
			} else {
				if (italic) {
					font = new Font(fontName, Font.ITALIC, fontSize);
				} else {
					font = new Font(fontName, Font.PLAIN, fontSize);
				}
			}
			preView();
			// The width is the widest line. The height is the ascent times the line count plus the
			// row spacing between lines, with descent excluded. Three lines at ascent 12 with
			// spacing 2 give 36 + 4 = 40 below leftTopY.
			FontMetrics fm = textEditorPane.getFontMetrics(font); //得到字体的宽和高
			//注意:fm.getAscent()不包括下部的部分
			int maxLeft = 0; //找出textE中最长的string的leftX
			String temps = null;
			for (int i = 0; i < _figText.getTexts().size(); i++) {
				temps = (String) _figText.getTexts().get(i);
				if (maxLeft < fm.stringWidth(temps)) {
					maxLeft = fm.stringWidth(temps);
				}
			}
			_figText.setRightLowX(_figText.getLeftTopX() + maxLeft);
			_figText
					.setRightLowY(_figText.getLeftTopY()
							+ fm.getAscent() * (_figText.getTexts().size())
							+ (_figText.rowHight)
							* (_figText.getTexts().size() - 1));
			_figText.adjust();
		}
		// This also runs for empty text, where the figure is left with no lines and its previous
		// box.
		if (_figText != null)
			_figText.updateTextFont();
		dispose();
		_baseFrame.repaint();
		// ok is true only when the text held a character other than a space.
		if (!nullFlag) {
			ok = true;
		} else {
			ok = false;
		}
	}

	/**
	 * The figure's lines are not touched, but any font already pushed to it by preView while the
	 * dialog was open stays applied.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		ok = false;
		this.dispose();
		_baseFrame.getDrawPanel().repaint();
	}

	void resetButton_actionPerformed(ActionEvent e) {
		// These selection changes fire the item listeners, so preView also resets the figure's
		// font; the text, row spacing and H/V state are kept.
		nameComboBox.setSelectedIndex(0);
		sizeComboBox.setSelectedIndex(0);
		boldToggleButton.setSelected(false);
		italicToggleButton.setSelected(false);
		textEditorPane.setFont(new Font(nameComboBox.getSelectedItem()
				.toString(), Font.PLAIN, Integer.parseInt(sizeComboBox
				.getSelectedItem().toString())));
		textEditorPane.repaint();

	}

	/**
	 * Centres using the clamped size; a 500x160 dialog on a 1280x800 screen lands at (390, 320).
	 */
	public void centerShow() { //剧中显示的算法

		Dimension screenDimension = StartApplication.getCurrentScreenSize();
		Dimension dialogSize = dialogDimension;
		if (dialogSize.height > screenDimension.height) {
			dialogSize.height = screenDimension.height;
		}
		if (dialogSize.width > screenDimension.width) {
			dialogSize.width = screenDimension.width;
		}
		this.setLocation((screenDimension.width - dialogSize.width) / 2,
				(screenDimension.height - dialogSize.height) / 2);
		this.setSize(dialogSize);
		this.setResizable(false); //dialog不能改变大小
		this.setVisible(true); //显示InputDialog;
	}

	/**
	 * 放进去的可以是可以带有mask(知道矩形所在的范围)的字符串;
	 * 通过fig的调整，就产生了最后要显示的字符串；
	 * @param fig temp fig;
	 */
	public void setFig(FigTextbox fig) {
		// Set before any control is changed, because the combo and toggle listeners below call
		// preView, which writes to _figText.
		_figText = fig;
		if (fig.getTexts().size() > 0) { //激活输入框，显示旧文本；
			String temp = new String();
			int temp2 = fig.getTexts().size();//数组的大小
			// Joins the lines with '\n' between them but none after the last, so ["ab","cd"]
			// becomes "ab\ncd" and OK splits it back the same way.
			for (int i = 0; i < temp2; i++) {
				if (i < temp2 - 1) {
					temp = new String(temp + (String) fig.getTexts().get(i)
							+ "\n");
				} else {
					temp = new String(temp + (String) fig.getTexts().get(i));
				} //前面的元素都加上回车键;
			}
			textEditorPane.setText(temp);
			// Any exception while reading the stored font name falls back to the first font in the
			// list.
			try { //取不到字体名时选第一项
				nameComboBox.setSelectedItem(fig.getFont().getName());
			} catch (Exception e) {
				nameComboBox.setSelectedIndex(0);
			}
			boldToggleButton.setSelected(fig.getFont().isBold());
			italicToggleButton.setSelected(fig.getFont().isItalic());
			String fontSize = String.valueOf(fig.getFont().getSize());
			sizeComboBox.setSelectedItem(fontSize);
			// A selected button shows "H", an unselected one "V", matching the labels set by
			// horizontalToggleButton_actionPerformed.
			if (fig.isVertical()) {
				horizontalToggleButton.setSelected(true);
				horizontalToggleButton.setText("H");
			} else {
				horizontalToggleButton.setSelected(false);
				horizontalToggleButton.setText("V"); //竖排文本;
			}
		} else { //新激活输入框；
			// For a new figure only the text is cleared; font, size, style and row spacing keep
			// whatever the shared dialog last held.
			textEditorPane.setText("");//产生空字符串;
		}
	}

	void boldToggleButton_itemStateChanged(ItemEvent e) {
		preView();
	}

	void italicToggleButton_itemStateChanged(ItemEvent e) {
		preView();
	}

	void sizeComboBox_itemStateChanged(ItemEvent e) {
		preView();
	}

	void nameComboBox_itemStateChanged(ItemEvent e) {
		preView();
	}

	/**
	 * Builds the font from the current controls the same way OK does, and needs _figText to be
	 * set, since it also updates the figure's font.
	 */
	public void preView() {

		if (boldToggleButton.isSelected()) {
			if (italicToggleButton.isSelected()) {
				font = new Font(nameComboBox.getSelectedItem().toString(),
						Font.BOLD + Font.ITALIC, Integer
								.parseInt(sizeComboBox.getSelectedItem()
										.toString()));
			} else {
				font = new Font(nameComboBox.getSelectedItem().toString(),
						Font.BOLD, Integer.parseInt(sizeComboBox
								.getSelectedItem().toString()));
			}
		} else {
			if (italicToggleButton.isSelected()) {
				font = new Font(nameComboBox.getSelectedItem().toString(),
						Font.ITALIC, Integer.parseInt(sizeComboBox
								.getSelectedItem().toString()));
			} else {
				font = new Font(nameComboBox.getSelectedItem().toString(),
						Font.PLAIN, Integer.parseInt(sizeComboBox
								.getSelectedItem().toString()));
			}
		}
		textEditorPane.setFont(font);
		textEditorPane.repaint();
		_figText.setFont(font);
	}

	void horizontalToggleButton_actionPerformed(ActionEvent e) {
		preView();
		// Selected: one character per line, so "abc" becomes "a\nb\nc" and an existing newline
		// turns into its own separated line. Unselected: all newlines are removed, so "a\nb"
		// becomes "ab".
		if (horizontalToggleButton.isSelected()) {
			horizontalToggleButton.setText("H");
			String temp0 = textEditorPane.getText();
			StringBuffer temp1 = new StringBuffer();
			textEditorPane.setText("");
			char temp;
			for (int i = 0; i < temp0.length(); i++) {
				temp = temp0.charAt(i);
				if (i != temp0.length() - 1)
					temp1.append(temp + "\n");
				else
					temp1.append(temp);
			}
			textEditorPane.setText(temp1.toString());
		} else {
			horizontalToggleButton.setText("V");
			String temp0 = textEditorPane.getText();
			textEditorPane.setText("");
			temp0 = temp0.replaceAll("\n", "");
			textEditorPane.setText(temp0);
		}
	}
}
