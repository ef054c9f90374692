/*
 * Dialog button listener that does nothing; the What's New dialog uses it for its OK button.
 */
package net.midalor.sokobangarden;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final SokobanGardenAndroidStarter starter;

    NoOpClickListener(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
