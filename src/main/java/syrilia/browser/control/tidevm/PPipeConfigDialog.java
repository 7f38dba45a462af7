/*
 * Builds a modal dialog for editing the settings that CirPipeVisulization draws with. A
 * transparency slider sits at the top, a color-range table in the center and three buttons below.
 * The slider and the table are filled from the PPipeProperty returned by CirPipeVisulization's
 * static getter when each widget is first built. Applying reads the table rows back into sorted
 * ColorItem objects and bundles them with the slider value in a new PPipeProperty. It then
 * installs that property statically, writes it through writetoProperties and asks the redraw
 * manager to redraw the view buffer. Each widget is created lazily by a getter that caches it in
 * its field, so each getter builds its widget once.
 */
package syrilia.browser.control.tidevm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import syrilia.Browser;
import syrilia.browser.visual.ColorItem;
import syrilia.browser.visual.contourconfig.ColorItemTable;

/**
 * Each instance is tied to one Browser, which it uses to reach the redraw manager and to place
 * itself on screen.
 */
public class PPipeConfigDialog extends JDialog {

    private static final long serialVersionUID = 181557171970591992L;

    private JPanel jPanelMain = null;

    private JPanel jPanelTop = null;

    private JPanel jPanelBottom = null;

    private JScrollPane jScrollPaneRatioArea = null;

    private JButton jButtonShow = null;

    private JButton jButtonCancel = null;

    private ColorItemTable jTableRatioArea = null;


    private Border border = null;
    private Browser browser = null;
    private JPanel jCenterPanel = null;
    private JPanel jCommonConfigPanel = null;
    private JLabel jTransparencyLabel = null;
    private JSlider jTransparencySlider = null;
    private JButton jOkButton = null;

    /**
     * The browser field is assigned before initialize runs because building the slider and the
     * table reads through it. Any exception thrown while building is printed, and the dialog is
     * still positioned relative to the browser.
     */
    public PPipeConfigDialog(Browser  browser) {
        super();
        this.browser=browser;
        try {
            initialize();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.setLocationRelativeTo(this.browser);
    }


    /**
     * This method initializes this
     *
     * @return void
     */

    private void initialize() {

        border = BorderFactory.createBevelBorder(BevelBorder.RAISED,
            Color.white, SystemColor.activeCaptionBorder, Color.gray,
            SystemColor.inactiveCaptionBorder);

        // Being modal, setVisible(true) blocks the caller until exit hides the dialog again.
        this.setSize(new Dimension(393, 365));
        this.setContentPane(getJPanelMain());
        this.setTitle("线路管道配置");
        this.setModal(true);
    }

    /**
     * This method initializes jPanelMain
     *
     * @return JPanel
     */

    private JPanel getJPanelMain() {
        // Adding the children builds them in the order top (slider), bottom (buttons), center
        // (table). The stored transparency is therefore read before the stored color list.
        if (jPanelMain == null) {
            jPanelMain = new JPanel();
            jPanelMain.setLayout(new BorderLayout());
            jPanelMain.add(getJPanelTop(), BorderLayout.NORTH);
            jPanelMain.add(getJPanelBottom(), BorderLayout.SOUTH);
            jPanelMain.add(getJCenterPanel(), BorderLayout.CENTER);
        }

        return jPanelMain;
    }

    /**
     * This method initializes jPanelTop
     *
     * @return JPanel
     */

    private JPanel getJPanelTop() {
        if (jPanelTop == null) {
            FlowLayout layout=new FlowLayout();
            // Left alignment keeps the label and slider together at the left edge of the titled
            // panel.
            layout.setAlignment(FlowLayout.LEFT);
            GridLayout gridLayout=new GridLayout();
            gridLayout.setRows(1);
            jTransparencyLabel = new JLabel();
            jTransparencyLabel.setText("透明度：");
            jPanelTop = new JPanel();
            jPanelTop.setLayout(layout);
            jPanelTop.setBorder(BorderFactory.createTitledBorder(null, "透明度设置",
				    			        		TitledBorder.DEFAULT_JUSTIFICATION,
						       					TitledBorder.DEFAULT_POSITION,
                   		 	    				new Font("Dialog", Font.BOLD, 12),
                                                new java.awt.Color(51, 51, 51)));
            // A preferred width of 0 does not matter in the NORTH slot, where BorderLayout
            // stretches the panel to the dialog's width. It uses only the 100-pixel height.
            jPanelTop.setPreferredSize(new Dimension(0, 100));
            jPanelTop.add(jTransparencyLabel, null);
            jPanelTop.add(getJTransparencySlider(), null);
        }

        return jPanelTop;
    }

    /**
     * This method initializes jPanelBottom
     *
     * @return JPanel
     */

    private JPanel getJPanelBottom() {
        if (jPanelBottom == null) {
            jPanelBottom = new JPanel();
            // The buttons are laid out left to right as OK, cancel, apply. OK applies and then
            // hides, apply only applies, and cancel only hides.
            jPanelBottom.setLayout(new FlowLayout());
            jPanelBottom.add(getJOkButton(), null);
            jPanelBottom.add(getJButtonCancel(), null);
            jPanelBottom.add(getJButtonShow(), null);
        }

        return jPanelBottom;
    }

    /**
     * This method initializes jScrollPaneRatioArea
     *
     * @return JScrollPane
     */


    private JScrollPane getJScrollPaneRatioArea() {
        if (jScrollPaneRatioArea == null) {
            jScrollPaneRatioArea = new JScrollPane();
            jScrollPaneRatioArea.setViewportView(getJTableRatioArea());
            jScrollPaneRatioArea.setBorder(
				BorderFactory.createTitledBorder(null, "颜色配置",
				    			TitledBorder.DEFAULT_JUSTIFICATION,
				                TitledBorder.DEFAULT_POSITION,
				                new Font("Dialog", Font.BOLD, 12),
                                new java.awt.Color(51, 51, 51)));

            // Clicks delivered to the scroll pane rather than to the table are passed on to the
            // table's own click handler.
            jScrollPaneRatioArea.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    getJTableRatioArea().component_mouseClicked(e);
                }
            });
        }

        return jScrollPaneRatioArea;
    }

    /**
     * This method for save action
     */

    private void saveAction() {
        // Only commits a cell edit that is in progress; nothing is stored.
        stopAllTableEditor();
    }


    /**
     * This method initializes jButtonShow
     *
     * @return JButton
     */

    private JButton getJButtonShow() {
        if (jButtonShow == null) {
            jButtonShow = new JButton();
            jButtonShow.setText("应用");
            jButtonShow.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showAction();
                }
            });
        }

        return jButtonShow;
    }

    /**
     * This method for exit
     */

    private void exit() {
        // Hiding rather than disposing keeps the cached widgets, so the same dialog can be shown
        // again. It also releases a caller blocked in the modal setVisible(true).
        setVisible(false);
    }


    private void stopAllTableEditor() {
        // The color table is the only table in this dialog, so it is the only editor to stop.
        stopEditor(getJTableRatioArea());

    }

    /**
     * This method dose stop the editor in a table
     *
     * @param table The table to stop
     */

    public void stopEditor(JTable table) {
        // Both indices are -1 when no cell is being edited. Stopping the editor commits the typed
        // text into the table model, so reads made afterwards see it.
        int row = table.getEditingRow();
        int col = table.getEditingColumn();

        if ((row != -1) && (col != -1)) {
            table.getCellEditor(row, col).stopCellEditing();
        }
    }




    /**
     * This method initializes jButtonCancel
     *
     * @return JButton
     */

    private JButton getJButtonCancel() {
        if (jButtonCancel == null) {
            jButtonCancel = new JButton();
            jButtonCancel.setText("取消");
            jButtonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exit();
                }
            });
        }

        return jButtonCancel;
    }

    /**
     * This method initializes jTableRatioArea
     *
     * @return ColorItemTable
     */

    private ColorItemTable getJTableRatioArea() {
        if (jTableRatioArea == null) {
            browser.getDrawPanel().getManager().getRedrawManager().getCirPipeVisulization();
            // The table's first rows come from the currently installed property's color list. A
            // null list yields an empty table.
            PPipeProperty property =CirPipeVisulization.getpPipeProperty();
            jTableRatioArea = createColorItemTable(property.getColorList());
        }

        return jTableRatioArea;
    }

    /**
     * This method dose show
     */
    private void showAction() {
        // Without committing the edit first, a value still being typed in a cell would be missing
        // from the data read just below.
        stopAllTableEditor();
        // A fresh property object is built, so the installed color list is replaced as a whole
        // rather than changed in place.
        PPipeProperty property = new PPipeProperty();
        // Rows are converted to ColorItem objects and sorted. A row whose second value is not a
        // number is dropped, while a non-numeric first value throws and ends the apply here.
        ArrayList list = createColorItemList(jTableRatioArea.geTabletData());
        int colorTansparency = getJTransparencySlider().getValue();
        property.setColorList(list);
        property.setColorTansparency(colorTansparency);
        browser.getDrawPanel().getManager().getRedrawManager().getCirPipeVisulization();
        // The new property is installed statically before it is written out, and the view buffer
        // is redrawn only after both steps.
        CirPipeVisulization.setpPipeProperty(property);
        browser.getDrawPanel().getManager().getRedrawManager().getCirPipeVisulization().writetoProperties(property);
        this.browser.getDrawPanel().getManager().getRedrawManager()
           .redrawViewBuffer();
    }


    /**
     * This method dose create color item table
     *
     * @return ColorItemTable
     */

    public ColorItemTable createColorItemTable(ArrayList list) {
        // Each ColorItem becomes a three-cell row: its two bounds as strings, then the Color
        // object. createColorItemList reads that same shape back, so the cell order must match
        // there.
        ColorItemTable ratioTable = null;
        Vector data = new Vector();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ColorItem item = (ColorItem) list.get(i);
                Vector vecItem = new Vector();

                vecItem.add(String.valueOf(item.getfirValue()));
                vecItem.add(String.valueOf(item.getsecValue()));
                vecItem.add(item.getColor());
                data.add(vecItem);
            }
        }

        Vector ColumnName = null;
        ratioTable = new ColorItemTable(data);

        return ratioTable;
    }
    
    /**
     * Parses text such as "0,10,255,0,0;10,20,0,0,255" into rows of the same shape
     * createColorItemTable builds. That example yields two rows: bounds 0 and 10 in red, then 10
     * and 20 in blue. Null or empty text gives an empty list. An entry with fewer than five comma
     * parts or a non-numeric part throws, and Color throws for a component outside 0–255.
     */
    public ArrayList getColor(String str) {
		 ArrayList array=new ArrayList();
		 if (str!=null && !str.equals("")) {
		 	String[] list=str.split(";");   		    		   
 		    for (int i = 0; i < list.length; i++) {
   		       String tem=list[i];    	
   		       String []parts=tem.split(",");   		       
		       float firValue =Float.parseFloat(parts[0].toString());
		       float secValue = Float.parseFloat(parts[1].toString());
		       int color1 = Integer.parseInt(parts[2].toString());  
		 	   int color2 = Integer.parseInt(parts[3].toString());
		       int color3 = Integer.parseInt(parts[4].toString()); 
		 	   Color color = new Color(color1,color2,color3);
		 	   ColorItem item = new ColorItem(firValue, secValue, color);
		 	   Vector vecItem = new Vector();
			   vecItem.add(String.valueOf(item.getfirValue()));
			   vecItem.add(String.valueOf(item.getsecValue()));
			   vecItem.add(item.getColor());
			   // The list holds row Vectors, not ColorItem objects.
			   array.add(vecItem);			   
		    }			             
		 }		
		 return array;
	 }


    /**
     * This method dose createColorItemList
     *
     * @return ArrayList
     */

    private ArrayList createColorItemList(Vector vector) {
        // Each row must be a Vector of [first bound text, second bound text, Color]. The cast on
        // the third cell relies on createColorItemTable having stored a Color there.
        ArrayList list = new ArrayList();

        for (int i = 0; i < vector.size(); i++) {
            Vector temVector = (Vector) vector.get(i);
            float firValue = Float.parseFloat(temVector.get(0).toString());
            Color color = (Color) temVector.get(2);

            ColorItem item = null;

            // If only the second value fails to parse, the trace is printed and that row is left
            // out of the list.
            try {
                float secValue = Float.parseFloat(temVector.get(1).toString());
                item = new ColorItem(firValue, secValue, color);
            } catch (Exception e) {
            	e.printStackTrace();
            }

            if (item != null) {
                list.add(item);
            }
        }

        // Sorting uses ColorItem's own natural ordering, so the order of rows in the table does
        // not affect the stored list.
        Collections.sort(list);

        return list;
    }
    
    private JPanel getJCenterPanel() {
        if (jCenterPanel == null) {
            GridLayout layout=new GridLayout();
            // A one-row grid makes the scroll pane fill all of the center space.
            layout.setRows(1);            
            jCenterPanel = new JPanel();
            jCenterPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            jCenterPanel.setLayout(layout);            
            jCenterPanel.add(getJScrollPaneRatioArea(), null);           
        }
        return jCenterPanel;
    }

    private JPanel getJCommonConfigPanel() {
        if (jCommonConfigPanel == null) {
            GridLayout layout=new GridLayout();
            layout.setRows(10);            
            jCommonConfigPanel = new JPanel();
            jCommonConfigPanel.setLayout(layout);            
            jCommonConfigPanel.setBorder(BorderFactory.createTitledBorder(null, "基本配置",
            												TitledBorder.DEFAULT_JUSTIFICATION,
				    										TitledBorder.DEFAULT_POSITION,
				    										new Font("Dialog", Font.BOLD, 12),
                                                            new java.awt.Color(51, 51, 51)));                          
        }
        return jCommonConfigPanel;
    }

    private JSlider getJTransparencySlider() {
        if (jTransparencySlider == null) {
            // With JSlider's default 0–100 range, ticks every 10 and labels every 20, snapping
            // leaves the value on a multiple of 10 after dragging.
            jTransparencySlider = new JSlider();
            jTransparencySlider.setSnapToTicks(true);
            jTransparencySlider.setPaintLabels(true);
            jTransparencySlider.setValueIsAdjusting(true);
            jTransparencySlider.setPaintTicks(true);
            jTransparencySlider.setMinorTickSpacing(10);
            jTransparencySlider.setMajorTickSpacing(20);
            this.browser.getDrawPanel().getManager().getRedrawManager().getCirPipeVisulization();
            int tem= CirPipeVisulization.getpPipeProperty().getColorTansparency();
            // The starting value is the installed transparency. The slider's model clamps values
            // outside 0–100 to the nearest end.
            jTransparencySlider.setValue(tem);
        }
        return jTransparencySlider;
    }

    private JButton getJOkButton() {
        if (jOkButton == null) {
            jOkButton = new JButton();
            jOkButton.setText("确定");
            jOkButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Applying runs before hiding. Cancel hides without applying, but anything
                    // already applied with the apply button stays in effect.
                    showAction();
                    exit();
                }
            });
        }
        return jOkButton;
    }
}
