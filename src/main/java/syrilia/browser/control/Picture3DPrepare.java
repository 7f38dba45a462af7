/*
 * Lazily builds and caches a list of Picture3DAttribute entries from the 3DFileInfo property, then
 * answers lookups by picture name with linear scans of that list.
 */
package syrilia.browser.control;

import java.util.Vector;

import support.SystemConfig;

public class Picture3DPrepare
{

  private static Vector<Picture3DAttribute> prePicVector = null;

  public static Vector<Picture3DAttribute> getPre3DPicVector()
  {
    // Parsed only once. After the first call the vector is reused, even if it stayed empty because
    // the property was absent.
    if (prePicVector == null)
    {
      prePicVector = new Vector();
      String info = SystemConfig.getConfigFileProperties(
      "pro_PublicParamConfig.properties").getProperty("3DFileInfo");

      if (info != null)
      {
        // Entries are split on ';' and fields on ':' in the order name:xRot:yRot:scale; missing
        // trailing fields keep their defaults and fields past the fourth are ignored. For example,
        // "a:30:10:0.02;b:45" gives two entries, the second with yRot 0 and scale 0.013.
        String[] subInfo = info.split(";");

        for (int i = 0; i < subInfo.length; i++)
        {
          String[] attribute = subInfo[i].split(":");
          Picture3DAttribute pic = new Picture3DAttribute();

          for (int j = 0; j < attribute.length; j++)
          {
            switch (j)
            {
              case 0: pic.setPicName(attribute[j]);
              break;
              // A non-numeric field throws NumberFormatException out of this call, and the cached
              // vector keeps only the entries added before it.
              case 1: pic.setxRot(Integer.parseInt(attribute[j]));
              break;
              case 2: pic.setyRot(Integer.parseInt(attribute[j]));
              break;
              case 3: pic.setScale(Float.parseFloat(attribute[j]));
              break;
              default:break;
            }
          }

          prePicVector.add(pic);
        }
      }
    }

    return prePicVector;
  }

  public static Picture3DAttribute getPicture3DAttribute(String picName)
  {
    Picture3DAttribute pic = null;
    for (int i = 0; i < getPre3DPicVector().size(); i++)
    {
      Picture3DAttribute pre = getPre3DPicVector().get(i);
      // The first entry whose name equals picName wins; with no match, including a null picName,
      // the method returns null.
      if (pre.getPicName().equals(picName))
      {
        pic = pre;
        break;
      }
    }

    return pic;
  }

  public static boolean contain(String picName)
  {
    // Runs the same scan as getPicture3DAttribute but reports only whether a match exists.
    boolean hasPic = false;
    for (int i = 0; i < getPre3DPicVector().size(); i++)
    {
      Picture3DAttribute pre = getPre3DPicVector().get(i);
      if (pre.getPicName().equals(picName))
      {
        hasPic = true;
        break;
      }
    }

    return hasPic;
  }
}
