/*
 * Fills a list of answer results, one row per question, each showing the question's sort number
 * followed by a dot and an icon for its result. getView inflates a row through AnswerResultBinding
 * only when no recycled view is given. It stores the holder as the view's tag, so later calls
 * reuse the same binding instead of looking views up again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.binding.AnswerResultBinding;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.AnswerResultBean;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Raw list; getView casts each element to AnswerResultBean, so any other element type throws
	 * ClassCastException when its row is drawn.
	 */
	public List items;

	public AnswerAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater _LayoutInflater = LayoutInflater.from(context);

		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			holder.binding = AnswerResultBinding.inflate(_LayoutInflater);
			convertView = holder.binding.getRoot();
			convertView.setTag(holder);
		} else {
			// A recycled view always carries the holder set when it was first inflated, so the
			// fresh holder made above is dropped here.
			holder = (ViewHolder) convertView.getTag();
		}

		AnswerResultBean info = (AnswerResultBean) items.get(position);
		holder.binding.textSort.setText(info.getSort() + ".");
		// The constant is on the left of equals, so a null result matches none of the three cases
		// and no icon is set, without a NullPointerException.
		if ("right".equals(info.getResult())) {
			holder.binding.imageResult.setBackgroundResource(R.drawable.right_icon);
		}
		if ("wrong".equals(info.getResult())) {
			holder.binding.imageResult.setBackgroundResource(R.drawable.wrong_icon);
		}
		if ("middle".equals(info.getResult())) {
			holder.binding.imageResult.setBackgroundResource(R.drawable.middle_icon);
		}
		return convertView;

	}

	public class ViewHolder {
		public AnswerResultBinding binding;
	}

}
