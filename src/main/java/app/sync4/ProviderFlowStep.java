/*
 * A flow collector whose step decides what happens to each emitted value, always against the view
 * model's state flows. Step 0 writes a copy of uiState with one flag set to true when a non-null
 * Provider arrives. Step 1 turns a provider list into the set of local playlist URLs held in
 * localM3uUrls. Any other step records in uiState whether the emitted ImportStep is an
 * ImportStepFile. emit never suspends and always returns Unit.
 */
package app.sync4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.recording.ImportStep;
import app.recording.ImportStepFile;
import com.evvonia.domain.model.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ProviderFlowStep implements FlowCollector {
    public final int step;
    public final PlaylistViewModel state;

    public ProviderFlowStep(PlaylistViewModel state, int step) {
        this.step = step;
        this.state = state;
    }

    @Override
    public final Object emit(Object emitted, Continuation continuation) {
        switch (step) {
            case 0: {
                Provider provider = (Provider) emitted;
                // A null emission leaves every flow unchanged.
                if (provider != null) {
                    MutableStateFlow flow = this.state.uiState;
                    // Rebuilds the copy from the value just read and repeats until flow.compareAndSet accepts
                    // it. A value read earlier is therefore never written back.
                    while (true) {
                        Object value = flow.getValue();
                        ProviderSetupState setupState = (ProviderSetupState) value;
                        if (flow.compareAndSet(setupState, ProviderSetupState.copy$default(setupState, false, false, null, false, true, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 0, false, null, null, null, null, false, null, null, false, false, null, -17, 4095)))
                            break;
                    }
                }
                break;
            }
            case 1: {
                List providers = (List) emitted;
                MutableStateFlow flow = this.state.localM3uUrls;
                List destination = new ArrayList();

                for (Object name : providers) {
                    Provider provider = (Provider) name;
                    String m3uUrl = provider.getM3uUrl();
                    String url = null;

                    // Only playlists stored on the device are collected.
                    if (StringsKt.startsWith(m3uUrl, "file://", false)) {
                        url = m3uUrl;
                    }

                    if (url != null) {
                        destination.add(url);
                    }
                }

                // toSet drops duplicates and keeps first-seen order. The whole set then replaces
                // the flow's value in one write.
                Set names = CollectionsKt.toSet(destination);
                flow.setValue(names);
                break;
            }
            default: {
                ImportStep importRunState = (ImportStep) emitted;
                MutableStateFlow flow = this.state.uiState;

                // This is the same retry loop as step 0. The flag is true only for an
                // ImportStepFile, so any other ImportStep, or null, sets it to false.
                while (true) {
                    Object value = flow.getValue();
                    ProviderSetupState setupState = (ProviderSetupState) value;
                    if (flow.compareAndSet(setupState, ProviderSetupState.copy$default(setupState, false, false, null, false, false, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 0, false, null, null, null, null, importRunState instanceof ImportStepFile, null, null, false, false, null, -1, 4031)))
                        break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
