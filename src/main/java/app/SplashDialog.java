package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

// Full-screen splash over the game while it loads; a plain placeholder: one solid colour and a word.
public class SplashDialog extends Dialog {
    private static final String TAG = "SplashDialog";

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setText("Loading...");
        setContentView(view);
        setCancelable(false);
    }

    public void showSplash() {
        Log.i(TAG, "show splash");
        show();
    }
}
