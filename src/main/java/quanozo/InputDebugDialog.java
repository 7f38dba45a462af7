/*
 * Modal editor for the registered script commands. The left list shows every ID in
 * ShellCmdManager.cmdVector, the centre edits the selected command's script text and run flag, and
 * the right list shows its variable names. showDialog copies each stored command into a working
 * map, so edits stay inside the dialog until Save writes content and flags back to the stored
 * commands. Changing the selection first saves the text area and checkbox into the previous
 * working copy, then loads the new one; currentCmdFlag records which copy the editor is showing.
 */
package quanozo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InputDebugDialog extends JDialog implements ActionListener ,ListSelectionListener{
	private static final long serialVersionUID = 1382911628151488466L;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel mainPanel = new JPanel();
	private BorderLayout mainPanelLayout = new BorderLayout();
	private JPanel westPanel = new JPanel();
	private BorderLayout westPanelLayout = new BorderLayout();
	private JLabel jLabel1 = new JLabel("代码块ID:");
	private JList cmdList = new JList();
	private JPanel eastPanel = new JPanel();
	private BorderLayout eastPanelLayout = new BorderLayout();
	private JLabel jLabel3 = new JLabel("可用参数:");
	private JList paramList = new JList();
	private JPanel southPanel = new JPanel();
	private FlowLayout southPanelLayout = new FlowLayout();
	private JButton okbutton = new JButton();
	private JButton closeButton = new JButton();
	private JPanel centerPannel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel centerSouthPanel = new JPanel();
	private FlowLayout centerSouthPanelLayout = new FlowLayout();
	private JLabel jLabel2 = new JLabel();
	private JCheckBox jCheckBox = new JCheckBox();
	private JScrollPane centerMainPanel = new JScrollPane();
	private JTextArea jTextArea = new JTextArea();
	/**
	 * Working copies keyed by ID, also handed to the cell renderer, so the green highlight follows
	 * unsaved flag changes.
	 */
	private HashMap<String,CmdObject>cmdMap = null;
	/**
	 * Stays null until the first selection, which stops Save and valueChanged from writing the
	 * empty editor into any copy.
	 */
	public String currentCmdFlag = null;
	/**
	 * Private, so the dialog is only built through showDialog, which prepares the working map;
	 * being modal, its setVisible call blocks until the dialog is hidden.
	 */
	private InputDebugDialog(JFrame parent,HashMap<String,CmdObject>cmdMap){
		super(parent,"调试代码输入框",true);
		this.cmdMap =cmdMap;
		// A layout failure is printed and the dialog is still shown.
		try {
			jbInit();
			pack();
			this.setLocationRelativeTo(parent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		westPanel.setLayout(westPanelLayout);
		CompoundBorder compundBorder2 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(5, 5	,5, 5));
		westPanel.setBorder(compundBorder2);
		jLabel1.setPreferredSize(new Dimension(180, 25));
		westPanel.add(jLabel1,  BorderLayout.NORTH);
		cmdList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The IDs come from the same vector that showDialog walked to fill cmdMap, so every listed
		// ID has a working copy.
		cmdList.setListData(ShellCmdManager.cmdVector);
		cmdList.addListSelectionListener(this);
		cmdList.setCellRenderer(new CmdListCellRenderer(this.cmdMap));
		JScrollPane cmdScrollPanel = new JScrollPane(cmdList);
		
		cmdScrollPanel.setPreferredSize(new Dimension(180, 550));
		westPanel.add(cmdScrollPanel,  BorderLayout.CENTER);

		eastPanel.setLayout(eastPanelLayout);
		CompoundBorder compundBorder3 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(5, 5	,5, 5));
		eastPanel.setBorder(compundBorder3);
		jLabel3.setPreferredSize(new Dimension(150, 25));
		eastPanel.add(jLabel3,  BorderLayout.NORTH);
		paramList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A double click adds the clicked variable name to the end of the script text, not at the
		// caret.
		paramList.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e){
				if(e.getClickCount() == 2){
					int index = paramList.locationToIndex(e.getPoint());
					// an empty list yields no index
					if(index < 0){return;}
					Object paramName = paramList.getModel().getElementAt(index);
					jTextArea.append(paramName.toString());
				}
			}
		});
		JScrollPane paramScrollPanel = new JScrollPane(paramList);
		paramScrollPanel.setPreferredSize(new Dimension(150, 550));
		eastPanel.add(paramScrollPanel, BorderLayout.CENTER);

		southPanelLayout.setAlignment(FlowLayout.RIGHT);
		southPanel.setLayout(southPanelLayout);
		okbutton.setText("保存");
		okbutton.addActionListener(this);
		southPanel.add(okbutton);
		closeButton.setText("关闭");
		closeButton.addActionListener(this);
		southPanel.add(closeButton);
		
		centerSouthPanelLayout.setAlignment(FlowLayout.LEFT);
		centerSouthPanel.setLayout(centerSouthPanelLayout);
		jLabel2.setText("请输入调试代码块：");
		jLabel2.setPreferredSize(new Dimension(130,15));
		centerSouthPanel.add(jLabel2);
		jCheckBox.setSelected(false);
		jCheckBox.setText("是否执行");
		jCheckBox.setPreferredSize(new Dimension(90,15));
		// The checkbox and the text area stay disabled until valueChanged loads the first command,
		// so nothing can be edited before there is a command to hold it.
		jCheckBox.setEnabled(false);
		centerSouthPanel.add(jCheckBox);
		jTextArea.setRows(30);
		jTextArea.setColumns(80);
		jTextArea.setEnabled(false);
		centerMainPanel = new JScrollPane(jTextArea);
		
		centerPannel.setLayout(borderLayout2);
		centerPannel.add(centerSouthPanel, BorderLayout.NORTH);
		centerPannel.add(centerMainPanel, BorderLayout.CENTER);
		CompoundBorder compundBorder = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(5, 5	,5, 5));
		centerPannel.setBorder(compundBorder);
		
		
		mainPanel.setLayout(mainPanelLayout);
		CompoundBorder compundBorder1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(0, 0	,0, 0));
		mainPanel.setBorder(compundBorder1);
		mainPanel.add(eastPanel,  BorderLayout.EAST);
		mainPanel.add(centerPannel,  BorderLayout.CENTER);
		mainPanel.add(westPanel,  BorderLayout.WEST);
		getContentPane().setLayout(borderLayout1);
		getContentPane().add(new JPanel(), BorderLayout.NORTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Each copy keeps its own content and flag but takes the stored command's variable map by
	 * reference; the copy's constructor seeds drawPanel, and setVarMap then replaces that map.
	 */
	public static void showDialog(JFrame parent){
		HashMap<String,CmdObject>cmdMap = new HashMap<String,CmdObject>();
		CmdObject command = null;
		for(int i=0;i<ShellCmdManager.cmdVector.size();i++){
			String cmdFlag = ShellCmdManager.cmdVector.get(i);
			command = ShellCmdManager.getCmd(cmdFlag);
			CmdObject cmd = new CmdObject(cmdFlag);
			cmd.setCmdContent(command.getCmdContent());
			cmd.setStatue(command.isStatue());
			cmd.setVarMap(command.getVarMap());
			cmdMap.put(cmdFlag, cmd);
		}		
		InputDebugDialog dlg = new InputDebugDialog(parent,cmdMap);
		dlg.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Save flushes the editor into the current copy first, then pushes every copy's content
		// and flag back to the stored commands; the dialog stays open afterwards.
		if(this.okbutton == e.getSource()){
			if(currentCmdFlag!=null){
				CmdObject cmd = cmdMap.get(currentCmdFlag);
				cmd.setCmdContent(jTextArea.getText());
				cmd.setStatue(jCheckBox.isSelected());
			}
			
			for(int i=0;i<ShellCmdManager.cmdVector.size();i++){
				String key = ShellCmdManager.cmdVector.get(i);
				CmdObject command = ShellCmdManager.getCmd(key);
				CmdObject cmd = cmdMap.get(key);
				command.setCmdContent(cmd.getCmdContent());
				command.setStatue(cmd.isStatue());
			}
		}
		// Closing only hides the dialog, and unsaved edits are dropped because the next showDialog
		// builds new copies.
		if(this.closeButton == e.getSource()){
			this.setVisible(false);
		}
	}

	/**
	 * Variable names appear in whatever order the map's key set returns them.
	 */
	private void initData(CmdObject cmd){
		this.jCheckBox.setSelected(cmd.isStatue());
		this.paramList.setListData(cmd.getVarMap().keySet().toArray());
		this.jTextArea.setText(cmd.getCmdContent());
	}
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Stores the outgoing command's edits before initData overwrites the editor; without this
		// step, switching rows would lose them.
		if(this.currentCmdFlag!=null){
			CmdObject command = this.cmdMap.get(currentCmdFlag);
			command.setCmdContent(jTextArea.getText());
			command.setStatue(jCheckBox.isSelected());
		}
		String cmdFlag = cmdList.getSelectedValue().toString();
		CmdObject nextCmd = this.cmdMap.get(cmdFlag);
		this.initData(nextCmd);
		this.currentCmdFlag = cmdFlag;
		
		// Enabling happens only on the first selection and then stays on.
		if(!jCheckBox.isEnabled()){jCheckBox.setEnabled(true);}
		if(!jTextArea.isEnabled()){jTextArea.setEnabled(true);}
	}
}
