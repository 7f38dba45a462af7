/*
 * Base type for pluggable axis panels; each subclass supplies its Swing panel.
 */
package syrilia.fig.configFor3D_curve;

import javax.swing.JPanel;

public abstract class ComponentFor3D 
{
	//万用生成接口
	public abstract JPanel getComponent();
}
