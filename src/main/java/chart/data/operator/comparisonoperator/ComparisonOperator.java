package chart.data.operator.comparisonoperator;

/**
 * <p>比较算子标签接口</p>
 * 
 */
public interface ComparisonOperator {
}
