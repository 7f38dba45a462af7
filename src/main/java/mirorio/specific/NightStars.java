/*
 * Builds a group of starNum twinkling stars. Each star is a Text3D star glyph with its own random
 * colour, shrunk and placed at a random spot in a band above and behind the origin. Each also gets
 * a TransparencyInterpolator that fades it in and out forever. createNightStars runs the loop,
 * calling createStarShape and then creatFlashStars with a start delay that grows by 500 ms per
 * star. So the ten default stars start blinking from 0 ms to 4500 ms, out of step with each other.
 */
package mirorio.specific;

import java.awt.Color;
import java.awt.Font;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.TransparencyInterpolator;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * 此类主要负责使用字体类创建星星对象并通过差值器来实现夜晚的繁星闪烁
 *
 */
public class NightStars {
    /** 定义星星的默认大小 */
    private float starSize = 0.2f;
    /** 定义星星的颜色 */
    private Color3f starColor = null;
    /** 默认产生星星的个数 */
    private int starNum = 10;

    /**
     * 创建夜晚的星星，只需调用即可
     * @return 变换组 在变换组中含有众多差值器
     */
    public Group createNightStars(){
        /** 定义返回结果 */
        Group nightStars = new Group();
        /** 通过循环来创建多个星星 */
        for(int i = 0;i < starNum ;i++){
            /** 将创建好的每个星星的变换组对象添加进去 */
            nightStars.addChild(creatFlashStars(createStarShape(),i*500));
        }
        /** 返回结果 */
        return nightStars;
    }

    /**
     * 创建星星形状
     * @return 用三维字体对象创造的星星
     */
    private Shape3D createStarShape(){
        // 创建星星字符
        String starString = "★";
        /** 第一部分字体 */
        Font starFont = new Font("",Font.PLAIN,1);
        /** 对字体类进行一定程度的加强 */
        Font3D starFont3D = new Font3D(starFont, new FontExtrusion());
        /** 使用创建好的3D字体对象来创建可供显示的文字对象 */
        Text3D starText = new Text3D(starFont3D, starString, new Point3f(0f,0f,0f));
        // Centres the glyph on its position point, so the later scale and translation act around
        // the star itself.
        starText.setAlignment(Text3D.ALIGN_CENTER);
        /** 创建形状3D用于保存3D文字对象 */
        Shape3D starShape = new Shape3D();
        /** 创建外观用于保存上色结果 */
        Appearance starAppearance = new Appearance();
        /** 创建材质对象用于为3D文字上色 */
        Material starMaterial = new Material();
        /** 创建一个随机的颜色 */
        Color sc = new Color((float)Math.random(),(float)Math.random(),(float)Math.random());
        // starColor is overwritten on every call and ends up holding the last star's colour. Each
        // star still gets its own Appearance and Material, so no colours are shared.
        starColor = new Color3f(sc);
        starMaterial.setDiffuseColor(starColor);
        starMaterial.setSpecularColor(starColor);
        starMaterial.setShininess(128f);
        starAppearance.setMaterial(starMaterial);
        /** 将对象进行上色 */
        starShape.setAppearance(starAppearance);
        starShape.setGeometry(starText);
        /** 返回结果 */
        return starShape;
    }

    /**
     * 对创建好的3D星星对象进行差值等的扩展，使星星具有动画效果
     * @param starShape 被扩展的3D星星对象
     * @param Time 闪烁动画开始前的延时（毫秒）
     * @return 变换组对象
     */
    private TransformGroup creatFlashStars(Shape3D starShape,int Time){
        /** 创建变换组对象 */
        Transform3D tran = new Transform3D();
        // The small X tilt is set first. setScale and setTranslation then change only their own
        // parts of the matrix and keep the rotation.
        tran.rotX(0.1f);
        tran.setScale(this.starSize);
        // Random placement: x in [-10, 10), y in [6.5, 8.5) and z in [-21, -20), near the moon's
        // position.
        tran.setTranslation(new Vector3f((float)(-10+Math.random()*20)
                ,(float)(6.5+Math.random()*2),-21f+(float)Math.random()));
        TransformGroup Star = new TransformGroup(tran);
        /** 将星星对象添加进变换组 */
        Star.addChild(starShape);
        /** 设置影响范围 */
        BoundingSphere bound = new BoundingSphere();

        /** 设置透明度对象 */
        TransparencyAttributes transp = new TransparencyAttributes();
        // The interpolator can change the transparency of a live scene only because this write
        // capability is set here.
        transp.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        transp.setTransparencyMode(TransparencyAttributes.FASTEST);
        /** 将透明度对象设置到星星属性中 */
        starShape.getAppearance().setTransparencyAttributes(transp);

        // Loops forever (-1): after Time ms, alpha rises to 1 over 2000 ms and falls back over
        // 2000 ms, a 4-second cycle with no pauses.
        Alpha alpha = new Alpha(-1, Alpha.INCREASING_ENABLE | Alpha.DECREASING_ENABLE,
                Time,0,2000,0,0, 2000, 0, 0);
        /** 通过差值器来实现动画效果 */
        TransparencyInterpolator interpAlpha = new TransparencyInterpolator(alpha, transp, 0.0f, 0.6f);
        // The default BoundingSphere has radius 1 at the origin. The interpolator runs only while
        // the viewer's activation region intersects it.
        interpAlpha.setSchedulingBounds(bound);
        // Alpha 0 gives a fully opaque star and alpha 1 gives 60% transparency.
        Star.addChild(interpAlpha);
        /** 返回变换组对象 */
        return Star;
    }
}
