/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is added to the container when it
 * is instantiated and removed when it is destroyed. The view itself is the key object, so
 * isViewFromObject is an identity check. Page titles come from a separate titles list, by
 * position.
 */
package adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class QuestionPagerAdapter extends PagerAdapter {
	private List titles = new ArrayList();
	private ArrayList pages;
	private int index = 0;
	private int offset = 0;
	private int count = 0;

	public QuestionPagerAdapter(ArrayList pages) {
		this.pages = pages;

	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Titles are read by position, so titles needs an entry for each page that asks for one.
		return (CharSequence) titles.get(position);
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		// Only positions inside the current list are removed.
		if (position < pages.size()) {
			((ViewPager) view).removeView((View) pages.get(position));
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A position past the end shows and returns the first page instead.
		if (position < pages.size()) {
			((ViewPager) container).addView((View) pages.get(position), 0);
			return pages.get(position);
		} else {
			((ViewPager) container).addView((View) pages.get(0), 0);
			return pages.get(0);
		}
	}
}
