package com.talvono.browser.oversea.browser;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

import mozilla.components.concept.engine.EngineView;

/**
 * A helper class to perform animations involving the [EngineView] instance.
 *
 * @param fragmentRef a reference to the fragment hosting the [EngineView].
 * @param engineViewRef a reference to the [EngineView] to be animated.
 * @param viewRef a reference to a [View].
 * @param lifecycleOwnerRef a reference to the scope the animation is launched in.
 */
public final class BrowserAnimator {
  /**
   * All references are weak, so the animator does not keep the fragment, views or lifecycle owner
   * alive. Any get() may return null.
   */
  public final WeakReference<Fragment> fragmentRef;
  public final WeakReference<EngineView> engineViewRef;
  public final WeakReference<View> viewRef;
  public final WeakReference<LifecycleCoroutineScope> lifecycleOwnerRef;

  public BrowserAnimator(WeakReference<Fragment> fragmentRef, WeakReference<EngineView> engineViewRef, WeakReference<View> viewRef, WeakReference<LifecycleCoroutineScope> lifecycleOwnerRef) {
    this.fragmentRef = fragmentRef;
    this.engineViewRef = engineViewRef;
    this.viewRef = viewRef;
    this.lifecycleOwnerRef = lifecycleOwnerRef;
  }

  /**
   * Captures the [EngineView] and draws it statically, then runs the callback.
   *
   * @param animator the animator holding the references.
   * @param onAnimationEnd A callback to be executed when the animation completes.
   */
  public static void captureEngineViewAndDrawStatically(BrowserAnimator animator, Function1 onAnimationEnd) {
    EngineView engineView = animator.engineViewRef.get();
    if (engineView != null) {
      engineView.asView().getContext();
    }
    // If the lifecycle owner has already been collected, nothing is started, and this method never
    // invokes onAnimationEnd.
    LifecycleCoroutineScope lifecycleOwner = animator.lifecycleOwnerRef.get();
    if (lifecycleOwner != null) {
      // The job receives the whole animator, not the engine view fetched above, so a null engine
      // view does not stop it from being created.
      CaptureEngineViewAndDrawStaticallyAfterDelayKt.launchCaptureEngineViewAndDrawStaticallyAfterDelay(lifecycleOwner, animator, 250L, onAnimationEnd);
    }
  }
}
