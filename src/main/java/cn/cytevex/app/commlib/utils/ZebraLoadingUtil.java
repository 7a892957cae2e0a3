/*
 * Inflates the zebra loading layout with no parent, returning a detached view for the caller to
 * attach.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.cytevex.app.commlib.R;

public class ZebraLoadingUtil {

    public static View getLoadingView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_zebra_loading, null);
    }
}
