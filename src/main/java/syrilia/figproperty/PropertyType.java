/*
 * Holds string keys that name figure properties: arrow settings, refresh, group id, constant-size
 * scaling and parent and child reference ids. The fields are public static and not final, so any
 * code can reassign a key.
 */
package syrilia.figproperty;

public class PropertyType {

	public static String FIGCHART_NAME = "figchart_name";

	/** 业务属性 */
	public static String IS_ARROW = "is_arrow";

	public static String ARROW_FIELD = "arrow_field";

	public static String IS_REFRESH = "is_refresh";

	public static String GROUPID = "groupid";

	/** 这个属性用于记录图元，无级比例，自动适应窗口,true表示，不管窗口如何变化，只有坐标有变化，图元显示的大小是不变 */
	public static String CONSTANT_SIZE_SCALE_KEY = "CONSTANT_SIZE_SCALE_KEY";

	public static String PARENT_REFERENCE_ID = "PARENT_REFERENCE_ID";

	/** 记录与之关联的子图元的ID */
	public static String CHILDREN_REFERENCE_ID = "CHILDREN_REFERENCE_ID";

}
