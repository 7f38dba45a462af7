/*
 * Lets the user rename the in-model IDs of the figures inside one bay template, then applies the
 * renaming to every bay in the drawing built from the same template file. initData fills a
 * two-column table of original and new IDs from the bay's figures. On OK the edited table is
 * checked for duplicate new IDs and turned into an old-to-new Hashtable; after the user confirms,
 * replaceAllBay walks all figures in the drawing. For each matching bay it first gives each
 * renamed figure the record name of the figure that held the target ID, and only then rewrites the
 * IDs, so the pairings are read before any ID changes.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;

public class BayReplaceDialog extends JDialog
{ 
    /**
     * The bay whose template file info and figures seed the table; other bays are matched to it
     * only through getBayFileInfo.
     */
    private FigBay bay = null;
    private BaseFrame baseFrame = null;
    
    private JPanel   jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JPanel   jPanel2 = new JPanel();
    private JPanel   jPanel3 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel   jLabel1 = new JLabel();
    private JLabel   jLabel2 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Created in initData rather than here, because its model is built from the bay's figures; it
     * stays null until then.
     */
    private JTable jTable1 = null;
    private Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));

    private BayReplaceDialog(BaseFrame baseFrame, FigBay bay)
    {
        // Modal, so the setVisible call in showDialog blocks until OK or Cancel hides the dialog.
        super(baseFrame, "模板替换对话框", true);
        this.setLocationRelativeTo(baseFrame);
        this.bay = bay;
        this.baseFrame = baseFrame;
        
        try 
        {
            // initData must run before jbInit, since jbInit places jTable1 in the scroll pane and
            // jTable1 only exists once initData has built it. Any exception is printed and the
            // constructor still completes.
            initData();
            jbInit();
            pack();
        }
        catch(Exception exception) 
        {
            exception.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {okButton_actionPerformed(e);}});
        cancelButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {cancelButton_actionPerformed(e);}});
        jPanel3.setLayout(borderLayout1);
        jLabel1.setText("模板名称:");
        // Shows the template file info that replaceAllBay later matches other bays against.
        jLabel2.setText(bay.getBayFileInfo());
        jPanel2.setLayout(borderLayout2);
        jPanel3.setBorder(border1);
        getContentPane().add(jPanel1,BorderLayout.SOUTH);
        cancelButton.setText("取消");
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        getContentPane().add(jPanel2,  BorderLayout.CENTER);
        jPanel2.add(jScrollPane1,BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jLabel2,      BorderLayout.CENTER);
        jPanel3.add(jLabel1, BorderLayout.WEST);
        okButton.setText("确定");
    }
    
    /**
     * One row per primitive, bus line, circuitry or icon figure; other figure types get no row. Both
     * columns start with the same ID, so an untouched row means no change.
     */
    private void initData()
    {
        ArrayList figs = bay.getBayFigs();
        Vector    idInModels = new Vector();
        // Rows follow getBayFigs order and are not deduplicated, so two figures with the same ID
        // give two identical rows, which isSame then reports as a duplicate even if nothing is
        // edited.
        for(int i=0; i<figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            
            if(fig instanceof FigPrimitive)
                idInModels.add(((FigPrimitive)fig).getIdInModel());
            else if(fig instanceof FigBusLine)
                idInModels.add(((FigBusLine)fig).getIdInModel());
            else if(fig instanceof FigCircuitry)
                idInModels.add(((FigCircuitry)fig).getIdInModel());
            else if(fig instanceof FigIcon) // 模板G文件读入的设备
                idInModels.add(((FigIcon)fig).getIdInModel());
        }

        Vector dataVector = new Vector();
        for(int i=0; i<idInModels.size(); i++)
        {
            Vector  row = new Vector();
            row.add(idInModels.get(i));
            row.add(idInModels.get(i));
            dataVector.add(row);
        }
        
        DefaultTableModel model = new DefaultTableModel(dataVector,new Vector(Arrays.asList(new String[]{"原ID","新ID"}))) 
        {
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                // Only the new-ID column can be edited; the original column is the key that
                // createIdInModelHt maps from.
                return (columnIndex==0)?false:true;
            }
        };

        this.jTable1 = new JTable(model);
        jTable1.setRowHeight(20);
    }
    
    /**
     * Returns null for any figure that is not one of the four ID-bearing types, and callers use
     * that null to skip the figure.
     */
    private static String getIdInModel(Fig fig)
    {
        String idInModel = null;
        if(fig instanceof FigPrimitive)
            idInModel = ((FigPrimitive)fig).getIdInModel();
        else if(fig instanceof FigBusLine)
            idInModel = ((FigBusLine)fig).getIdInModel();
        else if(fig instanceof FigCircuitry)
            idInModel = ((FigCircuitry)fig).getIdInModel();
        else if(fig instanceof FigIcon)
            idInModel = ((FigIcon)fig).getIdInModel();
        
        return idInModel;
    }
    
    /**
     * Does nothing for other figure types, in line with getIdInModel.
     */
    private static void setIdInModel(Fig fig, String newIdInModel)
    {   
        if(fig instanceof FigPrimitive)
            ((FigPrimitive)fig).setIdInModel(newIdInModel);
        else if(fig instanceof FigBusLine)
            ((FigBusLine)fig).setIdInModel(newIdInModel);
        else if(fig instanceof FigCircuitry)
            ((FigCircuitry)fig).setIdInModel(newIdInModel);
        else if(fig instanceof FigIcon)
            ((FigIcon)fig).setIdInModel(newIdInModel);
    }

    /**
     * Builds the old-to-new map from the table, trimming both cells, e.g. row (" K1", "K2 ") maps
     * "K1" to "K2". Unchanged rows map an ID to itself, which later passes skip as no change; if
     * two rows share an original ID, the later row's value wins.
     */
    private Hashtable createIdInModelHt()
    {
        Hashtable ht = new Hashtable();
        
        Vector dataVector = ((DefaultTableModel)jTable1.getModel()).getDataVector();
        
        for(int i=0; i<dataVector.size(); i++)
        {
            Vector  rowData = (Vector)dataVector.get(i);
            String  oField  = (String)rowData.get(0);
            String  nField  = (String)rowData.get(1);
            
            ht.put(oField.trim(), nField.trim());
        }
        
        return ht;
    }
    
    /**
     * True as soon as one row's trimmed new ID differs from its trimmed original, so an edit that
     * only adds spaces, like "K1 " for "K1", counts as unchanged.
     */
    private boolean isChanged()
    {
        boolean changed = false;
        
        Vector dataVector = ((DefaultTableModel)jTable1.getModel()).getDataVector();
        
        for(int i=0; i<dataVector.size(); i++)
        {
            Vector  rowData = (Vector)dataVector.get(i);
            String  oField  = (String)rowData.get(0);
            String  nField  = (String)rowData.get(1);
            
            if(!oField.trim().equals(nField.trim()))
            {
                changed = true;
                break;
            }   
        }
        
        return changed;
    }
    
    /**
     * True when any trimmed new ID repeats one from an earlier row, e.g. new IDs "K1", "K2", "K1"
     * stop at the third row. Untouched rows take part too, so duplicated originals are reported
     * even without edits.
     */
    private boolean isSame()
    {
        boolean same = false;
        
        Vector dataVector = ((DefaultTableModel)jTable1.getModel()).getDataVector();

        Vector nFields = new Vector();
        for(int i=0; i<dataVector.size(); i++)
        {
            Vector  rowData = (Vector)dataVector.get(i);
            String  nField  = (String)rowData.get(1);
            
            if(nFields.contains(nField.trim()))
            {
                same = true;
                break;
            }
            else
                nFields.add(nField.trim());
        }
        
        return same;
    }
    
    /**
     * Reads the record name that replaceFigKeyWord later writes onto another figure; null for
     * figure types without an ID.
     */
    private static String getFigKeyWord(Fig fig)
    {
        String keywordValue = null;
        
        if(fig instanceof FigPrimitive)
            keywordValue = ((FigPrimitive)fig).getRecordname();
        else if(fig instanceof FigBusLine)
            keywordValue = ((FigBusLine)fig).getRecordname();
        else if(fig instanceof FigCircuitry)
            keywordValue = ((FigCircuitry)fig).getRecordname();
        else if(fig instanceof FigIcon)
            keywordValue = ((FigIcon)fig).getRecordname();
        
        return keywordValue;
    }
    
    /**
     * Scans the manager's visible record stores for the one whose figure ID equals this
     * primitive's ID and casts it; returns null when no visible store matches.
     */
    private RecordStoreForPrimitive getPrimRecordStore(FigPrimitive fig)
    {
        RecordStoreForPrimitive rsp = null;
        ArrayList recordStores = baseFrame.getDrawPanel().getManager().getAllVisibledRecordStores();
        
        for(int i=0; i<recordStores.size(); i++)
        {
            RecordStore rs = (RecordStore)recordStores.get(i);
            
            if(rs.getFigID()==fig.getId())
            {
                rsp = (RecordStoreForPrimitive)rs;
                break;
            }
        }
        
        return rsp;
    }
    
    /**
     * For primitives the matching visible record store's keyword is updated together with the
     * record name, so the two stay in step; the other ID-bearing types only get the record name.
     */
    private void replaceFigKeyWord(Fig fig, String newKeyWord)
    {
        
        if(fig instanceof FigPrimitive)
        {
            FigPrimitive figPrim = (FigPrimitive)fig;
            figPrim.setRecordname(newKeyWord);
            RecordStoreForPrimitive rsp = getPrimRecordStore(figPrim);
            
            if(rsp!=null)
            {
                rsp.setKeywordValue(newKeyWord);
            }
        }
        else if(fig instanceof FigBusLine)
            ((FigBusLine)fig).setRecordname(newKeyWord);
        else if(fig instanceof FigCircuitry)
            ((FigCircuitry)fig).setRecordname(newKeyWord);
        else if(fig instanceof FigIcon)
            ((FigIcon)fig).setRecordname(newKeyWord);
    }
    
    /**
     * Maps each figure whose ID is renamed to another ID found in the same bay onto the record
     * name now held by the figure owning that target ID. With A renamed to B and B to A, figure A
     * gets B's record name and figure B gets A's. A target that no figure in the bay holds yields
     * no entry.
     */
    private static Hashtable computeInterchangeFig(FigBay bay, Hashtable ht)
    {
        ArrayList  bayFigs  = bay.getBayFigs();
        Hashtable  interFig = new Hashtable();
        Hashtable  bayFigsHt = new Hashtable();
        
        // Indexes figures by their current ID; if two share an ID, the later figure wins.
        for(int i=0; i<bayFigs.size(); i++)
        {
            Fig fig = (Fig)bayFigs.get(i);
            
            String idInModel = getIdInModel(fig);
            
            if(idInModel!=null)
                bayFigsHt.put(idInModel, fig);
        }
        
        for(int i=0; i<bayFigs.size(); i++)
        {
            Fig fig = (Fig)bayFigs.get(i);
            String idInModel = getIdInModel(fig);
            
            if(idInModel!=null)
            {
                String newIdInModel = (String)ht.get(idInModel);
                
                if(newIdInModel==null || idInModel.equals(newIdInModel))
                    continue;
                else
                {
                    Object obj = bayFigsHt.get(newIdInModel);
                    if(obj!=null)
                        interFig.put(fig, getFigKeyWord((Fig)obj));
                }
            }
        }
        
        return interFig;
    }
    
    private void replaceBayDBID(FigBay bay, Hashtable ht)
    {
        // All record names are collected before any is written, so in a swap each figure receives
        // the other's original name rather than one already overwritten.
        Hashtable interFig = computeInterchangeFig(bay, ht);
        Enumeration keys = interFig.keys();
        
        while(keys.hasMoreElements())
        {
            Fig fig = (Fig)keys.nextElement();
            String keywordValue = (String)interFig.get(fig);
            replaceFigKeyWord(fig, keywordValue);
        }
    }
    
    /**
     * Renames each figure's ID from the map, skipping unmapped and unchanged IDs; the bay's other
     * figures keep theirs.
     */
    private static void replaceBayIdInModel(FigBay bay, Hashtable ht)
    {
        ArrayList bayFigs = bay.getBayFigs();
        
        for(int i=0; i<bayFigs.size(); i++)
        {
            Fig fig = (Fig)bayFigs.get(i);
            String idInModel = getIdInModel(fig);
            
            if(idInModel!=null)
            {
                String newIdInModel = (String)ht.get(idInModel);
                
                if(newIdInModel==null || idInModel.equals(newIdInModel))
                    continue;
                else
                    setIdInModel(fig, newIdInModel);
            }
        }
    }
    
    private void replaceAllBay(Hashtable ht, String bayFileInfo)
    {
        // Every figure in the drawing is scanned, so bays other than the one the dialog opened on
        // are changed too when their template file info matches exactly.
        ArrayList figs = baseFrame.getDrawPanel().getManager().getAllFigs(true);
        for(int i=0; i<figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            
            if(fig instanceof FigBay)
            {
                FigBay bay = (FigBay)fig;
                
                if(bay.getBayFileInfo().equals(bayFileInfo))
                {
                    // Order matters: replaceBayDBID looks figures up by their old IDs, which
                    // replaceBayIdInModel then overwrites.
                    replaceBayDBID(bay, ht);
                    replaceBayIdInModel(bay, ht);
                }
            }
        }
    }

    private void okButton_actionPerformed(ActionEvent e)
    {
        // Commits a cell that is still being edited, so the typed value is in the model before the
        // checks read it.
        if(jTable1.getCellEditor()!=null)
            jTable1.getCellEditor().stopCellEditing();
        
        boolean same = isSame();
        
        // On duplicates the dialog stays open so the user can correct the table.
        if(same)
            JOptionPane.showMessageDialog(this, "模板ID有重复，请检查。", "提示", JOptionPane.WARNING_MESSAGE);
        else
        {
            boolean changed = isChanged();
            Hashtable ht = createIdInModelHt();
            
            if(changed)
            {
                int ret = JOptionPane.showConfirmDialog(this, "模板ID改变，系统将替换当前画面中所有该类模板，继续吗？。<"+bay.getBayFileInfo()+">", "提示", JOptionPane.YES_NO_OPTION);
                
                // Declining leaves every bay untouched, but the dialog still closes below, as it
                // does when nothing changed.
                if(ret==JOptionPane.YES_OPTION)
                    replaceAllBay(ht, this.bay.getBayFileInfo());
            }
            else
                JOptionPane.showMessageDialog(this, "模板ID没有改变，系统将不作任何处理。", "提示", JOptionPane.WARNING_MESSAGE);
            
            this.setVisible(false);
        }
    }

    private void cancelButton_actionPerformed(ActionEvent e)
    {
        this.setVisible(false);
    }
    
    public static void showDialog(BaseFrame baseFrame, FigBay bay)
    {
        BayReplaceDialog dialog = new BayReplaceDialog(baseFrame, bay);
        dialog.setVisible(true);
    }
}
