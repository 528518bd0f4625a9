/*
 * Keeps, for each user agent, a set of UTC day strings in a private SharedPreferences file opened
 * under the given key. recordUsage adds a timestamp's day to the agent's set. getResults reads
 * every agent, sorts its days and remembers the list it returned. prune then removes exactly those
 * days, so days recorded between the two calls stay. All three methods are synchronized on the
 * instance, which keeps returned in step with the stored sets.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** Per user agent, the UTC dates (yyyy-MM-dd) it was used on, in SharedPreferences named after the key. */
public final class HeartBeatStorage {
    public final SharedPreferences prefs;
    public List<HeartBeatResultBase> returned = new ArrayList<>();

    public HeartBeatStorage(Context context, String key) {
        this.prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public synchronized void recordUsage(long millis, String userAgent) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The stored set is copied before it is changed, because a set from getStringSet must not
        // be modified in place.
        Set<String> dates = new HashSet<>(prefs.getStringSet(userAgent, new HashSet<>()));
        // Example: millis 0 gives 1970-01-01. A second call on the same UTC day adds nothing,
        // since the set already holds that string.
        dates.add(format.format(new Date(millis)));
        prefs.edit().putStringSet(userAgent, dates).commit();
    }

    public synchronized List<HeartBeatResultBase> getResults() {
        List<HeartBeatResultBase> results = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
            // yyyy-MM-dd strings sort in date order.
            Collections.sort(dates);
            results.add(new HeartBeatResult(entry.getKey(), dates));
        }
        returned = results;
        return results;
    }

    /** Removes the dates the last getResults() returned; an agent left with none goes. */
    public synchronized void prune() {
        SharedPreferences.Editor editor = prefs.edit();
        for (HeartBeatResultBase result : returned) {
            Set<String> dates = new HashSet<>(prefs.getStringSet(result.getUserAgent(), new HashSet<>()));
            dates.removeAll(result.getUsedDates());
            if (dates.isEmpty()) {
                editor.remove(result.getUserAgent());
            } else {
                editor.putStringSet(result.getUserAgent(), dates);
            }
        }
        editor.commit();
        returned = new ArrayList<>();
    }
}
