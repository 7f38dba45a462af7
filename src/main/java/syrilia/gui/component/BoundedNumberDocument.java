/*
 * Limits a Swing text document to numbers that parse as the bounds' type, lie within the bounds,
 * and have at most a set number of fraction digits. insertString and remove build the text that
 * the edit would produce and apply the edit only if verifyString accepts that text. The one
 * exception is the empty string, which removal is always allowed to leave. verifyString checks the
 * fraction digits, parses the text with parseNumberFromString, compares the result against both
 * bounds with the comparator, and stores an accepted number in currentValue.
 */
package syrilia.gui.component;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Comparator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BoundedNumberDocument extends PlainDocument
{
	// 无限小数位
	public final static int UNLIMITED_FRACTION_DIGITS = -1;

	// 最小 / 最大
	protected Number minValue;
	protected Number maxValue;

	// Comparator 针对界限检查输入值
	protected Comparator comparator;

	// 最近一次通过校验的值
	protected Number currentValue = null;

	// 最多小数位
	protected int maxFracts = UNLIMITED_FRACTION_DIGITS;


    public BoundedNumberDocument(Number min, Number max)
	{
		// 默认 Comparator
		this(min, max, new DefaultComparator());
	}

	public BoundedNumberDocument(Number min, Number max, Comparator comparator)
	{
		// Both bounds must be non-null and of exactly the same runtime class. For example, an
		// Integer minimum with a Long maximum throws IllegalArgumentException.
		if(min.getClass() == max.getClass())
		{
			minValue = min;
			maxValue = max;
			setComparator(comparator);
		}
		else
		{
			throw new IllegalArgumentException(
				"Bounded values must be of the same class");
		}
	}

	////////////////////////////////
	// 方法
	////////////////////////////////

    public Number getValue() throws NumberFormatException,
		BadLocationException
	{
		// Parses the whole text. An empty document fails with NumberFormatException.
		return parseNumberFromString(getText(0, getLength()));
	}

	// SET方法
	public void setComparator(Comparator comp)
	{
		comparator = comp;
	}

	public void setMinimumValue(Number min)
	{
		minValue = min;
	}

	public void setMaximumValue(Number max)
	{
		maxValue = max;
	}

    public int getMaximumFractionDigits()
	{
		return maxFracts;
	}

	public void setMaximumFractionDigits(int num)
	{
		maxFracts = num;
	}

	// 重写 PlainDocument的方法
	public void insertString(int offset, String insertString,
		AttributeSet insertAttribute) throws BadLocationException
	{
		String fullString = getText(0, getLength());

		// Example: with text "12" and bounds 0..100, inserting "5" at offset 1 gives the candidate
		// "152", which is out of range, so the keystroke is dropped. Every intermediate text must
		// parse on its own, so a lone "-" typed into an empty Integer field is refused.
		String preInsert = fullString.substring(0, offset);
		String postInsert = fullString.substring(offset, fullString.length());

		if(verifyString(preInsert + insertString + postInsert))
			super.insertString(offset, insertString, insertAttribute);
	}

	public void remove(int offs, int len) throws BadLocationException
	{
		String fullString = getText(0, getLength());

		String preRemove = fullString.substring(0, offs);
		String postRemove = fullString.substring(offs + len, fullString.length());

		String fullPostRemove = preRemove + postRemove;

		// Removing everything is always allowed, even though verifyString rejects the empty
		// string. currentValue is cleared to null to match the empty text.
		if(fullPostRemove.length() == 0)
		{
			super.remove(offs, len);
			currentValue = null;
		}
		else if(verifyString(fullPostRemove))
			super.remove(offs, len);
	}

    ////////////////////////////////
	// 帮助方法
	////////////////////////////////

    protected boolean verifyString(String s)
	{
		// 测试是否为空 / 长度是否有效
		if(s == null || s.length() == 0)
			return false;

		// 测试合法性
		try
		{
			// 测试是否超出最大小数位
			if(isMaximumFractionDigitsExceeded(s, getMaximumFractionDigits()))
				return false;

			// 测试是否比最小值小或比最大值大
			Number test = parseNumberFromString(s);

			// The bounds are inclusive: a value equal to minValue or maxValue passes. currentValue
			// is set before the caller applies the edit.
			if(comparator.compare(test, minValue) < 0 ||
				comparator.compare(test, maxValue) > 0)
				return false;

			// 新值为当前值
			currentValue = test;
		}
		catch(NumberFormatException nfe)
		{
			// Text that does not parse as the bounds' type lands here and is refused, for example
			// "1.5" when the bounds are Integer.
			return false;
		}

		return true;
	}

	public boolean isMaximumFractionDigitsExceeded(String number,
		int maxFractionDigits)
	{
		if(number == null || number.length() == 0)
			return false;

		if(maxFractionDigits == UNLIMITED_FRACTION_DIGITS)
			return false;

		int numFractionDigits = 0;
		boolean isFractional = false;

		// Counts the digits after the first '.'. For example, "3.145" with a limit of 2 gives a
		// count of 3 and returns true. Text without a '.' keeps the count at 0.
		for(int i = 0; i < number.length(); ++i)
		{
			if(isFractional == false)
				isFractional = number.charAt(i) == '.';
			else if(Character.isDigit(number.charAt(i)))
				++numFractionDigits;
		}

		if(numFractionDigits > maxFractionDigits)
			return true;

		return false;
	}

	public Number parseNumberFromString(String s) throws NumberFormatException
	{
		// The target type depends only on minValue's class. Any Number class not listed here
		// throws NumberFormatException, so every non-empty edit is refused.
		if(minValue instanceof Integer)
			return Integer.valueOf(s);
		else if(minValue instanceof Double)
			return Double.valueOf(s);
		else if(minValue instanceof Float)
			return Float.valueOf(s);
		else if(minValue instanceof BigDecimal)
			return new BigDecimal(s);
		else if(minValue instanceof BigInteger)
			return new BigInteger(s);
		else if(minValue instanceof Byte)
			return Byte.valueOf(s);
		else if(minValue instanceof Long)
			return Long.valueOf(s);
		else if(minValue instanceof Short)
			return Short.valueOf(s);
		else
			throw new NumberFormatException("Unknown Number class");
	}

}
