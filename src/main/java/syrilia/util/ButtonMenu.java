/*
 * A composite toolbar control: a main button fills the centre of a fixed 40x30 panel, and a toggle
 * button on the east side opens a popup menu. Mouse listeners on both buttons route to shared
 * handlers that swap bevel borders to show hover, pressed and selected states. The popup flag is
 * shared state: pressing the toggle flips it and shows the menu, and while it is set every enter
 * or move over either button shows the menu again. popupLocation places the menu beside the panel,
 * based on the parent toolbar's orientation and the screen size.
 */
package syrilia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * 复合型按钮菜单，继承JPanel类，它由两部分组成，
 * 一部分是普通的按钮，用来表示某种命
 * 令，第二个部分是一个JToggleButton，当按下这个
 * 按钮时，会弹出JPopupMenu，用户可
 * 以从列表中做出其它选择。
 * 但对按钮不会有利的影响的事件本类一律不负责处理
 * ，而是调用相关的类提供的方法进行处理，这个范围
 * 是：enable事件，点击事件
 */
public class ButtonMenu extends JPanel {
	//按钮部分
	protected AbstractButton mainButton;
	protected JToggleButton popButton;
	protected JPopupMenu popupMenu;
	protected JToolBar toolBar;
	//用来判断菜单是否弹出
	boolean  popup=false;
	//用来作为边界，三种性质
	private Border borderUp = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,
			Color.lightGray,Color.darkGray,Color.lightGray);
	private Border borderDown = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,
			Color.lightGray,Color.lightGray,Color.darkGray);
	private Border borderNone = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.lightGray,
			Color.lightGray,Color.lightGray,Color.lightGray);
	
	/**
	 * 初始化按钮菜单
	 * @param mainButton 主要按钮
	 * @param popButton 弹起按钮
	 * @param popupMenu 弹出菜单
	 */
	public ButtonMenu(AbstractButton mainButton,JToggleButton popButton,JPopupMenu popupMenu){
		this.mainButton = mainButton;
		this.popButton = popButton;
		this.popupMenu = popupMenu;
		init();
		
	}
	
	/**
	 * 初始化动作的函数,功能是初始化所有的按钮和布局管理器
	 * 布局管理器用于管理主要按钮和弹出按钮
	 */
	private void init(){
	  FlowLayout flowLayout1 = new FlowLayout();
	  BorderLayout layout = new BorderLayout();
      flowLayout1.setHgap(0);
      flowLayout1.setVgap(0);
      this.setBorder(null);
      // Preferred, maximum and minimum sizes are all 40x30, so a toolbar layout cannot stretch or
      // shrink the control.
      this.setPreferredSize(new Dimension(40, 30));
      this.setMaximumSize(new Dimension(40, 30));
      this.setMinimumSize(new Dimension(40, 30));
      // Clicking the panel or its buttons does not request focus.
      this.setRequestFocusEnabled(false);
      this.setLayout(layout);
mainButton.setRequestFocusEnabled(false);
popButton.setRequestFocusEnabled(false);
popButton.setBorder(null);
      this.add(mainButton, BorderLayout.CENTER);
      this.add(popButton, BorderLayout.EAST);
//	为主要按钮添加边界侦测事件(用于刷新边界属性)
	mainButton.addMouseMotionListener(new MouseMotionAdapter(){
		public void mouseMoved( MouseEvent evt){
			buttons_mouseMoved(evt);
		}
	});
	mainButton.addMouseListener(new MouseAdapter(){
		public void mouseEntered(MouseEvent evt){
			buttons_mouseEntered(evt);
		}
		public void mouseExited(MouseEvent evt){
			buttons_mouseExited(evt);
		}
	});
	//为弹出按钮添加边界侦测事件(用于刷新边界属性)
	popButton.addMouseMotionListener(new MouseMotionAdapter(){
		public void mouseMoved( MouseEvent evt){
			buttons_mouseMoved(evt);
		}
	});
	popButton.addMouseListener(new MouseAdapter(){
		public void mouseEntered(MouseEvent evt){
			buttons_mouseEntered(evt);
		}
		public void mouseExited(MouseEvent evt){
			buttons_mouseExited(evt);
		}
		public void mousePressed(MouseEvent e){
			popButton_mousePressed();
		}
		public void mouseReleased(MouseEvent e){
			popButton_mouseReleased();
		}
	});
      
	}
    public void buttons_mouseEntered( MouseEvent evt){
    	// Borders change only when both buttons are enabled. A selected main button keeps the
    	// lowered border.
    	if ((mainButton.isEnabled())&&(popButton.isEnabled())){
	    	if (mainButton.isSelected())
	    		mainButton.setBorder(borderDown);
	    	else
	    		mainButton.setBorder(borderUp);
			 // While popup is set, each enter, and through buttons_mouseMoved each mouse move,
			 // calls showPopupMenu again.
			 if (popup){
		    		 popButton.setBorder(borderDown);
		    		 showPopupMenu();
			 }
			 else popButton.setBorder(borderUp);
    	}
    	 return;
    }
	/**
	 * 处理离开的时候的事件，用去除主要按钮的边界
	 * @param evt
	 */
    public void buttons_mouseExited( MouseEvent evt){
    	popButton.setBorder(null);
    	if (mainButton.isSelected())
    		mainButton.setBorder(borderDown);
    	else{
    		mainButton.setBorder(null);
    	}
   }
	/**
	 * 处理mouseMoved的事，实际就是赶走事件交给enter即可
	 * @param evt 传入事件
	 */
   public void buttons_mouseMoved( MouseEvent evt){
	   buttons_mouseEntered(evt);
	   return;
   }
	/**
	 * 返回按下那个特殊按钮，如果按下那个按钮，菜单默认显示，
	 * 反之不显示
	 * @return 真（表示显示菜单），假（表示不显示菜单）
	 */
   public boolean isPopup(){
  	 return popup;
  	}
  	public void setPopup(boolean popup){
  		this.popup=popup;
  	}  	
	/**
	 * 返回popupMenu显示的时候的起始显示坐标
	 * @return popupMenu需要显示的时候的位置
	 */
	private Point popupLocation(){
		// The parent must be a JToolBar; any other parent makes this cast throw
		// ClassCastException.
		int orient = ((JToolBar)getParent()).getOrientation();
		Point point = new Point();
	    Dimension sz = popupMenu.getSize();
		Point loc = mainButton.getLocationOnScreen();
	    Dimension dim = getSize();
	    int a1 = loc.x+dim.width;
	    int a2 = loc.y+dim.height;
	    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();

	    // The returned coordinates are relative to this panel. In a horizontal bar the menu goes
	    // just below the panel. It goes above, at minus the menu height, when the space below the
	    // panel's bottom edge is smaller than the menu.
	    if(orient == JToolBar.HORIZONTAL){
	      if(scrSize.height-a2<sz.height)
	        point.y = -sz.height;
	      else
	        point.y = dim.height;
	      // A menu that would pass the right screen edge is shifted left by the overflow. Screen
	      // width 1024, button x 1000 and menu width 100 give x = 1024-1000-100 = -76. A button
	      // partly off the left edge shifts the menu right by that distance.
	      if(scrSize.width-loc.x<sz.width)
	        point.x = scrSize.width-loc.x-sz.width;
	      else if(loc.x<0)
	        point.x = Math.abs(loc.x);
	      else
	        point.x = 0;
	    }

	    // A vertical bar mirrors this: the menu opens to the right of the panel, or to its left
	    // when the room to the right is narrower than the menu.
	    if(orient == JToolBar.VERTICAL){
	      if(scrSize.width-a1<sz.width)
	        point.x = -sz.width;
	      else
	        point.x = dim.width;
	      if(scrSize.height-dim.height<sz.height)
	        point.y = scrSize.height-dim.height-sz.height;
	      else if(loc.y<0)
	        point.y = Math.abs(loc.y);
	      else
	        point.y = 0;
	    }
	    return point;
	  }
	/**
	 * 显示popupMenu的函数，会自动根据所在的父面板，
	 * 判断显示这个菜单正确的显示位置
	 */
	public void showPopupMenu(){
		popButton.setBorder(borderDown);
		mainButton.setBorder(borderUp);
		Point p = popupLocation();
	    popupMenu.show(this, p.x, p.y);
	    return;
	  }
	/**
	 * 设置可用性质
	 * @param enable 真（表示可用），假（表示不可用）
	 */
	public void setEnable(boolean enable){
		mainButton.setEnabled(enable);
		popButton.setEnabled(enable);
	}
	/**
	 * 按下那个特殊按钮，如果按下那个按钮，菜单默认显示，
	 * 反之不显示
	 */
	public void popButton_mousePressed(){
		 if ((!mainButton.isEnabled())||(!popButton.isEnabled())) return;
	 	// Each press flips popup. Turning it on lowers the toggle border and shows the menu;
	 	// turning it off only clears the border.
	 	popup=!popup;
	 	if (popup){
	   		 popButton.setBorder(borderDown);
	   		 showPopupMenu();
	   		 }
	 	else
	 		popButton.setBorder(null);
	     return;
	}
	/**
	 * 释放那个特殊按钮，如果没有点选菜单，那个按钮外观复位，
	 * 反之显示为按钮
	 */
	public void popButton_mouseReleased(){
		if ((!mainButton.isEnabled())||(!popButton.isEnabled())) 
			return;
		// On release the buttons get raised borders only when popup is off. When popup is on, the
		// lowered toggle border from the press stays.
		if (!popup)
		{//如果没点击菜单，那个释放的按钮外观复位
			mainButton.setBorder(borderUp);
			popButton.setBorder(borderUp);
		}
		return;
	}
	/**
	 * 设置显示还是不显示popupMenu函数
	 * @param visible
	 */
	public void setMenuVisible(boolean visible){
		this.popupMenu.setVisible(visible);
	}
	/**
	 * popupMenu的可视属性
	 * @return popupMenu的可视属性
	 */
	public boolean isMenuVisible(){
		return this.popupMenu.isVisible();
	}
	/**
	 * 设置弹出按钮的当前可视性质
	 * @param popshow 真（表示显示状态），假（表示不显示）
	 */
	public void showMenu(boolean popshow){
		// Only sets the flag. The menu is shown by the next enter or mouse move handled while both
		// buttons are enabled.
		popup = popshow;
	}
	/**
	 * 复写mainButton的获取ToolTip函数
	 * @return 主要按钮的ToolTip
	 */
	public String getToolTipText(){
		// The panel reports the main button's tooltip as its own.
		return this.mainButton.getToolTipText();
	}
}
