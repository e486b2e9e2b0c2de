/*
 * Lists the rows in GlobalNames.view_xmlresponce through ViewCustomAdapter; the list must be
 * filled and non-null before this activity starts, because the adapter keeps that reference and
 * sizes itself from it.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import in.zalralio.jnb.utils.GlobalNames;

public class ViewActivity extends Activity {

    ListView listview;
    ViewCustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity);

        listview = (ListView)findViewById(R.id.listView_c_view);

        adapter = new ViewCustomAdapter(this, GlobalNames.view_xmlresponce);
        listview.setAdapter(adapter);
    }
}
