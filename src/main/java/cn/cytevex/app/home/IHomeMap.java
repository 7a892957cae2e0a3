/*
 * Contract for a home-map host: it supplies the map fragment, current walk order id and activity,
 * accepts messages in four forms, and handles permission requests.
 */
package cn.cytevex.app.home;

import android.os.Message;

import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.map.NearCarMapFragment;

import java.util.HashMap;
import java.util.List;

public interface IHomeMap {

    /**
     * Interface fields are implicitly public static final, so these two objects are single
     * instances shared by every implementer for the life of the process.
     */
    CommonOrderParams commonOrderParams = new CommonOrderParams();
    HashMap createOrderParams = new HashMap();

    NearCarMapFragment getMapFragment();

    long getWalkOrderId();

    BaseActivity getBaseActivity();

    void sendMessage(Message message);

    void sendMessage(int what, Object obj);

    void sendMessage(int what);

    void sendMessage(int what, Object obj, int arg1);

    boolean modeHandlerPermission(String name, boolean permissionAlreadyGranted, int requestCode, List<String> needGrantedPermission);
}
