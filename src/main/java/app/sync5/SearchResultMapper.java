package app.sync5;

import com.evvonia.domain.model.EpgSource;
import com.evvonia.domain.model.Provider;

import java.util.List;

import L7.A_2;
import app.ui.media.ProviderRemoveAction;

/**
 * Item-rendering callback for a list. Variant 0 expects items to hold Provider values. Any other
 * variant expects EpgSource values, and a mismatch fails with a ClassCastException at the item
 * cast.
 */
public final class SearchResultMapper implements a8.g_2 {
    public final int variant;
    public final List items;
    public final DownloadViewModel downloadViewModel;
    public final MainViewModel mainViewModel;

    public SearchResultMapper(List list, DownloadViewModel downloadViewModel, MainViewModel mainViewModel, int variant) {
        this.variant = variant;
        this.items = list;
        this.downloadViewModel = downloadViewModel;
        this.mainViewModel = mainViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0: {
                E.c_2 itemScope = (E.c_2) obj;
                int index = ((Number) obj2).intValue();
                d0.r_2 composer = (d0.r_2) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                // When the caller leaves bits 1 to 2 of changed at zero, dirty gets 4 or 2 from
                // the check on itemScope. Likewise bits 4 to 5 get 32 or 16 for index. Bits the
                // caller already set are passed through untouched.
                if ((changed & 6) == 0) {
                    dirty = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.d(index) ? 32 : 16;
                }
                // 147 is 128 + 16 + 2 + 1, and the test is false only when bits 2, 16 and 128 are
                // set and bit 1 is clear. With changed = 0 and both checks false, dirty = 2 | 16 =
                // 18, and 18 & 147 = 18, which is not 146, so the body runs.
                if (composer.S(dirty & 1, (dirty & 147) != 146)) {
                    // index must lie within items. An index out of range throws here.
                    Provider provider = (Provider) this.items.get(index);
                    composer.b0(-425479215);
                    Integer storedCount = (Integer) this.downloadViewModel.providerCounts.get(provider.getId());
                    // A provider with no entry in providerCounts is shown with a count of 0.
                    int count = storedCount != null ? storedCount.intValue() : 0;
                    String name = provider.getName();
                    MainViewModel mainViewModel = this.mainViewModel;
                    boolean actionChanged = composer.h(mainViewModel) | composer.h(provider);
                    Object providerAction = composer.P();
                    // A new handler is built when either h check returns true or the stored object
                    // equals d0.m_2.a. Otherwise the stored one is reused, so the handler changes
                    // only with the view model or the provider.
                    if (actionChanged || providerAction == d0.m_2.a) {
                        providerAction = new ProviderActionLambda2(mainViewModel, provider, 4);
                        composer.m0(providerAction);
                    }
                    a8.c_2 onProviderAction = (a8.c_2) providerAction;
                    boolean removeChanged = composer.h(mainViewModel) | composer.h(provider);
                    Object removeAction = composer.P();
                    if (removeChanged || removeAction == d0.m_2.a) {
                        removeAction = new ProviderRemoveAction(6, mainViewModel, provider);
                        composer.m0(removeAction);
                    }
                    CategoryFilter.ProviderItem(count, 0, (a8.a_2) removeAction, onProviderAction, composer, name);
                    composer.p(false);
                } else {
                    composer.V();
                }
                return A_2.a;
            }
            default: {
                E.c_2 itemScope = (E.c_2) obj;
                int index = ((Number) obj2).intValue();
                d0.r_2 composer = (d0.r_2) obj3;
                // Same dirty-bit rules as variant 0 apply to itemScope and index.
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.d(index) ? 32 : 16;
                }
                if (composer.S(dirty & 1, (dirty & 147) != 146)) {
                    EpgSource epgSource = (EpgSource) this.items.get(index);
                    composer.b0(516473465);
                    DownloadViewModel downloadViewModel = this.downloadViewModel;
                    boolean selected = downloadViewModel.selectedSourceIds.contains(epgSource.getId());
                    long sourceId = epgSource.getId();
                    Long activeSourceId = downloadViewModel.activeSourceId;
                    // A null activeSourceId means no row is active. The comparison uses longValue
                    // so that it compares numbers rather than Long instances.
                    boolean active = activeSourceId != null && activeSourceId.longValue() == sourceId;
                    MainViewModel mainViewModel = this.mainViewModel;
                    boolean firstToggleChanged = composer.h(mainViewModel) | composer.h(epgSource);
                    Object firstToggle = composer.P();
                    if (firstToggleChanged || firstToggle == d0.m_2.a) {
                        // The trailing 0 and 1 tell apart the first and second handler of each
                        // kind. They are passed to EpgSourceItem in that order.
                        firstToggle = new EpgSourceToggleHandler(mainViewModel, epgSource, 0);
                        composer.m0(firstToggle);
                    }
                    a8.c_2 onFirstToggle = (a8.c_2) firstToggle;
                    boolean firstLauncherChanged = composer.h(mainViewModel) | composer.h(epgSource);
                    Object firstLauncher = composer.P();
                    if (firstLauncherChanged || firstLauncher == d0.m_2.a) {
                        firstLauncher = new SourceRecordingLauncher(mainViewModel, epgSource, 0);
                        composer.m0(firstLauncher);
                    }
                    a8.a_2 onFirstLaunch = (a8.a_2) firstLauncher;
                    boolean secondToggleChanged = composer.h(mainViewModel) | composer.h(epgSource);
                    Object secondToggle = composer.P();
                    if (secondToggleChanged || secondToggle == d0.m_2.a) {
                        secondToggle = new EpgSourceToggleHandler(mainViewModel, epgSource, 1);
                        composer.m0(secondToggle);
                    }
                    a8.c_2 onSecondToggle = (a8.c_2) secondToggle;
                    boolean secondLauncherChanged = composer.h(mainViewModel) | composer.h(epgSource);
                    Object secondLauncher = composer.P();
                    if (secondLauncherChanged || secondLauncher == d0.m_2.a) {
                        secondLauncher = new SourceRecordingLauncher(mainViewModel, epgSource, 1);
                        composer.m0(secondLauncher);
                    }
                    CategoryFilter.EpgSourceItem(epgSource, selected, active, onFirstToggle, onFirstLaunch, onSecondToggle, (a8.a_2) secondLauncher, composer, 0);
                    composer.p(false);
                } else {
                    composer.V();
                }
                return A_2.a;
            }
        }
    }
}
