/*
 * Builds intents aimed at one named app component and starts them from the stored context in a new
 * task. shareUrl sends text, shareImg and shareImgToWXCircle send an image as a file URI,
 * toInstallWebView opens a URL for viewing, and checkInstall asks the package manager whether a
 * package is present. Creating an instance replaces the VM policy for the whole process, not just
 * for this object.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;

// Shares text and images to another app's share screen (WeChat's, as MainActivity calls it).
public class ShareUtil {
    private static final String TAG = "ShareUtil";
    private final Context mContext;

    public ShareUtil(Context context) {
        mContext = context;
        // The shared image goes out as a file URI, which the default VM policy refuses since Android 7.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException, meaning the
     * package is absent or not visible to this app.
     */
    public boolean checkInstall(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareUrl(String packageName, String className, String text, String title, String subject) {
        Intent intent = shareIntent(packageName, className, "text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(intent);
    }

    public void toInstallWebView(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void shareImg(String packageName, String className, File file) {
        Intent intent = shareIntent(packageName, className, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        start(intent);
    }

    public void shareImgToWXCircle(String title, String packageName, String className, File file) {
        Intent intent = shareIntent(packageName, className, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.putExtra("Kdescription", title);
        start(intent);
    }

    private Intent shareIntent(String packageName, String className, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit component skips the chooser. If that package or class does not exist,
        // startActivity throws ActivityNotFoundException.
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType(type);
        return intent;
    }

    private void start(Intent intent) {
        Log.i(TAG, "start " + intent);
        // mContext need not be an Activity, and starting an activity from a non-Activity context
        // without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
