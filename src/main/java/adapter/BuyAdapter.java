/*
 * Binds a list of purchase records to list rows, one BuyData per row. A holder stored in the row's
 * tag keeps the three text views, so a recycled row skips the lookups. setItems swaps the whole
 * backing list and asks the list to redraw, and positions index straight into that list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.BuyData;

import java.util.ArrayList;

/**
 * 我的购买
 */
public class BuyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;

	public BuyAdapter(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The items list must be non-null; an empty list yields zero rows.
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever setItems replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BuyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_buy, null);
			holder = new BuyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BuyViewHolder) convertView.getTag();
		}
		// Every element is cast to BuyData, so the list must hold only that type.
		BuyData buyData = (BuyData) items.get(position);
		holder.titleView.setText(buyData.getName());
		holder.numberView.setText(buyData.getPrice());
		// Prefixes the order date with a purchase-date label.
		holder.timeView.setText("购买日期："+buyData.getOrderDate());
		return convertView;
	}

	static class BuyViewHolder {
		TextView titleView, numberView, timeView;

		public BuyViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_ordertitle);
			numberView = (TextView) view.findViewById(R.id.tv_ordernum);
			timeView = (TextView) view.findViewById(R.id.tv_ordertime);
		}
	}
}
