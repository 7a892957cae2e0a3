/*
 * Declares a single callback that receives a BGABadgeable on dismissal.
 */
package cn.cytevex.app.widget.badgeview;

public interface BGADragDismissDelegate {
    void onDismiss(BGABadgeable badgeable);
}
