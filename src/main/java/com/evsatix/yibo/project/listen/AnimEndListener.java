/*
 * Callback with a single method, fired when an animation ends.
 */
package com.evsatix.yibo.project.listen;

public interface AnimEndListener {

    void animEnd();

}
