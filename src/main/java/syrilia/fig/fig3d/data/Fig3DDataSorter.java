/*
 * Class with no members; Fig3DDataSet declares a field of this type.
 */
package syrilia.fig.fig3d.data;

public class Fig3DDataSorter {
}
