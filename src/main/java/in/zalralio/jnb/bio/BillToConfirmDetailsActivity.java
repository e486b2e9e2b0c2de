/*
 * Shows a full-screen list of bills, built from the shared GlobalNames.clerk_xmlresponce list
 * through BillToConfirmDetailsCustomAdapter.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import in.zalralio.jnb.utils.GlobalNames;

public class BillToConfirmDetailsActivity extends Activity {
    ListView listview;
    BillToConfirmDetailsCustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this call has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.billtoconfirmdetails);

        listview = (ListView) findViewById(R.id.billdetailsmtfrtf_listView);

        // The adapter uses this list as it stands, so the list must already be filled when the
        // screen starts.
        adapter = new BillToConfirmDetailsCustomAdapter(BillToConfirmDetailsActivity.this, GlobalNames.clerk_xmlresponce);

        listview.setAdapter(adapter);
    }
}
