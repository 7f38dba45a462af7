/*
 * Plain mutable holder for one tag record; no field is checked, and the numeric defaults of zero
 * stand until the matching setter is called.
 */
package syrilia.uniquetag;

/**
 * 一条挂牌记录：设备ID、opf值、挂牌序号、类型
 */
public class OpfTagInfo {

  private long ID;
  private float opfVal;
  private int seq;
  private int type;

  public long getID() {
    return ID;
  }

  public void setID(long ID) {
    this.ID = ID;
  }

  public float getOpfVal() {
    return opfVal;
  }

  public void setOpfVal(float opfVal) {
    this.opfVal = opfVal;
  }

  public int getSeq() {
    return seq;
  }

  public void setSeq(int seq) {
    this.seq = seq;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
