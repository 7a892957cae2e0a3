package cn.cytevex.app.commlib.map.utils;

import cn.cytevex.app.commlib.map.model.MarkerPoint;

import com.baidu.mapapi.model.LatLng;

import java.util.Random;

public class MarkerMoveUtil {

    /** Largest offset of a fake point, in degrees (about 500 m). */
    private static final double MAX_OFFSET = 0.005;
    private static final Random RANDOM = new Random();

    /**
     * A point with the same id and title at a random spot near the given one, the other end of a
     * virtual car's drive.
     */
    public static MarkerPoint getFakePoint(MarkerPoint point) {
        LatLng l = point.getLatLng();
        MarkerPoint fake = new MarkerPoint();
        fake.setId(point.getId());
        fake.setTitle(point.getTitle());
        fake.setLatLng(new LatLng(l.latitude + (RANDOM.nextDouble() * 2 - 1) * MAX_OFFSET,
                l.longitude + (RANDOM.nextDouble() * 2 - 1) * MAX_OFFSET));
        return fake;
    }
}
