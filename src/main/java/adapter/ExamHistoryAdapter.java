/*
 * Lists past exam attempts, one row per NewExamHistoryBean showing the paper name and score, plus
 * two actions. The answer-analysis action starts AnswerDescribeListActivity with the record id and
 * paper name. The delete action passes the row position to whichever screen owns this adapter,
 * either ExamHistoryActivity or the history fragment inside MainTabActivity, found by comparing
 * each running activity to the adapter's context. The data list is held by reference and replaced
 * through updateData, which redraws the list.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltadex.ui.AnswerDescribeListActivity;
import com.teltadex.ui.ExamHistoryActivity;
import com.teltadex.ui.FragmentExamHistory;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.MainTabActivity;
import com.teltadex.ui.R;
import com.teltadex.ui.bean.NewExamHistoryBean;

import java.util.List;

/**
 * 历史记录Adapter
 */
public class ExamHistoryAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context;
	/**
	 * Elements are cast to NewExamHistoryBean when their row is bound.
	 */
	public List data;//数据

	public ExamHistoryAdapter(Context context,List nedData){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.data = nedData;
	}
/**
 * 刷新数据
 */
	public void updateData(List nedData){
		// Replaces the list by reference and tells the ListView to rebind the visible rows, which
		// also refreshes the positions captured by the delete listeners.
		this.data = nedData;
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The row count is the list size, and an empty list gives zero rows.
		return data.size()>0?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExamHistoryViewHolder examHistoryViewHolder;
		// A row is inflated only when none is recycled; the holder is stored in the view's tag for
		// reuse.
		if(null == convertView){
			convertView = inflater.inflate(R.layout.item_exam_history, null);
			examHistoryViewHolder = new ExamHistoryViewHolder(convertView);
			convertView.setTag(examHistoryViewHolder);
		}else{
			examHistoryViewHolder = (ExamHistoryViewHolder) convertView.getTag();
		}
		final NewExamHistoryBean bean = (NewExamHistoryBean) data.get(position);
		ExamHistoryViewHolder.getExamNameView(examHistoryViewHolder).setText(bean.getPaperName());
		ExamHistoryViewHolder.getScoreView(examHistoryViewHolder).setText(bean.getUserScoreStr());
		// Listeners are replaced on every bind, so a recycled row always acts on the bean it
		// currently shows.
		ExamHistoryViewHolder.getAnswerDescribeView(examHistoryViewHolder).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, AnswerDescribeListActivity.class);
				// The record id goes under "ehid" and the paper name under "title" for the
				// analysis screen.
				intent.putExtra("ehid",bean.getId());
				intent.putExtra("title",bean.getPaperName());
			    context.startActivity(intent);
			}
		});
		ExamHistoryViewHolder.getDeleteView(examHistoryViewHolder).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // A delete goes to the screen that shows this row: the history activity or the main
                // tab's history fragment, found by name. The position is the one captured when this
                // row was bound, so it is only meaningful in this row's own list.
                ExamHistoryActivity act = (ExamHistoryActivity)MainApplication.findActivityByName("ExamHistoryActivity");
                // Comparing the activity with the adapter's own context means only the screen that
                // built this adapter deletes the record.
                if(act!=null&&act==context){
					act.deleteExamRecord(position);
                }

                // This check runs independently of the activity branch above, and the fragment
                // field is null-checked before it is used.
                MainTabActivity mainact = (MainTabActivity)MainApplication.findActivityByName("MainTabActivity");
                if(mainact!=null&&mainact==context){
					FragmentExamHistory history = mainact.examHistoryFragment;
					if(history!=null){
						history.deleteExamRecord(position);
					}
				}

			}
		});
		return convertView;
	}
	/**
	 * Holds the four row views found once per inflated row; the static getters only return its
	 * fields.
	 */
	public static class ExamHistoryViewHolder {
		public TextView examNameView;//试卷名称
		public TextView scoreView;//得分
		public TextView answerDescribeView;//答案解析
		public TextView deleteView;//删除
		
		public ExamHistoryViewHolder(View rootView) {
			examNameView = (TextView)rootView.findViewById(R.id.tv_exexam);
			scoreView = (TextView)rootView.findViewById(R.id.tv_score);
			answerDescribeView = (TextView)rootView.findViewById(R.id.tv_answer_describe);
			deleteView = (TextView)rootView.findViewById(R.id.tv_delete);
		}
		public static TextView getExamNameView(ExamHistoryViewHolder examHistoryViewHolder) {
			return examHistoryViewHolder.examNameView;
		}
		public static TextView getScoreView(ExamHistoryViewHolder examHistoryViewHolder) {
			return examHistoryViewHolder.scoreView;
		}
		public static TextView getAnswerDescribeView(ExamHistoryViewHolder examHistoryViewHolder) {
			return examHistoryViewHolder.answerDescribeView;
		}
		public static TextView getDeleteView(ExamHistoryViewHolder examHistoryViewHolder) {
			return examHistoryViewHolder.deleteView;
		}
	}
}
