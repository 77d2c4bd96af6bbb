/*
 * Lists groups from GroupBean items, each showing a name on a background that cycles red, blue and
 * green by position. Row views are recycled through a static holder kept in the view tag, and
 * setItems swaps the list and refreshes.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.GroupBean;

import java.util.List;

public class TeacherGroupAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public Context context;
    public TeacherGroupAdapter(Context _context, List _list) {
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
        GroupViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_teacher_group, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder)view.getTag();
        }

        final GroupBean bean = (GroupBean)items.get(position);
        // Every item must be a GroupBean; the name is set on each bind, so recycled rows show the
        // current group.
        holder.nameView.setText(bean.getName());

        // A position is never negative, so r is 0, 1 or 2 and exactly one branch runs, which also
        // resets the background of a recycled row. Example: position 4 gives r = 1, so the fifth
        // row is blue, while positions 0, 3 and 6 are red.
        int r = position % 3;
        if (r == 0) {
            holder.itemLayout.setBackgroundResource(R.drawable.item_bg_red);
        }else if (r == 1) {
            holder.itemLayout.setBackgroundResource(R.drawable.item_bg_blue);
        }else if (r == 2) {
            holder.itemLayout.setBackgroundResource(R.drawable.item_bg_green);
        }

        return view;
    }

    public static class GroupViewHolder {
        public TextView nameView;
        public RelativeLayout itemLayout;
        public GroupViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            // The lyItem view must be a RelativeLayout in item_teacher_group, or this cast fails.
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.lyItem);

        }
    }
}
