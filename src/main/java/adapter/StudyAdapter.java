/*
 * Shows a list of students by user name, one StudyBean per row. A holder stored in the row's tag
 * keeps the single text view, so recycled rows skip the lookup. setItems replaces the backing list
 * and triggers a redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.StudyBean;

import java.util.List;

/**
 * 学员列表
 */
public class StudyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	private List items;

	public StudyAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public void setItems(List items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The items list must be non-null; an empty list gives no rows.
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they don't stay the same across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StudyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_setion_detail_learn, null);
			holder = new StudyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StudyViewHolder) convertView.getTag();
		}
		// Elements must be StudyBean or this cast throws.
		StudyBean bean = (StudyBean) items.get(position);
		holder.nameView.setText(bean.getUserName());
		return convertView;
	}

	static class StudyViewHolder {
		TextView nameView;

		public StudyViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
