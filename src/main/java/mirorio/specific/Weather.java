package mirorio.specific;

import javax.media.j3d.Group;

public class Weather {

    /**
     * Each call builds a fresh Rain or Snow grid; nothing is cached.
     */
    public Group weatherIsRainy(int width,int depth){
        return new Rain().createRain(width, depth);
    }

    /**
     * @param width 地图X宽度
     * @param height 地图Z宽度
     * @return 下雪的效果图
     */
    public Group weatherIsSnow(int width,int height){
        return new Snow().createSnow(width,height);
    }

}
