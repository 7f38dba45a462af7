package syrilia.tools.autogeninterval.md;

/**
 * 变压器绕组（及变频器）量测配置项，与其他监测数据配置项的字段相同
 */
public class TransformerwindingItem extends ItemBean {
}
