package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.ChannelEntity
import common.DatabaseAction
import java.util.ArrayList

/** The implementation of the channel DAO. */
class ChannelDaoImpl(val database: RoomDatabase) : ChannelDao {
    val channelAdapter = EntityAdapter(2)

    val favoriteAdapter = EntityAdapter(7)

    /** The database, under the name DatabaseMaintainer reads. */
    val db: RoomDatabase get() = database

    override suspend fun insertChannels(channels: List<ChannelEntity>) {
        performSuspending(database, false, true, DatabaseAction(17, this, ArrayList(channels)))
    }
}
