/*
 * Shows the student login screen and lets the user switch its text between English ("en") and
 * Telugu ("te") at runtime. onCreate binds the views and wires five click handlers: the login
 * button and the new-user and forgot-password labels each start another activity, while the two
 * language labels call changeLang. changeLang sets the process default locale and pushes it into
 * the base context's resources. It then calls updateTexts, which reloads the visible strings and
 * hints from those resources.
 */
package in.zalralio.jnb.qr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.zalralio.jnb.bio.R;

import java.util.Locale;

public class StudentLoginActivity extends Activity {

    /**
     * eng and tlu act as the language switches, while lab1_login, newuser and fpwd get their text
     * reset by updateTexts.
     */
    TextView eng, tlu, lab1_login, newuser, fpwd;
    EditText user, pw;

    Configuration config;
    Locale locale;
    /**
     * Holds the code of the language chosen last, and only the two language click handlers assign
     * it.
     */
    String languageToLoad;

    Button s_login;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to run before setContentView, because Android refuses new window features once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_login);

        eng = (TextView) findViewById(R.id.lan_e);
        tlu = (TextView) findViewById(R.id.lan_t);
        lab1_login = (TextView) findViewById(R.id.lab1_login);

        newuser = (TextView) findViewById(R.id.newuser);
        fpwd = (TextView) findViewById(R.id.fpwd);

        user = (EditText) findViewById(R.id.s_userid);
        pw = (EditText) findViewById(R.id.s_pwd);

        s_login = (Button) findViewById(R.id.s_login);

        s_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts StudentExtUserActivity with no extras, so the values typed into user and
                // pw are not passed along.
                Intent intent = new Intent(StudentLoginActivity.this, StudentExtUserActivity.class);

                startActivity(intent);



            }
        });


        eng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                languageToLoad = "en";
                changeLang(languageToLoad);

            }
        });

        tlu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                languageToLoad = "te";
                changeLang(languageToLoad);

            }

        });

        newuser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent I = new Intent(StudentLoginActivity.this, NewReg.class);
                startActivity(I);

            }
        });

        fpwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent I = new Intent(StudentLoginActivity.this, StudentFpwdActivity.class);
                startActivity(I);

            }
        });

    }


    public void changeLang(String lang) {

        // An empty code returns without changing anything, and a null code would throw
        // NullPointerException on this call.
        if (lang.equalsIgnoreCase("")) {
            return;
        }
        locale = new Locale(lang);
        // Sets the JVM-wide default, so locale-dependent formatting anywhere else in the process
        // changes as well.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the shared base context resources, so later string lookups resolve against the
        // chosen language.
        getBaseContext().getResources().updateConfiguration(
                config,
                getBaseContext().getResources().getDisplayMetrics()
        );

        // Views that already show text keep it until it is set again, which is why the texts are
        // reloaded here.
        updateTexts();

    }

    public void updateTexts() {

        // For example, after changeLang("te") this id resolves from the "te" resources if they
        // define it, and otherwise from the default ones.
        lab1_login.setText(R.string.Login);
        s_login.setText(R.string.s_enter);
        newuser.setText(R.string.s_nu);
        fpwd.setText(R.string.s_fpwd);
        user.setHint(R.string.s_eui);
        pw.setHint(R.string.s_pw);

    }


}
