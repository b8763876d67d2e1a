package guide

import app.data.dao.ChannelDao
import app.data.dao.ChannelEpgMappingDao
import app.data.dao.EpgChannelDao
import app.data.dao.ProviderEpgSourceDao
import app.data.dao.SubscriptionRepository
import app.data.dao.VirtualGroupRepository

/**
 * The guide screen's data sources (DI binding 27), as the DI builds it and hands it to the XMLTV
 * repository. Its queries belong to the guide screen's issue; nothing in the data layer calls it.
 */
class GuideRepository(
    val channelDao: ChannelDao,
    val channelEpgMappingDao: ChannelEpgMappingDao,
    val providerEpgSourceDao: ProviderEpgSourceDao,
    val epgChannelDao: EpgChannelDao,
    val epgProgrammeDao: SubscriptionRepository,
    val programDao: VirtualGroupRepository,
)
