/*
 * Pairs an initially unlocked coroutine Mutex with a mutable timestamp.
 */
package app.sync2;

public final class ProviderLock {
   public final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
   public long timestamp;
}
