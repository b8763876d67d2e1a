package com.evvonia.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evvonia.app.di.DatabaseModule

/** A fresh database built the way the program builds it (DatabaseModule.provideDatabase). */
fun freshDatabase(): EvvoNiaDatabase {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.deleteDatabase(EvvoNiaDatabase.NAME)
    return DatabaseModule.provideDatabase(context)
}
