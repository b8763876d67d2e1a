/*
 * Turns a form's state holders into one zero-argument callback that either saves a playlist or
 * creates a folder. Both public constructors fill the same private fields, so a field's meaning
 * depends on the kind: in the view-model form the six text states sit in nameState through
 * counterState and in extra, while in the folder form extra holds the error text. Each call reads
 * the current state values, so the states must hold their expected types when it fires.
 */
package app.sync4

import app.download.StorageVolumes
import androidx.compose.runtime.MutableState
import java.io.File
import java.util.regex.Pattern

/**
 * Kinds 0 and 1 pass the six field values to [PlaylistViewModel.save];
 * kind 2 creates a child folder of [target] from the sanitized name in [nameState].
 */
class FileNameResolver private constructor(
    val kind: Int,
    val target: Any,
    val extra: Any,
    val nameState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val folderState: MutableState<Any?>,
    val counterState: MutableState<Any?>,
) : () -> Unit {
    constructor(
        parent: File,
        errorMessage: String,
        nameState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        dialogState: MutableState<Any?>,
        folderState: MutableState<Any?>,
        counterState: MutableState<Any?>,
    ) : this(2, parent, errorMessage, nameState, errorState, dialogState, folderState, counterState)

    /**
     * The sixth state goes into extra, so save receives first through sixth in the same order they
     * were passed here.
     */
    constructor(
        viewModel: PlaylistViewModel,
        first: MutableState<Any?>,
        second: MutableState<Any?>,
        third: MutableState<Any?>,
        fourth: MutableState<Any?>,
        fifth: MutableState<Any?>,
        sixth: MutableState<Any?>,
        kind: Int,
    ) : this(kind, viewModel, sixth, first, second, third, fourth, fifth)

    override operator fun invoke() {
        when (kind) {
            0, 1 -> {
                (target as PlaylistViewModel).save(
                    nameState.value as String,
                    errorState.value as String,
                    dialogState.value as String,
                    folderState.value as String,
                    counterState.value as String,
                    (extra as MutableState<*>).value as String,
                )
            }
            else -> {
                val parent = target as File
                // Runs of forbidden characters collapse to one space and the result is trimmed
                // again, so "  a:b?? " becomes "a b".
                val trimmed = (nameState.value as String).trim()
                // Replace characters that are not allowed in file names
                val cleaned = Pattern.compile("[\\\\/:*?\"<>|]+").matcher(trimmed).replaceAll(" ").trim()
                // A name that is empty after cleaning, or that is "." or "..", is rejected instead
                // of resolving to the parent or above it.
                val candidate = if (cleaned.isEmpty() || cleaned == "." || cleaned == "..") null else File(parent, cleaned)
                // A failed ensureDirectory call counts the same as a rejected name.
                val file = if (candidate == null || !StorageVolumes.ensureDirectory(candidate)) null else candidate
                if (file == null) {
                    // In folder mode extra holds the error message, so it is shown and the dialog
                    // stays open.
                    errorState.value = extra as String
                } else {
                    errorState.value = null
                    // On success the dialog closes, the name field is cleared and the new folder
                    // is published to folderState.
                    dialogState.value = false
                    nameState.value = ""
                    folderState.value = file
                    // counterState must already hold a Number, and each successful creation adds
                    // one.
                    counterState.value = (counterState.value as Number).toInt() + 1
                }
            }
        }
    }
}
