/*
 * Runs a TV-remote search screen: an on-screen letter grid and buttons edit the query, a POST
 * fetches results in pages, and the results are grouped into categories shown beside a program
 * grid. A click on the search button sets keyword and calls startNewSearch, which resets the
 * paging state and posts message 1000. The handler then calls startSearch, whose network callback
 * decodes the body and posts message 2000 so that parseSearchResponse runs on the main thread.
 * parseSearchResponse regroups every page received so far into categoryPrograms and re-points both
 * adapters. onCreate must call initViews before initCategoryData, because the latter binds
 * adapters to views that initViews looks up.
 */
package com.calvemex.android.newhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.model.Second_list_Model;
import com.calvemex.android.newhome.widget.TvGridView;
import com.calvemex.android.player.BaseVideoViewActivity;

import app.base.BaseActivity;
import app.bitmap.AppConfig;
import app.network.Config;

import okhttp3.Call;
import okhttp3.Response;

import common.DeviceUtils;

import view.adapter.SecondListColorAdapter;
import view.adapter.SelectableStringAdapter;
import view.adapter.SpeechFocusAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the search and edit buttons, and its own focus
 * listener for the search button and input field.
 */
public class NewSearchActivity extends BaseActivity  implements View.OnFocusChangeListener,View.OnClickListener{
	public ImageView backspaceButton;
	public ImageView clearButton;
	public ImageView spaceButton;
	public GridView letterGrid;

	public InputMethodManager inputMethodManager;
	public LinearLayout searchButton;
	public EditText searchInput;
	public TextView pageIndicator;
	public TextView titleText;
	public ListView categoryList;
	public TvGridView resultGrid;
	public SpeechFocusAdapter programAdapter;
	public SecondListColorAdapter categoryAdapter;
	public LinearLayout resultsLayout;
	public LinearLayout emptyLayout;
	public LinearLayout loadingLayout;
	public static ImageView loadingImage;


	public  Context context;
	public int programId;
	public String keyword = null;
	/**
	 * Category id to display name; insertion order fixes the order of the category list.
	 */
	public Map<Integer,String> categoryNames = new LinkedHashMap<>();
	/**
	 * One program list per category id; parseSearchResponse replaces these lists each time a page
	 * arrives.
	 */
	public Map<Integer,List<SearchResModel_Speech.ResProgram>> categoryPrograms = new LinkedHashMap<>();
	public List<Second_list_Model> categories = new ArrayList<>();
	/**
	 * The list the program adapter currently shows; it is always one of the lists in
	 * categoryPrograms.
	 */
	public List<SearchResModel_Speech.ResProgram> currentPrograms = new ArrayList<>();
	public int pageIndex;
	public int totalCount = 0;
	public int columnCount = 3;
	public int startPage = 1;
	public SelectableStringAdapter letterAdapter;
	public ArrayList<String> letterList = new ArrayList<>();
	public ArrayList<String> letterSource = new ArrayList<>();
	public String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z","0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	/**
	 * Stays -1 until the letter grid's selection listener records a position; that listener ignores
	 * only the -1 position (nothing selected).
	 */
	public int selectedLetter = -1;
	public int selectedCategory = 0;
	public boolean loading;
	/**
	 * True when the last page came back full, meaning another page may exist.
	 */
	public boolean hasMore = true;
	public int pageSize = 100;
	/**
	 * The next page to request; it starts at 1 for each new search and is raised only after a page
	 * parses with data.
	 */
	public int page = 1;
	public int selectedResult = 0;
	/**
	 * Every filtered program from all pages of the current search, regrouped from scratch on each
	 * page.
	 */
	public List<SearchResModel_Speech.ResProgram> allResults = new ArrayList<>();
	public int pageLimit = 7;

	/**
	 * Starts the screen without extras, so initCategoryData reads an id of 0.
	 */
	public static void launch(Context context) {
		Intent launchIntent = new Intent(context, NewSearchActivity.class);
		context.startActivity(launchIntent);
	}

	/**
	 * The seven ids get empty lists first, so before any search the category list shows all seven
	 * names over an empty grid. Both adapters wrap the same categories and currentPrograms objects
	 * this class later clears or replaces.
	 */
	private void initCategoryData() {
		categoryNames.put(13, getResources().getString(R.string.int_SEARCH_CATEGORY_LIVE));
		categoryNames.put(14, getResources().getString(R.string.int_SEARCH_CATEGORY_MOVIE));
		categoryNames.put(15, getResources().getString(R.string.int_SEARCH_CATEGORY_TV));
		categoryNames.put(16, getResources().getString(R.string.int_SEARCH_CATEGORY_TVIDE));
		categoryNames.put(17, getResources().getString(R.string.int_SEARCH_CATEGORY_VARIETY));
		categoryNames.put(25, getResources().getString(R.string.int_SEARCH_CATEGORY_CATCHUP));
		categoryNames.put(39, getResources().getString(R.string.int_SEARCH_CATEGORY_CAROUSELS));
		initCategoryPrograms();
		for (Map.Entry<Integer, String> entry : categoryNames.entrySet()) {
			categories.add(new Second_list_Model(entry.getKey(), entry.getValue()));
		}

		categoryAdapter = new SecondListColorAdapter(context, categories);
		categoryList.setAdapter(this.categoryAdapter);

		programAdapter = new SpeechFocusAdapter(context,currentPrograms);
		resultGrid.setAdapter(programAdapter);

		Intent startIntent = getIntent();
		programId = startIntent.getIntExtra("id", 0);
	}
	/**
	 * Puts a new empty list under each known id, dropping any programs grouped before.
	 */
	private void initCategoryPrograms() {
		for (Map.Entry<Integer, String> entry : categoryNames.entrySet()) {
			categoryPrograms.put(entry.getKey(),new ArrayList<SearchResModel_Speech.ResProgram>());
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler messageHandler  = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					resultsLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
					break;
				case 2:
					loadingLayout.setVisibility(View.VISIBLE);
					resultsLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.GONE);
					break;
				case 3:
					emptyLayout.setVisibility(View.VISIBLE);
					resultsLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
					findViewById(R.id.progress).setVisibility(View.GONE);
					break;
				case 4:
					Toast.makeText(context, "Err: 500", Toast.LENGTH_LONG).show();
					break;
				case 5:
					Toast.makeText(context, "Err: 501", Toast.LENGTH_LONG).show();
					break;
				case 6:
					Toast.makeText(context, "Code:3000", Toast.LENGTH_LONG).show();
					break;
				case 7:
					Toast.makeText(context, "Code:3003", Toast.LENGTH_LONG).show();
					break;
				case 8:
					Toast.makeText(context, "Code:3005", Toast.LENGTH_LONG).show();
					break;
				case 9:
					Toast.makeText(context,"Code:3004",Toast.LENGTH_LONG).show();
					break;
				case 10:
					Toast.makeText(context,"Code:3002",Toast.LENGTH_LONG).show();
					break;
				case 1000:
					startSearch(keyword, page, pageSize);
					break;
				case 2000:
					// A parse failure clears loading so that scrolling can request a page again.
					try {
						findViewById(R.id.progress).setVisibility(View.VISIBLE);
						parseSearchResponse((String) msg.obj);
					}catch (Exception e){
						loading = false;
						e.printStackTrace();
					}
					break;
				case 2001:
					dispatchViewState(4);
				default:
					break;
			}

		}
	};
	/**
	 * Shared by the result grid and the category list; the view id tells which one changed.
	 */
	public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView parent, View viewItem, int position, long id) {
			switch (parent.getId()) {
				case R.id.result_grid_view: {
					// Leaves the grid unhighlighted while focus is still in the category list.
					if (!categoryList.hasFocus()) {
						programAdapter.setSelectedPosition(position);
					}
					//gridview选中的状态
					selectedResult = position;
					updatePageIndicator(selectedResult, totalCount);
					// Loads the next page when selection comes within three items of the end. For
					// example, with totalCount 10, selecting item 7 gives 7 + 3 = 10 >= 10, so a
					// request starts unless one is already loading.
					if (hasMore && !loading && selectedResult + 3 >= totalCount && !categoryList.hasFocus()) {
						//程序多余一页,可以自动请求下一页
						startSearch(keyword, page, pageSize);
					}
					break;
				}
				case R.id.category_lists: {
					selectedCategory = position;
					categoryAdapter.setSelectedPosition(position);
					//刷新program列表
					currentPrograms = categoryPrograms.get(categories.get(position).getCid());
					programAdapter.setItems(currentPrograms);
					programAdapter.setSelectedPosition(-1);
					totalCount = programAdapter.getCount();
					pageIndex = 0;
					updatePageIndicator(pageIndex, totalCount);
					break;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView parent) {
		}
	};
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View viewItem, int position, long id) {
			switch (parent.getId()) {
				case R.id.result_grid_view: {
					// Opens the player for the clicked program, passing a VodProgram built from
					// its id, title, cover url and category id.
					MyApplication.autoPlay=false;
					Intent intent = new Intent(context, BaseVideoViewActivity.class);
					SearchResModel_Speech.ResProgram program = currentPrograms.get(position);
					intent.putExtra("intent_param1", new VodProgram(program.getId() + "",
							program.getTitle(),
							program.getCoverUrl(),program.getCategoryId()+ ""));
					context.startActivity(intent);
					break;
				}
				case R.id.category_lists: {
					currentPrograms = categoryPrograms.get(categories.get(position).getCid());
					programAdapter.setItems(currentPrograms);
					programAdapter.notifyDataSetChanged();
					totalCount = programAdapter.getCount();
					pageIndex = 0;
					updatePageIndicator(pageIndex, totalCount);
					break;
				}
			}
		}
	};
	public TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// When the text holds at least two "。" marks, everything up to and including the first
			// is dropped. For example, "a。b。" becomes "b。", and the search click then trims the
			// trailing mark to "b".
			if (!TextUtils.isEmpty(s)) {
				String keyword = s.toString();
				if (keyword.contains("。")) {
					int last = keyword.lastIndexOf("。");
					int first = keyword.indexOf("。");
					if(last!=first){
						// The watcher is removed around setText so that its own change does not
						// call it again.
						searchInput.removeTextChangedListener(searchTextWatcher);
						searchInput.setText(keyword.substring(keyword.indexOf("。")+1));
						searchInput.setSelection(searchInput.length());
						searchInput.addTextChangedListener(searchTextWatcher);

					}
				}
			}
		}
	};
	private void initViews() {
		inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchButton =  this.findViewById(R.id.search_linear_layout);
		searchButton.setOnClickListener(this);
		searchButton.setOnFocusChangeListener(this);

		searchInput = findViewById(R.id.pro_search_edit);
		searchInput.setOnFocusChangeListener(this);
		searchInput.addTextChangedListener(searchTextWatcher);

		backspaceButton = this.findViewById(R.id.backspace_icon_view);
		backspaceButton.setOnClickListener(this);
		clearButton = this.findViewById(R.id.clear_icon_view);
		clearButton.setOnClickListener(this);
		spaceButton = this.findViewById(R.id.space_icon_view);
		spaceButton.setOnClickListener(this);

		letterGrid = this.findViewById(R.id.alphabet_grid_view);
		letterGrid.setNumColumns(6);
		// A tapped letter or digit is appended to the end of the query.
		letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String word = searchInput.getText().toString();
				searchInput.setText(word+letterList.get(position));
			}
		});
		letterGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position==-1){
					return;
				}
				letterAdapter.setSelectedPosition(position);
				selectedLetter = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		letterGrid.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View view,boolean hasFocus){
				if(hasFocus){
					// Restores the highlight on focus only for positions above 4; losing focus
					// always clears it.
					if (selectedLetter > 4) {
						letterAdapter.setSelectedPosition(selectedLetter);
					}
				}else{
					letterAdapter.setSelectedPosition(-1);
				}
			}
		});
		// The grid is six columns wide, so the 36 letters and digits fill six rows.
		for(int i=0;i<alphabet.length;i++){
			letterSource.add(alphabet[i]);
		}
		letterList.addAll(letterSource);
		letterAdapter = new SelectableStringAdapter(this, letterList);
		letterGrid.setAdapter(letterAdapter);

		pageIndicator = this.findViewById(R.id.page_indicator_text_view);
		titleText = this.findViewById(R.id.title_text_view);

		categoryList = this.findViewById(R.id.category_lists);
		categoryList.setOnItemClickListener(itemClickListener);
		categoryList.setOnItemSelectedListener(itemSelectedListener);
		// While the list has focus the selected row's background is transparent; once focus leaves
		// it turns green, so the active category stays marked while the user browses results.
		categoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b){
					categoryAdapter.setSelectedBackgroundColor("#00000000");
				}else{
					categoryAdapter.setSelectedBackgroundColor("#019443");
				}
			}
		});

		resultGrid = this.findViewById(R.id.result_grid_view);
		resultGrid.setNumColumns(columnCount);
		resultGrid.setOnItemClickListener(itemClickListener);
		resultGrid.setOnItemSelectedListener(itemSelectedListener);
		resultGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Highlights the first program when focus enters the grid with item 0 as its last
				// selection.
				if(b&& resultGrid.getLastSelectItem()==0){
					programAdapter.setSelectedPosition(0);
				}
			}
		});


		emptyLayout = this.findViewById(R.id.empty_layout);
		resultsLayout = this.findViewById(R.id.result_layout);
		loadingLayout = this.findViewById(R.id.loading_layout);
		loadingImage = this.findViewById(R.id.loading_image_view);

		// The loading animation is started once here and keeps running while its layout is hidden.
		loadingImage.setImageResource(R.drawable.search_loading);
		AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
		anim.start();
		letterGrid.requestFocus();
		letterGrid.setSelection(0);
	}

	/**
	 * Only called from the handler, so it runs on the main thread. A non-numeric category id
	 * throws, and the catch shows the error state. Programs whose category id is not a known category
	 * are dropped.
	 */
	private void parseSearchResponse(String body) {
		try {
			SearchResModel_Speech searchRes = new Gson().fromJson(body, new TypeToken<SearchResModel_Speech>(){}.getType());
			if (searchRes != null && searchRes.getCode() == 0 && searchRes.getData() != null
					&& searchRes.getData().size() > 0) {
				loading = false;
				// A full page, currently 100 items, means more may follow; for example 37 items
				// ends paging.
				if (searchRes.getData().size() == pageSize) {
					hasMore = true;
				} else {
					hasMore = false;
				}
				List<SearchResModel_Speech.ResProgram> pageData = filterPrograms(searchRes.getData());
				allResults.addAll(pageData);
				// All pages are regrouped from scratch, so the adapters must be pointed at the new
				// lists below.
				initCategoryPrograms();
				for (SearchResModel_Speech.ResProgram program : allResults) {
					if (categoryPrograms.get(Integer.parseInt(program.getCategoryId())) != null) {
						categoryPrograms.get(Integer.parseInt(program.getCategoryId())).add(program);
					}
				}
				categories.clear();
				// Keeps only non-empty categories, in the fixed id order. For example, results
				// with category ids "14" and "25" leave just those two rows.
				for (Map.Entry<Integer, List<SearchResModel_Speech.ResProgram>> entry : categoryPrograms.entrySet()) {
					if (entry.getValue() != null && entry.getValue().size() > 0) {
						categories.add(new Second_list_Model(entry.getKey(), categoryNames.get(entry.getKey())));
					}
				}
				currentPrograms.clear();
				dispatchViewState(1/*STATE_RESULTS*/);
				// The first page moves focus to the category list and shows its first entry; later
				// pages keep the chosen category and leave focus where it is.
				if (page == 1) {
					categoryList.requestFocus();
					currentPrograms = categoryPrograms.get(categories.get(0).getCid());
					programAdapter.setItems(currentPrograms);
					programAdapter.notifyDataSetChanged();
					categoryList.setSelection(0);
				}else{
					categoryAdapter.setSelectedBackgroundColor("#00000000");
					currentPrograms = categoryPrograms.get(categories.get(selectedCategory).getCid());
					programAdapter.setItems(currentPrograms);
					programAdapter.notifyDataSetChanged();
				}
				categoryAdapter.setItems(categories);
				categoryAdapter.setSelectedPosition(selectedCategory);
				page++;
				totalCount = programAdapter.getCount();
				updatePageIndicator(selectedResult, totalCount);
			} else {
				// An empty or failed first page shows the empty layout; a later one hides the
				// loading layout over the results and shows "No More". Either way a new request may
				// start.
				loading = false;
				if (page == 1){
					dispatchViewState(3/*STATE_EMPTY*/);
				}else{
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(this, "No More", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
			dispatchViewState(5/*STATE_ERROR*/);
			Config.logMessage("step:parse result exception "+ex.getMessage());
			loading = false;
		}
	}

	/**
	 * Shows a 1-based position, so index 0 of 12 reads "1/12".
	 */
	private void updatePageIndicator(int index, int count) {
		pageIndicator.setText(index + 1 + "/" + count);
	}

	private void startNewSearch() {
		// The quoted keyword is the first keyword.length() + 2 characters, so for "abc" the red,
		// bold, larger span covers "'abc'" (0 to 5).
		String str = "'" + keyword + "'  " + getResources().getString(R.string.int_SEARCH_RESULT);
		SpannableString spannableString = new SpannableString(str);
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0007")),0,keyword.length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(25,true),0,keyword.length() + 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,keyword.length() + 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(spannableString);

		selectedCategory = 0;
		selectedResult = 0;
		page = 1;
		hasMore = true;
		loading = false;

		allResults.clear();

		// The request goes through the handler instead of being called directly.
		messageHandler.sendEmptyMessage(1000);
	}

	/**
	 * Maps a screen state to handler messages: 4 and 5 both show the empty layout, and 5 also
	 * shows a toast.
	 */
	private void dispatchViewState(int state) {
		// 处理必须主线程做的操作
		switch (state) {
			case 1:
				messageHandler.sendEmptyMessage(1);
				break;
			case 2:
				//展示loading图片
				messageHandler.sendEmptyMessage(2);
				break;
			case 3:
				messageHandler.sendEmptyMessage(3);
				break;
			case 4:
				messageHandler.sendEmptyMessage(3);
				break;
			case 5:
				messageHandler.sendEmptyMessage(3);
				messageHandler.sendEmptyMessage(6);
				break;
			default:
				break;
		}
	}
	public final void startSearch(String keyword, int page, int pageSize) {
		// The first page replaces the screen with the loading layout; later pages show it on top
		// of the current results.
		if (page == 1) {
			dispatchViewState(2/* STATE_LOADING */);
		}else{
			loadingLayout.setVisibility(View.VISIBLE);
		}
		String url = AppConfig.searchUrl+ keyword;
		AppConfig.logMessage("step:search"+" url "+url);
		// A URL that fails the check returns before loading is set, so nothing is requested.
		if(!AppConfig.isHttpUrl(url))
			return;
		String host = Uri.parse(url).getHost();
		PostRequest postRequest = OkHttpUtils.post(url).headers("host", host)
				.headers("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
				.headers("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
				.headers("Content-Type", "application/json;charset=UTF-8").params("page", page).params("size", pageSize);
		// The request runs asynchronously; loading is set to true right after it is queued and is
		// cleared when the response is parsed or the request or its decoding fails.
		postRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				try {
					// The body is Base64 text; its decoded bytes are decrypted through the native
					// API before being handed to the handler as a string.
					byte[] encrypted = Base64.decode(s.getBytes(), Base64.NO_WRAP);
					byte[] decrypted = MyApplication.getJniApi().decodeAESbyComm("REPLACE_WITH_KEY".getBytes(), encrypted);

					String body = new String(decrypted);
					Config.logMessage("step:7"+" 搜索返回成功 "+body);
					Message msg = messageHandler.obtainMessage();
					msg.what = 2000;
					msg.obj = body;
					messageHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					loading = false;
					showLoadError();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				Config.logMessage("step:搜索返回失败111:="+",msg="+e.getMessage());
				loading = false;
				showLoadError();
			}
		});
		loading = true;

	}
	/**
	 * runOnUiThread makes the toast and the visibility change run on the main thread, whichever
	 * thread calls this.
	 */
	private void showLoadError() {
		this.runOnUiThread(() -> {
			Toast.makeText(context, "Load More 500...", Toast.LENGTH_LONG).show();
			loadingLayout.setVisibility(View.GONE);
		});
	}
	/**
	 * Below Android N, or when DeviceUtils reports a supported device, programs whose type is
	 * "2" or "3" are left out of a new list. Otherwise the input list is returned as it is.
	 */
	public final List<SearchResModel_Speech.ResProgram> filterPrograms(List<SearchResModel_Speech.ResProgram> videos) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
				DeviceUtils.isSupportedDevice(getBaseContext())) {
			List<SearchResModel_Speech.ResProgram> filteredVideos = new ArrayList<>();
			for (SearchResModel_Speech.ResProgram v : videos) {
				if (!"3".equals(v.getType()) && !"2".equals(v.getType())) {
					filteredVideos.add(v);
				}
			}
			return filteredVideos;
		}
		return videos;
	}

	/**
	 * Uses the focused view's window token when one exists, and falls back to toggleSoftInput when
	 * no view has focus.
	 */
	public void toggleKeyboard(boolean show) {
		View v = getCurrentFocus();
		if(inputMethodManager==null)
			return;
		if (show) {
			if (v != null) {
				inputMethodManager.showSoftInput(v, 0);
			} else {
				inputMethodManager.toggleSoftInput(InputMethodManager. HIDE_NOT_ALWAYS, 0);
			}
		} else {
			if (v != null) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_linear_layout:
				// An empty query only shows a toast. A single trailing "。" is trimmed before the
				// search starts.
				keyword = searchInput.getText().toString();
				if(TextUtils.isEmpty(keyword)){
					Toast.makeText(this, getResources().getString(R.string.int_SEARCH_CATEGORY_empty), Toast.LENGTH_SHORT).show();
					break;
				}
				if(keyword.endsWith("。")){
					keyword = keyword.substring(0,keyword.length()-1);
				}
				startNewSearch();
				break;
			case R.id.clear_icon_view:
				searchInput.setText("");
				break;
			case R.id.backspace_icon_view:
				// Backspace does nothing on an empty field, which avoids calling substring with
				// -1.
				if(TextUtils.isEmpty(searchInput.getText())){
					return;
				}
				String str = searchInput.getText().toString();
				searchInput.setText(str.substring(0,str.length()-1));
				break;
			case R.id.space_icon_view:
				searchInput.setText(searchInput.getText().toString()+" ");
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_search);
		context = this;
		initViews();
		initCategoryData();
	}

	@Override
	public void onFocusChange(View view,boolean hasFocus){
		if(view.getId()==R.id.pro_search_edit){

		}
		if(hasFocus){
			switch(view.getId()){
				case R.id.pro_search_edit:
					searchInput.setFocusable(true);
					break;
				case R.id.search_linear_layout:
					toggleKeyboard(false);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		// Releasing D-pad up while the search button has focus, or D-pad down while an edit button
		// has focus, clears the letter highlight, since focus is leaving the grid.
		if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DPAD_UP) && searchButton.hasFocus()) {
			letterAdapter.setSelectedPosition(-1);
		}else if((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) &&
				(backspaceButton.hasFocus() || clearButton.hasFocus() || spaceButton.hasFocus())) {
			letterAdapter.setSelectedPosition(-1);
		}
		return super.onKeyUp(keyCode, keyEvent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode==KeyEvent.KEYCODE_MENU)){
			return super.onKeyDown(keyCode,event);
		}
		//当前焦点在结果列表时按左键焦点切换到类别表上
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && resultGrid.hasFocus()){
			categoryList.requestFocus();
			categoryList.setSelection(selectedCategory);
			return true;
		}
		// The delete key removes the last character of the query and is consumed even when the
		// field is empty, so it never reaches the default handling.
		if(keyCode == KeyEvent.KEYCODE_DEL){
			if (searchInput != null) {
				String searchText = searchInput.getText().toString();
				if(searchText!=null&&searchText.length()>0){
					searchInput.setText(searchText.substring(0, searchText.length() - 1));
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
