/*
 * Applies the app icon theme stored in SettingsStore under "app_icon_theme" by switching Android
 * component states. Among SplashActivity and the five launcher classes, each branch enables
 * exactly one and disables the other five. SplashActivity is the one left enabled for "default",
 * for an unrecognised value, and for an empty or null setting. Every call passes DONT_KILL_APP, so
 * the running process is not stopped when a state changes. After the component work, doWork hands
 * a prune of finished WorkManager work to a background thread and reports success.
 */
package in.welrotro.androidapp.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.PruneWorkRunnable;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.launchers.ChristmasLauncher;
import in.welrotro.androidapp.launchers.DiwaliLauncher;
import in.welrotro.androidapp.launchers.HoliLauncher;
import in.welrotro.androidapp.launchers.PredictAndWinLauncher;
import in.welrotro.androidapp.launchers.ValentineLauncher;

public class OneTimeAppIconChangeWorker extends Worker {

    /**
     * Context given by WorkManager, kept so doWork can reach the PackageManager and the
     * application context.
     */
    public Context context;

    public OneTimeAppIconChangeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Component enabled states set through PackageManager persist on the device, so the last theme
     * applied stays until another run changes it.
     */
    @NonNull
    @Override
    public final Result doWork() {

        // The theme is read from SettingsStore at run time; this worker's input data is not
        // consulted.
        String aitcSetting = SettingsStore.instance.get("app_icon_theme");

        // A switch on a null String throws NullPointerException. isEmpty is true for both null and
        // "", so it keeps them out of the switch and sends them to the else branch.
        if (!TextUtils.isEmpty(aitcSetting)) {
            // Matching is exact and case-sensitive, so a value such as "Diwali" or " holi" falls
            // to default. A new launcher class needs a disable call added to every branch, plus
            // its own case that enables it.
            switch (aitcSetting) {
                // An explicit "default" makes SplashActivity the only enabled component. This ends
                // in the same state as the default label and the else branch.
                case "default": {
                    // Each ComponentName is built from the application context, so it names the
                    // class within this app's own package.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    // The only enabled component in this branch; the five calls around it disable
                    // the rest.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    // The other launcher classes are each switched off explicitly, because a state
                    // set by an earlier themed run persists until changed.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    break;
                }
                // Christmas theme: ChristmasLauncher is the one component enabled, and
                // SplashActivity is disabled along with the other four.
                case "christmas": {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    // SplashActivity is disabled in each themed branch, so the themed launcher is
                    // the only one of the six left enabled.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    // The enable comes after four disables here. A theme change must set its own
                    // class to ENABLED and every other class, including the previous theme's, to
                    // DISABLED.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    break;
                }
                // Holi theme: HoliLauncher is enabled and the other five are disabled.
                case "holi": {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    break;
                }
                // Diwali theme: DiwaliLauncher is enabled and the other five are disabled.
                case "diwali": {
                    // Unlike the other themed branches, the enable call comes first here. Order
                    // within a branch does not change the final state, only which components are
                    // enabled in between.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    break;
                }
                // Valentine theme: ValentineLauncher is enabled and the other five are disabled.
                case "valentine": {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    break;
                }
                // PredictAndWinLauncher is enabled and the other five are disabled. The setting
                // must match this value exactly, underscores included.
                case "predict_and_win": {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    break;
                }
                // Any other non-empty value lands here and falls back to SplashActivity, so an
                // unknown theme never leaves all six disabled.
                default: {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    // Matches the "default" case and the else branch call for call.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), SplashActivity.class),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    // This is the last statement of the switch, so no break is needed.
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        } else {
            // An empty or missing setting gives the same state as "default": SplashActivity
            // enabled and the five launcher classes disabled.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getApplicationContext(), DiwaliLauncher.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getApplicationContext(), SplashActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getApplicationContext(), ChristmasLauncher.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getApplicationContext(), HoliLauncher.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getApplicationContext(), ValentineLauncher.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getApplicationContext(), PredictAndWinLauncher.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }

        // Prune finished work from the WorkManager database in the background
        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance();
        // The casts depend on WorkManager.getInstance() returning WorkManagerImpl and on its task
        // executor being a WorkManagerTaskExecutor; both are internal androidx.work classes.
        PruneWorkRunnable pruneWorkRunnable = new PruneWorkRunnable(workManager);
        ((WorkManagerTaskExecutor) workManager.getWorkTaskExecutor()).executeOnBackgroundThread(pruneWorkRunnable);
        // executeOnBackgroundThread only hands the runnable off, so success is returned without
        // waiting for pruning. The component changes above are already applied by this point.
        return Result.success();
    }
}
