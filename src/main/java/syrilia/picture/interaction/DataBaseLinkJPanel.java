/*
 * Builds a Swing form that edits the database link of one figure on a drawing, with fields for a
 * template name, a read-only table name, a record keyword, an arrow-direction choice and a pair of
 * database-type radio buttons. initImageAndDBLinkage runs its work once per panel. It first
 * renders a cropped snapshot of the drawing around the target figure. It then fills the fields
 * from the figure's existing link: a RecordStoreForPrimitive for FigPrimitive targets, otherwise
 * the first DBRecordlinkage of a DBlinkage with the same id. OK writes the template name and
 * keyword back into whichever of those objects was found or created, and database and table names
 * are also pushed into the shared KeyWordPanel combo boxes.
 */
package syrilia.picture.interaction;

import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.browser.control.RedrawManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.KeyWordPanel;
import syrilia.picture.PictureApplicationProperty;
import syrilia.primitive.SavedFile;

/**
 * 数据库信息关联面板，包括模板、关键字、数据库名称
 */
public class DataBaseLinkJPanel extends JPanel implements ActionListener{

	/**
	 * These four public names are filled only by initdbtable; every other method here reads the
	 * text fields directly.
	 */
	public String bobname=null;//BOB模板名
	public String dbname=null;//数据库名
	public String tablename=null;//表名
	public String recordname=null;//关键字
	DataBaseLinkJPanel self=this;

	BaseFrame _baseFrame;
	boolean oK = false;
	JPanel panel1 = new JPanel();
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	JTextField keyWordTextField = new JTextField();
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTextField bobTextField = new JTextField();
	JTextField tableNameTextField = new JTextField();
	/**
	 * Guards initImageAndDBLinkage so the snapshot and the link lookup each run at most once per
	 * panel.
	 */
	private boolean hasInit=false;
	private Fig fig;
	KeyWordPanel keyWordPanel;
	public static String default_keyWord=null;

	BorderLayout borderLayout1 = new BorderLayout();

	private BufferedImage image;
	/**
	 * Set by initPrimitiveDBlinkage for FigPrimitive targets, either to the store whose fig id
	 * matches or to a new empty store registered with the manager; OK writes into it.
	 */
	private RecordStoreForPrimitive record=null;
	/**
	 * Margin in drawing units that getRectByTargetFig adds on every side of the target figure's
	 * bounds before clamping.
	 */
	private static  int blank=100;
	/**
	 * Set only when a visible DBlinkage with the target figure's id exists, to the first entry of
	 * its record list; OK writes into it.
	 */
	private DBRecordlinkage dbrecord=null;

	/**
	 * Display choices for the arrow-direction combo box, in the order shown to the user.
	 */
	private Vector addressArrow=new Vector(Arrays.asList(new String[]{"上","左", "下", "右","无"}));
	JLabel jLabelArrow = new JLabel();
	private JComboBox jComboBox3 = new JComboBox(addressArrow);



	/**
	 * Exceptions from jbInit are printed and swallowed, so the constructor still returns a panel.
	 */
	public DataBaseLinkJPanel(BaseFrame baseFrame, String bobTemplateName, KeyWordPanel keyWordPanel,Fig target){
		this._baseFrame = baseFrame;
		this.keyWordPanel=keyWordPanel;
		this.fig=  target;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public DataBaseLinkJPanel(BaseFrame baseFrame, KeyWordPanel keyWordPanel,Fig target){
		this(baseFrame,"建立数据库连接",keyWordPanel,target);
	}

	/**
	 * Lays out a four-row grid: template row, table row (filled only by initTableName or init),
	 * keyword row with the arrow combo, and database-type row. Only the real-time option is
	 * enabled and it starts selected; the ButtonGroup makes the two options mutually exclusive.
	 */
	void jbInit() throws Exception{
		tableNameTextField.setEditable(false);
		bobTextField.setText("scada");
		panel1.setLayout(borderLayout2);
		jPanel5.setLayout(gridLayout2);
		gridLayout2.setRows(4);
		jLabel1.setPreferredSize(new Dimension(90, 17));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("BOB模板名：");
		jLabel2.setPreferredSize(new Dimension(90, 17));
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("表名：");
		jLabel3.setPreferredSize(new Dimension(90, 17));
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("记录号：");
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		keyWordTextField.setPreferredSize(new Dimension(140,20));
		//箭头方向
		jLabelArrow.setPreferredSize(new Dimension(140,20));
		jLabelArrow.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelArrow.setText("箭头初始方向：");
		jComboBox3.setPreferredSize(new Dimension(140,20));
		jRadioButton1.setText("关系数据库");
		jRadioButton1.setEnabled(false);
		jRadioButton2.setSelected(true);
		jRadioButton2.setText("实时数据库");
		jPanel1.setLayout(flowLayout1);
		jPanel2.setLayout(flowLayout2);
		jPanel3.setLayout(flowLayout3);
		jPanel4.setLayout(flowLayout4);
		bobTextField.setPreferredSize(new Dimension(140, 21));
		tableNameTextField.setPreferredSize(new Dimension(140, 21));
		jPanel5.setPreferredSize(new Dimension(200, 140));
		this.setLayout(borderLayout1);
		this.add(panel1, BorderLayout.CENTER);
		panel1.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(bobTextField, null);
		jPanel5.add(jPanel2, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(tableNameTextField, null);
		jPanel5.add(jPanel3, null);
		jPanel3.add(jLabel3, null);
		jPanel3.add(keyWordTextField, null);
		jPanel3.add(jLabelArrow, null);
		jPanel3.add(jComboBox3, null);
		jPanel5.add(jPanel4, null);
		jPanel4.add(jRadioButton2, null);
		jPanel4.add(jRadioButton1, null);

		ButtonGroup bg = new ButtonGroup();
		bg.add(jRadioButton1);
		bg.add(jRadioButton2);
	}

	/**
	 * Uses a 460x500 size clamped to the screen and centers it; on a 1024x768 screen the location
	 * is ((1024-460)/2, (768-500)/2) = (282, 134).
	 */
	public void centerShow(){
		Dimension dim = StartApplication.getCurrentScreenSize();
		Dimension dim2 = new Dimension(460, 500);
		if (dim2.height > dim.height){
			dim2.height = dim.height;
		}
		if (dim2.width > dim.width){
			dim2.width = dim.width;
		}
		setLocation((dim.width - dim2.width)/2, (dim.height - dim2.height)/2);
		setSize(dim2);
		show();
	}

	public void initRecord(String bobTemplateName,String keyWord){
		bobTextField.setText(bobTemplateName);
		keyWordTextField.setText(keyWord);
	}
	/**
	 * Leaves everything unchanged when the saved file has no figure elements or no record linkage
	 * list; otherwise the table name comes from the first record linkage only.
	 */
	public void initTableName(SavedFile file){
		if(file.getFigElements().size()==0||file.getDblinkage().getDBRecordlinkageList()==null){
			return;
		}
		String tableName=file.getDblinkage().getDBRecordlinkageList().elementAt(0).getTableName();
		String dbName=file.getDblinkage().getDBName();
		if(dbName!=null){
			keyWordPanel.bobComboBox.setSelectedItem(dbName);
		}
		if(tableName!=null){
			tableNameTextField.setText(tableName);
			keyWordPanel.tableComboBox.setSelectedItem(tableName);
		}

	}
	/**
	 * A null argument leaves the matching combo box, and for the table the text field too,
	 * unchanged.
	 */
	public void initTableName(String tableName,String database){
		if(database!=null){
			keyWordPanel.bobComboBox.setSelectedItem(database);
		}
		if(tableName!=null){
			tableNameTextField.setText(tableName);
			keyWordPanel.tableComboBox.setSelectedItem(tableName);
		}
	}
	public void initdbtable(){//取得bob模板名与关键字
		bobname=bobTextField.getText();
		recordname=keyWordTextField.getText();
	}

	public boolean isOK(){
		return oK;
	}
	public String getBobTemplateName(){
		return bobTextField.getText();
	}
	public String getKeywordValue(){
		return keyWordTextField.getText();
	}
	public void setKeyWordText(String str){
		keyWordTextField.setText(str);
	}
	/**
	 * Looks the saved file up by name in the global primitive store and applies the same guard as
	 * initTableName(SavedFile). Unlike that method, it also fills the template field from the
	 * linkage's application name.
	 */
	public void init(String fileName){
		SavedFile file=(SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().get(fileName)).getFile();
		if(file.getFigElements().size()==0||file.getDblinkage().getDBRecordlinkageList()==null){
			return ;
		}
		String bobName=file.getDblinkage().getAppName();
		String tableName=file.getDblinkage().getDBRecordlinkageList().elementAt(0).getTableName();
		String dbName=file.getDblinkage().getDBName();
		if(dbName!=null){
			keyWordPanel.bobComboBox.setSelectedItem(dbName);
		}
		if(bobName!=null){
			bobTextField.setText(bobName);
		}
		if(tableName!=null){
			tableNameTextField.setText(tableName);
			keyWordPanel.tableComboBox.setSelectedItem(tableName);
		}
	}

	/**
	 * The event's source is cast to String and used as the keyword, so any sender must pass the
	 * keyword itself as the source.
	 */
	public void actionPerformed(ActionEvent e) {
		String keyword=(String)e.getSource();
		keyWordTextField.setText(keyword);
    }

	/**
	 * Returns {left, top, right, bottom}: the displayed bounds grown by blank and clamped to 0 and
	 * the panel size. Bounds (50, 300, 400, 600) on an 800x500 panel give (0, 200, 500, 500),
	 * because 50-100 is clamped to 0 and 600+100 is clamped to 500.
	 */
	private double [] getRectByTargetFig(Fig fig, int maxWidth, int maxHeight){
		double [] rect = new double[4];
		float bounds[] = fig.getBoundsDisplayedActually();
		double width = bounds[2]-bounds[0];
		double height= bounds[3]-bounds[1];
		rect[0] = bounds[0]-blank>0 ? bounds[0]-blank:0;
		rect[1] = bounds[1]-blank>0 ? bounds[1]-blank:0;
		rect[2] = bounds[2]+blank>maxWidth? maxWidth : bounds[2]+blank;
		rect[3] = bounds[3]+blank>maxHeight? maxHeight : bounds[3]+blank;
		return rect;
	}

	/**
	 * 初始化图片
	 */
	private void initImage(){
		// The image has the size of the cropped rectangle. Translating the graphics by minus its
		// top-left corner makes drawing coordinates land inside the image. The background layer is
		// painted first, then every existing, visible fig that overlaps the rectangle except the
		// target. The target and its move handles are painted last so they sit on top.
		DrawPanel drawPanel = _baseFrame.getDrawPanel();
//		根据目标图元的范围，设定显示矩形框
		double [] rect = getRectByTargetFig(fig, drawPanel.getWidth(), drawPanel.getHeight());
		int width = (int)(rect[2]-rect[0]);
		int height = (int)(rect[3]-rect[1]);
		this.image = new BufferedImage(width, height, RedrawManager.BUFFEREDIMAGETYPE);
		Graphics2D gd2 = image.createGraphics();
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Fig ithFig = null;
//		移动图形显示的框
		gd2.translate(-rect[0], -rect[1]);
		BackgroundLay bl = drawPanel.getManager().getLayManager().getBackgroundLay();
		PictureApplicationProperty property = PictureApplicationProperty.getApplicationProperty();
		double scale = property.getScreenScale();
		bl.paint(gd2);

//		绘画所有fig
		float[] bounds;
		for(int i=0;i<figs.size();i++){
			ithFig = (Fig)figs.get(i);
//			在矩形方框外面的图元不画
			if(ithFig instanceof FigMeta) {
				FigMeta tempMeta = (FigMeta) ithFig;
				// FigMeta figures use their handle positions instead of displayed bounds for the
				// overlap test.
				bounds =tempMeta.getHandlePosition();
			} else {
				bounds = ithFig.getBoundsDisplayedActually();
			}
			if(ithFig.getExistFlag() && ithFig.isVisible() && !isOutOfTheRectangle(rect[0], rect[1], width, height, bounds)){
				if(ithFig != fig){
					ithFig.paint(gd2);
				}
			}
		}
//		为了更好的显示，我们选择出来的图元最后画，在最上面
		fig.paint(gd2);
		fig.paintMoveHandle(gd2);
	}

	public BufferedImage getImage(){
		return image;
	}

	/**
	 * The right and bottom edges are exclusive and the left and top edges inclusive. With the
	 * rectangle spanning x 0 to 500, bounds[0] = 500 counts as outside, while bounds[2] = 0 still
	 * counts as inside.
	 */
	public boolean isOutOfTheRectangle(double rLeftTopX, double rLeftTopY, double width, double height, float[] bounds){
		if(bounds[0]>=rLeftTopX+width || bounds[1]>=rLeftTopY+height ||
			bounds[2]<rLeftTopX || bounds[3]<rLeftTopY){
			return true;
		}
		return false;
	}

	/**
	 * The image is built before the linkage lookup. hasInit is set only after both finish, so if
	 * either one throws, a later call repeats the work.
	 */
	public void initImageAndDBLinkage() {
		if(hasInit){
			return ;
		}
		initImage();
		initPrimitiveDBlinkage();
		hasInit=true;
	}

	private SavedFile getSelectedPrimitiveFile(String selectedFilePath){
		SavedFile file = null;
		file= (SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().get(selectedFilePath)).getFile();
		return file;
	}

	/**
	 * For a FigPrimitive, the table and database names come from the primitive's saved file, then
	 * the first visible record store with the same fig id supplies the template and keyword. If
	 * none matches, an empty store is created and registered so that OK has a target. Other
	 * figures use the first visible DBlinkage whose id matches.
	 */
	private void initPrimitiveDBlinkage(){
		if(fig instanceof FigPrimitive){
			FigPrimitive fp = (FigPrimitive)fig;
			ArrayList recordStores = _baseFrame.getDrawPanel().getManager().getAllVisibledRecordStores();
			boolean founded = false;
			this.initTableName(getSelectedPrimitiveFile(fp.getFileInfo()));
			for(int i=0;i<recordStores.size();i++){
				RecordStore recordStore = (RecordStore)recordStores.get(i);
				if(recordStore.getFigID()==fp.getId()){
					RecordStoreForPrimitive sp = (RecordStoreForPrimitive)recordStore;
					this.initRecord(sp.getBobTemplateName(), sp.getKeywordValue());
					founded = true;
					record = sp;
					break;
				}
			}
			if(!founded){
				RecordStoreForPrimitive sp = new RecordStoreForPrimitive(fig.getId(), "", "");
				_baseFrame.getDrawPanel().getManager().addRecordStore(sp);
				this.record = sp;
			}
			// This return keeps primitive figures out of the DBlinkage search below.
			return;
		}
		ArrayList linkages = _baseFrame.getDrawPanel().getManager().getAllVisibledDBLinkages();
		for(int i=0;i<linkages.size();i++){
			DBlinkage linkage = (DBlinkage)linkages.get(i);
			if(fig.getId()==linkage.getId()){
				dbrecord = linkage.getDBRecordlinkageList().get(0);
				this.initRecord(dbrecord.getAppName(), dbrecord.getRecordName());
				this.initTableName(dbrecord.getTableName(),linkage.getDBName());
				break;
			}
		}
	}

	/**
	 * Each target is updated only if it was found or created during initialization. Before
	 * initImageAndDBLinkage runs, only a FigPrimitive's record name is updated.
	 */
	public void OK(){
		if(record!=null){
			record.setBobTemplateName(this.getBobTemplateName());
			record.setKeywordValue(this.getKeywordValue());
		}
		if(this.dbrecord!=null){
			dbrecord.setBobName(this.getBobTemplateName());
			dbrecord.setRecordName(this.getKeywordValue());
		}
		if(fig instanceof FigPrimitive){
			((FigPrimitive)fig).setRecordname(this.getKeywordValue());
		}
	}

	public Fig getFig(){
		return this.fig;
	}
}
