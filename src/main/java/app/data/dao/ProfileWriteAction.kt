package app.data.dao

import com.evvonia.data.local.entity.CombinedM3uProfileEntity

class ProfileWriteAction(
    val dao: ChannelStore,
    val profileEntity: CombinedM3uProfileEntity,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kind 0 returns the channelAdapter result, and any other kind calls epgAdapter and returns
     * Unit. A value that is not a W3.a_2 throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        val connection = value as W3.a_2
        when (kind) {
            0 -> {
                return dao.channelAdapter.u(connection, profileEntity)
            }

            else -> {
                dao.epgAdapter.t(connection, profileEntity)
                return Unit
            }
        }
    }
}
