/*
 * Process-wide registry for platform services. Platform code registers implementations through the
 * setters, and shared code fetches them through getInstance. Each getter throws a RuntimeException
 * while its service is unregistered, so registration must come before any use.
 */
package com.telleria.Kiwano3dFramework.services;

public class ServiceLocator {
    private static ServiceLocator instance;
    private PlatformOperations platformOperations;
    private StatisticService statisticService;
    private AdService adService;

    private ServiceLocator() {
        instance = this;
    }

    /**
     * Created on the first call and returned on every call after it.
     */
    public static ServiceLocator getInstance() {
        if (instance == null)
            instance = new ServiceLocator();
        return instance;
    }

    /**
     * Each setter replaces any earlier registration, and passing null makes the matching getter
     * throw again.
     */
    public void setAdService(AdService adService) {
        this.adService = adService;
    }

    public void setPlatformOperations(PlatformOperations platformOperations){
        this.platformOperations = platformOperations;
    }

    public void setStatisticService(StatisticService statisticService){
        this.statisticService = statisticService;
    }

    public PlatformOperations getPlatformOperations(){
        if(platformOperations == null)
            throw new RuntimeException("You must register your Platform Operations implementation before using them!");
        return platformOperations;
    }

    public StatisticService getStatisticService() {
        if(statisticService == null)
            throw new RuntimeException("You must register your StatisticService before you use it");
        return statisticService;
    }

    public AdService getAdService() {
        if(adService == null)
            throw new RuntimeException("You must register your AdService before you try to use it");
        return adService;
    }


}
