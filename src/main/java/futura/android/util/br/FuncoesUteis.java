/*
 * Small static helpers for detecting the installer, getting readable exception text and locking
 * the screen orientation.
 */
package futura.android.util.br;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class FuncoesUteis {

    public static boolean isInstalledFromPlayStore(Context context) {
        // Compares the installer package name with a fixed store package. The constant goes first,
        // so a null installer name yields false instead of throwing.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static String getExceptionMessage(Exception e) {
        // Falls back to the class's simple name when there is no message, so callers never show
        // null.
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void setDisplayOrientacao(Activity activity, int orientacao) {
        activity.setRequestedOrientation(orientacao);
    }
}
