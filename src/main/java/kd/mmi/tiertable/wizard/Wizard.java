/*
 * Contract for one wizard step: its two panels, a setup hook, navigation availability and moves.
 */
package kd.mmi.tiertable.wizard;

import javax.swing.JPanel;

public interface Wizard
{
    public JPanel initUI();
    public JPanel custUI();
	public void start();
    public boolean hasPrev();
    public boolean hasNext();
    public void goPrev();
    public void goNext();
    public void goFini();
}
