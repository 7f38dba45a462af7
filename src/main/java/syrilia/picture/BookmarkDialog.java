/*
 * Non-modal dialog for the drawing manager's bookmarks: the list shows the names from
 * getAllExistBookmarks, a text field takes a name, and buttons add, delete or locate a bookmark.
 * Selecting a list row copies its name into the field and enables Delete. Add creates and stores a
 * bookmark under the field's text and closes the dialog, while Delete and Locate act on the
 * bookmark at the selected row's index.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.util.Bookmark;

public class BookmarkDialog extends SwingDialog
{
  JPanel panel1 = new JPanel();
  BaseFrame _baseFrame;
  JLabel jLabel1 = new JLabel("书签：");
  JTextField jTextField1 = new JTextField();
  JList jList1 = new JList();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLabel2 = new JLabel("书签名：");

  JButton addButton = new JButton("添加");
  JButton deleteButton = new JButton("删除");
  JButton propertyButton = new JButton("属性");
  JButton positionButton = new JButton("定位");
  JButton closeButton = new JButton("关闭");
  JPanel northPanel = null;
  JPanel centerPanel = null;
  JPanel southPanel = null;

  /**Construct the dialog*/
  public BookmarkDialog(Frame parent, String title, boolean modal,BaseFrame baseFrame)
  {
    // pack() runs after jbInit, so the final size is the content's preferred size, with the main
    // panel asking for 300x350, rather than the 240x270 set in centerShow.
    super(parent,title,modal);
    try
    {
      jbInit(baseFrame);
      pack();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public BookmarkDialog(BaseFrame baseFrame)
  {
    this(baseFrame,"书签",false,baseFrame);
  }


  /**
   * Constructing the dialog already shows it, because jbInit ends with centerShow.
   */
  public static void showBookmarkDialog(BaseFrame baseFrame)
  {
    (new BookmarkDialog(baseFrame)).setVisible(true);
  }

  /**Component initialization*/
  void jbInit(BaseFrame baseFrame) throws Exception
  {
    _baseFrame = baseFrame;
    // Must follow the assignment above, since initList reads the bookmarks through _baseFrame.
    initList();

    panel1.setLayout(new BorderLayout());
    panel1.setPreferredSize(new Dimension(300, 350));


    addButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addButton_actionPerformed(e);
      }
    });

    deleteButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteButton_actionPerformed(e);
      }
    });

    propertyButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        propertyButton_actionPerformed(e);
      }
    });

    positionButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        positionButton_actionPerformed(e);
      }
    });


    closeButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        closeButton_actionPerformed(e);
      }
    });

    jList1.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        jList1_mousePressed(e);
      }
    });
    panel1.add(getNorthPanel(),BorderLayout.NORTH);
    panel1.add(getCenterPanel(),BorderLayout.CENTER);
    panel1.add(getSouthPanel(),BorderLayout.SOUTH);
    getContentPane().add(panel1);

    centerShow();
    // Delete stays off until a list row is picked; jList1_mousePressed turns it on.
    deleteButton.setEnabled(false);
  }

  private JPanel getNorthPanel()
  {
      if(northPanel==null)
      {
          northPanel = new JPanel();
          northPanel.setLayout(new BorderLayout());
          northPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
          northPanel.add(jLabel2,  BorderLayout.NORTH);
          northPanel.add(jTextField1,  BorderLayout.CENTER);
      }
      return northPanel;
  }

  private JPanel getCenterPanel()
  {
      if(centerPanel==null)
      {
          centerPanel = new JPanel();
          centerPanel.setLayout(new BorderLayout());
          centerPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
          centerPanel.add(jLabel1,  BorderLayout.NORTH);
          jScrollPane1.getViewport().add(jList1, null);
          centerPanel.add(jScrollPane1, BorderLayout.CENTER);
          JPanel buttonPanel = new JPanel();
          buttonPanel.add(addButton, null);
          buttonPanel.add(deleteButton, null);
          buttonPanel.add(positionButton, null);
          buttonPanel.add(propertyButton, null);
          centerPanel.add(buttonPanel, BorderLayout.SOUTH);
      }
      return centerPanel;
  }

  private JPanel getSouthPanel()
  {
      if(southPanel==null)
      {
          FlowLayout fl = new FlowLayout();
          fl.setAlignment(FlowLayout.RIGHT);
          southPanel = new JPanel();
          southPanel.setLayout(fl);
          southPanel.add(closeButton, null);
      }
      return southPanel;
  }

  /**Center Show*/
  public void centerShow()
  {
    // Centers a 240x270 box on the screen, cutting each side to the screen size when it is larger;
    // e.g. a 1024x768 screen puts the top-left corner at (392, 249). It then sets that size,
    // disallows resizing and shows the dialog.
    Dimension screenSize = StartApplication.getCurrentScreenSize();
    Dimension d = new Dimension(240,270);

    if (d.height > screenSize.height)
    {
      d.height = screenSize.height;
    }
    if (d.width > screenSize.width)
    {
      d.width = screenSize.width;
    }
    setLocation((screenSize.width - d.width) / 2, (screenSize.height - d.height) / 2);
    setSize(d);
    setResizable(false);
    show();
  }

  void closeButton_actionPerformed(ActionEvent e)
  {
    dispose();
  }


  private void initList()
  {
    // List rows follow the order of getAllExistBookmarks, and the delete and locate handlers rely
    // on that to map a selected index back to a bookmark.
    ArrayList bmList = _baseFrame.getDrawPanel().getManager().getAllExistBookmarks();
    Vector vector = new Vector();
    for(int i=0;i<bmList.size();i++)
    {
      vector.add(((Bookmark)bmList.get(i)).getName());
    }
    jList1.setListData(vector);
  }

  void addButton_actionPerformed(ActionEvent e)
  {
    // Empty text does nothing and keeps the dialog open; otherwise the manager builds a bookmark
    // named by the text and adds it, and the dialog closes.
    if (!jTextField1.getText().equals(""))
    {
      if(jTextField1.getText().length()!=0)
        _baseFrame.getDrawPanel().getManager().
          addBookmark(_baseFrame.getDrawPanel().getManager().
          createBookmark(jTextField1.getText()));
      dispose();
    }
  }

  void deleteButton_actionPerformed(ActionEvent e)
  {
    // Marks the bookmark at the selected index as no longer existing instead of removing it, then
    // rebuilds the list from the manager.
    if(jList1.getSelectedIndex()!=-1)
    {
      ((Bookmark)_baseFrame.getDrawPanel().getManager().
            getAllExistBookmarks().get(jList1.getSelectedIndex())).setExist(false);
    }
    initList();
  }

  void propertyButton_actionPerformed(ActionEvent e)
  {
  }

  void positionButton_actionPerformed(ActionEvent e)
  {
    System.out.println("position ");
    // Has the selected bookmark locate itself with the manager's layer manager, then redraws and
    // repaints so the result shows on screen.
    if(jList1.getSelectedIndex()!=-1)
    {
      ((Bookmark)_baseFrame.getDrawPanel().getManager().
          getAllExistBookmarks().get(jList1.getSelectedIndex())).locate(_baseFrame.getDrawPanel().getManager().getLayManager());
      _baseFrame.getDrawPanel().getManager().redraw();
      _baseFrame.getDrawPanel().getManager().getDrawPanel().repaint();
    }
  }

  void jList1_mousePressed(MouseEvent e)
  {
    // getSelectedIndex is -1 when no row is selected, and then neither the field nor the Delete
    // button changes.
    if(jList1.getSelectedIndex()!=-1)
    {
      jTextField1.setText(jList1.getSelectedValue().toString());
      deleteButton.setEnabled(true);
    }
  }

}
