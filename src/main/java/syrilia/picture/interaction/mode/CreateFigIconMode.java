/*
 * Places icon figures built from a saved picture file: the figure follows the snapped cursor, each
 * left click fixes it in the drawing, and a right click returns to the default mode. The
 * constructor loads the SavedFile for the type, sizes a FigIcon to it and clones the file's
 * connection points as templates. mouseMoved recentres the figure and shifts the templates;
 * mousePressed clones the templates onto the figure, registers figure and ports, adds automatic
 * labels outside bay edit mode, then replaces newFig with a clone so the next click places
 * another.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.FCPTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Title: 为画图元作图模式
 * <p>Description:
 * 单击左键放置图元，单击右键返回默认模式。
 */
public class CreateFigIconMode extends CreateMode {
    //锚点坐标
    FloatPoint anchorPoint = new FloatPoint();

    //画图面板中的所有图元列表
    ArrayList figs;

    //画图面板中的所有选中图元列表
    ArrayList selectedFigs;

    //画图面板中的所有非选中图元列表
    ArrayList unselectedFigs;

    //参照图元的宽度和高度
    float width;
    /**
     * width and height come from the saved file; every placement centres a rectangle of this size
     * on the anchor.
     */
    float height;

    //画图面板
    DrawPanel drawPanel;

    /**
     * 作图需要的配图元
     */
    private SavedFile sf;
    /**
     * connectPoints holds the templates cloned from the saved file, and relativePoints holds, at
     * the same index, each template's coordinates as first read, used as its offset from the
     * figure's left-top corner.
     */
    private ArrayList connectPoints = new ArrayList();
    private FloatPoint relativePoint = null; //绝对连接点相对于图元的位置
    private ArrayList relativePoints = new ArrayList();

    /**
     * 构造函数
     *
     * @param drawPanel 画图面板
     * @param type      图元文件名
     */
    public CreateFigIconMode(DrawPanel drawPanel, String type) {
        super(drawPanel);
        this.drawPanel = drawPanel;

        //设置状态栏提示信息
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画画素：请确定放置位置。（单击鼠标左键）", 1);

        //获得所有的图元
        this.figs = drawPanel.getManager().getAllVisibledFigs();

        //获得所有选中的图元和非选中的图元
        this.selectedFigs = drawPanel.getManager().getSelectedFigs();
        this.unselectedFigs = drawPanel.getManager().getUnselectedFigs();

        //获得与图元相配的保存文件
        this.sf = PicRobotMethod.getSavedFile(drawPanel.getBaseFrame().getDomainManager().getDomainName(), new FileInfo(type));
        // Without a saved file the constructor stops here, leaving newFig unset, width and height
        // zero and no templates; the mouse handlers check sf before touching newFig.
        if (sf == null) {
            return;
        }

        //实例化新图元变量
        this.newFig = new FigIcon(this.drawPanel.getFileProperty().getIdCount(), 0, 0, 0, 0, type, sf, drawPanel);

        //获得参照图元的宽度和高度
        this.width = sf.getWidth();
        this.height = sf.getHight();

        //设置新图元的中心点、左上角坐标和右下角坐标
        newFig.setCenterX(anchorPoint.getX());
        newFig.setCenterY(anchorPoint.getY());

        // The rectangle is centred on the anchor: with width 40, height 20 and anchor (100, 50),
        // left-top is (80, 40) and right-low (120, 60).
        newFig.setLeftTopX(anchorPoint.getX() - width / 2.0f);
        newFig.setLeftTopY(anchorPoint.getY() - height / 2.0f);
        newFig.setRightLowX(anchorPoint.getX() + width / 2.0f);
        newFig.setRightLowY(anchorPoint.getY() + height / 2.0f);
        //节点名处理
        newFig.set_defaultNodeName(this.drawPanel.getManager().getLayManager().get_node_name());
        newFig.set_nodeName(newFig.get_defaultNodeName());//设置newfig节点名


        //如果是在地理地图模式，设置其地理信息标识
        if (this.drawPanel.getFileType() != null && this.drawPanel.getFileType().equals("geo")) {
            //在地图上
            newFig.setIsFigOnMap((byte) 1);

            //设置缩放比例
            float scale = this.drawPanel.getApp().getScreenScale();
            // In a "geo" file the figure is marked as on a map and its zoom scale is the inverse
            // of the screen scale, 0.5 at scale 2.
            float zoomScale = 1 / scale;
            newFig.setZoomScale(zoomScale);

            //更新地理信息
            if (newFig.getInformer() != null) {
                newFig.getInformer().notifyObservers("move");
            }
        }

        /**
         * 链接点操作
         */
        if (sf.getConnectPoints() != null) {
            for (int i = 0; i < sf.getConnectPoints().size(); i++) {
                FigConnectPoint fc1 = (FigConnectPoint) ((FigConnectPoint) sf.getConnectPoints().get(i)).clone();
                this.relativePoints.add(new FloatPoint(fc1.getX(), fc1.getY()));
                this.connectPoints.add(fc1);
            }
        }
        /**
         * 设置类型
         */
        String typefile = null;
        if (type != null) {
            typefile = GConvertFromStr.convertIconTypeFileName(type);
        }

        IconType storeIconType = IconTypeParser.getIconType("." + typefile);
        ((FigIcon) newFig).setIconType(storeIconType);
        newFig.setDynamicShowBeans(sf.getDynamicShowBeans());
        // unselectedFigs is replaced by the select manager's list, which receives each placed
        // figure.
        this.unselectedFigs = this.drawPanel.getManager().getSelectManager().getUnselectedFigs();

        //需要时重绘
        if (this.IsNeedRedraw()) {
            this.drawPanel.getManager().redraw();
        }

        //重绘
        this.drawPanel.repaint();
    }

    /**
     * 鼠标按下事件
     *
     * @param e MouseEvent 事件
     */
    public void mousePressed(MouseEvent e) {
        // A left click places a figure only when a saved file was found; the right-click test is
        // separate and also runs.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && sf != null) //左键
        {
            //保存起始点坐标
            anchorPoint.setX((float) e.getX() / applicationProperty.getScreenScale());
            anchorPoint.setY((float) e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);

            //设置新图元的中心点、左上角坐标和右下角坐标
            newFig.setCenterX(anchorPoint.getX());
            newFig.setCenterY(anchorPoint.getY());

            newFig.setLeftTopX(anchorPoint.getX() - width / 2.0f);
            newFig.setLeftTopY(anchorPoint.getY() - height / 2.0f);
            newFig.setRightLowX(anchorPoint.getX() + width / 2.0f);
            newFig.setRightLowY(anchorPoint.getY() + height / 2.0f);

            /**
             * 插入对应的链接点
             */
            if (this.connectPoints != null) {
                // The port list is set to null before new ports are built; after the first
                // placement newFig is a clone of the figure placed before it.
                newFig.setConnectPointsArrayList(null);
                FigConnectPoint fc2;
                for (int i = 0; i < this.connectPoints.size(); i++) {
                    //newly created copy
                    fc2 = (FigConnectPoint) ((FigConnectPoint) this.connectPoints.get(i)).clone();//clone
                    this.relativePoint = (FloatPoint) relativePoints.get(i);
                    // move receives the offset from the clone's position to the left-top corner
                    // plus its relative offset: with left-top (80, 40), relative (5, 10) and the
                    // clone at (85, 45), the offsets are (0, 5).
                    fc2.move((newFig.getLeftTopX() - fc2.getX() + this.relativePoint.getX()), (newFig.getLeftTopY() - fc2.getY() + this.relativePoint.getY()));
                    // 设置旧指针
                    fc2.setSubOwner(fc2.getOwner());
                    //rebind
                    fc2.setOwner(newFig);
                    fc2.setId(this.drawPanel.getFileProperty().getIdCount());
                    fc2.setRelativePoint(PortAlgorithm.calculateRelativePointOnRect(newFig.getX(), newFig.getY(), newFig.getW(), newFig.getH(), fc2.getLocation()));
                    //各自独立的父外指针
                    fc2.setOuterLink(this.drawPanel);

                    // Each port is registered only after its owner, previous owner, id, relative
                    // point and outer link are set.
                    FCPTool.addPort(fc2);
                    //把链接点保存到Manager类的哈希表中
                    drawPanel.getManager().getIndexFigs().put(fc2.getId(), fc2);
                }
            }

            //如果是系统分层分区编辑模式（即间隔图编辑），需要弹出对话框，设置间隔图的电气模型。
            if (drawPanel.isBayEditMode()) {
                //将新图元转变为间隔图元；
                ((FigIcon) newFig).setIdInModel(null);
                ((FigIcon) newFig).setIndexInModel(null);
                ((FigIcon) newFig).setBayEditInfo(new BayEditInfo());
                //对该间隔图元对应的间隔图数据进行编辑；
                BayEquipParamDialog.showDialog(drawPanel.getBaseFrame(), (FigIcon) newFig);
            }

            // In bay edit mode the figure has lost its model id and index and received an empty
            // BayEditInfo; the dialog's outcome is not checked, so the figure is added either way.
            drawPanel.getManager().addFig(newFig);

            //将新图元添加到Manger类图元列表中
            this.figs.add(newFig);

            //将新图元保存在非选中列表中（新图元是非选中的）
            unselectedFigs.add(0, newFig);

            //把创建的图元加入哈希表
            drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);

            //记住作图操作
            super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());

            //自动成图
            //非间隔图编辑模式下的建图，才可以进行自动成图
            if (!drawPanel.isBayEditMode()) {
                // Each entry read for the icon's type id yields a text box for "text" or a dynamic
                // text box for "dtext", with an id of the figure id, "@" and the entry's id; other
                // child types are ignored.
                String type_id = ((FigIcon) newFig).getIconType().getType_id();
                System.err.println("类型编号：" + type_id);
                // Any exception while reading or creating labels is printed and swallowed, so the
                // figure stays placed and recorded.
                try {
                    ArrayList alist = AutoUpPicTool.readConsumer(type_id);
                    AutoUpPicFig afig = null;
                    for (int i = 0; i < alist.size(); i++) {
                        afig = (AutoUpPicFig) alist.get(i);
                        if ("text".equals(afig.getChildType())) {
                            IdentifierInfoObject.createTextBoxForFig(drawPanel, newFig, "文本", afig.getFontName(), afig.getFontSize(), afig.getFontStyle(), afig.getFontColor(), afig.getPosition(), afig.getxOffset(), afig.getyOffset(), afig.getDistance(), Long.toString(newFig.getId()) + "@" + afig.getID());
                        }
                        if ("dtext".equals(afig.getChildType())) {
                            IdentifierInfoObject.createDTextBoxForFig(drawPanel, newFig, "000", afig.getFontName(), afig.getFontSize(), afig.getFontStyle(), afig.getFontColor(), afig.getPosition(), afig.getxOffset(), afig.getyOffset(), afig.getDistance(), Long.toString(newFig.getId()) + "@" + afig.getID());
                        }
                    }
                } catch (Exception we) {
                    we.printStackTrace();
                }
            }
            // The placed figure stays in the drawing and newFig becomes its clone with an id from
            // the file's counter; the mode stays active until a right click.
            newFig = (Fig) newFig.clone();
            newFig.setId(drawPanel.getFileProperty().getIdCount());

            //重绘
            this.drawPanel.getManager().redraw();
            this.drawPanel.repaint();
        }

        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }//鼠标中键

        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//右键
        {
            //设置为正常绘图模式
            drawPanel.getManager().backToDefaultMode();
        }
    }

    public void mouseMoved(MouseEvent e) {
        //记录当前鼠标所在位置
        anchorPoint.setX((float) e.getX() / applicationProperty.getScreenScale());
        anchorPoint.setY((float) e.getY() / applicationProperty.getScreenScale());
        drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
        // Without a saved file only the anchor is updated; nothing is repainted.
        if (sf == null) {
            return;
        }
        //设置新图元的中心点、左上角坐标和右下角坐标
        newFig.setCenterX(anchorPoint.getX());
        newFig.setCenterY(anchorPoint.getY());

        newFig.setLeftTopX(anchorPoint.getX() - width / 2.0f);
        newFig.setLeftTopY(anchorPoint.getY() - height / 2.0f);
        newFig.setRightLowX(anchorPoint.getX() + width / 2.0f);
        newFig.setRightLowY(anchorPoint.getY() + height / 2.0f);

        if (this.connectPoints != null) {
            FigConnectPoint fc;
            for (int i = 0; i < this.connectPoints.size(); i++) {
                fc = (FigConnectPoint) this.connectPoints.get(i);
                this.relativePoint = (FloatPoint) relativePoints.get(i);
                // The templates themselves move here, so at the next click they sit at the
                // figure's left-top plus their relative offsets before being cloned.
                fc.move((newFig.getLeftTopX() - fc.getX() + this.relativePoint.getX()), (newFig.getLeftTopY() - fc.getY() + this.relativePoint.getY()));
            }

        }
        //重绘
        this.drawPanel.repaint();
    }

    /**
     * 重绘画图面板
     *
     * @param g Graphics类
     */
    public void paint(Graphics g) {
        //克隆出一个2D图形对象
        Graphics2D g2 = (Graphics2D) g.create();

        //设置窗口缩放比例系数
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
        // The scale applied to this copy maps drawing coordinates to screen pixels without
        // changing the caller's Graphics.
        g2.transform(applicationProperty.getAt());

        //绘制新图元
        if (newFig != null) {
            newFig.paint(g2);
        }
    }
}
