package cn.cytevex.imlibrary.utils;

/**
 * The IM screens' status bar helper: the app's own one.
 */
public class StatusBarUtil extends cn.cytevex.app.commlib.utils.StatusBarUtil {
}
