/*
 * Backs a list of exam news rows. Each NewsInfo's title is rendered as HTML and its content as
 * plain text. getView inflates a row and its NewsViewHolder only when there is no recycled view,
 * and reuses the holder stored in the tag otherwise. setItems replaces the whole list and redraws
 * every row.
 */
package adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.R;
import com.teltadex.ui.bean.NewsInfo;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; getView casts each element to NewsInfo.
     */
    public ArrayList items;
    public LayoutInflater inflater;

    public NewsAdapter(Context context,ArrayList newsinfo) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items=newsinfo;
    }
   public void setItems(ArrayList newsinfo)
    {
        this.items = newsinfo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches give the list size, including 0 for an empty list; a null list throws.
        return items.size()>0?items.size():0;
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
        NewsViewHolder holder;
        if(convertView==null)
        {
            // Inflated without a parent, so the XML root's layout_ attributes are not applied to
            // the row.
            convertView=inflater.inflate(R.layout.item_first_page_exam_news,null);
            holder=new NewsViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder=(NewsViewHolder)convertView.getTag();
        }
        NewsInfo info=(NewsInfo)items.get(position);
        // Html.fromHtml turns markup in the title into styled text, while the content is shown as
        // written, tags included.
        holder.title.setText(Html.fromHtml(info.getTitle()));
        holder.content.setText(info.getContent());
        return convertView;

    }
    public static class NewsViewHolder
    {
        public TextView title;
        public TextView time;
        public TextView content;

        /**
         * Looks up the three text views once per inflated row so that getView can skip
         * findViewById on reuse.
         */
        public NewsViewHolder(View convertView)
        {
            title=(TextView)convertView.findViewById(R.id.tv_exam_news_title);
            time=(TextView)convertView.findViewById(R.id.tv_exam_news_time);
            content=(TextView)convertView.findViewById(R.id.tv_exam_news_content);
        }
    }
}
