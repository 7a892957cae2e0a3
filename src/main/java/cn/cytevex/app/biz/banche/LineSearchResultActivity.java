/*
 * Lists the bus lines through a chosen station, or the lines the server recommends for a trip, and
 * opens one line's timetable when tapped. onCreate picks the mode from the "intentType" extra,
 * shows a loading dialog and sends one API request. The matching callback closes the dialog and
 * parses the reply into BusLine objects. It then either fills the list or swaps in the no-line
 * panel. stationId and stationName are set only in station mode, and both go to the adapter
 * together with the mode string.
 */
package cn.cytevex.app.biz.banche;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.BusLineAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LineSearchResultActivity extends ActionBarActivity {

    @Bind(R.id.lv_bus_lines)
    ListView lvBusLines;
    @Bind(R.id.ll_no_line)
    LinearLayout llNoLine;
    @OnClick(R.id.tv_view_other)
    public void back() {
        finish();
    }

    private String type;
    /**
     * -1 and the empty name stay in place in search mode, so that is what the adapter gets when no
     * station was given.
     */
    private int stationId = -1;
    private String stationName = "";
    private LoginDialog loginDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_line_search_result);
        ButterKnife.bind(this);
        setDefaultBar(R.string.text_choose_line);
        
        type = getIntent().getStringExtra("intentType");
        
        Bundle bundle = this.getIntent().getExtras();
        // Without a mode or extras, no request is made and no dialog is shown. The screen keeps
        // its layout's initial visibility.
        if(TextUtils.isEmpty(type) || bundle == null){
            return;
        }
        
        if("station".equals(type)){
            NewStation station = (NewStation) bundle.getSerializable(NewStation.class.getSimpleName());
            // A missing station object also leaves the screen with no request.
            if(station != null){
                // These are stored before the request so that initBusLineListView, run later from
                // the callback, can hand them to the adapter.
                stationId = station.getId();
                stationName = station.getName();
                getBusLinesByStation(station.getId());
            }
        }else if("search".equals(type)){
            // Both points are read from the extras under these keys. Their latitudes and
            // longitudes are the only inputs to the request.
            UserTripPoint startPoint = (UserTripPoint) bundle.getSerializable("startPoint");
            UserTripPoint busPoint = (UserTripPoint) bundle.getSerializable("busPoint");
            getRecommendLine(startPoint, busPoint);
        }
    }
    
    void getBusLinesByStation(int stationId){
        showProgressDialog(getString(R.string.text_loading));
        // The id is sent as text, and SearchBusLineCallback handles the reply.
        getApi().getLinesByStation(String.valueOf(stationId), new SearchBusLineCallback());
    }

    void getRecommendLine(UserTripPoint start, UserTripPoint end){
        showProgressDialog(getString(R.string.text_loading));
        // Coordinates go in this order: start latitude, start longitude, end latitude, end
        // longitude. Each one is turned into a string with String.valueOf.
        getApi().recommendLine(String.valueOf(start.getPointAddressLat()),
                String.valueOf(start.getPointAddressLon()),
                String.valueOf(end.getPointAddressLat()),
                String.valueOf(end.getPointAddressLon()),
                new RecommendLineCallback());
    }
    
    void initBusLineListView(final ArrayList<BusLine> lines){
        
        BusLineAdapter adapter = new BusLineAdapter(LineSearchResultActivity.this, R.layout.layout_search_result, stationId, lines, type, stationName);
        lvBusLines.setAdapter(adapter);
        lvBusLines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is removed right after startActivity returns, so it only covers the
                // handoff inside this click.
                showProgressDialog(getString(R.string.text_loading));
                Intent intent = new Intent(LineSearchResultActivity.this, BusLineTimeListActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter was built from. The chosen line goes
                // into the extras as a Serializable, keyed by BusLine's simple class name.
                bundle.putSerializable(BusLine.class.getSimpleName(), (Serializable) lines.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                removeProgressDialog();
            }
        });
    }
    
    /**
     * Hides the list and shows the empty panel. It is used for empty results, parse errors and
     * failed requests alike.
     */
    void noBusLineShow(){
        lvBusLines.setVisibility(View.GONE);
        llNoLine.setVisibility(View.VISIBLE);
    }
    
    /**
     * Handles the reply to the recommend-line request. On every path it closes the loading dialog
     * before anything else.
     */
    class RecommendLineCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // A null body returns once the dialog is closed, and neither the list nor the empty
            // panel is changed.
            if(data == null){
                return;
            }
            try {
                ArrayList<BusLine> busLines = ParseHelper.parseBusLines(data);
                // A null or empty list counts as no result. For example, zero parsed lines show
                // the empty panel instead of an empty list.
                if(busLines != null && busLines.size() > 0){
                    initBusLineListView(busLines);
                }else{
                    noBusLineShow();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure gets the generic toast plus the empty panel, the same as a
                // failed request.
                ToastUtils.error(getString(R.string.error_get_data));
                noBusLineShow();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            // The server's message is shown as given.
            ToastUtils.error(msg);
            noBusLineShow();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.error_get_data));
            noBusLineShow();
        }
    }
    
    /**
     * Follows the same flow as RecommendLineCallback, for the by-station request. Only onFailure
     * differs: it toasts the throwable's own message instead of the generic text.
     */
    class SearchBusLineCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if(data == null){
                return;
            }
            try {
                ArrayList<BusLine> busLines = ParseHelper.parseBusLines(data);
                if(busLines != null && busLines.size() > 0){
                    initBusLineListView(busLines);
                }else{
                    noBusLineShow();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.error(getString(R.string.error_get_data));
                noBusLineShow();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
            noBusLineShow();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(throwable.getMessage());
            noBusLineShow();
        }
    }
}
