/*
 * A swipe-to-confirm control: a track holding a centred label and a right-aligned label, with a
 * thumb laid over the track's left edge. As the finger drags right, the thumb's width grows; its
 * position does not change. On release, the thumb either animates back to its rest width or, past
 * the completion fraction, expands to nearly full width and enters the loading state. Callers then
 * end loading with toggleSuccess or toggleFail. Each shows a result image for one second and then
 * shrinks the thumb back. State changes made by the widget go through setButtonState, and the
 * touch code, animations and setters share currentState, initialX, initialWidth and the cached
 * layout params.
 */
package cn.cytevex.ui.widget.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;

/**
 * Setters return this so they can be chained; the size setters take effect only while the widget
 * is in the NORMAL state.
 */
public class SwipeButton extends RelativeLayout {
    /**
     * The track: a child layout spanning the full width that holds both labels; it is added before
     * the thumb, so the thumb draws over it.
     */
    private ViewGroup background;
    private TextView centerText;
    private TextView rightTextView;
    /**
     * The thumb; its right compound drawable shows the image for the current state, and its width
     * is what a swipe changes.
     */
    private TextView swipeButtonInner;
    /**
     * Thumb layout params, cached lazily by setButtonSize or the first move event; later width
     * changes write into this same object.
     */
    private ViewGroup.LayoutParams params;
    private ViewGroup.LayoutParams bgLayoutParams;
    // Fraction of the total width the button must reach on release to count as completed
    private float minCompleteValues = 0.6f;
    /**
     * Left x of the thumb, captured on the first press; zero means not yet captured. It is also
     * used as the right margin, so a full-width thumb is getWidth() - 2 * initialX wide.
     */
    private int initialX;
    /**
     * Thumb width at rest: the lower bound while dragging and the target of every shrink
     * animation.
     */
    private int initialWidth;
    /**
     * State codes. The initial_state attribute is compared against these values, and they are the
     * ints passed to OnStateChangeListener.
     */
    private static final int NORMAL = 0;
    private static final int LOADING = 1;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;
    private static final int SWIPE = 4;
    private int currentState;
    /**
     * Track background resource, kept so setBackground can replace it.
     */
    private int backgroundResId;
    /**
     * Per-state thumb background resources; those for states other than NORMAL default to this
     * one.
     */
    private int normalBackground;
    private int loadingBackground;
    private int successBackground;
    private int failBackground;
    private int swipeBackground;
    /**
     * Per-state images shown at the thumb's right, resolved once in init or by the style setters.
     */
    private Drawable normalDrawable;
    private Drawable swipeDrawable;
    private Drawable loadingDrawable;
    private Drawable successDrawable;
    private Drawable failDrawable;
    private OnStateChangeListener onStateChangeListener;

    /**
     * The other constructors delegate here, so init runs once per instance after the view itself
     * exists.
     */
    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Sets both width and height of the thumb to the same value; calls made outside the NORMAL
     * state are ignored.
     */
    public SwipeButton setButtonSize(int size) {
        if (currentState == NORMAL) {
            if (params == null)
                params = swipeButtonInner.getLayoutParams();
            params.width = size;
            params.height = size;
            swipeButtonInner.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Changes only the track's height; the thumb keeps its own height.
     */
    public SwipeButton setBackgroundHeight(int height) {
        if (currentState == NORMAL) {
            if (bgLayoutParams == null)
                bgLayoutParams = background.getLayoutParams();
            bgLayoutParams.height = height;
            background.setLayoutParams(bgLayoutParams);
        }
        return this;
    }

    public SwipeButton setCenterText(String text) {
        centerText.setText(text);
        return this;
    }

    public SwipeButton setCenterTextColor(int textColor) {
        centerText.setTextColor(textColor);
        return this;
    }

    public SwipeButton setCenterTextSize(float textSize) {
        centerText.setTextSize(textSize);
        return this;
    }

    public SwipeButton setRightText(String text) {
        rightTextView.setText(text);
        return this;
    }

    public SwipeButton setRightTextColor(int textColor) {
        rightTextView.setTextColor(textColor);
        return this;
    }

    public SwipeButton setRightTextSize(float textSize) {
        rightTextView.setTextSize(textSize);
        return this;
    }

    /**
     * Applies to the inner track, not to this layout; it overloads View.setBackground(Drawable)
     * because the parameter is an int.
     */
    public SwipeButton setBackground(int resId) {
        backgroundResId = resId;
        background.setBackgroundResource(resId);
        return this;
    }

    /**
     * Stores the style for later use and applies it right away only when the widget is already in
     * this state. The other four style setters follow the same pattern.
     */
    public SwipeButton setNormalStateStyle(int bgResId, int imgResId) {
        normalBackground = bgResId;
        normalDrawable = getResources().getDrawable(imgResId);
        if (currentState == NORMAL) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(normalDrawable);
        }
        return this;
    }

    public SwipeButton setSwipeStateStyle(int bgResId, int imgResId) {
        swipeBackground = bgResId;
        swipeDrawable = getResources().getDrawable(imgResId);
        if (currentState == SWIPE) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(swipeDrawable);
        }
        return this;
    }

    public SwipeButton setLoadingStateStyle(int bgResId, int imgResId) {
        loadingBackground = bgResId;
        loadingDrawable = getResources().getDrawable(imgResId);
        if (currentState == LOADING) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(loadingDrawable);
        }
        return this;
    }

    public SwipeButton setSuccessStateStyle(int bgResId, int imgResId) {
        successBackground = bgResId;
        successDrawable = getResources().getDrawable(imgResId);
        if (currentState == SUCCESS) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(successDrawable);
        }
        return this;
    }

    public SwipeButton setFailStateStyle(int bgResId, int imgResId) {
        failBackground = bgResId;
        failDrawable = getResources().getDrawable(imgResId);
        if (currentState == FAIL) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(failDrawable);
        }
        return this;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Reads the XML attributes and builds the view tree: the track, then the labels inside it,
     * then the thumb on top.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton);
        backgroundResId = typedArray.getResourceId(R.styleable.SwipeButton_swipe_background, 0);
        // The dimension arrives in pixels and is divided by scaledDensity because
        // setTextSize(float) takes sp; for example, 36 px at a scale of 3.0 becomes 12 sp. A zero
        // result means unset.
        float textSize = px2sp(typedArray.getDimension(R.styleable.SwipeButton_inner_text_size, 0), context);
        CharSequence innerText = typedArray.getText(R.styleable.SwipeButton_inner_text);
        // A default of -1 is the ARGB value 0xFFFFFFFF, opaque white.
        int innerTextColor = typedArray.getColor(R.styleable.SwipeButton_inner_text_color, -1);
        float rightTextSize = px2sp(typedArray.getDimension(R.styleable.SwipeButton_right_text_size, 0), context);
        CharSequence rightText = typedArray.getText(R.styleable.SwipeButton_right_text);
        int rightTextColor = typedArray.getColor(R.styleable.SwipeButton_right_text_color, -1);
        int initialState = typedArray.getInt(R.styleable.SwipeButton_initial_state, NORMAL);
        // Zero means unset, which makes the track fill the widget's height.
        float backgroundHeight = typedArray.getDimension(R.styleable.SwipeButton_swipe_background_height, 0);
        float buttonSize = typedArray.getDimension(R.styleable.SwipeButton_button_size, 0);
        normalBackground = typedArray.getResourceId(R.styleable.SwipeButton_button_default_background, 0);
        // Each state's background and image falls back to the default one when its attribute is
        // absent; an absent default image is a transparent colour, so no image shows.
        swipeBackground = typedArray.getResourceId(R.styleable.SwipeButton_button_swipe_background, normalBackground);
        loadingBackground = typedArray.getResourceId(R.styleable.SwipeButton_button_loading_background, normalBackground);
        successBackground = typedArray.getResourceId(R.styleable.SwipeButton_button_success_background, normalBackground);
        failBackground = typedArray.getResourceId(R.styleable.SwipeButton_button_fail_background, normalBackground);
        int normalImageId = typedArray.getResourceId(R.styleable.SwipeButton_button_default_image, android.R.color.transparent);
        int swipeImageId = typedArray.getResourceId(R.styleable.SwipeButton_button_swipe_image, normalImageId);
        int loadingImageId = typedArray.getResourceId(R.styleable.SwipeButton_button_loading_image, normalImageId);
        int successImageId = typedArray.getResourceId(R.styleable.SwipeButton_button_success_image, normalImageId);
        int failImageId = typedArray.getResourceId(R.styleable.SwipeButton_button_fail_image, normalImageId);

        normalDrawable = getResources().getDrawable(normalImageId);
        swipeDrawable = getResources().getDrawable(swipeImageId);
        loadingDrawable = getResources().getDrawable(loadingImageId);
        successDrawable = getResources().getDrawable(successImageId);
        failDrawable = getResources().getDrawable(failImageId);
        // Recycled only after the last attribute read, as TypedArray requires.
        typedArray.recycle();
        background = new RelativeLayout(context);
        background.setBackgroundResource(backgroundResId);
        LayoutParams layoutParamsView;
        if (backgroundHeight != 0)
            layoutParamsView = new LayoutParams(LayoutParams.MATCH_PARENT, (int) backgroundHeight);
        else
            layoutParamsView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Centring matters when a fixed height is smaller than the widget, because it keeps the
        // track in line with the vertically centred thumb.
        layoutParamsView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(background, layoutParamsView);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        centerText.setText(innerText);
        centerText.setTextColor(innerTextColor);
        // Falls back to 12 sp when the attribute is absent or zero.
        if (textSize != 0)
            centerText.setTextSize(textSize);
        else
            centerText.setTextSize(12);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        background.addView(centerText, layoutParams);
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);
        if (rightTextSize != 0)
            rightTextView.setTextSize(rightTextSize);
        else
            rightTextView.setTextSize(12);
        LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        background.addView(rightTextView, rightLayoutParams);
        // Keeps the right label 16 dp clear of the track's right edge.
        rightTextView.setPadding(0, 0, dip2px(context, 16), 0);
        swipeButtonInner = new TextView(context);
        currentState = initialState;
        // Non-normal initial states make the thumb fill the whole widget, the same look it has
        // after a completed swipe; only NORMAL uses a wrapped width.
        if (initialState == LOADING) {
            LayoutParams layoutParamsButton = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(loadingBackground);
            setRightDrawable(loadingDrawable);
            addView(swipeButtonInner, layoutParamsButton);
        } else if (initialState == SWIPE) {
            LayoutParams layoutParamsButton = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(swipeBackground);
            setRightDrawable(swipeDrawable);
            addView(swipeButtonInner, layoutParamsButton);
        } else if (initialState == SUCCESS) {
            LayoutParams layoutParamsButton = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(successBackground);
            setRightDrawable(successDrawable);
            addView(swipeButtonInner, layoutParamsButton);
        } else if (initialState == FAIL) {
            LayoutParams layoutParamsButton = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(failBackground);
            setRightDrawable(failDrawable);
            addView(swipeButtonInner, layoutParamsButton);
        } else {
            LayoutParams layoutParamsButton;
            // button_size sets only the height here; the width wraps the thumb's padding and
            // drawable.
            if (buttonSize != 0)
                layoutParamsButton = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) buttonSize);
            else
                layoutParamsButton = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(normalBackground);
            setRightDrawable(normalDrawable);
            addView(swipeButtonInner, layoutParamsButton);
        }
        // The listener is set on the whole widget, so moves anywhere over it are seen once a press
        // has been taken.
        setOnTouchListener(getButtonTouchListener());
    }

    /**
     * Drives the swipe by resizing the thumb from the finger's x, which is measured in this
     * widget's coordinates.
     */
    private OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While loading or showing a result, touches are consumed without effect
                if (currentState == LOADING || currentState == SUCCESS || currentState == FAIL) {
                    return true;
                }
                switch (event.getAction()) {
                    // Declines a press that starts to the right of the thumb's right edge; a press
                    // on or left of the thumb is taken, so its moves and release reach this
                    // listener.
                    case MotionEvent.ACTION_DOWN:
                        if (initialX == 0) {
                            initialX = (int) swipeButtonInner.getX();
                        }
                        if (initialWidth == 0) {
                            initialWidth = swipeButtonInner.getWidth();
                        }
                        return !isTouchOutsideInitialPosition(event, swipeButtonInner);
                    case MotionEvent.ACTION_UP:
                        // Compares the thumb's right edge with 60% of the width. With a width of
                        // 1000, x 20 and thumb width 500, the edge is 520, which is at most 600,
                        // so the thumb goes back. At thumb width 600 the edge is 620, so it
                        // expands to 1000 - 40 = 960.
                        if (swipeButtonInner.getX() + swipeButtonInner.getWidth() <= getWidth() * minCompleteValues) {
                            moveButtonBack();
                        } else {
                            setBtnWidth(swipeButtonInner.getWidth(), getWidth() - initialX * 2, true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Zero means "not captured yet", so these are read on the first press or
                        // move after layout. A button really at x 0 is re-read on each move.
                        if (initialX == 0) {
                            initialX = (int) swipeButtonInner.getX();
                        }
                        if (initialWidth == 0) {
                            initialWidth = swipeButtonInner.getWidth();
                        }
                        if (params == null) {
                            params = swipeButtonInner.getLayoutParams();
                        }

                        // The first move of a gesture switches to SWIPE and notifies the listener.
                        if (currentState != SWIPE) {
                            setButtonState(SWIPE, true);
                        }

                        // Growing case: the finger is past the thumb's right edge and still inside
                        // the widget, so the thumb's right edge follows the finger.
                        if (event.getX() > (initialX + swipeButtonInner.getWidth()) && event.getX() < getWidth()) {
                            // Ignores positions that would make the thumb narrower than its rest
                            // width.
                            if ((event.getX() - initialX) < initialWidth) {
                                return true;
                            }
                            params.width = (int) (event.getX() - initialX);
                            swipeButtonInner.setLayoutParams(params);
                        }
                        // Fades both labels from opaque toward clear over the first half of the
                        // width. With a width of 1000, initialX 20 and the finger at 270, alpha is
                        // 1 - 250 / 500 = 0.5.
                        if ((event.getX() - initialX) <= getWidth() / 2) {
                            centerText.setAlpha(1 - (event.getX() * 1.0f - initialX * 1.0f) / (getWidth() * 1.0f / 2.0f));
                            rightTextView.setAlpha(1 - (event.getX() * 1.0f - initialX * 1.0f) / (getWidth() * 1.0f / 2.0f));
                        }
                        // Shrinking case: the finger has moved back left inside the thumb but is
                        // still right of its rest edge.
                        if (event.getX() < (swipeButtonInner.getWidth() + initialX) && event.getX() > (initialWidth + initialX)) {
                            params.width = (int) (event.getX() - initialX);
                            swipeButtonInner.setLayoutParams(params);
                        }
                        // Dropping back to the rest width returns to NORMAL without notifying; the
                        // next move switches to SWIPE again and does notify.
                        if ((event.getX() - initialX) <= initialWidth && params.width == initialWidth) {
                            setButtonState(NORMAL, false);
                        }

                        // Clamps the thumb to its rest width whenever the finger is at or left of
                        // the rest edge.
                        if (event.getX() <= (initialWidth + initialX)) {
                            params.width = initialWidth;
                            swipeButtonInner.setLayoutParams(params);
                        }
                        return true;
                }
                return false;
            }
        };
    }

    /**
     * Animates the thumb width from its current value to initialWidth over 200 ms while both
     * labels fade back to opaque; when the set ends, the state becomes NORMAL and the listener is
     * notified.
     */
    private void moveButtonBack() {
        ValueAnimator positionAnimator = ValueAnimator.ofInt(swipeButtonInner.getWidth(), initialWidth);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reads the params fresh on each frame, so it works even if the cached field is
                // still null.
                ViewGroup.LayoutParams params = swipeButtonInner.getLayoutParams();
                params.width = (Integer) positionAnimator.getAnimatedValue();
                swipeButtonInner.setLayoutParams(params);
            }
        });
        ObjectAnimator alphaAnimatorFirst = ObjectAnimator.ofFloat(centerText, "alpha", 1);
        ObjectAnimator alphaAnimatorSecond = ObjectAnimator.ofFloat(rightTextView, "alpha", 1);
        positionAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimatorFirst, alphaAnimatorSecond, positionAnimator);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setButtonState(NORMAL, true);
            }
        });
    }

    /**
     * Animates the thumb width between two values over 300 ms. Both labels are made opaque at once
     * rather than faded.
     */
    private void setBtnWidth(int currentWidth, int totalWidth, final boolean open) {
        ValueAnimator positionAnimator = ValueAnimator.ofInt(currentWidth, totalWidth);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = swipeButtonInner.getLayoutParams();
                params.width = (Integer) positionAnimator.getAnimatedValue();
                swipeButtonInner.setLayoutParams(params);
            }
        });
        centerText.setAlpha(1);
        rightTextView.setAlpha(1);
        // Opening ends in LOADING with notification; closing ends in NORMAL silently, because the
        // callers that close have already reported NORMAL.
        positionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (open) {
                    setButtonState(LOADING, true);
                } else {
                    setButtonState(NORMAL, false);
                }
            }
        });
        positionAnimator.setDuration(300);
        positionAnimator.start();
    }

    /**
     * Has an effect only in LOADING. It shows SUCCESS, then after 1000 ms reports NORMAL and
     * shrinks the thumb from full width back to its rest width. The no-argument Handler binds to
     * the calling thread's Looper, so this must be called from a thread that has one, such as the
     * main thread.
     */
    public void toggleSuccess() {
        if (currentState == LOADING) {
            setButtonState(SUCCESS, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setButtonState(NORMAL, true);
                    // Starts from getWidth() - 2 * initialX, the same width the opening animation
                    // reached.
                    setBtnWidth(getWidth() - initialX * 2, initialWidth, false);
                }
            }, 1000);
        }
    }

    /**
     * Mirrors toggleSuccess with the FAIL style, and is likewise ignored outside LOADING.
     */
    public void toggleFail() {
        if (currentState == LOADING) {
            setButtonState(FAIL, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setButtonState(NORMAL, true);
                    setBtnWidth(getWidth() - initialX * 2, initialWidth, false);
                }
            }, 1000);
        }
    }

    /**
     * Sets currentState before restyling because setRightDrawable picks its padding from the
     * current state. Passing callBack false changes the look without telling the listener.
     */
    private void setButtonState(int state, boolean callBack) {
        currentState = state;
        if (onStateChangeListener != null && callBack) {
            onStateChangeListener.onStateChange(currentState);
        }

        switch (state) {
            case NORMAL:
                swipeButtonInner.setBackgroundResource(normalBackground);
                setRightDrawable(normalDrawable);
                break;
            case LOADING:
                swipeButtonInner.setBackgroundResource(loadingBackground);
                setRightDrawable(loadingDrawable);
                break;
            case SUCCESS:
                swipeButtonInner.setBackgroundResource(successBackground);
                setRightDrawable(successDrawable);
                break;
            case FAIL:
                swipeButtonInner.setBackgroundResource(failBackground);
                setRightDrawable(failDrawable);
                break;
            case SWIPE:
                swipeButtonInner.setBackgroundResource(swipeBackground);
                setRightDrawable(swipeDrawable);
                break;
        }
    }

    /**
     * Replaces the thumb's right image and re-pads the thumb so the image sits where the state
     * expects it.
     */
    private void setRightDrawable(Drawable drawable) {
        // Stops a running frame animation on the outgoing image so it does not keep running after
        // being replaced.
        if (swipeButtonInner.getCompoundDrawables()[2] instanceof AnimationDrawable) {
            ((AnimationDrawable) swipeButtonInner.getCompoundDrawables()[2]).stop();
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the image's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        swipeButtonInner.setCompoundDrawables(null, null, drawable, null);
        // While normal or swiping, the thumb has 16 dp of padding on each side. In the other
        // states, equal side padding centres the image: a width of 1000 and an image 60 wide give
        // 470 on each side.
        if (currentState == NORMAL || currentState == SWIPE) {
            swipeButtonInner.setPadding(dip2px(getContext(), 16), 0, dip2px(getContext(), 16), 0);
        } else {
            swipeButtonInner.setPadding((int) ((getWidth() * 1.0f - drawable.getMinimumWidth()) / 2), 0, (int) ((getWidth() * 1.0f - drawable.getMinimumWidth()) / 2), 0);
        }
        Log.d("CurrentState", "=====>" + currentState);
        // Starts the new image if it is a frame animation, such as a loading spinner.
        if (swipeButtonInner.getCompoundDrawables()[2] instanceof AnimationDrawable) {
            ((AnimationDrawable) swipeButtonInner.getCompoundDrawables()[2]).start();
        }
    }

    /**
     * True only when the touch lies right of the thumb's right edge; a touch on the thumb or to
     * its left counts as inside.
     */
    private boolean isTouchOutsideInitialPosition(MotionEvent motionEvent, View button) {
        if (motionEvent.getX() > button.getX() + button.getWidth()) {
            return true;
        }
        return false;
    }

    /**
     * Divides by scaledDensity, so 48 px at a scale of 3.0 gives 16 sp.
     */
    private float px2sp(float pxValue, Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

    /**
     * Adding 0.5 rounds to the nearest pixel before truncation: 10 dp at a density of 1.75 gives
     * 17.5 + 0.5, so 18 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives one of the state codes 0 to 4, on the thread that made the change.
     */
    public interface OnStateChangeListener {
        void onStateChange(int currentState);
    }
}
