/*
 * Tracks open activities in a stack whose bottom is the MainUIActivity it was created for, so
 * callers can reach the top activity, start the next screen, or finish screens back to the root. A
 * single static instance is rebuilt whenever getInstance is given a different main activity, and
 * the no-argument getInstance returns null until that first call. The stack changes only through
 * the push and pop methods here; nothing follows the activity lifecycle, so callers push and pop
 * themselves.
 */
package activity.base;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.Serializable;
import java.util.Stack;

public class StackController {

	private Stack<FragmentActivity> stack = new Stack<FragmentActivity>();

	private static StackController instance;

	private MainUIActivity mainUIActivity;
	private StackController(MainUIActivity mainUIActivity){
		this.mainUIActivity = mainUIActivity;
	}
	
	public void clear()
	{
		if(stack!=null)
		{
			stack.clear();
		}
	}

	public static StackController getInstance(MainUIActivity mainUIActivity) {
		// Compares by reference, so any new main activity object discards the old controller
		// together with its stack.
		if (instance == null || instance.mainUIActivity != mainUIActivity) {
			instance = new StackController(mainUIActivity);

			instance.pushActivity(mainUIActivity);
		}
		return instance;
	}
	
	public static StackController getInstance() {
		return instance;
	}
	
	public MainUIActivity getMainUIActivity()
	{
		return mainUIActivity;
	}

	public void pushActivity(FragmentActivity element) {
		stack.push(element);
	}

	public void popActivity() {
		if (getStackSize() > 0) {
			stack.pop();
		}
	}

	public void popToRoot() {
		if (getStackSize() > 1) {

			int size = getStackSize() - 1;
			// The bound is fixed before popping. Each pass pops and finishes one non-main top
			// activity; finding a MainUIActivity on top clears everything beneath it, so only that
			// activity remains.
			for (int i = 0; i < size; i++) {
				if (getStackSize() > 1) {
					FragmentActivity activity = getTopActivity();

					if (activity instanceof MainUIActivity) {

						stack.clear();
						stack.add(activity);
						return;
					} else {
						stack.pop();
						activity.finish();
					}
				}

			}
		}
	}

	public void popAllActivity() {
		for (int i = getStackSize() - 1; i >= 0; i--) {
			Activity activity = stack.elementAt(i);
			activity.finish();
		}
		stack.clear();
	}

	/**
	 * Out-of-range indices clamp: a negative index gives the root and a too-large one gives the
	 * top, and both give null on an empty stack.
	 */
	public FragmentActivity getActivityByIndex(int index) {

		if (index < 0) {
			return getRootActivity();
		} else if (index >= getStackSize()) {
			return getTopActivity();
		} else {
			return stack.elementAt(index);
		}

	}

	public FragmentActivity getRootActivity() {
		if (getStackSize() > 0) {
			return stack.elementAt(0);
		} else {
			return null;
		}

	}

	public FragmentActivity getTopActivity() {
		if (getStackSize() > 0) {
			return stack.elementAt(getStackSize() - 1);
		} else {
			return null;
		}

	}

	public BaseActivity getTopBaseActivity() {
		
		if (getStackSize() > 0) {
			Activity activity = stack.elementAt(getStackSize() - 1);
			if(activity instanceof BaseActivity)
			{
				return (BaseActivity)activity;
			}
			else{
				return null;
			}
		} else {
			return null;
		}

	}

	public int getStackSize() {
		return stack.size();
	}

	/**
	 * Sends obj under the extra key "obj"; does nothing when the stack is empty.
	 */
	public void toNextActivity(Serializable obj, Class<?> cls) {
		if(getTopActivity()!=null)
		{
			Intent intent = new Intent(getTopActivity(), cls);
			intent.putExtra("obj", obj);
			getTopActivity().startActivity(intent);
		}

	}

	public void exit() {
		int size = getStackSize();

		Log.e("exit", "seize = "+size);
		
		// Pops and finishes every activity from the top down, the main activity included, so the
		// stack ends empty.
		for (int i = 0; i < size; i++) {
			Log.e("exit", "i =  " + i);
			Activity activity = stack.pop();
			Log.e("exit", "name = " + activity.getLocalClassName());
			activity.finish();
		}

	}

}
