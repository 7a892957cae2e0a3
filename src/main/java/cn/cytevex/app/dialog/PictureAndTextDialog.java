/*
 * A full-screen dialog telling the user that the current vehicle type is upgraded free to a higher
 * type, while the price is still charged by the lower type. newInstance stores both type names as
 * arguments, and onCreate reads them back. onCreateView binds the views, builds the two-line
 * styled text and slides the content panel in. A tap on confirm slides the panel out and dismisses
 * only when that animation ends, and onDestroyView releases the bindings.
 */
package cn.cytevex.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.StringUtils;

public class PictureAndTextDialog extends DialogFragment {

    @Bind(R.id.tv_upgrade_tips)
    TextView tvUpgradeTips;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    private String lowerCarType;
    private String higherCarType;

    /**
     * Both names are kept in the arguments and copied to fields, and initView reads them when the view is built.
     */
    public static PictureAndTextDialog newInstance(String lowerCarType, String higherCarType) {

        PictureAndTextDialog pictureAndTextDialog = new PictureAndTextDialog();
        pictureAndTextDialog.lowerCarType = lowerCarType;
        pictureAndTextDialog.higherCarType = higherCarType;
        Bundle args = new Bundle();
        args.putString("lowerCarType", lowerCarType);
        args.putString("higherCarType", higherCarType);
        pictureAndTextDialog.setArguments(args);
        return pictureAndTextDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here restores both names when the fragment is recreated through
        // its no-argument constructor and newInstance does not run.
        if (getArguments() != null) {
            lowerCarType = getArguments().getString("lowerCarType");
            higherCarType = getArguments().getString("higherCarType");
        }
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent, full-size window lets the layout provide its own backdrop around the
        // content panel.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_picture_and_text, container);
        ButterKnife.bind(this, view);
        // initView must come after bind because it writes into tvUpgradeTips.
        initView();
        AnimationUtils.showViewVertical(rlContent, true);
        return view;
    }

    private void initView() {

        // Each call appends one colored span of the given size, starting a new builder when passed
        // null. The first line is grey size-14 text with the higher type in orange. The second
        // line is grey size-12 text naming the lower type.
        SpannableStringBuilder builder = StringUtils.getSpStringBuilder(null, "当前车型免费升级为\"", Color.parseColor("#666666"), 14);
        builder = StringUtils.getSpStringBuilder(builder, higherCarType, getResources().getColor(R.color.orange), 14);
        builder = StringUtils.getSpStringBuilder(builder, "\"\n", getResources().getColor(R.color.black_60), 14);
        builder = StringUtils.getSpStringBuilder(builder, "价格仍按\"", Color.parseColor("#999999"), 12);
        builder = StringUtils.getSpStringBuilder(builder, lowerCarType, Color.parseColor("#999999"), 12);
        builder = StringUtils.getSpStringBuilder(builder, "\"计价", Color.parseColor("#999999"), 12);
        tvUpgradeTips.setText(builder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // dismiss waits for the slide-out to finish so the panel visibly leaves before the dialog
        // closes.
        AnimationUtils.hiddenViewVertical(rlContent, false).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
