package syrilia.tools.autogeninterval;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * <p>Title: 新增间隔图</p>
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {

	/**
	 * Column 0 holds a TableBean, column 1 the Boolean check, column 2 the name part of the second
	 * picture, and column 4 the template path and save target.
	 */
	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	private String currentEqui = null;


	// 调整新图元素用图形变量
	/** 图例边框 */
	private FigRectangle txztBorderFig = null;

	/** 图形边框 */
	private FigRectangle picBorderFig = null;
	/** 备注框 */
	private FigRectangle propntBorderFig = null;

	private FigRectangle propntBorderFig2 = null;

	/** 图形间隔 */
	private float rectanglejgtY = 0;

	/**
	 * Figures moved by the same vertical offset as the picture border.
	 */
	private ArrayList txfigs = new ArrayList();

	private boolean isXmfrSplit = true;

	/**
	 * The row object kept in column 0. key identifies the interval in every drawing and lookup and
	 * is passed as a string. id and table feed the FJ and measurement drawing.
	 */
	class TableBean {
		String id;
		long key;
        String table;

		String sign;
		boolean selected = false;
		String picture;


	}

	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		currentEqui = null;
		Thread thread = new Thread(new Runnable() {
			private int k;

			public void run() {
				TopologyMethod.sampleSave = true;
				FileInfo intervalInfo = new FileInfo( //间隔模板路径
						AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				List messageString = new ArrayList();

				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					boolean isSuccess = true;
					// Each drawing step below has its own try block. A failure there only clears
					// isSuccess, and the later steps and the save still run. Only an exception
					// outside those blocks skips the rest of the row, such as a failed cast or a
					// null border.
					try {
						TableBean tableBean = (TableBean)
											  intervalTableModel.
											  getValueAt(i, 0);
						if ( ( (Boolean) (intervalTableModel.getValueAt(i, 1))).booleanValue()) {
							// j counts checked rows. The completion message reads it to tell
							// "nothing selected" apart from "done".
							j++;
							// Column 4 holds the path that is opened as the template here and
							// saved back to at the end of the row.
							String xmlPath =  intervalTableModel.getValueAt(i, 4).toString() ;

							FileInfo fi = new FileInfo(xmlPath);
							openIntervalTemplet(fi);
				            // All drawing for this row goes to the panel of
				            // SyriLia.newBaseFrame, read after openIntervalTemplet, and not
				            // to the dialog's baseFrame.
				            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							delefig();
				            try {
				                    //描标题
				                    IntervalConfig.drawTitle(drawPanel, tableBean.key +"");
							}
				            catch (Exception ex) {
				            	ex.printStackTrace();
				            	isSuccess = false;
							}
				            // FJ-only step, also gated by the TSYB flag. A null rectangle skips
				            // the drawing without failing the row.
				            if ("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				            	try {
				                    FigRectangle fr = (FigRectangle) getTSYBRect(drawPanel);
				                    if (fr != null) {
				                        IntervalConfig.drawTSYB(fr, drawPanel, tableBean.key + "");
				                    }
				            	} catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
				            	}
				            }
				            try {
				            	if (IntervalConfig.isDrawYB) {
				            		IntervalConfig.drawYB(getYBRect(drawPanel),
                                        drawPanel, tableBean.key+"");
                                }
				            } catch (Exception ex) {
		                        ex.printStackTrace();
                                isSuccess = false;
				            }

				            try {
                                if (IntervalConfig.isDrawTXZT) {
                                    IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, tableBean.key + "");
                                }
		                    } catch (Exception ex) {
	                            ex.printStackTrace();
                                isSuccess = false;
		                    }

				            // Finds the figure whose template attribute marks the interval-picture
				            // boundary. If several have it, the last one wins. If none has it,
				            // picBorderFig keeps its earlier value, which is null on the first
				            // row.
				            ArrayList figs = drawPanel.getManager().getAllFigs();
				            for (int index = 0; index < figs.size(); index++) {
				                Fig fig = (Fig) figs.get(index);
				                if (fig.getFigsRelationship() != null) {
				                    Object obj = fig.getFigsRelationship().
				                                 getRelationHash().get("间隔图模板属性");
				                    if (obj == null) {
				                        continue;
				                    }
				                    if (obj.toString().equals("间隔图边界")) {
				                        picBorderFig = (FigRectangle) fig;
				                    }
				                }
				            }
						    // 图形边框移到图例边框下方
				            if (IntervalConfig.isDrawTXZT) {
				            	// Moves the picture border to 10 units below the bottom of the
				            	// legend border, so a legend bottom of 240 gives a border top of
				            	// 250. Both txztBorderFig and picBorderFig must be set by now. A
				            	// null in either ends the row in the outer catch, and the save is
				            	// then skipped.
				            	picBorderFig.setLeftTopY((float) txztBorderFig.getRightLowY() + 10f);
							    picBorderFig.adjust();
				            }
				            // The offset for txfigs is the border's new top minus rectanglejgtY.
				            // With rectanglejgtY at 200 and a top of 250, every figure moves down
				            // 50 and keeps its distance from the border.
				            float yDeltaTXZT = picBorderFig.getLeftTopY() -
							                                   rectanglejgtY;
				            // 按图形边框的位移平移txfigs中的图元
				            for (int index = 0; index < txfigs.size(); index++) {
				                Fig fig = (Fig) txfigs.get(index);
				                fig.move(0, yDeltaTXZT);
				                if (fig.getInformer() != null) {
				                    fig.getInformer().notifyObservers("move");
				                }
				                fig.adjust();
				            }
		                    if ("FJ".equals(SystemConfig.getLocalRegion())) {
                                try {
                                    drawPic(drawPanel, tableBean.table, tableBean.key + "", tableBean.id + "");
                                    // 调整图形位置
                                    adjustFig(drawPanel);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
		                    }
                            try {
		                        if (IntervalConfig.isDrawYFJD) {
                                    IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, tableBean.key + "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                isSuccess = false;
                            }

				            try {
                                if (IntervalConfig.isReDrawMeasure) {
                                    // Measurement redraw order: the split-transformer drawing
                                    // comes first, then the table-based drawing (QH has its own
                                    // variant), then the plain drawing.
                                    if (isXmfrSplit()) {
                                        // 描绘测量信息
                                        drawEquipForTransWind(drawPanel, tableBean.key + "", tableBean.id + "");
                                    } else if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                                        if ("QH".equals(SystemConfig.getLocalRegion())) {
                                            drawEquipByTable4QH(drawPanel, tableBean.key + "", tableBean.id + "");
                                        } else {
                                            drawEquipByTable(drawPanel, tableBean.key + "", tableBean.id + "");
                                        }
                                    } else {
                                        drawEquip(drawPanel, tableBean.key + "", tableBean.id + "");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                isSuccess = false;
                            }

		                    // FJ-only step. A null rectangle skips it without failing the row.
		                    if ("FJ".equals(SystemConfig.getLocalRegion())) {
                                try {
                                    FigRectangle fr = getBTRect(drawPanel);
                                    if (fr != null) {
                                        IntervalConfig.drawBTEquip(fr, drawPanel, tableBean.table,
                                            tableBean.key + "", tableBean.id + "",
                                            baseFrame.getPictureName(),
                                            intervalTableModel.getValueAt(i, 4).
                                            toString());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
		                    }

		                    //描备注信息
		                    try {
	                            if (SystemConfig.getLocalRegion().equals("QH")) {
	                                IntervalConfig.drawPropntQH(getPropntRect(drawPanel), drawPanel,
	                                        tableBean.key + "", 2);
	                            } else {
	                                IntervalConfig.drawPropnt1type(getPropntRect(drawPanel), drawPanel,
		                                        tableBean.key + "");
	                            }
		                    } catch (Exception ex) {
		                        ex.printStackTrace();
                                isSuccess = false;
		                    }
		                    // 图形边框与备注框底边对齐
		                    if (picBorderFig.getRightLowY() > propntBorderFig.getRightLowY()) {
		                        propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
		                        propntBorderFig.adjust();
		                    } else {
		                        picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
		                        picBorderFig.adjust();
		                    }


		                    // The canvas height is the remark border's bottom plus a margin of 10,
		                    // with 945 as the minimum. A bottom of 900 gives 945 and a bottom of
		                    // 1000 gives 1010. This must come after the alignment above, which may
		                    // have moved that bottom down.
		                    if (propntBorderFig.getRightLowY() + 10 < 945) {
		                        drawPanel.getFileProperty().setDrawPanelHeight(945);
		                    } else {
		                        drawPanel.getFileProperty().setDrawPanelHeight(
		                                propntBorderFig.getRightLowY() + 10);
		                    }
		                    // The preferred size is copied from the file property after the height
		                    // is set. The casts drop any fractional part.
		                    drawPanel.setPreferredSize(new Dimension(
		                            (int) drawPanel.getFileProperty().
		                            getDrawPanelWidth(),
		                            (int) drawPanel.getFileProperty().
		                            getDrawPanelHeight()));
		                    // 保存间隔图
		                    try {
		                        String fileName = intervalTableModel.
                                  getValueAt(i, 4).toString();
		                        // The picture is saved under the same path it was opened from,
		                        // tagged with the local host name. If that name cannot be
		                        // resolved, the row counts as failed.
		                        FileInfo saveInfo = new FileInfo(fileName);
		                        boolean state = SaveOpenMethod.save(drawPanel,
		                                saveInfo, InetAddress.getLocalHost().getHostName());
		                        System.out.println("保存文件返回结果"+" ："+state+saveInfo.getFileName());
		                    } catch (UnknownHostException ex1) {
		                        ex1.printStackTrace();
                                isSuccess = false;
		                    }
				            // Second picture. In QH it is drawn only when isNeedDrawPropnt2QH
				            // accepts this key, and in every other region it is always drawn. Its
				            // file name is the region, a dot, the value in column 2, "-2" and the
				            // interval picture type.
				            if (SystemConfig.getLocalRegion().equals("QH")) {
	                            if (IntervalConfig.isNeedDrawPropnt2QH(tableBean.key + "")) {

	                                //保存里面图
	                                String xmlPath2 =
	                                        SystemConfig.getLocalRegion() +
	                                            "." +
	                                        intervalTableModel.
	                                        getValueAt(i, 2).toString() +
	                                        "-2" +
	                                        FileType.INTERVAL_PIC_TYPE.toString();

	                                FileInfo intervalInfo2 = new FileInfo(xmlPath2);
	                                openIntervalTemplet(intervalInfo2);
	                                DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
	                                deleAllPropnt();
                                    //描标题
                                    try {
                                            IntervalConfig.drawTitle(drawPanel2, tableBean.key +"");
                        			}
                                    catch (Exception ex) {
                                    	ex.printStackTrace();
                                        isSuccess = false;
                        			}
                                    // Set before the second picture's remarks are drawn. Nothing
                                    // in this method sets it back.
                                    IntervalConfig.isXfmrInterval = true;
	                                try {
	                                    IntervalConfig.drawPropnt2QH(getPropntRect2(
	                                       drawPanel2), drawPanel2, tableBean.key + "", 4);
	                                } catch (Exception ex) {
	                                    ex.printStackTrace();
                                        isSuccess = false;
	                                }
	                                // Same height rule as the first picture, based on
	                                // propntBorderFig2, which must be non-null here.
	                                if (propntBorderFig2.getRightLowY() + 10 < 945) {
	                                    drawPanel2.getFileProperty().
	                                            setDrawPanelHeight(945);
	                                } else {
	                                    drawPanel2.getFileProperty().
	                                            setDrawPanelHeight(
	                                            propntBorderFig2.getRightLowY() + 10);
	                                }
	                                drawPanel2.setPreferredSize(new Dimension(
	                                        (int) drawPanel2.getFileProperty().
	                                        getDrawPanelWidth(),
	                                        (int) drawPanel2.getFileProperty().
	                                        getDrawPanelHeight()));
	                                try {
	                                    boolean state = SaveOpenMethod.save(
	                                            drawPanel2,
	                                            intervalInfo2,
	                                            InetAddress.getLocalHost().getHostName());
	                                    System.out.println("保存文件返回结果" + " ：" + state + intervalInfo2.getFileName());
	                                } catch (UnknownHostException ex1) {
	                                    ex1.printStackTrace();
                                        isSuccess = false;
	                                }
	                            }
	                        } else {
	                            //保存里面图
                                String xmlPath2 =
                                    SystemConfig.getLocalRegion() +
                                        "." +
                                    intervalTableModel.
                                    getValueAt(i, 2).toString() + "-2" +
                                    FileType.INTERVAL_PIC_TYPE.
                                    toString();
                                FileInfo intervalInfo2 = new FileInfo(xmlPath2);
                                openIntervalTemplet(intervalInfo2);
                                DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
                                deleAllPropnt();
                                //描标题
                                try {
                                        IntervalConfig.drawTitle(drawPanel2, tableBean.key +"");
                    			}
                                catch (Exception ex) {
                                	ex.printStackTrace();
                                    isSuccess = false;
                    			}
                                IntervalConfig.isXfmrInterval = true;
                                try {
                                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                                        IntervalConfig.drawPropnt4LJ(
                                                getPropntRect2(
                                                        drawPanel2),
                                                        drawPanel2,
                                                tableBean.key + "");
                                    } else {
                                        IntervalConfig.drawPropnt(
                                                getPropntRect2(
                                                        drawPanel2),
                                                        drawPanel2,
                                                tableBean.key + "", 4);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
                                if (propntBorderFig2.getRightLowY() + 10 <
                                    945) {
                                    drawPanel2.getFileProperty().
                                            setDrawPanelHeight(945);
                                } else {
                                    drawPanel2.getFileProperty().
                                            setDrawPanelHeight(
                                            propntBorderFig2.getRightLowY() +
                                            10);
                                }
                                drawPanel2.setPreferredSize(new Dimension(
                                        (int) drawPanel2.getFileProperty().
                                        getDrawPanelWidth(),
                                        (int) drawPanel2.getFileProperty().
                                        getDrawPanelHeight()));
                                try {
                                    boolean state = SaveOpenMethod.save(
                                            drawPanel2,
                                            intervalInfo2,
                                            InetAddress.getLocalHost().
                                            getHostName());
                                    System.out.println("保存文件返回结果" + " ：" +
                                            state + intervalInfo2.getFileName());
                                } catch (UnknownHostException ex1) {
                                    ex1.printStackTrace();
                                    isSuccess = false;
                                }

	                        }


		                    SwingUtilities.invokeLater(new Runnable() {
		                        public void run() {
		                            // Queued once for every selected row that reaches this point.
		                            // The name, type, graphics configuration and disOrBay are read
		                            // before closeCurrentPicture, so openPerform reopens the same
		                            // picture with its own settings. It runs on the event thread
		                            // because it touches Swing frames.
		                            FileInfo intervalInfo = new FileInfo(baseFrame.getPictureName());
		                            String fileType = baseFrame.
		                                    getFileType();
		                            GraphicsConfiguration gc = baseFrame.
		                                    getGraphicsConfiguration();
		                            String disOrBayVal = baseFrame.getDisOrBay();
		                            baseFrame.closeCurrentPicture();
		                            baseFrame.openPerform(intervalInfo,
		                                    fileType, gc, disOrBayVal);
		                            System.out.println(intervalInfo + " " + fileType);
		                        }
		                    });
						}
					} catch (Exception e) {
					    e.printStackTrace();
                        isSuccess = false;
					} finally {
					    // A failed row adds the description looked up by its key to the error list
					    // and resets the action counter of the working panel. Unchecked rows never
					    // reach this with isSuccess false unless reading the row itself failed.
					    if (!isSuccess) {
		                    TableBean tableBean = (TableBean)intervalTableModel.getValueAt(i, 0);
		                    messageString.add(SQLAction_jk.queryDescrByKeyValue(tableBean.key+""));
		                    SyriLia.newBaseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
				        }
                    }
				}

				// Queued after every per-row reopen task, so it runs last. It closes the working
				// frame, removes it from baseFrameVector and decrements numberWindows, but only
				// while that frame still has a draw panel.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(
									SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});

		        // sampleSave is true only for the duration of the row loop.
		        TopologyMethod.sampleSave = false;
				// With no failures, the dialog depends on j: zero means no row was checked.
				// Otherwise the failure descriptions are joined one per line with no trailing
				// break, such as "A\nB", followed by a line with the error notice.
				if (messageString == null || messageString.size() == 0) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
		                    if (j == 0) {
		                        JOptionPane.showMessageDialog(null, "没有选中间隔记录");
		                    } else {
		                        JOptionPane.showMessageDialog(null, "间隔图生成完毕");
		                    }
						}
					});
				}
				else {
					String message = "";
					for (int i = 0; i < messageString.size(); i++) {
						message += (String)messageString.get(i);
						if (i != messageString.size() - 1) {
							message += "\n";
						}
					}
					final String errorText = message;

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
	                        JOptionPane.showMessageDialog(null, errorText+"\n" + "生成错误...");
						}
					});
				}
			}
		});
		// The worker is started from the event queue. The whole batch runs off the event thread,
		// and every dialog or frame change inside it is posted back with invokeLater.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		if(j%2==0){
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }
	}

	/**
	 * Number of checked rows. The worker writes it and the completion dialog reads it.
	 */
	int j;
}
