/*
 * An empty serializable class with only a serial version identifier.
 */
package syrilia.meta.mef.item;

import java.io.Serializable;

public class ItemRangeStick implements Serializable {

	private static final long serialVersionUID = 991010029339333L;

}
