/*
 * Shows one card that, when tapped, opens ApplicationIdActivity.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

public class StudentCardActivity extends Activity {
    CardView stu_aut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_card);
        stu_aut=findViewById(R.id.stuauti);
        stu_aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card screen stays on the back stack, so Back returns here.
                Intent i = new Intent(StudentCardActivity.this, ApplicationIdActivity.class);
                startActivity(i);
            }
        });
    }
}
