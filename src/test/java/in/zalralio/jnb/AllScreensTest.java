/*
 * Robolectric smoke tests over the whole app. One follows the launcher splash to the login chooser
 * and checks its three labels. The other builds every activity the package manifest declares and
 * records each failure instead of stopping at the first. Both rely on AppRun for the stub server
 * and the next and text helpers.
 */
package in.zalralio.jnb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import in.zalralio.jnb.moderisation.SplashScreen;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllScreensTest extends AppRun {

    @Test
    public void launcherArrivesAtTheLoginChooserWithItsThreeChoices() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // next waits until the splash, already created, started and resumed by setup, starts its
        // following screen.
        Activity chooser = next();
        assertEquals(LoginSelection_moderisation.class, chooser.getClass());
        String shown = text(chooser);
        assertTrue(shown, shown.contains("Student") && shown.contains("College") && shown.contains("WEA"));
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("in.zalralio.jnb.bio", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        // what the screens before them set
        GlobalNames.surveyflag = "T";
        GlobalDeclarations.wea_paid_stat = "Y";
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws for a manifest entry that is not an Activity, and that is
                // recorded like any other failure.
                Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
                Robolectric.buildActivity(c, new Intent()).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // The count is checked before the failures, so a manifest that gains or loses an activity
        // fails here even when every activity opens.
        assertEquals(46 + 1, activities.length);
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
