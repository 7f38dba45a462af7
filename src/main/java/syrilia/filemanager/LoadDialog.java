/*
 * Shows a modal Swing dialog that lists up to four saved snapshot files from a tempsave folder
 * under the system working directory, then restores the chosen one into an editor's drawing panel.
 * The constructor picks the picture frame (dialogType 0) or the primitive frame (any other value)
 * and sets the folder path. It then calls jbInit, which builds the UI and ends in centerShow;
 * centerShow fills the table through loadFile and shows the dialog. A mouse press records the
 * selected row. The load button reads that row's file name from nameVector and passes it to open
 * (picture) or load (primitive), each of which deserializes a SavedFile and pushes its state into
 * the panel.
 */
package syrilia.filemanager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import syrilia.ApplicationProperty;
import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.SystemConfig;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.ImageFile;
import syrilia.picture.FCPTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.primitive.BaseFrame;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.util.GeometryObservable;
import syrilia.util.GetImage;

public class LoadDialog extends JDialog{
    SystemConfig systemconfig=null;
    private Frame frame1;
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    protected Dimension dialogDimension = new Dimension(400,250);
    private JPanel jPanel2 = new JPanel();
    private JButton loadjButton = new JButton();
    private JButton canceljButton = new JButton();
    private Border border1;
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private Border border2;
    private Border border3;
    /**
     * 0 selects the picture editor path (picsave files, open); every other value selects the
     * primitive path (prisave files, load).
     */
    private int dialogType;
    /**
     * Highest slot count scanned, so names run from picsave0/prisave0 to picsave3/prisave3.
     */
    private int num = 4;
    private String picName = "picsave";
    private String priName = "prisave";
    /**
     * Directory holding the snapshot files, filled by setPath before the file list is built.
     */
    private String paramFileName = "";
    /**
     * Rows of the table, each a two-element Vector of file name and formatted modification time.
     * The load button reads column 0 of selectedRow from this vector, so it must be the same
     * vector the current table model was built from.
     */
    private Vector nameVector = new Vector();
    /**
     * Two empty column headers, one for the name column and one for the time column.
     */
    private Vector columVector = new Vector();
    private Border border4;
    private JTable jTable1 = new JTable();
    private Border border5;
    /**
     * -1 means no row is chosen; every load attempt resets it to -1.
     */
    private int selectedRow = -1;
    DrawPanel pictureDrawPanel;
    syrilia.primitive.interaction.DrawPanel primitiveDrawPanel;
    BaseFrame primitiveBaseFrame;
    syrilia.picture.BaseFrame pictureBaseFrame;

    /**
     * A frame that does not match dialogType fails the cast, and the catch below only prints the
     * trace. setPath and the column vector must be ready before jbInit, because jbInit ends by
     * listing files and showing the dialog.
     */
    public LoadDialog(Frame frame,String title, boolean modal, int dialogType) {
       super(frame, title, modal);
     try {
       if(dialogType==0){
          pictureBaseFrame = (syrilia.picture.BaseFrame)frame;
       }
       else primitiveBaseFrame = (BaseFrame)frame;
       this.dialogType = dialogType;
       columVector.addElement("");
       columVector.addElement("");
       setPath();
       jbInit();
       pack();
     } catch(Exception ex) {
       ex.printStackTrace();
     }
   }

   /**
    * Convenience form that always creates a modal dialog.
    */
   public LoadDialog(Frame frame, String title, int dialogType) {
     this(frame, title,true, dialogType);
   }

    /**
     * Lays out the buttons at the bottom and the table in the centre, wires the listeners, and
     * finally calls centerShow, which also lists the files and shows the dialog.
     */
    private void jbInit() throws Exception{
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.black,new Color(124, 124, 124),new Color(178, 178, 178));
    border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(124, 124, 124),new Color(178, 178, 178));
    border3 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(124, 124, 124),new Color(178, 178, 178));
    border4 = BorderFactory.createEmptyBorder();
    border5 = BorderFactory.createEmptyBorder();
    BorderFactory.createLineBorder(Color.red,2);
    panel1.setLayout(borderLayout1);
    panel1.setBackground(Color.white);
    loadjButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 13));
    loadjButton.setText("加  载");
    loadjButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadjButton_actionPerformed(e);
      }
    });
    canceljButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 13));
    canceljButton.setText("取  消");
    canceljButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canceljButton_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel1);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(loadjButton, null);
    jPanel2.add(canceljButton, null);
    panel1.add(jPanel1, BorderLayout.WEST);
    panel1.add(jPanel3, BorderLayout.EAST);
    // Built from the still-empty nameVector; loadFile replaces this model with one holding the
    // real rows.
    MyTableModel model = new MyTableModel(nameVector,columVector);
    jTable1.setModel(model);
    jTable1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
    jTable1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTable1.setGridColor(Color.white);
    jTable1.setRowHeight(25);
    // Single selection lets selectedRow name exactly one file.
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable1.setSelectionForeground(SystemColor.white);
    // selectedRow is updated only on mouse press, so a row chosen by keyboard alone is not seen by
    // the load button.
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jTable1_mousePressed(e);
      }
    });
    panel1.add(jTable1, BorderLayout.CENTER);
    centerShow();
  }

  /**
   * Clamps dialogDimension (mutated in place) to the screen and centres it. For example, on a
   * 1024x768 screen a 400x250 size gives location (312, 259). A fixed 420x194 size and placement
   * relative to the parent then override both, after which the list is filled and the dialog
   * shown.
   */
  public  void centerShow(){
   //Center the window
    Dimension screenSize = StartApplication.getCurrentScreenSize();
    Dimension frameSize = this.dialogDimension;
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setSize(frameSize);
    this.setResizable(false);
    this.setSize(new Dimension(420, 194));
    this.setLocationRelativeTo(this.getParent());
    // Must run before show(): for a modal dialog show() blocks until the dialog closes.
    loadFile(dialogType);
    this.show();
  }

   /**
    * The snapshot folder is the working directory plus "/tempsave".
    */
   public void setPath(){
      paramFileName = systemconfig.getSystemWorkingDir()+"/"+"tempsave";
   }

   /**
    * Rebuilds nameVector from the files picsaveN (mode 0) or prisaveN (mode 1) for N from 0 up to
    * num-1. The scan stops at the first missing index, so if picsave0 and picsave1 exist but
    * picsave2 does not, only two rows appear even when picsave3 exists. If the folder is missing,
    * the old nameVector is kept. Any exception is silently dropped.
    */
   private void loadFile(int mode){
      if(mode==0){
          try{
          if(new File(paramFileName).isDirectory()){
            nameVector = new Vector();
            for(int i = 0;i<num;i++){
               Vector nameVector1 = new Vector();
               String str = picName + i;
               File file = new File(paramFileName,str);
                if(!file.exists()){
                  break;
                }
                nameVector1.addElement(str);
                long time = file.lastModified();
                Date date = new Date(time);
                // Modification time shown as month/day/year with a 24-hour clock.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                String strDate = dateFormat.format(date);
                nameVector1.addElement(strDate);
                nameVector.addElement(nameVector1);
            }
        }
          MyTableModel model = new MyTableModel(nameVector,columVector);
          jTable1.setModel(model);
        }
        catch(Exception ex){
        }
   }
      else if(mode==1){
        // Same scan as mode 0, but over the prisave names.
        try{
        if(new File(paramFileName).isDirectory()){
           nameVector = new Vector();
           for(int i = 0;i<num;i++){
              Vector nameVector1 = new Vector();
              String str = priName + i;
              File file = new File(paramFileName,str);
              if(!file.exists()){
                break;
              }
              nameVector1.addElement(str);
              long time = file.lastModified();
              Date date = new Date(time);
              SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
              String strDate = dateFormat.format(date);
              nameVector1.addElement(strDate);
              nameVector.addElement(nameVector1);
           }
        }
        MyTableModel model = new MyTableModel(nameVector,columVector);
        jTable1.setModel(model);
      }
      catch(Exception ex){
      }
     }
   }

   /**
    * Does nothing until a row has been pressed. If the target frame has no drawing panel, an error
    * asks the user to create a new picture before opening a file. In every case the selection is
    * reset and the dialog disposed, and the boolean result of open/load is ignored.
    */
   void loadjButton_actionPerformed(ActionEvent e) {
      if(selectedRow != -1){
          String str = ((Vector)nameVector.elementAt(selectedRow)).elementAt(0).toString();
          if(dialogType==0){
            pictureDrawPanel = pictureBaseFrame.getDrawPanel();
            if(pictureDrawPanel == null){
                JOptionPane.showMessageDialog(this,"请新建一个画面，然后再打开文件！","错误",JOptionPane.ERROR_MESSAGE);
                selectedRow = -1;
                this.dispose();
            }
           else{
               open(pictureDrawPanel,str);
               selectedRow = -1;
               this.dispose();
           }
          }
          else {
             primitiveDrawPanel = primitiveBaseFrame.getDrawPanel();
             if(primitiveDrawPanel == null){
                JOptionPane.showMessageDialog(this,"请新建一个画面，然后再打开文件！","错误",JOptionPane.ERROR_MESSAGE);
                selectedRow = -1;
                this.dispose();
             }
             else {
                 load(primitiveDrawPanel,str);
                 selectedRow = -1;
                 this.dispose();
             }
          }
      }
   }

  /**
   * Deserializes one picture SavedFile, rebuilds its images, then applies its contents to the
   * panel's LayManager in a fixed order: images, file property, panel size, lays, lay state,
   * derived updates, connector wiring, title and topology. Any exception prints a trace and
   * returns false. State already applied before the failure stays on the panel.
   */
  public boolean open(DrawPanel drawPanel,String FileName) {
    Object readObject = null;
    try{
      File locFile = new File(paramFileName,FileName);
      byte[] rb = new byte[1024];
      FileInputStream fi = new FileInputStream(locFile);
      ObjectInputStream obj = new ObjectInputStream(new BufferedInputStream(fi));
      SavedFile tempFile = (SavedFile) obj.readObject();
      long timer = System.currentTimeMillis();
      ArrayList imageFilesName = tempFile.getImageFileInfos();

      // get all image file information from imageFileName buffer
      ArrayList imageFiles = new ArrayList();
      ArrayList imageTemp = new ArrayList();
      ArrayList imageBox = new ArrayList();
      if(imageFilesName != null){
        for(int i = 0; i < imageFilesName.size(); i++){
          GetImage getImage;
          try{
            getImage = new GetImage((String)imageFilesName.get(i));
          }
          catch(Exception e){
            System.out.println("image " + imageFilesName.get(i) + " not found !");
            // A missing image is dropped from the name list and i is stepped back. This keeps
            // imageFilesName, imageTemp and imageBox index-aligned for the later loops.
            imageFilesName.remove(i--);
            continue;
          }
         imageTemp.add(getImage.getImageBytes());
        }

       for(int f = 0; f < imageTemp.size(); f++){
             imageBox.add(Toolkit.getDefaultToolkit().createImage((byte[])imageTemp.get(f)));
       }

       // Each image gets its own tracker ID equal to its index and is waited on for up to 2000 ms.
       // On a timeout it is recreated from the same bytes and re-added under that ID.
       MediaTracker mt = new MediaTracker(drawPanel);
       try {
         for (int k = 0; k < imageBox.size(); k++) {
                mt.addImage((Image)imageBox.get(k), k);
                int j = 0;
                if (j < 2 && !mt.waitForID(k, 2000)) {
                      mt.removeImage((Image)imageBox.get(k));
                      Image image = Toolkit.getDefaultToolkit().createImage((byte[])imageTemp.get(k));
                      imageBox.set(k, image);
                      mt.addImage(image, k);
                }
                if(j < 2){
                   mt.removeImage((Image)imageBox.get(k));
                   continue;
                }
                else {
                    mt.removeImage((Image)imageBox.get(k));
                    imageBox.set(k, null);
                    System.out.println("    Loading the image " + imageFilesName.get(k) +
                                 " fail!");
                    continue;
                }
         }
       }
       catch(Exception ex){
           ex.printStackTrace();
                System.out.println("Don't find the image.");
       }

       for(int i = 0; i < imageBox.size(); i++){
          if(imageBox == null){
            System.out.println("    Creating Image File " + imageFilesName.get(i) +
                               " fail!");
            continue;
          }
          Image image = (Image)imageBox.get(i);
          /*
          get the size of the picture
         */
          int width =  image.getWidth(drawPanel);
          // Image.getWidth returns -1 while the width is still unknown. Such images are skipped,
          // so imageFiles can be shorter than the name list.
          if(width == -1){
             System.out.println("        Creating Image File " + imageFilesName.get(i) +
                                 " fail!");
             continue;
           }

          ImageFile imageFile = new ImageFile((String)imageFilesName.get(i), image);
           imageFiles.add(imageFile);
        }
     }


    // Report data on the base frame is replaced only when the file carries some.
    if(tempFile.getReportData() != null)
     drawPanel.getBaseFrame().setReportData(tempFile.getReportData());

    System.err.println("========"+drawPanel);
        LayManager layManager = drawPanel.getManager().getLayManager();
      layManager.setImageFiles(imageFiles);
      drawPanel.setFileProperty(tempFile.getFileProperty());

         ApplicationProperty applicationProperty = PictureApplicationProperty.getApplicationProperty();
         // Panel size is the current lay size times the screen scale; a lay width of 800 at scale
         // 1.5 gives 1200 pixels. It is computed from what the LayManager reports here, before
         // setFigLays.
         drawPanel.setPreferredSize(new Dimension((int) (drawPanel.getManager().getLayManager().getCurrentLayWidth() * applicationProperty.getScreenScale()),
                                                  (int) (drawPanel.getManager().getLayManager().getCurrentLayHeight() * applicationProperty.getScreenScale())));
         drawPanel.setSize(new Dimension((int) (drawPanel.getManager().getLayManager().getCurrentLayWidth() * applicationProperty.getScreenScale()),
                                         (int) (drawPanel.getManager().getLayManager().getCurrentLayHeight() * applicationProperty.getScreenScale())));

      layManager.setFigLays(tempFile.getFigLays());

      // Rescales so the panel fits the screen, less 10 pixels of width and 100 of height: scale =
      // min((screenW-10)/panelW, (screenH-100)/panelH). For example, a 1920x1080 screen and a
      // 1200x900 panel give min(1.59, 1.09) = 1.09. The view then moves back to the origin.
      if(SyriLia.fitImage){
                      float f1 = (float)StartApplication.getCurrentScreenSize().getWidth();
                      float f2 = (float)(StartApplication.getCurrentScreenSize().height);
                      float f3 = Math.min((f1 - 10F) / (float)drawPanel.getWidth(), (f2 - 100F) / (float)drawPanel.getHeight());
                      PictureApplicationProperty.getApplicationProperty().setScreenScale(f3);
                      drawPanel.getManager().moveViewTo(0.0F, 0.0F);
        }


      layManager.setCurrentFigLay(tempFile.getCurrentFigLayNumber());

      layManager.setCreateFigLayNumber(tempFile.getCreateFigLayNumber());

      layManager.setFlushCycle(tempFile.getFlushCycle());

        layManager.setPicWriteDBMode(tempFile.getPwdbmode());


        // A missing bookmark list becomes an empty list, so the LayManager never receives null.
        if(tempFile.getBookmarks()==null) layManager.setBookmarks(new ArrayList());
       else layManager.setBookmarks(tempFile.getBookmarks());


        // Refreshes derived fig data only after lays and all lay settings are in place.
        layManager.updateAllFigPrimitive();
        layManager.updateAllFigMeta();
        layManager.updateAllImage();
      drawPanel.getManager().getSelectManager().updateUnselectedFigs();
      drawPanel.getManager().updateScreenScale();


      // For each connector on the current lay, attaches the panel. Each port that lacks an
      // informer gets a new GeometryObservable that the connector observes, so geometry changes
      // reach the connector.
      ArrayList figs0 = layManager.getCurrentFigLay().getAllConnectFigs();
      if(!figs0.isEmpty())
      for(int b=0;b<figs0.size();b++){
          Connector connFig = (Connector)figs0.get(b);
          connFig.setDrawPanel(layManager.getDrawPanel());
          if(connFig.getSrcPort().getInformer() == null){
              GeometryObservable geoInformer2 = new GeometryObservable();
              connFig.getSrcPort().setInformer(geoInformer2);
              geoInformer2.addObserver(connFig);}
          if(connFig.getDstPort().getInformer() == null){
           GeometryObservable geoInformer1 = new GeometryObservable();
           connFig.getDstPort().setInformer(geoInformer1);
           geoInformer1.addObserver(connFig);}
      }

      // Only connection points whose exist flag is set are registered again as ports.
      ArrayList figs1 = tempFile.getConnectPoints();
      for(int a=0;a<figs1.size();a++){
         FigConnectPoint nFig = (FigConnectPoint)figs1.get(a);
           if(nFig.getExistFlag())
             FCPTool.addPortOnly(nFig);
       }

      // connectLine is cleared and refilled with every Connector among all figs, so it matches the
      // loaded file rather than the previous content.
      ArrayList figs2 = drawPanel.getManager().getLayManager().getAllFigs();
      drawPanel.getManager().getLayManager().connectLine.clear();
      if(!figs2.isEmpty())
      {Vector connectLine = drawPanel.getManager().getLayManager().connectLine;
       for(int j=0;j<figs2.size();j++){
          Fig nFig = (Fig)figs2.get(j);
          if(nFig instanceof Connector)
          {connectLine.add(nFig);
          }
       }
      }

    drawPanel.getManager().getLayManager().ResetMinFigsNodeName();

    // The window title becomes the editor label followed by the file name.
    drawPanel.getBaseFrame().setTitle("画面编辑器   " + FileName);

      drawPanel.getManager().redraw();
      drawPanel.repaint();

        // Topology text is kept when the file has none, but the topology mode flag is always
        // applied, and the toolbar buttons are switched to match it.
        if (tempFile.getTopologyText()!=null){
            drawPanel.getManager().getLayManager().setTopologyText(tempFile.getTopologyText());
        }

        drawPanel.getManager().getLayManager().setIsTogologyMode(tempFile.isTogologyMode());
        drawPanel.getBaseFrame().initMainTooBarButtonForTopology(tempFile.isTogologyMode());

        drawPanel.requestFocus();
    } catch (Exception e) {
     e.printStackTrace();
     System.out.println("Over in catch!");
     return false;
  }
  return true;
 }

    /**
     * Deserializes one primitive SavedFile and applies it: file property, the id-to-fig index,
     * optional database linkage and elements, fig and connection-point offsets, the figs of the
     * current mode, the background and the scaled panel size. It returns false, after printing the
     * trace, on any exception.
     */
    public boolean load(syrilia.primitive.interaction.DrawPanel  drawPanel,String FileName) {
    Object readObject = null;
    try{
      File locFile = new File(paramFileName,FileName);
      byte[] rb = new byte[1024];
      FileInputStream fi = new FileInputStream(locFile);
      ObjectInputStream obj = new ObjectInputStream(new BufferedInputStream(fi));

      syrilia.primitive.SavedFile tempFile =(syrilia.primitive.SavedFile) obj.readObject();

      drawPanel.setFileProperty(tempFile.getFileProperty());

      // The index maps fig ids (as Long) to figs; connection points below look up their owners in
      // it.
      drawPanel.getManager().setIndexFigs( tempFile.getIndexfigs());
      // Database linkage and fig elements are restored only when isPicOrSymbol is true.
      if(tempFile.isPicOrSymbol()) {
          drawPanel.getManager().setDBLinkage(tempFile.getDblinkage());
          drawPanel.getManager().setAllFigElements(tempFile.getFigElements());

          if(drawPanel.getManager().getDBLinkage().getDBRecordlinkageList()!=null){
          }
      }

    // Every fig gets move with half the saved panel size; for a 600x400 panel that is move(300.0,
    // 200.0).
    for(int i=0;i<tempFile.getFigs().size();i++)
         tempFile.getFigs().get(i).move(tempFile.getFileProperty().getDrawPanelWidth()/2.0f,tempFile.getFileProperty().getDrawPanelHeight()/2.0f);
    // Each connection point is rebound to the fig in the new index with its old owner's id, given
    // the same half-size move, and then registered as a port.
    for(int j=0;j<tempFile.getConnectPoints().size();j++)
    {
     FigConnectPoint Fcp = (FigConnectPoint)tempFile.getConnectPoints().get(j);
     Long id = new Long(Fcp.getOwner().getId());
     Fcp.setOwner((Fig)drawPanel.getManager().getIndexFigs().get(id));
     Fcp.move(tempFile.getFileProperty().getDrawPanelWidth()/2.0f,tempFile.getFileProperty().getDrawPanelHeight()/2.0f);
     syrilia.primitive.FCPTool.addPort(Fcp);
    }
    drawPanel.getManager().getModeManager().getCurrentMode().setFigs(tempFile.getFigs());

    drawPanel.setBackground(tempFile.getFileProperty().getBackgroundColor());


      // Size is the saved panel size times the current primitive screen scale; 600 wide at scale 2
      // gives 1200 pixels.
      drawPanel.setPreferredSize(new Dimension((int) (drawPanel.getFileProperty().getDrawPanelWidth() *
                                                      PrimitiveApplicationProperty.
                                                      getApplicationProperty().
                                                      getScreenScale()),
                                               (int) (drawPanel.getFileProperty().getDrawPanelHeight() *
                                                      PrimitiveApplicationProperty.
                                                      getApplicationProperty().
                                                      getScreenScale())));
      drawPanel.setSize(new Dimension((int) (drawPanel.getFileProperty().getDrawPanelWidth() *
                                             PrimitiveApplicationProperty.
                                             getApplicationProperty().
                                             getScreenScale()),
                                      (int) (drawPanel.getFileProperty().getDrawPanelHeight() *
                                             PrimitiveApplicationProperty.
                                             getApplicationProperty().
                                             getScreenScale())));


      drawPanel.getBaseFrame().setVisible(true);
    drawPanel.repaint();
    } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Over in catch!");
    return false;
  }
  return true;
 }

  void canceljButton_actionPerformed(ActionEvent e) {
      this.dispose();
  }

  void jTable1_mousePressed(MouseEvent e) {
    selectedRow = jTable1.getSelectedRow();
  }

    /**
     * Same read-only model as the top-level MyTableModel: the data vector holds the rows and the
     * second vector the column names.
     */
    class MyTableModel extends DefaultTableModel   {

      public  MyTableModel(Vector vec1,Vector vec2)   {
        super.setDataVector(vec1,vec2);
      }

      public boolean isCellEditable(int row,int column)   {
        return false;
      }

    }

}
