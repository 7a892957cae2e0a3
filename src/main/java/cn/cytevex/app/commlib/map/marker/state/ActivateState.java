/*
 * Keeps a marker alive for a fixed time: the constructor posts a task that calls
 * marker.changeStateToMissing after lifeTime on the given handler. Each activate() removes that
 * task and posts it again, so the deadline restarts. For example, with lifeTime 5000, an activate
 * at 3 s moves the change to 8 s. destroy() cancels it.
 */
package cn.cytevex.app.commlib.map.marker.state;

import android.os.Handler;

import cn.cytevex.app.commlib.map.marker.MovingMarker;

public class ActivateState extends BaseMarkerState {
    private Handler mHandler;
    private long mLifeTime;
    private Runnable changeToMissingStateTask = new Runnable() {
        @Override
        public void run() {
            marker.changeStateToMissing();
        }
    };

    public ActivateState(MovingMarker marker, Handler handler, long lifeTime) {
        super(marker);
        this.mLifeTime = lifeTime;
        this.mHandler = handler;
        mHandler.removeCallbacks(changeToMissingStateTask);
        mHandler.postDelayed(changeToMissingStateTask, mLifeTime);
    }

    @Override
    public void activate() {
        mHandler.removeCallbacks(changeToMissingStateTask);
        mHandler.postDelayed(changeToMissingStateTask, mLifeTime);
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(changeToMissingStateTask);
    }
}
