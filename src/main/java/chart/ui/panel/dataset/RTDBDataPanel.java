/*
 * Edits an RTDB data source's sys, bob, db, table, key, vec and ip values, with one text field
 * each. The constructor casts the source to RTDBDataSource. initialize() places labels and fields
 * at fixed bounds and copies the source's values in, and apply() reads every field and passes all
 * seven values to modify() in one call. The vec field carries the source's property Vector as
 * comma-separated text: it is joined on load and split again on apply.
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.data.source.RTDBDataSource;
import chart.ui.node.dataset.RTDBDataNode;

import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 实时库数据源配置面板
 */
public class RTDBDataPanel extends AbstractDataPanel
{
    private static final long serialVersionUID = 6320379973303034204L;
    private JLabel dataLabel = null;
    private JTextField sysField = null;
    private JTextField bobField = null;
    private JTextField dbField = null;
    private JTextField tbField = null;
    private JTextField keyField = null;
    private JTextField ipField = null;
    private RTDBDataSource rtdbDataSource = null;
    private JTextField vectorField = null;
    private JLabel systemLabel = null;
    private JLabel bobLabel = null;
    private JLabel dbLabel = null;
    private JLabel tbLabel = null;
    private JLabel ipLabel = null;
    private JLabel vecLabel = null;
	private JLabel keyLabel = null;
    public RTDBDataPanel(AbstractPanel ap,RTDBDataNode node)
    {
        super(ap,node);
        // The cast happens before initialize(), which reads rtdbDataSource to fill the fields.
        rtdbDataSource = (RTDBDataSource)this.getSource();
        initialize();    
    }

    private void initialize() {
        this.getTopLabel().setText("RTDB数据源配置面板");
        dataLabel = new JLabel();
        dataLabel.setText("数据");
        dataLabel.setBounds(new Rectangle(13, 9, 112, 22));
        keyLabel = new JLabel();
        keyLabel.setText("key");
        keyLabel.setBounds(new Rectangle(15, 106, 30, 23));
        vecLabel = new JLabel();
        vecLabel.setText("vec");
        // vec sits in a second column on the sys row (y 40). Its field is at x 286, right of the
        // first column's fields, which end at x 228.
        vecLabel.setBounds(new Rectangle(249, 40, 30, 23));
        ipLabel = new JLabel();
        ipLabel.setText("ip");
        ipLabel.setBounds(new Rectangle(15, 201, 30, 23));
        tbLabel = new JLabel();
        tbLabel.setText("tb");
        tbLabel.setBounds(new Rectangle(15, 170, 30, 23));
        dbLabel = new JLabel();
        dbLabel.setText("db");
        dbLabel.setBounds(new Rectangle(15, 73, 30, 23));
        bobLabel = new JLabel();
        bobLabel.setText("bob");
        bobLabel.setBounds(new Rectangle(15, 139, 30, 23));
        systemLabel = new JLabel();     
        systemLabel.setText("sys");
        systemLabel.setBounds(new Rectangle(15, 40, 30, 23));
        this.getPanel().add(systemLabel,null);
        this.getPanel().add(dbLabel,null);
        this.getPanel().add(keyLabel,null);
        this.getPanel().add(vecLabel,null);
        this.getPanel().add(bobLabel,null);
        this.getPanel().add(tbLabel,null);
        this.getPanel().add(ipLabel,null);
        this.getPanel().add(dataLabel,null);
        // Each getter creates its field on first call, so the setText calls below rely on these
        // lines having run first.
        this.getPanel().add(getSysField(),null);
        this.getPanel().add(getDbField(),null);
        this.getPanel().add(getKeyField(),null);
        this.getPanel().add(getVectorField(),null);
        this.getPanel().add(getBobField(),null);
        this.getPanel().add(getTbField(),null);
        this.getPanel().add(getIpField(),null);
        sysField.setText(rtdbDataSource.getSysname());
        bobField.setText(rtdbDataSource.getBobname());
        // The db and ip fields are read-only. They show the source's values, which apply() passes
        // back.
        dbField.setText(rtdbDataSource.getDbname());
        dbField.setEditable(false);
        tbField.setText(rtdbDataSource.getTablename());
        keyField.setText(rtdbDataSource.getKey());
        ipField.setText(rtdbDataSource.getIp());
        ipField.setEditable(false);
        // Each element is followed by a comma, so a property of [a, b] shows as "a,b,". A null or
        // empty property shows as an empty field, and a null element appears as the text "null".
        Vector tmpProperty = rtdbDataSource.getProperty();
        String v = "";
        if(tmpProperty != null){
        	for(int i = 0; i < tmpProperty.size(); i++){
        		v += tmpProperty.get(i) + ",";
        	}
        }
        vectorField.setText(v);
    }

    public void apply()
    {
        super.apply();
        // Values are read straight from the fields with no checks; an empty field is passed on as
        // an empty string.
        String sysname = sysField.getText();
        String bobname = bobField.getText();
        String dbname = dbField.getText();
        String tablename = tbField.getText();
        String key = keyField.getText();
        Vector property = new Vector();
        String tmp = vectorField.getText();
        // StringTokenizer drops empty tokens and keeps spaces, so "a,b," gives [a, b], ",,a" gives
        // [a] and "a, b" gives [a, " b"]. A fresh Vector is built on every apply.
        StringTokenizer tt = new StringTokenizer(tmp,",");
        while(tt.hasMoreTokens()){
        	property.add(tt.nextToken());
        }
        // The ip field is read back even though it cannot be edited, so modify() receives whatever
        // text the field holds, by default the value loaded from the source.
        String ipaddr = ipField.getText();
        rtdbDataSource.modify(sysname,bobname,dbname,tablename,key,property,ipaddr);
    }
    public JTextField getSysField() {
		if (sysField == null) {
			sysField = new JTextField();
			sysField.setBounds(new Rectangle(52, 40, 176, 23));
		}
		return sysField;
	}
    public JTextField getBobField() {
		if (bobField == null) {
			bobField = new JTextField();
			bobField.setBounds(new Rectangle(52, 139, 176, 23));
		}
		return bobField;
	}
    public JTextField getDbField() {
    	if (dbField == null) {
			dbField = new JTextField();
			dbField.setBounds(new Rectangle(52, 73, 176, 23));
		}
    	return dbField;
    }
    public JTextField getTbField() {
    	if (tbField == null) {
    		tbField = new JTextField();
    		tbField.setBounds(new Rectangle(52, 170, 176, 23));
		}
    	return tbField;
    }
    public JTextField getKeyField() {
    	if (keyField == null) {
    		keyField = new JTextField();
    		keyField.setBounds(new Rectangle(52, 106, 176, 23));
    	}
    	return keyField;
    }
    public JTextField getIpField() {
    	if (ipField == null) {
    		ipField = new JTextField();
    		ipField.setBounds(new Rectangle(52, 201, 176, 23));
    	}
    	return ipField;
    }
	private JTextField getVectorField() {
		if (vectorField == null) {
			vectorField = new JTextField();
			vectorField.setBounds(new Rectangle(286, 40, 176, 23));
		}
		return vectorField;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
