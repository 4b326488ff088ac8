/*
 * Stand-in for the playerbase render AspectRatio: how BaseVideoView fits the picture in its box.
 */
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FIT_PARENT,
    AspectRatio_ORIGIN
}
