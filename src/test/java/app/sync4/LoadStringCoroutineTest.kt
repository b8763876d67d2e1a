/*
 * Runs LoadStringCoroutine's invokeSuspend once by hand, with the application context and an empty
 * Compose state, then checks that the state holds the resolved text "Selected file".
 */
package app.sync4

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadStringCoroutineTest {
    @Test
    fun writesTheLabelFromItsNumberedStringResource() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val label = mutableStateOf<String?>(null)

        // The third argument is null and the value returned by invokeSuspend is ignored; only the
        // label state is checked.
        LoadStringCoroutine(context, label, null).invokeSuspend(Unit)

        assertEquals("Selected file", label.value)
    }
}
