package cn.cytevex.app.widget.magicindicator;

import android.content.Context;

/**
 * Title whose text is overdrawn in the clip colour as its page comes in.
 */
public class ClipPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView {

    public ClipPagerTitleView(Context context) {
        super(context);
    }
}
