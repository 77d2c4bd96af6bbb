/*
 * Shows the home page's sections in a RecyclerView. Each item is a HashMap whose "section" value
 * is the row title and whose "sectiondescribe" value is an image URL passed to ImageLoader.
 * Tapping a row sends a user with no stored login token to LoginActivity. Otherwise the owning
 * FragmentFirstPage checks VIP status and opens the section, using the id, name and exam id read
 * from the fragment's own sectionList at the tapped position.
 */
package adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.teltadex.ui.FragmentFirstPage;
import com.teltadex.ui.LoginActivity;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;
import com.teltadex.ui.myview.CustomImageView;

import java.util.HashMap;
import java.util.List;

import image.ImageLoader;
import api.SharedPrefsUtil;

public class FirstPageAdapter extends RecyclerView.Adapter {
	public FragmentFirstPage activity;
	/**
	 * Raw list of HashMap rows; getItemCount throws if this is null.
	 */
	public List items;

	public FirstPageAdapter(FragmentFirstPage activity,List items)
	{
		this.activity = activity;
		this.items = items;
	}


	@Override
	public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_first_page_selection, parent, false);
		return new SelectionViewHolder(itemView);
	}

	@Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
	{
		final SelectionViewHolder vh = (SelectionViewHolder) holder;
    	bindItem(vh, position);
    }

	public void setItems(List items) {
    	this.items = items;
    	// Refreshes every row, since no finer change information is available.
    	this.notifyDataSetChanged();
	}

	public static class SelectionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name;
        public CustomImageView image;
        public SelectionViewHolder(View itemView)
        {
			super(itemView);
			image = (CustomImageView) itemView.findViewById(R.id.round_imageview);
			name = (TextView) itemView.findViewById(R.id.tv_top_demo_name);
		}
	}

    public void bindItem(SelectionViewHolder vh, int position)
    {
    	// Position is taken from the holder rather than the bind argument; both match during a
    	// normal bind.
    	int index = vh.getAdapterPosition();
    	HashMap section = (HashMap) items.get(index);
    	if ( section.containsKey("section") )
			vh.name.setText((String) section.get("section"));
		if ( section.containsKey("sectiondescribe") ) {
			String imgUrl = (String) section.get("sectiondescribe");
			// A null or empty URL skips loading.
			if ( !TextUtils.isEmpty(imgUrl) )
				ImageLoader.load(imgUrl, vh.image);
		}
		vh.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty is true for both null and "", so a missing token is treated
				// the same as a logged-out user.
				if(TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token")))
				{
					ToastUtil.showLong(MainApplication.instance,"请先登录");
					Intent intent=new Intent();
					intent.setClass(activity.context, LoginActivity.class);
					activity.context.startActivity(intent);
				}
				else
				{
					// The lookup uses the fragment's sectionList, not this adapter's items, at the
					// position current when tapped, so the two lists must share order. A null or
					// empty sectionList makes the tap do nothing.
					if(activity.sectionList!=null&& activity.sectionList.size()>0) {
						activity.checkVipAndOpenSection(
								(String) ((HashMap) activity.sectionList.get(vh.getAdapterPosition())).get("sectionid"),
								(String) ((HashMap) activity.sectionList.get(vh.getAdapterPosition())).get("section"),
								(String) ((HashMap) activity.sectionList.get(vh.getAdapterPosition())).get("testExamId"));
					}
				}
			}
		});
    }
    
    @Override
    public int getItemCount()
    {
        return items.size();
	}
}
