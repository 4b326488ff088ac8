/*
 * Drives a TV-style personal panel with four sections picked from a left-hand category list: a
 * letter keypad that searches the app-wide channel map, a favorites list loaded from the database,
 * a code panel, and a four-character activation form. Clicks, D-pad selection and keys all lead
 * into showPanel, which hides every panel and then shows one. Search keys go through
 * updateSearchInput into filterChannels. One Handler ties the parts together: it debounces
 * selection notices, defers the favorites load, and takes the loaded list back from a background
 * task so views change on its thread. The host activity must implement
 * OnFragmentInteractionListener, which receives chosen channels, selection changes and requests to
 * move focus up.
 */
package com.bx.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bitmap.PrefsHelper;
import app.live.adapter.ChannelSimpleAdapter;
import app.live.adapter.FavoriteAdapter;
import app.live.adapter.SelectableStringAdapter;
import app.live.adapter.StringAdapter;

import com.bx.live.model.ChannelBean;
import com.bx.live.sql.FavBean;
import com.hjq.toast.ToastUtils;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import executor.TaskExecutor;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Views are held in public fields filled by bindViews, so most are null until onCreateView has
 * run, and the public methods below need the view to exist.
 */
public class PersonFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach, so callbacks check it for null before use.
     */
    public PersonFragment.OnFragmentInteractionListener interactionListener;
    public View rootView;
    public LinearLayout homePanel;
    public LinearLayout codePanel;
    public LinearLayout activationPanel;
    public ListView categoryList;
    public SelectableStringAdapter categoryAdapter;
    /**
     * Four labels are added in bindViews, and their positions 0 to 3 are the panel indices handled
     * by showPanel.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Labels A to X for the keypad grid. A grid position equals the list index, so a click at
     * position 2 appends "C".
     */
    public ArrayList<String> letterNames = new ArrayList<>();
    public GridView letterGrid;
    public LinearLayout searchResultPanel;
    public EditText searchInput;
    public TextView emptyHintView;
    public TextView contentHintView;
    public ListView channelList;
    public ChannelSimpleAdapter channelAdapter;
    /**
     * Backing list shared with channelAdapter. filterChannels clears and refills this same
     * instance in place, so the adapter sees the change after notifyDataSetChanged.
     */
    public ArrayList<ChannelBean> searchResults = new ArrayList<>();
    public EditText activationCodeInput;
    public TextView brandText;
    public TextView appNameText;
    public TextView expiryText;
    public TextView contactHoursText;
    public TextView serviceNoticeText;
    public LinearLayout favoritesPanel;
    public FavoriteAdapter favAdapter;
    public ListView favList;
    /**
     * Replaced as a whole by MSG_FAV_LOADED. The favorites click handler reads positions from this
     * field, so it has to stay the same list the adapter shows.
     */
    public List<FavBean> favorites = new ArrayList<>();
    /**
     * Category chosen last by click or D-pad selection. It is restored as the highlight when the
     * list loses focus and is checked by the D-pad up handler.
     */
    public int selectedCategoryIndex = 0;
    public int selectedFavIndex = 0;
    public Context context;
    public ImageView loadingAnimImage;
    public TextView loadingView;
    public final int MSG_LOAD_FAVORITES = 7000;
    public final int MSG_NOTIFY_SELECTION = 8000;
    public final int MSG_FAV_LOADED = 10000;
    public final int MSG_FAV_EMPTY = 10001;
    /**
     * Built in the constructor and shared by the UI callbacks and the background favorites task,
     * which posts its results back through it.
     */
    public Handler messageHandler;

    public PersonFragment() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // so background results sent here are handled on that thread.
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what) {
                    // Posted with a 100 ms delay by showPanel(1), and starts the database read off
                    // this thread.
                    case MSG_LOAD_FAVORITES:
                        PersonFragment.this.loadFavoritesAsync();
                        break;
                    // Runs only after resetNotifyTimer's 200 ms wait with no newer reset, so a
                    // burst of keypad or category clicks gives one onSelectionChanged call.
                    case MSG_NOTIFY_SELECTION:
                        if(PersonFragment.this.interactionListener != null) {
                            PersonFragment.this.interactionListener.onSelectionChanged();
                        }
                        break;
                    case MSG_FAV_LOADED:
                        // The list in obj comes from loadFavoritesAsync. It can be empty when no
                        // stored favorite's channel is in the channel map, and this branch then
                        // still shows the content hint, not the empty hint.
                        PersonFragment.this.favorites = (List<FavBean>) msg.obj;
                        PersonFragment.this.loadingView.setVisibility(View.GONE);
                        PersonFragment.this.favAdapter.setFavorites(PersonFragment.this.favorites);
                        PersonFragment.this.emptyHintView.setVisibility(View.GONE);
                        PersonFragment.this.contentHintView.setVisibility(View.VISIBLE);
                        break;
                    case MSG_FAV_EMPTY:
                        PersonFragment.this.loadingView.setVisibility(View.GONE);
                        PersonFragment.this.emptyHintView.setVisibility(View.VISIBLE);
                        PersonFragment.this.contentHintView.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * Stores param1 in the arguments bundle; nothing in this class reads it back.
     */
    public static PersonFragment newInstance(String param1) {
        PersonFragment fragment = new PersonFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_person, container, false);
        // Runs after onAttach, so this.context is already set when bindViews passes it to the
        // adapters.
        this.bindViews();
        return this.rootView;
    }

    private void bindViews() {
        this.letterGrid = (GridView)this.rootView.findViewById(R.id.grid_layout);
        this.searchInput = (EditText)this.rootView.findViewById(R.id.search_input);
        this.rootView.findViewById(R.id.delete_single).setOnClickListener(this);
        this.rootView.findViewById(R.id.letter_y_card).setOnClickListener(this);
        this.rootView.findViewById(R.id.letter_z_card).setOnClickListener(this);
        this.rootView.findViewById(R.id.delete_all).setOnClickListener(this);
        this.homePanel = (LinearLayout)this.rootView.findViewById(R.id.home_panel);
        this.codePanel = (LinearLayout)this.rootView.findViewById(R.id.code_panel);
        this.activationPanel = (LinearLayout)this.rootView.findViewById(R.id.activation_panel);
        this.categoryList = (ListView)this.rootView.findViewById(R.id.left_menu_list);
        this.searchResultPanel = (LinearLayout)this.rootView.findViewById(R.id.search_result_panel);
        this.channelList = (ListView)this.rootView.findViewById(R.id.channel_list);
        this.channelAdapter = new ChannelSimpleAdapter(this.searchResults, this.context);
        this.channelList.setAdapter(this.channelAdapter);
        this.channelList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ChannelBean selectedChannel = PersonFragment.this.searchResults.get(position);
                if(PersonFragment.this.interactionListener != null) {
                    // The text is cleared and the results hidden only when a listener is present
                    // to receive the channel.
                    PersonFragment.this.searchInput.setText("");
                    PersonFragment.this.searchResultPanel.setVisibility(View.GONE);
                    PersonFragment.this.interactionListener.onChannelSelected(selectedChannel);
                }

            }
        });
        this.emptyHintView = (TextView)this.rootView.findViewById(R.id.txt_empty_hint);
        this.contentHintView = (TextView)this.rootView.findViewById(R.id.txt_content_hint);
        this.loadingAnimImage = (ImageView)this.rootView.findViewById(R.id.fav_loading_anim);
        this.loadingAnimImage.setImageResource(R.drawable.frame_fav_loading);
        // This cast holds only if frame_fav_loading is an animation-list drawable; any other
        // drawable would throw ClassCastException.
        AnimationDrawable animation = (AnimationDrawable)this.loadingAnimImage.getDrawable();
        animation.start();
        this.loadingView = (TextView)this.rootView.findViewById(R.id.fav_loading_text);
        this.favoritesPanel = (LinearLayout)this.rootView.findViewById(R.id.favorites_panel);
        this.favList = (ListView)this.rootView.findViewById(R.id.list_favorites);
        this.favAdapter = new FavoriteAdapter(this.favorites, this.context);
        this.favList.setAdapter(this.favAdapter);
        this.favList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FavBean selectedFav = PersonFragment.this.favorites.get(position);
                // Favorites store the channel id as a string, which is parsed to int to look up
                // the live channel. A favorite whose channel is gone from the map gives null and
                // the click is ignored, while a non-numeric id throws NumberFormatException.
                ChannelBean selectedChannel = MyApplication.getInstance().channelsById.get(Integer.parseInt(selectedFav.getChannelId()));
                if(PersonFragment.this.interactionListener != null && selectedChannel != null) {
                    PersonFragment.this.interactionListener.onChannelSelected(selectedChannel);
                }

            }
        });
        // The order here fixes the panel indices: 0 home, 1 favorites, 2 code panel, 3 activation.
        this.categoryNames.add(this.requireContext().getString(R.string.tab_category));
        this.categoryNames.add(this.requireContext().getString(R.string.tab_fav3));
        this.categoryNames.add(this.requireContext().getString(R.string.btn_change_org));
        this.categoryNames.add(this.requireContext().getString(R.string.activation));
        this.categoryAdapter = new SelectableStringAdapter(this.categoryNames, this.context);
        this.categoryList.setAdapter(this.categoryAdapter);
        this.categoryList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click shows the panel and moves the highlight at once, but the listener notice
                // waits for the debounce timer.
                PersonFragment.this.showPanel(position);
                PersonFragment.this.selectedCategoryIndex = position;
                PersonFragment.this.categoryAdapter.setSelectedPosition(position);
                PersonFragment.this.resetNotifyTimer();
            }
        });
        this.categoryList.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the list has focus, its own selector marks the row, so the adapter
                // highlight is cleared with -1. When focus leaves, the saved category is
                // highlighted again.
                if(!hasFocus) {
                    PersonFragment.this.categoryAdapter.setSelectedPosition(PersonFragment.this.selectedCategoryIndex);
                } else {
                    PersonFragment.this.categoryAdapter.setSelectedPosition(-1);
                }

            }
        });
        this.categoryList.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // D-pad movement changes the panel as focus passes each row and notifies the
                // listener at once, without the debounce that clicks use.
                PersonFragment.this.showPanel(position);
                PersonFragment.this.selectedCategoryIndex = position;
                if(PersonFragment.this.interactionListener != null) {
                    PersonFragment.this.interactionListener.onSelectionChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.categoryList.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumed only for a key-down of D-pad up while the first category is current,
                // which hands focus out through onNavigateUp(true). Every other key returns false
                // and gets the list's default handling.
                if(PersonFragment.this.selectedCategoryIndex == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    PersonFragment.this.interactionListener.onNavigateUp(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Letters A-X; Y and Z have their own keys in the layout.
        for(char i = 'A'; i < 'Y'; ++i) {
            this.letterNames.add(String.valueOf(i));
        }

        StringAdapter letterAdapter = new StringAdapter(this.letterNames, this.context);
        this.letterGrid.setAdapter(letterAdapter);
        this.letterGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each keypad press restarts the 200 ms notice timer before it edits the search
                // text.
                PersonFragment.this.resetNotifyTimer();
                PersonFragment.this.updateSearchInput(PersonFragment.this.letterNames.get(position));
            }
        });
        this.rootView.findViewById(R.id.activation_btn).setOnClickListener(this);
        this.activationCodeInput = (EditText)this.rootView.findViewById(R.id.activation_code_input);
        this.brandText = (TextView)this.rootView.findViewById(R.id.brand_txt);
        this.brandText.setText("Newbuild");
        this.appNameText = (TextView)this.rootView.findViewById(R.id.app_name_txt);
        this.appNameText.setText(MyApplication.appName);
        this.expiryText = (TextView)this.rootView.findViewById(R.id.date_limit_txt);
        // remainingDays is a String parsed here. Any value above 3650 shows the unlimited label in
        // green; otherwise the day count is shown with a suffix. A non-numeric value throws
        // NumberFormatException.
        if(Integer.parseInt(MyApplication.remainingDays) > 3650) {
            this.expiryText.setText("Datas ilimitadas");
            this.expiryText.setTextColor(Color.GREEN);
        } else {
            this.expiryText.setText(MyApplication.remainingDays + " Dias");
        }

        this.contactHoursText = (TextView)this.rootView.findViewById(R.id.contact_time_txt);
        this.contactHoursText.setText("\n" + "09:00-21:00" + "  " + "+852 0000 0001" + "\n" + "21:00-09:00" + "  " + "+852 0000 0002");
        this.serviceNoticeText = (TextView)this.rootView.findViewById(R.id.service_tip_txt);
        this.serviceNoticeText.setText("Você pode entrar em contato com o serviço de atendimento ao cliente para esclarecer qualquer dúvida sobre o uso..");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener dropped here, handler messages and clicks that arrive after detach do
        // not call into the old host.
        this.interactionListener = null;
    }

    /**
     * Resets both text inputs and hides all five panels before showing one; an index outside 0 to
     * 3 leaves every panel hidden. Clearing searchInput here means search text never carries over
     * to another panel.
     */
    public final void showPanel(int panelIndex) {
        this.searchInput.setText("");
        this.homePanel.setVisibility(View.GONE);
        this.searchResultPanel.setVisibility(View.GONE);
        this.favoritesPanel.setVisibility(View.GONE);
        this.codePanel.setVisibility(View.GONE);
        this.activationCodeInput.setText("");
        this.activationPanel.setVisibility(View.GONE);
        switch(panelIndex) {
            case 0:
                this.homePanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.favoritesPanel.setVisibility(View.VISIBLE);
                // Each visit to favorites schedules a fresh reload, so database changes appear on
                // the next visit.
                this.messageHandler.sendEmptyMessageDelayed(MSG_LOAD_FAVORITES, 100L);
                break;
            case 2:
                this.codePanel.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.activationPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removing any pending notice before posting a new one makes the notice fire 200 ms after the
     * last call. For example, calls at 0 and 150 ms give a single notice at 350 ms.
     */
    public final void resetNotifyTimer() {
        this.messageHandler.removeMessages(MSG_NOTIFY_SELECTION);
        this.messageHandler.sendEmptyMessageDelayed(MSG_NOTIFY_SELECTION, 200L);
    }

    public final void loadFavoritesAsync() {
        // The database query runs on the executor, and the results go back through messageHandler
        // because views may be changed only on the thread that owns them.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<FavBean> loaded = new ArrayList<>();
                // The app-wide favorites map is emptied and rebuilt from the query, keyed by the
                // string channel id, so entries from earlier loads are dropped.
                MyApplication.getInstance().favorites.clear();
                List<FavBean> storedFavorites = MyApplication.getInstance().favSqliteUtils.queryFavAll();
                if(storedFavorites != null && storedFavorites.size() > 0) {
                    for(int i = 0; i < storedFavorites.size(); ++i) {
                        // Keeps only favorites whose channel is present in channelsById. For
                        // example, stored ids "5" and "9" with only 5 in the map give a list and a
                        // map that hold just "5".
                        if(MyApplication.getInstance().channelsById.get(Integer.parseInt(storedFavorites.get(i).getChannelId())) != null) {
                            MyApplication.getInstance().favorites.put(storedFavorites.get(i).getChannelId(), storedFavorites.get(i));
                            loaded.add(storedFavorites.get(i));
                        }
                    }

                    PersonFragment.this.messageHandler.obtainMessage(MSG_FAV_LOADED, loaded).sendToTarget();
                } else {
                    PersonFragment.this.messageHandler.sendEmptyMessage(MSG_FAV_EMPTY);
                }

            }
        });
    }

    /**
     * A null or empty key acts as backspace and any other key is appended. For example, "AB" with
     * "" becomes "A", and "A" with "Y" becomes "AY"; backspace on empty text leaves it unchanged.
     */
    public final void updateSearchInput(String inputKey) {
        String currentInput = this.searchInput.getText().toString();
        String newInput;
        if(TextUtils.isEmpty(inputKey)) {
            if(!TextUtils.isEmpty(currentInput)) {
                newInput = currentInput.substring(0, currentInput.length() - 1);
                this.searchInput.setText(newInput);
            }
        } else {
            newInput = currentInput + inputKey;
            this.searchInput.setText(newInput);
        }

        // Checks the text after the edit: empty text hides the results and shows the search hint
        // toast, otherwise the results are recomputed and shown.
        if(TextUtils.isEmpty(this.searchInput.getText().toString())) {
            this.searchResultPanel.setVisibility(View.GONE);
            ToastUtils.show(this.requireContext().getString(R.string.search_hint));
        } else {
            this.filterChannels();
            this.searchResultPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds searchResults from every channel in the app-wide map by a case-insensitive
     * substring match on the name; for example, keyword "ne" matches "NEWS 1" because both sides
     * are upper-cased. Channels whose classify id equals MyApplication.currentSource are left out,
     * and contains() stops one channel from being added twice. The result order follows the map's
     * key iteration.
     */
    public final void filterChannels() {
        this.searchResults.clear();
        String keyword = this.searchInput.getText().toString();
        Iterator<Integer> keyIterator = MyApplication.getInstance().channelsById.keySet().iterator();

        while(keyIterator.hasNext()) {
            Integer key = keyIterator.next();
            ChannelBean channel = MyApplication.getInstance().channelsById.get(key);
            if(channel.getClassifyId() != MyApplication.currentSource && channel.getChannelName().toUpperCase().contains(keyword.toUpperCase()) && this.searchResults != null && !this.searchResults.contains(channel)) {
                this.searchResults.add(channel);
            }
        }

        this.channelAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the first panel and highlights the first category, but leaves selectedCategoryIndex
     * and the list's own selection as they were.
     */
    public void resetPanel() {
        this.showPanel(0);
        this.categoryAdapter.setSelectedPosition(0);
    }

    public void restoreCategorySelection() {
        this.categoryList.setSelection(this.selectedCategoryIndex);
    }

    /**
     * Unlike resetPanel, this resets the saved index and the list selection but not the visible
     * panel.
     */
    public void resetCategorySelection() {
        this.selectedCategoryIndex = 0;
        this.categoryList.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.activation_btn:
                // The checks run in order: empty input, a length other than 4, then comparison
                // with the saved code. A Toast length of 1 is LENGTH_LONG.
                String storedCode = this.activationCodeInput.getText().toString();
                if(TextUtils.isEmpty(storedCode)) {
                    Toast.makeText(this.context, this.requireContext().getString(R.string.code_check_hint), 1).show();
                } else if(storedCode.length() != 4) {
                    ToastUtils.show(this.context.getResources().getString(R.string.activation_error_hint));
                } else {
                    // The first code entered is saved; later entries must match it.
                    String storedCode1 = (String)PrefsHelper.get(this.context, "cr_key", "");
                    if(TextUtils.isEmpty(storedCode1)) {
                        PrefsHelper.put(this.context, "cr_key", storedCode);
                        Toast.makeText(this.context, this.requireContext().getString(R.string.activation_success_hint), 1).show();
                        // Both a first save and a matching re-entry post Boolean true on the
                        // default EventBus, so subscribers treat the two cases alike; a mismatch
                        // posts nothing.
                        EventBus.getDefault().post(new Boolean(true));
                    } else if(storedCode1.equals(storedCode)) {
                        Toast.makeText(this.context, this.requireContext().getString(R.string.activation_repeat_hint), 1).show();
                        this.activationCodeInput.setText("");
                        this.activationCodeInput.setHint(this.requireContext().getString(R.string.activation_repeat_hint));
                        EventBus.getDefault().post(new Boolean(true));
                    } else {
                        Toast.makeText(this.context, this.requireContext().getString(R.string.activation_code_null_hint), 1).show();
                    }
                }
            // The activation case has no return of its own and ends here through the default
            // label.
            default:
                return;
            case R.id.letter_y_card:
                this.updateSearchInput("Y");
                return;
            case R.id.letter_z_card:
                this.updateSearchInput("Z");
                return;
            case R.id.delete_single:
                this.updateSearchInput("");
                return;
            // Clears the text directly, not through updateSearchInput, so the results panel and
            // the hint toast stay as they were.
            case R.id.delete_all:
                this.searchInput.setText("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if(context instanceof PersonFragment.OnFragmentInteractionListener) {
            this.interactionListener = (PersonFragment.OnFragmentInteractionListener)context;
        } else {
            // A host that does not implement the listener fails here, at attach time, before any
            // view is built.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Callbacks the host activity implements. The only caller of onNavigateUp passes true, from
     * the first category's D-pad up key.
     */
    public interface OnFragmentInteractionListener {
        void onChannelSelected(ChannelBean channel);

        void onSelectionChanged();

        void onNavigateUp(boolean requestFocus);
    }
}
