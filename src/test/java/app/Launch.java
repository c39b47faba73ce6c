/*
 * A Robolectric run of the whole activity lifecycle that reports instead of checking: only an
 * exception can fail it.
 */
package app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The phone's part: starts the app as Android would, prints what it shows, then pauses and destroys it.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first child of the content frame is the view MainActivity set. The cast below
        // assumes it is a TextView and throws ClassCastException otherwise.
        View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("content view: the engine's " + game.getClass().getSimpleName());
        System.out.println("game URL given to the engine: " + ((TextView) game).getText());
        System.out.println("splash shown: " + MainActivity.mSplashDialog.isShowing());
        // Each call returns the controller, so the teardown runs in Android's own order.
        controller.pause().stop().destroy();
        System.out.println("paused and destroyed");
    }
}
