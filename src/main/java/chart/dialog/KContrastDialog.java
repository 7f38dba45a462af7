/*
 * Shows a modal, fixed-size dialog holding a chart that KContractView builds from the panel's
 * first curve description and a highest value supplied by the caller. The chart is created once,
 * while initialize assembles the content pane, and both buttons only hide the dialog, so nothing
 * is returned or changed.
 */
package chart.dialog;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.view.KContractView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.custom.ChartPanel;

public class KContrastDialog extends JDialog{
	
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private AbstractPanel abxp;
	/**
	 * Highest value from the caller, handed to KContractView.createDataset together with the first
	 * curve description.
	 */
	double highvalue;
	
	public KContrastDialog(JFrame frame, AbstractPanel abxp,double higestValue){
		super(frame);
		this.abxp = abxp;
		this.highvalue = higestValue;
		initialize();
	}
	
	private void initialize() {
		 // Being modal, setVisible(true) blocks the caller until OK or cancel hides the dialog.
		 this.setModal(true);		
		this.setSize(new Dimension(379, 270));
		this.setContentPane(getJPanel());
		this.setTitle("最高值对比对话框");
		this.setResizable(false);
		// Centers over the owner frame; with a null owner Swing centers it on the screen.
		this.setLocationRelativeTo(this.getOwner());
	}

	private JPanel getJPanel(){
		if(jPanel==null){
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel1(), java.awt.BorderLayout.SOUTH);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}
	
	
	private JPanel getJPanel1(){
		if(jPanel1==null){
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(getOkButton(), null);
			jPanel1.add(getCancelButton(), null);
			
		}
		return jPanel1;
	}
	
	private JButton getOkButton(){
		
		if(okButton==null){
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				okAction();
				}
			});
		}
		return okButton;
	}
	private JButton getCancelButton(){
		
		if(cancelButton ==null){
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}
		
	private JPanel getJPanel2(){
		if(jPanel2==null){
			jPanel2 = new JPanel();
			// The panel must be an AbstractXYPanel, since kIDdescList is read from it.
			AbstractXYPanel axyp = (AbstractXYPanel)abxp;
			List curveDescList = axyp.kIDdescList;
			// With no curve descriptions the center panel stays empty and only the buttons show.
			if(!curveDescList.isEmpty()){
				JFreeChart chart = KContractView.createChart(KContractView.createDataset(curveDescList.get(0).toString(),highvalue));
				ChartPanel chartPanel = new ChartPanel(chart);
				// Passing null removes the chart's right-click popup menu.
				chartPanel.setPopupMenu(null);
				chartPanel.setPreferredSize(new Dimension(370,200));
				jPanel2.add(chartPanel);
			}
		
		}
		return jPanel2;
	}

	/**
	 * OK and cancel behave the same; neither reads nor stores anything.
	 */
	private void okAction(){
		this.setVisible(false);
	}
	private void cancelAction(){
		this.setVisible(false);
	}
}
