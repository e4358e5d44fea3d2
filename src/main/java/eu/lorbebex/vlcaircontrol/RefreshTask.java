package eu.lorbebex.vlcaircontrol;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Background poller that asks the activity's status request for a fresh status about once a
 * second until stop() is called.
 */
class RefreshTask extends AsyncTask<Void, Void, Void> {
        private volatile boolean stopRequested;

        final MainActivity activity;
		
		
		RefreshTask(MainActivity activity) {
			this.activity = activity;
		}

		// refreshes once per second until stopped or the activity is gone
		@Override
        protected Void doInBackground(Void... arg0) {
			while (!stopRequested && activity.getApplicationContext() != null) {
				activity.statusRequest.start();
				try { 
					Thread.sleep( 1000);
	            } catch (InterruptedException e) {
	            }
			}
			return null;
        }
		
		@SuppressLint("NewApi")
		public void start() {
			// From Honeycomb on, execute() runs tasks one after another, so the thread pool keeps
			// this endless loop from blocking other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                this.execute((Void)null);
            }
        }
		
		/**
		 * Only sets a flag, so the loop exits after its current refresh and sleep.
		 */
		public void stop() {
			stopRequested = true;
		}
		
	}
