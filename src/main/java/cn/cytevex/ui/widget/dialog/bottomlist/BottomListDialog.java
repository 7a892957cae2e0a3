/*
 * Builds a bottom sheet once, in onCreate, from the items array: each item becomes an inflated row
 * whose tap passes its array index to the listener, and a separate cancel row dismisses the
 * dialog.
 */
package cn.cytevex.ui.widget.dialog.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;

/**
 * Sheet at the bottom of the screen listing items above a cancel row. A tap on an item reports its
 * index; closing is left to the listener.
 */
public class BottomListDialog extends Dialog {

    /**
     * Starts empty, so a dialog shown without setItems lists only the cancel row; setItems must
     * come before the first show, as later calls do not rebuild the rows.
     */
    private String[] items = new String[0];
    private OnItemClickListener onItemClickListener;

    public BottomListDialog(Context context) {
        super(context, R.style.bottom_list_dialog_ui);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_list_dialog_ui);
        Window window = getWindow();
        // Bottom gravity plus full width and wrapped height make the window a sheet along the
        // lower edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = findViewById(R.id.bottom_list_items);
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.bottom_list_item_ui, list, false);
            item.setText(items[i]);
            // A final copy of i for the listener; with items {"A","B"}, tapping B reports position
            // 1.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open after a pick unless the listener dismisses it.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(BottomListDialog.this, index);
                }
            });
            list.addView(item);
        }
        findViewById(R.id.bottom_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, int position);
    }
}
