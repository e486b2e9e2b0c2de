/*
 * Shows the student authentication details layout and binds no data to it.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.os.Bundle;

import in.zalralio.jnb.bio.R;

public class StudentAuthDetails_modernisation extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_studentauth_details);
    }
}
