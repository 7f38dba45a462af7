/*
 * Non-modal picture library dialog that is built and shown as soon as it is constructed. On
 * construction it lists file names from the image directory into a filterable list, and selecting
 * an entry previews that image scaled to the preview panel. The chosen name then either starts
 * image creation on the drawing panel or is passed to one of two property dialogs named by
 * parentDialogName. Typing in the pinyin search field filters and sorts the list, and dispose
 * resets the search text, selection, scroll position and preview before closing.
 */
package syrilia.picture;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;

import com.customcomponent.basicClass.BasicJList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.ReplicateScaleFilter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.picture.interaction.mode.CreateImageMode;
import syrilia.util.GetImage;

import support.DataClient;
import support.SystemConfig;

/**
 * <strong>标题</strong> OpenImageDialog.java<br>
 *
 */
public class OpenImageDialog extends SwingDialog{
	private static final long serialVersionUID = 1259120590116620665L;
	/**
	 * Loaded once per renderer and drawn beside every list entry; the list shows no real
	 * thumbnails.
	 */
	private final String iconName = "flash.gif";//XXX:默认icon。
    private BaseFrame _baseFrame;
	private JPanel drawPicPanel = new JPanel();
	private BasicJList imageList = new BasicJList();	
	private JLabel iconLabel = new JLabel();
	/**
	 * True makes a selection switch the drawing panel to image-creation mode; false routes the
	 * name to a property dialog chosen by parentDialogName.
	 */
	private boolean getImageNow = true;
	/**
	 * Read only when getImageNow is false, and then compared with "background" and "figproperty",
	 * so it must be set in that case; other values make the selection preview only.
	 */
	private String parentDialogName = null;
	private JTextField jTextField = null;
	private JPanel jPanel = null;
	private JLabel jLabel = null;
	/**
	 * 构造方法
	 */
	public OpenImageDialog(BaseFrame baseFrame, boolean getImageNow,String dialogName) {
	    super( baseFrame, "图片库", false);
	    this.getImageNow = getImageNow;
		this.parentDialogName = dialogName;
	    _baseFrame = baseFrame;
		try {
		    jbInit();
		} catch (Exception e) {
		    e.printStackTrace();
		}
    }
    
	/**
	 * 构造方法
	 */
	public OpenImageDialog(Dialog dialog, BaseFrame baseFrame,boolean getImageNow, String dialogName) {
	    super( dialog, "图片库", false);
	    this.getImageNow = getImageNow;
		this.parentDialogName = dialogName;
		_baseFrame = baseFrame;
		try {
		    jbInit();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
	}
    
	/**
	 * Shortcut for the drawing use: selections start image creation, so no parent dialog name is
	 * needed.
	 */
	public OpenImageDialog(BaseFrame bf){
		this(bf,true,null);
	}
    /**
     * XXX: UI
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Runs first so the list already holds its data and renderer before it is placed in the
        // layout.
        init();
        JPanel container = new JPanel();
        JPanel texPanel = new JPanel();
        container.setLayout(new BorderLayout());
        drawPicPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        drawPicPanel.setPreferredSize(new Dimension(300,200));
        drawPicPanel.setLayout(new BorderLayout());
        texPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray,4));
        texPanel.setLayout(new BorderLayout());
        imageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        // Reacts only once a selection change has settled; the null event is never read by the
        // handler.
        imageList.addListSelectionListener(new ListSelectionListener(){
        	public void valueChanged(ListSelectionEvent e){
        		if(!e.getValueIsAdjusting()){
        			jList1_mousePressed(null);
        		}
        	}
        });
		iconLabel.setAlignmentY((float) 0.0);
		iconLabel.setIconTextGap(0);
		
		this.getContentPane().add(container);
		iconLabel.setBackground(Color.white);
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		container.add(texPanel,BorderLayout.CENTER);
		texPanel.add(getJPanel(),BorderLayout.NORTH);
		texPanel.add(imageList, BorderLayout.CENTER);
		texPanel.add(new JScrollPane(imageList),BorderLayout.CENTER);
        container.add(drawPicPanel,BorderLayout.NORTH);
        drawPicPanel.add(iconLabel,BorderLayout.CENTER);
        this.setSize(300,600);
        this.setLocationRelativeTo(_baseFrame);
        // Showing the dialog here means each constructor opens it; callers do not call setVisible
        // themselves.
        this.setVisible(true);
    }
    /**
     * XXX:默认image.
     */
    public void dispose(){
    	// jTextField always exists by now because jbInit builds it through getJPanel; clearing
    	// non-empty text fires removeUpdate, which runs findItem with an empty string.
    	jTextField.setText("");
    	// Guarded because getCellBounds(0, 0) has no cell to measure when the list is empty.
    	if(imageList.getModel().getSize() > 0 ){
    	imageList.clearSelection();
    	imageList.scrollRectToVisible(imageList.getCellBounds(0, 0));// 滚动到jlist最上面
    	iconLabel.setIcon(null);
    	}
    	super.dispose();
    }
    /**
     * 设置父窗口的名字
     */
    public void setParentDialogName(String parentName){
    	this.parentDialogName = parentName;
    }
    /**
     * XXX:扫描图片库，并加入到JList中去
     */
    private void init(){  
    	Vector list = new Vector();
    	try {
			// The path is the configured image directory with a trailing "/". If any of the three
			// exceptions occurs, the trace is printed and the list stays empty, so the dialog
			// still opens with no entries.
			list = DataClient.listFileName(_baseFrame.getDomainManager().getDomainName(),SystemConfig.getImageDir()+"/");
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		}
        imageList.setListData(list);
        imageList.setCellRenderer( new NameAndPicCellRenderer() );
    }
    
    /**
     * XXX: [动作：画面替换]
     * @param e
     */
    private void jList1_mousePressed(MouseEvent e) {
		// Does nothing when no entry is selected or the name is blank.
		String imageName = (String)imageList.getSelectedValue();
		if(imageName == null || imageName.trim().equals("")){
			return;
		}
		GetImage getImage = new GetImage(imageName);
		if(getImage == null) return;
		Image image = getImage.getImage();
	    ImageIcon picIcon = new ImageIcon(image);
	    int picWidth = picIcon.getIconWidth();
	    int picHeight = picIcon.getIconHeight();
	    //XXX: 最大化显示图片.
	    ReplicateScaleFilter rsf;
	    // Landscape or square images are fitted to the panel width, portrait ones to the panel
	    // height, keeping the ratio with integer division. Example: a 400x200 image in a 300-wide
	    // panel scales to 300x(200*300/400)=300x150; a 200x400 image in a 200-high panel scales to
	    // (200*200/400)x200=100x200.
	    if(picHeight <= picWidth)
        	rsf = new ReplicateScaleFilter(drawPicPanel.getWidth(),picHeight*drawPicPanel.getWidth()/picWidth);
        else
        	rsf = new ReplicateScaleFilter(picWidth*drawPicPanel.getHeight()/picHeight,drawPicPanel.getHeight());            
        
        ImageProducer ip = new FilteredImageSource(image.getSource(),rsf);
	    Image drawImage = createImage(ip);
	    ImageIcon nowIcon = new ImageIcon(drawImage);
	    this.drawPicPanel.setBackground(Color.white);

	    // When the scaled size is no smaller than the original in both dimensions, the original is
	    // shown, so small images are never enlarged.
	    if(picWidth <= nowIcon.getIconWidth() && picHeight <= nowIcon.getIconHeight())
	    {
	      iconLabel.setIcon(picIcon);
	    }
	    else{
	      iconLabel.setIcon(nowIcon);
	    }
	    //XXX:该对话框还有用来设置图片的作用.
	    if(getImageNow)
	    _baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateImageMode( _baseFrame.getDrawPanel(),imageName,image));
	   else{
	    	if(parentDialogName.equals("background")){
	    		this._baseFrame.bgpd.getTextureTextField().setText(imageName);
	    	}
	    	if(parentDialogName.equals("figproperty")){
	    		_baseFrame.mfpd.setPicName(imageName);
	    	}
	    }
	}
    /**
     * XXX: NameAndPicCellRenderer 在JList里显示 listModel里Object 的方法.
     */
    private class NameAndPicCellRenderer extends JLabel implements ListCellRenderer{
		private static final long serialVersionUID = 5045899384584558103L;
		/**
		 * Both fields are per renderer; one JLabel is reused for every cell, and setOpaque makes
		 * the selection background paint.
		 */
		private ImageIcon icon = UtilIcon.createIcon(iconName);
		
        public NameAndPicCellRenderer(){
			super();
			setOpaque(true);
		}

		/**
		 * JList 的每个单元和相关内容  有可能通过不同的方法重写
		 */
		public Component getListCellRendererComponent(
				JList JList,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus
				) {
			// The cell text is the entry's toString, which for the loaded data is the file name.
			setText(value.toString());
			setIcon(icon);
			if (isSelected) {
				setForeground(JList.getSelectionForeground());
				setBackground(JList.getSelectionBackground());			
			} else {
				setForeground(JList.getForeground());
				setBackground(JList.getBackground());	
			}
			return this;
	    }
	}
    /**
     * Created on first call and reused afterwards. Insertions and removals both refilter with the
     * trimmed text; changedUpdate is left empty, so attribute-only changes are ignored.
     */
    private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField("");
			jTextField.getDocument().addDocumentListener(new DocumentListener(){

				public void changedUpdate(DocumentEvent e) {
				}

				public void insertUpdate(DocumentEvent e) {
					findItem(jTextField.getText().trim());
				}

				public void removeUpdate(DocumentEvent e) {
					findItem(jTextField.getText().trim());
				}
				
			});
		}
		return jTextField;
	}
    /**
     * 扫描包含检索信息的项，并加入到jlist中去,排序返回
     * @param indexName
     */
    private void findItem(String indexName){
    	// Filters first and then sorts, so the order applies to the matching subset.
    	imageList.filter(indexName);
		// 排序
    	imageList.sort();
    }
    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */    
    private JPanel getJPanel() {
		// Built once on first call; the label reads "pinyin search" and the field fills the
		// remaining width.
		if (jPanel == null) {
			jLabel = new JLabel();
			jLabel.setText("拼音检索：");
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(jLabel, BorderLayout.WEST);
			jPanel.add(getJTextField(), BorderLayout.CENTER);
		}
		return jPanel;
	}
}
