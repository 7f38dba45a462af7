/*
 * Shows a dialog that browses thumbnails grouped by set and subset, read from the SetStructs held
 * by SyriLia.store. jbInit creates one button per set, a refresh button and a size combo box, and
 * builds for each set a tabbed pane whose tabs are scrolling flow panels of BrowsePanel_Label
 * thumbnails. The set named "trend" holds MetaFile entries shown through setBrowseMeta, and every
 * other set holds PrimitiveFile entries shown through setBrowseFile. Set buttons swap which set
 * panel sits in the center of panel1, tracked by index and globalindex, while refresh clears the
 * panels and lets xuaxin rebuild their contents and reopen the set in globalindex. The shared size
 * field, chosen in the combo box, feeds the row-height arithmetic, and do_layout, run on resize
 * and after rebuilds, stretches the tracked panels to the dialog's width and keeps the dialog at
 * least 300 by 300.
 */
package syrilia.picture;

import agency.util.MetaFile;
import agency.util.PrimitiveFile;
import agency.util.SetStructs;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import syrilia.SyriLia;
import syrilia.meta.mef.Editor;
import syrilia.util.ScreenTool;

public class PrimitiveLiberaryDialog extends JDialog
{
  /**
   * Subset panels, scroll panes and tabbed panes of every set other than "trend"; do_layout
   * resizes the panels and tabbed panes listed here, and xuaxin empties and refills all three
   * lists.
   */
  Vector _vec_panel = new Vector();
  Vector _vec_scrollPanel = new Vector();
  Vector _vec_tabedPanel = new Vector();

  /**
   * The same three lists for the "trend" set, kept apart but handled the same way by do_layout and
   * xuaxin.
   */
  Vector __vec_panel = new Vector();
  Vector __vec_scrollPanel = new Vector();
  Vector __vec_tabedPanel = new Vector();

  /**
   * Every subset panel built, so the thumbnail-size combo box can recompute their heights.
   */
  Vector allpanels = new Vector();
  /**
   * Current thumbnail edge in pixels, 80, 96 or 128 as chosen in the combo box; the builders use
   * size+5 as the row height, and do_layout adds size*2 to panel heights.
   */
  int size=80;
  /**
   * Every thumbnail label built, so the combo box can resize them all.
   */
  Vector huasuvector=new Vector();
  /**
   * Position in vector_of_setnames of the set last picked by a button; xuaxin puts that set back
   * on screen after a rebuild.
   */
  int globalindex=0;
	/**
	 * Static, so it is shared by every dialog instance; jbInit replaces it with the SetStructs'
	 * all-set-names table.
	 */
	public static Hashtable ht=new Hashtable();
	public static Editor ed;
	static BrowsePanel bp;
	static BrowsePanel_Label bpl;

  /**
   * Position of the set panel currently in panel1, which button_actionPerformed removes before
   * adding the newly chosen one.
   */
  int index;
  /**
   * One container per set, in the order of vector_of_setnames, each holding that set's tabbed
   * pane; xuaxin empties and reuses these containers rather than making new ones.
   */
  SUNJpanel[] setpanel;
  Vector vector_of_setnames;
  SUNJpanel buttonpanel=new SUNJpanel();
  BaseFrame _baseFrame;
  SUNJpanel panel1 = new SUNJpanel();
  FlowLayout flowlayout = new FlowLayout();
  Hashtable tempHash = null;

  JTabbedPane tp = new JTabbedPane();
  public static String firstBobName = null;
  public static String firstTableName = null;
  public static String firstFactoryName = null;
  Vector vectors = new Vector();
  syrilia.primitive.SavedFile sf = null;
  Editor editor = null;
  public Vector[] kindnames = null;
  BrowsePanel_Label browsepanel_label = null;
  SUNJpanel[] panels = null;
  JScrollPane[] scrollpane = null;
  Vector subsets;
  Choice choice = new Choice();
  SetStructs setStructs ;
  public SUNJpanel __pane1 = new SUNJpanel();
  public SUNJpanel __pane2 = new SUNJpanel();
  /**
   * Lower bounds that do_layout enforces on the dialog's height and width.
   */
  private final int minHeight = 300;
  private final int minWidth = 300;

  public PrimitiveLiberaryDialog(BaseFrame frame, String title, boolean modal)
  {
    // jbInit builds and already shows the dialog, so pack then resizes the visible dialog to its
    // preferred layout; any exception from jbInit is only printed, and the constructor still
    // returns.
    super(frame, title, modal);
    try
    {
      jbInit(frame);
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public PrimitiveLiberaryDialog(BaseFrame frame)
  {
    this(frame, "画素库", false);
  }

  /**
   * Reads the set names and the two lookup tables once, wires the controls, builds every set
   * panel, then centers and shows the dialog. The set list and button row made here are not
   * rebuilt later; xuaxin only refills the existing set containers.
   */
  void jbInit(BaseFrame frame) throws Exception
	  {
    _baseFrame=frame;
    setStructs = SyriLia.store.getSetStruct();
    vector_of_setnames = setStructs.getPrimitiveSetNames();
    Hashtable subsetnamesandprimitives = setStructs.getSubsetnamesandprimitives();//一个文件夹下面的不同子文件夹
    Hashtable setnamesandprimitives = setStructs.getSetnamesandprimitives();//子文件夹下面的文件
    ht=setStructs.getAllsetnameshash();
    JComboBox comboBox=new JComboBox();
    comboBox.addItem("80*80");
    comboBox.addItem("96*96");
    comboBox.addItem("128*128");
    comboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jComboBox1_actionPerformed(e);
      }
    });
    setpanel=new SUNJpanel[vector_of_setnames.size()];
    for(int i=0;i<vector_of_setnames.size();i++)
    {
      JButton btn=new JButton(vector_of_setnames.get(i).toString());
      btn.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          button_actionPerformed(e);
        }
      });
      buttonpanel.add(btn);
    }
    JButton xuaxin=new JButton("刷新");
    xuaxin.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        xuaxinbutton_actionPerformed(e);
      }
    });
    this.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        this_componentResized(e);
      }
    });
    buttonpanel.add(xuaxin);
    buttonpanel.add(comboBox);
    panel1.setLayout(new BorderLayout());
    this.getContentPane().setLayout(new BorderLayout());
    panel1.add(buttonpanel,BorderLayout.NORTH);
    this.getContentPane().add(panel1,BorderLayout.CENTER);
    for (int i = 0; i < vector_of_setnames.size(); i++)
    {

      // Sets are split on the name "trend": this branch casts entries to PrimitiveFile and shows a
      // SavedFile, while the else branch casts to MetaFile and shows an Editor, so an entry of the
      // other type throws ClassCastException.
      if (!vector_of_setnames.get(i).toString().equals("trend")) //非trend的所有文件夹
      {
        Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString()); //第i个文件夹下的不同子文件夹
        SUNJpanel[] jpanels = new SUNJpanel[vector.size()];
        JTabbedPane pane = new JTabbedPane();
        _vec_tabedPanel.add(pane);
        // Adding pane to setpanel[i] further down moves it out of panel1 again, since a Swing
        // component has only one parent.
        panel1.add(pane, BorderLayout.CENTER);
        JScrollPane[]scrollpane = new JScrollPane[vector.size()];
        for (int k = 0; k < vector.size(); k++)
        {
          jpanels[k] = new SUNJpanel();
          _vec_panel.add(jpanels[k]);
          jpanels[k].setLayout(new FlowLayout());
          scrollpane[k]=new JScrollPane();
          _vec_scrollPanel.add(scrollpane[k]);
          scrollpane[k].setPreferredSize(new Dimension(470,450));
          // Subset contents are keyed by the set name concatenated with the subset name, with no
          // separator, in the same table that maps a bare set name to its subset names.
          Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString() + vector.get(k).toString()); //第i个文件夹下第k个子文件的图片的具体名称
          for (int j = 0; j < vector1.size(); j++)
          {
            String primitivemefname = (String) vector1.get(j);
            PrimitiveFile sunp = (PrimitiveFile) setnamesandprimitives.get(primitivemefname);
            browsepanel_label = new BrowsePanel_Label(_baseFrame, primitivemefname,this);
            // Thumbnails built here are fixed at 80 pixels whatever size holds; xuaxin uses size
            // instead.
            browsepanel_label.setPreferredSize(new Dimension(80,80));
            sf = (syrilia.primitive.SavedFile) sunp.getFile();//这里已经把文件读出来了
            browsepanel_label.browsepanel.setBrowseFile(sf);
            //这就是在制定的子面板里面加组件
            jpanels[k].add(browsepanel_label);
            huasuvector.add(browsepanel_label);
          } //第i个文件夹下的所有图片存进去了

          // height of the panel: number of rows of thumbnails times row height
          int row=(vector1.size()/(450/(size+5))+1 );
          // With size 80, a 450-wide row fits 450/85 = 5 thumbnails, so 12 entries give 12/5+1 = 3
          // rows and a height of 3*85 = 255; the +1 also adds a spare row when the count divides
          // evenly and gives one row for an empty subset.
          int n=row*(size+5);
          jpanels[k].setPreferredSize(new Dimension(450,n));
          jpanels[k].setSize(new Dimension(450,n));
          scrollpane[k].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
          scrollpane[k].getViewport().add(jpanels[k],null);

          allpanels.add(jpanels[k]);
        }
        // Tabs are added only after every scroll pane exists, titled with the subset name and in
        // subset order.
        for(int j=0;j<vector.size();j++)
        {
          pane.add(scrollpane[j],vector.get(j).toString());
        }
        setpanel[i] = new SUNJpanel();
        setpanel[i].add(pane,BorderLayout.CENTER);
      } //不同子文件夹都加进panel里面去了
      else
      {

        // Same build as above, except that the tabbed pane is recorded in __vec_tabedPanel and not
        // placed in panel1, and each entry is a MetaFile whose file is an Editor.
        Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString());
        SUNJpanel[] jpanels = new SUNJpanel[vector.size()];
        JTabbedPane pane = new JTabbedPane();
        __vec_tabedPanel.add(pane);

        JScrollPane[]scrollpane = new JScrollPane[vector.size()];
        for (int k = 0; k < vector.size(); k++)
        {
          jpanels[k] = new SUNJpanel();
          __vec_panel.add(jpanels[k]);
          jpanels[k].setLayout(new FlowLayout());

          scrollpane[k]=new JScrollPane();
          __vec_scrollPanel.add(scrollpane[k]);
          scrollpane[k].setPreferredSize(new Dimension(470,370));
          String primitivemetaname=vector_of_setnames.get(i).toString() + vector.get(k).toString(); //第i个文件夹下的不同子文件夹
          Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString() + vector.get(k).toString()); //第i个文件夹下的不同子文件夹
          for (int j = 0; j < vector1.size(); j++)
          {
            String primitivemefname = (String) vector1.get(j);
            MetaFile sunp = (MetaFile) setnamesandprimitives.get(primitivemefname);

            browsepanel_label = new BrowsePanel_Label(_baseFrame, primitivemefname,this);
            browsepanel_label.setPreferredSize(new Dimension(80,80));
            editor=(Editor) sunp.getFile();//这里已经把文件读出来了
            browsepanel_label.browsepanel.setBrowseMeta(editor);
            //这就是在制定的子面板里面加组件
            jpanels[k].add(browsepanel_label);
            huasuvector.add(browsepanel_label);
          } //第i个文件夹下的所有图片存进去了
          int row=(vector1.size()/(450/(size+5))+1 );
          int n=row*(size+5);
          jpanels[k].setPreferredSize(new Dimension(450,n));
          jpanels[k].setSize(new Dimension(450,n));
          scrollpane[k].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
          scrollpane[k].getViewport().add(jpanels[k]);

          allpanels.add(jpanels[k]);

        }
        for(int j=0;j<vector.size();j++)
        {
          pane.add(scrollpane[j],vector.get(j).toString());
        }
        setpanel[i] = new SUNJpanel();
        setpanel[i].add(pane,BorderLayout.CENTER);
      } //不同子文件夹都加进panel里面去了
    } //所有文件都存进去了
    // Only the first set is shown at start; with no set names the dialog shows just the button
    // row.
    if(setpanel.length>=1)
      panel1.add(setpanel[0],BorderLayout.CENTER);
    index=0;
    this.panel1.repaint();
    setResizable(true);
    ScreenTool.AutoShowAtCurrentScreenCenter(this,_baseFrame);
    // show() is setVisible(true); for a modal dialog it blocks here until the dialog closes,
    // before the constructor reaches pack.
    show();
  }

	/**
	 * Rebuilds every set's tabs and thumbnails from fresh table lookups, clearing the six tracking
	 * lists first so that do_layout sees only the new components. The caller must first remove the
	 * set panels from panel1, as xuaxinbutton_actionPerformed does.
	 */
	void xuaxin() throws Exception
	{
    if(!__vec_panel.isEmpty())
    {
      __vec_panel.clear();
    }
    if(!__vec_scrollPanel.isEmpty())
    {
      __vec_scrollPanel.clear();
    }
    if(!__vec_tabedPanel.isEmpty())
    {
      __vec_tabedPanel.clear();
    }

    if(!_vec_panel.isEmpty())
    {
      _vec_panel.clear();
    }
    if(!_vec_scrollPanel.isEmpty())
    {
      _vec_scrollPanel.clear();
    }
    if(!_vec_tabedPanel.isEmpty())
    {
      _vec_tabedPanel.clear();
    }
    // The tables are fetched again from the stored setStructs, but vector_of_setnames keeps the
    // set list from construction, so a set added since then gets no button and no panel.
    Hashtable subsetnamesandprimitives = setStructs.getSubsetnamesandprimitives();
    Hashtable setnamesandprimitives = setStructs.getSetnamesandprimitives();//子文件夹下面的文件

    // Resetting the layout and re-adding panel1 puts it back in the CENTER of the content pane.
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(panel1,BorderLayout.CENTER);


    for (int i = 0; i < vector_of_setnames.size(); i++)
    {

      if (!vector_of_setnames.get(i).toString().equals("trend")) //非trend的所有文件夹
      {
        Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString()); //第i个文件夹下的不同子文件夹
        SUNJpanel[] jpanels = new SUNJpanel[vector.size()];
        JTabbedPane pane = new JTabbedPane();
        _vec_tabedPanel.add(pane);

        JScrollPane[]scrollpane = new JScrollPane[vector.size()];
        for (int k = 0; k < vector.size(); k++)
        {
          jpanels[k] = new SUNJpanel();
          _vec_panel.add(jpanels[k]);
          jpanels[k].setLayout(new FlowLayout());

          scrollpane[k]=new JScrollPane();
          _vec_scrollPanel.add(scrollpane[k]);
          scrollpane[k].setPreferredSize(new Dimension(470,370));
          Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString() + vector.get(k).toString()); //第i个文件夹下的不同子文件夹
          for (int j = 0;
              j < vector1.size(); j++)
          {
            String primitivemefname = (String) vector1.get(j);
            PrimitiveFile sunp = (PrimitiveFile) setnamesandprimitives.
                get(primitivemefname);
            browsepanel_label = new BrowsePanel_Label(_baseFrame,
                primitivemefname,this);
            // Unlike jbInit, thumbnails here take the current size from the combo box.
            browsepanel_label.setPreferredSize(new Dimension(size,size));
            sf = (syrilia.primitive.SavedFile) sunp.getFile(); //这里已经把文件读出来了
            browsepanel_label.browsepanel.setBrowseFile(sf);

            jpanels[k].add(browsepanel_label);
            huasuvector.add(browsepanel_label);
          } //第i个文件夹下的所有图片存进去了
          // Thumbnails per row come from the dialog's current width, not 450: a 470-wide dialog at
          // size 96 fits 470/101 = 4, so 9 entries give 9/4+1 = 3 rows and n = 3*101 = 303.
          int row=(vector1.size()/(getWidth()/(size+5))+1 );
          int n=row*(size+5);
          jpanels[k].setPreferredSize(new Dimension(450,n));
          jpanels[k].setSize(new Dimension(450,n));

          scrollpane[k].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
          scrollpane[k].getViewport().add(jpanels[k]);


          allpanels.add(jpanels[k]);
        }
        for(int j=0;j<vector.size();j++)
        {
          pane.add(scrollpane[j],vector.get(j).toString());
        }
        // The existing container for set i is emptied and reused, so the set buttons' lookups into
        // setpanel still find it.
        setpanel[i].removeAll();
        setpanel[i].add(pane,BorderLayout.CENTER);
      } //不同子文件夹都加进panel里面去了
      else
      {

        Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString());
        SUNJpanel[] jpanels = new SUNJpanel[vector.size()];
        JTabbedPane pane = new JTabbedPane();
        __vec_tabedPanel.add(pane);

        JScrollPane[]scrollpane = new JScrollPane[vector.size()];
        for (int k = 0; k < vector.size(); k++)
        {
          jpanels[k] = new SUNJpanel();
          __vec_panel.add(jpanels[k]);
          jpanels[k].setLayout(new FlowLayout());

          scrollpane[k]=new JScrollPane();
          __vec_scrollPanel.add(scrollpane[k]);
          scrollpane[k].setPreferredSize(new Dimension(470,370));
          Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i).toString() + vector.get(k).toString()); //第i个文件夹下的不同子文件夹
          for (int j = 0;
              j < vector1.size(); j++)
          {
            String primitivemefname = (String) vector1.get(j);
            MetaFile sunp = (MetaFile) setnamesandprimitives.
                get(primitivemefname);
            browsepanel_label = new BrowsePanel_Label(_baseFrame,
                primitivemefname,this);
            browsepanel_label.setPreferredSize(new Dimension(size,size));
            editor = (Editor) sunp.getFile(); //这里已经把文件读出来了
            browsepanel_label.browsepanel.setBrowseMeta(editor);
            jpanels[k].add(browsepanel_label);
            huasuvector.add(browsepanel_label);
          }

          int row=(vector1.size()/(getWidth()/(size+5))+1 );
          int n=row*(size+5);
          jpanels[k].setPreferredSize(new Dimension(450,n));
          jpanels[k].setSize(new Dimension(450,n));

          scrollpane[k].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
          scrollpane[k].getViewport().add(jpanels[k]);

          allpanels.add(jpanels[k]);

        }

        for(int j=0;j<vector.size();j++)
        {
          pane.add(scrollpane[j],vector.get(j).toString());
        }


        setpanel[i].removeAll();
        setpanel[i].add(pane,BorderLayout.CENTER);
      } //不同子文件夹都加进panel里面去了
    } //所有文件都存进去了
    // globalindex stays 0 until a set button is pressed, so a refresh with no prior choice shows
    // the first set; with no sets, 0 <= -1 fails and nothing is added.
    if(globalindex<=(setpanel.length-1))
    {
      panel1.add(setpanel[globalindex],BorderLayout.CENTER);
    }
    index=globalindex;
    this.show();
    do_layout();
  }




  /**
   * Writes sf to path/name by Java serialization and replaces any existing file. Any failure is
   * rethrown as an unchecked exception, so the caller can tell that the file was not written.
   */
  public void saveNewFile(String path, String name, syrilia.primitive.SavedFile sf) {
    try {
      File fileToSave = new File(path, name);
      FileOutputStream fs = new FileOutputStream(fileToSave);
      // Closing os flushes the buffer and closes fs beneath it, so the later fs.close meets an
      // already closed stream.
      ObjectOutputStream os = new ObjectOutputStream(new BufferedOutputStream(fs));
      // sf and everything it references must be Serializable, or writeObject throws
      // NotSerializableException, which is wrapped below.
      os.writeObject(sf);
      os.close();
      fs.close();
    }      catch (Exception e) {
      throw new RuntimeException(e);
    }
}

/**
 * The button label is the set name, so indexOf recovers the set's position, and with duplicate
 * names the first match wins. The choice is kept in globalindex so that later refreshes reopen the
 * same set.
 */
void button_actionPerformed(ActionEvent e)
{
	JButton temp=(JButton)e.getSource();
	int p=vector_of_setnames.indexOf(temp.getText());
	globalindex=p;
		  // index names the panel currently shown, and removing it before the add keeps a single
		  // set in the CENTER slot.
		  panel1.remove(setpanel[index]);
	setpanel[p].setSize(new Dimension(1000,600));
	panel1.add(setpanel[p],BorderLayout.CENTER);
	index=p;
	this.validate();
	this.repaint();

    do_layout();
}

/**
 * Removes every set panel from panel1 so that xuaxin can re-add only the current one; an exception
 * during the rebuild is printed, and the wait cursor is still reset.
 */
void xuaxinbutton_actionPerformed(ActionEvent e)
{
  this.setCursor(new Cursor(Cursor.WAIT_CURSOR ));
  for(int i=0;i<vector_of_setnames.size();i++)
  {
    panel1.remove(setpanel[i]);
  }
	  try
	  {
		  xuaxin();
	  }
	  catch (Exception ex)
	  {
		  ex.printStackTrace();
	  }
	  do_layout();

	  this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}
/**
 * Sets size from the selected entry (0 gives 80, 1 gives 96, 2 gives 128), then resizes every
 * recorded panel and thumbnail. Panel height assumes five thumbnails per row plus a margin that
 * depends on the size. The local index shadows the field of the same name.
 */
void jComboBox1_actionPerformed(ActionEvent e)
{
    JComboBox temp=(JComboBox)e.getSource();
    int index=temp.getSelectedIndex();
    if(index==0)
    {
      size=80;
	        for(int i=0;i<allpanels.size();i++)
	        {
				SUNJpanel pan=(SUNJpanel) allpanels.get(i);
				// At 80 the margin is 10, so 7 thumbnails give (7/5+1)*90 = 180.
				pan.setPreferredSize(new Dimension(450,(pan.getComponentCount()/5+1)*(size+10)));
				pan.setSize(new Dimension(450,(pan.getComponentCount()/5+1)*(size+10)));
	        }
			for(int i=0;i<huasuvector.size();i++)
			{
				BrowsePanel_Label panel=(BrowsePanel_Label)huasuvector.get(i);
				panel.setPreferredSize(new Dimension(80,80));
				panel.setSize(new Dimension(80,80));
			}
    }if(index==1)
    {
      size=96;
	  for(int i=0;i<allpanels.size();i++)
	  {
		  SUNJpanel pan=(SUNJpanel) allpanels.get(i);
		  // At 96 the margin is 30, so 12 thumbnails give (12/5+1)*126 = 378.
		  pan.setPreferredSize(new Dimension(450,(pan.getComponentCount()/5+1)*(size+30)));
		  pan.setSize(new Dimension(450,(pan.getComponentCount()/5+1)*(size+30)));
	  }
	  for(int i=0;i<huasuvector.size();i++)
	  {
	  	  BrowsePanel_Label panel=(BrowsePanel_Label)huasuvector.get(i);
		  panel.setPreferredSize(new Dimension(96,96));
		  panel.setSize(new Dimension(96,96));
	  }
    }if(index==2)
    {
      size=128;
	  for(int i=0;i<allpanels.size();i++)
	  {
		  SUNJpanel pan=(SUNJpanel) allpanels.get(i);
		  // At 128 the margin is 100, so 7 thumbnails give (7/5+1)*228 = 456.
		  pan.setPreferredSize(new Dimension(450,(pan.getComponentCount()/5+1)*(size+100)));
		  pan.setSize(new Dimension(450,(pan.getComponentCount()/5+1)*(size+100)));
	  }
	  for(int i=0;i<huasuvector.size();i++)
	  {
		  BrowsePanel_Label panel=(BrowsePanel_Label)huasuvector.get(i);
		  panel.setPreferredSize(new Dimension(128,128));
		  panel.setSize(new Dimension(128,128));
	  }
    }
}

  void this_componentResized(ComponentEvent e) 
  {
    // The second pass reads the dialog's size after the first pass may have raised it to the 300
    // minimum, so the panels end up sized to the corrected bounds.
    do_layout();
     do_layout();
  }

  /**
   * Stretches each subset panel to the dialog width, with a height from get__Max_Height plus two
   * thumbnail sizes (160 extra at size 80), and each tabbed pane to the full dialog size, then
   * validates. Trend and non-trend lists are handled alike.
   */
  public void do_layout() 
  {
    int w=this.getWidth();
    int h=this.getHeight();

    for(int j=0;j<this._vec_panel.size();j++)
    {
      SUNJpanel pane=(SUNJpanel)this._vec_panel.get(j);
      pane.setSize(w,pane.get__Max_Height()+size*2);
      pane.setPreferredSize(new Dimension(w,pane.get__Max_Height()+size*2));
    }
    for(int j=0;j<this._vec_tabedPanel.size();j++)
    {
      JTabbedPane pane = (JTabbedPane)this._vec_tabedPanel.get(j);
      pane.setSize(w,h);
      pane.setPreferredSize(new Dimension(w,h));
    }

    for(int j=0;j<this.__vec_panel.size();j++)
    {
      SUNJpanel pane=(SUNJpanel)this.__vec_panel.get(j);
      pane.setSize(w,pane.get__Max_Height()+size*2);
      pane.setPreferredSize(new Dimension(w,pane.get__Max_Height()+size*2));
    }
    for(int j=0;j<this.__vec_tabedPanel.size();j++)
    {
      JTabbedPane pane = (JTabbedPane)this.__vec_tabedPanel.get(j);
      pane.setSize(w,h);
      pane.setPreferredSize(new Dimension(w,h));
    }
    this.validate();
    // setSize here fires another resize event, which runs do_layout again on the enlarged dialog.
    if(this.getHeight()<300){
      this.setSize(this.getWidth(),minHeight);
    }
    if(this.getWidth()<300){
      this.setSize(minWidth,this.getHeight());
    }
  }

}
