/*
 * Builds rain as a grid of falling drops. createRain walks a grid centred on the origin and calls
 * creatPositionMoveRain for each cell. That method builds a drop with createRainShape and places
 * it at the cell. It then wraps the drop with creatMovingWeather, which adds a
 * PositionPathInterpolator that repeatedly carries the drop from high above down to the cell after
 * a random start delay. Every drop follows the same path, offset only by its cell position.
 */
package mirorio.specific;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Sphere;

import java.awt.Color;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.PositionPathInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * 此类主要负责创建天气中的下雨的效果，大致思想是：
 * 用球体模拟雨点，锥体模拟雨点下落时的伸缩效果
 * 用一个线形差值器来对创建好的雨点模型进行移动
 * 并可传值，来控制雨点的产生位置，并且多次调用此类
 * 即可实现地图上雨点均匀下落。
 * 譬如说地图x维大小为width，z维大小为depth，则
 * 调用 Group RainWeather = new Rain().
 *        createRain(width,depth);仅调用一次即可实现下雨
 */
public class Rain {
    // 雨滴颜色
    private Color rainColor = Color.BLUE;
    /** 运动时间 */
    private int rainTime = 10000;
    /** X每隔xDiv产生雨滴 */
    private float xDiv = 20;
    /** Z每隔zDiv产生雨滴 */
    private float zDiv = 20;
    /** 下雨的高度 */
    private float rainHeight = 1000f;

    /**
     * Grid spacing in scene units, used for both X and Z.
     */
    private int division = 100;

    public Group createRain(int width,int depth){
        /** 声明结果 */
        Group rainGroup = new Group();
        /** 计算地图会产生多少雨滴 */
        int rainZNum = width/division;
        // The count from width spaces drops along X, and the count from depth along Z. For
        // example, width 1000 gives 10, so i runs from -5 to 5 and places 11 drops from x = -500
        // to 500. A width under 100 leaves a single column at 0, and a width of -200 or less gives
        // none.
        int rainXNum = depth/division;
        /** 循环产生雨滴 */
        for(int i = - rainZNum/2;i<rainZNum/2 + 1;i++){
            // Each drop's delay is a random whole number of milliseconds in [0, 20000). The cast
            // holds because creatPositionMoveRain returns a TransformGroup.
            for(int j = - rainXNum/2;j<rainXNum/2 + 1;j++){
                /** 每个雨滴带有随机的开始延时 */
                rainGroup.addChild((TransformGroup)
                        creatPositionMoveRain(new Vector3f(i * division,0,j * division),
                                (int)Math.abs(Math.random()*100*200)));
            }
        }
        return rainGroup;
    }

    /**
     * 创建一个雨线的形状
     *
     * @return 雨线
     */
    private Group createRainShape() {
        // A drop is a sphere of radius 3 below a cone of radius 3 and height 10. The cone is
        // centred on the origin and spans y from -5 to 5, so the sphere is moved down to the
        // cone's base at y = -5.
        Group rain = new Group();
        /** 创建球状（小水滴） */
        Sphere rainSphere = new Sphere(3);
        /** 创建锥体 */
        Cone rainCone = new Cone(3,10);

        /** 创建外观和材质对象 */
        Appearance ap = new Appearance();
        Material containerMaterial = new Material();
        /** 设置天气颜色 */
        containerMaterial.setAmbientColor(new Color3f(rainColor));
        // The sphere and cone share one Appearance, and only its ambient colour is set to the rain
        // colour.
        ap.setMaterial(containerMaterial);
        rainSphere.setAppearance(ap);
        rainCone.setAppearance(ap);

        /** 创建球体下移、锥体不移动的变换 */
        Transform3D transformS = new Transform3D();
        transformS.setTranslation(new Vector3f(0,-5,0));
        Transform3D transformC = new Transform3D();

        /** 将几何对象放入变换组中 */
        TransformGroup rainSph = new TransformGroup(transformS);
        rainSph.addChild(rainSphere);
        TransformGroup rainCon = new TransformGroup(transformC);
        rainCon.addChild(rainCone);

        /** 组装雨滴 */
        rain.addChild(rainSph);
        rain.addChild(rainCon);
        return rain;
    }

    /**
     * 为水滴增加动画类
     * @param rain 含外观的几何
     * @param Time 动画开始前的延时（毫秒）
     * @return 变换组对象——含有差值器
     */
    private Group creatMovingWeather(Group rain,int Time){
        /** 创建变换组对象transgroup */
        Transform3D tf = new Transform3D();
        // The interpolator rewrites this group's transform every frame, which the write capability
        // below allows. The identity tf also serves as the interpolator's axis, so the path points
        // are taken in this group's parent frame.
        TransformGroup tg =new TransformGroup(tf);
        /** 赋予写权限 */
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        /** 将之前创建好的雨滴 分支组对象加入到变换组中 */
        tg.addChild(rain);
        /** 创建影响范围对象及线形差值器对象 */
        BoundingSphere range=new BoundingSphere(new Point3d(0,0,0),Double.POSITIVE_INFINITY);
        /** 线形差值器移动，从高处出发，最后到达0处 */
        float[] knots={0.0f,1.0f};
        // The path runs from (300, 1000, -20) relative to the cell down to the cell's origin, so
        // each drop also drifts 300 units along X as it falls.
        Point3f[] points={new Point3f(300f,rainHeight,-zDiv),new Point3f(0,0,0)};
        /** 无限循环，延时开始 */
        Alpha alpha = new Alpha(-1, Alpha.INCREASING_ENABLE | Alpha.DECREASING_ENABLE
                , Time, 0, rainTime, 0, 0, 0, 0, 0);
        /** 位移动画，每次下落持续rainTime毫秒 */
        PositionPathInterpolator p= new PositionPathInterpolator(alpha,tg,tf,knots,points);
        // Unbounded sphere about the local origin, so the drop animates wherever the viewer is.
        p.setSchedulingBounds(range);
        // Alpha loops forever: after Time ms it rises over rainTime (10000 ms) with zero
        // decreasing time. So each drop falls for 10 s and then jumps straight back to the top.
        tg.addChild(p);
        return tg;
    }


    /**
     * 设置函数，改变对象的位置及进行随机延时处理
     * @return 变换组——每次产生的雨滴对象
     */
    private Group creatPositionMoveRain(Vector3f pos,int time) {
        /** 创建雨滴 */
        Group rain = createRainShape();
        // This outer group fixes the drop at its grid cell; the inner animated group moves it
        // relative to that spot.
        Transform3D tf = new Transform3D();
        /** 设置雨滴位置 */
        tf.setTranslation(pos);
        TransformGroup tgp= new TransformGroup(tf);
        /** 将随机延时设置好的雨滴放入变换组中并返回 */
        tgp.addChild(creatMovingWeather(rain,time));
        return tgp;
    }
}
