// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves.
// MainActivity and Game use only what android.app.Activity already has.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
