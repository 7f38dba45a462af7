/*
 * Caches a picture's primitive, bay and meta files in three static tables, each keyed first by
 * domain and then by the file's fileInfo string. The private helpers return a domain's inner
 * table, creating and storing an empty one on first use, so lookups and stores reach the same
 * inner table. The get methods never return null, and the set methods key each object by its own
 * getFileInfo(). clearAllPrimFiles drops every domain at once.
 */
package syrilia.util;

import agency.util.MetaFile;
import agency.util.PictureFile;
import agency.util.PrimitiveFile;

import java.util.Hashtable;

//在临时哈希表中按域保存画面的各个基础文件，并提供管理接口
public class PrimHolder {
    
    //domain_fileinfo_PrimitiveFile
    private static Hashtable<String, Hashtable> domainTag_fileInfo_primitivefile = new Hashtable();
    //domain_fileinfo_BayFile
    private static Hashtable<String, Hashtable> domainTag_fileInfo_bayfile = new Hashtable();
    //domain_fileinfo_MetaFile
    private static Hashtable<String, Hashtable> domainTag_fileInfo_metafile = new Hashtable();
    private static Hashtable getdomainFileInfo_primitivefile(String domain)
    {
        // A null domain makes Hashtable.get throw NullPointerException; an unknown domain gets a
        // new empty table that stays registered.
        if (domainTag_fileInfo_primitivefile.get(domain) != null) 
        {
            return domainTag_fileInfo_primitivefile.get(domain);
        }
        Hashtable ht = new Hashtable();
        domainTag_fileInfo_primitivefile.put(domain, ht);
        return ht;
    }
    private static Hashtable getdomainFileInfo_bayfile(String domain)
    {
        if (domainTag_fileInfo_bayfile.get(domain) != null) 
        {
            return domainTag_fileInfo_bayfile.get(domain);
        }
        Hashtable ht = new Hashtable();
        domainTag_fileInfo_bayfile.put(domain, ht);
        return ht;
    }
    private static Hashtable getdomainFileInfo_metafile(String domain)
    {
        if (domainTag_fileInfo_metafile.get(domain) != null) 
        {
            return domainTag_fileInfo_metafile.get(domain);
        }
        Hashtable ht = new Hashtable();
        domainTag_fileInfo_metafile.put(domain, ht);
        return ht;
    }
    public static PrimitiveFile getPrimitiveFile(String domain, String fileInfo) {
        PrimitiveFile prim = (PrimitiveFile)getdomainFileInfo_primitivefile(domain).get(fileInfo);
        // A missing entry yields a new empty object that is not stored, so changes to it stay out
        // of the cache until it is passed to setPrimitiveFile.
        if(prim==null) prim = new PrimitiveFile();
        return prim;
    }
    public static PictureFile getBayFile(String domain, String fileInfo) {
        PictureFile bay = (PictureFile)getdomainFileInfo_bayfile(domain).get(fileInfo);
        if(bay==null) bay = new PictureFile();
        return bay;
    }
    public static MetaFile getMetaFile(String domain, String fileInfo) {
        MetaFile metafile = (MetaFile)getdomainFileInfo_metafile(domain).get(fileInfo);
        if(metafile==null) metafile = new MetaFile();
        return metafile;
    }
    public static void setPrimitiveFile(String domain, PrimitiveFile primfile) {
        // An object with the same fileInfo replaces the earlier one; a null fileInfo makes
        // Hashtable.put throw NullPointerException.
        getdomainFileInfo_primitivefile(domain).put(primfile.getFileInfo(),primfile);
    }
    public static void setBayFile(String domain, PictureFile bayfile) {
        getdomainFileInfo_bayfile(domain).put(bayfile.getFileInfo(),bayfile);
    }
    public static void setMetaFile(String domain, MetaFile metafile) {
        getdomainFileInfo_metafile(domain).put(metafile.getFileInfo(),metafile);
    }
    public static void clearAllPrimFiles() {
        // Clears only the outer tables, so each domain's inner table is created afresh on its next
        // access.
        domainTag_fileInfo_primitivefile.clear();
        domainTag_fileInfo_bayfile.clear();
        domainTag_fileInfo_metafile.clear();
    }
}
