/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package syrilia.picture.interaction;

public class CreateFreeHandCloseLine
{
}
