/*
 * Dialog panel that re-spaces the selected drawing objects live as the user moves an X or Y slider
 * or types a value. It can roll every step back on cancel. When the matching axis checkbox is
 * ticked, each change calls distribute, which asks the select manager to arrange by centre
 * distance or by gap, according to type, and counts the step. The constructor raises the
 * application undo limit to 1000 and keeps the old one, so cancel can undo the counted steps and
 * then restore it.
 */
package syrilia.picture;

import com.sunking.swing.JNumberField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.picture.interaction.DrawPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 任意组合对象排列面板类。
 *
 */
public class RandomDistributePanel extends UIPlainDialogPanel {
    
    /**
     * 建立对象。
     * @param dp 绘图面板。
     * @param type 矩形排列模式(ByCenter-中心距 ByInterval-间隔距离)
     */
    public RandomDistributePanel(DrawPanel dp,int type){
        this.type = type ;
        this.drawPanel = dp ;
        // The old limit is saved before being replaced so cancelActionProformed can put it back;
        // the raised limit keeps many live re-spacings undoable while the dialog is open.
        origiUndoActs = PictureApplicationProperty.getApplicationProperty().getMaxUndoActs() ;
        PictureApplicationProperty.getApplicationProperty().setMaxUndoActs(1000);
        initialize();
    }
    
    private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(545, 243));
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }
    
    /**
     * 按中心距排列。
     */
    public static final int ByCenter = 1 ;
    /**
     * 按间隔距离排列。
     */
    public static final int ByInterval = 2 ;
    
    
    /**
     * Arrangement mode, ByCenter or ByInterval; any other value makes distribute skip both
     * arrangement calls and getTitlePanelTitle return null.
     */
    private int type = 0 ;
    private JPanel contentPanel = null;
    private JCheckBox xCheckBox = null;
    private JCheckBox yCheckBox = null;
    private JSlider xSlider = null;
    private JSlider ySlider = null;
    private JNumberField xNumberField = null;
    private JNumberField yNumberField = null;
    
    /**
     * Number of distribute calls since the dialog opened; cancel undoes exactly this many actions.
     */
    private int actionCount = 0 ;
    private DrawPanel drawPanel ;
    
    private int origiUndoActs = 0 ;
    
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            // With a null layout every child sits at the absolute bounds set in its getter. The
            // sliders are added before the number fields, which each field's getter needs.
            contentPanel.setLayout(null);
            contentPanel.add(getXCheckBox(), null);
            contentPanel.add(getYCheckBox(), null);
            contentPanel.add(getXSlider(), null);
            contentPanel.add(getYSlider(), null);
            contentPanel.add(getXNumberField(), null);
            contentPanel.add(getYNumberField(), null);
        }
        return contentPanel;
    }
    
    private JCheckBox getXCheckBox() {
        if (xCheckBox == null) {
            xCheckBox = new JCheckBox();
            xCheckBox.setBounds(new java.awt.Rectangle(15, 45, 121, 31));
            xCheckBox.setText("修改X轴间距:");
        }
        return xCheckBox;
    }
    
    private JCheckBox getYCheckBox() {
        if (yCheckBox == null) {
            yCheckBox = new JCheckBox();
            yCheckBox.setBounds(new java.awt.Rectangle(17, 121, 119, 30));
            yCheckBox.setText("修改Y轴间距:");
        }
        return yCheckBox;
    }
    
    private JSlider getXSlider() {
        if (xSlider == null) {
            xSlider = new JSlider();
            xSlider.setBounds(new java.awt.Rectangle(150, 45, 286, 61));
            xSlider.setValue(20) ;
            xSlider.setMajorTickSpacing(25);
            // The JSlider minimum stays at its default 0, so the range becomes 0 to 200 with ticks
            // every 25; the start value 20 lies inside it.
            xSlider.setMaximum(200) ;
            xSlider.setPaintTicks(true);
            xSlider.setPaintLabels(true);
            xSlider.addChangeListener(new ChangeListener(){
                public void stateChanged(ChangeEvent e) {
                    // While the X box is unticked, slider moves neither update the number field
                    // nor re-space anything.
                    if (!isXavail() ) {
                        return ;
                    }
                    
                    JSlider mslider = (JSlider)e.getSource() ;
                    String s = mslider.getValue() + "";
                    xNumberField.setText(s);
                    
                    // A drag fires a change event for each intermediate value, so moving from 20
                    // to 30 can distribute several times, each counted for undo.
                    distribute() ;
                }
                
            });
        }
        return xSlider;
    }
    
    private JSlider getYSlider() {
        if (ySlider == null) {
            ySlider = new JSlider();
            ySlider.setBounds(new java.awt.Rectangle(150, 120, 286, 46));
            ySlider.setValue(20) ;
            ySlider.setMajorTickSpacing(25);
            ySlider.setMaximum(200) ;
            ySlider.setPaintTicks(true);
            ySlider.setPaintLabels(true);
            ySlider.addChangeListener(new ChangeListener(){
                public void stateChanged(ChangeEvent e) {
                    if (!isYavail() ) {
                        return ;
                    }
                    JSlider mslider = (JSlider)e.getSource() ;
                    String s = mslider.getValue() + "";
                    yNumberField.setText(s);
                    distribute() ;
                }
                
            });
        }
        return ySlider;
    }
    
    private JNumberField getXNumberField() {
        if (xNumberField == null) {
            xNumberField = new JNumberField(4);
            // Reads xSlider directly, so getXSlider must already have run.
            xNumberField.setText(xSlider.getValue() + "");
            xNumberField.setBounds(new java.awt.Rectangle(465, 60, 61, 31));
            xNumberField.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    // The slider is set before the checkbox test, so it follows the field even
                    // with the axis off. JSlider clamps the number into 0..200, so typing 350
                    // gives 200. If the value changed and the box is ticked, setValue fires the
                    // slider listener, which distributes, and this handler then distributes again;
                    // both calls are counted.
                    xSlider.setValue(Integer.parseInt(xNumberField.getText())) ;
                    if (!isXavail() ) {
                        return ;
                    }
                    distribute() ;
                }
            });
        }
        return xNumberField;
    }
    
    private JNumberField getYNumberField() {
        if (yNumberField == null) {
            yNumberField = new JNumberField(4);
            yNumberField.setText(ySlider.getValue() + "");
            yNumberField.setBounds(new java.awt.Rectangle(465, 120, 61, 31));
            yNumberField.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    // Same order as the X field: sync the slider first, then re-space only when
                    // the Y box is ticked.
                    ySlider.setValue(Integer.parseInt(yNumberField.getText())) ;
                    if (!isYavail() ) {
                        return ;
                    }
                    distribute() ;
                }
            });
        }
        return yNumberField;
    }
    
    /**
     * 得到X轴的间隔距离。
     * @return
     */
    public float getXpoint() {
        // The spacing is the slider's integer widened to float, so 45 gives 45.0f; it is passed
        // even when the X box is off, alongside the flag.
        return (float)xSlider.getValue() ;
    }
    
    /**
     * 得到Y轴的间隔距离。
     * @return
     */
    public float getYpoint() {
        return (float)ySlider.getValue() ;
    }
    
    /**
     * X轴控制组件是否可用。
     * @return
     */
    public boolean isXavail() {
        // Passed to the select manager so that only the ticked axes change.
        return xCheckBox.isSelected() ;
    }
    
    /**
     * Y轴控制组件是否可用。
     * @return
     */
    public boolean isYavail() {
        return yCheckBox.isSelected() ;
    }
    
    
    public void cancelActionProformed(ActionEvent e){
        super.cancelActionProformed(e);
        // Undoes one action per counted call. Menu state is refreshed after each undo, and
        // connector names are reset when topology mode and time-topology method mode are both on.
        for(int i = 0; i < actionCount ; i++ ) {
            drawPanel.getManager().getActionManager().unDo();
            drawPanel.getManager().getSelectManager().processMenuEnabled();
            if(drawPanel.getManager().getLayManager().isTopologyMode && drawPanel.getManager().getLayManager().getTimeTopMethodMode())
            {
                drawPanel.getManager().getLayManager().ResetConnectorName() ;
            }
        }
        // Restored only after all the undos, so the raised limit still covers the steps being
        // rolled back.
        PictureApplicationProperty.getApplicationProperty().setMaxUndoActs(origiUndoActs);
    }
    
    /**
     * 提供分布策略(排列对象)
     */
    private void distribute() {
        // Both arrangement calls receive both spacings and both axis flags; type alone picks which
        // one runs.
        if (type == ByCenter)
            drawPanel.getManager().getSelectManager().distributeByCenter(getXpoint(),getYpoint(),isXavail(),isYavail()) ;
        else if (type == ByInterval)
            drawPanel.getManager().getSelectManager().distributeBySpace(getXpoint(), getYpoint(),isXavail(),isYavail()) ;
        actionCount ++ ;
    }
    
    public void confirmActionProformed(ActionEvent e){
        // Keeps the current arrangement: the counted actions are not undone.
        super.confirmActionProformed(e);
    }
    
    public  String getTitleAddtionalInfo(){
        return "点击“确认”按钮保留修改结果，点击“取消”按钮回滚。";
    }
    
    public  String getTitlePanelContent(){
        return "通过X轴或者Y轴分别设定图形对象的间隔。";
    }
    
    public String getTitlePanelTitle(){
        // Returns null when type is neither ByCenter nor ByInterval.
        String result = null ;
        if (type == ByCenter) {
            result = "任意中轴间隔排列" ;
        } else if (type == ByInterval) {
            result = "任意边框间隔排列" ;
        }
        return result ;
    }
    
}
