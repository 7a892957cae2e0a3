package cn.cytevex.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.ui.R;
import cn.cytevex.ui.widget.toast.SetBackgroundUtil;

/**
 * Image dialog. Set the background and click listener before it is shown, because both are read
 * only in onCreateDialog.
 */
public class PictureDialog extends DialogFragment {
    TextView ibCloseDialog;
    ImageView imContent;
    int drawableId;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog builder = new Dialog(getActivity(), R.style.Dialog);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_picture, null);

        imContent = view.findViewById(R.id.im_content);
        ibCloseDialog = view.findViewById(R.id.ib_close_dialog);

        ibCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dismiss(), this does not throw if the activity state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });



        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        int heigth = dm.widthPixels;
        int width = dm.widthPixels;

        // Content width is two thirds of the screen width. For example, 1080 px becomes 720 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width * 2 / 3, heigth);

        builder.setContentView(view, lp);

        // Zero means no background was set. Resource ids are never 0.
        if (drawableId != 0) {
            SetBackgroundUtil.setBackground(imContent, getActivity().getResources().getDrawable(drawableId));
        }

        if (listener != null) {
            // Without a listener, taps on the image are not handled. With one, the listener runs
            // first and then the dialog closes.
            imContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                    dismissAllowingStateLoss();
                }
            });
        }

        return builder;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns this so the setters can be chained.
     */
    public PictureDialog setContentBackground(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    private ContentOnClickListener listener;
    public PictureDialog setOnClickListener(ContentOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ContentOnClickListener {
        void onClick();
    }
}
