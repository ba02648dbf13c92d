/*
 * Observes a lifecycle and, on ON_STOP, clears the isActive and isShown flags in SessionState; the
 * ON_START handler is empty, so nothing here sets them back.
 */
package in.welrotro.androidapp.util;

import app.prefs.SessionState;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class ForegroundBackgroundListener implements LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_START) public final void onApplicationInForeground() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP) public final void onApplicationInBackground() {
    SessionState.isActive = false;
    SessionState.isShown = false;
  }
}
