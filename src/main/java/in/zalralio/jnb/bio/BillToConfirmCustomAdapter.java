/*
 * Feeds a list of DateBean objects to a ListView, with one clerkdates_items row per entry showing
 * that entry's date text. getCount follows the list's size. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, so the TextView is looked up once per inflated row.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.zalralio.jnb.sg.DateBean;

import java.util.ArrayList;

public class BillToConfirmCustomAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<DateBean> data_dashbord;

    DateBean dashbordobj;
    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;

    public BillToConfirmCustomAdapter(Activity a,
                                      ArrayList<DateBean> data_dashbordan)


    {
        activity = a;
        data_dashbord = data_dashbordan;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return data_dashbord.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent)


    {


        View vi = convertView;
        final ViewHolder holder;


        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.clerkdates_items, null);

            holder.date_btc = (TextView) vi.findViewById(R.id.date);


            vi.setTag(holder);


        } else {
            holder = (ViewHolder) vi.getTag();

        }
        holder.date_btc.setText(data_dashbord.get(position).getDate());


        return vi;
    }

    public static class ViewHolder {


        TextView date_btc;

    }


}
