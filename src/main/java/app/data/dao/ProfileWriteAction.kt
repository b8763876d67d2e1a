package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.CombinedM3uProfileEntity

class ProfileWriteAction(
    val dao: ChannelStore,
    val profileEntity: CombinedM3uProfileEntity,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kind 0 returns the channelAdapter result, and any other kind calls cacheKey and returns
     * Unit. A value that is not a SQLiteConnection throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        val connection = value as SQLiteConnection
        when (kind) {
            0 -> {
                return dao.channelAdapter.insertAndReturnId(connection, profileEntity)
            }

            else -> {
                dao.cacheKey.handle(connection, profileEntity)
                return Unit
            }
        }
    }
}
