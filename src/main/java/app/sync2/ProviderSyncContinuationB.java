/*
 * Resumes ChannelRepositoryCalls.processItems, holding an iterator, an item collection, an index,
 * a count and a total, plus two a8 values, across resumptions.
 */
package app.sync2;

import java.util.Collection;
import java.util.Iterator;

import app.channels.ChannelRepositoryCalls;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderSyncContinuationB extends ContinuationImpl {
   public a8.c_2 selector;
   public a8.e_2 suspendTransform;
   public int count;
   public Iterator iterator;
   public Collection items;
   public int index;
   public Object result;
   public int state;
   public int total;

   public ProviderSyncContinuationB(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Null, zero and two more nulls lead the call; this object is last, and its completion may
      // be any Continuation.
      return ChannelRepositoryCalls.processItems(null, 0, null, null, this);
   }
}
