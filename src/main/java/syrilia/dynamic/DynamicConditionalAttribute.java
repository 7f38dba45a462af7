/*
 * Describes a conditional dynamic attribute: a list of ConditionalTest entries, each followed by
 * ConditionalTestPhase entries joined by AND or OR, plus a default and a when-true
 * ConditionAttribute. test evaluates the conditions against a DBlinkage. changeDynamicAttribute
 * applies the when-true attribute of a template object.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.ListIterator;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.primitive.SavedFile;

/**
 * 動態附件屬性用來描述條件動態屬性 DynamicConditionalAttribute 類別是ElementPartBase子類 用於描述條件動態屬性的動態屬性或者說動態屬性附件
 * 
 */
public class DynamicConditionalAttribute extends ElementPartBase implements
		Serializable, Cloneable {

	private static final long serialVersionUID = 991010029339333L;

	/** 預設的條件屬性 */
	ConditionAttribute _defaultConditionAttribute = null;

	/** 滿足條件時的條件屬性 */
	ConditionAttribute _isTrueConditionAttribute = null;

	/** 條件集合 */
	public Vector _conditionTest = new Vector();

	public DynamicConditionalAttribute() {

	}

	/**
	 * DynamicConditionalAttribute 建構子
	 * 
	 * @param objecttype
	 *            DynamicConditionalAttribute 的 Byte類型
	 */
	public DynamicConditionalAttribute(byte objecttype) {
		super(objecttype);
	}

	/** 設定判斷滿足不滿足條件物件 */
	public void setIsTrueConditionAttribute(ConditionAttribute isTrueCA) {
		_isTrueConditionAttribute = isTrueCA;
	}

	/** 獲得滿足不滿足條件 */
	public ConditionAttribute getIsTrueConditionAttribute() {
		return _isTrueConditionAttribute;
	}

	/** 設定預設條件物件 */
	public void setDefaultConditionAttribute(ConditionAttribute defaultCA) {
		_defaultConditionAttribute = defaultCA;
	}

	/** 獲得預設的條件物件 */
	public ConditionAttribute getDefaultConditionAttribute() {
		return _defaultConditionAttribute;
	}

	/** 設定條件测试Vector */
	public void setConditionTest(Vector conditionTest) {
		_conditionTest = conditionTest;
	}

	/** 獲得條件測試紀錄Vector */
	public Vector getConditionTest() {
		return _conditionTest;
	}

	/** public功能函式,以滿足條件時的條件屬性改變動態屬性 */
	public void changeDynamicAttribute(
			DynamicConditionalAttribute dynamicTemplate, SavedFile savedfile,
			FigPrimitive figPrimitive) {

		// Uses the template's when-true attribute, not this object's. It must be set beforehand or
		// a NullPointerException follows.
		dynamicTemplate.getIsTrueConditionAttribute()
				.changeDynamicAttribute(savedfile, figPrimitive);

	}

	public void changeDynamicAttribute(Fig fig) {

	}

	/**
	 * 根據指定的DBlinkage判斷條件是否成立
	 * 
	 * @param dblinkage
	 *            DBlinkage物件
	 * @return boolean 判斷結果 true 或false
	 */
	public boolean test(DBlinkage dblinkage) {
		// An empty condition list returns false.
		boolean result = false;

		for (ListIterator conditionTestIterator = _conditionTest
				.listIterator(); conditionTestIterator.hasNext();) {
			ConditionalTest conditionalTest = (ConditionalTest) conditionTestIterator
					.next();
			// Each ConditionalTest resets result, so only the last test and its phases decide the
			// return value.
			result = conditionalTest.parseConditionalTest(dblinkage);
			for (ListIterator conditionalTestPhaseIterator = conditionalTest
					.getConditionTestPhase().listIterator(); conditionalTestPhaseIterator
					.hasNext();) {
				ConditionalTestPhase conditionalTestPhase = (ConditionalTestPhase) conditionalTestPhaseIterator
						.next();
				// Phases short-circuit: false before AND, or true before OR, stops the loop.
				// Otherwise result is replaced by the phase's own result rather than combined with
				// it. Example: test true, then AND p1 false, then OR p2 true: AND does not stop
				// and sets result to false, OR does not stop and sets it to true, so test returns
				// true.
				if (!result
						&& conditionalTestPhase.getTest().equals(
								LogicSymbol.get("AND")))
					break;
				if (result
						&& conditionalTestPhase.getTest().equals(
								LogicSymbol.get("OR")))
					break;
				result = conditionalTestPhase
						.parseConditionalTestPhase(dblinkage);
			}
		}

		return result;
	}

}
