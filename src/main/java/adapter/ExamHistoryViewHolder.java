/*
 * Looks up the four TextViews of one exam-history row once, in the constructor, and keeps them in
 * public fields so that later binding needs no further findViewById.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.teltadex.ui.R;

public class ExamHistoryViewHolder {
	public TextView examName;
	public TextView describeText;
	public TextView scoreText;
	public TextView deleteText;
	
	public ExamHistoryViewHolder(View convertView)
	{
		examName=(TextView) convertView.findViewById(R.id.tv_exexam);
		scoreText=(TextView) convertView.findViewById(R.id.tv_score);
		describeText=(TextView) convertView.findViewById(R.id.tv_answer_describe);
		deleteText=(TextView) convertView.findViewById(R.id.tv_delete);
	}

}
