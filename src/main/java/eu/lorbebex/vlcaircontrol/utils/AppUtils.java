/*
 * Static helpers for formatting playback durations, reading bar heights from resources and
 * composing HTTP server URLs.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.R;

public class AppUtils {

    /**
     * Hours appear once the duration reaches an hour or when showHours is set, and they are not
     * wrapped. For example, 3725 gives 01:02:05, while 125 gives 02:05, or 00:02:05 with
     * showHours.
     */
    public static String formatDuration(int durationInSeconds, boolean showHours) {
        int minutes = (durationInSeconds / 60) % 60;
        int seconds = durationInSeconds % 60;
        String secondsStr, minutesStr, hoursStr;

        if (minutes < 10) {
            minutesStr = "0" + Integer.toString(minutes);
        } else {
            minutesStr = Integer.toString(minutes);
        }

        if (seconds < 10) {
            secondsStr = "0" + Integer.toString(seconds);
        } else {
            secondsStr = Integer.toString(seconds);
        }

        if (durationInSeconds >= 3600 || showHours) {
            int hours = durationInSeconds / 60 / 60;
            if (hours < 10) {
                hoursStr = "0" + Integer.toString(hours);
            } else {
                hoursStr = Integer.toString(hours);
            }
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        } else {
            return minutesStr + ":" + secondsStr;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the system status bar dimension up by name and returns 0 when the platform defines
        // none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight(Context context) {
        // The float dimension is truncated to whole pixels.
        return (int) context.getResources().getDimension(R.dimen.action_bar_height);
    }

    public static String buildUrl(String host, String port, String path) {
        StringBuilder serverAddress = new StringBuilder();
        serverAddress.append("http://").append(host).append(":").append(port);
        if (path != null){
            serverAddress.append(path);
        }
        return serverAddress.toString();
    }
}
