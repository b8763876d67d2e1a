/*
 * Applies a boolean from the UI to one EPG source in one of two ways, chosen by variant. Variant 0
 * launches EnableEpgSourceJob in the view model's scope with the source id and the boolean, so the
 * work runs after invoke has returned. Any other variant updates the view model's state flow in
 * place, storing the source id when the boolean is true and null when it is false.
 */
package app.sync5;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;
import app.epg.EpgRepository;
import com.evvonia.domain.model.EpgSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class EpgSourceToggleHandler implements Function1 {
    public final EpgSource $source;
    public final MainViewModel this$0;
    // Selects which toggle this handler applies.
    public final int variant;

    public EpgSourceToggleHandler(MainViewModel mainViewModel, EpgSource epgSource, int i) {
        this.variant = i;
        this.this$0 = mainViewModel;
        this.$source = epgSource;
    }

    @Override
    public final Object invoke(Object obj) {
        long id;
        int i = this.variant;
        MainViewModel mainViewModel = this.this$0;
        EpgSource epgSource = this.$source;
        switch (i) {
            case 0:
                boolean checked = (Boolean) obj;
                id = epgSource.getId();
                CoroutineScope scope = ViewModelKt.getViewModelScope(mainViewModel);
                EpgRepository epgRepository = mainViewModel.epgCoordinator;
                // getClass() makes a null epgCoordinator fail here with NullPointerException,
                // before any job is launched.
                epgRepository.getClass();
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnableEpgSourceJob(epgRepository, id, checked, null));
                return Unit.INSTANCE;
            default:
                // Example: true with a source id of 42 stores 42; false stores null, clearing that
                // field.
                Long val = ((Boolean) obj).booleanValue() ? Long.valueOf(epgSource.getId()) : null;
                MutableStateFlow mutableStateFlow;
                Object value;
                EpgState epgState;
                // Retry until the state flow accepts the updated copy.
                do {
                    mutableStateFlow = mainViewModel.state;
                    value = mutableStateFlow.getValue();
                    epgState = (EpgState) value;
                } while (!mutableStateFlow.compareAndSet(value, EpgState.copy$default(epgState, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, 0, false, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, false, false, null, null, null, null, null, null, null, null, false, null, null, null, false, 0, 0, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, null, false, false, false, null, null, null, null, null, null, val, null, false, false, false, null, null, null, -1, -1, Integer.MAX_VALUE, 127)));
                return Unit.INSTANCE;
        }
    }
}
