package com.cytevex.refreshlayout.api;

/**
 * Handle a header receives from its layout in onInitialized.
 */
public interface RefreshKernel {
}
