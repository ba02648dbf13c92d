package app.device;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Base of the app's background tasks, with the two executors tasks are started on.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Runs tasks one at a time, in order. */
    public static final Executor EXECUTOR = AsyncTask.SERIAL_EXECUTOR;

    /** Runs tasks in parallel on the shared pool. */
    public static final Executor ASYNC_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
