package cn.cytevex.imlibrary.utils;

import cn.cytevex.app.commlib.utils.DeviceUtil;

/**
 * The IM views' screen measures: the app's own DeviceUtil.
 */
public class DeviceUtils extends DeviceUtil {
}
