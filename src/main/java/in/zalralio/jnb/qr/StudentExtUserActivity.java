/*
 * Shows the activity_student_new_user layout with the title bar removed, and attaches no listeners
 * or data.
 */
package in.zalralio.jnb.qr;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import in.zalralio.jnb.bio.R;

public class StudentExtUserActivity  extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_new_user);




    }
}
