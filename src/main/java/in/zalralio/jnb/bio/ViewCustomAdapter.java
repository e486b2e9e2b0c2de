/*
 * Binds an ArrayList of ViewBean rows to a ListView, giving each row five text fields. getView
 * inflates view_items only when it is given no recycled view, caches the row's TextViews in a
 * ViewHolder stored as the view's tag, and then fills them from the bean at that position. getItem
 * returns null and getItemId returns 0 for every position, so callers must read rows from the list
 * they passed in.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.zalralio.jnb.sg.ViewBean;

import java.util.ArrayList;

public class ViewCustomAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ViewBean> data_dashbord;
    ViewBean dashbordobj;
    ProgressDialog dialog = null;
    /**
     * The inflater of this adapter's own activity.
     */
    private LayoutInflater inflater = null;

    public ViewCustomAdapter(Activity activity, ArrayList<ViewBean> rows) {
        this.activity = activity;
        // The list is kept by reference, so getCount follows later changes to it, and a null list
        // makes getCount throw.
        data_dashbord = rows;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data_dashbord.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the root's layout parameters from view_items.
            convertView = inflater.inflate(R.layout.view_items, null);

            holder.cname = (TextView) convertView.findViewById(R.id.college_name);
            holder.sid = (TextView) convertView.findViewById(R.id.student_id);
            holder.sname = (TextView) convertView.findViewById(R.id.student_name);
            holder.attmnt = (TextView) convertView.findViewById(R.id.attendance_month);
            holder.tamt = (TextView) convertView.findViewById(R.id.total_amount);

            convertView.setTag(holder);

        } else {
            // A recycled row already carries its holder, so no findViewById lookups run again.
            holder = (ViewHolder) convertView.getTag();
        }


        holder.cname.setText(data_dashbord.get(position).getColl_name());
        holder.sid.setText(data_dashbord.get(position).getStu_id());
        holder.sname.setText(data_dashbord.get(position).getStu_name());
        holder.attmnt.setText(data_dashbord.get(position).getAttendence_month());
        holder.tamt.setText(data_dashbord.get(position).getTotal_amount());

            return convertView;
      }
    /**
     * Being static, the holder keeps no reference to the adapter; it holds only the five TextViews
     * of one row.
     */
    public static class ViewHolder {
        TextView cname, sid, sname, attmnt, tamt;
    }
}
