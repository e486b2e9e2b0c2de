/*
 * Feeds a grid with one cell per AttendanceBean, in list order. getView inflates the gridviewlist
 * layout for each cell and sets the status panel's visibility, text and background colour from the
 * bean's status letter. It then fills in the day and the date. The list given to the constructor
 * is kept by reference, so getCount follows later changes to it.
 */
package in.zalralio.jnb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import in.zalralio.jnb.bean.AttendanceBean;
import in.zalralio.jnb.bio.R;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	Context context;
	/**
	 * Static, so each new GridAdapter replaces the inflater shared by every instance; getView
	 * fetches its own into layoutInflater instead.
	 */
	private static LayoutInflater inflater = null;
	LayoutInflater layoutInflater;
	 private ArrayList<AttendanceBean> data_dashbord;

	public GridAdapter(Context context, ArrayList<AttendanceBean> data_dashbord) {
		this.context = context;
		this.data_dashbord = data_dashbord;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// One cell per list entry; an empty list gives an empty grid.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder = new Holder();
		// A new view and Holder are built on every call, so convertView is not reused and the
		// Holder is not kept with the view.
		View itemView = layoutInflater.inflate(R.layout.gridviewlist, null);
		holder.daytxt1 = (TextView) itemView.findViewById(R.id.daytxt1);
		holder.datetxt = (TextView) itemView.findViewById(R.id.datetxt);
		holder.tv_checkin = (TextView) itemView.findViewById(R.id.tv_checkin);
		holder.rel_chekin = (RelativeLayout) itemView.findViewById(R.id.rel_chekin);
		holder.rel_lay = (RelativeLayout) itemView.findViewById(R.id.rel_lay);
		// The status is compared case-insensitively, so "p" matches as well as "P", and it must be
		// non-null because equalsIgnoreCase is called on it. A letter other than P, A, H, S or N
		// leaves the panel and background as the layout defines them.
		if(data_dashbord.get(position).getAttstaus().equalsIgnoreCase("P"))
		{
			holder.rel_chekin.setVisibility(View.VISIBLE);
			// For P the panel shows the trimmed clock-in time under a label, so this branch also
			// needs a non-null time.
			holder.tv_checkin.setText("clock in\n"+data_dashbord.get(position).getAtttime().trim());
			holder.rel_lay.setBackgroundColor(Color.parseColor("#60B357"));
		}

		else if(data_dashbord.get(position).getAttstaus().equalsIgnoreCase("A"))
		{
			holder.rel_chekin.setVisibility(View.VISIBLE);
			holder.tv_checkin.setText("Absent");
			holder.rel_lay.setBackgroundColor(Color.parseColor("#D2544F"));
		}
		else if(data_dashbord.get(position).getAttstaus().equalsIgnoreCase("H"))
		{
			holder.rel_chekin.setVisibility(View.VISIBLE);
			holder.tv_checkin.setText("Holiday");
			holder.rel_lay.setBackgroundColor(Color.parseColor("#ffc30b"));
		}

		else if(data_dashbord.get(position).getAttstaus().equalsIgnoreCase("S"))
		{
			holder.rel_chekin.setVisibility(View.GONE);
			holder.rel_lay.setBackgroundColor(Color.parseColor("#AE662A"));
		}
		else if(data_dashbord.get(position).getAttstaus().equalsIgnoreCase("N"))
		{
			holder.rel_chekin.setVisibility(View.INVISIBLE);
			holder.tv_checkin.setText("  ");
			holder.rel_lay.setBackgroundColor(Color.parseColor("#9CA1A4"));
		}
		holder.daytxt1.setText(data_dashbord.get(position).getDate_day());
		holder.datetxt.setText(data_dashbord.get(position).getAttdate());

		itemView.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

			}

		});

		return itemView;
	}
	public class Holder {
		TextView datetxt, daytxt1, attstdate, tv_checkin;
		ImageView img;
		RelativeLayout rel_chekin, rel_lay;
		TableLayout table;
		
	}

}
