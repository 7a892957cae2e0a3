/*
 * Empty marker; SettingView only checks whether an item has one.
 */
package cn.cytevex.ui.widget.radiogroup.setting;

public class SettingBadge {
}
