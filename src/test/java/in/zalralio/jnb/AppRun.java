package in.zalralio.jnb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import in.zalralio.jnb.utils.WebServicePatterns;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub server, which starts once a JVM on a free port. */
public abstract class AppRun {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("jnb.server", server.base());
            // read now, while the setting names this sandbox's server (a test class run in another
            // Robolectric sandbox has a server of its own)
            assertTrue(WebServicePatterns.URL.startsWith(server.base()));
        }
    }

    @Before
    public void seedData() throws Exception {
        System.setProperty("jnb.server", server.base());
        server.reset();
        networkUp();
    }

    private static final String DOWN = "http://127.0.0.1:1/";

    /** Points the app's addresses at a port where nothing listens, as when the network fails. */
    public static void networkDown() { repoint(server.base(), DOWN); }

    public static void networkUp() { repoint(DOWN, server.base()); }

    private static void repoint(String from, String to) {
        try {
            for (Field f : WebServicePatterns.class.getFields())
                if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers())
                        && f.get(null) != null && ((String) f.get(null)).startsWith(from))
                    f.set(null, to + ((String) f.get(null)).substring(from.length()));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the next screen that the app started, once it has. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return launch(started[0]);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Selects the spinner's entry with this text, once the spinner offers entries. */
    public static void choose(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        await(() -> s.getCount() > 1);
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).equals(item)) {
                s.setSelection(i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        throw new AssertionError(item + " is not offered");
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String shown(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The error an EditText is marked with, or null. */
    public static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The stub server's data as the app's requests have left it. */
    public static JsonObject data() {
        try {
            Field f = StubServer.class.getDeclaredField("data");
            f.setAccessible(true);
            return (JsonObject) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the newest alert dialog, once one shows. */
    public static String awaitAlert() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || ShadowAlertDialog.getLatestDialog() != null);
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        if (d instanceof AlertDialog) return String.valueOf(shadowOf((AlertDialog) d).getMessage());
        return text(d.getWindow().getDecorView());
    }

    /** Every text a view tree shows, one a line. */
    public static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) b.append(t).append('\n');
            else if (h != null && h.length() > 0) b.append('[').append(h).append("]\n");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
