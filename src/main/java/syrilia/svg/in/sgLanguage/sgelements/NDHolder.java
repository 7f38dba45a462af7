/*
 * Declares one accessor through which an implementing element exposes its raw, untyped list.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import java.util.ArrayList;

public interface NDHolder
{
	public ArrayList getNDList();
}
