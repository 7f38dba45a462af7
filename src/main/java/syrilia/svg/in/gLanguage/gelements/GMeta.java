/*
 * Reads a meta element's link name, comma-separated keyword list, app id and switch flag in the
 * constructor. genPic then turns them into a FigMeta placed at the shape's x/y, with its transform
 * and z order. When keywords exist, genPic also builds a database linkage from them and adds it to
 * the current flat of the panel's current fig layer. The figure and that linkage share the same
 * AppSwitch instance.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;

public class GMeta
    extends GBasicShape
{
    private String metaName = null;
    private String[] keywords = null;

    /**
     * The figure and its database linkage both receive this one instance; the constructor changes
     * it only when switching is turned off.
     */
    private AppSwitch appSwitch = new AppSwitch();

    private boolean switchApp = true;

    private int appID = -1;
    /**
     * constructor
     * @param e Element
     */
    public GMeta(Element e)
    {
        super(e);

        String url = e.getAttributeValue("ahref");

        String key_id = e.getAttributeValue("keyid");
        if (key_id != null && !key_id.equals(""))
        {
            // For example "a,b" gives keywords {"a","b"}; an empty or absent keyid leaves keywords
            // null, so genPic sets no records and builds no linkage.
            keywords = key_id.split(",");
        }

        if (e.getAttributeValue("app") != null)
        {
            // A non-numeric app value makes parseInt throw NumberFormatException; without the
            // attribute appID stays -1.
            appID = Integer.parseInt(e.getAttributeValue("app"));
        }

        if (url != null)
        {
            metaName = url;
        }

        // p_AutoChangeAppFlag takes precedence, and switchapp is read only when it is absent.
        String switchApp = e.getAttributeValue("p_AutoChangeAppFlag");
        if (switchApp == null)
        {
            switchApp = e.getAttributeValue("switchapp");
        }
        // Only "0" (case ignored) turns switching off; any other value, or no attribute, keeps the
        // default true and leaves appSwitch unconfigured.
        if (switchApp != null)if (switchApp.equalsIgnoreCase("0"))
        {
            this.switchApp = false;
            this.appSwitch.setSwitchApp(false);
            this.appSwitch.setAppID(appID);
        }

    }

    /**
     * genFig
     * @param drawPanel DrawPanel
     * @return Fig
     */
    @Override
    public Fig genPic(DrawPanel drawPanel)
    {
        float x = getX();
        float y = getY();

        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        attr.setTransformList(getTransformList());
        attr.setZ(getZ());

        FigMeta tempMeta = PicRobot.createFigMeta(this.metaName, drawPanel, x, y, attr);
        if(this.keywords != null)
          tempMeta.setRecords(this.keywords);

      if (this.keywords != null)
      {

          // The record store is keyed by the new figure's id, so it can only be built after
          // createFigMeta has run.
          RecordStoreForMeta meta = new RecordStoreForMeta(
              tempMeta.getId(), "scada",
              this.keywords);

          DBlinkage link = meta.createDBLinkage(drawPanel.getBaseFrame().
                                                getDomainManager().getDomainName(),
                                                drawPanel.getManager().getLayManager());
          link.setAppSwitch(this.appSwitch);
          drawPanel.getManager().getLayManager().getCurrentFigLay().
                    getCurrentFlat().getDBLinkages().add(link);
        }
        tempMeta.setFigName(getId());
        tempMeta.setProperties(this.properties);

        tempMeta.setAppSwitch(this.appSwitch);
        tempMeta.setSwitchApp(this.switchApp);
        tempMeta.setAppID(this.appID);

        return tempMeta;
    }

}
