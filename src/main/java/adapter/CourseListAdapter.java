/*
 * Feeds a ListView from a list of HashMap rows, inflating one row layout per item and showing each
 * map's "coursetitle" value in its name text view. getView reuses recycled rows through a holder
 * kept in the view tag, and setItems swaps the whole list and asks the list view to redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.R;

import java.util.HashMap;
import java.util.List;

public class CourseListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public Context context;
    /**
     * The list is kept by reference, not copied, so later changes to it appear after the next
     * notifyDataSetChanged; it must not be null, because getCount calls size on it.
     */
    public CourseListAdapter(Context _context, List _list) {
        inflater = LayoutInflater.from(_context);
        context = _context;
        items = _list;
    }

    public void setItems(List _list) {
        items = _list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() > 0 ? items.size() : 0;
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
        CourseViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; recycled rows get their holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_setion_detail_new, null);
            holder = new CourseViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder)convertView.getTag();
        }

        // Every item must be a HashMap or this cast throws; when "coursetitle" is absent, the text
        // view is left showing whatever it held before.
        HashMap map = (HashMap)items.get(position);
        if (map.containsKey("coursetitle")) {
            holder.nameView.setText((String)map.get("coursetitle"));
        }
        return convertView;
    }

    public class CourseViewHolder {
        public TextView nameView;
        public TextView subtitleView;
    }
}
