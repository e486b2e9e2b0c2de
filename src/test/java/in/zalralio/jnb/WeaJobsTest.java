/*
 * Drives the WEA employee's screens end to end under Robolectric by tapping views and checking
 * screen text, dialogs, toasts and the server's data from data(). The helpers chain: signIn
 * returns the home screen, students returns the counts screen, tile returns a list and student
 * returns a form. Each one takes the next started activity, so a test has to visit screens in the
 * same order a user would. Dialogs, uploads and started intents arrive asynchronously, so alert,
 * started and photo poll with await until what they expect exists. The @Before method sets the
 * permissions, a GPS fix and the static position fields that several tests read.
 */
package in.zalralio.jnb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.time.Duration;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import in.zalralio.jnb.moderisation.WEADetailsActivity;
import in.zalralio.jnb.moderisation.WEA_StudetDetailsFormActivity;
import in.zalralio.jnb.moderisation.WEA_StudetDetailsFormActivityNew;
import in.zalralio.jnb.moderisation.WEA_StudetDetails_Surved;
import in.zalralio.jnb.moderisation.WEA_student_details_list;
import in.zalralio.jnb.moderisation.WEA_student_surveyedcompleted_list;
import in.zalralio.jnb.moderisation.WEA_surveycount;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import stubdevices.Camera;
import stubdevices.RdService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WEA employee's jobs, run through the screens against the stub server and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WeaJobsTest extends AppRun {

    /**
     * Runs before every test. It grants location and camera, enables GPS with a known last fix,
     * zeroes the static position and empties FileProvider's path cache, so each test starts from
     * the same device state.
     */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front keeps the screens from asking for them;
        // feeFormChecksItsFieldsAndNeedsAPosition takes location away again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.6288);
        here.setLongitude(79.4192);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // FusedLocationProviderClient.getLastLocation reads GPS first, so this fix is the position
        // the app receives.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Zeroing both fields means the later check on the home screen's position can pass only if
        // that screen copied this test's fix into them.
        GlobalDeclarations.latitude_value = 0;
        GlobalDeclarations.longitude_value = 0;
        try { // FileProvider keeps the paths of the first test's files directory
            // The cache is a private static field, so it has to be reached by reflection; if the
            // field is absent the test fails at once with an AssertionError.
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- sign-in ----

    @Test
    public void signInStoresTheEmployeeAndOpensWeaHome() {
        Activity home = signIn("9123456780", "Wea@1234");
        assertEquals(WEADetailsActivity.class, home.getClass());
        // Passing the whole screen text as the assertion message shows what was actually rendered
        // when the prefix does not match.
        assertTrue(text(home), text(home).startsWith("Padma\nPadmavathi Kothapalli\nChittoor\n9123456780\n"));
        // The secretariat code is stored in shared preferences in Base64, so it has to be decoded
        // before comparing.
        assertEquals("10690512", Base64Encoder.decoderBase64ToString(home.getSharedPreferences("JNB", Context.MODE_PRIVATE).getString("SECR_Code", "")));
    }

    @Test
    public void signInRefusesAShortNumberAnEmptyPasswordAndWrongCredentials() {
        // Each invalid attempt below reuses this one login screen, and each sets an error on the
        // field it checks.
        Activity login = weaLogin();
        // Nine digits are one too few, so the number is refused before the password is looked at.
        type(login, R.id.Uname, "912345678");
        type(login, R.id.pass, "Wea@1234");
        login.findViewById(R.id.submt).performClick();
        assertEquals("Enter Mobile Valid Number", String.valueOf(((EditText) login.findViewById(R.id.Uname)).getError()));
        type(login, R.id.Uname, "9123456780");
        // A password of only spaces counts as empty.
        type(login, R.id.pass, "  ");
        login.findViewById(R.id.submt).performClick();
        assertEquals("Enter password", String.valueOf(((EditText) login.findViewById(R.id.pass)).getError()));
        // Neither local refusal has created a dialog of any kind.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.pass, "Wea@9999");
        login.findViewById(R.id.submt).performClick();
        assertEquals("Invalid mobile number or password", message(alert()));
        // A wrong password opens no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // after a signed-in attempt, a failed one signs nobody in
        type(login, R.id.pass, "Wea@1234");
        login.findViewById(R.id.submt).performClick();
        // next() takes the started home screen off the list, so the null check below sees only
        // what the failing attempt started.
        assertEquals(WEADetailsActivity.class, next().getClass());
        // With the network down, the app shows its "No data found" error instead of signing in
        // again.
        networkDown();
        login.findViewById(R.id.submt).performClick();
        assertEquals("No data found", message(alert()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- WEA home ----

    @Test
    public void weaHomeTakesThePositionAndCountsTheSecretariatsStudents() {
        Activity home = signIn("9123456780", "Wea@1234");
        assertTrue(text(home), text(home).contains("Version :2.2\n"));
        // Both fields were zeroed in device(), so these values must have come from the fix the
        // home screen read.
        assertEquals(13.6288, GlobalDeclarations.latitude_value, 1e-9);
        assertEquals(79.4192, GlobalDeclarations.longitude_value, 1e-9);
        Activity counts = students(home);
        assertEquals(WEA_surveycount.class, counts.getClass());
        // The counts add up: 1 surveyed plus 3 not surveyed is 4 in total.
        assertEquals("Padma \nTotal students: \n4\nSurveyed: \n1\nNot surveyed: \n3\n", text(counts));

        // a second tap while the network fails opens no counts from the first
        networkDown();
        // alert() waits for the error dialog; after that no counts screen may start from the
        // earlier successful load.
        home.findViewById(R.id.stu_aut).performClick();
        alert();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- student lists ----

    @Test
    public void studentListsOpenFromTheTilesAndTheSearchFiltersByNameOrId() {
        Activity counts = students(signIn("9123456780", "Wea@1234"));
        Activity notSurveyed = tile(counts, R.id.rel2);
        assertEquals(WEA_student_details_list.class, notSurveyed.getClass());
        // Three rows match the "Not surveyed" count of 3 shown on the previous screen.
        assertEquals(3, rows(notSurveyed).getChildCount());
        // An upper-case query still finds the mixed-case name, so the filter ignores case.
        type(notSurveyed, R.id.edittext, "LAKSHMI");
        assertEquals(1, rows(notSurveyed).getChildCount());
        assertTrue(text(notSurveyed).contains("Lakshmi Devi\nSubba Rao\n9848054321\nB.Com (General)\n9876543211\n1\n"));
        // The number alone matches a row whose id carries a prefix, so the filter also searches
        // the id text.
        type(notSurveyed, R.id.edittext, "24000103");
        assertEquals(1, rows(notSurveyed).getChildCount());
        assertTrue(text(notSurveyed), text(notSurveyed).contains("Chandra Sekhar"));
        // Clearing the query brings back all three rows.
        type(notSurveyed, R.id.edittext, "");
        assertEquals(3, rows(notSurveyed).getChildCount());
        // The rel tile opens the surveyed list, which holds the one surveyed student.
        assertTrue(text(rows(tile(counts, R.id.rel))).contains("Bhavani Priya"));

        // the other secretariat has no surveyed student
        Activity other = students(signIn("9123456781", "Wea@5678"));
        // A second account with no surveyed student signs in here.
        assertEquals("Suresh \nTotal students: \n1\nSurveyed: \n0\nNot surveyed: \n1\n", text(other));
        other.findViewById(R.id.rel).performClick();
        // With zero surveyed, the surveyed tile shows a toast and opens nothing.
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRowWithAnEmptyOrDecimalPendingAmountOpensItsForm() {
        // The server data is changed before sign-in, so the list loads these values.
        weaStudent("JNB24000102").addProperty("pending_amt", "");
        weaStudent("JNB24000103").addProperty("pending_amt", "9000.50");
        Activity list = tile(students(signIn("9123456780", "Wea@1234")), R.id.rel2);
        // An empty pending amount is shown as 0.
        assertTrue(text(student(list, "Lakshmi Devi")).contains("Balance Amount of Rs 0  to the College"));
        // A pending amount of 9000.50 is shown as 9000, with the decimals dropped.
        assertTrue(text(student(list, "Chandra Sekhar")).contains("Balance Amount of Rs 9000  to the College"));
    }

    // ---- fee verification ----

    @Test
    public void feeVerificationWithTwoReceiptsRecordsTheSurvey() {
        Activity home = signIn("9123456780", "Wea@1234");
        Activity form = student(tile(students(home), R.id.rel2), "Chandra Sekhar");
        assertEquals(WEA_StudetDetailsFormActivityNew.class, form.getClass());
        assertTrue(text(form).contains("Did the Student Paid the Balance Amount of Rs 9000  to the College"));
        // The first option of the paid question is chosen.
        choose(form, R.id.radio_bfeed, 0);
        form.findViewById(R.id.partially).performClick();
        // btnplus adds a second receipt row, so rows 0 and 1 both exist.
        form.findViewById(R.id.btnplus).performClick();
        // Months are zero-based as in DatePickerDialog, so 0 is January and 1 is February.
        receipt(form, 0, "5000", 2025, 0, 12);
        receipt(form, 1, "3000", 2025, 1, 3);
        form.findViewById(R.id.submt).performClick();
        // Mother (index 0) is chosen and authenticated on the biometric device.
        authenticate(alert(), 0, R.id.btnBiometric, form);
        assertEquals("Aadhaar authentication successful", message(alert()));
        // Dismissing the authentication result sends the survey; the answer to that request is the
        // next dialog.
        ok(alert());
        assertEquals("Fee details of Chandra Sekhar updated successfully", message(alert()));
        ok(alert());
        // After a recorded survey the app returns to the home screen, where surveyed rises from 1
        // to 2 and not surveyed falls from 3 to 2.
        Activity again = next();
        assertEquals(WEADetailsActivity.class, again.getClass());
        assertTrue(text(students(again)).contains("Surveyed: \n2\nNot surveyed: \n2\n"));
    }

    @Test
    public void receiptPhotosStayWithTheirRowsWhenTakenOutOfOrderAndAFailedUploadMustBeTakenAgain() throws Exception {
        Activity form = student(tile(students(signIn("9123456780", "Wea@1234")), R.id.rel2), "Chandra Sekhar");
        choose(form, R.id.radio_bfeed, 0);
        form.findViewById(R.id.partially).performClick();
        form.findViewById(R.id.btnplus).performClick();
        // Both rows are captured before any photo is taken, so the second row can be photographed
        // first.
        ViewGroup first = receiptRow(form, 0), second = receiptRow(form, 1);
        photo(form, second);
        // Taken right after the upload, this expects the newest document id to be DMS followed by
        // the documents map's size, padded to six digits; a size of 2 gives DMS000002.
        String secondPhoto = String.format("DMS%06d", data().getAsJsonObject("documents").entrySet().size());
        networkDown();
        // With the network down, the first row's upload fails and the error dialog appears.
        first.findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult shot = started(form);
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, Camera.capture(form, shot.intent));
        assertEquals("No data found", message(alert()));
        ok(alert());
        networkUp();
        date(first, 2025, 0, 12);
        type(first, "5000");
        date(second, 2025, 1, 3);
        type(second, "3000");
        form.findViewById(R.id.submt).performClick();
        // Validation checks item 1 first, and the failed upload left that row without a photo.
        assertEquals("Please capture image for item 1", ShadowToast.getTextOfLatestToast());

        photo(form, first);
        String firstPhoto = String.format("DMS%06d", data().getAsJsonObject("documents").entrySet().size());
        form.findViewById(R.id.submt).performClick();
        authenticate(alert(), 0, R.id.btnBiometric, form);
        ok(alert());
        assertEquals("Fee details of Chandra Sekhar updated successfully", message(alert()));
        JsonObject chandra = weaStudent("JNB24000103");
        // Receipts are stored in row order, not in photo order, and each keeps its own document.
        // Amounts are sent as numbers and dates as dd-MM-yyyy.
        assertEquals("[{\"amount\":5000,\"date\":\"12-01-2025\",\"document\":\"" + firstPhoto + "\"},"
                + "{\"amount\":3000,\"date\":\"03-02-2025\",\"document\":\"" + secondPhoto + "\"}]", chandra.get("receipts").toString());
    }

    @Test
    public void aFailedAadhaarConfirmationAfterASuccessfulOneSendsNoSurvey() {
        Activity form = student(tile(students(signIn("9123456780", "Wea@1234")), R.id.rel2), "Lakshmi Devi");
        // The second option of the paid question is chosen.
        choose(form, R.id.radio_bfeed, 1);
        form.findViewById(R.id.not).performClick();
        form.findViewById(R.id.submt).performClick();
        authenticate(alert(), 0, R.id.btnBiometric, form);
        assertEquals("Aadhaar authentication successful", message(alert()));
        // The network fails after a successful authentication, so the survey sent when the result
        // is dismissed gets "No data found".
        networkDown();
        ok(alert());
        assertEquals("No data found", message(alert()));
        ok(alert());

        form.findViewById(R.id.submt).performClick();
        authenticate(alert(), 0, R.id.btnBiometric, form);
        // With the network still down, the second authentication ends in a toast and leaves no
        // dialog open, so no survey is sent.
        await(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderFeeFormDropsTheFeeOptionWhenTheAnswerTurnsToNo() {
        // The older form is started directly, with no intent extras.
        Activity form = Robolectric.buildActivity(WEA_StudetDetailsFormActivity.class).setup().get();
        // This choose overload selects a spinner entry by its text.
        choose(form, R.id.spinnerfeepay, "Yes");
        choose(form, R.id.spifeeoptions, "Fully Paid");
        assertEquals(View.VISIBLE, form.findViewById(R.id.spinnerCount).getVisibility());
        choose(form, R.id.spinnerfeepay, "No");
        // Answering No hides the fee option spinner again.
        assertEquals(View.GONE, form.findViewById(R.id.spinnerCount).getVisibility());
        form.findViewById(R.id.submt).performClick();
        // The hidden fee option is not validated, so submitting goes straight to confirmation
        // without a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Are you sure you want to submit?", message(alert()));
    }

    @Test
    public void feeFormChecksItsFieldsAndNeedsAPosition() {
        // Location is denied before sign-in, so the home screen's request for it is refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = signIn("9123456780", "Wea@1234");
        // This takes the intent recorded for the permission request, so later calls to next() do
        // not return it.
        started(home); // WEA home asks for the position; the user refuses
        // The denial is delivered straight to the home screen's callback.
        home.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission denied", ShadowToast.getTextOfLatestToast());
        Activity form = student(tile(students(home), R.id.rel2), "Chandra Sekhar");
        View submit = form.findViewById(R.id.submt);
        // The checks run in a fixed order, one per tap: paid answer, fee type, photo, date,
        // amount, then total against the pending amount.
        submit.performClick();
        assertEquals("Please select if student paid the fee", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.radio_bfeed, 0);
        submit.performClick();
        assertEquals("Please select fee type", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.fully).performClick();
        submit.performClick();
        assertEquals("Please capture image for item 1", ShadowToast.getTextOfLatestToast());
        ViewGroup row = receiptRow(form, 0);
        photo(form, row);
        submit.performClick();
        assertEquals("Please select date for item 1", ShadowToast.getTextOfLatestToast());
        date(row, 2025, 0, 12);
        submit.performClick();
        assertEquals("Enter amount paid", String.valueOf(((EditText) row.findViewById(R.id.editTextAmount)).getError()));
        type(row, "9001");
        submit.performClick();
        // 9001 is more than the pending 9000; 9000 itself is accepted.
        assertEquals("Total amount paid exceeds allowed limit (9000)", ShadowToast.getTextOfLatestToast());
        type(row, "9000");
        Dialog before = ShadowDialog.getLatestDialog();
        submit.performClick();
        assertEquals("Please enable GPS", ShadowToast.getTextOfLatestToast());
        // With no position, submission stops at the GPS toast and opens no authentication dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notPaidByIrisIsRecordedWithoutReceiptsAndTheServerRefusesASecondSurvey() {
        // Two forms are opened for the same student from one list; the second, stale one is used
        // after the survey is recorded.
        Activity list = tile(students(signIn("9123456780", "Wea@1234")), R.id.rel2);
        Activity form = student(list, "Lakshmi Devi");
        Activity stale = student(list, "Lakshmi Devi");
        choose(form, R.id.radio_bfeed, 1);
        form.findViewById(R.id.not).performClick();
        form.findViewById(R.id.submt).performClick();
        Dialog auth = alert();
        // Tapping Iris before choosing who is being verified only shows a toast.
        auth.findViewById(R.id.btnIris).performClick();
        assertEquals("Please select Mother or Student", ShadowToast.getTextOfLatestToast());
        // Student (index 1) is chosen and authenticated on the iris device.
        authenticate(auth, 1, R.id.btnIris, form);
        ok(alert());
        assertEquals("Fee details of Lakshmi Devi updated successfully", message(alert()));
        ok(alert());

        // next() is the home screen that the app returns to after the survey.
        Activity surveyed = student(tile(students(next()), R.id.rel), "Lakshmi Devi");
        assertTrue(text(surveyed), text(surveyed).contains(" WEA Remarks:         ( Not Paid)"));
        surveyed.findViewById(R.id.submt).performClick();
        // A Not Paid survey has no receipts, so asking for its documents shows a message instead
        // of a list.
        assertEquals("No fee documents found for student JNB24000102", message(alert()));

        // a second form for the same student, opened before the survey was recorded
        choose(stale, R.id.radio_bfeed, 1);
        // The stale form sends a different answer, and the server refuses it because the student's
        // survey is already recorded.
        stale.findViewById(R.id.discont).performClick();
        stale.findViewById(R.id.submt).performClick();
        authenticate(alert(), 0, R.id.btnBiometric, stale);
        ok(alert());
        assertEquals("Survey already completed for student JNB24000102", message(alert()));
    }

    // ---- surveyed student ----

    @Test
    public void surveyedStudentShowsItsStatusAndItsReceiptsLoadedFromTheServer() {
        // StringBuffer is synchronized, so bytes written on other threads and reads made inside
        // await do not interleave.
        StringBuffer log = new StringBuffer(); // the stub server prints each request it serves
        PrintStream out = System.out;
        // Every byte goes to the real stream and to the log; a char cast is enough for ASCII
        // request lines, and the PrintStream flushes automatically.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.append((char) b);
            }
        }, true));
        try {
            Activity surveyed = student(tile(students(signIn("9123456780", "Wea@1234")), R.id.rel), "Bhavani Priya");
            assertEquals(WEA_StudetDetails_Surved.class, surveyed.getClass());
            assertTrue(text(surveyed), text(surveyed).contains(" Student Paid the  Amount of Rs 9000 (Partially Paid)to the college"));
            surveyed.findViewById(R.id.submt).performClick();
            Activity receipts = next();
            assertEquals(WEA_student_surveyedcompleted_list.class, receipts.getClass());
            assertTrue(text(receipts), text(receipts).contains("5000\n12-01-2025\n4000\n20-01-2025\n"));
            // The check waits until both receipt documents have been requested before looking at
            // any image.
            await(() -> log.indexOf("GET /dms/DMS000001") >= 0 && log.indexOf("GET /dms/DMS000002") >= 0);
            ListView rows = receipts.findViewById(R.id.ph_listView);
            receiptShown(rows.getChildAt(0).findViewById(R.id.pho_sta));

            // Tapping the second receipt opens a zoom dialog, which has to show the served picture
            // too.
            rows.performItemClick(rows.getChildAt(1), 1, 0);
            Dialog zoom = ShadowDialog.getLatestDialog();
            assertTrue(zoom.isShowing());
            receiptShown(zoom.findViewById(R.id.zoomableImage));
        } finally {
            // The real stream is restored even when an assertion fails, so later tests do not
            // write into this log.
            System.setOut(out);
        }
    }

    /** Waits until Glide shows the served receipt (48 x 32, scaled), not its 24 x 24 error picture. */
    private static void receiptShown(ImageView view) {
        // The fetched picture has a width-to-height ratio of 3:2. For 48 x 32, 96 - 96 = 0 passes,
        // and a scaled 96 x 64 passes too. The 24 x 24 error picture gives 48 - 72, off by 24, so
        // the wait goes on. The tolerance of 3 allows for rounding when scaling.
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && Math.abs(((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() * 2 - ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() * 3) <= 3);
    }

    // ---- the user's steps ----

    private static Activity weaLogin() {
        // Every sign-in starts a fresh chooser, whose WEA button starts the login screen that
        // next() returns.
        Activity chooser = Robolectric.buildActivity(LoginSelection_moderisation.class).setup().get();
        chooser.findViewById(R.id.wea_login).performClick();
        return next();
    }

    private static Activity signIn(String mobile, String password) {
        Activity login = weaLogin();
        type(login, R.id.Uname, mobile);
        type(login, R.id.pass, password);
        login.findViewById(R.id.submt).performClick();
        // This is the screen the login starts, which the tests check is WEADetailsActivity.
        return next();
    }

    /** WEA home's card: the secretariat's counts. */
    private static Activity students(Activity home) {
        // In these tests the stu_aut card opens the counts screen.
        home.findViewById(R.id.stu_aut).performClick();
        return next();
    }

    /**
     * In these tests rel2 opens the not-surveyed list and rel opens the surveyed list.
     */
    private static Activity tile(Activity counts, int id) {
        counts.findViewById(id).performClick();
        return next();
    }

    /** Taps the student's row in a list. */
    private static Activity student(Activity list, String name) {
        // Only rows that layout created inside 480 x 1600 are searched.
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text(rows.getChildAt(i)).startsWith(name + "\n")) {
                rows.getChildAt(i).performClick();
                return next();
            }
        // On failure, the message shows the whole list's text.
        throw new AssertionError(name + " not in " + text(list));
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Idling first lets posted adapter updates, such as a filter's results, reach the view.
        shadowOf(getMainLooper()).idle();
        // Measuring and laying out at a fixed size makes the RecyclerView create and bind its
        // child views, which getChildCount counts.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    /**
     * button is the child's position inside the RadioGroup.
     */
    private static void choose(Activity a, int group, int button) {
        ((RadioGroup) a.findViewById(group)).getChildAt(button).performClick();
    }

    /** The student with this id in the stub server's data. */
    private static JsonObject weaStudent(String id) {
        // This returns the live object from data(), so changing it, as
        // aRowWithAnEmptyOrDecimalPendingAmountOpensItsForm does, changes what the server serves.
        for (JsonElement e : data().getAsJsonArray("weaStudents"))
            if (e.getAsJsonObject().get("stu_id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id + " is not in the data");
    }

    private static ViewGroup receiptRow(Activity form, int i) {
        // Receipt rows are the children of containerLayout, in the order they were added.
        return (ViewGroup) ((ViewGroup) form.findViewById(R.id.containerLayout)).getChildAt(i);
    }

    /**
     * The steps run photo, then date, then amount, and photo waits for its upload to finish before
     * returning.
     */
    private static void receipt(Activity form, int i, String amount, int year, int month, int day) {
        ViewGroup row = receiptRow(form, i);
        photo(form, row);
        date(row, year, month, day);
        type(row, amount);
    }

    /** Taps the row's picture and hands back the camera stand-in's photo; waits for its upload. */
    private static void photo(Activity form, ViewGroup row) {
        row.findViewById(R.id.imageView).performClick();
        // The camera intent is taken before it is answered, so it is never mistaken for a new
        // screen.
        ShadowActivity.IntentForResult shot = started(form);
        try {
            shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, Camera.capture(form, shot.intent));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The latest dialog is the upload's progress dialog, which closes when the upload ends.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void date(ViewGroup row, int year, int month, int day) {
        row.findViewById(R.id.calender).performClick();
        // The calendar tap is expected to open a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button hands the date to the form's listener, and idling runs it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** In the authentication dialog: Mother (0) or Student (1), then the device, answered by the RD stand-in. */
    private static void authenticate(Dialog auth, int who, int device, Activity form) {
        ((RadioGroup) auth.findViewById(R.id.radioGroup)).getChildAt(who).performClick();
        auth.findViewById(device).performClick();
        // Idling one second lets delayed tasks run until the capture intent has been started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult capture = started(form);
        // The answer from RdService.capture is delivered as the capture result.
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, RdService.capture(capture.intent));
    }

    /** The intent the screen started for a result; also taken off the list next() reads. */
    private static ShadowActivity.IntentForResult started(Activity a) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // A one-element array lets the lambda store the intent it found.
        await(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        // The same start is also taken off the application's list, so next() does not return it as
        // a screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return r[0];
    }

    /** The newest dialog once it shows and is no progress dialog. */
    private static Dialog alert() {
        // Progress and date dialogs are skipped, so the wait ends only at a message dialog.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog) && !(d instanceof DatePickerDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        View m = d.findViewById(android.R.id.message);
        // Dialogs without the standard message view, such as custom layouts, are read from their
        // whole window text.
        return m != null ? text(m).trim() : text(d.getWindow().getDecorView());
    }

    private static void ok(Dialog d) {
        // The app uses both framework and AppCompat alert dialogs; any other dialog type makes the
        // cast fail.
        View b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        b.performClick();
        // Idling runs the click handler, after which the dialog must have been dismissed.
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
    }


    /**
     * Writes an amount into a receipt row's amount field.
     */
    private static void type(ViewGroup row, String amount) {
        ((EditText) row.findViewById(R.id.editTextAmount)).setText(amount);
    }
}
