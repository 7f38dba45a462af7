/*
 * Zoom control that shows the current screen scale as a whole percentage in a toolbar text field.
 * The user can type a percentage or pick one from a right-click popup. Browser events of kinds 1
 * and 2 call update, which reaches updateComponent to refresh the field. Typed and picked values
 * both go to actionPerformed, which checks the user, strips a trailing percent sign and passes the
 * number divided by 100 to zoomCustom.
 */
package syrilia.browser.viewctrls;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class ZoomCustomVC extends ViewControllerBase implements BrowserEventListener, MouseListener
{
	/**
	 * No fraction digits are kept, so a scale of 0.756 becomes 75.6 after multiplying by 100 and
	 * is shown as 76.
	 */
	private static DecimalFormat df = new DecimalFormat("####");
	/**
	 * Built on the first right-click and reused after that, so its items are added only once.
	 */
	private JPopupMenu pop = null;

	/**
	 * 一旦当前页重新装入，或者当前页屏幕显示比例变化，都需要知道
	 * @param iBrowser
	 * @param item
	 */
	public ZoomCustomVC(IBrowser iBrowser, EditMenuItem item)
	{
		super(iBrowser, item);
		browser.addBrowserEventListener(this, 1);
		browser.addBrowserEventListener(this, 2);		
	}

	public void browserEventPerformed(BrowserEvent e)
	{		
    	update(null);
	}
	
	protected void updateComponent(JComponent comp, Object data)
	{
    	JTextField txt = (JTextField)comp;
    	boolean enabled = browser.hasDrawPanel();
    	// Without a draw panel the method returns here and the field keeps its previous text and
    	// state.
    	if(!enabled)return;    	
    	float zs = browser.getScreenScale();
    	if (!enabled)
    	{
    		txt.setText(null);
    		txt.setEnabled(false);
    	}
    	else
    	{
    		txt.setEnabled(true);
    		txt.setText(df.format(zs*100)+"%");    		
    	}
	}

	public void actionPerformed(ActionEvent e)
	{
		// Per the warning texts, -1 means logged out and 2 means no permission; either case stops
		// before the mode is quit or any zoom happens.
		int urtn = isUserValid();
		if (urtn == -1)
		{
			JOptionPane.showMessageDialog(null, "用户已注销,请登录后操作!", "警告", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		else if (urtn == 2)
		{
			JOptionPane.showMessageDialog(null, "该用户没有操作该应用的权限!", "警告", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		browser.quitCurrentMode();
		String content = null;
		if (e.getSource() instanceof JTextField)
			content = ((JTextField)e.getSource()).getText();
		else
			content = ((JMenuItem)e.getSource()).getText();
		// Both "150%" and "150" become 150, which gives a scale of 1.5; empty or non-numeric text
		// throws, so the handler beeps and the field is restored to the current scale.
		if (content.length() > 0 && content.charAt(content.length()-1) == '%')
			content = content.substring(0, content.length()-1);
		try
		{
			float zs = Float.parseFloat(content);
			zs /= 100;
			browser.zoomCustom(zs);			
		}
		catch (NumberFormatException nfe)
		{
			Toolkit.getDefaultToolkit().beep();
			update(null);
		}
	}

	protected JComponent createComponent(EditMenuItem item, int whichOne)
	{
		if (whichOne == 1)
		{
			JTextField txt = new JTextField(6);
			Font f = txt.getFont();
			Font f2 = new Font(f.getName(), Font.PLAIN, f.getSize()+2);
			txt.setFont(f2);				
			Dimension d = txt.getPreferredSize();
			txt.putClientProperty("Quaqua.TextField.style", "toolbar_textfield");
			// The 32-pixel height is applied as minimum, preferred and maximum so the toolbar
			// layout cannot stretch or squeeze the field.
			d.height = 32;
			txt.setMinimumSize(d);
			txt.setPreferredSize(d);
			txt.setMaximumSize(d);
			txt.addActionListener(this);
			txt.addMouseListener(this);
			updateComponent(txt, null);
			return txt;		
		}
		return null;
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		// Only a release carrying the right-button mask opens the popup, placed just below the
		// field.
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
		{
			JPopupMenu popup = createPopupMenu();
			JComponent comp = (JComponent)e.getSource();
			popup.show(comp, 0, comp.getHeight());
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}
	
	private JPopupMenu createPopupMenu()
	{
		if (pop != null)
			return pop;
		pop = new JPopupMenu();
		JMenuItem mi = null;
		// Ten entries run from 100% down to 10% in steps of 10, and each sends its text back
		// through actionPerformed.
		for (int i=10; i>0; i--)
		{
			mi = new JMenuItem(i*10+"%");
			mi.addActionListener(this);
			pop.add(mi);
		}		
		return pop;
	}

}
