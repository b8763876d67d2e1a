/*
 * Builds one row of a Compose lazy list. invoke receives the item scope, the row index, the
 * composer and a change bitmask, decides whether the row must run again, and if so reads items at
 * that index and draws it through CategoryFilter. With variant 0 the row is a Provider showing its
 * name and a count taken from the EpgState. With any other variant the row is an EpgSource with
 * selected and active flags. Click handlers are stored in the composer's remembered slots, so they
 * are rebuilt only when the view model or the item instance changes.
 */
package app.sync5;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import com.evvonia.domain.model.EpgSource;
import com.evvonia.domain.model.Provider;

import java.util.List;

import androidx.compose.foundation.lazy.LazyItemScope;

import app.ui.media.ProviderRemoveAction;

/**
 * One instance serves every row of a list; only the index passed to invoke differs between rows.
 */
public final class SearchResultMapper implements Function4 {
    /**
     * Variant 0 casts each list entry to Provider and any other value casts it to EpgSource, so
     * the list must hold only the matching type.
     */
    public final int variant;
    /**
     * Read only through get with the row index; an index outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public final List items;
    /**
     * Supplies providerCounts for provider rows, and selectedSourceIds plus activeSourceId for
     * source rows, read afresh each time a row runs.
     */
    public final EpgState downloadViewModel;
    /**
     * Handed to every click handler built here; a different instance fails the changedInstance
     * checks and makes those handlers be rebuilt.
     */
    public final MainViewModel mainViewModel;

    public SearchResultMapper(List list, EpgState downloadViewModel, MainViewModel mainViewModel, int variant) {
        this.variant = variant;
        this.items = list;
        this.downloadViewModel = downloadViewModel;
        this.mainViewModel = mainViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                // When neither bit of mask 6 is set in changed, the item scope is compared through
                // composer.changed and 4 is ORed in if it differs, 2 if not; otherwise the
                // caller's bits are kept as they are.
                if ((changed & 6) == 0) {
                    dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                // Same step for the index under mask 48, adding 32 when it differs and 16 when it
                // does not.
                if ((changed & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // Example: changed = 0 with scope and index unchanged gives dirty = 2 | 16 = 18,
                // and 18 & 147 = 18, not 146, so the first argument is true. Bit 7 (128) is never
                // added here, so a result of 146 needs it to arrive through changed.
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    Provider provider = (Provider) this.items.get(index);
                    // Must stay paired with the endReplaceGroup call at the end of this branch.
                    composer.startReplaceGroup(-425479215);
                    Integer storedCount = (Integer) this.downloadViewModel.providerCounts.get(provider.getId());
                    // A provider missing from providerCounts shows 0 instead of failing on a null
                    // unboxing.
                    int count = storedCount != null ? storedCount.intValue() : 0;
                    String name = provider.getName();
                    MainViewModel mainViewModel = this.mainViewModel;
                    // The non-short-circuit | makes both changedInstance calls run every time, so
                    // the composer's slot reads keep a fixed order.
                    boolean actionChanged = composer.changedInstance(mainViewModel) | composer.changedInstance(provider);
                    // rememberedValue returns the next stored slot, so the order of the two
                    // remember blocks must not change between runs.
                    Object providerAction = composer.rememberedValue();
                    // A new handler is built when either h check returns true or the stored object
                    // equals Composer.Companion.getEmpty(). Otherwise the stored one is reused, so the handler changes
                    // only with the view model or the provider.
                    if (actionChanged || providerAction == Composer.Companion.getEmpty()) {
                        providerAction = new ProviderActionLambda2(mainViewModel, provider, 4);
                        composer.updateRememberedValue(providerAction);
                    }
                    Function1 onProviderAction = (Function1) providerAction;
                    boolean removeChanged = composer.changedInstance(mainViewModel) | composer.changedInstance(provider);
                    Object removeAction = composer.rememberedValue();
                    if (removeChanged || removeAction == Composer.Companion.getEmpty()) {
                        removeAction = new ProviderRemoveAction(6, mainViewModel, provider);
                        composer.updateRememberedValue(removeAction);
                    }
                    // The remembered remove action goes in as the Function0 and the provider
                    // action as the Function1.
                    CategoryFilter.ProviderItem(name, count, (Function0) removeAction, onProviderAction, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    // Nothing in the row needs running again, so the composer jumps past the group
                    // and the remembered handlers stay in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                // Same dirty-bit steps as the provider branch, with the same masks and values.
                if ((changed & 6) == 0) {
                    dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    EpgSource epgSource = (EpgSource) this.items.get(index);
                    composer.startReplaceGroup(516473465);
                    EpgState downloadViewModel = this.downloadViewModel;
                    // The source is marked selected when its id is in the EpgState's
                    // selectedSourceIds collection.
                    boolean selected = downloadViewModel.selectedSourceIds.contains(epgSource.getId());
                    long sourceId = epgSource.getId();
                    Long activeSourceId = downloadViewModel.activeSourceId;
                    // A null activeSourceId means no row is active, so every row gets active =
                    // false.
                    boolean active = activeSourceId != null && activeSourceId.longValue() == sourceId;
                    MainViewModel mainViewModel = this.mainViewModel;
                    // Four remembered slots follow in a fixed order: toggle handler 0, launcher 0,
                    // toggle handler 1, launcher 1. Each is rebuilt when the view model or the
                    // source instance changes.
                    boolean firstToggleChanged = composer.changedInstance(mainViewModel) | composer.changedInstance(epgSource);
                    Object firstToggle = composer.rememberedValue();
                    if (firstToggleChanged || firstToggle == Composer.Companion.getEmpty()) {
                        firstToggle = new EpgSourceToggleHandler(mainViewModel, epgSource, 0);
                        composer.updateRememberedValue(firstToggle);
                    }
                    Function1 onFirstToggle = (Function1) firstToggle;
                    boolean firstLauncherChanged = composer.changedInstance(mainViewModel) | composer.changedInstance(epgSource);
                    Object firstLauncher = composer.rememberedValue();
                    if (firstLauncherChanged || firstLauncher == Composer.Companion.getEmpty()) {
                        firstLauncher = new SourceRecordingLauncher(mainViewModel, epgSource, 0);
                        composer.updateRememberedValue(firstLauncher);
                    }
                    Function0 onFirstLaunch = (Function0) firstLauncher;
                    boolean secondToggleChanged = composer.changedInstance(mainViewModel) | composer.changedInstance(epgSource);
                    Object secondToggle = composer.rememberedValue();
                    if (secondToggleChanged || secondToggle == Composer.Companion.getEmpty()) {
                        secondToggle = new EpgSourceToggleHandler(mainViewModel, epgSource, 1);
                        composer.updateRememberedValue(secondToggle);
                    }
                    Function1 onSecondToggle = (Function1) secondToggle;
                    boolean secondLauncherChanged = composer.changedInstance(mainViewModel) | composer.changedInstance(epgSource);
                    Object secondLauncher = composer.rememberedValue();
                    if (secondLauncherChanged || secondLauncher == Composer.Companion.getEmpty()) {
                        secondLauncher = new SourceRecordingLauncher(mainViewModel, epgSource, 1);
                        composer.updateRememberedValue(secondLauncher);
                    }
                    // The handlers are passed in the same order they were remembered: first
                    // toggle, first launcher, second toggle, second launcher.
                    CategoryFilter.EpgSourceItem(epgSource, selected, active, onFirstToggle, onFirstLaunch, onSecondToggle, (Function0) secondLauncher, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    // Skipped rows keep their four remembered handlers unchanged.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
