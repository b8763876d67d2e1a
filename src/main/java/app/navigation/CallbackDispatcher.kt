/*
 * Runs one of many unrelated callbacks through a single `invoke`, chosen by the integer `kind`,
 * using up to three values captured when the instance was built. Each branch casts `first`,
 * `second` and `third` to the types it needs, so an instance works only if its kind matches what
 * it was given. The branches bind list rows, apply text-field key commands and draw text. They
 * build context menus, map database rows into favorite and provider entities, score movies, and
 * react to focus, presses, player recovery actions and settings choices. Kinds 10 to 28 and the
 * key-command path hand `arg` to private methods, and the other kinds run inline. Most branches
 * return `L7.A_2.a`, but some return registration objects, entity lists, a scored movie or a press
 * flag.
 */
package app.navigation

import C.L0_2
import C.N0
import E5.FavoriteDaoImpl
import E5.P1_2
import E5.ProviderDaoImpl
import E5.g0_2
import K.S_2
import K.Z_2
import K.n0_2
import K.o0_2
import O5.MovieRecommender
import Q5.ChannelAlternates
import R4.MovieRoutes
import S0.P0_2
import S0.r0_2
import V.X
import V.m0_2
import a.ChannelHistory
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import c1.N_2
import c8.StreamFallback
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RemoteShortcutSelection
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import d0.Y
import d0.d1_2
import app.guide.CategoryMatch
import app.guide.CategoryMenuState
import app.guide.i0_2
import app.playback2.GuideNavigation
import app.playback2.P_2
import app.playback2.PlayerViewModel
import app.playback2.RecoveryAction
import app.playback.ui.B1_2
import ui.A0_2
import app.sync5.D3_2
import app.sync5.H4_2
import app.sync5.ProviderDialogHost
import app.sync5.ProviderPickResult
import app.sync5.SettingsUiState
import app.sync5.SettingsViewModel
import app.sync5.ShortcutEditTarget
import app.sync5.e4_2
import app.sync5.s0_2

/**
 * One-argument callback shared by many call sites; [kind] selects which callback runs
 * and [first], [second] and [third] hold the values it captured.
 */
class CallbackDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : a8.c_2 {

    /**
     * Gives `scope.q` the number of recordings in `first` along with three objects built from the
     * same list: a key builder, a type builder and a content builder. The content builder also
     * captures the selected `RecordingItem` in `second` and the callback in `third`. An empty list
     * passes a count of 0. `seasonRowContent` and `providerRowContent` follow the same shape with
     * other lists.
     */
    private fun recordingListContent(arg: Any?): Any? {
        val scope = arg as E.j_2
        val keyFactory = A0_2(14)
        val recordings = first as List<*>
        val size = recordings.size
        val itemKey = B1_2(11, keyFactory, recordings)
        val itemType = s0_2(5, recordings)
        val itemContent = i0_2(recordings, second as RecordingItem, third as a8.c_2, 3)
        // The content builder is wrapped in `l0.g_2` with the same fixed integer and `true` that
        // the season and provider row builders use.
        scope.q(size, itemKey, itemType, l0.g_2(802480018, itemContent, true))
        return L7.A_2.a
    }

    // Applies a hardware key command (selected by its ordinal) to the text field.
    private fun applyKeyCommand(arg: Any?): Any? {
        val prepared = arg as X
        // The branch is chosen by the ordinal of the enum value in `first`, so the branch numbers
        // below follow that enum's declaration order. Reordering or inserting its constants would
        // send commands to the wrong branch.
        val ordinal = (first as S_2).ordinal
        // Only branches 44 and 45 write field `m` of this object, and that lets the caller see the
        // outcome of those two keys.
        val consumed = third as kotlin.jvm.internal.s_2
        // This stays null unless branch 46 or 47 actually finds an entry to step to, and only then
        // is `input.k` invoked.
        var restored: h1.w_2? = null
        val input = second as o0_2
        // Ordinals 0 to 48 all have a branch. Any other ordinal reaches the final `else` and
        // throws `D4.h_2(0)`.
        when (ordinal) {
            // Branches 0 and 1 mirror each other. A collapsed selection `f` calls `i()` or `m()`.
            // Otherwise `f()` decides whether the offset from `N_2.f` or from `N_2.e` is passed to
            // `q` twice, and branch 1 uses the opposite choice to branch 0.
            0 -> {
                // Most movement branches first set `e.a` to null and then check the text length.
                // With empty text, clearing that field is the only effect.
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    if (N_2.c(prepared.f)) {
                        prepared.i()
                    } else if (prepared.f()) {
                        val start = N_2.f(prepared.f)
                        prepared.q(start, start)
                    } else {
                        val end = N_2.e(prepared.f)
                        prepared.q(end, end)
                    }
                }
            }
            1 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    if (N_2.c(prepared.f)) {
                        prepared.m()
                    } else if (prepared.f()) {
                        val end = N_2.e(prepared.f)
                        prepared.q(end, end)
                    } else {
                        val start = N_2.f(prepared.f)
                        prepared.q(start, start)
                    }
                }
            }
            // Branches 2 and 3 mirror each other. `f()` decides whether `d()` or `e()` supplies
            // the target offset, and branch 3 swaps the two. A null offset leaves `q` uncalled.
            // The inner reset and length check repeat the outer ones and change nothing further.
            2 -> {
                val state = prepared.e
                state.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.d()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    } else {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.e()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    }
                }
            }
            3 -> {
                val state = prepared.e
                state.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.e()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    } else {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.d()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    }
                }
            }
            // Branches 4 to 7 call one method each on `prepared` directly. They have no length
            // check and no `e.a` reset here.
            4 -> prepared.j()
            5 -> prepared.l()
            6 -> prepared.o()
            7 -> prepared.n()
            // Branches 8 and 9 choose between `o()` and `n()` by `f()`, in opposite orders, and
            // only when the text is non-empty.
            8 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        prepared.o()
                    } else {
                        prepared.n()
                    }
                }
            }
            9 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        prepared.n()
                    } else {
                        prepared.o()
                    }
                }
            }
            // Branches 10 and 11 pass -1 or 1 to `g` together with layout `c` and give the result
            // to `q` twice. When `c` is null or the text is empty, nothing happens.
            10 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
            }
            11 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
            }
            // Ordinals 12 and 48 are accepted and deliberately leave the field untouched, so they
            // do not reach the throwing `else`.
            12, 48 -> {
            }
            // Branches 13 and 14 work like 10 and 11 but use layout `i` and method `h`.
            13 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
            }
            14 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
            }
            // With non-empty text this collapses to offset 0, and with empty text only `e.a` is
            // cleared.
            15 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    prepared.q(0, 0)
                }
            }
            // For the text "abc" this calls `q(3, 3)`, placing both ends at the text length.
            16 -> {
                prepared.e.a = null
                val text = prepared.g
                if (text.n.length > 0) {
                    val length = text.n.length
                    prepared.q(length, length)
                }
            }
            // Branches 17 to 19 act on `input.b` rather than on `prepared`, with no length check.
            17 -> input.b.d(false)
            18 -> input.b.p()
            19 -> input.b.f()
            20 -> {
                // Branches 20 to 25 ask `prepared.a` for a command list, passing a `g0_2` or
                // `n0_2` argument (`n0_2` takes 0 to 4 across branches 21 to 25). A null answer
                // means there is nothing to apply, and `input.a` is skipped.
                val commands = prepared.a(g0_2(29))
                if (commands != null) {
                    input.a(commands)
                }
            }
            21 -> {
                val commands = prepared.a(n0_2(0))
                if (commands != null) {
                    input.a(commands)
                }
            }
            22 -> {
                val commands = prepared.a(n0_2(1))
                if (commands != null) {
                    input.a(commands)
                }
            }
            23 -> {
                val commands = prepared.a(n0_2(2))
                if (commands != null) {
                    input.a(commands)
                }
            }
            24 -> {
                val commands = prepared.a(n0_2(3))
                if (commands != null) {
                    input.a(commands)
                }
            }
            25 -> {
                val commands = prepared.a(n0_2(4))
                if (commands != null) {
                    input.a(commands)
                }
            }
            // This spans the whole text; for "hello" the call is `q(0, 5)`.
            26 -> {
                prepared.e.a = null
                val text = prepared.g
                if (text.n.length > 0) {
                    prepared.q(0, text.n.length)
                }
            }
            // Branches 27 to 42 repeat earlier movements and then call `p()`. Branches 27 and 28
            // call `i()` and `m()` without the length check or reset that 0 and 1 have. 29 to 34
            // match 10, 11, 13, 14, 15 and 16, 35 and 36 match 3 and 2, 37 to 40 match 4 to 7, and
            // 41 and 42 match 8 and 9.
            27 -> {
                prepared.i()
                prepared.p()
            }
            28 -> {
                prepared.m()
                prepared.p()
            }
            29 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            30 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            31 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            32 -> {
                if (prepared.g.n.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            33 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    prepared.q(0, 0)
                }
                prepared.p()
            }
            34 -> {
                prepared.e.a = null
                val text = prepared.g
                if (text.n.length > 0) {
                    val length = text.n.length
                    prepared.q(length, length)
                }
                prepared.p()
            }
            35 -> {
                val state = prepared.e
                state.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.e()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    } else {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.d()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    }
                }
                prepared.p()
            }
            36 -> {
                val state = prepared.e
                state.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.d()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    } else {
                        state.a = null
                        if (prepared.g.n.length > 0) {
                            val offset = prepared.e()
                            if (offset != null) {
                                val position = offset.toInt()
                                prepared.q(position, position)
                            }
                        }
                    }
                }
                prepared.p()
            }
            37 -> {
                prepared.j()
                prepared.p()
            }
            38 -> {
                prepared.l()
                prepared.p()
            }
            39 -> {
                prepared.o()
                prepared.p()
            }
            40 -> {
                prepared.n()
                prepared.p()
            }
            41 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        prepared.o()
                    } else {
                        prepared.n()
                    }
                }
                prepared.p()
            }
            42 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    if (prepared.f()) {
                        prepared.n()
                    } else {
                        prepared.o()
                    }
                }
                prepared.p()
            }
            // The offset is the low 32 bits of the packed long `f`. For example, a value with 5 in
            // its low half and 2 in its high half leads to `q(5, 5)`.
            43 -> {
                prepared.e.a = null
                if (prepared.g.n.length > 0) {
                    val selection = prepared.f
                    val end = (selection and 0xffffffffL).toInt()
                    prepared.q(end, end)
                }
            }
            // When `input.e` is false, a one-character newline is committed through `input.a`.
            // Otherwise `consumed.m` takes the Boolean returned by `input.a.x.n.r.b(input.l)`.
            44 -> {
                if (!input.e) {
                    input.a(P_2.C(h1.a_2("\n", 1)))
                } else {
                    val actionRunner = input.a.x
                    consumed.m = actionRunner.n.r.b(input.l)
                }
            }
            // Tab follows the same split as branch 44. When `input.e` is true, `consumed.m` is set
            // to false instead of inserting anything.
            45 -> {
                if (!input.e) {
                    input.a(P_2.C(h1.a_2("\t", 1)))
                } else {
                    consumed.m = false
                }
            }
            // First passes the current text and selection to `input.h.a` as a `h1.w_2` built with
            // 4. Then it steps back through `history.a`, where `n` links to the previous entry and
            // `o` holds a `h1.w_2`. The head's text length is subtracted from `history.c`, the
            // head's entry is pushed onto `history.b`, and the previous entry is handed to
            // `input.k`. If the head has no predecessor, nothing moves and `input.k` is not
            // called.
            46 -> {
                val undoManager = input.h
                if (undoManager != null) {
                    val selection = prepared.f
                    val text = prepared.g
                    undoManager.a(h1.w_2.b(prepared.h, text, selection, 4))
                }
                val history = input.h
                if (history != null) {
                    val undoStack = history.a
                    if (undoStack != null) {
                        val previous = undoStack.n as z6.i?
                        if (previous != null) {
                            history.a = previous
                            history.c -= (undoStack.o as h1.w_2).a.n.length
                            val undone = undoStack.o as h1.w_2
                            val redoStack = history.b
                            history.b = z6.i(9, redoStack, undone)
                            restored = previous.o as h1.w_2
                        }
                    }
                    if (restored != null) {
                        input.k.invoke(restored)
                    }
                }
            }
            // Takes the head of `history.b`, pushes its entry onto `history.a`, adds its text
            // length to `history.c` and hands it to `input.k`. For example, `c` at 10 plus a
            // 4-character entry gives 14. An empty `history.b` leaves everything as it was.
            47 -> {
                val history = input.h
                if (history != null) {
                    val redoStack = history.b
                    if (redoStack != null) {
                        history.b = redoStack.n as z6.i?
                        val redone = redoStack.o as h1.w_2
                        val undoStack = history.a
                        history.a = z6.i(9, undoStack, redone)
                        val length = history.c
                        history.c = redone.a.n.length + length
                        restored = redoStack.o as h1.w_2
                    }
                    if (restored != null) {
                        input.k.invoke(restored)
                    }
                }
            }
            else -> throw D4.h_2(0)
        }
        return L7.A_2.a
    }

    /**
     * The route is built from the clicked movie's id plus an origin. The origin is derived only
     * when `second.t.a()` returns arguments, and otherwise it stays null.
     */
    private fun openMovieDetails(arg: Any?): Any? {
        val movie = arg as Movie
        val movieId = movie.id
        val arguments = (second as D3.k_2).t.a()
        val noProvider: Long? = null
        var origin: String? = null
        if (arguments != null) {
            // A missing `castName` becomes the empty string. The provider id is passed only when
            // it is positive, so 0 or a negative value passes null. For example, providerId 12
            // passes 12 and providerId 0 passes null.
            val castName = arguments.getString("castName")
            val name = castName ?: ""
            val providerId = arguments.getLong("providerId")
            val boxedProviderId: Long? = providerId
            origin = MovieRoutes.castOrigin(name, if (providerId > 0L) boxedProviderId else noProvider, third as String)
        }
        val route = MovieRoutes.movieDetail(origin, movieId)
        // The finished route is handed, together with the object in `first`, to `g4.a_2.F`.
        g4.a_2.F(first as D3.C_2, route)
        return L7.A_2.a
    }

    /**
     * Handles a pointer change in four steps. It calls `observer.h` with the current text, the
     * pointer position `change.c` and the adjustment from `second`. Then it calls `change.a()` and
     * sets field `m` of `third` to true. All of this happens only when `manager.k()` holds, the
     * text is non-empty, `manager.d` is present and its `d()` is non-null. Any failed condition
     * leaves the change and `third` untouched.
     */
    private fun onPointerSelect(arg: Any?): Any? {
        val change = arg as L0.y_2
        val position = change.c
        val adjustment = second as F1.g_2
        val observer = first as B2.f_2
        val manager = observer.p as V.i0_2
        val handled: Boolean
        val fieldState: Z_2?
        if (manager.k() && manager.n().a.n.length != 0 && manager.d.also { fieldState = it } != null && fieldState!!.d() != null) {
            observer.h(manager.n(), position, false, adjustment)
            handled = true
        } else {
            handled = false
        }
        if (handled) {
            change.a()
            (third as kotlin.jvm.internal.s_2).m = true
        }
        return L7.A_2.a
    }

    // Builds the cut / copy / paste / select all / autofill entries of the text context menu.
    private fun buildTextContextMenu(arg: Any?): Any? {
        val builder = arg as M.a_2
        // The same separator object is added first and last, so the item list is framed by two
        // separators even when no item qualifies.
        val separator = N.f_2.b
        builder.a.a(separator)
        val manager = first as V.i0_2
        // Cut needs four things: a non-collapsed selection, `j()` true, `f` not being an `h1.q_2`,
        // and `h` present. Copy checks the same things except `j()`.
        val canCut = !N_2.c(manager.n().b) && manager.j() && manager.f !is h1.q_2 && manager.h != null
        val cutAction = V.Z_2(manager, null, 1)
        val scope = second as l8.y_2
        val cutHandler = B5.c_2(cutAction, scope)
        val context = third as Context
        val cutResources = context.resources
        // Each handler and click object is built even when its item is left out. Only the `can…`
        // flags decide what is added.
        val cutClick = P1_2(17, cutHandler, null)
        val items = builder.a
        if (canCut) {
            val key = N.e_2.a
            val label = cutResources.getString(android.R.string.cut)
            items.a(N.d_2(key, label, android.R.attr.actionModeCutDrawable, cutClick))
        }
        val canCopy = !N_2.c(manager.n().b) && manager.f !is h1.q_2 && manager.h != null
        val copyAction = V.Z_2(manager, null, 2)
        val copyHandler = B5.c_2(copyAction, scope)
        val copyResources = context.resources
        val copyClick = P1_2(17, copyHandler, null)
        if (canCopy) {
            val key = N.e_2.b
            val label = copyResources.getString(android.R.string.copy)
            items.a(N.d_2(key, label, android.R.attr.actionModeCopyDrawable, copyClick))
        }
        // Paste needs `j()` true, the Boolean in `manager.x` set, and `h` present, and it does not
        // look at the selection.
        val canPaste = manager.j() && (manager.x.value as Boolean) && manager.h != null
        val pasteAction = V.Z_2(manager, null, 3)
        val pasteHandler = B5.c_2(pasteAction, scope)
        val pasteResources = context.resources
        val pasteClick = P1_2(17, pasteHandler, null)
        if (canPaste) {
            val key = N.e_2.c
            val label = pasteResources.getString(android.R.string.paste)
            items.a(N.d_2(key, label, android.R.attr.actionModePasteDrawable, pasteClick))
        }
        // Select all is offered unless `N_2.d` of the selection already equals the text length.
        // For "abc", the item is hidden when that value is 3.
        val canSelectAll = N_2.d(manager.n().b) != manager.n().a.n.length
        // Unlike the other items, select all builds its click object from two `m0_2` instances,
        // with tags 0 and 1.
        val selectAllAction = m0_2(manager, 0)
        val selectAllHandler = m0_2(manager, 1)
        val selectAllResources = context.resources
        val selectAllClick = P1_2(17, selectAllHandler, selectAllAction)
        if (canSelectAll) {
            val key = N.e_2.d
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.a(N.d_2(key, label, android.R.attr.actionModeSelectAllDrawable, selectAllClick))
        }
        // Autofill appears only for a collapsed selection with `j()` true, and it passes 0 where
        // the other items pass an icon attribute.
        val canAutofill = manager.j() && N_2.c(manager.n().b)
        val autofillHandler = m0_2(manager, 2)
        val autofillResources = context.resources
        val autofillClick = P1_2(17, autofillHandler, null)
        if (canAutofill) {
            val key = N.e_2.e
            val label = autofillResources.getString(android.R.string.autofill)
            items.a(N.d_2(key, label, 0, autofillClick))
        }
        items.a(separator)
        return L7.A_2.a
    }

    /**
     * Builds an `a2.f_2` observer from the event in `second` and the state in `third`, and adds it
     * through the `i()` of the owner in `first`. It returns an `L0_2` tagged 8 that holds both the
     * owner and the observer, for whoever needs to act on that registration later.
     */
    private fun observeLifecycle(arg: Any?): Any? {
        val state = third as Y
        val event = second as androidx.lifecycle.n_2
        val observer = a2.f_2(0, event, state)
        val lifecycleOwner = first as androidx.lifecycle.v_2
        lifecycleOwner.i().a(observer)
        return L0_2(8, lifecycleOwner, observer)
    }

    private fun submitSearch(arg: Any?): Any? {
        // The string in `third` is passed through `i8.k_2.Z0` before the length test. Only a
        // non-empty result calls `a()` on the nullable object in `first` and then sends the query
        // to the callback in `second`.
        val query = i8.k_2.Z0((third as Y).value as String).toString()
        if (query.length > 0) {
            val keyboard = first as P0_2?
            if (keyboard != null) {
                (keyboard as r0_2).a()
            }
            (second as a8.c_2).invoke(query)
        }
        return L7.A_2.a
    }

    // Tracks the pressed state; a release after a press runs the click callback.
    private fun handlePressEvent(arg: Any?): Any? {
        val event = arg as MotionEvent
        val actionMasked = event.actionMasked
        val pressed = third as Y
        // The action codes are `MotionEvent` constants: 0 is `ACTION_DOWN`, 1 `ACTION_UP`, 3
        // `ACTION_CANCEL`, 11 `ACTION_BUTTON_PRESS` and 12 `ACTION_BUTTON_RELEASE`. Any other
        // action returns false and leaves the pressed state as it is.
        when (actionMasked) {
            0, 11 -> {
                pressed.value = true
                // On press, the optional object in `first` is passed to `w0.y_2.a` before
                // returning true.
                val focusRequester = first as w0.y_2?
                if (focusRequester != null) {
                    w0.y_2.a(focusRequester)
                }
                return true
            }
            1, 12 -> {
                // The flag is read before it is cleared, so a release only runs the callback in
                // `second` when a press was recorded. A release with no prior press returns false.
                val wasPressed = pressed.value as Boolean
                pressed.value = false
                if (wasPressed) {
                    (second as a8.a_2).b()
                }
                return wasPressed
            }
            // Cancel clears the flag without running the callback, so a later release does
            // nothing.
            3 -> {
                pressed.value = false
                return false
            }
            else -> return false
        }
    }

    /**
     * Calls the callback in `first` with the current `Program` only on a change into focus,
     * meaning the previous flag in `second` was false. The flag is updated afterwards, so repeated
     * focused events call the callback once, and losing focus just resets the flag.
     */
    private fun onProgramFocusChanged(arg: Any?): Any? {
        val focusState = arg as w0.D_2
        val focused = focusState.b()
        val wasFocused = second as Y
        if (focused && !(wasFocused.value as Boolean)) {
            val program = (third as d1_2).value as Program
            (first as a8.c_2).invoke(program)
        }
        wasFocused.value = focusState.b()
        return L7.A_2.a
    }

    /**
     * Writes the focus flag into `third` and reports it through the callback in `first` on every
     * change. It also calls `b()` on `second` when focused. `focusState.b()` is read separately
     * for each of these steps.
     */
    private fun onFocusChanged(arg: Any?): Any? {
        val focusState = arg as w0.D_2
        val focused: Boolean = focusState.b()
        (third as Y).value = focused
        val current: Boolean = focusState.b()
        (first as a8.c_2).invoke(current)
        if (focusState.b()) {
            (second as a8.a_2).b()
        }
        return L7.A_2.a
    }

    /**
     * Registers the entry in `third` under the key in `second`. A key already present in
     * `holder.n` throws `IllegalArgumentException`, and the message names the key. Any value for
     * that key in `holder.m` is removed before registering. The returned `o_2`, tagged 2, holds
     * the holder, the key and the entry.
     */
    private fun registerSaveableEntry(arg: Any?): Any? {
        val holder = first as o0.c_2
        val entries = holder.n
        val key = second
        if (entries.b(key)) {
            val message = "Key $key was used multiple times "
            throw IllegalArgumentException(message.toString())
        }
        holder.m.remove(key)
        val registry = holder.n
        val entry = third as o0.h_2
        registry.m(key, entry)
        return o_2(holder, key, entry, 2)
    }

    /**
     * `OPEN_GUIDE` with a non-null guide channel id that `i8.k_2.C0` rejects, and a non-null
     * callback, closes the panel first and hands the id to the callback. Every other combination,
     * including `OPEN_GUIDE` without those values, runs the branch for the action's ordinal and
     * closes the panel afterwards.
     */
    private fun onRecoveryAction(arg: Any?): Any? {
        val action = arg as RecoveryAction
        val viewModel = third as PlayerViewModel
        val guideChannelId = first as String?
        val openGuide = second as a8.c_2?
        if (action == RecoveryAction.OPEN_GUIDE && guideChannelId != null && !i8.k_2.C0(guideChannelId) && openGuide != null) {
            P_2.closeRecoveryPanel(viewModel)
            openGuide.invoke(guideChannelId)
        } else {
            val ordinal = action.ordinal
            val currentChannel = viewModel.currentChannel
            // Branches follow `RecoveryAction` ordinals, so reordering its constants changes which
            // branch runs. An ordinal above 3 throws `D4.h_2(0)` before the panel is closed.
            when (ordinal) {
                0 -> {
                    viewModel.logAction("Manual retry")
                    val streamUrl = viewModel.streamUrl
                    val channel = currentChannel.value as Channel?
                    val epgChannelId = channel?.epgChannelId
                    // With `resumeOnRetry` on, the retry is launched through `l8.A_2.y` with an
                    // `app.playback2.N_2` carrying the current position and stream URL. Otherwise
                    // `playStream` restarts from the stored fields.
                    if ((viewModel.playerSettings.resumeOnRetry as o8.i0_2).value as Boolean) {
                        val position = viewModel.currentPosition()
                        l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null, app.playback2.N_2(position, null, streamUrl, viewModel), 3)
                    } else {
                        viewModel.playStream(
                            streamUrl,
                            epgChannelId,
                            if (viewModel.currentChannelIndex != -1 && !viewModel.channels.isEmpty()) {
                                (viewModel.channels[viewModel.currentChannelIndex] as Channel).id
                            } else {
                                -1L
                            },
                            viewModel.currentTitle,
                            viewModel.currentLogoUrl,
                            viewModel.currentCategoryId,
                            viewModel.currentSubtitle,
                            viewModel.currentDescription,
                            viewModel.contentType.name,
                            viewModel.currentContentId,
                        )
                    }
                }
                1 -> {
                    viewModel.logAction("Returned to last channel")
                    ChannelHistory.returnToLastChannel(viewModel)
                }
                2 -> {
                    viewModel.logAction("Manual alternate stream")
                    // A stored fallback stream always wins. Without one, only `LIVE` content looks
                    // for an alternate channel, and no current channel or no alternate leaves
                    // playback unchanged apart from the log entry.
                    if (StreamFallback.hasFallbackStream(viewModel)) {
                        StreamFallback.playFallbackStream(viewModel)
                    } else if (viewModel.contentType == ContentType.LIVE) {
                        val channel = currentChannel.value as Channel?
                        if (channel != null) {
                            val alternate = ChannelAlternates.findAlternate(channel)
                            if (alternate != null) {
                                StreamFallback.switchChannel(viewModel, alternate, false, true)
                            }
                        }
                    }
                }
                3 -> {
                    viewModel.logAction("Opened guide from recovery")
                    GuideNavigation.openGuide(viewModel)
                }
                else -> throw D4.h_2(0)
            }
            P_2.closeRecoveryPanel(viewModel)
        }
        return L7.A_2.a
    }

    /**
     * Choosing the category that `CategoryMatch` already reports as selected does nothing.
     * Otherwise `third` is set to false before the callback in `second` receives the category.
     */
    private fun onCategorySelected(arg: Any?): Any? {
        val category = arg as Category
        if (!CategoryMatch.isSelected(category, (first as CategoryMenuState).selectedCategory)) {
            (third as Y).value = false
            (second as a8.c_2).invoke(category)
        }
        return L7.A_2.a
    }

    /**
     * Has the same shape as `recordingListContent`, but for the seasons of the `Series` in
     * `first`. The selected `Season` in `second` and the callback in `third` go into the content
     * builder, and an empty season list gives a count of 0.
     */
    private fun seasonRowContent(arg: Any?): Any? {
        val scope = arg as E.j_2
        val seasons = (first as Series).seasons
        val keyFactory = p5.r_2(27)
        val size = seasons.size
        val itemKey = B1_2(4, keyFactory, seasons)
        val itemType = a5.l(27, seasons)
        val itemContent = i0_2(seasons, second as Season, third as a8.c_2, 2)
        scope.q(size, itemKey, itemType, l0.g_2(802480018, itemContent, true))
        return L7.A_2.a
    }

    /**
     * Builds a `t5.q_2` from the `Context` in `second`, the callback in `third` and the episode.
     * It then starts that task through `l8.A_2.y` on the object in `first`.
     */
    private fun onEpisodeClick(arg: Any?): Any? {
        val episode = arg as Episode
        val task = t5.q_2(second as Context, third as a8.e_2, episode, null)
        l8.A_2.y(first as l8.y_2, null, null, task, 3)
        return L7.A_2.a
    }

    /**
     * Starts the `e4_2` update only when the UI state has a selected provider. The callback in
     * `third` receives null in both cases.
     */
    private fun onSortModeSelected(arg: Any?): Any? {
        val mode = arg as CategorySortMode
        val viewModel = first as SettingsViewModel
        val contentType = second as ContentType
        val providerId = (viewModel.uiState.value as SettingsUiState).selectedProviderId
        if (providerId != null) {
            val id: Long = providerId
            l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null, e4_2(viewModel, id, contentType, mode, null), 3)
        }
        (third as a8.c_2).invoke(null)
        return L7.A_2.a
    }

    /**
     * Starts `H4_2` with the target's profile and button and the chosen selection, then calls the
     * callback in `third` with null right after starting it.
     */
    private fun onShortcutSelected(arg: Any?): Any? {
        val selection = arg as RemoteShortcutSelection
        val target = second as ShortcutEditTarget
        val viewModel = first as SettingsViewModel
        val profile = target.profile
        val button = target.button
        l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null, H4_2(viewModel, profile, button, selection, null), 3)
        (third as a8.c_2).invoke(null)
        return L7.A_2.a
    }

    /**
     * The picker flag is always cleared. A null result opens the fallback and leaves `pendingEdit`
     * as it was. A result starts `D3_2` with the repository, the scope and the id of the
     * `Provider` in `third`, then clears `pendingEdit`.
     */
    private fun onProviderPicked(arg: Any?): Any? {
        val result = arg as ProviderPickResult?
        val host = first as ProviderDialogHost
        host.state.isPickerOpen.value = false
        val state = host.state
        if (result == null) {
            state.isFallbackOpen.value = true
        } else {
            val providerId = (third as Provider).id
            val viewModel = second as SettingsViewModel
            val scope = androidx.lifecycle.W.h(viewModel)
            val repository = viewModel.providerRepository
            l8.A_2.y(scope, null, null, D3_2(result, repository, providerId, scope, null), 3)
            state.pendingEdit.value = null
        }
        return L7.A_2.a
    }

    /**
     * Has the same shape as the recording and season rows, but for `state.providers`. The content
     * builder captures the chosen `Provider` in `second`, the whole UI state and the value in
     * `third`.
     */
    private fun providerRowContent(arg: Any?): Any? {
        val scope = arg as E.j_2
        val state = first as SettingsUiState
        val providers = state.providers
        val keyFactory = A0_2(13)
        val size = providers.size
        val itemKey = B1_2(10, keyFactory, providers)
        val itemType = s0_2(4, providers)
        val itemContent = b5.q_2(providers, second as Provider, state, third as Y, 5)
        scope.q(size, itemKey, itemType, l0.g_2(802480018, itemContent, true))
        return L7.A_2.a
    }

    /**
     * Each kind must be built with values of the types its branch casts to. A mismatch fails with
     * `ClassCastException` only when `invoke` runs, not when the instance is created.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // The entry is added to the collection in `first` before the `o_2` tagged 0 is built
            // from `third`, the entry and the collection.
            0 -> {
                val entry = second as D3.k_2
                val entries = first as p0.o_2
                entries.add(entry)
                return o_2(third as s_2, entry, entries, 0)
            }
            // Passes the string in `first` to `connection.p0` and gives each id in `second` to
            // `statement.f` as a long, at positions counted from 1. For example, ids [7, 9] give 7
            // at 1 and 9 at 2. The `finally` block closes the statement even when binding or
            // mapping throws.
            1 -> {
                val ids = second as List<*>
                val dao = third as FavoriteDaoImpl
                val connection = arg as W3.a_2
                val statement = connection.p0(first as String)
                return try {
                    var index = 1
                    val iterator = ids.iterator()
                    while (iterator.hasNext()) {
                        // Each id must be a `Number`, or the cast throws. A `null` id would also
                        // throw, since the cast is to a non-null type.
                        statement.f(index, (iterator.next() as Number).toLong())
                        index++
                    }
                    // Column indexes are looked up by name once, before the row loop, so each row
                    // reads by position.
                    val idColumn = R3.q_2.h(statement, "id")
                    val providerIdColumn = R3.q_2.h(statement, "provider_id")
                    val contentIdColumn = R3.q_2.h(statement, "content_id")
                    val contentTypeColumn = R3.q_2.h(statement, "content_type")
                    val positionColumn = R3.q_2.h(statement, "position")
                    val groupIdColumn = R3.q_2.h(statement, "group_id")
                    val groupKeyColumn = R3.q_2.h(statement, "group_key")
                    val addedAtColumn = R3.q_2.h(statement, "added_at")
                    val list = ArrayList<FavoriteEntity>()
                    // `e0()` is checked before each row, and the loop ends when it returns false.
                    // No rows gives an empty list.
                    while (statement.e0()) {
                        val id = statement.K(idColumn)
                        val providerId = statement.K(providerIdColumn)
                        val contentId = statement.K(contentIdColumn)
                        // A null `content_type` column is passed to the converter as null. If the
                        // converter returns null, `IllegalStateException` ends the whole query and
                        // no partial list is returned.
                        val typeText = if (statement.X(contentTypeColumn)) null else statement.p(contentTypeColumn)
                        val type = dao.converters.toContentType(typeText)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL.")
                        val position = statement.K(positionColumn).toInt()
                        // `group_id` is the only nullable number in this row. When `X` reports it
                        // as null, it becomes null instead of the value `K` would return.
                        val groupId: Long? = if (statement.X(groupIdColumn)) null else statement.K(groupIdColumn)
                        val groupKey = statement.K(groupKeyColumn)
                        val addedAt = statement.K(addedAtColumn)
                        list.add(FavoriteEntity(id, providerId, contentId, type, position, groupId, groupKey, addedAt))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            // Uses the same binding, column lookup and close-in-`finally` steps as kind 1, applied
            // to provider rows with the `ProviderDaoImpl` converters.
            2 -> {
                val ids = second as List<*>
                val dao = third as ProviderDaoImpl
                val connection = arg as W3.a_2
                val statement = connection.p0(first as String)
                return try {
                    var index = 1
                    val iterator = ids.iterator()
                    while (iterator.hasNext()) {
                        statement.f(index, (iterator.next() as Number).toLong())
                        index++
                    }
                    val idColumn = R3.q_2.h(statement, "id")
                    val nameColumn = R3.q_2.h(statement, "name")
                    val typeColumn = R3.q_2.h(statement, "type")
                    val serverUrlColumn = R3.q_2.h(statement, "server_url")
                    val usernameColumn = R3.q_2.h(statement, "username")
                    val passwordColumn = R3.q_2.h(statement, "password")
                    val m3uUrlColumn = R3.q_2.h(statement, "m3u_url")
                    val epgUrlColumn = R3.q_2.h(statement, "epg_url")
                    val userAgentColumn = R3.q_2.h(statement, "http_user_agent")
                    val headersColumn = R3.q_2.h(statement, "http_headers")
                    val macAddressColumn = R3.q_2.h(statement, "stalker_mac_address")
                    val deviceProfileColumn = R3.q_2.h(statement, "stalker_device_profile")
                    val deviceTimezoneColumn = R3.q_2.h(statement, "stalker_device_timezone")
                    val deviceLocaleColumn = R3.q_2.h(statement, "stalker_device_locale")
                    val serialNumberColumn = R3.q_2.h(statement, "stalker_serial_number")
                    val deviceIdColumn = R3.q_2.h(statement, "stalker_device_id")
                    val deviceId2Column = R3.q_2.h(statement, "stalker_device_id2")
                    val signatureColumn = R3.q_2.h(statement, "stalker_signature")
                    val authModeColumn = R3.q_2.h(statement, "stalker_auth_mode")
                    val portalProfileColumn = R3.q_2.h(statement, "stalker_portal_profile")
                    val portalFingerprintColumn = R3.q_2.h(statement, "stalker_portal_fingerprint")
                    val magPresetColumn = R3.q_2.h(statement, "stalker_mag_preset")
                    val bootstrapRecipeColumn = R3.q_2.h(statement, "stalker_last_bootstrap_recipe")
                    val endpointPreferenceColumn = R3.q_2.h(statement, "stalker_endpoint_preference")
                    val cookieModeColumn = R3.q_2.h(statement, "stalker_cookie_mode")
                    val backendHintColumn = R3.q_2.h(statement, "stalker_playback_backend_hint")
                    val lastPlaybackModeColumn = R3.q_2.h(statement, "stalker_last_playback_mode")
                    val credentialsRequiredColumn = R3.q_2.h(statement, "stalker_credentials_required")
                    val macRequiredColumn = R3.q_2.h(statement, "stalker_mac_required")
                    val usesTempLinksColumn = R3.q_2.h(statement, "stalker_uses_temp_links")
                    val moduleRestrictedColumn = R3.q_2.h(statement, "stalker_module_restricted")
                    val strictFingerprintColumn = R3.q_2.h(statement, "stalker_strict_fingerprint_required")
                    val recipeFallbackColumn = R3.q_2.h(statement, "stalker_recipe_fallback_used")
                    val rediscoveryAttemptsColumn = R3.q_2.h(statement, "stalker_recipe_rediscovery_attempts")
                    val isActiveColumn = R3.q_2.h(statement, "is_active")
                    val maxConnectionsColumn = R3.q_2.h(statement, "max_connections")
                    val expirationDateColumn = R3.q_2.h(statement, "expiration_date")
                    val apiVersionColumn = R3.q_2.h(statement, "api_version")
                    val outputFormatsColumn = R3.q_2.h(statement, "allowed_output_formats_json")
                    val epgSyncModeColumn = R3.q_2.h(statement, "epg_sync_mode")
                    val fastSyncColumn = R3.q_2.h(statement, "xtream_fast_sync_enabled")
                    val liveSyncModeColumn = R3.q_2.h(statement, "xtream_live_sync_mode")
                    val vodClassificationColumn = R3.q_2.h(statement, "m3u_vod_classification_enabled")
                    val statusColumn = R3.q_2.h(statement, "status")
                    val lastSyncedColumn = R3.q_2.h(statement, "last_synced_at")
                    val createdAtColumn = R3.q_2.h(statement, "created_at")
                    val list = ArrayList<ProviderEntity>()
                    while (statement.e0()) {
                        val id = statement.K(idColumn)
                        val name = statement.p(nameColumn)
                        val typeIsNull = statement.X(typeColumn)
                        var statusText: String? = null
                        // Every enum-like column goes through its converter, and a null converter
                        // result throws `IllegalStateException`, which aborts the entire list.
                        val typeText = if (typeIsNull) null else statement.p(typeColumn)
                        val type = dao.converters.toProviderType(typeText)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ProviderType', but it was NULL.")
                        // These text columns are read with `p` with no null check. Only
                        // `last_playback_mode`, `api_version` and `expiration_date` are mapped to
                        // null when `X` reports null.
                        val serverUrl = statement.p(serverUrlColumn)
                        val username = statement.p(usernameColumn)
                        val password = statement.p(passwordColumn)
                        val m3uUrl = statement.p(m3uUrlColumn)
                        val epgUrl = statement.p(epgUrlColumn)
                        val userAgent = statement.p(userAgentColumn)
                        val headers = statement.p(headersColumn)
                        val macAddress = statement.p(macAddressColumn)
                        val deviceProfile = statement.p(deviceProfileColumn)
                        val deviceTimezone = statement.p(deviceTimezoneColumn)
                        val deviceLocale = statement.p(deviceLocaleColumn)
                        val serialNumber = statement.p(serialNumberColumn)
                        val deviceId = statement.p(deviceIdColumn)
                        val deviceId2 = statement.p(deviceId2Column)
                        val signature = statement.p(signatureColumn)
                        val authMode = dao.converters.toStalkerAuthMode(if (statement.X(authModeColumn)) null else statement.p(authModeColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerAuthMode', but it was NULL.")
                        val portalProfile = dao.converters.toStalkerPortalProfile(if (statement.X(portalProfileColumn)) null else statement.p(portalProfileColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerPortalProfile', but it was NULL.")
                        val portalFingerprint = dao.converters.toStalkerPortalFingerprint(if (statement.X(portalFingerprintColumn)) null else statement.p(portalFingerprintColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerPortalFingerprint', but it was NULL.")
                        val magPreset = dao.converters.toStalkerMagPreset(if (statement.X(magPresetColumn)) null else statement.p(magPresetColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerMagPreset', but it was NULL.")
                        val bootstrapRecipe = dao.converters.toStalkerBootstrapRecipe(if (statement.X(bootstrapRecipeColumn)) null else statement.p(bootstrapRecipeColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerBootstrapRecipe', but it was NULL.")
                        val endpointPreference = dao.converters.toStalkerEndpointPreference(if (statement.X(endpointPreferenceColumn)) null else statement.p(endpointPreferenceColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerEndpointPreference', but it was NULL.")
                        val cookieMode = dao.converters.toStalkerCookieMode(if (statement.X(cookieModeColumn)) null else statement.p(cookieModeColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerCookieMode', but it was NULL.")
                        val backendHint = dao.converters.toStalkerPlaybackBackendHint(if (statement.X(backendHintColumn)) null else statement.p(backendHintColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.StalkerPlaybackBackendHint', but it was NULL.")
                        val lastPlaybackMode: String?
                        if (statement.X(lastPlaybackModeColumn)) {
                            lastPlaybackMode = null
                        } else {
                            lastPlaybackMode = statement.p(lastPlaybackModeColumn)
                        }
                        // Integer flag columns become true for any non-zero value, so 2 reads as
                        // true and only 0 reads as false.
                        val credentialsRequired = statement.K(credentialsRequiredColumn).toInt() != 0
                        val macRequired = statement.K(macRequiredColumn).toInt() != 0
                        val usesTempLinks = statement.K(usesTempLinksColumn).toInt() != 0
                        val moduleRestricted = statement.K(moduleRestrictedColumn).toInt() != 0
                        val strictFingerprintRequired = statement.K(strictFingerprintColumn).toInt() != 0
                        val recipeFallbackUsed = statement.K(recipeFallbackColumn).toInt() != 0
                        // Rediscovery attempts and `max_connections` keep their numeric value and
                        // are narrowed from long to int.
                        val rediscoveryAttempts = statement.K(rediscoveryAttemptsColumn).toInt()
                        val isActive = statement.K(isActiveColumn).toInt() != 0
                        val maxConnections = statement.K(maxConnectionsColumn).toInt()
                        val expirationDate: Long? = if (statement.X(expirationDateColumn)) null else statement.K(expirationDateColumn)
                        val apiVersion = if (statement.X(apiVersionColumn)) null else statement.p(apiVersionColumn)
                        val outputFormatsJson = statement.p(outputFormatsColumn)
                        val epgSyncMode = dao.converters.toProviderEpgSyncMode(if (statement.X(epgSyncModeColumn)) null else statement.p(epgSyncModeColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ProviderEpgSyncMode', but it was NULL.")
                        val fastSyncEnabled = statement.K(fastSyncColumn).toInt() != 0
                        val liveSyncMode = dao.converters.toProviderXtreamLiveSyncMode(if (statement.X(liveSyncModeColumn)) null else statement.p(liveSyncModeColumn))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ProviderXtreamLiveSyncMode', but it was NULL.")
                        val vodClassificationEnabled = statement.K(vodClassificationColumn).toInt() != 0
                        // The status text starts as null and is filled only when the column is not
                        // null. The converter then decides, and a null result throws.
                        if (!statement.X(statusColumn)) {
                            statusText = statement.p(statusColumn)
                        }
                        val status = dao.converters.toProviderStatus(statusText)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ProviderStatus', but it was NULL.")
                        val lastSyncedAt = statement.K(lastSyncedColumn)
                        val createdAt = statement.K(createdAtColumn)
                        list.add(
                            ProviderEntity(
                                id, name, type, serverUrl, username, password, m3uUrl, epgUrl, userAgent, headers,
                                macAddress, deviceProfile, deviceTimezone, deviceLocale, serialNumber, deviceId,
                                deviceId2, signature, authMode, portalProfile, portalFingerprint, magPreset,
                                bootstrapRecipe, endpointPreference, cookieMode, backendHint, lastPlaybackMode,
                                credentialsRequired, macRequired, usesTempLinks, moduleRestricted,
                                strictFingerprintRequired, recipeFallbackUsed, rediscoveryAttempts, isActive,
                                maxConnections, expirationDate, apiVersion, outputFormatsJson, epgSyncMode,
                                fastSyncEnabled, liveSyncMode, vodClassificationEnabled, status, lastSyncedAt,
                                createdAt,
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            // Stores the whole new value in `second` and its text in `third`. The callback in
            // `first` runs only when the text differs from the previous text in `third`, so a
            // change that keeps the same text does not call it. For example, going from "ab" to
            // "ab" with only `value.b` moved skips the callback.
            3 -> {
                val value = arg as h1.w_2
                (second as Y).value = value
                val textState = third as Y
                val unchanged = (textState.value as String?) == value.a.n
                val text = value.a
                textState.value = text.n
                if (!unchanged) {
                    val newText = text.n
                    (first as a8.c_2).invoke(newText)
                }
                return L7.A_2.a
            }
            4 -> {
                // Draws selection / highlight, then the text itself, clipping when it overflows.
                val drawScope = arg as A0.e_2
                // Nothing is drawn until `fieldState.d()` returns a layout result.
                val fieldState = first as Z_2
                val layoutResult = fieldState.d()
                if (layoutResult != null) {
                    val canvas = drawScope.L().s()
                    // Only one range is painted, chosen in this order. A non-collapsed `A` range
                    // is painted with color `z`. Otherwise a non-collapsed `B` range is painted
                    // with the text color scaled by 0.2. Otherwise the `b` range of the value in
                    // `second` is painted with `z`.
                    val selection = (fieldState.A.value as N_2).a
                    val highlight = (fieldState.B.value as N_2).a
                    val selectionColor = fieldState.z
                    val selectionCollapsed = N_2.c(selection)
                    val layout = layoutResult.a
                    val paint = fieldState.y
                    val offsetMapping = third as h1.p_2
                    val layoutInput = layout.a
                    if (!selectionCollapsed) {
                        paint.j(selectionColor)
                        // Both ends go through `offsetMapping.q` before `layout.h` builds the
                        // path. Ends that map to the same offset paint nothing.
                        val start = offsetMapping.q(N_2.f(selection))
                        val end = offsetMapping.q(N_2.e(selection))
                        if (start != end) {
                            canvas.f(layout.h(start, end), paint)
                        }
                    } else if (!N_2.c(highlight)) {
                        val textColor = layoutInput.b.b()
                        var color: y0.q_2? = y0.q_2(textColor)
                        // A text color equal to 16L is treated as no color, and `y0.q_2.b` is used
                        // instead.
                        if (textColor == 16L) {
                            color = null
                        }
                        val baseColor: Long
                        if (color != null) {
                            baseColor = color.a
                        } else {
                            baseColor = y0.q_2.b
                        }
                        // The highlight reuses the base color with its `d()` component multiplied
                        // by 0.2. For example, a base whose `d()` is 1.0 gives 0.2.
                        paint.j(y0.q_2.b(y0.q_2.d(baseColor) * 0.2F, baseColor))
                        val start = offsetMapping.q(N_2.f(highlight))
                        val end = offsetMapping.q(N_2.e(highlight))
                        if (start != end) {
                            canvas.f(layout.h(start, end), paint)
                        }
                    } else {
                        val value = second as h1.w_2
                        if (!N_2.c(value.b)) {
                            paint.j(selectionColor)
                            val range = value.b
                            val start = offsetMapping.q(N_2.f(range))
                            val end = offsetMapping.q(N_2.e(range))
                            if (start != end) {
                                canvas.f(layout.h(start, end), paint)
                            }
                        }
                    }
                    val size = layout.c
                    val paragraph = layout.b
                    // `size` packs the width in its high 32 bits and the height in its low 32
                    // bits. Clipping applies when the width is below `paragraph.d`, when
                    // `paragraph.c` is set, or when the height is below `paragraph.e`, except when
                    // `layoutInput.f` is 3. A width of 100 against a `paragraph.d` of 120 clips.
                    val width = (size shr 32).toInt().toFloat()
                    val paragraphWidth = paragraph.d
                    val clip = (width < paragraphWidth || paragraph.c || (size and 0xffffffffL).toInt() < paragraph.e) &&
                        layoutInput.f != 3
                    if (clip) {
                        // The clip bounds run from the packed origin 0 to a long whose high half
                        // holds the float bits of the width and whose low half holds those of the
                        // height.
                        val bounds = R6.a_2.a(
                            0L,
                            (java.lang.Float.floatToRawIntBits((size shr 32).toInt().toFloat()).toLong() shl 32) or
                                (java.lang.Float.floatToRawIntBits((size and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL),
                        )
                        // `canvas.m()` here is paired with `canvas.l()` in the `finally` block,
                        // both only when clipping, so `canvas.l()` still runs if drawing the
                        // paragraph throws.
                        canvas.m()
                        y0.o_2.g(canvas, bounds)
                    }
                    val style = layoutInput.b.a
                    val styleDecoration = style.m
                    val foreground = style.a
                    // A missing decoration, shadow or draw style falls back to `n1.l.b`,
                    // `y0.K_2.d` or `A0.h_2.a`.
                    val decoration = styleDecoration ?: n1.l.b
                    val styleShadow = style.n
                    val shadow = styleShadow ?: y0.K_2.d
                    val styleDrawStyle = style.p
                    val drawStyle = styleDrawStyle ?: A0.h_2.a
                    try {
                        val brush = foreground.c()
                        val unspecified = n1.n_2.a
                        // When `foreground.c()` returns a brush, the brush path is used with alpha
                        // `foreground.a()`, or 1.0 for the unspecified foreground. Otherwise the
                        // color path is used with `foreground.b()`, or `y0.q_2.b` when
                        // unspecified.
                        if (brush != null) {
                            c1.o_2.j(paragraph, canvas, brush, if (foreground !== unspecified) foreground.a() else 1.0F, shadow, decoration, drawStyle)
                        } else {
                            c1.o_2.i(paragraph, canvas, if (foreground !== unspecified) foreground.b() else y0.q_2.b, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.l()
                        }
                    }
                }
                return L7.A_2.a
            }
            5 -> {
                val commands = arg as List<*>
                // Turns the command list into a new value through `first.J`. That value goes to
                // the session held in field `m` of `third` when present, and then always to the
                // callback in `second`. A null session only skips the first delivery.
                val session = (third as kotlin.jvm.internal.w_2).m as h1.C_2?
                val newValue = (first as T.q_2).J(commands)
                if (session != null) {
                    session.a(null, newValue)
                }
                (second as K.p_2).invoke(newValue)
                return L7.A_2.a
            }
            6 -> return applyKeyCommand(arg)
            7 -> {
                // The cause, which may be null, is first given to the callback in `first`, and
                // then `holder.p` receives it through `m(cause, false)`. Only after that does the
                // loop below start taking elements.
                val cause = arg as Throwable?
                (first as C.P_2).invoke(cause)
                val holder = second as C3.n_2
                (holder.p as n8.h_2).m(cause, false)
                // Hands every element still queued to the undelivered-element handler.
                while (true) {
                    val element = n8.o_2.a((holder.p as n8.h_2).i()) ?: return L7.A_2.a
                    (third as C.b_2).h(element, cause)
                }
            }
            8 -> {
                // Scores a movie against the given list: shared genres, cast, director and category, plus rating.
                val movie = arg as Movie
                val recommender = first as MovieRecommender
                val genres = recommender.tokenize(movie.genre)
                val cast = recommender.tokenize(movie.cast)
                val directors = recommender.tokenize(movie.director)
                val movieId: Long? = movie.id
                var score: Float
                // Movies whose id is in the set in `third` start from -2 instead of 0, so they
                // rank lower against the same list.
                if ((third as Set<*>).contains(movieId)) {
                    score = -2.0F
                } else {
                    score = 0.0F
                }
                val others = second as ArrayList<*>
                val size = others.size
                var index = 0
                while (index < size) {
                    val item = others[index]
                    index++
                    val other = item as Movie
                    // For each movie in the list, genre similarity is weighted 4, cast 2.5 and
                    // director 2, and a matching non-null category adds 1.5. For example, one
                    // other movie with genre similarity 0.5, no cast or director overlap and the
                    // same category adds 2 + 1.5 = 3.5.
                    val genreScore = recommender.similarity(genres, recommender.tokenize(other.genre)) * 4.0F + score
                    val castScore = recommender.similarity(cast, recommender.tokenize(other.cast)) * 2.5F + genreScore
                    score = recommender.similarity(directors, recommender.tokenize(other.director)) * 2.0F + castScore
                    // A movie that has no category never earns the category bonus, even against
                    // others that also lack one.
                    if (movie.categoryId != null && movie.categoryId == other.categoryId) {
                        score += 1.5F
                    }
                }
                // Rating adds 0.35 per point, so a rating of 8 adds 2.8. Freshness is scaled by
                // 0.0001 so it mostly separates near-equal scores. The movie and its total are
                // returned together in `L7.k_2`.
                val ratedScore = movie.rating * 0.35F + score
                val total: Float? = recommender.freshnessScore(movie) * 0.0001F + ratedScore
                return L7.k_2(movie, total)
            }
            9 -> {
                val menuScope = arg as x.d_2
                // Walks the items of `first` in order. `N.d_2` items always get an entry. `N.h_2`
                // items need SDK 28 or later and a non-null `Context` in `second`, `N.f_2` items
                // add a divider, and items of any other type are skipped.
                val items = (first as N.c_2).a
                val size = (items as Collection<*>).size
                for (index in 0 until size) {
                    val item = (items as List<*>)[index] as N.b_2
                    val isLabeled = item is N.d_2
                    var icon: l0.g_2? = null
                    if (isLabeled) {
                        val labeled = item as N.d_2
                        val label = N0(7, labeled)
                        // A labeled item gets an icon only when `c` is non-zero. Its click is a
                        // `B5.c_2` that also carries the object in `third`.
                        if (labeled.c != 0) {
                            val iconContent = P.k_2(0, labeled)
                            icon = l0.g_2(-1930700965, iconContent, true)
                        }
                        x.d_2.b(menuScope, label, icon, B5.c_2(10, labeled, third as N.g_2), 6)
                    } else if (item is N.h_2) {
                        if (Build.VERSION.SDK_INT >= 28) {
                            val context = second as Context?
                            if (context != null) {
                                val actionIndex = item.c
                                val classification = item.b
                                // A negative `c` makes the classification itself the entry, with
                                // its icon when it has one. Otherwise `c` indexes
                                // `classification.actions`, and the icon appears for index 0 or
                                // when `shouldShowIcon()` is true.
                                if (actionIndex < 0) {
                                    val label = N0(8, classification)
                                    val drawable = classification.icon
                                    if (drawable != null) {
                                        val iconContent = P.k_2(1, drawable)
                                        icon = l0.g_2(-1123224187, iconContent, true)
                                    }
                                    x.d_2.b(menuScope, label, icon, B5.c_2(11, context, classification), 6)
                                } else {
                                    // An index at or beyond the number of actions throws here, so
                                    // `c` must be below that count.
                                    val action = classification.actions[actionIndex] as RemoteAction
                                    val isPrimary = actionIndex == 0
                                    val label = N0(9, action)
                                    if (isPrimary || action.shouldShowIcon()) {
                                        val iconContent = P.k_2(2, action)
                                        icon = l0.g_2(-1261173016, iconContent, true)
                                    }
                                    x.d_2.b(menuScope, label, icon, D3.j_2(21, action), 6)
                                }
                            }
                        }
                    } else if (item is N.f_2) {
                        val divider = x.b_2.b
                        menuScope.a.add(divider)
                    }
                }
                return L7.A_2.a
            }
            // Kinds 10 to 28 pass `arg` straight to private methods, which return their own
            // results.
            10 -> return openMovieDetails(arg)
            11 -> return onPointerSelect(arg)
            12 -> return buildTextContextMenu(arg)
            13 -> {
                // The empty `w_2` built with 0 is shared between the `a2.e_2` observer and the
                // returned `o_2`, tagged 1, so both see the same reference.
                val observerRef = kotlin.jvm.internal.w_2(0)
                val observer = a2.e_2(second as a2.h_2, observerRef, third as a8.c_2)
                val lifecycleOwner = first as androidx.lifecycle.v_2
                lifecycleOwner.i().a(observer)
                return o_2(lifecycleOwner, observer, observerRef, 1)
            }
            14 -> return observeLifecycle(arg)
            15 -> return submitSearch(arg)
            16 -> return handlePressEvent(arg)
            17 -> return onProgramFocusChanged(arg)
            18 -> return onFocusChanged(arg)
            19 -> return registerSaveableEntry(arg)
            20 -> return onRecoveryAction(arg)
            21 -> return onCategorySelected(arg)
            22 -> return seasonRowContent(arg)
            23 -> return onEpisodeClick(arg)
            24 -> return onSortModeSelected(arg)
            25 -> return onShortcutSelected(arg)
            26 -> return onProviderPicked(arg)
            27 -> return providerRowContent(arg)
            28 -> return recordingListContent(arg)
            else -> {
                (third as Y).value = false
                // Any kind not listed, including negative values, runs this branch. It sets
                // `third` to false, calls `a()` on `first` cast to `r0_2` when present, and then
                // passes `second` to `w0.y_2.a`.
                val keyboard = first as P0_2?
                if (keyboard != null) {
                    (keyboard as r0_2).a()
                }
                w0.y_2.a(second as w0.y_2)
                return L7.A_2.a
            }
        }
    }
}
