/*
 * A title view that shows a station's name and, when tapped, opens LineSearchResultActivity for
 * that station. setmStation stores the station and sets the label, and onClickTitle later sends
 * that stored station to the activity. The setter therefore needs to run before any tap, or a null
 * station is sent.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.banche.LineSearchResultActivity;
import cn.cytevex.app.commlib.models.NewStation;

public class BusStationTitleView extends FrameLayout {
    @Bind(R.id.tv_infoWindow_title)
    TextView tvInfoWindowTitle;
    /**
     * Null until setmStation is called.
     */
    private NewStation mStation;
    private Context mContext;

    public BusStationTitleView(@NonNull Context context) {
        super(context);
        mContext = context;
        View.inflate(context, R.layout.layout_bus_stattion_title, this);
        ButterKnife.bind(this);
    }

    public BusStationTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View.inflate(context, R.layout.layout_bus_stattion_title, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_all)
    public void onClickTitle(View view) {
        // The activity is started with intentType set to "station". The station is serialized into
        // a bundle under the simple class name of NewStation.
        Intent intent = new Intent(mContext, LineSearchResultActivity.class);
        intent.putExtra("intentType", "station");
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewStation.class.getSimpleName(), mStation);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void setmStation(NewStation mStation) {
        this.mStation = mStation;
        // Two trailing spaces are appended to the displayed name.
        tvInfoWindowTitle.setText(mStation.getName() + "  ");
    }
}
