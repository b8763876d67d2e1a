/*
 * Renders one of seven screen blocks from a single invoke entry point, chosen by caseIndex: a
 * storage and folder browser with a file-name prompt (0), a gradient panel with a title, a text
 * field and a list (1), the dashboard body (2), the movies and series library screens (3 and 4),
 * the update part of settings (5), and a backup import summary with its options (any other index).
 * The nine untyped fields hold different values for each case and are cast where they are used, so
 * a caller must put in each slot the type its case expects, or the cast throws. Two secondary
 * constructors move named arguments into those slots for the library cases and for the dashboard.
 * Every branch first passes bits of the changed flags to composerImpl.S and calls composerImpl.V()
 * instead of drawing when S returns false. Callbacks for child rows are read back with P() and
 * rebuilt only when an h, f or d check returns true or the value read back is the shared `empty`
 * marker.
 */
package app.player2

import C.C0_2
import E.CapturedAction
import a0.s1_2
import android.content.Context
import androidx.lifecycle.ViewModel
import backup.BackupSummary
import backup.ConflictMode
import backup.ImportOptions
import callbacks.StateUpdateAction
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Provider
import components.AppTextField
import components.CategoryOptionsSheet
import dashboard.CallbackAction
import dashboard.DashboardCatalogue
import dashboard.DashboardHeader
import dashboard.DashboardRecentRow
import dashboard.DashboardSetupPrompt
import dashboard.DashboardShortcuts
import dashboard.DashboardStatus
import app.dashboard.DashboardUiState
import app.dashboard.DashboardViewModel
import dashboard.ScopedAction
import feedback.EmptyState
import filepicker.SaveAction
import movies.LibraryStateAction
import movies.MoviesLibraryAction
import movies.MoviesLibraryContent
import movies.MoviesUiState
import app.browse.MoviesViewModel
import movies.PairedAction
import palette.DialogColors
import series.SeriesLibraryAction
import series.SeriesLibraryContent
import series.SeriesUiState
import app.series.SeriesViewModel
import settings.ConflictOptionRow
import settings.DownloadStateEffect
import settings.ImportCountRow
import settings.ImportSectionToggle
import settings.SettingsActionRow
import settings.SettingsHeader
import settings.SettingsInfoRow
import settings.SettingsSwitchRow
import settings.SettingsUiState
import storage.StorageLocation
import storage.StorageType
import storage.isInsideLocations
import theme.AppColors
import theme.Dimens
import update.DownloadState
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Composable content blocks for several screens; [caseIndex] selects which one [invoke] renders.
 */
class ScreenContent(
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
    @JvmField val stateFlow: Any?,
    @JvmField val flagState: Any?,
    @JvmField val pendingState: Any?,
    @JvmField val secondaryCallback: Any?,
    @JvmField val valueState: Any?,
    @JvmField val listState: Any?,
    @JvmField val filesState: Any?,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Used for cases 3 and 4. viewModel goes to owner, onEvent to callback, uiState to stateFlow,
     * and flag, pending and secondary to flagState, pendingState and secondaryCallback. lastValue
     * goes to valueState, and the two requesters go to listState and filesState. The requesters
     * move from the third and fourth parameter positions to the last two slots. If this mapping is
     * reordered, a requester lands where buildLibraryContent casts a d0.Y holder. The caller still
     * supplies caseIndex, and only 3 and 4 read these slots with these types.
     */
    constructor(
        viewModel: ViewModel,
        onEvent: (Any?) -> Unit,
        firstRequester: w0.y_2,
        secondRequester: w0.y_2,
        uiState: d0.Y,
        flag: d0.Y,
        pending: d0.Y,
        secondary: d0.Y,
        lastValue: d0.Y,
        caseIndex: Int,
    ) : this(viewModel, onEvent, uiState, flag, pending, secondary, lastValue, firstRequester, secondRequester, caseIndex)

    /**
     * Fixes caseIndex to 2 and places the dashboard inputs in the generic slots. provider goes to
     * owner, onSetup to callback, uiState to stateFlow, expandedSections to flagState and
     * refreshing to pendingState. onNavigate goes to secondaryCallback, viewModel to valueState,
     * coroutineScope to listState and snackbarHostState to filesState. Case 2 in invoke casts each
     * slot to exactly these types, so this mapping and that branch have to change together.
     */
    constructor(
        provider: Provider?,
        onSetup: () -> Unit,
        onNavigate: (Any?) -> Unit,
        viewModel: DashboardViewModel,
        uiState: d0.Y,
        coroutineScope: l8.y_2,
        expandedSections: d0.Y,
        snackbarHostState: s1_2,
        refreshing: d0.Y,
    ) : this(provider, onSetup, uiState, expandedSections, refreshing, onNavigate, viewModel, coroutineScope, snackbarHostState, 2)

    /**
     * Only case 2 reads scope. Every branch casts composer to d0.r_2 and changed to Int. The
     * values modifier and empty are read once before the switch. empty is compared with every
     * value returned by P() to decide whether a callback must be created. modifier is the base for
     * the spacers and container modifiers in cases 1, 2 and the import branch. Any caseIndex
     * outside 0 to 5, including a negative one, falls through to the import options branch.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val modifier = r0.m_2.b
        val empty = d0.m_2.a
        when (caseIndex) {
            0 -> {
                val composerImpl = composer as d0.r_2
                val flags = changed as Int
                // The first argument to S is bit 0 of flags. The second is true unless the bits
                // under mask 0x11 equal exactly 16. For example, changed = 16 gives (0, false),
                // changed = 17 gives (1, true) and changed = 0 gives (0, true). When S returns
                // false nothing in the block is emitted and V() runs instead.
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    val messageState = stateFlow as d0.Y
                    // The message comes from the stateFlow holder and may be null. A null message
                    // produces a b0/p(false) pair with nothing between, under a different constant
                    // from the non-null path. Both paths end with exactly one p(false), so the
                    // calls stay paired whichever path runs.
                    val message = messageState.value as String?
                    if (message == null) {
                        composerImpl.b0(957789720)
                        composerImpl.p(false)
                    } else {
                        composerImpl.b0(957789721)
                        // The text style is the l_2 entry of the object read through
                        // composerImpl.j(d4.g0_2.a). The no-folders note further down uses the
                        // same entry, while the no-locations hint uses k.
                        val messageStyle = (composerImpl.j(d4.g0_2.a) as d4.f0_2).l_2
                        d4.e0_2.b(message, null, AppColors.messageText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            messageStyle, composerImpl, 0, 0, 65530)
                        composerImpl.p(false)
                    }
                    // The prompt needs both the flag from flagState and a non-null
                    // currentDirectory. While owner holds null, which is the storage-root view,
                    // the prompt stays hidden even when the flag is true.
                    val nameInputState = flagState as d0.Y
                    val showNameInput = nameInputState.value as Boolean
                    val dialogState = secondaryCallback as d0.Y
                    val currentDirectory = owner as File?
                    if (showNameInput && currentDirectory != null) {
                        composerImpl.b0(958072131)
                        val fileNameState = pendingState as d0.Y
                        val fileName = fileNameState.value as String?
                        var onFileNameChange = composerImpl.P()
                        if (onFileNameChange === empty) {
                            onFileNameChange = StateUpdateAction(fileNameState, 22)
                            composerImpl.m0(onFileNameChange)
                        }
                        // onConfirm is rebuilt when the h check on currentDirectory or the f check
                        // on targetName returns true. SaveAction captures the directory and the
                        // name along with five state holders. A reused instance would still carry
                        // the directory and name it was built with.
                        val directoryChanged = composerImpl.h(currentDirectory)
                        val targetName = callback as String?
                        val inputsChanged = directoryChanged or composerImpl.f(targetName)
                        var onConfirm = composerImpl.P()
                        if (inputsChanged || onConfirm === empty) {
                            onConfirm = SaveAction(currentDirectory, targetName, fileNameState, messageState,
                                nameInputState, dialogState, valueState as d0.Y)
                            composerImpl.m0(onConfirm)
                        }
                        // Unlike the text-change callback, the confirm action is recreated when
                        // its inputs change. FileNameInput gets the current text from
                        // fileNameState.value on every pass.
                        FileNameInput(fileName, onFileNameChange as (Any?) -> Unit, onConfirm as () -> Unit,
                            composerImpl, 48)
                    } else {
                        composerImpl.b0(952540398)
                    }
                    // This p(false) closes whichever b0 ran above: the prompt branch or the
                    // 952540398 branch. That constant is also used for the empty-hint and
                    // empty-folder cases below.
                    composerImpl.p(false)
                    val locationsState = listState as d0.Y
                    // With no current directory, the block lists the storage locations from
                    // listState. Otherwise it shows an up row and the File entries held in
                    // filesState. Both paths end with their own p(false).
                    if (currentDirectory == null) {
                        composerImpl.b0(958855439)
                        // An empty locations list shows the hint text and still runs the loop
                        // below, which then draws nothing. A non-empty list emits an empty pair
                        // under 952540398 instead.
                        if ((locationsState.value as List<*>).isEmpty()) {
                            composerImpl.b0(958871931)
                            val noLocationsText = app.playback2.V_2.O(2131821113, composerImpl)
                            val hintStyle = (composerImpl.j(d4.g0_2.a) as d4.f0_2).k
                            d4.e0_2.b(noLocationsText, null, AppColors.hintText, 0L, null, 0L, null, 0L, 0, false, 0,
                                0, null, hintStyle, composerImpl, 0, 0, 65530)
                        } else {
                            composerImpl.b0(952540398)
                        }
                        composerImpl.p(false)
                        // Each iteration passes the location's absolute path to Z and ends with
                        // p(false). Any early exit added inside the loop would leave a Z call
                        // without its closing p(false).
                        for (location in locationsState.value as List<StorageLocation>) {
                            composerImpl.Z(35469733, location.directory.absolutePath)
                            val type = location.type
                            // The display name depends on the storage type's ordinal. Ordinals 0
                            // and 1 read fixed string resources through A.f_2.f, and ordinal 2
                            // uses the directory's own file name. Any other ordinal throws the
                            // value returned by A.f_2.d. A new StorageType constant therefore
                            // needs its own branch here before such a location can be listed.
                            var name: String = when (type.ordinal) {
                                0 -> A.f_2.f(composerImpl, -1199072004, 2131821120, composerImpl, false)
                                1 -> A.f_2.f(composerImpl, -1199068451, 2131821121, composerImpl, false)
                                2 -> {
                                    composerImpl.b0(-1199064599)
                                    composerImpl.p(false)
                                    location.directory.name
                                }
                                else -> throw A.f_2.d(composerImpl, -1199074141, false)
                            }
                            // Shared storage is shown without its label.
                            val label = location.label?.takeIf { type != StorageType.SHARED }
                            // For example, a name "Card" with the label "Left" becomes "Card
                            // (Left)". A null label keeps the bare name, and so does any SHARED
                            // location, because takeIf returned null.
                            if (label != null) {
                                name = "$name ($label)"
                            }
                            // Free space is shown in whole units using integer division by powers
                            // of 1024, without rounding. 1023 gives "1023 B", 1536 gives "1 KB",
                            // and 5000000 gives "4 MB" because 5000000 / 1048576 = 4. A negative
                            // value falls into the bytes branch. The text is passed in a
                            // one-element array, with resource 2131821110, to app.playback2.V_2.P.
                            val size = location.freeBytes
                            val sizeText = app.playback2.V_2.P(
                                2131821110,
                                arrayOf<Any?>(
                                    if (size < 1024L) "$size B"
                                    else if (size < 1048576L) "${size / 1024L} KB"
                                    else if (size < 1073741824L) "${size / 1048576L} MB"
                                    else "${size / 1073741824L} GB"
                                ),
                                composerImpl
                            )
                            // The select action is rebuilt when the h check on the location
                            // returns true. It captures the location, messageState and
                            // dialogState, with tag 4.
                            val locationChanged = composerImpl.h(location)
                            var onSelect = composerImpl.P()
                            if (locationChanged || onSelect === empty) {
                                onSelect = CapturedAction(location, messageState, dialogState, 4)
                                composerImpl.m0(onSelect)
                            }
                            // Location rows pass 0 as the last argument and carry the size text as
                            // the second line. Folder rows below pass 48 and null.
                            FileBrowserRow(name, sizeText, onSelect as () -> Unit, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        composerImpl.p(false)
                    } else {
                        composerImpl.b0(959862691)
                        // Directory view: the up row comes first and is always drawn, even when
                        // the parent cannot be offered.
                        val upTitle = app.playback2.V_2.O(2131821118, composerImpl)
                        // parentFile is null at a filesystem root. Like a parent outside the
                        // locations, that leads to the fallback string below.
                        val parent = currentDirectory.parentFile
                        // The parent is only offered while it stays inside one of the storage locations.
                        var parentPath: String? =
                            if (parent != null && isInsideLocations(parent, locationsState.value as List<*>)) {
                                parent.absolutePath
                            } else {
                                null
                            }
                        // When there is no usable parent path, the subtitle becomes a string
                        // resource read through A.f_2.f instead of a path. Otherwise an empty
                        // b0/p(false) pair keeps the number of calls the same on both paths.
                        if (parentPath == null) {
                            parentPath = A.f_2.f(composerImpl, -1631596536, 2131821115, composerImpl, false)
                        } else {
                            composerImpl.b0(-1631601806)
                            composerImpl.p(false)
                        }
                        // The up action is rebuilt only when the h check on currentDirectory
                        // returns true. It captures that directory and the message, name-input,
                        // locations and dialog holders, with tag 0.
                        val currentChanged = composerImpl.h(currentDirectory)
                        var onNavigateUp = composerImpl.P()
                        if (currentChanged || onNavigateUp === empty) {
                            onNavigateUp = NavigateUpAction(currentDirectory, messageState, nameInputState,
                                locationsState, dialogState, 0)
                            composerImpl.m0(onNavigateUp)
                        }
                        FileBrowserRow(upTitle, parentPath, onNavigateUp as () -> Unit, composerImpl, 0)
                        val foldersState = filesState as d0.Y
                        // An empty folder list shows a note in mutedText, and the loop then draws
                        // nothing. A non-empty list emits the shared empty pair instead.
                        if ((foldersState.value as List<*>).isEmpty()) {
                            composerImpl.b0(960593826)
                            val noFoldersText = app.playback2.V_2.O(2131821109, composerImpl)
                            val mutedStyle = (composerImpl.j(d4.g0_2.a) as d4.f0_2).l_2
                            d4.e0_2.b(noFoldersText, null, AppColors.mutedText, 0L, null, 0L, null, 0L, 0, false, 0,
                                0, null, mutedStyle, composerImpl, 0, 0, 65530)
                        } else {
                            composerImpl.b0(952540398)
                        }
                        composerImpl.p(false)
                        // Each folder row passes the folder's absolute path to Z and has no second
                        // line. Each row gets its own OpenFolderAction, which captures the folder,
                        // messageState, nameInputState and dialogState with tag 0 and is rebuilt
                        // when the h check on that folder returns true.
                        for (folder in foldersState.value as List<File>) {
                            composerImpl.Z(-666653409, folder.absolutePath)
                            val folderName = folder.name
                            val folderChanged = composerImpl.h(folder)
                            var onOpen = composerImpl.P()
                            if (folderChanged || onOpen === empty) {
                                onOpen = OpenFolderAction(folder, messageState, nameInputState, dialogState, 0)
                                composerImpl.m0(onOpen)
                            }
                            FileBrowserRow(folderName, null, onOpen as () -> Unit, composerImpl, 48)
                            composerImpl.p(false)
                        }
                        // Closes the directory-view b0. The storage-root view closes its own b0 at
                        // the end of its block, so each branch stays self-contained.
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.V()
                }
            }
            // Panel layout: a gradient background made from gradientStart and gradientEnd, with
            // dimens.contentPadding passed twice, holding a title, a text field and a list. Two
            // spacers of dimens.sectionSpacing separate them. Slots used here: owner is Dimens and
            // callback is the title String?. stateFlow is the field text and flagState its change
            // callback. pendingState is a further String? and secondaryCallback a w0.y_2.
            // valueState is E.E_2, listState is C.s0_2 and filesState is the list-content lambda.
            1 -> {
                val composerImpl = composer as d0.r_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    val fillModifier = C0_2.c
                    val gradientColors = arrayOf(y0.q_2(AppColors.gradientStart), y0.q_2(AppColors.gradientEnd))
                    val background = w.v_2.e(fillModifier, s2.i.u(app.playback2.P_2.D(gradientColors), 0.0F, 0.0F, 14), null, 6)
                    val dimens = owner as Dimens
                    val padding = dimens.contentPadding
                    val paddedModifier = C.d_2.w(background, padding, padding)
                    val columnPolicy = C.A_2.a(C.j_2.c, r0.c_2.y, composerImpl, 0)
                    // Container setup follows one fixed order. First the hash of composerImpl.T,
                    // the map from l() and the modifier from r0.a_2.c are taken. Then f0() runs,
                    // followed by k(factory) when composerImpl.S is true and p0() otherwise.
                    // Finally the five d0.s_2 calls pass the policy, the map, the hash, the
                    // initializer and the modifier. The same order is repeated for every container
                    // in this file.
                    val compositeKey = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = r0.a_2.c(composerImpl, paddedModifier)
                    val factory = R0.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composerImpl, columnPolicy)
                    d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                    d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                    d0.s_2.D(composerImpl, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                    val titleStyle = (composerImpl.j(d4.g0_2.a) as d4.f0_2).g
                    d4.e0_2.b(callback as String?, null, AppColors.titleText, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composerImpl, 384, 0, 65530)
                    // The same spacing value is used before and after the text field.
                    val spacing = dimens.sectionSpacing
                    C.d_2.g(composerImpl, C0_2.g(modifier, spacing))
                    AppTextField(stateFlow as String?, flagState as (Any?) -> Unit, pendingState as String?, null,
                        secondaryCallback as w0.y_2, 0, null, false, null, composerImpl, 0, 488)
                    // An empty b0/p(false) pair sits between the text field and the second spacer.
                    // Its two calls have to be kept or removed together.
                    composerImpl.b0(-1055572869)
                    composerImpl.p(false)
                    C.d_2.g(composerImpl, C0_2.g(modifier, spacing))
                    val itemArrangement = C.j_2.g(4)
                    val contentPadding = listState as C.s0_2
                    val onItems = filesState as (Any?) -> Unit
                    // The list gets fillModifier, the E.E_2 value from valueState, the C.s0_2 from
                    // listState and the arrangement from C.j_2.g(4). The lambda from filesState is
                    // passed in the ninth position.
                    p5.h0_2.a(fillModifier, valueState as E.E_2, contentPadding, itemArrangement, null, null, false,
                        null, onItems, composerImpl, 24582, 488)
                    // Ends the container begun with f0() above. Containers in this file end with
                    // p(true), while b0 pairs end with p(false).
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            2 -> {
                // Case 2 is the only branch that uses scope, cast to C.D_2.
                val screenScope = scope as C.D_2
                val composerImpl = composer as d0.r_2
                var flags = changed as Int
                // When the flag bits under mask 6 are zero, they are filled from
                // composerImpl.f(screenScope): 4 when it returns true, 2 otherwise. The next test
                // masks with 0x13 and compares with 18. For example, changed = 16 with f false
                // gives 18, so the second argument to S is false. changed = 0 with f true gives 4,
                // so it is true.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composerImpl.f(screenScope)) 4 else 2)
                }
                if (composerImpl.S(flags and 1, (flags and 0x13) != 18)) {
                    val uiState = stateFlow as d0.Y
                    val provider = owner as Provider?
                    val navigate = secondaryCallback as (Any?) -> Unit
                    // When owner holds no provider, only the setup prompt can appear, and only
                    // after isLoading turns false. While loading, this path emits an empty pair.
                    // The dashboard body and the status block are drawn only when a provider is
                    // present.
                    if (provider == null) {
                        composerImpl.b0(-825645894)
                        if (!(uiState.value as DashboardUiState).isLoading) {
                            composerImpl.b0(-825347767)
                            val navigateChanged = composerImpl.f(navigate)
                            var onAddProvider = composerImpl.P()
                            if (navigateChanged || onAddProvider === empty) {
                                // Tag 0 wraps the navigate function for the prompt's second
                                // action. Tags 1 to 7 below wrap the same function for the other
                                // dashboard actions. Each one is rebuilt on its own whenever its
                                // own f(navigate) call returns true.
                                onAddProvider = CallbackAction(0, navigate)
                                composerImpl.m0(onAddProvider)
                            }
                            // The prompt's first action is the onSetup function from callback,
                            // passed as-is without a P() lookup.
                            DashboardSetupPrompt(callback as () -> Unit, onAddProvider as () -> Unit, composerImpl, 0)
                        } else {
                            composerImpl.b0(-832809002)
                        }
                        // The first p(false) closes either the prompt pair or the loading pair.
                        // The second closes the b0 opened for the provider-null path.
                        composerImpl.p(false)
                        composerImpl.p(false)
                    } else {
                        // The provider path opens and closes an empty pair under the constant that
                        // the loading case also uses, then builds the column directly.
                        composerImpl.b0(-832809002)
                        composerImpl.p(false)
                        // The column modifier is built from screenScope with C.D_2.b, starting
                        // from C0_2.e(modifier, 1.0F).
                        val contentModifier = C.D_2.b(screenScope, C0_2.e(modifier, 1.0F))
                        val columnPolicy = C.A_2.a(C.j_2.g(4), r0.c_2.y, composerImpl, 6)
                        val compositeKey = composerImpl.T.hashCode()
                        val localMap = composerImpl.l()
                        val materialized = r0.a_2.c(composerImpl, contentModifier)
                        val factory = R0.g_2.b
                        composerImpl.f0()
                        if (composerImpl.S) {
                            composerImpl.k(factory)
                        } else {
                            composerImpl.p0()
                        }
                        d0.s_2.H(R0.g_2.f, composerImpl, columnPolicy)
                        d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                        d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                        d0.s_2.D(composerImpl, R0.g_2.h)
                        d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                        // The recent row appears only when recentItems is non-empty. uiState.value
                        // is read again for each property in this block, so each read sees the
                        // holder's value at that moment.
                        if (!(uiState.value as DashboardUiState).recentItems.isEmpty()) {
                            composerImpl.b0(1595941771)
                            val recentItems = (uiState.value as DashboardUiState).recentItems
                            val navigateChanged = composerImpl.f(navigate)
                            var onSeeAll = composerImpl.P()
                            if (navigateChanged || onSeeAll === empty) {
                                onSeeAll = CallbackAction(1, navigate)
                                composerImpl.m0(onSeeAll)
                            }
                            DashboardRecentRow(recentItems, onSeeAll as () -> Unit, composerImpl, 0)
                        } else {
                            composerImpl.b0(1587958124)
                        }
                        composerImpl.p(false)
                        DashboardHeader(null, composerImpl, 0)
                        // catalogue, isLoading and the expanded-sections map are read fresh on
                        // each pass. The map comes from the flagState holder, while catalogue and
                        // isLoading come from uiState.
                        val catalogue = (uiState.value as DashboardUiState).catalogue
                        val isLoading = (uiState.value as DashboardUiState).isLoading
                        val expandedSections = (flagState as d0.Y).value as Map<*, *>
                        val viewModel = valueState as DashboardViewModel
                        val viewModelChanged = composerImpl.h(viewModel)
                        var onSectionOpened = composerImpl.P()
                        if (viewModelChanged || onSectionOpened === empty) {
                            // Bound references to the view model are rebuilt only when the h check
                            // on viewModel returns true. When a different DashboardViewModel
                            // instance arrives, this reference, updateNow and refreshPlaylists are
                            // replaced on the same pass.
                            onSectionOpened = viewModel::noteCatalogueSectionOpened
                            composerImpl.m0(onSectionOpened)
                        }
                        val firstChanged = composerImpl.f(navigate)
                        var onFirstSection = composerImpl.P()
                        if (firstChanged || onFirstSection === empty) {
                            onFirstSection = CallbackAction(2, navigate)
                            composerImpl.m0(onFirstSection)
                        }
                        val secondChanged = composerImpl.f(navigate)
                        var onSecondSection = composerImpl.P()
                        if (secondChanged || onSecondSection === empty) {
                            onSecondSection = CallbackAction(3, navigate)
                            composerImpl.m0(onSecondSection)
                        }
                        val thirdChanged = composerImpl.f(navigate)
                        var onThirdSection = composerImpl.P()
                        if (thirdChanged || onThirdSection === empty) {
                            onThirdSection = CallbackAction(4, navigate)
                            composerImpl.m0(onThirdSection)
                        }
                        // The section toggle is built from listState's coroutine scope and
                        // filesState's s1_2. It is rebuilt only when the h check on the scope
                        // returns true. It is created with tag 0.
                        val coroutineScope = listState as l8.y_2
                        val scopeChanged = composerImpl.h(coroutineScope)
                        var onSectionToggle = composerImpl.P()
                        if (scopeChanged || onSectionToggle === empty) {
                            onSectionToggle = ScopedAction(0, coroutineScope, filesState as s1_2)
                            composerImpl.m0(onSectionToggle)
                        }
                        val fullWidth = C0_2.e(modifier, 1.0F)
                        if (!(1.0F > 0.0)) {
                            D.a_2.a("invalid weight; must be greater than zero")
                        }
                        val weighted = fullWidth.d(C.k0_2(1.0F, true))
                        // The catalogue gets the weighted full-width modifier, the map from
                        // flagState and five callbacks. Those are the view-model reference,
                        // navigate tags 2 to 4, and the scoped toggle, which takes one argument.
                        DashboardCatalogue(catalogue, isLoading, expandedSections, onSectionOpened as () -> Unit,
                            onFirstSection as () -> Unit, onSecondSection as () -> Unit, onThirdSection as () -> Unit,
                            onSectionToggle as (Any?) -> Unit, weighted, composerImpl, 0)
                        // The shortcut actions use navigate tags 5, 6 and 7, each rebuilt when its
                        // own f(navigate) returns true.
                        val moviesChanged = composerImpl.f(navigate)
                        var onMovies = composerImpl.P()
                        if (moviesChanged || onMovies === empty) {
                            onMovies = CallbackAction(5, navigate)
                            composerImpl.m0(onMovies)
                        }
                        val seriesChanged = composerImpl.f(navigate)
                        var onSeries = composerImpl.P()
                        if (seriesChanged || onSeries === empty) {
                            onSeries = CallbackAction(6, navigate)
                            composerImpl.m0(onSeries)
                        }
                        val liveChanged = composerImpl.f(navigate)
                        var onLive = composerImpl.P()
                        if (liveChanged || onLive === empty) {
                            onLive = CallbackAction(7, navigate)
                            composerImpl.m0(onLive)
                        }
                        DashboardShortcuts(onMovies as () -> Unit, onSeries as () -> Unit, onLive as () -> Unit, null,
                            composerImpl, 0)
                        // The column closes here. DashboardStatus below is emitted after the
                        // column and outside it, not as one of its children.
                        composerImpl.p(true)
                        val updateStatus = (uiState.value as DashboardUiState).updateStatus
                        val playlistStatus = (uiState.value as DashboardUiState).playlistStatus
                        val updateChanged = composerImpl.h(viewModel)
                        var onUpdateNow = composerImpl.P()
                        if (updateChanged || onUpdateNow === empty) {
                            onUpdateNow = viewModel::updateNow
                            composerImpl.m0(onUpdateNow)
                        }
                        // refreshing is read from the pendingState holder on every pass. updateNow
                        // and refreshPlaylists are bound to the same viewModel but each goes
                        // through its own h check and P() lookup.
                        val refreshing = (pendingState as d0.Y).value as Boolean
                        val refreshChanged = composerImpl.h(viewModel)
                        var onRefreshPlaylists = composerImpl.P()
                        if (refreshChanged || onRefreshPlaylists === empty) {
                            onRefreshPlaylists = viewModel::refreshPlaylists
                            composerImpl.m0(onRefreshPlaylists)
                        }
                        DashboardStatus(updateStatus, playlistStatus, onUpdateNow as () -> Unit, refreshing,
                            onRefreshPlaylists as () -> Unit, null, composerImpl, 0)
                    }
                } else {
                    composerImpl.V()
                }
            }
            3 -> buildLibraryContent(scope, composer, changed)
            4 -> buildSeriesContent(scope, composer, changed)
            // Slots used here: owner is SettingsUiState and callback runs on download-state
            // changes. stateFlow and flagState are the two switch handlers, and pendingState is a
            // Context used for getString. secondaryCallback is the channel handler, valueState and
            // listState are wrapped together for the download row, and filesState is wrapped with
            // settings for the release-notes row.
            5 -> {
                val composerImpl = composer as d0.r_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    SettingsHeader(app.playback2.V_2.O(2131822336, composerImpl), app.playback2.V_2.O(2131822335, composerImpl),
                        composerImpl, 0)
                    // The version row shows a fixed literal, not a value read at run time.
                    SettingsInfoRow(app.playback2.V_2.O(2131821767, composerImpl), "3.2.9 (74)", composerImpl, 0)
                    composerImpl.b0(1848597623)
                    composerImpl.p(false)
                    val settings = owner as SettingsUiState
                    val downloadState = settings.update.downloadState
                    val onDownloadStateChanged = callback as () -> Unit
                    // The effect is keyed on the download state's ordinal, through d, and on the
                    // callback, through f. It is then passed to d0.s_2.e together with
                    // downloadState, so a new state or a new callback instance produces a new
                    // DownloadStateEffect.
                    val effectKeysChanged =
                        composerImpl.d(downloadState.ordinal) or composerImpl.f(onDownloadStateChanged)
                    var effect = composerImpl.P()
                    if (effectKeysChanged || effect === empty) {
                        effect = DownloadStateEffect(downloadState, onDownloadStateChanged, null)
                        composerImpl.m0(effect)
                    }
                    d0.s_2.e(effect as Function2<*, *, *>, composerImpl, downloadState)
                    val updatesTitle = app.playback2.V_2.O(2131822307, composerImpl)
                    val updatesEnabled = settings.checkForUpdates
                    // The value text switches between two resources on checkForUpdates. The
                    // auto-download row uses the same pair for its own flag.
                    val updatesValue = app.playback2.V_2.O(if (updatesEnabled) 2131821916 else 2131821900, composerImpl)
                    SettingsSwitchRow(updatesTitle, updatesValue, settings.checkForUpdates,
                        stateFlow as (Boolean) -> Unit, false, 0.0F, composerImpl, 0, 48)
                    // The auto-download switch is drawn only while checkForUpdates is true. This
                    // code leaves settings.autoDownloadUpdates unchanged when the switch is
                    // hidden.
                    if (updatesEnabled) {
                        composerImpl.b0(1860514922)
                        val autoDownloadTitle = app.playback2.V_2.O(2131822308, composerImpl)
                        val autoDownloadValue =
                            app.playback2.V_2.O(if (settings.autoDownloadUpdates) 2131821916 else 2131821900, composerImpl)
                        SettingsSwitchRow(autoDownloadTitle, autoDownloadValue, settings.autoDownloadUpdates,
                            flagState as (Boolean) -> Unit, false, 0.0F, composerImpl, 0, 48)
                    } else {
                        composerImpl.b0(1848597623)
                    }
                    composerImpl.p(false)
                    val latestTitle = app.playback2.V_2.O(2131822324, composerImpl)
                    val update = settings.update
                    val context = pendingState as Context
                    val latestVersion = update.latestVersion
                    val latestText: String
                    // With no latest version, the placeholder resource is shown; the status and
                    // last-checked rows below use it too. Otherwise the version string is shown,
                    // followed by the result of m_2.h(" (", code, ")") when latestVersionCode is
                    // non-null, and nothing extra when it is null.
                    if (latestVersion == null) {
                        latestText = context.getString(2131822326)
                    } else {
                        val versionCode = update.latestVersionCode
                        val codeSuffix = if (versionCode != null) {
                            android.support.v4.media.session.m_2.h(" (", versionCode.toInt(), ")")
                        } else {
                            null
                        }
                        latestText = latestVersion + (codeSuffix ?: "")
                    }
                    SettingsInfoRow(latestTitle, latestText, composerImpl, 0)
                    val statusTitle = app.playback2.V_2.O(2131822328, composerImpl)
                    val downloadedVersion = update.downloadedVersion
                    // A download counts as current when a version has been downloaded and either
                    // no latest version is known or the downloaded string equals the latest
                    // exactly. For example, a download of "2.0" with latest "2.1" is not current,
                    // while "2.0" with latest null is.
                    val isCurrentDownload =
                        downloadedVersion != null && (latestVersion == null || downloadedVersion == latestVersion)
                    val updateAvailable = update.updateAvailable
                    val currentState = update.downloadState
                    val error = update.error
                    // The status uses the first rule that matches. A non-null error comes first,
                    // then Downloading, then Downloaded with a current download, then an unknown
                    // latest version, then updateAvailable, and otherwise the last resource. So an
                    // error hides an ongoing download, and a Downloaded state for an older version
                    // falls through to the update checks.
                    val statusText = if (error != null) {
                        context.getString(2131822330)
                    } else if (currentState == DownloadState.Downloading) {
                        context.getString(2131822332)
                    } else if (currentState == DownloadState.Downloaded && isCurrentDownload) {
                        context.getString(2131822333)
                    } else if (latestVersion == null) {
                        context.getString(2131822326)
                    } else if (updateAvailable) {
                        context.getString(2131822329)
                    } else {
                        context.getString(2131822331)
                    }
                    SettingsInfoRow(statusTitle, statusText, composerImpl, 0)
                    val lastCheckedTitle = app.playback2.V_2.O(2131822323, composerImpl)
                    val lastCheckedAt = update.lastCheckedAt
                    // A null or non-positive timestamp shows the placeholder, so 0 reads as never
                    // checked rather than as the epoch. Any other value is taken as epoch
                    // milliseconds and formatted with the default locale's medium date and short
                    // time.
                    val lastCheckedText = if (lastCheckedAt != null && lastCheckedAt > 0L) {
                        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(lastCheckedAt))
                    } else {
                        context.getString(2131822326)
                    }
                    SettingsInfoRow(lastCheckedTitle, lastCheckedText, composerImpl, 0)
                    val channelTitle = app.playback2.V_2.O(2131822312, composerImpl)
                    val channelValue = app.playback2.V_2.O(if (settings.useBetaChannel) 2131822313 else 2131822311, composerImpl)
                    // The channel action is rebuilt when the h check on settings or the f check on
                    // the toggle handler returns true. PairedAction gets tag 24 with settings
                    // first and the handler second.
                    val settingsChanged = composerImpl.h(settings)
                    val onToggleChannel = secondaryCallback as () -> Unit
                    val channelKeysChanged = settingsChanged or composerImpl.f(onToggleChannel)
                    var onChannelClick = composerImpl.P()
                    if (channelKeysChanged || onChannelClick === empty) {
                        onChannelClick = PairedAction(24, settings, onToggleChannel)
                        composerImpl.m0(onChannelClick)
                    }
                    SettingsActionRow(channelTitle, channelValue, onChannelClick as () -> Unit, false, 0.0F,
                        composerImpl, 0)
                    // For ordinals other than 1 and 2, the row is hidden unless an update is
                    // available and downloadUrl is non-null with C0 false. For ordinals 1 and 2, a
                    // current download keeps the row visible even without an update or a URL. For
                    // example, ordinal 2 with the downloaded version equal to the latest and
                    // updateAvailable false gives hideAction false.
                    val isCurrentForAction =
                        downloadedVersion != null && (latestVersion == null || downloadedVersion == latestVersion)
                    val stateOrdinal = currentState.ordinal
                    val downloadUrl = update.downloadUrl
                    val hideAction = if (stateOrdinal != 1 && stateOrdinal != 2) {
                        !updateAvailable || downloadUrl == null || i8.k_2.C0(downloadUrl)
                    } else {
                        !isCurrentForAction && (!updateAvailable || downloadUrl == null || i8.k_2.C0(downloadUrl))
                    }
                    if (hideAction) {
                        composerImpl.b0(1848597623)
                    } else {
                        composerImpl.b0(1861989437)
                        val actionTitle = app.playback2.V_2.O(2131822315, composerImpl)
                        val isCurrentForLabel =
                            downloadedVersion != null && (latestVersion == null || downloadedVersion == latestVersion)
                        val labelOrdinal = currentState.ordinal
                        // The label is chosen as follows. Ordinal 1 always uses one resource.
                        // Ordinal 2 uses a second resource only for a current download. Every
                        // other case, including ordinal 2 with an older download, uses the default
                        // resource.
                        val actionText = if (labelOrdinal != 1) {
                            if (labelOrdinal != 2) {
                                context.getString(2131822316)
                            } else if (isCurrentForLabel) {
                                context.getString(2131822321)
                            } else {
                                context.getString(2131822316)
                            }
                        } else {
                            context.getString(2131822317)
                        }
                        // The action is rebuilt when the h check on settings, or the f check on
                        // either wrapped handler, returns true. CapturedAction with tag 21 gets
                        // settings and both handlers and picks between them itself.
                        val actionSettingsChanged = composerImpl.h(settings)
                        val onDownload = valueState as () -> Unit
                        val downloadChanged = actionSettingsChanged or composerImpl.f(onDownload)
                        val onInstall = listState as () -> Unit
                        val actionKeysChanged = downloadChanged or composerImpl.f(onInstall)
                        var onAction = composerImpl.P()
                        if (actionKeysChanged || onAction === empty) {
                            onAction = CapturedAction(settings, onDownload, onInstall, 21)
                            composerImpl.m0(onAction)
                        }
                        SettingsActionRow(actionTitle, actionText, onAction as () -> Unit, false, 0.0F, composerImpl, 0)
                    }
                    composerImpl.p(false)
                    // The notes row needs notes that are non-null and for which C0 returns false.
                    // When latestVersion is null, the row's value falls back to a string resource
                    // read through A.f_2.f.
                    val releaseNotes = update.releaseNotes
                    if (releaseNotes != null && !i8.k_2.C0(releaseNotes)) {
                        composerImpl.b0(1862668678)
                        val notesTitle = app.playback2.V_2.O(2131822334, composerImpl)
                        val notesVersion: String
                        if (latestVersion == null) {
                            notesVersion = A.f_2.f(composerImpl, 1861206817, 2131822327, composerImpl, false)
                        } else {
                            composerImpl.b0(1861205608)
                            composerImpl.p(false)
                            notesVersion = latestVersion
                        }
                        // filesState is wrapped with settings under tag 22. The argument order
                        // here, handler then settings, is the reverse of the channel action's
                        // order.
                        val showNotes = filesState as (Any?) -> Unit
                        val notesKeysChanged = composerImpl.f(showNotes) or composerImpl.h(settings)
                        var onShowNotes = composerImpl.P()
                        if (notesKeysChanged || onShowNotes === empty) {
                            onShowNotes = PairedAction(22, showNotes, settings)
                            composerImpl.m0(onShowNotes)
                        }
                        SettingsActionRow(notesTitle, notesVersion, onShowNotes as () -> Unit, false, 0.0F,
                            composerImpl, 0)
                    } else {
                        composerImpl.b0(1848597623)
                    }
                    composerImpl.p(false)
                    // This row needs a non-null error for which C0 returns false, whereas the
                    // status text above switches on any non-null error. An error for which C0
                    // returns true changes the status without adding this row.
                    if (error != null && !i8.k_2.C0(error)) {
                        composerImpl.b0(1863059836)
                        SettingsInfoRow(app.playback2.V_2.O(2131822320, composerImpl), error, composerImpl, 0)
                    } else {
                        composerImpl.b0(1848597623)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.V()
                }
            }
            else -> {
                // Slots used here: owner is BackupSummary, callback is ImportOptions and
                // filesState is the conflict-mode handler. stateFlow, flagState, pendingState,
                // secondaryCallback, valueState and listState are the six section-toggle handlers,
                // in that order.
                val composerImpl = composer as d0.r_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    val providersLabel = app.playback2.V_2.O(2131821793, composerImpl)
                    val summary = owner as BackupSummary
                    // The providers and settings rows pass 0 conflicts and 384 as the last
                    // argument. The other rows pass their conflict counts and 0.
                    ImportCountRow(providersLabel, summary.providerCount, 0, composerImpl, 384)
                    ImportCountRow(app.playback2.V_2.O(2131821794, composerImpl), summary.favoriteCount,
                        summary.favoriteConflicts, composerImpl, 0)
                    // Progress merges three counts. For example, 3 movie, 5 episode and 2 series
                    // entries show 10, and their conflict counts are added the same way.
                    ImportCountRow(app.playback2.V_2.O(2131821796, composerImpl),
                        summary.movieProgressCount + summary.episodeProgressCount + summary.seriesProgressCount,
                        summary.movieProgressConflicts + summary.episodeProgressConflicts +
                            summary.seriesProgressConflicts,
                        composerImpl, 0)
                    ImportCountRow(app.playback2.V_2.O(2131821791, composerImpl), summary.categoryCount,
                        summary.categoryConflicts, composerImpl, 0)
                    ImportCountRow(app.playback2.V_2.O(2131821792, composerImpl), summary.settingsCount, 0, composerImpl, 384)
                    ImportCountRow(app.playback2.V_2.O(2131821795, composerImpl), summary.recordingCount,
                        summary.recordingConflicts, composerImpl, 0)
                    val conflictsTitle = app.playback2.V_2.O(2131821780, composerImpl)
                    val typography = d4.g0_2.a
                    // The section titles read the i entry of the object from composerImpl.j, with
                    // DialogColors.sectionTitle. The second title below reads the same entry
                    // again.
                    val sectionStyle = (composerImpl.j(typography) as d4.f0_2).i
                    val sectionColor = DialogColors.sectionTitle
                    d4.e0_2.b(conflictsTitle, null, sectionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        sectionStyle, composerImpl, 0, 0, 65530)
                    // The two conflict options sit in one container built with the same setup
                    // order as the columns, using C.w0_2.a, and closed by p(true) below.
                    val rowPolicy = C.w0_2.a(C.j_2.g(12), r0.c_2.v, composerImpl, 6)
                    val compositeKey = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = r0.a_2.c(composerImpl, modifier)
                    val factory = R0.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composerImpl, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                    d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                    d0.s_2.D(composerImpl, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                    val keepLabel = app.playback2.V_2.O(2131821785, composerImpl)
                    val options = callback as ImportOptions
                    // Each option is marked selected by comparing conflictMode with its own
                    // constant. Both options wrap the one onModeSelected handler, with tags 20 and
                    // 21, and each is rebuilt when its own f check returns true.
                    val keepSelected = options.conflictMode == ConflictMode.KEEP_EXISTING
                    val onModeSelected = filesState as (Any?) -> Unit
                    val keepChanged = composerImpl.f(onModeSelected)
                    var onKeep = composerImpl.P()
                    if (keepChanged || onKeep === empty) {
                        onKeep = CallbackAction(20, onModeSelected)
                        composerImpl.m0(onKeep)
                    }
                    ConflictOptionRow(keepLabel, keepSelected, onKeep as () -> Unit, composerImpl, 0)
                    val replaceLabel = app.playback2.V_2.O(2131821789, composerImpl)
                    val replaceSelected = options.conflictMode == ConflictMode.REPLACE_EXISTING
                    val replaceChanged = composerImpl.f(onModeSelected)
                    var onReplace = composerImpl.P()
                    if (replaceChanged || onReplace === empty) {
                        onReplace = CallbackAction(21, onModeSelected)
                        composerImpl.m0(onReplace)
                    }
                    ConflictOptionRow(replaceLabel, replaceSelected, onReplace as () -> Unit, composerImpl, 0)
                    composerImpl.p(true)
                    d4.e0_2.b(app.playback2.V_2.O(2131821783, composerImpl), null, sectionColor, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, (composerImpl.j(typography) as d4.f0_2).i, composerImpl, 0, 0, 65530)
                    // The toggles reuse the count rows' label resources in the same order. Each
                    // toggle pairs one ImportOptions flag with one slot: providers with stateFlow,
                    // favorites with flagState, progress with pendingState, categories with
                    // secondaryCallback, settings with valueState and recordings with listState.
                    ImportSectionToggle(app.playback2.V_2.O(2131821793, composerImpl), options.importProviders,
                        stateFlow as (Boolean) -> Unit, composerImpl, 0)
                    ImportSectionToggle(app.playback2.V_2.O(2131821794, composerImpl), options.importFavorites,
                        flagState as (Boolean) -> Unit, composerImpl, 0)
                    ImportSectionToggle(app.playback2.V_2.O(2131821796, composerImpl), options.importProgress,
                        pendingState as (Boolean) -> Unit, composerImpl, 0)
                    ImportSectionToggle(app.playback2.V_2.O(2131821791, composerImpl), options.importCategories,
                        secondaryCallback as (Boolean) -> Unit, composerImpl, 0)
                    ImportSectionToggle(app.playback2.V_2.O(2131821792, composerImpl), options.importSettings,
                        valueState as (Boolean) -> Unit, composerImpl, 0)
                    ImportSectionToggle(app.playback2.V_2.O(2131821795, composerImpl), options.importRecordings,
                        listState as (Boolean) -> Unit, composerImpl, 0)
                } else {
                    composerImpl.V()
                }
            }
        }
    }

    /**
     * Case 3 content. owner must be a MoviesViewModel and stateFlow a holder of MoviesUiState. The
     * category options sheet comes first, when requested. After it comes exactly one body, tested
     * in this order: loading, error, no provider, an empty library with a non-zero count, the
     * library content, and a final empty state.
     */
    private fun buildLibraryContent(scope: Any?, composer: Any?, changed: Any?) {
        val composerImpl = composer as d0.r_2
        val flags = changed as Int
        if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
            val uiState = stateFlow as d0.Y
            val showOptions = (uiState.value as MoviesUiState).isCategoryOptionsVisible
            val empty = d0.m_2.a
            val viewModel = owner as MoviesViewModel
            // The sheet needs both isCategoryOptionsVisible and a non-null categoryForOptions. The
            // check and the !! below each read uiState.value separately.
            if (showOptions && (uiState.value as MoviesUiState).categoryForOptions != null) {
                composerImpl.b0(375814669)
                val category = (uiState.value as MoviesUiState).categoryForOptions!!
                val categoryName = category.name
                val dismissChanged = composerImpl.h(viewModel)
                var onDismiss = composerImpl.P()
                if (dismissChanged || onDismiss === empty) {
                    // The sheet's two callbacks are MoviesLibraryAction with tags 6 and 7 on the
                    // same view model, each rebuilt when its own h check returns true. Tags 8 and
                    // 9 are used in the content branch.
                    onDismiss = MoviesLibraryAction(viewModel, 6)
                    composerImpl.m0(onDismiss)
                }
                val secondChanged = composerImpl.h(viewModel)
                var onSecondAction = composerImpl.P()
                if (secondChanged || onSecondAction === empty) {
                    onSecondAction = MoviesLibraryAction(viewModel, 7)
                    composerImpl.m0(onSecondAction)
                }
                CategoryOptionsSheet(categoryName, onDismiss as () -> Unit, onSecondAction as () -> Unit, false,
                    app.playback2.V_2.O(2131821349, composerImpl), null, composerImpl, 0)
            } else {
                composerImpl.b0(369234950)
            }
            composerImpl.p(false)
            // isLoading takes precedence over errorMessage, which takes precedence over a missing
            // provider. A state with isLoading true and an error therefore shows the loading
            // block, not the error.
            val isLoading = (uiState.value as MoviesUiState).isLoading
            val center = r0.c_2.q
            if (isLoading) {
                composerImpl.b0(376165837)
                // The loading block nests a column inside a box that is built with center. Both
                // use the same setup order. The column reuses the setter references saved here,
                // and w1.a_2.b replaces the separate hash and initializer calls.
                val modifier = r0.m_2.b
                val fillModifier = C0_2.c
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, fillModifier)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                val setMeasurePolicy = R0.g_2.f
                d0.s_2.H(setMeasurePolicy, composerImpl, boxPolicy)
                val setLocals = R0.g_2.e
                d0.s_2.H(setLocals, composerImpl, localMap)
                val setKeyHash = R0.g_2.g
                d0.s_2.y(composerImpl, compositeKey, setKeyHash)
                val initialize = R0.g_2.h
                d0.s_2.D(composerImpl, initialize)
                val setModifier = R0.g_2.d
                d0.s_2.H(setModifier, composerImpl, materialized)
                val columnPolicy = C.A_2.a(C.j_2.g(16), r0.c_2.z, composerImpl, 54)
                val columnKey = composerImpl.T.hashCode()
                val columnLocalMap = composerImpl.l()
                val columnModifier = r0.a_2.c(composerImpl, modifier)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(setMeasurePolicy, composerImpl, columnPolicy)
                d0.s_2.H(setLocals, composerImpl, columnLocalMap)
                w1.a_2.b(columnKey, composerImpl, setKeyHash, composerImpl, initialize)
                d0.s_2.H(setModifier, composerImpl, columnModifier)
                val baseColor = y0.q_2.c
                // Both loading elements read y0.q_2.c. The text color is y0.q_2.b(0.7F,
                // baseColor), and the text call passes 131066 where other text calls pass 65530.
                a0.x0_2.a(0.0F, 0, 48, 29, baseColor, 0L, composerImpl, null)
                d4.e0_2.b(app.playback2.V_2.O(2131821346, composerImpl), null, y0.q_2.b(0.7F, baseColor), 0L, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                // A single l2.c_2.A call ends the loading block, where every other branch uses
                // p(true) followed by p(false).
                l2.c_2.A(composerImpl, true, true, false)
            } else if ((uiState.value as MoviesUiState).errorMessage != null) {
                composerImpl.b0(376761316)
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, C0_2.c)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                d0.s_2.D(composerImpl, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                val errorTitle = app.playback2.V_2.O(2131821144, composerImpl)
                // errorMessage is read again here, so the ?: "" covers a null from this second
                // read.
                val errorMessage = (uiState.value as MoviesUiState).errorMessage
                EmptyState(errorTitle, errorMessage ?: "", null, null, null, null, null, 0L, 0L, 0, 0, composerImpl,
                    0, 0, 8188)
                composerImpl.p(true)
                composerImpl.p(false)
            } else if (!(uiState.value as MoviesUiState).hasProvider) {
                composerImpl.b0(377082724)
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, C0_2.c)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                d0.s_2.D(composerImpl, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                EmptyState(app.playback2.V_2.O(2131821133, composerImpl), app.playback2.V_2.O(2131821134, composerImpl), null, null, null,
                    null, null, 0L, 0L, 0, 0, composerImpl, 0, 0, 8188)
                composerImpl.p(true)
                composerImpl.p(false)
            } else if ((uiState.value as MoviesUiState).isLibraryLoaded &&
                ((uiState.value as MoviesUiState).selectedCategory != null ||
                    !(uiState.value as MoviesUiState).items.isEmpty() ||
                    (uiState.value as MoviesUiState).itemCount != 0 ||
                    !i8.k_2.C0((uiState.value as MoviesUiState).searchQuery) ||
                    (uiState.value as MoviesUiState).isReorderingCategories)
            ) {
                // Reaching here requires a loaded library with at least one of these: a selected
                // category, items, a non-zero itemCount, a query for which C0 returns false, or
                // reordering. The test below rules out all of them except itemCount. So this empty
                // state shows only when itemCount is non-zero while items is empty and nothing is
                // selected, searched or reordered. For example: itemCount 12, no items, no
                // category, a query for which C0 returns true, no reordering.
                if ((uiState.value as MoviesUiState).selectedCategory == null &&
                    i8.k_2.C0((uiState.value as MoviesUiState).searchQuery) &&
                    (uiState.value as MoviesUiState).items.isEmpty() &&
                    !(uiState.value as MoviesUiState).isReorderingCategories
                ) {
                    composerImpl.b0(378065300)
                    val boxPolicy = C.r_2.d(center, false)
                    val compositeKey = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = r0.a_2.c(composerImpl, C0_2.c)
                    val factory = R0.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                    d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                    d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                    d0.s_2.D(composerImpl, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                    EmptyState(app.playback2.V_2.O(2131821347, composerImpl), app.playback2.V_2.O(2131821348, composerImpl), null, null,
                        null, null, null, 0L, 0L, 0, 0, composerImpl, 0, 0, 8188)
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.b0(378423598)
                    // state is the snapshot passed whole to MoviesLibraryContent. filterType,
                    // sortBy and searchQuery are read from uiState.value again for their own
                    // parameters.
                    val state = uiState.value as MoviesUiState
                    val filterType = (uiState.value as MoviesUiState).selectedLibraryFilterType
                    val filterChanged = composerImpl.h(viewModel)
                    var onFilterTypeChange = composerImpl.P()
                    if (filterChanged || onFilterTypeChange === empty) {
                        // Each view-model reference below is rebuilt when its own h check on
                        // viewModel returns true. All of them switch to a new MoviesViewModel
                        // instance on the same pass.
                        onFilterTypeChange = viewModel::setSelectedLibraryFilterType
                        composerImpl.m0(onFilterTypeChange)
                    }
                    val sortBy = (uiState.value as MoviesUiState).selectedLibrarySortBy
                    val sortChanged = composerImpl.h(viewModel)
                    var onSortByChange = composerImpl.P()
                    if (sortChanged || onSortByChange === empty) {
                        onSortByChange = viewModel::setSelectedLibrarySortBy
                        composerImpl.m0(onSortByChange)
                    }
                    val searchQuery = (uiState.value as MoviesUiState).searchQuery
                    val searchChanged = composerImpl.h(viewModel)
                    var onSearchQueryChange = composerImpl.P()
                    if (searchChanged || onSearchQueryChange === empty) {
                        onSearchQueryChange = viewModel::setSearchQuery
                        composerImpl.m0(onSearchQueryChange)
                    }
                    // The two LibraryStateAction callbacks have no h or f check. They are built
                    // once and keep the holders they were created with. Both capture the same
                    // three holders, with flagState and pendingState swapped between them, under
                    // tags 0 and 1.
                    var onFirstStateAction = composerImpl.P()
                    val secondaryHolder = secondaryCallback as d0.Y
                    val flagHolder = flagState as d0.Y
                    val pendingHolder = pendingState as d0.Y
                    if (onFirstStateAction === empty) {
                        onFirstStateAction = LibraryStateAction(flagHolder, pendingHolder, secondaryHolder, 0)
                        composerImpl.m0(onFirstStateAction)
                    }
                    var onSecondStateAction = composerImpl.P()
                    if (onSecondStateAction === empty) {
                        onSecondStateAction = LibraryStateAction(pendingHolder, flagHolder, secondaryHolder, 1)
                        composerImpl.m0(onSecondStateAction)
                    }
                    val dialogChanged = composerImpl.h(viewModel)
                    var onShowDialog = composerImpl.P()
                    if (dialogChanged || onShowDialog === empty) {
                        onShowDialog = viewModel::onShowDialog
                        composerImpl.m0(onShowDialog)
                    }
                    val optionsChanged = composerImpl.h(viewModel)
                    var onShowCategoryOptions = composerImpl.P()
                    if (optionsChanged || onShowCategoryOptions === empty) {
                        onShowCategoryOptions = viewModel::showCategoryOptions
                        composerImpl.m0(onShowCategoryOptions)
                    }
                    val selectChanged = composerImpl.h(viewModel)
                    var onSelectCategory = composerImpl.P()
                    if (selectChanged || onSelectCategory === empty) {
                        onSelectCategory = viewModel::selectCategory
                        composerImpl.m0(onSelectCategory)
                    }
                    val browseChanged = composerImpl.h(viewModel)
                    var onBrowseAll = composerImpl.P()
                    if (browseChanged || onBrowseAll === empty) {
                        onBrowseAll = viewModel::selectFullLibraryBrowse
                        composerImpl.m0(onBrowseAll)
                    }
                    val thirdChanged = composerImpl.h(viewModel)
                    var onThirdAction = composerImpl.P()
                    if (thirdChanged || onThirdAction === empty) {
                        // Tags 8 and 9 give two more MoviesLibraryAction callbacks on the same
                        // view model, next to the bound references for loading more and leaving
                        // reorder mode.
                        onThirdAction = MoviesLibraryAction(viewModel, 8)
                        composerImpl.m0(onThirdAction)
                    }
                    val fourthChanged = composerImpl.h(viewModel)
                    var onFourthAction = composerImpl.P()
                    if (fourthChanged || onFourthAction === empty) {
                        onFourthAction = MoviesLibraryAction(viewModel, 9)
                        composerImpl.m0(onFourthAction)
                    }
                    val loadMoreChanged = composerImpl.h(viewModel)
                    var onLoadMore = composerImpl.P()
                    if (loadMoreChanged || onLoadMore === empty) {
                        onLoadMore = viewModel::loadMoreSelectedCategory
                        composerImpl.m0(onLoadMore)
                    }
                    val reorderChanged = composerImpl.h(viewModel)
                    var onExitReorder = composerImpl.P()
                    if (reorderChanged || onExitReorder === empty) {
                        onExitReorder = viewModel::exitCategoryReorderMode
                        composerImpl.m0(onExitReorder)
                    }
                    // lastValue is the Long? inside the valueState holder. The requesters from
                    // listState and filesState are passed before and after it.
                    val lastValue = (valueState as d0.Y).value as Long?
                    val firstRequester = listState as w0.y_2
                    val secondRequester = filesState as w0.y_2
                    // callback, the onEvent function from the secondary constructor, is passed
                    // through unchanged as the eighth argument.
                    MoviesLibraryContent(state, filterType, onFilterTypeChange as (LibraryFilterType) -> Unit, sortBy,
                        onSortByChange as (LibrarySortBy) -> Unit, searchQuery,
                        onSearchQueryChange as (String) -> Unit, callback as (Any?) -> Unit,
                        onFirstStateAction as (Any?) -> Unit, onSecondStateAction as (Any?) -> Unit,
                        onShowDialog as (Any?) -> Unit, onShowCategoryOptions as (String) -> Unit,
                        onSelectCategory as (String) -> Unit, onBrowseAll as () -> Unit, onThirdAction as () -> Unit,
                        onFourthAction as () -> Unit, onLoadMore as () -> Unit, onExitReorder as () -> Unit,
                        firstRequester, lastValue, secondRequester, composerImpl, 905969664)
                    composerImpl.p(false)
                }
            } else {
                // The final empty state covers two cases. Either the library is not loaded, or it
                // is loaded with no category, no items, an itemCount of 0, a query for which C0
                // returns true and no reordering.
                composerImpl.b0(377609166)
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, C0_2.c)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                d0.s_2.D(composerImpl, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                EmptyState(app.playback2.V_2.O(2131822501, composerImpl), app.playback2.V_2.O(2131822500, composerImpl), null, null, null,
                    null, null, 0L, 0L, 0, 0, composerImpl, 0, 0, 8188)
                composerImpl.p(true)
                composerImpl.p(false)
            }
        } else {
            composerImpl.V()
        }
    }

    /**
     * Case 4 counterpart of buildLibraryContent, with the same branch order and slot use. owner is
     * cast to SeriesViewModel and the state to SeriesUiState. It uses SeriesLibraryAction,
     * LibraryStateAction tags 3 and 4, its own b0 constants and its own loading, sheet and
     * empty-library resources, and ends in SeriesLibraryContent. The two methods have to be kept
     * in step when branch logic changes.
     */
    private fun buildSeriesContent(scope: Any?, composer: Any?, changed: Any?) {
        val composerImpl = composer as d0.r_2
        val flags = changed as Int
        if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
            val uiState = stateFlow as d0.Y
            val showOptions = (uiState.value as SeriesUiState).isCategoryOptionsVisible
            val empty = d0.m_2.a
            val viewModel = owner as SeriesViewModel
            // As in the movies screen, the sheet needs visibility and a non-null category, and the
            // !! reads uiState.value a second time.
            if (showOptions && (uiState.value as SeriesUiState).categoryForOptions != null) {
                composerImpl.b0(650243322)
                val category = (uiState.value as SeriesUiState).categoryForOptions!!
                val categoryName = category.name
                val dismissChanged = composerImpl.h(viewModel)
                var onDismiss = composerImpl.P()
                if (dismissChanged || onDismiss === empty) {
                    // The sheet callbacks use SeriesLibraryAction tags 6 and 7. Tags 8 and 9
                    // follow in the content branch.
                    onDismiss = SeriesLibraryAction(viewModel, 6)
                    composerImpl.m0(onDismiss)
                }
                val secondChanged = composerImpl.h(viewModel)
                var onSecondAction = composerImpl.P()
                if (secondChanged || onSecondAction === empty) {
                    onSecondAction = SeriesLibraryAction(viewModel, 7)
                    composerImpl.m0(onSecondAction)
                }
                CategoryOptionsSheet(categoryName, onDismiss as () -> Unit, onSecondAction as () -> Unit, false,
                    app.playback2.V_2.O(2131821743, composerImpl), null, composerImpl, 0)
            } else {
                composerImpl.b0(643681459)
            }
            composerImpl.p(false)
            // Branch order is the same as in the movies screen: loading, then error, then missing
            // provider, then loaded content, then the fallback.
            val isLoading = (uiState.value as SeriesUiState).isLoading
            val center = r0.c_2.q
            if (isLoading) {
                composerImpl.b0(650594490)
                val modifier = r0.m_2.b
                val fillModifier = C0_2.c
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, fillModifier)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                val setMeasurePolicy = R0.g_2.f
                d0.s_2.H(setMeasurePolicy, composerImpl, boxPolicy)
                val setLocals = R0.g_2.e
                d0.s_2.H(setLocals, composerImpl, localMap)
                val setKeyHash = R0.g_2.g
                d0.s_2.y(composerImpl, compositeKey, setKeyHash)
                val initialize = R0.g_2.h
                d0.s_2.D(composerImpl, initialize)
                val setModifier = R0.g_2.d
                d0.s_2.H(setModifier, composerImpl, materialized)
                // Same nested box-and-column setup as the movies loading block, reusing the saved
                // setter references and ending with l2.c_2.A.
                val columnPolicy = C.A_2.a(C.j_2.g(16), r0.c_2.z, composerImpl, 54)
                val columnKey = composerImpl.T.hashCode()
                val columnLocalMap = composerImpl.l()
                val columnModifier = r0.a_2.c(composerImpl, modifier)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(setMeasurePolicy, composerImpl, columnPolicy)
                d0.s_2.H(setLocals, composerImpl, columnLocalMap)
                w1.a_2.b(columnKey, composerImpl, setKeyHash, composerImpl, initialize)
                d0.s_2.H(setModifier, composerImpl, columnModifier)
                val baseColor = y0.q_2.c
                a0.x0_2.a(0.0F, 0, 48, 29, baseColor, 0L, composerImpl, null)
                d4.e0_2.b(app.playback2.V_2.O(2131821737, composerImpl), null, y0.q_2.b(0.7F, baseColor), 0L, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                l2.c_2.A(composerImpl, true, true, false)
            } else if ((uiState.value as SeriesUiState).errorMessage != null) {
                composerImpl.b0(651189969)
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, C0_2.c)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                d0.s_2.D(composerImpl, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                val errorTitle = app.playback2.V_2.O(2131821144, composerImpl)
                // The message is read a second time, and the ?: "" covers a null from that read.
                val errorMessage = (uiState.value as SeriesUiState).errorMessage
                EmptyState(errorTitle, errorMessage ?: "", null, null, null, null, null, 0L, 0L, 0, 0, composerImpl,
                    0, 0, 8188)
                composerImpl.p(true)
                composerImpl.p(false)
            } else if (!(uiState.value as SeriesUiState).hasProvider) {
                composerImpl.b0(651511377)
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, C0_2.c)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                d0.s_2.D(composerImpl, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                EmptyState(app.playback2.V_2.O(2131821133, composerImpl), app.playback2.V_2.O(2131821134, composerImpl), null, null, null,
                    null, null, 0L, 0L, 0, 0, composerImpl, 0, 0, 8188)
                composerImpl.p(true)
                composerImpl.p(false)
            } else if ((uiState.value as SeriesUiState).isLibraryLoaded &&
                ((uiState.value as SeriesUiState).selectedCategory != null ||
                    !(uiState.value as SeriesUiState).items.isEmpty() ||
                    (uiState.value as SeriesUiState).itemCount != 0 ||
                    !i8.k_2.C0((uiState.value as SeriesUiState).searchQuery) ||
                    (uiState.value as SeriesUiState).isReorderingCategories)
            ) {
                // As in buildLibraryContent, this test leaves only the case of a non-zero
                // itemCount with no items, no category, a query for which C0 returns true, and no
                // reordering.
                if ((uiState.value as SeriesUiState).selectedCategory == null &&
                    i8.k_2.C0((uiState.value as SeriesUiState).searchQuery) &&
                    (uiState.value as SeriesUiState).items.isEmpty() &&
                    !(uiState.value as SeriesUiState).isReorderingCategories
                ) {
                    composerImpl.b0(652493953)
                    val boxPolicy = C.r_2.d(center, false)
                    val compositeKey = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = r0.a_2.c(composerImpl, C0_2.c)
                    val factory = R0.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                    d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                    d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                    d0.s_2.D(composerImpl, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                    EmptyState(app.playback2.V_2.O(2131821739, composerImpl), app.playback2.V_2.O(2131821740, composerImpl), null, null,
                        null, null, null, 0L, 0L, 0, 0, composerImpl, 0, 0, 8188)
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.b0(652852778)
                    // The snapshot is passed whole, while filter, sort and query are read from
                    // uiState.value again for their own parameters.
                    val state = uiState.value as SeriesUiState
                    val filterType = (uiState.value as SeriesUiState).selectedLibraryFilterType
                    val filterChanged = composerImpl.h(viewModel)
                    var onFilterTypeChange = composerImpl.P()
                    if (filterChanged || onFilterTypeChange === empty) {
                        onFilterTypeChange = viewModel::setSelectedLibraryFilterType
                        composerImpl.m0(onFilterTypeChange)
                    }
                    val sortBy = (uiState.value as SeriesUiState).selectedLibrarySortBy
                    val sortChanged = composerImpl.h(viewModel)
                    var onSortByChange = composerImpl.P()
                    if (sortChanged || onSortByChange === empty) {
                        onSortByChange = viewModel::setSelectedLibrarySortBy
                        composerImpl.m0(onSortByChange)
                    }
                    val searchQuery = (uiState.value as SeriesUiState).searchQuery
                    val searchChanged = composerImpl.h(viewModel)
                    var onSearchQueryChange = composerImpl.P()
                    if (searchChanged || onSearchQueryChange === empty) {
                        onSearchQueryChange = viewModel::setSearchQuery
                        composerImpl.m0(onSearchQueryChange)
                    }
                    // These are built once with no h or f check. They capture the same three
                    // holders as the movies screen, with flagState and pendingState swapped, but
                    // use tags 3 and 4.
                    var onFirstStateAction = composerImpl.P()
                    val secondaryHolder = secondaryCallback as d0.Y
                    val flagHolder = flagState as d0.Y
                    val pendingHolder = pendingState as d0.Y
                    if (onFirstStateAction === empty) {
                        onFirstStateAction = LibraryStateAction(flagHolder, pendingHolder, secondaryHolder, 3)
                        composerImpl.m0(onFirstStateAction)
                    }
                    var onSecondStateAction = composerImpl.P()
                    if (onSecondStateAction === empty) {
                        onSecondStateAction = LibraryStateAction(pendingHolder, flagHolder, secondaryHolder, 4)
                        composerImpl.m0(onSecondStateAction)
                    }
                    val dialogChanged = composerImpl.h(viewModel)
                    var onShowDialog = composerImpl.P()
                    if (dialogChanged || onShowDialog === empty) {
                        onShowDialog = viewModel::onShowDialog
                        composerImpl.m0(onShowDialog)
                    }
                    val optionsChanged = composerImpl.h(viewModel)
                    var onShowCategoryOptions = composerImpl.P()
                    if (optionsChanged || onShowCategoryOptions === empty) {
                        onShowCategoryOptions = viewModel::showCategoryOptions
                        composerImpl.m0(onShowCategoryOptions)
                    }
                    val selectChanged = composerImpl.h(viewModel)
                    var onSelectCategory = composerImpl.P()
                    if (selectChanged || onSelectCategory === empty) {
                        onSelectCategory = viewModel::selectCategory
                        composerImpl.m0(onSelectCategory)
                    }
                    val browseChanged = composerImpl.h(viewModel)
                    var onBrowseAll = composerImpl.P()
                    if (browseChanged || onBrowseAll === empty) {
                        onBrowseAll = viewModel::selectFullLibraryBrowse
                        composerImpl.m0(onBrowseAll)
                    }
                    val thirdChanged = composerImpl.h(viewModel)
                    var onThirdAction = composerImpl.P()
                    if (thirdChanged || onThirdAction === empty) {
                        // Tags 8 and 9 on SeriesLibraryAction mirror the movies screen's tags 8
                        // and 9, each rebuilt when its own h check on viewModel returns true.
                        onThirdAction = SeriesLibraryAction(viewModel, 8)
                        composerImpl.m0(onThirdAction)
                    }
                    val fourthChanged = composerImpl.h(viewModel)
                    var onFourthAction = composerImpl.P()
                    if (fourthChanged || onFourthAction === empty) {
                        onFourthAction = SeriesLibraryAction(viewModel, 9)
                        composerImpl.m0(onFourthAction)
                    }
                    val loadMoreChanged = composerImpl.h(viewModel)
                    var onLoadMore = composerImpl.P()
                    if (loadMoreChanged || onLoadMore === empty) {
                        onLoadMore = viewModel::loadMoreSelectedCategory
                        composerImpl.m0(onLoadMore)
                    }
                    val reorderChanged = composerImpl.h(viewModel)
                    var onExitReorder = composerImpl.P()
                    if (reorderChanged || onExitReorder === empty) {
                        onExitReorder = viewModel::exitCategoryReorderMode
                        composerImpl.m0(onExitReorder)
                    }
                    // lastValue comes from the valueState holder, and the requesters come from
                    // listState and filesState, exactly as for movies.
                    val lastValue = (valueState as d0.Y).value as Long?
                    val firstRequester = listState as w0.y_2
                    val secondRequester = filesState as w0.y_2
                    // The argument order and the trailing 905969664 match the MoviesLibraryContent
                    // call, so both content functions take their parameters in the same order.
                    SeriesLibraryContent(state, filterType, onFilterTypeChange as (LibraryFilterType) -> Unit, sortBy,
                        onSortByChange as (LibrarySortBy) -> Unit, searchQuery,
                        onSearchQueryChange as (String) -> Unit, callback as (Any?) -> Unit,
                        onFirstStateAction as (Any?) -> Unit, onSecondStateAction as (Any?) -> Unit,
                        onShowDialog as (Any?) -> Unit, onShowCategoryOptions as (String) -> Unit,
                        onSelectCategory as (String) -> Unit, onBrowseAll as () -> Unit, onThirdAction as () -> Unit,
                        onFourthAction as () -> Unit, onLoadMore as () -> Unit, onExitReorder as () -> Unit,
                        firstRequester, lastValue, secondRequester, composerImpl, 905969664)
                    composerImpl.p(false)
                }
            } else {
                // Fallback when the library is not loaded or is loaded with nothing to show. Its
                // resources are shared with the movies screen.
                composerImpl.b0(652037819)
                val boxPolicy = C.r_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = r0.a_2.c(composerImpl, C0_2.c)
                val factory = R0.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.p0()
                }
                d0.s_2.H(R0.g_2.f, composerImpl, boxPolicy)
                d0.s_2.H(R0.g_2.e, composerImpl, localMap)
                d0.s_2.y(composerImpl, compositeKey, R0.g_2.g)
                d0.s_2.D(composerImpl, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composerImpl, materialized)
                EmptyState(app.playback2.V_2.O(2131822501, composerImpl), app.playback2.V_2.O(2131822500, composerImpl), null, null, null,
                    null, null, 0L, 0L, 0, 0, composerImpl, 0, 0, 8188)
                composerImpl.p(true)
                composerImpl.p(false)
            }
        } else {
            // When S returns false, only V() runs, as in every other branch.
            composerImpl.V()
        }
    }
}
