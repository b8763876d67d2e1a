/*
 * Collects values into a DashboardViewModel's state flows, with kind choosing the job. Kind 0
 * takes a list of RecordingItem and publishes two sets of channel ids: those RECORDING go to
 * recordingChannelIds and those SCHEDULED go to scheduledChannelIds. Any other kind takes a
 * DashboardUiState and stores it in uiState, merging the provider first.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.evvonia.domain.model.RecordingItem;
import com.evvonia.domain.model.RecordingStatus;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;
import com.evvonia.domain.model.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RecordingSyncCollector implements FlowCollector {
    public final DashboardViewModel owner;
    public final int kind;

    public RecordingSyncCollector(DashboardViewModel dashboardViewModel, int kind) {
        this.kind = kind;
        this.owner = dashboardViewModel;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                List list = (List) obj;
                DashboardViewModel dashboardViewModel = this.owner;
                MutableStateFlow mutableStateFlow = dashboardViewModel.recordingChannelIds;
                // The first pass keeps only items whose status is RECORDING. Items with any other
                // status, SCHEDULED included, are skipped here.
                ArrayList recording = new ArrayList();
                for (Object element : list) {
                    if (((RecordingItem) element).getStatus() == RecordingStatus.RECORDING) {
                        recording.add(element);
                    }
                }
                // The list is presized from the filtered count, and each channel id is boxed to
                // Long.
                ArrayList recordingIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(recording, 10));
                for (Object item : recording) {
                    recordingIds.add(Long.valueOf(((RecordingItem) item).getChannelId()));
                }
                // toSet collapses duplicates, so two recordings on channel 7 yield {7}. An empty
                // input list publishes an empty set.
                Set set = CollectionsKt.toSet(recordingIds);
                mutableStateFlow.getClass();
                // The recording set is published before the scheduled set is built, so an observer
                // can briefly see the new recording set next to the old scheduled set.
                mutableStateFlow.setValue(set);
                // The second pass repeats the same filter, map and dedupe steps for SCHEDULED
                // items.
                ArrayList scheduled = new ArrayList();
                for (Object element : list) {
                    if (((RecordingItem) element).getStatus() == RecordingStatus.SCHEDULED) {
                        scheduled.add(element);
                    }
                }
                ArrayList scheduledIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(scheduled, 10));
                for (Object item : scheduled) {
                    scheduledIds.add(Long.valueOf(((RecordingItem) item).getChannelId()));
                }
                Set set2 = CollectionsKt.toSet(scheduledIds);
                MutableStateFlow mutableStateFlow2 = dashboardViewModel.scheduledChannelIds;
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(set2);
                return unit;
            default:
                DashboardUiState next = (DashboardUiState) obj;
                DashboardViewModel viewModel = this.owner;
                // Keep the known provider when the incoming state carries none.
                Provider provider = ((DashboardUiState) viewModel.uiState.getValue()).getProvider();
                // Example: if the current state has provider P and next has none, the stored state
                // is next carrying P. If next has its own provider, that provider wins. If the
                // current state has none, next is stored unchanged.
                DashboardUiState merged = provider != null && next.getProvider() == null
                        ? DashboardUiState.withProvider(next, provider)
                        : next;
                viewModel.uiState.setValue(merged);
                return unit;
        }
    }
}
