/*
 * Shows an image library dialog. On construction it fetches the image names from the server
 * through FileAccess, lists them with one fixed icon, and makes itself visible. Pressing the mouse
 * on an entry loads that image and scales it to fit the preview panel. The name then goes either
 * to the frame's mfpd when the dialog was opened from "figproperty", or into a CreateImageMode on
 * the draw panel when no parent name is set. parentDialogName can also be changed after
 * construction to switch between these targets.
 */
package syrilia.primitive;

import agency.FileAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ReplicateScaleFilter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.primitive.interaction.mode.CreateImageMode;
import syrilia.util.GetImage;

import support.SocketConnectAddress;

public class OpenImageDialog extends SwingDialog {
  private static final long serialVersionUID = 5514739730951374607L;
  private BaseFrame _baseFrame ;
  private JPanel drawPicPanel = new JPanel();
  private JList imageList = new JList();
  private JLabel iconLabel = new JLabel();
  /**
   * null routes a pick to the draw panel as a new image and "figproperty" routes it to mfpd; any
   * other value only previews the image.
   */
  private String parentDialogName = null;

  /**
   * jbInit ends with setVisible(true), so constructing the dialog shows it; when modal is true the
   * constructor returns only after the dialog is closed.
   */
  public OpenImageDialog(BaseFrame frame, boolean modal, String parentDialogName) {
    super(frame, "图片库", modal);
    this.parentDialogName=parentDialogName;
        _baseFrame=frame;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The list is filled before the layout is built, so it already has its data when the dialog
   * appears.
   */
  private void jbInit() throws Exception {
    //请求从服务器得到图片数据
    init();
    JPanel tablePanel = new JPanel();
    JPanel scroll = new JPanel();
    JScrollPane jScrollPane1;
    tablePanel.setLayout(new BorderLayout ());
    drawPicPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    drawPicPanel.setPreferredSize(new Dimension(300, 200));
    drawPicPanel.setLayout(new BorderLayout());
    scroll.setBorder(BorderFactory.createLineBorder(Color.lightGray, 4));
    scroll.setLayout(new BorderLayout());

    // The handler runs on every mouse press, including a press on the entry that is already
    // selected, and reads the list's current selection.
    imageList.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jList1_mousePressed(e);
      }
    });
    iconLabel.setAlignmentY((float) 0.0);
    iconLabel.setIconTextGap(0);
    getContentPane().add(tablePanel);
    iconLabel.setBackground(Color.white);
    iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    drawPicPanel.add(iconLabel, BorderLayout.CENTER);
    tablePanel.add(scroll, BorderLayout.CENTER);
    jScrollPane1 = new JScrollPane(imageList);
    scroll.add(jScrollPane1, BorderLayout.CENTER);
    tablePanel.add(drawPicPanel, BorderLayout.NORTH);

    // The fixed 300x600 size and the position relative to the frame are set before setVisible,
    // because setVisible may block.
    this.setSize(300, 600);
        setLocationRelativeTo(_baseFrame);
    setVisible(true);


  }

  private void init(){
    Vector vector = null;
    // Requests the image names from the edit file-access address; the returned Vector becomes the
    // list model as-is.
    vector  = FileAccess.SOCKET_DisplayImage(null, SocketConnectAddress.getEditFileAccessAddrPort());
    imageList.setListData(vector);
    imageList.setCellRenderer(new NameAndPicCellRenderer());
  }

  /**
   * A single JLabel is reused for every cell: its text comes from value.toString(), it always
   * shows the same icon, and only its colours change with selection. setOpaque(true) is needed so
   * the background colour is actually painted.
   */
  private class NameAndPicCellRenderer extends JLabel implements ListCellRenderer {
    private static final long serialVersionUID = 4806381326261610195L;
    String iconName = "flash.gif";
    ImageIcon icon;
    public NameAndPicCellRenderer() {
      icon = UtilIcon.createIcon(iconName);
      setOpaque(true);
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {

      setText(value.toString());
      setIcon(icon);
      if(isSelected){
        setForeground(list.getSelectionForeground());
        setBackground(list.getSelectionBackground());
      }else{
        setForeground(list.getForeground());
        setBackground(list.getBackground());
      }
      return this;
    }
  }

  private void jList1_mousePressed(MouseEvent e) {
    String name = (String)imageList.getSelectedValue();
    Image image = new GetImage(name).getImage();
    ImageIcon icon = new ImageIcon(image);
    int wImage = icon.getIconWidth();
    int hImage = icon.getIconHeight();
    ReplicateScaleFilter filter;
    // Scales to fit the panel along the longer side. For example, an 800x400 image in a 300-wide
    // panel becomes 300x150. A 300x600 image in a 200-high panel is taller than wide, so it
    // becomes 100x200.
    if (hImage <= wImage)
      filter = new ReplicateScaleFilter(drawPicPanel.getWidth(), hImage * drawPicPanel.getWidth() / wImage);
    else
      filter = new ReplicateScaleFilter(wImage * drawPicPanel.getHeight() / hImage, drawPicPanel.getHeight());

    FilteredImageSource filteredImageSource = new FilteredImageSource(image.getSource(), filter);
    ImageIcon icon1 = new ImageIcon(createImage(filteredImageSource));
    drawPicPanel.setBackground(Color.white);
    // When the scaled size is no smaller than the original in both dimensions, the unscaled icon
    // is shown, so small images are never enlarged.
    if (wImage <= icon1.getIconWidth() && hImage <=icon1.getIconHeight())
      iconLabel.setIcon(icon);
    else
      iconLabel.setIcon(icon1);

    // The image is already previewed at this point; this step only decides where the chosen name
    // is delivered.
    if(this.parentDialogName!=null){
      if(this.parentDialogName.equals("figproperty"))
      _baseFrame.mfpd.setPicName(name);
    }else{
            //通过工作区执行命令，将该图片画出来
            _baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                      new CreateImageMode(_baseFrame.getDrawPanel(),name,image));
    }
  }
  public  void setParentDialogName(String _parentDialogName){
    this.parentDialogName=_parentDialogName;
  }
}
