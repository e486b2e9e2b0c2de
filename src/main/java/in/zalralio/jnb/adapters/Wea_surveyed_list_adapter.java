/*
 * Fills a ListView with payment rows, each showing a paid amount, a paid date and the image at the
 * bean's fee document value, loaded through Glide. getCount follows the list passed to the
 * constructor, and getView reads the entry at the given position on every call. The inflater is
 * created in the constructor and reused by getView.
 */
package in.zalralio.jnb.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.zalralio.jnb.bean.WEA_Surveybean;
import in.zalralio.jnb.bio.R;

import java.util.ArrayList;

public class Wea_surveyed_list_adapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so building any new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    WEA_Surveybean dashbordobj;
    ProgressDialog dialog = null;
    private ArrayList<WEA_Surveybean> data_dashbord;

    public Wea_surveyed_list_adapter(Activity activity,ArrayList<WEA_Surveybean> data) {
        this.activity = activity;
        this.data_dashbord=data;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return data_dashbord.size();
    }
    /**
     * Returns null for every position, and getItemId returns 0, so item lookups through the
     * ListView get no bean and no id.
     */
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and convertView is never reused, so scrolling
        // keeps creating new views.
        View vi = inflater.inflate(R.layout.survy_row_layout, null);
        holder.photo_s = (ImageView) vi.findViewById(R.id.pho_sta);
        holder.recamt = (TextView) vi.findViewById(R.id.recamt);
        holder.recdat = (TextView) vi.findViewById(R.id.recdat);
        vi.setTag(holder);
        holder.recamt.setText(data_dashbord.get(position).getPaid_amount());
        holder.recdat.setText(data_dashbord.get(position).getPaid_date());
        // If the load fails, the loading drawable is shown in place of the image.
        Glide.with(activity).load(data_dashbord.get(position).getFee_document()).error(R.drawable.loading).into(holder.photo_s);

        return vi;
    }
    public static class ViewHolder {
        ImageView photo_s;
        TextView s_name,tol,recdat,recamt;
        Button viewphoto;

    }

}
