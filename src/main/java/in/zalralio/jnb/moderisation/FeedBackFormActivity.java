/*
 * Runs a daily meal feedback form with six Yes/No questions and a star rating. onCreate loads the
 * saved token and student id, wires the spinners and starts SpinnerReasonAsyncTasks, which fetches
 * the reason lists and fills each reason spinner with a placeholder at position 0. Each answer
 * listener writes its choice into a String field, and each reason listener also writes the
 * matching server code. On submit, checkValidation reads those fields, a confirm dialog starts
 * SubmitFeedBackAsyncTasks, and that task posts them as JSON. The task then reports the server's
 * reply through statusCode, responseCode and responseDesc.
 */
package in.zalralio.jnb.moderisation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.zalralio.jnb.bean.FoodHygieneData;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.JNBApi;
import in.zalralio.jnb.utils.RetrofitApiProvider;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Most form state lives in fields that the listeners write and that checkValidation and the submit
 * task read later, so the order is: select in the spinners, then validate, then post.
 */
public class FeedBackFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_form);
        // Sets shared static state in GlobalDeclarations from the private "JNB" preferences, so
        // any other screen that reads these statics sees the values loaded here.
        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor =  GlobalDeclarations.preferences.edit();
        // A missing token or student id becomes an empty string, not null, so later concatenations
        // such as "Bearer " + token never throw; with nothing stored the header is just "Bearer ".
        GlobalDeclarations.acesstoken_stu=GlobalDeclarations.preferences.getString("Acess","");
        GlobalDeclarations.stu_id = GlobalDeclarations.preferences.getString("stu_id", "");

        Log.d("devlog","GlobalDeclarations.stu_id : "+ GlobalDeclarations.stu_id);
        // Only a boolean is logged here, so the token text itself never reaches the log.
        Log.d("devlog","acesstoken set : "+ !TextUtils.isEmpty(GlobalDeclarations.acesstoken_stu));
        // The provider is constructed and the instance is dropped before the static getter is
        // called; keep this order when editing.
        new RetrofitApiProvider();
        jnbApi = RetrofitApiProvider.providerGetApi();
        // An empty bean stands in until the reason lists arrive, so the reason listeners have an
        // object to read before the fetch finishes.
        foodHygieneData = new FoodHygieneData();

        // Each question has four views: the Yes/No spinner, a reason spinner shown on "No", a
        // layout holding the "Others" text box, and that text box.
        spinnerWasTodayMenuFollowed = findViewById(R.id.spinnerWasTodayMenuFollowed);
        spinnerReasonWasTodayMenuFollowed = findViewById(R.id.spinnerReasonWasTodayMenuFollowed);
        linerWasTodayMenuFollowed = findViewById(R.id.linerWasTodayMenuFollowed);
        edOtherReasonWasTodayMenuFollowed = findViewById(R.id.edOtherReasonWasTodayMenuFollowed);

        spinnerWasTheFoodSectionClean = findViewById(R.id.spinnerWasTheFoodSectionClean);
        spinnerReasonWasTheFoodSectionClean = findViewById(R.id.spinnerReasonWasTheFoodSectionClean);
        linerWasTheFoodSectionClean = findViewById(R.id.linerWasTheFoodSectionClean);
        edOtherReasonWasTheFoodSectionClean = findViewById(R.id.edOtherReasonWasTheFoodSectionClean);

        spinnerWasPersonalHygieneMaintainedProperly = findViewById(R.id.spinnerWasPersonalHygieneMaintainedProperly);
        spinnerReasonWasPersonalHygieneMaintainedProperly = findViewById(R.id.spinnerReasonWasPersonalHygieneMaintainedProperly);
        linerWasPersonalHygieneMaintainedProperly = findViewById(R.id.linerWasPersonalHygieneMaintainedProperly);
        edOtherReasonWasPersonalHygieneMaintainedProperly = findViewById(R.id.edOtherReasonWasPersonalHygieneMaintainedProperly);

        spinnerWasTheFoodServedOnTime = findViewById(R.id.spinnerWasTheFoodServedOnTime);
        spinnerReasonWasTheFoodServedOnTime = findViewById(R.id.spinnerReasonWasTheFoodServedOnTime);
        linerWasTheFoodServedOnTime = findViewById(R.id.linerWasTheFoodServedOnTime);
        edOtherReasonWasTheFoodServedOnTime = findViewById(R.id.edOtherReasonWasTheFoodServedOnTime);

        spinneradequate_quantity = findViewById(R.id.spinneradequate_quantity);
        // The layout ids for this group use the Adequate_quant_supplies spelling, not the field
        // names, so search for both when renaming.
        spinnerReasonspinneradequate_quantity = findViewById(R.id.spinnerReasonAdequate_quant_supplies);
        linerspinneradequate_quantity = findViewById(R.id.linerAdequate_quant_supplies);
        edOtherspinneradequate_quantity = findViewById(R.id.edOtherAdequate_quant_supplies);

        spinneraremenuitemscokked = findViewById(R.id.spinneraremenuitemscokked);
        spinnerReasonaremenuitemscokked = findViewById(R.id.spinnerReasonaremenuitemscokked);
        lineraremenuitemscokked = findViewById(R.id.lineraremenuitemscokked);
        edOtheraremenuitemscokked = findViewById(R.id.edOtheraremenuitemscokked);

        rateTheFoodQuality = findViewById(R.id.rateTheFoodQuality);
        linerRatingReason = findViewById(R.id.linerRatingReason);
        edReasonForRateLessThenSeven = findViewById(R.id.edReasonForRateLessThenSeven);

        submt = findViewById(R.id.submt);
        // Casting to LayerDrawable throws if the theme gives the RatingBar another drawable type.
        LayerDrawable stars = (LayerDrawable) rateTheFoodQuality.getProgressDrawable();
        // In the standard RatingBar layer list, index 2 is the filled progress layer, so only the
        // chosen stars turn yellow and the empty ones keep their colour.
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

        // Keeps the remark box in step with the rating: it is shown under three stars and hidden
        // from three up.
        rateTheFoodQuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The remark is cleared on every change, even among low ratings, so moving from 1
                // to 2 stars empties text the user already typed.
                edReasonForRateLessThenSeven.setText("");
                // Example: 2 stars shows the remark box and checkValidation then requires text in
                // it; 3 stars hides it and the remark is not required.
                if(ratingBar.getRating()<3){
                    linerRatingReason.setVisibility(View.VISIBLE);
                }else {
                    edReasonForRateLessThenSeven.setText("");
                    linerRatingReason.setVisibility(View.GONE);
                }
            }
        });

        // The same answer-listener pattern repeats for all six questions below; only the views and
        // fields differ.
        spinnerWasTodayMenuFollowed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, including the callback a Spinner sends for its first
                // selection, so the stored answer stays empty until the user picks a real entry.
                // Going back to position 0 keeps the earlier answer.
                if (position != 0) {
                    ValueSpinnerWasTodayMenuFollowed = parent.getItemAtPosition(position).toString().trim();
                    // The match is exact and case sensitive against the trimmed spinner text, so
                    // the answer entries must read exactly "No" and "Yes" for the reason flow and
                    // checkValue to work.
                    if (ValueSpinnerWasTodayMenuFollowed.equals("No")) {
                        // Show the reason spinner
                        spinnerReasonWasTodayMenuFollowed.setSelection(0); // Reset to first item
                        // The reason spinner is reset before it is revealed, so it opens on its
                        // placeholder and not on a reason left from an earlier "No".
                        spinnerReasonWasTodayMenuFollowed.setVisibility(View.VISIBLE);
                    } else {
                        // If anything other than "No" is selected, clear and hide the reason inputs
                        keyValuespinnerReasonWasTodayMenuFollowed = "";
                        // Both the reason text and its code are cleared, because checkValidation
                        // tests the text for "Others" and the submit task posts the code
                        // unconditionally.
                        ValuespinnerReasonWasTodayMenuFollowed = "";
                        edOtherReasonWasTodayMenuFollowed.setText("");
                        // Hiding the layout and clearing the text box together means no "Others"
                        // text from a previous "No" is posted with a "Yes".
                        linerWasTodayMenuFollowed.setVisibility(View.GONE);
                        spinnerReasonWasTodayMenuFollowed.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // The same reason-listener pattern repeats for all six reason spinners. Each stores the
        // shown name for validation and the matching server code for the post.
        spinnerReasonWasTodayMenuFollowed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // This stored name is what checkValidation compares with "Others", not the
                    // code.
                    ValuespinnerReasonWasTodayMenuFollowed = parent.getItemAtPosition(position).toString().trim();
                    if (!foodHygieneData.getGetmenu().isEmpty()) {
                        // Position minus one undoes the placeholder that populateSpinners puts at
                        // index 0. Example: the third visible entry at position 3 maps to
                        // getGetmenu().get(2), the same list that filled this spinner.
                        keyValuespinnerReasonWasTodayMenuFollowed = foodHygieneData.getGetmenu().get(position - 1).getMenu_item_code();

                    }
                    // Handle user selection "Others"
                    if (ValuespinnerReasonWasTodayMenuFollowed.equals("Others")) {
                        // Show EditText for "Others" option
                        linerWasTodayMenuFollowed.setVisibility(View.VISIBLE);
                    } else {
                        linerWasTodayMenuFollowed.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Same flow for the food section question, whose reasons come from the food section list.
        spinnerWasTheFoodSectionClean.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // If the user selects an item other than the first one
                        if (position != 0) {
                            // Stored trimmed, so a trailing space in the answer entry does not
                            // break the "No" match.
                            ValueSpinnerWasTheFoodSectionClean = parent.getItemAtPosition(position).toString().trim();
                            if (ValueSpinnerWasTheFoodSectionClean.equals("No")) {
                                // Show the reason spinner
                                spinnerReasonWasTheFoodSectionClean.setSelection(0); // Reset to first item
                                spinnerReasonWasTheFoodSectionClean.setVisibility(View.VISIBLE);
                            } else {
                                // If anything other than "No" is selected, clear and hide the reason inputs

                                keyValueSpinnerReasonWasTheFoodSectionClean = "";
                                // Clearing these keeps a stale food section code out of the
                                // payload after the answer changes to something other than "No".
                                ValueSpinnerReasonWasTheFoodSectionClean = "";
                                edOtherReasonWasTheFoodSectionClean.setText("");
                                linerWasTheFoodSectionClean.setVisibility(View.GONE);
                                spinnerReasonWasTheFoodSectionClean.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Do nothing
                    }
                });

        // Indexes into getGetfoodsection(), the list populateSpinners used for this spinner, so
        // positions and codes line up.
        spinnerReasonWasTheFoodSectionClean.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinnerReasonWasTheFoodSectionClean = parent.getItemAtPosition(position).toString().trim();
                    if (!foodHygieneData.getGetfoodsection().isEmpty()) {
                        // Food section and hygiene reasons carry a type code; the menu-based
                        // spinners carry a menu item code instead.
                        keyValueSpinnerReasonWasTheFoodSectionClean = foodHygieneData.getGetfoodsection().get(position - 1).getType_code();
                    }
                    // Handle user selection "Others"
                    if (ValueSpinnerReasonWasTheFoodSectionClean.equals("Others")) {
                        // Show EditText for "Others" option
                        linerWasTheFoodSectionClean.setVisibility(View.VISIBLE);
                    } else {
                        linerWasTheFoodSectionClean.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Same flow for the personal hygiene question.
        spinnerWasPersonalHygieneMaintainedProperly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the user selects an item other than the first one
                if (position != 0) {
                    ValueSpinnerWasPersonalHygieneMaintainedProperly = parent.getItemAtPosition(position).toString().trim();
                    if (ValueSpinnerWasPersonalHygieneMaintainedProperly.equals("No")) {
                        // Show the reason spinner
                        spinnerReasonWasPersonalHygieneMaintainedProperly.setSelection(0); // Reset to first item
                        spinnerReasonWasPersonalHygieneMaintainedProperly.setVisibility(View.VISIBLE);
                    } else {
                        // If anything other than "No" is selected, clear and hide the reason inputs
                        keyValuespinnerReasonWasPersonalHygieneMaintainedProperly = "";
                        ValuespinnerReasonWasPersonalHygieneMaintainedProperly = "";
                        edOtherReasonWasPersonalHygieneMaintainedProperly.setText("");
                        linerWasPersonalHygieneMaintainedProperly.setVisibility(View.GONE);
                        spinnerReasonWasPersonalHygieneMaintainedProperly.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        spinnerReasonWasPersonalHygieneMaintainedProperly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValuespinnerReasonWasPersonalHygieneMaintainedProperly = parent.getItemAtPosition(position).toString().trim();
                    if (!foodHygieneData.getGetHYGEINE().isEmpty()) {
                        // Position 1 maps to index 0 of the hygiene list, the first real entry
                        // after the placeholder.
                        keyValuespinnerReasonWasPersonalHygieneMaintainedProperly = foodHygieneData.getGetHYGEINE().get(position - 1).getType_code();
                    }
                    // Handle user selection "Others"
                    if (ValuespinnerReasonWasPersonalHygieneMaintainedProperly.equals("Others")) {
                        // Show EditText for "Others" option
                        linerWasPersonalHygieneMaintainedProperly.setVisibility(View.VISIBLE);
                    } else {
                        linerWasPersonalHygieneMaintainedProperly.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Same flow for the served-on-time question.
        spinnerWasTheFoodServedOnTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinnerWasTheFoodServedOnTime = parent.getItemAtPosition(position).toString().trim();

                    if (ValueSpinnerWasTheFoodServedOnTime.equals("No")) {
                        // Show the reason spinner
                        spinnerReasonWasTheFoodServedOnTime.setSelection(0); // Reset to first item
                        spinnerReasonWasTheFoodServedOnTime.setVisibility(View.VISIBLE);
                    } else {
                        // If anything other than "No" is selected, clear and hide the reason inputs
                        keyValueSpinnerReasonWasTheFoodServedOnTime = "";
                        ValueSpinnerReasonWasTheFoodServedOnTime = "";
                        edOtherReasonWasTheFoodServedOnTime.setText("");
                        linerWasTheFoodServedOnTime.setVisibility(View.GONE);
                        spinnerReasonWasTheFoodServedOnTime.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        spinnerReasonWasTheFoodServedOnTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinnerReasonWasTheFoodServedOnTime = parent.getItemAtPosition(position).toString().trim();
                    if (!foodHygieneData.getGetFOODSERVEDTIME().isEmpty()) {
                        // Uses the served-time list, the same one populateSpinners used for this
                        // spinner, so indexes match.
                        keyValueSpinnerReasonWasTheFoodServedOnTime = foodHygieneData.getGetFOODSERVEDTIME().get(position - 1).getType_code();
                    }
                    // Handle user selection "Others"
                    if (ValueSpinnerReasonWasTheFoodServedOnTime.equals("Others")) {
                        // Show EditText for "Others" option
                        linerWasTheFoodServedOnTime.setVisibility(View.VISIBLE);
                    } else {
                        linerWasTheFoodServedOnTime.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Same flow for the adequate quantity question.
        spinneradequate_quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinneradequate_quantity = parent.getItemAtPosition(position).toString().trim();
                    if (ValueSpinneradequate_quantity.equals("No")) {
                        // Show the reason spinner
                        spinnerReasonspinneradequate_quantity.setSelection(0); // Reset to first item
                        spinnerReasonspinneradequate_quantity.setVisibility(View.VISIBLE);
                    } else {
                        // If anything other than "No" is selected, clear and hide the reason inputs
                        keyValueSpinnerReasonspinneradequate_quantity = "";
                        ValueSpinnerReasonspinneradequate_quantity = "";
                        edOtherspinneradequate_quantity.setText("");
                        linerspinneradequate_quantity.setVisibility(View.GONE);
                        spinnerReasonspinneradequate_quantity.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        spinnerReasonspinneradequate_quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinnerReasonspinneradequate_quantity = parent.getItemAtPosition(position).toString().trim();
                    if (!foodHygieneData.getGetmenu().isEmpty()) {
                        // The reasons here are menu items, so the code sent is a menu item code,
                        // taken from the same menu list that fills this spinner.
                        keyValueSpinnerReasonspinneradequate_quantity = foodHygieneData.getGetmenu().get(position - 1).getMenu_item_code();
                    }
                    // Handle user selection "Others"
                    if (ValueSpinnerReasonspinneradequate_quantity.equals("Others")) {
                        // Show EditText for "Others" option
                        linerspinneradequate_quantity.setVisibility(View.VISIBLE);
                    } else {
                        linerspinneradequate_quantity.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Same flow for the cooked-well question.
        spinneraremenuitemscokked.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinneraremenuitemscokked = parent.getItemAtPosition(position).toString().trim();
                    if (ValueSpinneraremenuitemscokked.equals("No")) {
                        // Show the reason spinner
                        spinnerReasonaremenuitemscokked.setSelection(0); // Reset to first item
                        spinnerReasonaremenuitemscokked.setVisibility(View.VISIBLE);
                    } else {
                        // If anything other than "No" is selected, clear and hide the reason inputs
                        keyValueSpinnerReasonaremenuitemscokked = "";
                        ValueSpinnerReasonaremenuitemscokked = "";
                        edOtheraremenuitemscokked.setText("");
                        lineraremenuitemscokked.setVisibility(View.GONE);
                        spinnerReasonaremenuitemscokked.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Like the quantity spinner, this one lists menu items and records the chosen item's code.
        spinnerReasonaremenuitemscokked.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    ValueSpinnerReasonaremenuitemscokked = parent.getItemAtPosition(position).toString().trim();
                    if (!foodHygieneData.getGetmenu().isEmpty()) {
                        // The index is shared with the adapter, so both must be built from the
                        // same getGetmenu() list in the same order.
                        keyValueSpinnerReasonaremenuitemscokked = foodHygieneData.getGetmenu().get(position - 1).getMenu_item_code();
                    }
                    // Only an entry whose name is exactly "Others" opens the free-text box; every
                    // other reason hides it.
                    if (ValueSpinnerReasonaremenuitemscokked.equals("Others")) {
                        lineraremenuitemscokked.setVisibility(View.VISIBLE);
                    } else {
                        lineraremenuitemscokked.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // The reason lists load only when a connection is present at creation; there is no retry
        // on this screen.
        if (Utils.checkInternetConnection(this)) {
            // Runs after all listeners are registered, so a spinner that gets an adapter after the
            // fetch already has its listener.
            new SpinnerReasonAsyncTasks().execute();
        } else {
            // Without a connection the reason spinners never get their server entries, so a "No"
            // answer cannot be given a real reason and validation will stop the submit.
            Utils.showAlert(this, "", "Check your internet connection", false);
        }

        // Submitting takes two steps: validation first, then a non-cancelable confirm dialog, and
        // only "Yes" starts the network task.
        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check has already shown its toast, so nothing more is done here.
                if (checkValidation()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeedBackFormActivity.this);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Are you sure you want to submit?");
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the last reply text before a new task starts; the task then
                            // overwrites it with the new response body.
                            json_response = "";
                            // A fresh task object is needed each time, because an AsyncTask
                            // instance can be executed only once.
                            new SubmitFeedBackAsyncTasks().execute();
                        }
                    });
                    // "No" only closes the dialog, so the form keeps all entered values.
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertD = alertDialog.create();
                    alertD.show();
                }
            }
        });

    }

    /**
     * Checks run in form order and stop at the first failure, so only one toast is shown per tap.
     * Each reason check applies only when its question is answered "No". The "Others" text
     * checks compare the stored reason text.
     */
    private boolean checkValidation() {

        // An empty answer means no pick was ever made, since the listeners never store the
        // placeholder at position 0.
        if(ValueSpinnerWasTodayMenuFollowed.isEmpty()) {
            Toast.makeText(this, "Select was today menu followed", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A reason is required only for "No"; any other answer has already had its reason fields
        // cleared by the listener.
        if(ValueSpinnerWasTodayMenuFollowed.equals("No")) {
            if(ValuespinnerReasonWasTodayMenuFollowed.isEmpty()) {
                Toast.makeText(this, "Select Reason for today menu followed", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // This check sits outside the "No" block but only fires after "No", because every other
        // answer resets the reason text to "".
        if (ValuespinnerReasonWasTodayMenuFollowed.equals("Others")) {
            if(TextUtils.isEmpty(edOtherReasonWasTodayMenuFollowed.getText().toString().trim())) {
                Toast.makeText(this, "Enter Other reason", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(ValueSpinnerWasTheFoodSectionClean.isEmpty()) {
            Toast.makeText(this, "Select was the food section clean", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(ValueSpinnerWasTheFoodSectionClean.equals("No")) {
            if (ValueSpinnerReasonWasTheFoodSectionClean.isEmpty()) {
                Toast.makeText(this, "Select reason food section clean ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (ValueSpinnerReasonWasTheFoodSectionClean.equals("Others")) {
            if(TextUtils.isEmpty(edOtherReasonWasTheFoodSectionClean.getText().toString().trim())) {
                Toast.makeText(this, "Enter other reason", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(ValueSpinnerWasPersonalHygieneMaintainedProperly.isEmpty()) {
             Toast.makeText(this, "Select personal hygiene maintained", Toast.LENGTH_SHORT).show();
             return false;
        }

        if(ValueSpinnerWasPersonalHygieneMaintainedProperly.equals("No")) {
            if (ValuespinnerReasonWasPersonalHygieneMaintainedProperly.isEmpty()) {
                Toast.makeText(this, "Select personal hygiene maintained properly", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (ValuespinnerReasonWasPersonalHygieneMaintainedProperly.equals("Others")) {
            if(TextUtils.isEmpty(edOtherReasonWasPersonalHygieneMaintainedProperly.getText().toString().trim())) {
                Toast.makeText(this, "Enter other reason fpr hygiene", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(ValueSpinnerWasTheFoodServedOnTime.isEmpty()) {
            Toast.makeText(this, "Select was food service on time", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(ValueSpinnerWasTheFoodServedOnTime.equals("No")) {
            if (ValueSpinnerReasonWasTheFoodServedOnTime.isEmpty()) {
                Toast.makeText(this, "Select was food service on time", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (ValueSpinnerReasonWasTheFoodServedOnTime.equals("Others")) {
            if(TextUtils.isEmpty(edOtherReasonWasTheFoodServedOnTime.getText().toString().trim())) {
                Toast.makeText(this, "Enter other food service not on time", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Quantity is checked after the four questions above, matching the order on the form, so
        // the first unanswered question is the one reported.
        if(ValueSpinneradequate_quantity.isEmpty()) {
            Toast.makeText(this, "Select  Adequate Quantity Supplied", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(ValueSpinneradequate_quantity.equals("No")) {
            if (ValueSpinnerReasonspinneradequate_quantity.isEmpty()) {
                Toast.makeText(this, "select the insufficient food item", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (ValueSpinnerReasonspinneradequate_quantity.equals("Others")) {
            if(TextUtils.isEmpty(edOtherspinneradequate_quantity.getText().toString().trim())) {
                Toast.makeText(this, "Enter Adequate Quantity Supplied", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(ValueSpinneraremenuitemscokked.isEmpty()) {
            Toast.makeText(this, "Select menu item cooked well", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(ValueSpinneraremenuitemscokked.equals("No")) {
            if (ValueSpinnerReasonaremenuitemscokked.isEmpty()) {
                Toast.makeText(this, "Select not tasty/unwell cooked food item", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (ValueSpinnerReasonaremenuitemscokked.equals("Others")) {
            if(TextUtils.isEmpty(edOtheraremenuitemscokked.getText().toString().trim())) {
                Toast.makeText(this, "Enter Are the menu items cooked well and tasty", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A rating of 0 means no star was chosen; it is checked before the low-rating rule so an
        // empty rating gets its own message.
        if(rateTheFoodQuality.getRating()==0) {
            Toast.makeText(this, "Select rating", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Example: 1 or 2 stars with a blank remark fails here; 3 stars or more passes without a
        // remark.
        if(rateTheFoodQuality.getRating()<3) {
            if (TextUtils.isEmpty(edReasonForRateLessThenSeven.getText().toString().trim())) {
                Toast.makeText(this, "Enter reason for less rating", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Reached only when every rule above passed.
        return true;

    }


    /**
     * Starts empty and is replaced by the server bean when the reason fetch succeeds, as the
     * reason listeners read its lists by position.
     */
    private FoodHygieneData foodHygieneData;
    /**
     * Views for the six questions, four per question, bound in onCreate.
     */
    private Spinner spinnerWasTodayMenuFollowed;
    private Spinner spinnerReasonWasTodayMenuFollowed;
    private EditText edOtherReasonWasTodayMenuFollowed;
    private LinearLayout linerWasTodayMenuFollowed;

    private Spinner spinnerWasTheFoodSectionClean;
    private Spinner spinnerReasonWasTheFoodSectionClean;
    private LinearLayout linerWasTheFoodSectionClean;
    private EditText edOtherReasonWasTheFoodSectionClean;

    private Spinner spinnerWasPersonalHygieneMaintainedProperly;
    private Spinner spinnerReasonWasPersonalHygieneMaintainedProperly;
    private LinearLayout linerWasPersonalHygieneMaintainedProperly;
    private EditText edOtherReasonWasPersonalHygieneMaintainedProperly;

    private Spinner spinnerWasTheFoodServedOnTime;
    private Spinner spinnerReasonWasTheFoodServedOnTime;
    private LinearLayout linerWasTheFoodServedOnTime;
    private EditText edOtherReasonWasTheFoodServedOnTime;

    private Spinner spinneradequate_quantity;
    private Spinner spinnerReasonspinneradequate_quantity;
    private LinearLayout linerspinneradequate_quantity;
    private EditText edOtherspinneradequate_quantity;

    private Spinner spinneraremenuitemscokked;
    private Spinner spinnerReasonaremenuitemscokked;
    private LinearLayout lineraremenuitemscokked;
    private EditText edOtheraremenuitemscokked;

    /**
     * Its float value is posted as food_quality and also decides whether a remark is needed.
     */
    private RatingBar rateTheFoodQuality;
    private LinearLayout linerRatingReason;
    private EditText edReasonForRateLessThenSeven;
    private Button submt;

    /**
     * Built in onCreate and used only by the reason fetch; the submit task uses its own HTTP
     * client instead.
     */
    private JNBApi jnbApi;


    /**
     * Loads the reason lists behind a blocking progress dialog, then either fills the reason
     * spinners, sends the user to log in again, or asks them to retry, chosen by the HTTP status.
     */
    public class SpinnerReasonAsyncTasks extends AsyncTask<Void, Void, Void> {

        /**
         * This dialog belongs to the task and hides the activity's dialog field, so it does not
         * touch the submit task's dialog.
         */
        private ProgressDialog dialog;
        /**
         * This int hides the activity's String responseCode inside the task. It stays 0 when an
         * unexpected exception is thrown, and onPostExecute then shows nothing.
         */
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot work with the empty spinners while the lists
            // load.
            dialog = new ProgressDialog(FeedBackFormActivity.this);
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The token is read at run time from the shared static set in onCreate.
                String acessToken = "Bearer " + GlobalDeclarations.acesstoken_stu;
                Call<FoodHygieneData> foodHygieneDataCall = jnbApi.getFoodHygieneResponse(acessToken);
                // A blocking Retrofit call, allowed here only because doInBackground runs off the
                // main thread.
                Response<FoodHygieneData> response = foodHygieneDataCall.execute();

                // Store the response code
                responseCode = response.code();

                // Process the response if needed
                if (responseCode == 200 || responseCode == 201) {
                    // Parse the response body into FoodHygieneData object
                    foodHygieneData = response.body();
                }
            } catch (SocketTimeoutException e) {
                // Handle the timeout error
                responseCode = 504; // Custom error code for timeout
                // The value 504 is only a label chosen here: onPostExecute maps it to the retry
                // alert.
                Log.e("SpinnerAsyncTask", "Timeout error: " + e.getMessage());
            } catch (IOException e) {
                // Handle network error: reported like a timeout
                responseCode = 504;
                // Any other I/O failure also becomes 504, so the user sees the same retry prompt
                // for a drop or a refused connection.
                Log.e("SpinnerAsyncTask", "Network error: " + e.getMessage());
            } catch (Exception e) {
                // Handle other exceptions
                Log.e("SpinnerAsyncTask", "Unexpected error: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Dismiss the dialog if it's showing
            if (dialog != null && dialog.isShowing()) {
                // Dismissed before any branch, so the alert or login dialog shown next is not
                // hidden behind the progress dialog.
                dialog.dismiss();
            }

            try {
                // Maps each status to one outcome: 200/201 fills the spinners, 400/401 asks for a
                // new login, 500 or the internal 504 offers a retry, and any other code, including
                // 0, shows nothing.
                switch (responseCode) {
                    case 200:
                    case 201:
                        // A success status with an empty body leaves the spinners unfilled and is
                        // only logged.
                        if (foodHygieneData != null) {
                            populateSpinners();
                        } else {
                            Log.e("SpinnerAsyncTask", "foodHygieneData is null");
                        }
                        break;
                    // A bad request is handled the same as an unauthorized one, so either sends
                    // the user back to log in.
                    case 401:
                    case 400:
                        showSessionExpiredDialog();
                        break;
                    // A real 504 from the server and an internal timeout or network error both end
                    // up here.
                    case 504:
                    case 500:
                        Utils.showAlert(FeedBackFormActivity.this, "Alert", "Please Try again", false);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any failure while filling the spinners, such as a null list, is turned into a
                // toast so the screen stays open.
                Log.e("SpinnerAsyncTask", "Error in onPostExecute: " + e.getMessage());
                Toast.makeText(FeedBackFormActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Builds six adapters from the server lists. Each list gets a prompt at index 0, which is
         * why the listeners skip position 0 and subtract one.
         */
        private void populateSpinners() {
            // Populate spinnerReasonWasTodayMenuFollowed
            List<String> spinnerReasonWasTodayMenuFollowedItem = foodHygieneData.getGetmenu().stream()
                    .map(FoodHygieneData.Menu::getMenu_item_name)
                    .collect(Collectors.toList());
            // The prompt shifts every real entry by one. Example: a menu of three items gives four
            // entries, with the items at positions 1 to 3.
            spinnerReasonWasTodayMenuFollowedItem.add(0, "Choose the item not included");
            ArrayAdapter<String> spinnerReasonWasTodayMenuFollowedAdapter = new ArrayAdapter<>(
                    FeedBackFormActivity.this,
                    android.R.layout.simple_spinner_item,
                    spinnerReasonWasTodayMenuFollowedItem
            );
            spinnerReasonWasTodayMenuFollowedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting the adapter makes the spinner select position 0, which its listener ignores.
            spinnerReasonWasTodayMenuFollowed.setAdapter(spinnerReasonWasTodayMenuFollowedAdapter);

            // Populate spinnerReasonWasTheFoodSectionClean
            List<String> getAllFoodSection = foodHygieneData.getGetfoodsection().stream()
                    .map(FoodHygieneData.FoodSection::getType_name)
                    .collect(Collectors.toList());
            // Food section names use getType_name, and their codes come from the same list in the
            // listener.
            getAllFoodSection.add(0, "Choose the item that needs cleaning");
            ArrayAdapter<String> spinnerReasonWasTheFoodSectionCleanAdapter = new ArrayAdapter<>(
                    FeedBackFormActivity.this,
                    android.R.layout.simple_spinner_item,
                    getAllFoodSection
            );
            spinnerReasonWasTheFoodSectionCleanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReasonWasTheFoodSectionClean.setAdapter(spinnerReasonWasTheFoodSectionCleanAdapter);

            // Populate spinnerReasonWasPersonalHygieneMaintainedProperly
            List<String> getAllspinnerReasonWasPersonalHygieneMaintainedProperly = foodHygieneData.getGetHYGEINE().stream()
                    .map(FoodHygieneData.Hygiene::getType_name)
                    .collect(Collectors.toList());
            // Hygiene reasons use the hygiene list, which lines up with getGetHYGEINE() in the
            // listener.
            getAllspinnerReasonWasPersonalHygieneMaintainedProperly.add(0, "Choose missing item");
            ArrayAdapter<String> spinnerReasonWasPersonalHygieneMaintainedProperlyAdapter = new ArrayAdapter<>(
                    FeedBackFormActivity.this,
                    android.R.layout.simple_spinner_item,
                    getAllspinnerReasonWasPersonalHygieneMaintainedProperly
            );
            spinnerReasonWasPersonalHygieneMaintainedProperlyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReasonWasPersonalHygieneMaintainedProperly.setAdapter(spinnerReasonWasPersonalHygieneMaintainedProperlyAdapter);

            // Populate spinnerReasonWasTheFoodServedOnTime
            List<String> getAllspinnerReasonWasTheFoodServedOnTime = foodHygieneData.getGetFOODSERVEDTIME().stream()
                    .map(FoodHygieneData.FoodServedTime::getType_name)
                    .collect(Collectors.toList());
            // Served-time reasons follow the same prompt-then-names layout.
            getAllspinnerReasonWasTheFoodServedOnTime.add(0, "Choose delayed service ");
            ArrayAdapter<String> spinnerReasonWasTheFoodServedOnTimeAdapter = new ArrayAdapter<>(
                    FeedBackFormActivity.this,
                    android.R.layout.simple_spinner_item,
                    getAllspinnerReasonWasTheFoodServedOnTime
            );
            spinnerReasonWasTheFoodServedOnTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReasonWasTheFoodServedOnTime.setAdapter(spinnerReasonWasTheFoodServedOnTimeAdapter);

            // Populate spinnerReasonspinneradequate_quantity
            List<String> getAllspinnerReasonspinneradequate_quantity = foodHygieneData.getGetmenu().stream()
                    .map(FoodHygieneData.Menu::getMenu_item_name)
                    .collect(Collectors.toList());
            // Reuses the menu list, so this spinner and its listener both index getGetmenu().
            getAllspinnerReasonspinneradequate_quantity.add(0, "select the insufficient food item ");
            ArrayAdapter<String> spinnerReasonspinneradequate_quantityAdapter = new ArrayAdapter<>(
                    FeedBackFormActivity.this,
                    android.R.layout.simple_spinner_item,
                    getAllspinnerReasonspinneradequate_quantity
            );
            spinnerReasonspinneradequate_quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReasonspinneradequate_quantity.setAdapter(spinnerReasonspinneradequate_quantityAdapter);

            // Populate spinnerReasonaremenuitemscokked
            List<String> getAllspinnerReasonaremenuitemscokked = foodHygieneData.getGetmenu().stream()
                    .map(FoodHygieneData.Menu::getMenu_item_name)
                    .collect(Collectors.toList());
            // A third adapter over the menu list; each spinner needs its own adapter and list
            // because a prompt is inserted into each.
            getAllspinnerReasonaremenuitemscokked.add(0, "Select not tasty/unwell cooked food item ");
            ArrayAdapter<String> spinnerReasonaremenuitemscokkedAdapter = new ArrayAdapter<>(
                    FeedBackFormActivity.this,
                    android.R.layout.simple_spinner_item,
                    getAllspinnerReasonaremenuitemscokked
            );
            spinnerReasonaremenuitemscokkedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReasonaremenuitemscokked.setAdapter(spinnerReasonaremenuitemscokkedAdapter);
        }

        /**
         * Shared by the 400 and 401 branches of the reason fetch.
         */
        private void showSessionExpiredDialog() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeedBackFormActivity.this);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(getResources().getString(R.string.session_expired));
            alertDialog.setCancelable(false);
            // The only way out of this non-cancelable dialog is "Ok", which always leads to the
            // login screen.
            alertDialog.setPositiveButton("Ok", (dialog, which) -> {
                Intent intent = new Intent(FeedBackFormActivity.this, LoginSelection_moderisation.class);
                startActivity(intent);
                // Finishing removes this form from the back stack, so Back from login does not
                // return to a form without data.
                finish();
            });
            alertDialog.show();
        }
    }


    /**
     * Selections stored by the spinner listeners. "Value" fields hold the text shown, for
     * validation and Yes/No conversion; "keyValue" fields hold the server codes that are posted.
     */
    private String keyValuespinnerReasonWasTodayMenuFollowed = "";
    private String ValuespinnerReasonWasTodayMenuFollowed = "";
    /**
     * Starts empty so checkValidation can tell that no answer has been picked yet.
     */
    private String ValueSpinnerWasTodayMenuFollowed = "";

    private String ValueSpinnerWasTheFoodSectionClean = "";
    private String ValueSpinnerReasonWasTheFoodSectionClean = "";
    private String keyValueSpinnerReasonWasTheFoodSectionClean = "";

    private String ValueSpinnerWasPersonalHygieneMaintainedProperly = "";
    private String ValuespinnerReasonWasPersonalHygieneMaintainedProperly = "";
    private String keyValuespinnerReasonWasPersonalHygieneMaintainedProperly = "";

    private String ValueSpinnerWasTheFoodServedOnTime = "";
    private String ValueSpinneradequate_quantity = "";

    private String ValueSpinnerReasonWasTheFoodServedOnTime = "";
    private String ValueSpinnerReasonspinneradequate_quantity = "";

    private String keyValueSpinnerReasonWasTheFoodServedOnTime = "";
    private String keyValueSpinnerReasonWasTheFoodServedOnTime_adequatequant = "";

    private String ValueSpinneraremenuitemscokked = "";
    private String keyValueSpinnerReasonspinneradequate_quantity = "";


    private String ValueSpinnerReasonaremenuitemscokked = "";
    /**
     * Starts empty, and the empty string is posted as the cooked-well code when no reason was
     * chosen.
     */
    private String keyValueSpinnerReasonaremenuitemscokked = "";



    /**
     * Posts the form as JSON and reports the server's ResponseDesc. The result is passed through
     * the activity fields statusCode, responseCode and responseDesc; statusCode and responseCode
     * are reset at the start of each submission.
     */
    class SubmitFeedBackAsyncTasks extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The dialog is stored in the activity field so onPostExecute can dismiss it on both
            // the success and the exception path.
            dialog = new ProgressDialog(FeedBackFormActivity.this);
            dialog = ProgressDialog.show(FeedBackFormActivity.this, "", "loading  ...");
            // Non-cancelable, so the user cannot tap submit again while the post is running.
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each submit starts with no reply, so a failed one cannot report an earlier reply.
            statusCode = 0;
            responseCode = null;
            try {
                // String.valueOf on the float gives decimal text. Example: 4 stars is sent as
                // "4.0", not "4".
                String foodQuality = String.valueOf(rateTheFoodQuality.getRating());
                JSONObject postData = new JSONObject();
                // The student id is the value loaded from preferences in onCreate, or "" if none
                // was saved.
                postData.put("student_id", GlobalDeclarations.stu_id);
                // Each answer is sent as a JSON boolean through checkValue, while its reason code
                // and "Others" text go as strings next to it.
                postData.put("menu_followed", checkValue(ValueSpinnerWasTodayMenuFollowed));
                // Empty unless the answer was "No" and a reason was chosen, since the answer
                // listener clears it otherwise.
                postData.put("menu_followed_type_code", keyValuespinnerReasonWasTodayMenuFollowed);
                // The text box is read even when hidden; it is empty then, because the listeners
                // clear it when they hide it.
                postData.put("menu_followed_others", edOtherReasonWasTodayMenuFollowed.getText().toString().trim());
                postData.put("food_sec_clean", checkValue(ValueSpinnerWasTheFoodSectionClean));
                postData.put("food_sec_clean_type_code", keyValueSpinnerReasonWasTheFoodSectionClean);
                postData.put("food_sec_clean_others", edOtherReasonWasTheFoodSectionClean.getText().toString().trim());
                postData.put("hygiene_maintain", checkValue(ValueSpinnerWasPersonalHygieneMaintainedProperly));
                postData.put("hygiene_maintain_type_code", keyValuespinnerReasonWasPersonalHygieneMaintainedProperly);
                postData.put("hygiene_maintain_others", edOtherReasonWasPersonalHygieneMaintainedProperly.getText().toString().trim());
                postData.put("food_served_on_time", checkValue(ValueSpinnerWasTheFoodServedOnTime));
                postData.put("food_served_on_time_type_code", keyValueSpinnerReasonWasTheFoodServedOnTime);
                postData.put("food_served_on_time_others", edOtherReasonWasTheFoodServedOnTime.getText().toString().trim());
                // Posted as text, not a number, in the decimal form shown above.
                postData.put("food_quality", foodQuality);
                // Holds the low-rating remark, or "" when the rating was 3 or more, because the
                // rating listener clears it on every change.
                postData.put("food_remarks", edReasonForRateLessThenSeven.getText().toString().trim());
                postData.put("adequate_quantity_supplied", checkValue(ValueSpinneradequate_quantity));
                postData.put("adequate_type_code", keyValueSpinnerReasonspinneradequate_quantity);
                postData.put("adequate_others", edOtherspinneradequate_quantity.getText().toString().trim());
                postData.put("cooked_well_tasty", checkValue(ValueSpinneraremenuitemscokked));
                postData.put("cooked_type_code", keyValueSpinnerReasonaremenuitemscokked);
                postData.put("cooked_others", edOtheraremenuitemscokked.getText().toString().trim());
                HttpClient client = new DefaultHttpClient();
                // The endpoint is the shared student base URL plus a fixed path, so the base must
                // end with a slash for the join to be valid.
                HttpPost post = new HttpPost(WebServicePatterns.URL_Main_student + "DietFeedback/postdietfeedback");
                Log.d("devlog","url: "+WebServicePatterns.URL_Main_student + "DietFeedback/postdietfeedback");
                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                // Uses the same bearer token as the reason fetch, so a token that has expired
                // fails here with 401 and sends the user to log in.
                post.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken_stu);
                StringEntity stringEntity = new StringEntity(postData.toString());
                post.setEntity(stringEntity);

                // Blocks until the server replies or the client fails; any failure jumps to the
                // catch with statusCode still 0.
                HttpResponse response = client.execute(post);
                StatusLine statusLine = response.getStatusLine();
                // statusCode is stored before the body is parsed. A 2xx reply that is not JSON, or
                // that lacks ResponseCode, still reaches onPostExecute as success, with
                // responseCode null. A null there throws, and the catch below shows the
                // "No data found" toast.
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                // Reading the body consumes the entity, so it is kept in json_response for parsing
                // and logging.
                json_response = EntityUtils.toString(entity);
                Log.d("devlog"," : "+postData);
                Log.d("devlog"," request: "+json_response);
                // Throws if the body is not JSON; the status code set just above is kept and the
                // fields parsed below stay unset.
                JSONObject jsonpObjRes = new JSONObject(json_response);
                /* Response parsing */
                responseCode = jsonpObjRes.getString("ResponseCode");
                // Parsed only after ResponseCode; if this key is missing, responseCode is already
                // set but responseDesc keeps whatever it held before.
                responseDesc = jsonpObjRes.getString("ResponseDesc");

            } catch (Exception e) {
                // Exceptions are only printed here; onPostExecute chooses the message from
                // whatever statusCode and responseCode ended up holding.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Success needs both the HTTP status and the body code: a 200 whose ResponseCode
                // is not "01" still shows the server's message and stays on the form.
                if (statusCode == 200 || statusCode == 201) {
                    // Case-insensitive, so "01" must match exactly apart from letter case; a null
                    // responseCode throws and lands in the catch.
                    if (responseCode.equalsIgnoreCase("01")) {
                        AlertDialog alertDialog = null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackFormActivity.this);
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage(responseDesc);
                        builder.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming success returns to the student main menu;
                                        // CLEAR_TOP removes the activities above it if it is
                                        // already on the stack.
                                        Intent intent = new Intent(FeedBackFormActivity.this, MainMenuStudent_modernisation.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                        alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        // Shows the server's own description for a rejected submission, leaving
                        // the form filled so the user can edit and submit again.
                        Utils.showAlert(FeedBackFormActivity.this, "Alert", responseDesc, false);
                    }

                } else if (statusCode == 400 || statusCode == 401) {
                    // Same session-expired handling as the reason fetch: 400 and 401 both lead
                    // back to the login screen.
                    AlertDialog alertDialog = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackFormActivity.this);
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setMessage(getResources().getString(R.string.session_expired));
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finishing here keeps Back from returning to this form after
                                    // the new login.
                                    Intent intent = new Intent(FeedBackFormActivity.this, LoginSelection_moderisation.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    // Covers any other status, including 0 when the request itself failed before a
                    // reply arrived.
                    Utils.showAlert(FeedBackFormActivity.this, "Alert", getResources().getString(R.string.Nodata), false);
                }
                // Dismissed after the reply dialog is built, so the progress dialog closes on
                // every branch that does not throw.
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
                // The catch also dismisses the dialog, so the screen is not left blocked when
                // responseCode is null.
                Toast.makeText(FeedBackFormActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Shared by the submit task's onPreExecute and onPostExecute; the reason fetch uses its own
     * dialog.
     */
    private ProgressDialog dialog;
    /**
     * The last raw reply body, reset before each submit and filled in the background.
     */
    String json_response;
    String responseCode;
    String responseDesc;
    /**
     * Stays 0 whenever no HTTP reply was received, which sends onPostExecute to the generic
     * no-data alert.
     */
    private int statusCode;

    /**
     * Turns an answer text into the boolean that is posted: "Yes" gives true, "No" gives false.
     */
    private boolean checkValue(String answer) {
        if (answer.equals("Yes")) {
            return true;
        } else if (answer.equals("No")) {
            return false;
        }
        // Any other text, including "", also gives true, so only an exact "No" is posted as false.
        return true;
    }
}
