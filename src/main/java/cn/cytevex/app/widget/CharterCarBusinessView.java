/*
 * A row for one charter business type, with a single remotely loaded icon and a name, restyled in
 * orange when selected. The constructor stores the icon URL, inflates and binds the layout, then
 * loads the icon and sets the name.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CharterCarBusinessView extends RelativeLayout {
    @Bind(R.id.iv_sub_business_img)
    ImageView ivSubBusinessImg;
    @Bind(R.id.tv_sub_business_name)
    TextView tvSubBusinessName;
    Context context ;
    String highlightIconUrl ;
    public CharterCarBusinessView(Context context,String highlightIconUrl,String name) {
        super(context);
        this.context=context;
        this.highlightIconUrl=highlightIconUrl;
        inflate(context, R.layout.layout_charter_bussiness_type,this);
        ButterKnife.bind(this);
        initView(highlightIconUrl,name);
    }
    private void initView(String highlightIconUrl,String name) {
        // Loads the URL only when it is non-empty, not blank after trimming, and not the text
        // "null" in any letter case.
        if(!TextUtils.isEmpty(highlightIconUrl)&&!TextUtils.isEmpty(highlightIconUrl.trim())&&!"null".equalsIgnoreCase(highlightIconUrl)){
            ImageLoader.getInstance().displayImage(highlightIconUrl, ivSubBusinessImg);
        }
        tvSubBusinessName.setText(name);
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tvSubBusinessName.setTextColor(context.getResources().getColor(selected?R.color.orange:R.color.black_54));
        if (TextUtils.isEmpty(highlightIconUrl)) {
            ivSubBusinessImg.setColorFilter(context.getResources().getColor(selected ? R.color.orange : R.color.black_54));
        } else {
            if(!TextUtils.isEmpty(highlightIconUrl)&&!TextUtils.isEmpty(highlightIconUrl.trim())&&!"null".equalsIgnoreCase(highlightIconUrl)){
                ImageLoader.getInstance().displayImage(highlightIconUrl, ivSubBusinessImg);
            }
        }
    }

    public ImageView getIvSubBusinessImg() {
        return ivSubBusinessImg;
    }
}
