/*
 * Builds a context menu for a FigCurveSurface with three items, and each item opens a
 * configuration dialog for that surface on the given panel. The menu is its own listener, and
 * actionPerformed dispatches by comparing the action command with the item labels.
 */
package mirorio.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.configFor3D.AxisConfigFor3D;

public class PopupMenuFor3D extends JPopupMenu implements ActionListener{
	PopupMenuFor3D pop = null;
	DrawPanel drawPanel = null;
	FigCurveSurface figCurveSurface = null;
	String buttonName1 = "调整配色方案";
  String buttonName2 = "调整刻度区间";
  String buttonName3 = "调整曲面";

	public PopupMenuFor3D(FigCurveSurface figCurveSurface, DrawPanel drawPanel){
		this.drawPanel = drawPanel;
        this.figCurveSurface = figCurveSurface;
		pop = this;

		// 添加菜单项
		JMenuItem jMenuItem1;
		// A JMenuItem built from text uses that text as its action command, which is why
		// actionPerformed can match on the labels.
		add(jMenuItem1 = new JMenuItem(buttonName1));
		jMenuItem1.setHorizontalTextPosition(SwingConstants.RIGHT);//用以指定JMenuItem中，（不管有没有）图片与文本的相对位置
		jMenuItem1.addActionListener(this);
	  JMenuItem jMenuItem2;
	  add(jMenuItem2 = new JMenuItem(buttonName2));
	  jMenuItem2.setHorizontalTextPosition(SwingConstants.RIGHT);
	  jMenuItem2.addActionListener(this);
	  JMenuItem jMenuItem3;
	  add(jMenuItem3 = new JMenuItem(buttonName3));
	  jMenuItem3.setHorizontalTextPosition(SwingConstants.RIGHT);
	  jMenuItem3.addActionListener(this);


	  setBorder(new BevelBorder(BevelBorder.RAISED));//JPopupMenu的BevelBorder设置为面向”上“

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The three labels are distinct, so at most one dialog opens per click.
		if(ae.getActionCommand().equals(buttonName1)){
			new ColorStrategyFor3D(figCurveSurface, drawPanel).show();
		}
    if(ae.getActionCommand().equals(buttonName2)){

    	new ScaleStrategyFor3D(figCurveSurface, drawPanel).show();
    }
    if(ae.getActionCommand().equals(buttonName3)){
      	new AxisConfigFor3D(figCurveSurface, drawPanel).show();
    }
		// The command is logged for every click, whether or not it matched a label.
		System.out.println("Popup menu item ["+ ae.getActionCommand() + "] was pressed.");
	}

}
