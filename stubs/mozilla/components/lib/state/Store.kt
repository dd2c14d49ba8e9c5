// Stand-in for Mozilla Android Components lib-state: mozilla.components.lib.state.Store
// (with State, Action, Reducer, Observer, Middleware, MiddlewareContext).
package mozilla.components.lib.state

import kotlinx.coroutines.Job
import kotlinx.coroutines.CompletableDeferred

/** Marker of a store's state. */
interface State

/** Marker of an action dispatched to a store. */
interface Action

/** Turns a state and an action into the next state. */
typealias Reducer<S, A> = (S, A) -> S

/** Receives each new state of a store. */
typealias Observer<S> = (S) -> Unit

/** Sees every action before the reducer: may pass it on with next, change it, or drop it. */
typealias Middleware<S, A> = (context: MiddlewareContext<S, A>, next: (A) -> Unit, action: A) -> Unit

/** What a middleware can reach of its store. */
interface MiddlewareContext<S : State, A : Action> {
    val state: S
    fun dispatch(action: A)
    val store: Store<S, A>
}

/**
 * Holds one state; [dispatch] runs the action through the middleware chain and the reducer, then tells
 * every observer of the new state (only when it changed). Dispatching is synchronous on the caller's thread,
 * one action at a time across threads.
 */
open class Store<S : State, A : Action>(
    initialState: S,
    private val reducer: Reducer<S, A>,
    middleware: List<Middleware<S, A>> = emptyList(),
    @Suppress("UNUSED_PARAMETER") threadNamePrefix: String? = null,
) {
    private val lock = Any()
    private val subscriptions = java.util.concurrent.CopyOnWriteArraySet<Subscription<S, A>>()

    @Volatile
    private var currentState: S = initialState

    /** The current state. */
    val state: S get() = currentState

    private val context = object : MiddlewareContext<S, A> {
        override val state: S get() = currentState
        override fun dispatch(action: A) { this@Store.dispatch(action) }
        override val store: Store<S, A> get() = this@Store
    }

    private val chain: (A) -> Unit = middleware.reversed().fold({ action: A -> reduce(action) }) { next, m ->
        { action: A -> m(context, next, action) }
    }

    /**
     * Dispatches [action] through the middleware and the reducer; the returned job is complete once it was
     * reduced. Actions dispatched from a middleware or observer while one runs are carried out at once.
     */
    fun dispatch(action: A): Job {
        synchronized(lock) { chain(action) }
        return CompletableDeferred(Unit)
    }

    private fun reduce(action: A) {
        val old = currentState
        val new = reducer(old, action)
        if (new != old) {
            currentState = new
            // An observer may dispatch while it is told (a main-thread flow runs at once): the newer state then
            // reaches every observer, and the ones not yet told skip this older one, so none sees states go back.
            subscriptions.forEach { if (currentState === new) it.dispatch(new) }
        }
    }

    /** Registers [observer]; it hears nothing until [Subscription.resume] is called. */
    fun observeManually(observer: Observer<S>): Subscription<S, A> {
        val subscription = Subscription(observer, this)
        subscriptions.add(subscription)
        return subscription
    }

    private fun removeSubscription(subscription: Subscription<S, A>) {
        subscriptions.remove(subscription)
    }

    /** One observer's registration with a store. */
    class Subscription<S : State, A : Action> internal constructor(
        internal val observer: Observer<S>,
        store: Store<S, A>,
    ) {
        private val storeReference = java.lang.ref.WeakReference(store)
        internal var binding: Binding? = null
        @Volatile
        private var active = false

        /** Starts delivering: the observer gets the current state at once, then each new one. */
        @Synchronized
        fun resume() {
            active = true
            storeReference.get()?.state?.let(observer)
        }

        /** Stops delivering until [resume]. */
        @Synchronized
        fun pause() {
            active = false
        }

        internal fun dispatch(state: S) {
            if (active) observer(state)
        }

        /** Removes the observer from the store for good. */
        fun unsubscribe() {
            active = false
            storeReference.get()?.removeSubscription(this)
            storeReference.clear()
            binding?.unbind()
        }

        /** Ties a subscription to something with its own life (a view, a lifecycle). */
        interface Binding {
            fun unbind()
        }
    }
}
