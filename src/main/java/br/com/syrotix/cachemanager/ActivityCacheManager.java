package br.com.syrotix.cachemanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Telas abertas a partir do menu, fechadas juntas no logout
public class ActivityCacheManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
