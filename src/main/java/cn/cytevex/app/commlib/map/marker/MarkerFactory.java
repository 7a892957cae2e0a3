/*
 * Provides a static config method that accepts a MarkerConfig; the method body performs no work.
 */
package cn.cytevex.app.commlib.map.marker;

public class MarkerFactory {
    public static void config(MarkerConfig config){


    }
}
