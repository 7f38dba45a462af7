/*
 * Reads a hot-zone element into a KeySetProperty that holds the actions run when the zone is
 * triggered, and genPic builds a FigPoke figure that carries those actions. The constructor reads
 * the display flats first, because the open-picture actions share that vector. It then reads the
 * render style and uses p_Style to pick one of three builders: switch picture, open picture in a
 * window, or run a command. Last, optional commandSql and commandApp attributes add a script
 * action and an app action. The no-arg constructor leaves keySetProperty null, so one must be set
 * before genPic.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.IDTool;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import menueditor.prop.AbstractProperty;
import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.AppProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import menueditor.prop.actionprops.LocalCommandProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import menueditor.prop.actionprops.RemoteCommandProperty;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.tools.ParserTool;
import syrilia.util.Algorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

/**
 * g语言图形类（热区）。
 * @see GBasicShape
 */
public class GPoke extends GBasicShape {
	// 热区风格类型。
	public static final int POKE_STYLE_SWITCH_PIC = 0;

	public static final int POKE_STYLE_OPEN_PIC = 1;

	public static final int POKE_STYLE_COMMAND = 2;

	// 命令属性 远程|本地。
	public static final int REMOTE_COMMAND = 1;

	public static final int LOCAL_COMMAND = 2;

	// 打开图像属性 给定|刷新|回退。
	public static final int OTHER_PICTURE = 0;

	public static final int REFRESH_PICTURE = 1;

	public static final int PREVIOUS_PICTURE = 2;

	private int renderStyle;
	
	private String selectedBookMark = "";

	// 热区算子属性。
	private KeySetProperty keySetProperty;

	// 切换可视平面属性。
	private Vector<String> displayFlats = new Vector<String>();

	/**
	 * 从g语言图片存盘器构造。
	 */
	public GPoke( Element e ) {
		super( e );
		// 取得切换可视平面属性。
		initDisplayFlats( e );

		// A missing attribute sets this to null; the "" default remains only for objects built
		// with the no-arg constructor.
		selectedBookMark = e.getAttributeValue( "selectedBookMark" );
		
		// 取得渲染风格, 如果不存在则默认。
		if ( e.getAttributeValue( "p_RectStyle" ) != null ) {
			// The p_-prefixed name wins over the plain name, and render style 1 is used when
			// neither is present.
			renderStyle = Integer.parseInt( e.getAttributeValue( "p_RectStyle" ) );
		}
		else if ( e.getAttributeValue( "RectStyle" ) != null ) {
			renderStyle = Integer.parseInt( e.getAttributeValue( "RectStyle" ) );
		}
		else {
			renderStyle = 1;
		}

		// 热区的按键集属性。
		keySetProperty = new KeySetProperty();
		int style_Style = 0;
		// An empty string counts as missing, so style 0 (switch picture) is the default; a value
		// outside 0-2 adds no style action.
		if ( e.getAttributeValue( "p_Style" ) != null
				&& e.getAttributeValue( "p_Style" ).length() > 0 ) {
			style_Style = Integer.parseInt( e.getAttributeValue( "p_Style" ) );
		}
		else if ( e.getAttributeValue( "Style" ) != null
				&& e.getAttributeValue( "Style" ).length() > 0 ) {
			style_Style = Integer.parseInt( e.getAttributeValue( "Style" ) );
		}

		// 不同风格的热区。
		switch ( style_Style ) {
		case POKE_STYLE_SWITCH_PIC:
			pokeStyleSwitchPic( e );
			break;
		case POKE_STYLE_OPEN_PIC:
			pokeStyleOpenPic( e );
			break;
		case POKE_STYLE_COMMAND:
			pokeStyleCommand( e );
			break;
		}

		// 取得热区提示。
		if ( e.getAttributeValue( "p_Hint" ) == null ) {
			String hint = "";
		}

		// 设置字符执行属性。
		String commandSqlValue = e.getAttributeValue( "commandSql" );
		if ( commandSqlValue != null ) {
			BeanShellScriptProperty property = new BeanShellScriptProperty();
			property.setDescr( property.getName() );
			property.setValue( commandSqlValue );
			keySetProperty.addValue( property );
		}
		// 设置字符执行属性。
		String commandAppValue = e.getAttributeValue( "commandApp" );
		if ( commandAppValue != null ) {
			AppProperty appProperty = new AppProperty();
			// A single word is stored as a String and several words as a String[] split on single
			// spaces, so "calc -x" gives {"calc", "-x"}, and two spaces in a row give an empty
			// element.
			String[] tempv = commandAppValue.split( " " );
			appProperty.setValue( tempv.length == 1 ? commandAppValue
					: commandAppValue.split( " " ) );		
			keySetProperty.addValue( appProperty );
			
		}

	}
	public GPoke(){}
	/**
	 * 切图风格的热区。
	 */
	private void pokeStyleSwitchPic( Element e ) {
		String contextId = e.getAttributeValue( "p_ContextId" );
		String bobId = e.getAttributeValue( "p_BobId" );
		String appUsed = e.getAttributeValue( "p_AppUsed" );

		// 取得目标数据，如果不存在则默认为本地
		int exchangeType = 0;
		// 0, 1 and 2 match OTHER_PICTURE, REFRESH_PICTURE and PREVIOUS_PICTURE; any other value
		// adds no action.
		if ( e.getAttributeValue( "p_Pos" ) != null ) {
			exchangeType = Integer.parseInt( e.getAttributeValue( "p_Pos" ) );
		}
		else if ( e.getAttributeValue( "Pos" ) != null ) {
			exchangeType = Integer.parseInt( e.getAttributeValue( "Pos" ) );
		}

		// 不同的网络位置，设置为不同的命令和作用对象。
		switch ( exchangeType ) {
		case 0: // LOCAL 本地图形文件
		{
			String attr = e.getAttributeValue( "ahref" );
			// Without ahref the local case adds nothing.
			if ( attr != null ) {
				FileInfo fileInfo = new FileInfo( attr );

				OpenPictureProperty openPictureProperty = new OpenPictureProperty();
				openPictureProperty
						.setExchange_type( 0 );
				openPictureProperty.setFileInfo( fileInfo );

				// 设置地图关联属性。
				openPictureProperty
						.setWindowState( ( byte ) 0 );
				openPictureProperty.setLayNumber( 0 );
				openPictureProperty.setDisplayFlatNames( displayFlats );
				openPictureProperty.setFlatShowMap( getFlatShowMap( e ) );
				openPictureProperty.setSelectedBookMark( selectedBookMark );

				String domain = e.getAttributeValue( "domain" );
				// A missing or empty domain falls back to the fixed "本地" label.
				if ( domain == null || domain.equals( "" ) ) {
					domain = "本地";
				}
				openPictureProperty.setDomain( domain );
				openPictureProperty.setAppId( contextId );
				openPictureProperty.setBobId( bobId );
				openPictureProperty.setUseApp( "1".equals( appUsed ) );

				keySetProperty.addValue( openPictureProperty );
			}
		}
			break;
		case 1: // REFRESH 刷新图形文件

			OpenPictureProperty openPictureProperty = new OpenPictureProperty();
			openPictureProperty.setWindowState( ( byte ) 0 );
			openPictureProperty
					.setExchange_type( 1 );
			openPictureProperty.setLayNumber( 0 );
			openPictureProperty.setDisplayFlatNames( displayFlats );
			
			// 设置地图关联属性。
			openPictureProperty.setFlatShowMap( getFlatShowMap( e ) );
			
			openPictureProperty.setAppId( contextId );
			openPictureProperty.setBobId( bobId );
			openPictureProperty.setUseApp( "1".equals( appUsed ) );

			keySetProperty.addValue( openPictureProperty );
			break;
		case 2: // PREVIOUS 前次图形文件

			// Unlike the other two cases, the previous-picture action gets no flat show map and no
			// bookmark.
			OpenPictureProperty openPictPcProperty = new OpenPictureProperty();
			openPictPcProperty.setWindowState( ( byte ) 0 );
			openPictPcProperty
					.setExchange_type( 2 );
			openPictPcProperty.setLayNumber( 0 );
			openPictPcProperty.setDisplayFlatNames( displayFlats );
			openPictPcProperty.setAppId( contextId );
			openPictPcProperty.setBobId( bobId );
			openPictPcProperty.setUseApp( "1".equals( appUsed ) );

			keySetProperty.addValue( openPictPcProperty );
			break;
		}
	}

	/**
	 * Walks the children of the element's grandparent, so the hot zone must sit at least two
	 * levels below the element that holds the Layer entries. For each Layer it builds an
	 * ID/NAME/SHOW map, where SHOW is "1" only when the layer id is in displayFlats. Entries are
	 * keyed by layer id, or by name when the id is empty, and a later layer with the same key
	 * replaces an earlier one. The TreeMap orders keys as strings, so "10" sorts before "2".
	 */
	private Map<String, Map<String, String>> getFlatShowMap( Element g ) {
		Map<String, Map<String, String>> flatShowMap = new TreeMap<String, Map<String, String>>();

		Element gg = g.getParentElement().getParentElement();
		for(int i = 0;i < ParserTool.getSubElementCount(gg);i++){
			Element layer = ParserTool.getElement(gg, i);
			if("Layer".equals(layer.getName()))
			{
				String ALINK=layer.getAttributeValue("id");
				String NAME=layer.getAttributeValue("name");
				String SHOW = "0";
				// displayFlats holds plane indices as decimal strings, so a layer is shown only
				// when its id is exactly such a string, for example "3".
				if(this.displayFlats.contains(ALINK)){
					SHOW = "1";
				}
				
				Map<String, String> flatMap = new HashMap<String, String>();
				flatMap.put("ID", ALINK);
				flatMap.put("NAME", NAME);
				flatMap.put("SHOW",SHOW);
						
				if(ALINK == null || "".equals(ALINK)){
					flatShowMap.put(NAME, flatMap);
				}else{
					flatShowMap.put(ALINK, flatMap);
				}			
			}
		}
		
		return flatShowMap;
	}

	/**
	 * 窗体风格的热区。
	 */
	private void pokeStyleOpenPic( Element e ) {
		// Only the p_ name is re-read here, overriding the style the constructor chose; the plain
		// RectStyle name is not consulted again.
		String attr = e.getAttributeValue( "p_RectStyle" );
		if ( attr != null ) {
			renderStyle = Integer.parseInt( attr );
		}

		String contextId = e.getAttributeValue( "p_ContextId" );
		String bobId = e.getAttributeValue( "p_BobId" );
		String appUsed = e.getAttributeValue( "p_AppUsed" );

		// 取得目标数据。
		int exchangeType = 0;
		if ( e.getAttributeValue( "p_Pos" ) != null ) {
			exchangeType = Integer.parseInt( e.getAttributeValue( "p_Pos" ) );
		}
		else if ( e.getAttributeValue( "Pos" ) != null ) {
			exchangeType = Integer.parseInt( e.getAttributeValue( "Pos" ) );
		}

		// 不同的网络位置，设置为不同的命令和作用对象。
		switch ( exchangeType ) {
		case 0: // LOCAL
		{
			attr = e.getAttributeValue( "ahref" );
			if ( attr != null ) {
				FileInfo fileInfo = new FileInfo( attr );

				OpenPictureProperty openPictureProperty = new OpenPictureProperty(
						fileInfo.getFileName(),
						( byte ) 1,
						0 );

				openPictureProperty.setWindowState( ( byte ) 1 );
				openPictureProperty
						.setExchange_type( 0 );
				
				openPictureProperty.setAppId( contextId );
				openPictureProperty.setBobId( bobId );
				openPictureProperty.setUseApp( "1".equals( appUsed ) );

				openPictureProperty.setDisplayFlatNames( displayFlats );

				keySetProperty.addValue( openPictureProperty );
			}
		}
			break;
		case 1: // REFRESH

			OpenPictureProperty openPictureProperty = new OpenPictureProperty();
			openPictureProperty.setWindowState( ( byte ) 1 );
			openPictureProperty
					.setExchange_type( 1 );
			
			openPictureProperty.setAppId( contextId );
			openPictureProperty.setBobId( bobId );
			openPictureProperty.setUseApp( "1".equals( appUsed ) );
			
			openPictureProperty.setLayNumber( 0 );
			openPictureProperty.setDisplayFlatNames( displayFlats );

			keySetProperty.addValue( openPictureProperty );
			break;
		case 2: // PREVIOUS

			OpenPictureProperty openPictPcProperty = new OpenPictureProperty();
			openPictPcProperty.setWindowState( ( byte ) 1 );
			openPictPcProperty
					.setExchange_type( 2 );
			
			openPictPcProperty.setAppId( contextId );
			openPictPcProperty.setBobId( bobId );
			openPictPcProperty.setUseApp( "1".equals( appUsed ) );
			openPictPcProperty.setLayNumber( 0 );
			openPictPcProperty.setDisplayFlatNames( displayFlats );

			keySetProperty.addValue( openPictPcProperty );
			break;
		}
	}

	/**
	 * 命令风格的热区。
	 */
	private void pokeStyleCommand( Element e ) {
		AbstractProperty ap = null;
		// 取得目标位置。根据目标位置设置为不同的命令属性。
		String attr = e.getAttributeValue( "p_NetPos" );
		// A blank or missing p_NetPos returns before any action is added.
		if ( attr == null || attr.trim().length() == 0 ) {
			return;
		}
		int netPos = Integer.parseInt( attr );
		switch ( netPos ) {
		case GPoke.REMOTE_COMMAND: {// 远程命令

			ap = new RemoteCommandProperty();
			Hashtable<String, String> ht = new Hashtable<String, String>();
			// Hashtable rejects null values, so a remote command needs p_ProcName to be present.
			ht.put( "cmdLine", e.getAttributeValue( "p_ProcName" ) );

			if ( e.getAttributeValue( "p_NodeName" ) != null ) {
				ht.put( "serverName", e.getAttributeValue( "p_NodeName" ) );
			}
			if ( e.getAttributeValue( "p_AppNo" ) != null ) {
				// p_AppNo must be an integer; it is stored as the app name that IDTool returns for
				// that number.
				ht.put( "appName", IDTool.getAppName( Integer.parseInt( e
						.getAttributeValue( "p_AppNo" ) ) ) );
			}
			ap.setValue( ht );
		}
			break;
		case GPoke.LOCAL_COMMAND: // 本地命令

			ap = new LocalCommandProperty();
			ap.setValue( e.getAttributeValue( "p_ProcName" ) );
			break;
		}
		keySetProperty.addValue( ap );
	}

	/**
	 * 初始化切换可视平面属性。
	 */
	private void initDisplayFlats( Element e ) {

		// Scans plane indices 0 to 49 and checks p_PlaneStateN before the plain PlaneStateN; only
		// the value "1" counts, so p_PlaneState3="1" adds "3". Each index is added at most once,
		// in ascending order.
		for ( short i = 0; i < 50; i++ ) {
			// 动态拼写属性。
			StringBuffer sb = new StringBuffer( "p_PlaneState" );
			sb.append( i );
			StringBuffer sb1 = new StringBuffer( "PlaneState" );
			sb1.append( i );

			String value = e.getAttributeValue( sb.toString() );
			String value1 = e.getAttributeValue( sb1.toString() );

			if ( value != null && value.length() != 0 && value.equals( "1" ) ) {
				displayFlats.add( String.valueOf( i ) );
			}
			else if ( value1 != null && value1.length() != 0 && value1.equals( "1" ) ) {
				displayFlats.add( String.valueOf( i ) );
			}
		}
	}

	/**
	 * 生成图形。
	 */
	@Override
	public Fig genPic( DrawPanel drawpanel ) {
		float minX, minY, maxX, maxY;

		float tempX = getX(), tempY = getY(), tempX1 = getX() + getWidth();
		float tempY1 = getY() + getHeight();
		FloatPoint firstPoint = new FloatPoint( tempX, tempY );
		FloatPoint secondPoint = new FloatPoint( tempX1, tempY1 );
		Algorithm.orderTwoPoint( firstPoint, secondPoint );
		minX = firstPoint.getX();
		minY = firstPoint.getY();
		maxX = secondPoint.getX();
		maxY = secondPoint.getY();

		SVGExchangeAttribute svgEA = new SVGExchangeAttribute();

		// 初始化填充颜色、边框颜色等属性。
		// 初始化填充颜色。
		svgEA.setFillColor( getFill() );

		// 初始化边框颜色。
		svgEA.setStokeColor( getStroke() );

		// 初始化笔刷属性。
		svgEA.setBrushStyle( getBrushStyle() );

		// 初始化边框线型。
		// 渲染风格为0或2时边框线型置为0。
		if ( renderStyle == 0 || renderStyle == 2 ) {
			svgEA.setLineStyle( 0 );
		}
		// 初始化Transform属性。
		svgEA.setTransformList( getTransformList() );

		svgEA.setLineWidth( getStrokeWidth() );

		// 初始化地图属性。
		svgEA.setpropertiesOnMap( getpropertiesOnMap() );
		svgEA.setFigsRelationship( getFigsRelationship() );
		svgEA.setZoomScaleType( getZoomScaleType() );
		svgEA.setConstant_Size_Scale( getConstant_Size_Scale() );
		svgEA.setWriteDbType( this.getWriteDBType() );
		svgEA.setVisaulRole( getVisaulRole() );
		svgEA.setZ( this.getZ() );

		// 生成热区图形并设置其属性。
		FigPoke fig = PicRobot.create_FigPoke( drawpanel, minX, minY, maxX,
				maxY, svgEA );
		// Links the action set and the figure both ways, which fails if keySetProperty is still
		// null.
		keySetProperty.setFig( fig );
		fig.setKeySetProperty( keySetProperty );
		fig.setRenderStyle( renderStyle );
		
		fig.setFigName( getId() );
		fig.setProperties( properties );
		return fig;
	}

	// 以下是各种get set方法。

	public int getRenderStyle() {
		return renderStyle;
	}

	public void setRenderStyle( int renderStyle ) {
		this.renderStyle = renderStyle;
	}

	public KeySetProperty getKeySetProperty() {
		return keySetProperty;
	}

	public void setKeySetProperty( KeySetProperty keySetProperty ) {
		this.keySetProperty = keySetProperty;
	}

	/**
	 * Returns the live vector that the open-picture actions also hold, so a change here shows up
	 * in them.
	 */
	public Vector<String> getDisplayFlats() {
		return displayFlats;
	}

}
