/*
 * Finds breaker figures on a drawing and walks the wiring from a figure to collect the end devices
 * it leads to. find and findStFig pick the breaker icons. searchFig then walks depth-first through
 * wires, their connection points, ovals and other figures, and adds end devices to a list the
 * caller supplies. Two id-keyed maps record visited wires and figures so cycles end. They are
 * instance fields and are not cleared here, so a figure visited in one search is skipped by later
 * searches on the same finder.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;

public class SplitVoltFigFinder
{
    //<editor-fold defaultstate="collapsed" desc="content">
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();//存储类路过的对象
    /**
     * Wires already entered by searchFig, keyed by id string; each wire is marked before it is
     * explored, so no wire is followed twice.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();//存储类路过的对象

    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="find">
    public List<Fig> find(DrawPanel panel)
    {
        // Scans every figure the panel's manager holds.
        return findStFig(panel.getManager().getAllFigs());

    }

    //</editor-fold>
    public List<Fig> findStFig(List<Fig> figs)
    {
        // Keeps, in input order, icons whose type name equals one of the two literals exactly;
        // searchFig uses substring tests instead.
        Fig fig = null;
        List<Fig> st = new ArrayList<Fig>();
        for (int i = 0; i < figs.size(); i++)
        {
            fig = figs.get(i);

            if (fig instanceof FigIcon)
            {
                if (((FigIcon) fig).getIconType().getType_name().equals("断路器"))
                {
                    st.add(fig);
                }
                if (((FigIcon) fig).getIconType().getType_name().equals("小车开关"))
                {
                    st.add(fig);
                }
            }
        }
        return st;
    }

    /**
     * Returns the first end device reached through a wire's owners, or null. Devices reached
     * through connection-point loops are still added to find_fig, whose results are ignored. So
     * find_fig may gather several devices while the return value names one.
     */
    public Fig searchFig(ArrayList<Fig> find_fig, Fig fig)
    {
        if (fig instanceof FigZigLine)
        {
            //传过来的是导线
            if (lineMap.get(fig.getId() + "") == null)
            {
                //该导线没有存过
                lineMap.put(fig.getId() + "", fig);
                // The source owner is tried before the destination; a device found there returns
                // at once and skips the rest of this wire.
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
                {
                    //源指的设备没有处理过
                    Fig f = searchFig(find_fig, ((FigZigLine) fig).getSrcOwner());
                    if (f != null)
                    {
                        return f;
                    }
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
                {
                    //目标指的设备没有处理过
                    Fig f = searchFig(find_fig, ((FigZigLine) fig).getDstOwner());
                    if (f != null)
                    {
                        return f;
                    }
                }

                // The wire's own connection points are searched last, and their results are only
                // collected in find_fig.
                List<FigConnectPoint> list = fig.getConnectPointsArrayList();
                for (FigConnectPoint point : list)
                {
                    searchFig(find_fig, point);
                }

            }
        }
        else if (fig instanceof FigConnectPoint)
        {
            if (!find_fig.contains(fig))
            {
            }

            //普通的连结点
            FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
            if (line != null)
            {

                if (lineMap.get(line.getId() + "") == null)
                {
                    Fig f = searchFig(find_fig, line);
                    if (f != null)
                    {
                        return f;
                    }

                }
            }
        }
        else
        {
            if (fig instanceof FigOval)
            {
                if (!find_fig.contains(fig))
                {

                }
                // Ovals are passed through without being marked in figMap, reaching neighbours
                // through the wire at each connection point.
                FigOval oval = (FigOval) fig;
                fig.getFigAllExistConnectPoints();
                for (FigConnectPoint point : fig.getConnectPointsArrayList())
                {
                    searchFig(find_fig, point);
                }
            }
            else
            {
                // Marked before its neighbours are searched, so a loop back to this figure through
                // a wire stops.
                figMap.put(fig.getId() + "", fig);
                // A bus line is marked but not explored further, so the search never crosses a
                // bus.
                if (fig instanceof FigBusLine)
                {
                    //碰到母线了，不再继续搜索
                }
                else
                {
                    // Line ends, energy consumers and the icon types tested below end this branch:
                    // each is added to find_fig once and returned.
                    if (fig instanceof FigCircuitryEnd)
                    {
                        //碰到线端了
                        System.out.println("搜索到线端了");
                        if (!find_fig.contains(fig))
                        {
                            find_fig.add(fig);
                        }
                        return (fig);
                    }
                    if (fig instanceof FigEnergyComsumer)
                    {
                        System.out.println("搜索到负荷了");
                        if (!find_fig.contains(fig))
                        {
                            find_fig.add(fig);
                        }
                        return (fig);
                    }


                    if (fig instanceof FigIcon)
                    {
                        String type_name = ((FigIcon) fig).getIconType().getType_name();

                        if (type_name.indexOf("变压器") != -1)
                        {
                            //这里找到头了
                            System.out.println("搜索到变压器了");
                            if (!find_fig.contains(fig))
                            {
                                find_fig.add(fig);
                            }
                            return (fig);
                        }
                        
                        if (type_name.indexOf("负荷") != -1)
                        {
                            //这里找到头了
                            System.out.println("搜索到站外负荷了");
                            if (!find_fig.contains(fig))
                            {
                                find_fig.add(fig);
                            }
                            return (fig);
                        }
                        // Icons with other type names still count as found devices when their
                        // record's KeyID table ID is 412.
                        KeyID kid = new KeyID(fig.getRecordname());
                        int tid = kid.getTableID();
                        if (tid == 412)
                        {
                            //负荷了
                             System.out.println("搜索到负荷了");
                            if (!find_fig.contains(fig))
                            {
                                find_fig.add(fig);
                            }
                            return (fig);
                        }
                        if (type_name.indexOf("电容") != -1)
                        {
                            System.out.println("搜索到电容");
                            if (!find_fig.contains(fig))
                            {
                                find_fig.add(fig);
                            }
                            return (fig);
                        }
                        if (type_name.indexOf("电抗") != -1)
                        {
                            System.out.println("搜索到电抗");
                            if (!find_fig.contains(fig))
                            {
                                find_fig.add(fig);
                            }
                            return (fig);
                        }
                    }

                    // Neighbours are searched only after this icon's own type is tested as an
                    // end device.
                    List<FigConnectPoint> list = fig.getConnectPointsArrayList();
                    // These results are ignored; any device found below is known only through
                    // find_fig.
                    for (int q = 0; q < list.size(); q++)
                    {
                        FigConnectPoint point = list.get(q);
                        searchFig(find_fig, point);
                    }

                    if (fig instanceof FigIcon)
                    {
                        String type_name = ((FigIcon) fig).getIconType().getType_name();
                        if (type_name.indexOf("断路器") != -1)
                        {
                            if (find_fig.size() != 0)
                            {
                                //表示已经找到设备了，则直接返回
                          return null;
                            }
                        }
                    }
                }
            }
        }
        // Reached when nothing was returned above, including when devices were added to find_fig
        // only through connection-point loops.
        return null;
    }
}
