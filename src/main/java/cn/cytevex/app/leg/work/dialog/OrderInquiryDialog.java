/*
 * Builds a title-less dialog fragment that shows one block of text and closes when its close view
 * is tapped. newInstance stores the text in the fragment's arguments under "detail". onCreate
 * reads it back into the field, and onCreateView puts it into the layout's text view and wires the
 * close view to dismiss. Because the text lives in the arguments, it comes back when the system
 * recreates the fragment.
 */
package cn.cytevex.app.leg.work.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.leg.work.R;

/**
 * Shows the transport scheme details of an errand price quote; one button closes it.
 */
public class OrderInquiryDialog extends DialogFragment {
    private String detail;

    public static OrderInquiryDialog newInstance(String detail) {
        OrderInquiryDialog dialog = new OrderInquiryDialog();
        Bundle args = new Bundle();
        args.putString("detail", detail);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 leaves the theme choice to the style, so only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            detail = getArguments().getString("detail");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_inquiry, container, false);
        ((TextView) view.findViewById(R.id.tv_inquiry_detail)).setText(detail);
        view.findViewById(R.id.tv_inquiry_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
