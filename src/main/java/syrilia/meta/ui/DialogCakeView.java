/*
 * Lets the user edit how an ItemCakeView is drawn: border, separator lines, background fill and
 * highlight on the first tab, and outer oval and title font on the OutOvalSetPanel tab. The
 * constructor clones the view as a snapshot, builds the controls in jbInit and loads them from the
 * view in initDialog. Preview writes every control value into the live view and redraws the
 * editor, OK closes and then previews, and Cancel copies the snapshot's values back before
 * closing. The sample label repaints on each checkbox, spinner or palette change and reads the
 * controls directly, so it never changes the view.
 */
package syrilia.meta.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.DrawPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemCakeView;

public class DialogCakeView extends SwingDialog implements ActionListener, ChangeListener {

	/**
	 * Line colour of the view, read once at the end of jbInit; Cancel writes it back instead of
	 * taking the line colour from the snapshot.
	 */
	private Color _border_color;

	/**
	 * Clone of the view made before any preview; Cancel reads its settings back into the live
	 * view.
	 */
	private ItemCakeView sunpai_cakeView;

	private JButton okButton = new JButton("确定" );

	private JButton cancelButton = new JButton("取消" );

	private JButton applyButton = new JButton("预览" );

	private JPanel buttonPanel = new JPanel();

	private JPanel mainPanel = new JPanel();

	private JTabbedPane tabbedPane = new JTabbedPane();

	private JPanel panel1 = new JPanel();

	private ColorPalette _bgPalette = new ColorPalette();

	/**
	 * Index of the selected tab, updated by stateChanged.
	 */
	private int index;

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	TitledBorder titledBorder3;
	GridLayout gridLayout1 = new GridLayout();
	JCheckBox borderCheckBox = new JCheckBox();
	JCheckBox lineCheckBox = new JCheckBox();
	JPanel borderPanel = new JPanel();
	GridLayout borderGridLayout = new GridLayout();
	JPanel linePanel = new JPanel();
	GridLayout lineGridLayout = new GridLayout();
	JLabel borderColorLabel = new JLabel();
	Button borColorButton = new Button();
	JLabel borderWidthLabel = new JLabel();
	JSpinner borderWidthSpinner = new JSpinner();
	/**
	 * Border width starts at 1.0 and can go from 0.0 to 10.0 in steps of 0.05, so the stroke width
	 * given to BasicStroke is never negative.
	 */
	SpinnerNumberModel borderNumberModel = new SpinnerNumberModel(1.0, 0.0, 10.0, 0.05);
	JLabel lineColorLabel = new JLabel();
	Button linColorButton = new Button();
	JLabel lineWidthLabel = new JLabel();
	JSpinner lineWidthSpinner = new JSpinner();
	SpinnerNumberModel lineNumberModel = new SpinnerNumberModel(1.0, 0.0, 10.0, 0.05);
	JPanel separatorPanel = new JPanel();
	GridLayout separatorGridLayout = new GridLayout();
	JPanel brighterPanel = new JPanel();
	JCheckBox brighterCheckBox = new JCheckBox();
	GridLayout brighterGridLayout = new GridLayout();

	/**
	 * Draws a 270 by 45 sample of the current settings from the control values rather than from
	 * the view, so it shows unsaved choices. It does not call the superclass paint; the fill
	 * sample is shown by recolouring the enclosing jPanel6, not by painting here.
	 */
	JLabel bgExample = new JLabel() {
		@Override
        protected void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;

			if (borderCheckBox.isSelected()) {
				g2d.setColor(borColorButton.getBackground());
				// The spinner holds a number whose text form is parsed back to a float, e.g. a
				// value of 1.05 becomes a 1.05 stroke.
				g2d.setStroke(new BasicStroke(Float.parseFloat(borderWidthSpinner.getValue().toString())));
				g2d.drawRect(1, 1, 267, 42);
			}

			if (lineCheckBox.isSelected()) {
				g2d.setColor(linColorButton.getBackground());
				g2d.setStroke(new BasicStroke(Float.parseFloat(lineWidthSpinner.getValue().toString())));
				// The two lines at x 90 and x 180 split the 267-wide sample into three roughly
				// equal bands.
				g2d.drawLine(90, 2, 90, 42);
				g2d.drawLine(180, 2, 180, 42);
			}

			if (bgCheckBox.isSelected()) {
				jPanel6.setBackground(_bgPalette.getColor());
			} else {
				jPanel6.setBackground(Color.WHITE);
			}

			if (brighterCheckBox.isSelected()) {
				// Cyclic gradient from fully transparent white at x 1 to white with alpha 200 at x
				// 135; being cyclic it fades back to transparent by x 269, so the sample is
				// brightest in the middle.
				g2d.setPaint(new GradientPaint(1, 21, new Color(255, 255, 255, 0), 135, 21, new Color(255, 255, 255, 200), true));
				g2d.fill(new Rectangle(1, 1, 267, 42));
			}
		}
	};
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();

	private ItemCakeView _itemCakeView;

	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JCheckBox bgCheckBox = new JCheckBox();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();

	JPanel jPanel9 = new JPanel();
	OutOvalSetPanel outOvalPanel = null;

	/**
	 * 构造函数
	 */
	public DialogCakeView(ItemCakeView view) {
		// The outer oval panel is built and loaded from the view before jbInit, because jbInit
		// adds it as the second tab.
		super(Globals.getMetaEditorFrame());

		this.setTitle("饼图绘图区定义");

		_itemCakeView = view;
		
		outOvalPanel = new OutOvalSetPanel();
		outOvalPanel.initDialog(view);

		// Snapshot taken before any preview writes to the view. Cancel reads the previewed
		// settings back from this copy.
		sunpai_cakeView = (ItemCakeView) _itemCakeView.clone(Globals.getEditor());

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		pack();
	}

	/**
	 * Builds and lays out every control, registers the listeners, then loads the values from the
	 * view; initDialog must run after the listeners and panels exist.
	 */
	void jbInit() throws Exception {

		// The palette gives no change event of its own here, so a mouse click is used to refresh
		// the sample after a colour pick.
		_bgPalette.addMouseListener(new MouseAdapter() {
			@Override
            public void mouseClicked(MouseEvent e) {
				bgExample.repaint();
			}
		});

		this.setResizable(false);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		mainPanel.setLayout(new BorderLayout());
		panel1.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(150, 10));
		jPanel1.setLayout(borderLayout2);
		jPanel3.setBorder(titledBorder2);
		jPanel3.setPreferredSize(new Dimension(10, 80));
		// Null layout, so jPanel6 is placed only by the setBounds call further down.
		jPanel3.setLayout(null);
		jPanel4.setLayout(gridLayout1);
		jPanel4.setBorder(titledBorder1);
		titledBorder1.setTitle("边框及分隔线");
		jPanel2.setBorder(titledBorder3);
		jPanel2.setLayout(borderLayout3);
		titledBorder2.setTitle("示例");
		titledBorder3.setTitle("区域");
		gridLayout1.setRows(4);
		borderCheckBox.setSelected(false);
		borderCheckBox.setText("显示边框");
		lineCheckBox.setSelected(false);
		lineCheckBox.setText("显示分隔线");

		// 边框颜色
		this.borderColorLabel = new JLabel();
		this.borderColorLabel.setText("颜色：");
		this.borColorButton.setBackground(Color.BLACK);
		// 边框宽度
		this.borderWidthLabel = new JLabel();
		this.borderWidthLabel.setText("线宽：");
		// Replaces the spinner made by the field initializer with one bound to the 0 to 10 model;
		// this must happen before the spinner is added to jPanel5, or the panel would show the
		// discarded one.
		this.borderWidthSpinner = new JSpinner(this.borderNumberModel);
		this.borderWidthSpinner.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				bgExample.repaint();

			}

		});
		

		lineColorLabel = new JLabel();
		lineColorLabel.setText("颜色：");
		linColorButton.setBackground(Color.BLACK);
		lineWidthLabel = new JLabel();
		lineWidthLabel.setText("线宽：");
		this.lineWidthSpinner = new JSpinner(this.lineNumberModel);
		this.lineWidthSpinner.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				bgExample.repaint();
			}

		});
		this.jPanel5.setLayout(gridLayout2);
		this.gridLayout2.setColumns(2);
		// Zero rows lets the grid add as many rows as needed with two columns, giving label and
		// control pairs.
		this.gridLayout2.setRows(0);
		this.gridLayout2.setVgap(5);
		this.gridLayout2.setHgap(2);
		this.separatorPanel.setLayout(separatorGridLayout);
		this.separatorGridLayout.setColumns(2);
		this.separatorGridLayout.setRows(0);
		this.separatorGridLayout.setHgap(5);
		this.separatorGridLayout.setVgap(5);
		bgCheckBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				bgExample.repaint();
			}

		});
		this.bgCheckBox.setText("填充背景色");

		brighterCheckBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				bgExample.repaint();
			}

		});
		this.brighterCheckBox.setText("显示高亮效果");
		this.brighterCheckBox.setSelected(false);
		this.brighterPanel.setLayout(brighterGridLayout);
		this.brighterGridLayout.setColumns(1);
		this.jPanel7.setLayout(gridLayout3);
		// Needed because jPanel3 has no layout manager; the 270 by 45 size matches the area the
		// sample draws into.
		this.jPanel6.setBounds(new Rectangle(20, 23, 270, 45));
		this.jPanel6.setLayout(borderLayout4);
		this.getContentPane().add(mainPanel);

		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(applyButton);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);

		mainPanel.add(tabbedPane, BorderLayout.CENTER);

		tabbedPane.addChangeListener(this);

		tabbedPane.add(panel1, "图案");

		tabbedPane.add(outOvalPanel, "外圆");

		panel1.add(jPanel1, BorderLayout.WEST);
		panel1.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jPanel6, null);

		jPanel6.add(bgExample, BorderLayout.CENTER);

		jPanel1.add(jPanel4, BorderLayout.CENTER);
		borderCheckBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				bgExample.repaint();
			}

		});
		jPanel4.add(borderCheckBox);

		jPanel4.add(jPanel5, null);
		jPanel5.add(borderColorLabel, null);
		jPanel5.add(borColorButton, null);
		jPanel5.add(borderWidthLabel, null);
		jPanel5.add(borderWidthSpinner, null);

		lineCheckBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				bgExample.repaint();
			}

		});
		jPanel4.add(lineCheckBox);
		jPanel4.add(separatorPanel);
		separatorPanel.add(lineColorLabel, null);
		separatorPanel.add(linColorButton, null);
		separatorPanel.add(lineWidthLabel, null);
		separatorPanel.add(lineWidthSpinner, null);

		borColorButton.addActionListener(this);
		linColorButton.addActionListener(this);

		panel1.add(jPanel2, BorderLayout.CENTER);

		DrawPanel awtComponent = (DrawPanel) Globals.getEditor().getAwtComponent();
		jPanel2.add(_bgPalette, BorderLayout.CENTER);
		jPanel2.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(bgCheckBox, null);
		jPanel2.add(brighterPanel, BorderLayout.SOUTH);
		brighterPanel.add(brighterCheckBox, null);
		// Only a default; initDialog below sets the real state from the view.
		bgCheckBox.setSelected(true);

		// 初始化窗体的显示
		initDialog();

		// Shows the palette colour set by initDialog even if filling is off; the sample's next
		// paint switches the panel to white in that case.
		jPanel6.setBackground(_bgPalette.getColor());

		_border_color = _itemCakeView.getLineColor();
	}

	/**
	 * Copies the view's settings into the controls. Width and colour are loaded whether or not the
	 * border or separator is shown, so they keep their values when the user ticks the box.
	 */
	private void initDialog() {
		// 在绘图区中是否使用边框
		if (_itemCakeView.isShowBorder()) {
			borderCheckBox.setSelected(true);
			borderWidthSpinner.setValue(_itemCakeView.getBorderLineWidth());
			borColorButton.setBackground(_itemCakeView.getBorderColor());
		} else {
			this.borderCheckBox.setSelected(false);
			this.borderWidthSpinner.setValue(_itemCakeView.getBorderLineWidth());
			this.borColorButton.setBackground(_itemCakeView.getBorderColor());
		}

		// 在绘图区中是否使用分割线
		if (_itemCakeView.isShowSeparatorLine()) {
			this.lineCheckBox.setSelected(true);
			this.lineWidthSpinner.setValue(_itemCakeView.getSeparatorLineWidth());
			this.linColorButton.setBackground(_itemCakeView.getSeparatorLineColor());
		} else {
			this.lineCheckBox.setSelected(false);
			this.lineWidthSpinner.setValue(_itemCakeView.getSeparatorLineWidth());
			this.linColorButton.setBackground(_itemCakeView.getSeparatorLineColor());
		}

		if (_itemCakeView.getFilled()) {
			bgCheckBox.setSelected(true);
		} else {
			bgCheckBox.setSelected(false);
		}
		
		this._bgPalette.setColor(_itemCakeView.getFillColor());
		brighterCheckBox.setSelected(_itemCakeView.isShowBrighter());

		// 视图选项为1时禁用高亮效果
		if (Globals.getEditor().getViewOption() == 1) {
			// With view option 1 the highlight box is greyed out, but its loaded state is still
			// written back by preview.
			brighterCheckBox.setEnabled(false);
		} else {
			brighterCheckBox.setEnabled(true);
		}
	}

	/**
	 * 窗体关闭的处理函数
	 */
	@Override
    protected void processWindowEvent(WindowEvent e) {
		// 关闭自身
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Closing the window keeps whatever a preview already wrote into the view; only Cancel
			// restores the snapshot.
			this.dispose();

			// 重新绘制编辑区对象
			Globals.redraw();
		}

		super.processWindowEvent(e);
	}

	/************************ tab页切换的监听事件 ************************/
	public void stateChanged(ChangeEvent event) {
		// Called for tab changes because the dialog registers itself on the tabbed pane.
		index = this.tabbedPane.getSelectedIndex();

		System.out.println(index);
	}

	/************************ 以下为各控件动作事件 ************************/

	public void actionPerformed(ActionEvent event) {
		// All five buttons share this listener and are told apart by event source; each source
		// matches one branch.
		Object src = event.getSource();

		if (src == cancelButton) {
			cancelButton_Clicked(event);
		}

		if (src == applyButton) {
			applyButton_Clicked(event);
		}

		if (src == okButton) {
			okButton_Clicked(event);
		}

		if (src == borColorButton) {
			borderColorButton_Clicked(event);
		}

		if (src == linColorButton) {
			linColorButton_Clicked(event);
		}
	}

	/** 取消按钮单击事件 */
	void cancelButton_Clicked(ActionEvent e) {
		// 恢复编辑之前的数据
		_itemCakeView.setFilled(sunpai_cakeView.getFilled());
		// The fill colour is restored only when the restored filled flag is true; otherwise the
		// view keeps the fill colour the last preview set.
		if (_itemCakeView.getFilled())
			_itemCakeView.setFillColor(sunpai_cakeView.getFillColor());
		
		// 恢复边框
		_itemCakeView.setLineWidth(sunpai_cakeView.getLineWidth());
		// Uses the colour captured at construction rather than the snapshot's line colour.
		_itemCakeView.setLineColor(_border_color);
		_itemCakeView.setBorderColor(sunpai_cakeView.getBorderColor());
		_itemCakeView.setBorderLineWidth(sunpai_cakeView.getBorderLineWidth());
		_itemCakeView.setShowBorder(sunpai_cakeView.isShowBorder());
		_itemCakeView.setSeparatorLineColor(sunpai_cakeView.getSeparatorLineColor());
		_itemCakeView.setSeparatorLineWidth(sunpai_cakeView.getSeparatorLineWidth());
		_itemCakeView.setShowSeparatorLine(sunpai_cakeView.isShowSeparatorLine());
		_itemCakeView.setShowBrighter(sunpai_cakeView.isShowBrighter());

		// 恢复外圆线及字体属性
		_itemCakeView.setPaintOutOval(sunpai_cakeView.isPaintOutOval());
		_itemCakeView.setOutOvalLineWidth(sunpai_cakeView.getOutOvalLineWidth());
		_itemCakeView.setOutOvalLineColor(sunpai_cakeView.getOutOvalLineColor());
		_itemCakeView.setOutOvalOffset(sunpai_cakeView.getOutOvalOffset());
		_itemCakeView.setFont(sunpai_cakeView.getFont());
		_itemCakeView.setTitleColor(sunpai_cakeView.getTitleColor());


		// 关闭本窗体
		this.dispose();
		
		// 重新绘制编辑区对象
		Globals.redraw();
	}

	/** 预览按钮单击事件 */
	void applyButton_Clicked(ActionEvent e) {
		// 设置填充背景色
		if (bgCheckBox.isSelected()) {
			this._itemCakeView.setFilled(true);
			this._itemCakeView.setFillColor(this._bgPalette.getColor());
			this.jPanel6.setBackground(this._bgPalette.getColor());
		} else {
			// With filling off the fill colour is stored as white, so the picked palette colour is
			// not kept in the view.
			this._itemCakeView.setFilled(false);
			this._itemCakeView.setFillColor(Color.white);
		}


		// 是否使用边框
		if (!borderCheckBox.isSelected()) {
			// With the border off the view's line width is 0 and its line colour black; the chosen
			// border colour and width are still stored so they come back when the border is
			// switched on.
			this._itemCakeView.setLineWidth(0);
			this._itemCakeView.setLineColor(java.awt.Color.black);
			this._itemCakeView.setBorderColor(this.borColorButton.getBackground());
			this._itemCakeView.setBorderLineWidth(Float.parseFloat(this.borderWidthSpinner.getValue().toString()));
			this._itemCakeView.setShowBorder(false);
		} else {
			// With the border on, the general line width is fixed at 1 and the line colour follows
			// the border colour; the border's own width comes from the spinner.
			this._itemCakeView.setLineWidth(1);
			this._itemCakeView.setLineColor(this.borColorButton.getBackground());
			this._itemCakeView.setBorderColor(this.borColorButton.getBackground());
			this._itemCakeView.setBorderLineWidth(Float.parseFloat(this.borderWidthSpinner.getValue().toString()));
			this._itemCakeView.setShowBorder(true);
		}

		// 是否使用分割线
		if (!lineCheckBox.isSelected()) {
			// Both branches store colour and width; only the show flag differs.
			this._itemCakeView.setSeparatorLineColor(this.linColorButton.getBackground());
			this._itemCakeView.setSeparatorLineWidth(Float.parseFloat(this.lineWidthSpinner.getValue().toString()));
			this._itemCakeView.setShowSeparatorLine(false);
		} else {
			this._itemCakeView.setSeparatorLineColor(this.linColorButton.getBackground());
			this._itemCakeView.setSeparatorLineWidth(Float.parseFloat(this.lineWidthSpinner.getValue().toString()));
			this._itemCakeView.setShowSeparatorLine(true);
		}


		this._itemCakeView.setShowBrighter(this.brighterCheckBox.isSelected());

		//设置外圆线属性
		if (this.outOvalPanel.showOutOval.isSelected()) {
			this._itemCakeView.setPaintOutOval(true);
		} else {
			this._itemCakeView.setPaintOutOval(false);
		}
		this._itemCakeView.setOutOvalLineWidth((Float.parseFloat(this.outOvalPanel.lineWidthSpiner.getValue().toString())));
		this._itemCakeView.setOutOvalLineColor(this.outOvalPanel.lineColorSelectLabel.getBackground());
		// The offset spinner's value is parsed as an integer from its text form.
		this._itemCakeView.setOutOvalOffset(Integer.parseInt(this.outOvalPanel.offsetSpiner.getValue().toString()));
		
		//设置字体
		java.awt.Font font = new java.awt.Font(this.outOvalPanel.fontNameComboBox.getSelectedItem().toString(),
				this.outOvalPanel.fontStyles[this.outOvalPanel.fontTypeComboBox.getSelectedIndex()],
				Integer.parseInt(this.outOvalPanel.fontSizeComboBox.getSelectedItem().toString()));
		this._itemCakeView.setFont(font);
		this._itemCakeView.setTitleColor( this.outOvalPanel.fontColorSet.getBackground() );
		// 重新绘制编辑区对象
		Globals.redraw();
	}

	/** 确定按钮单击事件 */
	void okButton_Clicked(ActionEvent e) {
		// 关闭本窗体
		this.dispose();

		// 预览
		applyButton_Clicked(e);
	}

	/** 边框颜色按钮事件 */
	void borderColorButton_Clicked(ActionEvent e) {
		// The chooser starts at the current border colour and returns null if the user cancels, in
		// which case the button colour and checkbox stay unchanged; picking a colour also switches
		// the border on.
		Color color = JColorChooser.showDialog(this, "请选择颜色", this.borColorButton.getBackground());
		if (color != null) {
			this.borColorButton.setBackground(color);
			this.borderCheckBox.setSelected(true);
		}
		this.bgExample.repaint();
	}

	/** 分割线颜色按钮事件 */
	void linColorButton_Clicked(ActionEvent e) {
		// Unlike the border chooser, this one always starts at white; a picked colour also turns
		// the separator lines on.
		Color color = JColorChooser.showDialog(this, "请选择颜色", Color.WHITE);
		if (color != null) {
			this.linColorButton.setBackground(color);
			this.lineCheckBox.setSelected(true);
		}
		this.bgExample.repaint();
	}

	/**
	 * 返回窗体的预设尺寸
	 */
	@Override
    public Dimension getPreferredSize() {
		// pack in the constructor sizes the window from this value, so the dialog opens at 320 by
		// 400, and setResizable(false) keeps it there.
		return new Dimension(320, 400);
	}
}
