/*
 * Exports the primitive rules of the current layer's current flat as an XML message in
 * rulefile.xml under the system working directory. writeXmlFile walks the rule list and writes one
 * Object element per rule with a fixed set of Parameter fields, then one Rule element per sub-rule
 * carrying its settings. For each rule id it calls the four lookup methods, which scan the layer's
 * figures for the FigPrimitive with that id. From that figure, its first owned port or its stored
 * primitive file they take the table name, type, subtype and analog flag. The lookups print what
 * they find to standard error.
 */
package syrilia.picture;

import agency.util.PrimitiveFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import syrilia.SyriLia;
import syrilia.SystemConfig;
import syrilia.dynamic.EndAddStringRule;
import syrilia.dynamic.NumberRule;
import syrilia.dynamic.ReplaceRule;
import syrilia.dynamic.Rule;
import syrilia.dynamic.SameIdRule;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.Equipment;

public class RuleXML {
    
    private BaseFrame baseFrame;
    private FigPrimitive figprimitive;
    private java.util.ArrayList ruleList = null;
    /**
     * Value written as the Message element's OperationType attribute.
     */
    private int operationType = 0;
    /**
     * Bay name written, escaped, as the Bay element's bayname attribute.
     */
    private String DBBayName;
    
    public RuleXML(java.awt.Frame frame,String dBBayName) {
        // The frame must be a BaseFrame or this cast throws ClassCastException; every lookup
        // reaches the drawing through it.
        baseFrame = (BaseFrame)frame;
        DBBayName = dBBayName;  
    }
    
    /**
     * 转义XML属性值中的特殊字符。
     */
    private static String escapeXml(Object value){
        // String.valueOf turns null into the text "null" rather than throwing.
        String text = String.valueOf(value);
        // The & is replaced first; otherwise the & inside later entities would be escaped again,
        // so < would end up as &amp;lt;. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    
    public void writeXmlFile(){
        // Maps a boxed Long figure id to its Equipment, used for each rule's model id.
        Hashtable ht = baseFrame.getDrawPanel().getManager().getIndexFigs();
        java.util.ArrayList ccc = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();
        // Rules of the current flat; each one becomes one Object element.
        java.util.ArrayList  rl = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getPrimitiveRuleLists();
        int OpT = operationType; 
        Rule r = null;
        try                  
        {
            String fName;
            fName = "";
            File dumpfile;
            // The working directory and rulefile.xml are joined with a backslash; FileOutputStream
            // overwrites any existing file.
            fName = SystemConfig.getSystemWorkingDir()+"\\" + "rulefile.xml";
            dumpfile = new File(fName);
            System.err.println("Dumping... " + dumpfile.getAbsolutePath());
            PrintStream stream1 = new  PrintStream(new FileOutputStream(dumpfile));
            // Elements are written by hand, one line each, with attribute values wrapped in
            // literal double-quote chars.
            stream1.println("<?xml version = " + '\"' + "1.0" + '\"' + " encoding="+'\"'+"ISO-8859-1"+'\"'+" ?>");
            stream1.println("<Message OperationType = " +'\"'+ OpT +'\"'+ ">");
            stream1.println("<Bay bayname="+'\"'+escapeXml(DBBayName)+'\"'+">");                
            for(int i = 0; i < rl.size() ; i ++){
                r = new Rule();
                // Each list element must be a Rule. A ClassCastException here, or a null eq when
                // ht has no entry for the id, jumps to the catch and ends the export at that
                // point.
                r =(Rule)rl.get(i);
                Equipment eq = (Equipment)ht.get(new Long(r.getid()));
                // The attributes come from the figure lookups; a lookup that found nothing is
                // concatenated as the text null.
                stream1.println("<Object objectname = " +'\"'+ getPrimitiveTableName(r.getid()) +'\"'+" analogflag="+'\"'+getAnalogFlag(r.getid())+'\"'+">");
                // name carries the equipment's model id, elementname the rule id itself, and
                // parentname the rule's relay model id.
                stream1.println("<Parameter  fieldname="+'\"'+"name"+'\"'+" fieldvalue="+'\"'+escapeXml(eq.getIdInModel())+'\"'+" fieldtype="+'\"'+"char[30]"+'\"'+">");
                stream1.println("</Parameter>");
                stream1.println("<Parameter  fieldname="+'\"'+"type"+'\"'+" fieldvalue="+'\"'+getCbType(r.getid())+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                stream1.println("</Parameter>");
                stream1.println("<Parameter  fieldname="+'\"'+"subtype"+'\"'+" fieldvalue="+'\"'+getSubType(r.getid())+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                stream1.println("</Parameter>");    
                stream1.println("<Parameter  fieldname="+'\"'+"elementname"+'\"'+" fieldvalue="+'\"'+r.getid()+'\"'+" fieldtype="+'\"'+"char[30]"+'\"'+">");
                stream1.println("</Parameter>");  
                stream1.println("<Parameter  fieldname="+'\"'+"parentname"+'\"'+" fieldvalue ="+'\"'+escapeXml(r.getrelayIdInModel())+'\"'+" fieldtype="+'\"'+"char[30]"+'\"'+">");
                stream1.println("</Parameter>");                    
                // nd, znd and rule are written with the fixed texts ND, ZND and RuleNum for every
                // object.
                stream1.println("<Parameter  fieldname="+'\"'+"nd"+'\"'+" fieldvalue="+'\"'+"ND"+'\"'+" fieldtype="+'\"'+"char[30]"+'\"'+">");
                stream1.println("</Parameter>");      
                stream1.println("<Parameter  fieldname="+'\"'+"znd"+'\"'+" fieldvalue="+'\"'+"ZND"+'\"'+" fieldtype="+'\"'+"char[30]"+'\"'+">");
                stream1.println("</Parameter>");
                stream1.println("<Parameter  fieldname="+'\"'+"rule"+'\"'+" fieldvalue="+'\"'+"RuleNum"+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                stream1.println("</Parameter>");
                
                
                // Sub-rules are written in list order; an element of any class other than the four
                // tested here writes nothing.
                for(int j = 0; j < r.getRuleList().size() ; j++){
                    Object o = r.getRuleList().get(j);
                    if((o instanceof ReplaceRule)){
                        ReplaceRule replacerule =(ReplaceRule)r.getRuleList().get(j);
                        stream1.println("<Rule name="+'\"'+"ReplaceRule"+'\"'+">");                        
                        
                        int oAt ;
                        // Boolean settings become 1 or 0; for example, a true before-or-after flag
                        // writes order="1".
                        if(replacerule.getbeforOrAfter()){
                            oAt  = 1;  
                        }else{ 
                            oAt  = 0;
                        }
                        stream1.println("<Rulepara  fieldname="+'\"'+"order"+'\"'+" fieldvalue="+'\"'+oAt+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                        stream1.println("</Rulepara>");               
                        // place and count carry the begin and end numbers; object and with carry
                        // the escaped original and replacement strings.
                        stream1.println("<Rulepara  fieldname="+'\"'+"place"+'\"'+" fieldvalue="+'\"'
                                +replacerule.getbeginnum()+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                        stream1.println("</Rulepara>");            
                        stream1.println("<Rulepara  fieldname="+'\"'+"count"+'\"'+" fieldvalue="+'\"'
                                +replacerule.getendnum()+'\"'+" fieldtype="+'\"'+"int"+'\"'+"> ");
                        stream1.println("</Rulepara>");                   
                        stream1.println("<Rulepara  fieldname="+'\"'+"object"+'\"'+" fieldvalue="+'\"'
                                +escapeXml(replacerule.getorginString())+'\"'+" fieldtype="+'\"'+" char[30]"+'\"'+"> ");
                        stream1.println("</Rulepara>");                                
                        stream1.println("<Rulepara  fieldname="+'\"'+"with"+'\"'+" fieldvalue="+'\"'+escapeXml(replacerule.getreplaceString())+'\"'+" fieldtype="+'\"'+" char[30]"+'\"'+">");
                        stream1.println("</Rulepara>");                                      
                        stream1.println("</Rule>");                        
                    }else if((o instanceof EndAddStringRule)){
                        EndAddStringRule endaddrule = (EndAddStringRule)r.getRuleList().get(j);
                        stream1.println("<Rule name="+'\"'+"EndAddStringRule"+'\"'+">");
                        int a ;
                        if(endaddrule.getBeforeOrAfter()) {                                            
                            a = 1;   }
                        else{
                            a = 0; }
                        stream1.println(" <Rulepara  fieldname="+'\"'+"order"+'\"'+" fieldvalue="+'\"'+a+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                        stream1.println("</Rulepara>");
                        // place is the bit number and sign is the escaped appended string.
                        stream1.println("<Rulepara  fieldname="+'\"'+"place"+'\"'+" fieldvalue="+'\"'+endaddrule.getBitNum()+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                        stream1.println("</Rulepara>");                  
                        stream1.println("<Rulepara  fieldname="+'\"'+"sign"+'\"'+" fieldvalue="+'\"'+escapeXml(endaddrule.getendAddString())+'\"'+" fieldtype="+'\"'+"char[10]"+'\"'+"> ");
                        stream1.println("</Rulepara>");                       
                        stream1.println("</Rule>"); 
                    }else if((o instanceof SameIdRule)){
                        SameIdRule sameidrule = (SameIdRule)r.getRuleList().get(j);
                        // SameIdRule has no settings, so only an empty Rule element is written.
                        stream1.println("<Rule name="+'\"'+"SameIdRule"+'\"'+">");                   
                        stream1.println("</Rule>");  
                    }else if((o instanceof NumberRule)){
                        NumberRule numberrule = (NumberRule)r.getRuleList().get(j);
                        stream1.println("<Rule name="+'\"'+"NumberRule"+'\"'+">");                                
                        int b;
                        if(numberrule.getArithmetic()){
                            b = 1;}
                        else{
                            b = 0; }   
                        // arithmetic is the 1/0 flag and number is the rule's number value.
                        stream1.println(" <Rulepara  fieldname="+'\"'+"arithmetic"+'\"'+" fieldvalue="+'\"'+b+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                        stream1.println("</Rulepara>");                                 
                        stream1.println("<Rulepara  fieldname="+'\"'+"number"+'\"'+" fieldvalue="+'\"'+numberrule.getNumber()+'\"'+" fieldtype="+'\"'+"int"+'\"'+">");
                        stream1.println("</Rulepara>");         
                        stream1.println("</Rule>");   
                    }                     
                }
                stream1.println("</Object>");    
                
            }
            stream1.println("</Bay>");            
            stream1.println("</Message>");          
            stream1.close();
            
        }
        catch(Exception exception)
        {
            // The exception is printed and not rethrown, so writeXmlFile returns normally after a
            // partial write too.
            exception.printStackTrace();
        }                                   
        
    }
    
    
    /**
     * Scans the figures in layer order. A FigPrimitive with this id and at least one owned port
     * gives its first port's table name and ends the scan; a match without ports does not stop it.
     * Every FigCircuitry or FigBusLine met along the way sets the name to ln or bus, so the result
     * is the last value set. Example for id 7: [bus, primitive 7 with port table cb] gives cb,
     * while [primitive 7 without ports, line] gives ln. If nothing sets the name, the result is
     * null.
     */
    public String getPrimitiveTableName(long figindex){
        String tableName =null; 
        java.util.ArrayList arrList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();    
        for(int i = 0; i < arrList.size(); i ++)
        {                        
            Fig tempfig = (Fig)arrList.get(i);        
            if((tempfig instanceof FigPrimitive)&&(((FigPrimitive)tempfig).getId() == figindex))
            {
                java.util.ArrayList portlist = FCPTool.getOwneredPortFigs(tempfig);
                if(portlist.size() >0){ 
                    tableName = ((FigConnectPoint)portlist.get(0)).gettableName();
                    break;}                            
            } 
            if(tempfig instanceof FigCircuitry){ 
                tableName = "ln";
            }
            if(tempfig instanceof FigBusLine){
                tableName = "bus";
            }
        } 
        System.err.println("tabelName = "+tableName);
        return  tableName;
    }    
    
    /**
     * Returns the subtype of the first FigPrimitive whose id matches, or null when none does.
     */
    public String getSubType(long index){
        String sftype = null;       
        java.util.ArrayList arrList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();    
        for(int i = 0; i< arrList.size();i++)
        {    
            Fig fig = (Fig)arrList.get(i);        
            if((fig instanceof FigPrimitive))
            {
                FigPrimitive tempfig = (FigPrimitive)fig;
                 
                if( tempfig.getId() == index)
                {
                     sftype =  tempfig.getSubType();
                     break;
                }
            }
        }
        System.err.println("sfType = "+sftype);
        return sftype;
    }   
    
    
    /**
     * Finds the first matching FigPrimitive, looks up its file info in the store's set-name map,
     * and returns the type of the SavedFile held by that PrimitiveFile; returns null when no
     * figure matches.
     */
    public String getCbType(long index){
        String typename = null;       
        java.util.ArrayList arrList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();    
        for(int i = 0; i< arrList.size();i++)
        {    
            Fig fig = (Fig)arrList.get(i);        
            if((fig instanceof FigPrimitive))
            {
                FigPrimitive tempfig = (FigPrimitive)fig;
                 
                if( tempfig.getId() == index)
                {
                     typename =  ((syrilia.primitive.SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives()
                                           .get(tempfig.getFileInfo())).getFile()).getType();
                     break;
                }
            }
        }
        System.err.println("sfType = "+typename);
        return typename;
    }      
    
    
    /**
     * Returns "1" when the first matching FigPrimitive's analog flag is true, and "0" otherwise,
     * including when no figure has that id.
     */
    public String getAnalogFlag(long index){ 
        boolean analogFlag = false;
        String analogFlagStr = "0";       
        java.util.ArrayList arrList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();    
        for(int i = 0; i< arrList.size();i++)
        {    
            Fig fig = (Fig)arrList.get(i);        
            if((fig instanceof FigPrimitive))
            {
                FigPrimitive tempfig = (FigPrimitive)fig;
                 
                if( tempfig.getId() == index)
                {
                    analogFlag =  tempfig.getCbAnalogFlag();
                    break;
                }
            }
        }
        if(analogFlag){
            analogFlagStr = "1";
        }else{
            analogFlagStr = "0";                
        }
        System.err.println("analogFlagStr = "+analogFlagStr);
        return analogFlagStr;
    }     
}
