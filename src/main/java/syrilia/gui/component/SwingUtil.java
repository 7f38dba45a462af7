/*
 * Static helpers for Swing work: expanding or collapsing JTree nodes, measuring text with a font,
 * finding an enclosing split pane of a chosen orientation, fixing component sizes, placing windows
 * and copying text to the system clipboard. The split-pane search is recursive and passes its
 * result through the static fields splitPaneAncestor and horizontal, which
 * getSplitPaneAncestorOfTopic resets before each search.
 */
package syrilia.gui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.infonode.gui.SimpleSplitPane;

import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * swing 工具类
 */
public class SwingUtil {

	/**
	 * description: Collapse all nodes on a jtree 
	 */
	public static void collapseAllNodes(JTree tree){
		// The casts require a DefaultTreeModel with DefaultMutableTreeNode nodes. The loops visit
		// at most three levels below the root, and each level's children are collapsed before
		// their parent.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)(((DefaultTreeModel)tree.getModel()).getRoot());
		int level1Count = root.getChildCount();
		TreePath tp = new TreePath(root);
		if(level1Count>0){
			for(int i=0;i<level1Count;i++){
				
				DefaultMutableTreeNode level1Node = (DefaultMutableTreeNode)root.getChildAt(i);
				DefaultMutableTreeNode[] l1n = {root,level1Node};
				TreePath l1np = new TreePath(l1n);
				int level2Count = level1Node.getChildCount();
				if(level2Count>0){
					for(int j=0;j<level2Count;j++){
						
						DefaultMutableTreeNode level2Node = (DefaultMutableTreeNode)level1Node.getChildAt(j);
						DefaultMutableTreeNode[] l2n = {root,level1Node,level2Node};
						TreePath l2np = new TreePath(l2n);
						
						int level3Count = level2Node.getChildCount();
						if(level3Count>0){
							for(int k=0;k<level3Count;k++){
								DefaultMutableTreeNode level3Node = (DefaultMutableTreeNode)level2Node.getChildAt(k);
								DefaultMutableTreeNode[] l3n = {root,level1Node,level2Node,level3Node};
								TreePath l3np = new TreePath(l3n);
								tree.collapsePath(l3np);
							}
						}
						
						tree.collapsePath(l2np);
					}
				}
				tree.collapsePath(l1np);
			}
		}
		tree.repaint();
	}

	
	/** 
	 * description: Expand all nodes on a jtree. 
	 */
	public static void expandAllNodes(JTree tree){
		// Same walk as collapseAllNodes, but it expands the deepest paths first. Expanding a path
		// to a leaf has no effect in JTree, and expanding a deeper path also opens its ancestors.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)(((DefaultTreeModel)tree.getModel()).getRoot());
		int level1Count = root.getChildCount();
		TreePath tp = new TreePath(root);
		if(level1Count>0){
			for(int i=0;i<level1Count;i++){
				
				DefaultMutableTreeNode level1Node = (DefaultMutableTreeNode)root.getChildAt(i);
				DefaultMutableTreeNode[] l1n = {root,level1Node};
				TreePath l1np = new TreePath(l1n);
				int level2Count = level1Node.getChildCount();
				if(level2Count>0){
					for(int j=0;j<level2Count;j++){
						
						DefaultMutableTreeNode level2Node = (DefaultMutableTreeNode)level1Node.getChildAt(j);
						DefaultMutableTreeNode[] l2n = {root,level1Node,level2Node};
						TreePath l2np = new TreePath(l2n);
						
						int level3Count = level2Node.getChildCount();
						if(level3Count>0){
							for(int k=0;k<level3Count;k++){
								DefaultMutableTreeNode level3Node = (DefaultMutableTreeNode)level2Node.getChildAt(k);
								DefaultMutableTreeNode[] l3n = {root,level1Node,level2Node,level3Node};
								TreePath l3np = new TreePath(l3n);
								tree.expandPath(l3np);
							}
						}
						
						tree.expandPath(l2np);
					}
				}
				tree.expandPath(l1np);
			}
		}
		// The root path is expanded last, so the first level shows even when no node has children.
		tree.expandPath(tp);
		tree.repaint();
	}	
	
	/**
	 * description: compute max width of strings array. 
	 * @param comp
	 * @param strs
	 * @return
	 */
	public static int computeMaxWidthOfStringAry( Component comp , String ... strs ){
		int maxWidth = 0;
	    // Uses the component's current font; with no strings passed, the result is 0.
	    FontMetrics metrics = comp.getFontMetrics( comp.getFont() );
	    for ( String str : strs ){
	        maxWidth = maxWidth < SwingUtilities.computeStringWidth(metrics, str) ? SwingUtilities.computeStringWidth(metrics, str) : maxWidth ;
	    }
	    return maxWidth ;
	}
	
	/**
	 * description:compute width of string.
	 * @param font
	 * @param str
	 * @return
	 */
	public static int computeWidthOfString(Font font,String str){
		// A throwaway label supplies FontMetrics for any font, without needing a component that is
		// on screen.
		JLabel l = new JLabel();
	    FontMetrics metrics = l.getFontMetrics( font );
	    return  metrics.stringWidth(str) ;
	}
	
	/**
	 * description: get first inner SimpleSplitPane of DockingBorderLayoutView. 
	 * @param dblv
	 * @param horizontal
	 * @return simpleSplitPane
	 */
	public static SimpleSplitPane getSplitPaneAncestorOfTopic(DockingBorderLayoutView dblv,boolean horizontal){
		// Recorded so the recursive calls below see the same orientation as this call.
		SwingUtil.horizontal = horizontal;
		splitPaneAncestor = null;
		getSplitPaneAncestorOfComponent(dblv,horizontal);
		return splitPaneAncestor;
	}
	
	/**
	 * description: get SimpleSplitPaneAncestor . 
	 * @param comp
	 * @param horizontal
	 */
	private static void getSplitPaneAncestorOfComponent(Component comp,boolean horizontal){
		// Finds the nearest SimpleSplitPane enclosing comp. If its orientation does not match, the
		// search starts again from that pane, so it stops at the first match going outward, or at
		// null once none is left.
		SimpleSplitPane simpleSplitPane = (SimpleSplitPane)SwingUtilities.getAncestorOfClass(SimpleSplitPane.class, comp);
		if(simpleSplitPane==null){
			splitPaneAncestor = null;
		}else{
			if(horizontal){
				if(simpleSplitPane.isHorizontal()){
					splitPaneAncestor = simpleSplitPane;
				}else{
					getSplitPaneAncestorOfComponent(simpleSplitPane, SwingUtil.horizontal);
					if(splitPaneAncestor==null){
						return;
					}
				}
				
			}else{
				
				if(!simpleSplitPane.isHorizontal()){
					splitPaneAncestor = simpleSplitPane;
				}else{
					getSplitPaneAncestorOfComponent(simpleSplitPane, SwingUtil.horizontal);
					if(splitPaneAncestor==null){
						return;
					}
				}
			}
		}
	}
	
	private static SimpleSplitPane splitPaneAncestor = null;
	
	private static boolean horizontal;
	
	public static void setFixedSize(Component comp,int width,int height){
		// -1 for either dimension takes that dimension from the component's maximum size.
		if(width == -1){
			width = comp.getMaximumSize().width;
		}
		if(height == -1){
			height = comp.getMaximumSize().height;
		}
		setFixedSize(comp, new Dimension(width,height));
	}
	
	/**
	 * description: compute height of string. 
	 * @param font
	 * @param str
	 * @return
	 */
	public static int computeHeightOfString(Font font,String str){
		JLabel l = new JLabel();
	    FontMetrics metrics = l.getFontMetrics( font );
	    // Returns the font's line height; the string itself does not change the result.
	    return metrics.getHeight();
	}

	
	public static void setFixedSize(Component comp,Dimension d){
		comp.setMaximumSize(d);
		// The minimum is one pixel smaller on each side, so 100x30 gives a minimum of 99x29.
		comp.setMinimumSize(new Dimension(d.width - 1,d.height - 1));
		comp.setPreferredSize(d);
	}
	
	public static void centerWindow(Window win) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// getSize returns a new Dimension, so the clamping below changes only the position maths,
		// not the window's size.
		Dimension windowSize = win.getSize();
		
		// Ensure the dialog is not too big
		if (windowSize.height > screen.height) {
			windowSize.height = screen.height;
		}
		if (windowSize.width > screen.width) {
			windowSize.width = screen.width;
		}
		
		// For a 1920x1080 screen and an 800x600 window this gives x 560 and y 240.
		int x = (screen.width - windowSize.width) / 2;
		int y = (screen.height - windowSize.height) / 2;
		win.setLocation(x, y);
	}
	public static void maximizeWindow(Window win) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Fills the screen width from the origin and leaves 25 pixels at the bottom.
		win.setBounds(0, 0, (int)screen.getWidth(), (int)(screen.getHeight()-25.0));
	}
	
	
	public static void copyStringContent2SystemClipboard(String str){
		// A null owner means no callback when another program later replaces the clipboard
		// contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(str), null);
	}
}
