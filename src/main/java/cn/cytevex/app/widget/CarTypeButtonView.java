/*
 * A button-like row for one car type that shows a remotely loaded icon and a name, and restyles
 * both when selected. The constructor stores both icon URLs, inflates and binds the layout, then
 * loads the normal icon and sets the name. setSelected colors the name with the theme color when
 * selected and black_54 otherwise. The icon is either tinted the same way, when there is no
 * highlight URL, or swapped between the highlight and normal images.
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

public class CarTypeButtonView extends RelativeLayout {
    @Bind(R.id.iv_sub_business_img)
    ImageView ivSubBusinessImg;
    @Bind(R.id.tv_sub_business_name)
    TextView tvSubBusinessName;
    @Bind(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    Context context;
    String imgUrl;
    String highlightIconUrl;
    public CarTypeButtonView(Context context, String imgUrl, String highlightIconUrl, String name) {
        super(context);
        this.context = context;
        this.imgUrl = imgUrl;
        this.highlightIconUrl = highlightIconUrl;
        inflate(context, R.layout.layout_bussiness_type, this);
        ButterKnife.bind(this);
        initView(imgUrl,name);
    }

    private void initView(String imgUrl,String name) {
        // A URL is loaded only when it is non-empty, not blank after trimming, and not the text
        // "null" in any letter case. Otherwise the image view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgUrl.trim()) && !"null".equalsIgnoreCase(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, ivSubBusinessImg);
        }
        tvSubBusinessName.setText(name);
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tvSubBusinessName.setTextColor(context.getResources().getColor(selected ? R.color.theme : R.color.black_54));
        // An empty highlight URL means the icon is tinted instead of swapped. A highlight URL that
        // is only spaces or "null" takes the else branch, loads nothing when selected, and reloads
        // imgUrl when deselected.
        if (TextUtils.isEmpty(highlightIconUrl)) {
            ivSubBusinessImg.setColorFilter(context.getResources().getColor(selected ? R.color.theme : R.color.black_54));
        } else {
            if (selected) {
                if (!TextUtils.isEmpty(highlightIconUrl) && !TextUtils.isEmpty(highlightIconUrl.trim()) && !"null".equalsIgnoreCase(highlightIconUrl)) {
                    ImageLoader.getInstance().displayImage(highlightIconUrl, ivSubBusinessImg);
                }
            } else {
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgUrl.trim()) && !"null".equalsIgnoreCase(imgUrl)) {
                    ImageLoader.getInstance().displayImage(imgUrl, ivSubBusinessImg);
                }
            }
        }
    }

    public ImageView getIvSubBusinessImg() {
        return ivSubBusinessImg;
    }
}
