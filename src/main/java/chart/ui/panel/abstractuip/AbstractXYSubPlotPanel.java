/*
 * Builds the settings form for one subplot of an XY chart and writes the user's choices back to
 * the chart. The constructor takes the chart panel and a subplot node, and every control is built
 * lazily by its getter and pre-filled from the chart's current state for the node's plot index.
 * initialize() asks for the tabbed pane, which pulls in the whole control tree through those
 * getters. apply() reads every control back and pushes the values to the chart panel, the
 * subplot's paints and the legend's item font. The axis-type and data-type combo boxes also act on
 * their own: their action listeners update the chart panel as soon as the selection changes,
 * before apply() runs.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.FontPanel;
import chart.ui.panel.shelltool.ShellCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jfree.chart.title.LegendTitle;

/**
 * Holds one field per control. Each field stays null until its getter first builds it, and the
 * getter returns the same instance after that, so controls are only ever created inside these
 * getters.
 */
public abstract class AbstractXYSubPlotPanel extends ConfigPanel {

	private JTabbedPane parentTabbedPane = null;

	private JPanel parentPanel = null;

	/**
	 * Paired with v_ShowButton in a ButtonGroup built in getParentPanel, so the two radio buttons
	 * are mutually exclusive.
	 */
	private JRadioButton h_ShowButton = null;

	private JRadioButton v_ShowButton = null;

	private JPanel childPanel = null; 

	private JPanel checkPanel = null;

	private JCheckBox hideXLine = null;

	private JCheckBox hideYLine = null;

	private JCheckBox lockXLine = null;

	private JCheckBox lockYLine = null;

	private JCheckBox inverse = null;

	private JComboBox axisTypeBox = null;

	private JScrollPane jScrollPane = null;

	private JTextArea detailArea = null;

	private JPanel panel1 = null;

	private JComboBox dataTypeBox = null;

	private JTextField jTextField = null;

	/**
	 * Not built by a getter of its own. getParentPanel creates it before it calls getCheckPanel,
	 * which adds it, and that order must be kept.
	 */
	private JLabel secondLabel = null;
	
	/**
	 * The chart panel every control reads from and writes to. Settings that belong to one subplot
	 * are addressed by getNode().getPlotIndex().
	 */
	private AbstractXYPanel axyp = null;
	
	/**
	 * Supplies the plot index used for every per-subplot setting in this form.
	 */
	private AbstractXYSubPlotNode node = null;
	
	private JPanel jPanel = null;
	
	/**
	 * colorLabel, xGridLabel and yGridLabel are created inside getCheckPanel rather than by their
	 * own getters.
	 */
	private JLabel colorLabel = null;
	
	private ColorComboBox colorComboBox = null;
	
	private JLabel xGridLabel = null;
	
	private JLabel yGridLabel = null;
	
	private ColorComboBox xGridComboBox = null;
	
	private ColorComboBox yGridComboBox = null;
	
	private JPanel labelFontPanel = null;
	
	private FontPanel fontPanel = null;
	private JPanel scritPanel;

	/**
	 * Its getter is named hiddenLegendTitle() without a get prefix, and both getCheckPanel and
	 * apply use it.
	 */
	private JCheckBox hiddenLegendTitle;

	private JLabel textLabel;

	/**
	 * The panel is cast to AbstractXYPanel, so any other AbstractPanel fails with a
	 * ClassCastException here.
	 */
	public AbstractXYSubPlotPanel(AbstractPanel panel, AbstractXYSubPlotNode node) {
		super();
		// Both fields must be set before initialize(), because the getters it triggers read axyp
		// and node to pre-fill the controls.
		this.axyp = (AbstractXYPanel) panel;
		this.node = node;
		initialize();
	}

	@Override
	public void apply() {
		// Every flag is written for this node's plot index only, so other subplots of the same
		// chart are untouched.
		getAxyp().setIsHorizontal(getH_ShowButton().isSelected(), getNode().getPlotIndex());
		getAxyp().setIsVertical(getV_ShowButton().isSelected(), getNode().getPlotIndex());
		// The hide checkboxes store the opposite of visibility, so this call negates them back.
		// For example, a checked hideXLine sets domain-cross visibility to false.
		getAxyp().setIsDomainCrossVisible(!getHideXLine().isSelected(), getNode().getPlotIndex());
		getAxyp().setIsRangeCrossVisible(!getHideYLine().isSelected(), getNode().getPlotIndex());
		getAxyp().setIsDomainCrossLock(getLockXLine().isSelected(), getNode().getPlotIndex());
		getAxyp().setIsRangeCrossLock(getLockYLine().isSelected(), getNode().getPlotIndex());
		getAxyp().setIsInvert(getInverse().isSelected(), getNode().getPlotIndex());

		// Turns the axis-type index into three byte settings. The type name itself was already
		// stored by the combo box listener when the selection changed.
		setRealTimeSeriesType(getAxisTypeBox().getSelectedIndex());

		// A text of "5" sets an interval of 5. Text that is not a number, such as "abc" or an
		// empty field, leaves the chart panel's interval as it was.
		try {
			getAxyp().setRefreshInterval(Integer.parseInt(getJTextField().getText()));
		} catch (NumberFormatException e) {
			// keep the current interval when the text is not a number
		}
		// Copies the three selected colours onto the subplot's background, domain gridlines and
		// range gridlines.
		getAxyp().getSubPlot(getNode().getPlotIndex()).setBackgroundPaint(getColorComboBox().getSelectedColor());
		getAxyp().getSubPlot(getNode().getPlotIndex()).setDomainGridlinePaint(getXGridComboBox().getSelectedColor());
		getAxyp().getSubPlot(getNode().getPlotIndex()).setRangeGridlinePaint(getYGridComboBox().getSelectedColor());
		
		// Builds the font from three combo boxes: the family name, a style mapped from its text by
		// getFontStyle, and a size parsed from its text. A size item that is not an integer throws
		// NumberFormatException out of apply().
		Font font = new Font(getFontPanel().getComboBox().getSelectedItem().toString(), getFontPanel().getFontStyle(getFontPanel().getJComboBox().getSelectedItem().toString()), Integer.parseInt(getFontPanel().getJComboBox1().getSelectedItem().toString()));
		( (LegendTitle)getAxyp().getChart().getSubtitle(0)).setItemFont(font);
		
		getAxyp().setHiddenLegendTitle(hiddenLegendTitle().isSelected());
		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Asking for the tabbed pane here builds every tab and control, so the whole form exists
		// as soon as the constructor returns.
		BorderLayout borderLayout = new BorderLayout();
		this.setLayout(borderLayout);
		this.setSize(new Dimension(509, 426));
		this.add(getParentTabbedPane(), BorderLayout.CENTER);

	}

	public AbstractXYPanel getAxyp() {
		return axyp;
	}

	public AbstractXYSubPlotNode getNode() {
		return node;
	}

	/**
	 * This method initializes parentTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getParentTabbedPane() {
		// Each setTitleAt index relies on the tabs being added in exactly this order, 0 to 3.
		// Inserting a tab in between would put the wrong titles on the later tabs.
		if (parentTabbedPane == null) {
			parentTabbedPane = new JTabbedPane();
			parentTabbedPane.addTab(null, null, getParentPanel(), null);
			parentTabbedPane.setTitleAt(0, "\u57fa\u672c\u8bbe\u7f6e");
			
			parentTabbedPane.addTab(null, null, getChildPanel(), null);
			parentTabbedPane.setTitleAt(1, "\u7279\u6b8a\u8bbe\u7f6e");
			
			parentTabbedPane.addTab(null, null, getLabelFontPanel(), null);
			parentTabbedPane.setTitleAt(2, "\u6807\u7b7e\u5b57\u4f53\u8bbe\u7f6e");

			// The fourth tab holds the script panel, which is built and filled by get3DScritPanel.
			parentTabbedPane.addTab(null, null, get3DScritPanel(), null);
			parentTabbedPane.setTitleAt(3, "3D曲线脚本数据源");

		}
		return parentTabbedPane;
	}

	/**
	 * This method initializes scritPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel get3DScritPanel() {
		// Wraps a ScriptPanel3D bound to the chart panel. Its datavec always holds the raw
		// script3DStr, while its shell list may show a ShellCmd instead, as set below.
		if (scritPanel == null) {
			scritPanel = new JPanel();
			scritPanel.setLayout(new BorderLayout());
			ScriptPanel3D scriptPanel3D = new ScriptPanel3D(getAxyp());
			scritPanel.add(scriptPanel3D, BorderLayout.CENTER);
			
			// The vector always holds exactly one element, which is null when script3DStr is null.
			Vector scriptVector = new Vector();
			scriptVector.add(getAxyp().script3DStr);
			scriptPanel3D.datavec = scriptVector;
			scriptPanel3D.getShellList().setListData(scriptVector);
			
			// Only a non-null, non-empty script replaces the list contents with a ShellCmd built
			// from it. datavec keeps holding the plain string.
			if(getAxyp().script3DStr != null && !getAxyp().script3DStr.equals("")) {
				ShellCmd cmd = new ShellCmd(getAxyp().script3DStr);
				Vector cmdVector = new Vector();
				cmdVector.add(cmd);
				scriptPanel3D.getShellList().setListData(cmdVector);
			}
		}
		return scritPanel;
	}
	
	public JPanel getLabelFontPanel() {
		// Uses a null layout, so children are placed by their absolute bounds: the label at (5,5)
		// and the font panel at (0,30), 309 by 88.
		if(labelFontPanel == null) {
			labelFontPanel = new JPanel();
			labelFontPanel.setLayout(null);
			labelFontPanel.add(getTextLabel(), null);
			labelFontPanel.add(getFontPanel(), null);
		}
		return labelFontPanel;
	}
	
	/**
	 * Pre-selects the family, style and size of the legend's current item font, so apply() writes
	 * that font back unchanged if the user edits nothing.
	 */
	private FontPanel getFontPanel() {
		if(fontPanel == null) {
			fontPanel = new FontPanel(getAxyp());
			fontPanel.setBounds(new Rectangle(0, 30, 309, 88));
			// The cast fails if the first subtitle is some other kind of title. The null check
			// only covers a null subtitle.
			LegendTitle leg = ((LegendTitle)getAxyp().getChart().getSubtitle(0));
			if(leg != null) {
				Font font = leg.getItemFont();
				// The combo boxes hold strings, so the style goes through getFontStyleString and
				// the size through String.valueOf. apply() turns both back into numbers.
				fontPanel.getComboBox().setSelectedItem(font.getName());//字体
				fontPanel.getJComboBox().setSelectedItem(fontPanel.getFontStyleString(font.getStyle()));//风格
				fontPanel.getJComboBox1().setSelectedItem(String.valueOf(font.getSize()));//大小
			}
		}
		return fontPanel;
	}
	
	public JLabel getTextLabel() {
		if(textLabel == null) {
			textLabel = new JLabel();
			textLabel.setBounds(new Rectangle(5, 5, 100, 25));
			textLabel.setText("\u6807\u7b7e\u5b57\u4f53\u8bbe\u7f6e\uff1a");
		}
		return textLabel;
	}
	
	/**
	 * This method initializes parentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getParentPanel() {
		if (parentPanel == null) {
			// Created before getCheckPanel is called on the next lines, because that method adds
			// secondLabel directly.
			secondLabel = new JLabel();
			secondLabel.setText("\u79d2");
			parentPanel = new JPanel();
			parentPanel.setLayout(null);
			// The group is local and not stored. Once the two buttons are in it, selecting one
			// deselects the other.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getH_ShowButton());
			buttonGroup.add(getV_ShowButton());
			parentPanel.add(getCheckPanel(), null);
			parentPanel.add(getPanel1(), null);
		}
		return parentPanel;
	}

	/**
	 * This method initializes h_ShowButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getH_ShowButton() {
		if (h_ShowButton == null) {
			// The initial state comes from getIsHorizontal. ButtonGroup.add deselects a selected
			// button when the group already has a selection, so if both flags are true the
			// vertical button, added second, ends up unselected. If both are false neither is
			// selected, and apply() writes false for both.
			h_ShowButton = new JRadioButton("\u6c34\u5e73\u663e\u793a", getAxyp().getIsHorizontal(getNode().getPlotIndex()));
			h_ShowButton.setText("\u6c34\u5e73\u663e\u793a\u56fe\u50cf");
		}
		return h_ShowButton;
	}

	/**
	 * This method initializes v_ShowButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getV_ShowButton() {
		if (v_ShowButton == null) {
			// Pre-selected from getIsVertical for this plot index. setText then replaces the label
			// passed to the constructor.
			v_ShowButton = new JRadioButton("\u5782\u76f4\u663e\u793a", getAxyp().getIsVertical(getNode().getPlotIndex()));
			v_ShowButton.setText("\u5782\u76f4\u663e\u793a\u56fe\u50cf");
		}
		return v_ShowButton;
	}

	/**
	 * This method initializes childPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getChildPanel() {
		// Holds only the empty panel from getJPanel. Nothing in this class adds to it, and both
		// getters are public.
		if (childPanel == null) {
			childPanel = new JPanel();
			childPanel.setLayout(new BorderLayout());
			childPanel.add(getJPanel(), BorderLayout.CENTER);

		}
		return childPanel;
	}

	/**
	 * This method initializes checkPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCheckPanel() {
		// A GridBagLayout grid. Row 0 holds the hide checkboxes and the invert box, row 2 the lock
		// checkboxes and the hide-legend box, row 5 the radio buttons, and row 6 the data-type and
		// axis-type boxes. Row 7 has the interval field and its unit label, row 8 the background
		// colour, and rows 10 and 11 the x and y gridline colours. Rows that hold nothing take no
		// height.
		if (checkPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints4.gridy = 11;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridy = 10;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints11.gridy = 11;
			yGridLabel = new JLabel();
			yGridLabel.setText("y\u8f74\u7f51\u683c\u7ebf\u989c\u8272");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints10.gridy = 10;
			xGridLabel = new JLabel();
			xGridLabel.setText("x\u8f74\u7f51\u683c\u7ebf\u989c\u8272");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints8.gridy = 8;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 8;
			colorLabel = new JLabel();
			colorLabel.setText("\u80cc\u666f\u989c\u8272\u8bbe\u7f6e");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 4;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints1.gridy = 7;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 7;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.gridy = 6;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.gridx = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 6;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 5;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 5;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints41.gridy = 0;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 1;
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridy = 2;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridy = 2;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridy = 0;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 0;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 2;
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.gridy = 2;
			// Placed at an absolute position inside the null-layout parentPanel, above panel1,
			// which starts at y 230.
			checkPanel = new JPanel();
			checkPanel.setLayout(new GridBagLayout());
			checkPanel.setBounds(new Rectangle(0, 1, 330, 199));
			checkPanel.add(getHideXLine(), gridBagConstraints22);
			checkPanel.add(getHideYLine(), gridBagConstraints23);
			checkPanel.add(getLockXLine(), gridBagConstraints32);
			checkPanel.add(getLockYLine(), gridBagConstraints33);
			checkPanel.add(getInverse(), gridBagConstraints41);
			checkPanel.add(getH_ShowButton(), gridBagConstraints12);
			checkPanel.add(getV_ShowButton(), gridBagConstraints13);
			checkPanel.add(getAxisTypeBox(), gridBagConstraints21);
			checkPanel.add(getDataTypeBox(), gridBagConstraints31);
			checkPanel.add(getJTextField(), gridBagConstraints);
			checkPanel.add(secondLabel, gridBagConstraints1);
			checkPanel.add(colorLabel, gridBagConstraints7);
			checkPanel.add(getColorComboBox(), gridBagConstraints8);
			checkPanel.add(xGridLabel, gridBagConstraints10);
			checkPanel.add(yGridLabel, gridBagConstraints11);
			checkPanel.add(getXGridComboBox(), gridBagConstraints2);
			checkPanel.add(getYGridComboBox(), gridBagConstraints4);
			checkPanel.add(hiddenLegendTitle(), gridBagConstraints42);
		}
		return checkPanel;
	}

	/**
	 * Pre-selected from isHiddenLegendTitle. apply() sends its state back to setHiddenLegendTitle.
	 */
	private JCheckBox hiddenLegendTitle() {
		if(hiddenLegendTitle == null) {
			hiddenLegendTitle = new JCheckBox();
			hiddenLegendTitle.setText("\u9690\u85cf\u6807\u7b7e");
			hiddenLegendTitle.setSelected(getAxyp().isHiddenLegendTitle());
		}
		return hiddenLegendTitle;
	}

	/**
	 * This method initializes hideXLine
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getHideXLine() {
		if (hideXLine == null) {
			hideXLine = new JCheckBox();
			hideXLine.setText("\u9690\u85cfx\u8f74\u5bf9\u503c\u7ebf");
			// checked means hidden, so it is the inverse of the visibility flag
			hideXLine.setSelected(!getAxyp().getIsDomainCrossVisible(getNode().getPlotIndex()));
		}
		return hideXLine;
	}

	/**
	 * This method initializes hideYLine
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getHideYLine() {
		if (hideYLine == null) {
			hideYLine = new JCheckBox();
			hideYLine.setText("\u9690\u85cfy\u8f74\u5bf9\u503c\u7ebf");
			// checked means hidden, so it is the inverse of the visibility flag
			hideYLine.setSelected(!getAxyp().getIsRangeCrossVisible(getNode().getPlotIndex()));
		}
		return hideYLine;
	}

	/**
	 * This method initializes lockXLine
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getLockXLine() {
		if (lockXLine == null) {
			lockXLine = new JCheckBox();
			lockXLine.setText("\u9501\u5b9ax\u8f74\u5bf9\u503c\u7ebf");
			// Pre-selected from the domain-cross lock flag for this plot index, and written back
			// unchanged by apply().
			lockXLine.setSelected(getAxyp().getIsDomainCrossLock(getNode().getPlotIndex()));
		}
		return lockXLine;
	}

	/**
	 * This method initializes lockYLine
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getLockYLine() {
		if (lockYLine == null) {
			lockYLine = new JCheckBox();
			lockYLine.setText("\u9501\u5b9ay\u8f74\u5bf9\u503c\u7ebf");
			lockYLine.setSelected(getAxyp().getIsRangeCrossLock(getNode().getPlotIndex()));
		}
		return lockYLine;
	}

	/**
	 * This method initializes inverse
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getInverse() {
		if (inverse == null) {
			inverse = new JCheckBox();
			inverse.setText("\u66f2\u7ebf\u53cd\u8f6c");
			// Pre-selected from getIsInvert for this plot index.
			inverse.setSelected(getAxyp().getIsInvert(getNode().getPlotIndex()));
		}
		return inverse;
	}

	/**
	 * This method initializes axisTypeBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getAxisTypeBox() {
		if (axisTypeBox == null) {
			axisTypeBox = new JComboBox();
			// The order of these four items defines the indexes 0 to 3 that both the listener
			// below and setRealTimeSeriesType rely on.
			axisTypeBox.addItem("\u5373\u65f6\u5b9a\u8f74\u66f2\u7ebf");// 股票型曲线
			axisTypeBox.addItem("\u5373\u65f6\u52a8\u8f74\u66f2\u7ebf"); // 动轴曲线
			axisTypeBox.addItem("\u5373\u65f6\u5806\u79ef\u66f2\u7ebf"); // 堆积曲线
			axisTypeBox.addItem("\u5373\u65f6\u6570\u7ec4\u66f2\u7ebf"); // 数组型曲线
			// The selection is set before the listener is attached, so pre-filling does not fire
			// it. If the stored name matches no item, the first item stays selected.
			axisTypeBox.setSelectedItem(getAxyp().getRealTimeType());
			axisTypeBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Stores the type name on the chart panel at once and shows a description in
					// the detail area. The byte settings wait for apply().
					int index = axisTypeBox.getSelectedIndex();
					if (index == 0) {
						getAxyp().setRealTimeType("\u5373\u65f6\u5b9a\u8f74\u66f2\u7ebf");
						getDetailArea().setText("\u80a1\u7968\u578b\u66f2\u7ebf");
					} else if (index == 1) {
						getAxyp().setRealTimeType("\u5373\u65f6\u52a8\u8f74\u66f2\u7ebf");
						getDetailArea().setText("\u53ea\u80fd\u663e\u793a\u4e00\u6bb5\u533a\u57df\u7684\u66f2\u7ebf\uff0c\u8f74\u7684\u8d77\u70b9\u548c\u7ec8\u70b9\u4e0d\u505c\u53d8\u5316");
					} else if (index == 2) {
						getAxyp().setRealTimeType("\u5373\u65f6\u5806\u79ef\u66f2\u7ebf");
						getDetailArea().setText("\u5806\u79ef");
					} else if (index == 3) {
						getAxyp().setRealTimeType("\u5373\u65f6\u6570\u7ec4\u66f2\u7ebf");
						getDetailArea().setText("\u6570\u7ec4\u66f2\u7ebf");
					} else {
						getDetailArea().setText("\u6ca1\u6709\u66f2\u7ebf\u7c7b\u578b");
					}
				}
			});
		}
		return axisTypeBox;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The detail area sits inside this scroll pane, so long descriptions from the
			// axis-type listener can scroll.
			jScrollPane.setViewportView(getDetailArea());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes detailArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDetailArea() {
		if (detailArea == null) {
			detailArea = new JTextArea();
			detailArea.setAutoscrolls(true);
		}
		return detailArea;
	}

	/**
	 * This method initializes panel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {
			// The weights of 1.0 in both directions with BOTH fill let the scroll pane take up the
			// whole of panel1.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridx = 0;
			panel1 = new JPanel();
			panel1.setLayout(new GridBagLayout());
			// Sits below checkPanel, which spans y 1 to 200, in the null-layout parentPanel.
			panel1.setBounds(new Rectangle(1, 230, 338, 147));
			panel1.add(getJScrollPane(), gridBagConstraints6);
		}
		return panel1;
	}

	/**
	 * Maps an axis-type index to three byte settings on the chart panel. For example, index 1 sets
	 * MIN_CHANGE 5, MAX_CHANGE 4 and AXISDISTANCE 0. Any index outside 0 to 3, such as -1, changes
	 * nothing.
	 */
	private void setRealTimeSeriesType(int i) {
		if (i == 0) {
			getAxyp().setMIN_CHANGE((byte) 3);
			getAxyp().setMAX_CHANGE((byte) 5);
			getAxyp().setAXISDISTANCE((byte) 1);
		} else if (i == 1) {
			getAxyp().setMIN_CHANGE((byte) 5);
			getAxyp().setMAX_CHANGE((byte) 4);
			getAxyp().setAXISDISTANCE((byte) 0);
		} else if (i == 2) {
			getAxyp().setMIN_CHANGE((byte) 3);
			getAxyp().setMAX_CHANGE((byte) 4);
			getAxyp().setAXISDISTANCE((byte) 2);
		} else if (i == 3) {
			getAxyp().setMIN_CHANGE((byte) 1);
			getAxyp().setMAX_CHANGE((byte) 2);
			getAxyp().setAXISDISTANCE((byte) 2);
		}
	}

	/**
	 * This method initializes dataTypeBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getDataTypeBox() {
		if (dataTypeBox == null) {
			dataTypeBox = new JComboBox();

			dataTypeBox.addItem("\u5b9e\u65f6\u6570\u636e");// 实时数据
			dataTypeBox.addItem("\u6bb5\u843d\u6570\u636e"); // 段落数据

			// Pre-selected from the stored name before the listener is attached, so this does not
			// fire it.
			dataTypeBox.setSelectedItem(getAxyp().getDataType());
			dataTypeBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					int index = dataTypeBox.getSelectedIndex();
					// Index 0 stores the first name with byte 1, and index 1 stores the second
					// name with byte 2. The change takes effect at once, not at apply().
					if (index == 0) {
						getAxyp().setDataType("\u5b9e\u65f6\u6570\u636e");
						getAxyp().setData_TYPE((byte) 1);
					} else if (index == 1) {
						getAxyp().setDataType("\u6bb5\u843d\u6570\u636e");
						getAxyp().setData_TYPE((byte) 2);
					}
				}
			});
		}
		return dataTypeBox;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			// Shows the current interval as text. apply() parses it back and ignores text that is
			// not a number.
			jTextField = new JTextField(String.valueOf(getAxyp().getRefreshInterval()));
		}
		return jTextField;
	}
	
    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    public JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
        }
        return jPanel;
    }

    /**
     * This method initializes colorComboBox	
     * 	
     * @return chart.ui.panel.basicSwingControl.ColorComboBox	
     */
    private ColorComboBox getColorComboBox() {
        if (colorComboBox == null) {
            colorComboBox = new ColorComboBox();
            // The cast requires the subplot's background paint to be a Color. Any other Paint
            // throws ClassCastException while the form is being built.
            Color backColor = (Color) getAxyp().getSubPlot(getNode().getPlotIndex()).getBackgroundPaint();
            colorComboBox.setSelectedColor(backColor);
        }
        return colorComboBox;
    }
    /**
     * This method initializes xGridComboBox	
     * 	
     * @return chart.ui.panel.basicSwingControl.ColorComboBox	
     */
    private ColorComboBox getXGridComboBox() {
        if (xGridComboBox == null) {
            xGridComboBox = new ColorComboBox();
            // The domain gridline paint must also be a Color for this cast to succeed.
            Color xGridColor = (Color) getAxyp().getSubPlot(getNode().getPlotIndex()).getDomainGridlinePaint();
            xGridComboBox.setSelectedColor(xGridColor);
        }
        return xGridComboBox;
    }
    /**
     * This method initializes yGridComboBox	
     * 	
     * @return chart.ui.panel.basicSwingControl.ColorComboBox	
     */
    private ColorComboBox getYGridComboBox() {
        if (yGridComboBox == null) {
        	yGridComboBox = new ColorComboBox();
             // The range gridline paint must be a Color as well. apply() writes the selected
             // colour back with setRangeGridlinePaint.
             Color yGridColor = (Color) getAxyp().getSubPlot(getNode().getPlotIndex()).getRangeGridlinePaint();
             yGridComboBox.setSelectedColor(yGridColor);
        }
        return yGridComboBox;
    }

}
