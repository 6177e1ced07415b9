/*
 * Asks the package manager for every activity in this package that answers MAIN/LAUNCHER, and
 * drives each one through its full lifecycle with Robolectric. It then walks the activity's decor
 * view tree depth-first and prints the text of each visible TextView. The test has no assertions,
 * so it fails only if an activity can't be loaded or built.
 */
package garriria.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host: each MAIN/LAUNCHER activity of the
 * manifest, printing the text that shows on its screen. Run it with mvn -B test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The query resolves against the manifest that Robolectric loaded; an empty list prints
        // nothing and still passes.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // setup() runs create through resume and visible, so the decor view is attached and
            // isShown reflects real visibility; Class.forName throws if the manifest names a class
            // that isn't on the classpath.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
            System.out.println("=== " + info.activityInfo.name);
            print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not VISIBLE, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
