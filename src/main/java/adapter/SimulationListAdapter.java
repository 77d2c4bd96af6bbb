/*
 * Lists simulation exams from SimulationQuestionBean items, showing each exam's title and a start
 * button. Tapping start launches LearnSimulationActivity with the exam id, title, section and a
 * fixed question type label. Rows are recycled through a static holder kept in the view tag, and
 * setItems replaces the list and refreshes.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.LearnSimulationActivity;
import com.teltadex.ui.R;
import com.teltadex.ui.bean.SimulationQuestionBean;

import java.util.List;

public class SimulationListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public Context context;
    public SimulationListAdapter(Context _context, List _list) {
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
        // Gives the list size, zero when the list is empty; the list must not be null.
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
        SimulationViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_simulation_question, null);
            holder = new SimulationViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SimulationViewHolder)view.getTag();
        }

        // Every item must be a SimulationQuestionBean; the bean is final so that the start
        // listener can read it when tapped.
        final SimulationQuestionBean bean = (SimulationQuestionBean)items.get(position);
        holder.titleView.setText(bean.getExam());

        // The listener is replaced on each bind, so a recycled row starts the exam it now shows.
        holder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, LearnSimulationActivity.class);
                intent.putExtra("examid", bean.getExamid());
                intent.putExtra("title", bean.getExam());
                intent.putExtra("section", bean.getSection());
                // The question type extra is the same constant for every row; only the id, title
                // and section differ between exams.
                intent.putExtra("questionType", "仿真模拟");
                context.startActivity(intent);
            }
        });

        return view;
    }

    public static class SimulationViewHolder {
        public TextView titleView;
        public TextView startButton;
        public SimulationViewHolder(View itemView) {
            // Both views come from the item_simulation_question layout, and the start control is
            // read as a TextView.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            startButton = (TextView)itemView.findViewById(R.id.btn_start_exam);
        }
    }
}
