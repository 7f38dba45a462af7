/*
 * Single data source that repeats one constant, after passing it through the parameter parser, a
 * set number of times.
 */
package chart.data.source;

import chart.parameter.parser.ParameterParser;

import java.util.List;
import java.util.Vector;

public final class ConstantDataSource extends AbstractSingleDataSource {

  private static final long serialVersionUID = 226441739025285780L;
	
  private int dataLength = 0;
  
  private String constantValue = null;
  
  public ConstantDataSource(int dataLength, String constantValue, ParameterParser parser) {
    super(parser);
    this.dataLength = dataLength;
    this.constantValue = constantValue;
  }
  
  public void modify(int dataLength, String constantValue) {
    this.dataLength = dataLength;
    this.constantValue = constantValue;
  }

	public List buildOriginalData() {
		// The constant is resolved once per build, so every element has the same text. Example:
		// length 3 and value "5" give ["5", "5", "5"]; a length of 0 or less gives an empty list.
		String tempStr = getParser().parser(constantValue);
		Vector dummyData = new Vector(); 
	  for (int i = 0; i < dataLength; i++) {
	    dummyData.add(tempStr);
    }
	  return dummyData;
	}

  public String getConstantValue() {
    return constantValue;
  }

  public void setConstantValue(String constantValue) {
    this.constantValue = constantValue;
  }

  public int getDataLength() {
    return dataLength;
  }

  public void setDataLength(int dataLength) {
    this.dataLength = dataLength;
  }
  
  /**
   * Parameters are taken from the raw constant, not the resolved text.
   */
  public List getUsedParameter() {
    return getParser().getParamList(constantValue);
  }
}
