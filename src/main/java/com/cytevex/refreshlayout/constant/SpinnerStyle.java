package com.cytevex.refreshlayout.constant;

/**
 * How a header moves: Translate moves it together with the content.
 */
public enum SpinnerStyle {
    Translate
}
