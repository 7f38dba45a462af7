/*
 * Builds a Swing form that sends one open-picture command. It reads a host, a frame number, a
 * context, an app and a picture name, joins the last four with ':' into the line format
 * ReceiveCommand parses, and sends that line over a new TCP connection to PORT. The close button
 * disposes the enclosing JFrame. Labels are built in initialize, while text fields and buttons are
 * created lazily by their getters. Everything sits at fixed positions under a null layout, and the
 * fields start with default or hint text.
 */
package galrinor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/*
 * 客户端程序，单个发送程序
 * 
 */
public class SendPanel extends JPanel{
	private JLabel ipLabel = null;
	private JTextField ipTextField = null;
	private JLabel frameLabel = null;
	private JTextField frameTextField = null;
	private JLabel contextLabel = null;
	private JLabel appLabel = null;
	private JLabel fileNameLabel = null;
	private JTextField picTextField = null;
	private JTextField appTextField = null;
	private JTextField contextTextField = null;
	private JButton sendButton = null;
	private JButton closeButton = null;
	
	/**
	 * Must equal the receiving side's port for the command to arrive.
	 */
	public final static int PORT = 9040;

	//构造
	public SendPanel() {
		initialize();
	}
	private void initialize() {
		fileNameLabel = new JLabel();
		fileNameLabel.setBounds(new Rectangle(12, 191, 96, 31));
		fileNameLabel.setDisplayedMnemonic(0);
		fileNameLabel.setToolTipText("输入画面名称");
		fileNameLabel.setEnabled(true);
		fileNameLabel.setFont(new Font("黑体", Font.PLAIN, 18));
		fileNameLabel.setText("画面名称:");

		appLabel = new JLabel();
		appLabel.setBounds(new Rectangle(12, 145, 96, 31));
		appLabel.setDisplayedMnemonic(0);
		appLabel.setToolTipText("输入应用名称");
		appLabel.setFont(new Font("黑体", Font.PLAIN, 18));
		appLabel.setText("应用名称:");
		
		contextLabel = new JLabel();
		contextLabel.setBounds(new Rectangle(12, 99, 96, 31));
		contextLabel.setToolTipText("输入场景名称");
		contextLabel.setText("场景名称:");
		contextLabel.setFont(new Font("黑体", Font.PLAIN, 18));
		
		frameLabel = new JLabel();
		frameLabel.setBounds(new Rectangle(12, 53, 96, 31));
		frameLabel.setToolTipText("输入窗口序号");
		frameLabel.setDisplayedMnemonic(0);
		frameLabel.setText("窗口序号:");
		frameLabel.setFont(new Font("黑体", Font.PLAIN, 18));
		
		ipLabel = new JLabel();
		ipLabel.setBounds(new Rectangle(12, 7, 96, 31));
		ipLabel.setHorizontalAlignment(SwingConstants.CENTER);
		ipLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		ipLabel.setDisplayedMnemonic(0);
		ipLabel.setText("    IP:");
		ipLabel.setFont(new Font("黑体", Font.PLAIN, 18));
		
		// With a null layout, placement depends entirely on the setBounds calls above and in each
		// getter.
		this.setLayout(null);
		this.setSize(new Dimension(289, 293));
		this.setToolTipText("输入控制机器IP地址");
		this.add(ipLabel, null);
		this.add(getIpTextField(), null);
		this.add(frameLabel, null);
		this.add(getFrameTextField(), null);
		this.add(contextLabel, null);
		this.add(appLabel, null);
		this.add(fileNameLabel, null);
		this.add(getPicTextField(), null);
		this.add(getAppTextField(), null);
		this.add(getContextTextField(), null);
		this.add(getSendButton(), null);
		this.add(getCloseButton(), null);
		
	}

	/**
	 * This method initializes ipTextField	
	 * @return javax.swing.JTextField
	 */
	private JTextField getIpTextField() {
		if (ipTextField == null) {
			ipTextField = new JTextField();
			ipTextField.setBounds(new Rectangle(113, 7, 164, 34));
			// The hint text stays until the user replaces it; nothing in this class clears it.
			ipTextField.setText("控制节点的ip");
		}
		return ipTextField;
	}

	/**
	 * This method initializes frameTextField	
	 * @return javax.swing.JTextField
	 */
	private JTextField getFrameTextField() {
		if (frameTextField == null) {
			frameTextField = new JTextField();
			frameTextField.setBounds(new Rectangle(112, 55, 164, 34));
			// The default of 1 selects the first frame, because the receiver subtracts one to get
			// the index.
			frameTextField.setText("1");
		}
		return frameTextField;
	}

	/**
	 * This method initializes picTextField	
	 * @return javax.swing.JTextField
	 */
	private JTextField getPicTextField() {
		if (picTextField == null) {
			picTextField = new JTextField();
			picTextField.setBounds(new Rectangle(112, 190, 164, 34));
			// Hint text again; whatever is left in this field is sent as the picture name.
			picTextField.setText("打开画面的文件名称");
		}
		return picTextField;
	}

	/**
	 * This method initializes appTextField	
	 * @return javax.swing.JTextField
	 */
	private JTextField getAppTextField() {
		if (appTextField == null) {
			appTextField = new JTextField();
			appTextField.setBounds(new Rectangle(112, 144, 164, 34));
			appTextField.setText("scada");
		}
		return appTextField;
	}

	/**
	 * This method initializes contextTextField	
	 * @return javax.swing.JTextField
	 */
	private JTextField getContextTextField() {
		if (contextTextField == null) {
			contextTextField = new JTextField();
			contextTextField.setBounds(new Rectangle(111, 98, 164, 34));
			contextTextField.setText("realtime");
		}
		return contextTextField;
	}

	/**
	 * This method initializes sendButton	
	 * @return javax.swing.JButton
	 */
	private JButton getSendButton() {
		if (sendButton == null) {
			sendButton = new JButton();
			sendButton.setBounds(new Rectangle(42, 243, 86, 32));
			sendButton.setText("发送");
			sendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					sendAction(event);
				}
			});
		}
		return sendButton;
	}
	
	/**
	 * 发送操作的执行方法
	 */
	public void sendAction(ActionEvent event) {
		String ip = getIpTextField().getText().trim();
		String frame = getFrameTextField().getText().trim();
		// Unlike the other fields, the context is not trimmed, so surrounding spaces reach the
		// receiver as part of it.
		String context = getContextTextField().getText().toString();
		String app = getAppTextField().getText().trim();
		String pic = getPicTextField().getText().trim();
		
		// For example, frame 1, context realtime, app scada and pic a.pic give
		// '1:realtime:scada:a.pic'. A ':' inside any field shifts the fields the receiver reads,
		// and a '#' splits the line into separate commands.
		String message = frame + ":" + context + ":" + app + ":" + pic;
		
		InetAddress address;
		
		try {
			address = InetAddress.getByName(ip);
			System.out.println(address.getHostAddress());
			// Each send uses its own connection, because the receiver reads only one line per
			// connection.
			Socket socket = new Socket(address, PORT);
			// Auto-flush pushes the line out during println, before the writer and socket are
			// closed.
			PrintWriter	out = new PrintWriter(socket.getOutputStream(), true);
			out.println(message);
			out.close();
			out = null;
			socket.close();
			socket = null;
		} catch(UnknownHostException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭按钮
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setBounds(new Rectangle(163, 243, 86, 32));
			closeButton.setText("关闭");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					closeAction(event);
				}
			});
		}
		return closeButton;
	}
	
	public void closeAction(ActionEvent event) {
		// Walks up from the close button to the JFrame that holds this panel; disposing that frame
		// closes the window hosting the form.
		JFrame jf = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, getCloseButton());
		jf.dispose();
	}
		

}
