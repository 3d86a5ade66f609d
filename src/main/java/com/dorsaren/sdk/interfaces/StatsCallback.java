/*
 * Receives a Stats answer as StatsAggregator.getStats delivers it.
 */
package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Stats;

public interface StatsCallback {

    void onStatsReady(Stats stats);
}
