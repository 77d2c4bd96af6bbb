package adapter;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages a ViewPager over a fixed list of ready-made Views, one per page. The view itself serves as
 * the page key: instantiateItem adds it and returns it, isViewFromObject compares by identity, and
 * destroyItem removes the same view. No page state is saved or restored.
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Each element must be a View and may be attached to only one parent at a time.
	 */
	public List items;

	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	/**
	 * list item view 的个数
	 */
	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		} else
			return 0;
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Works because instantiateItem returns the page view itself as its key.
		return view == obj;
	}

	/**
	 * 移除页卡
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	/**
	 * 添加页卡
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		// Logs every page creation and, separately, creation of the last page.
		Log.d("wyy", "--instantiateItem--out--" + position);
		if (position == (items.size() - 1)) {
			Log.d("wyy", "--instantiateItem-inner -" + position);
		}
		return items.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager restores nothing for this adapter.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default treats every page as unchanged, so notifyDataSetChanged does
		// not rebuild pages already shown.
		return super.getItemPosition(object);
	}

}
