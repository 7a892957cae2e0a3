package cn.cytevex.app.commlib.map.marker;

/**
 * 公交车的
 */
public class BusMarker {
}
