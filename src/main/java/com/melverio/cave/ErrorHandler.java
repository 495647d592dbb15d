package com.melverio.cave;

import android.app.Activity;
import android.util.Log;

/**
 * The app's default uncaught-exception handler: it logs the crash, then hands it on to the handler
 * that was there before.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ErrorHandler";

	private final Thread.UncaughtExceptionHandler previous;

	private ErrorHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	/**
	 * Installs the handler once; a cover created again finds it in place.
	 */
	public static void register(Activity activity) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Checking the type keeps a second register from wrapping the handler in itself, which
		// would log each crash twice.
		if(!(current instanceof ErrorHandler)){
			Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(current));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		// With no earlier handler, the crash is only logged.
		if(previous != null){
			previous.uncaughtException(thread, ex);
		}
	}
}
