/*
 * Holds one of seven Compose bodies in a single class. Each constructor fixes kind to a number
 * from 0 to 6 and stores its five arguments in the shared fields subject, extra, flag, label and
 * state, in an order that differs per constructor. The e method switches on kind, casts those
 * fields back to the types its branch needs, and emits that branch's UI through the composer
 * passed as its second argument. Branches that take callbacks build their click lambdas once and
 * reuse them until one of the inputs they check changes. Kind 6 is handled by the else branch.
 */
package app.livetv

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import java.util.Locale

/**
 * Composable content shared by several screens; [kind] selects which body is emitted and
 * the meaning of the remaining fields.
 */
class ComposeContentLambda : a8.f_2 {
    /**
     * Set only by the constructors and never reassigned. e matches 0 to 5 directly and sends 6 to
     * the else branch, so these constructors cannot produce an unmatched value.
     */
    @JvmField val kind: Int
    /**
     * Meaning depends on kind: the player (0), the primary callback (1), the host (2), the
     * provider kind (3), the cancel callback (4 and 5) or the stats (6).
     */
    @JvmField val subject: Any?
    @JvmField val extra: Any?
    @JvmField val flag: Boolean
    /**
     * label holds the message (0), the enable callback (1), the source (2), the title (3), the
     * name (4), the add callback (5) or the sync phase (6). In the same kind order, extra holds
     * the channel, disable callback, dismiss callback, kind-selection callback, create callback,
     * item list or status map, and state holds the layout state, dialog, install callback, action
     * callback, selection, selected id or provider.
     */
    @JvmField val label: Any?
    @JvmField val state: Any?

    constructor(host: S0.P0_2?, onDismiss: a8.a_2?, installing: Boolean, source: String?, onInstall: a8.a_2?) {
        kind = 2
        this.subject = host
        this.extra = onDismiss
        this.flag = installing
        this.label = source
        this.state = onInstall
    }

    constructor(player: Z5.A_2?, message: String?, showBadge: Boolean, channel: Channel?, layoutState: d0.Y?) {
        kind = 0
        this.subject = player
        this.label = message
        this.flag = showBadge
        this.extra = channel
        this.state = layoutState
    }

    /**
     * Kinds 4 and 5 share their first two parameter types and are told apart by the third: a8.e_2
     * here and d0.Y for kind 5. Swapping arguments between these two overloads would therefore
     * pick the other kind.
     */
    constructor(onCancel: a8.a_2?, busy: Boolean, onCreate: a8.e_2?, name: String?, selection: d0.Y?) {
        kind = 4
        this.subject = onCancel
        this.flag = busy
        this.extra = onCreate
        this.label = name
        this.state = selection
    }

    constructor(onCancel: a8.a_2?, busy: Boolean, selectedId: d0.Y?, onAdd: a8.c_2?, items: List<*>?) {
        kind = 5
        this.subject = onCancel
        this.flag = busy
        this.state = selectedId
        this.label = onAdd
        this.extra = items
    }

    constructor(title: String?, locked: Boolean, providerKind: app.sync4.G0_2?, onKindSelected: a8.c_2?, onAction: a8.a_2?) {
        kind = 3
        this.label = title
        this.flag = locked
        this.subject = providerKind
        this.extra = onKindSelected
        this.state = onAction
    }

    constructor(stats: u5.m_2?, syncing: Boolean, syncPhase: String?, statuses: Map<String, *>?, provider: Provider?) {
        kind = 6
        this.subject = stats
        this.flag = syncing
        this.label = syncPhase
        this.extra = statuses
        this.state = provider
    }

    constructor(active: Boolean, onPrimary: a8.a_2?, onEnable: a8.a_2?, onDisable: a8.a_2?, dialog: d0.Y?) {
        kind = 1
        this.flag = active
        this.subject = onPrimary
        this.label = onEnable
        this.extra = onDisable
        this.state = dialog
    }

    /**
     * Every branch reads o1 as the composer and o2 as an Int mask, and ignores o. The first
     * argument to S is bit 0 of the mask, and the second is false only when bits 0 and 4 read
     * exactly 16. For example, a mask of 16 gives (0, false), 17 gives (1, true) and 0 gives (0,
     * true). When S returns false, the branch calls only V and emits nothing else.
     */
    override fun e(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = r0.m_2.b
                    val player = subject as Z5.A_2?
                    var message = label as String?
                    if (player != null && message == null) {
                        composer.b0(-499981311)
                        val scale = Z5.L_2.FIT
                        // Here state must be a non-null d0.Y whose value is a Z5.H_2, because the
                        // cast has no ? and would throw on null.
                        val layout = (state as d0.Y).value as Z5.H_2
                        a5.p_2.k(player, scale, C.C0_2.c, layout, null, composer, 432, 16)
                        composer.p(false)
                    } else {
                        // The text column follows the node-setup sequence repeated for every
                        // layout in this class. It calls f0, then k with the factory when S is
                        // true or p0 otherwise, then applies the policy, local map, key and
                        // modifier through d0.s_2, paired with the p(true) that ends this path.
                        composer.b0(-499643907)
                        val alignment = r0.c_2.z
                        val arrangement = C.j_2.g(8f)
                        val padded = C.d_2.x(modifier, 20f, 0.0f, 2)
                        val measurePolicy = C.A_2.a(arrangement, alignment, composer, 54)
                        val compositeKey = composer.T.hashCode()
                        val localMap = composer.l()
                        val materialized = r0.a_2.c(composer, padded)
                        val factory = R0.g_2.b
                        composer.f0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.p0()
                        }
                        d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                        d0.s_2.H(R0.g_2.e, composer, localMap)
                        d0.s_2.y(composer, compositeKey, R0.g_2.g)
                        d0.s_2.D(composer, R0.g_2.h)
                        d0.s_2.H(R0.g_2.d, composer, materialized)
                        val heading = app.playback2.V_2.O(2131821240, composer)
                        val typography = d4.g0_2.a
                        val headingStyle = (composer.j(typography) as d4.f0_2).i
                        d4.e0_2.b(heading, null, y5.a_2.k, 0L, null, 0L, n1.k_2(3), 0L, 0, false, 0, 0, null, headingStyle,
                            composer, 0, 0, 65018)
                        // A null message at this point means the player was null as well, so the
                        // text is read from resource 2131821239. Otherwise the given message is
                        // kept and an empty b0/p(false) pair is emitted instead.
                        if (message == null) {
                            message = A.f_2.f(composer, -1288723928, 2131821239, composer, false)
                        } else {
                            composer.b0(-1288724424)
                            composer.p(false)
                        }
                        val bodyStyle = (composer.j(typography) as d4.f0_2).l_2
                        d4.e0_2.b(message, null, y5.a_2.m, 0L, null, 0L, n1.k_2(3), 0L, 0, false, 0, 0, null, bodyStyle,
                            composer, 0, 0, 65018)
                        composer.p(true)
                        composer.p(false)
                    }
                    // The badge row is added after either body, only when flag is true and extra
                    // is a non-null Channel. Both outcomes call b0, so the p(false) that follows
                    // always has a matching call.
                    if (flag && (extra as Channel?) != null) {
                        composer.b0(-498612537)
                        val badgeBackground = w.v_2.f(modifier, y0.q_2.b(0.62f, y0.q_2.b), J.f_2.a(12f))
                        val spacing = 10f
                        val badgePadded = C.d_2.w(badgeBackground, 14f, spacing)
                        val measurePolicy = C.w0_2.a(C.j_2.g(spacing), r0.c_2.w, composer, 54)
                        val compositeKey = composer.T.hashCode()
                        val localMap = composer.l()
                        val materialized = r0.a_2.c(composer, badgePadded)
                        val factory = R0.g_2.b
                        composer.f0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.p0()
                        }
                        d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                        d0.s_2.H(R0.g_2.e, composer, localMap)
                        d0.s_2.y(composer, compositeKey, R0.g_2.g)
                        d0.s_2.D(composer, R0.g_2.h)
                        d0.s_2.H(R0.g_2.d, composer, materialized)
                        a0.x0_2.a(2, 0, 390, 24, y5.a_2.a, 0L, composer, C.C0_2.m(modifier, 18f))
                        val badgeText = app.playback2.V_2.O(2131821237, composer)
                        val badgeStyle = (composer.j(d4.g0_2.a) as d4.f0_2).k
                        d4.e0_2.b(badgeText, null, y0.q_2.c, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, badgeStyle,
                            composer, 384, 0, 65530)
                        composer.p(true)
                    } else {
                        composer.b0(-506276326)
                    }
                    composer.p(false)
                } else {
                    composer.V()
                }
            }

            1 -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val title = app.playback2.V_2.O(2131821454, composer)
                    val active = flag
                    val groupKey: Int
                    val messageRes: Int
                    if (active) {
                        groupKey = 362136217
                        messageRes = 2131821629
                    } else {
                        groupKey = 362137809
                        messageRes = 2131821494
                    }
                    val message = A.f_2.f(composer, groupKey, messageRes, composer, false)
                    val onPrimary = subject as a8.a_2?
                    val primaryChanged = composer.f(onPrimary)
                    // The confirm lambda is rebuilt only when f returns true for onPrimary or P
                    // returns the sentinel d0.m_2.a; otherwise the stored one is reused. dialog is
                    // captured but not checked, so a new dialog object on its own does not rebuild
                    // the lambda.
                    var primaryAction = composer.P()
                    val empty = d0.m_2.a
                    val dialog = state as d0.Y?
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = app.playback.ui.Q_2(onPrimary, dialog, 3)
                        composer.m0(primaryAction)
                    }
                    val confirm = primaryAction as a8.a_2
                    val activeChanged = composer.g(active)
                    val onEnable = label as a8.a_2?
                    val enableChanged = activeChanged or composer.f(onEnable)
                    val onDisable = extra as a8.a_2?
                    val anyChanged = enableChanged or composer.f(onDisable)
                    // The toggle lambda captures active and both callbacks, and a change reported
                    // for any of the three rebuilds it. dialog is again captured without being
                    // checked. Each new lambda goes to m0 before use, so later passes get it back
                    // from P.
                    var toggleAction = composer.P()
                    if (anyChanged || toggleAction === empty) {
                        val action = app.playback.ui.M_2(active, onEnable, onDisable, dialog, 2)
                        composer.m0(action)
                        toggleAction = action
                    }
                    q5.d_2.E(title, message, null, null, confirm, toggleAction as a8.a_2, composer, 0, 12)
                } else {
                    composer.V()
                }
            }

            2 -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val host = subject as S0.P0_2?
                    val hostChanged = composer.f(host)
                    val onDismiss = extra as a8.a_2?
                    val cancelChanged = hostChanged or composer.f(onDismiss)
                    var cancelAction = composer.P()
                    val empty = d0.m_2.a
                    // The cancel lambda captures host and onDismiss, and is rebuilt when either f
                    // check is true or P yields the sentinel.
                    if (cancelChanged || cancelAction === empty) {
                        cancelAction = app.player2.D_2(host, onDismiss, 1)
                        composer.m0(cancelAction)
                    }
                    val cancel = cancelAction as a8.a_2
                    val installing = flag
                    // The third argument is !installing, so it becomes false once installing
                    // starts. The install button below uses the same flag together with the
                    // source.
                    b5.n0_2.c("Cancel", cancel, !installing, false, false, composer, 6, 24)
                    val installText = if (installing) "Installing..." else "Download and install"
                    val installingChanged = composer.g(installing)
                    val source = label as String?
                    val inputsChanged = installingChanged or composer.f(source) or composer.f(host)
                    val onInstall = state as a8.a_2?
                    val allChanged = inputsChanged or composer.f(onInstall)
                    var installAction = composer.P()
                    if (allChanged || installAction === empty) {
                        installAction = r5.i(installing, source, host, onInstall)
                        composer.m0(installAction)
                    }
                    // The third argument is true only when installing is false and C0 returns
                    // false for source. For example, installing=false with a source for which C0
                    // returns true gives false.
                    b5.n0_2.c(installText, installAction as a8.a_2, !installing && !i8.k_2.C0(source), false, true,
                        composer, 24576, 8)
                } else {
                    composer.V()
                }
            }

            3 -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = r0.m_2.b
                    val padded = C.d_2.v(C.C0_2.c, 14f)
                    val measurePolicy = C.A_2.a(C.j_2.g(8f), r0.c_2.y, composer, 6)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r0.a_2.c(composer, padded)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, compositeKey, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    val typography = d4.g0_2.a
                    val titleStyle = (composer.j(typography) as d4.f0_2).h
                    val titleColor = y5.a_2.i
                    d4.e0_2.b(label as String?, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 65530)
                    val providerKind = subject as app.sync4.G0_2?
                    val locked = flag
                    // When locked, the provider-kind option appears only if the kind is already
                    // XTREAM, and then with selectable false. When unlocked it always appears. A
                    // locked state with any other kind, or with null, skips it, because null !=
                    // XTREAM.
                    if (locked && providerKind != app.sync4.G0_2.XTREAM) {
                        composer.b0(214491892)
                    } else {
                        composer.b0(293017000)
                        val optionTitle = app.playback2.V_2.O(2131822430, composer)
                        val optionSubtitle = app.playback2.V_2.O(2131822391, composer)
                        val isXtream = providerKind == app.sync4.G0_2.XTREAM
                        val selectable = !locked
                        val onKindSelected = extra as a8.c_2?
                        val callbackChanged = composer.f(onKindSelected)
                        var selectAction = composer.P()
                        if (callbackChanged || selectAction === d0.m_2.a) {
                            // The selection lambda wraps onKindSelected with 19 as its first
                            // argument. Only a change reported for that callback, or the sentinel
                            // from P, rebuilds it.
                            selectAction = i5.m_2(19, onKindSelected)
                            composer.m0(selectAction)
                        }
                        s5.h0_2.s(optionTitle, optionSubtitle, isXtream, selectable, selectAction as a8.a_2, composer, 0)
                    }
                    composer.p(false)
                    // The action button is emitted only when unlocked. When locked, b0 receives
                    // the same key 214491892 that the skipped option path uses.
                    if (!locked) {
                        composer.b0(293465787)
                        val actionText = app.playback2.V_2.O(2131822193, composer)
                        val fullWidth = C.C0_2.e(modifier, 1.0f)
                        s5.h0_2.g(actionText, state as a8.a_2?, true, fullWidth, composer, 3456, 0)
                    } else {
                        composer.b0(214491892)
                    }
                    composer.p(false)
                    // Argument check of the inlined weight modifier.
                    if (!(1.0f > 0.0)) {
                        D.a_2.a("invalid weight; must be greater than zero")
                    }
                    C.d_2.g(composer, C.k0_2(1.0f, true))
                    val hint = app.playback2.V_2.O(2131822389, composer)
                    val hintStyle = (composer.j(typography) as d4.f0_2).l_2
                    val hintColor = y5.a_2.m
                    d4.e0_2.b(hint, null, hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0,
                        65530)
                    val note = app.playback2.V_2.O(2131822388, composer)
                    val noteStyle = (composer.j(typography) as d4.f0_2).l_2
                    // The note passes hintColor through y0.q_2.b with 0.55, so it follows any
                    // change to the hint colour.
                    d4.e0_2.b(note, null, y0.q_2.b(0.55f, hintColor), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, noteStyle,
                        composer, 0, 0, 65530)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }

            4 -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val cancelText = app.playback2.V_2.O(2131821810, composer)
                    val busy = flag
                    // subject is passed straight through as the cancel handler with no cached
                    // lambda. Its third argument is !busy.
                    b5.n0_2.c(cancelText, subject as a8.a_2?, !busy, false, false, composer, 0, 24)
                    val onCreate = extra as a8.e_2?
                    val createChanged = composer.f(onCreate)
                    val name = label as String?
                    val nameChanged = createChanged or composer.f(name)
                    // state must be a non-null d0.Y whose value is a Set. The d0.d1_2 type is only
                    // a wider view of the same object, used for both the change check and the
                    // capture.
                    val selection: d0.d1_2 = state as d0.Y
                    val anyChanged = nameChanged or composer.f(selection)
                    var createAction = composer.P()
                    // The create lambda captures onCreate, name and selection, with 22 as its last
                    // argument. A change reported for any of the three rebuilds it.
                    if (anyChanged || createAction === d0.m_2.a) {
                        createAction = E.o_2(onCreate, name, selection, 22)
                        composer.m0(createAction)
                    }
                    // The third argument is true only when the selected set is non-empty, C0
                    // returns false for name and busy is false. An empty set gives false whatever
                    // the name.
                    b5.n0_2.c("Create", createAction as a8.a_2,
                        !(selection.value as Set<*>).isEmpty() && !i8.k_2.C0(name) && !busy, false, true, composer,
                        24582, 8)
                } else {
                    composer.V()
                }
            }

            5 -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val cancelText = app.playback2.V_2.O(2131821810, composer)
                    val busy = flag
                    b5.n0_2.c(cancelText, subject as a8.a_2?, !busy, false, false, composer, 0, 24)
                    // state must be a non-null d0.Y holding a Long? id. extra must be a non-null
                    // List, since the cast below has no ?.
                    val selectedId = state as d0.Y
                    val selectedChanged = composer.f(selectedId)
                    val onAdd = label as a8.c_2?
                    val anyChanged = selectedChanged or composer.f(onAdd)
                    var addAction = composer.P()
                    if (anyChanged || addAction === d0.m_2.a) {
                        addAction = s5.y_2(onAdd, selectedId, 2)
                        composer.m0(addAction)
                    }
                    // The third argument is true only when an id is selected, the list has items
                    // and busy is false. For example, id 5 with an empty list gives false.
                    b5.n0_2.c("Add", addAction as a8.a_2,
                        selectedId.value as Long? != null && !(extra as List<*>).isEmpty() && !busy,
                        false, true, composer, 24582, 8)
                } else {
                    composer.V()
                }
            }

            else -> {
                val composer = o1 as d0.r_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val liveTitle = app.playback2.V_2.O(2131821895, composer)
                    // subject must hold non-null stats here. The live row takes its count from
                    // stats.l_2 and its status from either the sync phase or the counts.
                    val stats = subject as u5.m_2
                    val syncing = flag
                    val liveCount = stats.l_2
                    val liveStatus: u5.k_2
                    // While syncing, the phase is upper-cased with Locale.ROOT, so the match
                    // ignores case without depending on the device locale. For example, "fetching"
                    // maps to SYNCING, "Failed" maps to FAILED, and null or an unlisted phase such
                    // as "idle" maps to PENDING.
                    if (syncing) {
                        val phase = (label as String?)?.uppercase(Locale.ROOT)
                        val status = when (phase) {
                            "STAGED", "FETCHING", "RECOVERING", "COMMITTING", "STARTING" -> u5.j_2.SYNCING
                            "FAILED" -> u5.j_2.FAILED
                            else -> u5.j_2.PENDING
                        }
                        liveStatus = u5.k_2(liveCount, status)
                    } else if (stats.c <= 0L && liveCount <= 0) {
                        val status = u5.j_2.PENDING
                        liveStatus = u5.k_2(liveCount, status)
                    } else {
                        val status = u5.j_2.READY
                        liveStatus = u5.k_2(liveCount, status)
                    }
                    app.sync5.O1_2.m(liveTitle, liveStatus, null, composer, 0, 4)
                    val moviesTitle = app.playback2.V_2.O(2131821896, composer)
                    @Suppress("UNCHECKED_CAST")
                    val statuses = extra as Map<String, *>
                    val movieStatus = statuses["MOVIE"] as u5.j_2?
                    app.sync5.O1_2.m(moviesTitle, u5.u_2.Y(stats.m, stats.f, movieStatus), app.playback2.V_2.O(2131821816, composer), composer,
                        0, 0)
                    // The series row is emitted for every provider type except M3U, and state must
                    // be a non-null Provider. Both paths call b0 before the shared p(false).
                    if ((state as Provider).type != ProviderType.M3U) {
                        composer.b0(316945404)
                        val seriesTitle = app.playback2.V_2.O(2131821898, composer)
                        val seriesStatus = statuses["SERIES"] as u5.j_2?
                        app.sync5.O1_2.m(seriesTitle, u5.u_2.Y(stats.o, stats.i, seriesStatus), app.playback2.V_2.O(2131821816, composer),
                            composer, 0, 0)
                    } else {
                        composer.b0(308997283)
                    }
                    composer.p(false)
                    val epgTitle = app.playback2.V_2.O(2131821893, composer)
                    val epgStatus = statuses["EPG"] as u5.j_2?
                    app.sync5.O1_2.m(epgTitle, u5.u_2.Y(stats.p, stats.k, epgStatus), app.playback2.V_2.O(2131821816, composer), composer,
                        0, 0)
                } else {
                    composer.V()
                }
            }
        }
        // Every branch, including the ones that only call V, ends here and returns L7.A_2.a.
        return L7.A_2.a
    }
}
