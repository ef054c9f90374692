/*
 * Analytics contract for starting and ending a session and logging named events that carry a raw
 * parameter map.
 */
package com.telleria.Kiwano3dFramework.services;

import java.util.Map;

public interface StatisticService {
    void startSession();
    void logEvent(String name, Map params);
    void endSession();
}
