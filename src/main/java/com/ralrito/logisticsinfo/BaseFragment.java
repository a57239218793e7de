/*
 * Base for fragments that load data only when shown. setUserVisibleHint records the visibility in
 * isVisible and calls lazyLoad when the fragment becomes visible.
 */
package com.ralrito.logisticsinfo;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment基类：对用户可见时才调用 lazyLoad()。
 */
public abstract class BaseFragment extends Fragment {

	/** 是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			// This runs on every hint of true, so a fragment shown again loads again unless
			// lazyLoad guards itself.
			lazyLoad();
		}
	}

	/** 可见时加载数据 */
	protected abstract void lazyLoad();
}
