/*
 * Plain data holder for one SettingView row. It is filled by one of eight constructors and can be
 * changed through setters afterwards.
 */
package cn.cytevex.ui.widget.radiogroup.setting;

/**
 * One row for SettingView. The title uses text when non-empty, otherwise textId. tipId other than
 * -1 or 0 wins over tip. tagId identifies the row for clicks and later lookups.
 */
public class SettingItem {

    private int iconId;
    private int textId;
    private CharSequence text;
    private int tipId;
    private CharSequence tip;
    /**
     * Key in SettingView's map. A repeated tagId replaces the earlier row in that map, while both
     * rows stay on screen.
     */
    private int tagId;
    private SettingBadge badge;
    /**
     * When non-null, SettingView copies these four margins into the row's layout params; otherwise
     * the row gets default params.
     */
    private Margin margin;

    /**
     * Resource title and resource tip. text and tip stay null, so SettingView reads textId and
     * tipId.
     */
    public SettingItem(int iconId, int textId, int tipId, int tagId) {
        this.iconId = iconId;
        this.textId = textId;
        this.tipId = tipId;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, int textId, int tipId, int tagId,Margin margin) {
        this.iconId = iconId;
        this.textId = textId;
        this.tipId = tipId;
        this.tagId = tagId;
        this.margin = margin;
    }

    /**
     * tipId stays 0 here, which SettingView treats as no tip resource, so the given tip is shown.
     */
    public SettingItem(int iconId, int textId, CharSequence tip, int tagId) {
        this.iconId = iconId;
        this.textId = textId;
        this.tip = tip;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, int textId, CharSequence tip, int tagId,Margin margin) {
        this.iconId = iconId;
        this.textId = textId;
        this.tip = tip;
        this.tagId = tagId;
        this.margin = margin;
    }

    /**
     * textId stays 0 here, so text must be non-empty; otherwise SettingView looks up resource 0
     * for the title.
     */
    public SettingItem(int iconId, CharSequence text, int tipId, int tagId) {
        this.iconId = iconId;
        this.text = text;
        this.tipId = tipId;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, CharSequence text, int tipId, int tagId,Margin margin) {
        this.iconId = iconId;
        this.text = text;
        this.tipId = tipId;
        this.tagId = tagId;
        this.margin = margin;
    }

    public SettingItem(int iconId, CharSequence text, CharSequence tip, int tagId) {
        this.iconId = iconId;
        this.text = text;
        this.tip = tip;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, CharSequence text, CharSequence tip, int tagId,Margin margin) {
        this.iconId = iconId;
        this.text = text;
        this.tip = tip;
        this.tagId = tagId;
        this.margin = margin;
    }

    //=================  set get  ==================
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public int getTipId() {
        return tipId;
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    public CharSequence getTip() {
        return tip;
    }

    public void setTip(CharSequence tip) {
        this.tip = tip;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public SettingBadge getBadge() {
        return badge;
    }

    /**
     * Unlike the other setters, this returns this for chaining. Any non-null badge only makes the
     * badge icon visible.
     */
    public SettingItem setBadge(SettingBadge badge) {
        this.badge = badge;
        return this;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }
}
