/*
 * Builds a modal dialog that configures an accident-signal figure: its plant name, legend flag,
 * domain name and a set of signal rings edited in a ConfigPanel. The constructor merges the
 * figure's stored rings into a fresh default list from AccidentRingFactory, so the dialog works on
 * rings the figure does not hold until OK. OK writes the top-bar values to the figure, has every
 * ring populate itself, keeps the visible ones, passes them through AccidentRingFactory.build and
 * stores the result. OK and cancel both dispose the dialog.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Element;

import syrilia.fig.accidentsignal.AccidentRingFactory;
import syrilia.fig.accidentsignal.AccidentSignalRing;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;

/**  
 * 事故信号配置界面
 */
public class FigAccidentSignalConfigDialog extends JDialog {

	private JPanel jMainPanel = null;

	/**
	 * The figure being configured. It is read when the widgets are created and written only by the
	 * OK handler.
	 */
	private FigAccidentSignalObj fig3d = null;// 之前的配置对象

	private DrawPanel drawPanel = null;

	private JPanel jOKButtonPanel = null;

	private JButton jOkButton = null;

	private JButton jCancelButton = null;

	private JPanel jTopPanel = null;

	private JTextField plantNameTf;

	private JCheckBox jCbLegend = null;// 是否作为图例显示
	
	private JTextField domainName;

	// 事故信号环数据列表
	private List<AccidentSignalRing> accidentRingList;

	public FigAccidentSignalConfigDialog(DrawPanel drawPanel,
			FigAccidentSignalObj fig3d) {
		super();
		this.drawPanel = drawPanel;
		this.fig3d = fig3d;
		accidentRingList = fig3d.getAccidentRingList();

		// A null list means nothing is stored yet. The factory defaults are then used as they are,
		// with whatever visibility the factory gives them.
		if (accidentRingList == null) {// 初始化加载：从工厂获取默认值
			accidentRingList = AccidentRingFactory.getDefaultRingList();
		} else {// 从存储中读取

			// 因为随着开发过程中，默认值可能增加，所以增加的值也需要加入
			List<AccidentSignalRing> transedRingList = new ArrayList<AccidentSignalRing>();
			// Stored rings are matched to defaults by label, and the result follows the default
			// order. For example, with defaults A, B and C and a stored ring B, the list becomes A
			// hidden, B visible with the stored settings, and C hidden. A stored ring whose label
			// matches no default is dropped.
			for (AccidentSignalRing defaultR : AccidentRingFactory
					.getDefaultRingList()) {
				boolean hit = false;
				for (AccidentSignalRing r : accidentRingList) {
					if (defaultR.getLabel().equals(r.getLabel())) {
						// The stored ring's saved settings are copied onto the new default ring, as
						// saving and reopening would, so the figure's own rings stay untouched until
						// OK and a cancelled dialog leaves them as they were.
						defaultR.updateProperties(r.addElement(new Element("ACCIDENT_SIGNAL")));
						defaultR.setPosSequence(r.getPosSequence());
						hit = true;
						break;
					}
				}
				transedRingList.add(defaultR);
				// 一旦hit=true，则设置visible=true
				if (hit)
					defaultR.setVisible(true);
				else
					defaultR.setVisible(false);
			}

			accidentRingList = transedRingList;
		}

		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new java.awt.Dimension(1000, 700));
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		this.setContentPane(getJTopPanel());
		this.setTitle("事故信号配置");
		this.setResizable(true);
		this.setModal(true);
	}

	/**
	 * This method initializes jMainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMainPanel() {
		// getTopPnl() creates plantNameTf, jCbLegend and domainName, which the OK and
		// auto-configure handlers read. Building them here, during initialize(), guarantees they
		// exist before any button can be clicked.
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());

			JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			// 配置面板
			ConfigPanel ringPanel = new ConfigPanel(accidentRingList);
			flowPanel.add(ringPanel);

			JPanel topPnl = getTopPnl();
			jMainPanel.add(topPnl, java.awt.BorderLayout.NORTH);
			jMainPanel.add(ringPanel, java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJOKButtonPanel(), java.awt.BorderLayout.SOUTH);
		}
		return jMainPanel;
	}

	private JPanel getTopPnl() {
		JPanel topPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		topPnl.add(new JLabel("厂站名称:"));
		plantNameTf = new JTextField("", 50);
		plantNameTf.setText(this.fig3d.getPlantName());
		topPnl.add(this.plantNameTf);

		JButton autoParamBut = new JButton("自动配置厂站数据");
		autoParamBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// 填充各信号属性
				if (accidentRingList == null)
					return;
				// The current plant and domain text is pushed into every ring, hidden ones
				// included. Each ring then derives its database properties and refreshes its UI.
				for (AccidentSignalRing ring : accidentRingList) {
					ring.setPlantName(plantNameTf.getText());
					ring.setDomainName(domainName.getText());//所属区域
					ring.deriveDBProperty();
					ring.updateUI();
				}

				JOptionPane.showMessageDialog(jMainPanel, "厂站数据完毕");
			}
		});
		topPnl.add(autoParamBut);

		//是否作为图例
		this.jCbLegend = new JCheckBox("是否为图例");
		// Only the exact flag "1" checks the box; any other value, null included, leaves it
		// unchecked. OK writes the flag back as "1" or "0".
		if ("1".equals(this.fig3d.getLegendflag())) {
			this.jCbLegend.setSelected(true);
		} else {
			this.jCbLegend.setSelected(false);
		}
		this.jCbLegend.setOpaque(false);
		topPnl.add(jCbLegend);
		
		//所属区域
		topPnl.add(new JLabel("所属区域:"));
		domainName = new JTextField("",15);
		// An empty value, a null value and the literal text "null" are all shown as a blank field.
		// Putting the "".equals check first keeps the test null-safe.
		if("".equals(fig3d.getDomainName()) || null == fig3d.getDomainName() || 
				"null".equals(fig3d.getDomainName())){
			domainName.setText("");
		}else{
			domainName.setText(fig3d.getDomainName());
		}
		topPnl.add(domainName);

		return topPnl;
	}

	/**
	 * This method initializes jOKButtonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJOKButtonPanel() {
		if (jOKButtonPanel == null) {
			jOKButtonPanel = new JPanel();
			jOKButtonPanel.setLayout(new FlowLayout());
			jOKButtonPanel.add(getJOkButton(), null);
			jOKButtonPanel.add(getJCancelButton(), null);
		}
		return jOKButtonPanel;
	}

	/**
	 * This method initializes jOkButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJOkButton() {
		if (jOkButton == null) {
			jOkButton = new JButton();
			jOkButton.setText("确定");
			jOkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 保存数据
					fig3d.setPlantName(plantNameTf.getText());
					// 保存是否为图例
					if (jCbLegend.isSelected()) {
						fig3d.setLegendflag("1");
					} else {
						fig3d.setLegendflag("0");
					}
					//保存所属区域
					fig3d.setDomainName(domainName.getText());
					
					// 填充数据&只传递显示的部分
					List<AccidentSignalRing> contArList = new ArrayList<AccidentSignalRing>();
					// Every ring populates itself before its visibility is checked, but only
					// visible rings are kept. For example, if only B of A, B and C is visible,
					// build receives just [B].
					for (AccidentSignalRing ring : accidentRingList) {
						ring.populate();
						if (ring.isVisible())
							contArList.add(ring);
					}
					contArList = AccidentRingFactory.build(contArList);
					fig3d.setAccidentRingList(contArList);

					// 所有配置完毕
					FigAccidentSignalConfigDialog.this.dispose();
				}
			});
		}
		return jOkButton;
	}

	/**
	 * This method initializes jCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new JButton();
			jCancelButton.setText("退出");
			jCancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog closes without writing anything. Since the dialog edited separate
					// ring objects, the figure keeps the values it had before.
					FigAccidentSignalConfigDialog.this.dispose();
				}
			});
		}
		return jCancelButton;
	}

	/**
	 * This method initializes jTopPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJTopPanel() {
		if (jTopPanel == null) {
			jTopPanel = new JPanel();
			jTopPanel.setLayout(new BorderLayout());
			jTopPanel.add(getJMainPanel(), java.awt.BorderLayout.CENTER);
		}
		return jTopPanel;
	}

}
