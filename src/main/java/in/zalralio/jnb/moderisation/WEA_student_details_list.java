/*
 * Shows a searchable RecyclerView of student entries taken from one of two GlobalNames lists.
 * GlobalNames.surveyflag picks the list once in onCreate, and every edit to the search box passes
 * the full current text to the adapter's filter.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.jnb.adapters.Wea_student_List_adapter;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalNames;

public class WEA_student_details_list extends Activity {
    Wea_student_List_adapter customAdapter;
    EditText search;
    Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wea_stu_list);

        search = (EditText)findViewById(R.id.edittext);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A RecyclerView draws no items until it has a layout manager; this one stacks rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // surveyflag must not be null, since equalsIgnoreCase is called on it. "T" in either case
        // selects the surveyed list, and any other value selects the not-surveyed list.
        if(GlobalNames.surveyflag.equalsIgnoreCase("T")){
            customAdapter = new Wea_student_List_adapter(this, GlobalNames.WEA_detailsbean_list_survey);
            recyclerView.setAdapter(customAdapter);
        }else{
            customAdapter = new Wea_student_List_adapter(this, GlobalNames.WEA_detailsbean_list_notsurvey);
            recyclerView.setAdapter(customAdapter);
        }

        search.addTextChangedListener(new TextWatcher() {
            // Called after each change with the whole text, not only the inserted characters, so
            // the filter sees the complete query every time.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                customAdapter.filter(cs.toString());
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
    }

}
