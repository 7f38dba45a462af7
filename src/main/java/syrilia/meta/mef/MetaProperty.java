package syrilia.meta.mef;

/**
 * This class defines some attribute's defaut names for MetaEditor
 */

public class MetaProperty
{
    /**
     * Default database, table and field names used for a data source binding.
     */
    public static final String DBSource_DefaultDBName = "psbob" ;
    public static final String DBSource_DefaultTableName = "analog" ;
    public static final String DBSource_DefaultField = "value" ;
}
