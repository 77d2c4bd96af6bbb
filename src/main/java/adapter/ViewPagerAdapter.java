package adapter;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import o2.a_2;

public class ViewPagerAdapter extends a_2 {

	public List items;

	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	/**
	 * list item view 的个数
	 */
	@Override
	public int e() {
		if (items != null) {
			return items.size();
		} else
			return 0;
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean k(View view, Object obj) {
		return view == obj;
	}

	/**
	 * 移除页卡
	 */
	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	/**
	 * 添加页卡
	 */
	@Override
	public Object i(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		Log.d("wyy", "--instantiateItem--out--" + position);
		if (position == (items.size() - 1)) {
			Log.d("wyy", "--instantiateItem-inner -" + position);
		}
		return items.get(position);
	}

	@Override
	public void n(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable o() {
		return null;
	}

	@Override
	public void s(View container) {
	}

	@Override
	public void c(View container) {
	}

	@Override
	public int f(Object object) {
		return super.f(object);
	}

}
