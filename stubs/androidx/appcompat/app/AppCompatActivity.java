// Stand-in for androidx AppCompatActivity (the androidx AARs are not served here): the framework's Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
