/*
 * Edits a virtual data source's data length and base value with two text fields. The fields are
 * filled from the source in initialize() and parsed back in apply().
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.data.source.VirtualDataSource;
import chart.ui.node.dataset.VirtualDataNode;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 详细描述：虚拟数据源配置面板
 */
public class VirtualDataPanel extends AbstractDataPanel
{
    private static final long serialVersionUID = 6573012868929314472L;
    private JLabel dataLabel = null;
    private JTextField lengthField = null;
    private JTextField basevalueField = null;
    private VirtualDataSource virtualDataSource = null;
    
    public VirtualDataPanel(AbstractPanel ap,VirtualDataNode node)
    {
        super(ap,node);
        virtualDataSource = (VirtualDataSource)this.getSource();
        initialize();
    }
    
    private void initialize() {
        this.getTopLabel().setText("虚拟数据源配置面板");
        dataLabel = new JLabel();
        dataLabel.setText("数据");
        dataLabel.setBounds(new Rectangle(13, 12, 64, 27));
        this.getPanel().add(dataLabel);
        this.getPanel().add(getFirstField());
        // getFirstField() holds the length at y 57, and getSecondField() holds the base value at y
        // 12, the same row as the label.
        this.getPanel().add(getSecondField());
        //设置初始值
        lengthField.setText(String.valueOf(virtualDataSource.getDataLength()));
        basevalueField.setText(String.valueOf(virtualDataSource.getBaseValue()));
    }
    public void apply()
    {
        super.apply();
        // parseInt and parseDouble throw NumberFormatException on text such as "" or "abc".
        // modify() is then never reached and the source keeps its values, though super.apply() has
        // already run.
        int length = Integer.parseInt(this.lengthField.getText());
        double basevalue = Double.parseDouble(this.basevalueField.getText());
        this.virtualDataSource.modify(length,basevalue);
    }
	public JTextField getFirstField() {
		if (lengthField == null) {
			lengthField = new JTextField();
			lengthField.setBounds(new Rectangle(92, 57, 227, 27));
		}
		return lengthField;
	}
	public JTextField getSecondField() {
		if (basevalueField == null) {
			basevalueField = new JTextField();
			basevalueField.setBounds(new Rectangle(92, 12, 227, 27));
		}
		return basevalueField;
	}
}
