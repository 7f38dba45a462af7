/*
 * Manages the named Flat objects held by a BaseFrame's draw panel manager. It can test whether a
 * name exists, make a flat current on the current figure layer, collect flats by name, and rebuild
 * the stored list without some entries. Each method reads the list through getAllExistFlats;
 * removals write a replacement through setFlats. Flats are matched by exact getName equality,
 * except in deleteFlats, which matches by substring.
 */
package syrilia.picture;

import java.util.ArrayList;

import syrilia.picture.interaction.Flat;

/**
 * 设置个flat的管理器，管理各个flat
 */


public class IntervalManager
{
    public IntervalManager()
    {
    }

    /**
     * These are the names compared against in this class; PIC_FLAT_NAME is the one that OpenFlat
     * does not create and that clearFlat keeps.
     */
    public static final String PIC_FLAT_NAME = "a";
    public static final String PROPNT_FLAT_NAME = "b";
    public static final String YFJD_FLAT_NAME = "c";

    /**
     * Opens a FlatDialog and loads the manager's flats into it. Unless FlatType is PIC_FLAT_NAME,
     * it creates a flat of that type, then confirms the dialog, in that order.
     */
    public void OpenFlat(BaseFrame basefrm, String FlatType){
        FlatDialog dlh = new FlatDialog(basefrm);
        dlh.getFlatFromManager();
        if(!IntervalManager.PIC_FLAT_NAME.equals(FlatType))
            dlh.newButton_actionPerformed(FlatType);
        dlh.okButton_actionPerformed();
    }

    /**
     * 判断指定名字的flat是否已经被创建
     * @param bbf BaseFrame
     * @param flatName String
     * @return boolean 判断flat是否已经被创建
     */

    public boolean checkFlatIsCreate(BaseFrame bbf,String flatName){
        // A null list is logged and reported as not created.
        ArrayList af = bbf.getDrawPanel().getManager().getAllExistFlats();
        if(null == af) {
            System.out.println("get flat error!");
            return false;
        }
        for(int i = 0;i < af.size();i++){
            Flat somef = (Flat)af.get(i);
            if(somef.getName().equals(flatName))
                return true;
        }
        return false;
    }


    /**
     * Every flat whose name matches is set current in turn, so with duplicate names the last match
     * stays current.
     */
    public void setCurrentFlat(BaseFrame bbf,String flatName){
        ArrayList af = bbf.getDrawPanel().getManager().getAllExistFlats();
        if(null == af) {
            System.out.println("set flat error!");
            return;
        }
        for(int i = 0;i < af.size();i++){
            Flat somef = (Flat)af.get(i);
            if(somef.getName().equals(flatName)){
                //设置当前图层的flat信息
                bbf.getDrawPanel().getManager().getLayManager().getCurrentFigLay().setCurrentFlat(somef);
            }
        }

    }
    /**
     * Returns every match, in list order; the list is empty, never null, when nothing matches or
     * the flats cannot be read.
     */
    public ArrayList<Flat> OpenSpecialFlat(BaseFrame bbf,String flatName){
        ArrayList af = bbf.getDrawPanel().getManager().getAllExistFlats();
        ArrayList<Flat> aflat = new ArrayList<Flat>();
        if(null == af) {
            System.out.println("open flatName:"+flatName+" flat error!");
            return aflat;
        }
        for(int i = 0;i < af.size();i++){
            Flat somef = (Flat)af.get(i);
            if(somef.getName().equals(flatName)){
                    aflat.add(somef);
            }
        }
        return aflat;
    }
    /*
     *清除除图片flat外的所有flat信息
     */
    public void clearFlat(BaseFrame bb){
        // The stored flats are set to null before the scan. They are replaced by a one-element
        // list holding the first flat named PIC_FLAT_NAME; otherwise they stay null.
        ArrayList af = bb.getDrawPanel().getManager().getAllExistFlats();
        ArrayList<Flat> aflat = new ArrayList<Flat>();
        bb.getDrawPanel().getManager().setFlats(null);
        if(null == af || af.size() <= 0)
            return;
        for(int i = 0;i < af.size();i++){
            Flat aff = (Flat)af.get(i);
            if(aff.getName().equals(IntervalManager.PIC_FLAT_NAME)){
                aflat.add(aff);
                bb.getDrawPanel().getManager().setFlats(aflat);
                return;
            }
        }
    }
    /**
     * Keeps only flats whose name does not contain name as a substring; e.g. name "a" also removes
     * a flat named "ba". Unlike clearFlat, it always installs a list, which is empty when nothing
     * was held.
     */
    public void deleteFlats(BaseFrame bb,String name){
        ArrayList af = bb.getDrawPanel().getManager().getAllExistFlats();
        ArrayList<Flat> aflat = new ArrayList<Flat>();
        bb.getDrawPanel().getManager().setFlats(null);
        if(null == af || af.size() <= 0)
            {}
        else{
            for(int i = 0;i < af.size();i++){
                Flat aff = (Flat)af.get(i);
                String fstr = aff.getName();
                if(fstr.indexOf(name) == -1){
                    aflat.add(aff);
                }
            }
        }
        bb.getDrawPanel().getManager().setFlats(aflat);
    }
}
