/*
 * Class with no fields or methods beyond the implicit default constructor.
 */
package mirorio.fig.referenceFrame;

public class FigReferenceFrame  {
}
