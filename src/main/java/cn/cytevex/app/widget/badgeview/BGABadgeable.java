package cn.cytevex.app.widget.badgeview;

/**
 * A view that can show a badge over itself.
 */
public interface BGABadgeable {
    void showCirclePointBadge();

    void hiddenBadge();

    boolean isShowBadge();
}
