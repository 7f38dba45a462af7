/*
 * Represents a figure on the drawing that adds a right-click action for finding lines in the
 * real-time database and drawing a line to the station at the far end. A hit-test through
 * isSelectOn records whether the figure is selected and, once an editor panel exists, registers a
 * single mouse listener on that panel. The listener lazily builds a popup whose item fills a list
 * model from the database and opens a dialog. The dialog's buttons read the selected row to copy a
 * derived key to the clipboard or to add a FigCircuitry to the panel's figure manager.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdom.Element;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HangCards;
import syrilia.dynamic.StatusAttribute;
import syrilia.gui.component.SwingUtil;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;
import syrilia.util.FloatPoint;

import support.DataClient;

public class FigSensitive extends FigIcon
{
	/**
	 * 是否选中
	 */
	private boolean selectOn;

	public FigSensitive(long id, float x, float y, float width, float height,
			String recordname, SavedFile savedfile,
			OuterLink outerlink )
	{
		super( id, x, y, width, height, recordname, savedfile, outerlink );
		this.shapeID = 116;
	}
	/**
	 * Reuses the parent's XML and only renames the element, so saved files tag this figure type as
	 * Sensitive.
	 */
	public Element toElement( DrawPanel drawpanel )
	{
		Element element = super.toElement( drawpanel );
		element.setName( "Sensitive" );
		return element;
	}
	
	/**
	 * Each hit-test overwrites selectOn, so the shared panel listener shows the popup only if the
	 * latest test on this figure succeeded.
	 */
	@Override
	public boolean isSelectOn( float x , float y , float lineTolerance )
	{
		selectOn = super.isSelectOn( x, y, lineTolerance );
		if ( selectOn && getEditorDrawPanel( ) != null )
		{
			addPopupMenuListener( );
		}
		return selectOn;
	}
	/**
	 * 添加弹出菜单监听器
	 */
	private void addPopupMenuListener( )
	{
		// Registration runs later on the Swing event thread, and the null check there means
		// repeated hits add only one listener per figure.
		SwingUtilities. invokeLater( new Runnable()
		{
			public void run( )
			{
				if( popupMenuHandler == null )
				{
					popupMenuHandler = createMouseListener( );
					getEditorDrawPanel( ) .addMouseListener( popupMenuHandler );
				}
			}

			/**
			 * 创建鼠标监听器
			 * @return
			 */
			private MouseListener createMouseListener( )
			{
				return new MouseListener( )
				{
					// Both press and release try to show the menu because Swing reports the popup
					// trigger on different events depending on the platform.
					public void mouseReleased( MouseEvent e )
					{
						createPopupMenu( );// 创建鼠标右键菜单
						showMenu( e );
					}

					public void mousePressed( MouseEvent e )
					{
						createPopupMenu( );
						showMenu( e );
					}

					public void mouseExited( MouseEvent e )
					{}

					public void mouseEntered( MouseEvent e )
					{}

					public void mouseClicked( MouseEvent e )
					{}

					private void showMenu( MouseEvent e )
					{
						if( e.isPopupTrigger( ) && selectOn )
						{
							DrawPanel drawPanel = (DrawPanel) getOuterLink( );
							popup.show( drawPanel, e.getX( ), e.getY( ) );
						}
					}
				};
			}
		} );
	}

	/**
	 * Turns the selected row's id column into a key with the same record number but a fixed table
	 * and column; for example, a row whose KeyID has record 7 yields the key for table 415, column
	 * 30, record 7. Returns null when no row is selected.
	 */
	private String getPowerID(){
		int index = list .getSelectedIndex( );
		if ( index != -1)
		{
			Vector infosVec = ( Vector )model .get ( index );
			KeyID ky = new KeyID ( infosVec. get( 2).toString() );
			int tableID = 415;//线路端点表
			int columnNo=30;
			int recordNo = ky .getRecordID( );
			KeyID ky1 = new KeyID( ( short ) tableID , ( short )columnNo , recordNo );
			return  ky1 .getKeyID( );
		}
		return null;
	}
	/**
	 * Shared by the dialog buttons, and replaced each time the menu item is chosen, so buttons
	 * always act on the latest list.
	 */
	JList list ;
	DefaultListModel model ;
	/**
	 * The popup is built once and reused for later clicks.
	 */
	private void createPopupMenu( )
	{
		if( popup == null )
		{
			popup = new JPopupMenu( );
			final JMenuItem deleteitem = new JMenuItem( "关联线路" );
			popup .add( deleteitem );
			deleteitem .addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			    	// A fresh model per click stops rows from earlier lookups piling up.
			    	model =new CustomListModel();
			    	generatDataModel();
			    	showLineList();
			    }
			    /**
			     * 生成数据模型
			     */
			    private void generatDataModel(){
			    	String subsname =getRecordname();
			    	Vector propoties = new Vector();
			    	propoties.add( "st_id" ); //线路指向变电站
			    	propoties.add( "name" ); 
			    	propoties.add( "id" ); //唯一标识ID
			    	propoties.add( "aclnseg_id" ); //交流线段
			    	try {
						// Row vectors keep the order of the requested columns, so index 0 is
						// st_id, 1 is name, 2 is id and 3 is aclnseg_id, as the later get calls
						// assume.
						Vector booleanoperates= DataClient.RTDBRead("local,realtime,scada,null", "aclineend", propoties );
						for (int i = 0; i < booleanoperates.size() ; i++) {
							Vector infosVec= (Vector)booleanoperates.get(i);
							String stid = infosVec.get(0).toString(); 
							String name = infosVec.get(1).toString(); 
							
							// Keeps only lines whose station field equals this figure's record
							// name; a failed read leaves the model empty and the dialog still
							// opens.
							if (stid.equals(subsname)) {
								model.addElement(infosVec);
							}
						}
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
			    }
			    private void showLineList(){
			    	JDialog dw = new JDialog();
					dw.setAlwaysOnTop( true );
					dw .setSize( 400 , 300 );
	    			SwingUtil.centerWindow( dw );
	    			dw. setLayout( new BorderLayout( ) );
	    			
	    			// The custom model makes the list show each row's name while the full row
	    			// vector stays available to the buttons.
	    			list = new JList(model);
	    			list. setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5)); // 防止项压着,适当填充空间
	    			list .setSelectionMode( ListSelectionModel.SINGLE_SELECTION ); // 单选
	    			dw. add( new JScrollPane( list ) );
	    			JPanel panel = new JPanel( new FlowLayout( FlowLayout. RIGHT, 10, 0));
	    			final JButton deleteitem = new JButton( "获取线路有功ID" );
	    			deleteitem .addActionListener(new ActionListener() {
	    			    public void actionPerformed(ActionEvent e) {
	    			    	String id =getPowerID();//本端ID
	    			    	if (id!=null) {
	    			    		SwingUtil.copyStringContent2SystemClipboard(id);
							}

	    			    }
	    			});
	    			final JButton openDbItem = new JButton( "关联对端厂站" );
	    			openDbItem .addActionListener(new ActionListener() {
	    			    public void actionPerformed(ActionEvent e) {
	    			    	// With no selection the button does nothing.
	    			    	int index = list .getSelectedIndex( );
							if ( index != -1)
							{
								Vector infosVec = ( Vector )model .get ( index );
								String lineSeg = infosVec. get( 3).toString();
								String firstStationID = infosVec. get( 0).toString();
								String secondStationID = null ;
	    			    		FigIcon firstFig = null ;
	    			    		FigIcon secondFig = null ;
								
								String myProid= getRecordname();
								Vector propoties = new Vector();
								propoties.add( "ist_id" ); //本端
								propoties.add( "jst_id" ); 
								try {
									// Reads the two end-station columns of the line segment whose
									// id matches the selected row.
									Vector booleanoperates= DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", propoties,"id",lineSeg );
									Vector reco= (Vector)booleanoperates.get(0);
									for (int i = 0; i < reco.size() ; i++) {
										String name = reco.get(i).toString(); 
										// The far end is whichever column differs from this end's
										// station; if both differ, the later column wins.
										if (! name.equals(firstStationID)) {
											secondStationID = name;
										}
									}
								} catch (MidLayerAccessException e1) {
									e1.printStackTrace();
								}
								// A failed read leaves secondStationID null, so no line is drawn
								// and no message is shown.
								if (secondStationID != null) {
									firstFig = getFigStationByID(firstStationID);
									secondFig = getFigStationByID(secondStationID);
									System.out.println("=== firstFig ==="+firstFig);
									if (secondFig!=null) {
										linkStation(firstFig, secondFig);
									}else{
										JOptionPane .showMessageDialog( null, "未找到对端厂站！" );
									}
								}
							}
	    			    }
	    			    // Returns the first FigSensitive on the current flat whose record name
	    			    // equals the station id, or null if none matches.
	    			    private FigIcon getFigStationByID(String station){
	    			    	FigSensitive fig = null;
		    			    for (Object object : getEditorDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs()) {
								if (!( object instanceof FigSensitive)) {
									continue;
								}
								FigSensitive iton = (FigSensitive) object;
								String ss = iton.getRecordname();
								if (ss.equals(station)) {
									fig = iton;
									break;
								}
							}
		    			    return fig;
	    			    }
	    			    // Draws the new line from the centre of the first figure to the centre of
	    			    // the second, taking its id from the file's id counter and its colour,
	    			    // width and style from the current application settings.
	    			    private void linkStation(FigIcon firstFig,FigIcon secondFig){
			    			FloatPoint oldFp = firstFig.getCenterPoint( );
			    			FloatPoint curFp = secondFig.getCenterPoint( );
			    			DrawPanel drawPanel = getEditorDrawPanel( );
			    			FigCircuitry figCir = new FigCircuitry( drawPanel.getFileProperty( ) .getIdCount( ),
									oldFp .getX( ), oldFp.getY( ), curFp .getX( ), curFp.getY( ), Fig. applicationProperty.getCurrentColor( ),
									Fig. applicationProperty.getCurrentLineWidth( ), Fig. applicationProperty.getCurrentLineStyle( ) ,
									drawPanel );
			    			// getPowerID reads the list's current selection, so this relies on the
			    			// row chosen for the link still being selected.
			    			figCir .setRecordname1( getPowerID());//本端线路有功ID
									figCir .set_defaultNodeName(
											drawPanel.getManager( ) .getLayManager( ) .get_node_name( ) );
			    					figCir.set_nodeName( figCir .get_defaultNodeName( ) );
			    					figCir.adjust( );
			    					drawPanel.getManager( ) .addFig( figCir );
			    					// The figure is added to the manager, placed first among
			    					// unselected figures and indexed by id, so that selection and
			    					// lookup by id can find it.
			    					drawPanel.getManager( ) .getSelectManager( ) .getUnselectedFigs( ) .add( 0 , figCir );
			    					drawPanel.getManager( ) .getIndexFigs( ) .put( new Long( figCir.getId( ) ) , figCir );

			    					figCir .setIsFreeCir( true);  //标示端点状态
									drawPanel.getManager().redraw();
									drawPanel.repaint( ) ;

	    			    }
	    			});

	    			JButton closeButton = new JButton( "取消" );
	    			closeButton.addActionListener( new ActionListener()
					{
						public void actionPerformed( ActionEvent e )
						{
							// Closes whichever dialog holds the button, so this listener does not
							// need to reference the dialog itself.
							JDialog jd = (JDialog) SwingUtilities
									.getWindowAncestor( closeButton );
							jd.setVisible( false );
							jd.dispose( );
						}
					} );
	    			panel .add( deleteitem);
	    			panel .add( openDbItem);
	    			panel .add( closeButton);
	    			
	    			dw. add( panel , BorderLayout.SOUTH );
	    			dw .setVisible( true );
			    }
			    /**
			     * 获取变电站
			     * @return
			     */
			    private String getSubstation( ) {
			    	String subsname =getRecordname();
			    	Vector propoties = new Vector();
			    	propoties.add( "name" ); 
			    	String substationid =null;
			    	try {
						Vector booleanoperates= DataClient.RTDBRead("local,realtime,scada,null", "substation", subsname, propoties);
						substationid = booleanoperates.get(0).toString();
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
			    	return substationid;
			    }
			});

		}
	}
	/**
	 * 获取绘图面板
	 * @return
	 */
	private DrawPanel getEditorDrawPanel( )
	{
		DrawPanel drawPanel = null;
		OuterLink outerLink = getOuterLink( );
		if ( outerLink instanceof DrawPanel )
			drawPanel = ( DrawPanel ) outerLink;
		return drawPanel;
	}

	/**
	 * After the parent update and the data-quality check, tags are added only for figures whose
	 * record key belongs to the substation table.
	 */
	@Override
	public void change(DBlinkage outerlink, syrilia.browser.view.DrawPanel panel) {
		super.change(outerlink, panel);
		this.setDataQuality(outerlink.checkDataIsRight());
		KeyID kd = new KeyID(this.getRecordname());
		if(this.getRecordname()==null||kd.getTableName()==null)
		{
			return;
		}
		else if(kd.getTableName()!=null&&!kd.getTableName().equals("substation")){
			return;
		}
		// Finds the visible elements with this figure's id and passes each part of type code 8 to
		// HangCards as a status attribute.
		for (FigElement fe : panel.getManager().getAllVisibledFigElements()) {

			if (fe.getId() == getId()) {
				for (ElementPartBase part : fe.getElementPart()) {
					if(part.getTypeCode() == 8)
					{
						StatusAttribute statusAttribute = (StatusAttribute)part;
						HangCards.addTag(outerlink, statusAttribute, this, (syrilia.browser.view.DrawPanel)this.getOuterLink());
					}
				}
			}
		}	
	}
	public static void main( String []args)
	{
	}
	/**
	 * Built on first use and then shared by every later popup trigger.
	 */
	private JPopupMenu popup;
	/**
	 * Marked transient, so Java serialization leaves it out.
	 */
	private transient MouseListener popupMenuHandler;

	/**
	 * Stores whole row vectors but returns element 1, the name, for display.
	 */
	class CustomListModel extends DefaultListModel {
        @Override
        public Object getElementAt(int index) {
            Vector vector = (Vector) super.getElementAt(index);      
            return vector.get(1); 
        }
    }
}
