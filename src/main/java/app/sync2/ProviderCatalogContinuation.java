/*
 * Backs a suspended SyncManager.syncProviderCatalog call, storing sync options, an id set, an item
 * list with index, a previous value, and start and end times between resumptions.
 */
package app.sync2;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderCatalogContinuation extends ContinuationImpl {
   public long startMs;
   public int index;
   public Object result;
   public int state;
   public List items;
   public Object previous;
   public SyncOptions options;
   public final SyncManager syncManager;
   public long endMs;
   public Set ids;

   public ProviderCatalogContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // A zero long and four nulls precede this object in the call.
      return this.syncManager.syncProviderCatalog(0L, null, null, null, null, this);
   }
}
