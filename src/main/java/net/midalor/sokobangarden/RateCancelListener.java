/*
 * Logs a RateDialog event with the value False when the rate dialog is cancelled. The key text
 * must match the Yes and No listeners exactly, trailing colon and space included.
 */
package net.midalor.sokobangarden;

import android.content.DialogInterface;

import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;

import java.util.HashMap;

class RateCancelListener implements DialogInterface.OnCancelListener {
    final SokobanGardenAndroidStarter starter;

    RateCancelListener(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StatisticService statistic = ServiceLocator.getInstance().getStatisticService();
        HashMap<String, String> params = new HashMap<String, String>(2, 1);
        params.put("UserDecited2Rate: ", "False");
        statistic.logEvent("RateDialog", params);
    }
}
