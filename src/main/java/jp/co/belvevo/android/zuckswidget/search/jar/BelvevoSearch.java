/*
 * Drives a search screen: an edit box whose changes start background suggestion fetches, a list
 * view that shows search history from the database, suggestions or voice-recognition matches, and
 * a row of trending words fetched from a feed. The host activity must call setSearchLayout first,
 * and setListLayout and setListDeleteString before a list is shown, because the listeners and
 * adapters read those IDs. Typed text goes from the TextWatcher to suggest, which runs
 * suggestInternal on a worker thread and posts the result to the UI thread, coordinated by a
 * shared lock and cancel counter. Every chosen word ends in mBrowser.startBrowser, and delete
 * drops the database, browser and activity references.
 */
package jp.co.belvevo.android.zuckswidget.search.jar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.http.AndroidHttpClient;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.belvevo.android.zuckswidget.search.R;
import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;
import jp.co.belvevo.android.zuckswidget.search.jar.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import unnamed.NetworkClient;

public class BelvevoSearch {
	
    private static final String TAG = "BelvevoSearch";
    
    // Yahoo! JAPAN TOP
    public static final String YAHOO_JAPAN_TOP = "Yahoo! JAPAN - トップ";
    
	private BelvevoSearchHistory mDatabase;			// DB (NULL can)
	/**
	 * Reference to this object handed to each adapter; delete clears it, and setListView then does
	 * nothing.
	 */
	private BelvevoSearch mBelvevoSearch;				// self object
	BelvevoSearchActivity mActivity;					// hold context (NULL can)
	BelvevoSearchBrowser mBrowser;
	
    /**
     * True while a worker thread is between marking a fetch as started and the finally block of
     * suggestInternal; read and written only under mSuggestLock.
     */
    boolean mSuggesting = false;
	/**
	 * Number of posted suggestion results still to be dropped; raised when a fetch starts while
	 * another is running, lowered once for each dropped result.
	 */
	int mSuggestCancelCount = 0;
	/**
	 * Guards mSuggesting and mSuggestCancelCount.
	 */
	private final Object mSuggestLock = new Object();
	/**
	 * Suggestions keyed by the exact text typed; only successful fetches are stored, so a failed
	 * or non-200 fetch is retried the next time the same text appears.
	 */
	Map<String, ArrayList<BelvevoSearchList>> mSuggestCacheMap;
    EditText mEditText;				// EditText
    ImageButton mSearchBtn;			// Search button
	ImageButton mVoiceBtn;			// Voice button
	
    // layout
    private int mEditResId;			// layout EditText
  	private int mVoiceBtnResId;		// layout Voice button
  	private int mSearchBtnResId;	// layout Search button
  	private int mListViewResId;		// layout list view

  	// list layout
  	private int mXmlListResId;		// list row layout
  	private int mTextResId;			// layout TextView in list layout
  	private int mDeleteImgResId;	// layout ImageButton in list layout (delete)
  	private int mEditImgResId;		// layout ImageButton in list layout (edit)
  	
  	// delete
  	private int mDeleteMsgResId;	// message resource
  	private int mDeleteYesResId;	// yes resource
  	private int mDeleteNoResId;		// no resource
    
    /**
     * Constructor
     * @param activity BelvevoSearchActivity
     */
    public BelvevoSearch(BelvevoSearchActivity activity) {
    	Log.d(TAG, "BelvevoSearch : ");
		// mActivity must be set before initDatabase and the browser, both of which read its
		// application context.
		mActivity = activity;
		mBelvevoSearch = this;
		
		// DB init
		initDatabase();
		
		// Browser init
		mBrowser = new BelvevoSearchBrowser(mActivity.getApplicationContext());
		
		// Suggest init
		mSuggestCacheMap = Collections.synchronizedMap(new HashMap<String, ArrayList<BelvevoSearchList>>());
    }
    
    /**
     * Search (URL Encoder)
     * @param string CharSequence
     * @return Encoded String
     */
	public static String encode(CharSequence string) {
		// Null and "" both yield "", so callers can build a URL without a null check.
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		try {
			// Form encoding, so a space becomes "+" and non-ASCII text becomes %-escaped UTF-8
			// bytes; e.g. "a b" gives "a+b".
			return URLEncoder.encode(string.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		}

		// Reached only if UTF-8 is unsupported; the raw text is returned unencoded.
		return string.toString();
	}
	
	/**
	 * Get Language
	 * @return language (e.g. en-GB)
	 */
	public static String getLanguage() {
		final Locale locale = Locale.getDefault();
		final String language = locale.getLanguage();
		final StringBuilder builder = new StringBuilder(language);
		final String country = locale.getCountry();
		// The country is appended only for the pairs isUseCountry accepts; e.g. en_GB gives
		// "en-GB", en_US gives "en", ja_JP gives "ja".
		if (!TextUtils.isEmpty(country) && isUseCountry(language, country)) {
			builder.append('-').append(country);
		}
		return builder.toString();
	}
	
	private static String getTrendDomain() {
		final String country = Locale.getDefault().getCountry();
		// Chooses the trend feed host from the default locale's country; e.g. "GB" picks the
		// .co.uk domain, and any unlisted country, such as "FR", falls through to the final
		// generic domain.
		return "AU".equals(country) ? "google.com.au" : "CA".equals(country) ? "google.ca" : "HK".equals(country) ? "google.com.hk" : "CN".equals(country) ? "google.com.cn"
				: "IN".equals(country) ? "google.co.in" : "ID".equals(country) ? "google.co.id" : "JP".equals(country) ? "google.co.jp" : "SG".equals(country) ? "google.com.sg"
						: "TW".equals(country) ? "google.com.tw" : "GB".equals(country) ? "google.co.uk" : "google.com";
	}
    
	//
	// DB
	//
	
	/**
	 * initialization DB
	 */
	private void initDatabase() {
		Log.d(TAG, "initDatabase :");
		
		// A failure here leaves mDatabase null, and every database method below checks for null
		// before use, so the screen still works without history.
		try {
			// DBインスタンス
			mDatabase = BelvevoSearchHistory.getInstance(mActivity.getApplicationContext());
		} catch (SQLException e) {
			Log.e(TAG, "initDatabase: SQLException [" + e + "]");
			mDatabase = null;
		}
	}
	
	//
	// Search
	//
    
    /**
     * initialization search layout
     */
    private void initSearchLayout() {
        Log.d(TAG, "initSearchLayout : mEditResId " + mEditResId);
                
        // Requires setSearchLayout to have stored the view IDs first; an unset ID of 0 makes
        // findViewById return null and the next line throws.
        mEditText = (EditText)mActivity.findViewById(mEditResId);
        mEditText.setOnEditorActionListener(mEditorActionListener);
        mEditText.addTextChangedListener(mTextWatcher);
        
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        
		// Search Button
		mSearchBtn = (ImageButton)mActivity.findViewById(mSearchBtnResId);
		mSearchBtn.setOnClickListener(mSearchClickListner);
		
		// Voice Button
		mVoiceBtn = (ImageButton)mActivity.findViewById(mVoiceBtnResId);
		mVoiceBtn.setOnClickListener(mVoiceClickListner);
    }
	
	/**
	 * Is use the country?
	 * @param language Language
	 * @param country Country
	 * @return true: use / false: not use
	 */
	private static boolean isUseCountry(String language, String country) {
		// Only English, Chinese and Portuguese keep a country part, and only for the listed
		// countries; any other language returns false.
		boolean useCountry = false;
		if ("en".equals(language)) {
			useCountry = "GB".equals(country);
		} else if ("zh".equals(language)) {
			useCountry = "CN".equals(country) || "TW".equals(country);
		} else if ("pt".equals(language)) {
			useCountry = "BR".equals(country) || "PT".equals(country);
		}
		return useCountry;
	}
	
	//
	// Trend
	//
	
    /**
     * parse words
     * @param xml xml text
     * @return words list
     * @throws IOException Parse Error
     * @throws XmlPullParserException Parse Error
     */
	private List<String> parseWords(String xml) throws IOException, XmlPullParserException {
		// Parses a fragment of markup and collects every text node inside an a element, in
		// document order; e.g. "<p><a>x</a><a>y</a></p>" gives [x, y].
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		List<String> list = new ArrayList<String>();
		int eventType = parser.getEventType();
		boolean inCData = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && "a".equals(parser.getName())) {
				// Text outside a elements is skipped; nested a elements are not counted, so the
				// first closing tag ends collection.
				inCData = true;
			} else if (eventType == XmlPullParser.END_TAG && "a".equals(parser.getName())) {
				inCData = false;
			} else if (eventType == XmlPullParser.TEXT && inCData) {
				list.add(parser.getText());
			}
			// Malformed input makes next throw, and the exception reaches trendInternal, whose
			// catch turns it into a null result.
			eventType = parser.next();
		}
		return list;
	}
	
	/**
	 * refresh trends
	 * @param activity activity
	 * @param words words list
	 */
	final void refreshTrends(Activity activity, List<String> words) {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.belvevo_search_trends);
		if (container != null) {
			// Old trend views are cleared first, so repeated refreshes replace the row rather than
			// append to it.
			container.removeAllViewsInLayout();
			LayoutInflater inflater = activity.getLayoutInflater();
			for (final String word : words) {
				TextView view = (TextView) inflater.inflate(R.layout.belvevo_search_trend,
						container, false);
				view.setText(word);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each word view captures its own word, so a tap opens the browser with
						// that word regardless of later refreshes.
						hideKeyboard(v);
						mBrowser.startBrowser(word);
					}
				});
				container.addView(view);
			}
			
			// Visible
			if (mActivity != null) {
				// The scroll wrapper is shown only after the row is filled; the TextWatcher hides
				// it again as soon as text is typed.
				mActivity.findViewById(R.id.belvevo_search_trends_scroll).setVisibility(View.VISIBLE);
			}
			container.invalidate();
		}
	}
	
	//
	// Listview
	//
	
	/**
	 * set data list(List View)
	 * @param flag (true:Cursor / false:ArrayList)
	 * @param words data list
	 * @param cursor search history data list(DB)
	 * @return copy word list(List View)
	 */
	private ArrayList<BelvevoSearchList> setDataList(boolean flag, ArrayList<String> words, Cursor cursor) {
		Log.d(TAG, "setDataList :");
        
            ArrayList<BelvevoSearchList> wordList = new ArrayList<BelvevoSearchList>();
            String word = null;
            // Stays -1 for word lists, so only history rows carry a database id.
            int column = -1;
            int length = 0;

            /*	data length	*/
			if (flag) {
	            // An empty cursor fails moveToFirst and leaves length 0, giving an empty list
	            // instead of reading past the end.
	            if (cursor.moveToFirst()) {
	                length = cursor.getCount();
	            }
			} else {
				length = words.size();
			}

            for (int i = 0 ; i < length ; i++) {

				/*	get data	*/
            	if (flag) {
            		word = cursor.getString(cursor.getColumnIndex("searchword"));
            		column = cursor.getInt(cursor.getColumnIndex("_id"));
            	} else {
       				word = words.get(i);
            	}
            	Log.v(TAG, "setDataList : column is " + column + " word is " + word);
            	
                // The second argument is the row position; e.g. voice matches ["a","b"] become
                // ("a",0,-1) and ("b",1,-1).
                wordList.add(new BelvevoSearchList(word, i, column));
            	
                if (flag) {
                	// Advances the cursor only after the current row has been read, keeping cursor
                	// row and loop index in step.
                	cursor.moveToNext();
                }
            }
		
        return wordList;
	}
	
	/**
	 * set List View
	 * @param arrayList word data list(List View)
	 */
	final void setListView(ArrayList<BelvevoSearchList> arrayList) {
		// After delete both references are null and the call does nothing, so late results from
		// worker threads cannot touch a finished activity.
		if (mActivity != null && mBelvevoSearch != null) {
    		// A null list, as from a failed suggestion fetch, clears the list view instead of
    		// throwing.
    		final ArrayList<BelvevoSearchList> listCopy = arrayList == null ? new ArrayList<BelvevoSearchList>(0) : arrayList;
			
			/*	create adapter	*/
			BelvevoSearchAdapter adapter = new BelvevoSearchAdapter(
				mActivity, 
				mBelvevoSearch, 
				mXmlListResId, 
				listCopy);
			// The row resource IDs come from setListLayout and setListDeleteString; if those were
			// not called they are still 0.
			adapter.setListResId(mTextResId, mDeleteImgResId, mEditImgResId, mDeleteMsgResId, mDeleteYesResId, mDeleteNoResId);
							
			/*	list view	*/
	        final ListView listView = (ListView)mActivity.findViewById(mListViewResId);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	  	          @Override
	  	          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  	        	// Looks up the item in the same list the adapter holds, so position matches
	  	        	// the row that was tapped.
	  	        	BelvevoSearchList item = listCopy.get(position);
	  	        	mBrowser.startBrowser(item.mWordData);
	  	          }
	  	        });
	        listView.setAdapter(adapter);
		}
	}
	
	//
	// Suggest
	//
	
	/**
	 * サジェストを更新する
	 * @param text 入力されたテキスト
	 */
	final void suggest(final String text) {
		// Runs on a new thread per change so the network call never blocks the UI thread; one
		// thread is started per keystroke.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				final Activity activity = mActivity;
				if (activity != null) {
					final Context context = activity.getApplicationContext();
					// A cache hit skips the lock and the counter, so it neither cancels nor is
					// cancelled by a running fetch.
					ArrayList<BelvevoSearchList> list = mSuggestCacheMap.get(text);
					if (list == null) {
						synchronized (mSuggestLock) {
							// If another fetch is still running, its result will arrive first and
							// is now out of date, so one more posted result is marked for
							// dropping; e.g. typing "a" then "ab" quickly sets the count to 1 and
							// the "a" result is discarded.
							if (mSuggesting) {
								mSuggestCancelCount = mSuggestCancelCount + 1;
							}
							mSuggesting = true;
						}
						// suggestInternal is synchronized, so this thread waits here until any
						// running fetch finishes.
						list = suggestInternal(context, text);
					}
					// safty save:final param
					final ArrayList<BelvevoSearchList> results = list;
					// back to the UI thread
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Each pending cancel swallows exactly one posted result, whichever
							// runs next, instead of showing a stale list. A result for text that is
							// no longer in the box is also dropped.
							synchronized (mSuggestLock) {
								if (mSuggestCancelCount > 0) {
									mSuggestCancelCount = mSuggestCancelCount - 1;
									return;
								}
							}
							// Compared with the exact current text, so a result for "ab" is not
							// shown after the user has typed "abc".
							if (text.equals(mEditText.getText().toString())) {
								setListView(results);
							}
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Synchronized on this object so fetches run one at a time; returns null on a non-200 status
	 * or any error, and a fresh list otherwise.
	 */
	final synchronized ArrayList<BelvevoSearchList> suggestInternal(Context context, String text) {
		// encode
		final String encode = encode(text);

		// The suggestion path comes from a string resource filled with the language tag and the
		// encoded text.
		final String urlString = NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.belvevo_search_suggest_url, getLanguage(),
				encode));
		// サジェスト
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android UserAgent");
		HttpParams params = client.getParams();
		// Connection timeout 3000 ms and read timeout 2000 ms keep a slow server from holding the
		// worker thread.
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSoTimeout(params, 2000);
		try {
			final HttpResponse response = client.execute(new HttpGet(urlString));
			final int status = response.getStatusLine().getStatusCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// 通信エラー
				return null;
			}
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			response.getEntity().writeTo(out);

			// The body is a JSON array whose element at index 1 is the array of suggestion
			// strings; e.g. ["ab",["abc","abd"]] gives "abc" and "abd".
			final JSONArray jsonArray = new JSONArray(out.toString()).getJSONArray(1);
			final ArrayList<BelvevoSearchList> result = new ArrayList<BelvevoSearchList>();
			int top = 0;
			// Only for a Japanese default locale; other locales show the server suggestions
			// unchanged.
			if ("ja".equals(Locale.getDefault().getLanguage())) {
				// 入力した文字列と実際のサジェストが乖離しているのを無理やりトップとして表示させる
				String norm = normalize(text.toLowerCase());
				// 「y」「やh」のみしか入力されていない場合
				if (norm.equals("y") || norm.equals("や") || norm.equals("ヤ") || norm.equals("ya") || norm.equals("やふ")
						|| norm.equals("ヤフ") || norm.equals("yah") || norm.equals("やほ")) {
					result.add(new BelvevoSearchList(YAHOO_JAPAN_TOP, top, -1));
					// top shifts the positions of the server suggestions; with the title added,
					// "abc" and "abd" get positions 1 and 2.
					top++;
					// 「やほー」とか入力しようとしている場合
				} else if (norm.startsWith("yaho") || norm.startsWith("やふー") || norm.startsWith("やふう")
						|| norm.startsWith("ヤフー") || norm.startsWith("ヤフウ") || norm.startsWith("やほー")
						|| norm.startsWith("やほお")) {
					result.add(new BelvevoSearchList(YAHOO_JAPAN_TOP, top, -1));
					top++;
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				String word = jsonArray.getString(i);
				result.add(new BelvevoSearchList(word, i + top, -1));
			}
			// The cache is filled only here, after a full parse, so partial results are never
			// stored.
			mSuggestCacheMap.put(text, result);

			return result;
		} catch (Throwable t) {
			Log.e(TAG, t.toString());
		} finally {
			try {
				client.close();
			} catch (Throwable t) {
				Log.e(TAG, t.toString());
			}
			// Cleared on every path, including errors and non-200 returns, so a later fetch does
			// not count a finished one as still running.
			synchronized (mSuggestLock) {
				mSuggesting = false;
			}
		}

		return null;
	}
	
	//
	// Trend
	//
	
	/**
	 * trend search
	 */
	private void trend() {
		if (mActivity != null) {
			// 既に取得したものがあれば再取得はしない
			ViewGroup group = (ViewGroup) mActivity.findViewById(R.id.belvevo_search_trends);
			// Trend words already present are reused: the row is only shown again and no request
			// is made.
			if (group.getChildCount() > 0) {
				// Visible
				mActivity.findViewById(R.id.belvevo_search_trends_scroll).setVisibility(View.VISIBLE);
			} else {
				// 別スレッドでキーワードを取得する
				new Thread(new Runnable() {

					@Override
					public void run() {
						Log.i(TAG, "trend search start");
						try {
							final Activity activity = mActivity;
							if (activity != null) {
								final List<String> list = trendInternal(activity.getApplicationContext());
								// An empty or null result leaves the row hidden and posts nothing
								// to the UI thread.
								if (list != null && list.size() != 0) {
									Log.i(TAG, "trend search end:" + list);
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// The activity may have been torn down by the time
											// this runs, so any failure is only logged.
											try {
												refreshTrends(activity, list);
											} catch (Throwable t) {
												Log.e(TAG, t.toString());
											}
										}
									});
								}
							}
						} catch (Throwable t) {
							Log.e(TAG, t.toString());
						}
					}
				}).start();
			}
		}
	}
	
	final List<String> trendInternal(Context context) {
		// The feed URL is a string resource filled with the country-based domain from
		// getTrendDomain.
		final String urlString = context.getString(R.string.belvevo_search_trend_url, getTrendDomain());
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android UserAgent");
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSoTimeout(params, 2000);
		try {
			HttpResponse response = client.execute(new HttpGet(urlString));
			final int status = response.getStatusLine().getStatusCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// 通信エラー
				return null;
			}
			final XmlPullParser parser = Xml.newPullParser();
			// The feed is read as a stream with the UTF-8 encoding given explicitly.
			parser.setInput(response.getEntity().getContent(), "UTF-8");
			int eventType = parser.getEventType();
			boolean inContent = false;
			List<String> list = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "content".equals(parser.getName())) {
					inContent = true;
				} else if (eventType == XmlPullParser.END_TAG && "content".equals(parser.getName())) {
					inContent = false;
				} else if (eventType == XmlPullParser.TEXT && inContent) {
					final String text = parser.getText();
					if (!TextUtils.isEmpty(text)) {
						list = parseWords(text);
						if (list != null && list.size() > 0) {
							// Returns the first content element that yields at least one word;
							// later ones are not read.
							return list;
						}
					}
				}
				eventType = parser.next();
			}

			// Reached when the feed has no content element with words.
			return null;
		} catch (Throwable t) {
			Log.e(TAG, t.toString());
		} finally {
			try {
				client.close();
			} catch (Throwable t) {
				Log.e(TAG, t.toString());
			}
		}

		return null;
	}
	
	//
	// EditText(Search)
	//
	
	/******** search Button Click Listner ********/
	private View.OnClickListener mSearchClickListner = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.d(TAG, "mSearchClickListner onClick : view is " + v);
			
			// 検索
        	String s = mEditText.getText().toString();
			hideKeyboard(v);
        	mBrowser.startBrowser(s);
		}
	};

	/******** Voice Button Click Listner ********/
	private View.OnClickListener mVoiceClickListner = new View.OnClickListener() {
	        
		@Override
		public void onClick(View v) {
			Log.d(TAG, "mVoiceClickListner onClick : view is " + v);
			
			// 音声検索
			startVoiceSearch();
         }
	};
	
	/******** EditText Text Watcher ********/
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d(TAG, "onTextChanged : len is " + s.length());
			
			/*	入力されていた場合は検索ボタンを表示する	*/
			if (s.length() == 0) {
				// An empty box swaps the search button for the voice button and shows history in
				// place of suggestions.
				mVoiceBtn.setVisibility(View.VISIBLE);
				mSearchBtn.setVisibility(View.GONE);
				
				/*	set history list	*/
				setSearchHistoryList();
			} else {
				// Buttons are swapped only when the length reaches 1; longer texts keep the state
				// set at that point.
				if (s.length() == 1) {
					mVoiceBtn.setVisibility(View.GONE);
					mSearchBtn.setVisibility(View.VISIBLE);
				}
				
				// Hide trend
				if (mActivity != null) {
					mActivity.findViewById(R.id.belvevo_search_trends_scroll).setVisibility(View.GONE);
				}
				
				// Suggest
				suggest(s.toString());
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
        
	/******** EditText Editor Action Listner ********/
	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView tv, int actionId,
				KeyEvent keyEvent) {
			Log.d(TAG, "onEditorAction : keyEvent is " + keyEvent);
			
			// Soft keyboards may send a null event; only a real Enter key event starts a search.
			if (keyEvent != null) {
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// 検索
					String s = mEditText.getText().toString();
					// An empty box does nothing, so Enter never opens a blank search.
					if (!s.equals("")) {
						hideKeyboard(tv);
						mBrowser.startBrowser(s);
					}
				}
			}
			
			// Returns false so the edit box still applies its default handling of the action.
			return false;
		}
	};
    
	/**
	 * delete data
	 */
	public void delete() {
		Log.d(TAG, "delete : ");
		
		/*	close	*/
		if (mDatabase != null){
			
        	// DBインスタンスを破棄
        	mDatabase.deleteInstance();
        	mDatabase = null;
		}
		
		if (mBrowser != null) {
			mBrowser.delete();
			mBrowser = null;
		}
		
		// Clearing the activity makes setListView, refreshTrends' visibility change, and new
		// suggest threads skip their work.
		mActivity = null;
		mBelvevoSearch = null;
	}
	
	/**
	 * delete all data (DB) 
	 */
	public void deleteAll() {
		
		/*	DB delete all	*/
    	if (mDatabase != null) {
    		
        	try {
        		
    		// open
    		mDatabase.open();
    		
    		// delete all
    		mDatabase.deleteAll();
        	} catch (SQLException e) {
        		Log.e(TAG, "deleteId: SQLException [" + e + "]");
        	}
        	
        	/*	close	*/
        	mDatabase.close();
    	}
	}
	
	/**
	 * delete data (ID)
	 * @param id ID
	 */
	public void deleteId(int id) {
		Log.e(TAG, "deleteId ");

       	/*	DB delete	*/
    	if (mDatabase != null){
    		try {
    		/*  open --  */
    		mDatabase.open();

    		/*  delete word  */
    		mDatabase.deleteId(id);
    		
    		} catch (SQLException e) {
    			Log.e(TAG, "deleteId: SQLException [" + e + "]");
    		}

    		/*  close  */
        	mDatabase.close();
    	}
	}
	
	/**
	 * edit (data --> search)
	 * @param str data(search word)
	 */
	public void editSearch(String str) {
		Log.d(TAG, "editSearch edit data is " + str);
		
       	// edit text(edit)
       	mEditText.setText(str);
        int len = str.length();
        // Places the cursor after the last character so the user can keep typing.
        mEditText.setSelection(len);
		
		// search button
		mSearchBtn.setVisibility(View.VISIBLE);
		mVoiceBtn.setVisibility(View.GONE);
	}
	
	/**
	 * キーボードを非表示にする
	 * @param view View
	 */
	public void hideKeyboard(View view) {
		Log.d(TAG, "hidenKeyboard :");
		
		InputMethodManager imm=(InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard of the window that owns the given view; flags 0 means no extra
		// conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public String normalize(String text) {
		// WIDE => NARROW
    	String normalize = Normalizer.normalize(text.trim().toLowerCase(Locale.ENGLISH), Normalizer.Form.NFKC);
		return normalize;
	}
        
	/**
	 * set delete strings(message、yes、no)
	 * @param msgId message resource ID
	 * @param yesId yes button resource ID
	 * @param noId no button resource ID
	 */
	public void setListDeleteString(int msgId, int yesId, int noId) {
		Log.d(TAG, "setListDeleteString : ");
		// These IDs are read each time setListView builds an adapter, so changes apply from the
		// next list shown.
		mDeleteMsgResId = msgId;
		mDeleteYesResId = yesId;
		mDeleteNoResId = noId;
	}
	
	/**
	 * set list layout(row、text、delete button、edit button)
	 * @param layoutId layout ID
	 * @param textId text ID
	 * @param delId delete button ID
	 * @param editId edit button ID
	 */
	public void setListLayout(int layoutId, int textId, int delId, int editId) {
		Log.d(TAG, "setListLayout : ");
		// Stored only; they are read by setListView, so they must be set before the first list
		// appears.
		mXmlListResId = layoutId;
		mTextResId = textId;
		mDeleteImgResId = delId;
		mEditImgResId = editId;
	}
	
	/**
	 * list view([searc word]data)
	 */
	public void setSearchHistoryList() {
		Log.d(TAG, "setSearchHistoryList : ");

		if (mDatabase != null) {

			Cursor cursor = null;
			try {
				// open
				mDatabase.open();
				
				// select all
				cursor = mDatabase.selectAll("20");
				
				// set list view
	    		setListView(setDataList(true, null, cursor));
			} catch (SQLException e) {
				Log.e(TAG, "setSearchHistoryList: SQLException [" + e + "]");
			} catch (Throwable t) {
				Log.e(TAG, "setSearchHistoryList:" + t.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
	    	// close
	    	try {
	    		// Closed after the cursor, and its failure is only logged so the screen keeps
	    		// running.
	    		mDatabase.close();
	    	} catch (Throwable t) {
	    		Log.e(TAG, t.toString());
	    	}
		}
	}
        
	/**
	 * set search layout
	 * @param editId EditText view ID
	 * @param searchId Search button view ID
	 * @param voiceId Voice button view ID
	 * @param listId ListView view ID
	 */
	public void setSearchLayout(int editId, int searchId, int voiceId, int listId) {
		Log.d(TAG, "setSearchLayout : ");
		
		mEditResId = editId;
		mSearchBtnResId = searchId;
		mVoiceBtnResId = voiceId;
		mListViewResId = listId;
		
		// Views are looked up only after all four IDs are stored, which initSearchLayout needs.
		initSearchLayout();
	}
    
	/**
	 * set resource
	 * @param btnId Button ID
	 * @param str String
	 */
	public void setStringResId(int btnId, String str) {
		Log.d(TAG, "setStringResId : ref is " + str);
		
		// Passed straight to the browser object; this throws if called after delete has cleared
		// mBrowser.
		mBrowser.setStringResId(btnId, str);
	}
	
	/**
	 * set voice result list
	 * @param data voice data
	 * @param resultCode Activity result code
	 */
	public void setVoiceResultList(Intent data, int resultCode) {
		Log.d(TAG, "setVoiceResultList : ");

		// Restores the focusability that startVoiceSearch turned off, whatever the result code.
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		
		if (resultCode == Activity.RESULT_OK) {
			/* list view 	*/
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The voice matches become list rows with positions 0, 1, 2 and id -1, replacing any
			// history or suggestions shown.
			setListView(setDataList(false, matches, null));
		}
	}
	
	/**
	 * start voice search
	 */
	public void startVoiceSearch() {
		Log.d(TAG, "startVoiceSearch : ");
		
		/* スピーチ処理中は、テキストを編集しない	*/
		mEditText.setFocusable(false);
		mEditText.setFocusableInTouchMode(false);

		try {
			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search");
			// Request code 0; the result reaches the activity, which is expected to pass it to
			// setVoiceResultList.
			mActivity.startActivityForResult(i, 0);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "Not Found Voice Search. e " + e);
			// With no recognizer installed the focusability is restored at once, since no result
			// will arrive to restore it.
			mEditText.setFocusable(true);
			mEditText.setFocusableInTouchMode(true);
		}
	}
}
