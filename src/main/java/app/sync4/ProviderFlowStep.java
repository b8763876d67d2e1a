package app.sync4;

import app.recording.ImportStep;
import app.recording.ImportStepFile;
import com.evvonia.domain.model.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Collector whose step picks how an emitted value updates the view model: 0 for a provider, 1 for
 * a provider list, anything else for an import step.
 */
public final class ProviderFlowStep implements o8.i {
    public final int step;
    public final PlaylistViewModel state;

    public ProviderFlowStep(PlaylistViewModel state, int step) {
        this.step = step;
        this.state = state;
    }

    @Override
    public final Object o(Object emitted, P7.c_2 continuation) {
        switch (step) {
            case 0: {
                Provider provider = (Provider) emitted;
                // A null provider leaves uiState untouched.
                if (provider != null) {
                    o8.i0_2 flow = this.state.uiState;
                    // Rebuilds the copy from the value just read and repeats until flow.h accepts
                    // it. A value read earlier is therefore never written back.
                    while (true) {
                        Object value = flow.getValue();
                        ProviderSetupState setupState = (ProviderSetupState) value;
                        if (flow.h(setupState, ProviderSetupState.copy$default(setupState, false, false, null, false, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, false, null, null, false, false, -17, 4095)))
                            break;
                    }
                }
                break;
            }
            case 1: {
                List providers = (List) emitted;
                o8.i0_2 flow = this.state.localM3uUrls;
                List destination = new ArrayList();

                for (Object name : providers) {
                    Provider provider = (Provider) name;
                    String m3uUrl = provider.getM3uUrl();
                    String url = null;

                    // Only playlists stored on the device are collected.
                    if (i8.r_2.k0(m3uUrl, "file://", false)) {
                        url = m3uUrl;
                    }

                    if (url != null) {
                        destination.add(url);
                    }
                }

                Set names = M7.o_2.R0(destination);
                flow.j(null, names);
                break;
            }
            default: {
                ImportStep importRunState = (ImportStep) emitted;
                o8.i0_2 flow = this.state.uiState;

                while (true) {
                    Object value = flow.getValue();
                    ProviderSetupState setupState = (ProviderSetupState) value;
                    // The flag written here is true only while the emitted step is an
                    // ImportStepFile. Every other step writes false.
                    if (flow.h(setupState, ProviderSetupState.copy$default(setupState, false, false, null, false, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, importRunState instanceof ImportStepFile, null, null, false, false, -1, 4031)))
                        break;
                }
            }
        }
        return L7.A_2.a;
    }
}
