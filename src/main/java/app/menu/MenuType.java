/*
 * Kinds of player menu entries, so a menu can tell its items apart; the comments name each kind.
 */
package app.menu;

import java.io.Serializable;

public enum MenuType implements Serializable {
    MenuType_Anthology,//选集
    MenuType_Subtitle,//字幕
    MenuType_Zoom,//缩放
    MenuType_AudioTrack,//音轨
    MenuType_Speed,//倍速
    MenuType_Gear,//清晰度

    MenuType_Line

}
