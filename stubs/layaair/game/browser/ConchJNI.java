// Stand-in for the LayaAir engine's entry that runs a line of the game's script (the engine is not rebuilt
// here): no script runs, so it logs the line.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    private static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, "RunJS: " + script);
    }
}
