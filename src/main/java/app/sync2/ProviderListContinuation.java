/*
 * Carries a suspended ImportSource.loadChannels call across resumptions, with a channel list held
 * in a field.
 */
package app.sync2;

import java.util.List;

import app.source.ImportSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderListContinuation extends ContinuationImpl {
   public List channels;
   public Object result;
   public int state;
   public final ImportSource source;

   public ProviderListContinuation(ImportSource source, ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Zero is passed for both longs, with this object third and null last.
      return this.source.loadChannels(0L, 0L, this, null);
   }
}
