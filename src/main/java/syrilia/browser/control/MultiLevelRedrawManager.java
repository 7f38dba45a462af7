/*
 * Holds per-layer drawing state for four levels: a list and a buffered image for each level,
 * numbered 1 to 4 by the REDRAWTYPE constants, plus a background layer, the browser property and
 * the file property. The constructor takes a RedrawManager but assigns no fields, so every field
 * keeps its initial value: four empty lists and null references elsewhere.
 */
package syrilia.browser.control;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.BackgroundLay;
import syrilia.picture.FileProperty;

public class MultiLevelRedrawManager
{
  /**
   * 管理器
   */
  private RedrawManager redrawManager;
  
  /**
   * 第一层图元置换表
   */
  private ArrayList firstLevel = new ArrayList();

  /**
   * 第二层图元置换表
   */
  private ArrayList secondLevel = new ArrayList();

  /**
   * 第三层图元置换表
   */
  private ArrayList thirdLevel = new ArrayList();
  
  /**
   * 第四层图元置换表
   */
  private ArrayList fourthLevel = new ArrayList();
  
  /**
   * 四个层的缓冲图
   */
  private BufferedImage firstLayerBufferedImage = null;
  private BufferedImage secondLayerBufferedImage = null;
  private BufferedImage thirdLayerBufferedImage = null;
  private BufferedImage fourthLayerBufferedImage = null;

  /**
   * 重画类型：第一层、第二层、第三层、第四层
   */
  public final static int REDRAWTYPE_FIRST = 1;
  /**
   * Level numbers start at 1 and follow the same first-to-fourth order as the lists and buffered
   * images.
   */
  public final static int REDRAWTYPE_SECOND = 2;
  public final static int REDRAWTYPE_THIRD = 3;
  public final static int REDRAWTYPE_FOURTH = 4;

  /**
   * 背景视层
   */
  private BackgroundLay backgroundLay = null;

  private BrowserProperty applicationProperty = null;

  private FileProperty fileProperty = null;

  /**
   * 构造函数
   */
  public MultiLevelRedrawManager(RedrawManager redrawManager)
  {
    

  }

}
