/*
 * Declares a single callback with no arguments and no result, used for restore notifications.
 */
package com.telleria.Kiwano3dFramework.services.platform;

/**
 * Callback handed to GameServices.setRestoreListener and invoked once cloud saves are restored.
 */
public interface RestoreListener {
    void onRestored();
}
