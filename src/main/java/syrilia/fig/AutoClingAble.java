/*
 * Declares accessors for an auto-cling vector and the group of figures it attaches to.
 */
package syrilia.fig;

import java.util.Vector;

/**
 * 自动粘附接口,存取粘附向量及粘附的图元组.
 */
public interface AutoClingAble
{
	public void setAutoClingVector(Vector cv);

	public Vector getAutoClingVector();

	public void setAutoClingFigs(Vector<Fig> figs);

	public Vector<Fig> getAutoClingFigs();
}
