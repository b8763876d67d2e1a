package app.sync

/**
 * Mode 0 works on the state store, any other mode on the provider stores;
 * both clear the data for [id] and then move it to [value].
 */
class SyncCoroutine(
    private val owner: Any,
    private val id: Long,
    private val value: Long,
    private val mode: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (mode) {
            0 -> {
                val stateDao = (owner as StateRepository).stateDao
                stateDao.clear(id)
                stateDao.move(id, value)
            }
            else -> {
                val repository = owner as ProviderRepository
                val entryDao = repository.entryDao
                val itemDao = repository.itemDao
                // Items are cleared and moved before entries. The provider for value is removed
                // only after both moves finish.
                itemDao.clear(id)
                entryDao.clear(id)
                itemDao.move(id, value)
                entryDao.move(id, value)
                repository.providerDao.remove(value)
            }
        }
    }
}
