package com.telleria.Kiwano3dFramework.services.platform;

/**
 * Callback handed to GameServices.setShutdownListener and invoked on shutdown.
 */
public interface ShutdownListener {
    void onShutdown();
}
