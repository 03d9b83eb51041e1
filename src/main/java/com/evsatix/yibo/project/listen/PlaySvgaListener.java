/*
 * Callback that reports a finished playback for a given position.
 */
package com.evsatix.yibo.project.listen;

public interface PlaySvgaListener {

    void onFinished(int position);

}
