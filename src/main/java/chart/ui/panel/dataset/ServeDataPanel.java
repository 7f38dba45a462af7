/*
 * Lays out a fixed-position form for a service data source. It has date type, curve type, point
 * id, sampling period, sampling unit, start time and end time inputs, plus three "...." buttons.
 * The constructor casts the source to ServeDataSource. initialize() then switches the inherited
 * panel to BorderLayout and centres one inner null-layout panel that holds every control. Each
 * control is created lazily by its private getter, and getJPanel() calls all of them once while
 * building that inner panel.
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.data.source.ServeDataSource;
import chart.ui.node.dataset.ServeDataNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelmaintain.infodialog.DynamicDialog;

/**
 *  服务数据源配置面板
 */
public class ServeDataPanel extends AbstractDataPanel
{
    private static final long serialVersionUID = -4939260438750819993L;
    private JPanel jPanel = null;
    private JLabel jLabelDateType = null;
    private JComboBox jComboBoxDateType = null;
    private JLabel jLabelCurveType = null;
    private JComboBox jComboBoxCurveType = null;
    private JLabel jLabelId = null;
    private JTextField jTextFieldId = null;
    private JLabel jLabelPeriod = null;
    private JTextField jTextFieldPeriod = null;
    private JLabel jLabelUnit = null;
    private JComboBox jComboBoxUnit = null;
    private JLabel jLabelStartTime = null;
    private JTextField jTextFieldStartTime = null;
    private JLabel jLabelEndTime = null;
    private JTextField jTextFieldEndTime = null;
    private JButton jButtonId = null;
    private JButton jButtonStartTime = null;
    private JButton jButtonEndTime = null;
    private ServeDataSource serveDataSource = null;
    private DynamicDialog dynamicDialog = null;
	
    public ServeDataPanel(AbstractPanel ap,ServeDataNode node)
    {
        super(ap,node);
        serveDataSource = (ServeDataSource)this.getSource();
        initialize();
        
    }
	
	private void initialize() 
	{
	    // With BorderLayout the inner panel fills the centre, while its own controls are placed by
	    // absolute bounds.
	    this.getPanel().setLayout(new BorderLayout());
	    this.getPanel().add(getJPanel(), BorderLayout.CENTER);
	    

	}
	private JPanel getJPanel() 
	{
		// The whole form is built only once; later calls return the same panel, so the labels are
		// never recreated.
		if (jPanel == null) 
		{
			// Labels sit at x 21 or 22 and are 72 wide, with rows about 52 pixels apart from y 32
			// down to y 346. Each input on the same row starts at x 115.
			jLabelEndTime = new JLabel();
			jLabelEndTime.setBounds(new Rectangle(21, 346, 72, 18));
			jLabelEndTime.setText("结束时间:");
			jLabelStartTime = new JLabel();
			jLabelStartTime.setBounds(new Rectangle(22, 293, 72, 18));
			jLabelStartTime.setText("开始时间:");
			jLabelUnit = new JLabel();
			jLabelUnit.setBounds(new Rectangle(22, 240, 72, 18));
			jLabelUnit.setText("采样单位:");
			jLabelPeriod = new JLabel();
			jLabelPeriod.setBounds(new Rectangle(22, 187, 72, 18));
			jLabelPeriod.setText("采样周期:");
			jLabelId = new JLabel();
			jLabelId.setBounds(new Rectangle(22, 135, 72, 18));
			jLabelId.setText("测点标识:");
			jLabelCurveType = new JLabel();
			jLabelCurveType.setBounds(new Rectangle(22, 82, 72, 18));
			jLabelCurveType.setText("曲线类型:");
			jLabelDateType = new JLabel();
			jLabelDateType.setBounds(new Rectangle(22, 32, 72, 18));
			jLabelDateType.setText("日期类型:");
			jPanel = new JPanel();
			// With a null layout, the setBounds values alone position each control. setSize gives
			// 449 by 389 pixels, which holds the last field at y 338 plus its 31-pixel height,
			// reaching 369.
			jPanel.setLayout(null);
			jPanel.setSize(new Dimension(449, 389));
			jPanel.add(jLabelDateType, null);
			jPanel.add(getJComboBoxDateType(), null);
			jPanel.add(jLabelCurveType, null);
			jPanel.add(getJComboBoxCurveType(), null);
			jPanel.add(jLabelId, null);
			jPanel.add(getJTextFieldId(), null);
			jPanel.add(jLabelPeriod, null);
			jPanel.add(getJTextFieldPeriod(), null);
			jPanel.add(jLabelUnit, null);
			jPanel.add(getJComboBoxUnit(), null);
			jPanel.add(jLabelStartTime, null);
			jPanel.add(getJTextFieldStartTime(), null);
			jPanel.add(jLabelEndTime, null);
			jPanel.add(getJTextFieldEndTime(), null);
			jPanel.add(getJButtonId(), null);
			jPanel.add(getJButtonStartTime(), null);
			jPanel.add(getJButtonEndTime(), null);
		}
		return jPanel;
	}
	private JComboBox getJComboBoxDateType()
	{
		if (jComboBoxDateType == null)
		{
			jComboBoxDateType = new JComboBox();
			jComboBoxDateType.setBounds(new Rectangle(115, 26, 177, 31));
			// Items are added as year, month, day, so index 0 is year, and it is the selection the
			// box starts with.
			jComboBoxDateType.addItem("年");
			jComboBoxDateType.addItem("月");
			jComboBoxDateType.addItem("日");
		}
		return jComboBoxDateType;
	}
	private JComboBox getJComboBoxCurveType()
	{
		if (jComboBoxCurveType == null)
		{
			jComboBoxCurveType = new JComboBox();
			jComboBoxCurveType.setBounds(new Rectangle(115, 78, 177, 31));
			// The curve types in order are voltage, generator and line; the first one added starts
			// selected.
			jComboBoxCurveType.addItem("电压");
			jComboBoxCurveType.addItem("发电机");
			jComboBoxCurveType.addItem("线路");
		}
		return jComboBoxCurveType;
	}
	private JTextField getJTextFieldId()
	{
		if (jTextFieldId == null)
		{
			jTextFieldId = new JTextField();
			// The id, period, start and end fields start empty; nothing in this class fills them.
			jTextFieldId.setBounds(new Rectangle(115, 130, 177, 31));
		}
		return jTextFieldId;
	}
	private JTextField getJTextFieldPeriod()
	{
		if (jTextFieldPeriod == null)
		{
			jTextFieldPeriod = new JTextField();
			jTextFieldPeriod.setBounds(new Rectangle(115, 182, 177, 31));
		}
		return jTextFieldPeriod;
	}
	private JComboBox getJComboBoxUnit()
	{
		if (jComboBoxUnit == null)
		{
			// No items are added to the unit box, so it starts empty with no selection.
			jComboBoxUnit = new JComboBox();
			jComboBoxUnit.setBounds(new Rectangle(115, 234, 177, 31));
		}
		return jComboBoxUnit;
	}
	private JTextField getJTextFieldStartTime()
	{
		if (jTextFieldStartTime == null)
		{
			jTextFieldStartTime = new JTextField();
			jTextFieldStartTime.setBounds(new Rectangle(115, 286, 177, 31));
		}
		return jTextFieldStartTime;
	}
	private JTextField getJTextFieldEndTime()
	{
		if (jTextFieldEndTime == null)
		{
			jTextFieldEndTime = new JTextField();
			jTextFieldEndTime.setBounds(new Rectangle(115, 338, 177, 31));
		}
		return jTextFieldEndTime;
	}
	private JButton getJButtonId()
	{
		if (jButtonId == null)
		{
			jButtonId = new JButton();
			// Each "...." button sits at x 313 beside its row's field: id here, then start time
			// and end time.
			jButtonId.setBounds(new Rectangle(313, 134, 51, 26));
			jButtonId.setText("....");
			jButtonId.addActionListener(new ActionListener()
			   {
                   public void actionPerformed(ActionEvent e)
                   {
					   // The listener only prints to standard output; it changes no field and no
					   // data source value.
					   System.out.println("actionPerformed()");
                   }
            });
		}
		return jButtonId;		
	}
	private JButton getJButtonStartTime()
	{
		if (jButtonStartTime == null)
		{
			jButtonStartTime = new JButton();
			jButtonStartTime.setBounds(new Rectangle(313, 288, 51, 26));
			jButtonStartTime.setText("....");
			
			jButtonStartTime.addActionListener(new ActionListener()
			   {
                   public void actionPerformed(ActionEvent e)
                   {
					   System.out.println("actionPerformed()");
                   }
            });
		}
		return jButtonStartTime;
	}
	private JButton getJButtonEndTime()
	{
		if (jButtonEndTime == null)
		{
			jButtonEndTime = new JButton();
			jButtonEndTime.setBounds(new Rectangle(313, 345, 51, 26));
			jButtonEndTime.setText("....");
			jButtonEndTime.addActionListener(new ActionListener()
			   {
                   public void actionPerformed(ActionEvent e)
                   {
					   System.out.println("actionPerformed()");
                   }
                });
		}
		return jButtonEndTime;
	}
}   //  @jve:decl-index=0:visual-constraint="10,10"
