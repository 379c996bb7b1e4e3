// Stand-in for the Naver Map SDK's indoor maps (com.naver.maps:map-sdk, not served here): the selection the map
// reports and the zone/levels/views the map screens read.
package com.naver.maps.map.indoor

class IndoorView(val zoneId: String, val levelId: String)

class IndoorLevel(val name: String, val indoorView: IndoorView)

class IndoorZone(val zoneId: String, val levels: Array<IndoorLevel>)

class IndoorSelection(val zone: IndoorZone, val level: IndoorLevel)
