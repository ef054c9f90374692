package net.midalor.sokobangarden;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;

import java.util.HashMap;

class RateYesListener implements DialogInterface.OnClickListener {
    final SokobanGardenAndroidStarter starter;

    RateYesListener(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The event is logged after the store page is opened, or after the attempt when no app
        // handles the link. The key text, trailing colon and space included, must match the No
        // and cancel listeners.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=net.midalor.sokobangarden"));
        try {
            starter.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        StatisticService statistic = ServiceLocator.getInstance().getStatisticService();
        HashMap<String, String> params = new HashMap<String, String>(2, 1);
        params.put("UserDecited2Rate: ", "True");
        statistic.logEvent("RateDialog", params);
    }
}
