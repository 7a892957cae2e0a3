/*
 * Service base that gives subclasses getters for the helpers and ServerApi held by
 * BaseApplication.
 */
package cn.cytevex.app.commlib.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;

public class BaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it can only be started.
        return null;
    }

    public DbHelper getDBHelper() {
        return ((BaseApplication) getApplication()).getDBHelper();
    }

    public ParseHelper getParseHelper(){
        return ((BaseApplication) getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) getApplication()).getPreferenceHelper();
    }

    public ServerApi getApi(){
        return ((BaseApplication) getApplication()).getServerApi();
    }
}
