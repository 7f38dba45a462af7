/*
 * Shows a modal picker of primitive pictures for automatic placement, limited to the primitives
 * that PicTool.isBelongAutoClingPri accepts for the given table name. Sets and subsets come from
 * the SetStructs held by SyriLia.store: each set gets a button, and each set other than "trend"
 * gets a tabbed pane whose tabs are scrolling FlowLayout panels of AutoClingBrowsePanel_Label
 * thumbnails. jbInit builds this once and the refresh button rebuilds it through xuaxin; both end
 * with cleanAllPanel, which drops set buttons and subset tabs that hold no thumbnail. Panel
 * heights follow the icon size picked in the combo box, and do_layout re-fits the tracked panels
 * to the dialog on every resize, recording the last size in static fields.
 */
package syrilia.picture;

import agency.util.PrimitiveFile;
import agency.util.SetStructs;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import syrilia.SyriLia;
import syrilia.meta.mef.Editor;

public class AutoClingPrimitiveLibraryDialog extends JDialog {

   /**
    * Tabbed panes, subset panels and scroll panes for the non-"trend" sets; do_layout re-fits the
    * panels and tabbed panes, and cleanAllPanel prunes tabs only from _vec_tabedPanel.
    */
   Vector _vec_panel = new Vector();

   Vector _vec_scrollPanel = new Vector();

   Vector _vec_tabedPanel = new Vector();

   /**
    * Same three kinds of components for the "trend" set, filled only by xuaxin; no labels are ever
    * added to these panels.
    */
   Vector __vec_panel = new Vector();

   Vector __vec_scrollPanel = new Vector();

   Vector __vec_tabedPanel = new Vector();

   /**
    * Every subset panel built so far, in build order; the combo box resizes all of them and
    * cleanAllPanel reads their labels.
    */
   Vector allpanels = new Vector();

   /**
    * Current icon edge in pixels, 80, 96 or 128 from the combo box; it feeds the row-height
    * formulas and the extra height added in do_layout.
    */
   int size = 80;

   /**
    * Every thumbnail label created by jbInit or xuaxin, so the combo box can resize them all at
    * once.
    */
   Vector huasuvector = new Vector();

   /**
    * Position in vector_of_setnames of the set last picked with a set button; xuaxin shows that
    * set again after a rebuild.
    */
   int globalindex = 0;

   /**
    * Static, so each new dialog's jbInit replaces the table seen by every instance.
    */
   public static Hashtable ht = new Hashtable();

   public static Editor ed = null;

   static BrowsePanel bp = null;

   static AutoClingBrowsePanel_Label bpl;

   /**
    * Position of the set whose container currently sits in panel1's center; button_actionPerformed
    * removes that container before adding the new one.
    */
   int index;

   /**
    * One container per entry of vector_of_setnames, in the same order; jbInit leaves the "trend"
    * entry null and xuaxin fills it.
    */
   SUNJpanel setpanel[];

   Vector vector_of_setnames;

   /**
    * Holds the set buttons, the refresh button and the size combo box; cleanAllPanel removes set
    * buttons from it.
    */
   SUNJpanel buttonpanel = new SUNJpanel();

   /**
    * Root panel with BorderLayout: buttonpanel on the north and the shown set's container in the
    * center.
    */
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

   AutoClingBrowsePanel_Label browsepanel_label = null;

   SUNJpanel[] panels = null;

   JScrollPane scrollpane[] = null;

   Vector subsets;

   Choice choice = new Choice();

   SetStructs setStructs;

   private String tableName = null;
   private String selectedFileInfo = null;

   public SUNJpanel __pane1 = new SUNJpanel();

   public SUNJpanel __pane2 = new SUNJpanel();

   /**
    * Lower bounds that do_layout enforces on the dialog's width and height.
    */
   private final int minHeight = 300;

   private final int minWidth = 300;
   /**
    * Last dialog size recorded by do_layout or a resize; being static, it is shared by all
    * instances and applied by the constructor to each new dialog, and it starts at -1 before any
    * size is recorded.
    */
   private static int WIDTH  = -1;

   private static int HEIGHT = -1;

   /**
    * Builds the modal dialog for one table name, which limits the thumbnails shown; after pack it
    * applies the size last recorded in WIDTH and HEIGHT. An exception while building is printed
    * and the dialog stays partly built.
    */
   public AutoClingPrimitiveLibraryDialog(JFrame frame, String tableName) {
      super(frame, "自动上图设备选择画素库", true);
      this.tableName = tableName;
      try {
         jbInit();
         this.pack();
         this.setSize(this.WIDTH, this.HEIGHT);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * subsetnamesandprimitives maps a set name to its subset names, and the set name joined
    * directly to a subset name to that subset's primitive names; setnamesandprimitives maps a
    * primitive name to its PrimitiveFile.
    */
   void jbInit() throws Exception {

      setStructs = SyriLia.store.getSetStruct();
      vector_of_setnames = setStructs.getPrimitiveSetNames();
      Hashtable subsetnamesandprimitives = setStructs.getSubsetnamesandprimitives();
      Hashtable setnamesandprimitives = setStructs.getSetnamesandprimitives();
      ht = setStructs.getAllsetnameshash();

      JComboBox b = new JComboBox();
      b.addItem("80*80");
      b.addItem("96*96");
      b.addItem("128*128");

      b.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            jComboBox1_actionPerformed(e);
         }
      });
      // Sized to all set names so that setpanel indices match vector_of_setnames.indexOf, which
      // button_actionPerformed relies on.
      setpanel = new SUNJpanel[vector_of_setnames.size()];

      for (int i = 0; i < vector_of_setnames.size(); i++) {
         JButton button = new JButton(vector_of_setnames.get(i).toString());
         button.addActionListener(new ActionListener() {

                  public void actionPerformed(ActionEvent e) {
                     button_actionPerformed(e);
                  }
               });
         buttonpanel.add(button);
      }

      JButton button = new JButton("刷新");
      button.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            xuaxinbutton_actionPerformed(e);
         }
      });

      // Every resize re-fits the tracked panels through do_layout and records the new size.
      this.addComponentListener(new ComponentAdapter() {

         public void componentResized(ComponentEvent e) {
            this_componentResized(e);
         }
      });

      buttonpanel.add(button);
      buttonpanel.add(b);

      panel1.setLayout(new BorderLayout());
      getContentPane().setLayout(new BorderLayout());

      panel1.add(buttonpanel, BorderLayout.NORTH);
      getContentPane().add(panel1, BorderLayout.CENTER);

      for (int i = 0; i < vector_of_setnames.size(); i++) {

         // "trend" gets no container here, so its setpanel entry stays null until xuaxin runs.
         if (!vector_of_setnames.get(i).toString().equals("trend")) {

            Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i)
                  .toString());
            SUNJpanel panels[] = new SUNJpanel[vector.size()]; // 每个panel放置是全部的picture
            JTabbedPane pane = new JTabbedPane();
            _vec_tabedPanel.add(pane);
            // This placement is temporary: adding the pane to setpanel[i] below moves it there,
            // since an AWT component has only one parent.
            panel1.add(pane, BorderLayout.CENTER);
            JScrollPane scrollpane[] = new JScrollPane[vector.size()];

            for (int j = 0; j < vector.size(); j++) {

               panels[j] = new SUNJpanel();
               _vec_panel.add(panels[j]);
               panels[j].setLayout(new FlowLayout());
               scrollpane[j] = new JScrollPane();
               _vec_scrollPanel.add(scrollpane[j]);
               scrollpane[j].setPreferredSize(new Dimension(470, 450));

               Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames
                     .get(i).toString()
                     + vector.get(j).toString());
               for (int k = 0; k < vector1.size(); k++) {
                  String primitiveFileName = (String) vector1.get(k);
                  // Only primitives accepted for this dialog's table name get a label, so a subset
                  // tab can end up empty and be removed later by cleanAllPanel.
                  if(PicTool.isBelongAutoClingPri(tableName, primitiveFileName)){
                    PrimitiveFile primitivefile = (PrimitiveFile) setnamesandprimitives
                            .get(primitiveFileName);

                    browsepanel_label = new AutoClingBrowsePanel_Label(primitiveFileName,
                            this);
                    // Fixed at 80 here, matching the starting size; xuaxin uses the current size
                    // instead.
                    browsepanel_label.setPreferredSize(new Dimension(80, 80));
                    sf = (syrilia.primitive.SavedFile) primitivefile.getFile();

                    browsepanel_label.browsepanel.setBrowseFile(sf);
                    panels[j].add(browsepanel_label);

                    huasuvector.add(browsepanel_label);
                  }
               }// for k

               // Height fits all primitives of the subset, counted before filtering, in rows of
               // 450/(size+5) icons: with size 80 that is 5 per row, so 12 primitives give
               // (12/5+1)*85 = 255 pixels.
               int row = (vector1.size() / (450 / (size + 5)) + 1) * (size + 5);
               panels[j].setPreferredSize(new Dimension(450, row));
               panels[j].setSize(new Dimension(450, row));
               scrollpane[j].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

               scrollpane[j].getViewport().add(panels[j], null);

               allpanels.add(panels[j]);
            }
            // Tabs are titled with subset names, which cleanAllPanel later joins to the set name
            // to match against label names.
            for (int j = 0; j < vector.size(); j++) {

               pane.add(scrollpane[j], vector.get(j).toString());

            }

            setpanel[i] = new SUNJpanel();

            setpanel[i].add(pane, BorderLayout.CENTER);

         }

      }

      // The first set is shown by default, but only when its container was built.
      if (setpanel[0] != null)
         panel1.add(setpanel[0], BorderLayout.CENTER);
      index = 0;
      panel1.repaint();

      this.setResizable(true);
      // Runs after every panel is filled, because pruning depends on the labels they hold.
      cleanAllPanel();

   }// end jbint();

   /**
    * Rebuilds every set's tabs from the store's current maps, reusing the setpanel containers,
    * then shows the set at globalindex again. Callers must first take the old containers out of
    * panel1, as xuaxinbutton_actionPerformed does. Unlike jbInit, it also builds tabs for "trend"
    * and sizes rows by the dialog width.
    */
   void xuaxin() throws Exception {

      // Tracking vectors are emptied so do_layout and cleanAllPanel see only the components built
      // below.
      if (!__vec_panel.isEmpty()) {
         __vec_panel.clear();
      }
      if (!__vec_scrollPanel.isEmpty()) {
         __vec_scrollPanel.clear();
      }

      if (!__vec_tabedPanel.isEmpty()) {
         __vec_tabedPanel.clear();
      }

      if (!_vec_panel.isEmpty()) {
         _vec_panel.clear();
      }
      if (!_vec_scrollPanel.isEmpty()) {
         _vec_scrollPanel.clear();
      }

      if (!_vec_tabedPanel.isEmpty()) {
         _vec_tabedPanel.clear();
      }

      // Maps are fetched again from the same SetStructs so store changes since construction show
      // up; set names and buttons are not re-read.
      Hashtable subsetnamesandprimitives = setStructs.getSubsetnamesandprimitives();
      Hashtable setnamesandprimitives = setStructs.getSetnamesandprimitives();

      getContentPane().setLayout(new BorderLayout());

      getContentPane().add(panel1, BorderLayout.CENTER);
      for (int i = 0; i < vector_of_setnames.size(); i++) {

         if (!vector_of_setnames.get(i).toString().equals("trend")) {
            Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames.get(i)
                  .toString());
            SUNJpanel panels[] = new SUNJpanel[vector.size()]; // 每个panel放置是全部的picture
            JTabbedPane pane = new JTabbedPane();
            _vec_tabedPanel.add(pane);
            JScrollPane scrollpane[] = new JScrollPane[vector.size()];

            for (int j = 0; j < vector.size(); j++) {

               panels[j] = new SUNJpanel();
               _vec_panel.add(panels[j]);
               panels[j].setLayout(new FlowLayout());
               scrollpane[j] = new JScrollPane();
               _vec_scrollPanel.add(scrollpane[j]);
               scrollpane[j].setPreferredSize(new Dimension(470, 370));

               Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames
                     .get(i).toString()
                     + vector.get(j).toString());
               for (int k = 0; k < vector1.size(); k++) {

                  String primitiveFileName = (String) vector1.get(k);
                  if(PicTool.isBelongAutoClingPri(tableName, primitiveFileName)) {
                     PrimitiveFile primitivefile = (PrimitiveFile) setnamesandprimitives
                             .get(primitiveFileName);
                     browsepanel_label = new AutoClingBrowsePanel_Label(primitiveFileName,
                             this);

                     browsepanel_label.setPreferredSize(new Dimension(size, size));

                     sf = (syrilia.primitive.SavedFile) primitivefile.getFile();
                     browsepanel_label.browsepanel.setBrowseFile(sf);
                     panels[j].add(browsepanel_label);
                     huasuvector.add(browsepanel_label);
                  }
               }
               // Icons per row come from the dialog's current width: at width 600 and size 80,
               // 600/85 = 7 per row, so 20 primitives give (20/7+1)*85 = 255 pixels.
               int row = (vector1.size() / (this.getWidth() / (size + 5)) + 1) * (size + 5);
               panels[j].setPreferredSize(new Dimension(450, row));
               panels[j].setSize(new Dimension(450, row));
               scrollpane[j].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

               scrollpane[j].getViewport().add(panels[j]);

               allpanels.add(panels[j]);
            }

            for (int j = 0; j < vector.size(); j++) {

               pane.add(scrollpane[j], vector.get(j).toString());

            }
            // The existing container is emptied and reused, so getJTabbedPaneIndex finds the new
            // pane at the same set index.
            setpanel[i].removeAll();
            setpanel[i].add(pane, BorderLayout.CENTER);

         } else {
            // The "trend" set gets one empty panel per subset, tracked in the double-underscore
            // vectors, which cleanAllPanel does not read, so its tabs are never pruned.
            Vector vector = (Vector) subsetnamesandprimitives.get(vector_of_setnames
                  .get(i).toString());

            SUNJpanel panels[] = new SUNJpanel[vector.size()]; // 每个panel放置是全部的picture
            JTabbedPane pane = new JTabbedPane();
            __vec_tabedPanel.add(pane);
            JScrollPane scrollpane[] = new JScrollPane[vector.size()];

            for (int j = 0; j < vector.size(); j++) {

               panels[j] = new SUNJpanel();
               __vec_panel.add(panels[j]);
               panels[j].setLayout(new FlowLayout());
               scrollpane[j] = new JScrollPane();
               __vec_scrollPanel.add(scrollpane[j]);
               scrollpane[j].setPreferredSize(new Dimension(470, 370));
               Vector vector1 = (Vector) subsetnamesandprimitives.get(vector_of_setnames
                     .get(i).toString()
                     + vector.get(j).toString());
               for (int k = 0; k < vector1.size(); k++) {

                  String primitiveFileName = (String) vector1.get(k);

               }

               int row = (vector1.size() / (this.getWidth() / (size + 5)) + 1) * (size + 5);
               panels[j].setPreferredSize(new Dimension(450, row));
               panels[j].setSize(new Dimension(450, row));
               scrollpane[j].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

               scrollpane[j].getViewport().add(panels[j]);

               allpanels.add(panels[j]);
            }
            for (int j = 0; j < vector.size(); j++) {

               pane.add(scrollpane[j], vector.get(j).toString());

            }

            // Needed because jbInit leaves the "trend" entry null.
            if (setpanel[i] == null)
               setpanel[i] = new SUNJpanel();
            setpanel[i].removeAll();
            setpanel[i].add(pane, BorderLayout.CENTER);

         }

      }

      // globalindex is 0 until a set button is pressed, so a refresh before any pick shows the
      // first set.
      panel1.add(setpanel[this.globalindex], BorderLayout.CENTER);

      index = this.globalindex;

      cleanAllPanel();

      show();
      do_layout();

   }

   /**
    * Finds the pressed set's position by its button text, so button labels must equal set names
    * exactly. The swap happens only when the current container exists; index and globalindex move
    * to the new set either way.
    */
   void button_actionPerformed(ActionEvent e) {

      JButton button = (JButton) e.getSource();
      int index2 = vector_of_setnames.indexOf(button.getText());
      globalindex = index2;
      if (setpanel[index] != null) {
         panel1.remove(setpanel[index]);

         setpanel[index2].setSize(new Dimension(1000, 600));

         panel1.add(setpanel[index2], BorderLayout.CENTER);
      }

      index = index2;
      
      this.validate();
      this.repaint();
      
      do_layout();
   }

   /**
    * Takes every set container out of panel1 before xuaxin adds only the chosen one back. A wait
    * cursor covers the rebuild; any exception is printed and the cursor is still reset afterwards.
    */
   void xuaxinbutton_actionPerformed(ActionEvent e) {

      this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      for (int i = 0; i < vector_of_setnames.size(); i++) {
         if (setpanel[i] != null)
            panel1.remove(setpanel[i]);
      }

      try {
         xuaxin();

      } catch (Exception ex) {
         ex.printStackTrace();
      }
      do_layout();

      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

   }

   /**
    * 响应图符大小选择事件的按钮
    */
   void jComboBox1_actionPerformed(ActionEvent e) {

      // Combo positions 0, 1 and 2 select 80, 96 and 128 pixels; any other position changes
      // nothing.
      int index = ((JComboBox) e.getSource()).getSelectedIndex();

      if (index == 0) {

         this.size = 80;
         for (int i = 0; i < allpanels.size(); i++) {
            SUNJpanel temppanel = (SUNJpanel) allpanels.get(i);
            // Height assumes 5 icons per row plus 10 pixels of spacing: 12 labels at size 80 give
            // (12/5+1)*90 = 270 pixels.
            temppanel.setPreferredSize(new Dimension(450, (temppanel.getComponentCount() / 5 + 1)
                  * (size + 10)));
            temppanel.setSize(new Dimension(450, (temppanel.getComponentCount() / 5 + 1)
                  * (size + 10)));
         }
         // huasuvector holds labels from both jbInit and xuaxin, so every thumbnail gets the new
         // size.
         for (int i = 0; i < huasuvector.size(); i++) {

            AutoClingBrowsePanel_Label temppanel = (AutoClingBrowsePanel_Label) huasuvector
                  .get(i);
            temppanel.setPreferredSize(new Dimension(80, 80));
            temppanel.setSize(new Dimension(80, 80));
         }

      }
      if (index == 1) {
         this.size = 96;
         for (int i = 0; i < allpanels.size(); i++) {
            SUNJpanel temppanel = (SUNJpanel) allpanels.get(i);
            // Spacing grows to 30 here: 12 labels give (12/5+1)*126 = 378 pixels.
            temppanel.setPreferredSize(new Dimension(450, (temppanel.getComponentCount() / 5 + 1)
                  * (size + 30)));
            temppanel.setSize(new Dimension(450, (temppanel.getComponentCount() / 5 + 1)
                  * (size + 30)));
         }
         for (int i = 0; i < huasuvector.size(); i++) {

            AutoClingBrowsePanel_Label temppanel = (AutoClingBrowsePanel_Label) huasuvector
                  .get(i);
            temppanel.setPreferredSize(new Dimension(96, 96));
            temppanel.setSize(new Dimension(96, 96));
         }

      }
      if (index == 2) {
         this.size = 128;
         for (int i = 0; i < allpanels.size(); i++) {
            SUNJpanel temppanel = (SUNJpanel) allpanels.get(i);
            // Spacing is 100 at the largest size: 12 labels give (12/5+1)*228 = 684 pixels.
            temppanel.setPreferredSize(new Dimension(450, (temppanel.getComponentCount() / 5 + 1)
                  * (size + 100)));
            temppanel.setSize(new Dimension(450, (temppanel.getComponentCount() / 5 + 1)
                  * (size + 100)));
         }
         for (int i = 0; i < huasuvector.size(); i++) {

            AutoClingBrowsePanel_Label temppanel = (AutoClingBrowsePanel_Label) huasuvector
                  .get(i);
            temppanel.setPreferredSize(new Dimension(128, 128));
            temppanel.setSize(new Dimension(128, 128));
         }

      }

   }

   void this_componentResized(ComponentEvent e) {

      do_layout();
      do_layout();

      // The static fields carry this size to the constructor of the next dialog.
      this.WIDTH = this.getWidth();
      this.HEIGHT = this.getHeight();
   }

   /**
    * Stretches each tracked subset panel to the dialog width and to its SUNJpanel max height plus
    * two icon sizes, and each tabbed pane to the full dialog size, for both the normal and the
    * "trend" vectors.
    */
   public void do_layout() {

      int width = this.getWidth();
      int height = this.getHeight();
      for (int i = 0; i < _vec_panel.size(); i++) {
         SUNJpanel pa_n = (SUNJpanel) _vec_panel.get(i);
         // With size 96 and a max height of 300, a panel in a 600-wide dialog becomes 600 by 492.
         pa_n.setSize(width, pa_n.get__Max_Height() + 2 * this.size);

         pa_n.setPreferredSize(new Dimension(width, pa_n.get__Max_Height() + 2 * this.size));

      }
      for (int i = 0; i < _vec_tabedPanel.size(); i++) {
         JTabbedPane pa_n = (JTabbedPane) _vec_tabedPanel.get(i);
         pa_n.setSize(width, height);
         pa_n.setPreferredSize(new Dimension(width, height));

      }
      for (int i = 0; i < __vec_panel.size(); i++) {
         SUNJpanel pa_n = (SUNJpanel) __vec_panel.get(i);
         pa_n.setSize(width, pa_n.get__Max_Height() + 2 * this.size);

         pa_n.setPreferredSize(new Dimension(width, pa_n.get__Max_Height() + 2 * this.size));

      }
      for (int i = 0; i < __vec_tabedPanel.size(); i++) {
         JTabbedPane pa_n = (JTabbedPane) __vec_tabedPanel.get(i);
         pa_n.setSize(width, height);
         pa_n.setPreferredSize(new Dimension(width, height));

      }


      this.validate();

      // Minimums are applied after validate, so a dialog dragged below 300 pixels in either
      // direction is grown back.
      if (this.getHeight() < this.minHeight) {
         this.setSize(this.getWidth(), this.minHeight);
      }
      if (this.getWidth() < this.minWidth) {
         this.setSize(this.minWidth, this.getHeight());
      }

      // Recorded here too, so the size survives even when no resize event follows.
      this.WIDTH = this.getWidth();
      this.HEIGHT = this.getHeight();

   }

   /**
    * 清除没有在当前画素库中出现的图元窗口.
    */
   public void cleanAllPanel(){

     Vector kindNames = new Vector(); //图元类型

     Vector primitiveNames = new Vector(); //图元名称

     //将当前所有画素库中出现过的图元名称和图元类型取出放入vector中
     for(int i = 0 ; i < this.allpanels.size() ; i ++){

       SUNJpanel pan = (SUNJpanel)allpanels.get(i);

       for(int j = 0 ; j < pan.getComponentCount(); j ++){

         // Every component of these panels must be an AutoClingBrowsePanel_Label, or this cast
         // fails.
         AutoClingBrowsePanel_Label comp = (AutoClingBrowsePanel_Label)pan.getComponent(j);

         // The label name is split on whitespace and needs at least three tokens, else nextToken
         // throws; the first token is matched against set button texts and the first two together
         // against "set subset" tab names.
         String funcName = comp._name;
         StringTokenizer st = new StringTokenizer(funcName);
         String funcNameFirst = st.nextToken();
         String funcNameSecond = st.nextToken();
         st.nextToken();

         this.addNameToVector(kindNames , funcNameFirst);
         this.addNameToVector(primitiveNames , funcNameFirst + " " + funcNameSecond);

       }

     }

     Vector cleanButtons = new Vector();

     // Any JButton here named after a set that is not found on a label is removed. The size combo
     // box is not a JButton and always stays.
     for(int i = 0 ; i < this.buttonpanel.getComponentCount(); i ++){

       Component comp = buttonpanel.getComponent(i);

       if(comp instanceof JButton){

         JButton temp = (JButton)comp;

         if(this.vector_of_setnames.contains(temp.getText())
               && !this.judgeContainTheName(kindNames , temp.getText())){

           cleanButtons.add(temp); //将应该去掉的按钮放入Vector

         }

       }

     }

     // Removal runs after the scan so the component indices used in the loop above stay valid.
     for(int i = 0 ; i < cleanButtons.size() ; i ++){

       buttonpanel.remove((JButton)cleanButtons.get(i));

     }

     Vector cleanPrimitives = new Vector();

     // Only non-"trend" tabbed panes are checked; a tab survives only when some label names both
     // its set and its subset.
     for(int i = 0 ; i < this._vec_tabedPanel.size() ; i ++){

       Component comp = (Component)this._vec_tabedPanel.get(i); //第一层JTabbedPane

       if(comp instanceof JTabbedPane){

         JTabbedPane tabPane = (JTabbedPane)comp;

         for(int n = 0 ; n < tabPane.getTabCount() ; n ++){

           Component secondComp = tabPane.getComponent(n);

           if(secondComp instanceof JScrollPane){

             JScrollPane tempScrollPane = (JScrollPane)secondComp;

             //用当前一级窗口的名称以及二级窗口的名称表示图元名称

             String label = tabPane.getTitleAt(n);
             // Maps the tabbed pane back to its set through setpanel; -1 leaves the tab untouched.
             int index = this.getJTabbedPaneIndex(tabPane);
             if(index > -1){
                 String primitiveName = (String)this.vector_of_setnames.get(index)
                                        + " " + label;
                 if(!this.judgeContainTheName(primitiveNames , primitiveName)){//该图元是需要被去掉的

                     cleanPrimitives.add(secondComp); //将应该被去掉的二级窗口放入到Vector中
                     tabPane.remove(secondComp);
                     // Later tabs shift down by one after the removal, so the same position is
                     // checked again.
                     n --;
                 }

             }

           }

         }

       }

     }

   }

   /**
    * Stores text for callers to read back through getSelectedFileInfo; it stays null until set.
    */
   public void setSelectedFileInfo(String info) {
       this.selectedFileInfo = info;
   }

   public String getSelectedFileInfo() {
       return this.selectedFileInfo;
   }

   /**
    * Appends the name only when no equal string is present, keeping first-seen order; the vector
    * must hold only Strings.
    */
   private void addNameToVector(Vector target , String name){

     for(int i = 0 ; i < target.size() ; i ++){

       String tempName = (String)target.get(i);
       if(tempName.equals(name))
         return;

     }

     target.add(name);

   }

   /**
    * Linear equals test over a vector of Strings; an empty vector gives false.
    */
   private boolean judgeContainTheName(Vector v , String name){

     for(int i = 0 ; i < v.size() ; i ++){

       String temp = (String)v.get(i);
       if(temp.equals(name))
         return true;

     }
     return false;

   }

   /**
    * Returns the index of the set container that directly holds the given tabbed pane, which is
    * also the set's index in vector_of_setnames, or -1 when none does; null containers are
    * skipped.
    */
   private int getJTabbedPaneIndex(JTabbedPane tab){

     for(int i = 0 ; i < this.setpanel.length ; i ++){

       SUNJpanel pane = this.setpanel[i];
       if(pane == null)
         continue;
       for(int j = 0 ; j < pane.getComponentCount() ; j ++){

         if(pane.getComponent(j) == tab){

           return i;

         }

       }

     }

     return -1;

   }



} // end class
