/*
 * Swing panel that shows a centred label with an icon above its message, serving as a waiting
 * indicator. The constructors pick the icon source, either a named image loaded through UtilIcon
 * or a caller's URL, and then share init to lay out the label. The main method shows a default
 * panel in a packed frame.
 */
package syrilia.browser.viewctrls;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import syrilia.UtilIcon;

public class WaitPanel extends JPanel
{
	private ImageIcon icon;
	private String info;
	
	public WaitPanel()
	{
		this("");
	}
	
	public WaitPanel(String info)
	{
		this.info = info;
		icon = UtilIcon.createIcon("load6.gif");
		init();
	}		

	public WaitPanel(String info, URL loc)
	{
		this.info = info;
		icon = new ImageIcon(loc);
		init();
	}
	
	private void init()
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();		
		
		JLabel msgLabel = new JLabel(info, icon, SwingConstants.CENTER);
		msgLabel.setFont(new Font("宋体", Font.PLAIN, 12));
		// With the text at the bottom and centred horizontally, the icon sits directly above the
		// message.
		msgLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		msgLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		setLayout(gbl);
		add(msgLabel, gbc);			
	}
	
	public static void main(String []args)
	{
		JFrame mf = new JFrame();
		WaitPanel pnl = new WaitPanel();
		mf.getContentPane().add(pnl);
		mf.pack();
		mf.setLocationRelativeTo(null);
		mf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		mf.setVisible(true);
	}
}
