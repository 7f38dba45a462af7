/*
 * Builds the dialog body that edits the line-oscillation settings kept in the LnWavePro owned by
 * the browser's redraw manager. Each widget is made lazily by its getter, which seeds it from
 * lnWavePro the first time it runs, so lnWavePro must be fetched before any getter is called.
 * Confirm and Apply both end in apply(), which turns every widget's state into strings, writes
 * them to lnWavePro under fixed keys and then has lnWavePro read them back. The "show oscillation"
 * checkbox turns the other editing controls on or off.
 */
package syrilia.browser.visual.lnwave;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.Browser;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 线路震荡配置
 */
public class LnWaveConPanel extends UIPlainDialogPanel {
	/**
	 * Widget fields stay null until their getter first runs; each getter then creates, seeds and
	 * caches the widget.
	 */
	private JRadioButton jRadioButtonKVColor = null;
    private JRadioButton jRadioButtonAppointColor = null;
    private JButton jButtonColorConfig = null;
    private JSlider jSliderAlpha = null;
    private JLabel jLabelAlpha = null;
    private JLabel jLabelW = null;
    private JTextField jTextFieldW = null;
    private JLabel jLabelH = null;
    private JTextField jTextFieldH = null;
    private JPanel jPanelTop = null;
    private JPanel jPanelRight = null;
    private JCheckBox jCheckBoxWave = null;
    private JCheckBox jCheckBoxMoveWave = null;
    private JCheckBox jCheckBoxRivetH = null;
    private JCheckBox jCheckBoxRivetW = null;
    
    private Browser browser = null;
    /**
     * Taken from the redraw manager's LnWaveMethod, so writes made here go to the object that
     * LnWaveMethod reads when drawing.
     */
    private LnWavePro lnWavePro = null;//线路震荡属性类
	private JLabel jLabelSize = null;
	private JTextField jTextFieldSize = null;
	/**
	 * @param browser
	 */
	public LnWaveConPanel(Browser browser) {
		super();
		// Must be set before initialize(), which reaches the LnWavePro through this browser.
		this.browser = browser;
		initialize();
	}

	/**
	 *初始化面板
	 */
	private void initialize() {
		// This must come first: every lazy getter below reads lnWavePro while building its widget.
		lnWavePro = this.browser.getDrawPanel().getManager().getRedrawManager().getLnWaveMethod().getLnWavePro();
		// These three labels are created eagerly because getJPanelTop and getJPanelRight add the
		// fields directly instead of through getters, so they must already exist.
		this.jLabelH = new JLabel();
		this.jLabelH.setText("\u6ce2\u5cf0\u57fa\u6570\uff1a");
		this.jLabelH.setBounds(new Rectangle(158, 75, 72, 22));
		this.jLabelW = new JLabel();
		this.jLabelW.setText("\u6ce2\u957f\u57fa\u6570\uff1a");
		this.jLabelW.setBounds(new Rectangle(160, 35, 72, 22));
		this.jLabelAlpha = new JLabel();
		this.jLabelAlpha.setText("\u900f\u660e\u5ea6\uff1a");
		this.jLabelAlpha.setBounds(new Rectangle(42, 68, 79, 28));
		// Adding the two radio buttons to one group lets only one be selected. Their getters run
		// here, which also seeds the selection and gives the color button the stored color.
		ButtonGroup bg = new ButtonGroup();//按钮组
		bg.add(getJRadioButtonAppointColor());
		bg.add(getJRadioButtonKVColor());
		// With a null layout, each widget is placed only by the bounds its getter gives it.
		this.setLayout(null);
		this.setSize(new Dimension(444, 356));
		this.add(getJPanelTop(), null);
		this.add(getJPanelRight(), null);
		// getJCheckBoxWave calls switchUIEnabled, which reaches every editable control through its
		// getter. The controls already exist because the two panels were added above.
		this.add(getJCheckBoxWave(), null);
		this.add(getJCheckBoxMoveWave(), null);
	}

	/**
	 * 取消按钮事件
	 */
	@Override
	public void cancelActionProformed(ActionEvent actionEvent) {
		super.cancelActionProformed(actionEvent);
	}
	
	/**
	 * 保存按钮事件
	 */
	@Override
	public void confirmActionProformed(ActionEvent actionEvent) {
		// The base-class handling runs first; the settings are stored afterwards.
		super.confirmActionProformed(actionEvent);
		apply();
	}
	
	/**
	 * 标题
	 */
	@Override
	public String getTitlePanelTitle() {
		return "\u8bf4\u660e\uff1a";//标题
	}
	
	/**
	 * 内容
	 */
	@Override
	public String getTitlePanelContent() {
		return " \u672c\u754c\u9762\u4e3a\u7528\u6237\u63d0\u4f9b\u65b9\u4fbf\u7684\u7ebf\u8def\u9707\u8361\u5916\u89c2\u914d\u7f6e";//内容
	}
	
	/**
	 * 标题
	 */
	public String getTitle() {
		return "\u7ebf\u8def\u9707\u8361\u914d\u7f6e\u5bf9\u8bdd\u6846";
	}
	
	/**
	 * 应用 按钮
	 */
	@Override
	public void applyActionProformed(ActionEvent actionEvent) {
		super.applyActionProformed(actionEvent);
		apply();
	}
	//功能实现
	private void apply() {
		// Each value is turned into a string here because LnWavePro takes parallel arrays of key
		// and value strings.
		String bwave = String.valueOf(this.getJCheckBoxWave().isSelected());//线路震荡显示标志位
		String bvcolor = String.valueOf(this.getJRadioButtonKVColor().isSelected());//电压颜色标志位
		// The color button's background holds the chosen color. It is seeded from lnWavePro and
		// changed only by the color chooser.
		Color color = this.jButtonColorConfig.getBackground();//获得背景色
		// Only RGB is stored, so (255, 0, 0) becomes "255,0,0". Opacity is kept separately under
		// "alpha".
		String clr = color.getRed() + "," + color.getGreen() + "," + color.getBlue();//颜色值
		// Converts the 0..100 slider position to the 0..255 alpha scale; for example, 50 becomes
		// 127.
		String alpha = String.valueOf(getAlpha(this.getJSliderAlpha().getValue()));//透明度值
		String brivetH = String.valueOf(this.getJCheckBoxRivetH().isSelected());//波峰固定标志位
		String brivetW = String.valueOf(this.getJCheckBoxRivetW().isSelected());//波长固定标志位
		// The text fields are only trimmed and are passed on as text; no number is parsed here.
		String waveH = this.getJTextFieldH().getText().trim();//波峰基数
		String waveW = this.getJTextFieldW().getText().trim();//波长基数
		String waveSize = this.getJTextFieldSize().getText().trim();//波线条粗度基数
		String bMoveWave = String.valueOf(this.getJCheckBoxMoveWave().isSelected());//波形移动标志
		// Keys and values are matched by index, so both arrays must list their entries in the same
		// order.
		String []strs = {"bWave","bMoveWave","bvcolor","color","alpha","bRivetH","bRivetW","waveH","waveW","waveSize"};//属性名称
		String []strai = {bwave,bMoveWave,bvcolor,clr,alpha,brivetH,brivetW,waveH,waveW,waveSize};//属性值
		lnWavePro.writetoProperties(strs, strai);
		// Reads the file back right after writing, so lnWavePro holds the values just stored.
		lnWavePro.readfromProperties();
	}
	/**
	 * 电压颜色标志位
	 * @return
	 */
	private JRadioButton getJRadioButtonKVColor() {
		if (jRadioButtonKVColor == null) {
			jRadioButtonKVColor = new JRadioButton();
			jRadioButtonKVColor.setText("\u7535\u538b\u989c\u8272");
			jRadioButtonKVColor.setBounds(new Rectangle(35, 28, 89, 20));
			// Selected when the stored setting says to color waves by the line's own color.
			jRadioButtonKVColor.setSelected(lnWavePro.isBvcolor());//获得是否为电压颜色
		}
		return jRadioButtonKVColor;
	}
	
	/**
	 * 指定颜色标志位
	 * @return
	 */
	private JRadioButton getJRadioButtonAppointColor() {
		if (jRadioButtonAppointColor == null) {
			jRadioButtonAppointColor = new JRadioButton();
			jRadioButtonAppointColor.setText("\u6307\u5b9a\u989c\u8272");
			jRadioButtonAppointColor.setBounds(new Rectangle(156, 28, 98, 20));
			// The opposite of the voltage-color button. It also builds the color button and gives
			// it the stored color, so the button shows the current color from the start.
			jRadioButtonAppointColor.setSelected(!lnWavePro.isBvcolor());//获得是否为电压颜色
			getJButtonColorConfig().setBackground(lnWavePro.getColor());
		}
		return jRadioButtonAppointColor;
	}
	
	/**
	 *获得颜色配置按钮
	 */
	private JButton getJButtonColorConfig() {
		if (jButtonColorConfig == null) {
			jButtonColorConfig = new JButton();
			jButtonColorConfig.setText("\u989c\u8272\u8bbe\u7f6e");
			jButtonColorConfig.setBounds(new Rectangle(255, 25, 94, 25));
			jButtonColorConfig.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					JColorChooser colorChooser = new JColorChooser();//颜色选择器
					Object array[] = {"\u786e\u5b9a","\u53d6\u6d88"};
					// The custom option array replaces the standard buttons, and getValue later
					// returns the option object the user clicked.
					JOptionPane jOptionPane = new JOptionPane(colorChooser,JOptionPane.PLAIN_MESSAGE,JOptionPane.OK_CANCEL_OPTION,null,array);
					JDialog dlgDraw = jOptionPane.createDialog(LnWaveConPanel.this,"\u9009\u62e9\u989c\u8272");//对话框
					// Dialogs from createDialog are modal, so the code stops here until the dialog
					// closes.
					dlgDraw.setVisible(true);
					// The color is taken only when the first option is chosen. Cancelling or
					// closing the window leaves the button's color as it was.
					if("\u786e\u5b9a".equals((String)jOptionPane.getValue())){
						Color color = colorChooser.getColor();
						// Until apply() runs, the picked color lives only on the button.
						jButtonColorConfig.setBackground(color);
					}
						
				}
			});
		}
		return jButtonColorConfig;
	}
	
	/**
	 * alpha滑动条
	 */
	private JSlider getJSliderAlpha() {
		if (jSliderAlpha == null) {
			jSliderAlpha = new JSlider();
			jSliderAlpha.setBounds(new Rectangle(156, 68, 193, 51));
			// The slider works in percent (0..100) while the stored alpha uses 0..255.
			jSliderAlpha.setMaximum(100);
			jSliderAlpha.setMinimum(0);
			jSliderAlpha.setMajorTickSpacing(20);
			jSliderAlpha.setMinorTickSpacing(10);
			jSliderAlpha.setPaintTicks(true);
			jSliderAlpha.setPaintLabels(true);
			// Both conversions truncate. A stored 200 shows as 78, and 78 is saved back as 198.
			jSliderAlpha.setValue(getSliderValue(lnWavePro.getAlpha()));//滑块的位置
		}
		return jSliderAlpha;
	}
	
	/**
	 * w波长输入框
	 */
	private JTextField getJTextFieldW() {
		if (jTextFieldW == null) {
			jTextFieldW = new JTextField();
			jTextFieldW.setBounds(new Rectangle(250, 30, 118, 30));
			jTextFieldW.setText(String.valueOf(lnWavePro.getWaveW()));//波长
		}
		return jTextFieldW;
	}

	/**
	 * h 波峰 输入框
	 */
	private JTextField getJTextFieldH() {
		if (jTextFieldH == null) {
			jTextFieldH = new JTextField();
			jTextFieldH.setBounds(new Rectangle(250, 68, 118, 30));
			jTextFieldH.setText(String.valueOf(lnWavePro.getWaveH()));//波峰
		}
		return jTextFieldH;
	}

	/**
	 * 颜色面板
	 */
	private JPanel getJPanelTop() {
		if (jPanelTop == null) {
			jPanelTop = new JPanel();
			jPanelTop.setLayout(null);
			jPanelTop.setBounds(new Rectangle(22, 53, 399, 126));
			jPanelTop.setBorder(BorderFactory.createTitledBorder(null, "\u9707\u8361\u6ce2\u989c\u8272", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanelTop.add(getJRadioButtonKVColor(), null);
			jPanelTop.add(getJRadioButtonAppointColor(), null);
			jPanelTop.add(getJButtonColorConfig(), null);
			// jLabelAlpha must have been created in initialize() before this panel is built.
			jPanelTop.add(jLabelAlpha, null);
			jPanelTop.add(getJSliderAlpha(), null);
		}
		return jPanelTop;
	}

	/**
	 *波形面板 
	 */
	private JPanel getJPanelRight() {
		if (jPanelRight == null) {
			// Unlike the other labels, the size label is created lazily inside this getter.
			jLabelSize = new JLabel();
			jLabelSize.setBounds(new Rectangle(156, 109, 85, 29));
			jLabelSize.setText("\u6ce2\u7ebf\u6761\u5bbd\u5ea6\uff1a");
			jPanelRight = new JPanel();
			jPanelRight.setLayout(null);
			jPanelRight.setBounds(new Rectangle(22, 196, 399, 148));
			jPanelRight.setBorder(BorderFactory.createTitledBorder(null, "\u9707\u8361\u6ce2\u6ce2\u5f62", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanelRight.add(jLabelW, null);
			jPanelRight.add(getJTextFieldW(), null);
			jPanelRight.add(jLabelH, null);
			jPanelRight.add(getJTextFieldH(), null);
			jPanelRight.add(getJCheckBoxRivetH(), null);
			jPanelRight.add(getJCheckBoxRivetW(), null);
			jPanelRight.add(jLabelSize, null);
			jPanelRight.add(getJTextFieldSize(), null);
		}
		return jPanelRight;
	}

	/**
	 * 是否显示震荡
	 */
	private JCheckBox getJCheckBoxWave() {
		if (jCheckBoxWave == null) {
			jCheckBoxWave = new JCheckBox();
			jCheckBoxWave.setBounds(new Rectangle(27, 19, 116, 21));
			jCheckBoxWave.setText("\u662f\u5426\u663e\u793a\u9707\u8361");
			jCheckBoxWave.setSelected(lnWavePro.isBWave());//是否允许震荡
			// The first enable state follows the stored flag. This call also creates every control
			// it touches.
			switchUIEnabled(jCheckBoxWave.isSelected());
			jCheckBoxWave.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Toggling the checkbox enables or disables the dependent controls at once.
					switchUIEnabled(jCheckBoxWave.isSelected());
				}
			});
		}
		return jCheckBoxWave;
	}
	
	/**
	 * 界面元素设置启用
	 * @param enabled
	 */
	private void switchUIEnabled(boolean enabled){
		// Text fields are made read-only instead of disabled. The wave and move-wave checkboxes
		// themselves are left untouched.
		getJRadioButtonAppointColor().setEnabled(enabled);
		getJRadioButtonKVColor().setEnabled(enabled);
		getJSliderAlpha().setEnabled(enabled);
		getJTextFieldH().setEditable(enabled);
		getJTextFieldW().setEditable(enabled);
		getJButtonColorConfig().setEnabled(enabled);
		getJCheckBoxRivetH().setEnabled(enabled);
		getJCheckBoxRivetW().setEnabled(enabled);
		getJTextFieldSize().setEditable(enabled);
	}
	
	/**
	 * 波峰是否为固定值
	 */
	private JCheckBox getJCheckBoxRivetH() {
		if (jCheckBoxRivetH == null) {
			jCheckBoxRivetH = new JCheckBox();
			jCheckBoxRivetH.setBounds(new Rectangle(39, 75, 105, 21));
			jCheckBoxRivetH.setText("\u56fa\u5b9a\u6ce2\u5cf0");
			jCheckBoxRivetH.setSelected(lnWavePro.isBRivetH());//波峰是否为固定值
		}
		return jCheckBoxRivetH;
	}

	/**
	 * 波长是否为固定值
	 */
	private JCheckBox getJCheckBoxRivetW() {
		if (jCheckBoxRivetW == null) {
			jCheckBoxRivetW = new JCheckBox();
			jCheckBoxRivetW.setBounds(new Rectangle(39, 35, 97, 21));
			jCheckBoxRivetW.setText("\u56fa\u5b9a\u6ce2\u957f");
			jCheckBoxRivetW.setSelected(lnWavePro.isBRivetW());//波长是否为固定值
		}
		return jCheckBoxRivetW;
	}
	
	/**
	 * 获得透明度值
	 * @param value
	 * @return
	 */
	private int getAlpha(int value){
		// Percent to 0..255 with integer division; for example, 100 becomes 255 and 33 becomes 84.
		return 255*value/100;
	}
	
	/**
	 * 获得滑块的值
	 * @param value
	 * @return
	 */
	private int getSliderValue(int value){
		// 0..255 to percent with integer division; for example, 255 becomes 100 and 128 becomes
		// 50.
		return value*100/255;
	}
	
	/**
	 * 获得线条宽度输入框
	 * @return
	 */
	private JTextField getJTextFieldSize() {
		if (jTextFieldSize == null) {
			jTextFieldSize = new JTextField();
			jTextFieldSize.setBounds(new Rectangle(250, 108, 118, 30));
			// Shows the stored line-width value as text; apply() writes it back under "waveSize".
			jTextFieldSize.setText(String.valueOf(lnWavePro.getWaveSize()));//波线条宽度
		}
		return jTextFieldSize;
	}
	
	/**
	 * 是否允许波形移动
	 */
	private JCheckBox getJCheckBoxMoveWave() {
		if (jCheckBoxMoveWave == null) {
			jCheckBoxMoveWave = new JCheckBox();
			jCheckBoxMoveWave.setBounds(new Rectangle(180, 19, 116, 21));
			jCheckBoxMoveWave.setText("\u6ce2\u5f62\u662f\u5426\u79fb\u52a8");
			jCheckBoxMoveWave.setSelected(lnWavePro.isBMoveWave());
		}
		return jCheckBoxMoveWave;
	}

}
