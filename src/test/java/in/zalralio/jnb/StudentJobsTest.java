/*
 * Drives the student-facing flows through the app's real screens under Robolectric with native
 * graphics, against the server the tests reach through the inherited server field and data(). Each
 * test signs in through the chooser and login screens, then clicks views, types into fields and
 * follows whichever screen each click starts, reading alerts, toasts and field errors to check the
 * outcome. What the app sent is checked in the server's stored records. The helpers keep one order
 * throughout: act, idle or await the main looper, then read. Alerts are awaited before being read
 * and are closed with a button so the next alert() cannot pick up a stale one.
 */
package in.zalralio.jnb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Base64;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.ComplainActivity;
import in.zalralio.jnb.moderisation.Credential_create_modernisation;
import in.zalralio.jnb.moderisation.FeedBackFormActivity;
import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import in.zalralio.jnb.moderisation.Login_modernisation;
import in.zalralio.jnb.moderisation.MainMenuStudent_modernisation;
import in.zalralio.jnb.moderisation.Results_AttandanceRemarks_moderisation;
import in.zalralio.jnb.moderisation.Results_ipInformation;
import in.zalralio.jnb.moderisation.ScholarshipInformation;
import in.zalralio.jnb.moderisation.StudentAttendance;
import in.zalralio.jnb.moderisation.StudentAttendance_Calander;
import in.zalralio.jnb.moderisation.StudentInformation;
import in.zalralio.jnb.moderisation.StudentResults;
import in.zalralio.jnb.moderisation.StudentScholarship;
import in.zalralio.jnb.utils.GlobalDeclarations;
import stubdevices.Camera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's jobs, run through the app's screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentJobsTest extends AppRun {

    /**
     * Sign-in pair for the one student record these tests use; case matters, since a password
     * differing only in its first letter's case is refused further down.
     */
    static final String MOBILE = "9876543210", PASSWORD = "Stu@1234";

    // ---- jobs ----

    @Test
    public void signInKeepsTheTokenAndOpensTheStudentMenu() {
        // Goes chooser, login, submit, and returns whatever screen the submit started, so the
        // class check below is what proves sign-in succeeded.
        Activity menu = signIn(MOBILE, PASSWORD);
        assertEquals(MainMenuStudent_modernisation.class, menu.getClass());
        // Sign-in writes to the "JNB" preferences file: the student id under "stu_id" and the
        // token under the key spelled "Acess".
        SharedPreferences p = prefs();
        assertEquals("JNB24000101", p.getString("stu_id", null));
        assertFalse(p.getString("Acess", "").isEmpty());
        // The token is kept twice, in preferences and in the static GlobalDeclarations.acesstoken,
        // and both copies must match.
        assertEquals(p.getString("Acess", ""), GlobalDeclarations.acesstoken);
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheOtp() {
        // The forgotten-password screen is opened from the login screen's link, not launched
        // directly, so it starts as a user would reach it.
        Activity forgot = open(login(), R.id.forgotpasss);
        type(forgot, R.id.Uname, MOBILE);
        click(forgot, R.id.submt);
        // The OTP request runs asynchronously, so the test waits for the OTP panel to appear; the
        // send button is then hidden, as the next line checks.
        await(() -> forgot.findViewById(R.id.rel_otp).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.findViewById(R.id.submt).getVisibility());
        // server.otp returns the code the server issued for this number, so the test never has to
        // guess it.
        type(forgot, R.id.otp, server.otp(MOBILE));
        Activity create = open(forgot, R.id.submt_otp);
        assertEquals(Credential_create_modernisation.class, create.getClass());
        type(create, R.id.newpass, "New &4+321"); // characters that separate or encode query values
        type(create, R.id.conpass, "New &4+321");
        click(create, R.id.submt);
        // The success alert is awaited because the update request finishes after the click
        // returns.
        Dialog done = alert();
        assertTrue(message(done), message(done).startsWith("Password updated successfully"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert leads back to the login chooser rather than to the login
        // screen.
        assertEquals(LoginSelection_moderisation.class, next().getClass());

        // The new password, including its special characters, signs in; the following lines show
        // the old password is now refused.
        assertEquals(MainMenuStudent_modernisation.class, signIn(MOBILE, "New &4+321").getClass());
        click(fill(login(), MOBILE, PASSWORD), R.id.submt);
        assertEquals("Invalid mobile number or password", said());
    }

    @Test
    public void profileShowsTheSignedInStudent() {
        Activity menu = signIn(MOBILE, PASSWORD);
        // The rel_sal tile on the student menu opens the profile screen.
        Activity info = open(menu, R.id.rel_sal);
        assertEquals(StudentInformation.class, info.getClass());
        assertEquals("Ravi Kumar Naidu", shown(info, R.id.studentname));
        assertEquals("JNB24000101", shown(info, R.id.stuid));
        assertEquals("Sri Venkateswara Degree College", shown(info, R.id.collname));
        assertEquals("B.Sc (MPC)", shown(info, R.id.couNo));
        assertEquals("9848012345", shown(info, R.id.parMob));

        // a later request that fails shows the failure, not the profile read before
        networkDown();
        // The menu activity is still alive, so clicking its tile again issues a fresh profile
        // request, which now fails.
        click(menu, R.id.rel_sal);
        assertEquals("No data found", said());
        // No activity was started, so the profile read earlier was not shown again after the
        // failure.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void scholarshipDetailsShowTheChosenRecordWithItsIfsc() {
        Activity list = open(signIn(MOBILE, PASSWORD), R.id.rel_apgli);
        assertEquals(StudentScholarship.class, list.getClass());
        // The signed-in student has two scholarship records; openRow with index 1 opens the
        // second, whose values follow.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // openRow waits until the row is bound before tapping it, since the list fills in after
        // its request returns.
        Activity info = openRow(list, 1);
        assertEquals(ScholarshipInformation.class, info.getClass());
        assertEquals("MTF", shown(info, R.id.schlarship));
        assertEquals("2024-25", shown(info, R.id.yewr));
        assertEquals("10000", shown(info, R.id.amot));
        assertEquals("30112345678", shown(info, R.id.accno));
        assertEquals("SBIN0001234", shown(info, R.id.ifsc));
        assertEquals("20-11-2024", shown(info, R.id.date));
        assertEquals("Sanctioned", shown(info, R.id.stat));
    }

    @Test
    public void resultsListLeadsToThePaperDetails() {
        Activity menu = signIn(MOBILE, PASSWORD);
        Activity list = open(menu, R.id.rel_results);
        assertEquals(StudentResults.class, list.getClass());
        // Three result rows; index 2 is the third paper, the one checked below.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Activity info = openRow(list, 2);
        assertEquals(Results_ipInformation.class, info.getClass());
        assertEquals("Chemistry II", shown(info, R.id.pprname));
        assertEquals("A+", shown(info, R.id.grad));
        assertEquals("2410101001", shown(info, R.id.hallno));
        assertEquals("Ravi Kumar Naidu", shown(info, R.id.stuname));

        // a later request that fails shows the failure, not the results read before
        networkDown();
        click(menu, R.id.rel_results);
        assertEquals("No data found", said());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void attendanceCalendarPlacesTheMonthInItsWeekdayColumns() {
        // July 2024 starts on a Monday: the first row holds 1-7, the grid starts at 8 (absent)
        Activity cal = month(signIn(MOBILE, PASSWORD), "2024", "July");
        // Present 24 plus absent 3 gives the 27 working days shown.
        assertEquals("24", shown(cal, R.id.presnttxt));
        assertEquals("3", shown(cal, R.id.absenttxt));
        assertEquals("27", shown(cal, R.id.worktxt));
        assertEquals("Mon", shown(cal, R.id.daytxt1));
        assertEquals("01", shown(cal, R.id.datetxt1));
        // The check-in text is "clock in", a line break, then the time.
        assertEquals("clock in\n09:09", shown(cal, R.id.tv_checkin1));
        assertEquals("Sun", shown(cal, R.id.daytxt7));
        // The seventh header cell shows the day name, but its check-in view is hidden.
        assertEquals(View.GONE, cal.findViewById(R.id.tv_checkin7).getVisibility());
        // Grid cell 0 is the first day after the seven-day first row, which is the 8th.
        View first = cell(cal, 0);
        assertEquals("08", shown(first, R.id.datetxt));
        assertEquals("Mon", shown(first, R.id.daytxt1));
        assertEquals("Absent", shown(first, R.id.tv_checkin));
        // A 31-day month whose first row holds days 1 to 7 leaves 31 - 7 = 24 grid cells, for the
        // 8th to the 31st.
        assertEquals(31 - 7, ((GridView) cal.findViewById(R.id.simpleGridView)).getAdapter().getCount());
    }

    @Test
    public void grievanceOnAnAbsentDayIsStored() {
        Activity cal = month(signIn(MOBILE, PASSWORD), "2024", "July");
        // Cell 0 is the absent 8th; grievance() taps it, agrees to the prompt and returns the
        // remarks screen.
        Activity remarks = grievance(cal, 0);
        assertEquals(Results_AttandanceRemarks_moderisation.class, remarks.getClass());
        choose(remarks, R.id.spiner_reason, "Medical reason");
        type(remarks, R.id.remarks, "Fever, certificate submitted");
        click(remarks, R.id.submt);
        Dialog done = alert();
        assertTrue(message(done), message(done).startsWith("Grievance submitted successfully"));
        // The server keeps grievances in a "grievances" array, read here after the submission; the
        // date travels as year-month-day with a zero-padded day.
        JsonObject g = stored("grievances").get(0).getAsJsonObject();
        assertEquals("2024-07-08", g.get("date_of_attendance").getAsString());
        assertEquals("Medical reason", g.get("reason").getAsString());
        assertEquals("Fever, certificate submitted", g.get("comments").getAsString());
        press(done, DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert returns to the student menu.
        assertEquals(MainMenuStudent_modernisation.class, next().getClass());
    }

    @Test
    public void foodFeedbackIsStored() {
        Activity form = open(signIn(MOBILE, PASSWORD), R.id.rel_feeback);
        assertEquals(FeedBackFormActivity.class, form.getClass());
        // settle waits for the form's reason lists to finish loading, shown by a progress dialog,
        // before any spinner is chosen.
        settle();
        // All six questions are set to Yes first, so only the questions turned to No below need
        // reasons.
        answerAllYes(form);
        choose(form, R.id.spinnerWasPersonalHygieneMaintainedProperly, "No");
        // Choosing "Others" as the reason makes the free-text box mandatory, so it is filled on
        // the next line.
        choose(form, R.id.spinnerReasonWasPersonalHygieneMaintainedProperly, "Others");
        type(form, R.id.edOtherReasonWasPersonalHygieneMaintainedProperly, "No hair nets");
        choose(form, R.id.spinnerWasTheFoodSectionClean, "No");
        choose(form, R.id.spinnerReasonWasTheFoodSectionClean, "Dining hall");
        ((RatingBar) form.findViewById(R.id.rateTheFoodQuality)).setRating(4);
        click(form, R.id.submt);
        // The first alert after submit is the confirmation prompt; its positive button sends the
        // form, and the result alert follows.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Dialog done = alert();
        assertTrue(message(done), message(done).startsWith("Feedback submitted successfully"));
        JsonObject f = stored("feedback").get(0).getAsJsonObject();
        assertEquals("JNB24000101", f.get("student_id").getAsString());
        // Answering No to the hygiene question is stored as false, with the chosen reason as a
        // code and the typed text alongside it.
        assertFalse(f.get("hygiene_maintain").getAsBoolean());
        assertEquals("HY99", f.get("hygiene_maintain_type_code").getAsString());
        assertEquals("No hair nets", f.get("hygiene_maintain_others").getAsString());
        assertEquals("FS02", f.get("food_sec_clean_type_code").getAsString());
        // Left at Yes from answerAllYes, the menu question is stored as true.
        assertTrue(f.get("menu_followed").getAsBoolean());
        // The rating bar's float value 4 is stored as the string "4.0".
        assertEquals("4.0", f.get("food_quality").getAsString());
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainMenuStudent_modernisation.class, next().getClass());

        // sent again while the network is down: the failure shows, not the earlier success
        networkDown();
        click(form, R.id.submt);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("No data found", said());
        // The failed resend added nothing, so the one record from the successful send is still the
        // only one.
        assertEquals(1, stored("feedback").size());
    }

    @Test
    public void dietComplaintCarriesAStampedPhotoAndThePosition() throws Exception {
        Activity menu = signIn(MOBILE, PASSWORD);
        // GPS is enabled before the screen opens; the screen listens on that provider for the
        // position it sends.
        LocationManager lm = gpsOn();
        Activity c = open(menu, R.id.rel_compl);
        assertEquals(ComplainActivity.class, c.getClass());
        // The screen asks for the camera permission first and the location permission second, and
        // allow() checks each request in that order.
        allow(c, Manifest.permission.CAMERA);
        allow(c, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.5062);
        here.setLongitude(80.648);
        here.setTime(System.currentTimeMillis());
        // The simulated fix reaches the screen's location listener, and its coordinates are what
        // the saved complaint must carry.
        shadowOf(lm).simulateLocation(here);
        settle();
        choose(c, R.id.spinnerTypeOfIssue, "Drinking water");
        type(c, R.id.edReasonTypeOfIssue, "No clean water at lunch");
        photo(c);
        click(c, R.id.submt);
        // The first alert is the submit confirmation; its positive button sends the complaint.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Dialog done = alert();
        assertTrue(message(done), message(done).startsWith("Complaint registered successfully"));
        JsonObject saved = stored("complaints").get(0).getAsJsonObject();
        // The chosen issue label is stored as a code string, not as its text.
        assertEquals("4", saved.get("issue_type").getAsString());
        assertEquals("No clean water at lunch", saved.get("reason").getAsString());
        assertEquals(16.5062, saved.get("latitude").getAsDouble(), 1e-9);
        assertEquals(80.648, saved.get("longitude").getAsDouble(), 1e-9);
        // photo_document names an entry in the server's "documents" map, whose "base64" field
        // holds the JPEG that was sent.
        byte[] jpeg = Base64.getDecoder().decode(data().getAsJsonObject("documents")
                .getAsJsonObject(saved.get("photo_document").getAsString()).get("base64").getAsString());
        Bitmap p = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The image is checked at 320 pixels wide after decoding.
        assertEquals(320, p.getWidth());
        // the camera's plain scene, with red text at the date line and at the position lines
        assertTrue(reddish(p, 0, 8, 120, 22));
        assertTrue(reddish(p, 0, 150, 80, 200));
        // The middle band has no red pixels, so the red found above is the stamped text and not
        // the scene itself.
        assertFalse(reddish(p, 150, 60, 320, 140));
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainMenuStudent_modernisation.class, next().getClass());
    }

    @Test
    public void signingOutOfAnyStudentScreenClearsTheSignInAndReturnsToTheChooser() {
        signIn(MOBILE, PASSWORD);
        Class<?>[] screens = {MainMenuStudent_modernisation.class, StudentInformation.class, StudentScholarship.class,
                ScholarshipInformation.class, StudentResults.class, Results_ipInformation.class, StudentAttendance_Calander.class};
        for (Class<?> screen : screens) {
            // The preferences are seeded before each screen because the previous iteration's
            // sign-out cleared them; commit writes them synchronously, before the screen is
            // launched.
            prefs().edit().putString("Acess", "t").putString("stu_id", "JNB24000101").commit();
            // Each screen is launched directly rather than reached by navigation, so every
            // screen's own sign-out control is exercised.
            Activity a = launch(new Intent(app(), screen));
            click(a, R.id.footsett);
            Dialog ask = alert();
            assertEquals("Are you sure  You want to signout ?", message(ask));
            press(ask, DialogInterface.BUTTON_POSITIVE);
            // Sign-out empties the whole preferences file, not just the token and id.
            assertTrue(screen.getName(), prefs().getAll().isEmpty());
            assertEquals(screen.getName(), LoginSelection_moderisation.class, next().getClass());
            // The screen finishes as well, so going back cannot return to it.
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aTokenTheServerDoesNotKnowShowsAnExpiredSession() {
        Activity menu = signIn(MOBILE, PASSWORD);
        // After reset the server no longer knows the token the app still holds, so every request
        // below is refused as expired.
        server.reset();
        String expired = app().getString(R.string.session_expired);
        // Each menu tile's request answers with the app's session_expired string resource.
        for (int tile : new int[]{R.id.rel_sal, R.id.rel_apgli, R.id.rel_results}) {
            click(menu, tile);
            assertEquals(expired, said());
        }
        Activity cal = launch(new Intent(app(), StudentAttendance_Calander.class));
        choose(cal, R.id.spinneryrs, "2024");
        choose(cal, R.id.spinnermonth, "July");
        click(cal, R.id.btn_get);
        assertEquals(expired, said());
        gpsOn();
        launch(new Intent(app(), ComplainActivity.class));
        // The complaint screen shows a toast with its own literal text rather than the resource
        // string; it appears only after its request returns, hence the wait.
        await(() -> "Session expired Please relogin".equals(ShadowToast.getTextOfLatestToast()));
        Activity form = launch(new Intent(app(), FeedBackFormActivity.class));
        // The feedback form shows the expiry as an alert as soon as it opens, because its first
        // request is for the reason lists.
        Dialog d = alert();
        assertEquals(expired, message(d));
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginSelection_moderisation.class, next().getClass());
        // Confirming leads to the login chooser and finishes the form.
        assertTrue(form.isFinishing());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void signInRefusesShortNumbersEmptyPasswordsAndWrongPasswords() {
        // Nine digits are one short of a valid mobile number.
        Activity l = fill(login(), "987654321", PASSWORD);
        click(l, R.id.submt);
        // The error is set on the field itself; trim drops any padding around the message text.
        assertEquals("Enter Mobile Valid Number", String.valueOf(((EditText) l.findViewById(R.id.Uname)).getError()).trim());
        // No dialog at all means no request was made for a number refused locally.
        assertNull(ShadowDialog.getLatestDialog());
        // A password of a single space counts as empty, so the check trims before testing.
        fill(l, MOBILE, " ");
        click(l, R.id.submt);
        assertEquals("Enter password", String.valueOf(((EditText) l.findViewById(R.id.pass)).getError()));
        assertNull(ShadowDialog.getLatestDialog());
        // Differs from the real password only in the case of its first letter, so the comparison
        // is case-sensitive.
        fill(l, MOBILE, "stu@1234");
        click(l, R.id.submt);
        assertEquals("Invalid mobile number or password", said());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A refused sign-in stores no token.
        assertNull(prefs().getString("Acess", null));
        // the next attempt lost on the network says so, not the earlier refusal
        networkDown();
        click(l, R.id.submt);
        assertEquals("No data found", said());
    }

    @Test
    public void passwordResetRefusesUnknownNumbersWrongOtpsMismatchesAndUnverifiedNumbers() {
        Activity forgot = open(login(), R.id.forgotpasss);
        // A number the server does not know is refused by name, and the OTP panel stays hidden.
        type(forgot, R.id.Uname, "9000000000");
        click(forgot, R.id.submt);
        assertEquals("Mobile number 9000000000 is not registered", said());
        assertEquals(View.GONE, forgot.findViewById(R.id.rel_otp).getVisibility());

        type(forgot, R.id.Uname, MOBILE);
        click(forgot, R.id.submt);
        await(() -> forgot.findViewById(R.id.rel_otp).getVisibility() == View.VISIBLE);
        String otp = server.otp(MOBILE);
        // Picks whichever of two fixed codes differs from the issued one, so the code sent is
        // always wrong.
        type(forgot, R.id.otp, otp.equals("000000") ? "111111" : "000000");
        click(forgot, R.id.submt_otp);
        settle();
        // a wrong OTP leaves the user on the OTP step
        assertNull(shadowOf(app()).getNextStartedActivity());

        // without a verified OTP the server keeps the password
        GlobalDeclarations.LoginMobile = MOBILE;
        Activity create = launch(new Intent(app(), Credential_create_modernisation.class));
        type(create, R.id.newpass, "Other@111");
        type(create, R.id.conpass, "Other@112");
        click(create, R.id.submt);
        assertEquals("Passwords doesnot match", said());
        // The two fields differ only in case, and this is still a mismatch.
        type(create, R.id.conpass, "other@111");
        click(create, R.id.submt);
        assertEquals("Passwords doesnot match", said());
        type(create, R.id.conpass, "Other@111");
        click(create, R.id.submt);
        // The fields now match, but the server refuses because no OTP was verified for this
        // number.
        assertEquals("Please verify the OTP sent to your mobile number first", said());
        // The original password still signs in, proving the server kept it.
        assertEquals(MainMenuStudent_modernisation.class, signIn(MOBILE, PASSWORD).getClass());
    }

    @Test
    public void calendarRefusesMissingChoicesAndStartsEachMonthInItsColumn() {
        Activity cal = open(signIn(MOBILE, PASSWORD), R.id.rel_Ess);
        // With neither spinner chosen the year is checked first, then the month.
        click(cal, R.id.btn_get);
        assertEquals("Please select year", said());
        choose(cal, R.id.spinneryrs, "2024");
        click(cal, R.id.btn_get);
        assertEquals("Please select month", said());

        // September 2024 starts on a Sunday: only the last cell of the first row is used
        choose(cal, R.id.spinnermonth, "September");
        click(cal, R.id.btn_get);
        // Both the day name and the date are awaited, since the header cells are filled after the
        // fetch returns.
        await(() -> "Sun".equals(shown(cal, R.id.daytxt7)) && "01".equals(shown(cal, R.id.datetxt7)));
        // Cells 1 and 6 are sampled; in this month both are unused and stay invisible rather than
        // gone.
        for (int id : new int[]{R.id.rel_date1, R.id.rel_date6})
            assertEquals(View.INVISIBLE, cal.findViewById(id).getVisibility());
        // The first row holds only the 1st, so the grid starts at the 2nd.
        assertEquals("02", shown(cell(cal, 0), R.id.datetxt));
        // Grid cell 5 is the 7th, which the server marks as a holiday.
        assertEquals("Holiday", shown(cell(cal, 5), R.id.tv_checkin));

        // June 2024 starts on a Saturday: cells 6 and 7, the grid from the 3rd
        choose(cal, R.id.spinnermonth, "June");
        click(cal, R.id.btn_get);
        // In this month the 1st sits in header cell 6 and the 2nd in cell 7.
        await(() -> "01".equals(shown(cal, R.id.datetxt6)));
        assertEquals("Sat", shown(cal, R.id.daytxt6));
        assertEquals(View.VISIBLE, cal.findViewById(R.id.rel_date6).getVisibility());
        assertEquals(View.INVISIBLE, cal.findViewById(R.id.rel_date5).getVisibility());
        // With two days in the first row, the grid begins at the 3rd.
        assertEquals("03", shown(cell(cal, 0), R.id.datetxt));

        // a month in progress, marked up to the 3rd: April 2024 starts on a Monday, the first row
        // holds the three days and the grid has none yet
        data().getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonObject("attendance").addProperty("2024-04", "PPA");
        // Resetting the toast log lets the check below prove the fetch raised no error toast.
        ShadowToast.reset();
        choose(cal, R.id.spinnermonth, "April");
        click(cal, R.id.btn_get);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("01", shown(cal, R.id.datetxt1));
        assertEquals("03", shown(cal, R.id.datetxt3));
        assertEquals("Absent", shown(cal, R.id.tv_checkin3));
        // The fourth header cell has no day yet, so its date is empty.
        assertEquals("", shown(cal, R.id.datetxt4));
        // All three recorded days fit in the first row, leaving the grid empty.
        assertEquals(0, ((GridView) cal.findViewById(R.id.simpleGridView)).getAdapter().getCount());

        // a fetch that fails shows the failure, not the month shown before
        networkDown();
        choose(cal, R.id.spinnermonth, "July");
        click(cal, R.id.btn_get);
        assertEquals("No data found", said());
        networkUp();

        // a month with no attendance
        choose(cal, R.id.spinneryrs, "2023");
        click(cal, R.id.btn_get);
        assertEquals("No data found", said());
    }

    @Test
    public void attendanceListReportsAFailedFetchNotTheMonthBefore() {
        signIn(MOBILE, PASSWORD);
        Activity att = launch(new Intent(app(), StudentAttendance.class));
        choose(att, R.id.spinneryrs, "2024");
        choose(att, R.id.spinnermonth, "July");
        click(att, R.id.btn_get);
        settle();
        // The attendance list screen puts all 31 days of the month in its grid, unlike the
        // calendar with its separate first row.
        assertEquals(31, ((GridView) att.findViewById(R.id.simpleGridView)).getAdapter().getCount());
        networkDown();
        choose(att, R.id.spinnermonth, "June");
        click(att, R.id.btn_get);
        assertEquals("No data found", said());
    }

    @Test
    public void grievanceNeedsReasonAndRemarksAnAbsentDayAndOnlyOneADay() {
        Activity cal = month(signIn(MOBILE, PASSWORD), "2024", "July");
        // a present day offers no grievance
        ShadowDialog.reset();
        // Cell 1 is the 9th, a present day, so tapping it raises no grievance prompt.
        cell(cal, 1).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        Activity remarks = grievance(cal, 0);
        ShadowToast.reset();
        click(remarks, R.id.submt);
        // The remarks screen refuses with toasts, checking the reason first and the remarks
        // second.
        assertEquals("Please select Spinner Option", ShadowToast.getTextOfLatestToast());
        choose(remarks, R.id.spiner_reason, "Biometric device not working");
        click(remarks, R.id.submt);
        assertEquals("Please Enter Remarks", ShadowToast.getTextOfLatestToast());
        type(remarks, R.id.remarks, "Device was down");
        click(remarks, R.id.submt);
        // said() closes the alert with its positive button, which here starts the main menu.
        assertTrue(said().startsWith("Grievance submitted successfully"));
        // "yes" went back to the main menu; taken here, so the grievance screen below is not mistaken for it
        assertEquals(MainMenuStudent_modernisation.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // sent again while the network is down: the failure shows, not the earlier success
        networkDown();
        click(remarks, R.id.submt);
        // This screen's failure message uses a different capitalisation from the other screens'.
        assertEquals("No Data Found", said());
        networkUp();
        click(remarks, R.id.submt);
        // The server accepts only one grievance per date and says which date it already holds.
        assertTrue(said().startsWith("Grievance already submitted for 2024-07-08"));

        // the month spinner changed without fetching: the tapped absent 08 goes out as 8 June, a present day
        choose(cal, R.id.spinnermonth, "June");
        Activity again = grievance(cal, 0);
        choose(again, R.id.spiner_reason, "Other");
        type(again, R.id.remarks, "Please check");
        click(again, R.id.submt);
        // The server refuses because that date in the other month is a present day.
        assertEquals("Grievance can be raised only for an absent day", said());
        // Only the first grievance was stored; neither refused attempt added one.
        assertEquals(1, stored("grievances").size());
    }

    @Test
    public void feedbackRequiresTheOthersTextWhereTheBoxShowsAndRemarksForLowRatings() {
        Activity form = open(signIn(MOBILE, PASSWORD), R.id.rel_feeback);
        settle();
        answerAllYes(form);
        ((RatingBar) form.findViewById(R.id.rateTheFoodQuality)).setRating(5);
        // Each row gives, in order: the yes/no spinner, its reason spinner, the container of the
        // "Others" box, and the text field inside it.
        int[][] questions = {
                {R.id.spinnerWasPersonalHygieneMaintainedProperly, R.id.spinnerReasonWasPersonalHygieneMaintainedProperly,
                        R.id.linerWasPersonalHygieneMaintainedProperly, R.id.edOtherReasonWasPersonalHygieneMaintainedProperly},
                {R.id.spinnerWasTheFoodServedOnTime, R.id.spinnerReasonWasTheFoodServedOnTime,
                        R.id.linerWasTheFoodServedOnTime, R.id.edOtherReasonWasTheFoodServedOnTime},
                {R.id.spinneradequate_quantity, R.id.spinnerReasonAdequate_quant_supplies,
                        R.id.linerAdequate_quant_supplies, R.id.edOtherAdequate_quant_supplies},
                {R.id.spinneraremenuitemscokked, R.id.spinnerReasonaremenuitemscokked,
                        R.id.lineraremenuitemscokked, R.id.edOtheraremenuitemscokked}};
        // Matches the rows above by index: the toast that each question's empty "Others" box
        // produces.
        String[] refusals = {"Enter other reason fpr hygiene", "Enter other food service not on time",
                "Enter Adequate Quantity Supplied", "Enter Are the menu items cooked well and tasty"};
        for (int i = 0; i < questions.length; i++) {
            int[] q = questions[i];
            choose(form, q[0], "No");
            // Answering No shows that question's reason spinner.
            assertEquals(View.VISIBLE, form.findViewById(q[1]).getVisibility());
            choose(form, q[1], "Others");
            // Choosing "Others" shows the container with the free-text box.
            assertEquals(View.VISIBLE, form.findViewById(q[2]).getVisibility());
            ShadowToast.reset();
            click(form, R.id.submt);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            type(form, q[3], "something else");
            ShadowDialog.reset();
            click(form, R.id.submt);
            Dialog ask = alert();
            assertEquals("Are you sure you want to submit?", message(ask));
            // The negative button cancels the confirmation, so nothing is sent while the loop
            // continues.
            press(ask, DialogInterface.BUTTON_NEGATIVE);
            choose(form, q[0], "Yes");
            // Setting the question back to Yes hides the box again, so on the next pass only the
            // next question can block the submit.
            assertEquals(View.GONE, form.findViewById(q[2]).getVisibility());
        }
        ((RatingBar) form.findViewById(R.id.rateTheFoodQuality)).setRating(2);
        // A rating of 2 reveals the reason box for a low rating.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linerRatingReason).getVisibility());
        ShadowToast.reset();
        click(form, R.id.submt);
        assertEquals("Enter reason for less rating", ShadowToast.getTextOfLatestToast());

        // No, a reason, Yes, No again: the reason chosen before is gone
        type(form, R.id.edReasonForRateLessThenSeven, "Too salty");
        choose(form, R.id.spinnerWasTheFoodSectionClean, "No");
        choose(form, R.id.spinnerReasonWasTheFoodSectionClean, "Kitchen");
        choose(form, R.id.spinnerWasTheFoodSectionClean, "Yes");
        choose(form, R.id.spinnerWasTheFoodSectionClean, "No");
        click(form, R.id.submt);
        assertEquals("Select reason food section clean ", ShadowToast.getTextOfLatestToast());
        // No submission in this test got past validation, so the server stored nothing.
        assertEquals(0, stored("feedback").size());
    }

    @Test
    public void feedbackFormReportsReasonListsItCouldNotFetch() {
        Activity menu = signIn(MOBILE, PASSWORD);
        networkDown();
        open(menu, R.id.rel_feeback);
        // The form fetches its reason lists when it opens; with the network down, that fetch
        // reports this message.
        assertEquals("Please Try again", said());
    }

    @Test
    public void complaintNeedsAnIssueAReasonAndAPhoto() throws Exception {
        Activity menu = signIn(MOBILE, PASSWORD);
        // Permissions are granted up front, so the screen shows no permission requests to answer.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        gpsOn();
        Activity c = open(menu, R.id.rel_compl);
        settle();
        ShadowToast.reset();
        click(c, R.id.submt);
        // Validation runs in order: issue type, then reason, then image.
        assertEquals("Select Reason", ShadowToast.getTextOfLatestToast());
        choose(c, R.id.spinnerTypeOfIssue, "Food quality");
        click(c, R.id.submt);
        assertEquals("Enter Reason", ShadowToast.getTextOfLatestToast());
        type(c, R.id.edReasonTypeOfIssue, "Rice undercooked");
        click(c, R.id.submt);
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
        click(c, R.id.image_view);
        ShadowActivity.IntentForResult asked = shadowOf(c).getNextStartedActivityForResult();
        // A cancelled capture gives a toast and leaves no image, so the next submit is still
        // refused.
        shadowOf(c).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled image capture", ShadowToast.getTextOfLatestToast());
        click(c, R.id.submt);
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts stored a complaint.
        assertEquals(0, stored("complaints").size());
    }

    @Test
    public void closingTheComplaintScreenEndsItsLocationUpdates() {
        signIn(MOBILE, PASSWORD);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = gpsOn();
        // Built through a controller so the test can drive the screen's lifecycle down to destroy.
        ActivityController<ComplainActivity> screen = Robolectric.buildActivity(ComplainActivity.class).setup();
        settle();
        // Once set up, the screen has a location listener registered.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        // Pausing, stopping and destroying the screen removes every location listener.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    // ---- helpers ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The same private "JNB" preferences file the app writes its sign-in to.
        return app().getSharedPreferences("JNB", Context.MODE_PRIVATE);
    }

    static LocationManager gpsOn() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Without an enabled GPS provider the shadow location manager would have no provider to
        // deliver fixes through.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    static void idle() {
        // Runs every task queued on the main looper, so the work a click posts has finished before
        // the test reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    /** The student sign-in screen, from the login chooser. */
    static Activity login() {
        // A fresh chooser each time, so no earlier screen's state carries over.
        Activity chooser = Robolectric.buildActivity(LoginSelection_moderisation.class).setup().get();
        Activity l = open(chooser, R.id.student_login);
        assertEquals(Login_modernisation.class, l.getClass());
        return l;
    }

    static Activity fill(Activity login, String mobile, String password) {
        type(login, R.id.Uname, mobile);
        type(login, R.id.pass, password);
        return login;
    }

    /** Signs in through the screens; the student menu. */
    static Activity signIn(String mobile, String password) {
        // Returns whatever the submit button starts; callers check its class, since a refused
        // sign-in starts nothing.
        return open(fill(login(), mobile, password), R.id.submt);
    }


    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without idling, handlers posted by the click would not yet have run when the test reads
        // the screen.
        idle();
    }

    /** Clicks and opens the screen that the click leads to. */
    static Activity open(Activity a, int id) {
        click(a, id);
        // next() is taken right after the click, so the screen returned is the one this click
        // started.
        return next();
    }


    static String shown(View v, int id) {
        // String.valueOf turns a CharSequence into a plain String; a null text would come back as
        // "null".
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    /** Waits until no progress dialog shows, that is the screen's request has ended. */
    static void settle() {
        // Passes at once when there is no dialog; only the latest dialog is checked, so an older
        // progress dialog still showing behind a newer dialog is not seen.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog && d.isShowing());
        });
    }

    /** The newest dialog other than a progress dialog, once it shows. */
    static Dialog alert() {
        // Waits for a showing dialog that is not a progress dialog, so a request's spinner is
        // never mistaken for its result.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        // Alert dialogs place their message in the framework's android.R.id.message view.
        return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    /** The newest alert's message; the alert is closed with its first button. */
    static String said() {
        Dialog d = alert();
        String m = message(d);
        // Closing the alert with its positive button lets the next alert() find a new dialog
        // rather than this one.
        press(d, DialogInterface.BUTTON_POSITIVE);
        return m;
    }

    static void press(Dialog d, int which) {
        // Handles both the framework and the androidx AlertDialog classes; any other dialog type
        // fails the cast.
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        idle();
    }

    /** Taps row i of a screen's list and opens the screen it leads to. */
    static Activity openRow(Activity list, int i) {
        RecyclerView r = list.findViewById(R.id.recycler_view);
        // The RecyclerView binds its rows only after layout, so the row's view holder is awaited
        // before tapping.
        await(() -> r.findViewHolderForAdapterPosition(i) != null);
        r.findViewHolderForAdapterPosition(i).itemView.performClick();
        return next();
    }

    /** The calendar showing a month, chosen as the user does. */
    static Activity month(Activity menu, String year, String month) {
        Activity cal = open(menu, R.id.rel_Ess);
        assertEquals(StudentAttendance_Calander.class, cal.getClass());
        choose(cal, R.id.spinneryrs, year);
        choose(cal, R.id.spinnermonth, month);
        click(cal, R.id.btn_get);
        // Waits for the month's fetch to finish before the caller reads the calendar.
        settle();
        return cal;
    }

    /** Cell i of the calendar's grid (the days after the first row). */
    static View cell(Activity cal, int i) {
        GridView g = cal.findViewById(R.id.simpleGridView);
        // the grid lays out its cells at the next frame
        await(() -> {
            // Advancing the main looper's clock by 20 ms lets the frame that lays out the grid
            // run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return g.getChildCount() > i;
        });
        return g.getChildAt(i);
    }

    /** Taps an absent grid cell, agrees to raise a grievance, and opens the remarks screen. */
    static Activity grievance(Activity cal, int i) {
        cell(cal, i).performClick();
        Dialog ask = alert();
        // Only an absent day brings up this prompt, whose message starts with this line.
        assertTrue(message(ask), message(ask).startsWith("Grievance on Absent Date\n"));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        return next();
    }

    static void answerAllYes(Activity form) {
        // All six yes/no questions; every one of them is answered Yes.
        for (int id : new int[]{R.id.spinnerWasTodayMenuFollowed, R.id.spinnerWasTheFoodSectionClean,
                R.id.spinnerWasPersonalHygieneMaintainedProperly, R.id.spinnerWasTheFoodServedOnTime,
                R.id.spinneradequate_quantity, R.id.spinneraremenuitemscokked})
            choose(form, id, "Yes");
    }

    /** The user allows the permission the screen asks for. */
    static void allow(Activity a, String permission) {
        // Reads the screen's latest permission request and checks that it asked for this
        // permission first.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(permission);
        // Grants the permission in the shadow, then delivers the result under the screen's own
        // request code, as the system would.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    /** Taps the photo, and the camera stand-in answers the screen's capture request. */
    static void photo(Activity a) throws Exception {
        click(a, R.id.image_view);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The screen must ask for an image capture; Camera.capture builds the result data returned
        // to it.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Camera.capture(a, asked.intent));
        idle();
    }

    static boolean reddish(Bitmap b, int x0, int y0, int x1, int y1) {
        // Scans the rectangle from x0,y0 up to but excluding x1,y1 and stops at the first matching
        // pixel; an empty rectangle yields false.
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++) {
                int c = b.getPixel(x, y);
                // Red above 150 with green below 100: pure red (255,0,0) passes, white
                // (255,255,255) fails.
                if (Color.red(c) > 150 && Color.green(c) < 100) return true;
            }
        return false;
    }

    /** What the server holds now. */

    static JsonArray stored(String records) {
        // Reads the server's current data each time, so a count reflects every request made so
        // far.
        return data().getAsJsonArray(records);
    }
}
