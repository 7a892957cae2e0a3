/*
 * Waits before giving up on a marker: the constructor posts a task that calls
 * marker.changeStateToDeactivate after missingLifeTime. activate() calls
 * marker.changeStateToActivate at once. destroy() removes the pending deactivation from the
 * handler.
 */
package cn.cytevex.app.commlib.map.marker.state;

import android.os.Handler;

import cn.cytevex.app.commlib.map.marker.MovingMarker;

public class MissingState extends BaseMarkerState {
    private Handler mHandler;
    private Runnable changeToDeactivateStateTask = new Runnable() {
        @Override
        public void run() {
            marker.changeStateToDeactivate();
        }
    };

    public MissingState(MovingMarker marker, Handler handler,
                        long missingLifeTime) {
        super(marker);
        this.mHandler = handler;
        mHandler.removeCallbacks(changeToDeactivateStateTask);
        mHandler.postDelayed(changeToDeactivateStateTask, missingLifeTime);
    }

    @Override
    public void activate() {
        marker.changeStateToActivate();
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(changeToDeactivateStateTask);
    }

}
