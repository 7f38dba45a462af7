package syrilia.svg.in.gLanguage;

/**
 * Empty class with no fields or methods, so it carries no parsing behaviour.
 */
public class DefineParser
{
}
