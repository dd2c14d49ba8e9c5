// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.feature
// (LifecycleAwareFeature, UserInteractionHandler, ViewBoundFeatureWrapper).
package mozilla.components.support.base.feature

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A feature started and stopped with a lifecycle (onStart → start, onStop → stop). */
interface LifecycleAwareFeature : DefaultLifecycleObserver {
    fun start()
    fun stop()

    override fun onStart(owner: LifecycleOwner) = start()
    override fun onStop(owner: LifecycleOwner) = stop()
}

/** A feature that can consume the back press. */
interface UserInteractionHandler {
    /** Returns true when the back press was handled. */
    fun onBackPressed(): Boolean
    fun onHomePressed(): Boolean = false
}

/**
 * Holds a feature bound to a view: the feature lives while the view is attached and the lifecycle owner is
 * alive; afterwards it is stopped and dropped so the view can be collected.
 */
class ViewBoundFeatureWrapper<T : LifecycleAwareFeature>() {
    private var feature: T? = null
    private var owner: LifecycleOwner? = null
    private var view: View? = null
    private var viewListener: View.OnAttachStateChangeListener? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    constructor(feature: T, owner: LifecycleOwner, view: View) : this() {
        set(feature, owner, view)
    }

    /** Binds [feature] to [owner] and [view], replacing (and clearing) any feature set before. */
    @Synchronized
    fun set(feature: T, owner: LifecycleOwner, view: View) {
        if (this.feature != null) clear()
        this.feature = feature
        this.owner = owner
        this.view = view
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { this@ViewBoundFeatureWrapper.feature?.start() }
            override fun onStop(owner: LifecycleOwner) { this@ViewBoundFeatureWrapper.feature?.stop() }
            override fun onDestroy(owner: LifecycleOwner) { clear() }
        }
        lifecycleObserver = observer
        owner.lifecycle.addObserver(observer)
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) { clear() }
        }
        viewListener = listener
        view.addOnAttachStateChangeListener(listener)
    }

    /** The feature, or null when none is bound. */
    @Synchronized
    fun get(): T? = feature

    /** Runs [block] with the feature when one is bound. */
    @Synchronized
    fun withFeature(block: (T) -> Unit) {
        feature?.let(block)
    }

    /** Forwards the back press to the feature when it handles user interaction. */
    @Synchronized
    fun onBackPressed(): Boolean = (feature as? UserInteractionHandler)?.onBackPressed() ?: false

    /** Stops the feature and drops it and its bindings. */
    @Synchronized
    fun clear() {
        val current = feature ?: return
        current.stop()
        lifecycleObserver?.let { owner?.lifecycle?.removeObserver(it) }
        viewListener?.let { view?.removeOnAttachStateChangeListener(it) }
        feature = null
        owner = null
        view = null
        viewListener = null
        lifecycleObserver = null
    }
}
