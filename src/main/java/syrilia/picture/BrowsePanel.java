/*
 * Shows a small preview of either a saved drawing file (its figures and connect points) or a meta
 * editor (its grid and items). A double-click on the preview starts creating an instance of the
 * named file. setBrowseFile and setBrowseMeta store what to preview, set isMeta, which chooses the
 * paint branch, and request a repaint. paint either fits the file's figures into the panel or
 * hands off to paintMeta. Both the file and the editor fields stay set side by side, and only
 * isMeta decides which one is drawn. On a double-click the panel quits the draw panel's current
 * mode, installs a creation mode built from name, and hides owner.
 */
package syrilia.picture;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.ApplicationProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Item;
import syrilia.picture.interaction.mode.CreateMetaMode;
import syrilia.picture.interaction.mode.CreatePrimitiveMode;
import syrilia.primitive.SavedFile;

/**
 * <p>Description:预览面板 </p>
 */
public class BrowsePanel extends JPanel
{
	Border border;
	/**
	 * Raised bevel that init installs as the panel border.
	 */
	Border border1 = BorderFactory.
	createBevelBorder(BevelBorder.RAISED,
					  SystemColor.textInactiveText,
					  SystemColor.textInactiveText,
					  Color.white,
					  SystemColor.menu
					  );
	BaseFrame baseFrame;
	/**
	 * 用于图形变形用
	 */
	AffineTransform at = new AffineTransform();

	/**
	 * 预览的 pe2d文件
	 */
	SavedFile file = null;

	/**
	 * 预览的 mef文件
	 */
	Editor _editor = null;

	/**
	 * 应用程序属性相关
	 */
	ApplicationProperty applicationProperty;
	/**
	 * Set true by setBrowseMeta and false by setBrowseFile. It chooses both the paint path and
	 * which creation mode a double-click installs.
	 */
	private boolean isMeta = false;

	/**
	 * 双击改变编辑模式时需要文件的名字
	 */
	private String name = null; //需要打开的文件的路径

	/**
	 * Container hidden once a double-click has installed a creation mode.
	 */
	private Container owner = null;

	/**
	 * init only sets appearance and a listener, so it is safe to run before the fields are
	 * assigned; baseFrame and name are read later, when a click arrives.
	 */
	public BrowsePanel(BaseFrame baseFrame,
				String name, Container owner)
	{

		init();
		this.baseFrame = baseFrame;
		this.name = name;
		this.owner = owner;
	}

	/**
	 * name is left null here and is passed as it stands to the creation mode on a double-click.
	 */
	public BrowsePanel(BaseFrame baseFrame,
			Container owner)
	{
		init();
		this.baseFrame = baseFrame;
		this.owner = owner;
	}




	/**
	 * 初始化
	 */
	public void init()
	{
		setBorder(border1);
		// The same 50 by 50 size is used as preferred, minimum and maximum, so layouts keep every
		// thumbnail the same size.
		Dimension dimension = new Dimension(50,50);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);
		setSize(50,50);
		setDoubleBuffered(true);
		setBackground(Color.black);

		this.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				this_mousePressed(e);
			}
		});


	} //init

	public void paint(Graphics g)
	{
		// The body ends in break, so it runs at most once and acts as an if on !isMeta.
		while (!isMeta)//画pe2d 文件
		{

			super.paint(g);
			// g.create returns a separate graphics context, so the transforms below do not change
			// the one passed in.
			Graphics2D g2d = (Graphics2D) g.create();
			Rectangle bound = this.getBounds();


			//首先填充背景色
			if (file != null && file.getFigs() != null) //获得图层中的所有的图形元素
			{
				//设置背景
				this.setBackground(file.getFileProperty().getBackgroundColor());
				Rectangle2D rec = getFileFigsBounds(file);

				//放缩比例
				double s1 = ((double) this.getWidth()) / rec.getWidth();
				double s2 = ((double) this.getHeight()) / rec.getHeight();
				// The smaller of the two ratios makes the whole box fit, 0.8 leaves a margin, and
				// the cap at 1 stops small drawings from being enlarged. For example, a 50x50
				// panel with a 200x100 box gives s1=0.25 and s2=0.5, so p=0.25*0.8=0.2. A 20x20
				// box gives 2.5*0.8=2.0, which is capped to 1.0.
				double p = s1 < s2 ? s1 : s2;
				p = p * 0.8d;
				if(p>= 1)
				{
					p = 1.0d;
				}
				// The translation comes before the scale, so the shift is in panel pixels and is
				// not scaled. The centre of the box lands at the panel centre.
				at.setToTranslation(this.getWidth() / 2,
									this.getHeight() / 2);
				// at is reused as a scratch transform: first the translation is applied, then it
				// is overwritten with the scale.
				g2d.transform(at);
				at.setToScale(p, p);
				g2d.transform(at);
				// This shift is in drawing units because it comes after the scale; it makes the
				// box centre the origin of the scaled space.
				g2d.translate(-rec.getCenterX(), -rec.getCenterY());


				ListIterator li = file.getFigs().listIterator();
				while (li.hasNext())
				{
					Fig fig = (Fig) li.next();
					// Only figures whose exist flag is set are painted.
					if (fig.getExistFlag())
					{
						fig.paint(g2d);
					}
				}
				//画出连接点
				if (file.getConnectPoints()!=null)
				{
					// Connect points are painted after the figures, so they appear on top, and the
					// same exist-flag filter applies.
					li = file.getConnectPoints().listIterator();
					while (li.hasNext())
					{
						FigConnectPoint fcp = (FigConnectPoint) li.next();
						if (fcp.getExistFlag())
						{
							fcp.paint(g2d);
						}
					}
				}
			}
			else
			{
				// With no file or no figure list, the panel turns grey and shows placeholder text
				// at x=30, vertically centred.
				this.setBackground(Color.lightGray);
				g2d.drawString(" No file opened  ", 30, (float)
							   bound.getCenterY());
			}
			break;
		}
		//画 mef 文件
		while (isMeta)
		{
			// paintMeta receives the original g, not the transformed copy.
			paintMeta(g); break;
		}

	}//paint(Graphics g)


	/**
	 * 画meta文件
	 * @param g Graphics
	 */
	private void paintMeta(Graphics g)
	{
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g.create();
		// Leaves a 4 pixel inset on each side; the scale below divides width-8 and height-8 so the
		// editor fits inside it.
		g2d.translate(4, 4);
		Rectangle bound = this.getBounds();

		if (_editor!=null)
		{
			// x and y are scaled separately, so the editor fills the inset without keeping its
			// aspect ratio. For example, a 50 wide panel and a 400 wide editor give
			// (50-8)/400=0.105.
			g2d.scale((double) (this.getWidth() - 8) / _editor.getWidth(),
					  (double) (this.getHeight() - 8) / _editor.getHeight());
			//画背景方格:
			_editor.getLayerManager().getLayerGrid().paint(g2d);

			//画其他图元:
			ListIterator items = _editor.getLayerManager().getLayerItem().
					getContent().listIterator();
			// The grid is painted first, then each item in list order, so later items cover
			// earlier ones.
			while(items.hasNext())
			{
				Item item =(Item)items.next();
				item.paint(g2d);
			}
		}
		else
		{
			// Without an editor, placeholder text is drawn inside the 4 pixel offset.
			g2d.drawString(" No file opened  ", 30, (float)
							   bound.getCenterY());
		}
		g2d.scale(1,1);

		g2d.translate( -4, -4);
	}




	/**
	 * 设置需要预览的pe2d文件
	 * @param file SavedFile
	 */
	public void setBrowseFile(SavedFile file)
	{
		// Returns early when the same file is set again. Otherwise removeAll clears child
		// components, the file is stored, and the panel switches to file mode.
		if (this.file!=null)
		if(this.file.equals(file))return;
		this.removeAll();
		this.file = file;
		this.isMeta = false;
		this.repaint();
	}


	/**
	 * 取得一个pe2d文件中所有图形元素的外接矩形
	 * @param file SavedFile
	 * @return Rectangle2D
	 */
	private Rectangle2D getFileFigsBounds(SavedFile file)
	{
		// The first figure's corners set the frame and each later figure widens it; f holds two
		// opposite corners as x1, y1, x2, y2.
		Rectangle2D rec = new Rectangle2D.Float();
		ListIterator li = this.file.getFigs().listIterator();
		if (li.hasNext())
		{
			Fig fig = (Fig) li.next();
			float f[] = fig.getBoundsDisplayedActually();
			// setFrameFromDiagonal accepts the two corners in either order.
			rec.setFrameFromDiagonal(f[0], f[1], f[2], f[3]);
		}
		while (li.hasNext())
		{
			Fig fig = (Fig) li.next();
			float f[] = fig.getBoundsDisplayedActually();
			rec.add(f[0], f[1]);
			rec.add(f[2], f[3]);
		}
		return rec;
	}


	/**
	 * 获得预览的文件
	 * @return SavedFile
	 */
	public SavedFile getBrowseFile()
	{
		return this.file;
	}


	/**
	 * 设置需要预览的meta文件
	 * @param _editor Editor
	 */
	public void setBrowseMeta(Editor _editor)
	{
		// Same early return for an equal editor; unlike setBrowseFile it calls no removeAll and
		// leaves the file field as it was.
		if (this._editor!=null)
		if(this._editor.equals(_editor))return;
		this._editor = _editor;
		isMeta = true;
		this.repaint();
	}

	public Editor getBrowseMeta()
	{
		return _editor;
	}

	void this_mousePressed(MouseEvent e)
	{
		// Only a double-click acts; the current mode is quit before it is replaced.
		if (e.getClickCount() == 2)
		{
			baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
					quit();
			//改变当前模式到创建元件（或文件）实例模式
			if (isMeta)
			{
				// The meta preview gets CreateMetaMode and the file preview gets
				// CreatePrimitiveMode, both built from the draw panel and name.
				baseFrame.getDrawPanel().getManager().getModeManager().
						setCurrentMode(new CreateMetaMode(baseFrame.getDrawPanel(),
						name)); //文件实例化
			}
			else
			{
				baseFrame.getDrawPanel().getManager().getModeManager().
						setCurrentMode(new CreatePrimitiveMode(baseFrame.
						getDrawPanel(), name)); //文件实例化
			}
			owner.setVisible(false);
		}



	}
}
