/*
 * Shows a modal Swing dialog where the user picks a contour kind from a list read through
 * ContourKindTool.readDbData, and hands the chosen bean to the Browser. The constructor builds the
 * layout in initGUI first. InitData then replaces the placeholder combo items with bean names and
 * fills two maps, one keyed by name and one by ID. Two radio buttons in one group switch between
 * the base-value spinner and the kind combo. The data option is disabled at build time, so only
 * the kind combo starts active. OK looks up the selected name, passes the bean to
 * browser.setContourKindBean and disposes the dialog; Close only disposes it.
 */
package syrilia.browser.visual;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import syrilia.Browser;

/**
 * @Description 用于用户选择要显示的等高线类型
 */
public class ContourKindChooseDialog extends JDialog
{
    
    private JPanel mainPanel;
    private ButtonGroup radioButtonGroup;
    private JButton closeButton;
    private JButton okButton;
    /**
     * Holds bean names as plain strings; each selected item is the key used against dbDataInfoMap
     * when OK is pressed.
     */
    private JComboBox contourKindComboBox;
    private JLabel contourKindLabel;
    private JSpinner baseDataSpinner;
    private JLabel baseDataLabel;
    private JLabel titleLabel;
    private JRadioButton userSelectRadioButton;
    private JRadioButton userDataRadioButton;
    
    //用于取得等高线类型信息
    private LinkedHashMap<String, ContourKindBean> dbDataInfoMap = new LinkedHashMap<String, ContourKindBean>();
    /**
     * Holds the same beans as dbDataInfoMap but keyed by ID; InitData fills whichever map is held
     * at construction time, and the dialog itself only writes it there and returns it through the
     * getter.
     */
    private LinkedHashMap<String, ContourKindBean> dbDataInfoMap1 = new LinkedHashMap<String, ContourKindBean>();
    /**
     * Set only by the Browser constructor; the no-argument constructor used by main leaves it
     * null.
     */
    private  Browser browser;
    /**
     * Main method to display this JDialog
     */
    public static void main(String[] args) {
        // Builds and shows the dialog on the event dispatch thread; if the system look and feel
        // cannot be set, the exception is swallowed and the default look and feel stays.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (Exception e) { }
                ContourKindChooseDialog inst = new ContourKindChooseDialog();
                inst.setVisible(true);
            }
        });
    }
    
    /**
     * initGUI must run before InitData, because InitData calls removeAllItems and addItem on the
     * combo box that initGUI creates; reversing them would dereference a null field.
     */
    public ContourKindChooseDialog() {
        super();
        initGUI();
        InitData();
    }
    public ContourKindChooseDialog(Browser browser) {
        super();
        this.browser=browser;
        initGUI();
        InitData();
    }
    private void initGUI() {
        try {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            {
                // With a modal dialog, setVisible(true) blocks the caller until OK or Close
                // disposes the window.
                setModal(true);
                {
                    mainPanel = new JPanel();
                    getContentPane().add(mainPanel, BorderLayout.CENTER);
                    GridBagLayout mainPanelLayout = new GridBagLayout();
                    // Six columns by six rows; only the last column has weight (0.1), so any extra
                    // width goes to that right-hand margin column and the fixed-size cells stay
                    // put.
                    mainPanelLayout.columnWidths=new int[] { 35, 50, 50, 50, 51, 20 };
                    mainPanelLayout.rowHeights=new int[] { 34, 35, 25, 35, 25, 55 };
                    mainPanelLayout.columnWeights=new double[] { 0, 0, 0, 0, 0, 0.1 };
                    mainPanelLayout.rowWeights=new double[] { 0, 0, 0, 0, 0, 0 };
                    mainPanel.setLayout(mainPanelLayout);
                    mainPanel.setPreferredSize(new java.awt.Dimension(293, 234));
                    {
                        userDataRadioButton = new JRadioButton();
                        mainPanel.add(userDataRadioButton, new GridBagConstraints(1, 1, 4, 1, 0.0, 0.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        userDataRadioButton.setText("指定数据等高线");
                        getRadioButtonGroup().add(userDataRadioButton);
                        // Both radio buttons carry the same logic. Switching from one to the other
                        // fires an event on each button (one deselected, one selected), and both
                        // handlers apply the same enable state, so running it twice is harmless.
                        userDataRadioButton.addItemListener(new ItemListener() {
                            public void itemStateChanged(ItemEvent evt) {
                                // This listener refers to userSelectRadioButton, which is created
                                // in the next block; that works because item events only arrive
                                // after both buttons exist.
                                if (userDataRadioButton.isSelected()) {
                                    baseDataLabel.setEnabled(true);
                                    baseDataSpinner.setEnabled(true);
                                    contourKindLabel.setEnabled(false);
                                    contourKindComboBox.setEnabled(false);
                                }
                                if (userSelectRadioButton.isSelected()) {
                                    baseDataLabel.setEnabled(false);
                                    baseDataSpinner.setEnabled(false);                                    
                                    contourKindLabel.setEnabled(true);
                                    contourKindComboBox.setEnabled(true);
                                }
                            }
                        });
                    }
                    {
                        userSelectRadioButton = new JRadioButton();
                        mainPanel.add(userSelectRadioButton, new GridBagConstraints(1, 3, 4, 1, 0.0, 0.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        userSelectRadioButton.setText("指定等高线类型");
                        getRadioButtonGroup().add(userSelectRadioButton);
                        userSelectRadioButton.addItemListener(new ItemListener() {
                            public void itemStateChanged(ItemEvent evt) {
                                // Mirrors the listener on userDataRadioButton: the button that is
                                // currently selected decides which label and input are enabled.
                                if (userDataRadioButton.isSelected()) {
                                    baseDataLabel.setEnabled(true);
                                    baseDataSpinner.setEnabled(true);
                                    contourKindLabel.setEnabled(false);
                                    contourKindComboBox.setEnabled(false);
                                }
                                if (userSelectRadioButton.isSelected()) {
                                    baseDataLabel.setEnabled(false);
                                    baseDataSpinner.setEnabled(false);
                                    contourKindLabel.setEnabled(true);
                                    contourKindComboBox.setEnabled(true);
                                }
                            }
                        });
                    }
                    {
                        titleLabel = new JLabel();
                        // Spans all six columns in row 0, so the title is centred over the whole
                        // grid.
                        mainPanel.add(titleLabel, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        titleLabel.setText("请选择要显示的等高线类型");
                        titleLabel.setFont(new java.awt.Font("宋体", Font.BOLD, 12));
                    }
                    {
                        baseDataLabel = new JLabel();
                        mainPanel.add(baseDataLabel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                                GridBagConstraints.EAST,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        baseDataLabel.setText("数据基准值：");
                    }
                    {
                        // The initial value 0.0 is a double, so the spinner holds Double values
                        // from -10,000,000 to 10,000,000 in steps of 1.
                        SpinnerNumberModel baseDataSpinnerModel = 
                            new SpinnerNumberModel(0.0, -10000000.0, 10000000.0, 1);
                        baseDataSpinner = new JSpinner();
                        mainPanel.add(baseDataSpinner, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        baseDataSpinner.setModel(baseDataSpinnerModel);
                    }
                    {
                        contourKindLabel = new JLabel();
                        mainPanel.add(contourKindLabel, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                                GridBagConstraints.EAST,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        contourKindLabel.setText("等高线类型：");
                    }
                    {
                        // Placeholder entries only; InitData clears them with removeAllItems
                        // before adding the real names.
                        ComboBoxModel contourKindComboBoxModel = new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
                        contourKindComboBox = new JComboBox();
                        mainPanel.add(contourKindComboBox, new GridBagConstraints(3, 4, 2, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        contourKindComboBox.setModel(contourKindComboBoxModel);
                    }
                    // Starting state: the data option is greyed out and unselected, so the user
                    // cannot click it, and its label and spinner are disabled with it.
                    userDataRadioButton.setEnabled(false);
                     userDataRadioButton.setSelected(false);                      
                      baseDataLabel.setEnabled(false);
                                     baseDataSpinner.setEnabled(false);
                                     
                                     // Selecting this button fires its item listener, which
                                     // applies the same enable state as the next two lines; the
                                     // explicit calls keep the state right regardless of event
                                     // delivery.
                                     userSelectRadioButton.setSelected(true);
                                     contourKindLabel.setEnabled(true);
                                     contourKindComboBox.setEnabled(true);
                    {
                        okButton = new JButton();
                        // OK sits in row 5 across columns 1–2, Close across columns 3–4.
                        mainPanel.add(okButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        okButton.setText("确定");
                        okButton.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                okButtonActionPerformed();
                            }
                        });
                    }
                    {
                        closeButton = new JButton();
                        mainPanel.add(closeButton, new GridBagConstraints(3, 5, 2, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0),
                                0,
                                0));
                        closeButton.setText("关闭");
                        closeButton.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                // Disposes without touching the browser, so the Browser keeps
                                // whatever contour kind it had before.
                                ContourKindChooseDialog.this.dispose();
                            }
                        });
                    }
                }
            }
            // Sets the window size directly instead of calling pack, so this size, not the panel's
            // preferred size, decides the dialog's bounds.
            this.setSize(301, 269);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
   
  
    
    /**
     * Maps the selected name back to its bean. If the list was empty, the selection is null;
     * LinkedHashMap.get(null) then returns null and null is passed on. With duplicate names, every
     * matching combo entry resolves to the last bean stored under that name.
     */
    protected void okButtonActionPerformed() {
         
       browser.setContourKindBean( dbDataInfoMap.get(contourKindComboBox.getSelectedItem()));
        dispose();
    }
    
    /**
     * Creates the group lazily on first use; both radio buttons call this, so they share one group
     * and at most one can be selected.
     */
    private ButtonGroup getRadioButtonGroup() {
        if(radioButtonGroup == null) {
            radioButtonGroup = new ButtonGroup();
        }
        return radioButtonGroup;
    }
    
    /**
     * A null list leaves the combo empty and both maps unchanged. Example: beans named A, B, A
     * give combo entries A, B, A, while dbDataInfoMap keeps keys A, B, with A pointing to the
     * third bean, since re-putting a key keeps its first insertion position but replaces its
     * value.
     */
    private void InitData(){
        ArrayList<ContourKindBean> beanList=ContourKindTool.readDbData();
        contourKindComboBox.removeAllItems();
        if(beanList!=null){
            for(int i=0;i<beanList.size();i++){
                dbDataInfoMap.put(beanList.get(i).getName(), beanList.get(i));
                dbDataInfoMap1.put(beanList.get(i).getID(), beanList.get(i));
                // After removeAllItems there is no selection, so the default combo model selects
                // the first name added; OK then works without the user touching the combo.
                contourKindComboBox.addItem(beanList.get(i).getName());
            }
        }
    }

    /**
     * Returns the live map, so callers see and can change the dialog's own entries.
     */
    public LinkedHashMap<String, ContourKindBean> getDbDataInfoMap1() {
        return dbDataInfoMap1;
    }

    /**
     * Only swaps the reference; the new map is not filled from the database, because InitData runs
     * once from the constructor.
     */
    public void setDbDataInfoMap1(LinkedHashMap<String, ContourKindBean> dbDataInfoMap1) {
        this.dbDataInfoMap1 = dbDataInfoMap1;
    }

}
