/*
 * An empty class with no fields or methods, so an instance carries nothing.
 */
package com.evsatix.yibo.project.model;

public class GiftRecordModel {
}
