/*
 * Adapts an ArrayList of DetailProcess rows for a ListView. Each row's label, icon and memory text
 * must already be filled in, because getView only copies those fields into a list_main row. Rows
 * are inflated only when the ListView offers no view to reuse.
 */
package tools.best.battery.saver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListAdapters {
	/**
	 * The monitor panel's list: one list_main row per process, with the app's icon, label and
	 * memory.
	 */
	public static class ProcessListAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * The list is held by reference, so the adapter shows whatever the caller's list holds
		 * when the ListView next asks.
		 */
		private ArrayList<DetailProcess> mList;

		public ProcessListAdapter(Context context, ArrayList<DetailProcess> list) {
			mContext = context;
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the id, so ids follow the order of the list rather than a
			// particular process.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A reused row keeps the views of its last process, which is why all three fields
			// below are set again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_main,
						parent, false);
			}
			// memory is null when fetchPsRow did not find the pid in the process table; that row
			// shows the memory_unknown string instead of a size.
			DetailProcess dp = mList.get(position);
			((ImageView) convertView.findViewById(R.id.list_icon)).setImageDrawable(dp.icon);
			((TextView) convertView.findViewById(R.id.list_name)).setText(dp.title);
			((TextView) convertView.findViewById(R.id.list_size)).setText(
					dp.memory != null ? dp.memory : mContext.getString(R.string.memory_unknown));
			return convertView;
		}
	}
}
