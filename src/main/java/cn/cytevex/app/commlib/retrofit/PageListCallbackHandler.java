/*
 * Handles a paged list request the way CallbackHandler handles a single one. It converts the Res
 * data to a JSONObject and passes onSuccess the page index, the page count and whether the last
 * page has been reached. Subclasses supply isRefresh() and getCurrentPage(), and these are read
 * when the response arrives. onError here only posts login events, and no failure path shows a
 * toast.
 */
package cn.cytevex.app.commlib.retrofit;

import cn.cytevex.app.commlib.event.OwnerLoginEvent;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PageListCallbackHandler implements Callback<Res> {

    private static final int CODE_INVALID_TOKEN = 40101; //token 无效
    private static final int CODE_EXPIRED_TOKEN = 40105; //token 过期
    private static final int CODE_MISSINGCLAIM_TOKEN = 40107;//重新登录
    private static final int CODE_OTHER_LOGIN = 40109;

    private static final int CODE_FORCE_UPDATE = 40108;


    /**
     * 请求返回成功, data使用json的方式，用户获取字符串
     */

    public void onSuccess(JSONObject data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {

    }

    /**
     * 请求返回失败
     *
     * @param throwable 失败详情
     */
    public void onFailure(Throwable throwable, int currentPage) {

    }

    public void onFailure(Throwable throwable, int currentPage, boolean isRefresh) {

    }

    public void onError(int code, String msg) {
        if (code == CODE_OTHER_LOGIN) {
            EventBus.getDefault().postSticky(new OwnerLoginEvent(1));
        } else if (code == CODE_INVALID_TOKEN || code == CODE_EXPIRED_TOKEN || code == CODE_MISSINGCLAIM_TOKEN) {
            EventBus.getDefault().postSticky(new OwnerLoginEvent(2));
        }
    }


    @Override
    public void onResponse(Call<Res> call, Response<Res> response) {
        Res res = response.body();
        if (res == null) {
            // A null body calls both onFailure overloads, in this order. Exceptions and network
            // failures call only the three-argument one.
            onFailure(new NullResponseException("服务错误，请稍后重试！"), getCurrentPage());
            onFailure(new NullResponseException("服务错误，请稍后重试！"), getCurrentPage(),
                    isRefresh());
            return;
        }
        LogHelper.info("======", String.valueOf("hashCode:" + this.hashCode()) + ",end1:" + System.nanoTime() + ",byte:" + res.toString().getBytes().length);
        try {
            JSONObject data;
            if (res.getData() != null) {
                Gson gson = new Gson();
                data = new JSONObject(gson.toJson(res.getData()));
            } else {
                data = new JSONObject();
            }
            // The page count comes from the data's "pageCount" key and defaults to 1. A value
            // getInt cannot read as a number throws and goes to the catch below.
            int maxPage = 1;
            if (data.has("pageCount")) {
                maxPage = data.getInt("pageCount");
            }
            if (res.isSuccess()) {
                // A refresh always reports page 0 and is the end when the count is at most 1, for
                // example a "pageCount" of 0 or 1.
                if (isRefresh()) {
                    if (maxPage <= 1) {
                        onSuccess(data, 0, maxPage,
                                isRefresh(), true);
                    } else {
                        onSuccess(data, 0, maxPage,
                                isRefresh(), false);
                    }
                } else {
                    // The current page is counted from 0, so page 4 with a "pageCount" of 5 gives
                    // 4 + 1 == 5 and isEnd is true.
                    if (maxPage == getCurrentPage() + 1) {
                        onSuccess(data, getCurrentPage(),
                                maxPage, isRefresh(), true);
                    } else {
                        onSuccess(data, getCurrentPage(),
                                maxPage, isRefresh(), false);
                    }
                }
            } else {
                // Error responses reach only the two-argument onError, and the parsed data is not
                // passed on.
                onError(res.getCode(), res.getMsg());
            }
        } catch (Exception e) {
            // Exceptions thrown by an onSuccess override also land here and are reported with the
            // current page and refresh flag.
            LogHelper.e("BMKP-" + this.getClass().getSimpleName(), e.toString());
            onFailure(e, getCurrentPage(), isRefresh());
        }
    }

    @Override
    public void onFailure(Call<Res> call, Throwable t) {
        LogHelper.e("BMKP-" + this.getClass().getSimpleName(), t.toString());
        onFailure(t, getCurrentPage(), isRefresh());
    }

    /**
     * Both abstract methods are called when the callback runs, not when the request is sent, so
     * they must still describe the request in flight.
     */
    public abstract boolean isRefresh();


    /**
     * 获取本次请求数据的页码
     */
    public abstract int getCurrentPage();


}
