/*
 * Keeps a static map from shape ids to figure id strings, finds figures in the shared bay panel
 * from FakeDrawPanelPool, and saves that panel. addFig records a pair, getFig parses the stored id
 * as a long and scans the panel for the figure with that id, and clearSFId empties the map. The
 * map is static, so every caller shares it until it is cleared.
 */
package syrilia.robot;

import java.util.Hashtable;
import java.util.List;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.util.FileInfo;

public class BayRobotTool
{
    private static String nodeName = null;;

    private static Hashtable shapeID_figID = new Hashtable();

    /**
     * Saves the pooled bay panel with a FileInfo built from the title, passing the static
     * nodeName, which this class sets to null and never assigns.
     */
    public static boolean save(String xmlFilePath, String picType, String title)
    {
        DrawPanel drawPanel = FakeDrawPanelPool.getFakeDrawPanelForBay();
        FileInfo fp = new FileInfo(title);
        return SaveOpenMethod.save(drawPanel, fp, nodeName);
    }

    public static Fig getFig(String shapeId)
    {
        Fig returnObj = null;
        String figId = (String) shapeID_figID.get(shapeId);
        if (figId != null)
        {
            // The stored id must be a decimal long, or Long.parseLong throws
            // NumberFormatException; an unknown shape id returns null without a search.
            returnObj = findFigByPictbrowserID(Long.parseLong(figId));
        }
        return returnObj;
    }

    /**
     * Matches on figure name, not on numeric id; the first match in the bay's list wins and null
     * is returned if none matches; id must be non-null.
     */
    public static Fig getFigFromBay(FigBay figBay, String id)
    {
        List arrlistOrigin = figBay.getBayFigs();
        Fig returnObj = null;
        for (int ii = 0; ii < arrlistOrigin.size(); ii++)
        {
            Fig fig = (Fig) arrlistOrigin.get(ii);
            String figId = fig.getFigName();
            if(id.equals(figId))
            {
                returnObj = fig;
                break;
            }
        }
        return returnObj;
    }

    /**根据PictureBrowser的id来找到DrawPanel中的fig*/
    private static Fig findFigByPictbrowserID(long id)
    {
        DrawPanel drawPanel = FakeDrawPanelPool.getFakeDrawPanelForBay();
        LayManager lm = drawPanel.getManager().getLayManager();
        Fig fig = null;
        // Linear scan that returns the first figure whose id equals the given one, or null when
        // none does.
        for (int ii = 0; ii < lm.getAllFigs().size(); ii++)
        {
            Fig figTemp =  (Fig)lm.getAllFigs(true).get(ii);
            if(id == figTemp.getId())
            {
                fig = figTemp;
                break;
            }
        }
        return fig;
    }

    /**记录shapeId与PictureBrowser id的对应关系*/
    public static void addFig(String shapeId, String pictureBrowserId)
    {
        // Hashtable rejects null keys and values; recording the same shapeId again replaces the
        // earlier id.
        shapeID_figID.put(shapeId, pictureBrowserId);
    }
    
    public static void clearSFId()
    {
        shapeID_figID.clear();
    }
}
