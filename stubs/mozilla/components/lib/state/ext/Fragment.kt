// Stand-in for Mozilla Android Components lib-state: mozilla.components.lib.state.ext.FragmentKt
// (consumeFrom, consumeFlow).
@file:JvmName("FragmentKt")

package mozilla.components.lib.state.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/** Calls [block] with each state of [store] while the fragment's view lives. */
fun <S : State, A : Action> Fragment.consumeFrom(store: Store<S, A>, block: (S) -> Unit) {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        store.flow(owner).collect { state -> if (view != null) block(state) }
    }
}

/** Runs [block] with the store's flow, bound to [owner] (the fragment unless another is given). */
fun <S : State, A : Action> Fragment.consumeFlow(
    from: Store<S, A>,
    owner: LifecycleOwner? = this,
    block: suspend (Flow<S>) -> Unit,
) {
    val scopeOwner = owner ?: this
    scopeOwner.lifecycleScope.launch {
        block(from.flow(owner))
    }
}
