package app;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

// The app's side of the engine's calls back to it.
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
