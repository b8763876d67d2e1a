/*
 * Runs a suspendable load for one content id on behalf of a LiveTvViewModel, as an explicit state
 * machine whose label field records where execution resumes. The first step writes a new
 * view-model state that differs from the error write by a true flag, combines seven channel and
 * catalog flows plus two further update streams, and hands the result to a ViewModelCollector.
 * That call may suspend, and a later resume then enters label 1. CancellationException is rethrown
 * in both steps, while any other exception ends in writing a string resource into the state.
 */
package app.livetv

import L5.c3_2
import L5.y2_2
import com.evvonia.domain.model.ContentType
import java.util.concurrent.CancellationException

/**
 * Marks the live TV state as loading, then combines the channel sources into the UI state.
 * Any failure other than cancellation is reported through the state's error message.
 */
class ContentLoadCoroutine(
    @JvmField val viewModel: LiveTvViewModel,
    @JvmField val contentId: Long,
    completion: P7.c_2?,
) : R7.i(2, completion), a8.e_2 {
    /**
     * 0 before the first step and 1 once the combined collection has been started; any other value
     * makes w throw.
     */
    @JvmField var label: Int = 0

    /**
     * Each call builds a fresh instance through p and runs it from label 0, with L7.A_2.a as the
     * first result, so one instance is never reused across calls.
     */
    override fun h(o1: Any?, o2: Any?): Any? {
        return (p(o2 as P7.c_2, o1) as ContentLoadCoroutine).w(L7.A_2.a)
    }

    /**
     * value is ignored; only viewModel and contentId carry over to the new instance.
     */
    override fun p(completion: P7.c_2, value: Any?): P7.c_2 {
        return ContentLoadCoroutine(viewModel, contentId, completion)
    }

    override fun w(result: Any?): Any? {
        val id = contentId
        val suspended = Q7.a_2.COROUTINE_SUSPENDED
        val unit = L7.A_2.a
        val viewModel = this.viewModel
        when (label) {
            0 -> {
                app.playback2.P_2.T(result)
                try {
                    val uiState = viewModel.repository
                    val catalog: c3_2 = viewModel.contentRepository
                    // Stops once h returns true for the value just read. If h returns false, the
                    // value is read again and the new state is recomputed from it.
                    while (true) {
                        val current = uiState.value
                        if (uiState.h(current,
                                LiveTvUiState.a(current as LiveTvUiState, null, null, null, false, null, null, false, null,
                                    null, null, null, null, null, false, false, false, true, false, null, null, null, null,
                                    null, false, null, null, null, false, null, null, false, null, 0, null, null, null,
                                    null, false, null, null, null, null, false, null, null, 0, 0, -131073, 114687))) {
                            break
                        }
                    }
                    // channelRepository must be an O5.G_2 for this cast to succeed. A failed cast
                    // is an Exception and ends in the error write below.
                    val channelFlow = (viewModel.channelRepository as O5.G_2).i(id)
                    val session = viewModel.mediaSession
                    val type = ContentType.LIVE
                    val sources = arrayOf<o8.h_2>(channelFlow, session.H(id, type), catalog.n0, catalog.r(id),
                        catalog.o(id, type), catalog.h(id, type), catalog.A(id, type))
                    // The 7 passed to M3.m_2 matches the seven entries of sources.
                    val combined = M3.m_2(7, sources, viewModel)
                    val primaryUpdates: y2_2 = catalog.v0
                    val firstTransform = FlowTransformLambda(3, 0, null)
                    val merged = O3.l(combined, primaryUpdates, firstTransform)
                    val secondaryUpdates: y2_2 = catalog.u0
                    val secondTransform = FlowTransformLambda(3, 1, null)
                    val collector = ViewModelCollector(viewModel, 4)
                    // label is set to 1 before the call, so that if the call suspends, the resume
                    // enters branch 1 instead of repeating setup.
                    label = 1
                    val flows = arrayOf<o8.h_2>(merged, secondaryUpdates)
                    val outcome = p8.c_2.a(this, o8.N_2.m, o8.L_2(secondTransform, null), collector, flows)
                    // Returns the suspension marker when p8.c_2.a suspended, and L7.A_2.a
                    // otherwise.
                    if ((if (outcome !== Q7.a_2.COROUTINE_SUSPENDED) unit else outcome) === suspended) {
                        return suspended
                    }
                    return unit
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that it never becomes an error message in the
                    // state.
                    throw e
                } catch (e: Exception) {
                    // Reported through the error state below.
                }
            }

            1 -> {
                try {
                    // An exception thrown from P_2.T here takes the same error path as one thrown
                    // in branch 0.
                    app.playback2.P_2.T(result)
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Reported through the error state below.
                }
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached only after a non-cancellation exception. It uses the same retry loop as the
        // first write, but passes false where that one passed true, and adds a message read from
        // resource 2131821144 through the application.
        val uiState = viewModel.repository
        while (true) {
            val current = uiState.value
            if (uiState.h(current,
                    LiveTvUiState.a(current as LiveTvUiState, null, null, null, false, null, null, false, null, null, null,
                        null, null, null, false, false, false, false, false, null, null, null, null, null, false, null,
                        null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null,
                        null, false, null, viewModel.application.getString(2131821144), 0, 0, -131073, 114687))) {
                break
            }
        }
        return unit
    }
}
