/*
 * Builds the editor's main tool bar: file buttons, background color, grid, zoom and tree buttons,
 * then a pair of fields for the drawing panel's width and height. Button clicks go to command
 * listeners. The background button opens a popup holding a ColorPalette, and the chosen color is
 * applied to the editor reached through Globals. Pressing Enter in either size field, or leaving
 * it, parses both fields and resizes the editor; when the input is bad, the editor's real size is
 * written back instead. displaySize goes the other way and shows a size in the fields.
 */
package syrilia.meta.mef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.meta.ui.ColorPalette;

public class ToolBarBase extends ToolBar
{
    /**
     * Hold the last values parsed from the size fields and are returned by getDrawPanelWidth and
     * getDrawPanelHeight. They are set even when no editor exists.
     */
    private int w = 0;
    private int h = 0;
    Sbutton tree_button = new Sbutton();
    
    protected JToolBar _toolBar;
    protected JButton newButton;
    protected JButton openButton;
    protected JButton saveButton;
    protected JButton closeButton;
    
    protected JButton backgroundButton;
    protected JButton gridButton;
    protected JButton zoomOutButton;
    protected JButton zoomInButton;
   
    protected JLabel _sizeLabel = new JLabel("尺寸");
    protected JLabel _xLabel = new JLabel("*");
    
    protected JTextField _widthTF = new JTextField("0");
    protected JTextField _heightTF = new JTextField("0");
    
    protected ColorPalette _palette = new ColorPalette();
    protected JPopupMenu POP = new JPopupMenu();
    
    private BorderLayout borderLayout1 = new BorderLayout();
    
    /**
     * One shared 40x40 size, applied to every button, label and field added here.
     */
    private Dimension buttonSize = new Dimension(40,40);
    
    public ToolBarBase()
    {
        try{
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        setLayout(borderLayout1);
        setBorder(BorderFactory.createEtchedBorder());
        
        // buttons on the toolbar
        _toolBar = new JToolBar();
        _toolBar.setFloatable(false);
        _toolBar.setBorderPainted(false);
        
        newButton = addTool(_toolBar, "new.gif", "新建");
        newButton.addActionListener(new CmdNew());
        
        openButton = addTool(_toolBar, "open.gif", "打开");
        openButton.addActionListener(new CmdOpenNet());
        
        saveButton = addTool(_toolBar, "save.gif", "保存");
        saveButton.addActionListener(new CmdSaveNet());
        
        closeButton = addTool(_toolBar, "close.gif", "关闭");
        closeButton.addActionListener(new CmdClose());
        
        _toolBar.addSeparator();
        
        backgroundButton = addTool(_toolBar, "colorpal.gif", "背景色");
        backgroundButton.addActionListener(new AL());
        
        gridButton = addTool(_toolBar, "gird.gif", "网格");
        gridButton.addActionListener(new CmdAdjustGrid());
        
        zoomInButton = addTool(_toolBar, "zoomout.gif", "缩小");
        zoomInButton.addActionListener(new CmdZoom(2));
        
        zoomOutButton = addTool(_toolBar, "zoomin.gif", "放大");
        zoomOutButton.addActionListener(new CmdZoom(1));
        
        // The tree button gets the same fixed 40x40 size as the other buttons; it opens the tree
        // on a press (Sbutton.this_mousePressed), the steps of CmdTree.
        _toolBar.add(tree_button);
        tree_button.setMinimumSize(buttonSize);
        tree_button.setMaximumSize(buttonSize);
        tree_button.setPreferredSize(buttonSize);
        tree_button.setSize(buttonSize);
        tree_button.setIcon(UtilIcon.createIcon("treeicon.gif"));
        tree_button.setToolTipText("显示树图");
        
        // The palette's own action applies the color; AL only shows the popup.
        _palette.addActionListener(new BL());
        POP.add(_palette);

        // size fields of the drawing panel
        _sizeLabel.setHorizontalAlignment(JLabel.CENTER);
        _xLabel.setHorizontalAlignment(JLabel.CENTER);
        // The size widgets are added after the tree button, so they sit at the end of the bar.
        initPanel();
        
        add(_toolBar, BorderLayout.CENTER);
        
        //design the border
        Border border = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        
        // All nine buttons share one etched border object; the size label and fields keep their
        // default borders.
        zoomInButton.setBorder(border);
        newButton.setBorder(border);
        zoomOutButton.setBorder(border);
        tree_button.setBorder(border);
        closeButton.setBorder(border);
        gridButton.setBorder(border);
        backgroundButton.setBorder(border);
        saveButton.setBorder(border);
        openButton.setBorder(border);
    }
    
    private void initPanel(){
        _toolBar.add(_sizeLabel);
        _toolBar.add(_widthTF);
        _toolBar.add(_xLabel);
        _toolBar.add(_heightTF);
        
        setAllSize(_sizeLabel);
        setAllSize(_widthTF);
        setAllSize(_xLabel);
        setAllSize(_heightTF);
        
        _widthTF.addFocusListener(new TL());
        _heightTF.addFocusListener(new TL());
        
         _widthTF.addKeyListener(new KL());
         _heightTF.addKeyListener(new KL());
    }
    
    /**Set the toolbar*/
    public void setToolBar(JToolBar toolBar)
    {
        // Only replaces the field. The bar added to this panel in jbInit stays in the layout, and
        // the button fields still point at its buttons.
        _toolBar = toolBar;
    }
    
    /**Get the ToolBar*/
    public JToolBar getToolBar()
    {
        return _toolBar;
    }
    
    /**Enable/Disable the toolbar button*/
    public void setEnabled(boolean aFlag)
    {
        // Overrides JComponent.setEnabled to toggle six buttons. The new, open and tree buttons
        // and the size fields keep their state; set_new_button handles the new button separately.
        saveButton.setEnabled(aFlag);
        closeButton.setEnabled(aFlag);
        backgroundButton.setEnabled(aFlag);
        gridButton.setEnabled(aFlag);
        zoomInButton.setEnabled(aFlag);
        zoomOutButton.setEnabled(aFlag);
    }
    
    /**shows the size of the drawpanel*/
    public void displaySize(int width, int height){
        // Only writes the fields. setText fires no focus or key event, so no resize follows.
        _widthTF.setText(Integer.toString(width));
        _heightTF.setText(Integer.toString(height));
    }
    
    private void setDrawPanelSize(){
        try{
            // If the width parses and the height throws, w already holds the new width while h
            // keeps its old value.
            w = (Integer.parseInt(_widthTF.getText()));
            h = (Integer.parseInt(_heightTF.getText()));
            
            // Without an editor, the parsed size is kept in w and h but applied nowhere.
            if(Globals.getEditor() == null)
                return;
            
            Globals.getEditor().setSize(w, h);
            Globals.getMetaEditorFrame().updateScroller();
        }
        catch(Exception e)
        {
            // On any failure, such as a width of "abc", the fields are reset to the editor's
            // actual size, or to the last w and h when there is no editor.
            if(Globals.getEditor()!=null)
                displaySize(Globals.getEditor().getWidth(), Globals.getEditor().getHeight());
            else
                displaySize(w, h);
        }
    }
    
    public int getDrawPanelWidth(){
        return w;
    }
    
    public int getDrawPanelHeight(){
        return h;
    }
    
    public void set_new_button(boolean aFlag)
    {
        newButton.setEnabled(aFlag);
    }
    
    public void setSaveandNetSaveButton(boolean aFlag)
    {
        saveButton.setEnabled(aFlag);
    }
    
    /**
     * Overrides ToolBar.addTool to fix all four sizes at 40x40, instead of ToolBar's 27-to-40
     * width range. The rule for the icon argument stays the same.
     */
    protected MetaButton addTool(JToolBar toolBar, String icon, String tootltip)
    {
        MetaButton button = null;
        
        if(icon.indexOf(".")==-1)
            button = new MetaButton(icon);
        else
            button = new MetaButton(UtilIcon.createIcon(icon));
            
        toolBar.add(button);
        
        button.setMinimumSize(buttonSize);
        button.setMaximumSize(buttonSize);
        button.setPreferredSize(buttonSize);
        button.setSize(buttonSize);
            
        button.setToolTipText(tootltip);
        
        return button;
    }
    
    private void setAllSize(JButton button)
    {
        button.setMinimumSize(buttonSize);
        button.setMaximumSize(buttonSize);
        button.setPreferredSize(buttonSize);
        button.setSize(buttonSize);
    }
    
    private void setAllSize(JLabel label)
    {
        label.setMinimumSize(buttonSize);
        label.setMaximumSize(buttonSize);
        label.setPreferredSize(buttonSize);
        label.setSize(buttonSize);
    }
    
    private void setAllSize(JTextField text)
    {
        text.setMinimumSize(buttonSize);
        text.setMaximumSize(buttonSize);
        text.setPreferredSize(buttonSize);
        text.setSize(buttonSize);
    }
    
    
    class BL implements ActionListener
    {        
        public void actionPerformed(ActionEvent e){
            // Does nothing while no editor is open.
            if(Globals.getEditor() == null)
                return;
            
            Globals.getEditor().setBackGround(_palette.getColor());
        }
    }
    
    class AL implements ActionListener
    {        
        public void actionPerformed(ActionEvent e){
            // Shows the palette popup directly below the background button, aligned with its left
            // edge.
            POP.show(backgroundButton, 0, backgroundButton.getHeight());
        }
    }
    
    class TL extends FocusAdapter
    {
        /**
         * Losing focus on either size field applies both fields, the same as pressing Enter in KL.
         */
        public void focusLost(FocusEvent e) {
            setDrawPanelSize();
        }
    }
    
    class KL extends KeyAdapter
    {
        public void keyPressed(KeyEvent e){
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                setDrawPanelSize();
            }
        }
    }
}
