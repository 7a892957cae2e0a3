/*
 * Shows a full-screen dialog that pages through mSize inflated copies of one layout in a
 * ViewPager, with a row of dot indicators and a close icon. setSize and setCustomListener must be
 * called before the first show, because onCreate builds the pages, the dots and the adapter from
 * them only once. Page selection, page taps, page instantiation and destruction, dismissal and
 * close-icon taps are all reported to the single CustomListener, whose default close handler
 * dismisses the dialog.
 */
package cn.cytevex.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cytevex.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FlyDialog extends Dialog {

    /**
     * Page count. It stays 0 unless setSize is called, and 0 yields no pages and no dots.
     */
    private int mSize;

    private RelativeLayout mRootView;
    private ViewPager mViewPager;
    private LinearLayout mLlPoints;
    private ImageView mIvClose;

    private List<View> mViewList;
    private List<ImageView> mDotList;

    /**
     * Read only by the root-view click handler below. The setCanceledOnTouchOutside override
     * stores it here instead of passing it to Dialog.
     */
    private boolean mCanceledOnTouchOutside = true;
    private CustomListener mCustomListener;

    public FlyDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Takes effect only if called before the first show, since onCreate reads mSize once.
     */
    public void setSize(int size) {
        if (size < 1) {
            throw new IllegalArgumentException("FlyDialog size can not lt 1!!");
        }
        mSize = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fly_dialog);
        initView();
        // Match-parent size makes the root view cover the screen, so taps around the pager reach
        // mRootView's click handler.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initView() {
        mRootView = (RelativeLayout) findViewById(R.id.root_view);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mLlPoints = (LinearLayout) findViewById(R.id.ll_points);
        mViewList = initViews();
        mDotList = initDots();

        // The adapter keeps the listener it is given here, so a later setCustomListener call does
        // not reach the instantiate and destroy callbacks.
        FlyAdapter adapter = new FlyAdapter(this, mViewList, mCustomListener);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to dot_active and then only the selected one is set to
                // dot_deactive. initDots uses the same pairing for page 0.
                for (int i = 0; i < mDotList.size(); i++) {
                    mDotList.get(i).setImageResource(R.drawable.dot_active);
                }
                mDotList.get(position).setImageResource(R.drawable.dot_deactive);
                if (mCustomListener != null) {
                    mCustomListener.onItemSelected(FlyDialog.this, mViewList.get(position), position);
                }
            }
        });
        mIvClose = (ImageView) findViewById(R.id.ic_close);
        // Goes through the overridden dismiss, so onDismiss still fires. When the flag is false, a
        // tap here does nothing.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanceledOnTouchOutside) {
                    dismiss();
                }
            }
        });
        // The icon does not dismiss by itself. Only the listener's onCloseClick does, by default,
        // so with no listener set the icon does nothing.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomListener != null) {
                    mCustomListener.onCloseClick(FlyDialog.this);
                }
            }
        });
    }

    private List<View> initViews() {
        List<View> viewList = new ArrayList<>();
        if (mSize > 0) {
            for (int i = 0; i < mSize; i++) {
                // Inflated with no parent. The ViewPager attaches each page later through
                // FlyAdapter.instantiateItem.
                View view =  View.inflate(getContext(), R.layout.view_activity_layout, null);
                // A final copy per iteration, so each click handler reports its own index, for
                // example 0, 1 and 2 for a size of 3.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCustomListener != null) {
                            mCustomListener.onItemClick(FlyDialog.this, view, position);
                        }
                    }
                });
                viewList.add(view);
            }
        }
        return viewList;
    }

    private List<ImageView> initDots() {
        List<ImageView> dotList = new ArrayList<>();
        if (mSize > 0) {
            for (int i = 0; i < mSize; i++) {
                ImageView iv = new ImageView(getContext());
                // 20 by 20 with a right margin of 15, all in raw pixels rather than dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(0, 0, 15, 0);
                iv.setLayoutParams(params);
                iv.setImageResource(R.drawable.dot_active);
                dotList.add(iv);
                mLlPoints.addView(iv);
            }
            // Marks page 0 as current, because the pager starts there and onPageSelected does not
            // fire for it.
            dotList.get(0).setImageResource(R.drawable.dot_deactive);
            // With a single page the indicator row is hidden.
            if (mSize == 1) {
                mLlPoints.setVisibility(View.GONE);
            }
        }
        return dotList;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the view list exists before it is read
        // below. ViewPager does not report its initial page through onPageSelected, so the current
        // page is reported here. This needs at least one page when a listener is set.
        super.show();
        if (mCustomListener != null) {
            int position = mViewPager.getCurrentItem();
            mCustomListener.onItemSelected(this, mViewList.get(position), position);
        }
    }

    @Override
    public void dismiss() {
        // The listener is told before super.dismiss runs, whether the dismissal comes from the
        // root tap, the close default or an outside caller.
        if (mCustomListener != null) {
            mCustomListener.onDismiss(this);
        }
        super.dismiss();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    public void setCustomListener(CustomListener listener) {
        mCustomListener = listener;
    }


    /**
     * Serves the prebuilt page views. Each view is its own page key, which is why isViewFromObject
     * compares by identity.
     */
    public static class FlyAdapter extends PagerAdapter {

        private FlyDialog mFlyDialog;
        private List<View> mViewList;
        private CustomListener mCustomListener;

        public FlyAdapter(FlyDialog flyDialog, List<View> viewList, CustomListener listener) {
            mFlyDialog = flyDialog;
            mViewList = viewList;
            mCustomListener = listener;
        }

        @Override
        public int getCount() {
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same list entry is added and later removed in destroyItem, so a page view is
            // reused across instantiate and destroy cycles and keeps its click handler.
            View view = mViewList.get(position);
            container.addView(view);
            if (mCustomListener != null) {
                mCustomListener.onItemInstantiate(mFlyDialog, view, position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = mViewList.get(position);
            container.removeView(view);
            if (mCustomListener != null) {
                mCustomListener.onItemDestroy(mFlyDialog, view, position);
            }
        }
    }


    /**
     * Every callback is a no-op except onCloseClick, which dismisses. Subclasses override only the
     * callbacks they need.
     */
    public abstract static class CustomListener {

        public void onItemSelected(FlyDialog dialog, View instantiateView, int position) {

        }

        public void onItemInstantiate(FlyDialog dialog, View instantiateView, int position) {

        }

        public void onItemDestroy(FlyDialog dialog, View instantiateView, int position) {

        }

        public void onItemClick(FlyDialog dialog, View instantiateView, int position) {

        }

        public void onDismiss(FlyDialog dialog) {

        }

        public void onCloseClick(FlyDialog dialog) {
            dialog.dismiss();
        }
    }
}
