/*
 * Builds a radar-style display. start() posts seven ring views to the handler over about half a
 * second, and only after the last ring is added does the view accept data. refreshData() compares
 * a keyed map of Info entries against ssidInfoMap, places each new entry at a random angle and at
 * a radius that getR() picks from its dBm, fades marks in and out, and swaps in the new map. Data
 * that arrives before the size is known or before the rings finish is parked in needInsertMap and
 * replayed by the last ring's runnable. refreshTips(), foundWalker() and removeAllViews() act on
 * the marks held in ssidInfoMap.
 */
package cn.cytevex.ui.widget.radarview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 *  雷达扫描View
 */
public class WhorlRadarView extends RelativeLayout{
    private final static String TAG = "cytevex--"+WhorlRadarView.class.getSimpleName();

    /**
     * Holds the latest map passed to refreshData() before the view was ready. Each early call
     * overwrites it, so only the most recent map is replayed when ring 6 is added.
     */
    private Map<String,Info> needInsertMap;
    private BaseLoadImageFactory loadImageFactory;
    /**
     * view宽度
     */
    private int mWidth;
    /**
     * view高度
     */
    private int mHeight;

    /**
     * Ring diameter, also used by getR(). initCircleRound() sets it from the smaller of width and
     * height, so it stays 0 until start() runs.
     */
    private int mSize;

    //权重
    private float[] proportion = new float[]{
            0.23255f,
            0.36046f,
            0.43023f,
            0.46511f,
            0.59302f,
            0.78232f,
            1f
    };
    //当前wifi信息
    private Map<String,Info> ssidInfoMap = new HashMap<>();

    /**
     * The no-argument Handler binds to the constructing thread's looper. All ring runnables run
     * there in order of their post delays.
     */
    Handler handler = new Handler();

    /**
     * Only the ring at position 6 sets this. Until then refreshData() stores its input instead of
     * drawing it.
     */
    private boolean isStart = false;

    /**
     * Holds the most recently added new entry whose dBm lies strictly between -77 and -42;
     * foundWalker() animates its mark.
     */
    private Info vInfo;

    public WhorlRadarView(Context context) {
        this(context,null);
    }

    public WhorlRadarView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public WhorlRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Measurement has not happened inside the constructor, so width and height are read in a
        // posted runnable. Until it runs both are 0, and start() would build rings of size 0.
        post(new Runnable() {
            @Override
            public void run() {
                mWidth = getMeasuredWidth();
                mHeight = getMeasuredHeight();
            }
        });
    }

    public void setImageFactory(BaseLoadImageFactory loadImageFactory){
        this.loadImageFactory = loadImageFactory;
    }

    /**
     * The smaller side is used so the rings fit as a square. Call this after the posted size read
     * has run.
     */
    public void start(){
        initCircleRound(Math.min(mWidth,mHeight));
    }

    private void initCircleRound(int size){
        this.mSize = size;
        // Rings are posted with staggered delays so they appear one after another. Positions 2 and
        // 3 share the 200 ms delay and run in posting order.
        handler.post(new MyRunnable(size,0));
        handler.postDelayed(new MyRunnable(size,1),100);
        handler.postDelayed(new MyRunnable(size,2),200);
        handler.postDelayed(new MyRunnable(size,3),200);
        handler.postDelayed(new MyRunnable(size,4),300);
        handler.postDelayed(new MyRunnable(size,5),400);
        handler.postDelayed(new MyRunnable(size,6),500);
    }

    /**
     * 添加数据
     * @param newWifiInfo
     */
    public void refreshData(Map<String,Info> newWifiInfo){
        // The view counts as not ready while the size has not been read or the rings are
        // unfinished. In that case the map replaces any earlier parked map and is replayed by ring
        // 6.
        if(mWidth == 0 || mHeight == 0 || !isStart){
            //view尚未加载完成
            needInsertMap = newWifiInfo;
            return;
        }

        Map<String,Info> removeInfo = new HashMap<>();
        Map<String,Info> newInfo = new HashMap<>();

        // Keys missing from the new map are gathered for fade-out.
        for(String id:ssidInfoMap.keySet()){
            if(!newWifiInfo.containsKey(id)){
                removeInfo.put(id,ssidInfoMap.get(id));
            }
        }
        for(Info info:newWifiInfo.values()) {
            // Lookup uses getSSID(), so map keys are expected to equal each Info's SSID. An
            // existing entry keeps its old Info, angle and view, and the incoming object is
            // dropped.
            Info oldInfo = ssidInfoMap.get(info.getSSID());
            if(oldInfo == null){
                // Math.random()*360+1 lies in [1, 361), and the int cast gives a whole angle from
                // 1 to 360.
                info.setAngle((int) (Math.random() * 360 + 1));
                // The mark sits at the center plus sin/cos of the angle times the band radius. For
                // example, a 600 px square with dBm -50 gives radius 300*0.43023 ≈ 129 around
                // (300, 300).
                DriverMarkView driverMarkView = new DriverMarkView(getContext(),
                        (float) (mWidth / 2 + Math.sin(info.getAngle()) * getR(info.getdBm()))
                        , (float) (mHeight / 2 + Math.cos(info.getAngle()) * getR(info.getdBm()))
                );
                driverMarkView.setTips(info.getTip());
                driverMarkView.setLoadImageFactory(loadImageFactory);
                info.setView(driverMarkView);
                newInfo.put(info.getSSID(),info);
                addView(info.getView());

                // Both bounds are exclusive, so -42 and -77 do not qualify. If several new entries
                // qualify, the last one iterated wins.
                if(info.getdBm()<-42&&info.getdBm()>-77){
                    vInfo = info;
                }

                insertAnim(info);
            }else {
                newInfo.put(info.getSSID(),oldInfo);
            }
        }
        //带移除添加的
        removeAnim(removeInfo);
        // The old map is replaced wholesale by one holding the reused entries plus the newly
        // placed ones.
        this.ssidInfoMap = newInfo;
    }

    public void refreshTips(){
        for(Info info:ssidInfoMap.values()){
            // The cast holds for views created by refreshData(), which always attaches a
            // DriverMarkView.
            DriverMarkView driverMarkView = (DriverMarkView) info.getView();
            driverMarkView.showTip(info.getTip(),info.getIcon());
        }
    }

    /**
     * Maps RSSI to a radius in 7 dBm bands. Values above -35 sit at the center, -35 to -41 use
     * proportion[0], and each lower band steps one index outward. mSize/2 is integer division, so
     * a size of 601 gives 300 before scaling. For example, -70 falls in the -70 to -76 band,
     * giving r = 300*0.78232 ≈ 234.7.
     */
    private float getR(int rssi){
        float r;
        if(rssi>-35){
            r = 0;
        }else if(rssi<=-35&&rssi>-42){
            r = mSize/2*proportion[0];
        }else if(rssi<=-42&&rssi>-49){
            r = mSize/2*proportion[1];
        }else if(rssi<=-49&&rssi>-56){
            r = mSize/2*proportion[2];
        }else if(rssi<=-56&&rssi>-63){
            r = mSize/2*proportion[3];
        }else if(rssi<=-63&&rssi>-70){
            r = mSize/2*proportion[4];
        }else if(rssi<=-70&&rssi>-77){
            r = mSize/2*proportion[5];
        }else {
            // Covers -77 and below. For a 600 px size this gives 300*(1-0.1) = 270, inside the 300
            // px half-size.
            r = mSize/2*(proportion[6] - 0.1f);
        }
        return r;
    }

    public Map<String,Info> getCurrentWifi(){
        // Returns the live map, not a copy. refreshData() assigns a new map, so a held reference
        // no longer tracks the view after the next refresh.
        return ssidInfoMap;
    }

    /**
     *
     *发现侠客
     */
    public void foundWalker(){
        // Does nothing until refreshData() has added an entry in the -77 to -42 band.
        if(vInfo!=null){
            DriverMarkView driverMarkView = (DriverMarkView) vInfo.getView();
            driverMarkView.startWaveAnimation();
        }
    }

    public void removeThis(int duration){
        // Fades the whole view to transparent over duration ms. When the fade ends, the view
        // removes itself if its parent is a ViewGroup.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this,"alpha",1f,0f);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewParent parent = getParent();
                if(parent instanceof ViewGroup){
                    ((ViewGroup)parent).removeView(WhorlRadarView.this);
                }
            }
        });
        objectAnimator.start();
    }

    @Override
    public void removeAllViews(){
        for(Info info:ssidInfoMap.values()){
            removeView(info.getView());
        }
    }

    private void insertAnim(final Info info){
        // Fades a new mark from transparent to opaque over 200 ms.
        AlphaAnimation alphaAnim = new AlphaAnimation(0,1);
        alphaAnim.setDuration(200);
        info.getView().startAnimation(alphaAnim);
        alphaAnim.startNow();
    }

    private void removeAnim(Map<String,Info> removeInfo){
        for(final Info info:removeInfo.values()){
            AlphaAnimation alphaAnim = new AlphaAnimation(1,0);
            alphaAnim.setDuration(200);
            info.getView().startAnimation(alphaAnim);
            alphaAnim.startNow();
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing the view here, rather than right away, lets the fade finish before
                    // the mark leaves the layout.
                    removeView(info.getView());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Builds and adds one ring. position selects its colors, gradient stops, start angle, rotation
     * direction, shadow and alpha, and size is the diameter captured when start() ran.
     */
    class MyRunnable implements Runnable {
        private final int position;
        private final int size;

        public MyRunnable(int size, int position) {
            this.size = size;
            this.position = position;
        }

        @Override
        public void run() {

            RoundView roundView = null;
            // initCircleRound() posts only positions 0 to 6, so every run reaches one of these
            // cases.
            switch (position){
                case 0:
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.parseColor("#ff7801"),
                                    Color.parseColor("#fbfbfb"),
                                    Color.parseColor("#ff7801")
                            )
                            .setColorPosition(0f,0.7f,1f)
                            .setRound(true)
                            .setStartAngle(0)
                            .setRouteDirection(1)
                            .setShadow(true)
                            .build(getContext());
                    break;
                case 1:
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.parseColor("#ff7801"),
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#ff7801")
                            )
                            .setRound(true)
                            .setStartAngle(-135)
                            .setRouteDirection(-1)
                            .setShadow(true)
                            .build(getContext());
                    break;
                case 2:
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.WHITE,Color.WHITE,Color.WHITE,Color.TRANSPARENT,
                                    Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE)
                            .setRound(false)
                            .setAlpha(80)
                            .setStartAngle(0)
                            .setRouteDirection(0)
                            .build(getContext());
                    break;
                case 3:
                    // Uses the same colors and alpha as position 2 but sets no start angle, so the
                    // builder's default angle applies.
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.WHITE,Color.WHITE,Color.WHITE,Color.TRANSPARENT,
                                    Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE)
                            .setAlpha(80)
                            .setRound(false)
                            .setRouteDirection(0)
                            .build(getContext());
                    break;
                case 4:
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.TRANSPARENT,Color.WHITE,Color.TRANSPARENT)
                            .setColorPosition(0f,0.2f,0.95f)
                            .setRound(false)
                            .setAlpha(80)
                            .setStartAngle(0)
                            .setRouteDirection(0)
                            .build(getContext());
                    break;
                case 5:
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.TRANSPARENT,
                                    Color.TRANSPARENT,
                                    Color.WHITE,
                                    Color.parseColor("#FF7802"),
                                    Color.parseColor("#FF7802"),
                                    Color.WHITE,
                                    Color.TRANSPARENT)
                            .setRound(true)
                            .setStartAngle(0)
                            .setAlpha(30)
                            .setRouteDirection(-1)
                            .build(getContext());
                    break;
                case 6:
                    roundView = new RoundView.Builder()
                            .setPosition(position)
                            .setSize(size)
                            .setColor(
                                    Color.WHITE,
                                    Color.TRANSPARENT,
                                    Color.parseColor("#FF7802"),
                                    Color.WHITE)
                            .setRound(true)
                            .setAlpha(7)
                            .setStartAngle(0)
                            .setRouteDirection(1)
                            .build(getContext());
                    break;
            }

            // Every ring is a size-by-size square centered in this layout, so the rings stack on
            // one center. Later rings draw over earlier ones.
            LayoutParams layoutParams = new LayoutParams(size,size);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            addView(roundView,layoutParams);


            // Ring 6 is posted last, at 500 ms. It opens the view for data and replays any map
            // parked before then.
            if(position == 6){
                isStart = true;

                if(needInsertMap!=null){
                    refreshData(needInsertMap);
                }
            }
        }
    }
}
