/*
 * Fragment that is also told when its tab is entered and exited.
 */
package com.telvivel;

public abstract class TabFragment extends BaseFragment {

	public abstract void onEnter();

	public abstract void onExit();

}
