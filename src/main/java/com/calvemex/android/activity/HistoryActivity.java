/*
 * Lists watch history and favorites in a five-column grid driven by the D-pad, with two tabs to
 * switch between them. currentTab (0 history, 1 favorites) decides which list the shared adapter
 * shows, which repository a delete or clear uses, and which tab gets focus back. Each list is
 * built from its database table on first view and then kept in memory, so later switches reuse it.
 * Deletes update both the table and the in-memory list. Focus changes on the tabs, not only
 * clicks, trigger loading, and edit mode ends whenever a tab gains focus.
 */
package com.calvemex.android.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity;
import app.database.DaoProvider;
import app.database.HistoryRepository;
import app.network.Config;
import app.ui.adapter.ItemEntryAdapter;

import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.R;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.newhome.widget.ExtendRecyclerView;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnFocusChangeListener, ItemClickListener, View.OnClickListener, ExtendRecyclerView.OnFirstUpListener {

    public ExtendRecyclerView recyclerView;
    public TextView pageIndicator, historyTab, titleText, favoriteTab, emptyView;
    public ImageView editButton, deleteButton, loadingView;
    /**
     * In-memory lists filled by loadHistory and loadFavorites. While a list is non-empty, those
     * methods skip the database and show it as is.
     */
    public List<ItemEntryBean> historyItems = new ArrayList<>();
    public List<ItemEntryBean> favoriteItems = new ArrayList<>();
    public ItemEntryAdapter adapter;
    /**
     * Tab ids compared against currentTab. initViews treats any value other than favoriteIndex as
     * the history tab.
     */
    public int historyIndex = 0;
    public int favoriteIndex = 1;
    public int currentTab = historyIndex;
    /**
     * True while the adapter shows items as deletable. The edit button toggles it; tab focus, tab
     * clicks, the delete button and back clear it.
     */
    public boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The index extra selects the starting tab; a missing extra means history (0).
        currentTab = getIntent().getIntExtra("index",0);
        initViews();
    }

    public final void initViews() {
        loadingView = findViewById(R.id.loading_progress);
        // The loading spinner is an AnimationDrawable background and keeps running until a load
        // method hides it.
        final AnimationDrawable drawable = (AnimationDrawable) loadingView.getBackground();
        drawable.start();
        historyTab = findViewById(R.id.history_tab);
        favoriteTab = findViewById(R.id.favorite_tab);
        titleText = findViewById(R.id.title_text);
        pageIndicator = findViewById(R.id.page_indicator);
        editButton = findViewById(R.id.edit_button);
        deleteButton = findViewById(R.id.delete_button);
        emptyView = findViewById(R.id.history_activity_empty_view);

        historyTab.setOnFocusChangeListener(this);
        historyTab.setOnClickListener(this);
        favoriteTab.setOnFocusChangeListener(this);
        favoriteTab.setOnClickListener(this);
        editButton.setOnFocusChangeListener(this);
        deleteButton.setOnFocusChangeListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // A right press on the history tab keeps it white and makes the favorite tab unfocusable,
        // so the focus search passes over it. onFocusChange makes it focusable again when either
        // tab regains focus. Up presses are consumed, so focus cannot leave upward.
        historyTab.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    historyTab.setTextColor(getResources().getColor(R.color.white));
                    favoriteTab.setFocusable(false);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                return false;
            }
        });

        // Mirrors the history-tab listener: a right press makes the history tab unfocusable, and
        // down presses are consumed.
        favoriteTab.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    favoriteTab.setTextColor(getResources().getColor(R.color.white));
                    historyTab.setFocusable(false);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                return false;
            }
        });

        // Five columns. onKeyDown relies on this same width to detect the first column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, removals and rebinds redraw at once.
        recyclerView.setItemAnimator(null);

        // The adapter starts bound to historyItems; the load methods swap its list with setItems.
        adapter = new ItemEntryAdapter(this, historyItems, this, pageIndicator);
        recyclerView.setAdapter(adapter);
        recyclerView.setFirstUpListener(this);

        // Only the requested tab loads at start. The other loads on its first focus or click.
        if (currentTab == favoriteIndex) {
            loadFavorites();
            favoriteTab.setTextColor(getResources().getColor(R.color.white));
            historyTab.setTextColor(getResources().getColor(R.color.zti));
            // Focus is requested in a posted runnable so it runs after the current layout work,
            // when the tab can take focus.
            favoriteTab.post(() -> focusFavoriteTab());
        } else {
            loadHistory();
            historyTab.setTextColor(getResources().getColor(R.color.white));
            favoriteTab.setTextColor(getResources().getColor(R.color.zti));
            historyTab.post(() -> focusHistoryTab());
        }
    }

    public final void focusHistoryTab(){
        historyTab.requestFocus();
    }
    public final void focusFavoriteTab(){
        favoriteTab.requestFocus();
    }

    @Override
    public void onFirstUp() {
        // Callback from the grid's first-up event; it sends focus to the edit button.
        editButton.requestFocus();
        System.out.println("---===");
    }

    public final void loadFavorites() {
        // The database is read only when the in-memory list is empty; otherwise the existing items
        // are shown again.
        if (favoriteItems != null && favoriteItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(favoriteItems);
            adapter.notifyDataSetChanged();
            // The indicator shows the first page over the item count; for example, 12 favorites
            // give 1/12.
            pageIndicator.setText("1/" + favoriteItems.size());
        } else {
            List<VodProgram> favorites = DaoProvider.getVodProgramRepository(getBaseContext()).findAll(VodProgram.class);
            // No rows: the spinner and grid are hidden, the empty text is shown and the indicator
            // is blanked.
            if (favorites == null || favorites.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                pageIndicator.setText("");
            } else {
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                for (int i = 0; i < favorites.size(); i++) {
                    ItemEntryBean item = new ItemEntryBean();
                    // type 2: favorite entry
                    item.setType(2);
                    item.setTitle(favorites.get(i).getName());
                    item.setLogo(favorites.get(i).getLogo());
                    item.setSid(Integer.valueOf(favorites.get(i).getSid()));
                    item.setIsdspwd(favorites.get(i).getIsdspwd());
                    item.setName(favorites.get(i).getName());
                    item.setLanguage(favorites.get(i).getLanguage());
                    // Items are appended to favoriteItems, so this branch relies on the list being
                    // empty on entry to avoid duplicates.
                    favoriteItems.add(item);
                }
                pageIndicator.setText("1/" + favoriteItems.size());
                adapter.setItems(favoriteItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void loadHistory() {
        // Same caching rule as loadFavorites: with items in memory the table is not queried and
        // the spinner is left as it is.
        if (null != historyItems && historyItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(historyItems);
            adapter.notifyDataSetChanged();
            pageIndicator.setText("1/" + historyItems.size());
        } else {
            HistoryRepository historyRepository = DaoProvider.getHistoryRepository(getBaseContext());
            // Each history row stores the program as JSON together with a play index.
            List<Model_history> rows = historyRepository.queryHistory();
            if (rows.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // At most 100 rows become items. With 150 rows, the grid gets 100 and the
                // indicator reads 1/100.
                for (int i = 0; i < rows.size() && i < 100; i++) {
                    ItemEntryBean item = new ItemEntryBean();
                    String json = rows.get(i).getJson();
                    java.lang.reflect.Type programType = new TypeToken<VodProgram>() {
                    }.getType();
                    // The row's JSON is decoded into a VodProgram for name, logo, sid and
                    // language. playIndex comes from the row itself, not from the JSON.
                    VodProgram program = new Gson().fromJson(json, programType);
                    // type 1: history entry
                    item.setType(1);
                    item.setTitleType(1);
                    item.setTitle(program.getName());
                    item.setLogo(program.getLogo());
                    item.setSid(Integer.valueOf(program.getSid()));
                    item.setName(program.getName());
                    item.setLanguage(program.getLanguage());
                    item.setPlayIndex(rows.get(i).getPlayIndex());
                    historyItems.add(item);
                }
                pageIndicator.setText("1/" + historyItems.size());
                adapter.setItems(historyItems);
                adapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
            } else {
                pageIndicator.setText("");
                // No history rows: the indicator is blanked and only the empty text stays visible.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // First-column check: with five columns, positions 0, 5 and 10 leave remainder 0.
            // Position 10 sends focus to the current tab and consumes the key; position 7
            // (remainder 2) falls through to normal handling.
            if (adapter != null && adapter.getSelectedPosition() % 5 == 0) {
                if (currentTab == historyIndex) {
                    historyTab.requestFocus();
                } else {
                    favoriteTab.requestFocus();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemDelete(int pos) {
        // pos indexes the adapter's current list, and out-of-range positions are ignored. The
        // item's type, not currentTab, picks the repository and in-memory list to delete from,
        // keyed by the sid as a string.
        List<ItemEntryBean> items = adapter.getItems();
        if (items != null && adapter.getItems().size() > pos) {
            ItemEntryBean item = items.get(pos);
            if (item.getType() == 1) {
                DaoProvider.getHistoryRepository(HistoryActivity.this).deleteHistory(String.valueOf(item.getSid()));
                historyItems.remove(pos);
            } else if (item.getType() == 2) {
                DaoProvider.getVodProgramRepository(HistoryActivity.this).deleteFavorite(String.valueOf(item.getSid()));
                favoriteItems.remove(pos);
            }
            // The item also leaves the adapter's list, after the repository and the in-memory list
            // have been updated.
            items.remove(pos);
            // When the last item is gone, the grid is hidden behind the empty text and focus
            // returns to the current tab, since the grid has no item left to focus.
            if (items.size() == 0) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (currentTab == historyIndex) {
                    historyTab.requestFocus();
                } else if (currentTab == favoriteIndex) {
                    favoriteTab.requestFocus();
                }
            } else {
                adapter.notifyItemRemoved(pos);
                // Every item after the removed one is rebound so positions shift. Removing
                // position 3 with 8 items left rebinds 5 items starting at position 3.
                adapter.notifyItemRangeChanged(pos, items.size() - pos);
                if (recyclerView!=null)
                    recyclerView.requestFocus();
            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // A tab that gains focus takes over the title, greys the other tab and makes it focusable
        // again after a right-key move. It then leaves edit mode and loads its list only if it was
        // not already current. currentTab is set after that check, so the check sees the previous
        // tab.
        if (view.getId() == R.id.favorite_tab) {
            titleText.setText(R.string.favorite);
            favoriteTab.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.zti));
            if (b) {
                historyTab.setTextColor(getResources().getColor(R.color.zti));
                historyTab.setFocusable(true);
                if (editMode) {
                    editMode = false;
                    adapter.setEditable(false);
                    editButton.setImageResource(R.drawable.edit);
                }
                if (currentTab != favoriteIndex) {
                    loadFavorites();
                }
                currentTab = favoriteIndex;
            } else {
                // On losing focus, the tab is repainted white with the checked background,
                // overriding the grey set just above. It stays marked as selected while focus is
                // in the grid; the other tab's gain handler greys it when focus moves there.
                favoriteTab.setBackgroundResource(R.drawable.first_level_checked_bg);
                favoriteTab.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (view.getId() == R.id.history_tab) {
            titleText.setText(R.string.setting_history);
            historyTab.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.zti));
            if (b) {
                favoriteTab.setTextColor(getResources().getColor(R.color.zti));
                favoriteTab.setFocusable(true);
                if (editMode) {
                    editMode = false;
                    adapter.setEditable(false);
                    editButton.setImageResource(R.drawable.edit);
                }
                if (currentTab != historyIndex) {
                    loadHistory();
                }
                currentTab = historyIndex;
            } else {
                historyTab.setBackgroundResource(R.drawable.first_level_checked_bg);
                historyTab.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (view.getId() == R.id.edit_button) {
            if (b) {
                editButton.setBackgroundResource(R.drawable.button_selected_shape);
                editButton.setImageResource(R.drawable.edit);
            } else {
                editButton.setBackgroundResource(R.drawable.button_normal_shape);
                editButton.setImageResource(editMode ? R.drawable.cancel_edit : R.drawable.edit);
            }
        } else if (view.getId() == R.id.delete_button) {
            if (b) {
                deleteButton.setBackgroundResource(R.drawable.button_selected_shape);
                deleteButton.setImageResource(R.drawable.delete);
            } else {
                deleteButton.setBackgroundResource(R.drawable.button_normal_shape);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The edit button's background is reset on every click and set again below when edit mode
        // turns on.
        editButton.setBackgroundResource(R.drawable.button_normal_shape);
        if (id == R.id.edit_button) {
            // Edit and delete do nothing while the current tab's list is empty.
            if (currentTab == historyIndex) {
                if (historyItems == null || historyItems.size() <= 0)
                    return;
            } else if (currentTab == favoriteIndex) {
                if (favoriteItems == null || favoriteItems.size() <= 0)
                    return;
            }
            // Toggling edit mode switches the adapter between normal and deletable items; the
            // toast only appears when the mode turns on.
            editMode = !editMode;
            adapter.setEditable(editMode);
            editButton.setBackgroundResource(editMode ? R.drawable.button_selected_shape : R.drawable.button_normal_shape);
            if (editMode) {
                Toast.makeText(this, getResources().getString(R.string.edit_mode_tips), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.delete_button) {
            editMode = false;
            adapter.setEditable(false);
            editButton.setImageResource(R.drawable.edit);
            if (currentTab == historyIndex) {
                if (historyItems == null || historyItems.size() <= 0)
                    return;
            } else if (currentTab == favoriteIndex) {
                if (favoriteItems == null || favoriteItems.size() <= 0)
                    return;
            }
            // The clear dialog appears only for a non-empty list, and its confirm wipes the
            // current tab's whole table.
            showClearDialog();
        } else if (id == R.id.history_tab) {
            editMode = false;
            Config.logMessage("step:click history");
            // Clicking a tab sets currentTab first and then loads, which reuses the in-memory list
            // when it has items.
            currentTab = historyIndex;
            loadHistory();
            favoriteTab.setTextColor(getResources().getColor(R.color.zti));
            historyTab.setTextColor(getResources().getColor(R.color.white_4));
        } else if (id == R.id.favorite_tab) {
            editMode = false;
            Config.logMessage("step:click favorite");
            currentTab = favoriteIndex;
            loadFavorites();
            favoriteTab.setTextColor(getResources().getColor(R.color.white_4));
            historyTab.setTextColor(getResources().getColor(R.color.zti));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and rebinds the selected item. Only a back press outside
        // edit mode closes the screen.
        if (editMode) {
            editMode = false;
            adapter.setEditable(false);
            editButton.setImageResource(R.drawable.edit);
            adapter.notifyItemChanged(adapter.getSelectedPosition());
        } else
            finish();
    }

    /**
     * Confirm dismisses the popup, empties the in-memory list and the whole table for the current
     * tab, then clears the adapter and shows the empty text. Cancel only dismisses.
     */
    public void showClearDialog() {
        final View popView = View.inflate(HistoryActivity.this, R.layout.dialog_question, null);
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView confirmBtn = popView
                .findViewById(R.id.button_confirm);

        TextView cancelBtn = popView
                .findViewById(R.id.button_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (currentTab == historyIndex) {
                    historyItems.clear();
                    DaoProvider.getHistoryRepository(HistoryActivity.this).deleteAll(Model_history.class);
                } else if (currentTab == favoriteIndex){
                    favoriteItems.clear();
                    DaoProvider.getVodProgramRepository(HistoryActivity.this).deleteAll(VodProgram.class);
                }
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

        mPopupWindow.setTouchable(true);
        // The popup is focusable so its buttons receive D-pad keys.
        mPopupWindow.setFocusable(true);
        ColorDrawable cdw = new ColorDrawable(getResources().getColor(R.color.white_transparent60));
        mPopupWindow.setBackgroundDrawable(cdw);
        mPopupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(popView, 100, 100);
    }
}
