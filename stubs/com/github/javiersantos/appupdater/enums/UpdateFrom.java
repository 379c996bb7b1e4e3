// Stand-in for com.github.javiersantos:AppUpdater (not served here): where the release info comes from.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom { GOOGLE_PLAY, JSON }
