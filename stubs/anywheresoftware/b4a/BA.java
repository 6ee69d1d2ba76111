// Stand-in for the B4A runtime's BA (host program): holds the context and dispatches events to subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public Context context;
	public static Context applicationContext;
	public static String packageName;
	public static final Locale cul = Locale.US;
	public HashMap<String, Method> htSubs;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private final Object eventsTarget;
	private final HashMap<Integer, IOnActivityResult> resultListeners = new HashMap<Integer, IOnActivityResult>();
	private int lastRequestCode;

	public BA(Context context, Object eventsTarget) {
		this.context = context;
		this.eventsTarget = eventsTarget;
		applicationContext = context.getApplicationContext();
		packageName = context.getPackageName();
	}

	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method method : cls.getDeclaredMethods()) {
			if (method.getName().startsWith("_"))
				htSubs.put(method.getName().substring(1).toLowerCase(cul), method);
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * The allowDuringPause flag is ignored in this stub, so events are raised even while an
	 * activity is paused; the B4A runtime skips events at that time unless the flag is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object answer = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (answer != SubDelegator.SubNotFound)
					return answer;
			}
			if (htSubs == null)
				loadHtSubs(eventsTarget.getClass());
			Method sub = htSubs.get(event);
			if (sub == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return sub.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public void startActivityForResult(IOnActivityResult listener, Intent intent) {
		int requestCode = ++lastRequestCode;
		resultListeners.put(requestCode, listener);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult listener = resultListeners.remove(requestCode);
		if (listener != null)
			listener.ResultArrived(resultCode, data);
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public @interface ShortName {
		String value();
	}

	public @interface Version {
		float value();
	}
}
