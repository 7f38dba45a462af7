/*
 * Renders the contour as a 3D solid in the universe scene rather than as a flat image: a
 * MirorioContour turns the matrix that FigContour interpolated into a BranchGroup, using a height
 * mapping chosen by contour type.
 */
package syrilia.browser.visual;

import javax.media.j3d.BranchGroup;

import syrilia.browser.view.DrawPanel;

import mirorio.base.UniverseRedrawManager;
import mirorio.contour.AbsoluteMatrixToHeight;
import mirorio.contour.MatrixToHeight;
import mirorio.contour.RatioMatrixToHeight;
import mirorio.contour.MirorioContour;

public class FigContour3D extends FigContour {

    private static final long serialVersionUID = 360086174371535805L;

    private MirorioContour v3Contour = null;

    public FigContour3D(DrawPanel dp, DataEngine devices) {
        super(dp, devices);
        v3Contour = new MirorioContour();
    }

    /**
     * Left empty, so contourAreaShape stays null and the contour rectangle is the whole panel with
     * no clip.
     */
    protected void initContourAreaShape( DrawPanel dp ) {  }

    /**
     * 绘制等值线
     *
     * @param width
     * @param height
     * @param matrix
     *
     */
    protected void creatContour(int width, int height, float[][] matrix) {
        UniverseRedrawManager urm = (UniverseRedrawManager) getDrawPanel().getManager().getRedrawManager();
        matrix_width = (int) getDrawPanel().getFileProperty().getDrawPanelWidth();
        matrix_height = (int) getDrawPanel().getFileProperty().getDrawPanelHeight();
        BranchGroup camera2BranchGroup = (BranchGroup) v3Contour.draw3DSolidContour(
                getDrawPanel(), width, height,
                matrix, getMatrixToHeight(),
                urm.getBackgroundLay().createBackgroundImage(),
                leftTopX, leftTopY);

        // Old children are removed first so only the latest contour stays in the scene.
        urm.getContourBranchGroup().removeAllChildren();
        urm.getContourBranchGroup().addChild(camera2BranchGroup);
    }

    public void set3DContourVisible(boolean isVisible){
        v3Contour.setVisible(isVisible);
    }

    public boolean get3DContourVisible(){
        return v3Contour.isIs3DContourVisible();
    }

    public MirorioContour getV3Contour() {
        return v3Contour;
    }

    /**
     * 'absolute' selects AbsoluteMatrixToHeight; 'ratio' and any other type use
     * RatioMatrixToHeight.
     */
    private MatrixToHeight getMatrixToHeight(){
        MatrixToHeight matrixToHeight = null;
        if(ColorTool.getContourType().equals("ratio"))
            matrixToHeight = new RatioMatrixToHeight(this);
        else if(ColorTool.getContourType().equals("absolute"))
            matrixToHeight = new AbsoluteMatrixToHeight(this);
        else
            matrixToHeight = new RatioMatrixToHeight(this);
        return matrixToHeight;
    }
}
