/*
 * Routes process lifecycle events to the annotated handlers of an AppOpenManager, using the
 * GeneratedAdapter contract. ON_PAUSE, ON_RESUME and ON_START each call one handler, and any other
 * event does nothing. When a MethodCallsLogger is supplied, a handler runs only if the logger
 * approves the call.
 */
package com.mitenex.videostatus.videosaver.activitys;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.manager = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The manager has no ON_ANY handler, so the pass for any-event methods ends here.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            // A missing logger means the handler is called directly.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                manager.onPause();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                manager.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
            return;
        }
    }
}
