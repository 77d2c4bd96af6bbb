/*
 * Shows KnowsBean items as single-line rows, putting each bean's knows text in the tv_name view of
 * the shared section row layout. Row views are reused through a static holder that looks up the
 * text view once, in its constructor. setItems replaces the backing list and refreshes.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.KnowsBean;

import java.util.List;

public class KnowledgeListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public Context context;
    public KnowledgeListAdapter(Context _context, List _list) {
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
        // Ids are just positions, so they shift whenever the list is replaced and do not identify
        // an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_setion_detail_new, null);
            holder = new KnowledgeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (KnowledgeViewHolder)view.getTag();
        }

        // Every item must be a KnowsBean. The text is set on every bind, so a recycled row never
        // keeps another item's text.
        final KnowsBean bean = (KnowsBean)items.get(position);
        holder.nameView.setText(bean.getKnows());
        return view;
    }

    public static class KnowledgeViewHolder {
        public TextView nameView;
        /**
         * Runs only when a fresh row is inflated, so the findViewById lookup happens once per row
         * view.
         */
        public KnowledgeViewHolder(View itemView) {
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
