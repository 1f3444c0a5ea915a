package com.gardelia.dlna;

/**
 * Stand-in for the DLNA library's position poller (not served): CastHelper only keeps a field of
 * this type. The renderer's position is read from LocalRenderer.
 */
public class RealtimeUpdatePositionInfo {
}
