/*
 * Shows a modal dialog where the user picks one picture set, from the names the file-access server
 * lists, and a replacement config file from local disk. The constructor builds the whole layout,
 * filling the combo box from the server before any other widget is set up. The dialog closes only
 * through its buttons. OK stores both choices and hides the window, so a caller blocked in
 * setVisible(true) can then read them through the getters. Cancel ends the whole process instead.
 */
package syrilia.tools;

import agency.FileAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import support.SocketConnectAddress;

public class KeySetReplaceDialog extends JDialog
{
	/**
	 * Chosen set name and config path; both stay null until the user confirms with Yes, so a
	 * caller can test for null to see whether the input was accepted.
	 */
	private  String setName=null;
	private  String filePath=null;

	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	/**
	 * Created only in initCombobox, so it is null until jbInit has called that method.
	 */
	private JComboBox jComboBox1 =null;
	private JLabel jLabel2 = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JButton jButton1 = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JEditorPane jEditorPane1 = new JEditorPane();


	public KeySetReplaceDialog()
	{
		// The owner is null and the dialog is modal, so setVisible(true) blocks the caller until
		// the dialog is hidden.
		super((JFrame)null,"光敏点批量替换对话框",true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void jbInit() throws Exception
	{
		// Must come first: jComboBox1 is null until this runs, and the setBounds and add calls
		// below would fail on it.
		initCombobox();
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Zero rows with one column makes the grid grow downward, so jPanel3 (the notes) sits
		// above jPanel4 (the inputs) in equal halves.
		gridLayout1.setRows(0);
		// A null layout means every child of jPanel4 is placed only by its own setBounds
		// rectangle.
		jPanel4.setLayout(null);
		jLabel1.setText("请选择需要处理的画面集:");
		jLabel1.setBounds(new Rectangle(16, 20, 161, 27));
		jLabel2.setText("请选择配置文件:");
		jLabel2.setBounds(new Rectangle(16, 69, 128, 27));
		jTextField1.setEditable(false);
		jTextField1.setBounds(new Rectangle(188, 74, 165, 22));
		jButton1.setBounds(new Rectangle(364, 71, 66, 26));
		jButton1.setText("浏览");
		jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton1_actionPerformed(e);
			}
		});
		initMessage();
		jPanel3.setLayout(borderLayout1);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		jComboBox1.setBounds(new Rectangle(188, 21, 165, 25));
		jEditorPane1.setBackground(Color.white);
		jEditorPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jEditorPane1.setForeground(Color.red);
		jEditorPane1.setOpaque(false);
		jEditorPane1.setEditable(false);
		this.getContentPane().add(jPanel1,  BorderLayout.SOUTH);
		cancelButton.setText("取消");
		jPanel1.add(okButton);
		jPanel1.add(cancelButton);
		this.getContentPane().add(jPanel2,  BorderLayout.CENTER);
		jPanel2.add(jPanel3);
		jPanel3.add(jEditorPane1,  BorderLayout.CENTER);
		jPanel2.add(jPanel4);
		jPanel4.add(jLabel1, null);
		jPanel4.add(jComboBox1, null);
		jPanel4.add(jTextField1, null);
		jPanel4.add(jButton1, null);
		jPanel4.add(jLabel2, null);
		okButton.setText("确定");
		this.setResizable(false);
		// The size must be set before centering, because the centering code reads the window's
		// current width and height.
		this.setSize(500,300);
		AutoShowAtCurrentScreenCenter(this);

	}

	private void initMessage()
	{
		String mess=
						"注意事项:\n"+
						"        1、批量转换前必须备份服务器上的图形文件。\n"+
						"        2、批量转换过程中停止一切图形修改、保存操作。\n";
		jEditorPane1.setText(mess);
	}


	//忽略所有窗口事件，对话框只能通过按钮关闭
	protected void processWindowEvent(WindowEvent e)
	{
	}



	/**
	 * Asks the file-access server, at the edit address, for all sets of the "picture" kind.
	 */
	private static Vector getAllSetName()
	{
		return FileAccess.SOCKET_DisplayAllSet(null, "picture", SocketConnectAddress.getEditFileAccessAddrPort());

	}

	private void initCombobox()
	{

		Vector allset=getAllSetName();
		// The server's Vector is handed to JComboBox as its list of items, so the first set is
		// selected when the dialog opens.
		jComboBox1=new JComboBox(allset);
	}

	public void jButton1_actionPerformed(ActionEvent e)
	{
		// Starts browsing in the JVM's working directory; if the chooser is cancelled, the text
		// field keeps its old value.
		JFileChooser fc1=new JFileChooser(System.getProperties().get("user.dir").toString());
		if (fc1.showOpenDialog(KeySetReplaceDialog.this)==fc1.APPROVE_OPTION)
		{
			String filepath=fc1.getSelectedFile().getPath();
			jTextField1.setText(filepath);
		}
	}

	/**
	 * Both a non-blank file path and a selected set are required. An empty server list leaves no
	 * selected item, so OK can never pass this check in that case.
	 */
	private boolean check()
	{
		boolean b=true;
		if (jTextField1.getText().trim().equals("")) b=false;
		if (jComboBox1.getSelectedItem()==null) b=false;
		return b;
	}

	public void okButton_actionPerformed(ActionEvent e)
	{
		if (check())
		{
			int i=JOptionPane.showConfirmDialog(KeySetReplaceDialog.this,"信息确认:<画面集 "+jComboBox1.getSelectedItem().toString()+
						 " 配置文件:"+ jTextField1.getText()+">  批量转换是否进行?",
																					 "提示",
																					 JOptionPane.YES_NO_OPTION);
			// Only on Yes are the results stored and the dialog hidden; No leaves the dialog open.
			if (i==JOptionPane.YES_OPTION)
			{
				setName=(String)jComboBox1.getSelectedItem();
				filePath=jTextField1.getText();
				KeySetReplaceDialog.this.setVisible(false);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(KeySetReplaceDialog.this,"请检查配置选项","警告",
																	JOptionPane.WARNING_MESSAGE);
		}
	}


	/**
	 * Exits the JVM at once, so main never gets past setVisible and its null-check branch does not
	 * run.
	 */
	public void cancelButton_actionPerformed(ActionEvent e)
	{
		System.err.println("操作取消，系统退出！");
		System.exit(0);
	}


	/**
	 * Null unless OK was confirmed with Yes.
	 */
	public  String getSetName()
	{
		return setName;
	}

	public String getFilePath()
	{
		return filePath;
	}

	/**
	 * Places the window's top-left corner at half the screen size minus half the window size. For
	 * example, a 500x300 dialog on a 1920x1080 screen goes to (960-250, 540-150) = (710, 390).
	 */
	private static void AutoShowAtCurrentScreenCenter(Container _window)
	{
		int w=_window.getWidth();
		int h=_window.getHeight();
		int centerWidth=w/2;
		int centerHeight=h/2;
		_window.setLocation((int) java.awt.Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2-centerWidth, (int) java.awt.Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2-centerHeight);
	}

}
