/*
 * Holds a JobConfig, a forced flag and a ComponentName that points at WorkManager's
 * SystemJobService. A shared logging tag is created once from Logger.forTag when the class loads.
 */
package app.work2;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.work.JobConfig;
import app.work.Logger;

public final class SystemJobInfoConverter {
    public static final String TAG;
    public final JobConfig config;
    public final ComponentName componentName;
    public final boolean isForced;

    static {
        TAG = Logger.forTag("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, JobConfig config, boolean isForced) {
        this.config = config;
        Context applicationContext = context.getApplicationContext();
        // The ComponentName is built from the application context, so it names SystemJobService in
        // the application's own package.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
        this.isForced = isForced;
    }
}
