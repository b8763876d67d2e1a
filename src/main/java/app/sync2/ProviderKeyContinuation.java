/*
 * Resumes a suspended ImportSource.loadKeys call, keeping a key list in a field between
 * resumptions.
 */
package app.sync2;

import java.util.List;

import app.source.ImportSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderKeyContinuation extends ContinuationImpl {
   public List keys;
   public Object result;
   public int state;
   public final ImportSource source;

   public ProviderKeyContinuation(ImportSource source, ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Two zero longs come first, then this object, then null.
      return this.source.loadKeys(0L, 0L, this, null);
   }
}
