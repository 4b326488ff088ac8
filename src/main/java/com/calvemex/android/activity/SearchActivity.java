/*
 * Runs a search screen where an on-screen letter grid, delete, space and clear keys and the soft
 * keyboard all fill one EditText, and the search button sends that text to a remote search path
 * along with a page number, a page size and the launching intent's "id" value. Replies come back
 * through the Handler and are parsed with Gson into a program list shown in a four-column result
 * grid; clicking a result opens the player screen. The request code, the response handler and the
 * grid listeners share the page, loading and selectedPosition fields, and together they fetch more
 * pages as the selection nears the end of the list.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tordarel.utils.common.Debuger;

import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.player.BaseVideoViewActivity;

import app.base.BaseActivity;
import app.network.Config;
import app.network.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import view.adapter.SpeechGridAdapter;
import view.adapter.StringListAdapter;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    public final int maxGridItems = 24;
    /**
     * Column count of the result grid; the paging check in ResultSelectedListener subtracts the
     * same 4, so loading starts once the selection reaches the last row.
     */
    public final int gridColumns = 4;
    /**
     * Read from the intent extra "id" with a default of 0, and sent as the border parameter, which
     * buildRequestParams leaves out when it is 0.
     */
    public int categoryId;
    public Context context;
    public ImageView loadingIcon;
    public EditText searchInput;
    public LinearLayout deleteButton;
    public LinearLayout spaceButton;
    public LinearLayout clearButton;
    public GridView charGrid;
    public GridView resultGrid;
    public LinearLayout emptyLayout;
    public TextView pageCounter;
    public ImageView iconLeft;
    public ImageView iconMiddle;
    public ImageView iconRight;
    public TextView tabOne;
    public TextView tabTwo;
    public TextView tabThree;
    public TextView titleText;
    public StringListAdapter charAdapter;
    public SpeechGridAdapter resultAdapter;
    public List<String> charLabels;
    /**
     * Index-parallel to charLabels: the entry at a grid position is what gets typed for that cell.
     * In Latin mode it is the very same list object as charLabels.
     */
    public List<String> keyLabels;
    /**
     * Grows across pages and is cleared only when a first page arrives; it is handed to the result
     * adapter and then changed in place, followed by notifyDataSetChanged.
     */
    public List<SearchResModel_Speech.ResProgram> programs = new ArrayList<>();
    public int totalCount = 0;
    /**
     * Last selected result index, written by SelectionKeyListener on each key event and used to
     * restore the selection after a later page loads.
     */
    public int selectedPosition = 0;
    public String placeholderText = "";
    public String countryCode = "US";
    public InputMethodManager inputManager;
    public boolean useZhuyin = false;
    /**
     * One-based page number; the search button resets it to 1, and the paging check raises it by
     * one for each further request.
     */
    public int page = 1;
    public int pageSize = 100;
    /**
     * Set while a request is in flight so the selection listener does not start a second paging
     * request; cleared on success (message 2000) and in onError.
     */
    public boolean loading;
    public String currentRequestId;
    /**
     * The text the last page-1 request searched for; later pages ask for the same text even when the
     * field has been edited since.
     */
    public String searchedText = "";
    public int itemLayoutId = R.drawable.item_result_grid_new;


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 666:
                    charAdapter.setItems(charLabels);
                    charAdapter.notifyDataSetChanged();
                    break;
                case 777:
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showInputMethodPicker();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    Toast.makeText(SearchActivity.this, "Code:3002", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    Toast.makeText(SearchActivity.this, "Code:3004", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(SearchActivity.this, "Code:3003", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(SearchActivity.this, "Code:3005", Toast.LENGTH_SHORT).show();
                    break;
                // Success path: clears the loading flag and hides the loader before parsing, so a
                // reply that Gson cannot parse still leaves the screen usable, and its exception
                // is only printed.
                case 2000:
                    loading = false;
                    try {
                        loadingIcon.setVisibility(View.GONE);
                        String strMsg = (String) msg.obj;
                        handleSearchResponse(strMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2001:
                    // Posted after every error, whether or not a toast code matched, so the loader
                    // is always hidden.
                    loadingIcon.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before any findViewById, titleText must exist
        // before initViews sets its text, and buildKeyLabels must run before bindAdapters, which
        // builds the letter adapter from charLabels.
        super.onCreate(savedInstanceState);
        countryCode = Locale.getDefault().getCountry();
        setContentView(R.layout.activity_search);
        context = this;
        placeholderText = getResources().getString(R.string.hint_speech_text);
        titleText = findViewById(R.id.tv_title);
        buildKeyLabels(useZhuyin);
        initViews();
        bindAdapters();
    }

    private void bindAdapters() {
        // The letter grid takes focus at position 0 so a remote's direction keys start on the
        // first key.
        categoryId = getIntent().getIntExtra("id", 0);
        charAdapter = new StringListAdapter(context, charLabels);
        charGrid.setAdapter(charAdapter);
        charGrid.requestFocus();
        charGrid.setSelection(0);
        resultAdapter = new SpeechGridAdapter(this, programs, itemLayoutId);
        resultGrid.setAdapter(resultAdapter);
    }

    /**
     * Fills charLabels with the grid captions and keyLabels with what each caption types. With
     * useZhuyin, 37 symbols plus ten digits are paired index-by-index with Latin strings; for
     * example, position 14 shows ㄓ and types "Z", the first letter of "ZH". Otherwise both names
     * point to one list of A to Z and 0 to 9.
     */
    public final void buildKeyLabels(boolean useZhuyin) {
        charLabels = new ArrayList<>();
        keyLabels = new ArrayList<>();
        if (useZhuyin) {
            charLabels.add("ㄅ");
            charLabels.add("ㄆ");
            charLabels.add("ㄇ");
            charLabels.add("ㄈ");
            charLabels.add("ㄉ");
            charLabels.add("ㄊ");
            charLabels.add("ㄋ");
            charLabels.add("ㄌ");
            charLabels.add("ㄍ");
            charLabels.add("ㄎ");
            charLabels.add("ㄏ");
            charLabels.add("ㄐ");
            charLabels.add("ㄑ");
            charLabels.add("ㄒ");
            charLabels.add("ㄓ");
            charLabels.add("ㄔ");
            charLabels.add("ㄕ");
            charLabels.add("ㄖ");
            charLabels.add("ㄗ");
            charLabels.add("ㄘ");
            charLabels.add("ㄙ");
            charLabels.add("ㄧ");
            charLabels.add("ㄨ");
            charLabels.add("ㄩ");
            charLabels.add("ㄚ");
            charLabels.add("ㄛ");
            charLabels.add("ㄜ");
            charLabels.add("ㄝ");
            charLabels.add("ㄞ");
            charLabels.add("ㄟ");
            charLabels.add("ㄠ");
            charLabels.add("ㄡ");
            charLabels.add("ㄢ");
            charLabels.add("ㄣ");
            charLabels.add("ㄤ");
            charLabels.add("ㄥ");
            charLabels.add("ㄦ");
            charLabels.add("0");
            charLabels.add("1");
            charLabels.add("2");
            charLabels.add("3");
            charLabels.add("4");
            charLabels.add("5");
            charLabels.add("6");
            charLabels.add("7");
            charLabels.add("8");
            charLabels.add("9");
            // Latin key shown for each Zhuyin symbol; its first letter is what gets typed
            keyLabels.add("B");
            keyLabels.add("P");
            keyLabels.add("M");
            keyLabels.add("F");
            keyLabels.add("D");
            keyLabels.add("T");
            keyLabels.add("N");
            keyLabels.add("L");
            keyLabels.add("G");
            keyLabels.add("K");
            keyLabels.add("H");
            keyLabels.add("J");
            keyLabels.add("Q");
            keyLabels.add("X");
            keyLabels.add("ZH");
            keyLabels.add("CH");
            keyLabels.add("SH");
            keyLabels.add("R");
            keyLabels.add("Z");
            keyLabels.add("C");
            keyLabels.add("S");
            keyLabels.add("Y");
            keyLabels.add("W");
            keyLabels.add("Y");
            keyLabels.add("A");
            keyLabels.add("O");
            keyLabels.add("E");
            keyLabels.add("E");
            keyLabels.add("AI");
            keyLabels.add("EI");
            keyLabels.add("AO");
            keyLabels.add("OU");
            keyLabels.add("AN");
            keyLabels.add("EN");
            keyLabels.add("ANG");
            keyLabels.add("NG");
            keyLabels.add("ER");
            keyLabels.add("0");
            keyLabels.add("1");
            keyLabels.add("2");
            keyLabels.add("3");
            keyLabels.add("4");
            keyLabels.add("5");
            keyLabels.add("6");
            keyLabels.add("7");
            keyLabels.add("8");
            keyLabels.add("9");
        } else {
            charLabels.add("A");
            charLabels.add("B");
            charLabels.add("C");
            charLabels.add("D");
            charLabels.add("E");
            charLabels.add("F");
            charLabels.add("G");
            charLabels.add("H");
            charLabels.add("I");
            charLabels.add("J");
            charLabels.add("K");
            charLabels.add("L");
            charLabels.add("M");
            charLabels.add("N");
            charLabels.add("O");
            charLabels.add("P");
            charLabels.add("Q");
            charLabels.add("R");
            charLabels.add("S");
            charLabels.add("T");
            charLabels.add("U");
            charLabels.add("V");
            charLabels.add("W");
            charLabels.add("X");
            charLabels.add("Y");
            charLabels.add("Z");
            charLabels.add("0");
            charLabels.add("1");
            charLabels.add("2");
            charLabels.add("3");
            charLabels.add("4");
            charLabels.add("5");
            charLabels.add("6");
            charLabels.add("7");
            charLabels.add("8");
            charLabels.add("9");
            keyLabels = charLabels;
        }
    }

    /**
     * Looks up every view and wires its listeners; it must run after setContentView, and the
     * loader's background must be an AnimationDrawable or the cast throws.
     */
    public final void initViews() {
        loadingIcon = findViewById(R.id.iv_loader);
        AnimationDrawable anim = (AnimationDrawable) loadingIcon.getBackground();
        anim.start();
        searchInput = findViewById(R.id.edit_search_key);
        searchInput.addTextChangedListener(searchWatcher);
        // Gaining focus and clicking do the same thing: clear the hint text, then ask the input
        // method to show the soft keyboard for this field.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                    clearPlaceholder();
                    inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(v, 0);
                }
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                clearPlaceholder();
                inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, 0);
            }
        });
        deleteButton = findViewById(R.id.ll_del);
        spaceButton = findViewById(R.id.ll_space);
        clearButton = findViewById(R.id.ll_clean);
        deleteButton.setOnClickListener(keyClickListener);
        spaceButton.setOnClickListener(keyClickListener);
        clearButton.setOnClickListener(keyClickListener);
        iconLeft = findViewById(R.id.iv_voice);
        iconMiddle = findViewById(R.id.iv_word);
        iconRight = findViewById(R.id.iv_num);
        tabOne = findViewById(R.id.tv_mic);
        tabTwo = findViewById(R.id.tv_search);
        tabThree = findViewById(R.id.tv_number);
        charGrid = findViewById(R.id.gv_word);
        // Letter taps append text; the search itself starts only from the ll_mic button.
        charGrid.setOnItemClickListener(charClickListener);
        pageCounter = findViewById(R.id.laction);
        resultGrid = findViewById(R.id.gv_word_bottom);
        resultGrid.setNumColumns(gridColumns);
        // The key, click and selection listeners all share selectedPosition, page and loading with
        // the response code.
        resultGrid.setOnKeyListener(new SelectionKeyListener());
        resultGrid.setOnItemClickListener(new ResultClickListener());
        resultGrid.setOnItemSelectedListener(new ResultSelectedListener());
        emptyLayout = findViewById(R.id.layout_list);
        titleText.setText("ZTJ");
        LinearLayout searchButton = findViewById(R.id.ll_mic);
        searchButton.setOnClickListener(this);
        searchButton.setBackgroundResource(R.drawable.shape_lln);
        charGrid.setSelector(R.drawable.shape_gv);
        deleteButton.setBackgroundResource(R.drawable.shape_speak);
        spaceButton.setBackgroundResource(R.drawable.shape_speak);
        clearButton.setBackgroundResource(R.drawable.shape_speak);
        resultGrid.setSelector(R.drawable.shape_list);
    }

    /**
     * Appends only the first character of the key label at the tapped position, clearing the hint
     * text first; an index outside keyLabels throws inside the try and is ignored, so nothing is
     * typed.
     */
    public AdapterView.OnItemClickListener charClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clearPlaceholder();
            if (keyLabels != null && keyLabels.size() > 0) {
                try {
                    searchInput.append(keyLabels.get(position).charAt(0) + "");
                } catch (Exception e) {}
            }
        }
    };

    /**
     * Builds a comma-separated parameter string; keyword "cat", page "1", size "100" and border 5
     * give "data=cat,page=1,size=100,border=5", while border 0 gives "data=cat,page=1,size=100".
     * The keyword is inserted as-is, without escaping.
     */
    public final String buildRequestParams(String keyword, String page, String pageSize, int border) {
        Debuger.printfError("border", String.valueOf(border));
        StringBuffer sb = new StringBuffer();
        sb.append("data=").append(keyword).append(",page=").append(page).append(",size=").append(pageSize);
        if (border != 0) {
            sb.append(",border=").append(border);
        }
        return sb.toString();
    }

    /**
     * Sends one search request for the current page: page 1 for the field's text, later pages for
     * searchedText. Empty input returns at once with no request and no loader, and a single
     * trailing "。" is stripped, so "def。" is searched as "def".
     */
    public final void requestSearch() {
        String searchText = page == 1 ? searchInput.getText().toString() : searchedText;
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        searchedText = searchText;
        if (searchText.endsWith("。")) {
            searchText = searchText.substring(0, searchText.length() - 1);
        }
        String keyword = searchText;
        loadingIcon.setVisibility(View.VISIBLE);
        // A fresh millisecond timestamp is passed to RequestHelper with each request and kept in
        // currentRequestId.
        currentRequestId = String.valueOf(System.currentTimeMillis());
        RequestHelper.request(Config.Urls.searchPath, buildRequestParams(keyword, String.valueOf(page), String.valueOf(pageSize), categoryId), currentRequestId,
                new RequestHelper.ResultCallback() {
                    @Override
                    public void onSuccess(String strMsg) {
                        Debuger.printfError("strMsg", strMsg);
                        Message msg = handler.obtainMessage();
                        msg.what = 2000;
                        msg.obj = strMsg;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(String error) {
                        loading = false;
                        if (error != null && !TextUtils.isEmpty(error) && error.contains("time out")) {
                            handler.sendEmptyMessage(8);
                        } else if (error != null && !TextUtils.isEmpty(error) && error.contains("Code:2004")) {
                            handler.sendEmptyMessage(9);
                        } else if (error != null && !TextUtils.isEmpty(error) && error.contains("Code:2003")) {
                            handler.sendEmptyMessage(6);
                        }
                        handler.sendEmptyMessage(2001);
                    }
                });
        loading = true;
    }

    /**
     * Parses the reply and updates the grid only when the code is 0 and the data list is
     * non-empty. If the reply fails or is empty for a new search (page 1) or while nothing is shown,
     * the results are cleared and the empty layout replaces the grid; after a later page, earlier
     * results stay untouched.
     */
    public final void handleSearchResponse(String strMsg) {
        SearchResModel_Speech searchRes = new Gson().fromJson(strMsg, new TypeToken<SearchResModel_Speech>() {}.getType());
        if (searchRes != null && searchRes.getCode() == 0 && searchRes.getData() != null && searchRes.getData().size() > 0) {
            // the first page replaces the results, later pages are appended
            if (page == 1) {
                programs.clear();
                selectedPosition = 0;
            }
            for (int i = 0; i < searchRes.getData().size(); i++) {
                programs.add(searchRes.getData().get(i));
            }
            if (programs == null || programs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                resultGrid.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                resultGrid.setVisibility(View.VISIBLE);
            }
            // totalCount is the total loaded so far, not a count from the server; after two pages
            // of 100 and 37 it is 137.
            totalCount = programs.size();
            resultAdapter.notifyDataSetChanged();
            // After a later page the grid is refreshed, so focus and the saved selection are put
            // back 300 ms later, posted through a view so it runs on the UI thread after the
            // refresh.
            if (page > 1) {
                emptyLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultGrid.requestFocus();
                        resultGrid.setSelection(selectedPosition);
                    }
                }, 300L);
            }
            updatePageText(selectedPosition, totalCount);
        } else if (page == 1 || programs == null || programs.size() == 0) {
            programs.clear();
            resultAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            resultGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the zero-based position into a one-based counter; position 0 of 24 shows "1/24".
     */
    public final void updatePageText(int position, int total) {
        int current = position + 1;
        pageCounter.setText(current + "/" + total);
    }

    /**
     * Edits the search field in place; each key clears the hint text first so it is never edited
     * as real input.
     */
    public View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int length;
            switch (view.getId()) {
                case R.id.ll_del:
                    clearPlaceholder();
                    // Delete removes only the last character, so "abc" has range [2,3) removed and
                    // becomes "ab"; an empty field returns without change.
                    length = searchInput.length();
                    if (length < 1) {
                        return;
                    }
                    searchInput.getText().delete(length - 1, length);
                    break;
                case R.id.ll_clean:
                    clearPlaceholder();
                    searchInput.setText("");
                    break;
                case R.id.ll_space:
                    clearPlaceholder();
                    searchInput.append(" ");
                    break;
            }
        }
    };

    /**
     * An OnKeyListener runs before the grid handles the key, so this records the selection from
     * before the key moves it, and returning false lets the grid still process the key.
     */
    public class SelectionKeyListener implements View.OnKeyListener {
        public SelectionKeyListener() {}
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            selectedPosition = resultGrid.getSelectedItemPosition();
            return false;
        }
    }

    public class ResultClickListener implements AdapterView.OnItemClickListener {
        public ResultClickListener() {}
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MyApplication.autoPlay = false;
            Intent intent = new Intent(context, BaseVideoViewActivity.class);
            intent.putExtra("isAuto", "0");
            SearchResModel_Speech.ResProgram program = programs.get(position);
            VodProgram vodProgram = new VodProgram("" + program.getId(), program.getTitle(), program.getCoverUrl(), "" + program.getCategoryId());
            intent.putExtra("intent_param1", vodProgram);
            context.startActivity(intent);
        }
    }

    public class ResultSelectedListener implements AdapterView.OnItemSelectedListener {
        public ResultSelectedListener() {}
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            updatePageText(position, totalCount);
            resultAdapter.setSelectedPosition(position);
            // near the end of a full page: load the next one
            if (position >= programs.size() - 4 && !loading && programs.size() % pageSize == 0) {
                loading = true;
                page += 1;
                requestSearch();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the input method picker through message 777 and is still passed to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            handler.sendEmptyMessage(777);
        }
        return super.onKeyDown(keyCode, event);
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString();
                // on a second "。", drop everything up to and including the first one
                if (!text.contains("。") || text.lastIndexOf("。") == text.indexOf("。")) {
                    return;
                }
                // The watcher is removed around setText because setText would otherwise call
                // afterTextChanged again from inside itself; the cursor is then moved to the end
                // of the shortened text.
                searchInput.removeTextChangedListener(searchWatcher);
                searchInput.setText(text.substring(text.indexOf("。") + 1));
                searchInput.setSelection(searchInput.length());
                searchInput.addTextChangedListener(searchWatcher);
            }
        }
    };

    /**
     * Treats input that exactly equals the hint string as empty: it clears the field and sets the
     * text color to white, and leaves any other text untouched.
     */
    public final void clearPlaceholder() {
        if (searchInput.getText().toString().equals(placeholderText)) {
            searchInput.setText("");
            searchInput.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onClick(View view) {
        // A new search always restarts at page 1, so handleSearchResponse replaces the old results
        // instead of appending to them.
        if (view.getId() == R.id.ll_mic) {
            page = 1;
            requestSearch();
        }
    }
}
