/*
 * Lays out one station figure and one description text box per station item on a draw panel,
 * styled by the two attribute records below. The public entry spreads positions over the whole
 * picture through Arithmetic.calPostion. For every item it builds the station shape and its text
 * at the same point, then either grows the shape to enclose the text or shifts the text by a fixed
 * offset. Both figures can also get a related-picture key set, looked up through the data factory
 * by station id.
 */
package syrilia.tools.autotide.util;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.data.DataFactory;
import syrilia.tools.autotide.item.STItem;
import syrilia.util.FloatPoint;

/**
 * 生成车站的各种方法
 */
public class CreateStMethod
{
  /**
   * Shape codes compared against STFIGAttr.type in createStationFig; TYPE_OVAL is the default
   * there.
   */
  public static final byte TYPE_RECT = 1;
  public static final byte TYPE_OVAL = 2;
  public static final byte POSITIONTYPE_SURROUND = 1; //车站描述在内
  public static final byte POSITIONTYPE_EXCURSION = 2; //车站描述的偏移位置
  public static final byte DEFUALT_FLODKEY_TYPE = 1;



  /**
   * 生成车站及其描述
   * @param drawPanel DrawPanel
   * @param sts Vector
   * @param stdesca STDESCRAttr
   * @param stfiga STFIGAttr
   */
  public static void formStFigs(DrawPanel drawPanel, Vector sts,STDESCRAttr stdesca,STFIGAttr stfiga)
  {
    // With no items there is nothing to place, so the picture-size lookup and position calculation
    // are skipped.
    if (sts.isEmpty()) {
      return;
    }

    //pos
    FloatPoint size = ShapeTool.getPictureWidthHeight(drawPanel);
    float picW = size.getX();
    float picH = size.getY();
    ArrayList pos = Arithmetic.calPostion(sts.size(), picW, picH);

    // Positions come back in item order, so pos.get(i) pairs with sts.get(i); the list must hold
    // at least sts.size() entries.
    for (int i = 0; i < sts.size(); i++) {
      STItem st = (STItem) sts.get(i);
      //生成一个车站组合
      createSTGroup((FloatPoint) pos.get(i), st, stdesca, stfiga,
                    drawPanel);
    }

  }

  /**
   * Both figures start centred on pos. In surround mode the station bounds are then overwritten so
   * it encloses the text with 20 units of padding: a 60x20 text at (100,100) gives half sizes 40
   * and 20 and a box from (60,80) to (140,120).
   */
  private static void createSTGroup(FloatPoint pos, STItem st,
                                    STDESCRAttr stdesca, STFIGAttr stfiga,
                                    DrawPanel drawPanel)
  {
    //生成车站
    Fig station = createStationFig(pos, stfiga.radius, stfiga.radius, stfiga, st,
                                   drawPanel);
    //生成描述
    Fig STdescr = createSTdescrText(pos, st, stdesca, drawPanel);

    //确定车站描述在内部或者周围
    if (stfiga.positionType == POSITIONTYPE_SURROUND) {
      FloatPoint descrsize = ShapeTool.calFigWidthHeight(STdescr);
      int pad = 20;//补偿空间，车站需要包住描述
      float w_half = (descrsize.getX() + pad) / 2;
      float h_half = (descrsize.getY() + pad) / 2;

      float ltx = pos.getX() - w_half;
      float lty = pos.getY() - h_half;
      float rx = pos.getX() + w_half;
      float ry = pos.getY() + h_half;
      station.setLeftTopX(ltx);
      station.setLeftTopY(lty);
      station.setRightLowX(rx);
      station.setRightLowY(ry);
    }
    else {
      // Excursion mode keeps the radius-sized station and moves only the text, by (0,20) with the
      // default attributes.
      STdescr.move(stfiga.excursionX, stfiga.excursionY);
    }

  }


  private static Fig createSTdescrText(FloatPoint pos , STItem st, STDESCRAttr stdesca,
                                       DrawPanel drawPanel)
  {
    //设置字体
    Font descr_font = new Font(stdesca.fontName, stdesca.fontStyle,
                               stdesca.fontSize);

    //创建描述
    Fig descrText = ShapeTool.createFigTextBox(drawPanel, pos, st.
                                               getDescr(),
                                               descr_font);
    ShapeTool.setFigAttribute(descrText , stdesca.lineWidth , stdesca.color , false ,Color.WHITE);
    if(stdesca.iskeyset){
      addStationKeySet(descrText , st ,drawPanel);
    }
    return descrText;

  }

  /**
   * The radius is passed as both width and height, so the initial shape is radius by radius until
   * createSTGroup may resize it.
   */
  private static Fig createStationFig(FloatPoint pos, float w, float h,
                                      STFIGAttr stfiga, STItem st, DrawPanel drawPanel)
  {
    Fig station = null;
    byte type = stfiga.type;

    if (type == TYPE_RECT) {
      station = ShapeTool.createFigRectangle(drawPanel, pos, w, h);
    }
    if (type == TYPE_OVAL) {
      station = ShapeTool.createFigOval(drawPanel, pos, w, h);
    }
    ShapeTool.setFigStation(station , st.getId() , st.getAbb() , st.getDescr() , st.getDv());
    ShapeTool.setFigAttribute(station, stfiga.lineWidth , stfiga.color , stfiga.isfill , stfiga.fillcolor);
    if(stfiga.iskeyset){
      addStationKeySet(station , st ,drawPanel);
    }

    return station;
  }

  //添加车站关联图信息
  private static void addStationKeySet(Fig station,STItem st,DrawPanel drawPanel){
    // Only the first entry of the related-picture info is used, read as a list whose first three
    // elements are the key-set strings; with no entries nothing is added.
    DataFactory factory = DataFactory.getDataFactory();
    List keys = factory.getSTRelativePicInfo(st.getId());
    if(keys!=null&&!keys.isEmpty()){
      ArrayList set = (ArrayList)keys.get(0);
      ShapeTool.addFigKeySet(station,drawPanel ,(String)set.get(0) ,(String)set.get(1) ,(String)set.get(2) , DEFUALT_FLODKEY_TYPE);
    }
  }

  public static class STDESCRAttr{
    public int fontSize = 15;
    public String fontName ="宋体";
    public int fontStyle =Font.BOLD;

    public Color color = Color.WHITE;
    public int lineWidth = 6;
    public boolean iskeyset = true; //是否添加关联图参数
  }


  public static class STFIGAttr
  {
    public byte type = TYPE_OVAL;
    public int lineWidth = 1;
    public Color color = Color.WHITE;
    public boolean isfill = false;
    public Color fillcolor = Color.WHITE;
    public boolean iskeyset = true; //是否添加关联图参数

    //尺寸
    public int radius = 10;//默认10

    //位置
    public byte positionType = POSITIONTYPE_EXCURSION; //车站描述位置的类型（围绕或偏移）
    public int excursionX = 0; //x方向的精确偏移
    public int excursionY = 20; //y方向的精确偏移
  }

}
