/*
 * Component type that adds no members to what AppComponent3 declares.
 */
package net.fenvinex.android.lastmile.common.base;

public interface BaseComponent extends AppComponent3 {}
