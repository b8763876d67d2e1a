package app.data.dao

import android.os.Looper
import android.view.ActionMode
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.jvm.internal.Ref

// The library copies from the first commit's SuspendBlock.kt: DataStore's read with retry and its
// file read, Room's transaction and useConnection wrappers, Compose's floating text toolbar and a
// flow collector's emit. The libraries' own code is built instead, so this file is left out of the
// build (README, "Files left out").

suspend fun X_fetchWithRetry(store: M1.M_2): Pair<M1.h0_2, Boolean> {
    val pair: M1.h0_2 = try {
        M1.M_2.f(store, true)
    } catch (e: Throwable) {
        // Wrap the failure together with the current version.
        M1.a0_2(e, store.g().a())
    }
    // The flag is true on both success and failure.
    return Pair(pair, true)
}

suspend fun X_readFile(storage: M1.P_2): P1.a_2 {
    val serializer = P1.f_2.a
    try {
        return FileInputStream(storage.a).use { stream -> serializer.a(stream) }
    } catch (e: FileNotFoundException) {
        // The file may have appeared after the first attempt; read it again only if it exists now.
        if (storage.a.exists()) {
            try {
                return FileInputStream(storage.a).use { stream -> serializer.a(stream) }
            } catch (retryError: Exception) {
                // A second not-found is rethrown wrapped with the parent directory; other errors
                // pass through unchanged.
                throw if (retryError is FileNotFoundException) {
                    app.playback2.W2_2.W(storage.a.parent, retryError)
                } else {
                    retryError
                }
            }
        }
        // A file that is still missing after the failed open is not an error; the result is
        // P1.a_2(true).
        return P1.a_2(true)
    }
}

suspend fun X_runScoped(db: M3.F_2, action: suspend () -> Any?): Any? {
    db.b()
    try {
        val result = action()
        // p() runs only when action returns normally; f() runs in every case.
        db.p()
        return result
    } finally {
        db.f()
    }
}

suspend fun X_useConnection(db: M3.F_2, block: suspend () -> Any?): Any? {
    return db.q(false, R3.h_2(db, null, block))
}

suspend fun X_bindView(toolbar: P.g_2, request: R.e_2) {
    val state = P.f_2()
    var viewBindingHost = P.e_2(
        state,
        P.b_2(toolbar, request, 0),
        P.b_2(toolbar, request, 1),
        toolbar.a,
    )
    val host = toolbar.b
    if (host != null) {
        val replaced = host.invoke(viewBindingHost)
        if (replaced != null) {
            viewBindingHost = replaced
        }
    }
    val view = toolbar.a
    val looper = Looper.myLooper()
    val handler = view.handler
    // Show the menu on the view's own thread when called from elsewhere.
    if (looper !== (if (handler != null) handler.looper else null)) {
        val cleanup2 = toolbar.i ?: B3.F_2(toolbar, viewBindingHost, state, 2)
            .also { toolbar.i = it }
        view.post(cleanup2)
    } else {
        // With no action mode started, the method returns before state.a.l() and the finally
        // cleanup.
        val mode = view.startActionMode(P.m_2(viewBindingHost), ActionMode.TYPE_FLOATING) ?: return Unit
        toolbar.h = mode
    }
    try {
        state.a.l()
    } finally {
        toolbar.e.a()
        val looper2 = Looper.myLooper()
        val view2 = toolbar.a
        val handler2 = view2.handler
        if (looper2 !== (if (handler2 != null) handler2.looper else null)) {
            val clear2 = toolbar.j ?: B2.j_2(11, toolbar).also { toolbar.j = it }
            view2.post(clear2)
        } else {
            val mode = toolbar.h
            if (mode != null) mode.finish()
        }
        val cleanup = toolbar.i
        // Drops a show still pending so it cannot run after the mode is finished.
        if (cleanup != null) view2.removeCallbacks(cleanup)
        toolbar.h = null
    }
    return Unit
}

suspend fun X_setBindingValue(holder: R.c_2, update: R.b_2) {
    try {
        holder.c.setValue(update)
        update.b.l()
    } finally {
        // holder.c is reset to null even when l() throws.
        holder.c.setValue(null)
    }
    return Unit
}

suspend fun X_collectFavorites(collector: o8.i, values: Ref.ObjectRef<Any?>) {
    var obj = values.element
    // The p8.c_2.b marker is passed on as null.
    if (obj === p8.c_2.b) obj = null
    collector.o(obj)
    values.element = null
    return Unit
}
