/*
 * Holds a weakly keyed set of Target objects and forwards every onStart, onStop and onDestroy call
 * to each target in it. Targets join and leave through addListener and removeListener.
 * getLifecycleListeners returns the Util.getSnapshot result of the set.
 */
package request;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class LifecycleTracker implements LifecycleListener {
  /**
   * Weak keys let a target drop out once it is unreferenced elsewhere, even if removeListener is
   * never called.
   */
  public final Set<Target<?>> lifecycleListeners =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onStart() {
    for (Target<?> target : Util.getSnapshot(lifecycleListeners)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> target : Util.getSnapshot(lifecycleListeners)) {
      target.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Target<?> target : Util.getSnapshot(lifecycleListeners)) {
      target.onDestroy();
    }
  }

  public void clearListeners() {
    lifecycleListeners.clear();
  }

  public List<Target<?>> getLifecycleListeners() {
    return Util.getSnapshot(lifecycleListeners);
  }

  public void addListener(Target<?> target) {
    lifecycleListeners.add(target);
  }

  public void removeListener(Target<?> target) {
    lifecycleListeners.remove(target);
  }
}
