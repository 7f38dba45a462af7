/*
 * Collects the connection points that can be used: it goes through one figure or every figure in
 * the draw panel and keeps each point that is non-null, flagged as existing and visible. The
 * result is always a new list, empty when nothing qualifies.
 */
package syrilia.primitive;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.DrawPanel;

/**
 * FigConnectPoint工具
 *
 */
public class FCPTool {
    public FCPTool() {
    }

    //获得图形编辑区中所有的已存在的图元连接点（不排除那些没有连接其他图元连接点的图元）
    static public ArrayList getAllExistPortFigs(DrawPanel drawPanel){
        //所有的连接点
        ArrayList result=new ArrayList();
        //drawPanel的所有图元
        ArrayList figs=drawPanel.getManager().getAllFigs();
        // Figures come from the panel's manager, and one flat list holds the points of all figures
        // in figure order. A figure with a null point list is skipped.
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            ArrayList tempList=fig.getConnectPointsArrayList();
            if(null!=tempList){
                for (int j = 0; j < tempList.size(); j++) {
                    FigConnectPoint fcp=(FigConnectPoint)tempList.get(j);
                    if(null!=fcp&&fcp.getExistFlag()&&fcp.isVisible()){
                        result.add(fcp);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same filter as above, but only for one figure. A null fig throws NullPointerException.
     */
    static public ArrayList getOwneredPortFigs(Fig fig){
        ArrayList result=new ArrayList();
        ArrayList tempList=fig.getConnectPointsArrayList();
        if(null!=tempList){
          for (int j = 0; j < tempList.size(); j++) {
            FigConnectPoint fcp=(FigConnectPoint)tempList.get(j);
            if(null!=fcp&&fcp.getExistFlag()&&fcp.isVisible()){
              result.add(fcp);
            }
          }
        }
        return result;
    }

    /**
     * Registering is left to the point itself.
     */
    static public void addPort(FigConnectPoint fcp){
      fcp.registerFCP();
    }

}
