/*
 * Adapts a shared mutable state flow into a flow whose collect picks one of three wrappers for the
 * downstream collector by kind, then collects the target through that wrapper. Kind 0 uses
 * FtsSearchBlock with code 25, kinds 1 to 10 use PositionStore with codes 12, 13, 14, 15, 17, 22,
 * 23, 24, 25 and 26 in that order, kinds 11 to 13 use FlowMapper with codes 3 to 5, and every
 * other kind uses FlowMapper with code 6. A new wrapper is built on every collect call.
 */
package app.sync2;

import app.dashboard.PositionStore;
import app.playback2.FlowMapper;
import app.sync.FtsSearchBlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowDispatcher implements Flow {
   /**
    * Fixed at construction and read only by collect to choose the wrapper branch; SyncCoordinator
    * passes 0.
    */
   public final int kind;
   /**
    * Every branch collects this same flow; only the wrapper placed around the downstream collector
    * differs.
    */
   public final MutableStateFlow target;

   public FlowDispatcher(MutableStateFlow target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   // Collecting a state flow never completes normally, so every branch reports suspension.
   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      switch(this.kind) {
      case 0: {
         FtsSearchBlock block = new FtsSearchBlock(collector, 25);
         this.target.collect(block, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 1: {
         PositionStore store = new PositionStore(collector, 12);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 2: {
         PositionStore store = new PositionStore(collector, 13);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 3: {
         PositionStore store = new PositionStore(collector, 14);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 4: {
         PositionStore store = new PositionStore(collector, 15);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      // For example, kind 5 lands here and wraps the collector as PositionStore code 17; the codes
      // jump from 15 to 17 and then to 22 between kinds 4, 5 and 6.
      case 5: {
         PositionStore store = new PositionStore(collector, 17);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 6: {
         PositionStore store = new PositionStore(collector, 22);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 7: {
         PositionStore store = new PositionStore(collector, 23);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 8: {
         PositionStore store = new PositionStore(collector, 24);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 9: {
         PositionStore store = new PositionStore(collector, 25);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 10: {
         PositionStore store = new PositionStore(collector, 26);
         this.target.collect(store, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 11: {
         FlowMapper mapper = new FlowMapper(collector, 3);
         this.target.collect(mapper, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 12: {
         FlowMapper mapper = new FlowMapper(collector, 4);
         this.target.collect(mapper, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      case 13: {
         FlowMapper mapper = new FlowMapper(collector, 5);
         this.target.collect(mapper, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      // Any kind outside 0 to 13, such as 14 or -1, takes this branch with FlowMapper code 6, so
      // an unexpected kind does not throw here.
      default: {
         FlowMapper mapper = new FlowMapper(collector, 6);
         this.target.collect(mapper, continuation);
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      }
   }
}
