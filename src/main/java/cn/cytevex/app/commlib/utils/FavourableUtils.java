/*
 * Decides which promotion pop-ups to show and shows them in one dialog. showActDialog drops
 * inactive entries from the caller's list. It checks each remaining entry against a cache of
 * "id_day" strings kept by the preference helper, according to its pop_up mode, and hands the
 * unseen ones to showNewAct. It then rewrites the cache with every remaining entry stamped with
 * today's day of year. showNewAct builds one FlyDialog page per promotion, using display options
 * that are built once and kept on the singleton.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.ui.widget.dialog.FlyDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Des：惠活动Utils
 */
public class FavourableUtils {

    private FavourableUtils() {
    }

    /**
     * LazyHolder's field is set when that class is first initialised, on the first call here, and
     * the JVM initialises a class once, so every caller gets the same instance.
     */
    public static FavourableUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        static FavourableUtils INSTANCE = new FavourableUtils();
    }

    /**
     * 筛选并展示活动Dialog
     */
    public void showActDialog(BaseActivity activity, List<Favourable> acts) {
        if (acts == null || acts.size() == 0) return;
        PreferenceHelper preferenceHelper = BaseApplication.getInstance().getPreferenceHelper();
        String cacheActIds = preferenceHelper.getShowedActs();
        List<String> cache = null;
        if (!StringUtils.isEmpty(cacheActIds)) {
            String[] cacheActArray = cacheActIds.split(",");
            if(cacheActArray!=null && cacheActArray.length>0){
                cache = Arrays.asList(cacheActArray);
            }
        }
        List<Favourable> needShowActs = new ArrayList<>();
        Iterator<Favourable> iterator = acts.iterator();
        while (iterator.hasNext()) {
            Favourable item = iterator.next();
            // Removing through the iterator changes the caller's list, so that list must support
            // remove; whatever survives is what saveActShowed stores.
            if (item.getStatus() <= 0 || item.getPop_up() <= 0) {
                iterator.remove();
                continue;
            }
            if(!isActShowed(item, cache)){
                needShowActs.add(item);
            }
        }
        if (needShowActs.size() > 0) {
            showNewAct(activity, needShowActs);
        }
        // Runs whether or not a dialog was shown. The cache is replaced, not merged, so a
        // once-only promotion that drops out of a later list loses its entry and pops up again
        // when it returns.
        saveActShowed(acts);
    }

    private boolean isActShowed(Favourable favourable, List<String> cacheActIds) {
        boolean showed = false;
        // Mode 1 counts as shown once any cache entry exists for the id, mode 2 is never shown,
        // mode 3 counts as shown only when the cached day equals today's day of year, and any
        // other mode counts as shown, so it never pops up.
        switch (favourable.getPop_up()) {
            case 1://只弹出一次
                if (cacheActIds != null && cacheActIds.size() > 0) {
                    for (String item : cacheActIds) {
                        // The trailing underscore keeps id 1 from matching "12_45", because
                        // "12_45".startsWith("1_") is false.
                        if (item.startsWith(favourable.getId() + "_")) showed = true;
                    }
                }
                break;
            case 2://每次都弹出
                showed = false;
                break;
            case 3://每天弹出一次
                if (cacheActIds != null && cacheActIds.size() > 0) {
                    for (String item : cacheActIds) {
                        if (item.startsWith(favourable.getId() + "_")) {
                            // With entry "7_45" and today's day of year 45, the promotion counts
                            // as shown. A non-numeric day part would throw NumberFormatException,
                            // but saveActShowed only writes numbers there.
                            int day = Integer.valueOf(item.split("_")[1]);
                            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                            if(day==today) showed = true;
                        }
                    }
                }
                break;
            default:
                showed = true;
                break;

        }
        return showed;
    }

    private void saveActShowed(List<Favourable> acts) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String cacheActIds = "";
        if (acts != null && acts.size() > 0) {
            for (Favourable item : acts) {
                // Ids 3 and 9 on day 120 build "3_120,9_120,", and the substring drops the final
                // comma; an empty list stores an empty string, which clears the cache.
                cacheActIds += item.getId() + "_" + String.valueOf(today) + ",";
            }
            if (!StringUtils.isEmpty(cacheActIds)) {
                cacheActIds = cacheActIds.substring(0, cacheActIds.length() - 1);
            }
        }
        PreferenceHelper preferenceHelper = BaseApplication.getInstance().getPreferenceHelper();
        preferenceHelper.putShowedActs(cacheActIds);
    }

    private DisplayImageOptions mDisplayImageOptions;

    private void showNewAct(BaseActivity activity, List<Favourable> acts) {
        if (activity == null || acts == null || acts.size() <= 0) return;
        FlyDialog flyDialog = new FlyDialog(activity);
        // Position i indexes acts, so the dialog's page count must match the list size.
        flyDialog.setSize(acts.size());
        flyDialog.setCancelable(false);
        flyDialog.setCanceledOnTouchOutside(false);
        flyDialog.setCustomListener(new FlyDialog.CustomListener() {
            @Override
            public void onItemInstantiate(FlyDialog dialog, View convertView, int i) {

                final RelativeLayout rlLoading = (RelativeLayout) convertView.findViewById(R.id.rl_loading);
                final ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);

                DisplayImageOptions displayImageOptions = getDisplayImageOptions(activity);
                ImageLoader.getInstance().displayImage(
                        acts.get(i).getBigImg(),
                        imageView,displayImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // The loading layout hides the image until a terminal callback swaps them
                        // back; on failure the image view is shown too, so the error drawable from
                        // the options appears.
                        rlLoading.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        rlLoading.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        rlLoading.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        rlLoading.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onItemClick(FlyDialog dialog, View convertView, int position) {
                final Favourable favourable = acts.get(position);
                // A promotion without a URL just closes the dialog; with one, the whole object
                // goes into the bundle for the recommend page.
                if (!TextUtils.isEmpty(favourable.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Favourable", favourable);
                    ARouterUtil.router(activity, "/MenuSetting/RecommendActivity", bundle);
                }
                dialog.dismiss();
            }
        });
        flyDialog.show();
    }

    /**
     * Built once and reused by every later call, so the 4 dp corner radius is converted with the
     * first context's density only.
     */
    private DisplayImageOptions getDisplayImageOptions(Context context) {
        if (mDisplayImageOptions == null) {
            int year = DeviceUtil.dp2px(context, 4.0F);
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(year))
                    .build();
        }
        return mDisplayImageOptions;
    }


}
