/*
 * Shows three sign-in buttons and starts the matching login screen on a tap: student, college or
 * WEA. The chooser never finishes itself, so it stays below the login screen it started.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import in.zalralio.jnb.bio.CollegeLogin;
import in.zalralio.jnb.bio.R;

/**
 * Login chooser: student, college or WEA sign-in. Splash screens open it, and the other screens
 * return to it on home or sign-out.
 */
public class LoginSelection_moderisation extends Activity {

	Button student_login, college_login, wea_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because the platform refuses window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_selection);

		// The layout must hold all three ids: a missing one leaves the field null, and setting its
		// listener below then throws.
		student_login = (Button) findViewById(R.id.student_login);
		college_login = (Button) findViewById(R.id.college_login);
		wea_login = (Button) findViewById(R.id.wea_login);

		student_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginSelection_moderisation.this, Login_modernisation.class));
			}
		});
		college_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginSelection_moderisation.this, CollegeLogin.class));
			}
		});
		wea_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginSelection_moderisation.this, WEA_Login_modernisation.class));
			}
		});
	}
}
