package com.cytevex.refreshlayout.util;

/**
 * Colours of the loading ring and of the mark inside it.
 */
public class CytevexLoadingColorUtil {

    private static final CytevexLoadingColorUtil INSTANCE = new CytevexLoadingColorUtil();

    private int progressColor = 0xff333333;
    private int zebraColor = 0xff333333;

    public static CytevexLoadingColorUtil getInstance() {
        return INSTANCE;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getZebraColor() {
        return zebraColor;
    }
}
