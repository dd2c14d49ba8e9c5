/*
 * Exposes tab collections as LiveData and forwards observer management to an inner registry of
 * Observer objects. Every Observable method passes straight through to that inner registry after
 * casting its argument to Observer, so an argument of any other type fails with
 * ClassCastException. The collection storage sits behind a lazy built from the ThreadPolicyRunner
 * and is created on the first getLiveData call.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function1;
import mozilla.components.support.base.observer.Observable;
import threading.ThreadPolicyRunner;
import app.ui.actions.ProducerTask;
import kotlin.Lazy;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ObserverRegistry implements Observable {
    public final Context context;
    /**
     * Starts as the shared empty list.
     */
    public List<Object> items;
    public final Lazy liveState;
    public final Observable<Observer> observers = new mozilla.components.support.base.observer.ObserverRegistry<>();

    public interface Observer {

    }

    public ObserverRegistry(Context context, ThreadPolicyRunner threadPolicyRunner) {
        super();
        this.context = context;
        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        this.items = EmptyList.INSTANCE;
        this.liveState = kotlin.LazyKt.lazy(new ProducerTask(threadPolicyRunner, 3, this));
    }

    public ObserverRegistry() {
        // Always throws a NullPointerException, so working instances come only from the
        // two-argument constructor.
        throw null;
    }

    @Override
    public final void unregisterObservers() {
        this.observers.unregisterObservers();
    }

    @Override
    public final void unregister(Object obj) {
        Observer observer = (Observer) obj;
        this.observers.unregister(observer);
    }

    public final androidx.lifecycle.LiveData getLiveData() {
        // Each call makes a new LiveData over the storage's collections Flow, while the storage
        // itself is built once by the lazy.
        Flow stream = ((mozilla.components.feature.tab.collections.TabCollectionStorage) this.liveState.getValue()).getCollections();
        return androidx.lifecycle.FlowLiveDataConversions.asLiveData(stream);
    }

    @Override
    public final void register(Object obj) {
        Observer observer = (Observer) obj;
        this.observers.register(observer);
    }

    @Override
    public final void register(Object obj, LifecycleOwner owner, boolean autoPause) {
        Observer observer = (Observer) obj;
        this.observers.register(observer, owner, autoPause);
    }

    @Override
    public final void notifyObservers(Function1 callback) {
        this.observers.notifyObservers(callback);
    }

    @Override
    public final boolean isObserved() {
        return this.observers.isObserved();
    }

    @Override
    public final void register(Object obj, android.view.View view) {
        Observer observer = (Observer) obj;
        this.observers.register(observer, view);
    }
}
