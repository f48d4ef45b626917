package com.ss.union.game.sdk.core.realName.entity;

/**
 * Stand-in for the SDK's real-name reward; the stand-in never gives one.
 */
public class LGRealNameRewardInfo {
}
