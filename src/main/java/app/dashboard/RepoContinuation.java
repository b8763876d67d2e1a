/*
 * Holds resume state for CategoryUiState.load. Besides label and result, it carries seven fields
 * that load can read and write. invokeSuspend records the resumed value, sets the sign bit of
 * label, and calls load again with this object.
 */
package app.dashboard;

import R7.ContinuationImpl;

public final class RepoContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final CategoryUiState this$0;
   public String token;
   public String sortKey;
   public String query;
   public Integer page;
   public String language;
   public String genre;
   public String cursor;

   public RepoContinuation(CategoryUiState owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.load(this);
   }
}
