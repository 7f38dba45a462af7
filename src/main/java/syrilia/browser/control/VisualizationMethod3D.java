/*
 * Builds and refreshes an animated 3D power-flow display: each circuit figure gets a train of
 * cones that travel along its node path, with their size, speed and visibility taken from a flow
 * ratio. drawTriangleandPie3D is the entry point: it gathers the circuit figures, asks
 * FlowDataSource for per-circuit value and state strings, and either builds the scene through
 * PowerFlowGenerate and draw3DPowerFlow or updates it in place. The state shared between calls is
 * cirAttributesList, formerDataList and cirLengthList, all indexed by circuit position. setVisible
 * changes only transparency and leaves the scene graph as it is.
 */
package syrilia.browser.control;

import com.sun.j3d.utils.geometry.Cone;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.RotPosPathInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.tools.tools3D.Tool3D;
import syrilia.util.FloatPoint;

import support.SystemConfig;
import support.version.VersionConfigure;

import mirorio.powerflow.PowerFlowManager;

public class VisualizationMethod3D
{
  private boolean isVisible = true;
  /**
   * Circuit figures cached on first use by getAllCirs; their order sets the index used by every
   * per-circuit list below.
   */
  private ArrayList allCirs = null;
  private DrawPanel drawPanel = null;
  private FlowDataSource source = null;
  private boolean isPainted = false;
  /**
   * One CirPowerFlowAttributes per circuit, in the same order as allCirs; filled by
   * PowerFlowGenerate and cleared there before each rebuild.
   */
  private ArrayList cirAttributesList = new ArrayList();
  /**
   * Total path length of each drawn circuit, stored as a string and parsed back in
   * CirPowerFlowAttributes.update to recompute animation durations.
   */
  private ArrayList cirLengthList = new ArrayList();
  /**
   * Snapshot of the last built data, one entry per circuit holding [state, value], which is the
   * reverse of the [value, state] order in calFlowData's entries.
   */
  private ArrayList formerDataList = null;
  /**
   * Parent of all cone geometry; created on the first draw and emptied and refilled whenever a
   * circuit's state changes.
   */
  private BranchGroup powerFlowBranchGroup = null;
  private PowerFlowManager pfm = null;
  private Vector disVisualNames = null;
  private String version = "0";
  private final String fileName = "visualization.properties";

  /**
   * The properties file is read only when the version setting for this key equals "1", ignoring
   * case; in any other case the name list stays null.
   */
  public VisualizationMethod3D(DrawPanel drawPanel) {
    this.drawPanel = drawPanel;
    source = new FlowDataSource(); pfm = drawPanel.getBrowser().getPowerFlowManager();
    version = VersionConfigure.getInstance().getVersionInfo("App_PUSHTABLE_SwithArea").getValue().toString();
    if (version.equalsIgnoreCase("1")) {
      readfromProperties();
    }
  }

  /**
   * Scans every figure the panel's manager holds and keeps only FigCircuitry instances, in manager
   * order.
   */
  private void initialCirs() {
    allCirs = new ArrayList();
    ArrayList allFigs = drawPanel.getManager().getAllFigs();
    for (int i = 0; i < allFigs.size(); i++) {
      Fig fig = (Fig)allFigs.get(i);
      if ((fig instanceof FigCircuitry)) {
        allCirs.add(fig);
      }
    }
  }

  private ArrayList getAllCirs() {
    if (allCirs == null) {
      initialCirs();
    }

    return allCirs;
  }

  /**
   * Splits the "disvisualization" property on ";" and skips empty pieces, so "a;;b;" yields [a,
   * b]. Any exception, such as a missing file, is caught and only an error message and stack trace
   * are printed.
   */
  private void readfromProperties()
  {
    try
    {
      Properties disvisualizationPro = SystemConfig.getConfigFileProperties("visualization.properties");
      String dis = disvisualizationPro.getProperty("disvisualization");
      if (dis != null)
      {
        this.disVisualNames = new Vector();
        String[] dislist = dis.split(";");
        for (int i = 0; i < dislist.length; i++) {
          if ((dislist[i] != null) && (dislist[i].length() > 0))
            this.disVisualNames.add(dislist[i]);
        }
      }
    }
    catch (Exception e)
    {
      System.err.println("mmiexec目录下缺少visualization.properties文件,请添加此文件");
      e.printStackTrace();
    }
  }

  /**
   * The first call builds the cone scene under rootGroup; later calls compare new data with
   * formerDataList. The dataList returned by calFlowData must have one [value, state] entry per
   * circuit at the same index as cirs.
   */
  public void drawTriangleandPie3D(DrawPanel drawPanel, String powerKind, BranchGroup rootGroup)
  {
    ArrayList cirs = getAllCirs();

    ArrayList dataList = source.calFlowData(cirs, drawPanel, powerKind);

    ArrayList newDataList = null;

    float drawPanelWidth = drawPanel.getFileProperty().getDrawPanelWidth();
    float drawPanelHeight = drawPanel.getFileProperty().getDrawPanelHeight();

    // Refresh path: a state change on any circuit rebuilds the whole group and stops the loop,
    // while a numeric value change only retunes that circuit's existing cones.
    if (isPainted)
    {
      for (int i = 0; i < cirs.size(); i++) {
        newDataList = (ArrayList)dataList.get(i);
        String newStr = (String)newDataList.get(0);
        String state_new = (String)newDataList.get(1);

        // formerDataList entries hold the state at index 0 and the value at index 1, so the reads
        // here are swapped relative to newDataList.
        ArrayList formerDataInfoList = (ArrayList)formerDataList.get(i);
        String state_former = (String)formerDataInfoList.get(0);
        String formerStr = (String)formerDataInfoList.get(1);
        float newRatio = pfm.valueToRatio(newStr);

        CirPowerFlowAttributes cirAttr = (CirPowerFlowAttributes)cirAttributesList.get(i);

        // The state also decides the path direction, so the existing cones cannot be reused when
        // it changes; the rebuild also replaces formerDataList and cirAttributesList.
        if (Integer.parseInt(state_new) != Integer.parseInt(state_former)) {
          powerFlowBranchGroup.removeAllChildren();
          PowerFlowGenerate(cirs, dataList, powerFlowBranchGroup, drawPanelWidth, drawPanelHeight);
          return;
        }
        // formerDataList keeps the values from the last build, so after one update the same new
        // value still differs from the stored one and update runs again on each later call.
        if (Float.parseFloat(newStr) != Float.parseFloat(formerStr)) {
          cirAttr.update(i, newRatio);
        }
      }

      return; }
    // These capabilities are set before the group is attached to rootGroup, so the later
    // removeAllChildren and re-adding of children stay permitted on the live group.
    this.powerFlowBranchGroup = new BranchGroup();

    this.powerFlowBranchGroup.setCapability(14);
    this.powerFlowBranchGroup.setCapability(13);

    rootGroup.addChild(this.powerFlowBranchGroup);
 
    PowerFlowGenerate(cirs, dataList, this.powerFlowBranchGroup, drawPanelWidth, drawPanelHeight);
    setPainted(true);
  }

  public boolean isVisible() {
    return this.isVisible;
  }

  /**
   * Work is done only on a real change: true to false hides all cones, false to true restores
   * them, and setting the same value again only stores it.
   */
  public void setVisible(boolean isVisible) {
    if ((this.isVisible) && (!isVisible)) {
      setPowerFlowingUnvisible(true);
    }
    if ((!this.isVisible) && (isVisible)) {
      setPowerFlowingUnvisible(false);
    }
    this.isVisible = isVisible;
  }

  /**
   * Hiding forces full transparency; showing makes a circuit opaque only if its stored ratio is at
   * least 0.01, so near-zero flows stay invisible.
   */
  private void setPowerFlowingUnvisible(boolean unvisible)
  {
    if (this.cirAttributesList != null)
      for (int i = 0; i < this.cirAttributesList.size(); i++) {
        CirPowerFlowAttributes cirAttr = (CirPowerFlowAttributes)this.cirAttributesList.get(i);
        TransparencyAttributes ta = cirAttr.getApp().getTransparencyAttributes();
        if (unvisible) {
          ta.setTransparency(1.0F);
        } else {
          float ratio = cirAttr.getRatio();
          if (ratio < 0.01F)
            ta.setTransparency(1.0F);
          else
            ta.setTransparency(0.0F);
        }
      }
  }

  /**
   * A state of 2 reverses the node order so the cones travel from the other end; the points are
   * then converted by Tool3D.coordinateSwtich before the path is built.
   */
  private CirPowerFlowAttributes draw3DPowerFlow(float planeWidth, float planeHeight, Group cirFlowGroup, FigCircuitry cirData, float flowingRatio, int fromNodeNumber)
  {
    ArrayList pointList = cirData.getNodePoints();
    ArrayList reversePointsList = null;
    if (fromNodeNumber == 2)
      reversePointsList = reversePointsDirection(pointList);
    else
      reversePointsList = pointList;
    ArrayList coordinateSwitchPointsList = Tool3D.coordinateSwtich(reversePointsList, cirData, (byte)1);

    return draw3DPowerFlow(planeWidth, planeHeight, cirFlowGroup, coordinateSwitchPointsList, flowingRatio, cirData);
  }

  /**
   * Inserting each point at index 0 reverses the list, for example [a, b, c] becomes [c, b, a];
   * the input list is left untouched.
   */
  private ArrayList reversePointsDirection(ArrayList cirPoints)
  {
    ArrayList pointsList = new ArrayList();
    for (int i = 0; i < cirPoints.size(); i++) {
      Object pointData = cirPoints.get(i);
      pointsList.add(0, pointData);
    }
    return pointsList;
  }

  /**
   * Needs at least two points, since the segment array has size n-1 and point 1 is read for the
   * cone orientation. Builds conNum cones that share one Appearance, each driven by its own Alpha
   * and path interpolator, and records the total path length in cirLengthList.
   */
  private CirPowerFlowAttributes draw3DPowerFlow(float planeWidth, float planeHeight, Group cirFlowGroup, ArrayList pointList, float flowingRatio, FigCircuitry cirData)
  {
    BranchGroup cirBranchGroup = new BranchGroup();
    cirBranchGroup.setCapability(17);

    ArrayList alphaList = new ArrayList();

    CirPowerFlowAttributes cirAttr = new CirPowerFlowAttributes();
    cirAttr.setRatio(flowingRatio);
    cirAttr.setAlphaList(alphaList);

    double powerFlowLength = 0.0D;
    // Segment lengths are Euclidean distances in the 2D plane; they set both the knot spacing and
    // the cone count.
    double[] LengthList = new double[pointList.size() - 1];
    for (int i = 0; i < pointList.size() - 1; i++) {
      double beginX = ((FloatPoint)pointList.get(i)).getX();
      double beginY = ((FloatPoint)pointList.get(i)).getY();
      double endX = ((FloatPoint)pointList.get(i + 1)).getX();
      double endY = ((FloatPoint)pointList.get(i + 1)).getY();

      double lineSegLength = Math.sqrt(Math.pow(endY - beginY, 2.0D) + Math.pow(endX - beginX, 2.0D));
      LengthList[i] = lineSegLength;
      powerFlowLength += lineSegLength;
    }
    this.cirLengthList.add(String.valueOf(powerFlowLength));

    // Each inner point is doubled so the path has a zero-length step at every corner. For points
    // p0,p1,p2 with segments 3 and 1 (total 4): knots = [0, 0.75, 0.75, 1] and pathPoints = [p0,
    // p1, p1, p2].
    int knotsAndKeyFramesNum = 2 * pointList.size() - 2;
    float[] knots = new float[knotsAndKeyFramesNum];
    knots[0] = 0.0F; 
    knots[(knotsAndKeyFramesNum - 1)] = 1.0F;
    double currentKnot = 0.0D;
    for (int i = 1; i < pointList.size() - 1; i++) {
      currentKnot += LengthList[(i - 1)];
      knots[(2 * i - 1)] = (float)(currentKnot / powerFlowLength);
      knots[(2 * i)] = (float)(currentKnot / powerFlowLength); }
    int pathPionts_num = 2 * pointList.size() - 2;
    Point3f[] pathPoints = new Point3f[pathPionts_num];
    // Plane x maps to 3D X and plane y to 3D Z at height 0, both offset by half the panel size;
    // with width 800, x = 100 becomes X = -300.
    pathPoints[0] = new Point3f(((FloatPoint)pointList.get(0)).getX() - planeWidth / 2.0F, 0.0F, ((FloatPoint)pointList.get(0)).getY() - planeHeight / 2.0F);
    pathPoints[(pathPionts_num - 1)] = new Point3f(((FloatPoint)pointList.get(pointList.size() - 1)).getX() - planeWidth / 2.0F, 0.0F, ((FloatPoint)pointList.get(pointList.size() - 1)).getY() - planeHeight / 2.0F);

    for (int i = 1; i < pointList.size() - 1; i++) {
      pathPoints[(2 * i - 1)] = new Point3f(((FloatPoint)pointList.get(i)).getX() - planeWidth / 2.0F, 0.0F, ((FloatPoint)pointList.get(i)).getY() - planeHeight / 2.0F);

      pathPoints[(2 * i)] = new Point3f(((FloatPoint)pointList.get(i)).getX() - planeWidth / 2.0F, 0.0F, ((FloatPoint)pointList.get(i)).getY() - planeHeight / 2.0F);
    }

    // One Appearance per circuit is shared by all of its cones, so a single transparency change
    // hides or shows the whole circuit.
    Appearance cirApp = new Appearance();
    cirAttr.setApp(cirApp);
    Material flowingMaterial = new Material();
    Color3f setColor = new Color3f();
    setColor.set(cirData.getVoltageColor());
    flowingMaterial.setDiffuseColor(setColor);
    flowingMaterial.setSpecularColor(setColor);
    flowingMaterial.setShininess(128.0F);

    cirApp.setMaterial(flowingMaterial);
    TransparencyAttributes cirTextureTransAtt = new TransparencyAttributes();

    // Capabilities are set so the transparency attributes can be read and changed after the scene
    // is live, which setPowerFlowingUnvisible and update depend on.
    cirApp.setCapability(11);
    cirApp.setCapability(10);

    cirTextureTransAtt.setCapability(3);
    cirTextureTransAtt.setCapability(2);
    cirTextureTransAtt.setCapability(1);
    cirTextureTransAtt.setCapability(0);
    cirTextureTransAtt.setTransparencyMode(3);
    cirApp.setTransparencyAttributes(cirTextureTransAtt);

    BranchGroup cone3DGroup = new BranchGroup();
    cone3DGroup.setCapability(Group.ALLOW_CHILDREN_READ);

    // The cone is built at the base radius and scaled by ratio; a zero scale is replaced by 0.001
    // so the transform keeps a non-zero scale.
    float coneRadius = PowerFlowManager.getConeRadius();
    float coneZoomScale = pfm.ratioToConeRadius(flowingRatio) / PowerFlowManager.getConeRadius();
    if (coneZoomScale == 0.0D)
      coneZoomScale = 0.001F;
    int conNum = 0;
    // Cone count is length divided by the cone diameter times the density factor, plus one. For
    // length 100, radius 2 and density 5: 100 / (2*2*5) = 5, so 6 cones.
    if (pfm.isDensityMode())
      conNum = (int)(powerFlowLength / (2.0F * coneRadius * PowerFlowManager.getConeDenstiry()));
    else {
      conNum = (int)(powerFlowLength / (2.0F * PowerFlowManager.getConeRadius() * PowerFlowManager.getConeDenstiry()));
    }
    conNum++;

    // Every cone is oriented once using only the first segment; later turns come from the
    // interpolator's quaternions.
    FloatPoint startPoint = (FloatPoint)pointList.get(0);
    FloatPoint endPoint = (FloatPoint)pointList.get(1);
    for (int i = 0; i < conNum; i++)
    {
      Transform3D translocTransForm = new Transform3D();
      TransformGroup coneMove3DGroup = new TransformGroup(translocTransForm);
      coneMove3DGroup.setCapability(17);
      coneMove3DGroup.setCapability(18);
      coneMove3DGroup.setCapability(Group.ALLOW_CHILDREN_READ);
      Transform3D rotTransForm = new Transform3D();
      Transform3D coneTransForm = new Transform3D();
      // orient the cone along the first segment of the path
      if (endPoint.getY() >= startPoint.getY())
        rotTransForm.rotX(1.5707963267948966D);
      else
        rotTransForm.rotX(-1.5707963267948966D);
      // Yaw is atan(dx/dy) around Y; a horizontal first segment has dy = 0, so it is given +/-90
      // degrees directly to avoid dividing by zero.
      if (endPoint.getX() >= startPoint.getX()) {
        if (endPoint.getY() == startPoint.getY())
          coneTransForm.rotY(1.5707963267948966D);
        else {
          coneTransForm.rotY(Math.atan((endPoint.getX() - startPoint.getX()) / (endPoint.getY() - startPoint.getY())));
        }
      }
      else if (endPoint.getY() == startPoint.getY())
        coneTransForm.rotY(-1.5707963267948966D);
      else {
        coneTransForm.rotY(Math.atan((endPoint.getX() - startPoint.getX()) / (endPoint.getY() - startPoint.getY())));
      }

      // The combined transform tilts the cone by rotX and then yaws it by rotY; the scale is set
      // on it afterwards so update can later change only the scale.
      coneTransForm.mul(rotTransForm);

      Vector3d zoomScale = new Vector3d(new double[] { coneZoomScale, coneZoomScale, coneZoomScale });
      coneTransForm.setScale(zoomScale);

      // Structure per cone: coneMove3DGroup (moved by the interpolator) contains coneZoom3DGroup
      // (orientation and scale), which contains the Cone. update depends on this order of
      // children.
      TransformGroup coneZoom3DGroup = new TransformGroup(coneTransForm); coneZoom3DGroup.setCapability(17);
      coneZoom3DGroup.setCapability(18);
      coneMove3DGroup.addChild(coneZoom3DGroup);
      Cone cone3D = new Cone(coneRadius, coneRadius * 2.0F, 1 | 0x2 | 0x40, cirApp);
      coneZoom3DGroup.addChild(cone3D);

      // Duration grows with path length times the speed factor for the ratio, truncated to int
      // milliseconds.
      long increasingAlphaDuration = (int)(pfm.ratioToSpeed(flowingRatio) * powerFlowLength);
      // Start times are spread evenly over one cycle so the cones stay evenly spaced; for duration
      // 6000 and 6 cones, cone 2 starts at 6000/6*2 = 2000.
      long trigerTime = (int)(increasingAlphaDuration / conNum * i);

      Alpha alpha = new Alpha(-1, 3, trigerTime, 0L, increasingAlphaDuration, 0L, 0L, 0L, 0L, 0L);

      alphaList.add(alpha);
  
      Vector3f[] vectors = Tool3D.calVectors(pointList);
      double[] rotAngles = Tool3D.calPowerFlowRotAngle(pointList.size() - 2, vectors);
      Quat4f[] rotMatrix = Tool3D.calRotQuat(knotsAndKeyFramesNum, pointList.size() - 1, rotAngles, vectors);
      // The interpolator writes into translocTransForm on coneMove3DGroup, following knots,
      // rotations and the doubled path points built above.
      RotPosPathInterpolator rpi = new RotPosPathInterpolator(alpha, coneMove3DGroup, translocTransForm, knots, rotMatrix, pathPoints);

      rpi.setSchedulingBounds(new BoundingSphere());
      cirAttr.setRpi(rpi);
      coneMove3DGroup.addChild(rpi);
      cone3DGroup.addChild(coneMove3DGroup);
    }

    // The stored group is cone3DGroup, whose direct children are the per-cone move groups that
    // update walks.
    cirAttr.setCirBranchGroup(cone3DGroup);
    cirBranchGroup.addChild(cone3DGroup);
    cirFlowGroup.addChild(cirBranchGroup);
    return cirAttr;
  }

  public void setPainted(boolean isPainted)
  {
    this.isPainted = isPainted;
  }

  /**
   * Rebuilds all per-circuit state: clears cirAttributesList, starts a new formerDataList and
   * draws each circuit into pfBranchGroup, in cirs order.
   */
  private void PowerFlowGenerate(ArrayList cirs, ArrayList dataList, BranchGroup pfBranchGroup, float drawPanelWidth, float drawPanelHeight)
  {
    this.cirAttributesList.clear();

    this.formerDataList = new ArrayList();

    for (int i = 0; i < cirs.size(); i++)
    {
      FigCircuitry figcir = (FigCircuitry)cirs.get(i);
      // The state string sets the path direction and must parse as an int; the value string
      // becomes the flow ratio through valueToRatio.
      String cirState = (String)((ArrayList)dataList.get(i)).get(1);
      String cirDataStr = (String)((ArrayList)dataList.get(i)).get(0);
      float flowingRatio = pfm.valueToRatio(cirDataStr);
      ArrayList formerDataInfoList = new ArrayList();
      formerDataInfoList.add(cirState);
      formerDataInfoList.add(cirDataStr);
      this.formerDataList.add(formerDataInfoList);

      CirPowerFlowAttributes cirAttributes = draw3DPowerFlow(drawPanelWidth, drawPanelHeight, pfBranchGroup, figcir, flowingRatio, Integer.parseInt(cirState));

      TransparencyAttributes ta = cirAttributes.getApp().getTransparencyAttributes();

      // Applies the same visibility rule as setPowerFlowingUnvisible, so circuits built while
      // hidden start fully transparent.
      if (isVisible()) {
        if (flowingRatio < 0.01F)
          ta.setTransparency(1.0F);
        else
          ta.setTransparency(0.0F);
      }
      else {
        ta.setTransparency(1.0F);
      }

      this.cirAttributesList.add(cirAttributes);
    }
  }

  /**
   * Per-circuit handle that keeps the shared Appearance, the cone Alphas and the cone group, so
   * flow changes can be applied without rebuilding geometry.
   */
  private class CirPowerFlowAttributes
  {
    private Appearance app;
    private ArrayList alphaList;
    private RotPosPathInterpolator rpi;
    private BranchGroup cirBranchGroup;
    private float ratio = 0.0F;

    private Appearance getApp() { return this.app; } 
    private ArrayList getAlphaList() { return this.alphaList; } 
    private void setApp(Appearance app) { this.app = app; } 
    private void setAlphaList(ArrayList alphaList) { this.alphaList = alphaList; }

    /**
     * index is the circuit's position, used to read its path length and its transparency entry.
     * Show type 0, 3 or 1 retunes speed, 0, 3 or 2 rescales the cones, and transparency is set in
     * every case.
     */
    private void update(int index, float newRatio)
    {
      if (this.alphaList != null) {
        if ((VisualizationMethod3D.this.pfm.getShowType() == 0) || (VisualizationMethod3D.this.pfm.getShowType() == 3) || (VisualizationMethod3D.this.pfm.getShowType() == 1))
        {
          long trigerTime = 0L;
          // Duration is recomputed from the stored path length and the new ratio, exactly as when
          // the cones were built.
          double powerFlowLength = Double.valueOf((String)VisualizationMethod3D.this.cirLengthList.get(index)).doubleValue();
          long increasingAlphaDuration = (int)(VisualizationMethod3D.this.pfm.ratioToSpeed(newRatio) * powerFlowLength);

          int alphaNum = this.alphaList.size();

          for (int i = 0; i < alphaNum; i++) {
            Alpha alpha = (Alpha)this.alphaList.get(i);
            alpha.setIncreasingAlphaDuration(increasingAlphaDuration);
            // Trigger times are spread again using the new duration, so the cones stay evenly
            // spaced along the path.
            alpha.setTriggerTime((int)(increasingAlphaDuration / alphaNum * i));
          }
        }
        if ((VisualizationMethod3D.this.pfm.getShowType() == 0) || (VisualizationMethod3D.this.pfm.getShowType() == 3) || (VisualizationMethod3D.this.pfm.getShowType() == 2))
        {
          float coneZoomScale = VisualizationMethod3D.this.pfm.ratioToConeRadius(newRatio) / PowerFlowManager.getConeRadius();
          // Each child is a move group whose first child is the zoom group built in
          // draw3DPowerFlow; only the scale of its existing transform is replaced, so the
          // orientation is kept.
          int conNum = getCirBranchGroup().numChildren();
          for (int i = 0; i < conNum; i++)
          {
            TransformGroup coneMove3DGroup = (TransformGroup)getCirBranchGroup().getChild(i);
            TransformGroup coneZoom3DGroup = (TransformGroup)coneMove3DGroup.getChild(0);
            Transform3D zoomTransForm = new Transform3D();
            coneZoom3DGroup.getTransform(zoomTransForm);
            zoomTransForm.setScale(new Vector3d(new double[] { coneZoomScale, coneZoomScale, coneZoomScale }));
            coneZoom3DGroup.setTransform(zoomTransForm);
          }
        }
        // Applies the 0.01 visibility threshold to the new ratio, so a flow that drops below it
        // hides this circuit.
        if (VisualizationMethod3D.this.cirAttributesList != null)
        {
          TransparencyAttributes ta = ((VisualizationMethod3D.CirPowerFlowAttributes)VisualizationMethod3D.this.cirAttributesList.get(index)).getApp().getTransparencyAttributes();
          if (VisualizationMethod3D.this.isVisible()) {
            if (newRatio < 0.01F)
              ta.setTransparency(1.0F);
            else
              ta.setTransparency(0.0F);
          }
          else
            ta.setTransparency(1.0F);
        }
      }
    }

    private RotPosPathInterpolator getRpi() {
      return this.rpi; } 
    private void setRpi(RotPosPathInterpolator rpi) { this.rpi = rpi; } 
    public BranchGroup getCirBranchGroup() {
      return this.cirBranchGroup;
    }
    public void setCirBranchGroup(BranchGroup cirBranchGroup) {
      this.cirBranchGroup = cirBranchGroup;
    }
    public float getRatio(){
      return this.ratio; } 
    public void setRatio(float ratio) { this.ratio = ratio;
    }
  }
}
