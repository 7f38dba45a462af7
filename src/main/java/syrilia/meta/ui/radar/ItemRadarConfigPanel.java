/*
 * Builds a Swing dialog panel for editing an ordered list of ItemRadar entries, the list being the
 * shared Vector dataSources that every button handler and the list model work on. The top half
 * shows that list with Add, Delete, Up, Down and Apply buttons. The bottom half is a form with a
 * name field, four MetaDataPanel data-source cards, five ColorPalette cards and three line-style
 * combo boxes, and radio buttons switch between cards through CardLayout names. Selecting a list
 * row copies the element into the form through displayRadarAttri, while Add and Apply copy the
 * form back through setRadarAttri. Confirming removes every ItemRadar from the current layer,
 * re-adds the edited ones to the editor and rebuilds a DBlinkage from them.
 */
package syrilia.meta.ui.radar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionListener;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.MetaDataPanel;
import syrilia.meta.mef.item.ItemRadar;
import syrilia.meta.mef.item.ItemRadarIdentity;
import syrilia.meta.mef.item.ItemRadarView;
import syrilia.meta.ui.ColorPalette;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/** 
 * 雷达图配置面板类
 **/
public class ItemRadarConfigPanel extends UIPlainDialogPanel implements
	ListSelectionListener {
    /**
     * Component fields start null and are built on the first call of their getter, which also
     * caches them; a few places read a field directly, and that works only after its getter has
     * already run during initialize.
     */
    private JPanel jContentPane = null;
    private JSplitPane jVerticalSplitPane = null;
    private JPanel jTopPanel = null;
    private JPanel jBottomPanel = null;
    private JPanel jButtonPanel = null;
    private JButton jAddButton = null;
    private JButton jDelButton = null;
    private JButton jUp = null;
    private JButton jDown = null;
    private JScrollPane jScrollPane = null;
    /**
     * Its model is rebuilt from dataSources in the same order on every refresh, so a selected row
     * index is also the element's index in dataSources.
     */
    private JList dataSourceList = null;
    private JPanel jDataConfigPanel = null;
    /**
     * Uses a CardLayout that holds the four MetaDataPanels, each keyed by the name set in its
     * getter; the data radio buttons pick which card is visible.
     */
    private JPanel jDataCardPanel = null;
    // 实测值数据配置面板
    private MetaDataPanel valueDataSourcePanel = null;
    // 限值1数据配置面板
    private MetaDataPanel limit1DataSourcePanel = null;
    // 限值2数据配置面板
    private MetaDataPanel limit2DataSourcePanel = null;
    // 描述数据配置面板
    private MetaDataPanel descrDataSourcePanel = null;
    /**
     * Created inside getJDataConfigPanel rather than in its own getter, and it must exist before
     * getLabelPanel adds it.
     */
    private JLabel jLabel = null;
    private JTextField jNameTextField = null;
    private JPanel jDataRadioButtonPanel = null;
    // 限值1数据配置
    private JRadioButton limitRadioButton1 = null;
    // 限值2数据配置
    private JRadioButton limitRadioButton2 = null;    
    // 实测值数据配置
    private JRadioButton valueRadioButton = null;
    private JPanel labelPanel = null;
    // 实测值颜色面板
    private ColorPalette valueColorPalette = null;
    // 越限值颜色面板
    private ColorPalette abNormalValueColorPalette = null;
    // 限值1颜色面板
    private ColorPalette limit1ColorPalette = null;
    // 限值2颜色面板
    private ColorPalette limit2ColorPalette = null;
    // 限值内颜色面板
    private ColorPalette innerColorPalette = null;
    private JPanel jColorConfigPanel = null;
    //  颜色配置单选框面板
    private JPanel jColorPaletteRadioButtonPanel = null;
    // 实测值颜色配置
    private JRadioButton valueColorRadioButton = null;
    // 限值1颜色配置    
    private JRadioButton limit1ColorRadioButton = null;
    // 限值2颜色配置
    private JRadioButton limit2ColorRadioButton = null;
    // 限值内颜色配置
    private JRadioButton innerColorRadioButton = null;
    /**
     * Uses a CardLayout that holds the five ColorPalettes, each keyed by its component name; the
     * colour radio buttons pick which one shows.
     */
    private JPanel jColorPaletteCardPanel = null;
    private JPanel jLineConfigPanel = null;
    
    // 限值1线型配置
    private JComboBox limit1LineStyleComboBox = null;
    /**
     * Holds the three line radio buttons in one ButtonGroup; it forms the upper row of the line
     * settings panel.
     */
    private JPanel jLineRadioButtonPanel = null;

    // 实测值线型配置面板
    private JRadioButton valueLineRadioButton = null;
    //  限值1线型配置面板
    private JRadioButton limit1RadioButton = null;
    //  限值2线型配置面板
    private JRadioButton limit2RadioButton = null;
    /**
     * Uses a CardLayout that holds the three line-style combo boxes, keyed by their component
     * names.
     */
    private JPanel jLineCardPanel = null;
    private JComboBox valueLineStyleComboBox = null;
    private JComboBox limit2LineStyleComboBox = null;
    private JPanel jEastPanel = null;
    private JSplitPane jHSplitPane = null;

    /**
     * Vector of ItemRadar objects edited by this panel; list order here is the order shown, saved
     * and added to the editor on confirm.
     */
    private Vector dataSources;

    /**
     * Stays null when the no-argument constructor is used.
     */
    private ItemRadarIdentity itemRadarIdentity;

    private JButton jApply = null;

    /**
     * Set to the last ItemRadarView found in the layer's content, or left null when the layer
     * holds none; confirm does nothing further when it is null.
     */
    private ItemRadarView itemRadarView;

    private JRadioButton descrRadioButton = null;

    private JRadioButton abnormalValueColorRadioButton = null;    
    
    /**
     * Takes the identity's vector as the working list, looks up the radar view in the editor's
     * layer, and only then builds the components.
     */
    public ItemRadarConfigPanel(ItemRadarIdentity itemRadarIdentity) {
	super();
	this.itemRadarIdentity = itemRadarIdentity;
	// This must be set before initialize runs, because building the list and the data card panel
	// reads dataSources.
	dataSources = itemRadarIdentity.getVector();
	ListIterator li = Globals.getEditor().getLayerManager().getLayerItem()
		.getContent().listIterator();
	// Scans every layer item; if several ItemRadarView items exist, each later one overwrites the
	// earlier, so the last one wins.
	while (li.hasNext()) {
	    Item item = (Item) li.next();
	    if (item instanceof ItemRadarView) {
		itemRadarView = (ItemRadarView) item;
	    }
	}
	// Called last so that the list model and the lock state of the value panel's selectors reflect
	// the loaded entries.
	initialize();
    }

    /**
     * Builds the layout without an identity. itemRadarIdentity and itemRadarView are left unset,
     * and dataSources starts empty.
     */
    public ItemRadarConfigPanel() {
	dataSources = new Vector();
	initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
	// Pulling the content pane triggers the whole chain of lazy getters, so this one call builds
	// every component.
	this.setLayout(new BorderLayout());
	this.setSize(new Dimension(478, 407));
	this.add(getJContentPane(), BorderLayout.CENTER);
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
	if (jContentPane == null) {
	    jContentPane = new JPanel();
	    jContentPane.setLayout(new BorderLayout());
	    jContentPane.add(getJVerticalSplitPane(), BorderLayout.CENTER);
	}
	return jContentPane;
    }

    /**
     * This method initializes jVerticalSplitPane
     * 
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getJVerticalSplitPane() {
	if (jVerticalSplitPane == null) {
	    jVerticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	    // Gives the top area holding the list and buttons 130 pixels before the form below it.
	    jVerticalSplitPane.setDividerLocation(130);
	    jVerticalSplitPane.setLeftComponent(getJTopPanel());
	    jVerticalSplitPane.setRightComponent(getJBottomPanel());
	}
	return jVerticalSplitPane;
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
	    jTopPanel.add(getJButtonPanel(), BorderLayout.EAST);
	    jTopPanel.add(getJScrollPane(), BorderLayout.CENTER);
	}
	return jTopPanel;
    }

    /**
     * This method initializes jBottomPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJBottomPanel() {
	if (jBottomPanel == null) {
	    jBottomPanel = new JPanel();
	    jBottomPanel.setLayout(new BorderLayout());
	    // Placing the horizontal split at NORTH makes the form keep its preferred height instead
	    // of stretching to fill the bottom area.
	    jBottomPanel.add(this.getJHSplitPane(), BorderLayout.NORTH);
	}
	return jBottomPanel;
    }

    /**
     * This method initializes jHSplitPane
     * 
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getJHSplitPane() {
	if (jHSplitPane == null) {
	    jHSplitPane = new JSplitPane();
	    // The left side holds the line and colour settings and the right side holds the name and
	    // data-source settings.
	    jHSplitPane.setLeftComponent(getJEastPanel());
	    jHSplitPane.setRightComponent(getJDataConfigPanel());
	}
	return jHSplitPane;
    }

    /**
     * This method initializes jEastPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJEastPanel() {
	if (jEastPanel == null) {
	    jEastPanel = new JPanel();
	    jEastPanel.setLayout(new BorderLayout());
	    jEastPanel.add(getJColorConfigPanel(), BorderLayout.CENTER);
	    jEastPanel.add(getJLineConfigPanel(), BorderLayout.NORTH);
	}
	return jEastPanel;
    }

    /**
     * This method initializes jButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJButtonPanel() {
	if (jButtonPanel == null) {
	    // Five rows in one column, one per button added below.
	    GridLayout gridLayout = new GridLayout();
	    gridLayout.setRows(5);
	    gridLayout.setColumns(1);
	    jButtonPanel = new JPanel();
	    jButtonPanel.setLayout(gridLayout);
	    jButtonPanel.add(getAddButton(), null);
	    jButtonPanel.add(getDelButton(), null);
	    jButtonPanel.add(getJUp(), null);
	    jButtonPanel.add(getJDown(), null);
	    jButtonPanel.add(this.getApplyButton(), null);

	}
	return jButtonPanel;
    }

    /**
     * This method initializes jAddButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getAddButton() {
	if (jAddButton == null) {
	    jAddButton = new JButton();
	    jAddButton.setText("添加");
	    // Starts disabled; the name field's key listener enables it once the field holds text, and
	    // a successful add disables it again.
	    jAddButton.setEnabled(false);
	    jAddButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    // An empty name shows the warning dialog, which blocks until closed, and then focus
		    // goes back to the name field so the user can retype.
		    if (getNameTextField().getText().equals("")) {
			show_waring();
			getNameTextField().requestFocus();
			return;
		    } else if (!dataSources.isEmpty()) {
			String name = getNameTextField().getText();
			for (int i = 0; i < dataSources.size(); i++) {
			    if (name.equals(((ItemRadar) dataSources.get(i))
				    .getTitle())) {
				show_waring();
				getNameTextField().requestFocus();
				return;
			    }
			}
		    }
		    // The new element gets this panel's radar view and then every attribute currently in
		    // the form, including the data source, colours and line styles.
		    ItemRadar radarElement = new ItemRadar(0, 0, 0, 0);
		    radarElement.setItemRadarView(itemRadarView);
		    setRadarAttri(radarElement);
		    dataSources.add(radarElement);
		    // The element is appended at the end, and the list model is rebuilt so the new row
		    // appears last.
		    refreshDataSourceList();
		    getAddButton().setEnabled(false);
		    // Now that the list is not empty, the value panel's database, system and Bob selectors
		    // are locked, so later entries keep the source chosen for the first one.
		    setSomeComboxEnable();
		    // Clearing the text does not fire the key listener, so Add stays disabled until the
		    // user types again.
		    getNameTextField().setText("");
		}
	    });
	}
	return jAddButton;

    }

    /**
     * This method initializes jDelButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getDelButton() {
	if (jDelButton == null) {
	    jDelButton = new JButton();
	    jDelButton.setText("删除");
	    // Starts disabled; valueChanged enables it whenever a row is selected.
	    jDelButton.setEnabled(false);
	    jDelButton.addActionListener(new java.awt.event.ActionListener() {

		public void actionPerformed(java.awt.event.ActionEvent e) {
		    // With no row selected the handler warns and returns without changing anything.
		    if (dataSourceList.isSelectionEmpty()) {
			show_waring_del();
			return;
		    } else if (!dataSourceList.isSelectionEmpty()) {
			// Because the model mirrors dataSources in order, the selected row index addresses the
			// same element in the vector.
			int deleteIndex = dataSourceList.getSelectedIndex();
			((ItemRadar) dataSources.elementAt(deleteIndex))
				.delete();
			dataSources.removeElementAt(deleteIndex);
			// Rebuilding replaces the model, which clears the list selection, so valueChanged then
			// runs with an empty selection.
			refreshDataSourceList();
		    }
		    // Removing the last entry unlocks the value panel's database, system and Bob selectors
		    // that were locked when entries existed; the table selector was never locked for that
		    // panel.
		    if (dataSources.isEmpty()) {
			getDelButton().setEnabled(false);
			getValueDataSourcePanel()._database.setEnabled(true);
			getValueDataSourcePanel().getSysComboBox().setEnabled(
				true);
			getValueDataSourcePanel().getBobComboBox().setEnabled(
				true);
		    }
		}
	    });
	}
	return jDelButton;
    }

    /**
     * This method initializes jUp
     * 
     * @return javax.swing.JButton
     */
    private JButton getJUp() {
	if (jUp == null) {
	    jUp = new JButton();
	    jUp.setText("上移");
	    jUp.addActionListener(new java.awt.event.ActionListener() {

		public void actionPerformed(java.awt.event.ActionEvent e) {
		    // Nothing happens with no selection (-1) or when the first row is selected, since the
		    // first row cannot move up.
		    int index = getDataSourceList().getSelectedIndex();
		    if (index == -1)
			return;
		    if (index == 0)
			return;
		    // Swaps the element with its predecessor; for example [A,B,C] with index 2 selected
		    // becomes [A,C,B].
		    Object obj = dataSources.remove(index);
		    dataSources.add(index - 1, obj);
		    refreshDataSourceList();
		    // The rebuilt model has lost the selection, so the moved element is reselected at its
		    // new index, which also fires valueChanged and reloads the form.
		    getDataSourceList().setSelectedIndex(index - 1);
		}
	    });
	}
	return jUp;
    }

    /**
     * This method initializes jDown
     * 
     * @return javax.swing.JButton
     */
    private JButton getJDown() {
	if (jDown == null) {
	    jDown = new JButton();
	    jDown.setText("下移");
	    jDown.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    int index = getDataSourceList().getSelectedIndex();
		    if (index == -1)
			return;
		    // The last row cannot move down, so the handler returns for index size-1.
		    if (index == dataSources.size() - 1)
			return;
		    // For [A,B,C] with index 0 selected, removing A and inserting it at 1 gives [B,A,C],
		    // and row 1 is then reselected.
		    Object obj = dataSources.remove(index);
		    dataSources.add(index + 1, obj);
		    refreshDataSourceList();
		    getDataSourceList().setSelectedIndex(index + 1);
		}
	    });
	}
	return jDown;
    }

    /**
     * This method initializes  jApply
     * 
     * @return  javax.swing.JButton
     */
    private JButton getApplyButton() {
	if (jApply == null) {
	    jApply = new JButton();
	    jApply.setText("确认修改");
	    jApply.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    // Apply writes the form into the selected element in place; with no row selected it
		    // does nothing.
		    int index = getDataSourceList().getSelectedIndex();
		    if (index == -1)
			return;
		    // The model holds the same ItemRadar references as dataSources, so editing this object
		    // updates the stored entry without rebuilding the list.
		    Object obj = getDataSourceList().getModel().getElementAt(
			    index);
		    if (obj != null) {
			ItemRadar element = (ItemRadar) obj;
			setRadarAttri(element);
		    }

		}
	    });
	}
	return jApply;
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
	if (jScrollPane == null) {
	    jScrollPane = new JScrollPane();
	    jScrollPane.setViewportView(getDataSourceList());
	    jScrollPane.setBorder(BorderFactory.createTitledBorder(
		    "数据源列表"));

	}
	return jScrollPane;
    }

    /**
     * This method initializes dataSourceList
     * 
     * @return javax.swing.JList
     */
    private JList getDataSourceList() {
	if (dataSourceList == null) {
	    dataSourceList = new JList();
	    // This panel is the selection listener, so selecting a row runs valueChanged.
	    dataSourceList.addListSelectionListener(this);
	    // dataSources must already be set here, which both constructors ensure before initialize
	    // runs.
	    refreshDataSourceList();
	}
	return dataSourceList;
    }

    /**
     * Builds a fresh DefaultListModel from dataSources each time rather than patching the old one,
     * and reads dataSourceList directly, so it must only run after getDataSourceList has created
     * the list.
     */
    private void refreshDataSourceList() {
	DefaultListModel model = new DefaultListModel();
	for (int i = 0; i < dataSources.size(); i++) {
	    ItemRadar e = (ItemRadar) this.dataSources.elementAt(i);
	    model.addElement(e);
	}
	this.dataSourceList.setModel(model);
    }

    /**
     * This method initializes jDataConfigPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDataConfigPanel() {
	if (jDataConfigPanel == null) {
	    // The label is built here so that it already exists when getLabelPanel, called just below,
	    // adds it.
	    jLabel = new JLabel();
	    jLabel.setText("名称：");
	    jDataConfigPanel = new JPanel();
	    jDataConfigPanel.setLayout(new BorderLayout());
	    jDataConfigPanel.add(getLabelPanel(), BorderLayout.NORTH);
	    jDataConfigPanel.add(getDataRadioButtonPanel(), BorderLayout.WEST);
	    jDataConfigPanel.add(getDataCardPanel(), BorderLayout.CENTER);
	}
	return jDataConfigPanel;
    }

    /**
     * This method initializes jDataRadioButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDataRadioButtonPanel() {
	if (jDataRadioButtonPanel == null) {
	    jDataRadioButtonPanel = new JPanel();
	    // The BoxLayout target is the panel itself; the getter returns the field already assigned
	    // on the previous line, so this does not recurse.
	    jDataRadioButtonPanel.setLayout(new BoxLayout(
		    getDataRadioButtonPanel(), BoxLayout.Y_AXIS));
	    // Grouping makes the four data radio buttons mutually exclusive, so exactly one data card
	    // is chosen at a time.
	    ButtonGroup group = new ButtonGroup();
            jDataRadioButtonPanel.add(getLimitRadioButton1(), null);
            jDataRadioButtonPanel.add(getLimitRadioButton2(), null);
            jDataRadioButtonPanel.add(getValueRadioButton(), null);
            jDataRadioButtonPanel.add(getDescrRadioButton(), null);
	    group.add(getLimitRadioButton1());
	    group.add(getLimitRadioButton2());
	    group.add(getValueRadioButton());
	    group.add(getDescrRadioButton());
	}
	return jDataRadioButtonPanel;
    }

    /**
     * This method initializes labelPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLabelPanel() {
	if (labelPanel == null) {
	    labelPanel = new JPanel();
	    labelPanel.setLayout(new FlowLayout());
	    labelPanel.add(jLabel, null);
	    labelPanel.add(getNameTextField(), null);
	}
	return labelPanel;
    }

    /**
     * This method initializes jValueRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getValueRadioButton() {
	if (valueRadioButton == null) {
	    valueRadioButton = new JRadioButton();
	    valueRadioButton.setText("实测值");
	    // Starts selected to match the card that CardLayout shows first, the value data panel,
	    // which is added first.
	    valueRadioButton.setSelected(true);
	    valueRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    // ItemListener fires on both select and deselect, so the card switches only on the
			    // selecting event.
			    if (valueRadioButton.isSelected()) {
				CardLayout cardLayout = (CardLayout) getDataCardPanel()
					.getLayout();
				cardLayout.show(getDataCardPanel(),
					"dataSourcePanel");
			    }
			}
		    });
	}
	return valueRadioButton;
    }

    /**
     * This method initializes limitRadioButton1
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLimitRadioButton1() {
	if (limitRadioButton1 == null) {
	    limitRadioButton1 = new JRadioButton();
	    limitRadioButton1.setText("限值1");
	    limitRadioButton1.addItemListener(new java.awt.event.ItemListener() {

		public void itemStateChanged(java.awt.event.ItemEvent e) {
		    if (limitRadioButton1.isSelected()) {
			// Each time this card is shown, the limit 1 panel is re-initialised from the value
			// panel's host, system, Bob, database and table, so only the field differs from the
			// value source.
			limit1DataSourcePanel
				.init(valueDataSourcePanel.getHostName(),
					valueDataSourcePanel.getSysName(),
					valueDataSourcePanel.getBobName(),
					valueDataSourcePanel.get_databaseName(),
					valueDataSourcePanel.get_tableName());
			// The card key must equal the name set in getLimit1DataSourcePanel.
			CardLayout cardLayout = (CardLayout) getDataCardPanel()
				.getLayout();
			cardLayout.show(getDataCardPanel(),
				"limit1DataSourcePanel");
		    }
		}
	    });
	}
	return limitRadioButton1;
    }

    /**
     * This method initializes limitRadioButton2
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLimitRadioButton2() {
	if (limitRadioButton2 == null) {
	    limitRadioButton2 = new JRadioButton();
	    limitRadioButton2.setText("限值2");
	    limitRadioButton2.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
		    if (limitRadioButton2.isSelected()) {
			// Copies the current value source into the limit 2 panel, as the limit 1 handler does,
			// before its card is shown.
			limit2DataSourcePanel
				.init(valueDataSourcePanel.getHostName(),
					valueDataSourcePanel.getSysName(),
					valueDataSourcePanel.getBobName(),
					valueDataSourcePanel.get_databaseName(),
					valueDataSourcePanel.get_tableName());
			CardLayout cardLayout = (CardLayout) getDataCardPanel()
				.getLayout();
			cardLayout.show(getDataCardPanel(),
				"limit2DataSourcePanel");
		    }
		}
	    });
	}
	return limitRadioButton2;
    }
    
    /**
     * This method initializes descr RadioButton
     *
     */
    private JRadioButton getDescrRadioButton() {
	if (descrRadioButton == null) {
	    descrRadioButton = new JRadioButton();
	    descrRadioButton.setText("描述");
	    descrRadioButton.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
		    if (descrRadioButton.isSelected()) {
			// The description panel also takes the value panel's source, and the user then picks
			// only its field.
			descrDataSourcePanel
				.init(valueDataSourcePanel.getHostName(),
					valueDataSourcePanel.getSysName(),
					valueDataSourcePanel.getBobName(),
					valueDataSourcePanel.get_databaseName(),
					valueDataSourcePanel.get_tableName());
			CardLayout cardLayout = (CardLayout) getDataCardPanel()
				.getLayout();
			cardLayout.show(getDataCardPanel(),
				"descrDataSourcePanel");
		    }
		}
	    });
	}
	return descrRadioButton;
    }

    /**
     * This method initializes jNameTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getNameTextField() {
	if (jNameTextField == null) {
	    jNameTextField = new JTextField();
	    jNameTextField.setColumns(13);
	    // Only key releases toggle Add; text set by code, such as in displayRadarAttri, leaves the
	    // button state unchanged.
	    jNameTextField.addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyReleased(java.awt.event.KeyEvent e) {
		    if (!jNameTextField.getText().equals("")) {
			getAddButton().setEnabled(true);
		    } else {
			getAddButton().setEnabled(false);
		    }
		}
	    });
	}
	return jNameTextField;
    }

    /**
     * This method initializes jDataCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDataCardPanel() {
	if (jDataCardPanel == null) {
	    jDataCardPanel = new JPanel();
	    jDataCardPanel.setLayout(new CardLayout());
	    // Every card is keyed by its panel's component name, and those names must match the
	    // strings the data radio listeners pass to CardLayout.show.
	    jDataCardPanel.add(getValueDataSourcePanel(),
		    getValueDataSourcePanel().getName());
            jDataCardPanel.add(getLimit1DataSourcePanel(),
                    getLimit1DataSourcePanel().getName());
            jDataCardPanel.add(getLimit2DataSourcePanel(),
                    getLimit2DataSourcePanel().getName());
	    jDataCardPanel.add(getdescrDateSourcePanel(),
		    getdescrDateSourcePanel().getName());
	    // Locks the value panel's selectors at build time when the panel opens with existing
	    // entries.
	    setSomeComboxEnable();
	}
	return jDataCardPanel;
    }

    /**
     * This method initializes dataSourcePanel
     * 
     * @return syrilia.meta.mef.MetaDataPanel
     */
    private MetaDataPanel getValueDataSourcePanel() {
	if (valueDataSourcePanel == null) {
	    valueDataSourcePanel = new MetaDataPanel();
	    // "dataSourcePanel" is the card key used by the value radio button's listener.
	    valueDataSourcePanel.setName("dataSourcePanel");
	}
	return valueDataSourcePanel;
    }

    /**
     * This method initializes limit1DataSourcePanel
     * 
     * @return syrilia.meta.mef.MetaDataPanel
     */
    private MetaDataPanel getLimit1DataSourcePanel() {
	if (limit1DataSourcePanel == null) {
	    limit1DataSourcePanel = new MetaDataPanel();
	    // The limit 1 panel's system, Bob, database and table selectors are disabled because its
	    // source is always copied from the value panel; only the field stays editable.
	    limit1DataSourcePanel.getSysComboBox().setEnabled(false);
	    limit1DataSourcePanel.getBobComboBox().setEnabled(false);
	    limit1DataSourcePanel._database.setEnabled(false);
	    limit1DataSourcePanel._table.setEnabled(false);
	    limit1DataSourcePanel.setName("limit1DataSourcePanel");
	}
	return limit1DataSourcePanel;
    }

    /**
     * This method initializes limit2DataSourcePanel
     * 
     * @return syrilia.meta.mef.MetaDataPanel
     */
    private MetaDataPanel getLimit2DataSourcePanel() {
	if (limit2DataSourcePanel == null) {
	    limit2DataSourcePanel = new MetaDataPanel();
	    // The same lock as for limit 1: only the field is chosen here, and the source comes from
	    // the value panel.
	    limit2DataSourcePanel.getSysComboBox().setEnabled(false);
	    limit2DataSourcePanel.getBobComboBox().setEnabled(false);
	    limit2DataSourcePanel._database.setEnabled(false);
	    limit2DataSourcePanel._table.setEnabled(false);
	    limit2DataSourcePanel.setName("limit2DataSourcePanel");
	}
	return limit2DataSourcePanel;
    }
    
    /**
     * This method initializes descrDataSourcePanel
     * 
     * @return syrilia.meta.mef.MetaDataPanel
     */
    private MetaDataPanel getdescrDateSourcePanel() {
	if (descrDataSourcePanel == null) {
	    descrDataSourcePanel = new MetaDataPanel();
	    // The description panel is locked to the value source in the same way.
	    descrDataSourcePanel.getSysComboBox().setEnabled(false);
	    descrDataSourcePanel.getBobComboBox().setEnabled(false);
	    descrDataSourcePanel._database.setEnabled(false);
	    descrDataSourcePanel._table.setEnabled(false);
	    descrDataSourcePanel.setName("descrDataSourcePanel");
	}
	return descrDataSourcePanel;
    }

    /**
     * Only disables selectors and never re-enables them, so unlocking happens in the Delete
     * handler when the list becomes empty; the table selector is left untouched.
     */
    private void setSomeComboxEnable() {
	if (!dataSources.isEmpty()) {
	    getValueDataSourcePanel()._database.setEnabled(false);
	    getValueDataSourcePanel().getSysComboBox().setEnabled(false);
	    getValueDataSourcePanel().getBobComboBox().setEnabled(false);
	}
    }

    /**
     * This method initializes jColorConfigPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJColorConfigPanel() {
	if (jColorConfigPanel == null) {
	    jColorConfigPanel = new JPanel();
	    jColorConfigPanel.setLayout(new BorderLayout());
	    // Titled border around the colour radio buttons and the colour cards.
	    jColorConfigPanel.setBorder(BorderFactory.createTitledBorder(null,
		    "颜色设置"));
	    jColorConfigPanel.add(getJColorPaletteRadioButtonPanel(),
		    BorderLayout.WEST);
	    jColorConfigPanel.add(getJColorPaletteCardPanel(),
		    BorderLayout.CENTER);
	}
	return jColorConfigPanel;
    }

    /**
     * This method initializes jColorPaletteRadioButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJColorPaletteRadioButtonPanel() {
	if (jColorPaletteRadioButtonPanel == null) {
	    jColorPaletteRadioButtonPanel = new JPanel();
	    // The layout target is the panel itself, which the getter returns from the field already
	    // assigned on the line above.
	    jColorPaletteRadioButtonPanel.setLayout(new BoxLayout(
		    getJColorPaletteRadioButtonPanel(), BoxLayout.Y_AXIS));
	    jColorPaletteRadioButtonPanel.add(getValueColorRadioButton(), null);
	    jColorPaletteRadioButtonPanel.add(getAbnormalValueColorRadioButton(), null);
	    jColorPaletteRadioButtonPanel.add(getLimit1ColorRadioButton(), null);
	    jColorPaletteRadioButtonPanel.add(getLimit2ColorRadioButton(), null);
	    jColorPaletteRadioButtonPanel.add(getInnerColorRadioButton(), null);
	    // One group makes the five colour choices mutually exclusive.
	    ButtonGroup group = new ButtonGroup();
	    group.add(getValueColorRadioButton());
	    group.add(getAbnormalValueColorRadioButton());
	    group.add(getLimit1ColorRadioButton());
	    group.add(getLimit2ColorRadioButton());
	    group.add(getInnerColorRadioButton());
	}
	return jColorPaletteRadioButtonPanel;
    }

    /**
     * This method initializes jValueColorRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getValueColorRadioButton() {
	if (valueColorRadioButton == null) {
	    valueColorRadioButton = new JRadioButton();
	    valueColorRadioButton.setText("实测值");
	    // Starts selected because the value palette is the first card added, so it is the one
	    // shown first.
	    valueColorRadioButton.setSelected(true);
	    valueColorRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    // Switches only on the selecting event, since deselecting also fires
			    // itemStateChanged.
			    if (valueColorRadioButton.isSelected()) {
				CardLayout cardLayout = (CardLayout) getJColorPaletteCardPanel()
					.getLayout();
				cardLayout.show(getJColorPaletteCardPanel(),
					"valueColorPalette");
			    }
			}
		    });
	}
	return valueColorRadioButton;
    }

    /**
     * This method initializes abnormalValueColorRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getAbnormalValueColorRadioButton() {
	if (abnormalValueColorRadioButton == null) {
	    abnormalValueColorRadioButton = new JRadioButton();
	    abnormalValueColorRadioButton.setText("实测越限");
	    abnormalValueColorRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    // Shows the palette for out-of-limit measured values.
			    if (abnormalValueColorRadioButton.isSelected()) {
				CardLayout cardLayout = (CardLayout) getJColorPaletteCardPanel()
					.getLayout();
				cardLayout.show(getJColorPaletteCardPanel(),
					"abNormalValueColorPalette");
			    }
			}
		    });
	}
	return abnormalValueColorRadioButton;
    }

    /**
     * This method initializes jLimit1ColorRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLimit1ColorRadioButton() {
	if (limit1ColorRadioButton == null) {
	    limit1ColorRadioButton = new JRadioButton();
	    limit1ColorRadioButton.setText("限值1");
	    limit1ColorRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    if (limit1ColorRadioButton.isSelected()) {
				CardLayout cardLayout = (CardLayout) getJColorPaletteCardPanel()
					.getLayout();
				cardLayout.show(getJColorPaletteCardPanel(),
					"limit1ColorPalette");
			    }
			}
		    });
	}
	return limit1ColorRadioButton;
    }

    /**
     * This method initializes jLimit2ColorRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLimit2ColorRadioButton() {
	if (limit2ColorRadioButton == null) {
	    limit2ColorRadioButton = new JRadioButton();
	    limit2ColorRadioButton.setText("限值2");
	    limit2ColorRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    if (limit2ColorRadioButton.isSelected()) {
				CardLayout cardLayout = (CardLayout) getJColorPaletteCardPanel()
					.getLayout();
				cardLayout.show(getJColorPaletteCardPanel(),
					"limit2ColorPalette");
			    }
			}
		    });
	}
	return limit2ColorRadioButton;
    }

    /**
     * This method initializes jInnerColorRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getInnerColorRadioButton() {
	if (innerColorRadioButton == null) {
	    innerColorRadioButton = new JRadioButton();
	    innerColorRadioButton.setText("限值内");
	    innerColorRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    if (innerColorRadioButton.isSelected()) {
				CardLayout cardLayout = (CardLayout) getJColorPaletteCardPanel()
					.getLayout();
				cardLayout.show(getJColorPaletteCardPanel(),
					"innerColorPalette");
			    }
			}
		    });
	}
	return innerColorRadioButton;
    }

    /**
     * This method initializes jColorPaletteCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJColorPaletteCardPanel() {
	if (jColorPaletteCardPanel == null) {
	    jColorPaletteCardPanel = new JPanel();
	    jColorPaletteCardPanel.setLayout(new CardLayout());
	    // Cards are keyed by the palette names set in their getters, which match the strings the
	    // colour radio listeners use.
	    jColorPaletteCardPanel.add(getValueColorPalette(),
		    getValueColorPalette().getName());
	    jColorPaletteCardPanel.add(getAbNormalValueColorPalette(),
		    getAbNormalValueColorPalette().getName());
	    jColorPaletteCardPanel.add(getLimit1ColorPalette(),
		    getLimit1ColorPalette().getName());
	    jColorPaletteCardPanel.add(getLimit2ColorPalette(),
		    getLimit2ColorPalette().getName());
	    jColorPaletteCardPanel.add(getInnerColorPalette(),
		    getInnerColorPalette().getName());
	}
	return jColorPaletteCardPanel;
    }

    /**
     * This method initializes valueColorPalette
     * 
     * @return syrilia.meta.ui.ColorPalette
     */
    private ColorPalette getValueColorPalette() {
	if (valueColorPalette == null) {
	    valueColorPalette = new ColorPalette();
	    valueColorPalette.setName("valueColorPalette");
	}
	return valueColorPalette;
    }

    /**
     * This method initializes abNormalValueColorPalette
     * 
     * @return syrilia.meta.ui.ColorPalette
     */
    private ColorPalette getAbNormalValueColorPalette() {
	if (abNormalValueColorPalette == null) {
	    abNormalValueColorPalette = new ColorPalette();
	    abNormalValueColorPalette.setName("abNormalValueColorPalette");
	}
	return abNormalValueColorPalette;
    }

    /**
     * This method initializes limit1ColorPalette
     * 
     * @return syrilia.meta.ui.ColorPalette
     */
    private ColorPalette getLimit1ColorPalette() {
	if (limit1ColorPalette == null) {
	    limit1ColorPalette = new ColorPalette();
	    limit1ColorPalette.setName("limit1ColorPalette");
	}
	return limit1ColorPalette;
    }

    /**
     * This method initializes limit2ColorPalette
     * 
     * @return syrilia.meta.ui.ColorPalette
     */
    private ColorPalette getLimit2ColorPalette() {
	if (limit2ColorPalette == null) {
	    limit2ColorPalette = new ColorPalette();
	    limit2ColorPalette.setName("limit2ColorPalette");
	}
	return limit2ColorPalette;
    }

    /**
     * This method initializes innerColorPalette
     * 
     * @return syrilia.meta.ui.ColorPalette
     */
    private ColorPalette getInnerColorPalette() {
	if (innerColorPalette == null) {
	    innerColorPalette = new ColorPalette();
	    innerColorPalette.setName("innerColorPalette");
	}
	return innerColorPalette;
    }

    /**
     * This method initializes jLineConfigPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJLineConfigPanel() {
	if (jLineConfigPanel == null) {
	    GridLayout gridLayout = new GridLayout();
	    // Two rows: the line radio buttons on top and the combo card below.
	    gridLayout.setRows(2);
	    gridLayout.setColumns(1);
	    jLineConfigPanel = new JPanel();
	    jLineConfigPanel.setLayout(gridLayout);
	    jLineConfigPanel.setBorder(BorderFactory.createTitledBorder(null,
		    "线型设置"));
	    jLineConfigPanel.add(getJLineRadioButtonPanel(), null);
	    jLineConfigPanel.add(getJLineCardPanel(), null);
	}
	return jLineConfigPanel;
    }

    /**
     * This method initializes jLineRadioButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJLineRadioButtonPanel() {
	if (jLineRadioButtonPanel == null) {
	    jLineRadioButtonPanel = new JPanel();
	    jLineRadioButtonPanel.setLayout(new GridBagLayout());
	    // Default GridBagConstraints use relative placement, so the three buttons line up left to
	    // right in one row.
	    jLineRadioButtonPanel.add(getValueLineRadioButton(),
		    new GridBagConstraints());
	    jLineRadioButtonPanel.add(getLimit1RadioButton(),
		    new GridBagConstraints());
	    jLineRadioButtonPanel.add(getLimit2RadioButton(),
		    new GridBagConstraints());
	    // One group makes the three line choices mutually exclusive.
	    ButtonGroup group = new ButtonGroup();
	    group.add(getValueLineRadioButton());
	    group.add(getLimit1RadioButton());
	    group.add(getLimit2RadioButton());
	}
	return jLineRadioButtonPanel;
    }

    /**
     * This method initializes jValueLineRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getValueLineRadioButton() {
	if (valueLineRadioButton == null) {
	    valueLineRadioButton = new JRadioButton();
	    // Starts selected to match the value combo, which is the first card added and so shown
	    // first.
	    valueLineRadioButton.setSelected(true);
	    valueLineRadioButton.setText("实测值");
	    valueLineRadioButton
		    .addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
			    // Shows the combo card named "valueLineStyleComboBox".
			    CardLayout cardLayout = (CardLayout) getJLineCardPanel()
				    .getLayout();
			    cardLayout.show(getJLineCardPanel(),
				    "valueLineStyleComboBox");
			}
		    });
	}
	return valueLineRadioButton;
    }

    /**
     * This method initializes jLimit1RadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLimit1RadioButton() {
	if (limit1RadioButton == null) {
	    limit1RadioButton = new JRadioButton();
	    limit1RadioButton.setText("限值1");
            limit1RadioButton
                    .addItemListener(new java.awt.event.ItemListener() {
                        public void itemStateChanged(java.awt.event.ItemEvent e) {
                            // Shows the combo card named "limit1LineStyleComboBox".
                            CardLayout cardLayout = (CardLayout) getJLineCardPanel()
                                    .getLayout();
                            cardLayout.show(getJLineCardPanel(),
                                    "limit1LineStyleComboBox");
                        }
                    });	    
	}
	return limit1RadioButton;
    }

    /**
     * This method initializes jLimit2RadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLimit2RadioButton() {
	if (limit2RadioButton == null) {
	    limit2RadioButton = new JRadioButton();
		    limit2RadioButton.setText("限值2");
                    limit2RadioButton.addItemListener(
                            new java.awt.event.ItemListener() {
            			public void itemStateChanged(
            				java.awt.event.ItemEvent e) {
                                // Shows the combo card named "limit2LineStyleComboBox".
                                CardLayout cardLayout = (CardLayout) getJLineCardPanel()
                                	.getLayout();
                                cardLayout.show(getJLineCardPanel(),
                                	"limit2LineStyleComboBox");
            			}
                            });
	}
	return limit2RadioButton;
    }

    /**
     * This method initializes jLineCardPanel
     * 
     */
    private JPanel getJLineCardPanel() {
	if (jLineCardPanel == null) {
	    jLineCardPanel = new JPanel();
	    jLineCardPanel.setLayout(new CardLayout());
	    // Keyed by the combo names set in their getters, which must match the strings the line
	    // radio listeners use.
	    jLineCardPanel.add(getValueLineStyleComboBox(),
		    getValueLineStyleComboBox().getName());
	    jLineCardPanel.add(getLimit1LineStyleComboBox(),
		    getLimit1LineStyleComboBox().getName());
	    jLineCardPanel.add(getLimit2LineStyleComboBox(),
		    getLimit2LineStyleComboBox().getName());
	}
	return jLineCardPanel;
    }

    /**
     * This method initializes valueLineStyleComboBox
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getValueLineStyleComboBox() {
	if (valueLineStyleComboBox == null) {
	    // Five entries drawn by LineStyleRenderer; an element stores only the selected index, 0 to
	    // 4, so the three combos must list the same entries in the same order for an index to mean
	    // the same style in each.
	    float[][] lineStyle = { { 1000, 0 }, { 4, 3 }, { 50, 50 },
		    { 30, 5, 2, 5 }, { 1, 1 } };
	    valueLineStyleComboBox = new JComboBox(lineStyle);
	    valueLineStyleComboBox.setRenderer(new LineStyleRenderer());
	    valueLineStyleComboBox.setName("valueLineStyleComboBox");
	    // Fixed preferred size of 75 by 21 pixels so the combo stays compact in the card.
	    valueLineStyleComboBox.setPreferredSize(new Dimension(75, 21));
	}
	return valueLineStyleComboBox;
    }

    /**
     * This method initializes limit1LineStyleComboBox
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getLimit1LineStyleComboBox() {
	if (limit1LineStyleComboBox == null) {
	    float[][] lineStyle = { { 1000, 0 }, { 4, 3 }, { 50, 50 },
		    { 30, 5, 2, 5 }, { 1, 1 } };
	    // Same five entries as the value combo, so a stored index selects the same style.
	    limit1LineStyleComboBox = new JComboBox(lineStyle);
	    limit1LineStyleComboBox.setRenderer(new LineStyleRenderer());
	    limit1LineStyleComboBox.setName("limit1LineStyleComboBox");
	    limit1LineStyleComboBox.setPreferredSize(new Dimension(75, 21));
	}
	return limit1LineStyleComboBox;
    }

    /**
     * This method initializes limit2LineStyleComboBox
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getLimit2LineStyleComboBox() {
	if (limit2LineStyleComboBox == null) {
	    float[][] lineStyle = { { 1000, 0 }, { 4, 3 }, { 50, 50 },
		    { 30, 5, 2, 5 }, { 1, 1 } };
	    // Same five entries again, kept identical for index compatibility.
	    limit2LineStyleComboBox = new JComboBox(lineStyle);
	    limit2LineStyleComboBox.setRenderer(new LineStyleRenderer());
	    limit2LineStyleComboBox.setName("limit2LineStyleComboBox");
	    limit2LineStyleComboBox.setPreferredSize(new Dimension(75, 21));
	}
	return limit2LineStyleComboBox;
    }

    /*
     * 提示警告信息
     */

    public void show_waring() {
	// Beeps and shows a modal warning; the caller continues only after the dialog is closed.
	JOptionPane jop = new JOptionPane("警告：数据源定义有错误，请重新定义！");
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	toolkit.beep();
	JDialog dialog = jop.createDialog(this, "警告");
	dialog.show();
    }

    /**
     * Runs the base class confirm first and does nothing more when no radar view was found.
     */
    public void confirmActionProformed(java.awt.event.ActionEvent e) {
	super.confirmActionProformed(e);
	if (itemRadarView == null)
	    return;
	ArrayList items = Globals.getEditor().getLayerManager()
		.getLayerItem().getContent();
	// Removes every ItemRadar from the layer content; i-- rechecks the slot that the removal
	// shifted, e.g. for [X,R1,R2], removing R1 at 1 gives [X,R2], i returns to 1 after the
	// increment, and R2 is removed next.
	for (int i = 0; i < items.size(); i++) {
	    Item item = (Item) items.get(i);
	    if (item instanceof ItemRadar) {
		item.delete();
		items.remove(item);
		i--;
	    }
	}
	// The identity then holds the edited vector, so a later dialog starts from these entries.
	itemRadarIdentity.setVector(dataSources);
	DBlinkage dBlinkage = new DBlinkage();
	// Creates the record list when the new linkage reports none, so addDBRecordlinkage has a list
	// to append to.
	if (dBlinkage.getDBRecordlinkageList() == null) {
	    dBlinkage._DBRecordlinkageList = new Vector();
	}
	// Each entry gets the current radar view, is added to the editor, and appends one record
	// linkage, all in list order.
	ListIterator li = dataSources.listIterator();
	while (li.hasNext()) {
	    ItemRadar elem = (ItemRadar) li.next();
	    elem.setItemRadarView(itemRadarView);
	    Globals.getEditor().add(elem);
	    addDBRecordlinkage(dBlinkage, elem);
	}
	// Hands the rebuilt linkage and the entry vector to the editor.
	Globals.getEditor().setDBlinkage(dBlinkage);
	Globals.getEditor().setItemVector(dataSources);
    }

    /**
     * Overwrites the linkage's database name with each element's database, so after the loop it
     * holds the last element's name; e.g. elements on databases "a" then "b" leave "b". It also
     * appends one record holding one new field linkage per element.
     */
    private void addDBRecordlinkage(DBlinkage dBlinkage, ItemRadar elem) {
	dBlinkage.setDBName(elem.getDatabaseName());
	DBRecordlinkage dBRecordlinkage = new DBRecordlinkage();
	DBfieldlinkage dBfieldlinkage = new DBfieldlinkage();
	dBRecordlinkage.getDbFieldLinkage().addElement(dBfieldlinkage);
	dBlinkage.getDBRecordlinkageList().addElement(dBRecordlinkage);
    }

    /**
     * A selected row loads its element into the form and enables Delete and Apply; an empty
     * selection disables both.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	if (!dataSourceList.isSelectionEmpty()) {
	    int displayIndex = dataSourceList.getSelectedIndex();
	    // The row index addresses dataSources directly because the model is built from it in the
	    // same order.
	    ItemRadar elem = (ItemRadar) dataSources.elementAt(displayIndex);
	    displayRadarAttri(elem);
	    getDelButton().setEnabled(true);
	    this.getApplyButton().setEnabled(true);
	} else {
	    getDelButton().setEnabled(false);
	    this.getApplyButton().setEnabled(false);
	}
    }

    /**
     * Loads the element into the form as the reverse of setRadarAttri: all four data panels get
     * the element's host, system, Bob, database and table, and each panel then takes its own
     * field, with the keyword going to the value panel only.
     */
    private void displayRadarAttri(ItemRadar elem) {
	getNameTextField().setText(elem.getTitle());
	getValueDataSourcePanel().init(elem.getHostName(), elem.getSysName(),
		elem.getBobName(), elem.getDatabaseName(), elem.getTableName());
	getValueDataSourcePanel().set_KeyWord(elem.getKeywordName());
	getValueDataSourcePanel().set_field(elem.getFieldName());
	getLimit1DataSourcePanel().init(elem.getHostName(), elem.getSysName(),
		elem.getBobName(), elem.getDatabaseName(), elem.getTableName());
	getLimit1DataSourcePanel().set_field(elem.getLimit1FieldName());
	getLimit2DataSourcePanel().init(elem.getHostName(), elem.getSysName(),
		elem.getBobName(), elem.getDatabaseName(), elem.getTableName());
	getLimit2DataSourcePanel().set_field(elem.getLimit2FieldName());

    	getdescrDateSourcePanel().init(elem.getHostName(), elem.getSysName(),
    		elem.getBobName(), elem.getDatabaseName(), elem.getTableName());
    	getdescrDateSourcePanel().set_field(elem.getDescrFieldName());
	
	getValueColorPalette().setColor(elem.getValueColor());
	getAbNormalValueColorPalette().setColor(elem.getAbnormalValueColor());
	getLimit1ColorPalette().setColor(elem.getLimit1Color());
	getLimit2ColorPalette().setColor(elem.getLimit2Color());
	getInnerColorPalette().setColor(elem.getInnerColor());
	// The stored style indexes must lie between -1 and 4, since JComboBox.setSelectedIndex throws
	// IllegalArgumentException for anything outside its item range.
	getValueLineStyleComboBox().setSelectedIndex(elem.getValueLineStyle());
	getLimit1LineStyleComboBox()
		.setSelectedIndex(elem.getLimit1LineStyle());
	getLimit2LineStyleComboBox()
		.setSelectedIndex(elem.getLimit2LineStyle());
    }

    /*
     * 提示警告信息
     */

    public void show_waring_del() {
	// Beeps and shows a modal warning used when Delete is pressed with no row selected.
	JOptionPane jop = new JOptionPane("警告：您没有选定删除目标！");
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	toolkit.beep();
	JDialog dialog = jop.createDialog(this, "警告");
	dialog.show();
    }

    /**
     * Copies the title, the value panel's data source and field, the limit and description fields,
     * the five colours and the three line style indexes from the form onto the element.
     */
    private void setRadarAttri(ItemRadar radarElement) {
	radarElement.setTitle(getNameTextField().getText());
	radarElement.setHostName(getValueDataSourcePanel().getHostName());
	radarElement.setSysName(getValueDataSourcePanel().getSysName());
	radarElement.setAppName(getValueDataSourcePanel().getBobName());
	radarElement.setBobName(getValueDataSourcePanel().getBobName());
	radarElement.setDatabaseName(getValueDataSourcePanel().get_databaseName());
	radarElement.setTableName(getValueDataSourcePanel().get_tableName());
	// The keyword is taken only from the value panel; the limit and description panels add just
	// their field names.
	radarElement.setKeywordName(getValueDataSourcePanel().get_KeyWord());
	radarElement.setFieldName(getValueDataSourcePanel().get_field());
	radarElement.setLimit1FieldName(getLimit1DataSourcePanel().get_field());
	radarElement.setLimit2FieldName(getLimit2DataSourcePanel().get_field());
	radarElement.setDescrFieldName(getdescrDateSourcePanel().get_field());
	radarElement.setValueColor(getValueColorPalette().getColor());
	radarElement.setAbnormalValueColor(getAbNormalValueColorPalette().getColor());
	radarElement.setLimit1Color(getLimit1ColorPalette().getColor());
	radarElement.setLimit2Color(getLimit2ColorPalette().getColor());
	radarElement.setInnerColor(getInnerColorPalette().getColor());
	// Stores the combo's selected index rather than the style array, which is how
	// displayRadarAttri restores it.
	radarElement.setValueLineStyle(getValueLineStyleComboBox()
		.getSelectedIndex());
	radarElement.setLimit1LineStyle(getLimit1LineStyleComboBox()
		.getSelectedIndex());
	radarElement.setLimit2LineStyle(getLimit2LineStyleComboBox()
		.getSelectedIndex());
    }

    /**
     * Returns a fixed string; the two methods below likewise return fixed strings for the title
     * panel's heading and description.
     */
    public String getTitle() {
	return "雷达配置";
    }

    public String getTitlePanelContent() {
	return "设定雷达图区块的数据源,颜色,线型,填充属性";
    }

    public String getTitlePanelTitle() {
	return "个性化雷达图";
    }

}
