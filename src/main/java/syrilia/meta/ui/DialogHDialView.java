/*
 * Builds a modal three-tab dialog that edits an ItemHDialView through a face panel, a degree panel
 * and a label panel. initBase must create the panels before jbInit places them in tabs and loads
 * each from the view in initAllParameters. apply writes all three panels back to the view only
 * when the label panel's validateData passes; Cancel closes without writing.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import syrilia.SwingDialog;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemHDialView;
import syrilia.meta.ui.hdial.HDialDegreePanel;
import syrilia.meta.ui.hdial.HDialLabelPanel;
import syrilia.meta.ui.hdial.HDialfacePanel;

public class DialogHDialView extends SwingDialog {
	private static final long serialVersionUID = 991010029339333L;

	private ItemHDialView viewer = null;
	private Dimension size = new Dimension(520,300);
	
	
	private HDialDegreePanel degreePanel;
	private HDialfacePanel 	 facePanel;
	private HDialLabelPanel  labelPanel;
	
	public DialogHDialView(ItemHDialView viewer){
		super(Globals.getMetaEditorFrame(), "横向仪表图元配置",true);
		this.viewer = viewer;
		try {
			jbInit();
			pack();
			// Replaces the packed size with the fixed 520 by 300 size.
			setSize(size);
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 组件初始化
	 *
	 */
	private void jbInit(){
		initBase();
		
		JTabbedPane jTabbedPane1 = new JTabbedPane();
		jTabbedPane1.addTab("指针", facePanel);
		jTabbedPane1.addTab("刻度", degreePanel);
		jTabbedPane1.addTab("刻度描述", labelPanel);
		
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(jTabbedPane1,BorderLayout.CENTER);
		this.getContentPane().add(getSouthPane(),BorderLayout.SOUTH);
		
		
		// Runs after the tabs are built; the panels already exist because initBase ran first.
		initAllParameters();
	}
	
	/**
	* 初始化所有面板中要用到的参数
	*/	
	private void initAllParameters()
	{
		facePanel.initParameters(viewer);
		degreePanel.initParameters(viewer);
		labelPanel.initParameters(viewer);
	}
	
	/**
	 * 初始化面板实例
	 *
	 */
	private void initBase(){
		degreePanel = new HDialDegreePanel();
		facePanel	= new HDialfacePanel();
		labelPanel  = new HDialLabelPanel();
	}
	
	/**
	 * 创建按钮面板
	 * @return 返回按钮面板实例
	 */
	private Component getSouthPane(){
		JPanel p = new JPanel(new FlowLayout());
		
		JButton b1,b2,b3;
		
		b1 = new JButton("确定");
		// OK closes the dialog only when validation passes and the settings are applied.
		b1.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// apply repeats this validation before writing, so validateData runs twice per OK
				// click.
				if(labelPanel.validateData()){
					apply();
					dispose();
				}
			}

		});
		
		b2 = new JButton("应用");
		b2.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				apply();
			}

		});
		
		b3 = new JButton("取消");
		b3.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				dispose();
			}

		});
		
		// Explicit indices fix the button order as OK, Apply, Cancel.
		p.add(b1,0); p.add(b2,1); p.add(b3,2);
		return p;
	}
	
	/**
	 * 应用设置
	 *
	 */
	private void apply(){
		// One failed label check blocks the face and degree changes too, because all three writes
		// share this gate.
		if(labelPanel.validateData()){
			facePanel.applyParameters(viewer);
			degreePanel.applyParameters(viewer);
			labelPanel.applyParameters(viewer);
		}
	}
}
