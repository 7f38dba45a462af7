/*
 * Holds an Id string behind a getter and setter; ParentRecord has no accessor.
 */
package syrilia.picture.picturedataunite;

public class BayIdInfomaition
{
  /**
   * 间隔编号
   */
  String Id;
  /**
   * 上级记录
   */
  String ParentRecord;
  public void setId(String id)
  {
    this.Id = id;
  }

  public String getId()
  {
    return Id;
  }
}
