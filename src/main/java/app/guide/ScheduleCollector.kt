/*
 * Follows the live preview handoff state for as long as its flow emits, so run does not return
 * while collection goes on. An active request from the guide turns guide fullscreen on, one from
 * the player turns it off, and in either case the FULLSCREEN_READY phase consumes the handoff by
 * its id. Emissions with no active request or another source are ignored.
 */
package app.guide

import app.livepreview.LivePreviewHandoffPhase
import app.livepreview.Screen

class ScheduleCollector(
    val viewModel: LiveTvViewModel,
) {
    suspend fun run() {
        viewModel.livePreviewHandoffManager.stateFlow.collect { ho ->
            val activeRequest = ho.activeRequest
            // Fullscreen is set on every matching emission, not only on a phase change.
            if (ho.source == Screen.GUIDE && activeRequest != null) {
                viewModel.setGuideFullscreen(true)
                if (ho.phase == LivePreviewHandoffPhase.FULLSCREEN_READY) {
                    viewModel.consumeGuideReturnHandoff(activeRequest.handoffId)
                }
            } else if (ho.source == Screen.PLAYER && activeRequest != null) {
                viewModel.setGuideFullscreen(false)
                if (ho.phase == LivePreviewHandoffPhase.FULLSCREEN_READY) {
                    viewModel.consumeGuideReturnHandoff(activeRequest.handoffId)
                }
            }
        }
    }
}
