// Replacement for guideview's Component: a view placed next to the highlighted target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 16, FIT_CENTER = 32, FIT_END = 48;
    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view sits on (ANCHOR_*). */
    int getAnchor();

    /** How the view lines up along that side (FIT_*). */
    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
