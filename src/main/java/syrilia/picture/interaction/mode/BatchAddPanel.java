/*
 * A dialog panel that drives a BatchAddMode, which copies the selected figures in bulk. The
 * constructor makes a new BatchAddMode the manager's current mode and shows initnum copies before
 * any widget exists. The direction radio buttons, the interval slider with its number field, and
 * the amount spinner all end in adjustObject. adjustObject turns the chosen direction into a code
 * from 1 to 4 and passes it, with the slider value, to figlistMove, then repaints. Confirm calls
 * batchAdd and cancel shows zero copies; both then remove extra connect lines, quit the current
 * mode and return to the default mode.
 */
package syrilia.picture.interaction.mode;

import com.sunking.swing.JNumberField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.picture.interaction.DrawPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 
 *         批量添加对话框面板：选择方向、间隔与数量，确认时批量添加，取消时回滚.
 * 
 */
public class BatchAddPanel extends UIPlainDialogPanel {


	/**
	 * Shared with batchAddMode and repainted after every adjustment so the moved copies show at
	 * once.
	 */
	private DrawPanel drawPanel;
	private BatchAddMode batchAddMode;

	private JPanel contentPanel = null;

	private JPanel orientationButtonsPanel = null;

	private JRadioButton leftRadioButton = null;

	private JRadioButton rightRadioButton = null;

	private JRadioButton upperRadioButton = null;

	private JRadioButton lowerRadioButton = null;

	private JPanel intervalSliderPanel = null;

	private JSlider intervalSlider = null;

	private JPanel amountPanel = null;

	private JSpinner amountSpinner = null;

	/**
	 * Sets both the first batchDisplay call and the spinner's starting value, so the spinner
	 * matches the copies already shown.
	 */
	private int initnum = 2;// 初始复制出的对象个数。

	private JPanel intervalTextPanel = null;

	private JNumberField intervalNumberField = null;

	public BatchAddPanel(DrawPanel drawPanel) {
		// 为BatchAddMode提供引用.设置当前模式.
		this.drawPanel = drawPanel;
		// The mode is created and made current before batchDisplay, and the widgets are built only
		// after that, so no listener can run before batchAddMode exists.
		this.batchAddMode = new BatchAddMode(drawPanel);
		drawPanel.getManager().getModeManager().setCurrentMode(batchAddMode);// 将当前Mode设置为批量添加模式
		batchAddMode.batchDisplay(initnum);

		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(545, 243));
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			// By this point contentPanel is already assigned, so the nested getContentPanel() call
			// returns this same panel and the BoxLayout is bound to the panel it lays out.
			contentPanel.setLayout(new BoxLayout(getContentPanel(),
					BoxLayout.Y_AXIS));
			contentPanel.setSize(new Dimension(403, 181));
			// The adding order sets the vertical order: directions on top, then the interval, then
			// the amount.
			contentPanel.add(getOrientationButtonsPanel(), null);
			contentPanel.add(getIntervalSliderPanel(), null);
			contentPanel.add(getAmountPanel(), null);
		}
		return contentPanel;
	}

	/**
	 * This method initializes orientationButtonsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOrientationButtonsPanel() {
		if (orientationButtonsPanel == null) {
			orientationButtonsPanel = new JPanel();
			orientationButtonsPanel.setLayout(new FlowLayout());
			orientationButtonsPanel.setBorder(BorderFactory
					.createTitledBorder("添加方向"));
			orientationButtonsPanel.add(getLeftRadioButton(), null);
			orientationButtonsPanel.add(getRightRadioButton(), null);
			orientationButtonsPanel.add(getUpperRadioButton(), null);
			orientationButtonsPanel.add(getLowerRadioButton(), null);
			// Grouping makes the four buttons exclusive, and the right button is selected when it
			// is built, so adjustObject always finds one selected direction.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getLeftRadioButton());
			bg.add(getRightRadioButton());
			bg.add(getUpperRadioButton());
			bg.add(getLowerRadioButton());
		}
		return orientationButtonsPanel;
	}

	/**
	 * This method initializes leftRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getLeftRadioButton() {
		if (leftRadioButton == null) {
			leftRadioButton = new JRadioButton();
			leftRadioButton.setText("左");
			// itemStateChanged runs for both the deselected and the newly selected button, so one
			// change of direction calls adjustObject twice.
			leftRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					adjustObject();
				}
			});
		}
		return leftRadioButton;
	}

	/**
	 * This method initializes rightRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRightRadioButton() {
		if (rightRadioButton == null) {
			rightRadioButton = new JRadioButton();
			rightRadioButton.setText("右");
			// The button is selected before its listener is attached, so building it does not call
			// adjustObject while the other buttons and the slider are still null.
			rightRadioButton.setSelected(true);
			rightRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					adjustObject();
				}
			});
		}
		return rightRadioButton;
	}

	/**
	 * This method initializes upperRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getUpperRadioButton() {
		if (upperRadioButton == null) {
			upperRadioButton = new JRadioButton();
			upperRadioButton.setText("上");
			upperRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					adjustObject();
				}
			});
		}
		return upperRadioButton;
	}

	/**
	 * This method initializes lowerRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getLowerRadioButton() {
		if (lowerRadioButton == null) {
			lowerRadioButton = new JRadioButton();
			lowerRadioButton.setText("下");
			lowerRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					adjustObject();
				}
			});
		}
		return lowerRadioButton;
	}

	/**
	 * This method initializes intervalSliderPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getIntervalSliderPanel() {
		if (intervalSliderPanel == null) {
			intervalSliderPanel = new JPanel();
			intervalSliderPanel.setLayout(new BorderLayout());
			intervalSliderPanel.setBorder(BorderFactory
					.createTitledBorder("组件间隔"));
			intervalSliderPanel.add(getIntervalSlider(), BorderLayout.CENTER);
			intervalSliderPanel.add(getIntervalTextPanel(), BorderLayout.EAST);
		}
		return intervalSliderPanel;
	}

	/**
	 * This method initializes intervalSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getIntervalSlider() {
		if (intervalSlider == null) {
			intervalSlider = new JSlider();
			intervalSlider.setPaintTicks(true);
			intervalSlider.setPaintLabels(true);
			// The range is 0 to 600 with ticks every 50 and labels every 100. The start value of
			// 100 is set before the listener exists, so no event reaches the number field, which
			// is not yet created.
			intervalSlider.setMaximum(600);
			intervalSlider.setMinimum(0);
			intervalSlider.setMinorTickSpacing(50);
			intervalSlider.setMajorTickSpacing(100);
			intervalSlider.setValue(100);

			intervalSlider
					.addChangeListener(new javax.swing.event.ChangeListener() {
						public void stateChanged(javax.swing.event.ChangeEvent e) {

							// Keeps the number field in step with the slider. This also shows the
							// clamped value when typed text lands outside 0 to 600.
							intervalNumberField.setText(intervalSlider
									.getValue()
									+ "");
							adjustObject();
						}
					});
		}
		return intervalSlider;
	}

	/**
	 * This method initializes amountPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAmountPanel() {
		if (amountPanel == null) {
			amountPanel = new JPanel();
			amountPanel.setLayout(new FlowLayout());
			amountPanel.setBorder(BorderFactory.createTitledBorder("组件数量"));
			amountPanel.add(getAmountSpinner(), null);
		}
		return amountPanel;
	}

	/**
	 * This method initializes amountSpinner
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getAmountSpinner() {
		if (amountSpinner == null) {
			// The model holds the count between 1 and 100, starting at initnum, in steps of 1.
			amountSpinner = new JSpinner(new SpinnerNumberModel(initnum, 1, 100,
					1));
			amountSpinner.setValue(new Integer(initnum));
			amountSpinner.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					Integer value = (Integer) amountSpinner.getValue();
					int v;
					if (value.intValue() < 0) {
						v = 0;
						amountSpinner.setValue(new Integer(0));
					} else {
						v = value.intValue();
					}
					// The mode first changes how many copies it shows, then adjustObject places
					// them with the current direction and interval.
					batchAddMode.batchDisplay(v);
					adjustObject();
				}
			});
		}
		return amountSpinner;
	}

	private JPanel getIntervalTextPanel() {
		if (intervalTextPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weightx = 1.0;
			intervalTextPanel = new JPanel();
			intervalTextPanel.setLayout(new GridBagLayout());
			intervalTextPanel.add(getIntervalNumberField(), gridBagConstraints);
		}
		return intervalTextPanel;
	}

	private JNumberField getIntervalNumberField() {
		if (intervalNumberField == null) {
			// The field is three columns wide. The next line reads intervalSlider, which works
			// only because getIntervalSliderPanel creates the slider before this text panel.
			intervalNumberField = new JNumberField(3);
			intervalNumberField.setText(intervalSlider.getValue() + "");
			intervalNumberField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Text that is not an integer makes parseInt throw NumberFormatException and
					// leaves the slider as it was. A value out of range is clamped by the slider
					// model. For example, 800 becomes 600, and the slider's own listener then
					// writes 600 back into the field.
					intervalSlider.setValue(Integer.parseInt(intervalNumberField
							.getText()));
					adjustObject();
				}
			});
		}
		return intervalNumberField;
	}

	/**
	 * The order of checks gives upper 1, lower 2 and left 3; anything else, in practice the right
	 * button, gives 4.
	 */
	private void adjustObject() {
		int orientation;
		if (upperRadioButton.isSelected()) {
			orientation = 1;
		} else if (lowerRadioButton.isSelected()) {
			orientation = 2;
		} else if (leftRadioButton.isSelected()) {
			orientation = 3;
		} else {
			orientation = 4;
		}
		int inner = intervalSlider.getModel().getValue();
		this.batchAddMode.figlistMove(orientation, inner);
		drawPanel.repaint();
	}

	/**
	 * Showing zero copies and then calling adjustObject drops the previewed copies before leaving.
	 * quit() acts on whatever the manager holds as current, which the constructor set to
	 * batchAddMode.
	 */
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
		batchAddMode.batchDisplay(0);
		adjustObject();

		this.batchAddMode.removeExtraConnectLine();
		this.drawPanel.getManager().getCurrentMode().quit();
		this.drawPanel.getManager().backToDefaultMode();
		
	}

	/**
	 * batchAdd keeps the copies before the extra connect lines are removed and the mode is quit;
	 * the default mode is restored last.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		this.batchAddMode.batchAdd();
		this.batchAddMode.removeExtraConnectLine();
		this.drawPanel.getManager().getCurrentMode().quit();
		this.drawPanel.getManager().backToDefaultMode();
	}

	/**
	 * Texts for the dialog's title area: a hint on confirm and cancel, a short description, and
	 * the title itself.
	 */
	public String getTitleAddtionalInfo() {
		return "点击“确认”按钮保留修改结果，点击“取消”按钮回滚。";
	}

	public String getTitlePanelContent() {
		return "批量添加选中的图形对象。";
	}

	public String getTitlePanelTitle() {
		return "批量加入";
	}


}
