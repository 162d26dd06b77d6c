/*
 * Keeps every created screen in a weakly keyed set so one call can finish them all; entries drop
 * out on their own once a screen is garbage collected.
 */
package br.com.syrotix.cachemanager;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityCacheManager {

    private static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAllActivities() {
        activities.forEach(Activity::finish);
        activities.clear();
    }
}
