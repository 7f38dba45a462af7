/*
 * Edits the SQL text of an RDB data source. The constructor casts the source to RDBDataSource and
 * keeps the node's controller. initialize() lays out a text area and two buttons, then fills the
 * area from the source, and apply() writes the area's text back through modify(). Both buttons
 * hand the controller's parameter manager to ParameterUIManager, so parameters can be picked or
 * configured while the SQL is edited.
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.data.source.RDBDataSource;
import chart.parameter.ui.ParameterUIManager;
import chart.ui.node.dataset.RDBDataNode;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * 数据库数据源配置面板
 * 配置sql语句 (输入框中也可以包含参数)
 */
public class RDBDataPanel extends AbstractDataPanel
{
    private static final long serialVersionUID = 7198729094898930777L;
    private JLabel dataLabel = null;
    private RDBDataSource rdbDataSource = null;
    private JTextArea sqlArea = null;
    private JScrollPane jScrollPane = null;
    private ChartController controller = null;  // @jve:decl-index=0:
    private JButton parameterButton = null;
    private JButton addParameterButton = null;

    public RDBDataPanel(AbstractPanel ap,RDBDataNode node)
    {
        super(ap,node);
        // The cast assumes getSource() returns an RDBDataSource; any other source type throws
        // ClassCastException here, before initialize() runs.
        rdbDataSource = (RDBDataSource)this.getSource();  
        this.controller = node.getChartController();
        initialize();
    }
    
    //初始化UI界面
    private void initialize() {
        this.getTopLabel().setText("RDB数据源配置面板");
        dataLabel = new JLabel();
        dataLabel.setText("sql语句");
        dataLabel.setBounds(new Rectangle(10, 9, 121, 18));
        this.getPanel().add(dataLabel);
        this.getPanel().add(getJScrollPane(), null);
        this.getPanel().add(getAddParameterButton(), null);
        this.getPanel().add(getParameterButton(), null);
        // This must follow getJScrollPane(): sqlArea is only created inside that call, so moving
        // this line earlier would throw NullPointerException.
        this.sqlArea.setText(this.rdbDataSource.getSqlCmd());
    }
    
    public void apply()
    {
        // The superclass apply() runs before the SQL is read, so its work is already done when
        // modify() is called.
        super.apply();
        String sqlCommand = sqlArea.getText();
        this.rdbDataSource.modify(sqlCommand);  //配置数据源sql 语句
    }
    
	private JTextArea getSqlArea() {
		if (sqlArea == null) {
			sqlArea = new JTextArea();
		}
		return sqlArea;
	}
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The area spans x 10 to 278, and both buttons start at x 288, which leaves a 10-pixel
			// gap to its right.
			jScrollPane.setBounds(new Rectangle(10, 36, 268, 183));
			jScrollPane.setViewportView(getSqlArea());
		}
		return jScrollPane;
	}
	private JButton getParameterButton() {
		if (parameterButton == null) {
			parameterButton = new JButton();
			parameterButton.setText("添加参数");
			parameterButton.setBounds(new Rectangle(288, 157, 100, 27));
			parameterButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Shows a parameter-selection popup over sqlArea, built from the controller's
                    // parameter manager.
                    ParameterUIManager.showParameterSelectPopupMenu(sqlArea, controller.getParameterManager());
                }
                
            });
		}
		return parameterButton;
	}
	private JButton getAddParameterButton() {
		if (addParameterButton == null) {
			addParameterButton = new JButton();
			addParameterButton.setText("配置参数");
			addParameterButton.setBounds(new Rectangle(288, 189, 100, 27));
			addParameterButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // getAncestorOfClass returns the nearest enclosing JDialog, or null when the
                    // panel is not inside one. That window is passed as the config dialog's
                    // parent.
                    ParameterUIManager.showParameterConfigDialog(controller.getParameterManager(),(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class  , RDBDataPanel.this));
                }
                
            });
		}
		return addParameterButton;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
