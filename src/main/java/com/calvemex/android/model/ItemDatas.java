/*
 * Builds the option lists the player menus show: the top-level menu, playback speeds, zoom ratios
 * and subtitles. Subtitle data comes from the global MyApplication.contentInfo, where the entry
 * whose name matches the data source's playing position supplies an otherurl string. loadSubtitles
 * parses that string into the shared static subList. getMenuList and getSubtitleList both run this
 * lookup, so either call refreshes subList, and getSubtitleList hands back that shared list
 * itself.
 */
package com.calvemex.android.model;

import android.content.Context;

import com.ev.player.model.MenuBean;
import com.ev.player.model.SpeedBean;
import com.ev.player.model.SubtitleBean;
import com.ev.player.model.ZoomBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import app.menu.MenuType;

import prefs.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import util.StringUtil;

public class ItemDatas {

    /**
     * Adds entries in a fixed order: anthology only when the source has more than one CliList,
     * subtitle only when a subtitle string is found, audio track unless hideAudioTrack is true,
     * speed only when the stored default_plan_id is 0 or 1, and zoom always. For example, two
     * CliLists, no subtitle, hideAudioTrack false and an unset plan id (default -1) give
     * anthology, audio track, zoom.
     */
    public static List<MenuBean> getMenuList(Context context, DataSource dataSource, boolean hideAudioTrack) {
        List<MenuBean> menuBeanList = new ArrayList<>();
        
        List<ContentInfo.CliList>  cliLists = dataSource.getCliListList();
        if (cliLists!=null && !cliLists.isEmpty() && cliLists.size()>1 ) {
            menuBeanList.add(new MenuBean(R.mipmap.menu_list, context.getResources().getString(R.string.menu_anthology), MenuType.MenuType_Anthology));
        }
        String subtitleUrl="";
        // An entry with a null name throws NullPointerException inside the scan; the catch prints
        // it and ends the lookup with subtitleUrl still empty, so the menu gets no subtitle entry.
        try {
            if (MyApplication.contentInfo!=null && MyApplication.contentInfo.getDataList()!=null) {
                for (ContentInfo.Data data: MyApplication.contentInfo.getDataList()) {
                    if (data!=null && data.getList()!=null ) {
                        for (int i = 0; i < data.getList().size(); i++) {
                            // The first matching name wins. The check after the inner loop stops
                            // the outer scan only once a group yields a non-empty url, so a match
                            // whose otherurl is empty lets later groups be searched.
                            if (data.getList().get(i).getName().equals(dataSource.getPlayingPos())) {
                                subtitleUrl= data.getList().get(i).getOtherurl();
                                break;
                            }
                        }
                    }
                    if (!StringUtil.isEmpty(subtitleUrl)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       if (!StringUtil.isEmpty(subtitleUrl)) {
           menuBeanList.add(new MenuBean(R.mipmap.menu_subtitle, context.getResources().getString(R.string.menu_subtitle), MenuType.MenuType_Subtitle));
           // Parsing happens here as a side effect, so building the menu also replaces the shared
           // subtitle list.
           loadSubtitles(context,subtitleUrl);
       }
        if (!hideAudioTrack) {
            menuBeanList.add(new MenuBean(R.mipmap.menu_audio_track, context.getResources().getString(R.string.menu_audio_track), MenuType.MenuType_AudioTrack));
        }
        int defaultPlanId = (int) PrefUtil.get(context,"default_plan_id", -1);
        if (1 == defaultPlanId || 0 == defaultPlanId) {
            menuBeanList.add(new MenuBean(R.mipmap.menu_speed, context.getResources().getString(R.string.menu_speed), MenuType.MenuType_Speed));
        }
        menuBeanList.add(new MenuBean(R.mipmap.menu_zoom, context.getResources().getString(R.string.menu_zoom), MenuType.MenuType_Zoom));
        String playingPos =  dataSource.getPlayingPos();
        if (!StringUtil.isEmpty(playingPos) && cliLists!=null && !cliLists.isEmpty()){
            for (ContentInfo.CliList cliList:cliLists){
                   String pos =  cliList.getTitle();
                   if (pos.equals(playingPos)){
                       break;
                   }
            }
        }
        return menuBeanList;
    }

    public static List<SpeedBean> getSpeedList(Context context) {
        List<SpeedBean> speedBeans = new ArrayList<>();
        SpeedBean speedBean = null;
        // Every index from 0 to 5 hits exactly one branch, so speedBean is always reassigned
        // before it is added. The list runs in ascending order from 1.0X to 3.0X.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                speedBean = new SpeedBean("1.0X", 1f);
            } else if (i == 1) {
                speedBean = new SpeedBean("1.25X", 1.25f);
            } else if (i == 2) {
                speedBean = new SpeedBean("1.5X", 1.5f);
            } else if (i == 3) {
                speedBean = new SpeedBean("2.0X", 2.0f);
            } else if (i == 4) {
                speedBean = new SpeedBean("2.5X", 2.5f);
            } else if (i == 5) {
                speedBean = new SpeedBean("3.0X", 3.0f);
            }
            speedBeans.add(speedBean);
        }
        return speedBeans;
    }
    /**
     * loadSubtitles clears this list and then replaces it with a new one. A list returned by an
     * earlier call therefore becomes empty, while later calls get the new list.
     */
    private static List<SubtitleBean> subList=new ArrayList<>();
    /**
     * Repeats the menu's subtitle lookup and reparses when a string is found. With no match it
     * returns subList untouched, which may still hold entries from an earlier parse.
     */
    public static List<SubtitleBean> getSubtitleList(Context context,DataSource dataSource) {
        String subtitleUrl="";
        try {
            if (MyApplication.contentInfo!=null && MyApplication.contentInfo.getDataList()!=null) {
                for (ContentInfo.Data data: MyApplication.contentInfo.getDataList()) {
                    if (data!=null && data.getList()!=null ) {
                        for (int i = 0; i < data.getList().size(); i++) {
                            if (data.getList().get(i).getName().equals(dataSource.getPlayingPos())) {
                                subtitleUrl= data.getList().get(i).getOtherurl();
                                break;
                            }
                        }
                    }
                    if (!StringUtil.isEmpty(subtitleUrl)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEmpty(subtitleUrl)) {
            loadSubtitles(context,subtitleUrl);
        }
        return subList;

    }

    /**
     * Returns four entries in fixed order: original size, 16:9, 4:3 and full (match parent). Their
     * labels are read from string resources.
     */
    public static List<ZoomBean> getZoomList(Context context) {
        List<ZoomBean> zoomBeans = new ArrayList<>();
        ZoomBean zoomBean = null;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                zoomBean = new ZoomBean(context.getResources().getString(R.string.origin_size), AspectRatio.AspectRatio_ORIGIN);
            } else if (i == 1) {
                zoomBean = new ZoomBean(context.getResources().getString(R.string.default_16_9), AspectRatio.AspectRatio_16_9);
            } else if (i == 2) {
                zoomBean = new ZoomBean(context.getResources().getString(R.string.default_4_3), AspectRatio.AspectRatio_4_3);
            } else if (i == 3) {
                zoomBean = new ZoomBean(context.getResources().getString(R.string.default_full), AspectRatio.AspectRatio_MATCH_PARENT);
            }
            zoomBeans.add(zoomBean);
        }
        return zoomBeans;
    }

    /**
     * The Gson target for the subtitle JSON: an object whose subinfo array holds name and url
     * pairs.
     */
    public class SubInfo{
        private List<SubBean> subinfo;
        public List<SubBean> getSubinfo() {return subinfo;}

    }
    public class SubBean{
        private String name;
        private String url;
        public String getName() {
            return name;
        }
        public String getUrl() {
            return url;
        }
    }
    /**
     * The argument is parsed directly as JSON text with Gson, not fetched. The new list always
     * starts with an off entry labelled Desativar, followed by each parsed name and url in order,
     * so a two-item subinfo array gives three entries. Malformed text, or input Gson maps to null,
     * throws before the list is touched, and the catch leaves subList as it was.
     */
    public static void loadSubtitles(Context context,String url){
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<SubInfo>() {
            }.getType();
            SubInfo subInfo = gson.fromJson(url, type);
            List<SubBean> subs =  subInfo.getSubinfo();
            subList.clear();
            subList = new ArrayList<>();
            subList.add(new SubtitleBean("Desativar","off"));
            if (subs != null && subs.size() > 0) {
                for (int i = 0; i < subs.size(); i++) {
                    subList.add(new SubtitleBean(subs.get(i).getName(),subs.get(i).getUrl()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
