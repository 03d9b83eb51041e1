/*
 * Callback with one method for each of four slide directions.
 */
package com.evsatix.yibo.project.listen;

public interface SlideListener {

    void slideTop();

    void slideBottom();

    void slideLeft();

    void slideRight();
}
