/*
 * Statistic service that accepts session start, event logging and session end, and discards every
 * one of them. It keeps no state.
 */
package net.midalor.sokobangarden.ads;

import com.telleria.Kiwano3dFramework.services.StatisticService;

import java.util.Map;

public class NoOpEventTracker implements StatisticService {

  @Override
  public void startSession() {

  }

  @Override
  public void logEvent(String eventId, Map eventParams) {

  }

  @Override
  public void endSession() {

  }

}
