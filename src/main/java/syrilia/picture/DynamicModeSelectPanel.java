/*
 * A dialog panel that lists every mode from DynamicModeManager as a radio button in one
 * ButtonGroup inside a scroll pane, preselecting the attribute's current mode. On confirm, the
 * selected button's text is written back to the attribute as its mode. The panels are built by a
 * chain of lazy getters during initialize, so the attribute has to be stored before initialize
 * runs.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import syrilia.browser.manager.DynamicModeManager;
import syrilia.dynamic.DynamicConditionalAttribute;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class DynamicModeSelectPanel extends UIPlainDialogPanel {
    private DynamicConditionalAttribute dynamicConditionalAttribute = null;
    private JPanel contentPanel = null;
    private JPanel modesPanel = null;
    /**
     * Holds the radio buttons in mode-list order, so getSelectedMode can find the chosen one.
     */
    private ArrayList modelRadioButtons = new ArrayList();
    private JScrollPane jScrollPane = null;
    /**
    * 构造函数
    *
    */
   public DynamicModeSelectPanel(DynamicConditionalAttribute dynamicConditionalAttribute) {
       this.dynamicConditionalAttribute = dynamicConditionalAttribute;
       this.initialize();
   }
    /**
     * 初始化内容面板
     */
    private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(203, 204));
        this.add(getContentPanel(), BorderLayout.CENTER);
    }

    /**
     * 设置内容面板
     * @return javax.swing.JPanel 内容面板对象
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(getJScrollPane(), BorderLayout.CENTER);
        }
        return contentPanel;
    }

    /**
     * 设置模式选择面板的滚动面板
     * @return javax.swing.JScrollPane 滚动面板对象
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane==null){
            jScrollPane=new JScrollPane();
            jScrollPane.setViewportView(getModesPanel());
        }
        return jScrollPane;
    }


    /**
     * 设置模式选择面板
     * @return javax.swing.JPanel 模式选择面板对象
     */
    private JPanel getModesPanel() {
        if (modesPanel == null) {
            modesPanel = new JPanel();
            // The inner getModesPanel call returns the panel just assigned, so the BoxLayout is
            // bound to modesPanel itself.
            modesPanel.setLayout(new BoxLayout(getModesPanel(), BoxLayout.Y_AXIS));
            modesPanel.setBorder(BorderFactory.createTitledBorder(null,"可用的模式",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION));
            ArrayList modeList = DynamicModeManager.getModeList();
            ButtonGroup buttonGroup = new ButtonGroup();
            for (int i=0;i<modeList.size();i++){
                String mode=(String)modeList.get(i);
                JRadioButton rb = new JRadioButton(mode);
                // The match is on exact text; if the attribute's mode is not in the list, no
                // button starts selected.
                if (mode.equals(dynamicConditionalAttribute.getDynamicMode())){
                    rb.setSelected(true);
                }
                modelRadioButtons.add(rb);
                modesPanel.add(rb);
                buttonGroup.add(rb);
            }
        }
        return modesPanel;
    }

    /**
     * The ButtonGroup allows at most one selected button; when none is selected, for example
     * because the attribute's mode was not listed, "正常" is returned.
     */
    public String getSelectedMode(){
        for (int i=0;i<modelRadioButtons.size();i++){
            JRadioButton rb = (JRadioButton)modelRadioButtons.get(i);
            if (rb.isSelected()){
                return rb.getText();
            }
        }
        return "正常";
    }

    @Override
    public void confirmActionProformed(ActionEvent e) {
        // The base class handles the confirm first; only then is the chosen mode stored on the
        // attribute.
        super.confirmActionProformed(e);
        this.dynamicConditionalAttribute.setDynamicMode(getSelectedMode());
    }

    @Override
    public String getTitleAddtionalInfo() {
        return super.getTitleAddtionalInfo();
    }

    @Override
    public String getTitlePanelContent() {
        return "为动态条件属性添加动态模式的信息";
    }

    @Override
    public String getTitlePanelTitle() {
        return "设置动态模式";
    }

}
