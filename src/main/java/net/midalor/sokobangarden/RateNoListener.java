/*
 * Logs a RateDialog event with the value False when No is pressed in the rate dialog. The event is
 * the same one the cancel listener sends, so the two choices can't be told apart in the log.
 */
package net.midalor.sokobangarden;

import android.content.DialogInterface;

import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;

import java.util.HashMap;

class RateNoListener implements DialogInterface.OnClickListener {
    final SokobanGardenAndroidStarter starter;

    RateNoListener(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        StatisticService statistic = ServiceLocator.getInstance().getStatisticService();
        HashMap<String, String> params = new HashMap<String, String>(3, 1);
        params.put("UserDecited2Rate: ", "False");
        statistic.logEvent("RateDialog", params);
    }
}
