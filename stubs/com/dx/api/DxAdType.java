// Stand-in for the ad SDK's ad kinds (the ad service can't be had; see README).
package com.dx.api;

public enum DxAdType {
    BANNER, INTERSTIAL, VIDEO, INFEED, FEED
}
