/*
 * Builds the edit toolbar from a redo and an undo ButtonMenu, each pairing a button, a toggle and
 * a popup history list. Just before a popup shows, its list is filled with the action manager's
 * redo or undo names and the first entry is preselected. Moving or dragging the pointer selects
 * every entry from the top down to the one under it, and the hint shows that count. Releasing the
 * mouse runs that many redo or undo steps, reloads the list, closes the popup and returns focus to
 * the drawing panel. Hiding or cancelling a popup calls showMenu(false) on its ButtonMenu.
 */
package syrilia.picture.toolBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.ActionManager;
import syrilia.util.ButtonMenu;
import syrilia.util.ZCButton;

public class ToolBar_Edit extends JPanel {
    
    private BaseFrame baseFrame;
    //可同时添加重做按钮与 弹出菜单的复合按钮
    private ZCButton ButtonRedo = new ZCButton();
    private ZCButton ButtonUndo  = new ZCButton();
    //可同时添加重做按钮与 弹出菜单的复合按钮
    private JToggleButton ButtonRedoPop = new JToggleButton();
    private JToggleButton ButtonUndoPop  = new JToggleButton();
    
    //重做的弹出
    private JPopupMenu redoLogMenu = new JPopupMenu();
    private JPopupMenu undoLogMenu  = new JPopupMenu();
    
    /**
     * These initialisers use the buttons and menus declared above. Field initialisers run in
     * declaration order, so moving these lines higher would pass null components.
     */
    private ButtonMenu redoButtonMenu = new  ButtonMenu(ButtonRedo,ButtonRedoPop,redoLogMenu);
    private ButtonMenu undoButtonMenu = new  ButtonMenu(ButtonUndo,ButtonUndoPop,undoLogMenu);
    
    /**
     * Selections always run from index 0, so the highest selected index plus one is the number of
     * steps to redo or undo.
     */
    private JList undoLogList = new JList();
    private JList redoLogList= new JList(); 
    
    private JLabel undoHint = new JLabel();
    private JLabel redoHint = new JLabel();
    
    public  ToolBar_Edit(final BaseFrame baseFrame_) {
        this.baseFrame = baseFrame_;

        //重做内容菜单设置
        //设置提示栏
        redoHint.setBorder(BorderFactory.createLoweredBevelBorder());
        redoHint.setText("");
        redoHint.setSize(100, 20);
         
        //设置弹出菜单
        redoLogList.setSize(100, 40);
        // The handlers only ever select 0..index, so the selection is a contiguous block starting
        // at the top row.
        redoLogList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        redoLogList.setOpaque(true);
        // Four rows are visible; longer histories scroll inside the JScrollPane added below.
        redoLogList.setVisibleRowCount(4);
        
        redoLogMenu.setLayout(new BorderLayout());
        //引入滚动条
        redoLogMenu.add(new JScrollPane(redoLogList),BorderLayout.CENTER);
        redoLogMenu.add(redoHint,
                BorderLayout.SOUTH);
        
        //添加按钮监听
        redoLogMenu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) {
                redoButtonMenu.showMenu(false);
            }
            
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                redoLogMenu_prepareListData();
                
            }
            
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                
                redoButtonMenu.showMenu(false);
            }
            
        });
        
        redoLogList.addMouseListener(new MouseAdapter() {
            
            public void mouseEntered(MouseEvent e) {
                redoLogList_mouseEntered(e);
            }
            
            public void mouseReleased(MouseEvent e) {
                redoLogList_mouseReleased(e);
            }
        });
        
        redoLogList.addMouseMotionListener(new MouseMotionAdapter() {
            
            public void mouseMoved(MouseEvent e) {
                redoLogList_mouseMoved(e);
            }
            
            public void mouseDragged(MouseEvent e) {
                
                redoLogList_mouseDragged(e);
            }
        });
        
        
        
        //撤销内容菜单设置
        //设置提示栏
        undoHint.setBorder(BorderFactory.createLoweredBevelBorder());
        undoHint.setText("");
        undoHint.setSize(100, 20);
        
        //设置弹出菜单
        undoLogList.setSize(100, 40);
        // The maximum and minimum sizes here apply only to the undo list; the redo list sets
        // neither.
        undoLogList.setMaximumSize(new Dimension(100,50));
        undoLogList.setMinimumSize(new Dimension(100,20));
        undoLogList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        undoLogList.setOpaque(true);
        undoLogList.setVisibleRowCount(4);
        
        undoLogMenu.setLayout(new BorderLayout());
        
        //引入滚动条
        undoLogMenu.add(new JScrollPane(undoLogList), BorderLayout.CENTER);
        undoLogMenu.add(undoHint,BorderLayout.SOUTH);
        
        //添加按钮监听
        undoLogMenu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) {

                undoButtonMenu.showMenu(false);
            }
            
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                
                undoLogMenu_prepareListData();
                
            }
            
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                
                undoButtonMenu.showMenu(false);
            }
            
        });
        
        undoLogList.addMouseListener(new MouseAdapter() {
            
            public void mouseEntered(MouseEvent e) {
                undoLogList_mouseEntered(e);
            }
            
            public void mouseReleased(MouseEvent e) {
                undoLogList_mouseReleased(e);
            }
            public void mouseMoved(MouseEvent e) {
                undoLogList_mouseMoved(e);
            }
            
        });
        
        undoLogList.addMouseMotionListener(new MouseMotionAdapter() {
            
            public void mouseMoved(MouseEvent e) {
                undoLogList_mouseMoved(e);
            }
            
            public void mouseDragged(MouseEvent e) {
                
                undoLogList_mouseDragged(e);
            }
        });
        // Only the two ButtonMenu composites are added to the panel. JPanel's default FlowLayout
        // places redo before undo.
        add(redoButtonMenu);
        add(undoButtonMenu);
    }

    /**
     * locationToIndex picks the row nearest the pointer. With the pointer on the third row, index
     * is 2, rows 0 to 2 are selected and the hint counts 3 steps.
     */
    public void redoLogList_mouseEntered(MouseEvent e) {
        //鼠标悬停，则选中该项
        int index = redoLogList.locationToIndex(e.getPoint());
        redoLogList.setSelectionInterval(0, index);
        
        // 显示提示语
        redoHint.setText("重做以上" + (index + 1) + "步操作");
    }
    
    public void redoLogList_mouseMoved(MouseEvent e) {
        //鼠标悬停，则选中该项
        int index = redoLogList.locationToIndex(e.getPoint());
        redoLogList.setSelectionInterval(0, index);
        // 显示提示语
        redoHint.setText("重做以上" + (index + 1) + "步操作");
        
    }
    
    /**
     * getMaxSelectionIndex is the last selected row, and the loop calls reDo that many times plus
     * one. For example, index 2 gives three redo steps. With no selection it returns -1 and
     * nothing is redone.
     */
    public void redoLogList_mouseReleased(MouseEvent e) {
        //获得选中的最高的值
        int selectedOpNum = redoLogList.getMaxSelectionIndex();
        
        ActionManager actionManager = baseFrame.getDrawPanel().getManager().getActionManager();
        //重做直到该值
        for( ; selectedOpNum >= 0;selectedOpNum--){
            actionManager.reDo();
        }
        //重新填充数据
        Vector redoActionNames = this.baseFrame.getDrawPanel().getManager().getActionManager().getRedoNames();
        this.redoLogList.setListData(redoActionNames);
        
        this.redoLogMenu.setVisible(false);
        
        //对应的按钮也需要弹出
        this.redoButtonMenu.showMenu(false);
        
        //使面板拿到焦点
        this.baseFrame.getDrawPanel().requestFocus();
    }
    
    /**
     * A drag is handled as a move, so pressing on one row and dragging updates the selected block
     * before the release runs the steps.
     */
    public void redoLogList_mouseDragged(MouseEvent e) {
        
        redoLogList_mouseMoved(e);
    }
    
    //undoLogList事件的相关处理过程
    public void undoLogList_mouseEntered(MouseEvent e) {
        
        //鼠标悬停，则选中该项
        int index = undoLogList.locationToIndex(e.getPoint());
        undoLogList.setSelectionInterval(0, index);
        // 显示提示语
        
        undoHint.setText("撤销以上" + (index + 1) + "步操作");
    }
    
    public void undoLogList_mouseMoved(MouseEvent e) {
        //鼠标悬停，则选中该项
        int index = undoLogList.locationToIndex(e.getPoint());
        
        undoLogList.setSelectionInterval(0, index);
        // 显示提示语
        undoHint.setText("撤销以上" + (index + 1) + "步操作");
    }
    
    /**
     * Same flow as the redo release but calling unDo. For example, a maximum selected index of 3
     * undoes four actions; an index of -1 undoes nothing.
     */
    public void undoLogList_mouseReleased(MouseEvent e) {
        //获得选中的最高的值
        int selectedOpNum = undoLogList.getMaxSelectionIndex();
        
        ActionManager actionManager = baseFrame.getDrawPanel().getManager().getActionManager();
        //撤销直到该值
        for( ; selectedOpNum >= 0;selectedOpNum--){
            actionManager.unDo();
        }
        //重新填充数据
        Vector undoActionNames = this.baseFrame.getDrawPanel().getManager().getActionManager().getUndoNames();
        this.undoLogList.setListData(undoActionNames);
        
        this.undoLogMenu.setVisible(false);
        
        //对应的按钮也需要弹出
        this.undoButtonMenu.showMenu(false);
        
        //使面板拿到焦点
        this.baseFrame.getDrawPanel().requestFocus();
        
    }
    
    public void undoLogList_mouseDragged(MouseEvent e) {
        
        undoLogList_mouseMoved(e);
    }
    //重做日志列表显示处理函数
    private void redoLogMenu_prepareListData(){
        Vector redoActionNames = baseFrame.getDrawPanel().getManager().getActionManager().getRedoNames();
        if(redoActionNames.isEmpty()){
            return;
        }
        redoLogList.setListData(redoActionNames);
        Dimension menuSize = redoLogMenu.getSize();
        redoLogList.setSelectionInterval(0, 0);
        redoHint.setText("重做以上1步操作");
    }
    //撤销日志列表显示处理函数
    private void undoLogMenu_prepareListData(){
        Vector undoActionNames = baseFrame.getDrawPanel().getManager().getActionManager().getUndoNames();
        if(undoActionNames.isEmpty()){
            return;
        }
        undoLogList.setListData(undoActionNames);
        Dimension menuSize = undoLogMenu.getSize(); 
        undoLogList.setSelectionInterval(0, 0);
        undoHint.setText("撤销以上1步操作"); 
    }
   
}
