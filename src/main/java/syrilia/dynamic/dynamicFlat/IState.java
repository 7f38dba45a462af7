/*
 * Picks the layer name a FigIcon shows from its field value: the text before any dot is compared
 * with "1", which selects the second FigLay, and anything else selects the first. Blinking is
 * switched off for other states and switched on for "1" only when the icon has more than two
 * layers.
 */
package syrilia.dynamic.dynamicFlat;

import syrilia.dynamic.DBlinkage;
import syrilia.fig.FigIcon;
import syrilia.primitive.interaction.FigLay;

public class IState extends IconDynamicFlat{
  private FigIcon figIcon = null;

  public IState(DBlinkage dblinkage, FigIcon figIcon, String fieldValue){
    super(dblinkage, fieldValue );
    this.figIcon = figIcon;
  }

  public String getShowLay(){
    if ( fieldValue != null && fieldValue.indexOf(".")!=-1 )
    {
      int index = fieldValue.indexOf(".");
      fieldValue = fieldValue.substring(0,index);
    }

    if ( fieldValue!=null && fieldValue.equals( "1" ) )
    {
      if ( figIcon.getFigLays().size()>2 )
        figIcon.setBlink( true );
      // With too few layers fieldValue keeps the truncated value, so the result can be a raw state
      // rather than a layer name.
      if ( figIcon.getFigLays().size()>1 )
        fieldValue = figIcon.getFigLays().get( 1 ).getName();

    }else{
      figIcon.setBlink( false );
      if ( figIcon.getFigLays().size()>0 )
        fieldValue = figIcon.getFigLays().get( 0 ).getName();
    }

    return fieldValue;
  }
}
