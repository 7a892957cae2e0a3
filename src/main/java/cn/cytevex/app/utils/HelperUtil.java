/*
 * Base class giving tasks shorthand access to the server API, database, parser and preference
 * helpers. Each one is fetched from the application singleton on every call rather than held in a
 * field, so subclasses always get the instance the application currently returns.
 */
package cn.cytevex.app.utils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;

public class HelperUtil {

    public ServerApi getApi() {
        return CytevexApplication.getInstance().getServerApi();
    }

    public DbHelper getDBHelper() {
        return CytevexApplication.getInstance().getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return CytevexApplication.getInstance().getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return CytevexApplication.getInstance().getPreferenceHelper();
    }


}
