/*
 * Generates random test data: every buildOriginalData call produces a fresh Vector of dataLength
 * strings, each a random double scaled by baseValue. Nothing is cached, so two builds give
 * different values.
 */
package chart.data.source;

import chart.parameter.parser.ParameterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title:虚拟数据源 </p>
 *
 * <p>Description: 生成用于模拟测试用的数据源</p>
 *
 */
public final class VirtualDataSource
    extends AbstractSingleDataSource {
  private static final long serialVersionUID = 3400675875288593471L;

  private int dataLength = 0;
  private double baseValue = 0;

  public VirtualDataSource(int dataLength, double baseValue, ParameterParser parser) {
    super(parser);
    this.dataLength = dataLength;
    this.baseValue = baseValue;
  }

  @Override
  public List buildOriginalData() {
    Vector list = new Vector();
    // A dataLength of zero or less yields an empty list. Each value is stored as a string, for
    // example baseValue 10 and a random 0.25 give "2.5".
    for (int i = 0; i < this.dataLength; i++){
      list.add(String.valueOf(getRandomValue()));
    }
    return list;
  }

  /**
   * 获取一个随机数，在一个基值以内
   * @return double
   */
  private double getRandomValue(){
    // Math.random() lies in [0, 1), so a positive base gives a result in [0, baseValue), and a
    // base of zero always gives 0.0.
    return baseValue * Math.random();
  }

  /**
   * 修改虚拟数据源
   *
   * @param dataLength int
   * @param baseValue double
   */
  public void modify(int dataLength, double baseValue) {
    this.dataLength = dataLength;
    this.baseValue = baseValue;
  }

  /**
   * getBaseValue
   *
   * @return double
   */
  public double getBaseValue() {
    return baseValue;
  }

  /**
   * setBaseValue
   *
   * @param baseValue double
   */
  public void setBaseValue(double baseValue) {
    this.baseValue = baseValue;
  }

  /**
   * getDataLength
   *
   * @return int
   */
  public int getDataLength() {
    return dataLength;
  }

  /**
   * setDataLength
   *
   * @param dataLength int
   */
  public void setDataLength(int dataLength) {
    this.dataLength = dataLength;
  }
  
  /**
   * getUsedParameter
   *
   * @return List
   * @see DataSource#getUsedParameter()
   */
  @Override
  public List getUsedParameter(){
    // Returns a new empty list each time, since no field here holds parameter text.
    return new ArrayList();
  }
}
