/*
 * Gives a popup menu implementation its caller's station, application group and name, data
 * linkage, current record and selected Fig.
 */
package syrilia.export;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;

/**
 * <p>Description: PictureBrowserPopupMenu实现对象调用context</p>
 */
public interface Context{

  public String getStationName();

  public DBlinkage getDBlinkage();

  public DBRecordlinkage getDBRecordLinkage();

  public String getAppGroupName();

  public String getAppName();

  public Fig getSelectFig();

}
