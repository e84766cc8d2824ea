/*
 * Lets callers register a reward listener and ask for a video to be shown.
 */
package com.sytera.agr;

public interface AdColonyInterface {
    public void setAdColonyRewardListener(AdColonyListener listener);
    public void showAdColonyVideo();
}
