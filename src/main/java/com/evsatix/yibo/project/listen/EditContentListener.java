/*
 * Callback that passes edited text together with a position.
 */
package com.evsatix.yibo.project.listen;

public interface EditContentListener {

    void editContent(String s, int position);
}
