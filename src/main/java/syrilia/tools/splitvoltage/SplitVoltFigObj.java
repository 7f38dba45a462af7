/*
 * Holds one breaker's display object, the candidate display objects offered for it, and the one
 * chosen as found.
 */
package syrilia.tools.splitvoltage;

import java.util.List;

public class SplitVoltFigObj
{
    //<editor-fold defaultstate="collapsed" desc="config data required">
    private SplitVoltFigDispObj breakerFig;
    /**
     * Not set by the constructor, so it stays null until setFindFig is called.
     */
    private SplitVoltFigDispObj findFig;
    /**
     * Stored as the caller's list reference, so later changes to that list show here.
     */
    private List<SplitVoltFigDispObj> optionFigs;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="constructor">
    public SplitVoltFigObj(SplitVoltFigDispObj breakerFig, List<SplitVoltFigDispObj> optionFigs)
    {
        // The constructor sets only the breaker and options; the found figure is set separately.
        this.breakerFig = breakerFig;
        this.optionFigs = optionFigs;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="get/set method">
    public SplitVoltFigDispObj getBreakerFig()
    {
        return breakerFig;
    }

    public void setBreakerFig(SplitVoltFigDispObj breakerFig)
    {
        this.breakerFig = breakerFig;
    }

    public SplitVoltFigDispObj getFindFig()
    {
        return findFig;
    }

    public void setFindFig(SplitVoltFigDispObj findFig)
    {
        this.findFig = findFig;
    }

    public List<SplitVoltFigDispObj> getOptionFigs()
    {
        return optionFigs;
    }

    public void setOptionFigs(List<SplitVoltFigDispObj> optionFigs)
    {
        this.optionFigs = optionFigs;
    }
    //</editor-fold>
}
