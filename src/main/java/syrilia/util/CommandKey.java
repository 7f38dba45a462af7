/*
 * A Key whose action is described by a command table. execute asks FlodKeyEditor for an
 * ActionListener built from that table and fires it by clicking a hidden temporary button on the
 * browser's draw panel.
 */
package syrilia.util;

import java.awt.GraphicsConfiguration;
import java.util.Hashtable;

import javax.swing.JButton;

import syrilia.Browser;

/**
 * 具有命令的宏,通过FlodKeyEditor将命令参数表转换为动作后执行
 */

public class CommandKey extends Key{
	private static final long serialVersionUID = 991010029339333L;
	//宏命令:命令和参数表
	private Hashtable cmdhashtable;
	
	/**
	 * 构造函数
	 *
	 */
	public CommandKey(){}
	
	/**
	 * 构造函数
	 * @param cmdhashtable 命令和参数结合
	 */
	public CommandKey(Hashtable cmdhashtable){
		setCommand(cmdhashtable);
	}
	
	/**
	 * 直接运行本事件,将它简单的转换
	 * @param brw 浏览器
	 */
	public void execute(Browser brw){
		try{
			JButton tempbutton = new JButton();
			tempbutton.addActionListener(FlodKeyEditor.getActionListener(cmdhashtable));
			tempbutton.setVisible(false);
			//按钮只要一旦按下完了以后,就释放它
			brw.getDrawPanel().add(tempbutton);
			try{
				// doClick runs the listener at once on the calling thread. The finally block
				// removes the temporary button even when the listener throws.
				tempbutton.doClick();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				brw.getDrawPanel().remove(tempbutton);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * 直接运行本事件,将它简单的转换
	 * @param cmm 浏览器
	 * @param arg1 当前绘图设备
	 */
	public void execute(Browser cmm, GraphicsConfiguration arg1) {
		// The graphics configuration is ignored.
		execute(cmm);
	}
	
	//------------------------------------------------
	//以下函数为存取属性函数
	//------------------------------------------------
	public Hashtable getCommand() {
		return cmdhashtable;
	}
	
	public void setCommand(Hashtable command) {
		this.cmdhashtable = command;
	}
}
