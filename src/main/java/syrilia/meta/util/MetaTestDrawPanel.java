/*
 * A panel that lets an Editor paint over it, with a preferred size taken from buffer dimensions.
 */
package syrilia.meta.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import syrilia.meta.mef.Editor;

public class MetaTestDrawPanel  extends JPanel{
	private Editor _editor = null;
	private Color _bgColor = Color.lightGray;
	public MetaTestDrawPanel(Editor editor, double buffWidth , double buffHeight){
		// The doubles are narrowed to float and then cut to int by the other constructor; for
		// example, 640.7 becomes a width of 640.
		this(editor, (float)buffWidth, (float)buffHeight);
	}
	public MetaTestDrawPanel(Editor editor, float buffWidth , float buffHeight){
		super();
		this._editor = editor;
		this.setPreferredSize(new Dimension((int)buffWidth,(int)buffHeight));
	}

	public void paint(Graphics g){
		// The normal Swing painting runs first, so the editor's drawing lands on top of the
		// background and any children.
		super.paint(g);
		_editor.paint(g);
	}
}
