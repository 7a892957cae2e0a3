package cn.cytevex.app.commlib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;

import java.lang.reflect.Field;

/**
 * 快速点击监控工具类<br><br>
 * <p>可防止重复点击事件，将连续的点击事件统一处理成一次有效点击。当发生此类情况的 {@link android.view.View.OnClickListener} 称作“恶意
 * <code>OnClickListener</code>”，<br>可通过此类转化为“友好 <code>OnClickListener</code>”，使其不再重复执行大量操作。<br></p>
 * <p>使用<i>（为行文方便，默认已执行 <code>import static cn.cytevex.app.commlib.utils.ViewGuard.*;</code> ）</i>：
 * <ol>
 * <li>包装 {@link android.view.View.OnClickListener} 后再设置给 <code>view</code>：
 * <code>view.setOnClickListener(wrap(listener))</code></li>
 *
 * <li>监控已设置过 {@link android.view.View.OnClickListener} 的 <code>view</code>，并复用同一个 {@link ViewGuard} 对象：
 * <pre><code>guard(view).add(view2).addAll(view3, view4, view5);
 * ViewGuard.get(view).add(view6); // view6 必须已设置过 OnClickListener</code></pre>
 * <strong>注意，{@link #add(View)} 会直接替换 <code>view</code> 预先设置的 <code>OnClickListener</code>，
 * 未设置过 <code>OnClickListener</code> 的 <code>view</code> 会抛出异常。</strong></li>
 *
 * <li>使用手工切换的 {@link ViewGuard} 对象处理相似操作：<code>ViewGuard mGuard = newGuard(); // 若需控制静置时长则 newGuard(long)</code>然后：
 * <br><code>private void sameAction(){<br>if(mGuard.isWatching()){ return; }<br>// 一些自定义操作<br>mGuard.watch(); // 同类操作开始静置期并自动结束<br>}</code></li>
 * </ol>
 */
abstract public class ViewGuard {

	/** 默认观测周期 */
	public static final long DEFAULT_WATCH_PERIOD_MILLIS = 1000;
	/** 默认透明度 */
	public static final float DEFAULT_ALPHA = 0.4f;

	/**
	 * The constructor is private, so only the nested classes can extend ViewGuard. Callers obtain
	 * instances through newGuard.
	 */
	private ViewGuard() {
	}

	/**
	 * 创建新对象
	 *
	 * @return ViewGuard
	 */
	public static ViewGuard newGuard() {
		return new ViewGuardImpl(DEFAULT_WATCH_PERIOD_MILLIS);
	}

	/**
	 * 创建新对象
	 *
	 * @param watchPeriodMillis 静置时长
	 * @return ViewGuard
	 */
	public static ViewGuard newGuard(long watchPeriodMillis) {
		return new ViewGuardImpl(watchPeriodMillis);
	}

	/**
	 * 包装 {@link View.OnClickListener}，生成新的 {@link GuardedOnClickListener} 对象
	 *
	 * @param onClickListener 需要被转化为“友好”的 OnClickListener
	 * @return 友好 OnClickListener
	 */
	public static GuardedOnClickListener wrap(OnClickListener onClickListener) {
		// Each call creates its own guard, so listeners wrapped separately never block each other.
		return wrap(newGuard(), onClickListener);
	}

	/**
	 * 包装 {@link View.OnClickListener}，生成新的 {@link GuardedOnClickListener} 对象
	 *
	 * @param watchPeriodMillis 静置时长
	 * @param onClickListener   需要被转化为“友好”的 OnClickListener
	 * @return 友好 OnClickListener
	 */
	public static GuardedOnClickListener wrap(long watchPeriodMillis, OnClickListener onClickListener) {
		ViewGuard guard = ViewGuard.newGuard(watchPeriodMillis);
		return wrap(guard, onClickListener);
	}

	/**
	 * 包装 {@link View.OnClickListener}，使用已有的 {@link ViewGuard} 生成友好 {@link View.OnClickListener}
	 *
	 * @param guard           用于监控的 {@link ViewGuard}
	 * @param onClickListener 要包装的 {@link View.OnClickListener}
	 * @return 包装后的 {@link GuardedOnClickListener}
	 */
	public static GuardedOnClickListener wrap(ViewGuard guard, OnClickListener onClickListener) {
		return guard.wrapOnClickListener(onClickListener);
	}

	/**
	 * 快速监控，生成新的 {@link ViewGuard} 对象
	 *
	 * @param view    view
	 * @param moreViews moreViews
	 * @return ViewGuard
	 */
	public static ViewGuard guard(View view, View... moreViews) {
		return guard(DEFAULT_WATCH_PERIOD_MILLIS, view, moreViews);
	}

	/**
	 * 快速监控，生成新的 {@link ViewGuard} 对象
	 *
	 * @param watchPeriodMillis 监控时长
	 * @param view              view
	 * @param moreViews         更多需要添加的 View
	 * @return 具备了给定对象集的 ViewGuard 对象
	 * @see #add(View)
	 * @see #addAll(View, View...)
	 */
	public static ViewGuard guard(long watchPeriodMillis, View view, View... moreViews) {
		// One guard is shared by every view passed here, so an accepted click on any of them
		// starts the quiet period for all of them.
		ViewGuard guard = ViewGuard.newGuard(watchPeriodMillis);
		return guard(guard, view, moreViews);
	}

	/**
	 * 快速监控，向已给定的 {@link ViewGuard} 中添加更多对象
	 *
	 * @param guard     已有的 ViewGuard 对象
	 * @param view      view
	 * @param moreViews more view
	 * @return 给定的对象集中添加了更多对象的 ViewGuard 对象
	 * @see #add(View)
	 * @see #addAll(View, View...)
	 */
	public static ViewGuard guard(ViewGuard guard, View view, View... moreViews) {
		return guard.addAll(view, moreViews);
	}

	/**
	 * 快速监控，向已给定的 {@link ViewGuard} 中添加集合对象
	 *
	 * @param views 需要添加的 View 对象集
	 * @return 具备了给定对象集的 ViewGuard 对象
	 * @see #add(View)
	 * @see #addAll(View, View...)
	 * @see #addAll(Iterable)
	 */
	public static ViewGuard guardAll(Iterable<View> views) {
		return guardAll(DEFAULT_WATCH_PERIOD_MILLIS, views);
	}

	/**
	 * 快速监控，向已给定的 {@link ViewGuard} 中添加集合对象
	 *
	 * @param watchPeriodMillis 监控时长
	 * @param views             需要添加的 View 对象集
	 * @return 具备了给定对象集的 ViewGuard 对象
	 * @see #add(View)
	 * @see #addAll(View, View...)
	 * @see #addAll(Iterable)
	 */
	public static ViewGuard guardAll(long watchPeriodMillis, Iterable<View> views) {
		ViewGuard guard = ViewGuard.newGuard(watchPeriodMillis);
		return guardAll(guard, views);
	}

	/**
	 * 快速监控，向已给定的 {@link ViewGuard} 中添加集合对象
	 *
	 * @param guard 已有的 ViewGuard 对象
	 * @param views 需要添加的 View 对象集
	 * @return 具备了给定对象集的 ViewGuard 对象
	 * @see #add(View)
	 * @see #addAll(View, View...)
	 * @see #addAll(Iterable)
	 */
	public static ViewGuard guardAll(ViewGuard guard, Iterable<View> views) {
		return guard.addAll(views);
	}

	/**
	 * 从已添加的 {@link View.OnClickListener} 中找出相应 {@link ViewGuard} 以进行操作
	 *
	 * @param view 希望得到 ViewGuard 的 View
	 * @return 对应的 ViewGuard 对象
	 */
	public static ViewGuard get(View view) {
		// Throws IllegalStateException when the view has no listener or has a plain
		// OnClickListener not produced by this class.
		OnClickListener onClickListener = retrieveOnClickListener(view);
		if (onClickListener instanceof GuardedOnClickListener) {
			return ((GuardedOnClickListener) onClickListener).getViewGuard();
		}
		throw new IllegalStateException("The view (id: 0x" + Integer.toHexString(view.getId()) + ") isn't " + "guarded by ViewGuard!");
	}

	/**
	 * 取出 View 的 OnClickListener
	 *
	 * @param view 获取对象 view
	 * @return OnClickListener
	 */
	public static OnClickListener retrieveOnClickListener(View view) {
		// A null view gets a NullPointerException here, before any reflection.
		if (view == null) {
			throw new NullPointerException("Given view is null!");
		}
		return ListenerGetter.get(view);
	}

	/**
	 * 添加要监控的 View 对象。<br>
	 * <strong>注意，仅当此 View <paramref name="view"/> 预先必须已然添加过 {@link View.OnClickListener} 时，有效</strong>
	 *
	 * @param view View
	 * @return ViewGuard
	 */
	public ViewGuard add(View view) {
		if (view == null) {
			throw new IllegalArgumentException("View shouldn't be null!");
		}
		final OnClickListener onClickListener = retrieveOnClickListener(view);
		if (onClickListener == null) {
			throw new IllegalStateException("Haven't set an OnClickListener to View (id: 0x" + Integer.toHexString(view.getId()) + ")!");
		}
		// Because wrapOnClickListener refuses GuardedOnClickListener, calling add twice on the
		// same view throws IllegalArgumentException.
		view.setOnClickListener(wrapOnClickListener(onClickListener));
		return this;
	}

	/**
	 * 添加要监控的 View 对象集。<br>
	 * <strong>注意，仅当给定 View <paramref name="view"/> 和 <paramref name="moreViews"/> 预先必须已然添加过 {@link View.OnClickListener}
	 * 时，有效</strong>
	 *
	 * @param view 必须预先已然添加过 {@link View.OnClickListener} 的 {@link View}
	 * @param moreViews 更多预先已然添加过 {@link View.OnClickListener} 的 {@link View}
	 * @return ViewGuard
	 */
	public ViewGuard addAll(View view, View... moreViews) {
		// Views are wrapped one at a time, so an exception on a later view leaves the earlier ones
		// already wrapped.
		add(view);
		for (View v : moreViews) {
			add(v);
		}
		return this;
	}

	/**
	 * 添加要监控的 View 对象集。<br>
	 * <strong>注意，仅当给定 View <paramref name="views"/> 预先必须已然添加过 {@link View.OnClickListener} 时，有效</strong>
	 *
	 * @param views 必须预先已然添加过 {@link View.OnClickListener} 的 {@link View}
	 * @return ViewGuard
	 */
	public ViewGuard addAll(Iterable<View> views) {
		for (View v : views) {
			add(v);
		}
		return this;
	}

	/**
	 * 手动设置切换 {@link ViewGuard} 状态。
	 */
	abstract public void watch();

	/**
	 * 手动设置切换 {@link ViewGuard} 状态。
	 */
	abstract public void rest();

	/**
	 * 判断当前是否处于监控状态
	 *
	 * @return 是否处于监控状态
	 */
	abstract public boolean isWatching();

	/**
	 * 包装 {@link View.OnClickListener}，生成新的 {@link GuardedOnClickListener} 对象
	 *
	 * @param onClickListener 需要被转化为“友好”的 OnClickListener
	 * @return 友好 OnClickListener
	 */
	public GuardedOnClickListener wrapOnClickListener(OnClickListener onClickListener) {
		if (onClickListener == null) {
			throw new IllegalArgumentException("onClickListener shouldn't be null!");
		}
		// Refusing an already guarded listener prevents nesting one guard inside another.
		if (onClickListener instanceof GuardedOnClickListener) {
			throw new IllegalArgumentException("Can't wrap GuardedOnClickListener!");
		}
		return new InnerGuardedOnClickListener(onClickListener, this);
	}

	/**
	 * This is only invoked when the timed quiet period ends, never by a manual rest().
	 */
	OnRestListener restListener;

	public void setRestListener(OnRestListener listener) {

		this.restListener = listener;
	}

	static abstract class ListenerGetter {

		private static ListenerGetter IMPL;

		static {
			// From ICS on, the click listener lives in View.mListenerInfo (a View$ListenerInfo).
			// Earlier versions read View.mOnClickListener directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				IMPL = new ListenerGetterIcs();
			} else {
				IMPL = new ListenerGetterBase();
			}
		}

		static OnClickListener get(View view) {
			return IMPL.getOnClickListener(view);
		}

		/**
		 * A missing field becomes a RuntimeException. Thrown from the static initializer, it
		 * surfaces as ExceptionInInitializerError on first use.
		 */
		static Field getField(Class cls, String fieldName) {
			try {
				return cls.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException("Can't get " + fieldName + " of " + cls.getName());
			}

		}

		static Field getField(String clsName, String fieldName) {
			try {
				Class cls = Class.forName(clsName);
				return getField(cls, fieldName);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Can't find class: " + clsName);
			}
		}

		/**
		 * An access failure returns null, which add reports as "no OnClickListener set".
		 */
		static Object getFieldValue(Field field, Object base) {
			try {
				return field.get(base);
			} catch (IllegalAccessException e) {
				// ignore
			}
			return null;
		}

		abstract OnClickListener getOnClickListener(View view);

		private static class ListenerGetterBase extends ListenerGetter {

			private Field mOnClickListenerField;

			ListenerGetterBase() {
				mOnClickListenerField = getField(View.class, "mOnClickListener");
				mOnClickListenerField.setAccessible(true);
			}

			@Override
			public OnClickListener getOnClickListener(View view) {
				return (OnClickListener) getFieldValue(mOnClickListenerField, view);
			}

		}

		private static class ListenerGetterIcs extends ListenerGetter {

			private Field mListenerInfoField;
			private Field mOnClickListenerField;

			ListenerGetterIcs() {
				mListenerInfoField = getField(View.class, "mListenerInfo");
				mListenerInfoField.setAccessible(true);
				mOnClickListenerField = getField("android.view.View$ListenerInfo", "mOnClickListener");
				mOnClickListenerField.setAccessible(true);
			}

			@Override
			public OnClickListener getOnClickListener(View view) {
				Object listenerInfo = getFieldValue(mListenerInfoField, view);
				OnClickListener onClickListener = null;
				// mListenerInfo is null until some listener has been set on the view, which means
				// no click listener.
				if (listenerInfo != null) {
					onClickListener = (OnClickListener) getFieldValue(mOnClickListenerField, listenerInfo);
				}
				return onClickListener;
			}

		}

	}

	private static class ViewGuardImpl extends ViewGuard {

		/**
		 * This Handler is bound to the main looper, so the timed rest always runs on the main
		 * thread whoever called watch().
		 */
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final long mWatchPeriodMillis;
		private boolean isWatching = false;
		/**
		 * This ends the quiet period by clearing the flag and calling rest(), which also drops any
		 * other pending copies. It then notifies restListener.
		 */
		private final Runnable REST_RUNNABLE = new Runnable() {

			@Override
			public void run() {
				isWatching = false;
				rest();
				if (restListener != null) {
					restListener.onRest();
				}
			}
		};

		ViewGuardImpl(long watchPeriodMillis) {
			mWatchPeriodMillis = watchPeriodMillis;
		}

		@Override
		public void watch() {
			isWatching = true;
			// Calling watch() again while already watching posts another copy. The first copy to
			// run ends the period, so the period counts from the earliest watch().
			mHandler.postDelayed(REST_RUNNABLE, mWatchPeriodMillis);
		}

		@Override
		public void rest() {
			isWatching = false;
			// A manual rest ends the period at once and cancels the timer, and restListener is not
			// called.
			mHandler.removeCallbacks(REST_RUNNABLE);
		}

		@Override
		public boolean isWatching() {
			return isWatching;
		}

	}

	/**
	 * onClicked always returns true, so every accepted click starts the quiet period. Ignored
	 * clicks are dropped silently.
	 */
	static class InnerGuardedOnClickListener extends GuardedOnClickListener {

		InnerGuardedOnClickListener(OnClickListener onClickListener, ViewGuard guard) {
			super(onClickListener, guard);
		}

		@Override
		public boolean onClicked() {
			return true;
		}

		@Override
		public void onIgnored() {

		}
	}

	/**
	 * 监控静置期结束的监听
	 */
	public interface OnRestListener {

		/**
		 * 静置期结束时执行
		 */
		void onRest();
	}

	/**
	 * 友好 <code>OnClickListener</code>，继承此类可重写点击处理
	 */
	abstract public static class GuardedOnClickListener implements OnClickListener {

		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private ViewGuard mGuard;
		private OnClickListener mWrapped;
		private boolean isWatching = false;
		private View view;
		/**
		 * Re-enables the view that was disabled in onClick.
		 */
		private final Runnable REST_RUNNABLE = new Runnable() {

			@Override
			public void run() {
				view.setEnabled(true);
			}
		};

		/**
		 * 直接继承 {@link GuardedOnClickListener} 的监听。如果在 {@link #onClick(View)} 时需要进行某些点击操作，应该用
		 * {@link #onClicked()} 实现
		 */
		public GuardedOnClickListener() {
			this(DEFAULT_WATCH_PERIOD_MILLIS);
		}

		/**
		 * @param watchPeriodMillis 监控时长
		 */
		public GuardedOnClickListener(long watchPeriodMillis) {
			this(newGuard(watchPeriodMillis));
		}

		/**
		 * 包装一个已知 ViewGuard 的监听
		 *
		 * @param guard 要包装的 ViewGuard
		 */
		public GuardedOnClickListener(ViewGuard guard) {
			// With no wrapped listener, the subclass handles the click in onClicked, and the view
			// is never disabled.
			this(null, guard);
		}

		GuardedOnClickListener(OnClickListener onClickListener, ViewGuard guard) {
			mGuard = guard;
			mWrapped = onClickListener;
		}

		@Override
		public final void onClick(View v) {

			// The last clicked view is stored, so a listener shared by several views re-enables
			// only the most recent one.
			view = v;

			if (mGuard.isWatching()) {
				onIgnored();
			} else {
				if (mWrapped != null) {
					v.setEnabled(false);
					// This re-enable delay is a fixed 1000 ms, independent of the guard's watch
					// period.
					mHandler.postDelayed(REST_RUNNABLE, 1000);
					// The wrapped listener runs before onClicked. If it throws, the guard does not
					// start watching, but the re-enable is already posted.
					mWrapped.onClick(v);
				}
				// Returning false skips the quiet period, so the next click is accepted.
				if (onClicked()) {
					mGuard.watch();
				}
			}

		}

		/**
		 * 未被忽略的点击事件的处理
		 *
		 * @return true=进入静置期
		 */
		public abstract boolean onClicked();

		/**
		 * 被忽略的点击事件的处理
		 */
		public void onIgnored() {

		}

		/**
		 * 获取自己包装的 {@link ViewGuard} 对象
		 *
		 * @return ViewGuard
		 */
		public ViewGuard getViewGuard() {
			return mGuard;
		}
	}


}
