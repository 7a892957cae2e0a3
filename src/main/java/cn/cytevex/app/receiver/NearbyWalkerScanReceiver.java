/*
 * Collects nearby walkers from Bluetooth discovery broadcasts and publishes them ordered by signal
 * strength. Each matching device is stored by name in bluetoothResults with its latest RSSI and
 * sighting time. getNearbyWalker then merges these with wifiResults, drops entries older than 20
 * seconds and sorts them strongest first. It turns each name into a walker id by stripping the
 * prefix and decrypting the rest through BluetoothManager.
 */
package cn.cytevex.app.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import cn.cytevex.app.commlib.utils.BluetoothManager;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.event.NearbyWalkerScanResultEvent;
import cn.cytevex.ui.widget.radarview.Info;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 附近walker扫描接收器
 * 
 */
public class NearbyWalkerScanReceiver extends BroadcastReceiver {
	private static final String TAG = "Cytevex-" + NearbyWalkerScanReceiver.class.getSimpleName();
	public static final String BLUETOOTH_SCAN_RESULT = "cn.cytevex.app.bluetooth.scan.result";
	private static final String FILTER_KEY = "Cytevex-";
	// 过滤掉创建时间在20秒之前的热点数据
	private static final long MIN_FILTER_TIME = 20000;

	private String[] walkers;
	private Info info;
	private List<String> walkerList;
	private Map<String, Info> allResult;

	/**
	 * Keyed by hotspot SSID; filled only by filterCytevexHotpot.
	 */
	private Map<String, Info> wifiResults = new HashMap<String, Info>();
	/**
	 * Keyed by device name; onReceive adds or refreshes entries, and at merge time stale ones are
	 * skipped by age rather than removed.
	 */
	private Map<String, Info> bluetoothResults = new HashMap<String, Info>();
	private List<Map.Entry<String, Info>> allResultList;

	public NearbyWalkerScanReceiver() {
		walkerList = new ArrayList<String>();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (!TextUtils.isEmpty(action) && (action.equals(BLUETOOTH_SCAN_RESULT) || action.equals(BluetoothDevice.ACTION_FOUND))) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// A broadcast without RSSI yields Short.MIN_VALUE (-32768), which sorts that device
			// last.
			int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
			String deviceName = device.getName();
			if (!TextUtils.isEmpty(deviceName)) {
				LogHelper.info(TAG, "name:" + deviceName + "   rssi:" + rssi);
			} else {
				LogHelper.info(TAG, "name:" + device.getAddress() + "   rssi:" + rssi);
			}
			// A 16-character name holding the 8-character FILTER_KEY leaves 8 characters for
			// decryption once the key is removed.
			if (null != deviceName && deviceName.length()==16 && deviceName.contains(FILTER_KEY)) {
				info = bluetoothResults.get(deviceName);
				// isAdded is true only for a name not seen before, and only then does
				// getNearbyWalker publish; a repeat sighting just refreshes the RSSI and time.
				boolean isAdded = false;
				if (null == info) {
					isAdded = true;
					info = new Info();
					info.setSSID(deviceName);
				}
				info.setdBm(rssi);
				info.setCreateTime(System.currentTimeMillis());
				bluetoothResults.put(deviceName, info);

				LogHelper.d(TAG, "createTime:" + bluetoothResults.get(deviceName).getCreateTime());

				getNearbyWalker(wifiResults, bluetoothResults, isAdded);
			}

		}

	}

	/**
	 * 筛选出Peppa Hotpot 宝贝热点
	 * 
	 * @param wifiList
	 */
	private void filterCytevexHotpot(List<ScanResult> wifiList) {
		for (ScanResult result : wifiList) {
			if (result.SSID.contains(FILTER_KEY)) {
				Info info = new Info();
				info.setSSID(result.SSID);
				info.setdBm(result.level);
				info.setCreateTime(System.currentTimeMillis());
				wifiResults.put(result.SSID, info);
			}
		}
	}

	/**
	 * 获取附近走客数据
	 * 
	 * @param wifiResults
	 * @param bluetoothResults
	 */
	private void getNearbyWalker(Map<String, Info> wifiResults, Map<String, Info> bluetoothResults, boolean isAdded) {
		allResult = new HashMap<String, Info>();

		for (Info wifiInfo : wifiResults.values()) {
			// Keeps entries seen within MIN_FILTER_TIME: one stamped 25000 ms ago gives 25000 >
			// 20000 and is dropped.
			if (System.currentTimeMillis() - wifiInfo.getCreateTime() <= MIN_FILTER_TIME) {
				allResult.put(wifiInfo.getSSID(), wifiInfo);
			}
		}

		for (Info bluetoothInfo : bluetoothResults.values()) {
			if (System.currentTimeMillis() - bluetoothInfo.getCreateTime() <= MIN_FILTER_TIME) {
				// Bluetooth entries go in after Wi-Fi ones, so when both hold the same name the
				// Bluetooth value wins.
				allResult.put(bluetoothInfo.getSSID(), bluetoothInfo);
			}
		}

		// 通过ArrayList构造函数把map.entrySet()转换成list
		allResultList = new ArrayList<Map.Entry<String, Info>>(allResult.entrySet());

		// 通过比较器排序
		Collections.sort(allResultList, new Comparator<Map.Entry<String, Info>>() {

			@Override
			public int compare(Map.Entry<String, Info> info1, Map.Entry<String, Info> info2) {

				// Orders by dBm descending: -50 against -70 returns -1, so -50 comes first and
				// walkerList.get(0) is the strongest signal.
				return info1.getValue().getdBm() < info2.getValue().getdBm() ? 1 : info1.getValue().getdBm() > info2.getValue().getdBm() ? -1 : 0;
			}
		});

		walkerList.clear();
		for (int i = 0; i < allResultList.size(); i++) {
			String walkerName = allResultList.get(i).getValue().getSSID();
			walkerName = walkerName.replace(FILTER_KEY, "");
			walkerName = BluetoothManager.getInstance().decrypt(walkerName);
			// Only decrypted values of exactly 11 digits become walkers; anything else is skipped.
			if (matchNum(walkerName)) {
				walkerList.add(walkerName);
			}

		}

		walkers = walkerList.toArray(new String[walkerList.size()]);

		// Nothing is published when no name passes the digit check or when the sighting only
		// refreshed a known device.
		if (walkers.length > 0 && isAdded) {
			// 更新所有可用的走客集合
			BluetoothManager.getInstance().setWalkers(walkers);

			BluetoothManager.getInstance().putWalker(allResult);

			// 扫描更新附近走客个数
			EventBus.getDefault().post(new NearbyWalkerScanResultEvent(allResult, walkerList.get(0), walkers));
		}

	}

	/**
	 * 匹配手机号码
	 */
	private boolean matchNum(String phone) {
		String regex = "^\\d{11}$";
		return Pattern.matches(regex, phone);
	}

}
