package nl.brisabex.android.utils;

import android.os.AsyncTask;
import android.util.Log;

import nl.brisabex.android.MpApplication;

/**
 * This class is a rotation aware {@link AsyncTask}, it will reconnect to the UI thread automatically after
 * the rotation of the screen took place. The {@link RotationAwareAsyncTaskListener} callback is responsible
 * for attaching and detaching to the {@link RotationAwareAsyncTask}.
 */
//TODO: we should deprecate this asyncTask
public class RotationAwareAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Reference to a UI/Activity class in order to communicate the task has been completed.
     */
    private RotationAwareAsyncTaskListener onTaskCompleteListener = null;

    /**
     * A flag that indicates if the data loading has been completed, this is needed to determine
     * if data should be given to the UI thread or should it wait. The waiting tasks can be used
     * for background processing which should complete before.
     */
    private boolean dataLoaded = false;

    /**
     * The data which has been loaded, the task which started the Async loading should know the type
     * of data that should be returned. TODO should be an generic.
     */
    private Object data = null;

    /**
     * The constructor for initiating the task with a reference to a callback interface defined by
     * the {@link RotationAwareAsyncTaskListener}. An UI/Activity Class should implement this listener!
     *
     * @param onTaskCompleteListener
     */
    public RotationAwareAsyncTask(final RotationAwareAsyncTaskListener onTaskCompleteListener) {
        super();
        // The listener is stored as given. A null here makes doInBackground fail inside its try
        // block, leaving data null.
        this.attach(onTaskCompleteListener);
    }

    /**
     * Attach the {@link RotationAwareAsyncTaskListener} to the {@link RotationAwareAsyncTask}, this
     * method is executed when the initial callback is fired of {@link #RotationAwareAsyncTask(RotationAwareAsyncTaskListener)}
     * or when the {@link Activity#onRetainNonConfigurationInstance()} used the {@link #detach()} before,
     * it re-attaches the UI/Activity to the AsyncTask after rotation! A task that finished while
     * detached notifies the re-attached listener here.
     *
     * @param onTaskCompleteListener a instance of the callback interface.
     */
    public void attach(final RotationAwareAsyncTaskListener onTaskCompleteListener) {
        this.onTaskCompleteListener = onTaskCompleteListener;
        if (!this.dataLoaded && getStatus() == Status.FINISHED && !isCancelled()) {
            onPostExecute(null);
        }
    }

    /**
     * Detach the {@link RotationAwareAsyncTaskListener} to the {@link RotationAwareAsyncTask}, it will
     * set the {@link RotationAwareAsyncTaskListener} instance to null, if the call back is Null after
     * the background processing is completed it doesn't matter.
     * <p/>
     * This operation should be performed in the onResume() of the {@link Activity#onRetainNonConfigurationInstance()}
     */
    public void detach() {
        this.onTaskCompleteListener = null;
    }

    /**
     * Returns the {@link #data} field which should contain the data created during the background processing! The return
     * type is an Object and needs to be cased into the proper data type!
     *
     * @return Object containing the data created during background processing.
     */
    public Object getData() {
        return this.data;
    }

    /** Returns whether the listener has been notified that the {@link #data} field is loaded. */
    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    @Override
    protected Void doInBackground(final Void... params) {

        try {
            // Any exception from the listener, including a NullPointerException when it is
            // detached, is caught here. data then keeps its previous value, null on a fresh task,
            // and the task still completes.
            this.data = this.onTaskCompleteListener.onProcessInBackground();
        } catch (final Exception e) {
            // The failure is logged only when warn logging is on; otherwise it is dropped
            // silently.
            if (MpApplication.LOGGING_WARN_LEVEL_ENABLED) {
                Log.w("MpApp", RotationAwareAsyncTask.class.getSimpleName()
                        + ": doInBackground(): "
                        + "something went wrong processing in background. "
                        + "Might be lost reference to activity, then should be all fine!",
                        e);
            }
        }

        this.publishProgress();

        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        // dataLoaded becomes true only after a listener was actually notified. If the task
        // finishes while detached, onTaskCompleted is not called now; the next attach calls it.
        if (this.onTaskCompleteListener != null) {
            this.onTaskCompleteListener.onTaskCompleted();
            // Set after the callback, so isDataLoaded() still returns false while onTaskCompleted
            // runs.
            this.dataLoaded = true;
        }
    }
}
