package syrilia.colormanager.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.BigScreenManager;
import syrilia.colormanager.ColorListener;
import syrilia.colormanager.ColorManager;

/**
 * <code>ColorPanel</code> is this panel which contains all colors in
 * ColorConfiguration
 */
public class ColorPanel extends JPanel {
	private GridLayout gridLayout = null;

	private Border border = null;

	private ArrayList colorPalette = null;

	private ArrayList colorSelectListeners = new ArrayList();

	private int selectedColorIndex = 0;
        
        /*the parent component of this palette panel*/
        Component component = null;

        /*the default height of new size*/
        private final int singleHeight = 30;    

    public ColorPanel(ArrayList colorPalette) {
        this.colorPalette = colorPalette;
	
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ColorPanel(Component component, ArrayList colorPalette) {
        this.colorPalette = colorPalette;
        this.component = component;
        
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
	/**
	 * init
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), BorderFactory.createEmptyBorder(2, 2, 2, 2));

            // With no parent, the panel uses a fixed grid. With a parent, it uses a flow layout
            // whose height follows the parent's resizes.
            if(component==null){
                gridLayout = new GridLayout();
                // This gives a near-square grid. With 10 colors, rows = ceil(3.16) = 4, and
                // GridLayout then derives 3 columns. An empty palette gives 0 rows, which
                // GridLayout rejects while columns are 0. The constructor prints that exception,
                // and the border, tooltip and legends are never set.
                int dimension = (int) Math.ceil(Math.sqrt(colorPalette.size()));
                this.setLayout(gridLayout);
                gridLayout.setHgap(1);
                gridLayout.setRows(dimension);
                gridLayout.setVgap(1);
            }else{
                this.setLayout(new FlowLayout(FlowLayout.LEFT));
                component.addComponentListener(new ComponentAdapter(){
                    public void componentResized(ComponentEvent e) {
                        //when toolbar is resized,resize this panel too(deduct)
                        toolbarResizeAction();
                    }
                });
            }
		this.setBorder(border);
		this.setToolTipText("Select a color");

		for (int i = 0; i < colorPalette.size(); i++) {

			JPanel p = new JPanel();
			Color c = (Color) colorPalette.get(i);

			this.add(new ColorLegendPanel(this,i), null);
		}
	}

	/**
	 * add ColorListener
	 * 
	 * @param listener
	 */
	public void addColorSelectListener(ColorListener listener) {
		this.colorSelectListeners.add(listener);
	}

	/**
	 * remove ColorListener
	 * 
	 * @param listener
	 */
	public void removeColorSelectListener(ColorListener listener) {
		this.colorSelectListeners.remove(listener);
	}

	/**
	 * @return selectedColorIndex
	 */
	public int getSelectedColorIndex() {
		return this.selectedColorIndex;
	}

	/**
	 * @param selectedColorIndex
	 *            The selectedColorIndex to set.
	 */
	public void setSelectedColorIndex(int selectedColorIndex) {

		// Negative indexes are clamped to 0. The upper bound is not checked here.
		if (selectedColorIndex < 0) {
			System.err.println("invalid color = " + selectedColorIndex);
			selectedColorIndex = 0;
		}

		this.selectedColorIndex = selectedColorIndex;

		// Listeners receive the ColorManager color, while getSelectColor reads colorPalette. Both
		// use the same index.
		for (int i = 0; i < this.getColorSelectListeners().size(); i++) {
                    ((ColorListener) this.getColorSelectListeners().get(i)).colorSelected(ColorManager.getColorConfigManager().getColor(selectedColorIndex));
		}

	}

	/**
	 * get select color
	 * 
	 * @return Color
	 */
	public Color getSelectColor() {
            // An index at or past the palette size throws IndexOutOfBoundsException.
            return ((Color) this.colorPalette.get(this.selectedColorIndex));
	}

	/**
	 * 
	 * @return Returns the colorSelectListeners.
	 */
	public ArrayList getColorSelectListeners() {
		// This returns the live list, so adding or removing through it changes who is notified.
		return this.colorSelectListeners;
	}

    /**
     * Toolbar of map unit will resize after dimension of its parent panel(the
     * application's toolbar) is changed. In this way, the preferredSize
     * should be decreased too when the place of some components will exceed
     * the boundary of application's toolbar.
     */
    private void toolbarResizeAction(){
        // Resizing is skipped in big-screen mode and when there is no parent.
        if(BigScreenManager.isBigScreen()||component==null)return;
        
        //get the last component
        Component[] components = getComponents();
        Component last = components[components.length-1];
        
        if(last == null)return;
        
        /*the new size, if any */
        Dimension sizeForSet = null;
        int boundaryY;
        boundaryY = getHeight();
        
        // The panel grows or shrinks by one 30 px step per resize event. For example, height 60
        // with the last legend's bottom at 72 becomes 90. Height 90 with the bottom at 50 becomes
        // 60. Within the 30 px band the size is left alone.
        if((last.getLocation().y+last.getHeight())>boundaryY){
            sizeForSet = new Dimension(getWidth(),getHeight()+singleHeight);
        }else if((last.getLocation().y+last.getHeight())<=boundaryY-singleHeight){
            sizeForSet = new Dimension(getWidth(),getHeight()-singleHeight);
        }
        
        /*decrease or increase this panel's size*/
        if(sizeForSet!=null){
            // All four sizes are set so the parent's layout keeps exactly this height.
            setSize(sizeForSet);
            setPreferredSize(sizeForSet);
            setMinimumSize(sizeForSet);
            this.setMaximumSize(sizeForSet);
            
         // The parent is revalidated so the new size is laid out at once.
         component.validate();
        }
    }

}
