// Replacement for MagicIndicator's PositionData: where a title and its content sit in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mRight;
    public int mContentLeft, mContentRight;
}
