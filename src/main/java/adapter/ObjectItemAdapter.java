/*
 * Builds list rows from ObjectItem beans, each showing a name and an image drawn from a resource
 * id, with an optional name colour. Every getView call inflates a fresh R.layout.list_item row and
 * fills it directly, with no holder or view reuse.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.ObjectItem;

import java.util.List;

public class ObjectItemAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; each element is cast to ObjectItem in getView.
     */
    public List items;

    public ObjectItemAdapter(Context context, List list) {
        items = list;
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

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        TextView name;
        ImageView imageView;


        // A new row is inflated on every call and convertView is ignored, so each returned view is
        // freshly built.
        view = LayoutInflater.from(this.context).inflate(R.layout.list_item, null);
        name = view.findViewById(R.id.tvName);
        imageView = view.findViewById(R.id.ItemImage);

        ObjectItem objectItem = (ObjectItem) items.get(position);
        name.setText(objectItem.getName());
        // getImgId must be a valid drawable resource id.
        imageView.setImageResource(objectItem.getImgId());
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for strings it cannot parse. A null or empty colour keeps the
        // layout's default text colour.
        if(!TextUtils.isEmpty(objectItem.getNameColor())) {
            name.setTextColor(Color.parseColor(objectItem.getNameColor()));
        }

        return view;
    }

}
