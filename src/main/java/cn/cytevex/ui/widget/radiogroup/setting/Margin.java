package cn.cytevex.ui.widget.radiogroup.setting;

/**
 * Margins (px) a setting row is laid out with.
 */
public class Margin {
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
}
