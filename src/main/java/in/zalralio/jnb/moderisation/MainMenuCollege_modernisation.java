/*
 * Shows the college main menu and routes taps on its option tiles. The iris and fingerprint tiles
 * both open StudentAuthentication_modernisation with no extras, so that screen receives the same
 * intent from either, and the geo tile does nothing when tapped.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.zalralio.jnb.bio.R;

public class MainMenuCollege_modernisation extends Activity {
	
	TextView name,collcode,aadhar,design;
	
	RelativeLayout rel_colliris,rel_collfingr,rel_collgeo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modernisation_mainmenucollege);
		
		name=(TextView)findViewById(R.id.name);
		collcode=(TextView)findViewById(R.id.collcode);
		aadhar=(TextView)findViewById(R.id.aadhar);
		design=(TextView)findViewById(R.id.design);
		
		rel_colliris=(RelativeLayout)findViewById(R.id.rel_colliris);
		rel_collfingr=(RelativeLayout)findViewById(R.id.rel_collfingr);
		rel_collgeo=(RelativeLayout)findViewById(R.id.rel_collgeo);
		
		
		rel_colliris.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No flags are set, so the authentication screen stacks on this menu and Back
				// returns here.
				Intent i_profile = new Intent(MainMenuCollege_modernisation.this,
						StudentAuthentication_modernisation.class);
				startActivity(i_profile);
			}
		});
		rel_collfingr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i_profile = new Intent(MainMenuCollege_modernisation.this,
						StudentAuthentication_modernisation.class);
				startActivity(i_profile);
			}
		});
		
		rel_collgeo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No action for this option.
			}
		});
		
	}
	
	
}
