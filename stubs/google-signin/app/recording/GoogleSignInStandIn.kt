package app.recording

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.IOException

/**
 * Stand-in for Google sign-in and Google Drive, which the app cannot reach here (sign-in is not
 * rebuilt): no account is ever signed in, so there is no token, and Drive's file calls refuse.
 * Signing out succeeds, as it does with no account.
 */
object GoogleSignInStandIn {
    /** The account signed in on this device: none. */
    fun lastSignedInAccount(): DriveAccount? = null

    /** An access token for Drive: none without an account. */
    @Suppress("UNUSED_PARAMETER")
    fun token(account: DriveAccount): String? = null

    /** The sign-in client, whose sign-out is done at once. */
    fun client(): SignInClient = SignInClient()

    class SignInClient {
        fun signOut(): Task<Void?> = Tasks.forResult(null)
    }

    /** Drive's files: refused, since no token is ever given. */
    @Suppress("UNUSED_PARAMETER")
    fun upload(file: File, token: String, fileName: String): Boolean = throw IOException("Google Drive is not reachable")

    @Suppress("UNUSED_PARAMETER")
    fun download(token: String, nameSuffix: String): String = throw IOException("Google Drive is not reachable")
}
