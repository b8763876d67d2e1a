/*
 * Abstract root of the application-wide component. By implementing the entry-point interfaces of
 * the app's foreground services, workers and broadcast receivers, it lets each of them pull
 * dependencies from the singleton component. It also takes on Hilt's builder entry points for
 * activity-retained and service components and the fragment context flag entry point.
 */
package com.evvonia.app;

import com.evvonia.app.service.DownloadForegroundService;
import com.evvonia.app.update.AppUpdateWorker;
import com.evvonia.data.manager.recording.RecordingForegroundService;
import com.evvonia.data.manager.recording.RecordingReconcileWorker;
import com.evvonia.data.manager.reminder.ProgramReminderAlarmReceiver;
import com.evvonia.data.manager.reminder.ProgramReminderRestoreReceiver;
import com.evvonia.data.sync.BackgroundEpgSyncWorker;
import com.evvonia.data.sync.ProviderSyncWorker;
import com.evvonia.data.sync.StalkerIndexWorker;
import com.evvonia.data.sync.SyncWorker;
import com.evvonia.data.sync.VodDetailHydrationWorker;
import com.evvonia.data.sync.XtreamIndexWorker;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A new worker, service or receiver that looks up its dependencies through an entry point needs
 * its interface added here. The component must implement that interface for the entry-point cast
 * to succeed.
 */
public abstract class SingletonComponentBase implements SingletonEntryPoint, DownloadForegroundService.ServiceEntryPoint, AppUpdateWorker.WorkerEntryPoint, RecordingForegroundService.ServiceEntryPoint, RecordingReconcileWorker.WorkerEntryPoint, ProgramReminderAlarmReceiver.ReceiverEntryPoint, ProgramReminderRestoreReceiver.ReceiverEntryPoint, BackgroundEpgSyncWorker.WorkerEntryPoint, ProviderSyncWorker.WorkerEntryPoint, StalkerIndexWorker.WorkerEntryPoint, SyncWorker.WorkerEntryPoint, VodDetailHydrationWorker.WorkerEntryPoint, XtreamIndexWorker.WorkerEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
