/*
 * Data-source tab holding one wrapping SQL text area, which it maps to and from the model's sql
 * field only.
 */
package chart.embeddablepanel.curve.curve8760.panel;

import chart.embeddablepanel.curve.curve8760.model.Curve8760Porperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 数据源面板
 */
public class DataPanel extends ContentPanel {

	private static final long serialVersionUID = -2594957496381191029L;
	
	private JTextArea sqlArea;
	
	public DataPanel(){
		initData();
	}

	/**
	 * This no-argument overload builds the layout once from the constructor. It is not the
	 * ContentPanel initData and loads no model values.
	 */
	public void initData() {
		setLayout(new BorderLayout());
		add(getDatasourcePanel(),BorderLayout.CENTER);
	}

	private JPanel getDatasourcePanel(){
		JPanel result=new JPanel();
		result.setLayout(new BorderLayout());
		JPanel sqlPanel=new JPanel();
		// The 5 rows by 60 columns set the preferred size, and line wrapping keeps long queries
		// inside that width.
		sqlArea=new JTextArea(5,60);
		sqlArea.setLineWrap(true);
		sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		JScrollPane sqlScrollPane=new JScrollPane(sqlArea);
		JLabel label=new JLabel("SQL：");
		sqlPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
		sqlPanel.add(label);
		sqlPanel.add(sqlScrollPane);
		
		result.add(sqlPanel,BorderLayout.NORTH);
		return result;
	}
	
	@Override
	public void applyData(Curve8760Porperties gaugeChartPorperties) {
		// Copies the text as typed, an empty string included, with no check on its content.
		gaugeChartPorperties.setSql(sqlArea.getText());
	}
	
	@Override
	public void initData(Curve8760Porperties gaugeChartPorperties) {
		sqlArea.setText(gaugeChartPorperties.getSql());
	}
}
