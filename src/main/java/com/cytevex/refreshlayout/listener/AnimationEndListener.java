/*
 * Callback for a single notification, with no arguments, when an animation ends.
 */
package com.cytevex.refreshlayout.listener;

public interface AnimationEndListener {
    void onAnimationEnd();
}
