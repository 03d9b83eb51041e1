/*
 * Empty class with no fields or methods.
 */
package com.evsatix.yibo.project.common.manager;

public class DbDataManage {
}
