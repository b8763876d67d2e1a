/*
 * Resumes a suspended ImportSource.readChunks call, keeping the open FileInputStream in a field
 * between resumptions.
 */
package app.sync2;

import java.io.FileInputStream;

import app.source.ImportSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportFileContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final ImportSource source;
   public FileInputStream input;

   public ImportFileContinuation(ImportSource source, ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set and the low bits are kept; readChunks then receives two nulls and this
      // object.
      this.state |= Integer.MIN_VALUE;
      return this.source.readChunks(null, null, this);
   }
}
