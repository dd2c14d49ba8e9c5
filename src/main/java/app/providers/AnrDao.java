/*
 * Declares a suspending contract for anr records: look up one AnrEntity by timestamp, or insert
 * one, each finished through a Kotlin Continuation.
 */
package app.providers;

import com.talvono.browser.oversea.data.bean.AnrEntity;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public abstract class AnrDao {
    public abstract Object findByTimestamp(long timestamp, Continuation<? super AnrEntity> continuation);

    public abstract Object insert(AnrEntity anrEntity, Continuation<? super Unit> continuation);
}
