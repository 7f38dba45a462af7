/*
 * Stores the property set of each figure before and after an edit. Undo writes the old set back
 * and redo the new one; each then reselects the figures and repaints.
 */
package syrilia.primitive.action;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.ChangedProperties;

/** 动作改变属性。当图元的属性进行更改时，就会存入一个属性动作，
 * 这样可以很方便的更改图元的属性，也可快捷的撤销属性的更改
 */
public class ActionChangeProperty extends Action{
/**
 * Both lists run parallel to _selectFigs: entry i of each belongs to figure i, so all three must
 * have the same length and order.
 */
ArrayList _oldProperties;
ArrayList _newProperties;

/** 初始化构造函数，参数为其改变之前的值与之后的值
 * @param selectFigs: 选择的图元集
 * @param oldProperties: 原属性
 * @param newProperties: 新属性
 */
public ActionChangeProperty(ArrayList selectFigs, ArrayList oldProperties,ArrayList newProperties){
  // Shallow copies of the caller's lists; the figures and ChangedProperties objects themselves are
  // shared.
  this._selectFigs=(ArrayList)selectFigs.clone();
  this._oldProperties = (ArrayList)oldProperties.clone();
  this._newProperties = (ArrayList)newProperties.clone();
  this.actionName="改变对象属性";
}

/** 撤销方法，即将图元的各种属性复原到各自原属性中 */
public void unDo(DrawPanel drawPanel){

  ArrayList  list=drawPanel.getManager().getSelectManager().getSelectedFigs();
  // Clearing first leaves the edited figures as the only selection after undo.
  list.clear();
  for (int i = 0; i < this._selectFigs.size(); i++){
    Fig fg=(Fig)_selectFigs.get(i);
    this.resetFigProperties(fg, (ChangedProperties)this._oldProperties.get(i));
    list.add(fg);
  }
  drawPanel.repaint();
}

/** 重做方法，即将图元的各种属性重新设为新属性 */
public void reDo(DrawPanel drawPanel){

  ArrayList  list=drawPanel.getManager().getSelectManager().getSelectedFigs();
  list.clear();
  for (int i = 0; i < this._selectFigs.size(); i++){
    Fig fg=(Fig)_selectFigs.get(i);
    this.resetFigProperties(fg, (ChangedProperties)this._newProperties.get(i));
    list.add(fg);
  }
  drawPanel.repaint();
}

/** 将fig图元的各种属性置为properties的变量值
 * @param fig: 要修改的图元
 * @param properties: 改变的属性值
 */
private void  resetFigProperties(Fig fig, ChangedProperties properties){
  // Every property in the snapshot is written back, including ones the edit left as they were, so
  // a ChangedProperties must hold a value for each of these fields.
  fig.setShapeID(properties.getShape() );
  fig.setLineStyle(properties.getLineStyle());
  fig.setLineWidth(properties.getLineWidth());
  fig.setOriginalColor(properties.getColor());
  fig.setZoomScale(properties.getZoomScale());
  fig.setRotateScale(properties.getRotateScale());
  fig.setVisible(properties.isVisible());
}
}
