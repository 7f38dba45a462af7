/*
 * Holds the seven string settings of a service-style data source, as created through
 * DataSourceFactory.createServeDataSource, and exposes each through a getter. Only the constructor
 * sets them, because the class has no modify or setter method.
 */
package chart.data.source;

import chart.parameter.parser.ParameterParser;

import java.util.List;

/**
 * <p>Title:暂未实现 </p>
 *
 * <p>Description:暂未实现。预留 </p>
 *
 */
public class ServeDataSource
    extends AbstractSingleDataSource {
  private static final long serialVersionUID = -1550945677886978153L;
  /**
   * Each field is written only in the constructor and read only by its getter in this class.
   */
  private String dateType = null;
  private String curveType = null;
  private String id = null;
  private String period = null;
  private String unit = null;
  private String startTime = null;
  private String endTime = null;

  /**
   * Hands the parser to AbstractSingleDataSource and stores the strings exactly as given, without
   * resolving any parameters.
   */
  public ServeDataSource(String dateType, String curveType,
                         String id, String period,
                         String unit, String startTime,
                         String endTime, ParameterParser parser) {
    super(parser);
    this.dateType = dateType;
    this.curveType = curveType;
    this.id = id;
    this.period = period;
    this.unit = unit;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  /**
   * buildOriginalData
   *
   * @return List
   */
  @Override
  public List buildOriginalData() {
    return null;
  }

  /**
   * getUsedParameter
   *
   * @return List
   */
  @Override
  public List getUsedParameter(){
    return null;
  }
  
  /**
   * getCurveType
   *
   * @return String
   */
  public String getCurveType() {
    // Like the other getters, returns the stored text without passing it through the parser.
    return curveType;
  }

  /**
   * getDateType
   *
   * @return String
   */
  public String getDateType() {
    return dateType;
  }

  /**
   * getEndTime
   *
   * @return String
   */
  public String getEndTime() {
    return endTime;
  }

  /**
   * getId
   *
   * @return String
   */
  public String getId() {
    return id;
  }

  /**
   * getPeriod
   *
   * @return String
   */
  public String getPeriod() {
    return period;
  }

  /**
   * getStartTime
   *
   * @return String
   */
  public String getStartTime() {
    return startTime;
  }

  /**
   * getUnit
   *
   * @return String
   */
  public String getUnit() {
    return unit;
  }
}
