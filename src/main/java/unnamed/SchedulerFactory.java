/*
 * Dependency module that binds TransportScheduler to DefaultTransportScheduler and provides a
 * JobInfoWorkScheduler built from the context, event storage and scheduler config.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

@DependencyModule
public abstract class SchedulerFactory {
    @BindsDependency
    abstract TransportScheduler scheduler(DefaultTransportScheduler defaultScheduler);

    @ProvidesDependency
    static BackgroundWorkScheduler workScheduler(Context context, EventStorage eventStorage, SchedulerConfig schedulerConfig, @ConfigAnnotation TimeSource clock) {
        return new JobInfoWorkScheduler(context, eventStorage, schedulerConfig);
    }
}
