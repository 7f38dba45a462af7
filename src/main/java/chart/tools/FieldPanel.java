/*
 * Shows the chart coordinates under the mouse in two text fields. The constructor keeps the
 * AbstractXYPanel and lays out a 282x65 GridBag sub-panel with x and y labels and fields.
 * setLocation must be called once the chart panel exists. It registers a listener that, on each
 * click or move, converts the mouse point through changeToChartPoint, formats x as a date with the
 * panel's format string, and formats y truncated to two decimals.
 */
package chart.tools;

import chart.allchart.AbstractXYPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

/*
 * 文本框显示图形坐标值
 */
public class FieldPanel extends JPanel {

	private static final long serialVersionUID = 4359119171282080503L;

	private JPanel panel = null;

	private JLabel chartXLabel = null;

	private JLabel chartYLabel = null;

	private JTextField chartXField = null;

	private JTextField chartYField = null;
	
	private AbstractXYPanel axyp = null;

	public FieldPanel(AbstractXYPanel p) {
		axyp = p;
		initialize();
		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// With a null layout, the sub-panel's own setBounds decides where it appears.
		this.setLayout(null);
		this.setSize(new Dimension(464, 221));
		this.add(getPanel(), null);
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		// The sub-panel is built only on first use, so repeated calls return the same instance.
		if (panel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			// Labels go in column 0 and fields in column 1, on rows 2 and 3; weightx 1 lets the
			// fields take the extra width.
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			chartYLabel = new JLabel();
			chartYLabel.setText("曲线坐标（y）");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			chartXLabel = new JLabel();
			chartXLabel.setText("曲线坐标（x）");
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setBounds(new Rectangle(0, 0, 282, 65));
			panel.add(chartXLabel, gridBagConstraints4);
			panel.add(chartYLabel, gridBagConstraints5);
			panel.add(getChartXField(), gridBagConstraints11);
			panel.add(getChartYField(), gridBagConstraints21);
		}
		return panel;
	}

	/**
	 * This method initializes chartXField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getChartXField() {
		if (chartXField == null) {
			chartXField = new JTextField();
		}
		return chartXField;
	}

	/**
	 * This method initializes chartYField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getChartYField() {
		if (chartYField == null) {
			chartYField = new JTextField();
		}
		return chartYField;
	}

	/**
	 * Each call adds another listener, so calling it twice updates the fields twice per event.
	 */
	public void setLocation() {
		axyp.getChartPanel().addChartMouseListener(new ChartMouseListener() {
			// The format string is read once, when the listener is registered; later changes to it
			// are not picked up.
			DateFormat dateFormat = new SimpleDateFormat(
					axyp.getFormatString());	
			
			public void chartMouseClicked(ChartMouseEvent e) {
				
				Point2D p = axyp.changeToChartPoint(
					e.getTrigger().getX(), e.getTrigger().getY(),0);
				
				// x is taken as epoch milliseconds, and the cast drops the fraction, so 3600000.7
				// becomes 3600000.
				Date d = new Date((long) p.getX());				
				String dateStr = dateFormat.format(d);
				// Truncates rather than rounds; for example, 12.3456 is shown as "12.34".
				String yStr = Arithmetic.formateByPrecision(p.getY(),2);
				getChartXField().setText(dateStr);
				getChartYField().setText(yStr);				
			}
				
			public void chartMouseMoved(ChartMouseEvent e) {
				Point2D p = axyp.changeToChartPoint(
					e.getTrigger().getX(), e.getTrigger().getY(),0);
				
				Date d = new Date((long) p.getX());				
				String dateStr = dateFormat.format(d);
				String yStr = Arithmetic.formateByPrecision(p.getY(),2);
				getChartXField().setText(dateStr);
				getChartYField().setText(yStr);
				
			}

		});
	}
}
