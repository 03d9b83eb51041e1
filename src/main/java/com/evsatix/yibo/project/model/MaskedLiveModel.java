package com.evsatix.yibo.project.model;

/**
 * 蒙版直播
 */

public class MaskedLiveModel {}
