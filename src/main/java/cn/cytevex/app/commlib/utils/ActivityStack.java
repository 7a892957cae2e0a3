/*
 * Tracks open BaseActivity instances in one static Stack, where the last element pushed is the
 * top. The stack is created lazily on the first push, so every other method checks for null before
 * using it. The same stack backs currentActivity() and the pop and finish helpers.
 */
package cn.cytevex.app.commlib.utils;

import cn.cytevex.app.commlib.base.BaseActivity;

import java.util.Stack;

/**
 * Activity栈管理类
 **/
public class ActivityStack {

	/**
	 * Static and public, so it is shared by every ActivityStack object and is open to direct
	 * changes from outside.
	 */
	public static Stack<BaseActivity> stack;
	
	private static ActivityStack instance;

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/** 将Activity加入栈 */
	public void pushActivity(BaseActivity a) {
		if (stack == null) {
			stack = new Stack<BaseActivity>();
		}
		stack.add(a);
	}

	/** 将Activity移除出栈 */
	public void popActivity(BaseActivity activity) {
		if (activity != null && stack != null && stack.size() > 0) {
			stack.remove(activity);
		}
	}

	/** 获取栈顶Activity */
	public BaseActivity currentActivity() {
		// The top is the most recently pushed entry; null when the stack is empty or not yet
		// created.
		return stack != null && stack.size() > 0 ? stack.lastElement() : null;
	}

	/**
	 * 从栈顶依次移出Activity，直到栈顶为指定类的Activity
	 */
	public void popAllActivityExceptOne(Class cls) {
		// Only removes entries and never calls finish(). The loop stops at an empty stack or at an
		// exact class match, because a subclass does not count. If no entry matches, the stack is
		// emptied.
		while (true) {
			BaseActivity activity = currentActivity();
			if (activity == null) {
				break;
			}
			if (activity.getClass().equals(cls)) {
				break;
			}
			popActivity(activity);
		}
	}

	/** 结束所有Activity */
	public void finishAllActivity() {
		if (stack != null) {
			// Calls finish() on every entry but leaves all of them in the stack.
			for (BaseActivity activity : stack) {
				if (activity != null) {
					activity.finish();
				}
			}
		}

	}

	/** 结束并移出第一个指定类的Activity */
	public void finishActivity(Class<?> cls) {
		if (stack == null) {
			return;
		}
		// Scans from the bottom, so the oldest instance of the class is chosen. The break right
		// after the removal stops the loop from continuing over a stack it has just changed.
		for (BaseActivity activity : stack) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
				popActivity(activity);
				break;
			}
		}

	}
	

}
