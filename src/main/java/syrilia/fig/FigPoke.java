/*
 * A rectangle figure that can act as a clickable button. paint picks its look from renderStyle and
 * condition: a plain rectangle, a rectangle hidden when printing, or a raised or sunken bevel. The
 * bevel fills an inner rectangle inset by the line width, then four trapezoid bands around it, two
 * lit and two shaded. execute hands the browser to the KeySetProperty, and toElement writes a poke
 * element whose attributes come from the key set's menu item actions.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import menueditor.prop.KeySetProperty;
import menueditor.prop.MenuItemProperty;
import menueditor.prop.actionprops.AppProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import menueditor.prop.actionprops.LocalCommandProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import menueditor.prop.actionprops.RemoteCommandProperty;

import org.jdom.Element;

import syrilia.Browser;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;

/**
 * ={TAG:cn } <br>
 * 普通矩形图元，它可以用来针对对象进行定义动作，同时用来起到美化的作用 <br>
 * ={TAG:exclude} <br>
 * 带探针的矩形图元，支持设置关键值
 */
public class FigPoke extends FigRectangle
{
	private static final long serialVersionUID = 7329229305134332193L;

	/**
	 * 与这个矩形图元相关的键设置
	 */
	private KeySetProperty keySetProperty = new KeySetProperty();

	/**
	 * 显示风格
	 */
	private int renderStyle = 1;
	public static final int renderStyle_noPrint = 0;// 在打印时不出现

	public static final int renderStyle_button = 1;// 模拟按钮

	public static final int renderStyle_noPrintButton = 2; // 模拟按钮并在打印输出时不出现

	public static final int renderStyle_rect = 3;// 一个普通矩形

	public static final int renderStyle_sunken = 4;// 凹陷

	public static final int renderStyle_heave = 5;// 凸起

	/**
	 * (按)钮状态
	 */
	private int condition = 0;
	/**
	 * 没有按下的
	 */
	public static final int CONDITION_NORMAL = 0;
	/**
	 * 已经按下
	 */
	public static final int CONDITION_PRESSED = 1;
	/**
	 * 按后又恢复正常
	 */
	public static final int CONDITION_RELEASED = 2;

	/**
	 * 绘制还要按下，没有按下区别的时候需要一个内部矩形
	 */
	protected transient Rectangle2D inRectangle = new Rectangle2D.Float();

	/**
	 * 定义一个新构造的探针矩形图元
	 */
	public FigPoke(long id, float templeftTopX, float tempLeftTopY,
			float tempRightLowX, float tempRightLowY, Color strokeColor,
			float lineWidth, int lineStyle, OuterLink pOuterLink)
	{

		super(id, templeftTopX, tempLeftTopY, tempRightLowX, tempRightLowY,
				strokeColor, lineWidth, lineStyle, pOuterLink);
		shapeID = 101;

		// Links the key set back to this figure.
		keySetProperty.setFig(this);
	}

	/**
	 * 得到与之相关的键设置
	 * 
	 * @return 与之相关的键设置
	 */
	public KeySetProperty getKeySetProperty()
	{
		return keySetProperty;
	}

	/**
	 * 设置与之相关的键设置的相关属性
	 */
	public void setKeySetProperty(KeySetProperty newkeySetProperty)
	{
		keySetProperty = newkeySetProperty;
	}

	/**
	 * 设置风格
	 */
	public void setRenderStyle(int style)
	{
		this.renderStyle = style;
	}

	/**
	 * 返回风格
	 */
	public int getRenderStyle()
	{
		return this.renderStyle;
	}

	/**
	 * @see FigRectangle#paint(Graphics, float)
	 */
	public void paint(Graphics g, float drawScale)
	{

		Graphics2D g2 = (Graphics2D) g;
		// In button style, NORMAL and RELEASED draw raised and PRESSED draws sunken; any other
		// condition draws nothing.
		if (getRenderStyle() == FigPoke.renderStyle_button)
		{
			if (getCondition() == FigPoke.CONDITION_NORMAL)
			{
				paintReleased(g2, drawScale);
			}
			else if (getCondition() == FigPoke.CONDITION_PRESSED)
			{
				paintPressed(g2, drawScale);
			}
			else if (getCondition() == FigPoke.CONDITION_RELEASED)
			{
				paintReleased(g2, drawScale);
			}
		}
		else if (getRenderStyle() == FigPoke.renderStyle_noPrintButton)
		{
			// This style draws only when the paint environment is 0, and then only in RELEASED or
			// PRESSED condition; NORMAL draws nothing.
			if (Fig.getPaintEnvironment() == 0 && getCondition() == FigPoke.CONDITION_RELEASED)
			{
				paintReleased(g2, drawScale);
			}
			else if (Fig.getPaintEnvironment() == 0 && getCondition() == FigPoke.CONDITION_PRESSED)
			{
				paintPressed(g2, drawScale);
			}
		}
		// 在打印时不出现,但是包含这种情况需要特别处理打印的情况
		else if (getRenderStyle() == FigPoke.renderStyle_noPrint)
		{
			// 在打印时不打出来
			if (Fig.getPaintEnvironment() == 0)
			{
				paintNoPrint(g, drawScale);
			}
		}
		// 一个普通的矩形
		else if (getRenderStyle() == FigPoke.renderStyle_rect)
		{
			// A render style value not matched by any branch draws nothing.
			super.paint(g, drawScale);
		}
		// 凸起
		else if (getRenderStyle() == FigPoke.renderStyle_heave)
		{
			paintReleased(g2, drawScale);
		}
		// 凹陷
		else if (getRenderStyle() == FigPoke.renderStyle_sunken)
		{
			paintPressed(g2, drawScale);
		}

	}

	/**
	 * 这种图只需在为编辑器中使用，比如：带网的背影
	 */
	private void paintNoPrint(Graphics g, float drawScale)
	{
		Graphics2D g2 = prepareGraphics2D(g, drawScale);
		// Rebuilds the rectangle from the corner fields before filling, then strokes over the
		// fill.
		rectangle.setRect(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY
				- leftTopY);
		g2 = prepareGraphiscs2DForFill(g2);
		// 先填充显示对象
		g2.fill(rectangle);
		// 后画边界
		g2 = prepareGraphics2DForStroke(g2);
		setLineStyle((byte) 2);
		// 将点连起来
		g2.draw(rectangle);
	}

	/**
	 * 按钮被点下时的图形
	 */
	private void paintPressed(Graphics2D g2, float drawScale)
	{
		paintPressedOrRelease(g2, drawScale, true);
	}

	/**按钮被点下或被放起的的图形
	 * @param g2 
	 * @param drawScale 
	 * 
	 */
	private void paintPressedOrRelease(Graphics2D g2, float drawScale,
			boolean isPressed)
	{
		Graphics2D bg2 = prepareGraphics2D(g2, drawScale);
		// The stroke must be a BasicStroke, or this cast fails.
		float lineWidth = ((BasicStroke) bg2.getStroke()).getLineWidth();
		// 用于填充内部的矩形
		float inLeftTopX = this.getLeftTopX() + lineWidth;
		float inLeftTopY = this.getLeftTopY() + lineWidth;

		// For example, bounds (0,0)-(100,40) with line width 2 give an inner rectangle
		// (2,2,96,36).
		float width = this.getRightLowX() - this.getLeftTopX() - lineWidth * 2;
		float height = this.getRightLowY() - this.getLeftTopY() - lineWidth * 2;

		inRectangle = new Rectangle2D.Float(inLeftTopX, inLeftTopY, width,
				height);
		// 先填充这个
		g2 = prepareGraphiscs2DForFill(bg2);
		// The inner rectangle takes the normal fill; the bands then cover the ring one line width
		// wide around it.
		g2.fill(inRectangle);

		GeneralPath path1 = new GeneralPath();
		GeneralPath path2 = new GeneralPath();
		GeneralPath path3 = new GeneralPath();
		GeneralPath path4 = new GeneralPath();
		//控件被放起后显示的颜色
		Color releaseColor = this.getOriginalFillColor().darker();
		Color pressedColor = this.getOriginalFillColor().brighter();
		if (isPressed)
		{
			g2.setColor(releaseColor);
		}
		else
		{
			g2.setColor(pressedColor);
		}

		// Top band: inner top-left, outer top-left, outer top-right, inner top-right.
		path1.moveTo(inRectangle.getMinX(), inRectangle.getMinY());
		path1.lineTo(this.getLeftTopX(), this.getLeftTopY());
		path1.lineTo(this.getRightLowX(), this.getLeftTopY());
		path1.lineTo(inRectangle.getMaxX(), inRectangle.getMinY());

		path1.closePath();
		g2.fill(path1);

		// Left band, sharing the inner top-left corner with the top band.
		path2.moveTo(inRectangle.getMinX(), inRectangle.getMinY());
		path2.lineTo(this.getLeftTopX(), this.getLeftTopY());
		path2.lineTo(this.getLeftTopX(), this.getRightLowY());
		path2.lineTo(inRectangle.getMinX(), inRectangle.getMaxY());

		path2.closePath();
		g2.fill(path2);

		if (isPressed)
		{
			g2.setPaint(pressedColor);
		}
		else
		{
			g2.setPaint(releaseColor);
		}
		// Bottom band, filled in the second color.
		path3.moveTo(this.getLeftTopX(), this.getRightLowY());
		path3.lineTo(inRectangle.getMinX(), inRectangle.getMaxY());
		path3.lineTo(inRectangle.getMaxX(), inRectangle.getMaxY());
		path3.lineTo(this.getRightLowX(), this.getRightLowY());
		path3.closePath();
		g2.fill(path3);

		// Right band, completing the ring.
		path4.moveTo(this.getRightLowX(), this.getRightLowY());
		path4.lineTo(inRectangle.getMaxX(), inRectangle.getMaxY());
		path4.lineTo(inRectangle.getMaxX(), inRectangle.getMinY());
		path4.lineTo(this.getRightLowX(), this.getLeftTopY());
		path4.closePath();
		g2.fill(path4);

	}

	/**
	 * 按钮被点后放起时的图形(按钮模拟时需要在初始状态为此状态)
	 *
	 */
	private void paintReleased(Graphics2D g2, float drawScale)
	{
		paintPressedOrRelease(g2, drawScale, false);
	}

	/**
	 * 修改控件的状态
	 *
	 */
	public void setCondition(int newcondition)
	{
		condition = newcondition;
	}

	/**
	 * 得到控件的状态
	 */
	public int getCondition()
	{
		return condition;
	}

	/**
	 * 执行对象
	 */
	public void execute(Browser browser)
	{
		// Runs the key set's actions against the browser's IBrowser.
		keySetProperty.execute(browser.getIBrowser());
	}

	/**
	 * 执行对象,传进来一个GraphicsConfiguration（未实现）
	 */
	public void execute(Browser browser, GraphicsConfiguration gConfiguration)
	{
	}

	/**
	 * Element-横块
	 * 
	 * @param drawPanel 画板
	 * @return XML的横块元素
	 */
	public Element toElement(DrawPanel drawPanel)
	{
		// Reuses the rectangle's element, renamed to poke, and adds the style and action
		// attributes.
		Element rectangleElement = super.toElement(drawPanel);
		rectangleElement.setName("poke");

		rectangleElement.setAttribute("RectStyle", this.renderStyle + "");
		Vector<MenuItemProperty> menuItemProperties = (Vector<MenuItemProperty>) this.getKeySetProperty()
				.getKeySetData();
		// Each menu item writes its attributes in turn; a later item that writes the same
		// attribute name replaces the earlier value.
		for (MenuItemProperty menuItem : menuItemProperties)
		{
			if (menuItem instanceof OpenPictureProperty)
			{
				OpenPictureProperty propertyOpenPic=((OpenPictureProperty) menuItem);
				//PopPicture-访问一幅独立的图文版
				FileInfo picFile = propertyOpenPic.getFileInfo();
				// ahref is written only when the file and its type and name are all present, and
				// domain is then set to empty.
				if (picFile != null && picFile.getFileType() != null
						&& picFile.getFileName() != null)
				{
					rectangleElement.setAttribute("ahref", picFile.getFileName());
					rectangleElement.setAttribute("domain", "");
				}
				//PictureFileParaList-图文版参数表(框架属显)
				Map planeShowMap=propertyOpenPic.getFlatShowMap();
				// Each value map whose SHOW entry is "1" adds a PlaneState attribute named with
				// its ID.
				if(planeShowMap!=null)
				{
					Collection planeShowCollect=planeShowMap.values();
					Iterator iter=planeShowCollect.iterator();
					Map initMap=null;
					while(iter.hasNext())
					{
						initMap=(Map)iter.next();
						String show=(String)initMap.get("SHOW");
						if("1".equals(show))
						{
							rectangleElement.setAttribute("PlaneState"+(String)initMap.get("ID"),"1");
						}
					}
				}
				//selectedBookMark-book名称
				if(null!=propertyOpenPic.getSelectedBookMark()&&!"".equals(propertyOpenPic.getSelectedBookMark()))
				{
					rectangleElement.setAttribute("selectedBookMark",propertyOpenPic.getSelectedBookMark());
				}
				//p_ContextId用于打开图文库上下文
				String contextID=((OpenPictureProperty) menuItem).getAppId();
				if (contextID != null)
				{
					rectangleElement.setAttribute("p_ContextId", contextID);
				}
				//p_BobId唯一性-主图Tag以及图文库图文件Tag
				String bobID = ((OpenPictureProperty) menuItem).getBobId();
				if (bobID != null)
				{
					rectangleElement.setAttribute("p_BobId", bobID);
				}
				
				//p_AppUsed-是否使用base编号X进行登录
				if (((OpenPictureProperty) menuItem).isUseApp())
				{
					rectangleElement.setAttribute("p_AppUsed", "1");
				}
				else
				{
					rectangleElement.setAttribute("p_AppUsed", "0");
				}				
				//Style-显示方式（0:默认1:最小化2:最大化）
				int windowState =((OpenPictureProperty) menuItem).getWindowState();
				// A negative window state writes an empty Style.
				if(windowState<0)
				{
					rectangleElement.setAttribute("Style","");
				}
				else
				{
					rectangleElement.setAttribute("Style", windowState+ "");
				}
				//Pos-打开方式（0:默认1:当前页面2:父页面(无父页不变)3:子页面(如果有打开的,则关闭上一个)4:高速缓存(即打开新页面,上一个不关闭,隐藏即可)）			
				if(((OpenPictureProperty) menuItem).getExchange_type()<0)
				{
					// A negative exchange type leaves Pos unwritten; the other attributes for this
					// item are already set.
					continue;
				}
				else
				{
					rectangleElement.setAttribute("Pos", ((OpenPictureProperty) menuItem).getExchange_type()
							+ "");
				}
			}
			else if (menuItem instanceof RemoteCommandProperty)
			{
				// Remote commands add no attributes.
				continue;
			}
			else if (menuItem instanceof LocalCommandProperty)
			{
				//LocalCommand-本地可执行(ExeName)
				LocalCommandProperty propertyApp=(LocalCommandProperty) menuItem;
				// A local command also writes Style "2", replacing any Style written by an earlier
				// item.
				rectangleElement.setAttribute("p_ProcName", propertyApp.getText());
				//p_NetPos-网络部位
				rectangleElement.setAttribute("Style", "2");
				rectangleElement.setAttribute("p_NetPos", "2");
			}
			else if (menuItem instanceof AppProperty)
			{
				//commandApp-应用程序
				AppProperty propertyApp=(AppProperty) menuItem;
				// Parameters are appended with single spaces; for example, app "calc" with params
				// "-a" and "b" gives "calc -a b".
				String appName=propertyApp.getAppName(); 
				if(propertyApp.getAppParam()!=null)
				{
					for(int i=0;i<propertyApp.getAppParam().length;i++)
					{
						appName+=" "+propertyApp.getAppParam()[i];
					}
				}
				rectangleElement.setAttribute("commandApp",appName);
			}
			else if (menuItem instanceof BeanShellScriptProperty)
			{
				//commandSql-脚本执行
				BeanShellScriptProperty propertyApp=(BeanShellScriptProperty) menuItem;
				// The script text goes into commandSql unchanged.
				String appName=propertyApp.getScript();
				rectangleElement.setAttribute("commandSql",appName);
			}
		}
		return rectangleElement;
	}
}
