/*
 * Drives the college-side screens end to end under Robolectric, with the stub server behind the
 * app's addresses and RdService standing in for the capture device. Each test builds a real
 * activity, clicks and types through its views, then checks the screens, dialogs and toasts that
 * follow and the server data the requests changed. The first group follows successful journeys;
 * the second covers refusals, device errors and network losses. The helpers share one piece of
 * state, the last alert handled, so dialog() only returns a newer alert. next() and answer() both
 * consume the application's queue of started intents, so they must be called in the order the app
 * starts screens.
 */
package in.zalralio.jnb;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.zalralio.jnb.bio.ApplicationIdActivity;
import in.zalralio.jnb.bio.BillToConfirmActivity;
import in.zalralio.jnb.bio.BillToConfirmDetailsActivity;
import in.zalralio.jnb.bio.CollegeDetailsActivity;
import in.zalralio.jnb.bio.CollegeLogin;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.bio.StudentCardActivity;
import in.zalralio.jnb.bio.StudentDetailsActivity;
import in.zalralio.jnb.bio.ViewActivity;
import in.zalralio.jnb.map.Map;
import in.zalralio.jnb.map.MapWithDrag;
import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import stubdevices.RdService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * College sign-in, principal authentication, the college's location, the student lookup and
 * authentication, and the clerk's bill confirmation, run from their screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest extends AppRun {

    /**
     * The alert that dialog() returned last. It starts as null in every test, because JUnit builds
     * a new instance for each test method.
     */
    private Dialog seen;

    /** A phone with the app's permissions granted and a GPS fix at the college. */
    @Before
    public void phone() {
        // The grants are made on the application, so every activity built later has them; without
        // the location grants, GPSTracker's reads throw SecurityException and its coordinates stay
        // at 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.LOCATION_HARDWARE, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider must also be enabled, because GPSTracker only asks GPS for a last position
        // when isProviderEnabled returns true.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.6288);
        fix.setLongitude(79.4192);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix also becomes the provider's last known location, which is what
        // GPSTracker and the map read; the map refusal test clears it again.
        shadowOf(lm).simulateLocation(fix);
    }

    // ---- jobs ----

    @Test
    public void collegeSignInShowsTheCollegeWithTheMaskedPrincipalAadhaar() {
        // Starting from the chooser checks the college button's wiring as well as the login
        // itself.
        Activity chooser = Robolectric.buildActivity(LoginSelection_moderisation.class).setup().get();
        click(chooser, R.id.college_login);
        Activity login = next();
        type(login, R.id.username, "svdc1001");
        type(login, R.id.pwd, "College@123");
        click(login, R.id.sigin);
        Activity details = next();
        assertEquals(CollegeDetailsActivity.class, details.getClass());
        // The login screen finishes itself after a successful sign-in, so back from the details
        // screen does not return to it.
        assertTrue(login.isFinishing());
        String shown = text(details);
        for (String s : new String[]{"C1001", "Sri Venkateswara Degree College", "Dr K Srinivasa Rao", "Principal", "********0123"})
            assertTrue(shown, shown.contains(s));
        // The full number must appear nowhere in the screen text; only the masked form with its
        // last four digits may show.
        assertFalse(shown, shown.contains("234567890123"));
    }

    @Test
    public void principalFingerprintAuthenticationOpensTheStudentCardAndIsRemembered() {
        Activity details = signIn("svdc1001", "College@123");
        click(details, R.id.auti);
        // capture waits for the screen's request to the device, answers it with a good capture and
        // returns that request, whose action names a fingerprint capture.
        Intent request = capture(details);
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", request.getAction());
        AlertDialog ok = dialog();
        assertEquals("Principal Aadhaar authentication successful", message(ok));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(StudentCardActivity.class, next().getClass());
        // The server's record for C1001 now marks it authenticated; the check that follows shows
        // the app remembered this as well.
        assertTrue(college("C1001").get("authenticated").getAsBoolean());
        // the next start of the college login goes straight to the application-id screen
        Activity again = Robolectric.buildActivity(CollegeLogin.class).setup().get();
        // CollegeLogin finishes during onCreate when the authentication is remembered, so
        // isFinishing is already true right after setup.
        assertTrue(again.isFinishing());
        assertEquals(ApplicationIdActivity.class, next().getClass());
    }

    @Test
    public void collegeLocationIsTakenFromTheMapsFixAndUploaded() {
        Activity details = signIn("svdc1001", "College@123");
        click(details, R.id.clg_latlong);
        Activity map = next();
        assertEquals(Map.class, map.getClass());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "please click on current location icon"
        // The marker text appears only once the map has been handed over and has placed the fix,
        // so the test waits instead of reading at once.
        await(() -> text(map).contains("Marker: 13.6288,79.4192"));
        String shown = text(map);
        assertTrue(shown, shown.contains("Camera: 13.6288,79.4192 zoom 20.0") && shown.contains("My location: on"));
        // The map is captured before it is submitted, because an upload needs a prior capture, as
        // the map refusal test shows.
        click(map, R.id.capture_map);
        click(map, R.id.submit_map);
        AlertDialog confirm = dialog();
        assertEquals("Your Location Unavailable..", message(confirm)); // no geocoder on this machine
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog status = dialog();
        assertEquals("Location updated successfully for college C1001", message(status));
        status.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(CollegeDetailsActivity.class, next().getClass());
        JsonObject stored = college("C1001").getAsJsonObject("location");
        // Both coordinates must come back from the server unchanged to within 1e-9 of the
        // simulated fix.
        assertEquals(13.6288, stored.get("latitude").getAsDouble(), 1e-9);
        assertEquals(79.4192, stored.get("longitude").getAsDouble(), 1e-9);
        // The stored address is the fallback text that the confirm dialog showed, kept word for
        // word.
        assertEquals("Your Location Unavailable..", stored.get("address").getAsString());
    }

    @Test
    public void studentLookupShowsTheStudentForTheSignedInCollege() {
        Activity details = lookUp("AP2024000201");
        assertEquals(StudentDetailsActivity.class, details.getClass());
        String shown = text(details);
        // The values come from the stub server's record for AP2024000201; the id number shows only
        // in masked form.
        for (String s : new String[]{"Mohammed Irfan", "Mohammed Rafi", "Diploma (ECE)", "********2347", "62030044556", "APGVB Chittoor"})
            assertTrue(shown, shown.contains(s));
    }

    @Test
    public void studentFingerprintAuthenticationReturnsToTheLookup() {
        Activity details = lookUp("AP2024000201");
        click(details, R.id.stu_aut);
        capture(details);
        AlertDialog ok = dialog();
        assertEquals("Student Aadhaar authentication successful", message(ok));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success returns to the lookup screen, not the details screen, ready for the next id.
        Activity lookup = next();
        assertEquals(ApplicationIdActivity.class, lookup.getClass());
        // the server now has the student as authenticated
        type(lookup, R.id.username, "AP2024000201");
        // Looking up the same id again meets the server's refusal, which proves the authentication
        // was stored on the server and not only in the app.
        click(lookup, R.id.sigin);
        assertEquals("Student of application id AP2024000201 is already authenticated", message(dialog()));
    }

    @Test
    public void clerkSignsInByFingerprintAndConfirmsABill() {
        Activity bills = clerkBills();
        ListView dates = list(bills, R.id.listView_c_dates);
        // Two dates are offered, and the earlier one must come first, which is checked by where
        // each date sits in the screen text.
        assertEquals(2, dates.getCount());
        String shown = text(bills);
        assertTrue(shown, shown.indexOf("05-03-2025") >= 0 && shown.indexOf("05-03-2025") < shown.indexOf("12-03-2025"));
        // performItemClick works here because list() has populated the rows; otherwise getChildAt
        // would return null.
        dates.performItemClick(dates.getChildAt(0), 0, 0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // MTF
        Activity proceedings = next();
        assertEquals(BillToConfirmDetailsActivity.class, proceedings.getClass());
        ListView rows = list(proceedings, R.id.billdetailsmtfrtf_listView);
        assertEquals(2, rows.getCount());
        shown = text(proceedings);
        // Each row shows bill number, student count and amount on consecutive lines, for example
        // PRC/2025/0011, then 2, then 3000.
        assertTrue(shown, shown.contains("PRC/2025/0011\n2\n3000") && shown.contains("PRC/2025/0012\n1\n1200"));

        // view_v on the first row opens that bill's students.
        rows.getChildAt(0).findViewById(R.id.view_v).performClick();
        Activity students = next();
        assertEquals(ViewActivity.class, students.getClass());
        list(students, R.id.listView_c_view);
        shown = text(students);
        // Two students belong to PRC/2025/0011, matching the count of 2 on its row; each line
        // group gives id, name, month and amount.
        assertTrue(shown, shown.contains("JNB24000101\nRavi Kumar Naidu\n02-2025\n1500") && shown.contains("JNB24000102\nLakshmi Devi"));

        // view_c on the same row confirms that bill on the server.
        rows.getChildAt(0).findViewById(R.id.view_c).performClick();
        AlertDialog done = dialog();
        assertEquals("Proceeding PRC/2025/0011 confirmed successfully", message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK the proceedings screen is started again and reloaded from the server, so the
        // confirmed bill has left the list: 2 rows become 1.
        Activity refreshed = next();
        assertEquals(BillToConfirmDetailsActivity.class, refreshed.getClass());
        assertEquals(1, list(refreshed, R.id.billdetailsmtfrtf_listView).getCount());
        shown = text(refreshed);
        assertTrue(shown, shown.contains("PRC/2025/0012") && !shown.contains("PRC/2025/0011"));
    }

    // ---- rules, branches and error paths ----

    @Test
    public void signInRefusesEmptyFieldsAndShowsTheServersRefusal() {
        Activity login = Robolectric.buildActivity(CollegeLogin.class).setup().get();
        click(login, R.id.sigin);
        assertEquals("Enter User Id", error(login, R.id.username));
        type(login, R.id.username, "svdc1001");
        // Two spaces count as empty, so the password check trims before it tests.
        type(login, R.id.pwd, "  ");
        click(login, R.id.sigin);
        assertEquals("Enter Password", error(login, R.id.pwd));
        assertNull(ShadowDialog.getLatestDialog()); // nothing was sent
        // Lower-case c differs from the stored College@123, so the server refuses: the password
        // comparison is case-sensitive.
        type(login, R.id.pwd, "college@123");
        click(login, R.id.sigin);
        assertEquals("Invalid user id or password", message(dialog()));
        assertFalse(login.isFinishing());
        // After a refusal the login stays open and no screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void principalAuthenticationShowsTheServersReasonAndTheIrisCardRetries() {
        Activity details = signIn("svdc1001", "College@123");
        click(details, R.id.auti);
        Dialog before = ShadowDialog.getLatestDialog();
        // This answer carries only an error Resp with no device details, and the screen reacts
        // with a toast asking to connect the device.
        answer(details, new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"730\" errInfo=\"Capture count not given\"/></PidData>"));
        await(() -> "Connect device properly ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ShadowDialog.getLatestDialog()); // too short to be a capture: nothing sent

        click(details, R.id.auti_ir);
        // auti_ir asks for the iris capture action, and the alert shows the failed capture's
        // errInfo after the prefix Capture failed.
        assertEquals("in.gov.uidai.rdservice.iris.CAPTURE", answer(details, failedCapture()).getAction());
        assertEquals("Capture failed: Capture timed out", message(dialog()));
        // None of the failures changed the server, so C1001 stays unauthenticated.
        assertFalse(college("C1001").get("authenticated").getAsBoolean());

        // a fingerprint attempt lost on the network asks to try again, not the last reason
        networkDown();
        click(details, R.id.auti);
        // The capture itself succeeds; only its upload finds no server.
        capture(details);
        await(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // networkUp must run before the next attempt, because every address still points at the
        // dead port.
        networkUp();

        // After all the failures, the iris card still authenticates and opens the student card.
        click(details, R.id.auti_ir);
        capture(details);
        AlertDialog ok = dialog();
        assertEquals("Principal Aadhaar authentication successful", message(ok));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(StudentCardActivity.class, next().getClass());
    }

    @Test
    public void lookupRefusesAnEmptyIdAndShowsWhyAnIdIsNotServed() {
        Activity lookup = studentCardToLookup();
        Dialog before = ShadowDialog.getLatestDialog();
        click(lookup, R.id.sigin);
        assertEquals("Please enter application id", error(lookup, R.id.username));
        assertEquals(before, ShadowDialog.getLatestDialog()); // nothing was sent
        type(lookup, R.id.username, "AP2024000101");
        click(lookup, R.id.sigin);
        // AP2024000101 exists on the server but belongs to another college, and the refusal names
        // the signed-in college, C1002.
        assertEquals("Application id AP2024000101 does not belong to college C1002", message(dialog()));
        assertFalse(lookup.isFinishing());
    }

    @Test
    public void aLookupLostOnTheNetworkShowsAServerErrorAndOpensNoEarlierStudent() {
        Activity lookup = studentCardToLookup();
        type(lookup, R.id.username, "AP2024000201");
        click(lookup, R.id.sigin);
        // The first, successful lookup leaves its student's data in the app, and the lost second
        // lookup must not reopen it.
        assertEquals(StudentDetailsActivity.class, next().getClass());
        networkDown();
        type(lookup, R.id.username, "AP2024000202");
        click(lookup, R.id.sigin);
        await(() -> "Server error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsSignedOutToTheChooser() {
        Activity lookup = studentCardToLookup();
        // The record is the server's own, so renaming its user id takes effect on the very next
        // request of the signed-in session.
        JsonObject c = college("C1002");
        c.addProperty("userId", "gpc1002-renamed"); // the server drops the signed-in user
        type(lookup, R.id.username, "AP2024000201");
        click(lookup, R.id.sigin);
        AlertDialog out = dialog();
        assertEquals("Your session is not valid. Please login again", message(out));
        out.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        // The lookup screen closes and the app's JNB preferences are emptied, so the next start
        // cannot reuse the stale session.
        assertTrue(lookup.isFinishing());
        assertTrue(lookup.getSharedPreferences("JNB", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void studentAuthenticationShowsTheServersReasonAndTheIrisCardRetries() {
        Activity details = lookUp("AP2024000201");
        click(details, R.id.auti_irs);
        answer(details, failedCapture());
        assertEquals("Capture failed: Capture timed out", message(dialog()));
        // A failed capture leaves the student screen open for another try.
        assertFalse(details.isFinishing());
        click(details, R.id.auti_irs);
        // Pressing the same button again asks for the iris action, and this time the device
        // answers with a good capture.
        assertEquals("in.gov.uidai.rdservice.iris.CAPTURE", capture(details).getAction());
        AlertDialog ok = dialog();
        assertEquals("Student Aadhaar authentication successful", message(ok));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ApplicationIdActivity.class, next().getClass());
    }

    @Test
    public void mapRefusesAnUploadBeforeACaptureAndACaptureWithoutAFix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known GPS position removes the fix that phone() set, so the map has
        // nothing to capture.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity map = Robolectric.buildActivity(Map.class).setup().get();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait for my-location to be on ensures the refusals below come from the map's rules,
        // not from a map still loading.
        await(() -> text(map).contains("My location: on"));
        click(map, R.id.submit_map);
        assertEquals("Please capture the location first", message(dialog()));
        click(map, R.id.capture_map);
        // A capture without a fix only shows a toast and keeps nothing, so the next submit meets
        // the same refusal.
        assertEquals("Click on Current Location Icon On Map", ShadowToast.getTextOfLatestToast());
        click(map, R.id.submit_map);
        assertEquals("Please capture the location first", message(dialog()));
        // The server record's location stays JSON null, because no upload took place.
        assertTrue(college("C1001").get("location").isJsonNull());
    }

    @Test
    public void mapWithDragPlacesItsEightMarkersOnceTheMapIsHandedOver() {
        // MapWithDrag takes its centre from these static fields of CollegeDetailsActivity, so they
        // must be set before the activity is built.
        CollegeDetailsActivity.latitude_value = 13.6288;
        CollegeDetailsActivity.longitude_value = 79.4192;
        Activity drag = Robolectric.buildActivity(MapWithDrag.class).setup().get();
        await(() -> text(drag).contains("Camera: 13.6288,79.4192 zoom 20.0"));
        String shown = text(drag);
        // split yields one more part than there are matches, so subtracting one counts the
        // markers: eight markers give nine parts. Each marker line ends in a newline in text(), so
        // the last part is never an empty string that split would drop.
        assertEquals(shown, 8, shown.split("Marker: 13.6288,79.4192").length - 1);
        assertTrue(shown, shown.contains("My location: on"));
    }

    @Test
    public void clerkFailedCaptureFindsNoDatesAndOnlyTheFirstDateGoesOn() {
        // a failed capture: the server names no dates
        Activity login = Robolectric.buildActivity(CollegeLogin.class).setup().get();
        type(login, R.id.username, "clerk0101");
        type(login, R.id.pwd, "Clerk@123");
        click(login, R.id.sigin);
        // After the password step the screen has already asked the device, and answering with the
        // failure completes that request.
        answer(login, failedCapture());
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // only the first date goes on; RTF gives that date's RTF proceedings
        Activity bills = clerkBills();
        ListView dates = list(bills, R.id.listView_c_dates);
        dates.performItemClick(dates.getChildAt(1), 1, 0);
        assertEquals("Click on first date ", ShadowToast.getTextOfLatestToast());
        // The refusal of the second date starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dates.performItemClick(dates.getChildAt(0), 0, 0);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // RTF
        Activity proceedings = next();
        // RTF for the first date lists a single proceeding, with 1 student and 10000.
        assertEquals(1, list(proceedings, R.id.billdetailsmtfrtf_listView).getCount());
        String shown = text(proceedings);
        assertTrue(shown, shown.contains("PRC/2025/0013\n1\n10000"));
    }

    @Test
    public void clerkListsLostOnTheNetworkShowNoEarlierBillsStudentsOrDates() {
        Activity bills = clerkBills();
        ListView dates = list(bills, R.id.listView_c_dates);
        dates.performItemClick(dates.getChildAt(0), 0, 0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // MTF
        ListView rows = list(next(), R.id.billdetailsmtfrtf_listView);
        rows.getChildAt(0).findViewById(R.id.view_v).performClick();
        assertEquals(ViewActivity.class, next().getClass());

        // the second bill's students, then the RTF proceedings, are lost: nothing earlier opens
        networkDown();
        rows.getChildAt(1).findViewById(R.id.view_v).performClick();
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // ShadowToast.reset clears the earlier toast, so the next await waits for a new toast
        // instead of matching the old text.
        ShadowToast.reset();
        dates.performItemClick(dates.getChildAt(0), 0, 0);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // RTF
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a later sign-in whose dates are lost finds none, not the earlier ones
        networkUp();
        Activity login = Robolectric.buildActivity(CollegeLogin.class).setup().get();
        type(login, R.id.username, "clerk0101");
        type(login, R.id.pwd, "Clerk@123");
        click(login, R.id.sigin);
        // Waiting until the progress dialog has closed shows that the password step finished while
        // the network was up, so only the capture that follows is lost.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // signed in; the capture follows
        networkDown();
        // The toast is reset again so that only the lost capture's toast can satisfy the wait.
        ShadowToast.reset();
        capture(login);
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Signs in at the college login screen and returns the screen it opens. */
    private Activity signIn(String user, String password) {
        Activity login = Robolectric.buildActivity(CollegeLogin.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.pwd, password);
        click(login, R.id.sigin);
        // next() opens whatever screen the login started; callers check its class.
        return next();
    }

    /** An already authenticated college signs in, and goes from the student card to the lookup. */
    private Activity studentCardToLookup() {
        // gpc1002 is already authenticated on the server, so its sign-in opens the student card
        // directly.
        Activity card = signIn("gpc1002", "Poly@456");
        assertEquals(StudentCardActivity.class, card.getClass());
        click(card, R.id.stuauti);
        Activity lookup = next();
        assertEquals(ApplicationIdActivity.class, lookup.getClass());
        return lookup;
    }

    private Activity lookUp(String applId) {
        Activity lookup = studentCardToLookup();
        type(lookup, R.id.username, applId);
        click(lookup, R.id.sigin);
        // The opened screen is returned without checking its class, so a refused id makes next()
        // fail with a timeout.
        return next();
    }

    /** The clerk signs in with user id, password and fingerprint, and reaches the dates to confirm. */
    private Activity clerkBills() {
        Activity login = Robolectric.buildActivity(CollegeLogin.class).setup().get();
        type(login, R.id.username, "clerk0101");
        type(login, R.id.pwd, "Clerk@123");
        click(login, R.id.sigin);
        // The password step triggers the fingerprint request; capture answers it, and the server
        // replies Success.
        capture(login);
        AlertDialog ok = dialog();
        assertEquals("Success", message(ok));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity bills = next();
        assertEquals(BillToConfirmActivity.class, bills.getClass());
        return bills;
    }

    /** The RD device answers the capture the screen asks for (after its one-second wait). */
    private static Intent capture(Activity a) {
        // Passing null makes answer build a good capture from RdService for the exact request the
        // screen sent.
        return answer(a, null);
    }

    /** The RD device answers the screen's capture request with this result (null: a good capture). */
    private static Intent answer(Activity a, Intent result) {
        ShadowActivity screen = shadowOf(a);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        await(() -> {
            // idleFor moves the paused main looper's clock forward by 100 ms on each turn, so
            // after about ten turns the screen's delayed capture request has run; plain idle would
            // not advance time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            while ((asked[0] = screen.getNextStartedActivityForResult()) != null)
                if (asked[0].requestCode >= 0) return true; // the screens started without a request code are passed over
            return false;
        });
        // the start is on the list of started screens too: take it off, so next() finds the screen after it
        assertEquals(asked[0].intent.getAction(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // RESULT_OK is sent for failed captures too, so a screen learns of a failure only from the
        // PID_DATA text.
        screen.receiveResult(asked[0].intent, Activity.RESULT_OK, result != null ? result : RdService.capture(asked[0].intent));
        // The request is returned so callers can check its action, fingerprint or iris.
        return asked[0].intent;
    }

    /** A device's answer when no finger or eye was placed in time: an error block with the device's details. */
    private static Intent failedCapture() {
        byte[] cert = new byte[96];
        // The screens show this errInfo, Capture timed out, in their alert, which is what the
        // tests that use it expect.
        return new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\" fCount=\"0\" iCount=\"0\" pCount=\"0\"/>"
                + "<DeviceInfo dpId=\"STUB\" rdsId=\"STUB.RD\" rdsVer=\"1.0\" mi=\"STUB\" mc=\"" + Base64.encodeToString(cert, Base64.NO_WRAP) + "\"/></PidData>");
    }

    /** The newest alert that shows after the last one looked at (progress dialogs aside). */
    private AlertDialog dialog() {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The alert must differ from seen, so an alert handled earlier never satisfies the
            // wait even while it is still showing; ProgressDialog is an AlertDialog subclass, so
            // it is excluded by name.
            return d != seen && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        // seen is updated on every return, so two calls with no new alert in between make the
        // second call time out.
        return (AlertDialog) (seen = ShadowDialog.getLatestDialog());
    }

    private static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }


    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener, so an unwired button
        // fails here instead of silently doing nothing.
        assertTrue(v.performClick());
        // Idling runs whatever the click posted to the main looper before the test looks at the
        // result.
        shadowOf(getMainLooper()).idle();
    }


    private static ListView list(Activity a, int id) {
        ListView l = a.findViewById(id);
        // populateItems makes the list create its rows, so getChildAt and performItemClick work on
        // a list that was never drawn.
        shadowOf(l).populateItems();
        return l;
    }

    /** The server's record of a college (live: changes to it change what the server answers). */
    private static JsonObject college(String code) {
        // The search runs over the colleges array of the server data, and the object returned is
        // the very one the server uses.
        for (com.google.gson.JsonElement e : data().getAsJsonArray("colleges"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        throw new AssertionError("no college " + code);
    }
}
