/*
 * Fills a banner slot in a FrameLayout with one of three ad sources, coded "ATC", "MOB" and "SUR",
 * in an order drawn at random by weight from a settings text fetched over HTTP and cached in the
 * default SharedPreferences. start() checks whether the cached settings have expired; if they
 * have, NetWorkAccess fetches them on a worker thread and posts the body to a Handler that calls
 * AfterNetwork, and otherwise it goes straight to AdStart. AdStart shows the source in
 * AdPriority[AdPriCounter]. When a source reports failure through hanError, AdDisplayErr removes
 * it and calls start() again, which moves the counter to the next slot. Interstitial helpers and
 * lifecycle pass-throughs for the host activity sit alongside.
 */
package com.eltarex.android.eduapp21;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import tokyo.suru_pass.AdContext;
import tokyo.suru_pass.Interstitial;

public class EltarexAdUnity {
	private Context con;
	private FrameLayout ParentFL;
	private Activity activity;
	float Density;
	private long LastAccess;
	private long NextAccess;
	private String UserId;
	private String NetRet;
	private String Country;

	/**
	 * Seeded from the clock and used for the weighted draws in MakePriority.
	 */
	private Random rand = new Random(System.currentTimeMillis());

	/**
	 * The position in this array fixes each source's numeric code, which is index + 1, so 0 in
	 * AdPriority can mean an empty slot.
	 */
	private String sAds[] = { "ATC", "MOB", "SUR" };
	private int AdPriCounter = 0;
	/**
	 * Slot i holds the code of the source to try on the i-th attempt.
	 */
	private int AdPriority[] = new int[sAds.length];

	private EltarexAdNetWork AdEltarex;
	private AdView Admob;
	private AdContext AdSurupassContext;
	private View AdSurupassView;
	private boolean isJp;
	private InterstitialAd interstitial;

	/**
	 * Filled in the constructor as "ATC"→1, "MOB"→2, "SUR"→3; it is used both to fill AdPriority
	 * and to turn a hanError message back into a code.
	 */
	public HashMap<String, Integer> map;

	// 簡易コンストラクタ
	public EltarexAdUnity(Context context, Activity act, FrameLayout fl) {
		this(context, act, fl, false);
	}

	// コンストラクタ(_splashOnExitは未使用)
	public EltarexAdUnity(Context context, Activity act, FrameLayout fl,
			boolean _splashOnExit) {

		con = context;
		activity = act;
		ParentFL = fl;

		// 各種初期化
		DisplayMetrics met = new DisplayMetrics();
		((WindowManager) con.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(met);
		Density = met.density;
		AdEltarex = null;
		Admob = null;
		AdSurupassContext = null;
		AdSurupassView = null;

		map = new HashMap<String, Integer>();
		for (int i = 0; i < sAds.length; i++) {
			map.put(sAds[i], i + 1);
		}

		// Stays true when the locale lookup throws.
		isJp = true;
		Country = "";
		try {
			isJp = con.getResources().getConfiguration().locale.getLanguage()
					.equals("ja");
			Country = Locale.getDefault().getCountry();
		} catch (Exception e) {
			MyLog("**ERR** e=" + e.toString());
		}

		// エラーハンドラの作成
		hanError = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				AdDisplayErr(map.get(msg.obj));
			}
		};

		// 広告ID順を作成
		AdPriCounter = -1;
		for (int i = 0; i < AdPriority.length; i++) {
			AdPriority[i] = 0;
		}

		// メモリーを元に戻す
		getMemorys();

		// UserIdが空の時は作成する
		if (UserId.equals("")) {
			// The generated id is stored only when putMemorys runs, and that happens only after a
			// fetch returns.
			UserId = makeRegkey();
		}

		if (NextAccess == 0) {
			// Seconds, so 3600 * 4 = 14400 s, or four hours.
			NextAccess = 3600 * 4;
		}

		MyLog("Start!");
		MyLog("  JP?=" + isJp);
		MyLog("  Density=" + Density);
		MyLog("  Ads..." + Arrays.toString(sAds).replaceAll(" ", ""));

		// 広告IDの順番を作る
		MakePriority();

		// Created once and shared by the SuruPass banner and the SuruPass interstitial.
		AdSurupassContext = new AdContext(con,
				"YOUR_SURUPASS_MEDIA_KEY", false);

	}

	// 開始
	public void start() {
		// Advances on every call, even when no network is present, so a retry from AdDisplayErr
		// tries the next slot.
		AdPriCounter++;
		boolean Go = false;
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			MyLog("Network not enable...(END)");
		} else {
			// 前回アクセスから次回アクセスまでの秒数が経過したかチェック
			if (LastAccess + NextAccess * 1000 < System.currentTimeMillis()) {
				Go = true;
			}

			if (Go == false) {
				MyLog("(1)NetWork Access...no [Use Backup]");
				try {
					MyLog("  Priority...");
					for (int i = 0; i < AdPriority.length; i++) {
						if (AdPriority[i] != 0) {
							MyLog("  [" + i + "]=" + AdPriority[i] + "("
									+ sAds[AdPriority[i] - 1] + ")");
						}
					}
				} catch (Exception e) {
					MyLog("**ERR** e=" + e.toString());
				}
				AdStart();
			} else {
				// ネットワークへ
				String url = "http://ad-settings.example/apps_settings/and/ad/EduApp21";
				// The URL is the base path, then "JP" or "EN", then "?" and the user id, then "&"
				// and the country code.
				url = url + (isJp ? "JP" : "EN");
				url = url + "?" + UserId;
				url = url + "&" + Country;
				MyLog("LANG="
						+ con.getResources().getConfiguration().locale
								.getLanguage() + ", URL=" + url);

				// 設定情報をとりに行く。
				NetWorkAccess(url, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						AfterNetwork((String) msg.obj);
					}
				});
			}
		}
	}

	/**
	 * NetWorkAccess posts "" rather than null on failure. That still takes the first branch:
	 * MakePriority falls back to the fixed order and LastAccess is stamped.
	 */
	public void AfterNetwork(String ret) {
		if (ret != null) {
			NetRet = ret;
			MakePriority();
			LastAccess = System.currentTimeMillis();
			putMemorys();
			// Starts the new order from its first slot.
			AdPriCounter = 0;
			MyLog("(1)NetWork Access...YES! [Use New Data]");
		} else {
			MyLog("(1)NetWork Access...yes But Error! [Use Backup]");
		}
		try {
			MyLog("  Priority...");
			for (int i = 0; i < AdPriority.length; i++) {
				if (AdPriority[i] != 0) {
					MyLog("  [" + i + "]=" + AdPriority[i] + "("
							+ sAds[AdPriority[i] - 1] + ")");
				}
			}
		} catch (Exception e) {
			MyLog("**ERR** e=" + e.toString());
		}
		AdStart();

	}

	// 広告の優先度を作る
	public void MakePriority() {
		int i;
		try {
			for (i = 0; i < AdPriority.length; i++) {
				AdPriority[i] = 0;
			}
			// retの第一行目は次回アクセスまでの秒
			String line[] = NetRet.split("\n");

			if (line.length < 1) {
				throw new Exception("NetworkReturn...NoData");
			}

			if (line[0].equals("")) {
				throw new Exception("NetworkReturn...line1,notData line="
						+ line.toString());
			}

			if (line[0].trim().matches("[^0-9]")) {
				throw new Exception("NetworkReturn...line1,notNumber line="
						+ line.toString());
			}

			// parseInt throws for any other non-numeric first line, which lands in the fallback
			// below.
			NextAccess = Integer.parseInt(line[0].trim());

			// 抽選
			int sum = 0;
			int[] AdWeights = new int[sAds.length];
			for (i = 0; i < AdWeights.length; i++) {
				AdWeights[i] = 0;
			}
			// A line is skipped when it doesn't have exactly two tab-separated fields, when its
			// weight isn't all digits or is 0, or when its code is unknown.
			for (i = 1; i < line.length; i++) {
				String items[] = line[i].trim().split("\t");
				if (items.length == 2 && items[1].matches(".*[^0-9].*") == false) {
					int num = Integer.parseInt(items[1]);
					if (num != 0) {
						for (int j = 0; j < sAds.length; j++) {
							if (sAds[j].equals(items[0])) {
								AdWeights[j] = num;
								sum += num;
								break;
							}
						}
					}
				}
			}
			// This is a weighted draw without replacement. Example: ATC 5, MOB 3 and SUR 0 give
			// sum 8. A hit of 1..5 picks ATC and 6..8 picks MOB. The picked weight is then
			// removed, so the next draw is over MOB alone with sum 3, and slot 2 stays 0.
			for (i = 0; i < AdPriority.length && sum > 0; i++) {
				int hit = rand.nextInt(sum) + 1;
				int lower = 0;
				for (int j = 0; j < AdWeights.length; j++) {
					if (AdWeights[j] != 0) {
						if (lower + 1 <= hit && hit <= lower + AdWeights[j]) {
							AdPriority[i] = map.get(sAds[j]);
							sum -= AdWeights[j];
							AdWeights[j] = 0;
							break;
						} else {
							lower += AdWeights[j];
						}
					}
				}
			}

		} catch (Exception e) {
			MyLog("**ERR** e=" + e.toString());
			// Any failure gives the fixed order ATC, MOB, SUR.
			for (i = 0; i < sAds.length; i++) {
				AdPriority[i] = map.get(sAds[i]);
			}
		}

	}

	// 広告優先度カウンター順に広告開始
	public void AdStart() {

		try {
			// Wraps back to the first slot after the last.
			if (AdPriCounter >= AdPriority.length) {
				AdPriCounter = 0;
			}
			try {
				if (AdPriority[AdPriCounter] != 0) {
					MyLog("(2)AdStart... Counter=[" + AdPriCounter
							+ "], Use Ad="
							+ sAds[AdPriority[AdPriCounter] - 1] + "(Map:"
							+ AdPriority[AdPriCounter] + ")");
				} else {
					MyLog("(2)AdStart... Counter=[" + AdPriCounter
							+ "], Use Ad=(Nothing)");
				}
			} catch (Exception e) {
				MyLog("**ERR** e=" + e.toString());
			}
			// A slot holding 0 matches no branch, so nothing is shown for that attempt.
			if (AdPriority[AdPriCounter] == map.get("MOB")) {
				InitAdMob();
			} else if (AdPriority[AdPriCounter] == map.get("ATC")) {
				InitEltarex();
			} else if (AdPriority[AdPriCounter] == map.get("SUR")) {
				InitAdSurupass();
			}

		} catch (Exception e) {
			e.printStackTrace();
			MyLog("AdStart Error! =" + e.toString());
		}
	}

	// 広告でエラーが起こった
	public void AdDisplayErr(int Code) {
		// Code is a value from map. The failed view is removed, and then start() moves on to the
		// next slot, refetching first if the settings have expired.
		MyLog("(3) AdDisplayErr...Code=" + Code);
		try {
			if (Code == map.get("MOB")) {
				TermAdmob();
			} else if (Code == map.get("ATC")) {
				TermEltarex();
			} else if (Code == map.get("SUR")) {
				TermAdSurupass();
			}
			// もう一度広告出す
			start();
		} catch (Exception e) {
			e.printStackTrace();
			MyLog("AdDisplayErr Error! =" + e.toString());
		}
	}

    //プレイ終了演出
	public void showFinish() {
		MyLog("Call showFinish. Do nothing...");
	}

    //最初の起動ダイアログ
	public void showFirstDialog() {
		MyLog("Call showFirstDialog. Do nothing...");
	}

    //インタースティシャル
	public void showAdmobInterstitial() {
        // A new interstitial is built on each call and shown as soon as it loads. Every callback
        // casts activity to UnityPlayerActivity, so the host must be that type.
        interstitial = new InterstitialAd(activity);
		if(isJp) {
	        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_JP");
		} else {
	        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_EN");
		}

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.setAdListener(new AdListener() {
			@Override
	        public void onAdLoaded() {
				((UnityPlayerActivity) activity).sendMessageAdmobInterstitialLoaded();
				if (interstitial.isLoaded()) {
	                interstitial.show();
	            }
	        }

			@Override
	        public void onAdClosed() {
				((UnityPlayerActivity) activity).sendMessageAdmobInterstitialClosed();
	        }

			@Override
	        public void onAdFailedToLoad(int errorCode) {
				((UnityPlayerActivity) activity).sendMessageAdmobInterstitialFailed();
	        }

			@Override
	        public void onAdOpened() {
				((UnityPlayerActivity) activity).sendMessageAdmobInterstitialOpened();
	        }
	    });

        interstitial.loadAd(adRequest);
	}
	public void showSuruPassInterstitial() {
		//インタースティシャルを表示する
		Interstitial interstitial = AdSurupassContext.createInterstitial(con, EltarexAdDefUnity.Ad_Surupass_Interstitial_LOCATION_ID);
    	// Shown at once, through the shared context created in the constructor.
    	interstitial.show();
	}

	public void resume() {
        MyLog("Resume...");

        // Only the AdMob banner has pause and resume handling.
        if(Admob != null) {
        	MyLog("Admob resume");
        	Admob.resume();
        }
	}

	public void stop() {
        MyLog("Stop...");

        if(Admob != null) {
        	MyLog("Admob stop");
        	Admob.pause();
        }
	}

	public void restart() {
        MyLog("Restart...");
	}

	public void destroy() {
        MyLog("Destroy...");

        if (AdEltarex != null) AdEltarex.MyDestroy();
        AdEltarex = null;
        TermAdmob();
	}

	public void InitAdMob() {
		MyLog("Admob Init Start!");

		// SMART_BANNER sizes the banner to the screen width.
		Admob = new AdView(activity);
		Admob.setAdSize(AdSize.SMART_BANNER);
		if(isJp) {
			Admob.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID_JP");
		} else {
			Admob.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID_EN");
		}

		Admob.setAdListener(new AdListener() {
			@Override
	        public void onAdLoaded() {
                MyLog("Admob OK!");
	        }

			@Override
	        public void onAdFailedToLoad(int errorcode) {
                MyLog("Admob onFailedToReceiveAd!");
                Message msg = new Message();
                msg.obj = "MOB";
                // Routes the failure through hanError to AdDisplayErr, which switches to the next
                // source.
                hanError.sendMessage(msg);
	        }

			@Override
	        public void onAdOpened() {
				((UnityPlayerActivity) activity).sendMessageAdmobOpened();
	        }
	    });

        // The view is added before the load so that it takes its place in the frame.
        ParentFL.addView(Admob);

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		Admob.loadAd(adRequest);

		MyLog("Admob Init OK!");
	}

	public void TermAdmob() {
		// Can be called when no banner exists; it then only clears the field.
		if (Admob != null) {
			ParentFL.removeView(Admob);
			Admob.destroy();
		}
		Admob = null;
	}

	public void InitAdSurupass() {
		AdSurupassView = AdSurupassContext.createBanner(con, EltarexAdDefUnity.Ad_Surupass_BANNER_LOCATION_ID);
		ParentFL.addView(AdSurupassView);
		MyLog("AdSurupass Init OK!");		
	}

	public void TermAdSurupass() {
		if (AdSurupassView != null) {
			ParentFL.removeView(AdSurupassView);
		}
		AdSurupassView = null;
	}

	public void InitEltarex() {
		boolean isTablet = false;
		WindowManager wm = (WindowManager)con.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		int width = disp.getWidth();
		final float density = con.getResources().getDisplayMetrics().density;
		// A width of at least 728 dp counts as a tablet. Example: 1536 px at density 2.0 is 768
		// dp, so tablet; 720 px at 2.0 is 360 dp, so phone.
		if((width / density) >= 728.0f) {
			isTablet = true;
		}
		
    	String no;
		if(isTablet == true) {
    		no = EltarexAdDefUnity.EltarexAdNetworkTablet_NO;
    	} else {
    		no = EltarexAdDefUnity.EltarexAdNetwork_NO;
    	}
		// It is given hanError and the code "ATC", the key AdDisplayErr expects for this source.
		AdEltarex = new EltarexAdNetWork(con, hanError, "ATC", no, (isJp ? "jp" : "en"));

		ViewGroup.LayoutParams lp;
		if (isTablet) {
			// Converts dp to px, with +0.5f rounding. Example: at density 2.0 the tablet size is
			// 1456×180 px and the phone size 640×100 px.
			lp = new ViewGroup.LayoutParams((int) (728.0f * density + 0.5f),(int) (90.0f * density + 0.5f));
		} else {
			lp = new ViewGroup.LayoutParams((int) (320.0f * density + 0.5f),(int) (50.0f * density + 0.5f));
		}
		AdEltarex.setLayoutParams(lp);
        ParentFL.addView(AdEltarex);
        MyLog("EltarexAdOk!");
	}

	public void TermEltarex() {
		if (AdEltarex != null) {
			ParentFL.removeView(AdEltarex);
			AdEltarex.MyDestroy();
		}
		AdEltarex = null;
	}

	// ユーザーID作成
	public String makeRegkey() {
		// Builds "AAI", then a 14-digit local timestamp, then 6 random characters, for 23
		// characters in all.
		return ("AAI" + getYmdHis() + randmoji(6));
	}

	// 現在時間取得
	public String getYmdHis() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Calendar.MONTH is zero-based, hence month + 1.
		return String.format("%04d%02d%02d%02d%02d%02d", year, month + 1, day,
				hour, minute, second);
	}

	public String randmoji(int num) {
		// A fresh clock-seeded Random picks each character from the 62 letters and digits.
		Random rand = new Random(System.currentTimeMillis());
		String ret = "";
		for (int i = 0; i < num; i++) {
			int r = rand
					.nextInt("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
							.length());
			ret = ret
					+ "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
							.substring(r, r + 1);
		}
		return (ret);
	}

	// ログ(出力しない)
	public static void MyLog(String s) {
	}

	// メモリー読み込み
	public void getMemorys() {
		UserId = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext()).getString("EltarexAdUserId", "");
		NetRet = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext()).getString("EltarexAdNetRet", "");
		LastAccess = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext()).getLong("EltarexAdLastAccess", 0);
		// A stored 0 lets the constructor apply its four-hour default.
		NextAccess = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext()).getLong("EltarexAdNextAccess", 0);
	}

	// メモリー書き込み
	public void putMemorys() {
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext()).edit();
		ed.putString("EltarexAdUserId", UserId);
		ed.putString("EltarexAdNetRet", NetRet);
		ed.putLong("EltarexAdLastAccess", LastAccess);
		ed.putLong("EltarexAdNextAccess", NextAccess);
		// commit writes synchronously on the calling thread.
		ed.commit();
	}

	/**
	 * These are shared between NetWorkAccess's caller and its worker thread; a second call
	 * overwrites sURL and hand before the first worker reads them.
	 */
	String sURL;
	String sMessage;
	Handler hand;
	Handler hanError;

	public void NetWorkAccess(String _url, Handler _hand) {
		sURL = _url;
		hand = _hand;

		// ネットワーク接続してみる
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				// HTTPアクセスするインスタンス作成
				HttpClient cli = new DefaultHttpClient();
				try {
					// タイムアウト
					HttpParams cliparam = cli.getParams();
					// 10 s for the connection and 10 s for each read.
					HttpConnectionParams.setConnectionTimeout(cliparam, 10000);
					HttpConnectionParams.setSoTimeout(cliparam, 10000);

					HttpGet method = new HttpGet(sURL);
					method.setHeader("Connection", "Keep-Alive");
					HttpResponse res = cli.execute(method);
					// Any non-200 status is treated like a thrown error.
					if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new Exception("StatusCode!=200");
					}
					sMessage = EntityUtils.toString(res.getEntity(), "UTF-8");
					MyLog("  [NWA] Response data="
							+ sMessage.replaceAll("\n", "[LF]").replaceAll(
									"\r", "[CR]"));

				} catch (Exception e) {
					MyLog("  [NWA] *** Response Exception! err="
							+ e.toString());
					e.printStackTrace();
					// Failures yield an empty string, not null.
					sMessage = "";
				} finally {
					cli.getConnectionManager().shutdown();
				}
				Message msg = new Message();
				msg.obj = sMessage;
				// Posted from the worker thread, so handling happens on the Handler's own thread.
				hand.sendMessage(msg);
			}
		});
		th.start();
	}

}
