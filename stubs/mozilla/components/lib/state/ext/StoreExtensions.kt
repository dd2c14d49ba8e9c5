// Stand-in for Mozilla Android Components lib-state: mozilla.components.lib.state.ext.StoreExtensions
// (observe, observeForever, flow, flowScoped).
package mozilla.components.lib.state.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.Observer
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/** Observes the store while [owner] is at least started; unsubscribes when it is destroyed. */
fun <S : State, A : Action> Store<S, A>.observe(owner: LifecycleOwner, observer: Observer<S>) {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val subscription = observeManually(observer)
    bindToLifecycle(subscription, owner)
}

/** Observes the store until the subscription is unsubscribed. */
fun <S : State, A : Action> Store<S, A>.observeForever(observer: Observer<S>): Store.Subscription<S, A> =
    observeManually(observer).also { it.resume() }

private fun <S : State, A : Action> bindToLifecycle(subscription: Store.Subscription<S, A>, owner: LifecycleOwner) {
    val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> subscription.resume()
                Lifecycle.Event.ON_STOP -> subscription.pause()
                Lifecycle.Event.ON_DESTROY -> subscription.unsubscribe()
                else -> Unit
            }
        }
    }
    subscription.binding = object : Store.Subscription.Binding {
        override fun unbind() { owner.lifecycle.removeObserver(lifecycleObserver) }
    }
    owner.lifecycle.addObserver(lifecycleObserver)
}

/**
 * The store's states as a flow: the current state first, then every new one. With an [owner] the flow
 * only emits while the owner is started and ends when it is destroyed.
 */
fun <S : State, A : Action> Store<S, A>.flow(owner: LifecycleOwner? = null): Flow<S> = callbackFlow {
    val subscription = observeManually { state -> trySend(state) }
    if (owner == null) {
        subscription.resume()
    } else {
        val lifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> subscription.resume()
                    Lifecycle.Event.ON_STOP -> subscription.pause()
                    Lifecycle.Event.ON_DESTROY -> close()
                    else -> Unit
                }
            }
        }
        subscription.binding = object : Store.Subscription.Binding {
            override fun unbind() { owner.lifecycle.removeObserver(lifecycleObserver) }
        }
        launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) close() else owner.lifecycle.addObserver(lifecycleObserver)
        }
    }
    awaitClose { subscription.unsubscribe() }
}.buffer(Channel.UNLIMITED)

/** Launches [block] with the store's flow in a new main-thread scope; cancel the scope to stop. */
fun <S : State, A : Action> Store<S, A>.flowScoped(
    owner: LifecycleOwner? = null,
    block: suspend (Flow<S>) -> Unit,
): CoroutineScope = MainScope().apply {
    launch { block(flow(owner)) }
}
