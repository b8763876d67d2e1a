/*
 * Extends CategoryInput with one field, store, typed w_2 and set to a new t_2 on construction.
 */
package worker;

import h4.t_2;
import h4.w_2;

public final class WorkRegistry extends CategoryInput {
   public final w_2 store = new t_2();
}
