/*
 * Shows the remote "trend"/"ele" file set as a JTree in a side panel and lets the user act on its
 * entries. The tree is loaded through FileAccess.SOCKET_OpenSet, using the local host name and the
 * configured server address. A double left-click on a leaf that is not open calls CmdOpenNet.open.
 * A right-click on a leaf stores it in node and shows a popup whose items follow the node's
 * status. Take-in, take-out and delete then send socket requests for that stored node. On a
 * "success" answer they update the node and tell the tree model, so the popup only acts on the
 * last right-clicked leaf.
 */
package syrilia.meta.mef;

import agency.FileAccess;
import agency.util.PictureNode;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import syrilia.util.PictureNodeRender;
import syrilia.util.ZCToggleButton;

import support.DataClient;
import support.SocketConnectAddress;

public class MetaPanel extends JPanel
{

    MetaEditorFrame frame ;

    public MetaPanel(MetaEditorFrame f)
    {
        frame = f ;
        jbInit() ;
    }

    /**
     * Refresh and close buttons above the tree; the popup holds take-in, take-out and delete.
     */
    private void jbInit()
    {
        this.setLayout(borderLayout1) ;
        JToolBar bar = new JToolBar() ;
        bar.setFloatable(false) ;
        refreshBtn.setText("刷新") ;
        closeBtn.setText("关闭") ;
        refreshBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                refreshBtn_actionPerformed(e) ;
            }
        }) ;
        closeBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeBtn_actionPerformed(e) ;
            }
        }) ;
        bar.add(refreshBtn) ;
        bar.add(closeBtn) ;
        this.add(bar, BorderLayout.NORTH) ;
        this.add(jScrollPane1, BorderLayout.CENTER) ;
        takeinMenuItem.setText("签入") ;
        takeoutMenuItem.setText("签出") ;
        deleteMenuItem.setText("删除") ;
        takeinMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                takeinMenuItem_actionPerformed(e) ;
            }
        }) ;
        takeoutMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                takeoutMenuItem_actionPerformed(e) ;
            }
        }) ;
        deleteMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteMenuItem_actionPerformed(e) ;
            }
        }) ;
        pop.add(takeinMenuItem) ;
        pop.add(takeoutMenuItem) ;
        pop.add(deleteMenuItem) ;
        // Loads the tree once at construction, through the same code the refresh button uses.
        refreshBtn_actionPerformed(null) ;
    }

    PictureNodeRender pnr ;
    PictureNode node ;
    TreePath selectionPath ;
    JMenuItem takeinMenuItem = new JMenuItem() ;
    JMenuItem takeoutMenuItem = new JMenuItem() ;
    JMenuItem deleteMenuItem = new JMenuItem() ;
    JPopupMenu pop = new JPopupMenu() ;
    BorderLayout borderLayout1 = new BorderLayout() ;
    JScrollPane jScrollPane1 = new JScrollPane() ;
    JTree jTree1 ;

    /**
     * Read once when the panel is created and used by takein, while takeout and deletePicture ask
     * DataClient again on each call.
     */
    String nodeName = DataClient.getLocalHostName() ;

    private ZCToggleButton closeBtn = new ZCToggleButton() ;
    private ZCToggleButton refreshBtn = new ZCToggleButton() ;

    /**
     * 刷新对应图形或符号的拓扑节点树
     * @param e
     */
    public void refreshBtn_actionPerformed(ActionEvent e)
    {
        try
        {
            //获得远端文件，并将其表现为节点树模型
            DefaultMutableTreeNode rootnode = FileAccess.SOCKET_OpenSet(frame, "trend", "ele",
                                                                        DataClient.getLocalHostName(), // 本机名
                                                                        SocketConnectAddress.getEditFileAccessAddrPort()) ; // 服务器地址端口
            //利用模型得到树
            jTree1 = new JTree(rootnode) ;
            pnr = new PictureNodeRender() ;
            jTree1.setCellRenderer(pnr) ;
            jTree1.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    jTree1_mouseClicked(e) ;
                }
            }) ;
            jScrollPane1.getViewport().add(jTree1, null) ;
        }
        catch (Exception ev)
        {
            ev.printStackTrace() ;
        }
    }

    /**
     * 关闭按钮事件
     * @param e
     */
    public void closeBtn_actionPerformed(ActionEvent e)
    {
        // The panel is visible whenever its own button can be clicked, so this toggle always hides
        // it.
        this.setMMvisible() ;
    }

    /**
     * 鼠标进入label1，长成小手
     * @param e
     */
    void jLabel1_mouseEntered(MouseEvent e)
    {
        this.setCursor(new Cursor(Cursor.HAND_CURSOR)) ;
    }

    /**
     * 鼠标离开label1
     * @param e
     */
    void jLabel1_mouseExited(MouseEvent e)
    {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)) ;
    }

    //将本panel显示或隐藏，每点击一次就改变一次换

    public void setMMvisible()
    {
        // Flips visibility, so two calls restore the original state.
        this.setVisible(!(this.isVisible())) ;
    }

    /**
     * 鼠标点击label1
     * @param e
     */
    void jLabel1_mousePressed(MouseEvent e)
    {
        this.setMMvisible() ;

    }

    /**
     * 鼠标点击（双击）tree实现拉图打开
     * @param e
     */
    void jTree1_mouseClicked(MouseEvent e)
    {
        // The click count tells a double-click (2) from a single click (1).
        int i = e.getClickCount() ; // 如果是双击则为2，单击为1
        int mod = e.getModifiers() ;

        // Clicks on empty space below or beside the rows return here, so selectionPath is non-null
        // in the branches below.
        if (jTree1.getRowForLocation(e.getX(), e.getY()) == -1)
        {
            return ;
        }

        // get the selected node
        selectionPath = jTree1.getPathForLocation(e.getX(), e.getY()) ;

        // Opens a file only on a double-click with the left button.
        if ( (mod & InputEvent.BUTTON1_MASK) != 0 && i == 2)
        {
            // if double click
            node = (PictureNode) selectionPath.getLastPathComponent() ;
            if (node.isLeaf()) // 如果是没有子节点的节点（isLeaf 为真）
            {
                // if the file status is closed :
                if ( !node.status.equals("open"))
                {
                    // Reads the tree's current selection rather than selectionPath to get the node
                    // and its parent.
                    DefaultMutableTreeNode dntest = (DefaultMutableTreeNode) jTree1.getSelectionPath().
                            getLastPathComponent() ;
                    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) dntest.getParent() ;
                    System.out.println(parent.toString()) ;
                    // The parent's text becomes the project and the leaf's text the file name,
                    // passed with the fixed set "trend" and type "ele".
                    String project = parent.toString() ;
                    String name = dntest.toString() ;
                    System.out.println(dntest.toString()) ;
                    CmdOpenNet.open("trend", project, name, "ele") ;
                }
            }
        }
        else if ( (mod & InputEvent.BUTTON3_MASK) != 0) // if right click
        {

            // Selects the clicked row explicitly so that the popup's target is the highlighted
            // row.
            jTree1.setSelectionPath(selectionPath) ;
            node = (PictureNode) selectionPath.getLastPathComponent() ; //取得最后节点
            if (node.isLeaf()) // 如果是子节点
            {
                // A taken-out node allows take-in and delete. A taken-in node disables all three
                // items, and a normal node enables all three. Any other status leaves the items as
                // the previous right-click set them.
                if ("takeout".equals(node.status))
                {
                    this.takeinMenuItem.setEnabled(true) ;
                    this.takeoutMenuItem.setEnabled(false) ;
                    this.deleteMenuItem.setEnabled(true) ;
                }
                else if ("takein".equals(node.status))
                {
                    this.takeoutMenuItem.setEnabled(false) ;
                    this.takeinMenuItem.setEnabled(false) ;
                    this.deleteMenuItem.setEnabled(false) ;
                }
                else if ("normal".equals(node.status))
                {
                    this.takeoutMenuItem.setEnabled(true) ;
                    this.takeinMenuItem.setEnabled(true) ;
                    this.deleteMenuItem.setEnabled(true) ;
                }
                // The popup is shown only for leaves; right-clicks on folder nodes show nothing.
                pop.show(jTree1, e.getX(), e.getY()) ;
            }
        }
    }

    /**
     * 节点更新
     */
    public void takein()
    {
        String answer = FileAccess.SOCKET_TakeIn(frame,
                                                 "trend" + " " + node.getParent(),
                                                 node.toString(), nodeName, "ele",
                                                 SocketConnectAddress.getEditFileAccessAddrPort()) ;
        if (answer.equals("success"))
        {
            node.status = "normal" ;
            ( (DefaultTreeModel) jTree1.getModel()).nodeChanged(node) ;
        }
    }

    /**
     * Builds the same set argument from the frame's setName. A "success" answer marks the node
     * "takeout", which enables take-in and delete on the next right-click.
     */
    public void takeout()
    {
        String answer = FileAccess.SOCKET_TakeOut(frame,
                                                  frame.setName + " " +
                                                  node.getParent(),
                                                  node.toString(),
                                                  DataClient.getLocalHostName(),
                                                  "ele",
                                                  SocketConnectAddress.getEditFileAccessAddrPort()) ;
        if (answer.equals("success"))
        {
            node.status = "takeout" ;
            ( (DefaultTreeModel) jTree1.getModel()).nodeChanged(node) ;
        }
    }

    void deleteMenuItem_actionPerformed(ActionEvent e)
    {
        String title = "警告" ;
        String message = "真的删除该图吗?" ;
        // Beeps before the confirmation dialog.
        Toolkit.getDefaultToolkit().beep() ;
        int answer = JOptionPane.showConfirmDialog(frame,
                                                   message, title, JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE) ;
        // OK_OPTION and YES_OPTION share the value 0, so the second branch catches Yes. Closing
        // the dialog returns CLOSED_OPTION, which matches neither branch and deletes nothing.
        if (answer == JOptionPane.NO_OPTION)
        {
            return ;
        }
        else if (answer == JOptionPane.OK_OPTION)
        {
            deletePicture() ;
        }
    }

    void takeoutMenuItem_actionPerformed(ActionEvent e)
    {
        takeout() ;
    }

    void takeinMenuItem_actionPerformed(ActionEvent e)
    {
        takein() ;
    }

    /**
     * Removes the node from the tree model only when the server answers "success"; otherwise the
     * tree keeps it.
     */
    void deletePicture()
    {
        String answer = FileAccess.SOCKET_DeleteNode(frame,
                                                     frame.setName + " " +
                                                     node.getParent(),
                                                     node.toString(),
                                                     DataClient.getLocalHostName(),
                                                     "ele",
                                                     SocketConnectAddress.getEditFileAccessAddrPort()) ;
        if (answer.equals("success"))
        {
            ( (DefaultTreeModel) jTree1.getModel()).removeNodeFromParent(node) ;
        }
    }
}
