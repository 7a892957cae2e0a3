// Stand-in for the carrier one-tap login SDK's log switch.
package cn.netauth.sdk.config;

public class DebugConfig {
    public static void setDebugMode(boolean debug) {
    }
}
