/*
 * A single stateless object that signals the experiment configuration changed.
 */
package com.melvarel.managerapp.v3.common.model.event

object ExperimentConfigUpdatedEvent
