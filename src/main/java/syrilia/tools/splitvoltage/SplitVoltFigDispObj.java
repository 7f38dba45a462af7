/*
 * Pairs a description with a figure so that a list of these shows the description.
 */
package syrilia.tools.splitvoltage;

import syrilia.fig.Fig;

//<editor-fold defaultstate="collapsed" desc="split voltage fig config">
public class SplitVoltFigDispObj
{

    private String descr;
    private Fig fig;

    public String getDescr()
    {
        return descr;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public Fig getFig()
    {
        return fig;
    }

    public void setFig(Fig fig)
    {
        this.fig = fig;
    }

    @Override
    public String toString()
    {
        // Returns descr as is, so an object with no description set shows as null.
        return descr;
    }
}
//</editor-fold>
