package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file; the pattern lock keeps its pattern in "patternPSW".
 */
public class PatternPrefs {
    public SharedPreferences sharedPreferences;

    public PatternPrefs(Context context, String name) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
