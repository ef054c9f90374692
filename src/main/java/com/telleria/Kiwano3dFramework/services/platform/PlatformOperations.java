/*
 * Contract for platform-specific operations, which here is only opening the store.
 */
package com.telleria.Kiwano3dFramework.services.platform;

public interface PlatformOperations {
	void openStore();
}
