/*
 * Pairs a BrowsePanel preview with a caption label and keeps one selected entry, held in the
 * static PrimitiveLiberaryDialog.bpl, highlighted. The constructor passes its frame, path and
 * owner to the preview, and the caption is element 2 of Algorithm.getSubString(_name). Pressing on
 * the preview returns the previously selected label to white and black, and marks this label blue
 * with white text.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.util.Algorithm;

public class BrowsePanel_Label extends JPanel
{
	BorderLayout borderLayout1 = new BorderLayout();
	BrowsePanel browsepanel = null;
	JLabel label = null;
	BaseFrame _baseframe;
	String _name; //需要打开的文件的路径

	private Container owner = null;

	public BrowsePanel_Label(BaseFrame baseframe,
			String name, Container owner)
	{
		_baseframe = baseframe;
		_name = name;
		this.owner = owner;
		try
		{
			// An exception from jbInit is only printed, which can leave the panel partly built.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		Border border = BorderFactory.createCompoundBorder(BorderFactory.
				createBevelBorder(BevelBorder.RAISED, Color.white,
				Color.white,
				new Color(148, 145, 140), new Color(103, 101, 98)),
				BorderFactory.createEmptyBorder(5, 5, 1, 5));
		Border border1 = BorderFactory.createCompoundBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
		this.setLayout(borderLayout1);
		borderLayout1.setVgap(5);
		this.setBorder(border);
		browsepanel = new BrowsePanel(_baseframe,_name, owner);
		// The listener sits on the preview, so clicking the thumbnail selects this entry; the
		// preview's own listener also runs and handles double-clicks.
		browsepanel.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				this_mousePressed(e);
			}
		});
		this.add(browsepanel, BorderLayout.CENTER);

		// v.get(2) needs at least three elements, or it throws.
		Vector v = Algorithm.getSubString(_name);


		label = new JLabel( v.get(2).toString());
		// The label and the preview get the same HTML tooltip showing the caption larger and in
		// blue.
		label.setToolTipText("<html><center>"
							 + "<font color=blue size=+2>"
							 + label.getText()
							 + "</font></center></html>");
		browsepanel.setToolTipText("<html><center>"
								   +
								   "<font color=blue size=+2>" +
								   label.getText()
								   + "</font></center></html>");
		// A JLabel paints its background only when opaque, so the selection colours rely on this.
		label.setOpaque(true);
		label.setBorder(BorderFactory.createLoweredBevelBorder());
		label.setForeground(Color.black);
		label.setBackground(Color.white);
		label.setPreferredSize(new Dimension(110, 18));
		label.setHorizontalAlignment(SwingConstants.CENTER);

		this.add(label, BorderLayout.SOUTH);

	}

	void this_mousePressed(MouseEvent e)
	{
		// bpl is static, so only one entry across all instances is highlighted at a time.
		if (PrimitiveLiberaryDialog.bpl != null)
		{
			PrimitiveLiberaryDialog.bpl.label.setBackground(Color.
					white);
			PrimitiveLiberaryDialog.bpl.label.setForeground(Color.
					black);
		}

		PrimitiveLiberaryDialog.bpl = this;

		PrimitiveLiberaryDialog.bpl.label.setBackground(Color.
				blue);
		PrimitiveLiberaryDialog.bpl.label.setForeground(Color.
				white);
	}

}
