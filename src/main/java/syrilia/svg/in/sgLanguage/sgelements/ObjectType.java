/*
 * Holds the numeric type codes as byte constants, with no methods. The codes form three groups.
 * Drawing and graph object codes run from 1 to 71. Icon subtype codes, the ICON_TYPE_ group, run
 * from 0 to 43. Icon object codes are each 100 plus the matching icon subtype. The ICON_TYPE_
 * values overlap the low object codes: ICON_TYPE_FLOW and OBJTYPE_POLYGON are both 5. A byte
 * therefore only means something once the caller knows which group it belongs to. The int constant
 * is the only member that is not a byte.
 */
package syrilia.svg.in.sgLanguage.sgelements;

public class ObjectType {
  // all possible values of <sgtype>

  public static final int constant = 1000000;
  /**
   * Basic shape codes run from 1 to 23. Values 24 to 29 are left unassigned, and the next block
   * starts at 30.
   */
  public static final byte OBJTYPE_LINE = 1;
  public static final byte OBJTYPE_RECT = 2;
  public static final byte OBJTYPE_CIRCLE = 3;
  public static final byte OBJTYPE_ELLIPSE = 4;
  public static final byte OBJTYPE_POLYGON = 5;
  public static final byte OBJTYPE_POLYLINE = 6;
  public static final byte OBJTYPE_ROUNDRECT = 7;
  public static final byte OBJTYPE_STRING = 8;
  public static final byte OBJTYPE_CIRCLE_ARC = 9;
  public static final byte OBJTYPE_ELLIPSE_ARC = 10;
  public static final byte OBJTYPE_CUBE = 11;
  public static final byte OBJTYPE_HANDLINE = 12;
  public static final byte OBJTYPE_HANDGON = 13;
  public static final byte OBJTYPE_PIXMAP = 14;
  public static final byte OBJTYPE_PARALLELRECT = 15;
  public static final byte OBJTYPE_DIAMOND = 16;
  public static final byte OBJTYPE_POKE = 17;
  public static final byte OBJTYPE_PIN = 18;
  public static final byte OBJTYPE_DYNAMICTEXT = 19;
  public static final byte OBJTYPE_MERGE = 20;
  public static final byte OBJTYPE_BAY = 21;
  public static final byte OBJTYPE_BAY_OUT = 22;
  public static final byte OBJTYPE_TRIANGLE=23;

  /**
   * This block runs from 30 to 41, so it stays clear of both the shape block below it and the
   * single code 50.
   */
  public static final byte OBJTYPE_BUS = 30;
  public static final byte OBJTYPE_FLOWLINE = 31;
  public static final byte OBJTYPE_LOAD = 32;
  public static final byte OBJTYPE_DBDATA = 33;
  public static final byte OBJTYPE_RELATIVE = 34;
  public static final byte OBJTYPE_FEEDLINE = 35;
  public static final byte OBJTYPE_FLOWDOT = 36;
  public static final byte OBJTYPE_LOAD_DIS_POLY = 37;
  public static final byte OBJTYPE_BUS_DIS = 38;
  public static final byte OBJTYPE_LOGCONDUCTOR_DIS = 39;
  public static final byte OBJTYPE_DYNCLOCK = 40;
  public static final byte OBJTYPE_CYLINDER = 41;

  public static final byte OBJTYPE_SCALE = 50;

  /**
   * Chart and display codes: pie chart, line chart and bar chart, then meter, watch, clock, grid,
   * tables, dial and note, numbered 51 to 62.
   */
  public static final byte OBJTYPE_PIEGRAPH = 51; //饼图
  public static final byte OBJTYPE_PLOTGRAPH = 52; //折线图
  public static final byte OBJTYPE_BARGRAPH = 53; //长方体图
  public static final byte OBJTYPE_METER = 54; //仪表
  public static final byte OBJTYPE_WATCH = 55;
  public static final byte OBJTYPE_CLOCK =56 ;
  public static final byte OBJTYPE_GRID =57 ; //网格
  public static final byte OBJTYPE_TABLE =58 ;
  public static final byte OBJTYPE_HISTABLE=59;//历史表
  public static final byte OBJTYPE_JUMPER_DIS = 60;
  public static final byte OBJTYPE_DIAL = 61;
  public static final byte OBJTYPE_NOTE = 62;//注记
  //直流
  public static final byte OBJTYPE_DCLINE = 70;//线
  /**
   * The DC group has only two codes, 70 and 71, which still stay below 100.
   */
  public static final byte OBJTYPE_DCDOT =71;//点

  /**
   * Icon subtypes are numbered from 0 with no gaps up to 36, then resume at 40 for the DC
   * variants. Each OBJTYPE_ icon code further down is this value plus 100.
   */
  public static final byte ICON_TYPE_BREAKER = 0;
  public static final byte ICON_TYPE_SWITCH = 1;
  public static final byte ICON_TYPE_TRANSFORMER_2 = 2;
  public static final byte ICON_TYPE_TRANSFORMER_3 = 3;
  public static final byte ICON_TYPE_GENERATOR = 4;
  public static final byte ICON_TYPE_FLOW = 5;
  public static final byte ICON_TYPE_IINDUCTOR = 6;
  public static final byte ICON_TYPE_VINDUCTOR = 7;
  public static final byte ICON_TYPE_TOKEN = 8;
  public static final byte ICON_TYPE_STATE = 9;
  public static final byte ICON_TYPE_DOLLY_BREAKER = 10;
  public static final byte ICON_TYPE_E_SWITCH = 11;
  public static final byte ICON_TYPE_TERMINAL = 12;
  public static final byte ICON_TYPE_CAPACITOR = 13;
  public static final byte ICON_TYPE_REACTOR = 14;

  public static final byte ICON_TYPE_TRANSFORMER_DIS = 15;
  public static final byte ICON_TYPE_POLE = 16;
  public static final byte ICON_TYPE_BREAKER_DIS = 17;
  public static final byte ICON_TYPE_LOAD_DIS = 18;
  public static final byte ICON_TYPE_FZX_DIS = 19;
  public static final byte ICON_TYPE_HWG_DIS = 20;
  public static final byte ICON_TYPE_ZWRC_DIS = 21;
  public static final byte ICON_TYPE_KBS_DIS = 22;
  public static final byte ICON_TYPE_BDZ_DIS = 23;
  public static final byte ICON_TYPE_RC_BREAKER = 24;
  public static final byte ICON_TYPE_UNLINK_DIS = 25;
  public static final byte ICON_TYPE_STATUS =26; //状态量
  public static final byte ICON_TYPE_PROTECT = 27;//保护量
  public static final byte ICON_TYPE_PROTECT_BYSET = 28;
  public static final byte ICON_TYPE_AUTO_LOAD = 29;
  public static final byte ICON_TYPE_OTHER = 30;
  public static final byte ICON_TYPE_FUSE = 31;
  public static final byte ICON_TYPE_ASCOIL = 32;
  public static final byte ICON_TYPE_ARRESTER = 33;
  public static final byte ICON_TYPE_SENSITIVE = 34;
  public static final byte ICON_TYPE_GZP=35;
  
  public static final byte ICON_TYPE_ZXDDD = 36;
  //直流
  public static final byte ICON_TYPE_HLJ = 40;
  public static final byte ICON_TYPE_BREAKER_DC = 41;
  public static final byte ICON_TYPE_TERMINAL_DC = 42;
  public static final byte ICON_TYPE_GTERMINAL_DC = 43;

  // the values below should not be within the value range of
  // ICON_TYPE_XXXX above, as they are used as sgtype values
  public static final byte OBJTYPE_ICON = 100;
  /**
   * Shares the value 100 with OBJTYPE_ICON, so a switch on these bytes cannot list both as
   * separate cases.
   */
  public static final byte OBJTYPE_BREAKER = 100;
  public static final byte OBJTYPE_SWITCH = 101;
  public static final byte OBJTYPE_TRANSFORMER2 = 102;
  public static final byte OBJTYPE_TRANSFORMER3 = 103;
  public static final byte OBJTYPE_GENERATOR = 104;
  public static final byte OBJTYPE_FLOW = 105;
  public static final byte OBJTYPE_IINDUCTOR = 106;
  public static final byte OBJTYPE_VINDUCTOR = 107;
  public static final byte OBJTYPE_TOKEN = 108;
  public static final byte OBJTYPE_STATE = 109;
  public static final byte OBJTYPE_DOLLY_BREAKER = 110;
  public static final byte OBJTYPE_E_SWITCH = 111;
  public static final byte OBJTYPE_TERMINAL = 112;
  public static final byte OBJTYPE_CAPACITOR = 113;
  public static final byte OBJTYPE_REACTOR = 114;

  public static final byte OBJTYPE_TRANSFORMER_DIS = 115;
  public static final byte OBJTYPE_POLE = 116;
  public static final byte OBJTYPE_BREAKER_DIS = 117;
  public static final byte OBJTYPE_LOAD_DIS_ICON = 118;
  public static final byte OBJTYPE_FZX_DIS = 119;
  public static final byte OBJTYPE_HWG_DIS = 120;
  public static final byte OBJTYPE_ZWRC_DIS = 121;
  public static final byte OBJTYPE_KBS_DIS = 122;
  public static final byte OBJTYPE_BDZ_DIS = 123;
  public static final byte OBJTYPE_RC_BREAKER = 124;
  public static final byte OBJTYPE_UNLINK_DIS= 125;
  public static final byte OBJTYPE_STATUS = 126;
  public static final byte OBJTYPE_PROTECT = 127;
  /**
   * 100 + 28 = 128 does not fit in a signed byte, so the stored value is 128 - 256 = -128. Reading
   * the byte as (b & 0xFF) gives back 128. A signed test such as t >= 100 leaves out every code
   * from here down.
   */
  public static final byte OBJTYPE_PROTECT_BYSET = -128;
  public static final byte OBJTYPE_AUTO_LOAD = -127;
  public static final byte OBJTYPE_ICON_OTHER = -126;
  public static final byte OBJTYPE_FUSE = -125;
  public static final byte OBJTYPE_ASCOIL = -124;
  public static final byte OBJTYPE_ARRESTER = -123;
  public static final byte OBJTYPE_SENSITIVE = -122;
  public static final byte OBJTYPE_GZP= -121;
  /**
   * Equals 100 + 36 = 136, stored as 136 - 256 = -120. Codes 137 to 139 (-119 to -117) are
   * unassigned.
   */
  public static final byte OBJTYPE_ZXDDD= -120;
  

  //直流
  public static final byte OBJTYPE_HLJ = -116;
  /**
   * Equals 100 + ICON_TYPE_BREAKER_DC (41) = 141, stored as -115, just as OBJTYPE_HLJ is 140
   * stored as -116.
   */
  public static final byte OBJTYPE_BREAKER_DC = -115;
  public static final byte OBJTYPE_TERMINAL_DC = -114;
  public static final byte OBJTYPE_GTERMINAL_DC = -113;
}
