package app.dashboard

object SyncProviderCoroutine {

    /**
     * Passes id and state straight to a0.s1_2.b with no other work.
     */
    suspend fun invokeSuspend(id: a0.s1_2, state: String) {
        a0.s1_2.b(id, state)
    }
}
