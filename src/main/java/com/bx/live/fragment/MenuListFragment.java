/*
 * Shows a two-column channel menu: categories (typeList) in one ListView and the channels of the
 * browsed category in another, both filled from the application-wide tables in MyApplication.
 * Choosing a category stores selectedTypeIndex and posts MSG_UPDATE_CHANNELS to updateHandler,
 * which rebuilds channelList and restores the highlighted row. Clicks, selections and scroll-state
 * changes in the channel list go to the host activity through OnFragmentInteractionListener. Three
 * positions are kept apart: selectedTypeIndex for the category being browsed,
 * playingTypeIndex/playingChannelIndex for what is playing, and navigationIndex as the cursor for
 * moveChannel. onAttach must run before onCreateView, since initViews hands mContext to both
 * adapters and registers with EventBus for showCr.
 */
package com.bx.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.live.adapter.ChannelAdapter;
import app.live.adapter.TypeAdapter;
import app.bitmap.AppConfig;

import com.bx.live.model.ChannelBean;
import com.bx.live.model.TypeBean;
import com.bx.live.sql.FavBean;
import com.hjq.toast.ToastUtils;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MenuListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuListFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; every call into it checks for null, so events after
     * clearing are dropped.
     */
    public OnFragmentInteractionListener listener;
    public ListView typeListView;
    public ListView channelListView;
    /**
     * Copied from MyApplication types in initViews; selectedTypeIndex, playingTypeIndex and the
     * adapters' positions are indices into this list.
     */
    public ArrayList<TypeBean> typeList = new ArrayList<>();
    public TypeAdapter typeAdapter;
    /**
     * The same ArrayList instance is given to ChannelAdapter and is cleared and refilled in place
     * by updateHandler, never replaced.
     */
    public ArrayList<ChannelBean> channelList = new ArrayList<>();
    public ChannelAdapter channelAdapter;
    /**
     * Category shown in the channel column; it can differ from playingTypeIndex while the user
     * browses.
     */
    public int selectedTypeIndex;
    public View rootView;
    public TextView typeNameText, positionText;
    /**
     * The only message updateHandler acts on; selectType removes pending copies before posting, so
     * rapid category moves lead to a single rebuild.
     */
    public final int MSG_UPDATE_CHANNELS = 100;
    public int playingTypeIndex = 0;
    public int playingChannelIndex;
    /**
     * Written only by locateChannel.
     */
    public int playingChannelId;
    /**
     * Cursor stepped by moveChannel and overwritten whenever the channel list's selected row
     * changes.
     */
    public int navigationIndex;

    public View placeholderView;
    public Context mContext;

    public MenuListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MenuListFragment.
     */
    public static MenuListFragment newInstance(String param1, String param2) {
        // Both strings are stored under the keys "param1" and "param2" and the Bundle is passed to
        // setArguments.
        MenuListFragment fragment = new MenuListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menulist, container, false);

        initViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference, so later scroll or selection callbacks reach no activity.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when initViews' guarded register actually took place.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Linear scan returning the first category whose id equals the channel's classify id; for ids
     * [1000, 5, 7] and a channel in 7 the result is 2, and -1 for null or no match.
     */
    public final int findTypeIndex(ChannelBean channelBean) {
        if (channelBean == null) return -1;
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getClassfyId() == channelBean.getClassifyId()) {
                return i;
            }
        }
        return -1;
    }

    //standard navigation
    public ChannelBean moveChannel(boolean previous) {
        // Steps navigationIndex back when previous is true, else forward, clamping instead of wrapping:
        // with 3 channels, moving forward from 2 stays at 2 and moving back from 0 stays at 0;
        // null for an empty list.
        if (channelList == null || channelList.isEmpty()) return null;
        if (previous) {
            navigationIndex--;
            if (navigationIndex < 0) {
                navigationIndex = 0;
            }
        } else {
            navigationIndex++;
            if (navigationIndex >= channelList.size()) {
                navigationIndex = channelList.size() - 1;
            }
        }
        if (navigationIndex >= 0 && navigationIndex < channelList.size()) {
            return channelList.get(navigationIndex);
        } else {
            return null;
        }
    }

    /**
     * Favorites are keyed by channel id as a decimal string; each key is parsed and looked up in
     * channelsById, unknown ids are skipped, and found channels are flagged favorite. Order
     * follows the map's iteration, and a key that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public final List<ChannelBean> getFavoriteChannels() {
        List<ChannelBean> list = new ArrayList<>();
        Map<String, FavBean> favs = MyApplication.getInstance().favorites;
        if (favs != null && favs.size() > 0) {
            AppConfig.log("??");
            Iterator<Map.Entry<String, FavBean>> iterator = favs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FavBean> entry = iterator.next();
                AppConfig.log("??favorite = " + entry.getKey() + ": " + entry.getValue().getChannelName());
                if (MyApplication.getInstance().channelsById.get(Integer.parseInt(entry.getKey())) != null) {
                    ChannelBean channelBean = MyApplication.getInstance().channelsById.get(Integer.parseInt(entry.getKey()));
                    channelBean.setFavorite(true);
                    list.add(channelBean);
                }
            }
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the interface or attaching fails with RuntimeException; mContext
        // is stored after the check.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mContext = context;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        /**
         * isMove is false when the channel was clicked in the list.
         */
        void onChannelChanged(ChannelBean channelBean, boolean isMove);

        /**
         * Fired on every rebuild, channel-row selection and scroll-state change.
         */
        void onListChanged();
    }

    public boolean isLastType() {
        // Compares the playing category, not the browsed one; with an empty typeList it is true
        // only when playingTypeIndex is -1.
        return playingTypeIndex == typeList.size() - 1;
    }

    public void restoreFocus() {
        // Acts only when the channel column holds focus, moving focus back to the category column
        // at the browsed category.
        if (channelListView.hasFocus()) {
            typeListView.requestFocus();
            typeListView.setSelection(selectedTypeIndex);
            return;
        }
    }

    private void initViews() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        placeholderView = rootView.findViewById(R.id.placeholder);
        typeNameText = (TextView) rootView.findViewById(R.id.type_name);
        positionText = (TextView) rootView.findViewById(R.id.position_text);

        typeListView = (ListView) rootView.findViewById(R.id.box_typelist);

        typeList.clear();
        typeList.addAll(MyApplication.getInstance().types);
        typeAdapter = new TypeAdapter(typeList, mContext);
        typeListView.setAdapter(typeAdapter);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectType(i);
            }
        });

        // Browsing and navigation start from the last played position kept in MyApplication's
        // static fields.
        playingChannelIndex = MyApplication.lastChannelIndex;

        playingTypeIndex = MyApplication.lastTypeIndex;

        selectedTypeIndex = playingTypeIndex;
        navigationIndex = playingChannelIndex;
        typeAdapter.setSelectedPosition(playingTypeIndex);
        int idx = findTypeIndex(MyApplication.currentChannel);
        // The checked marker goes to the current channel's category when it is found in typeList,
        // otherwise to the last played category.
        typeAdapter.setCheckedPosition(idx < 0 ? playingTypeIndex : idx);
        typeListView.setSelection(selectedTypeIndex);
        typeListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Also fires for programmatic setSelection; the comparison avoids reloading the
                // category already shown.
                if (i != selectedTypeIndex)
                    selectType(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first fill is posted rather than run inline: the handler uses channelListView and
        // channelAdapter, which are only assigned below, so it must run after initViews returns.
        updateHandler.sendEmptyMessage(MSG_UPDATE_CHANNELS);


        channelListView = (ListView) rootView.findViewById(R.id.box_programlist);
        channelAdapter = new ChannelAdapter(channelList, mContext);
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                AppConfig.log("channellist has scroll statechange");
                notifyListener();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                AppConfig.log("channellist has scroll");
            }
        });
        channelListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // One-based position, e.g. row 0 of 12 channels shows "1/12".
                positionText.setText((i + 1) + "/" + channelList.size());
                navigationIndex = i;
                notifyListener();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // Reports the channel first, then records it as playing; the playing category
                    // becomes the browsed one.
                    ChannelBean channelBean = channelList.get(i);
                    listener.onChannelChanged(channelBean, false);
                    playingChannelIndex = i;
                    playingTypeIndex = selectedTypeIndex;
                }
            }
        });
        channelListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every path returns true to consume the long press, so the item's click handler
                // does not also fire.
                if (i < 0 || i >= channelList.size()) return true;
                ChannelBean channelBean = channelList.get(i);
                if (channelBean == null) return true;
                // While crEnabled is set, channels flagged by isCr cannot have their favorite
                // state toggled.
                if (AppConfig.crEnabled && channelBean.isCr()) return true;
                if (channelBean.isFavorite()) {
                    MyApplication.favSqliteUtils.deleteFav(channelBean.getChannelId() + "");
                    channelBean.setFavorite(false);
                    ToastUtils.show(R.string.favorite_remove);
                    // When the browsed category has id 1000, the list was built from favorites, so
                    // removing a favorite also removes its row; the bounds check guards
                    // selectedTypeIndex.
                    if (selectedTypeIndex >= 0 && selectedTypeIndex < typeList.size() && typeList.get(selectedTypeIndex).getClassfyId() == 1000) {
                        // 处于收藏夹，需要踢出去
                        channelList.remove(i);
                    }
                } else {
                    // The key is the channel id as a string, matching the parse in
                    // getFavoriteChannels and the string lookup in updateHandler.
                    MyApplication.favSqliteUtils.addFav(new FavBean(channelBean.getChannelId() + "",
                            channelBean.getChannelName(), channelBean.getChannelIcon(), channelBean.getOrder()));
                    channelBean.setFavorite(true);
                    ToastUtils.show(R.string.favorite_add);
                }
                // Hands the same list back to the adapter so the changed flag or removed row is
                // redrawn.
                channelAdapter.setChannels(channelList);
                return true;
            }
        });
    }

    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Notifies the host, then rebuilds channelList from favorites for category id 1000 or
            // from channelsByType otherwise; favorite flags are recomputed from the favorites map
            // each time, so flags from earlier toggles never go stale.
            if (msg.what == MSG_UPDATE_CHANNELS) {
                notifyListener();
                channelList.clear();
                // Needs a non-empty typeList with selectedTypeIndex in range, otherwise get throws
                // IndexOutOfBoundsException.
                int type = typeList.get(selectedTypeIndex).getClassfyId();
                if (type == 1000) {
                    List<ChannelBean> fav = getFavoriteChannels();
                    channelList.addAll(fav);
                } else {
                    List<ChannelBean> tempBeans = MyApplication.getInstance().channelsByType.get(type);
                    if (tempBeans != null && tempBeans.size() > 0) {
                        for (int i = 0; i < tempBeans.size(); i++) {
                            ChannelBean bean = tempBeans.get(i);
                            if (bean != null) {
                                bean.setFavorite(false);
                                if (MyApplication.getInstance().favorites.get("" + bean.getChannelId()) != null)
                                    bean.setFavorite(true);
                                channelList.add(bean);
                            }
                        }
                    }
                }

                typeNameText.setText(typeList.get(selectedTypeIndex).getName());

                // Text and adapter highlight are set regardless of range, but the list only
                // scrolls when the index fits: playingChannelIndex 4 with 3 channels shows "5/3"
                // and leaves the selection unchanged.
                positionText.setText((playingChannelIndex + 1) + "/" + channelList.size());
                channelAdapter.setSelectedPosition(playingChannelIndex);
                if (playingChannelIndex >= 0 && playingChannelIndex < channelList.size())
                    channelListView.setSelection(playingChannelIndex);
            }
        }
    };

    public final void notifyListener() {
        if (listener != null) listener.onListChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCr(Boolean enabled) {
        if (enabled) {
            AppConfig.log("全部显示");
            AppConfig.crUnlocked = true;
            typeAdapter.notifyDataSetChanged();
        }
    }

    public final void selectType(int i) {
        // Out-of-range indices are ignored; removing before sending leaves exactly one rebuild
        // pending.
        if (i >= 0 && i < typeList.size()) {
            selectedTypeIndex = i;
            typeAdapter.setSelectedPosition(i);
            typeAdapter.notifyDataSetChanged();
            updateHandler.removeMessages(MSG_UPDATE_CHANNELS);
            updateHandler.sendEmptyMessage(MSG_UPDATE_CHANNELS);
        }
    }

    public void locateChannel(ChannelBean channelBean) {
        //遍历，设置当前的类型和节目位置
        if (channelBean != null) {
            // The category is found on the caller's thread and its checked marker set at once.
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getClassfyId() == channelBean.getClassifyId()) {
                    playingTypeIndex = i;
                    typeAdapter.setCheckedPosition(i);
                    break;
                }
            }
        }
        // The channel search runs on the caller's (main) thread too, which alone rebuilds
        // channelList, so playingChannelIndex and playingChannelId are set when locateChannel
        // returns. It searches channelList, which holds the browsed category, and keeps the
        // previous index when the channel is absent.
        new Runnable() {
            @Override
            public void run() {
                if (channelBean != null) {
                    playingChannelId = channelBean.getChannelId();
                    for (int i = 0; i < channelList.size(); i++) {
                        if (playingChannelId == channelList.get(i).getChannelId()) {
                            playingChannelIndex = i;
                            break;
                        }
                    }
                    for (int i = 0; i < typeList.size(); i++) {
                        if (channelBean.getClassifyId() == typeList.get(i).getClassfyId()) {
                            playingTypeIndex = i;
                            break;
                        }
                    }
                    AppConfig.log("---typidex=" + playingTypeIndex + ",chindex=" + playingChannelIndex);

                }
            }
        }.run();
    }

    public void restorePlaybackPosition() {
        // Jumps back to the position saved in MyApplication; the rebuild is posted 100 ms later,
        // so the selection set here on the current list is applied again by updateHandler once the
        // list is rebuilt.
        typeListView.setSelection(MyApplication.lastTypeIndex);
        typeAdapter.setSelectedPosition(MyApplication.lastTypeIndex);
        typeAdapter.notifyDataSetChanged();
        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_CHANNELS, 100);
        playingChannelIndex = MyApplication.lastChannelIndex;
        channelListView.setSelection(playingChannelIndex);
        channelAdapter.setSelectedPosition(MyApplication.lastChannelIndex);
        channelListView.requestFocus();
    }
}
