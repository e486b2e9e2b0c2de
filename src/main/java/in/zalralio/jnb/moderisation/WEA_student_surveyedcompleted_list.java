/*
 * Shows the shared list GlobalNames.WEA_Surveybean_list in a ListView. Tapping a row opens a
 * dialog that loads that row's fee document image from its URL. Inside the dialog, the ImageView
 * passes its touches to a scale detector whose listener keeps the running zoom factor, so each
 * dialog has its own zoom state.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import in.zalralio.jnb.adapters.Wea_student_List_adapter;
import in.zalralio.jnb.adapters.Wea_surveyed_list_adapter;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalNames;

/**
 * Lists surveyed entries from the shared GlobalNames.WEA_Surveybean_list list. Tapping a row opens that
 * entry's fee document in a dialog with pinch zoom.
 */
public class WEA_student_surveyedcompleted_list extends Activity {
    Wea_student_List_adapter customAdapter;
    ListView listview;


    Button submit;
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.wea_surveylist);
        this.listview = (ListView) findViewById(R.id.ph_listView);
        // The adapter and the click handler read the same shared list. Row position n therefore
        // maps to entry n only while that list is not replaced or reordered.
        Wea_surveyed_list_adapter adapter = new Wea_surveyed_list_adapter(this, GlobalNames.WEA_Surveybean_list);
        this.listview.setAdapter(adapter);
        this.listview.setOnItemClickListener((parent, view, position, id) -> {
            String imageUrl = GlobalNames.WEA_Surveybean_list.get(position).getFee_document();
            showZoomableImage(imageUrl);
        });
    }
    /**
     * A new dialog is built on every tap. Glide loads the URL asynchronously into the dialog's
     * ImageView and shows the loading drawable if the load fails.
     */
    private void showZoomableImage(String imageUrl) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_image_zoom, null);
        dialogBuilder.setView(dialogView);

        final ImageView imageView = dialogView.findViewById(R.id.zoomableImage);

        // Load the image using Glide
        Glide.with(this)
                .load(imageUrl)
                .error(R.drawable.loading)
                .into(imageView);

        // Apply pinch zoom functionality to the ImageView
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Starts at 1.0 in each new dialog, so every opened image begins unzoomed.
            private float scaleFactor = 1.0f;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies in the gesture's step factor, then clamps the result to 0.5..3.0. For
                // example, 2.5 followed by a 1.5 pinch gives 3.75, which is held at 3.0.
                scaleFactor *= detector.getScaleFactor();
                scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 3.0f));
                imageView.setScaleX(scaleFactor);
                imageView.setScaleY(scaleFactor);
                return true;
            }
        });

        // Returning true consumes every touch, so the detector receives the whole gesture
        // sequence.
        imageView.setOnTouchListener((v, event) -> {
            scaleGestureDetector.onTouchEvent(event);
            return true;
        });
        dialogBuilder.setPositiveButton("Close", (dialog, id) -> dialog.dismiss());

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
