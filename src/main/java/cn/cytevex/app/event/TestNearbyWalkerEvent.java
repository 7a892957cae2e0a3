/*
 * Holds an array of walker strings and joins them as text in toString.
 */
package cn.cytevex.app.event;

/**
 * 扫描附近结果事件
 */
public class TestNearbyWalkerEvent {

    private String[] walkers;


    public TestNearbyWalkerEvent(String[] walkers) {
        this.walkers = walkers;
    }

    @Override
    public String toString() {
        // Each entry gets a trailing newline, so {"a","b"} yields "a\nb\n".
        StringBuffer sb = new StringBuffer();
        for (String walker : walkers) {
            sb.append(walker + "\n");
        }
        return sb.toString();
    }
}
