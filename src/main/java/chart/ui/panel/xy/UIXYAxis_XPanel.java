/*
 * Swing form that edits the date-based X (domain) axis of an XY chart held by an AbstractXYPanel.
 * The constructor builds a fixed-position form whose controls are created lazily by getters,
 * cached in fields and prefilled from the chart panel's current settings. apply() reads the
 * controls back and writes them to the chart panel: label orientation, the three date-pattern
 * slots, tick interval and unit, the visible range anchored at the current time, and the tick
 * label font and colour. getPanel() must run first, as the constructor ensures, because later code
 * reads fields it fills without going through their getters.
 */
package chart.ui.panel.xy;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.ui.node.xy.XYAxis_XNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.FontPanel;
import chart.ui.panel.basicSwingControl.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.time.Second;

public class UIXYAxis_XPanel extends ConfigPanel
{

	private static final long serialVersionUID = 5794492172597383288L;
	/**
	 * Chart panel this form edits; getters read it to prefill controls and apply() writes every
	 * result back to it.
	 */
	private AbstractXYPanel axyp = null;

	private XYAxis_XNode node = null;

	private JPanel panel = null;

	private JLabel upLabel = null;

	private JLabel lowLabel = null;

	private JTextField upField = null;

	private JTextField lowField = null;

	private JCheckBox enableWarning = null;

	private JLabel topLabel = null;

	private JLabel downLabel = null;

	private JTextField topField = null;

	private JTextField downField = null;

	/**
	 * Horizontal and vertical label choices; getPanel() puts both in one ButtonGroup so only one
	 * can be selected.
	 */
	private JRadioButton h_RadioButton = null;

	private JRadioButton v_RadioButton = null;

	private JLabel timeLabel = null;

	/**
	 * The three boxes choose the date-pattern pieces for format slots 1, 2 and 3; setTimeFormat()
	 * and reWriteFormate() convert between labels and pattern letters.
	 */
	private JComboBox firstBox = null;

	private JComboBox secondBox = null;

	private JComboBox thirdBox = null;

	private JLabel timetypeLabel = null;

	/**
	 * Time unit selector; its choice drives the tick unit in apply() and the unit text on
	 * dis_Label and countLabel.
	 */
	private JComboBox typeBox = null;

	private JLabel distanceLabel = null;

	private JTextField distanceField = null;

	private JLabel dis_Label = null;

	private JLabel timeCountLabel = null;

	private JTextField countField = null;

	private JLabel countLabel = null;

	private ColorComboBox colorComboBox = null;

	private JLabel colorLabel = null;

	private FontPanel fontPanel = null;


	/**
	 * The cast requires the given panel to be an AbstractXYPanel, otherwise a ClassCastException
	 * is thrown before any control exists; axyp must be set before initialize() because every
	 * getter reads it to prefill.
	 */
	public UIXYAxis_XPanel(AbstractPanel panel, XYAxis_XNode node)
	{
		this.axyp = (AbstractXYPanel) panel;
		this.node = node;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// The size is only a preferred starting size; the single centred child panel uses absolute
		// bounds for all controls.
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(676, 431));
		this.add(getPanel(), java.awt.BorderLayout.CENTER);
	}

	/**
	 *  点击配置按钮后的响应事件，配置相应的信息
	 *
	 */
	@Override
	public void apply()
	{
		//设置是水平的还是纵向的
		getAxyp().setLabelHorV(this.getV_RadioButton().isSelected());
		
		//从主标签、副标签中读取格式，并设置当前格式
		setTimeFormat(getFirstBox());
		// Each call maps one box's label to a pattern and stores it in that box's slot, so the
		// chart panel holds all three slots before getTimeFormate() is read for the tick unit.
		setTimeFormat(getSecondBox());
		setTimeFormat(getThirdBox());
		//从距离域读取格式，并设置当前x轴的时间间隔
		int interval;
		// An unparsable interval keeps the chart panel's current interval instead of failing, e.g.
		// "abc" leaves an interval of 10 unchanged.
		try
		{
			interval = Integer.parseInt(this.getDistanceField().getText().trim());
		}
		catch (NumberFormatException e)
		{
			interval = getAxyp().getInterval();
		}
		//设置时间类型
		int timeType = 0;
		// Reads the field directly rather than through getTypeBox(), relying on getPanel() having
		// created it in the constructor.
		String s = typeBox.getSelectedItem().toString().trim();//从时间类型下拉框读取时间类型刻度
		int multiple;
		// Each branch maps the unit label to the int unit code passed to DateTickUnit (5 seconds,
		// 4 minutes, 3 hours, 2 days, 1 months, 0 years) and stores the count field as the
		// multiple. Unlike the interval, the count is parsed without a catch, so non-numeric text
		// makes apply() throw before any setting below is applied.
		if (s.equals("秒")) //若为秒
		{

			if (this.getDistanceField() != null)
			{
				timeType = 5;
				multiple = Integer.parseInt(this.getCountField().getText().toString());
				getAxyp().setMultiple(multiple);
			}

		}
		else if (s.equals("分钟")) //若为分钟
		{
			if (this.getDistanceField() != null)
			{
				timeType = 4;
				multiple = Integer.parseInt(this.getCountField().getText().toString());
				getAxyp().setMultiple(multiple);
			}
		}
		else if (s.equals("小时")) //若为小时
		{
			if (this.getDistanceField() != null)
			{
				timeType = 3;
				multiple = Integer.parseInt(this.getCountField().getText().toString());
				getAxyp().setMultiple(multiple);
			}
		}
		else if (s.equals("天")) //若为天
		{
			if (this.getDistanceField() != null)
			{
				timeType = 2;
				multiple = Integer.parseInt(this.getCountField().getText().toString());
				getAxyp().setMultiple(multiple);
			}
		}
		else if (s.equals("月")) //若为月
		{
			if (this.getDistanceField() != null)
			{
				timeType = 1;
				multiple = Integer.parseInt(this.getCountField().getText().toString());
				getAxyp().setMultiple(multiple);
			}
		}
		else if (s.equals("年")) //若为年
		{
			if (this.getDistanceField() != null)
			{
				timeType = 0;
				multiple = Integer.parseInt(this.getCountField().getText().toString());
				getAxyp().setMultiple(multiple);
			}
		}
		
		
		// The interval and type must be stored before the tick unit is built, because the unit
		// reads the interval back from the chart panel.
		getAxyp().setInterval(interval);
		getAxyp().setTimeType(timeType);
		
		//设置参数间隔
		DateTickUnit unit = new DateTickUnit(timeType, getAxyp().getInterval(),new SimpleDateFormat(getAxyp().getTimeFormate()));
		
		// Installs the tick unit built from the stored type, interval and combined pattern on the
		// domain axis; e.g. hours with interval 2 and pattern "HH" yields a tick every two hours
		// labelled by hour.
		getAxyp().setDomainType(unit, 0, -1);
		
		// The current time becomes the anchor of the visible x range, handed over together with
		// the unit label so the chart panel can size the axis.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		int year = now.get(Calendar.YEAR);
        // Calendar months count from 0 while Second takes months 1 to 12, hence the +1; e.g. March
        // is 2 in Calendar and 3 here.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DATE);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        
        getAxyp().setXAxisSize(new Second(second,minute,hour,day,month,year), getTypeBox().getSelectedItem().toString());
		
		//设置x轴显示字体
		Font font = new Font(this.getFontPanel().getComboBox().getSelectedItem().toString(), this.getFontPanel().getFontStyle(this.getFontPanel().getJComboBox().getSelectedItem().toString()), Integer.parseInt(this.getFontPanel().getJComboBox1().getSelectedItem().toString()));
		
		// The font is built from FontPanel's name, style and size boxes; a non-numeric size string
		// would make parseInt throw here.
		getAxyp().getCDXYPlot().getDomainAxis().setTickLabelFont(font);
		
		//设置x轴字体颜色
		getAxyp().getCDXYPlot().getDomainAxis().setTickLabelPaint(this.getColorComboBox().getSelectedColor());
		
		// Casting assumes the domain axis is a DateAxis and throws ClassCastException otherwise.
		DateAxis dAxis=(DateAxis)getAxyp().getCDXYPlot().getDomainAxis();

	}

	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel()
	{
		// Builds the form once; the labels are created before any getter runs because getTypeBox()
		// writes to dis_Label and countLabel while initialising and would fail if they were still
		// null.
		if (panel == null)
		{
			colorLabel = new JLabel();
			colorLabel.setBounds(new Rectangle(11, 216, 67, 22));
			colorLabel.setText("标签颜色");
			countLabel = new JLabel();
			countLabel.setText(" 天");
			countLabel.setBounds(new Rectangle(230, 163, 40, 22));
			timeCountLabel = new JLabel();
			timeCountLabel.setText(" 显示区间");
			timeCountLabel.setBounds(new Rectangle(5, 163, 67, 22));
			dis_Label = new JLabel();
			dis_Label.setText(" 秒");
			dis_Label.setBounds(new Rectangle(230, 190, 40, 22));
			distanceLabel = new JLabel();
			distanceLabel.setText(" 时间间隔");
			distanceLabel.setBounds(new Rectangle(5, 190, 67, 22));
			timetypeLabel = new JLabel();
			timetypeLabel.setText(" 时间类型");
			timetypeLabel.setBounds(new Rectangle(5, 138, 67, 22));
			timeLabel = new JLabel();
			timeLabel.setText(" 时间标识");
			timeLabel.setBounds(new Rectangle(5, 113, 67, 22));
			downLabel = new JLabel();
			downLabel.setText(" 警戒下界");
			downLabel.setBounds(new Rectangle(5, 84, 67, 22));
			topLabel = new JLabel();
			topLabel.setToolTipText("");
			topLabel.setBounds(new Rectangle(5, 59, 67, 22));
			topLabel.setText(" 警戒上界");
			lowLabel = new JLabel();
			lowLabel.setText(" x轴下界");
			lowLabel.setBounds(new Rectangle(5, 34, 67, 22));
			upLabel = new JLabel();
			upLabel.setText(" x轴上界");
			upLabel.setBounds(new Rectangle(5, 10, 67, 22));
			panel = new JPanel();
			panel.setLayout(null);
			panel.add(upLabel, null);
			panel.add(lowLabel, null);
			panel.add(getUpField(), null);
			panel.add(getLowField(), null);
			panel.add(topLabel, null);
			panel.add(downLabel, null);
			panel.add(getTopField(), null);
			panel.add(getDownField(), null);
			panel.add(getEnableWarning(), null);
			panel.add(timeLabel, null);
			panel.add(getFirstBox(), null);
			panel.add(getSecondBox(), null);
			panel.add(getThirdBox(), null);
			panel.add(timetypeLabel, null);
			panel.add(getTypeBox(), null);
			panel.add(timeCountLabel, null);
			panel.add(getCountField(), null);
			panel.add(countLabel, null);
			panel.add(distanceLabel, null);
			panel.add(getDistanceField(), null);
			panel.add(dis_Label, null);
			panel.add(getColorComboBox(), null);
			panel.add(getV_RadioButton(), null);
			panel.add(getH_RadioButton(), null);
			panel.add(colorLabel, null);
			panel.add(getFontPanel(), null);
			panel.add(getTickLabel(), null);
			
			// Grouping happens after both buttons are added; the getters return the cached
			// instances, so the same buttons become exclusive.
			ButtonGroup group=new ButtonGroup();
			group.add(getH_RadioButton());
			group.add(getV_RadioButton());
		}
		return panel;
	}
	private JLabel tickLabel = null;

	/**
	 * This method initializes tickLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTickLabel()
	{
		if (tickLabel == null)
		{
			tickLabel = new JLabel("x轴标尺字体：");
			tickLabel.setBounds(new Rectangle(11, 270, 100, 22));
		}
		return tickLabel;
	}

	/**
	 * This method initializes fontPanel	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.FontPanel	
	 */
	private FontPanel getFontPanel()
	{
		if (fontPanel == null)
		{
			// Prefills name, style and size from the domain axis's current tick label font; if
			// there is no domain axis, FontPanel keeps its own defaults.
			fontPanel = new FontPanel(this.getAxyp());
			fontPanel.setBounds(new Rectangle(5, 290, 309, 88));
			
			ValueAxis vaAxis=getAxyp().getCDXYPlot().getDomainAxis();
			if(vaAxis!=null)
			{
				Font font=vaAxis.getTickLabelFont();
				fontPanel.getComboBox().setSelectedItem(font.getName());
				// Style is an int in Font, so FontPanel converts it to the string its style box
				// lists, e.g. Font.BOLD to its bold entry.
				fontPanel.getJComboBox().setSelectedItem(fontPanel.getFontStyleString(font.getStyle()));
				fontPanel.getJComboBox1().setSelectedItem(String.valueOf(font.getSize()));
			}
		}
		return fontPanel;
	}

	/**
	 * This method initializes upField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getUpField()
	{
		if (upField == null)
		{
			upField = new JTextField();
			upField.setBounds(new Rectangle(75, 10, 174, 22));
		}
		return upField;
	}

	/**
	 * This method initializes lowField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getLowField()
	{
		if (lowField == null)
		{
			lowField = new JTextField();
			lowField.setBounds(new Rectangle(75, 34, 174, 22));
		}
		return lowField;
	}

	/**
	 * This method initializes enableWarning	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getEnableWarning()
	{
		if (enableWarning == null)
		{
			enableWarning = new JCheckBox();
			enableWarning.setText("配置警戒域");
			enableWarning.setBounds(new Rectangle(253, 61, 116, 22));
			// Starts checked if the chart panel already has an X warning marker enabled; the
			// listener keeps both bound fields enabled only while the box is checked.
			enableWarning.setSelected(this.getAxyp().getIsXMark());

			enableWarning.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					getTopField().setEnabled(enableWarning.isSelected());
					getDownField().setEnabled(enableWarning.isSelected());
				}
			});
		}
		return enableWarning;
	}

	/**
	 * This method initializes topField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTopField()
	{
		if (topField == null)
		{//判断之前的x轴是否添加有警戒域marker；
			// Prefills from the existing X marker if there is one, truncating its start value to
			// an int, e.g. 12.7 shows as "12"; with no marker it shows "0".
			if (getAxyp().getXMarker() == null)
			{
				topField = new IntegerTextField("0", 5);
			}
			else
			{
				topField = new IntegerTextField(String.valueOf((int) getAxyp().getXMarker().getStartValue()), 5);
			}
			// getEnableWarning() is safe to call here even when it is the caller, because
			// enableWarning is assigned before it builds these fields.
			topField.setEnabled(getEnableWarning().isSelected());
			topField.setBounds(new Rectangle(75, 61, 174, 22));
		}
		return topField;
	}

	/**
	 * This method initializes downField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getDownField()
	{
		if (downField == null)
		{
			// Same rule as the upper bound but using the marker's end value.
			if (getAxyp().getXMarker() == null)
			{
				downField = new IntegerTextField("0", 5);
			}
			else
			{
				downField = new IntegerTextField(String.valueOf((int) getAxyp().getXMarker().getEndValue()), 5);
			}

			downField.setEnabled(getEnableWarning().isSelected());
			downField.setBounds(new Rectangle(75, 86, 174, 22));
		}
		return downField;
	}

	/**
	 * This method initializes h_RadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getH_RadioButton()
	{
		if (h_RadioButton == null)
		{
			// Starts selected when the chart panel reports horizontal labels, i.e.
			// getIsLabelHorV() is false; apply() stores the vertical button's state, so true means
			// vertical.
			h_RadioButton = new JRadioButton("标尺水平",!getAxyp().getIsLabelHorV());
			h_RadioButton.setText("标尺水平");
			h_RadioButton.setBounds(new Rectangle(75, 245, 96, 22));
		}
		return h_RadioButton;
	}

	/**
	 * This method initializes v_RadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getV_RadioButton()
	{
		if (v_RadioButton == null)
		{
			// Selected when getIsLabelHorV() is true, the inverse of the horizontal button.
			v_RadioButton = new JRadioButton("标尺垂直",getAxyp().getIsLabelHorV());
			v_RadioButton.setText("标尺垂直");
			v_RadioButton.setBounds(new Rectangle(182, 245, 96, 22));
		}
		return v_RadioButton;
	}

	/**
	 * This method initializes firstBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFirstBox()
	{
		if (firstBox == null)
		{
			firstBox = new JComboBox();
			firstBox.setBounds(new Rectangle(75, 113, 57, 22));
			firstBox.addItem("");
			firstBox.addItem("小时");
			firstBox.addItem("日");
			firstBox.addItem("月");
			firstBox.addItem("年");
			// reWriteFormate(1) calls getFirstBox() again, but firstBox is already assigned, so it
			// returns this box instead of recursing.
			reWriteFormate(1);

		}
		return firstBox;
	}

	/**
	 * This method initializes secondBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getSecondBox()
	{
		// Slot 2 offers minutes in addition to the slot-1 choices; the empty first entry means the
		// slot is left out.
		if (secondBox == null)
		{
			secondBox = new JComboBox();
			secondBox.setBounds(new Rectangle(132, 113, 57, 22));
			secondBox.addItem("");
			secondBox.addItem("分钟");
			secondBox.addItem("小时");
			secondBox.addItem("日");
			secondBox.addItem("月");
			secondBox.addItem("年");
			reWriteFormate(2);

		}
		return secondBox;
	}

	/**
	 * This method initializes thirdBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getThirdBox()
	{
		if (thirdBox == null)
		{
			// Slot 3 is the only box that offers seconds.
			thirdBox = new JComboBox();
			thirdBox.setBounds(new Rectangle(192, 113, 57, 22));
			thirdBox.addItem("");
			thirdBox.addItem("秒");
			thirdBox.addItem("分钟");
			thirdBox.addItem("小时");
			thirdBox.addItem("日");
			thirdBox.addItem("月");
			thirdBox.addItem("年");
			reWriteFormate(3);

		}
		return thirdBox;
	}

	/**
	 * This method initializes typeBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getTypeBox()
	{
		if (typeBox == null)
		{
			typeBox = new JComboBox();
			typeBox.setBounds(new Rectangle(75, 138, 174, 22));
			typeBox.addItem("秒");
			typeBox.addItem("分钟");
			typeBox.addItem("小时");
			typeBox.addItem("天");
			typeBox.addItem("月");
			typeBox.addItem("年");
			//根据时间单位设置相应的时间类型
			if (getAxyp().getDEGREE() == 1000.0)
			{
				typeBox.setSelectedItem("秒");
				dis_Label.setText(" 秒");
				countLabel.setText(" 秒");
			}
			else if (getAxyp().getDEGREE() == 1000.0 * 60)
			{

				typeBox.setSelectedItem("分钟");
				dis_Label.setText(" 分钟");
				countLabel.setText(" 分钟");
			}
			else if (getAxyp().getDEGREE() == 1000.0 * 60.0 * 60.0)
			{

				typeBox.setSelectedItem("小时");
				dis_Label.setText(" 小时");
				countLabel.setText(" 小时");
			}
			else if (getAxyp().getDEGREE() == 1000.0 * 60.0 * 60.0 * 24.0)
			{

				typeBox.setSelectedItem("天");
				dis_Label.setText(" 天");
				countLabel.setText(" 天");
			}
			else if (getAxyp().getDEGREE() == 1000.0 * 60.0 * 60.0 * 24.0 * 30.0)
			{

				typeBox.setSelectedItem("月");
				dis_Label.setText(" 月");
				countLabel.setText(" 月");
			}
			else if (getAxyp().getDEGREE() == 1000.0 * 60.0 * 60.0 * 24.0 * 365.0)
			{
				typeBox.setSelectedItem("年");
				dis_Label.setText(" 年");
				countLabel.setText(" 年");
			}
			else
			{

				typeBox.setSelectedItem("秒");
				dis_Label.setText(" 秒");
				countLabel.setText(" 秒");
			}

			// The listener is added after the initial selection, so prefilling does not reset the
			// interval field; user changes reset it to 10 for seconds and minutes and to 2 for
			// larger units, leaving the count field as it is.
			typeBox.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if (typeBox.getSelectedItem().toString().trim().equals("秒"))
					{

						dis_Label.setText(" 秒");

						// distanceField is used directly; by the time a user changes the unit,
						// getPanel() has created it.
						distanceField.setText("10");
						countLabel.setText(" 秒");
					}
					else if (typeBox.getSelectedItem().toString().trim().equals("分钟"))
					{

						dis_Label.setText(" 分钟");

						distanceField.setText("10");
						countLabel.setText(" 分钟");

					}
					else if (typeBox.getSelectedItem().toString().trim().equals("小时"))
					{

						dis_Label.setText(" 小时");

						distanceField.setText("2");
						countLabel.setText(" 小时");

					}
					else if (typeBox.getSelectedItem().toString().trim().equals("天"))
					{
						dis_Label.setText(" 天");

						distanceField.setText("2");
						countLabel.setText(" 天");

					}
					else if (typeBox.getSelectedItem().toString().trim().equals("月"))
					{
						dis_Label.setText(" 月");

						distanceField.setText("2");
						countLabel.setText(" 月");

					}
					else if (typeBox.getSelectedItem().toString().trim().equals("年"))
					{
						dis_Label.setText(" 年");

						distanceField.setText("2");
						countLabel.setText(" 年");

					}
				}
			});
		}
		return typeBox;
	}

	/**
	 * This method initializes distanceField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getDistanceField()
	{
		if (distanceField == null)
		{
			// A plain text field, so apply() must handle non-numeric input, which it does by
			// keeping the old interval.
			distanceField = new JTextField(String.valueOf(getAxyp().getInterval()), 10);
			distanceField.setBounds(new Rectangle(75, 190, 157, 22));
		}
		return distanceField;
	}

	/**
	 * This method initializes countField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getCountField()
	{
		if (countField == null)
		{
			// Starts from the chart panel's current multiple, the count of units shown, written
			// back by apply().
			countField = new IntegerTextField(String.valueOf(getAxyp().getMultiple()), 12);
			countField.setBounds(new Rectangle(75, 163, 157, 22));
		}
		return countField;
	}

	/**
	 * @return Returns the axyp.
	 */
	public AbstractXYPanel getAxyp()
	{
		return axyp;
	}

	/**
	 * @param axyp The axyp to set.
	 */
	public void setAxyp(AbstractXYPanel axyp)
	{
		this.axyp = axyp;
	}

	/**
	 * @return Returns the node.
	 */
	public XYAxis_XNode getNode()
	{
		return node;
	}

	/**
	 * @param node The node to set.
	 */
	public void setNode(XYAxis_XNode node)
	{
		this.node = node;
	}

	/**
	 * Reverse of setTimeFormat(): selects the label in box i (1 to 3) that matches the stored
	 * pattern for slot i. If the pattern matches no option, e.g. an empty pattern, the box keeps
	 * its first item, the empty entry.
	 */
	private void reWriteFormate(int i)
	{
		JComboBox currentBox = null;
		if (i == 1)
		{

			currentBox = this.getFirstBox();
		}
		else if (i == 2)
		{

			currentBox = this.getSecondBox();
		}
		else if (i == 3)
		{
			currentBox = this.getThirdBox();
		}
		
		// Slot patterns are compared with equals, so a stored pattern must not be null.
		if (getAxyp().getTimeFormate(i).equals("ss"))
		{
			currentBox.setSelectedItem("秒");
		}
		else if (getAxyp().getTimeFormate(i).equals("mm"))
		{
			currentBox.setSelectedItem("分钟");
		}
		else if (getAxyp().getTimeFormate(i).equals("HH"))
		{
			currentBox.setSelectedItem("小时");
		}
		else if (getAxyp().getTimeFormate(i).equals("dd"))
		{
			currentBox.setSelectedItem("日");
		}
		else if (getAxyp().getTimeFormate(i).equals("MM"))
		{
			currentBox.setSelectedItem("月");
		}
		else if (getAxyp().getTimeFormate(i).equals("yyyy"))
		{
			currentBox.setSelectedItem("年");
		}
	}

	/**
	 * Maps a box's label to a SimpleDateFormat pattern for that box's slot; e.g. "分钟" in the
	 * second box stores "mm" in slot 2. The box is identified by comparing it with the three
	 * cached boxes; if none matches, slot -1 is passed.
	 */
	private void setTimeFormat(JComboBox box)
	{
		String s = box.getSelectedItem().toString();
		int i = -1;
		if (box.equals(firstBox))
		{
			i = 1;
		}
		else if (box.equals(secondBox))
		{
			i = 2;
		}
		else if (box.equals(thirdBox))
		{
			i = 3;
		}
		// Day is labelled "日" here, while the unit selector uses "天", so the two label sets are
		// not interchangeable.
		if (s.equals("秒"))
		{
			getAxyp().setTimeFormate("ss", i);

		}
		else if (s.equals("分钟"))
		{
			getAxyp().setTimeFormate("mm", i);
		}
		else if (s.equals("小时"))
		{
			getAxyp().setTimeFormate("HH", i);
		}
		else if (s.equals("日"))
		{
			getAxyp().setTimeFormate("dd", i);

		}
		else if (s.equals("月"))
		{
			getAxyp().setTimeFormate("MM", i);

		}
		else if (s.equals("年"))
		{
			getAxyp().setTimeFormate("yyyy", i);
		}
		else if (s.equals(""))
		{
			getAxyp().setTimeFormate("", i);
		}
	}
	/**
	 * This method initializes colorComboBox	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox	
	 */
	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(75, 216, 96, 22));
			
			// The tick label paint is cast to Color, so the axis paint must be a plain Color for
			// this panel to build.
			Color c=(Color)getAxyp().getCDXYPlot().getDomainAxis().getTickLabelPaint();
			colorComboBox.setSelectedColor(c);
		}
		return colorComboBox;
	}

}
