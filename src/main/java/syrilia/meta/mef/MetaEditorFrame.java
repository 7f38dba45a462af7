/*
 * Builds the main editor window and gives other code switches for its menus and toolbars. The
 * constructor puts the menu bar at the top of the content pane and the status bar at the bottom.
 * The centre holds the base toolbar, the edit toolbar and a scroll pane. That scroll pane wraps a
 * split pane, with the MetaPanel file tree on the left and a gray panel on the right that receives
 * the DrawPanel. The frame registers itself with Globals, and it starts with the toolbars and the
 * Edit and View menus disabled. Closing the window asks ProcessesManager whether to exit the JVM
 * or only dispose this frame.
 */
package syrilia.meta.mef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import syrilia.MetaEditor;
import syrilia.ProcessesManager;
import syrilia.UtilIcon;
import syrilia.picture.BaseFrame_AboutBox;

import uiframework.widgets.keyidsearcher.KeyidSearcher;

public class MetaEditorFrame extends JFrame implements Cloneable
{

    private Icon quitIcon = UtilIcon.createIcon("quit.gif") ;
    private Icon newIcon = UtilIcon.createIcon("new.gif") ;
    private Icon openIcon = UtilIcon.createIcon("open.gif") ;
    private Icon saveIcon = UtilIcon.createIcon("save.gif") ;
    private Icon delIcon = UtilIcon.createIcon("del.gif") ;
    private Icon toFrontIcon = UtilIcon.createIcon("prevpage.gif") ;
    private Icon toBackIcon = UtilIcon.createIcon("nextpage.gif") ;
    private Icon zoomInIcon = UtilIcon.createIcon("zoomout.gif") ;
    private Icon zoomOutIcon = UtilIcon.createIcon("zoomin.gif") ;
    private Icon treeIcon = UtilIcon.createIcon("treeicon.gif") ;
    private Icon gridIcon = UtilIcon.createIcon("gird.gif") ;
    private Icon versionIcon = UtilIcon.createIcon("About16.gif") ;

    /**
     * Menu items kept as fields so that setAllSaveButtonEnable and get_menu_delete can reach them
     * after setUpMenus has built them.
     */
    JMenuItem saveasItem ;
    JMenuItem closeItem ;
    JMenuItem exitItem ;
    JMenuItem saveNetItem ;
    JMenuItem saveAsItem ;
    JMenuItem openNetItem ;
    JMenuItem deleteItem ;
    JMenuItem searchItem ;
    /**
     * MetaPanel reads this as the first part of the set argument for take-out and delete requests,
     * for example "trend proj1".
     */
    String setName = "trend" ;

    protected MetaPanel tree ;
    protected String _title ;
    protected ToolBarBase _toolbarBase ;
    protected ToolBarEdit _toolbarEdit ;
    /**
     * This bar is placed in the content pane's NORTH slot, not in JFrame's menu-bar area;
     * setJMenuBar and getJMenuBar below work with the same field.
     */
    protected JMenuBar _menubar = new JMenuBar() ;
    protected JLabel _statusbar = new JLabel(" ") ;
    protected DrawPanel _drawPanel = null ;
    protected JPanel _bigMainPanel = new JPanel(new BorderLayout()) ;
    protected JPanel _mainPanel = new JPanel(new BorderLayout()) ;
    /**
     * Its default FlowLayout decides where an added DrawPanel sits inside the right side of the
     * split pane.
     */
    protected JPanel _metaPanel = new JPanel() ;
    protected JScrollPane scroller = new JScrollPane() ;
    protected JSplitPane _splitPanel = new JSplitPane() ;
    JMenu newMeta ;
    JMenu view ;
    JMenu edit ;

    public MetaEditorFrame()
    {
        // Delegates so that both constructors run the same layout code.
        this("图元编辑器") ;
    }

    public MetaEditorFrame(String title)
    {
        super() ;
        _title = title ;
        setTitle(title) ;
        this._metaPanel.setBackground(Color.gray) ;
        // MetaPanel's constructor loads the remote file tree at once, so building the frame
        // already makes a network request.
        tree = new MetaPanel(this) ;
        // AWT gives a component only one parent, so the split-pane add below takes the tree back
        // out of _mainPanel.
        _mainPanel.add(tree, BorderLayout.WEST) ;
        // Hidden at start; MetaPanel.setMMvisible flips this flag.
        tree.setVisible(false) ;
        Container cp = getContentPane() ;
        // Runs before any enable call, because setAllSaveButtonEnable and setEditAndView use the
        // menu fields it fills.
        setUpMenus() ;
        scroller.getViewport().add(_splitPanel) ;
        this._splitPanel.add("right", _metaPanel) ;
        this._splitPanel.add("left", tree) ;
        _toolbarBase = new ToolBarBase() ;
        _toolbarEdit = new ToolBarEdit() ;
        _bigMainPanel.add(_toolbarBase, BorderLayout.NORTH) ;
        _mainPanel.add(_toolbarEdit, BorderLayout.NORTH) ;
        _mainPanel.add(scroller, BorderLayout.CENTER) ;
        _bigMainPanel.add(_mainPanel, BorderLayout.CENTER) ;
        cp.setLayout(new BorderLayout()) ;
        cp.add(_menubar, BorderLayout.NORTH) ;
        cp.add(_statusbar, BorderLayout.SOUTH) ;
        cp.add(_bigMainPanel, BorderLayout.CENTER) ;
        _statusbar.setBorder(BorderFactory.createLoweredBevelBorder()) ;
        // Publishes this frame so that code without a reference to it can reach it through
        // Globals.
        Globals.setMetaEditorFrame(this) ;
        // Must come after both toolbars are created, because setToolBarEnabled reaches them
        // through the getters.
        setToolBarEnabled(false) ;

    }

    /**
     * Builds the File, Edit, View and Help menus. Edit and View start disabled and are switched
     * together by setEditAndView, usually through set_new_meta.
     */
    protected void setUpMenus()
    {

        JMenu menu = new JMenu("文件(F)") ;
        menu.setMnemonic('F') ;
        _menubar.add(menu) ;
        this.newMeta = new JMenu("新建") ;
        menu.add(newMeta) ;
        // The integer passed to each CmdNew is the kind it creates; the menu lists them in this
        // order, not in numeric order.
        newMeta.add(new CmdNew(0)) ;
        newMeta.add(new CmdNew(4)) ;
        newMeta.add(new CmdNew(1)) ;
        newMeta.add(new CmdNew(2)) ;
        newMeta.add(new CmdNew(3)) ;
        newMeta.add(new CmdNew(11)) ;
        newMeta.add(new CmdNew(6)) ;
        openNetItem = menu.add(new CmdOpenNet()) ;
        saveNetItem = menu.add(new CmdSaveNet()) ;
        saveAsItem = menu.add(new CmdSaveAsNet()) ;
        exitItem = menu.add(new CmdExit()) ;
        newMeta.setIcon(newIcon) ;
        openNetItem.setIcon(openIcon) ;
        saveNetItem.setIcon(saveIcon) ;
        saveAsItem.setIcon(saveIcon) ;
        exitItem.setIcon(quitIcon) ;

        this.edit = new JMenu("编辑(E)") ;
        edit.setEnabled(false) ;
        edit.setMnemonic('E') ;
        _menubar.add(edit) ;
        deleteItem = edit.add(new CmdDelete()) ;
        deleteItem.setIcon(delIcon) ;
        // JMenu.add(String) creates and returns the item, so the listener is attached to the
        // returned reference.
        searchItem = edit.add("检索器") ;
        searchItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Passes the frame as owner so the searcher dialog is tied to this window.
                KeyidSearcher.showKeyidSeacher(MetaEditorFrame.this) ;
            }
        }) ;

        JMenuItem zhiding = new JMenuItem(new CmdMoveDown()) ;
        JMenuItem shangyiyiceng = new JMenuItem(new CmdMoveUp()) ;
        zhiding.setIcon(toBackIcon) ;
        shangyiyiceng.setIcon(toFrontIcon) ;
        edit.add(zhiding) ;
        edit.add(shangyiyiceng) ;
        this.view = new JMenu("视图(V)") ;
        view.setEnabled(false) ;
        // setText after construction replaces the label the action would supply, so the menu shows
        // these fixed texts.
        JMenuItem zoomout = new JMenuItem(new CmdZoom(2)) ;
        zoomout.setIcon(zoomInIcon) ;
        zoomout.setText("缩小") ;
        view.add(zoomout) ;
        JMenuItem zoomin = new JMenuItem(new CmdZoom(1)) ;
        zoomin.setIcon(zoomOutIcon) ;
        zoomin.setText("扩大") ;
        view.add(zoomin) ;
        JMenuItem tree = new JMenuItem(new CmdTree()) ;
        tree.setIcon(treeIcon) ;
        view.add(tree) ;
        JMenuItem grid = new JMenuItem(new CmdAdjustGrid()) ;
        grid.setIcon(gridIcon) ;
        _menubar.add(view) ;
        view.setMnemonic('V') ;
        view.add(grid) ;

        JMenu property = new JMenu("属性(O)") ;
        property.setMnemonic('O') ;
        JMenu help = new JMenu("帮助(H)") ;
        _menubar.add(help) ;
        help.setMnemonic('H') ;
        JMenuItem aboutVer = new JMenuItem("版本信息") ;
        aboutVer.setIcon(versionIcon) ;
        JMenuItem helpTutorial = new JMenuItem("使用指南") ;
        help.add(aboutVer) ;
        helpTutorial.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showTutorial() ;
            }
        }) ;
        aboutVer.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showVersion() ;
            }
        }) ;

        KeyStroke key = null ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK) ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK) ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0) ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0) ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0) ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0) ;
        key = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0) ;

    }// set up menus

    /**
     * The super call runs first, so the frame's default close handling has already happened before
     * the exit decision below.
     */
    protected void processWindowEvent(WindowEvent evt)
    {
        super.processWindowEvent(evt) ;
        if (evt.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // If AllEditor reports false straight away, nothing else depends on the process, so it
            // clears the process flag and exits.
            if (!ProcessesManager.AllEditor())
            {
                MetaEditor.setProcessFlag(false) ;
                System.exit(0) ;
            }
            else
            {
                // Clears this editor's own flag and asks again. If that leaves AllEditor false,
                // this was the last editor and the JVM exits. Otherwise only this frame is
                // disposed, so the other editors keep running.
                ProcessesManager.ProcessMetaEditor = false ;
                if (!ProcessesManager.AllEditor())
                {
                    //父窗口和子窗口都没有了  
                    MetaEditor.setProcessFlag(false) ;
                    System.exit(0) ;
                }
                else
                {
                    this.dispose() ;
                }
            }
        }
    }

    /**
     * Toggles both toolbars together; the constructor calls this with false.
     */
    public void setToolBarEnabled(boolean flag)
    {
        this.getToolBarBase().setEnabled(flag) ;
        this.getToolBarEdit().setEnabled(flag) ;
    }

    public void setRadioEnable(boolean flag)
    {
        this.getToolBarEdit().setRadioEnable(flag) ;
    }

    public int getMetaType()
    {
        return this._toolbarEdit.getMetaType() ;
    }

    public void displayMetaType(int metaType)
    {
        this._toolbarEdit.displayMetaType(metaType) ;
    }

    public ToolBarEdit getToolBarEdit()
    {
        return _toolbarEdit ;
    }

    /**
     * Puts the new toolbar into the NORTH slot of _mainPanel. Unlike setToolBarBase, it does not
     * remove the previous toolbar first.
     */
    public void setToolBarEdit(ToolBarEdit toolbarEdit)
    {
        this._toolbarEdit = toolbarEdit ;
        this._mainPanel.add(_toolbarEdit, BorderLayout.NORTH) ;
    }

    public JToolBar getToolBar()
    {
        return _toolbarEdit.getToolBar() ;
    }

    public ToolBarBase getToolBarBase()
    {
        return _toolbarBase ;
    }

    /**
     * Removes the old toolbar before adding the new one, so only one sits in the NORTH slot of
     * _bigMainPanel.
     */
    public void setToolBarBase(ToolBarBase toolbarBase)
    {
        this._bigMainPanel.remove(_toolbarBase) ;
        this._toolbarBase = toolbarBase ;
        this._bigMainPanel.add(_toolbarBase, BorderLayout.NORTH) ;
    }

    /**
     * Overrides JFrame's version so the bar goes into the content pane's NORTH slot, the same
     * place the constructor uses.
     */
    public void setJMenuBar(JMenuBar newMenubar)
    {
        this._menubar = newMenubar ;
        this.getContentPane().add(_menubar, BorderLayout.NORTH) ;
    }

    public JMenuBar getJMenuBar()
    {
        return _menubar ;
    }

    public DrawPanel getDrawPanel()
    {
        return _drawPanel ;
    }

    /**
     * validate lays out the panel again so the new DrawPanel appears at once.
     */
    public void addDrawPanel(DrawPanel container)
    {
        this._drawPanel = container ;
        this._metaPanel.add(_drawPanel) ;
        this.validate() ;
    }

    public void removeDrawPanel()
    {
        // With no panel attached this does nothing, so calling it twice does no harm.
        if (_drawPanel != null)
        {
            this._metaPanel.remove(_drawPanel) ;
            _drawPanel = null ;
            this.validate() ;
            // repaint clears the area the removed panel used to draw on.
            this.repaint() ;
        }
    }

    /**
     * Adding to the viewport makes the split pane its view again, then validate refreshes the
     * layout.
     */
    public void updateScroller()
    {
        scroller.getViewport().add(_splitPanel) ;
        this.validate() ;
    }

    public Object clone()
    {
        return null ;
    }

    public JLabel getStatusBar()
    {
        return _statusbar ;
    }
    //展示在下部

    public void displayMsgOnStatusBar(String message)
    {
        // If the label is missing, the message goes to the console instead of being lost.
        if (_statusbar != null)
        {
            _statusbar.setText(message) ;
        }
        else
        {
            System.out.println("StatusBar is null") ;
        }
    }

    public MetaPanel getTree()
    {
        return tree ;
    }

    public JSplitPane getsplitpane()
    {
        return _splitPanel ;
    }

    /**
     * set new button on toolbarbase enable
     * @param flag
     */
    public void set_tool_bar_new(boolean flag)
    {
        this.getToolBarBase().set_new_button(flag) ;
    }

    /**
     * set new menu enable, and edit and view menus to the opposite
     * @param flag
     */
    public void set_new_meta(boolean flag)
    {
        if (null != this.newMeta)
        {
            this.newMeta.setEnabled(flag) ;
            setEditAndView(!flag) ;
        }
    }

    public JMenuItem get_menu_delete()
    {
        return deleteItem ;
    }

    /**
     * Turns off the up/down, test and XYT buttons on the edit toolbar; it never turns them back
     * on.
     */
    public void pre_toolbar_enable()
    {
        this.getToolBarEdit().set_up_down_Button_enable(false) ;
        this.getToolBarEdit().set_test_button_enable(false) ;
        this.getToolBarEdit().set_XYTButton_enable(false) ;
    }

    /**
     * Keeps the toolbar's save buttons and the Save and Save As menu items in the same state.
     */
    public void setAllSaveButtonEnable(boolean canSave)
    {
        this.getToolBarBase().setSaveandNetSaveButton(canSave) ;
        this.saveNetItem.setEnabled(canSave) ;
        this.saveAsItem.setEnabled(canSave) ;
    }

    public void setEditAndView(boolean flag)
    {
        this.edit.setEnabled(flag) ;
        this.view.setEnabled(flag) ;
    }

    private void showVersion()
    {
        // Passes this frame as owner of the about box.
        new BaseFrame_AboutBox(this) ;
    }

    private void showTutorial()
    {
        JOptionPane.showMessageDialog(this, "Tutorial") ;
    }

} //class
