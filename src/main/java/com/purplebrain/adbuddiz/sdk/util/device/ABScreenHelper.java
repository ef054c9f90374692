/*
 * Classifies the device as tablet or phone by comparing its screen diagonal in inches with a
 * configured minimum, read from the shared config singleton; getAssetType takes its context from
 * the AdBuddiz singleton.
 */
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.util.ABConfigManager;

public class ABScreenHelper {

    public static AssetType getAssetType() {
        if(isTablet(AdBuddiz.getInstance().getContext())) {
            return AssetType.TABLET;
        } else {
            return AssetType.PHONE;
        }
    }

    // Screen diagonal in inches, derived from pixel size and density.
    public static float getScreenDiag(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 1080x1920 pixels at 480 dpi gives 2.25 and 4.0 inches, a diagonal of about
        // 4.59.
        double x = (double) dm.widthPixels / dm.densityDpi;
        double y = (double) dm.heightPixels / dm.densityDpi;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static boolean isTablet(Context context) {
        // The comparison is inclusive, so a diagonal exactly at the minimum counts as a tablet.
        return getScreenDiag(context) >= ABConfigManager.getInstance().getConfig().minDiagForTablet;
    }

}
