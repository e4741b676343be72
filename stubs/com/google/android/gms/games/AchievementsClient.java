// Stand-in for Play Games (a game server, not rebuilt here): achievements are kept in memory for
// the process and logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {

    public static final Set<String> unlocked = new HashSet<String>();
    public static final Map<String, Integer> steps = new HashMap<String, Integer>();

    public void unlock(String id) {
        unlocked.add(id);
        Log.d("AchievementsClient", "unlock " + id);
    }

    /**
     * Steps grow unbounded and never unlock; Play Games caps them at the total and unlocks there.
     */
    public void increment(String id, int numSteps) {
        Integer now = steps.get(id);
        steps.put(id, (now == null ? 0 : now) + numSteps);
        Log.d("AchievementsClient", "increment " + id + " by " + numSteps);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
