/*
 * Uses the same row layout as the knowledge list, but each item is a HashMap and the row text
 * comes from its "knows" entry. getView inflates a row and tags it with a holder when there is no
 * recycled row, and otherwise takes the holder back from the tag. setItems swaps the list and
 * calls notifyDataSetChanged so the ListView rebinds.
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

public class KnowsMapAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public Context context;
    public KnowsMapAdapter(Context _context, List _list) {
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
        // Returns the list size, which is zero for an empty list; the list itself must be
        // non-null.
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
        KnowsMapViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_setion_detail_new, null);
            holder = new KnowsMapViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (KnowsMapViewHolder)convertView.getTag();
        }

        HashMap map = (HashMap)items.get(position);
        // Without a "knows" key the text view is not touched and keeps whatever it showed before;
        // a value that is not a String makes the cast throw.
        if (map.containsKey("knows")) {
            holder.nameView.setText((String)map.get("knows"));
        }
        return convertView;
    }

    public class KnowsMapViewHolder {
        public TextView nameView;
    }
}
