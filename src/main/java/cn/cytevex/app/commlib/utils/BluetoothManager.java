/*
 * Drives the default Bluetooth adapter through a lazily created shared instance. initBmkpBluetooth
 * fetches the adapter, renames it to FILTER_KEY plus the encoded name, turns it on and makes it
 * discoverable; the reset methods put the saved name back. startScan runs classic discovery and,
 * from API 18, a BLE scan whose callback rebroadcasts each result. scanGeneration, guarded by the
 * instance lock, lets stopScan cancel a scan thread that has not run yet. Most adapter methods
 * dereference mBluetoothAdapter, so initBluetooth must run first, and again after destroy.
 */
package cn.cytevex.app.commlib.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.ui.widget.radarview.Info;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class BluetoothManager {

    /**
     * Prefix placed before the encoded name in setBlueName.
     */
    public static final String FILTER_KEY = "BMKP-";
    public static final String BLUETOOTH_SCAN_RESULT = "cn.cytevex.app.bluetooth.scan.result";

    private String[] walkers;
    private Map<String, Info> walkerMap;

    private BluetoothAdapter mBluetoothAdapter;

    private BlueScanCallBack scanCallBack;
    /**
     * Incremented by each stopScan; a scan thread starts only if the value it captured is still
     * current.
     */
    private int scanGeneration;
    /**
     * The adapter name from before the first rename, which the reset methods restore.
     */
    private String deviceBlueName;

    public class BluetoothNotExistException extends Exception {
    }

    /**
     * True only from Lollipop on, and only when the device reports the BLE feature.
     */
    public static boolean isBluetoothSupportForShake() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                BaseApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothManager getInstance() {

        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    public void setWalkers(String[] walkers) {
        this.walkers = walkers;
    }

    public String[] getWalkers() {
        return walkers;
    }

    public Map<String, Info> getWalkerMap() {
        if (walkerMap == null) {
            walkerMap = new HashMap<String, Info>();
        }
        return walkerMap;
    }


    /**
     * A null map is ignored. Otherwise the caller's map object itself is kept, so when destroy
     * clears it, the caller's map is emptied too.
     */
    public void putWalker(Map<String, Info> walkers) {
        if (walkers != null) {
            this.walkerMap = walkers;
        }
    }

    public void clearInfoTips() {
        if (walkerMap != null) {
            for (Info info : walkerMap.values()) {
                info.setTip("");
            }
        }
    }

    // 唯一 的蓝牙实例
    private static BluetoothManager instance;

    /**
     * The adapter must be fetched before the support check, and a missing adapter throws before
     * any rename or enable.
     */
    public void initBmkpBluetooth(String deviceBlueName) throws BluetoothNotExistException {

        initBluetooth();
        if (!isBluetoothSupported()) {
            throw new BluetoothNotExistException();
        }

        setBlueName(deviceBlueName);
        enableBluetooth();
        setDiscoverableTimeout(10000);
    }


    /**
     * 初始化蓝牙对象
     */
    public void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 蓝牙是否支持
     */
    public boolean isBluetoothSupported() {
        return mBluetoothAdapter != null;
    }

    /**
     * 开启蓝牙
     */
    public void enableBluetooth() {
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙
     */
    public void disableBluetooth() {
        if (mBluetoothAdapter.isEnabled()) {

            mBluetoothAdapter.disable();
        }
    }


    /**
     * Remembers the original adapter name on first use, then renames the adapter
     * to the filter prefix plus the encoded name when blueName is not empty.
     */
    public void setBlueName(String blueName) {
        // The check reads the saved field, not the argument, so later renames never overwrite the
        // name to restore. An empty blueName still saves that name but leaves the adapter name
        // unchanged.
        if (TextUtils.isEmpty(deviceBlueName)) {
            deviceBlueName = mBluetoothAdapter.getName();
        }
        if (!TextUtils.isEmpty(blueName)) {
            mBluetoothAdapter.setName(FILTER_KEY + encrypt(blueName));
        }
    }

    /**
     * Makes the adapter discoverable for the given timeout via hidden adapter methods.
     */
    public void setDiscoverableTimeout(int timeout) {
        // Reads the default adapter directly instead of the field, so it works before
        // initBluetooth. Any reflection failure is only printed, and the caller gets no signal.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout",
                    int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode",
                    int.class, int.class);
            setScanMode.setAccessible(true);

            setDiscoverableTimeout.invoke(adapter, timeout);
            setScanMode.invoke(adapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE,
                    timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses setDiscoverableTimeout: the scan mode goes back to connectable only, with timeout
     * 1, and failures are printed and ignored.
     */
    private void closeBluetoothDiscoverable() {
        try {
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout",
                    int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode",
                    int.class, int.class);
            setScanMode.setAccessible(true);

            setDiscoverableTimeout.invoke(mBluetoothAdapter, 1);
            setScanMode.invoke(mBluetoothAdapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置蓝牙
     */
    public void resetBluetooth() {
        // Without a saved name, the adapter keeps its current name, but discoverability is still
        // turned off.
        if (!TextUtils.isEmpty(deviceBlueName)) {
            mBluetoothAdapter.setName(deviceBlueName);
        }
        closeBluetoothDiscoverable();
    }

    public void startMinSDKScan() {
        stopMinSdkScan();

        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.startDiscovery();
        }
    }

    /**
     * 开启扫描
     */
    public void startScan(final Context context) {
        // stopScan first increments scanGeneration and stops any earlier scan, and the value read
        // next is the one the thread must still find. For example, if the counter reads 5 here and
        // stopScan runs before the thread, it becomes 6, and the thread returns without scanning.
        stopScan();

        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        final int generation;
        synchronized (this) {
            generation = scanGeneration;
        }
        Thread mThread = new Thread(new TimerTask() {
            @Override
            public void run() {
                // Checking and starting under the lock keeps stopScan from running between the
                // check and startLeScan, so no scan begins after a stopScan has finished.
                synchronized (BluetoothManager.this) {
                    if (generation != scanGeneration || mBluetoothAdapter == null) {
                        return;
                    }
                    mBluetoothAdapter.startDiscovery();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // A new callback is made for each scan, and stopScan stops the one stored
                        // here.
                        scanCallBack = new BlueScanCallBack(context);
                        mBluetoothAdapter.startLeScan(scanCallBack);
                    }
                }
            }
        });
        mThread.start();
    }

    /**
     * 停止 startMinSDKScan 开启的扫描
     */
    public void stopMinSdkScan() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() &&
                mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        synchronized (this) {
            // Incremented before the adapter checks, so pending scan threads are invalidated even
            // when the adapter is missing or off.
            scanGeneration++;

            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                return;
            }

            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothAdapter.stopLeScan(scanCallBack);
            }
        }
    }

    /**
     * 重置
     */
    public void resetAndCloseBluetooth() {
        if (!TextUtils.isEmpty(deviceBlueName)) {
            mBluetoothAdapter.setName(deviceBlueName);
        }
        disableBluetooth();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    class BlueScanCallBack implements BluetoothAdapter.LeScanCallback {

        Context mContext;

        public BlueScanCallBack(Context context) {
            mContext = context;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            // Each BLE result becomes one broadcast, with the device under EXTRA_DEVICE and the
            // signal strength, cast to short, under EXTRA_RSSI.
            Intent intent = new Intent();
            intent.setAction(BLUETOOTH_SCAN_RESULT);
            Bundle bundle = new Bundle();

            bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE,
                    device);
            bundle.putShort(BluetoothDevice.EXTRA_RSSI, (short) rssi);
            intent.putExtras(bundle);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 密钥
     */
    private int[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 基数
     */
    private int baseLocation = 49;

    /**
     * 加密
     */
    public String encrypt(String name) {
        // Shifts character i up by key[i] + baseLocation; decrypt subtracts the same amount, so
        // decrypt(encrypt(s)) returns s. key needs an entry for every position, and any exception
        // in the loop returns the input unchanged.
        String encryName = name;
        try {
            StringBuffer sbu = new StringBuffer();
            char[] chars = name.toCharArray();
            for (int i = 0; i < chars.length; i++) {

                sbu.append(asciiToString(chars[i] + (key[i] + baseLocation)));
            }
            encryName = sbu.toString();
        } catch (Exception e) {
        }
        return encryName;
    }

    /**
     * 解密
     */
    public String decrypt(String name) {

        String decryptName = name;
        try {
            StringBuffer sbu = new StringBuffer();
            char[] chars = name.toCharArray();
            for (int i = 0; i < chars.length; i++) {

                sbu.append(asciiToString(chars[i] - (key[i] + baseLocation)));
            }

            decryptName = sbu.toString();
        } catch (Exception e) {
        }
        return decryptName;
    }

    private char asciiToString(int c) {
        // The int passes through its decimal text and back unchanged, so the result equals a plain
        // (char) cast, which keeps the low 16 bits.
        return (char) Integer.parseInt(String.valueOf(c));
    }

    public void destroy() {
        // Stops scans while the adapter is still set, then drops it. The instance itself stays, so
        // call initBluetooth before using it again.
        stopScan();
        mBluetoothAdapter = null;
        scanCallBack = null;
        walkers = null;

        if (walkerMap != null) {
            walkerMap.clear();
        }
    }

}
