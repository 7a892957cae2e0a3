/*
 * Reads the IMSI and ICCID of the active SIM through TelephonyManager, mostly by reflective
 * per-subscription or per-slot calls. getImsi and getIccid fetch the active subscription list for
 * collectImsi or collectIccid: one subscription is read directly, none gives "", and several use
 * the default data subscription on API 22 and above. Below API 22 a background thread finds
 * subscription ids in the siminfo provider, picks the slot with connected data, and posts the
 * value to the handler, which writes the shared field. Each read falls back from the plain method
 * name to its "Gemini" variant, then to the no-argument call.
 */
package cn.ixmebex.moblielibrary.common;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.List;

public class SimCardInfo {


    /**
     * Lazily created shared instance; the constructor is also public, so callers may build
     * separate instances, each with its own handler and fields.
     */
    private static SimCardInfo instance;

    public SimCardInfo(){
    }

    /**
     * Checks null again inside the lock so a thread that waited for the lock does not replace an
     * instance another thread just created.
     */
    public static SimCardInfo getInstance(){
        if(instance==null){
            synchronized(SimCardInfo.class){
                if(instance==null){
                    instance=new SimCardInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Last IMSI found; written by collectImsi on the calling thread and by the handler when the
     * background lookup reports.
     */
    String imsi = null;
    /**
     * Last ICCID found; written by collectIccid on the calling thread and by the handler for code
     * 10002.
     */
    String iccid = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread with a Looper, such as the main thread, and messages
     * are handled there. Code 10001 carries an IMSI, 10002 an ICCID; blank or "null" payloads are
     * ignored so an earlier value stays.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10001) {
                String result = (String) msg.obj;
                if (EmptyUtils.isNotBlank(result)) {
                    imsi = result;
                }
            } else if (msg.what == 10002) {
                String result = (String) msg.obj;
                if (EmptyUtils.isNotBlank(result)) {
                    iccid = result;
                }
            }
        }
    };

    /**
     * Returns the last entry whose slot index equals slotId, or the first entry when none matches;
     * an empty list throws from get(0), and callers only reach this with two or more entries.
     */
    @SuppressLint("NewApi")
    private static SubscriptionInfo findSubscriptionBySlot(List<SubscriptionInfo> subInfoList, int slotId) {
        SubscriptionInfo sir = subInfoList.get(0);
        for (SubscriptionInfo subInfo : subInfoList) {
            if (subInfo.getSimSlotIndex() == slotId) {
                sir = subInfo;
            }
        }
        return sir;
    }

    /**
     * Calls the named TelephonyManager method with one slot or subscription argument: on API 21
     * the value is boxed as long with a long parameter type, on other levels as int. Returns the
     * result's text, or null when the call returns null; reflective failures propagate so the
     * caller can try the next method.
     */
    private static String invokeSlotString(TelephonyManager telephonyManager, String method, int slot) {
        String value = null;
        Object result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            result = SimCardInfo.invokeReflective(telephonyManager, method, new Object[]{slot}, new Class[]{Integer.TYPE});
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            result = SimCardInfo.invokeReflective(telephonyManager, method, new Object[]{(long) slot}, new Class[]{Long.TYPE});
        } else {
            result = SimCardInfo.invokeReflective(telephonyManager, method, new Object[]{slot}, new Class[]{Integer.TYPE});
        }

        if (result != null) {
            value = result.toString();
        }
        return value;
    }

    /**
     * Looks up a public method on the object's runtime class, with the given parameter types when
     * both arg and classType are non-null and with no parameters otherwise, then invokes it. Any
     * failure, such as NoSuchMethodException or InvocationTargetException, is rethrown as is so
     * callers can catch Exception and move on.
     */
    private static Object invokeReflective(Object object, String methodName, Object[] arg, Class[] classType) {
        try {
            Class ownerClass = Class.forName(object.getClass().getName());
            Method method = null;
            if (arg != null && classType != null) {
                method = ownerClass.getMethod(methodName, classType);
                return method.invoke(object, arg);
            }
            method = ownerClass.getMethod(methodName);
            return method.invoke(object);
        } catch (Throwable e) {
            // sneakyThrow throws by itself; the throw keyword here only lets the method end
            // without a return after the catch.
            throw SimCardInfo.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and checked throwables escape without a
        // throws clause.
        throw (T) thrown;
    }

    /**
     * Same argument-type choice as invokeSlotString, but parses the result's text as an int; a
     * null result gives -2, and non-numeric text throws NumberFormatException.
     */
    private static int invokeSlotInt(TelephonyManager telephonyManager, String method, int slot) {
        Object result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            result = SimCardInfo.invokeReflective(telephonyManager, method, new Object[]{slot}, new Class[]{Integer.TYPE});
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            result = SimCardInfo.invokeReflective(telephonyManager, method, new Object[]{(long) slot}, new Class[]{Long.TYPE});
        } else {
            result = SimCardInfo.invokeReflective(telephonyManager, method, new Object[]{slot}, new Class[]{Integer.TYPE});
        }
        if (result != null) {
            return Integer.parseInt(result.toString());
        }
        return -2;
    }

    /**
     * With exactly one subscription the result is the IMSI plus a trailing comma, e.g. value X
     * gives "X,", and a null IMSI gives "null," since StringBuilder appends null as text. With
     * none, or a null list, the field is cleared and "" is returned.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private String collectImsi(Context context, List<SubscriptionInfo> subscriptionInfos, TelephonyManager telephonyManager) {
        StringBuilder imsiInfo = new StringBuilder();
        int infoSize = 0;
        if (subscriptionInfos != null) {
            infoSize = subscriptionInfos.size();
        }
        if (infoSize == 1) {
            imsi = getImsiForInfo(telephonyManager, subscriptionInfos.get(0));
            imsiInfo.append(imsi).append(",");
        } else if (infoSize < 1) {
            imsi = null;
        } else {
            //双卡双待
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                imsi = getDefaultDataImsi(context, subscriptionInfos, telephonyManager);
            } else {
                // Returns at once; the value appended below is whatever the field held before, and
                // the handler updates the field later when the thread posts.
                fetchImsiAsync(context, telephonyManager);
            }
            imsiInfo.append(imsi).append(",");
            // Drops the comma just appended, so with several subscriptions the result has no
            // trailing comma, unlike the single-subscription case.
            imsiInfo.deleteCharAt(imsiInfo.length() - 1);
        }
        return imsiInfo.toString();
    }


    /**
     * Mirrors collectImsi for the ICCID, writing the iccid field and reading through
     * getIccidForInfo and getDefaultDataIccid.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private String collectIccid(Context context, List<SubscriptionInfo> subscriptionInfos, TelephonyManager telephonyManager) {
        StringBuilder iccidInfo = new StringBuilder();
        int infoSize = 0;
        if (subscriptionInfos != null) {
            infoSize = subscriptionInfos.size();
        }

        if (infoSize == 1) {
            iccid = getIccidForInfo(telephonyManager, subscriptionInfos.get(0));
            iccidInfo.append(iccid).append(",");
        } else if (infoSize < 1) {
            iccid = null;
        } else {
            //双卡双待
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                iccid = getDefaultDataIccid(context, subscriptionInfos, telephonyManager);
            } else {
                fetchIccidAsync(context, telephonyManager);
            }
            iccidInfo.append(iccid).append(",");
            iccidInfo.deleteCharAt(iccidInfo.length() - 1);
        }
        return iccidInfo.toString();
    }

    /**
     * Background lookup for API levels below 22: resolves slot 0's subscription id from the
     * siminfo provider and, if that subscription's data is connected, posts its ICCID; otherwise
     * it tries slot 1 the same way. Nothing is posted when neither slot is connected, so the field
     * keeps its value. On an exception an empty message with code 10001 is sent, which the handler
     * ignores because its payload is null.
     */
    private void fetchIccidAsync(Context context, final TelephonyManager telephonyManager) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int dataStateDef = -1;
                    int dataStateSlot1 = -1;
                    int dataStateSlot2 = -1;

                    // The provider's _id found here is passed on as the integer argument of the
                    // reflective data-state and ICCID calls.
                    int subId = querySubscriptionId(context, 0);
                    if (subId != -1) {
                        dataStateDef = getDataStateForSlot(telephonyManager, subId);

                        if (dataStateDef == TelephonyManager.DATA_CONNECTED) {
                            Message message = handler.obtainMessage();
                            message.what = 10002;
                            message.obj = getIccidForSlot(telephonyManager, subId);
                            handler.sendMessage(message);
                        } else {
                            subId = querySubscriptionId(context, 1);
                            if (subId != -1) {
                                dataStateSlot2 = getDataStateForSlot(telephonyManager, subId);

                                if (dataStateSlot2 == TelephonyManager.DATA_CONNECTED) {
                                    Message message = handler.obtainMessage();
                                    message.what = 10002;
                                    message.obj = getIccidForSlot(telephonyManager, subId);
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    } else {
                        subId = querySubscriptionId(context, 1);
                        if (subId != -1) {
                            dataStateSlot1 = getDataStateForSlot(telephonyManager, subId);

                            if (dataStateSlot1 == TelephonyManager.DATA_CONNECTED) {
                                Message message = handler.obtainMessage();
                                message.what = 10002;
                                message.obj = getIccidForSlot(telephonyManager, subId);
                                handler.sendMessage(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10001);
                }
            }
        }).start();
    }

    /**
     * Same two-slot search as fetchIccidAsync, posting the IMSI under code 10001 instead.
     */
    private void fetchImsiAsync(Context context, final TelephonyManager telephonyManager) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int dataStateDef = -1;
                    int dataStateSlot1 = -1;
                    int dataStateSlot2 = -1;

                    int subId = querySubscriptionId(context, 0);
                    if (subId != -1) {
                        dataStateDef = getDataStateForSlot(telephonyManager, subId);

                        if (dataStateDef == TelephonyManager.DATA_CONNECTED) {
                            Message message = handler.obtainMessage();
                            message.what = 10001;
                            message.obj = getImsiForSlot(telephonyManager, subId);
                            handler.sendMessage(message);
                        } else {
                            subId = querySubscriptionId(context, 1);
                            if (subId != -1) {
                                dataStateSlot2 = getDataStateForSlot(telephonyManager, subId);

                                if (dataStateSlot2 == TelephonyManager.DATA_CONNECTED) {
                                    Message message = handler.obtainMessage();
                                    message.what = 10001;
                                    message.obj = getImsiForSlot(telephonyManager, subId);
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    } else {
                        subId = querySubscriptionId(context, 1);
                        if (subId != -1) {
                            dataStateSlot1 = getDataStateForSlot(telephonyManager, subId);

                            if (dataStateSlot1 == TelephonyManager.DATA_CONNECTED) {
                                Message message = handler.obtainMessage();
                                message.what = 10001;
                                message.obj = getImsiForSlot(telephonyManager, subId);
                                handler.sendMessage(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10001);
                }
            }
        }).start();
    }

    /**
     * Queries the telephony siminfo provider for the row whose sim_id equals slotId and returns
     * its _id; -1 when the provider yields no cursor or no rows. The finally block closes the
     * cursor on every return path.
     */
    private int querySubscriptionId(Context context, int slotId) {
        Uri uri = Uri.parse("content://telephony/siminfo");
        Cursor cursor = null;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();

        try {
            cursor = contentResolver.query(uri, new String[]{"_id,sim_id"}, "sim_id = ?", new String[]{String.valueOf(slotId)}, null);
            if (cursor == null) {
                return -1;
            }

            if (!cursor.moveToFirst()) {
                return -1;
            } else {
                int columnIndex = cursor.getColumnIndex("_id");
                return cursor.getInt(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Asks SubscriptionManager, through a no-argument reflective call, for the default data
     * subscription, then takes the active-list entry with the same slot index and reads its IMSI.
     * Returns "" rather than null when there is no manager or no default.
     */
    @SuppressLint("NewApi")
    private String getDefaultDataImsi(Context context, List<SubscriptionInfo> subscriptionInfos, TelephonyManager telephonyManager) {

        SubscriptionManager manager = SubscriptionManager.from(context.getApplicationContext());
        String imsi = "";
        if (manager != null) {
            // invokeSubscriptionInfo ignores the null arg and looks up the method with no
            // parameters.
            SubscriptionInfo defInfo = SimCardInfo.this.invokeSubscriptionInfo(manager, "getDefaultDataSubscriptionInfo", null);
            if (defInfo != null) {
                defInfo = findSubscriptionBySlot(subscriptionInfos, defInfo.getSimSlotIndex());
                imsi = getImsiForInfo(telephonyManager, defInfo);
            }
        }
        return imsi;
    }

    /**
     * Same steps as getDefaultDataImsi, reading the ICCID of the matched entry instead.
     */
    @SuppressLint("NewApi")
    private String getDefaultDataIccid(Context context, List<SubscriptionInfo> subscriptionInfos, TelephonyManager telephonyManager) {

        SubscriptionManager manager = SubscriptionManager.from(context.getApplicationContext());
        String iccid = "";
        if (manager != null) {
            SubscriptionInfo defInfo = SimCardInfo.this.invokeSubscriptionInfo(manager, "getDefaultDataSubscriptionInfo", null);
            if (defInfo != null) {
                defInfo = findSubscriptionBySlot(subscriptionInfos, defInfo.getSimSlotIndex());
                iccid = getIccidForInfo(telephonyManager, defInfo);
            }
        }
        return iccid;
    }

    /**
     * Tries getSubscriberId with the subscription id, then getSubscriberIdGemini, then the
     * no-argument getSubscriberId; a blank or "null" text from an earlier step also falls through
     * to the no-argument call.
     */
    @SuppressLint("NewApi,MissingPermission")
    private String getImsiForInfo(TelephonyManager telephonyManager, SubscriptionInfo info) {
        String imsi = null;
        try {
            imsi = invokeSlotString(telephonyManager, "getSubscriberId", info.getSubscriptionId());
        } catch (Exception e1) {
            try {
                imsi = invokeSlotString(telephonyManager, "getSubscriberIdGemini", info.getSubscriptionId());
            } catch (Exception e2) {
                imsi = telephonyManager.getSubscriberId();
            }
        }
        if (EmptyUtils.isBlank(imsi)) {
            imsi = telephonyManager.getSubscriberId();
        }

        return imsi;
    }

    /**
     * Same fallback chain as getImsiForInfo, but with the given integer, which the background
     * lookup fills with a siminfo _id.
     */
    @SuppressLint("NewApi,MissingPermission")
    private String getImsiForSlot(TelephonyManager telephonyManager, int slotId) {
        String imsi = null;
        try {
            imsi = invokeSlotString(telephonyManager, "getSubscriberId", slotId);
        } catch (Exception e1) {
            try {
                imsi = invokeSlotString(telephonyManager, "getSubscriberIdGemini", slotId);
            } catch (Exception e2) {
                imsi = telephonyManager.getSubscriberId();
            }
        }
        if (EmptyUtils.isBlank(imsi)) {
            imsi = telephonyManager.getSubscriberId();
        }

        return imsi;
    }

    /**
     * Per-slot data state with the same reflective fallbacks; unlike the string readers there is
     * no blank check, so -2 from a null reflective result is returned as is and never equals
     * DATA_CONNECTED.
     */
    @SuppressLint("NewApi,MissingPermission")
    private int getDataStateForSlot(TelephonyManager telephonyManager, int slotId) {
        int dataState = -1;
        try {
            dataState = invokeSlotInt(telephonyManager, "getDataState", slotId);
        } catch (Exception e1) {
            try {
                dataState = invokeSlotInt(telephonyManager, "getDataStateGemini", slotId);
            } catch (Exception e2) {
                dataState = telephonyManager.getDataState();
            }
        }
        return dataState;
    }

    /**
     * Unlike getImsiForInfo, passes the SIM slot index, not the subscription id, to
     * getSimSerialNumber and its Gemini variant before falling back to the no-argument call.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private String getIccidForInfo(TelephonyManager telephonyManager, SubscriptionInfo info) {
        String iccid = null;
        try {
            iccid = invokeSlotString(telephonyManager, "getSimSerialNumber", info.getSimSlotIndex());
        } catch (Exception e1) {
            try {
                iccid = invokeSlotString(telephonyManager, "getSimSerialNumberGemini", info.getSimSlotIndex());
            } catch (Exception e2) {
                iccid = telephonyManager.getSimSerialNumber();
            }
        }
        if (EmptyUtils.isBlank(iccid)) {
            iccid = telephonyManager.getSimSerialNumber();
        }

        return iccid;
    }

    /**
     * ICCID for a given integer argument with the same fallbacks and blank check as
     * getIccidForInfo.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private String getIccidForSlot(TelephonyManager telephonyManager, int slotId) {
        String iccid = null;
        try {
            iccid = invokeSlotString(telephonyManager, "getSimSerialNumber", slotId);
        } catch (Exception e1) {
            try {
                iccid = invokeSlotString(telephonyManager, "getSimSerialNumberGemini", slotId);
            } catch (Exception e2) {
                iccid = telephonyManager.getSimSerialNumber();
            }
        }
        if (EmptyUtils.isBlank(iccid)) {
            iccid = telephonyManager.getSimSerialNumber();
        }

        return iccid;
    }

    /**
     * Returns null when the telephony service is unavailable; otherwise the text built by
     * collectImsi, which also updates the imsi field.
     */
    public String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imsiStr = null;
        if (telephonyManager != null) {
            List<SubscriptionInfo> subscriptionInfos = getActiveSubscriptions(context);
            imsiStr = collectImsi(context, subscriptionInfos, telephonyManager);
        }
        return imsiStr;
    }


    /**
     * Returns null when the telephony service is unavailable; otherwise the text built by
     * collectIccid, which also updates the iccid field.
     */
    public String getIccid(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iccidStr = null;
        if (telephonyManager != null) {
            List<SubscriptionInfo> subscriptionInfos = getActiveSubscriptions(context);
            iccidStr = collectIccid(context, subscriptionInfos, telephonyManager);
        }
        return iccidStr;
    }


    /**
     * Null parameter types make invokeReflective call the no-argument method; the result is cast,
     * so a method returning another type throws ClassCastException.
     */
    private SubscriptionInfo invokeSubscriptionInfo(Object object, String methodName, Object[] arg) {
        return (SubscriptionInfo) invokeReflective(object, methodName, arg, null);
    }

    /**
     * Returns null when there is no manager; the list from getActiveSubscriptionInfoList may also
     * be null, which the collectors treat as zero subscriptions.
     */
    @SuppressLint("NewApi")
    private List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        SubscriptionManager manager = SubscriptionManager.from(context.getApplicationContext());
        List<SubscriptionInfo> subscriptionInfos = null;
        if (manager != null) {
            subscriptionInfos = manager.getActiveSubscriptionInfoList();
        }
        return subscriptionInfos;
    }
}
