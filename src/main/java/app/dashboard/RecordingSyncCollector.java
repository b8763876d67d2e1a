package app.dashboard;

import com.evvonia.domain.model.RecordingItem;
import com.evvonia.domain.model.RecordingStatus;
import L7.Unit;
import o8.FlowCollector;
import o8.i0_2;
import P7.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Kind 0 collects recording lists and republishes two channel-id sets. Any other kind collects
 * DashboardUiState values into owner.uiState.
 */
public final class RecordingSyncCollector implements FlowCollector {
    public final DashboardViewModel owner;
    public final int kind;

    public RecordingSyncCollector(DashboardViewModel dashboardViewModel, int kind) {
        this.kind = kind;
        this.owner = dashboardViewModel;
    }

    @Override
    public Object o(Object obj, Continuation continuation) {
        int i = this.kind;
        Unit unit = Unit.a;
        switch (i) {
            case 0:
                List list = (List) obj;
                DashboardViewModel dashboardViewModel = this.owner;
                i0_2 mutableStateFlow = dashboardViewModel.recordingChannelIds;
                // Only items whose status is RECORDING feed recordingChannelIds. Every other
                // status, scheduled included, is left out of this set.
                ArrayList recording = new ArrayList();
                for (Object element : list) {
                    if (((RecordingItem) element).getStatus() == RecordingStatus.RECORDING) {
                        recording.add(element);
                    }
                }
                ArrayList recordingIds = new ArrayList(M7.p_2.X(recording, 10));
                for (Object item : recording) {
                    A.f_2.r(((RecordingItem) item).getChannelId(), recordingIds);
                }
                // Going to a Set drops duplicate channel ids, so two recordings on one channel
                // give one entry. An empty list publishes an empty set.
                Set set = M7.o_2.R0(recordingIds);
                mutableStateFlow.getClass();
                // recordingChannelIds is updated before scheduledChannelIds, so an observer can
                // briefly see the new recording set beside the old scheduled set.
                mutableStateFlow.j(null, set);
                ArrayList scheduled = new ArrayList();
                for (Object element : list) {
                    if (((RecordingItem) element).getStatus() == RecordingStatus.SCHEDULED) {
                        scheduled.add(element);
                    }
                }
                ArrayList scheduledIds = new ArrayList(M7.p_2.X(scheduled, 10));
                for (Object item : scheduled) {
                    A.f_2.r(((RecordingItem) item).getChannelId(), scheduledIds);
                }
                Set set2 = M7.o_2.R0(scheduledIds);
                i0_2 mutableStateFlow2 = dashboardViewModel.scheduledChannelIds;
                mutableStateFlow2.getClass();
                mutableStateFlow2.j(null, set2);
                return unit;
            default:
                DashboardUiState next = (DashboardUiState) obj;
                DashboardViewModel viewModel = this.owner;
                // Keep the known provider when the incoming state carries none.
                String provider = ((DashboardUiState) viewModel.uiState.getValue()).provider;
                // With current provider "A", an incoming null keeps "A" and an incoming "B"
                // replaces it. With no current provider, next passes through unchanged.
                DashboardUiState merged = provider != null && next.provider == null
                        ? DashboardUiState.withProvider(next, provider)
                        : next;
                // Apart from provider, the incoming state replaces the current one wholesale.
                viewModel.uiState.i(merged);
                return unit;
        }
    }
}
