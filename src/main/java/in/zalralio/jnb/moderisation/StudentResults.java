/*
 * Shows the student's results as a scrolling list and gives a three-button footer to go back, go
 * home or sign out. The list is built once in onCreate from the static
 * GlobalNames.Result_response, so that value must already be filled when this screen opens.
 * Nothing here fetches or reloads it. Back and home both open MainMenuStudent_modernisation with
 * the clear-top flag, but only back also finishes this screen. Sign-out first asks for
 * confirmation, then wipes the "JNB" preferences and opens LoginSelection_moderisation.
 */
package in.zalralio.jnb.moderisation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.jnb.adapters.ResultsAdapter;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalNames;

public class StudentResults extends AppCompatActivity {
    RecyclerView recyclerView;
    RelativeLayout footback,foothome,footsett;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moderisation_student_results);
        recyclerView=findViewById(R.id.recycler_view);
        footback=findViewById(R.id.footback);
        foothome=findViewById(R.id.foothome);
        footsett=findViewById(R.id.footsett);

        // A LinearLayoutManager built with only a context lays the rows out vertically, one under
        // another.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this activity as its context and the shared static response as its
        // data.
        ResultsAdapter resultsAdapter =new ResultsAdapter(this, GlobalNames.Result_response);
        recyclerView.setAdapter(resultsAdapter);

        footback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(StudentResults.this, MainMenuStudent_modernisation.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the menu activity is already in the task, the
                // activities above it are closed instead of a second menu being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() removes this screen even when the menu was not already in the back
                // stack.
                finish();
            }
        });

        foothome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(StudentResults.this, MainMenuStudent_modernisation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // No finish() here, so this screen is removed only if clear-top closes it because
                // the menu sits below it in the task.
                startActivity(intent);
            }
        });


        footsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCancelable(false) means only the yes or no button closes the dialog, not the
                // back key or a tap outside it.
                AlertDialog.Builder builder = new AlertDialog.Builder(StudentResults.this);
                // set title
                builder.setTitle("Status");
                // set dialog message
                builder
                        .setMessage("Are you sure  You want to signout ?")
                        .setCancelable(false)
                        .setPositiveButton("yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                SharedPreferences preferences = getSharedPreferences("JNB", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // clear() followed by commit() writes synchronously, so the login
                                // screen started just after it finds no stored values left.
                                editor.clear();
                                editor.commit();
                                dialog.cancel();

                                // The intent is built from the application context but started
                                // from this activity, which is then finished.
                                Intent intent = new Intent(getApplicationContext(), LoginSelection_moderisation.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        })

                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // Choosing no only closes the dialog and leaves the stored
                                // preferences untouched.
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                android.app.AlertDialog alertDialog = builder.create();
                // show it
                alertDialog.show();
            }
        });
    }
}
