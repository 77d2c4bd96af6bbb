/*
 * Lists exam history records held as NewExamHistoryBean items, showing each paper name and score.
 * Tapping the describe label opens AnswerDescribeListActivity for that record. Rows are recycled
 * through a holder kept in the view tag, and setItems replaces the list and triggers a redraw.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltadex.ui.AnswerDescribeListActivity;
import com.teltadex.ui.R;
import com.teltadex.ui.bean.NewExamHistoryBean;

import java.util.List;

public class ExamHistoryAdapter2 extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public Context context;
    public ExamHistoryAdapter2(Context _context, List _list) {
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
        // Equals items.size(), so an empty list gives zero rows; a null list is not allowed.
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
        ExamHistoryViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_exam_history, null);
            holder = new ExamHistoryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ExamHistoryViewHolder)view.getTag();
        }

        // Every item must be a NewExamHistoryBean; the bean is final so that the click listener
        // below can capture it.
        final NewExamHistoryBean bean = (NewExamHistoryBean)items.get(position);
        holder.examName.setText(bean.getPaperName());
        holder.scoreText.setText(bean.getUserScoreStr());

        // The listener is set again on every bind, so a recycled row opens the record it currently
        // shows, not the one it was first built for. The record id travels as "ehid" and the paper
        // name as "title".
        holder.describeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AnswerDescribeListActivity.class);
                intent.putExtra("ehid", bean.getId());
                intent.putExtra("title", bean.getPaperName());
                context.startActivity(intent);
            }
        });
        // The delete control is hidden on every bind, so no row, whether new or recycled, shows
        // it.
        holder.deleteText.setVisibility(View.GONE);
        return view;
    }


}
