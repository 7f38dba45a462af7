/*
 * Builds a power-flow icon figure from an icon element, but only for icon files whose subtype is
 * ".cl". The position, file name and inherited icon settings come from GIcon. Creation and
 * database binding run inside one try block. The name, record, properties and app settings are
 * applied only if a figure exists afterwards.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPowerFlow;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;

public class GPowerFlow extends GIcon {
		
        public GPowerFlow(Element element) {
            super(element);
        }

        //生成SVG画面
        public Fig genPic(DrawPanel canvas) {
            float x = getX();
            float y = getY();
            // localName, inherited from GIcon, names the icon file whose type decides whether the
            // figure can be built.
            FileInfo iconFile = new FileInfo(localName);
            SVGExchangeAttribute figProp = new SVGExchangeAttribute();
            figProp.setTransformList(getTransformList());
            figProp.setpropertiesOnMap(getpropertiesOnMap());
            figProp.setFigsRelationship(getFigsRelationship());
            figProp.setZoomScaleType(getZoomScaleType());
            figProp.setConstant_Size_Scale(getConstant_Size_Scale());
            figProp.setWriteDbType(getWriteDBType());
            figProp.setVisaulRole(getVisaulRole());
            figProp.setZ(getZ());
            FigPowerFlow figIcon = null;
            // Any other subtype returns null before creation, even though figProp has already been
            // filled. Callers must handle a null figure.
            if (!iconFile.getFileType().getSubType().equals(".cl")) //目前只支持cl格式的潮流图的自动读取
                return null;

            // Exceptions are printed and swallowed. If create_powerFlow throws, figIcon stays null
            // and null is returned. If a later step throws, the figure already exists and is still
            // named and configured below, but its database binding may be incomplete.
            try {
            	figIcon = PicRobot.create_powerFlow(canvas, iconFile, x, y, figProp);
                //给图形绑定数据库
                figIcon.setIconType(this.iconType);
                addDBAttribute(figIcon, canvas, this.iconType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //判断图元是否为null
            if (figIcon != null) {
                //设定figName
                figIcon.setFigName(getId());
                // Records the new figure's id on this element so the element and its figure can be
                // matched.
                setPicbrowserID(figIcon.getId());
                //给figIcon增加定位信息和描述信息
                figIcon.setRecordname(getKeyIDString());
                figIcon.setRecordDescr(getKeyIdDescStr());
                //设定图元属性集合
                figIcon.setProperties(properties);
                figIcon.setCondition_key(getConditionKey());
                figIcon.setSwitchApp(switchApp);
                 figIcon.setAppID(appID);
                figIcon.setPDyColorFlag(p_DyColorFlag);
            }
            return figIcon;
        }

}
