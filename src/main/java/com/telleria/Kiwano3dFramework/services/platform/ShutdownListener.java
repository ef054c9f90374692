package com.telleria.Kiwano3dFramework.services.platform;

/**
 * Callback handed to GameServices.setDifficulty and invoked on shutdown.
 */
public interface ShutdownListener {
    void onShutdown();
}
