/*
 * Configuration panel for a KNode, shown as a single tab that holds a series name field, a legend
 * font chooser and a checkbox for the history maximum flag. The controls start from the node's
 * name, the item font of the chart's first subtitle, and the panel's history flag. apply writes
 * all three back to the AbstractXYPanel returned by getAbstractPanel.
 */
package chart.ui.panel.k;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.ui.node.k.KNode;
import chart.ui.panel.abstractuip.AbstractUIXYPanel;
import chart.ui.panel.basicSwingControl.FontPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.title.LegendTitle;

public class UIKPanel extends AbstractUIXYPanel {

	private static final long serialVersionUID = -7978812629900021016L;
	private JTabbedPane kTabbedPane = null;

	private JPanel kPanel = null;

	private JLabel nameLabel = null;

	private JTextField nameTextField = null;
	private JTextField fontText = null;
	private FontPanel fontPanel = null;

	public UIKPanel(AbstractPanel panel, KNode node) {
		super(panel,node);
		initialize();
	}

	private void initialize() {
		this.setSize(new Dimension(423, 268));
		// BorderLayout lets the tabbed pane fill the whole panel, while the tab's own content uses
		// absolute positions.
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(420, 254));
		this.add(getKTabbedPane(), BorderLayout.CENTER);
	}

	@Override
	public void apply() {
		AbstractXYPanel xypanel = this.getAbstractPanel();
		KNode n = this.getKNode();
		// Passes the node's plot, axis and series indices together with the edited name. This
		// happens before the font is built, so a size parse failure below still leaves the dataset
		// added.
		xypanel.addStaticDataset(n.getPlotIndex(),
				n.getAxisIndex(),
				n.getSeriesIndex(),
				this.getNameTextField().getText());
		Font f = new Font(getFontPanel().getComboBox().getSelectedItem().toString(),
				getFontPanel().getFontStyle(getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer.parseInt(getFontPanel().getJComboBox1().getSelectedItem().toString()));
        // Subtitle 0 is cast to LegendTitle, which is the same title the font panel took its
        // initial font from.
        LegendTitle lt = (LegendTitle)xypanel.getChart().getSubtitle(0);
        lt.setItemFont(f);
        xypanel.setHistoryBoolean(this.getHistoryMax().isSelected());
	}

	private JTabbedPane getKTabbedPane() {
		if (kTabbedPane == null) {
			kTabbedPane = new JTabbedPane();
			kTabbedPane.addTab(null, null, getKPanel(), null);
			kTabbedPane.setTitleAt(0, "通用属性");
		}
		return kTabbedPane;
	}

	private JPanel getKPanel() {
		if (kPanel == null) {
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(9, 10, 41, 24));
			nameLabel.setText("名称");
			kPanel = new JPanel();
			kPanel.setLayout(null);
			kPanel.add(nameLabel, null);
			kPanel.add(getNameTextField(), null);
			kPanel.add(getFontPanel(),null);
			kPanel.add(getHistoryMax(),null);
		}
		return kPanel;
	}

	private JCheckBox historyMax = null;
	public JCheckBox getHistoryMax(){
		if( this.historyMax == null ){
			this.historyMax = new JCheckBox();
			this.historyMax.setText("显示前三年历史最大值");
			this.historyMax.setBounds(65,125,200,24);
			// The initial state mirrors the chart's current flag, so applying without touching the
			// box writes back the same value.
			this.historyMax.setSelected(this.getAbstractPanel().isHistoryBoolean());
		}
		return historyMax;
	}
	private JTextField getNameTextField() {
		if (nameTextField == null) {
			KNode node = this.getKNode();
			// The name is read once, when the field is first created, so the text shows the node's
			// name as it was when the panel was built.
			nameTextField = new JTextField(node.getName());
			nameTextField.setBounds(new Rectangle(68, 10, 185, 24));
		}
		return nameTextField;
	}

	private FontPanel getFontPanel() {
		if( fontPanel == null ){
			fontPanel = new FontPanel(this.getAbstractPanel());
			fontPanel.setBounds(new java.awt.Rectangle(0,35,309,88));
			
			LegendTitle lt = (LegendTitle)this.getAbstractPanel().getChart().getSubtitle(0);
			// The cast above throws if the first subtitle is not a LegendTitle. If it is null, the
			// combo boxes keep FontPanel's defaults. For example, a plain 10 point legend font
			// selects the plain style text and "10".
			if( lt != null ){
				Font ff = lt.getItemFont();
				fontPanel.getComboBox().setSelectedItem(ff.getName());
				fontPanel.getJComboBox().setSelectedItem(fontPanel.getFontStyleString(ff.getStyle()));
				fontPanel.getJComboBox1().setSelectedItem(String.valueOf(ff.getSize()));
			}
		}
		return fontPanel;
	}
	
}
