/*
 * Shows the authentication layout and wires one tile, rel_stuauth, to open the authentication
 * details screen.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import in.zalralio.jnb.bio.R;

public class StudentAuthentication_modernisation extends Activity
{
    RelativeLayout  rel_stuauth,rel_collfingr,rel_collgeo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_colliris_auth);

        rel_stuauth = findViewById(R.id.rel_stuauth);



        rel_stuauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StudentAuthentication_modernisation.this, StudentAuthDetails_modernisation.class);
                // finish() is not called, so pressing back on the details screen returns here.
                startActivity(i);
            }
        });



    }
}
