/*
 * Edits the words of one ItemText in a Swing window and writes the result back to it. The
 * constructor hands the item's two word vectors to the TextPanel (jPanel2) and rebinds each word
 * to that panel, and jbInit builds the toolbar, menus and colour popups and makes a TEditer the
 * panel's key and mouse handler. The size, family, bold, italic and font colour controls restyle
 * only the selected words in both vectors, then re-chain x positions, recompute sizes and redraw.
 * The OK button, the OK and Exit menu items and the window close all stop the panel's thread,
 * clear any selection and copy the words, size and colours back to the ItemText, deleting it when
 * no words are left. They then hide the frame and redraw the whole view through Globals.
 */
package syrilia.meta.mef;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.meta.ui.ColorPalette;

/**
 * 功能介绍:图形文本<br>
 */
public class MetaWordFrame extends JFrame
{
    /**
     * Background colour choice; it sits inside POP under the background button, and its BACKCOLOR
     * listener copies each pick to the panel.
     */
    protected ColorPalette                    _palette                 =new ColorPalette();
    protected JPopupMenu                      POP                       =new JPopupMenu();
    /**
     * Border colour choice, shown in Border_POP; BORDERCOLOR pushes picks to the panel's border
     * colour.
     */
    protected ColorPalette                    _borderColor_Palette=new ColorPalette();
    protected JPopupMenu                      Border_POP       =new JPopupMenu();
    /**
     * Font colour choice, shown in Font_POP; FONTCOLOR recolours the selected words and sets the
     * colour used for new typing.
     */
    protected ColorPalette                    _fontColor_Palette  =new ColorPalette();
    protected JPopupMenu                      Font_POP              =new JPopupMenu();
    boolean new_or_old=true;  
    /**
     * Handed out by get_paste and get_paste_mouse; this frame only creates these vectors and never
     * fills them itself.
     */
    Vector paste=new Vector();  
    Vector paste_mouse=new Vector();
    Vector text =new Vector();
    
    /**
     * Key, mouse and motion handler for jPanel2. It holds the size, fontName and color used for
     * new words, and the handlers here call its redraw and measuring methods.
     */
    TEditer  _TEditer;
    /**
     * Parsed with Integer.parseInt wherever a size is needed, so each entry must stay a plain
     * integer string. Index 10 is "36", the default chosen in jbInit and on reset.
     */
    private String[] fontSizeLabels={"8","9","10","11","12","14","18","20","22","25","36","42","48","52","58","62","68","72","180","200","240"};
    
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    /**
     * Drawing surface that owns the two word vectors _text and _text_next, the background and
     * border colours and a cursor thread.
     */
    TextPanel jPanel2 = new TextPanel();
    JComboBox jCombo_fontSize;
    JComboBox jCombo_fongStyle;
    Border border1;
    BorderLayout borderLayout2 = new BorderLayout();
    JCheckBox jCheck_fontB = new JCheckBox();
    JCheckBox jCheck_fontI = new JCheckBox();
    /**
     * Item being edited: read in the constructor and jbInit, and written back on every commit
     * path.
     */
    ItemText _itemText;
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JCheckBox jCheck_backColor = new JCheckBox();
    JCheckBox jCheck_borderColor = new JCheckBox();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu_file = new JMenu();
    JMenu jMenu_edit = new JMenu();
    JMenu jMenu_help = new JMenu();
    JMenuItem jM_help = new JMenuItem();
    JMenuItem jM_reset = new JMenuItem();
    JMenuItem jM_ok = new JMenuItem();
    JMenuItem jM_exit = new JMenuItem();
    MetaButton jB_backColor = new MetaButton();
    MetaButton jB_borderColor = new MetaButton();
    MetaButton jB_fontColor = new MetaButton();
    MetaButton jB_OK = new MetaButton();
    GridLayout gridLayout2 = new GridLayout();
    JMenuItem jM_row_add = new JMenuItem();
    JMenuItem jM_row_minus = new JMenuItem();
    JPanel jPanel6 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JPanel jPanel7 = new JPanel();
    GridLayout gridLayout4 = new GridLayout();
    JPanel jPanel8 = new JPanel();
    GridLayout gridLayout5 = new GridLayout();
    JPanel jPanel9 = new JPanel();
    GridLayout gridLayout6 = new GridLayout();
    JMenuItem jM_copy = new JMenuItem();
    JMenuItem jM_cut = new JMenuItem();
    JMenuItem jM_paste = new JMenuItem();

    /**
     * Sets _itemText before jbInit because jbInit reads the item's words and colours to set up the
     * colour controls.
     */
    public MetaWordFrame(ItemText text) {
        _itemText=text;
        // Turns on window events so processWindowEvent receives WINDOW_CLOSING and can commit the
        // edit.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {  
            jbInit();  
            // With no words in either vector, the panel keeps its own empty vectors and nothing is
            // rebound.
            if((text.get_Text1().isEmpty())&&(text.get_Text2().isEmpty())) { 
            	return ; 
            	}  
            // Only Text2 has words: the panel takes that vector by reference and keeps its own
            // _text, and each word is pointed at this panel so it measures and draws against it.
            if((text.get_Text1().isEmpty())&&(!text.get_Text2().isEmpty())) { 
            	jPanel2._text_next=text.get_Text2();  
	              for(int i=0;i<jPanel2._text_next.size();i++) {
	            	  ((ItemWord)jPanel2._text_next.get(i)).set_TextPanel(jPanel2);
	            	  }  
                   return; 
                   }  
            // Only Text1 has words: it becomes the panel's _text and _text_next stays the panel's
            // own.
            if((!text.get_Text1().isEmpty())&&(text.get_Text2().isEmpty())) {
            	jPanel2._text =text.get_Text1();
                   for(int i=0;i<jPanel2._text.size();i++) {
                	   ((ItemWord)jPanel2._text.get(i)).set_TextPanel(jPanel2);
                	   }
                   return; } 
            // Both vectors have words. The panel shares them with the item rather than copying
            // them, so edits change the item's vectors directly until commit replaces them.
            jPanel2._text_next=text.get_Text2();
            jPanel2._text =text.get_Text1();
            for(int i=0;i<jPanel2._text_next.size();i++) {
            	((ItemWord)jPanel2._text_next.get(i)).set_TextPanel(jPanel2);
            	} 
                for(int i=0;i<jPanel2._text.size();i++) {
                	((ItemWord)jPanel2._text.get(i)).set_TextPanel(jPanel2); 
                	} 
            }  
        catch(Exception e) {
        	// Any exception from jbInit or a failed ItemWord cast is only printed, leaving the
        	// frame as far as it was built.
        	e.printStackTrace(); 
        	}
        }
    	private void jbInit() throws Exception
	    {
	        // Starting colours; when the item has text, the branch at the end of jbInit loads the
	        // item's own background and border colours over them.
	        _palette.setColor(Color.white);
	        _fontColor_Palette.setColor(Color.black);
	        _borderColor_Palette.setColor(Color.white);
	        // The colour buttons stay disabled until their checkbox is ticked; their click
	        // handlers test isEnabled before opening a popup.
	        jB_backColor.setEnabled(false);
	        jB_borderColor.setEnabled(false);
	        // The editor receives the panel as its component and a reference back to this frame,
	        // and listens to the panel's keys, clicks and drags.
	        _TEditer=new TEditer();
	        _TEditer.setAwtComponent(jPanel2);
	        jPanel2.addKeyListener(_TEditer);
	        jPanel2.addMouseListener(_TEditer);
	        jPanel2.addMouseMotionListener(_TEditer);
	        _TEditer.set_frame(this);
	        jCombo_fontSize=new JComboBox(fontSizeLabels);
	        // Index 10 selects "36" in fontSizeLabels.
	        jCombo_fontSize.setSelectedIndex(10);
	        jCombo_fongStyle=new JComboBox(getFontFamilyNames());
	        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178));
	        getContentPane().setLayout(borderLayout1);
	        setJMenuBar(jMenuBar1);
	        setSize(new Dimension(543, 424));
	        setTitle("JavaWord");
	        jPanel2.setBackground(Color.white);
	        jPanel2.setBorder(border1);
	        // Shows a text cursor while the pointer is over the panel and restores the default
	        // cursor when it leaves.
	        jPanel2.addMouseListener(new MouseAdapter()
	            {
	                public void mouseEntered(MouseEvent e)
	                {
	                    jPanel2_mouseEntered(e);
	                }
	                public void mouseExited(MouseEvent e)
	                {
	                    jPanel2_mouseExited(e);
	                }
	            });
	        // JComboBox fires itemStateChanged for both the deselected and the selected entry.
	        // Each change therefore runs the handler twice, and the second run reapplies the same
	        // value.
	        jCombo_fontSize.addItemListener(new java.awt.event.ItemListener()
	            {
	                public void itemStateChanged(ItemEvent e)
	                {
	                    jCombo_fontSize_itemStateChanged(e);
	                }
	            });
	        jCombo_fongStyle.addItemListener(new java.awt.event.ItemListener()
	            {
	                public void itemStateChanged(ItemEvent e)
	                {
	                    jCombo_fongStyle_itemStateChanged(e);
	                }
	            });
	        jCheck_fontB.setText("B");
	        jCheck_fontB.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	        // Bold is applied from mouseClicked, not from an item listener. By then the box has
	        // toggled, so get_current_sytle reads the new state.
	        jCheck_fontB.addMouseListener(new MouseAdapter()
	            {
	                public void mouseClicked(MouseEvent e)
	                {
	                    jCheck_fontB_mouseClicked(e);
	                }
	                public void mouseEntered(MouseEvent e)
	                {
	                    jCheck_fontB_mouseEntered(e);
	                }
	                public void mouseExited(MouseEvent e)
	                {
	                    jCheck_fontB_mouseExited(e);
	                }
	            });
	        jCheck_fontI.setText("I");
	        // Style 3 is Font.BOLD | Font.ITALIC.
	        jCheck_fontI.setFont(new java.awt.Font("Dialog", 3, 12));
	        jCheck_fontI.addMouseListener(new MouseAdapter()
	            {
	                public void mouseClicked(MouseEvent e)
	                {
	                    jCheck_fontI_mouseClicked(e);
	                }
	                public void mouseEntered(MouseEvent e)
	                {
	                    jCheck_fontI_mouseEntered(e);
	                }
	                public void mouseExited(MouseEvent e)
	                {
	                    jCheck_fontI_mouseExited(e);
	                }
	            });
	        jCombo_fontSize.setMaximumRowCount(10);
	        jCombo_fongStyle.setMaximumRowCount(10);
	        jPanel3.setLayout(gridLayout1);
	        jCheck_backColor.setText("背景");
	        jCheck_backColor.addMouseListener(new MouseAdapter()
	            {
	                public void mouseEntered(MouseEvent e)
	                {
	                    jCheck_backColor_mouseEntered(e);
	                }
	                public void mouseExited(MouseEvent e)
	                {
	                    jCheck_backColor_mouseExited(e);
	                }
	            });
	        // The action listener carries the on/off logic; the mouse listener added above only
	        // changes the hover colour and cursor.
	        jCheck_backColor.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jCheck_backColor_actionPerformed(e);
	                }
	            });
	        jCheck_borderColor.setText("边框");
	        jCheck_borderColor.addMouseListener(new MouseAdapter()
	            {
	                public void mouseEntered(MouseEvent e)
	                {
	                    jCheck_borderColor_mouseEntered(e);
	                }
	                public void mouseExited(MouseEvent e)
	                {
	                    jCheck_borderColor_mouseExited(e);
	                }
	            });
	        jCheck_borderColor.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jCheck_borderColor_actionPerformed(e);
	                }
	            });
	        jMenu_file.setText("文件");
	        jMenu_edit.setText("编辑");
	        jMenu_help.setText("帮助");
	        jM_help.setText("帮助文档");
	        jM_help.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_help_actionPerformed(e);
	                }
	            });
	        jM_reset.setText("重置");
	        jM_reset.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_reset_actionPerformed(e);
	                }
	            });
	        jM_ok.setText("确定");
	        jM_ok.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_ok_actionPerformed(e);
	                }
	            });
	        jM_exit.setText("退出");
	        jM_exit.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_exit_actionPerformed(e);
	                }
	            });
	        jB_backColor.setText("背景");
	        // A click opens the background popup. On release, focus goes back to the panel so
	        // typing can continue.
	        jB_backColor.addMouseListener(new MouseAdapter()
	            {
	                public void mouseReleased(MouseEvent e)
	                {
	                    jB_backColor_mouseReleased(e);
	                }
	                public void mouseClicked(MouseEvent e)
	                {
	                    jB_backColor_mouseClicked(e);
	                }
	            });
	        jB_borderColor.setText("边框");
	        jB_borderColor.addMouseListener(new MouseAdapter()
	            {
	                public void mouseReleased(MouseEvent e)
	                {
	                    jB_borderColor_mouseReleased(e);
	                }
	                public void mouseClicked(MouseEvent e)
	                {
	                    jB_borderColor_mouseClicked(e);
	                }
	            });
	        jB_fontColor.setText("字体");
	        jB_fontColor.addMouseListener(new MouseAdapter()
	            {
	                public void mouseClicked(MouseEvent e)
	                {
	                    jB_fontColor_mouseClicked(e);
	                }
	            });
	        jPanel4.setLayout(gridLayout2);
	        jM_row_add.setText("行距+1");
	        jM_row_add.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_row_add_actionPerformed(e);
	                }
	            });
	        jM_row_minus.setText("行距-1");
	        jM_row_minus.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_row_minus_actionPerformed(e);
	                }
	            });
	        jPanel6.setLayout(gridLayout3);
	        jPanel7.setLayout(gridLayout4);
	        jPanel8.setLayout(gridLayout5);
	        jPanel9.setLayout(gridLayout6);
	        jB_OK.setText("确定");
	        jB_OK.addMouseListener(new MouseAdapter()
	            {
	                public void mouseClicked(MouseEvent e)
	                {
	                    jB_OK_mouseClicked(e);
	                }
	            });
	        jM_copy.setText("拷贝");
	        jM_copy.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_copy_actionPerformed(e);
	                }
	            });
	        jM_cut.setText("剪切");
	        jM_cut.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_cut_actionPerformed(e);
	                }
	            });
	        jM_paste.setText("粘贴");
	        jM_paste.addActionListener(new java.awt.event.ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
	                    jM_paste_actionPerformed(e);
	                }
	            });
	        // The scroll pane holding the text panel fills the centre and the toolbar panel
	        // jPanel3 sits at the top; jPanel1 is added to the bottom without children.
	        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
	        getContentPane().add(jPanel1, BorderLayout.SOUTH);
	        getContentPane().add(jPanel3, BorderLayout.NORTH);
	        jPanel3.add(jPanel4, null);
	        jPanel4.add(jCombo_fontSize, null);
	        jPanel4.add(jCombo_fongStyle, null);
	        jPanel4.add(jPanel7, null);
	        jPanel7.add(jCheck_fontB, null);
	        jPanel7.add(jCheck_fontI, null);
	        jPanel4.add(jPanel6, null);
	        jPanel6.add(jCheck_borderColor, null);
	        jPanel6.add(jB_borderColor, null);
	        jPanel4.add(jPanel8, null);
	        jPanel8.add(jCheck_backColor, null);
	        jPanel8.add(jB_backColor, null);
	        jPanel4.add(jPanel9, null);
	        jPanel9.add(jB_fontColor, null);
	        jPanel9.add(jB_OK, null);
	        // Each palette lives inside its own popup menu. Its listener fires when a colour is
	        // picked and applies it to the words or the panel.
	        _palette.addActionListener(new BACKCOLOR());
	        POP.add(_palette);
	        _borderColor_Palette.addActionListener(new BORDERCOLOR());
	        Border_POP.add(_borderColor_Palette);
	        _fontColor_Palette.addActionListener(new FONTCOLOR());
	        Font_POP.add(_fontColor_Palette);
	        
	        jScrollPane1.getViewport().add(jPanel2, null);
	        jMenuBar1.add(jMenu_file);
	        jMenuBar1.add(jMenu_edit);
	        jMenuBar1.add(jMenu_help);
	        jMenu_help.add(jM_help);
	        jMenu_file.add(jM_reset);
	        jMenu_file.add(jM_ok);
	        jMenu_file.add(jM_exit);
	        jMenu_edit.add(jM_row_add);
	        jMenu_edit.add(jM_row_minus);
	        jMenu_edit.add(jM_copy);
	        jMenu_edit.add(jM_cut);
	        jMenu_edit.add(jM_paste);
	        // Fixed 600x400 starting size; jM_reset restores the same value.
	        jPanel2.setSize(new Dimension(600, 400));
	        jPanel2.setPreferredSize(new Dimension(600, 400));
	        // Seeds the editor with the current controls, so new typing starts at size 36, the
	        // first font family and black.
	        _TEditer.size=Integer.parseInt(fontSizeLabels[jCombo_fontSize.getSelectedIndex()]);
                _TEditer.fontName=(String)jCombo_fongStyle.getSelectedItem();
                _fontColor_Palette.setColor(Color.black);
                _TEditer.color=_fontColor_Palette.getColor();
                // Replaces the white background set earlier.
                jPanel2.setBackground(Color.lightGray);
                // Colours are restored only when the item already holds words. A null colour on
                // the item means the option is off, so its checkbox is cleared and its button
                // disabled. Otherwise the colour goes into both the palette and the panel.
                if((!_itemText.get_Text1().isEmpty())||(!_itemText.get_Text2().isEmpty())) { 
                	if(_itemText.back_color== null) {  
                		jCheck_backColor.setSelected(false); 
                		jB_backColor.setEnabled(false); 
                     } 
                	else { 
                		jCheck_backColor.setSelected(true);
                		jB_backColor.setEnabled(true);
                		Color back_color = _itemText.back_color;
                		_palette.setColor(back_color);
                		jPanel2._back_ground_color=back_color; 
                		}
                	if(_itemText.border_color== null){
                		jCheck_borderColor.setSelected(false);
                		jB_borderColor.setEnabled(false); 
                		}  
                	else {
                	jCheck_borderColor.setSelected(true); 
                	jB_borderColor.setEnabled(true);  
                	Color border_color = _itemText.border_color;
                	_borderColor_Palette.setColor(border_color); 
                	jPanel2._border_colore=border_color;
                	}  
                  	}
             // Disables the scroll pane.
             jScrollPane1.setEnabled(false);             
             UtilIcon.createIcon("help.gif");
       }
    	/**
    	 * Runs the normal frame handling first, then commits the edit only for WINDOW_CLOSING.
    	 */
    	protected void processWindowEvent(WindowEvent e)
  	  {
  	    super.processWindowEvent(e);
  	    if (e.getID() == WindowEvent.WINDOW_CLOSING)
  	      { 
  	    	  // Stops and drops the panel's cursor thread before the frame is hidden.
  	    	  jPanel2._thread.stop();
  	    	  jPanel2._thread=null;
  	    	  // While a selection is active, every word in both vectors is unmarked so no word is
  	    	  // stored with its selected flag on.
  	    	  if (_TEditer._textPanel.is_shift)
	          {
	        	  _TEditer._textPanel.is_shift=false;
	        	  	if(!jPanel2._text.isEmpty()) {
	        	  		for(int i=0;i<jPanel2._text.size();i++) 
	        	  			((ItemWord)jPanel2._text.get(i))
	        	  				.set_is_selected(false); 
	        	  		} 
	        	  	if(!jPanel2._text_next.isEmpty()) {
	        	  		for(int i=0;i<jPanel2._text_next.size();i++) 
	        	  			((ItemWord)jPanel2._text_next.get(i))
	        	  				.set_is_selected(false); 
	        	  		}
	        	  	}
  	    	  // An item left with no words is deleted and deselected before the write-back below;
  	    	  // the same test runs again after the write-back.
  	    	  if(jPanel2._text.isEmpty()&&jPanel2._text_next.isEmpty())
  	    		{
  	    		_itemText.delete();
  	    		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
              Globals.redraw();  
  	    		}  
  	    	  // Writes the vectors back, then sizes the item from the text extents plus 10. For
  	    	  // example, a total height of 60 gives h 70 and a widest position of 135 gives w 145.
  	    	  _itemText.set_Text1(jPanel2._text);
  	    	  _itemText.set_text2(jPanel2._text_next);
  	    	  _itemText.set_h(this.get_total_text_h()+10);  
  	    	  _itemText.set_w(this.get_text_max_w()+10);
  	    	  if(_itemText.get_Text1().isEmpty()&&_itemText.get_Text2().isEmpty())
  	    		{
  	    		_itemText.delete();
  	    		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
  	    		}  
  	    	  // Colours are copied only when their box is ticked. An unticked box leaves the
  	    	  // item's previous colour in place, unlike the OK paths, which set it to null.
  	    	  if(this.jCheck_backColor.isSelected()) 
  	    		_itemText.back_color=jPanel2._back_ground_color; 
  	    	  if(this.jCheck_borderColor.isSelected()) 
  	    	     _itemText.border_color=jPanel2._border_colore;
  	    	  show(false);
  	    	  Globals.redraw();
              show(false);
             }
        }
	/*根据系统的字体*/
	public String[] getFontFamilyNames() {
	   // Lists installed font family names, localised for Locale.CHINESE, to fill the font family
	   // combo.
	   GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
	   return env.getAvailableFontFamilyNames(Locale.CHINESE);
	}  
	void jCombo_fontSize_itemStateChanged(ItemEvent e)
	{
	    // Stores the new size in the editor so later typing uses it, whether or not anything is
	    // selected.
	    _TEditer.size=Integer.parseInt(fontSizeLabels[jCombo_fontSize.getSelectedIndex()]);
	    // _text is walked forward so each word's left neighbour at i-1 is already resized before
	    // the word is placed after it. A word at x 10 keeps its place; any other word moves to the
	    // neighbour's x plus its weight, e.g. 10 + 36 = 46.
	    if(!_TEditer._textPanel._text.isEmpty()) {
	        for(int i=0;i<_TEditer._textPanel._text.size();i++)
	        {
	            ItemWord item=(ItemWord)_TEditer._textPanel._text.get(i);
	            if(item.get_is_selected())
	                {item.set_size(_TEditer.size);
	                 item.all_have_change();
	                 if(item.get_position_x()!=10)
	                 {
	                     ItemWord  item1=(ItemWord)_TEditer._textPanel._text.get(i-1);
	                     item.set_position_x(item1.get_position_x()+item1.get_weight());
	                 }
	                }
	        }
	    }
	    // In _text_next each word is placed after the word at i+1, so that vector runs right to
	    // left on screen. Walking it from the end keeps the neighbour already updated, and the
	    // last word, which has no i+1, keeps its x.
	    if(!_TEditer._textPanel._text_next.isEmpty()) {
	        for(int i=_TEditer._textPanel._text_next.size()-1;i>-1;i--)
	        {
	            ItemWord item=(ItemWord)_TEditer._textPanel._text_next.get(i);
	            if(item.get_is_selected())
	                {item.set_size(_TEditer.size);
	                 item.all_have_change();
	                 if(item.get_position_x()!=10)
	                 {
	                     if(i+1<_TEditer._textPanel._text_next.size()){
	                	 ItemWord  item1=(ItemWord)_TEditer._textPanel._text_next.get(i+1);
	                	 item.set_position_x(item1.get_position_x()+item1.get_weight());
	                     }    
	                 }
	                }
	        }
	    }
	    // After the selected words move, the rest of the current row is re-chained, then the
	    // editor recomputes the maximum height and total width before repainting.
	    set_all_text_x_y();
	    this._TEditer.set_text_max_h();    
	    this._TEditer.set_text_total_w(); 
	    _TEditer.redraw();
	}
	/**
	 * Same steps as the size handler, applying the chosen family name to the selected words.
	 */
	void jCombo_fongStyle_itemStateChanged(ItemEvent e)
	{
	    _TEditer.fontName=(String)jCombo_fongStyle.getSelectedItem();
	    if(!_TEditer._textPanel._text.isEmpty()) {
	            for(int i=0;i<_TEditer._textPanel._text.size();i++)
	            {
	                ItemWord item=(ItemWord)_TEditer._textPanel._text.get(i);
	               if(item.get_is_selected())
	                    {item.set_Font_name(_TEditer.fontName); 
	                     item.all_have_change();
	                     if(item.get_position_x()!=10)
	                     {
	                         ItemWord  item1=(ItemWord)_TEditer._textPanel._text.get(i-1);
	                         item.set_position_x(item1.get_position_x()+item1.get_weight());
	                     }
	                    }
	            }
	        }  
	    if(!_TEditer._textPanel._text_next.isEmpty()) {
	        for(int i=_TEditer._textPanel._text_next.size()-1;i>-1;i--)
	        {
	            ItemWord item=(ItemWord)_TEditer._textPanel._text_next.get(i);
	            if(item.get_is_selected())
	                {item.set_Font_name(_TEditer.fontName);
	                 item.all_have_change();
	                 if(item.get_position_x()!=10)
	                 {
	                     if(i+1<_TEditer._textPanel._text_next.size()){
	                    	 ItemWord  item1=(ItemWord)_TEditer._textPanel._text_next.get(i+1);
	                    	 item.set_position_x(item1.get_position_x()+item1.get_weight());
	                     }      
	                 }
	                }
	        }
	    } 
	    set_all_text_x_y();
	    this._TEditer.set_text_max_h();    
	    this._TEditer.set_text_total_w();  
	    _TEditer.redraw();
	}
	/**
	 * Returns the Font style constant for the two checkboxes: 0 plain, 1 bold, 2 italic, 3 both.
	 */
	public int get_current_sytle() {
	if( jCheck_fontB.isSelected()&&!jCheck_fontI.isSelected()) 
	    return 1; 
	if(!jCheck_fontB.isSelected()&&jCheck_fontI.isSelected())
	    return 2;
	if(jCheck_fontB.isSelected()&&jCheck_fontI.isSelected()) 
	    return 3;
	return 0;
	}
	 /*得到总的宽度*/
       public int get_text_max_w()
       {
       	int w=0;
       	boolean hz=false;
           if(!jPanel2._text.isEmpty()) {
           	for(int i=0;i<jPanel2._text.size();i++)
           	{
           		ItemWord iitem=(ItemWord)jPanel2._text.get(i);
           		if(iitem.get_position_x()>w)
           		{
           			w= iitem.get_position_x();
           			hz= !iitem.is_char_english();
           		}     
           	}  
           }
           if(!jPanel2._text_next.isEmpty()) {
           	for(int i=0;i<jPanel2._text_next.size();i++)
           	{
           		ItemWord iitem=(ItemWord)jPanel2._text_next.get(i);
           		if(iitem.get_position_x()>w)
           		{
           			w= iitem.get_position_x();
           			hz= !iitem.is_char_english();
           		}     
           	}
           } 
           if(w>0) { 
           	if(!hz) 
                     	return w; 
           	else 
           		return w+15;
           	}
           else 
           	return 30;
       }
       /*返回文本高*/
       public int get_total_text_h() {
           int h=0; 
           if(!jPanel2._text.isEmpty()) {
           	for(int i=0;i<jPanel2._text.size();i++)
           	{
           		ItemWord iitem=(ItemWord)jPanel2._text.get(i); 
           		h=Math.max(h, iitem.get_row_id()); 
           		}  
           	}  
           if(!jPanel2._text_next.isEmpty()) {
           	for(int i=0;i<jPanel2._text_next.size();i++)
           	{
           		ItemWord iitem=(ItemWord)jPanel2._text_next.get(i); 
           		h=Math.max(h, iitem.get_row_id()); 
           		}  
           	} 
           int texthh=h*jPanel2.get_cursor_h();	
           if(texthh>0) 
           	return texthh; 
           else   
           	return 30;  
       }
       /*背影选择关联*/
       void jCheck_backColor_actionPerformed(ActionEvent e)
       {
        	if(jCheck_backColor.isSelected()) 
   		{
   		jB_backColor.setEnabled(true);
   		jPanel2._back_ground_color=_palette.getColor();
   		jPanel2.repaint();
   		}
   	else 
   	{
   		jB_backColor.setEnabled(false);
   		jPanel2._back_ground_color=null;
   		jPanel2.repaint();
   	} 
       }
       /**
        * Same on/off handling as the background box, for the panel's border colour.
        */
       void jCheck_borderColor_actionPerformed(ActionEvent e) 
       {  
   	if(jCheck_borderColor.isSelected()) 
   		{
   		jB_borderColor.setEnabled(true);
   		jPanel2._border_colore=_borderColor_Palette.getColor();
   		jPanel2.repaint();
   		}
   	else 
   	{
   		jB_borderColor.setEnabled(false);
   		jPanel2._border_colore=null;
   		jPanel2.repaint();
   	}
       }
       /*鼠标样式*/
       void jCheck_backColor_mouseEntered(MouseEvent e)
       {   
   	if(jCheck_backColor.isEnabled()) {
   	jCheck_backColor.setForeground(Color.blue);
   	this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
       }
       void jCheck_backColor_mouseExited(MouseEvent e)
       {
   	if(jCheck_backColor.isEnabled()) {
   	jCheck_backColor.setForeground(Color.black);
   	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
       }
   void jCheck_borderColor_mouseEntered(MouseEvent e)
   { 
	if(jCheck_borderColor.isEnabled()) {
	jCheck_borderColor.setForeground(Color.blue);
	this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
    }
   void jCheck_borderColor_mouseExited(MouseEvent e)   {
	if(jCheck_borderColor.isEnabled()) { 
	jCheck_borderColor.setForeground(Color.black);
	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
        }
   }
   /**
    * Same steps as the size handler, applying the style built from both checkboxes to each
    * selected word. It runs after the click has toggled the box.
    */
   void jCheck_fontB_mouseClicked(MouseEvent e)
   {   
    if(!_TEditer._textPanel._text.isEmpty()) {
    for(int i=0;i<_TEditer._textPanel._text.size();i++)
    {
        ItemWord item=(ItemWord)_TEditer._textPanel._text.get(i);
        if(item.get_is_selected())
            {item.set_style(get_current_sytle());
             item.all_have_change();
             if(item.get_position_x()!=10)
             {
                 ItemWord  item1=(ItemWord)_TEditer._textPanel._text.get(i-1);
                 item.set_position_x(item1.get_position_x()+item1.get_weight());
             }
            }
    }
    } 
    if(!_TEditer._textPanel._text_next.isEmpty()) {
    for(int i=_TEditer._textPanel._text_next.size()-1;i>-1;i--)
    {
        ItemWord item=(ItemWord)_TEditer._textPanel._text_next.get(i);
        if(item.get_is_selected())
            {item.set_style(get_current_sytle());
             item.all_have_change();
             if(item.get_position_x()!=10)
             {
                 if(i+1<_TEditer._textPanel._text_next.size()){
                     ItemWord  item1=(ItemWord)_TEditer._textPanel._text_next.get(i+1);
                     item.set_position_x(item1.get_position_x()+item1.get_weight());
                 }      
             }
            }
    }
    }
    set_all_text_x_y();
    this._TEditer.set_text_max_h();   
    this._TEditer.set_text_total_w();  
    _TEditer.redraw();
}

/**
 * Same as the bold handler; both boxes feed one combined style from get_current_sytle.
 */
void jCheck_fontI_mouseClicked(MouseEvent e)
  {   
    if(!_TEditer._textPanel._text.isEmpty()) {
    for(int i=0;i<_TEditer._textPanel._text.size();i++)
    {
        ItemWord item=(ItemWord)_TEditer._textPanel._text.get(i);
            if(item.get_is_selected())
                {item.set_style(get_current_sytle());
                 item.all_have_change();
                 if(item.get_position_x()!=10)
                 {
                     ItemWord  item1=(ItemWord)_TEditer._textPanel._text.get(i-1);
                     item.set_position_x(item1.get_position_x()+item1.get_weight());
                 }
                }
    }
    }  
    if(!_TEditer._textPanel._text_next.isEmpty()) {
    for(int i=_TEditer._textPanel._text_next.size()-1;i>-1;i--)
    {
        ItemWord item=(ItemWord)_TEditer._textPanel._text_next.get(i);
            if(item.get_is_selected())
                {item.set_style(get_current_sytle());
                 item.all_have_change();
                 if(item.get_position_x()!=10)
                 {
                     if(i+1<_TEditer._textPanel._text_next.size()){
                         ItemWord  item1=(ItemWord)_TEditer._textPanel._text_next.get(i+1);
                         item.set_position_x(item1.get_position_x()+item1.get_weight());
                     }      
                 }
                }
    }
}
    set_all_text_x_y();
    this._TEditer.set_text_max_h();    
    this._TEditer.set_text_total_w();  
    _TEditer.redraw();
}
 /**
  * Does nothing unless a selection is active.
  */
 public void set_all_text_x_y()
  {
   if(!_TEditer._textPanel.is_shift) 
	   return ;
   // Gathers the words on row count_row, taking _text in order and then _text_next from the end.
   // This yields the row left to right.
   int row_count=_TEditer._textPanel.count_row;
   Vector vector_item=new Vector();
   if(!_TEditer._textPanel._text.isEmpty()) {
       for(int i=0;i<_TEditer._textPanel._text.size();i++)
       {
    	   ItemWord item=(ItemWord)_TEditer._textPanel._text.get(i);
           if(item.get_row_id()==row_count) 
        	   vector_item.add(item);
       }
       }  
    if(!_TEditer._textPanel._text_next.isEmpty()) {
        for(int i=_TEditer._textPanel._text_next.size()-1;i>-1;i--)
        {
            ItemWord item=(ItemWord)_TEditer._textPanel._text_next.get(i);
            if(item.get_row_id()==row_count) 
            	vector_item.add(item);
        }
    }  
   // The first gathered word keeps its x and each later one is placed right after the one before
   // it. For example, x 10 with weight 20 puts the next word at 30, and weight 36 there puts the
   // one after at 66.
   if(!vector_item.isEmpty()) {
         for(int i=0;i<vector_item.size();i++) {
         if(i!=0){
          ItemWord  item=(ItemWord)vector_item.get(i);
          ItemWord  item1=(ItemWord)vector_item.get(i-1);
          item.set_position_x(item1.get_position_x() +item1.get_weight());
                  }   
             }   
         }   
  }
 void jCheck_fontB_mouseEntered(MouseEvent e)
 { 
   jCheck_fontB.setForeground(Color.blue);
   this.setCursor(new Cursor(Cursor.HAND_CURSOR));
 }
 void jCheck_fontB_mouseExited(MouseEvent e)
 {
   jCheck_fontB.setForeground(Color.black);
   this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 }
 void jCheck_fontI_mouseEntered(MouseEvent e)
 {  
   jCheck_fontI.setForeground(Color.blue);
   this.setCursor(new Cursor(Cursor.HAND_CURSOR));
 }
 void jCheck_fontI_mouseExited(MouseEvent e)
 {
   jCheck_fontI.setForeground(Color.black);
   this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 }
 /**
  * Raises the panel's line height by one and redraws, but only when there are words to lay out;
  * the Edit menu's row items perform the same steps.
  */
 public  void add_row_H()
    {
    	if((!jPanel2._text.isEmpty())||(!jPanel2._text_next.isEmpty()))
    	{ 
            int h=jPanel2.get_CCCHHH()+1;
            jPanel2.set_CURHHHH(h);
        _TEditer.redraw();
    	}
    } 
    public  void minus_row_H()
    {
    	if((!jPanel2._text.isEmpty())||(!jPanel2._text_next.isEmpty()))
    	{
    	int h=jPanel2.get_CCCHHH()-1; 
    	jPanel2.set_CURHHHH(h);
    	_TEditer.redraw();
    	}
    }
    /**
     * Ticks background and enables its button, then takes the palette's next colour for the panel;
     * it does not repaint.
     */
    public void change_backgroud_color()
    {
    	jCheck_backColor.setSelected(true);
    	jB_backColor.setEnable(true);
    	jPanel2._back_ground_color=_palette.donextColor();
    }
    /**
     * Border counterpart of change_backgroud_color.
     */
    public  void change_border_color()
    {
    	jCheck_borderColor.setSelected(true);
    	jB_borderColor.setEnable(true); 
    	jPanel2._border_colore=_borderColor_Palette.donextColor(); 
    }
    public Vector get_paste() {
    	return paste; }  
    	public Vector get_paste_mouse() {
    		return paste_mouse; }
    	/**
    	 * Opens a modal 550x680 help dialog; show blocks until it is closed.
    	 */
    	public  void show_help()
        {
    	HelpDialog helpdialog=new HelpDialog(this, "帮助", true);
    	helpdialog.setSize(550, 680);
    	helpdialog.setResizable(false);
    	helpdialog.show();  	
    }
    
    void jPanel2_mouseEntered(MouseEvent e) {
   	 this.setCursor(new Cursor(Cursor.TEXT_CURSOR));
    }
    void jPanel2_mouseExited(MouseEvent e) {
   	 this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }  
    public void set_cursor_default() {
   	 this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    public void set_cursor_text() {
   	 this.setCursor(new Cursor(Cursor.TEXT_CURSOR));
    } 
    /**
     * Used after a colour button is released to give keyboard focus back to the panel, repaint it
     * and reset the cursor thread's colour.
     */
    public void  do_ButtonLostFocus()
    {
    	 jPanel2.requestFocus();
    	 jPanel2.repaint();
    	 jPanel2.set_Thread_cursor_color();
    }
    void jM_help_actionPerformed(ActionEvent e) {
      	show_help();
       }
    /**
     * OK menu commit. It stops the cursor thread, clears any selection, writes words and size back
     * and deletes an item left empty. Colours are stored only when ticked and set to null
     * otherwise, then the frame is hidden and the view redrawn.
     */
    void jM_ok_actionPerformed(ActionEvent e) { 
    	jPanel2._thread.stop();
  	  jPanel2._thread=null;  
    	if (_TEditer._textPanel.is_shift)
        {
      	 _TEditer._textPanel.is_shift=false;
      	 if(!jPanel2._text.isEmpty()) {
      		 for(int i=0;i<jPanel2._text.size();i++)
      	 		((ItemWord)jPanel2._text.get(i)).set_is_selected(false); }
      		 if(!jPanel2._text_next.isEmpty()) {
      			 for(int i=0;i<jPanel2._text_next.size();i++)
      			  ((ItemWord)jPanel2._text_next.get(i)).set_is_selected(false);
      			}
      	 }   
    	_itemText.set_Text1(jPanel2._text);
    	_itemText.set_text2(jPanel2._text_next);
    	_itemText.set_h(this.get_total_text_h()+10); 
    	_itemText.set_w(this.get_text_max_w()+10);
    	if(_itemText.get_Text1().isEmpty()&&_itemText.get_Text2().isEmpty())
    		{
    		_itemText.delete();
    		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    		}   
    		if(jCheck_backColor.isSelected()) 
    			_itemText.back_color=jPanel2._back_ground_color; 
    		else 
    			_itemText.back_color=null;   
    		if(jCheck_borderColor.isSelected())
    			_itemText.border_color=jPanel2._border_colore;
    		else 
    			_itemText.border_color=null;
    		this.show(false); 
    		Globals.redraw();
    	} 
    	/**
    	 * Exit follows the same steps as the window close. Colours are copied only when ticked,
    	 * and an unticked colour leaves the item's old value.
    	 */
    	void jM_exit_actionPerformed(ActionEvent e) { 
    		jPanel2._thread.stop();
    	  	  jPanel2._thread=null;
    		 if (_TEditer._textPanel.is_shift)
             {
    			 _TEditer._textPanel.is_shift=false;
    			 if(!jPanel2._text.isEmpty()) {
    				 for(int i=0;i<jPanel2._text.size();i++)
    			 		((ItemWord)jPanel2._text.get(i)).set_is_selected(false); }
    			 if(!jPanel2._text_next.isEmpty()) {
    				 for(int i=0;i<jPanel2._text_next.size();i++)
    				  ((ItemWord)jPanel2._text_next.get(i)).set_is_selected(false);
    				}
    			 }     
    		    	  if(jPanel2._text.isEmpty()&&jPanel2._text_next.isEmpty())
    		    		{
    		    		_itemText.delete(); 
    		    		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    	              Globals.redraw();
    		    		}  
    		    	_itemText.set_Text1(jPanel2._text); 
    		    	_itemText.set_text2(jPanel2._text_next);
    		    	_itemText.set_h(this.get_total_text_h()+10);  
    		    	_itemText.set_w(this.get_text_max_w()+10); 
    		    	 if(_itemText.get_Text1().isEmpty()&&_itemText.get_Text2().isEmpty()) 
          		{ 
          		    	 	_itemText.delete();
          		    	 	Globals.getEditor().getSelectionManager().setCurrentSelection(null);
          		    		}  
    		    	if(this.jCheck_backColor.isSelected()) 
    		    		_itemText.back_color=jPanel2._back_ground_color; 
    		    	if(this.jCheck_borderColor.isSelected()) 
    		    	     _itemText.border_color=jPanel2._border_colore;   
    		    	  this.show(false);
    		    	  Globals.redraw();
    	              this.show(false);
    	              this.show(false);
    		}
    	 /**
    	  * Clears the editor's text. Each non-empty vector is swapped for a new one rather than
    	  * cleared in place, so vectors shared with the item keep their words until a commit
    	  * writes back.
    	  */
    	 void jM_reset_actionPerformed(ActionEvent e) {
      	  if (_TEditer._textPanel.is_shift)
            _TEditer._textPanel.is_shift=false; 
             if(!_TEditer._textPanel._text.isEmpty())
             	_TEditer._textPanel._text=new Vector();
              if(!_TEditer._textPanel._text_next.isEmpty())
             	_TEditer._textPanel._text_next=new Vector(); 
       	  // Restores the start layout: row 1, position (10,10) and line height 31.
       	  _TEditer._textPanel.count_row=1;
       	  _TEditer._textPanel.current_x=10;
       	 _TEditer._textPanel.current_y=10;
       	 _TEditer._textPanel.set_CURHHHH(31);
       	 jCheck_fontB.setSelected(false); 
       	 jCheck_fontI.setSelected(false);
       	 // setSelectedIndex fires the combo listeners when the index changes. With both vectors
       	 // empty they only reset the editor's size to 36 and its family to the first entry.
       	 jCombo_fontSize.setSelectedIndex(10);
       	 jCombo_fongStyle.setSelectedIndex(0);
       	 _fontColor_Palette.setColor(Color.black);
       	 jPanel2.setSize(new Dimension(600, 400));
   	    jPanel2.setPreferredSize(new Dimension(600, 400));
   	    this._TEditer.redraw();
    	} 
    	/**
    	 * Same steps as add_row_H.
    	 */
    	void jM_row_add_actionPerformed(ActionEvent e) { 
    		if((!jPanel2._text.isEmpty())||(!jPanel2._text_next.isEmpty()))
        	{  
                int h=jPanel2.get_CCCHHH()+1; 
                jPanel2.set_CURHHHH(h); 
                _TEditer.redraw();
        	}
     } 
    	/**
    	 * Same steps as minus_row_H.
    	 */
    	void jM_row_minus_actionPerformed(ActionEvent e) { 
    		if((!jPanel2._text.isEmpty())||(!jPanel2._text_next.isEmpty()))
            	{
            	int h=jPanel2.get_CCCHHH()-1; 
            	jPanel2.set_CURHHHH(h);
                   _TEditer.redraw();
            	}
     }  
    	void jB_backColor_mouseReleased(MouseEvent e) {  
    	 do_ButtonLostFocus();
    	}
    	void jB_borderColor_mouseReleased(MouseEvent e) {
       	 do_ButtonLostFocus(); 
    	}
    	/**
    	 * A mouse listener still runs on a disabled button, so this check is what keeps the popup
    	 * closed while the border box is unticked. The popup opens just below the button.
    	 */
    	void jB_borderColor_mouseClicked(MouseEvent e) {
    		if(!jB_borderColor.isEnabled()) 
    			return; 
    		Border_POP.show(jB_borderColor,0,jB_borderColor.getHeight());
    	}
    	/**
    	 * The background popup is gated in the same way on the button being enabled.
    	 */
    	void jB_backColor_mouseClicked(MouseEvent e) {
    		if(!this.jB_backColor.isEnabled()) 	
    			return; 
    		 POP.show(jB_backColor, 0, jB_backColor.getHeight());
    	}
    	void jB_fontColor_mouseClicked(MouseEvent e) {
    		if(!jB_fontColor.isEnabled()) 
    			return; 
    	    Font_POP.show(jB_fontColor, 0, jB_fontColor.getHeight());
    	}
    	/**
    	 * Toolbar OK performs the same commit as the OK menu item, including setting unticked
    	 * colours to null.
    	 */
    	void jB_OK_mouseClicked(MouseEvent e) {
    		jPanel2._thread.stop();
  	        jPanel2._thread=null;
    		if (_TEditer._textPanel.is_shift)
        	{
      	 _TEditer._textPanel.is_shift=false;
      	 if(!jPanel2._text.isEmpty()) {
      		 for(int i=0;i<jPanel2._text.size();i++)
      	 		((ItemWord)jPanel2._text.get(i)).set_is_selected(false); }
      		 if(!jPanel2._text_next.isEmpty()) {
      			 for(int i=0;i<jPanel2._text_next.size();i++)
      			  ((ItemWord)jPanel2._text_next.get(i)).set_is_selected(false);
      			}
      	 }	
    		_itemText.set_Text1(jPanel2._text);
        	_itemText.set_text2(jPanel2._text_next);
        	_itemText.set_h(this.get_total_text_h()+10); 
        	_itemText.set_w(this.get_text_max_w()+10); 
        	if(_itemText.get_Text1().isEmpty()&&_itemText.get_Text2().isEmpty())
        		{
        		_itemText.delete();
        		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
        		}  
        		if(this.jCheck_backColor.isSelected()) 
        			_itemText.back_color=jPanel2._back_ground_color; 
        		else 
        			_itemText.back_color=null;  
        		if(this.jCheck_borderColor.isSelected()) 
        			_itemText.border_color=jPanel2._border_colore;
        		else
        			_itemText.border_color=null;
        		this.show(false);
        		Globals.redraw();
    	}
    	 /**
    	  * Copy, cut and paste are all carried out by the editor; the frame only forwards the menu
    	  * actions.
    	  */
    	 void jM_copy_actionPerformed(ActionEvent e) {
          	  	_TEditer.do_copy(); 
           	} 
    	 void jM_cut_actionPerformed(ActionEvent e) {  
        	  	_TEditer.do_CutII();
         	} 
    	 void jM_paste_actionPerformed(ActionEvent e) { 
    		 _TEditer.do_paste();
    		}
    	 /**
    	  * Recolours the selected words in both vectors, re-chaining x positions in the same order
    	  * as the size handler.
    	  */
    	 class FONTCOLOR implements ActionListener { 
    		    	         public void actionPerformed(ActionEvent e) { 
    		    	            Color color = _fontColor_Palette.getColor();
    		    	            if(!_TEditer._textPanel._text.isEmpty()) { 
    		    	               for(int i=0;i<_TEditer._textPanel._text.size();i++) {
    		    	               ItemWord item=(ItemWord)_TEditer._textPanel._text.get(i);
    		    	                if(item.get_is_selected())
    		    	                  {item.set_color(color);
    		    	                   item.all_have_change(); 
    		    	                   if(item.get_position_x()!=10) {
    		    	                    ItemWord item1=(ItemWord)_TEditer._textPanel._text.get(i-1);
    		    	                    item.set_position_x(item1.get_position_x()+item1.get_weight());
    		    	                   } 
    		    	                  }
    		    	                 }    
			    	                }    
		    	                 if(!_TEditer._textPanel._text_next.isEmpty()) {
		    	                for(int i=_TEditer._textPanel._text_next.size()-1;i>-1;i--)
		    	                   {
		    	                  ItemWord item=(ItemWord)_TEditer._textPanel._text_next.get(i);
		    	                  if(item.get_is_selected())
		    	                  {item.set_color(color);
		    	                   item.all_have_change();
		    	                   if(item.get_position_x()!=10)
		    	                  {
		    	                     if(i+1<_TEditer._textPanel._text_next.size())
		    	                     {
		    	                    ItemWord item1=(ItemWord)_TEditer._textPanel._text_next.get(i+1);
		    	                    item.set_position_x(item1.get_position_x()+item1.get_weight());
		    	                     }    
		    	                   }
		    	                  } 
		    	                } 
		    	               }   
		    	                // Also becomes the editor's colour for newly typed words.
		    	                _TEditer.color=_fontColor_Palette.getColor();
		    	                _TEditer.redraw(); 
		    	             }
		    	  }
    	 /**
    	  * Applies the picked border colour to the panel and redraws through the editor.
    	  */
    	 class BORDERCOLOR implements ActionListener { 
  	         public void actionPerformed(ActionEvent e) {
  	             Color color = _borderColor_Palette.getColor();
  	             jPanel2._border_colore=color;
  	             _TEditer.redraw(); 
  	         }
  	     } 
    	 /**
    	  * Applies the picked background colour to the panel and repaints it directly.
    	  */
    	 class BACKCOLOR implements ActionListener { 
   	         public void actionPerformed(ActionEvent e) { 
   	             Color color = _palette.getColor();
   	             jPanel2._back_ground_color=color;
   	             jPanel2.repaint();
   	         }
   	     }
}
