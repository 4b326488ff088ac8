/*
 * Runs a keyword search against a remote voice-search endpoint and shows the results as a category
 * list beside a five-column grid of programs. A keyword arrives either in the launching intent or
 * in an "etv.ai.msg" broadcast, and either way it posts message 1000, whose handler calls
 * requestSearch. The network callback posts the JSON back as message 2000. parseResult then
 * buckets the programs by category id into programsByCategory, rebuilds categories from the
 * non-empty buckets and shows the first one. The list and grid listeners and the receiver all read
 * and replace the shared categories, currentPrograms and totalCount fields, so onCreate must run
 * initViews before initAdapters and register the receiver last.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tordarel.utils.common.Debuger;

import com.ev.player.model.VodProgram;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.model.Second_list_Model;
import com.calvemex.android.player.BaseVideoViewActivity;

import app.base.BaseActivity;
import app.network.Config;
import app.network.RequestHelper;
import app.utils.StringUtils;

import view.adapter.SecondListSizeAdapter;
import view.adapter.SpeechResAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Search_OnlineSpeechActivity extends BaseActivity {

	private Context context;

	private TextView pageView, keywordView;
	private ListView listView;
	private GridView gridView;
	private LinearLayout emptyLayout, resultLayout, loadingLayout;

	private SecondListSizeAdapter secondListAdapter;
	private SpeechResAdapter speechAdapter;

	/**
	 * LinkedHashMap keeps registration order (1, 2, 39, 40), and that order decides the order of
	 * the category list and of the rebuilt categories after a search.
	 */
	private Map<Integer, String> categoryNames;
	private List<Second_list_Model> categories;
	private List<SearchResModel_Speech.ResProgram> currentPrograms;
	/**
	 * Keyed by category id, with one list per registered id; programs whose category id is not a
	 * key here are dropped during parsing.
	 */
	private Map<Integer, List<SearchResModel_Speech.ResProgram>> programsByCategory;
	private String keyword = null;

	private int totalCount = 0;
	/**
	 * Used both as the grid's column count and to turn an "etv.ai.pressnum" page/column pair into
	 * a grid position, so changing it changes both.
	 */
	private int columnCount = 5;
	private int currentIndex;

	private ImageView loadingImage;
	private String requestTag;
	private SearchReceiver receiver;

	/**
	 * Collections are created here, before onCreate, so initAdapters can fill them and hand them
	 * to the adapters.
	 */
	public Search_OnlineSpeechActivity() {
		categoryNames = new LinkedHashMap<Integer, String>();
		programsByCategory = new LinkedHashMap<Integer, List<SearchResModel_Speech.ResProgram>>();
		categories = new ArrayList<Second_list_Model>();
		currentPrograms = new ArrayList<SearchResModel_Speech.ResProgram>();
	}

	/**
	 * Every visibility change and toast is routed through this handler. Codes 1, 2 and 3 show the
	 * result, loading or empty area and hide the other two. Codes 4 and 6 to 11 show toasts, 2000
	 * parses a response and 1000 starts a search.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				resultLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				break;
			case 2:
				loadingLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case 3:
				emptyLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				break;
			case 4:
				Toast.makeText(context, "Err: 500", Toast.LENGTH_LONG).show();
				break;
			case 2000:
				try {
					String result = (String) msg.obj;
					// Parsing happens here rather than in the network callback because it updates
					// adapters and views.
					parseResult(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 10:
				Toast.makeText(context, "Code:4000", Toast.LENGTH_SHORT).show();
				break;
			case 11:
				Toast.makeText(context, "Code:4001", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText(context, "Code:4002", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(context, "Code:4003", Toast.LENGTH_SHORT).show();
				break;
			case 8:
				Toast.makeText(context, "Code:4004", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(context, "Code:4005", Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				// Each search asks for page 1 with a size of 100.
				requestSearch(Config.apiHost, keyword, 1, 100);
				break;
			}
		}
	};

	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
			// Both the grid and the category list share this listener, so the case is chosen by
			// the view id of the adapter view.
			switch (adapter.getId()) {
			case R.id.gridview_search_GridView:
				speechAdapter.setSelectedPosition(position);
				// The grid position is passed straight to the indicator, so selecting position 4
				// of 12 shows "5/12".
				updatePageIndicator(position, totalCount);
				break;
			case R.id.list_search_LDFirstListViewSize:
				secondListAdapter.setSelectedPosition(position);
				// Points currentPrograms at the category's own list inside programsByCategory, so
				// the grid and the click handler index the same list.
				currentPrograms = programsByCategory.get(categories.get(position).getCid());
				speechAdapter.setItems(currentPrograms);
				speechAdapter.notifyDataSetChanged();
				totalCount = speechAdapter.getCount();
				currentIndex = 0;
				updatePageIndicator(currentIndex, totalCount);
				break;
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
	};


	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			switch (adapter.getId()) {
			case R.id.gridview_search_GridView:
				MyApplication.autoPlay = false;
				Intent intent = new Intent(context, BaseVideoViewActivity.class);
				intent.putExtra("isAuto", "0");
				// The position indexes currentPrograms, which is valid only while it is the list
				// the grid adapter was last given.
				SearchResModel_Speech.ResProgram item = currentPrograms.get(position);
				// Id and category id are passed as strings, built by concatenation with an empty
				// string.
				VodProgram vodProgram = new VodProgram("" + item.getId(), item.getTitle(), item.getCoverUrl(), item.getCategoryId()+"");
				intent.putExtra("intent_param1", vodProgram);
				context.startActivity(intent);
				break;
			case R.id.list_search_LDFirstListViewSize:
				currentPrograms = programsByCategory.get(categories.get(position).getCid());
				speechAdapter.setItems(currentPrograms);
				speechAdapter.notifyDataSetChanged();
				totalCount = speechAdapter.getCount();
				currentIndex = 0;
				updatePageIndicator(currentIndex, totalCount);
				break;
			}
		}
	};

	/**
	 * Needs initViews to have run first, because it attaches adapters to listView and gridView.
	 * Before any search the category list shows all four registered categories, and the grid
	 * adapter starts on the empty currentPrograms list.
	 */
	private void initAdapters() {
		// Register category and result in advance
		categoryNames.put(1, getResources().getString(R.string.movie));
		categoryNames.put(2, getResources().getString(R.string.series));
		categoryNames.put(39, getResources().getString(R.string.third));
		categoryNames.put(40, "KIDS");


		initResultMap();

		Iterator<Entry<Integer, String>> iterator = categoryNames.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry<Integer, String> entry = iterator.next();
			Second_list_Model secondModel = new Second_list_Model(entry.getKey(), entry.getValue());
			categories.add(secondModel);
		}

		secondListAdapter = new SecondListSizeAdapter(context, categories);
		listView.setAdapter(secondListAdapter);

		speechAdapter = new SpeechResAdapter(context, currentPrograms);
		gridView.setAdapter(speechAdapter);
	}

	/**
	 * Replaces each registered category's list with a fresh empty list through put on the existing
	 * key. A new search therefore starts from empty buckets while the key set and its order stay
	 * the same.
	 */
	private void initResultMap() {
		// 'List<Program>' corresponding to each category
		Iterator<Entry<Integer, String>> iterator = categoryNames.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, String> entry = iterator.next();
			List<SearchResModel_Speech.ResProgram> items = new ArrayList<SearchResModel_Speech.ResProgram>();
			programsByCategory.put(entry.getKey(), items);
		}
	}


	private void parseResult(String value) {
		try {
			Debuger.printfError("parseResult",value);

			SearchResModel_Speech response = new com.google.gson.Gson().fromJson(value, new com.google.gson.reflect.TypeToken<SearchResModel_Speech>() {}.getType());
			// A null response, a non-zero code or empty data all lead to the empty state (message
			// 3).
			if (response == null || response.getCode() != 0 || response.getData()==null || response.getData().size() <= 0) {
				sendUiState(3);
				return;
			}

			List<SearchResModel_Speech.ResProgram> datas = response.getData();
			initResultMap();
			for(SearchResModel_Speech.ResProgram program : datas) {
				// parseInt on the category id throws on a non-numeric value, which the outer catch
				// turns into state 5: the empty area plus a "Code:4000" toast.
				if(programsByCategory.get(Integer.parseInt(program.getCategoryId()))!=null){
					programsByCategory.get(Integer.parseInt(program.getCategoryId())).add(program);
				}
			}

			// Only categories that received programs are listed, in map order. For example,
			// results only in ids 2 and 40 give a two-row list with the series name and "KIDS".
			categories = new ArrayList<Second_list_Model>();
			Iterator<Entry<Integer, List<SearchResModel_Speech.ResProgram>>> iterator = programsByCategory.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Integer, List<SearchResModel_Speech.ResProgram>> entry = iterator.next();
				if(entry.getValue()!=null && entry.getValue().size()>0){
					Second_list_Model category = new Second_list_Model(entry.getKey(), categoryNames.get(entry.getKey()));
					categories.add(category);
				}
			}
			secondListAdapter.setItems(categories);
			secondListAdapter.notifyDataSetChanged();

			currentPrograms.clear();
			// If no program matched a registered category, categories is empty and get(0) throws,
			// which ends in state 5 through the catch.
			currentPrograms = programsByCategory.get(categories.get(0).getCid());
			speechAdapter.setItems(currentPrograms);
			speechAdapter.notifyDataSetChanged();

			sendUiState(1);
			// Focus and the selection go to the first category so the remote control starts on the
			// list.
			listView.requestFocus();
			listView.setSelection(0);
			totalCount = speechAdapter.getCount();
			currentIndex = 0;
			updatePageIndicator(0, totalCount);
		} catch (Exception e) {
			sendUiState(5);
			e.printStackTrace();
		}
	}

	private void registerSearchReceiver() {
		IntentFilter filter = new IntentFilter();
		// 接收传过来的搜索关键词
		filter.addAction("etv.ai.msg");
		// 遥控器 选台键
		filter.addAction("etv.ai.pressnum");
		receiver = new SearchReceiver();
		registerReceiver(receiver, filter);
	}

	public class SearchReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action string decides which of the two registered broadcasts is being handled.
			if (intent.getAction().equals("etv.ai.msg")) {
				keyword = intent.getStringExtra("keyword");
				if (!StringUtils.isEmptyTrimmed(keyword)) {
					// The spans cover keyword.length() + 2 characters, meaning the keyword and its
					// two quotes. For the keyword "cat", the first 5 characters "'cat'" become
					// green, 25dp and bold.
					SpannableString msp = new SpannableString("'" + keyword + "'  "+ getResources().getString(R.string.speech_search));
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#84C009")), 0, keyword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new AbsoluteSizeSpan(25,true), 0, keyword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new StyleSpan(Typeface.BOLD), 0, keyword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					keywordView.setText(msp);
					handler.sendEmptyMessage(1000);
				}
			}else if (intent.getAction().equals("etv.ai.pressnum")) {
				if (currentPrograms != null && currentPrograms.size() > 0) {
					try {
						// Both extras default to 1 when absent.
						int page = intent.getIntExtra("num", 1);
						int row = intent.getIntExtra("col", 1);

						// page 0 selects the last item, page 1 uses the column as the position,
						// and other pages add (page - 1) * columnCount. For example, num=3 and
						// col=2 give 2 + 2*5 = 12, which is grid index 11.
						if (page == 0) {
							row = currentPrograms.size();
						} else if (page != 1) {
							row = row + (page - 1) * columnCount;
						}
						// Out-of-range positions are ignored silently, with no selection and no
						// playback.
						if (row > 0 && row <= currentPrograms.size()) {
							gridView.requestFocus();
							gridView.setSelection(row-1);

							MyApplication.autoPlay = false;
							Intent intent2 = new Intent();
							intent2.putExtra("isAuto", "0");
							intent2.setClass(Search_OnlineSpeechActivity.this.context, BaseVideoViewActivity.class);
							SearchResModel_Speech.ResProgram item = currentPrograms.get(row - 1);
							VodProgram vodProgram = new VodProgram("" + item.getId(), item.getTitle(), item.getCoverUrl(), item.getCategoryId()+"");
							intent2.putExtra("intent_param1", vodProgram);
							Search_OnlineSpeechActivity.this.context.startActivity(intent2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Switches to the loading area first. The tag is the current time in milliseconds, and both
	 * callbacks post to the handler, so the results are applied through handleMessage.
	 */
	public final void requestSearch(String host, String keyword, int page, int size) {
		sendUiState(2);
		requestTag = String.valueOf(System.currentTimeMillis());
		String params = buildSearchParams(keyword, String.valueOf(page), String.valueOf(size));
		RequestHelper.request(Config.Urls.voiceSearchPath, params, requestTag, new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = 2000;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(String error) {
				// Errors are mapped by substring: "Code:2004" goes to message 8 (toast
				// "Code:4004"), "time out" goes to 9 ("Code:4002"), and anything else, including
				// null, goes to 11 ("Code:4001").
				if (error != null && !TextUtils.isEmpty(error) && error.contains("Code:2004")) {
					handler.sendEmptyMessage(8);
				} else if (error != null && !TextUtils.isEmpty(error) && error.contains("time out")) {
					handler.sendEmptyMessage(9);
				} else {
					handler.sendEmptyMessage(11);
				}
			}
		});
	}

	/**
	 * Builds comma-separated key=value pairs with the keyword appended as given. For example,
	 * "cat", "1" and "100" give "data=cat,page=1,size=100".
	 */
	public final String buildSearchParams(String keyword, String page, String size) {
		StringBuffer sb = new StringBuffer();
		sb.append("data=").append(keyword).append(",");
		sb.append("page=").append(page).append(",");
		sb.append("size=").append(size);
		return sb.toString();
	}

	/**
	 * The same two listeners serve both views. The loading image's drawable is cast to
	 * AnimationDrawable, so the resource set just before must be an animation-list for the cast to
	 * succeed.
	 */
	public final void initViews() {
		pageView = findViewById(R.id.textview_gridsearch_Page);
		keywordView = findViewById(R.id.textview_gridsearch_Keyword);
		listView = findViewById(R.id.list_search_LDFirstListViewSize);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemSelectedListener(itemSelectedListener);

		gridView = findViewById(R.id.gridview_search_GridView);
		gridView.setNumColumns(columnCount);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemSelectedListener(itemSelectedListener);

		emptyLayout = findViewById(R.id.linearlayout_gridsearch_Empty);
		resultLayout = findViewById(R.id.linearlayout_gridsearch_ResultArea);
		loadingLayout = findViewById(R.id.linearlayout_gridsearch_LoadingArea);

		loadingImage = findViewById(R.id.imageview_gridsearch_Loading);
		loadingImage.setImageResource(R.drawable.induce_anim);
		AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
		anim.start();

		listView.setSelector(R.drawable.list_selector_speech);
	}

	/**
	 * Translates logical states into handler messages: 4 shows the empty area plus an "Err: 500"
	 * toast, and 5 shows the empty area plus a "Code:4000" toast. Case 5 falls through into
	 * default, which does nothing.
	 */
	public final void sendUiState(int state) {
		switch (state) {
		case 1:
			handler.sendEmptyMessage(1);
			break;
		case 3:
			handler.sendEmptyMessage(3);
			break;
		case 2:
			handler.sendEmptyMessage(2);
			break;
		case 4:
			handler.sendEmptyMessage(3);
			handler.sendEmptyMessage(4);
			break;
		case 5:
			handler.sendEmptyMessage(3);
			handler.sendEmptyMessage(10);
		default:
			break;
		}
	}

	/**
	 * context is set before initViews and initAdapters because the adapters and toasts use it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_search);
		context = this;

		initViews();
		initAdapters();
		registerSearchReceiver();

		// Handles a keyword passed at launch the same way as a broadcast keyword: it builds the
		// styled header and then posts message 1000.
		keyword = getIntent().getStringExtra("keyword");
		if (!StringUtils.isEmptyTrimmed(keyword)) {
			SpannableString msp = new SpannableString("'" + keyword + "'  "+ getResources().getString(R.string.speech_search));
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#84C009")), 0, keyword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new AbsoluteSizeSpan(25,true), 0, keyword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new StyleSpan(Typeface.BOLD), 0, keyword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			keywordView.setText(msp);
			handler.sendEmptyMessage(1000);
		}
	}

	@Override
	public void onDestroy() {
		// The check skips unregistering when onCreate ended before registerSearchReceiver ran.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Shows a one-based position over the total, so index 0 of 7 reads "1/7".
	 */
	private void updatePageIndicator(int currentIndex, int total) {
		pageView.setText(String.valueOf(currentIndex + 1) + "/" + total);
	}

}
