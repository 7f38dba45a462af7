package syrilia.tools;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import kits.picture.PicKit;

import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.dynamic.ConditionAttribute;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 站替换
 */
public class StationReplaceTool {

	/*
	 * 创建并登记连结点
	 * @param fig Fig
	 * @param rPoint 相对点
	 * @param absolutePoint 绝对点
	 * @param drawPanel DrawPanel
	 * @return FigConnectPoint
	 */
	private static FigConnectPoint createConnectPoint(Fig fig, FloatPoint rPoint, FloatPoint absolutePoint, DrawPanel drawPanel) {
		// Returns null for a FigPrimitive or when rPoint is null, so callers must accept a missing
		// port. replaceFcp then returns early and the old port keeps its line.
		FigConnectPoint connectPoint = null;
	    // 图元不产生连结点
    	if ((!(fig instanceof FigPrimitive)) && rPoint != null) {
    		// 生成连结点
	        connectPoint = new FigConnectPoint(drawPanel.getFileProperty().getIdCount(), absolutePoint, drawPanel.getBaseFrame().getApplicationProperty().getPortSize(), fig, drawPanel);
	        connectPoint.setRelativePoint(rPoint);
	        // 定义方向
	        connectPoint.autoSetDirection();
	        // 注册连结点
	        FCPTool.addPort(connectPoint);
			// 索引连结点图元
	        drawPanel.getManager().getIndexFigs().put(new Long(connectPoint.getId()), connectPoint);
			// 给电路增加节点名称
			if (fig instanceof FigCircuitry) {
				PicTool.setCircuitryNodeName(drawPanel.getBaseFrame(), (FigCircuitry) fig, connectPoint);
			}
		}
	    return connectPoint;
	}
	
	/*
	 * 进行连结点替换 
	 * @param orgFCP FigConnectPoint 原始的连结点
	 * @param newFCP FigConnectPoint 替换连结点
	 */
	private static void replaceFcp(FigConnectPoint orgFCP, FigConnectPoint newFCP) {
    	// A null port occurs when createConnectPoint skipped a primitive or found no relative
    	// point; the line then stays on the original port.
    	if (orgFCP == null || newFCP == null) {
    		return;
    	}
    	// 原始连结点已经有连线，才可继续，替换连结点不能有连线
    	if (orgFCP.getConnectLine() == null || newFCP.getConnectLine() != null) {
    		// Only a port that currently holds a line is moved, and a new port that already has a
    		// line is never given a second one.
    		return;
    	}
		// 连线
		Connector connector = (Connector) orgFCP.getConnectLine();
		// 原始连结点是主节点
		boolean isSrcPort = connector.getSrcPort() == orgFCP;
		// 替换连结点关连新的连线
		newFCP.setConnectLine((Fig) connector);
		newFCP.setInformer(null);
		// The connector keeps its orientation: the new port takes whichever end, source or
		// destination, the old port held.
		if (isSrcPort) {
			// 原始连结点是主节点，设置新的主节点
			connector.setSrcPort(newFCP);
		}
	    else {
	        // 设置新的从节点
			connector.setDstPort(newFCP);
		}
		// 原始与连线断开
		orgFCP.setConnectLine(null);
		// After this the old port holds no line, so calling again with the same original port
		// returns at the check above.
		orgFCP.setInformer(null);
	}
	
    /*
     * 判断两个图元的属性信息是否相同
     * @param fig1 Fig
     * @param fig2 Fig
     * @return boolean 如果相同则为true，否则false并返回
     */
    private static boolean isSame(Fig fig1, Fig fig2) {
    	// True only when fig1's relation table has the one key tested below and fig2 holds that
    	// key with an equal value; all other keys are ignored. Null figures, or a figure without a
    	// relationship, give false.
    	boolean same = false;
    	if (fig1 == null || fig2 == null || fig1.getFigsRelationship() == null || fig2.getFigsRelationship() == null) {
    		return same;
    	}
        Hashtable h1 = fig1.getFigsRelationship().getRelationHash();
        Hashtable h2 = fig2.getFigsRelationship().getRelationHash();
        Enumeration e1 = h1.keys();
        Enumeration e2 = h2.keys();
        while (e1.hasMoreElements()) {
            String key1 = (String) e1.nextElement();
            if (key1.equals("\u56fe\u4f8b\u5c5e\u6027")) {
                String value1 = (String) h1.get(key1);
                // e2 is created once, outside the outer loop. Hashtable keys are unique, so the
                // tested key is met at most once and fig2's keys are scanned at most one time.
                while (e2.hasMoreElements()) {
                    String key2 = (String) e2.nextElement();
                    String value2 = (String) h2.get(key2);
                    if (key1.equals(key2) && value1.equals(value2)) {
                        same = true;
                        break;
                    }
                }
                if (same) {
                	break;
                }
            }
        }
    	return same;
    }
    
    /*
     * 从图元集合中搜索与目标图元相同的图元
     * @param figs ArrayList 图元集合
     * @param oFig Fig 目标图元
     * @return ArrayList 搜索到的图元集合
     */
    private static ArrayList searchSame(ArrayList figs, Fig oFig) {
    	// Keeps the order of figs. oFig itself is excluded by identity, so replaceStation replaces
    	// only the other figures that match it and leaves oFig in place.
    	ArrayList sameFigs = new ArrayList();
    	for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (isSame(fig, oFig) && fig != oFig) {
                sameFigs.add(fig);
            }
        }
    	return sameFigs;
    }
   
    /*
     * 克隆图元
     * @param drawPanel DrawPanel
     * @param fig Fig 要克隆的图元
     * @return Fig 克隆的图元
     */
    private static Fig cloneFig(DrawPanel drawPanel, Fig fig) {
        // The clone gets a fresh id from the file counter; repalce overwrites it with the replaced
        // figure's id once the ports are built.
        Fig nFig = (Fig) fig.clone();
        nFig.setId(drawPanel.getFileProperty().getIdCount());
        return nFig;
    }
    
    /*
     * 移除图元
     * @param drawPanel DrawPanel
     * @param fig Fig 被移除的图元
     */
    private static void removeFig(DrawPanel drawPanel, Fig fig) {
    	// 设置图元删除标志
    	fig.setExistFlag(false);
    }
    
    /*
     * 添加图元
     * @param drawPanel DrawPanel
     * @param fig Fig 要添加的图元
     */
    private static void addFig(DrawPanel drawPanel, Fig fig) {
    	// removeFig only clears the exist flag and leaves the figure in the manager. That is why
    	// the searches in this class filter on getExistFlag.
    	drawPanel.getManager().addFig(fig);
    }
    
    /*
     * 图形信息重置
     * @param drawPanel DrawPanel
     */
    private static void valid(DrawPanel drawPanel) {
    	// 清空选取图元
    	PicKit.setSpecifyFigsSelected(drawPanel.getBaseFrame(), new Vector());
    	// 重画
    	drawPanel.getManager().getRedrawManager().redraw();
		// The selection is cleared before repainting, so no replaced figure stays selected.
		drawPanel.repaint();
    }
    
    /*
     * 替换方法核心实现
     * @param oFigs ArrayList 替换图元集合
     * @param rFig Fig 替换图元
     * @param drawPanel DrawPanel
     */
    public static void repalce(ArrayList oFigs, Fig rFig, DrawPanel drawPanel) {
    	// Each match gets its own clone of rFig, so rFig itself is never added to the drawing.
    	for (int i = 0; i < oFigs.size(); i++) {
        	Fig oFig = (Fig) oFigs.get(i);
        	Fig nFig = cloneFig(drawPanel, rFig);
            // 获得连结点
   	        ArrayList ocps = oFig.getConnectPointsArrayList();
            // 获得原图元的中心位置
            float zx = oFig.getCenterX();
            float zy = oFig.getCenterY();
        	// 移动位置来更正原图元的偏移
            nFig.move(zx - nFig.getCenterX(), zy - nFig.getCenterY());
            // 复制连结点
            for (int j = 0; j < ocps.size(); j++) {
                FigConnectPoint ocp = (FigConnectPoint) ocps.get(j);
                // The new port sits at the old port's absolute centre and keeps its relative
                // point, so the line stays attached where it was.
                FigConnectPoint cp = createConnectPoint(nFig, ocp.getRelativePoint(), new FloatPoint(ocp.getCenterX(), ocp.getCenterY()), drawPanel);
                replaceFcp(ocp, cp);
            }
            // 原图元信息复制到替换图元中
    		nFig.setStationInfo(oFig.getStationInfo());
    		// 原图元的显示颜色复制到替换图元中
        	nFig.setColor(oFig.getColor());
        	nFig.setOriginalColor(oFig.getOriginalColor());
        	// 通知图元位置变化
        	if (nFig.getInformer() != null) {
        		nFig.getInformer().notifyObservers("move");
        	}
            // 复制原图元id、名称
            nFig.setId(oFig.getId()); 
            nFig.setFigName(oFig.getFigName());
            // 移除原图元
            removeFig(drawPanel, oFig);
          	// 新图元加入
            addFig(drawPanel, nFig);
		}
    	// 图形信息重置
    	StationReplaceTool.valid(drawPanel);
    }
    
    /*
     * 进行站替换
     * @param drawPanel DrawPanel 选取图元所在的画板
     * @param rFig Fig 替换图元
     * @param oFig Fig 被替换图元
     */
    public static void replaceStation(DrawPanel drawPanel, Fig rFig, Fig oFig) {
    	// getAllFigs(false) can return figures marked deleted; they are filtered out so they are
    	// never matched or replaced.
    	ArrayList figs = drawPanel.getManager().getAllFigs(false);
    	// 控制删除的图元不能参与搜索
        ArrayList ffigs = new ArrayList();
        for (int i = 0; i < figs.size(); i++) {
        	Fig fig = (Fig) figs.get(i);
            if (fig.getExistFlag()) {
            	ffigs.add(fig);
            }
        }
    	// 搜索与目标图元相相同的图形
        ArrayList oFigs = StationReplaceTool.searchSame(ffigs, oFig);
    	// 替换方法核心实现
        repalce(oFigs, rFig, drawPanel);
    }
    
    /*
     * 将指定图元的strationInfo设置成null
     * @param drawPanel DrawPanel
     * @param fig Fig 指定的图形类型
     */
    public static void removeStationInfo(DrawPanel drawPanel, Fig fig) {
        ArrayList figs = drawPanel.getManager().getAllFigs(false);
        for (int i = 0; i < figs.size(); i++) {
            Fig f = (Fig) figs.get(i);
            // Compares exact classes, so subclasses of fig's class keep their station info.
            if (f.getExistFlag() && f.getClass() == fig.getClass()) {
                f.setStationInfo(null);
            }
        }
    }
    
    /*
     * 将包含在矩形内的文本框或图元记录为矩形的从属图元
     * @param drawPanel DrawPanel
     * @param isAdd boolean 标志（true:添加,false:移除）
	 * @param isLink boolean 标志(true：关联,false:不关联)
     */
    public static void addOwnedFigs(DrawPanel drawPanel, boolean isAdd, boolean isLink) {
        // For each live rectangle, stores the ids of live text boxes and primitives whose centre
        // lies in its bounds under "ownedfigs", e.g. "12,15". If none lie inside, an entry already
        // stored is kept. isAdd false removes the entry from every live rectangle.
        ArrayList figs = drawPanel.getManager().getAllFigs(false);
        String name = "ownedfigs";	// 图元关系名
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
	        // 未删除图元，矩形图元
            if (fig.getExistFlag() && fig instanceof FigRectangle) {
				if (isAdd) {
					StringBuffer tfos = new StringBuffer();
	                for (int j = 0; j < figs.size(); j++) {
	                	Fig tfig = (Fig) figs.get(j);
	                    if (tfig.getExistFlag()) {
		                    // 分为两种情况，文本框和图元
		                    if (tfig instanceof FigTextbox || tfig instanceof FigPrimitive) {
		                        // 不是该图元并且在图框内的文本框或图元
	                            if (tfig != fig && fig.getRectBounds().contains(tfig.getCenterX(), tfig.getCenterY())) {
		                            tfos.append(',').append(tfig.getId());
			                    }
		                    }
	                    }
	                }
	                // 存在满足条件的图元
	                if (tfos.length() > 0) {
	                	// 生成字符串ID
	                	String id = tfos.substring(1);
			            // 保存
			            fig.getFigsRelationship().getRelationHash().put(name, id);
		            }
					// 关联
					if (isLink) {
						// 获得图元的数据关联
						DBlinkage dbl = getFigDBLinkage(drawPanel, fig);
						// 获得图元的动态关联
						FigElement fe = getFigElement(drawPanel, fig);
						// 关联成功，图标信息存在
						if (dbl != null && fig.getStationInfo() != null) {
							/** 数据关联设置 **/
							// 记录关键字名称
							dbl.getDBRecordlinkageList().get(0).setKeywordFieldName(fig.getStationInfo().getStationId());
							// 关键字输入值
							dbl.getDBRecordlinkageList().get(0).setKeywordValue(fig.getStationInfo().getStationId());
							/** 动态规则设置 **/
							// 遍历所有组成部件
							for (int j = 0; fe != null && j < fe.getElementPart().size(); j++) {
								// 组成部件
								if (fe.getElementPart().get(j) instanceof ElementPartBase) {
									// 组成部件基类
									ElementPartBase elementPartBase = fe.getElementPart().get(j);
									// 动态条件属性
									if (elementPartBase.getTypeCode() == (byte) 3) {
										// 动态条件属性类型
										DynamicConditionalAttribute dca = (DynamicConditionalAttribute) elementPartBase;
										// 当条件成立动作设置
										ConditionAttribute cab = dca.getIsTrueConditionAttribute();
										cab.setLineColor(fig.getColor());
										cab.getFillProperty().setGradientFill(fig.isGradientFill());
										cab.getFillProperty().setPaintBounds(fig.isPaintBounds());
										cab.getFillProperty().setFillColor(fig.getFillColor());
										cab.getFillProperty().setFillColor1(fig.getFillColor1());
										cab.getFillProperty().setFillColor2(fig.getFillColor2());
										cab.getFillProperty().setTextureFill(fig.isTextureFill());
										cab.getFillProperty().setAlpha(fig.getAlpha());
										cab.getFillProperty().setFillAspect(fig.getFillAspect());
										dca.setIsTrueConditionAttribute(cab);
									}
								}
							}
							/** 闪烁设置 **/
							fig.setIsShowBlinkColor(true);
							fig.setBlinkDownColor(ColorManager.getColorConfigManager().getColor(0));
						}
					}
				}
                else {
                    fig.getFigsRelationship().getRelationHash().remove(name);
                }
            }
        }
    }
    
    /*
     * 获得图元的数据关联
     * @param drawPanel DrawPanel
     * @param fig Fig 图元
     * @return DBlinkage 图元的数据关联
     */
    private static DBlinkage getFigDBLinkage(DrawPanel drawPanel, Fig fig) {
		// 图元的数据关联
		DBlinkage dbLinkage = null;
		// 当前所有可视数据关联
		ArrayList dbls = drawPanel.getManager().getAllVisibledDBLinkages();
		// The first visible linkage with an equal id is returned, or null if none matches.
		for(int i = 0; i < dbls.size(); i++) {
			// 可视数据关联
			DBlinkage dbLinkage_ = (DBlinkage) dbls.get(i);
			// 如果图元的ID与可视数据关联的ID相同时，则该可视关联为图元的数据关联
			if(fig.getId() == dbLinkage_.getId()) {
				dbLinkage = dbLinkage_;
				break;
			}
		}
		return dbLinkage;
    }
    
    /*
     * 获得图元的动态关联
     * @param drawPanel DrawPanel
     * @param fig Fig 图元
     * @return FigElement 图元的动态关联
     */
    private static FigElement getFigElement(DrawPanel drawPanel, Fig fig) {
		// 图元的动态关联
		FigElement figElement = null;
		// 当前所有可视动态关联关系
		ArrayList fes = drawPanel.getManager().getAllVisibledFigElements();
		for(int i = 0; i < fes.size(); i++) {
			// 可视动态关联关系
			FigElement figElement_ = (FigElement) fes.get(i);
			// 如果图元的ID与可视动态关联关系的ID相同时，则该可视动态关联关系为图元的动态关联
			if(fig.getId() == figElement_.getId()) {
				figElement = figElement_;
			    break;
			}
		}
		return figElement;
    }
}
