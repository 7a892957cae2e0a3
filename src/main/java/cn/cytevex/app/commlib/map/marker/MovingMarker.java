/*
 * Wraps a Baidu map Marker with a three-state lifecycle (activate, missing, deactivate) and a
 * movement animation. Moves, position changes and rotations go through this class: it updates the
 * Marker, then calls activate on the current state object. Switching state destroys the previous
 * state object, installs the new one and runs a hook. The activate hook restores opacity, the
 * missing hook starts a 500 ms fade-out, and the deactivate hook cancels the animation and removes
 * the overlay. Each of the three hooks posts its own event over EventBus.
 */
package cn.cytevex.app.commlib.map.marker;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import cn.cytevex.app.commlib.map.marker.event.MarkerActivateEvent;
import cn.cytevex.app.commlib.map.marker.event.MarkerDeactivateEvent;
import cn.cytevex.app.commlib.map.marker.event.MarkerMissingEvent;
import cn.cytevex.app.commlib.map.marker.state.ActivateState;
import cn.cytevex.app.commlib.map.marker.state.BaseMarkerState;
import cn.cytevex.app.commlib.map.marker.state.DeactivateState;
import cn.cytevex.app.commlib.map.marker.state.MissingState;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import de.greenrobot.event.EventBus;

/**
 * 运行状态
 */
public class MovingMarker {
    /**
     * One Handler on the main looper, shared by every instance and handed to the timed state
     * objects.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private String id;
    private String title;
    private Marker marker;

    /**
     * 消失的
     */
    private ValueAnimator alphaAnim;

    private long mActivateLifeTime;
    private long mMissingLifeTime;

    /**
     * 基本的状态机
     */
    private BaseMarkerState mState;
    /**
     * 动画
     */
    private MarkerAnimation animation;

    /**
     * Maps the animated value p to alpha 1 - p, so p = 0.25 gives alpha 0.75.
     */
    private ValueAnimator.AnimatorUpdateListener missAlphaListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float percent = (float) animation.getAnimatedValue();
            marker.setAlpha(1.0f - percent);
        }
    };

    /**
     * The marker starts in the activate state, and onActivate posts MarkerActivateEvent during
     * construction, before the animation field is assigned.
     */
    public MovingMarker(long activateLifeTime, long missingLifeTime, Marker marker) {
        this.marker = marker;
        mActivateLifeTime = activateLifeTime;
        mMissingLifeTime = missingLifeTime;
        changeStateToActivate();
        animation = new MarkerAnimation(marker);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }


    /**
     * Starts or redirects the glide through MarkerAnimation, then activates the state just as a
     * direct position change does.
     */
    public void animTo(LatLng latLng, long duration) {
        System.currentTimeMillis();
        animation.animTo(latLng, duration);
        activate();
    }


    public void setPosition(LatLng latLng) {
        marker.setPosition(latLng);
        activate();
    }

    public void setRotate(float angle) {
        marker.setRotate(angle);
        activate();
    }

    /**
     * Delegates to the current state object; mState is set in the constructor and every later
     * switch replaces it with a new object.
     */
    public void activate() {
        mState.activate();
    }

    /**
     * Tears down the state, the animation and the overlay without calling changeStateToDeactivate,
     * so callers such as clear and clearMarkerOutOfRange drop the entry from their own list.
     */
    public void destroy() {
        mState.destroy();
        animation.cancel();
        this.marker.remove();
    }

    /**
     * Each changeStateTo method does nothing when the marker is already in that state. Otherwise
     * it destroys the old state first, so only one state object is live, and then runs the
     * matching hook.
     */
    public void changeStateToActivate() {
        if (!isActivate()) {
            if (mState != null) {
                mState.destroy();
            }
            // The activate and missing states get the shared handler and their own lifetime; the
            // deactivate state gets only this marker.
            mState = new ActivateState(this, sHandler, mActivateLifeTime);
            onActivate();
        }
    }

    public void changeStateToMissing() {
        if (!isMissing()) {
            if (mState != null) {
                mState.destroy();
            }
            mState = new MissingState(this, sHandler, mMissingLifeTime);
            onMissing();
        }
    }

    public void changeStateToDeactivate() {
        if (!isDeactivate()) {
            if (mState != null) {
                mState.destroy();
            }
            mState = new DeactivateState(this);
            onDeactivate();
        }
    }

    public boolean isActivate() {
        return mState != null && mState instanceof ActivateState;
    }

    public boolean isMissing() {
        return mState != null && mState instanceof MissingState;
    }

    public boolean isDeactivate() {
        return mState != null && mState instanceof DeactivateState;
    }

    protected void onActivate() {
        EventBus.getDefault().post(new MarkerActivateEvent(this));
        // If the fade-out is still running, reversing it raises the alpha back toward 1 from its
        // current level.
        if (alphaAnim != null && alphaAnim.isRunning()) {
            alphaAnim.reverse();
        } else if (alphaAnim != null) {
            // A finished fade left the marker transparent, so full opacity is set directly.
            marker.setAlpha(1.0f);
        }
    }

    protected void onMissing() {
        EventBus.getDefault().post(new MarkerMissingEvent(this));
        // A running fade is cancelled before it is replaced, so two animators never write the
        // alpha at once.
        if (alphaAnim != null && alphaAnim.isRunning()) {
            alphaAnim.cancel();
        }
        alphaAnim = new ValueAnimator();
        // With a single value the animator runs from 0 to 1, which the listener turns into an
        // alpha fall from 1 to 0 over 500 ms.
        alphaAnim.setFloatValues(1f);
        alphaAnim.addUpdateListener(missAlphaListener);
        alphaAnim.setDuration(500);
        alphaAnim.start();
    }

    protected void onDeactivate() {
        // The animation is cancelled before the overlay is removed, so it stops driving the marker
        // first.
        animation.cancel();
        this.marker.remove();
        // The event is posted last, and MovingMarkerManager removes this marker from its list when
        // it receives it.
        EventBus.getDefault().post(new MarkerDeactivateEvent(this));
    }
}
