/*
 * Empty interface that declares no methods.
 */
package com.evsatix.yibo.project.common.listener;

public interface ThirdPartyLoginListener {
}
