/*
 * A View that shows a banner image fetched from the in-house ad server and reloads it on a timer
 * the server sets. The constructor calls networkaccess, which picks the request type from a stored
 * failure date, formats the URL and starts LoadBanner on a worker thread. The result comes back
 * through a Handler to AfterLoadBanner, which either swaps in the new bitmap and schedules
 * hanReload, or handles the failure. Drawing goes through hanInv and invalidate to onDraw. Once
 * MyDestroy sets isEnd, reloads, redraws and late results are all ignored.
 */
package com.eltarex.android.eduapp21;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class EltarexAdNetWork extends View {

	//変数の定義
	private Context con;
	private Handler han;
	/**
	 * Passed back unchanged as msg.obj to the owner's handler when this view gives up, so the
	 * owner can tell which ad failed.
	 */
	private String sAd;
	private String Placement;
	private String Language;
	private String Type;
	private boolean isEnd;
	private Bitmap bAdBmp = null;
	/**
	 * True unless a failed load has already been recorded today, in which case requests use type
	 * "a".
	 */
	boolean isCommercial;
	private int W;
	private int H;
	private boolean isSizeOk;
	/**
	 * Starts at 1 and goes up by one before each reload; it is sent as c= in both the load and
	 * redirect URLs.
	 */
	private int count;

	//コンストラクタ
	public EltarexAdNetWork(Context _con,Handler _han,String _sAd,String _Placement,String _Language) {
		super(_con);
		MyLog("[cons] start");
		con=_con;
		han=_han;
		sAd=_sAd;
		Placement=_Placement;
		Language=_Language;
		isEnd=false;
		isCommercial=true;
		W=0;
		H=0;
		isSizeOk=false;
		count=1;
		// Every field is set before this call because networkaccess reads con, Placement, Language
		// and count right away.
		networkaccess();
	}

	//終了処理。以降のリロードと描画を止める。
	public void MyDestroy() {
		isEnd=true;	
	}

	//画面タッチで広告のリダイレクトURLを開く。
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MyLog("[OnTouchEvent] Touch!");
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(
					String.format(EltarexAdDefUnity.EltarexAdNetwork_URLRD,Placement,Language,count,Type)
					));
			con.startActivity(it);
			break;
		default:
			break;
		}
		return true;
	}

	//ログ出力は無効
	public static void MyLog(String s){
	}

	//ネットワークアクセス開始。commercialかどうかは時間チェックで判断。
	public void networkaccess() {
		if(isEnd) return;
		// The default of 0 means no failure has ever been stored, so the request stays commercial.
		long checkTime=getPreference(con,"PreferATCADNWccheckTime",0);
		if (checkTime==0) {
			isCommercial=true;
			MyLog("[networkaccess] Preference is 0!");
		}
		else {
			//前回日付
			Calendar calPre = Calendar.getInstance() ;
			//前回アクセス日の時間を取得。
			calPre.setTime(new Date(checkTime));

			//今日日付
			Calendar calNow = Calendar.getInstance() ;

			MyLog("[networkaccess] YMD check! now=("+calNow.get(Calendar.YEAR) + "/"+(calNow.get(Calendar.MONTH) + 1) + "/"+calNow.get(Calendar.DAY_OF_MONTH)+")");
			MyLog("[networkaccess] YMD check! pre=("+calPre.get(Calendar.YEAR) + "/"+(calPre.get(Calendar.MONTH) + 1) + "/"+calPre.get(Calendar.DAY_OF_MONTH)+")");

			// The comparison is by calendar date in the device's time zone. A failure stored at
			// 23:50 makes a load at 23:55 use "a", but a load at 00:10 the next day goes back to
			// "c".
			if (calPre.get(Calendar.YEAR)==calNow.get(Calendar.YEAR)
					&&calPre.get(Calendar.MONTH)==calNow.get(Calendar.MONTH)
					&&calPre.get(Calendar.DAY_OF_MONTH)==calNow.get(Calendar.DAY_OF_MONTH)) 
			{
				isCommercial=false;
				MyLog("[networkaccess] EQUAL!");
			}
			else 
			{
				MyLog("[networkaccess] Not EQUAL!");
				isCommercial=true;
			}
		}
		Type=(isCommercial)?"c":"a";

		MyLog("[networkaccess] start URL="+String.format(EltarexAdDefUnity.EltarexAdNetwork_URL,Placement,Language,count,Type));
		LoadBanner(String.format(EltarexAdDefUnity.EltarexAdNetwork_URL,Placement,Language,count,Type),		
				new Handler(){
					public void handleMessage(Message msg)
					{
						AfterLoadBanner((Bitmap)msg.obj,msg.what);
					}
				});	
	}

	//ネットワークアクセスから帰ってきた後の処理
	public void AfterLoadBanner(Bitmap bmp,int sec) {
		if(isEnd) return;
		MyLog("[AfterLoadBanner] start bmp="+bmp+", sec="+sec);
		// A load fails when sec is still -1 (non-200 reply, missing or bad X-SECOND, or an
		// exception) or when no bitmap was decoded.
		if (bmp==null||sec==-1) {
			//広告取得失敗時
			if(isCommercial) {
				// Recording the time switches every later load today to type "a". Setting count to
				// 0 means hanReload's increment sends c=1 on the immediate retry.
				putPreference(con, "PreferATCADNWccheckTime",System.currentTimeMillis());
				count=0;
				hanReload.sendEmptyMessage(0);

			}
			else {
				//呼び出し元に別広告への切り替えを通知
				Message msg = new Message();
				msg.obj=sAd;
				han.sendMessage(msg);
				isEnd=true;
			}
		}
		else {
			if (bAdBmp!=null) {
			//すでに広告画像が読み込めてた場合はrecycleする!
			bAdBmp.recycle();
			bAdBmp=null;
		}
		//最新の広告画像に差し替え
		bAdBmp=bmp;
		inv(0);
		// A sec of 0 means the banner stays without reloading. A value of 30 schedules the next
		// load after 30000 ms.
		if (sec!=0) hanReload.sendEmptyMessageDelayed(0,sec*1000);
		}
	}

	//画面更新(onDrawに飛ぶ)
	public void inv(long ms) {
		if(isEnd) return;
		MyLog("[inv] start ms="+ms);
		if (ms==0) hanInv.sendEmptyMessage(0);
		else hanInv.sendEmptyMessageDelayed(0,ms);
	}
	/**
	 * Redraws on any message it receives; the message content is never read.
	 */
	private Handler hanInv=new Handler()
	{
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (!isEnd) {
				MyLog("[hanInv] OK!");
				invalidate();
			}
		}
	};


	//リロード用のタイマー
	private Handler hanReload=new Handler()
	{
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (!isEnd) {
				// The count goes up before the load, so the first reload after construction sends
				// c=2.
				count++;
				MyLog("[hanReload] OK! count="+count);
				networkaccess();
			}
		}
	};

	//サイズ変更時に描画サイズを保持する
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		MyLog("[onSizeChanged] w,h=("+w+","+h+")");
		super.onSizeChanged(w, h, oldw, oldh);
		W=w;
		H=h;
		// Until this runs, onDraw has no target size and keeps deferring.
		isSizeOk=true;
	}

	//描画する
	@Override
	protected void onDraw(Canvas c) {
		MyLog("[onDraw] start");
		super.onDraw(c);
		if (isEnd) return;
		// Fills white first, so the view is blank until a bitmap arrives.
		c.drawColor(Color.rgb(0xff, 0xff, 0xff));
		if (bAdBmp==null) {
			MyLog("[onDraw] bmp is null");
			return;
		}
		// If the bitmap arrives before layout, drawing is retried every 3 seconds until a size is
		// known.
		if (!isSizeOk) {
			MyLog("[onDraw] size get before...");
			inv(3000);
			return;
		}
		// Stretches the whole bitmap to the full view size, so the aspect ratio follows the view,
		// not the image.
		c.drawBitmap(bAdBmp,new Rect(0,0,bAdBmp.getWidth(),bAdBmp.getHeight()),new Rect(0,0,W,H),null);
	}

    /**
     * Runs the blocking HTTP request on a new thread. After the try block ends, exactly one
     * message is posted with the bitmap (possibly null) and the seconds value (-1 if never read).
     */
    public void LoadBanner(final String _url,final Handler _hand) {
    	Thread th = new Thread(new Runnable() {
    		public void run() {
    			Bitmap bmp = null;
    			int sec = -1;
    			HttpClient cli = new DefaultHttpClient();
    			try {
    				HttpParams cliparam = cli.getParams();
    				// Allows 10 seconds to connect and 10 seconds of read inactivity.
    				HttpConnectionParams.setConnectionTimeout(cliparam,10000);
    				HttpConnectionParams.setSoTimeout(cliparam, 10000);
    				HttpGet method = new HttpGet(_url);
    				method.setHeader("Connection", "Keep-Alive");
    				HttpResponse res = cli.execute(method);

    				MyLog("Response code=" + res.getStatusLine().getStatusCode());
    				if (res.getStatusLine().getStatusCode()!=HttpStatus.SC_OK) {
    					throw new Exception("StatusCode!=200");
    				}
    				boolean isBmpOn=false;
    				
    				//ヘッダ
    				MyLog("Response header　__________");
    				Header[] headers = res.getAllHeaders();
    				for (Header header : headers) {
    					MyLog("  "+header.getName()+":"+header.getValue());
    					if (header.getName().equals("X-SECOND")) {
    						// A non-numeric value throws NumberFormatException, which the catch
    						// absorbs, so sec keeps any value already read. If the header repeats,
    						// the last value wins.
    						sec=Integer.parseInt(header.getValue());
    						MyLog("  Seek! sec="+sec);
    					}
    					if (header.getName().equals("X-BMPON")) {
    						isBmpOn=true;
    					}
    				}
    				MyLog("  Content Length="+res.getEntity().getContentLength()+", isBmpOn="+isBmpOn);

    				//ここにイメージが入ってる筈
    				if (isBmpOn)bmp = BitmapFactory.decodeStream(res.getEntity().getContent());
    			}
    			catch(Exception e) {
    				MyLog("*** Response Exception! err="+e.toString());
    				e.printStackTrace();
    			} finally {
    				// Each load builds its own client, so its connections are shut down here every
    				// time.
    				cli.getConnectionManager().shutdown();
    			}
    			Message msg = new Message();
    			msg.obj=bmp;
    			msg.what=sec;
    			_hand.sendMessage(msg);
    		}			
    	});
    	th.start();	
    }

	//------------------------------------------
	//preference
	public long getPreference(Context con,String name,long Def) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext());
		return (pref.getLong(name,Def));
	}
	public void putPreference(Context con,String name,long val){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext());
		Editor e = pref.edit();
		e.putLong(name, val);
		// commit writes synchronously on the calling thread.
		e.commit();
	}

}
