/*
 * Stores arguments for one of three composable calls and replays them in h with the composer. Mode
 * 0 calls SplitScreenKt.drawChannelTile, mode 1 calls EpisodeListActions.actionBar, and mode 2
 * calls ChannelListComposable.providerRow. Each constructor fixes its mode and fills the shared
 * source, first, second and third fields with different types. Each branch casts those fields back
 * to exactly what its constructor stored, so a branch must never be reached with another
 * constructor's layout.
 */
package app.channel;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Provider;

import app.detail.DetailSource;
import app.detail.EpisodeListActions;
import app.sync5.ChannelListComposable;
import app.sync5.DatabaseMaintenanceUiModel;
import app.sync5.ProviderCatchUpCoverageUiModel;
import app.sync5.ProviderSyncUiModel;

public final class ScreenContentLambda implements a8.e_2 {
    public final int mode;
    public final int index;
    public final Object source;
    public final boolean enabled;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Mode 2 constructor. The sync, coverage and maintenance models go into first, second and
     * third, and index is used only to build the flags.
     */
    public ScreenContentLambda(Provider provider, ProviderSyncUiModel syncUiModel, ProviderCatchUpCoverageUiModel providerCatchUpCoverageUiModel, boolean enabled, DatabaseMaintenanceUiModel databaseMaintenanceUiModel, int index) {
        this.mode = 2;
        this.source = provider;
        this.first = syncUiModel;
        this.second = providerCatchUpCoverageUiModel;
        this.enabled = enabled;
        this.third = databaseMaintenanceUiModel;
        this.index = index;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        switch (this.mode) {
            case 0:
                // Mode 0 passes the fixed value 1 to K and sends index as the first argument to
                // drawChannelTile instead of folding it into the flags.
                int changedFlags = d0.s_2.K(1);
                a8.a_2 function0 = (a8.a_2) this.second;
                a8.a_2 function02 = (a8.a_2) this.third;
                SplitScreenKt.drawChannelTile(this.index, (Channel) this.source, this.enabled, (r0.p_2) this.first, function0, function02, composer, changedFlags);
                return L7.A_2.a;
            case 1:
                // index | 1 sets the lowest bit. For example, an index of 6 is passed to K as 7.
                int changedFlags2 = d0.s_2.K(this.index | 1);
                // The constructor stored its callbacks in the order second, third, first. Reading
                // them back in that same order restores the original order: function0, then
                // function02, then function03.
                EpisodeListActions.actionBar((DetailSource) this.source, this.enabled, (a8.a_2) this.second, (a8.a_2) this.third, (a8.a_2) this.first, composer, changedFlags2);
                return L7.A_2.a;
            default:
                int changedFlags3 = d0.s_2.K(this.index | 1);
                Provider provider = (Provider) this.source;
                ChannelListComposable.providerRow(provider, (ProviderSyncUiModel) this.first, (ProviderCatchUpCoverageUiModel) this.second, this.enabled, (DatabaseMaintenanceUiModel) this.third, composer, changedFlags3);
                return L7.A_2.a;
        }
    }

    public ScreenContentLambda(DetailSource detailSource, boolean enabled, a8.a_2 function0, a8.a_2 function02, a8.a_2 function03, int index) {
        this.mode = 1;
        this.source = detailSource;
        this.enabled = enabled;
        this.second = function0;
        this.third = function02;
        this.first = function03;
        this.index = index;
    }

    /**
     * Mode 0 constructor. The trailing int is not stored, and index becomes the tile's first
     * argument.
     */
    public ScreenContentLambda(int index, Channel channel, boolean enabled, r0.p_2 modifier, a8.a_2 function0, a8.a_2 function02, int unused) {
        this.mode = 0;
        this.index = index;
        this.source = channel;
        this.enabled = enabled;
        this.first = modifier;
        this.second = function0;
        this.third = function02;
    }
}
