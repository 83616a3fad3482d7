/*
 * Timer task that loads the next ad unit (index plus one) with the original load callback.
 */
package app.ads;

import java.util.TimerTask;

class RewardRetryTask extends TimerTask {
    final RewardLoadListener listener;

    RewardRetryTask(RewardLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.loadAd(listener.index+1, listener.callback);}
}
