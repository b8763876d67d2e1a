/*
 * One LifecycleEventObserver whose kind chooses among three targets: kind 0 pushes every event's
 * target state into an h_2 and the sessions of its entries, kind 1 tracks
 * ScreenVisibility.started, and any other kind forwards start and stop to ChannelCallbacks. Kinds
 * other than 0 ignore every event except start and stop.
 */
package app.screen;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import app.channel.ChannelCallbacks;
import app.visibility.ScreenVisibility;
import D3.k_2;
import G3.c_2;
import G3.h_2;
import M7.o_2;

public final class LifecycleEventDispatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleEventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0: {
                // getTargetState gives the state an event leads to, for example CREATED for
                // ON_STOP and STARTED for ON_START.
                Lifecycle.State state = event.getTargetState();
                h_2 selection = (h_2) target;
                selection.q = state;
                // q is written even when c is null; only the per-entry loop is skipped.
                if (selection.c != null) {
                    // Iterate over a copy so the entries may change while they are updated.
                    ArrayList list = o_2.O0(selection.f);
                    int cnt = list.size();
                    for(int i = 0; i < cnt; i++) {
                        k_2 entry = (k_2)list.get(i);
                        // These getClass calls throw NullPointerException on a null entry, session
                        // or session entry before any field is written.
                        entry.getClass();
                        c_2 session = entry.t;
                        session.getClass();
                        Lifecycle.State state1 = event.getTargetState();
                        k_2 entry2 = session.a_3;
                        entry2.getClass();
                        entry2.p = state1;
                        // Both state fields are set before b() runs, so b() always runs after the
                        // new state is stored.
                        session.d = event.getTargetState();
                        session.b();
                    }
                }
                break;
            }
            case 1: {
                Lifecycle.Event onStart = Lifecycle.Event.ON_START;
                ScreenVisibility visibility = (ScreenVisibility) target;
                if(event == onStart) {
                    visibility.started = true;
                } else if(event == Lifecycle.Event.ON_STOP) {
                    visibility.started = false;
                }
                break;
            }
            default: {
                int ordinal = event.ordinal();
                ChannelCallbacks callbacks = (ChannelCallbacks) target;
                // Ordinal 1 is ON_START, ordinal 4 is ON_STOP.
                switch(ordinal) {
                    case 1: {
                        callbacks.onStart();
                        break;
                    }
                    case 4: {
                        callbacks.onStop();
                        break;
                    }
                }
                break;
            }
        }
    }
}
