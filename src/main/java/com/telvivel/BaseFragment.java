/*
 * Fragment base that inflates its layout once, falling back to an empty layout when no id is
 * given, and reuses that view on later calls.
 */
package com.telvivel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.one.telvivel.R;

public abstract class BaseFragment extends Fragment {

	protected View rootView;

	protected abstract int getContentViewId();

	protected abstract void initView(View rootView);
	protected abstract void setOnClick();

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is cached per instance, so initView and setOnClick run only on the first
		// onCreateView, not on later view re-creation.
		if (rootView == null) {
			int layoutId = getContentViewId();
			if (layoutId == 0) {
				layoutId = R.layout.widget_null_fragment;
			}
			System.err.println("---> BaseFragment createView " + getClass().getName());
			rootView = inflater.inflate(layoutId, null);
			initView(rootView);
			setOnClick();
		}
		return rootView;
	}

}
