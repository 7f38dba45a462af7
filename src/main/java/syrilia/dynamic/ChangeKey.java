/*
 * Contract for turning one string into another, plus a separate string getter.
 */
package syrilia.dynamic;

public interface ChangeKey
{
    public String changeKey(String paramString);

    public String getResultStr();
}
