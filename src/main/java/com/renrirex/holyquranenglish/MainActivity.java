/*
 * Shows the 604 page images in a list through MyAdapter and reopens at the last saved position, or
 * starts playback straight away when the launching intent carries a true "Bool" extra. On each
 * start it sets up in-app billing and writes an owned flag of 1 or 0 for each of eleven SKUs into
 * the "Purchases" preferences. Each window focus change copies those flags into the database,
 * marks bought audio, grades the image and audio files on disk by size, and caches list-row and
 * action bar sizes once per orientation. The database opens in onCreate and onResume and closes in
 * onPause and onDestroy.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.PurchaseObject;
import com.renrirex.inappbilling.util.IabHelper;
import com.renrirex.inappbilling.util.IabResult;
import com.renrirex.inappbilling.util.Inventory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends DrawerActivity{
	/**
	 * Read in onCreate and passed to MyAdapter at that point; the later read in
	 * onWindowFocusChanged only goes into the "Size" preferences.
	 */
	private int actionBarHeight;
	/**
	 * Loaded from the database in onCreate and handed to MyAdapter together with the page list.
	 */
	ArrayList<Integer> bookmarkPages;
	/**
	 * Product IDs sent with the inventory query; the query listener walks this same list, so it
	 * must be filled before setup starts.
	 */
	private ArrayList<String> additionalSkuList;
	protected PowerManager.WakeLock mWakeLock;
	private MyAdapter myAdapter;
	DataBaseAdapter dataBaseHelper;
	/**
	 * Static, so the value is shared across instances; saved under "RecentAyaID" in onPause and
	 * "AyaID" in onSaveInstanceState, defaulting to 1 on a first launch.
	 */
	static int recentAyaNumber;
	private FrameLayout layout;
	private ImageButton ibPlayer;
	/**
	 * 0 until portrait sizes have been cached, then 1; stored as "Count" so the caching happens
	 * once across launches.
	 */
	private int count;
	/**
	 * Loaded from "PurchaseCountMain", which the inventory listener sets to 1 after a successful
	 * query.
	 */
	private int purchaseCount;
	IabHelper mHelper;
	/**
	 * Landscape counterpart of count, stored as "LandscapeCount".
	 */
	private int landscapeCount;
	/**
	 * Static and saved as "Playing" in onSaveInstanceState; when it comes back true,
	 * onRestoreInstanceState restarts playback at the saved aya.
	 */
	static Boolean playerState=false;

	HorizontalScrollView horizontalScrollView; 
	private String caller;
	private ListView listView;
	/**
	 * First visible list position; saved under "Page" in onPause and passed to setSelection in
	 * onCreate, with 0 meaning the top of the list.
	 */
	private int pageCounter;
	TextView textViewMarquee;
	Context context;
	/**
	 * Asset names img001.png to img604.png in order; getImage hands them to MyAdapter in this
	 * order, so list index 0 is img001.png.
	 */
	String [] files={"img001.png",
			"img002.png",
			"img003.png",
			"img004.png",
			"img005.png",
			"img006.png",
			"img007.png",
			"img008.png",
			"img009.png",
			"img010.png",
			"img011.png",
			"img012.png",
			"img013.png",
			"img014.png",
			"img015.png",
			"img016.png",
			"img017.png",
			"img018.png",
			"img019.png",
			"img020.png",
			"img021.png",
			"img022.png",
			"img023.png",
			"img024.png",
			"img025.png",
			"img026.png",
			"img027.png",
			"img028.png",
			"img029.png",
			"img030.png",
			"img031.png",
			"img032.png",
			"img033.png",
			"img034.png",
			"img035.png",
			"img036.png",
			"img037.png",
			"img038.png",
			"img039.png",
			"img040.png",
			"img041.png",
			"img042.png",
			"img043.png",
			"img044.png",
			"img045.png",
			"img046.png",
			"img047.png",
			"img048.png",
			"img049.png",
			"img050.png",
			"img051.png",
			"img052.png",
			"img053.png",
			"img054.png",
			"img055.png",
			"img056.png",
			"img057.png",
			"img058.png",
			"img059.png",
			"img060.png",
			"img061.png",
			"img062.png",
			"img063.png",
			"img064.png",
			"img065.png",
			"img066.png",
			"img067.png",
			"img068.png",
			"img069.png",
			"img070.png",
			"img071.png",
			"img072.png",
			"img073.png",
			"img074.png",
			"img075.png",
			"img076.png",
			"img077.png",
			"img078.png",
			"img079.png",
			"img080.png",
			"img081.png",
			"img082.png",
			"img083.png",
			"img084.png",
			"img085.png",
			"img086.png",
			"img087.png",
			"img088.png",
			"img089.png",
			"img090.png",
			"img091.png",
			"img092.png",
			"img093.png",
			"img094.png",
			"img095.png",
			"img096.png",
			"img097.png",
			"img098.png",
			"img099.png",
			"img100.png",
			"img101.png",
			"img102.png",
			"img103.png",
			"img104.png",
			"img105.png",
			"img106.png",
			"img107.png",
			"img108.png",
			"img109.png",
			"img110.png",
			"img111.png",
			"img112.png",
			"img113.png",
			"img114.png",
			"img115.png",
			"img116.png",
			"img117.png",
			"img118.png",
			"img119.png",
			"img120.png",
			"img121.png",
			"img122.png",
			"img123.png",
			"img124.png",
			"img125.png",
			"img126.png",
			"img127.png",
			"img128.png",
			"img129.png",
			"img130.png",
			"img131.png",
			"img132.png",
			"img133.png",
			"img134.png",
			"img135.png",
			"img136.png",
			"img137.png",
			"img138.png",
			"img139.png",
			"img140.png",
			"img141.png",
			"img142.png",
			"img143.png",
			"img144.png",
			"img145.png",
			"img146.png",
			"img147.png",
			"img148.png",
			"img149.png",
			"img150.png",
			"img151.png",
			"img152.png",
			"img153.png",
			"img154.png",
			"img155.png",
			"img156.png",
			"img157.png",
			"img158.png",
			"img159.png",
			"img160.png",
			"img161.png",
			"img162.png",
			"img163.png",
			"img164.png",
			"img165.png",
			"img166.png",
			"img167.png",
			"img168.png",
			"img169.png",
			"img170.png",
			"img171.png",
			"img172.png",
			"img173.png",
			"img174.png",
			"img175.png",
			"img176.png",
			"img177.png",
			"img178.png",
			"img179.png",
			"img180.png",
			"img181.png",
			"img182.png",
			"img183.png",
			"img184.png",
			"img185.png",
			"img186.png",
			"img187.png",
			"img188.png",
			"img189.png",
			"img190.png",
			"img191.png",
			"img192.png",
			"img193.png",
			"img194.png",
			"img195.png",
			"img196.png",
			"img197.png",
			"img198.png",
			"img199.png",
			"img200.png",
			"img201.png",
			"img202.png",
			"img203.png",
			"img204.png",
			"img205.png",
			"img206.png",
			"img207.png",
			"img208.png",
			"img209.png",
			"img210.png",
			"img211.png",
			"img212.png",
			"img213.png",
			"img214.png",
			"img215.png",
			"img216.png",
			"img217.png",
			"img218.png",
			"img219.png",
			"img220.png",
			"img221.png",
			"img222.png",
			"img223.png",
			"img224.png",
			"img225.png",
			"img226.png",
			"img227.png",
			"img228.png",
			"img229.png",
			"img230.png",
			"img231.png",
			"img232.png",
			"img233.png",
			"img234.png",
			"img235.png",
			"img236.png",
			"img237.png",
			"img238.png",
			"img239.png",
			"img240.png",
			"img241.png",
			"img242.png",
			"img243.png",
			"img244.png",
			"img245.png",
			"img246.png",
			"img247.png",
			"img248.png",
			"img249.png",
			"img250.png",
			"img251.png",
			"img252.png",
			"img253.png",
			"img254.png",
			"img255.png",
			"img256.png",
			"img257.png",
			"img258.png",
			"img259.png",
			"img260.png",
			"img261.png",
			"img262.png",
			"img263.png",
			"img264.png",
			"img265.png",
			"img266.png",
			"img267.png",
			"img268.png",
			"img269.png",
			"img270.png",
			"img271.png",
			"img272.png",
			"img273.png",
			"img274.png",
			"img275.png",
			"img276.png",
			"img277.png",
			"img278.png",
			"img279.png",
			"img280.png",
			"img281.png",
			"img282.png",
			"img283.png",
			"img284.png",
			"img285.png",
			"img286.png",
			"img287.png",
			"img288.png",
			"img289.png",
			"img290.png",
			"img291.png",
			"img292.png",
			"img293.png",
			"img294.png",
			"img295.png",
			"img296.png",
			"img297.png",
			"img298.png",
			"img299.png",
			"img300.png",
			"img301.png",
			"img302.png",
			"img303.png",
			"img304.png",
			"img305.png",
			"img306.png",
			"img307.png",
			"img308.png",
			"img309.png",
			"img310.png",
			"img311.png",
			"img312.png",
			"img313.png",
			"img314.png",
			"img315.png",
			"img316.png",
			"img317.png",
			"img318.png",
			"img319.png",
			"img320.png",
			"img321.png",
			"img322.png",
			"img323.png",
			"img324.png",
			"img325.png",
			"img326.png",
			"img327.png",
			"img328.png",
			"img329.png",
			"img330.png",
			"img331.png",
			"img332.png",
			"img333.png",
			"img334.png",
			"img335.png",
			"img336.png",
			"img337.png",
			"img338.png",
			"img339.png",
			"img340.png",
			"img341.png",
			"img342.png",
			"img343.png",
			"img344.png",
			"img345.png",
			"img346.png",
			"img347.png",
			"img348.png",
			"img349.png",
			"img350.png",
			"img351.png",
			"img352.png",
			"img353.png",
			"img354.png",
			"img355.png",
			"img356.png",
			"img357.png",
			"img358.png",
			"img359.png",
			"img360.png",
			"img361.png",
			"img362.png",
			"img363.png",
			"img364.png",
			"img365.png",
			"img366.png",
			"img367.png",
			"img368.png",
			"img369.png",
			"img370.png",
			"img371.png",
			"img372.png",
			"img373.png",
			"img374.png",
			"img375.png",
			"img376.png",
			"img377.png",
			"img378.png",
			"img379.png",
			"img380.png",
			"img381.png",
			"img382.png",
			"img383.png",
			"img384.png",
			"img385.png",
			"img386.png",
			"img387.png",
			"img388.png",
			"img389.png",
			"img390.png",
			"img391.png",
			"img392.png",
			"img393.png",
			"img394.png",
			"img395.png",
			"img396.png",
			"img397.png",
			"img398.png",
			"img399.png",
			"img400.png",
			"img401.png",
			"img402.png",
			"img403.png",
			"img404.png",
			"img405.png",
			"img406.png",
			"img407.png",
			"img408.png",
			"img409.png",
			"img410.png",
			"img411.png",
			"img412.png",
			"img413.png",
			"img414.png",
			"img415.png",
			"img416.png",
			"img417.png",
			"img418.png",
			"img419.png",
			"img420.png",
			"img421.png",
			"img422.png",
			"img423.png",
			"img424.png",
			"img425.png",
			"img426.png",
			"img427.png",
			"img428.png",
			"img429.png",
			"img430.png",
			"img431.png",
			"img432.png",
			"img433.png",
			"img434.png",
			"img435.png",
			"img436.png",
			"img437.png",
			"img438.png",
			"img439.png",
			"img440.png",
			"img441.png",
			"img442.png",
			"img443.png",
			"img444.png",
			"img445.png",
			"img446.png",
			"img447.png",
			"img448.png",
			"img449.png",
			"img450.png",
			"img451.png",
			"img452.png",
			"img453.png",
			"img454.png",
			"img455.png",
			"img456.png",
			"img457.png",
			"img458.png",
			"img459.png",
			"img460.png",
			"img461.png",
			"img462.png",
			"img463.png",
			"img464.png",
			"img465.png",
			"img466.png",
			"img467.png",
			"img468.png",
			"img469.png",
			"img470.png",
			"img471.png",
			"img472.png",
			"img473.png",
			"img474.png",
			"img475.png",
			"img476.png",
			"img477.png",
			"img478.png",
			"img479.png",
			"img480.png",
			"img481.png",
			"img482.png",
			"img483.png",
			"img484.png",
			"img485.png",
			"img486.png",
			"img487.png",
			"img488.png",
			"img489.png",
			"img490.png",
			"img491.png",
			"img492.png",
			"img493.png",
			"img494.png",
			"img495.png",
			"img496.png",
			"img497.png",
			"img498.png",
			"img499.png",
			"img500.png",
			"img501.png",
			"img502.png",
			"img503.png",
			"img504.png",
			"img505.png",
			"img506.png",
			"img507.png",
			"img508.png",
			"img509.png",
			"img510.png",
			"img511.png",
			"img512.png",
			"img513.png",
			"img514.png",
			"img515.png",
			"img516.png",
			"img517.png",
			"img518.png",
			"img519.png",
			"img520.png",
			"img521.png",
			"img522.png",
			"img523.png",
			"img524.png",
			"img525.png",
			"img526.png",
			"img527.png",
			"img528.png",
			"img529.png",
			"img530.png",
			"img531.png",
			"img532.png",
			"img533.png",
			"img534.png",
			"img535.png",
			"img536.png",
			"img537.png",
			"img538.png",
			"img539.png",
			"img540.png",
			"img541.png",
			"img542.png",
			"img543.png",
			"img544.png",
			"img545.png",
			"img546.png",
			"img547.png",
			"img548.png",
			"img549.png",
			"img550.png",
			"img551.png",
			"img552.png",
			"img553.png",
			"img554.png",
			"img555.png",
			"img556.png",
			"img557.png",
			"img558.png",
			"img559.png",
			"img560.png",
			"img561.png",
			"img562.png",
			"img563.png",
			"img564.png",
			"img565.png",
			"img566.png",
			"img567.png",
			"img568.png",
			"img569.png",
			"img570.png",
			"img571.png",
			"img572.png",
			"img573.png",
			"img574.png",
			"img575.png",
			"img576.png",
			"img577.png",
			"img578.png",
			"img579.png",
			"img580.png",
			"img581.png",
			"img582.png",
			"img583.png",
			"img584.png",
			"img585.png",
			"img586.png",
			"img587.png",
			"img588.png",
			"img589.png",
			"img590.png",
			"img591.png",
			"img592.png",
			"img593.png",
			"img594.png",
			"img595.png",
			"img596.png",
			"img597.png",
			"img598.png",
			"img599.png",
			"img600.png",
			"img601.png",
			"img602.png",
			"img603.png",
			"img604.png"
	};
	/**
	 * Log tag for the billing setup messages and for IabHelper debug logging.
	 */
	private static final String TAG = "com.renrirex.holyquranenglish";
	CommonMethod commonMethod;
	/**
	 * Runs on every start, so a new IabHelper is built and set up each time; the inventory query
	 * only runs after setup reports success.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		context=this;

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);



		// Filled before startSetup because the setup callback and the query listener both read it.
		additionalSkuList=new ArrayList<String>();
		additionalSkuList.add("ghamidi_persian");
		additionalSkuList.add("ghamidi_urdu");
		additionalSkuList.add("shuraim_english");
		additionalSkuList.add("shuraim_french");
		additionalSkuList.add("shuraim_persian");
		additionalSkuList.add("shuraim_urdu");
		additionalSkuList.add("sudais");
		additionalSkuList.add("mueaqly");
		additionalSkuList.add("alafasy");
		additionalSkuList.add("ghamidi");
		additionalSkuList.add("shuraim");



		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{
				// A failed setup is only logged, and the "Purchases" preferences keep whatever
				// values they already held.
				if (!result.isSuccess())
				{
					Log.d(TAG, "In-app Billing setup failed: " + result);
				} 
				else 
				{
					Log.d(TAG, "In-app Billing is set up OK");
					mHelper.enableDebugLogging(true, TAG);
					// Passing true asks for details of the listed SKUs as well as owned purchases;
					// the result is handled by mQueryFinishedListener.
					mHelper.queryInventoryAsync(true,additionalSkuList,mQueryFinishedListener);
				}
			}
		});
	}
	/**
	 * Writes one owned flag per SKU. For example, if the inventory owns only "sudais", that key
	 * gets 1 and the other ten get 0. A failed query writes nothing.
	 */
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (result.isFailure()) {
			} else {
				for (int i=0;i<additionalSkuList.size();i++) {
					// The editor is opened and committed once per SKU, so each flag is saved as
					// soon as its own loop pass finishes.
					SharedPreferences prefrences = getSharedPreferences("Purchases", 0);
					SharedPreferences.Editor editor = prefrences.edit();
					if(inventory.hasPurchase(additionalSkuList.get(i))){
						editor.putInt(additionalSkuList.get(i), 1);
					}
					else{
						editor.putInt(additionalSkuList.get(i), 0);
					}
					// Marks that at least one successful query has completed; onCreate reads this
					// into purchaseCount.
					editor.putInt("PurchaseCountMain", 1);
					editor.commit();

				}

			}

		}					
	};
	/**
	 * Inflates activity_main into the maincontent frame, which must already exist after
	 * DrawerActivity's onCreate, then restores saved state and builds the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout framelayout=(FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater layoutInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View activityView=layoutInflater.inflate(R.layout.activity_main,null,false);
		framelayout.addView(activityView);
		setTitle("HOLY QURAN");
		getActionBar().setHomeButtonEnabled(true);
		// Keeps the screen on while this activity's window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		actionBarHeight=getActionBar().getHeight();




		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		context=this;
		commonMethod=new CommonMethod(context);
		// Defaults on a first launch are page 0, aya 1, and 0 for both size-cache flags and for
		// the purchase marker.
		SharedPreferences prefrences = getSharedPreferences("PageNumber", Context.MODE_PRIVATE);
		pageCounter=prefrences.getInt("Page", 0);	
		recentAyaNumber=prefrences.getInt("RecentAyaID", 1);
		prefrences = getSharedPreferences("Size", Context.MODE_PRIVATE);
		count=prefrences.getInt("Count", 0);
		landscapeCount=prefrences.getInt("LandscapeCount", 0);
		prefrences=getSharedPreferences("Purchases",0);
		purchaseCount=prefrences.getInt("PurchaseCountMain", 0);
		// When true, the "Caller" extra picks the playback entry point; when false, the list jumps
		// back to the saved page instead.
		Boolean playPass=getIntent().getBooleanExtra("Bool", false);




		// The database must be open before getBookmarkPages and before it is passed to MyAdapter.
		openDB();
		bookmarkPages=dataBaseHelper.getBookmarkPages();
		List<String> list=null;
		// getImage only wraps the array; list stays null only if it throws.
		try {
			list=getImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		listView=(ListView)findViewById(R.id.imgList);
		ibPlayer= (ImageButton) findViewById(R.id.ibPlayer);
		layout=(FrameLayout) findViewById(R.id.mainRelativeLayout);
		textViewMarquee=(TextView)findViewById(R.id.marqueeTextView);
		// MyAdapter gets the views and the open database, and it also receives clicks from the
		// player button.
		myAdapter=new MyAdapter(context, list,bookmarkPages,listView,textViewMarquee,actionBarHeight,layout,horizontalScrollView,ibPlayer,dataBaseHelper);
		ibPlayer.setOnClickListener(myAdapter);
		listView.setAdapter(myAdapter);
		if(playPass){
			caller=getIntent().getStringExtra("Caller");
			// Each branch reads its own extra with a default of 1. A Caller value other than
			// "Sura", "Juz" or "Bookmark" neither starts playback nor restores the saved page.
			if(caller.equals("Sura")){
				int suraNumber=getIntent().getIntExtra("SuraNumber", 1);
				myAdapter.playBySura(suraNumber);
			}
			else if(caller.equals("Juz")){
				int juzNumber=getIntent().getIntExtra("JuzNumber", 1);
				myAdapter.playByJuz(juzNumber);
			}
			else if(caller.equals("Bookmark")){
				int pageNumber=getIntent().getIntExtra("PageNumber", 1);
				myAdapter.playByPage(pageNumber);
			}	
		}
		else{
			listView.setSelection(pageCounter);//SELECTING THE ITEM FROM WHERE WE LEFT
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_up, menu);
		return true;
	}
	/**
	 * action_top scrolls via MyAdapter.upButton; every other item goes to DrawerActivity, and its
	 * result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled=true;
		if(item.getItemId()==R.id.action_top){
			myAdapter.upButton();
		}
		else{
			handled=super.onOptionsItemSelected(item);
		}
		return handled;
	}
	/**
	 * Runs after onCreate, so myAdapter already exists; a missing "AyaID" key reads as 0.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			int tempAyaNumber=savedInstanceState.getInt("AyaID");
			Boolean currentState=savedInstanceState.getBoolean("Playing");
			if(currentState){
				myAdapter.playByAyaNumber(tempAyaNumber);
			}
		}
	}
	/**
	 * The checks run on every focus change, gained or lost, because hasFocus is not read; by then
	 * the views have been laid out, so row sizes can be measured.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Status 1 means the file is at least 113,000,000 bytes, 2 means it exists but is shorter,
		// and 0 means it is absent; the result is stored as "imageFileStatus".
		File f=new File(Environment.getExternalStorageDirectory()+"/Android/obb/com.renrirex.holyquranenglish/", "main.10.com.renrirex.holyquranenglish.obb");
		long length=f.length();
		long minimumLength=113;
		minimumLength=minimumLength*1000000;
		SharedPreferences prefrences=context.getSharedPreferences("ImageFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefrences.edit();
		if(f.exists()){
			if(length>=minimumLength){
				editor.putInt("imageFileStatus", 1);	
			}
			else{
				editor.putInt("imageFileStatus", 2);	
			}
		}
		else{
			editor.putInt("imageFileStatus", 0);
		}
		editor.commit();
//		query purhcased list and set its purchase value
		prefrences=getSharedPreferences("Purchases", 0);
		// Copies each SKU's flag from the preferences into the purchases table; a SKU with no
		// stored flag counts as 0.
		ArrayList<String> SKULIST=dataBaseHelper.getSKUList();
		for(int i=0;i<SKULIST.size();i++){
			int buyStatus=prefrences.getInt(SKULIST.get(i),0);
			dataBaseHelper.updateBuyInPurchases(SKULIST.get(i),buyStatus);
		}
//		query audiofile list and set its purchase value
		int full_version=prefrences.getInt("full_version", 0);
		// A full_version flag of 1 marks everything through updateBuyFull and skips the
		// per-purchase loop below.
		if(full_version==1)
			dataBaseHelper.updateBuyFull();
		else{
		ArrayList<String> reciterSKUList;
		ArrayList<String> languageSKUList;
		languageSKUList=new ArrayList<String>();
		reciterSKUList=new ArrayList<String>();
		ArrayList<PurchaseObject> purchaseObject=dataBaseHelper.getPurchasedObject();
			for(int i=0;i<purchaseObject.size();i++){
				String SKULanguage=purchaseObject.get(i).getPurchaseLanguage();
				String SKUReciter=purchaseObject.get(i).getPurchaseReciter();
//				query on basis of reciter and language separately
//				in this way if user have purchase same reciter for 
//				different language then those audio's to which he have purchased
//				will be set to 1;
				if(!"arabic".equals(SKULanguage)){
					dataBaseHelper.updateAudioBuy(SKULanguage);
				}
				dataBaseHelper.updateAudioBuy(SKUReciter);
			}
		}
		// Sizes from the database are multiplied by 1,000,000, so a stored 45 needs at least
		// 45,000,000 bytes for status 1. The exists check separates a missing file (0) from a
		// short one (2), since both can give a small length.
		ArrayList<String> fileList=dataBaseHelper.getFileList();
		for(int i=0;i<fileList.size();i++){
			File f1=new File(Environment.getExternalStorageDirectory()+"/Android/obb/com.renrirex.holyquranenglish/", fileList.get(i));
			long fileLength=f1.length();
			long mainSize=dataBaseHelper.getAudioFileSize(fileList.get(i));
			mainSize=mainSize*1000000;
			if(f1.exists()){
				if(fileLength>=mainSize){
					dataBaseHelper.updateFileExist(fileList.get(i),1);	
				}
				else{
					dataBaseHelper.updateFileExist(fileList.get(i),2);	
				}
			}
			else{
				dataBaseHelper.updateFileExist(fileList.get(i),0);
			}
		}

		// Saves the first row's height and width and the action bar height once per orientation.
		// The flag stored as 1 stops later focus changes and later launches from repeating it.
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			if(count==0)
			{
				prefrences=getSharedPreferences("Size", Context.MODE_PRIVATE);
				editor=prefrences.edit();
				actionBarHeight=getActionBar().getHeight();
				int tempHeight=listView.getChildAt(0).getHeight();
				int tempWidth=listView.getChildAt(0).getWidth();
				editor.putInt("Height", tempHeight);
				editor.putInt("Width", tempWidth);
				editor.putInt("ActionBar", actionBarHeight);
				editor.putInt("Count", 1);
				editor.commit();
				count++;
			}

		}
		else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			if(landscapeCount==0)
			{
				prefrences=getSharedPreferences("Size", Context.MODE_PRIVATE);
				editor=prefrences.edit();
				int tempHeight=listView.getChildAt(0).getHeight();
				int tempWidth=listView.getChildAt(0).getWidth();
				actionBarHeight=getActionBar().getHeight();
				editor.putInt("LandscapeHeight", tempHeight);
				editor.putInt("LandscapeWidth", tempWidth);
				editor.putInt("LandscapeCount", 1);
				editor.putInt("LandscapeActionBar", actionBarHeight);
				editor.commit();
				landscapeCount++;
			}
		}	
	}
	/**
	 * Pairs with onRestoreInstanceState, which reads the same "Playing" and "AyaID" keys.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("Playing", playerState);
		outState.putInt("AyaID", recentAyaNumber);
	}
	/**
	 * Replaces dataBaseHelper with a newly opened adapter; called from onCreate and onResume.
	 */
	private void openDB(){
		dataBaseHelper=new DataBaseAdapter(this);
		dataBaseHelper.open();
	}
	/**
	 * The null check covers a close before any open; called from onPause and onDestroy.
	 */
	private void closeDB(){
		if(dataBaseHelper!=null)
			dataBaseHelper.close();
	}
	/**
	 * Resets MyAdapter's player after the default back handling.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		myAdapter.player.reset();
	}
	/**
	 * Saves the first visible position and recentAyaNumber for the next onCreate, then closes the
	 * database, which onResume reopens.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pageCounter=listView.getFirstVisiblePosition();
		SharedPreferences prefrences = getSharedPreferences("PageNumber", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefrences.edit();
		editor.putInt("Page", pageCounter);	
		editor.putInt("RecentAyaID", recentAyaNumber);
		editor.commit();
		closeDB();
	}
	@Override
	protected void onResume() {
		super.onResume();
		openDB();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myAdapter.player.reset();
		closeDB();
	}
	/**
	 * Arrays.asList returns a fixed-size view backed by files, so add or remove on it throws
	 * UnsupportedOperationException.
	 */
	private List<String> getImage() throws IOException {
		return Arrays.asList(files);
	}
}
