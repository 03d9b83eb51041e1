package com.evsatix.yibo.project.config;

/**
 * Has no fields or methods, so nothing is configured here.
 */
public class AppConfig {
}
