// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.observer.Observable
// and ObserverRegistry.
package mozilla.components.support.base.observer

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/** Something observers can register with. */
interface Observable<T> {
    fun register(observer: T)
    fun register(observer: T, owner: LifecycleOwner, autoPause: Boolean = false)
    fun register(observer: T, view: View)
    fun unregister(observer: T)
    fun unregisterObservers()
    fun notifyObservers(block: T.() -> Unit)
    fun isObserved(): Boolean
}

/** A list of observers; lifecycle-bound ones leave when their owner is destroyed. */
open class ObserverRegistry<T> : Observable<T> {
    private val observers = CopyOnWriteArrayList<T>()

    override fun register(observer: T) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    /**
     * autoPause is ignored in this stub, so the observer keeps being notified while the owner is
     * paused. The library's registry instead pauses the observer whenever autoPause is true and
     * the owner pauses, then resumes it when the owner resumes.
     */
    override fun register(observer: T, owner: LifecycleOwner, autoPause: Boolean) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        register(observer)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(observer)
                    owner.lifecycle.removeObserver(this)
                }
            }
        })
    }

    override fun register(observer: T, view: View) {
        register(observer)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = register(observer)
            override fun onViewDetachedFromWindow(v: View) = unregister(observer)
        })
    }

    override fun unregister(observer: T) {
        observers.remove(observer)
    }

    override fun unregisterObservers() {
        observers.clear()
    }

    override fun notifyObservers(block: T.() -> Unit) {
        observers.forEach { it.block() }
    }

    override fun isObserved(): Boolean = observers.isNotEmpty()
}
