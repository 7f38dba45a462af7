/*
 * A modal Swing dialog for editing the GIS map background settings held in the draw panel's
 * FileProperty: eight start rows, eight start columns, eight row/column maximums and one start
 * scale. Every panel and text field is built lazily by its getter, and each text field is seeded
 * from FileProperty when it is created. The whole component tree is built once by the constructor.
 * The import button overwrites the fields with the values GeoMapPropertiesParser returns for the
 * zone selected in the combo box, and remembers that zone name. Save writes every field back into
 * FileProperty and redraws; OK does the same, hides the dialog and pushes the imported zone name
 * into the frame's map chooser field.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import syrilia.browser.GeoMapPropertiesParser;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.picture.BaseFrame;
import syrilia.picture.FileProperty;

/**
 * 
 * This function used the configuration of GIS map's background.
 */
public class GeoMapBackgroundConfigDialog extends JDialog {

	private JPanel jMainPanel = null;

	private JPanel jCenterPanel = null;

	private JPanel jSouthPanel = null;

	private JButton jOkButton = null;

	private JButton jSaveButton = null;

	private JButton jCancelButton = null;

	private JLabel jStartRowLabel = null;

	private IntegerTextField jRow0TextField = null;

	private IntegerTextField jRow1TextField = null;

	private IntegerTextField jRow2TextField = null;

	private IntegerTextField jRow3TextField = null;

	private IntegerTextField jRow4TextField = null;

	private IntegerTextField jRow5TextField = null;

	private IntegerTextField jRow6TextField = null;

	private IntegerTextField jRow7TextField = null;

	private JPanel jStartRowsPanel = null;

	private JPanel jStartColumsPanel = null;

	private JLabel jStartColumLabel = null;

	private IntegerTextField jColum0TextField = null;

	private IntegerTextField jColum1TextField = null;

	private IntegerTextField jColum2TextField = null;

	private IntegerTextField jColum3TextField = null;

	private IntegerTextField jColum4TextField = null;

	private IntegerTextField jColum5TextField = null;

	private IntegerTextField jColum6TextField = null;

	private IntegerTextField jColum7TextField = null;

	private JPanel jStartScalePanel = null;

	private JLabel jStartScaleLabel = null;

	private IntegerTextField jStartScaleTextField = null;

	/**
	 * Source of the draw panel whose FileProperty every field getter reads and saveAction writes,
	 * and of the bgpd panel that okAction updates.
	 */
	private BaseFrame baseFrame = null;

	private JPanel jRowColumNumPanel = null;

	private JLabel jRowColumNumLabel = null;

	private IntegerTextField jRowColumNum0TextField = null;

	private IntegerTextField jRowColumNum1TextField = null;

	private IntegerTextField jRowColumNum2TextField = null;

	private IntegerTextField jRowColumNum3TextField = null;

	private IntegerTextField jRowColumNum4TextField = null;

	private IntegerTextField jRowColumNum5TextField = null;

	private IntegerTextField jRowColumNum6TextField = null;

	private IntegerTextField jRowColumNum7TextField = null;

	private JPanel jEastPanel = null;

	private JComboBox jZoneNameComboBox = null;

	private JButton jImportDataButton = null;
	
	/**
	 * Zone name chosen at the last import. It stays "" until importGeoMapData runs, and may become
	 * null if the combo had no selection then; okAction ignores both cases.
	 */
	private String mapBackground = "";
	
	// the parser of the geo map properties.
	private GeoMapPropertiesParser parser = null;

	/**
	 * Creates the dialog for the given frame. This function
	 * used the configuration of GIS map's background.
	 */
	public GeoMapBackgroundConfigDialog(BaseFrame baseFrame) {
		// baseFrame must be assigned before initialize, because building the content pane runs
		// every field getter, and each one dereferences baseFrame, its draw panel and its
		// FileProperty.
		this.baseFrame = baseFrame;
		initialize();
	}

	/**
	 * This method initializes the dialog.
	 */
	private void initialize() {
		// Because the dialog is modal, a caller's setVisible(true) blocks until OK or Cancel hides
		// it again.
		this.setSize(new Dimension(659, 298));
		this.setContentPane(getJMainPanel());
		this.setTitle("地理图背景配置");
		this.setModal(true);
	}

	/**
	 * This method initializes jMainPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJMainPanel() {
		// Lazy pattern shared by every getter here: the component is built only while its field is
		// null and then cached. Later calls, such as those in saveAction, therefore return the
		// same instance the user typed into rather than a fresh, empty one.
		if (jMainPanel == null) {
			java.awt.BorderLayout borderLayout = new BorderLayout();
			jMainPanel = new JPanel();
			jMainPanel.setLayout(borderLayout);
			// Building the center and east panels here creates all twenty-five text fields and the
			// zone combo box, which importGeoMapData later reads directly through the fields
			// rather than through the getters.
			jMainPanel.add(getJCenterPanel(), java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJSouthPanel(), java.awt.BorderLayout.SOUTH);
			jMainPanel.add(getJEastPanel(), java.awt.BorderLayout.EAST);
		}
		return jMainPanel;
	}

	/**
	 * This method initializes jCenterPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJCenterPanel() {
		if (jCenterPanel == null) {
			// A new GridLayout has zero columns, so with four rows and four sub-panels the grid
			// resolves to one column: rows, columns, maximums and scale each get a full-width
			// band.
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(4);
			// The start-row label is created here, ahead of getJStartRowsPanel at the add below,
			// because that panel adds the jStartRowLabel field directly. If these steps were
			// reordered, a null component would be added and Container.add would throw a
			// NullPointerException.
			jStartRowLabel = new JLabel();
			jStartRowLabel.setText("起始行号配置:");
			jCenterPanel = new JPanel();
			jCenterPanel.setBorder(new TitledBorder("数据"));
			jCenterPanel.setLayout(gridLayout1);
			jCenterPanel.add(getJStartRowsPanel(), null);
			jCenterPanel.add(getJStartColumsPanel(), null);
			jCenterPanel.add(getJRowColumNumPanel(), null);
			jCenterPanel.add(getJStartScalePanel(), null);
		}
		return jCenterPanel;
	}

	/**
	 * This method initializes jSouthPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJSouthPanel() {
		if (jSouthPanel == null) {
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout());
			// The buttons appear in FlowLayout order, left to right: OK, Save, Cancel.
			jSouthPanel.add(getJOkButton(), null);
			jSouthPanel.add(getJSaveButton(), null);
			jSouthPanel.add(getJCancelButton(), null);
		}
		return jSouthPanel;
	}

	/**
	 * This method initializes jOkButton.
	 * 
	 * @return JButton.
	 */
	private JButton getJOkButton() {
		if (jOkButton == null) {
			jOkButton = new JButton();
			jOkButton.setText("确定");
			jOkButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// OK runs saveAction first, then closes the dialog (see okAction).
					okAction();
				}
			});
		}
		return jOkButton;
	}

	/**
	 * This method initializes JSaveButton.
	 * 
	 * @return JButton.
	 */
	private JButton getJSaveButton() {
		if (jSaveButton == null) {
			jSaveButton = new JButton();
			jSaveButton.setText("保存");
			jSaveButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Save applies the values and redraws but leaves the dialog open, so settings
					// can be tried repeatedly.
					saveAction();
				}
			});
		}
		return jSaveButton;
	}

	/**
	 * This method initializes jCancelButton.
	 * 
	 * @return JButton.
	 */
	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new JButton();
			jCancelButton.setText("取消");
			jCancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return jCancelButton;
	}

	/**
	 * This method initializes jRow0TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow0TextField() {
		// The field starts empty. If FileProperty has a start-row list, element 0 is copied in,
		// cast to String. A non-null list must hold at least eight entries, because
		// getJRow7TextField reads index 7; a shorter list throws IndexOutOfBoundsException while
		// the dialog is being constructed. With a null list the field stays empty.
		if (jRow0TextField == null) {
			jRow0TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow0TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(0));
			}
		}
		return jRow0TextField;
	}

	/**
	 * This method initializes jRow1TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow1TextField() {
		// Same as field 0, reading index 1 of the start-row list.
		if (jRow1TextField == null) {
			jRow1TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow1TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(1));
			}
		}
		return jRow1TextField;
	}

	/**
	 * This method initializes jRow2TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow2TextField() {
		if (jRow2TextField == null) {
			jRow2TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow2TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(2));
			}
		}
		return jRow2TextField;
	}

	/**
	 * This method initializes jRow3TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow3TextField() {
		// Index 3 of the start-row list; the field is left blank when the list is null.
		if (jRow3TextField == null) {
			jRow3TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow3TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(3));
			}
		}
		return jRow3TextField;
	}

	/**
	 * This method initializes jRow4TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow4TextField() {
		if (jRow4TextField == null) {
			jRow4TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow4TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(4));
			}
		}
		return jRow4TextField;
	}

	/**
	 * This method initializes jRow5TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow5TextField() {
		if (jRow5TextField == null) {
			jRow5TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow5TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(5));
			}
		}
		return jRow5TextField;
	}

	/**
	 * This method initializes jRow6TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow6TextField() {
		if (jRow6TextField == null) {
			jRow6TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow6TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(6));
			}
		}
		return jRow6TextField;
	}

	/**
	 * This method initializes jRow7TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRow7TextField() {
		// Last start-row field, reading index 7, which is the largest index that any seeding
		// getter reads from the list.
		if (jRow7TextField == null) {
			jRow7TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartRowList() != null) {
				jRow7TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartRowList().get(7));
			}
		}
		return jRow7TextField;
	}

	/**
	 * This method initializes jStartRowsPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJStartRowsPanel() {
		if (jStartRowsPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			jStartRowsPanel = new JPanel();
			jStartRowsPanel.setLayout(flowLayout);
			jStartRowsPanel.setName("jStartRowsPanel");
			// The label goes first, followed by fields 0 to 7. This left-to-right order matches
			// the list indices used both when seeding and in saveAction.
			jStartRowsPanel.add(jStartRowLabel, null);
			jStartRowsPanel.add(getJRow0TextField(), null);
			jStartRowsPanel.add(getJRow1TextField(), null);
			jStartRowsPanel.add(getJRow2TextField(), null);
			jStartRowsPanel.add(getJRow3TextField(), null);
			jStartRowsPanel.add(getJRow4TextField(), null);
			jStartRowsPanel.add(getJRow5TextField(), null);
			jStartRowsPanel.add(getJRow6TextField(), null);
			jStartRowsPanel.add(getJRow7TextField(), null);
		}
		return jStartRowsPanel;
	}

	/**
	 * This method initializes jStartColumsPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJStartColumsPanel() {
		if (jStartColumsPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			jStartColumLabel = new JLabel();
			jStartColumLabel.setText("起始列号配置:");
			jStartColumsPanel = new JPanel();
			jStartColumsPanel.setLayout(flowLayout);
			jStartColumsPanel.setName("jStartColumsPanel");
			jStartColumsPanel.add(jStartColumLabel, null);
			jStartColumsPanel.add(getJColum0TextField(), null);
			jStartColumsPanel.add(getJColum1TextField(), null);
			jStartColumsPanel.add(getJColum2TextField(), null);
			jStartColumsPanel.add(getJColum3TextField(), null);
			jStartColumsPanel.add(getJColum4TextField(), null);
			jStartColumsPanel.add(getJColum5TextField(), null);
			jStartColumsPanel.add(getJColum6TextField(), null);
			jStartColumsPanel.add(getJColum7TextField(), null);
		}
		return jStartColumsPanel;
	}

	/**
	 * This method initializes jColum0TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum0TextField() {
		// Seeds from the start-column list, with the same null and eight-entry rules as the
		// start-row fields.
		if (jColum0TextField == null) {
			jColum0TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum0TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(0));
			}
		}
		return jColum0TextField;
	}

	/**
	 * This method initializes jColum1TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum1TextField() {
		if (jColum1TextField == null) {
			jColum1TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum1TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(1));
			}
		}
		return jColum1TextField;
	}

	/**
	 * This method initializes jColum2TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum2TextField() {
		// Index 2 of the start-column list.
		if (jColum2TextField == null) {
			jColum2TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum2TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(2));
			}
		}
		return jColum2TextField;
	}

	/**
	 * This method initializes jColum3TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum3TextField() {
		if (jColum3TextField == null) {
			jColum3TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum3TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(3));
			}
		}
		return jColum3TextField;
	}

	/**
	 * This method initializes jColum4TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum4TextField() {
		if (jColum4TextField == null) {
			jColum4TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum4TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(4));
			}
		}
		return jColum4TextField;
	}

	/**
	 * This method initializes jColum5TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum5TextField() {
		if (jColum5TextField == null) {
			jColum5TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum5TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(5));
			}
		}
		return jColum5TextField;
	}

	/**
	 * This method initializes jColum6TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum6TextField() {
		if (jColum6TextField == null) {
			jColum6TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum6TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(6));
			}
		}
		return jColum6TextField;
	}

	/**
	 * This method initializes jColum7TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJColum7TextField() {
		// Index 7 of the start-column list.
		if (jColum7TextField == null) {
			jColum7TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty().getStartColumList() != null) {
				jColum7TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getStartColumList().get(7));
			}
		}
		return jColum7TextField;
	}

	/**
	 * This method initializes jStartScalePanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJStartScalePanel() {
		if (jStartScalePanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			jStartScaleLabel = new JLabel();
			jStartScaleLabel.setText("起始层号配置:");
			jStartScalePanel = new JPanel();
			jStartScalePanel.setLayout(flowLayout);
			jStartScalePanel.setName("jStartScalePanel");
			jStartScalePanel.add(jStartScaleLabel, null);
			jStartScalePanel.add(getJStartScaleTextField(), null);
		}
		return jStartScalePanel;
	}

	/**
	 * This method initializes jStartScaleTextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJStartScaleTextField() {
		if (jStartScaleTextField == null) {
			jStartScaleTextField = new IntegerTextField("", 3);
			// Unlike the list-backed fields, this one is always seeded, with getStartScale passed
			// through String.valueOf; for example, a scale of 3 shows as "3".
			jStartScaleTextField.setText(String.valueOf(baseFrame.getDrawPanel().getFileProperty().getStartScale()));
		}
		return jStartScaleTextField;
	}

	/**
	 * This method stores the entered values into the file property and redraws.
	 * 
	 */
	private void saveAction() {
		// Each of the three lists is rebuilt as a new eight-element ArrayList in field order 0 to
		// 7, so index i in every list comes from text field i. Every entry is the field's getValue
		// result rendered through String.valueOf, so what is stored is that converted value rather
		// than the raw typed text.
		FileProperty props = baseFrame.getDrawPanel().getFileProperty();

		ArrayList<String> startRowList = new ArrayList<String>();
		startRowList.add(String.valueOf(getJRow0TextField().getValue()));
		startRowList.add(String.valueOf(getJRow1TextField().getValue()));
		startRowList.add(String.valueOf(getJRow2TextField().getValue()));
		startRowList.add(String.valueOf(getJRow3TextField().getValue()));
		startRowList.add(String.valueOf(getJRow4TextField().getValue()));
		startRowList.add(String.valueOf(getJRow5TextField().getValue()));
		startRowList.add(String.valueOf(getJRow6TextField().getValue()));
		startRowList.add(String.valueOf(getJRow7TextField().getValue()));
		// The stored start-row list is replaced as a whole, not edited in place.
		props.setStartRowList(startRowList);

		ArrayList<String> startColumList = new ArrayList<String>();
		startColumList.add(String.valueOf(getJColum0TextField().getValue()));
		startColumList.add(String.valueOf(getJColum1TextField().getValue()));
		startColumList.add(String.valueOf(getJColum2TextField().getValue()));
		startColumList.add(String.valueOf(getJColum3TextField().getValue()));
		startColumList.add(String.valueOf(getJColum4TextField().getValue()));
		startColumList.add(String.valueOf(getJColum5TextField().getValue()));
		startColumList.add(String.valueOf(getJColum6TextField().getValue()));
		startColumList.add(String.valueOf(getJColum7TextField().getValue()));
		props.setStartColumList(startColumList);

		ArrayList<String> rowColumNumList = new ArrayList<String>();
		rowColumNumList.add(String.valueOf(getJRowColumNum0TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum1TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum2TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum3TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum4TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum5TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum6TextField().getValue()));
		rowColumNumList.add(String.valueOf(getJRowColumNum7TextField().getValue()));
		// The maximums are stored through setColumRowMaxNumList, the counterpart of the
		// getColumRowMaxNumList getter that seeds the jRowColumNum fields. This keeps a
		// save-then-reopen round trip consistent.
		props.setColumRowMaxNumList(rowColumNumList);

		// The start scale is passed as the getValue result itself, without converting it to a
		// String.
		props.setStartScale(getJStartScaleTextField().getValue());
		// The redraw comes last, so it sees all four settings already updated together.
		baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
	}

	// Confirm click .
	private void okAction() {
		// Saving happens before hiding, so FileProperty and the drawing are already updated by the
		// time a blocked modal caller resumes.
		saveAction();
		this.setVisible(false);
		// The zone name is pushed only after an import has stored a non-empty name. mapBackground
		// is never cleared, so every later OK on this instance repeats the last imported zone,
		// even if the fields were edited afterwards.
		if(mapBackground != null && !"".equals(mapBackground)) {
			baseFrame.bgpd.getJMapChooseTextField().setText(mapBackground);
		}
	}

	// Cancel click .
	private void cancelAction() {
		// Cancel only hides the dialog; FileProperty is left untouched. The cached fields keep
		// whatever was typed, so if this instance is shown again it displays the unsaved edits.
		this.setVisible(false);
	}

	/**
	 * This method initializes jRowColumNumPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJRowColumNumPanel() {
		if (jRowColumNumPanel == null) {
			jRowColumNumLabel = new JLabel();
			// Like the other row labels, this one is created right before the panel that adds it.
			jRowColumNumLabel.setText("行列最大值配置:");
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			jRowColumNumPanel = new JPanel();
			jRowColumNumPanel.setLayout(flowLayout);
			// Fields 0 to 7 follow the label, matching the list order used by saveAction and
			// importGeoMapData.
			jRowColumNumPanel.add(jRowColumNumLabel, null);
			jRowColumNumPanel.add(getJRowColumNum0TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum1TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum2TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum3TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum4TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum5TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum6TextField(), null);
			jRowColumNumPanel.add(getJRowColumNum7TextField(), null);
		}
		return jRowColumNumPanel;
	}

	/**
	 * This method initializes jRowColumNum0TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum0TextField() {
		if (jRowColumNum0TextField == null) {
			jRowColumNum0TextField = new IntegerTextField("", 3);

			// Seeds from the row/column maximum list; a non-null list needs at least eight
			// entries, as getJRowColumNum7TextField reads index 7.
			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum0TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(0));
			}
		}
		return jRowColumNum0TextField;
	}

	/**
	 * This method initializes jRowColumNum1TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum1TextField() {
		if (jRowColumNum1TextField == null) {
			jRowColumNum1TextField = new IntegerTextField("", 3);

			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum1TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(1));
			}
		}
		return jRowColumNum1TextField;
	}

	/**
	 * This method initializes jRowColumNum2TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum2TextField() {
		if (jRowColumNum2TextField == null) {
			// Index 2 of the maximum list.
			jRowColumNum2TextField = new IntegerTextField("", 3);

			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum2TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(2));
			}
		}
		return jRowColumNum2TextField;
	}

	/**
	 * This method initializes jRowColumNum3TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum3TextField() {
		if (jRowColumNum3TextField == null) {
			jRowColumNum3TextField = new IntegerTextField("", 3);

			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum3TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(3));
			}
		}
		return jRowColumNum3TextField;
	}

	/**
	 * This method initializes jRowColumNum4TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum4TextField() {
		if (jRowColumNum4TextField == null) {
			jRowColumNum4TextField = new IntegerTextField("", 3);

			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum4TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(4));
			}
		}
		return jRowColumNum4TextField;
	}

	/**
	 * This method initializes jRowColumNum5TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum5TextField() {
		if (jRowColumNum5TextField == null) {
			jRowColumNum5TextField = new IntegerTextField("", 3);
			// Index 5 of the maximum list.
			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum5TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(5));
			}
		}
		return jRowColumNum5TextField;
	}

	/**
	 * This method initializes jRowColumNum6TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum6TextField() {
		if (jRowColumNum6TextField == null) {
			jRowColumNum6TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum6TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(6));
			}
		}
		return jRowColumNum6TextField;
	}

	/**
	 * This method initializes jRowColumNum7TextField.
	 * 
	 * @return IntegerTextField.
	 */
	private IntegerTextField getJRowColumNum7TextField() {
		if (jRowColumNum7TextField == null) {
			// Index 7 of the maximum list; no later index is ever read.
			jRowColumNum7TextField = new IntegerTextField("", 3);
			if (baseFrame.getDrawPanel().getFileProperty()
					.getColumRowMaxNumList() != null) {
				jRowColumNum7TextField.setText(
						(String) baseFrame.getDrawPanel().getFileProperty().getColumRowMaxNumList().get(7));
			}
		}
		return jRowColumNum7TextField;
	}

	/**
	 * This method initializes jEastPanel.
	 * 
	 * @return JPanel.
	 */
	private JPanel getJEastPanel() {
		if (jEastPanel == null) {
			// Five rows with two components resolve to (2 + 5 - 1) / 5 = 1 column. This leaves
			// three empty cells, so the combo and button each take a fifth of the panel's height.
			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.setRows(5);
			jEastPanel = new JPanel();
			jEastPanel.setLayout(gridLayout2);
			jEastPanel.setBorder(new TitledBorder("导入"));
			jEastPanel.add(getJZoneNameComboBox(), null);
			jEastPanel.add(getJImportDataButton(), null);
		}
		return jEastPanel;
	}

	/**
	 * This method initializes jZoneNameComboBox.
	 * 
	 * @return JComboBox.
	 */
	private JComboBox getJZoneNameComboBox() {
		if (jZoneNameComboBox == null) {
			jZoneNameComboBox = new JComboBox<>();
			// The size is pinned to 86 by 28 through preferred, current, maximum and minimum
			// settings, so layout managers cannot stretch or shrink the combo.
			jZoneNameComboBox.setPreferredSize(new Dimension(86, 28));
			jZoneNameComboBox.setSize(new Dimension(86, 28));
			jZoneNameComboBox.setMaximumSize(new Dimension(86, 28));
			jZoneNameComboBox.setName("jZoneNameComboBox");
			jZoneNameComboBox.setMinimumSize(new Dimension(86, 28));
			// The parser is created lazily and kept in the shared field, so importGeoMapData
			// reuses this instance instead of building another.
			if (parser == null) {
				parser = new GeoMapPropertiesParser();
			}
			// Zones are added once, in the order getAllZoneList returns them. On an empty combo,
			// the default JComboBox model selects the first item added, so a zone is already
			// selected when the dialog opens.
			ArrayList<String> allNamelist = parser.getAllZoneList();
			for (int i = 0; i < allNamelist.size(); i++) {
				jZoneNameComboBox.addItem(allNamelist.get(i));
			}
		}
		return jZoneNameComboBox;
	}

	/**
	 * This method initializes jImportDataButton.
	 * 
	 * @return JButton.
	 */
	private JButton getJImportDataButton() {
		if (jImportDataButton == null) {
			jImportDataButton = new JButton();
			jImportDataButton.setText("导入数据");
			jImportDataButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Import only fills the text fields; nothing reaches FileProperty until Save
					// or OK.
					importGeoMapData();
				}
			});
			jImportDataButton.setName("jImportDataButton");
		}
		return jImportDataButton;
	}

	/**
	 * This method imports the geoMap properties config of the selected zone.
	 * 
	 */
	protected void importGeoMapData() {
		// This guard only creates a parser when none exists yet; after the combo has been built,
		// the shared instance is reused.
		if (parser == null) {
			parser = new GeoMapPropertiesParser();
		}
		// The combo and text fields are read through their fields without the lazy getters; this
		// works because the constructor has already built them.
		String zoneName = (String) jZoneNameComboBox.getSelectedItem();
		// The selection is recorded before the null check, so an import with no selection stores
		// null, which okAction then skips.
		mapBackground = zoneName;
		if(zoneName != null){
			// The four lookups are independent; each list is applied below only if it is present
			// and non-empty.
			ArrayList<String> maxRowList = parser.getMaxRowCountListByName(zoneName);
			ArrayList<String> startRowList = parser.getRowStartCountListByName(zoneName);
			ArrayList<String> startColumList = parser.getColumStartListCountByName(zoneName);
			int startScale = parser.getStartLayByName(zoneName);

			// A non-empty list must hold at least eight entries, since indices 0 to 7 are read. If
			// the list is null or empty, the maximum fields keep their current text.
			if (maxRowList != null && !maxRowList.isEmpty()) {
				jRowColumNum0TextField.setText(maxRowList.get(0));
				jRowColumNum1TextField.setText(maxRowList.get(1));
				jRowColumNum2TextField.setText(maxRowList.get(2));
				jRowColumNum3TextField.setText(maxRowList.get(3));
				jRowColumNum4TextField.setText(maxRowList.get(4));
				jRowColumNum5TextField.setText(maxRowList.get(5));
				jRowColumNum6TextField.setText(maxRowList.get(6));
				jRowColumNum7TextField.setText(maxRowList.get(7));
			}

			// Start rows follow the same rule: overwritten only from a non-empty list, otherwise
			// left as they are.
			if (startRowList != null && !startRowList.isEmpty()) {
				jRow0TextField.setText(startRowList.get(0));
				jRow1TextField.setText(startRowList.get(1));
				jRow2TextField.setText(startRowList.get(2));
				jRow3TextField.setText(startRowList.get(3));
				jRow4TextField.setText(startRowList.get(4));
				jRow5TextField.setText(startRowList.get(5));
				jRow6TextField.setText(startRowList.get(6));
				jRow7TextField.setText(startRowList.get(7));
			}

			// A missing start-column list leaves the column fields unchanged, even when the other
			// lists were applied.
			if (startColumList != null && !startColumList.isEmpty()) {
				jColum0TextField.setText(startColumList.get(0));
				jColum1TextField.setText(startColumList.get(1));
				jColum2TextField.setText(startColumList.get(2));
				jColum3TextField.setText(startColumList.get(3));
				jColum4TextField.setText(startColumList.get(4));
				jColum5TextField.setText(startColumList.get(5));
				jColum6TextField.setText(startColumList.get(6));
				jColum7TextField.setText(startColumList.get(7));
			}

			// The start scale is always overwritten whenever a zone is selected, as String.valueOf
			// of the int the parser returns.
			jStartScaleTextField.setText(String.valueOf(startScale));
		}
	}

}
