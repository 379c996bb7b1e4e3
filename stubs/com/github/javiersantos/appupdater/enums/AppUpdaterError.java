// Stand-in for com.github.javiersantos:AppUpdater (not served here): why a release check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError { PLAY_STORE_NOT_FOUND, JSON_ERROR, NETWORK_NOT_AVAILABLE }
