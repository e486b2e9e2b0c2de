/*
 * Robolectric tests drive the app's entry screens: the splash screens with their update and
 * version checks, the qr student login, password reset and registration screens, and the college
 * menu. Each test builds an activity, triggers it through clicks, typing or stubbed results, and
 * asserts which activity starts next, which alert or toast appears, or what text is shown. Static
 * update-manager fields, a system property and the stub server's data are changed by some tests,
 * so restore puts them back after every test. Helpers click, confirm alerts, clear dialog state,
 * cut the network and walk the view tree for a given text.
 */
package in.zalralio.jnb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import in.zalralio.jnb.bio.CollegeLogin;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import in.zalralio.jnb.moderisation.MainMenuCollege_modernisation;
import in.zalralio.jnb.moderisation.SplashScreen;
import in.zalralio.jnb.moderisation.SplashScreen_modernisation;
import in.zalralio.jnb.moderisation.StudentAuthDetails_modernisation;
import in.zalralio.jnb.moderisation.StudentAuthentication_modernisation;
import in.zalralio.jnb.qr.NewReg;
import in.zalralio.jnb.qr.StudentExtUserActivity;
import in.zalralio.jnb.qr.StudentFpwdActivity;
import in.zalralio.jnb.qr.StudentLoginActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry screens: both splash screens, the qr student screens with their applicant lookups, the college menu. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest extends AppRun {

    /**
     * JUnit 4 creates a new instance for each test, so this holds the default locale as it was
     * before that test ran.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after every test, because the update-manager values are static and would otherwise
     * carry over into later tests.
     */
    @After
    public void restore() {
        AppUpdateManager.installStatus = InstallStatus.UNKNOWN;
        AppUpdateManager.updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        AppUpdateManager.failure = null;
        Locale.setDefault(locale);
        // The property is set only by serverApp; clearing it and resetting server follows the same
        // order serverApp uses when it sets the property.
        if (System.getProperty("jnb.data") != null) {
            System.clearProperty("jnb.data");
            server.reset();
        }
    }

    // ---- jobs ----

    @Test
    public void launcherOffersRestartForADownloadedUpdateThenOpensTheChooser() {
        // Set before the activity is built so that the first update check already sees a
        // downloaded update.
        AppUpdateManager.installStatus = InstallStatus.DOWNLOADED;
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        await(() -> find(splash, "RESTART") != null);
        assertTrue(text(splash).contains("An update has been downloaded. Restart to install!"));
        // Until RESTART is clicked, no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        find(splash, "RESTART").performClick();
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        assertTrue(splash.isFinishing());
        // installed: nothing waits any more, so the next start goes straight on
        assertEquals(InstallStatus.INSTALLED, AppUpdateManager.installStatus);
        // A second launch with nothing pending starts the chooser directly and shows no RESTART
        // button.
        Activity again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        assertNull(find(again, "RESTART"));
    }

    @Test
    public void launcherGoesOnToTheChooserWhenTheUpdateCheckFailsOrAnOfferedUpdateIsDeclined() {
        // A non-null failure makes the update check fail; the splash must still go on to the
        // chooser.
        AppUpdateManager.failure = new IllegalStateException("Play Store not found");
        Activity failed = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        assertTrue(failed.isFinishing());

        AppUpdateManager.failure = null;
        AppUpdateManager.updateAvailability = UpdateAvailability.UPDATE_AVAILABLE;
        Activity offered = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Running the posted work lets the offer appear; the chooser is not started while the
        // offer is pending.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // A cancelled result stands for the declined update.
        shadowOf(offered).callOnActivityResult(123, Activity.RESULT_CANCELED, null); // the flexible flow, declined
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        assertTrue(offered.isFinishing());
    }

    @Test
    public void versionCheckPassesToTheChooser() {
        Activity splash = Robolectric.buildActivity(SplashScreen_modernisation.class).setup().get();
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bioSplashOpensCollegeLoginAfterItsPauseOnlyWithANetwork() {
        // The time is taken before build so the assertion below can check a pause of at least 1000
        // ms before CollegeLogin starts.
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(in.zalralio.jnb.bio.SplashScreen.class).setup().get();
        assertEquals(CollegeLogin.class, next().getClass());
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // Waiting for the splash to finish, then draining started activities, leaves the queue
        // empty so the offline run's peek sees only its own starts.
        await(splash::isFinishing);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // CollegeLogin's own

        // With no active network and old dialogs cleared, the next alert found must belong to the
        // offline splash.
        noNetwork();
        forgetDialogs();
        Activity offline = Robolectric.buildActivity(in.zalralio.jnb.bio.SplashScreen.class).setup().get();
        assertEquals("Please check your internet connection", awaitAlert());
        ok();
        // Unlike the modernisation splash offline, this splash stays open after OK and starts
        // nothing.
        assertFalse(offline.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void studentLoginSwitchesLanguageAndOpensItsScreens() {
        Activity login = Robolectric.buildActivity(StudentLoginActivity.class).setup().get();
        // lan_t switches the six labels gathered by labels to the other language, and lan_e
        // switches them back to English.
        click(login, R.id.lan_t);
        assertEquals("లాగిన్\nప్రవేశించండి\nకొత్త వినియోగదారు\nపాస్‌వర్డ్ మర్చిపోయారా\n"
                + "యూజర్ ఐడి నమోదు చేయండి\nపాస్‌వర్డ్", labels(login));
        click(login, R.id.lan_e);
        assertEquals("Login\nEnter\nNew user\nForgot password\nEnter user ID\nPassword", labels(login));

        // s_login, newuser and fpwd each start a different screen; next() takes them in the order
        // they were started.
        click(login, R.id.s_login);
        assertEquals(StudentExtUserActivity.class, next().getClass());
        click(login, R.id.newuser);
        assertEquals(NewReg.class, next().getClass());
        click(login, R.id.fpwd);
        Activity fpwd = next();
        assertEquals(StudentFpwdActivity.class, fpwd.getClass());
        // Submitting an empty form flags the security answer first and moves focus to it.
        click(fpwd, R.id.s_updatepw);
        assertEquals("Enter security answer", error(fpwd, R.id.s_ans));
        assertTrue(fpwd.findViewById(R.id.s_ans).isFocused());
    }

    @Test
    public void newRegFetchesTheApplicantOfEachKindOfNumber() {
        Activity reg = Robolectric.buildActivity(NewReg.class).setup().get();
        // The ration number has 15 characters, which is the length that triggers its lookup.
        type(reg, R.id.raction_n, "CST012400012345");
        await(() -> shown(reg, R.id.ra_name).equals("Gandla Ramesh"));
        assertEquals("Gandla Narayana", shown(reg, R.id.ra_fname));
        assertEquals("BC-B", shown(reg, R.id.ra_caste));

        // The income number has 14 characters; its lookup fills in_name and in_income.
        type(reg, R.id.income_n, "INC01240001234");
        await(() -> shown(reg, R.id.in_name).equals("Pasupuleti Mahesh"));
        assertEquals("72000", shown(reg, R.id.in_income));
        // After both lookups the latest dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void collegeMenuTilesOpenStudentAuthenticationAndItsDetails() {
        Activity menu = Robolectric.buildActivity(MainMenuCollege_modernisation.class).setup().get();
        // The iris and fingerprint tiles both open StudentAuthentication_modernisation; the geo
        // tile starts nothing.
        click(menu, R.id.rel_colliris);
        assertEquals(StudentAuthentication_modernisation.class, next().getClass());
        click(menu, R.id.rel_collfingr);
        Activity auth = next();
        assertEquals(StudentAuthentication_modernisation.class, auth.getClass());
        click(auth, R.id.rel_stuauth);
        assertEquals(StudentAuthDetails_modernisation.class, next().getClass());
        click(menu, R.id.rel_collgeo);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    // ---- rules, branches, error paths ----

    @Test
    public void versionCheckSendsAnyOtherVersionToTheStoreAndStopsOnAClosedServiceOrNoNetwork() throws Exception {
        // Status Y with version 1.8 leads to a non-cancelable "Please Update App" alert; OK opens
        // the store details page by ACTION_VIEW and finishes the splash.
        serverApp("Y", "1.8", "Service is available");
        Activity splash = Robolectric.buildActivity(SplashScreen_modernisation.class).setup().get();
        assertEquals("Please Update App", awaitAlert());
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        ok();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.zalralio.jnb.bio", store.getDataString());
        assertTrue(splash.isFinishing());

        // Status N shows the server's Message under the title "Alert"; OK finishes the splash
        // without starting anything.
        serverApp("N", "1.7", "Under maintenance till 6 PM");
        // Clearing shadow dialogs keeps getLatestAlertDialog from returning the previous run's
        // alert.
        forgetDialogs();
        Activity closed = Robolectric.buildActivity(SplashScreen_modernisation.class).setup().get();
        assertEquals("Under maintenance till 6 PM", awaitAlert());
        assertEquals("Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ok();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // With no network the alert appears before any server call, and this splash finishes after
        // OK.
        noNetwork();
        forgetDialogs();
        Activity offline = Robolectric.buildActivity(SplashScreen_modernisation.class).setup().get();
        assertEquals("Please check your internet connection", awaitAlert());
        ok();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void fpwdMarksOnlyTheFirstEmptyFieldInOrder() {
        Activity fpwd = Robolectric.buildActivity(StudentFpwdActivity.class).setup().get();
        // An answer of only spaces counts as empty.
        type(fpwd, R.id.s_ans, "   ");
        click(fpwd, R.id.s_updatepw);
        assertEquals("Enter security answer", error(fpwd, R.id.s_ans));
        // Only the first empty field in order gets an error; later fields stay unmarked.
        assertNull(error(fpwd, R.id.s_newp));

        type(fpwd, R.id.s_ans, "Guntur");
        click(fpwd, R.id.s_updatepw);
        // Once the answer is filled, the new password is the first empty field, so it gets the
        // error and the focus.
        assertEquals("Enter new password", error(fpwd, R.id.s_newp));
        assertTrue(fpwd.findViewById(R.id.s_newp).isFocused());
        assertNull(error(fpwd, R.id.s_newpp));

        type(fpwd, R.id.s_newp, "New@1234");
        click(fpwd, R.id.s_updatepw);
        assertEquals("Confirm new password", error(fpwd, R.id.s_newpp));
    }

    @Test
    public void newRegLooksUpOnlyAtTheFullLengthAndSaysNoDataForAnUnknownNumber() {
        Activity reg = Robolectric.buildActivity(NewReg.class).setup().get();
        // typed one key at a time: nothing is asked before the 15th character
        EditText ration = reg.findViewById(R.id.raction_n);
        // Appending one character at a time fires the watcher on each change; after these 14
        // characters no lookup dialog has appeared.
        for (char c : "CST01240006789".toCharArray()) ration.append(String.valueOf(c));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The 15th character starts the lookup.
        ration.append("0");
        await(() -> shown(reg, R.id.ra_name).equals("Kuruva Anjali"));
        assertEquals("SC", shown(reg, R.id.ra_caste));

        // An unknown 15-character number gives one "No Data Found" toast.
        type(reg, R.id.raction_n, "CST012499999999");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());

        // a 15-character number is no income number
        type(reg, R.id.income_n, "CST012400012345");
        // The count stays at 1, so no lookup or toast followed the 15-character income entry.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // An unknown 14-character income number gives the second toast and leaves in_name empty.
        type(reg, R.id.income_n, "INC01249999999");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(reg, R.id.in_name));
    }

    @Test
    public void newRegSaysNoDataWhenALookupFailsAfterAnEarlierOne() {
        Activity reg = Robolectric.buildActivity(NewReg.class).setup().get();
        type(reg, R.id.raction_n, "CST012400012345");
        await(() -> shown(reg, R.id.ra_name).equals("Gandla Ramesh"));
        type(reg, R.id.income_n, "INC01240001234");
        await(() -> shown(reg, R.id.in_name).equals("Pasupuleti Mahesh"));

        // Earlier lookups succeeded; once the network is down, both new lookups still end in "No
        // Data Found" and the dialog is closed.
        networkDown();
        type(reg, R.id.raction_n, "CST012400067890");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.income_n, "INC01240005678");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /** Points the stub server at a copy of its data file whose app entry holds these values. */
    private void serverApp(String status, String version, String message) throws Exception {
        // The path is relative to the working directory; the parsed JSON is changed in memory and
        // the checked-in file is never written.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject app = data.getAsJsonObject("app");
        app.addProperty("Status", status);
        app.addProperty("Version", version);
        app.addProperty("Message", message);
        // The temp copy is removed when the JVM exits; the property points the server at it until
        // restore clears it.
        File copy = File.createTempFile("data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("jnb.data", copy.getPath());
        server.reset();
    }

    /**
     * A null active network info makes connectivity checks on the screens report no connection.
     */
    private static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Both shadows are reset because alert dialogs are tracked by ShadowAlertDialog and plain
     * dialogs by ShadowDialog.
     */
    private static void forgetDialogs() {
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
    }

    /**
     * Clicks the latest alert's positive button, then idles the main looper so work posted by the
     * click runs before the next assertion.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idling after the click lets started activities and posted UI updates take effect before the
     * test checks them.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }




    /** The login screen's texts and hints that its language links switch. */
    private static String labels(Activity a) {
        // The order, lab1_login, s_login, newuser and fpwd texts then the s_userid and s_pwd
        // hints, must match the six newline-joined lines the login test expects.
        return shown(a, R.id.lab1_login) + "\n" + shown(a, R.id.s_login) + "\n" + shown(a, R.id.newuser) + "\n"
                + shown(a, R.id.fpwd) + "\n" + ((EditText) a.findViewById(R.id.s_userid)).getHint() + "\n"
                + ((EditText) a.findViewById(R.id.s_pwd)).getHint();
    }

    /** The shown view whose text is s, or null. */
    private static View find(Activity a, String s) {
        // The search starts at the decor view, so views anywhere in the activity's window are
        // included.
        return find(a.getWindow().getDecorView(), s);
    }

    private static View find(View v, String s) {
        // A view that is not VISIBLE is skipped together with all its children, so a text inside a
        // hidden parent is not found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled text matches too.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        // Depth-first in child order; the first match is returned.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        return null;
    }
}
