/*
 * Injects a clickable text label beside an anchor view, either in an activity window or in a given
 * view tree, and opens a mock dialog when the label is tapped. The type code picks one of two
 * strategies. The strategy must be set before the view step, because the anchor id, the label and
 * the click action all come from it. The label is tagged so that hasMockedUI can tell whether a
 * tree already holds one.
 */
package mock.bmkp.app.mockorder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;

/**
 * 新增Mock按钮对象, 并委托IDelegateStrategy具体策略
 */
public class UIDelegate {

    /**
     * Tag put on the injected label; hasMockedUI finds the label by this value.
     */
    public static final String MOCK_TAG = "Mock_UI";
    /**
     * Holds the injected label once initView has run.
     */
    View btnMock;

    /**
     * Assigned in both constructors before initView, which reads it for the anchor, the label and
     * the click action.
     */
    public IDelegateStrategy mDelegateStrategy;


    /**
     * Only this value selects ChooseModeStrategy; every other value, TYPE_CHANGE_ORDER included,
     * selects ChangeStateStrategy.
     */
    public static final int TYPE_CHOOSE_MODE = 1;
    /** 主动修改订单 */
    public static final int TYPE_CHANGE_ORDER = 2;


    public UIDelegate(@NonNull FragmentActivity activity, int type) {
        initDelegateStrategy(type);

        // The decor view is the root, so the anchor is looked up across the whole window.
        initView(activity.getSupportFragmentManager(), activity.getWindow().getDecorView());
    }

    public UIDelegate(@NonNull View rootView, int type) {
        initDelegateStrategy(type);
        // The root view's context must be a FragmentActivity; any other context makes this cast
        // throw ClassCastException.
        initView(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(), rootView);
    }

    public static boolean hasMockedUI(Activity activity) {
        return hasMockedUI(activity.getWindow().getDecorView());
    }

    public static boolean hasMockedUI(View rootView) {
        // findViewWithTag checks the root and all its descendants, so this is true once any label
        // with this tag sits anywhere in the tree.
        return rootView.findViewWithTag(MOCK_TAG) != null;
    }

    private void initDelegateStrategy(int type) {
        if (TYPE_CHOOSE_MODE == type) {
            mDelegateStrategy = new ChooseModeStrategy();
        } else {
            mDelegateStrategy = new ChangeStateStrategy();
        }
    }

    private void initView(final FragmentManager fragmentManager, final View rootView) {
        // The anchor must exist under rootView and its parent must be a RelativeLayout; otherwise
        // this throws before any label is added.
        View anchor = rootView.findViewById(mDelegateStrategy.getAnchorResId());
        RelativeLayout parent = (RelativeLayout) anchor.getParent();
        TextView textView = mDelegateStrategy.provideView(rootView.getContext());

        textView.setTag(MOCK_TAG);
        // Added as the last child of the anchor's parent, so the RelativeLayout.LayoutParams set
        // by provideView take effect there.
        parent.addView(textView);

        btnMock = textView;
        btnMock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment manager is captured at construction, while the context is read from
                // rootView at tap time.
                mDelegateStrategy.doAction(rootView.getContext(), fragmentManager);
            }
        });
    }


    public interface IDelegateStrategy {
        /**
         * 添加到哪个view上, 取决于右侧View的位置
         */
        @IdRes
        int getAnchorResId();

        String getTitle();

        void doAction(Context context, FragmentManager fragmentManager);

        TextView provideView(Context context);
    }

    public class ChooseModeStrategy implements IDelegateStrategy {

        @Override
        public int getAnchorResId() {
            return R.id.fl_content;
        }

        @Override
        public String getTitle() {
            return "mock order";
        }

        @Override
        public void doAction(Context context, FragmentManager fragmentManager) {

            Mock_MainDialog.newInstance().show(fragmentManager, "");
        }

        @Override
        public TextView provideView(Context context) {
            TextView textView = new TextView(context);

            // Wraps its text and is centred vertically with a 20 px left margin; margin and
            // padding are raw pixels, while the text size of 16 is in sp.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                       RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            textView.setLayoutParams(layoutParams);

            textView.setText(getTitle());
            textView.setTextSize(16f);
            textView.setPadding(12, 12, 12, 12);
            textView.setTextColor(context.getResources().getColor(cn.cytevex.ui.R.color.red_btn_bg_color));
            return textView;
        }
    }


    public class ChangeStateStrategy implements IDelegateStrategy {

        @Override
        public int getAnchorResId() {
            return R.id.mode_action_bar;
        }

        @Override
        public String getTitle() {
            return "修改订单状态";
        }

        @Override
        public void doAction(Context context, FragmentManager fragmentManager) {

            ChangeOrderStateDialog.newInstance().show(fragmentManager, "");
        }

        @Override
        public TextView provideView(Context context) {
            TextView textView = new TextView(context);

            // Fixed 400 px height with top gravity and a 50 px top padding, so the title sits near
            // the top of a tall label.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                       400);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            textView.setLayoutParams(layoutParams);

            textView.setText(getTitle());
            textView.setGravity(Gravity.TOP);
            textView.setPadding(12, 50, 12, 12);
            textView.setTextColor(context.getResources().getColor(R.color.black_87));
            textView.setTextSize(16f);
            return textView;
        }
    }


}
