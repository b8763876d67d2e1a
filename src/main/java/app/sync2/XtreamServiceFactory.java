/*
 * Builds sync collaborators from a CatalogSource, choosing which one by mode each time b is
 * called. Mode 0 creates a fresh XtreamClient, and mode 1 hands back the owner's lazily held
 * client. Mode 2 builds an IndexJob, and any other mode assembles a CatalogSyncer. The later modes
 * read the owner's lazy config, client and index job holders, so whatever those holders return is
 * shared rather than rebuilt here.
 */
package app.sync2;

import android.content.Context;
import app.command.CommandHolder;
import app.core.AppDependencies;
import app.function.FullCatalogWarningFunction;
import app.core.TypedHolder;
import app.network.ClientProfile;
import app.network.Headers;
import app.player.CallbackDispatcher;
import app.room.support.ActionDispatcher;
import com.evvonia.data.remote.xtream.XtreamClient;
import com.evvonia.data.remote.xtream.XtreamConfig;

public final class XtreamServiceFactory implements a8.a_2 {
    /**
     * Modes 0, 1 and 2 return from their cases. Everything else, such as 3 or -1, falls out of the
     * switch into the CatalogSyncer wiring below.
     */
    @Override
    public final Object b() {
        XtreamClient xtreamClient;
        CatalogSource catalogSource = owner;
        switch(mode) {
            case 0:{
                String userAgentHeader = Headers.USER_AGENT_HEADER;
                // A new client is made on every call with mode 0, built on the owner's httpClient
                // and codec with its own ClientProfile.
                return new XtreamClient(catalogSource.httpClient, catalogSource.codec, new ClientProfile("Movie Magic", 2, "sync/xtream"));
            }
            case 1:{
                return (XtreamClient) catalogSource.xtreamClientLazy.getValue();
            }
            case 2:{
                XtreamConfig xtreamConfig = (XtreamConfig) catalogSource.xtreamConfigLazy.getValue();
                XtreamClient client = (XtreamClient) catalogSource.xtreamClientLazy.getValue();
                // Method reference to the owner's sanitizeThrowableMessage, carrying its name and
                // JVM signature, which is passed to the new IndexJob.
                CallbackDispatcher sanitizer = new CallbackDispatcher(1, catalogSource, CatalogSource.class, "sanitizeThrowableMessage", "sanitizeThrowableMessage(Ljava/lang/Throwable;)Ljava/lang/String;", 0, 6);
                AppDependencies appDependencies = catalogSource.dependencies;
                return new IndexJob(xtreamConfig, client, appDependencies, sanitizer);
            }
        }
        XtreamConfig xtreamConfig = (XtreamConfig) catalogSource.xtreamConfigLazy.getValue();
        xtreamClient = (XtreamClient) catalogSource.xtreamClientLazy.getValue();
        // The syncer gets whatever indexJobLazy returns, not a new IndexJob.
        IndexJob indexJob = (IndexJob) catalogSource.indexJobLazy.getValue();
        // These references bind owner methods for progress, error text, the full-catalog fallback
        // warning and category failure warnings, each given with its name and JVM signature.
        PlaybackHistoryConverters progressRef = new PlaybackHistoryConverters(3, catalogSource, CatalogSource.class, "progress", "progress(JLkotlin/jvm/functions/Function1;Ljava/lang/String;)V", 0, 1);
        CallbackDispatcher sanitizer = new CallbackDispatcher(1, catalogSource, CatalogSource.class, "sanitizeThrowableMessage", "sanitizeThrowableMessage(Ljava/lang/Throwable;)Ljava/lang/String;", 0, 7);
        FullCatalogWarningFunction fullCatalogWarningFunction = new FullCatalogWarningFunction(2, catalogSource, CatalogSource.class, "fullCatalogFallbackWarning", "fullCatalogFallbackWarning(Ljava/lang/String;Ljava/lang/Throwable;)Ljava/lang/String;", 0, 8);
        PlaybackHistoryConverters categoryFailureWarning = new PlaybackHistoryConverters(3, catalogSource, CatalogSource.class, "categoryFailureWarning", "categoryFailureWarning(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)Ljava/lang/String;", 0, 2);
        Context context = catalogSource.context;
        // Bound to the owner's Context, this reference points at isCurrentlyLowOnMemoryForSync on
        // CardComposable.
        ActionDispatcher dispatcher = new ActionDispatcher(0, context, CardComposable.class, "isCurrentlyLowOnMemoryForSync", "isCurrentlyLowOnMemoryForSync(Landroid/content/Context;)Z", 1, 2);
        // Points at stageChannelItems on the owner's categoryCollector.
        ChannelStagingRef channelStagingRef = new ChannelStagingRef(6, 0, CategoryCollector.class, catalogSource.categoryCollector, "stageChannelItems", "stageChannelItems(JLjava/util/List;Ljava/util/Set;Lcom/evvonia/data/sync/FallbackCategoryCollector;Ljava/lang/Long;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;");
        AppDependencies appDependencies = catalogSource.dependencies;
        SyncCatalogStore syncCatalogStore = catalogSource.store;
        CommandHolder commandHolder = catalogSource.commandHolder;
        TypedHolder typedHolder = catalogSource.holder;
        SyncDependencies syncDependencies = catalogSource.syncDependencies;
        return new CatalogSyncer(xtreamConfig, xtreamClient, commandHolder, appDependencies, indexJob, typedHolder, syncCatalogStore, progressRef, sanitizer, fullCatalogWarningFunction, categoryFailureWarning, dispatcher, channelStagingRef, syncDependencies);
    }
    /**
     * Selects which object b builds, and is fixed at construction.
     */
    public final int mode;
    public final CatalogSource owner;
    public XtreamServiceFactory(CatalogSource owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
