package in.zalralio.jnb;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.zalralio.jnb.moderisation.SplashScreen;

/**
 * The app's start as its host does it: the stub server, then the launcher activity under Robolectric,
 * following the screens it opens; prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppRun {

    @Test
    public void start() {
        System.out.println("stub server: " + server.base());
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (screen.isFinishing()) screen = next();
        System.out.println("== " + screen.getClass().getName() + " ==\n" + text(screen));
    }
}
