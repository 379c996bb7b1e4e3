/*
 * Adds nothing to NetworkComponent2, whose getClient the agent component calls for its base
 * client.
 */
package app.network;

public interface NetworkComponent extends NetworkComponent2 {}
