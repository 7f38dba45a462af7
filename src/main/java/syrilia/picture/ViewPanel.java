/*
 * Builds one selectable tile: a preview panel in the centre and a name label at the bottom. Each
 * of the three constructors stores its content (a primitive file, an editor or a picture file) and
 * records which kind it is in type. jbInit then reads type to choose which PriView constructor to
 * call. A mouse press on either the preview or the label makes this tile the single selected one,
 * tracked in the static PrimitiveLiberary.currentViewPanel. For the picture-file kind, the
 * constructor first refreshes the primitive figures in the first layer from the store and only
 * then builds the tile.
 */
package syrilia.picture;

import agency.util.PictureFile;
import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import kits.kit.Tool;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.meta.mef.Editor;
import syrilia.picture.interaction.FigLay;
import syrilia.util.Algorithm;

public class ViewPanel extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Created in jbInit from whichever content field matches type, and always placed in the CENTER
     * region.
     */
    PriView browsepanel=null;
    /**
     * 显示名称的标签
     */
    JLabel label = null;
    /**
     * 父窗口
     */
    BaseFrame _baseframe;
    /**
     * 显示的名称
     */
    String _name;
    /**
     * 将要放入PrimitivePanel的容器中
     */
    Container pld = null;
    /**
     * 图元
     */
    syrilia.primitive.SavedFile sf=null;
    /**
     * 关系编辑器
     */
    Editor editor = null;
    /**
     * viewPanel大小
     */
    private Dimension size = null;

    /**
     * 图元类型
     */
    private final static byte TYPE_PRIM = 1;
    /**
     * 关系类型
     */
    private final static byte TYPE_META = 2;

    /**
     * 台位图类型
     */
    private final static byte TYPE_BAY = 3;

    /**
     * 视图类型
     */
    private byte type = 0;

    /**
     * Unqualified SavedFile here is the picture-package type, not the syrilia.primitive.SavedFile
     * held in sf.
     */
    private SavedFile picSavedFile = null;

    /**
     * 台位图文件
     */
    PictureFile pictureFile;

    /**
     * type must be set before jbInit, because jbInit branches on it to build the preview. An
     * exception from jbInit is only printed, which can leave the tile partly built.
     */
    public ViewPanel( BaseFrame baseframe,String name,Container pld,syrilia.primitive.SavedFile sf,Dimension d) {
        this._baseframe = baseframe;
        this._name = name;
        this.size = d;
        this.sf = sf;
        this.pld = pld;
        this.type = ViewPanel.TYPE_PRIM;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Editor variant: the same construction order as the primitive constructor, with type
     * TYPE_META.
     */
    public ViewPanel( BaseFrame baseframe,String name,Container pld,Editor editor, Dimension d) {
        this._baseframe = baseframe;
        this._name = name;
        this.size = d;
        this.editor = editor;
        this.pld = pld;
        this.type = ViewPanel.TYPE_META;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pictureFile.getFile() must be a picture SavedFile or the cast throws. Its figures are
     * refreshed before jbInit, so they are already updated when the preview is built.
     */
    public ViewPanel( BaseFrame baseframe,String name,Container pld,PictureFile pictureFile, Dimension d) {
        this._baseframe = baseframe;
        this._name = name;
        this.size = d;
        this.picSavedFile = (SavedFile)(pictureFile.getFile());
        this.pictureFile = pictureFile;
        this.pld = pld;
        this.type = ViewPanel.TYPE_BAY;
        updateBayFigPrimitive( (SavedFile) (pictureFile.getFile()));
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        String florname = "";
        CompoundBorder sampleBorder = BorderFactory.createCompoundBorder(BorderFactory.
            createBevelBorder(0, Color.white,
                              Color.white, new Color(148, 145, 140),
                              new Color(103, 101, 98)),
            BorderFactory.createEmptyBorder(5, 5, 1, 5));
        BorderFactory.
            createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,
            Color.white, new Color(148, 145, 140)),
                                 BorderFactory.createEmptyBorder(2, 2, 2, 2));

        this.setLayout(borderLayout1);
        borderLayout1.setVgap(5);
        this.setBorder(sampleBorder);
        //PrimitivePanel一定放在Center panel的位置

        if (type == ViewPanel.TYPE_PRIM) {
            browsepanel = new PriView(_baseframe,_name,pld,sf);
        } else if (type == ViewPanel.TYPE_META) {
            browsepanel = new PriView(_baseframe,_name,pld,editor);
        } else if (type == ViewPanel.TYPE_BAY) {
            // Only the picture kind sets florname. For the other kinds it stays empty and the
            // tooltip's second line is blank.
            browsepanel = new PriView(_baseframe, _name, pld, pictureFile);
            florname = ( (SavedFile) (pictureFile.getFile())).getDbBayName();
        }

        // The same handler goes on both the preview and the label, so a press anywhere on the tile
        // selects it.
        browsepanel.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                setSelectLabelColor();
            }
        });

        this.add(browsepanel, BorderLayout.CENTER);
        //label面板一定放在South panel的位置

        Algorithm.getSubString(_name);
        // The tooltip is HTML: the label text, with florname centred under it.
        label = new JLabel(_name);
        label.setToolTipText(
            "<html><center><font color=blue size=+2>" + label.getText() +
            "<br>" + florname + "</font></center></html>");
        label.setOpaque(true);
        label.setBorder(BorderFactory.createLoweredBevelBorder());
        label.setForeground(Color.black);
        label.setBackground(Color.white);
        label.setPreferredSize(new Dimension(110, 18));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                setSelectLabelColor();
            }
        });

        this.add(label, BorderLayout.SOUTH);

        // A null size leaves sizing to the layout. Otherwise Tool.setAllSize applies the given
        // dimension to this panel.
        if(size != null) {
            Tool.setAllSize(this, size);
        }
    } //end of jbInit

    /**
     * Keeps one highlighted tile across all tiles. Example: select A, then press B; A's label goes
     * back to white with black text and B's turns blue with white text. Pressing the tile that is
     * already selected resets its colours and then sets them blue again.
     */
    private void setSelectLabelColor() {
        if(PrimitiveLiberary.currentViewPanel != null) {
            PrimitiveLiberary.currentViewPanel.label.setBackground(Color.white);
            PrimitiveLiberary.currentViewPanel.label.setForeground(Color.black);
        }
        PrimitiveLiberary.currentViewPanel = this;
        PrimitiveLiberary.currentViewPanel.label.setBackground(Color.blue);
        PrimitiveLiberary.currentViewPanel.label.setForeground(Color.white);
    }

    /**
     * 用图元库中的图元内容更新台位图第一层中的图元
     */
    private static void updateBayFigPrimitive(SavedFile file) {
        // Only layer 0 is refreshed; an empty layer list makes get(0) throw.
        ArrayList figlays = file.getFigLays();

        ArrayList figs = ( (FigLay) figlays.get(0)).getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig pf = (Fig) figs.get(i);
            if (pf instanceof FigPrimitive) {
                FigPrimitive fp = (FigPrimitive) pf;
                try {
                    // Each FigPrimitive is looked up in the store's name-to-primitive map by its
                    // getFileInfo() key. A missing key or a wrong type throws here; the catch
                    // reports it and that figure keeps its old figs while the loop goes on.
                    syrilia.primitive.SavedFile sfile =
                        (syrilia.primitive.SavedFile)
                        ( (PrimitiveFile)
                         SyriLia.store.getSetStruct()
                         .getSetnamesandprimitives().
                         get(fp.getFileInfo())).
                        getFile();
                    fp.setFigs(sfile.getFigs());
                }
                catch (Exception e) {
                    System.out.println("primitive file " +
                                       fp.getFileInfo() + " not found!");

                }
            }
        }

    }

}//end of class
