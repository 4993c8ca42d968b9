/*
 * Shows five reciters and lets the user choose one as the saved reciter setting, play a bundled
 * sample of each, and buy or download each one's audio. onCreate opens the database, binds the
 * views, highlights the stored reciter through doSelect and sets each buy/download button from the
 * stored buy and download statuses. After that, onClick routes every button to one of four
 * actions: select, listen, buy/download or purchase. Selection goes through updateReciter, which
 * writes the setting and then re-reads it for doSelect, while all playback shares the one
 * mediaPlayer, with playingReciter recording which reciter started it. The database and the player
 * are both released in onDestroy.
 */
package com.renrirex.holyquranenglish;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.AudioFileObject;

import java.io.IOException;

/**
 * The activity is its own click and completion listener, so a single onClick switch on the view id
 * handles all twenty-five clickable views, five per reciter.
 */
public class RecitersActivity extends DrawerActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	/**
	 * Created and opened in openDB and closed in onDestroy; every status read and setting write in
	 * this class goes through it.
	 */
	DataBaseAdapter databaseHelper;
	Context context;
	/**
	 * Read from the "Extra" intent value, which defaults to 0 when absent; 1 sends back navigation
	 * to Settings, and any other value sends it to MainActivity.
	 */
	int extra;
	/**
	 * Fields numbered 1 to 5 bind to view ids ending 5, 8, 9, 16 and 29 in that order, so
	 * ibListenReciter2 is the view with id ibListenReciter8; playingReciter uses the same 1 to 5
	 * numbering.
	 */
	ImageButton ibListenReciter1, ibListenReciter2, ibListenReciter3,
			ibListenReciter4, ibListenReciter5;
	/**
	 * Same 1 to 5 to id mapping as the listen buttons; the icon and enabled state come from the
	 * buy and download statuses.
	 */
	ImageButton ibBuyDownloadReciter1, ibBuyDownloadReciter2,
			ibBuyDownloadReciter3, ibBuyDownloadReciter4,
			ibBuyDownloadReciter5;
	/**
	 * Unlike the other groups, these fields keep the id numbers 5, 8, 9, 16 and 29 in their names.
	 */
	ImageButton imgReciter5, imgReciter8, imgReciter9, imgReciter16, imgReciter29;
	/**
	 * Tick buttons that doSelect and doUnSelect switch between the selected and unselected tick
	 * drawables.
	 */
	ImageButton ibSelectReciter5, ibSelectReciter8, ibSelectReciter9, ibSelectReciter16, ibSelectReciter29;
	/**
	 * Circle images switched between the selected and unselected circle drawables, alongside the
	 * tick buttons.
	 */
	ImageView selectReciter5, selectReciter8, selectReciter9, selectReciter16, selectReciter29;
	TextView tvBuyDownloadReciter1, tvBuyDownloadReciter2, 
	tvBuyDownloadReciter3,tvBuyDownloadReciter4,tvBuyDownloadReciter5;
	/**
	 * Holds the 1 to 5 number of the reciter whose sample was last started, and is 0 before any
	 * playback; a listen button stops the player only when this matches its own number.
	 */
	int playingReciter;
	/**
	 * Scratch value reused for each reciter's check; 1 means bought, and any other value routes
	 * that reciter to the "Buy" state or to PurchaseActivity.
	 */
	int buyStatus;
	/**
	 * Scratch value per reciter: 1 shows "Downloaded", 2 shows "Downloading", and a click starts a
	 * download only when it is 0.
	 */
	int downloadStatus;
	/**
	 * Assigned just before a download dialog is built; the dialog's positive listener reads this
	 * field when pressed, so it uses the object stored most recently.
	 */
	AudioFileObject audioFileObject;
	/**
	 * One player is created in onCreate, reset and reloaded for each sample, and released in
	 * onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	private DownloadManager dm;
	/**
	 * Receives the id that DownloadManager.enqueue returns for the last request started here.
	 */
	private long enqueue;
	/**
	 * The size read from the audio object and placed in the confirmation message, which labels it
	 * as MB.
	 */
	int fileSize;

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resetting all five icons, not only the one for playingReciter, restores the play icon
		// without needing to know which sample just ended.
		ibListenReciter1.setImageResource(R.drawable.ic_play);
		ibListenReciter2.setImageResource(R.drawable.ic_play);
		ibListenReciter3.setImageResource(R.drawable.ic_play);
		ibListenReciter4.setImageResource(R.drawable.ic_play);
		ibListenReciter5.setImageResource(R.drawable.ic_play);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view lookups below search the activity's content, so the reciter layout has to be
		// added to maincontent first.
		super.onCreate(savedInstanceState);
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater myInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent and then added to the maincontent FrameLayout,
		// so it sits inside the screen the parent activity already built.
		View activityView = myInflater.inflate(R.layout.activity_reciters,null,false);
        framelayout.addView(activityView);
		setTitle("RECITERS");
		// Kept so the dialog builders and asset lookups inside onClick can refer to this activity.
		context = this;
		Intent launchIntent = getIntent();
		extra = launchIntent.getIntExtra("Extra", 0);
		// Must run before the getReciterSetting and status reads below, which all use
		// databaseHelper.
		openDB();
		mediaPlayer = new MediaPlayer();
		// Registered once here; the same player and listener serve every later play request.
		mediaPlayer.setOnCompletionListener(this);
		// The numbered fields take the ids ending 5, 8, 9, 16 and 29 in order, so
		// tvBuyDownloadReciter1 is the view with id tvBuyDownloadReciter5.
		tvBuyDownloadReciter1 = (TextView) findViewById(R.id.tvBuyDownloadReciter5);
		tvBuyDownloadReciter2 = (TextView) findViewById(R.id.tvBuyDownloadReciter8);
		tvBuyDownloadReciter3= (TextView) findViewById(R.id.tvBuyDownloadReciter9);
		tvBuyDownloadReciter4 = (TextView) findViewById(R.id.tvBuyDownloadReciter16);
		tvBuyDownloadReciter5 = (TextView) findViewById(R.id.tvBuyDownloadReciter29);
		ibBuyDownloadReciter1 = (ImageButton) findViewById(R.id.ibBuyDownloadReciter5);
		ibBuyDownloadReciter2 = (ImageButton) findViewById(R.id.ibBuyDownloadReciter8);
		ibBuyDownloadReciter3 = (ImageButton) findViewById(R.id.ibBuyDownloadReciter9);
		ibBuyDownloadReciter4 = (ImageButton) findViewById(R.id.ibBuyDownloadReciter16);
		ibBuyDownloadReciter5 = (ImageButton) findViewById(R.id.ibBuyDownloadReciter29);
		ibListenReciter1 = (ImageButton) findViewById(R.id.ibListenReciter5);
		ibListenReciter2 = (ImageButton) findViewById(R.id.ibListenReciter8);
		ibListenReciter3 = (ImageButton) findViewById(R.id.ibListenReciter9);
		ibListenReciter4 = (ImageButton) findViewById(R.id.ibListenReciter16);
		ibListenReciter5 = (ImageButton) findViewById(R.id.ibListenReciter29);

		imgReciter5 = (ImageButton) findViewById(R.id.imgReciter5);
		imgReciter8 = (ImageButton) findViewById(R.id.imgReciter8);
		imgReciter9 = (ImageButton) findViewById(R.id.imgReciter9);
		imgReciter16 = (ImageButton) findViewById(R.id.imgReciter16);
		imgReciter29 = (ImageButton) findViewById(R.id.imgReciter29);
		

		ibSelectReciter5 = (ImageButton) findViewById(R.id.ibSelectReciter5);
		ibSelectReciter8 = (ImageButton) findViewById(R.id.ibSelectReciter8);
		ibSelectReciter9 = (ImageButton) findViewById(R.id.ibSelectReciter9);
		ibSelectReciter16 = (ImageButton) findViewById(R.id.ibSelectReciter16);
		ibSelectReciter29 = (ImageButton) findViewById(R.id.ibSelectReciter29);

		selectReciter5 = (ImageView) findViewById(R.id.selectReciter5);
		selectReciter8= (ImageView) findViewById(R.id.selectReciter8);
		selectReciter9= (ImageView) findViewById(R.id.selectReciter9);
		selectReciter16= (ImageView) findViewById(R.id.selectReciter16);
		selectReciter29= (ImageView) findViewById(R.id.selectReciter29);

		// The stored reciter key decides the initial highlight; this has to come after the select
		// views are bound, because doSelect sets their images.
		String currentReciter = databaseHelper.getReciterSetting();
		doSelect(currentReciter);
		
		//RECITER 1
		buyStatus = databaseHelper.getBuyCheck("abdureman_assudais");
		// For example, buy status 1 with download status 2 gives the download icon, a disabled
		// button and "Downloading", while buy status 0 gives "Buy" and leaves the button enabled
		// so a click opens PurchaseActivity. Only the downloading state disables the button.
		if(buyStatus == 1){ //1 IF BUY
			downloadStatus = databaseHelper.getDownloadStatus("abdureman_assudais");
			if(downloadStatus == 1){ //1 MEANS DOWNLOADED
				ibBuyDownloadReciter1.setImageResource(R.drawable.ic_downloaded);
				tvBuyDownloadReciter1.setText("Downloaded");
			} else if(downloadStatus == 2){ //2 MEANS DOWNLOADING
				ibBuyDownloadReciter1.setImageResource(R.drawable.ic_download);
				ibBuyDownloadReciter1.setEnabled(false);
				tvBuyDownloadReciter1.setText("Downloading");
			}
			else { //MEANS NOT DOWNLOADED
				ibBuyDownloadReciter1.setImageResource(R.drawable.ic_download);
				tvBuyDownloadReciter1.setText("Download");
			}
		}
		else { //MEANS NOT BOUGHT
			ibBuyDownloadReciter1.setImageResource(R.drawable.ic_buy);
			tvBuyDownloadReciter1.setText("Buy");
		}	
		
		//RECITER 2
		buyStatus = databaseHelper.getBuyCheck("alafasy");
		// Same three-way status mapping as reciter 1, applied to the key alafasy and the views
		// with ids ending 8.
		if(buyStatus == 1){ //1 IF BUY
			downloadStatus = databaseHelper.getDownloadStatus("alafasy");
			if(downloadStatus == 1){ //1 MEANS DOWNLOADED
				ibBuyDownloadReciter2.setImageResource(R.drawable.ic_downloaded);
				tvBuyDownloadReciter2.setText("Downloaded");
			} else if(downloadStatus == 2){ //2 MEANS DOWNLOADING
				ibBuyDownloadReciter2.setImageResource(R.drawable.ic_download);
				ibBuyDownloadReciter2.setEnabled(false);
				tvBuyDownloadReciter2.setText("Downloading");
			}
			else { //MEANS NOT DOWNLOADED
				ibBuyDownloadReciter2.setImageResource(R.drawable.ic_download);
				tvBuyDownloadReciter2.setText("Download");
			}
		}
		else { //MEANS NOT BOUGHT
			ibBuyDownloadReciter2.setImageResource(R.drawable.ic_buy);
			tvBuyDownloadReciter2.setText("Buy");
		}		
		
		//RECITER 3
		buyStatus = databaseHelper.getBuyCheck("ghamadi");
		// Same mapping for the key ghamadi and the views with ids ending 9.
		if(buyStatus == 1){ //1 IF BUY
			downloadStatus = databaseHelper.getDownloadStatus("ghamadi");
			if(downloadStatus == 1){ //1 MEANS DOWNLOADED
				ibBuyDownloadReciter3.setImageResource(R.drawable.ic_downloaded);
				tvBuyDownloadReciter3.setText("Downloaded");
			} else if(downloadStatus == 2){ //2 MEANS DOWNLOADING
				ibBuyDownloadReciter3.setImageResource(R.drawable.ic_download);
				ibBuyDownloadReciter3.setEnabled(false);
				tvBuyDownloadReciter3.setText("Downloading");
			}
			else { //MEANS NOT DOWNLOADED
				ibBuyDownloadReciter3.setImageResource(R.drawable.ic_download);
				tvBuyDownloadReciter3.setText("Download");
			}
		}
		else { //MEANS NOT BOUGHT
			ibBuyDownloadReciter3.setImageResource(R.drawable.ic_buy);
			tvBuyDownloadReciter3.setText("Buy");
		}		
		
		//RECITER 4
		buyStatus = databaseHelper.getBuyCheck("maher_muaiqly");
		// Same mapping for the key maher_muaiqly and the views with ids ending 16.
		if(buyStatus == 1){ //1 IF BUY
			downloadStatus = databaseHelper.getDownloadStatus("maher_muaiqly");
			if(downloadStatus == 1){ //1 MEANS DOWNLOADED
				ibBuyDownloadReciter4.setImageResource(R.drawable.ic_downloaded);
				tvBuyDownloadReciter4.setText("Downloaded");
			} else if(downloadStatus == 2){ //2 MEANS DOWNLOADING
				ibBuyDownloadReciter4.setImageResource(R.drawable.ic_download);
				ibBuyDownloadReciter4.setEnabled(false);
				tvBuyDownloadReciter4.setText("Downloading");
			}
			else { //MEANS NOT DOWNLOADED
				ibBuyDownloadReciter4.setImageResource(R.drawable.ic_download);
				tvBuyDownloadReciter4.setText("Download");
			}
		}
		else { //MEANS NOT BOUGHT
			ibBuyDownloadReciter4.setImageResource(R.drawable.ic_buy);
			tvBuyDownloadReciter4.setText("Buy");
		}		
		
		//RECITER 5
		buyStatus = databaseHelper.getBuyCheck("saood_shuraym");
		// Same mapping for the key saood_shuraym and the views with ids ending 29.
		if(buyStatus == 1){ //1 IF BUY
			downloadStatus = databaseHelper.getDownloadStatus("saood_shuraym");
			if(downloadStatus == 1){ //1 MEANS DOWNLOADED
				ibBuyDownloadReciter5.setImageResource(R.drawable.ic_downloaded);
				tvBuyDownloadReciter5.setText("Downloaded");
			} else if(downloadStatus == 2){ //2 MEANS DOWNLOADING
				ibBuyDownloadReciter5.setImageResource(R.drawable.ic_download);
				ibBuyDownloadReciter5.setEnabled(false);
				tvBuyDownloadReciter5.setText("Downloading");
			}
			else { //MEANS NOT DOWNLOADED
				ibBuyDownloadReciter5.setImageResource(R.drawable.ic_download);
				tvBuyDownloadReciter5.setText("Download");
			}
		}
		else { //MEANS NOT BOUGHT
			ibBuyDownloadReciter5.setImageResource(R.drawable.ic_buy);
			tvBuyDownloadReciter5.setText("Buy");
		}		
		
		
		
		

		//BUY DOWNLOAD BUTTON LISTENER START
		ibBuyDownloadReciter1.setOnClickListener(this);
		// Every button goes to the shared onClick, which tells them apart by view id.
		ibBuyDownloadReciter2.setOnClickListener(this);
		ibBuyDownloadReciter3.setOnClickListener(this);
		ibBuyDownloadReciter4.setOnClickListener(this);
		ibBuyDownloadReciter5.setOnClickListener(this);
		//BUY DOWNLOAD BUTTON LISTENER END
		
		//LISTEN BUTTON LISTENER START
		ibListenReciter1.setOnClickListener(this);
		ibListenReciter2.setOnClickListener(this);
		ibListenReciter3.setOnClickListener(this);
		ibListenReciter4.setOnClickListener(this);
		ibListenReciter5.setOnClickListener(this);
		//LISTEN BUTTON LISTENER END
		
		//RECITER IMAGE SELECTION START
		imgReciter5.setOnClickListener(this);
		imgReciter8.setOnClickListener(this);
		imgReciter9.setOnClickListener(this);
		imgReciter16.setOnClickListener(this);
		imgReciter29.setOnClickListener(this);
		//RECITER IMAGE SELECTION END

		//RECITER CIRCLE SELECTION START
		ibSelectReciter5.setOnClickListener(this);
		ibSelectReciter8.setOnClickListener(this);
		ibSelectReciter9.setOnClickListener(this);
		ibSelectReciter16.setOnClickListener(this);
		ibSelectReciter29.setOnClickListener(this);
		//RECITER CIRCLE SELECTION END
		
		//RECITER GREEN CIRCLE SELECTION START
		selectReciter5.setOnClickListener(this);
		selectReciter8.setOnClickListener(this);
		selectReciter9.setOnClickListener(this);
		selectReciter16.setOnClickListener(this);
		selectReciter29.setOnClickListener(this);
		//RECITER GREEN CIRCLE SELECTION END
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actioncase = true;
		int id = item.getItemId();
		// The back action routes exactly as onBackPressed does: to Settings when extra is 1, and
		// to MainActivity otherwise.
		if (id == R.id.action_back) {
			if (extra == 1) {
				Intent i = new Intent(this, Settings.class);
				// NEW_TASK together with CLEAR_TASK clears the current task, so the destination
				// becomes its root and this activity is removed without an explicit finish.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			} else {
				Intent i = new Intent(this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		}

		else {
			// Every item other than back is passed to the parent class, and its result is returned
			// unchanged.
			actioncase = super.onOptionsItemSelected(item);
		}
		return actioncase;
	}
	
	//Identify touch on the mobile hard back button
		@Override
		public void onBackPressed() {
			// super.onBackPressed is not called, so the default finish is replaced by starting the
			// destination in a cleared task.
			if (extra == 1) {
				Intent i = new Intent(this, Settings.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			} else {
				Intent i = new Intent(this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		}

	/**
	 * Clears every highlight first and then marks only the matching reciter, so at most one
	 * reciter is ever shown as selected. The parameter holds a reciter key.
	 */
	private void doSelect(String reciter) {
		doUnSelect();
		// A key that matches none of the five leaves every reciter unselected after doUnSelect,
		// and a null key throws a NullPointerException because equals is called on it.
		if (reciter.equals("abdureman_assudais")) {
			selectReciter5.setImageResource(R.drawable.selected_circle);
			ibSelectReciter5.setImageResource(R.drawable.selected_circle_tick);
		} else if (reciter.equals("alafasy")) {
			selectReciter8.setImageResource(R.drawable.selected_circle);
			ibSelectReciter8.setImageResource(R.drawable.selected_circle_tick);
		} else if (reciter.equals("ghamadi")) {
			selectReciter9.setImageResource(R.drawable.selected_circle);
			ibSelectReciter9.setImageResource(R.drawable.selected_circle_tick);
		} else if (reciter.equals("maher_muaiqly")) {
			selectReciter16.setImageResource(R.drawable.selected_circle);
			ibSelectReciter16.setImageResource(R.drawable.selected_circle_tick);
		} else if (reciter.equals("saood_shuraym")) {
			selectReciter29.setImageResource(R.drawable.selected_circle);
			ibSelectReciter29.setImageResource(R.drawable.selected_circle_tick);
		}
	}

	private void doUnSelect() {
		// Resets both the circle and the tick of all five reciters, so doSelect can mark exactly
		// one afterwards.
		selectReciter5.setImageResource(R.drawable.unselected_circle);
		selectReciter8.setImageResource(R.drawable.unselected_circle);
		selectReciter9.setImageResource(R.drawable.unselected_circle);
		selectReciter16.setImageResource(R.drawable.unselected_circle);
		selectReciter29.setImageResource(R.drawable.unselected_circle);
		ibSelectReciter5.setImageResource(R.drawable.unselected_circle_tick);
		ibSelectReciter8.setImageResource(R.drawable.unselected_circle_tick);
		ibSelectReciter9.setImageResource(R.drawable.unselected_circle_tick);
		ibSelectReciter16.setImageResource(R.drawable.unselected_circle_tick);
		ibSelectReciter29.setImageResource(R.drawable.unselected_circle_tick);
	}
	
	//DATABASE SET UP START
	private void openDB() {
		// A new adapter is made each time the activity is created and opened before any query.
		databaseHelper = new DataBaseAdapter(this);
		databaseHelper.open();
	}

	private void closeDB() {
		databaseHelper.close();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released here and cannot be used again; the database is then closed, so no
		// click handling can run after this point.
		mediaPlayer.release();
		closeDB();
	}
	//DATABASE SET UP END
	
	//CLICK LISTENER START
	@Override
	public void onClick(View v) {
		// Each reciter has four cases here (image, circle, listen, buy/download), plus one
		// tick-button case per reciter near the end of the switch.
		switch (v.getId()) {
		
		//BUTTON FOR RECITER 1
		case R.id.imgReciter5:
			// Reciter 1's image and circle select it at once, with no buy check; the other four
			// reciters check their buy status first.
			updateReciter("abdureman_assudais", "Abdureman Assudais");
			break;
		case R.id.selectReciter5:
			updateReciter("abdureman_assudais", "Abdureman Assudais");
			break;
		case R.id.ibListenReciter5:
			// For example, while reciter 2 is playing (playingReciter 2), pressing reciter 1's
			// listen button finds isPlaying true but playingReciter not equal to 1, so nothing
			// happens. The user must stop reciter 2 first.
			if (mediaPlayer.isPlaying()) {
				if (playingReciter == 1) {
					mediaPlayer.stop();
					ibListenReciter1.setImageResource(R.drawable.ic_play);
				}
			}
			else {
				// The icons are switched before loading, so this button shows stop and the other
				// four show play.
				ibListenReciter1.setImageResource(R.drawable.ic_stop);
				ibListenReciter2.setImageResource(R.drawable.ic_play);
				ibListenReciter3.setImageResource(R.drawable.ic_play);
				ibListenReciter4.setImageResource(R.drawable.ic_play);
				ibListenReciter5.setImageResource(R.drawable.ic_play);
				playingReciter = 1;
				AssetFileDescriptor descriptor;
				try {
					// Assets are packed inside the APK, so openFd returns a descriptor for the
					// whole package plus the offset and length of this one entry; setDataSource
					// needs all three.
					descriptor = context.getAssets().openFd("sudais.mp3");
					// reset returns the player to the idle state, which setDataSource requires
					// after an earlier play or stop.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					// prepare loads the sample synchronously, so start below begins playback only
					// after loading has finished.
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaPlayer.start();
			}
			break;
		case R.id.ibBuyDownloadReciter5:
			// The buy status is read from the database again at click time rather than reused from
			// onCreate.
			buyStatus = databaseHelper.getBuyCheck("abdureman_assudais");

			//CHECK IF BOUGHT
			if(buyStatus == 1){
				
				//CHECK IF DOWNLOAD IS DONE
				downloadStatus = databaseHelper.getDownloadStatus("abdureman_assudais");
				
				//START DOWNLOAD
				if(downloadStatus == 0){
					
					// This branch runs only when the download status is 0; a status of 1 or 2
					// makes the click do nothing.
					audioFileObject = databaseHelper.getAudioFileObject("abdureman_assudais");
					
					//GET AUDIO FILE SIZE
					fileSize = audioFileObject.getAudioFileSize();
					
					//SHOW CONFIRMATION, THEN DOWNLOAD
					new AlertDialog.Builder(context).setTitle("Downlaod")
					.setMessage("Download Size is "
							+ fileSize
							+ " MB. It may take few minutes depending on your internet connection.")
					.setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The positive button hands the download to the system
							// DownloadManager, using the URL and file name stored in
							// audioFileObject.
							dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(audioFileObject.getAudioDownloadPath()));
							// The file is saved under the external storage path given here, using
							// the name stored in the audio object.
							request.setDestinationInExternalPublicDir(
									"/Android/obb/com.renrirex.holyquranenglish/",
											audioFileObject.getAudioFileName());
							// enqueue returns at once; the system service carries out the download
							// independently of this activity.
							enqueue = dm.enqueue(request);
							
							//GO TO HOME PAGE
							Intent i = new Intent(RecitersActivity.this, MainActivity.class);
							// After queueing, the user is sent to MainActivity and this screen is
							// finished.
							startActivity(i);
							finish();
						}
					})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
						// "Later" only dismisses the dialog; nothing is saved or queued.
						public void onClick(DialogInterface dialog, int which) {
						
							//CANCEL
							}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}

			}
			else { //NOT BOUGHT
				// The reciter key travels as the "Reciter" extra, and this activity is finished,
				// so returning requires a new launch.
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "abdureman_assudais");
				startActivity(i);
				finish();
			}
			break;

		//BUTTON FOR RECITER 2
		case R.id.imgReciter8:
			// Choosing an unbought reciter goes to PurchaseActivity instead of changing the
			// setting.
			if(databaseHelper.getBuyCheck("alafasy") == 1){
				updateReciter("alafasy", "Alafasy");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "alafasy");
				startActivity(i);
				finish();
			}
			break;		
		case R.id.selectReciter8:			
			if(databaseHelper.getBuyCheck("alafasy") == 1){
				updateReciter("alafasy", "Alafasy");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "alafasy");
				startActivity(i);
				finish();
			}
			break;		
		case R.id.ibListenReciter8:
			if (mediaPlayer.isPlaying()) {
				// The same stop-only-if-owner rule applies as for reciter 1.
				if (playingReciter == 2) {
					mediaPlayer.stop();
					ibListenReciter2.setImageResource(R.drawable.ic_play);
				}
			}
			else {
				ibListenReciter2.setImageResource(R.drawable.ic_stop);
				ibListenReciter1.setImageResource(R.drawable.ic_play);
				ibListenReciter3.setImageResource(R.drawable.ic_play);
				ibListenReciter4.setImageResource(R.drawable.ic_play);
				ibListenReciter5.setImageResource(R.drawable.ic_play);
				playingReciter = 2;
				AssetFileDescriptor descriptor;
				try {
					descriptor = context.getAssets().openFd("afasy.mp3");
					mediaPlayer.reset();
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaPlayer.start();
			}
			break;
		case R.id.ibBuyDownloadReciter8:

			// Same buy, then download-status-0, then confirm flow as reciter 1, applied to the key
			// alafasy.
			buyStatus = databaseHelper.getBuyCheck("alafasy");

			//CHECK IF BOUGHT
			if(buyStatus == 1){
				
				//CHECK IF DOWNLOAD IS DONE
				downloadStatus = databaseHelper.getDownloadStatus("alafasy");
				
				//START DOWNLOAD
				if(downloadStatus == 0){
					
					audioFileObject = databaseHelper.getAudioFileObject("alafasy");
					
					//GET AUDIO FILE SIZE
					fileSize = audioFileObject.getAudioFileSize();
					
					//SHOW CONFIRMATION, THEN DOWNLOAD
					new AlertDialog.Builder(context).setTitle("Downlaod")
					.setMessage("Download Size is "
							+ fileSize
							+ " MB. It may take few minutes depending on your internet connection.")
					.setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(audioFileObject.getAudioDownloadPath()));
							request.setDestinationInExternalPublicDir(
									"/Android/obb/com.renrirex.holyquranenglish/",
											audioFileObject.getAudioFileName());
							enqueue = dm.enqueue(request);
							
							//GO TO HOME PAGE
							Intent i = new Intent(RecitersActivity.this, MainActivity.class);
							startActivity(i);
							finish();
						}
					})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						
							//CANCEL
							}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}

			}
			else { //NOT BOUGHT
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "alafasy");
				startActivity(i);
				finish();
			}
			break;
			
		//BUTTON FOR RECITER 3	
		case R.id.imgReciter9:
			// Same buy-gated selection as reciter 2, applied to the key ghamadi.
			if(databaseHelper.getBuyCheck("ghamadi") == 1){
				updateReciter("ghamadi", "Ghamadi");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "ghamadi");
				startActivity(i);
				finish();
			}
			break;
		case R.id.selectReciter9:
			if(databaseHelper.getBuyCheck("ghamadi") == 1){
				updateReciter("ghamadi", "Ghamadi");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "ghamadi");
				startActivity(i);
				finish();
			}
			break;
		case R.id.ibListenReciter9:
			if (mediaPlayer.isPlaying()) {
				// As with the other reciters, this stops the player only if reciter 3 started the
				// current playback.
				if (playingReciter == 3) {
					mediaPlayer.stop();
					ibListenReciter3.setImageResource(R.drawable.ic_play);
				}
			}
			else {
				ibListenReciter3.setImageResource(R.drawable.ic_stop);
				ibListenReciter1.setImageResource(R.drawable.ic_play);
				ibListenReciter2.setImageResource(R.drawable.ic_play);
				ibListenReciter4.setImageResource(R.drawable.ic_play);
				ibListenReciter5.setImageResource(R.drawable.ic_play);
				playingReciter = 3;
				AssetFileDescriptor descriptor;
				try {
					// Loads the ghamadi sample with the same reset, setDataSource and prepare
					// sequence used for reciter 1.
					descriptor = context.getAssets().openFd("ghamadi.mp3");
					mediaPlayer.reset();
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaPlayer.start();
			}
			break;
		case R.id.ibBuyDownloadReciter9:

			// Same download flow as reciter 1, applied to the key ghamadi.
			buyStatus = databaseHelper.getBuyCheck("ghamadi");

			//CHECK IF BOUGHT
			if(buyStatus == 1){
				
				//CHECK IF DOWNLOAD IS DONE
				downloadStatus = databaseHelper.getDownloadStatus("ghamadi");
				
				//START DOWNLOAD
				if(downloadStatus == 0){
					
					audioFileObject = databaseHelper.getAudioFileObject("ghamadi");
					
					//GET AUDIO FILE SIZE
					fileSize = audioFileObject.getAudioFileSize();
					
					//SHOW CONFIRMATION, THEN DOWNLOAD
					new AlertDialog.Builder(context).setTitle("Downlaod")
					.setMessage("Download Size is "
							+ fileSize
							+ " MB. It may take few minutes depending on your internet connection.")
					.setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(audioFileObject.getAudioDownloadPath()));
							request.setDestinationInExternalPublicDir(
									"/Android/obb/com.renrirex.holyquranenglish/",
											audioFileObject.getAudioFileName());
							enqueue = dm.enqueue(request);
							
							//GO TO HOME PAGE
							Intent i = new Intent(RecitersActivity.this, MainActivity.class);
							startActivity(i);
							finish();
						}
					})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						
							//CANCEL
							}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}

			}
			else { //NOT BOUGHT
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "ghamadi");
				startActivity(i);
				finish();
			}
			break;
			
		//BUTTON FOR RECITER 4
		case R.id.imgReciter16:
			// Same buy-gated selection, applied to the key maher_muaiqly.
			if(databaseHelper.getBuyCheck("maher_muaiqly") == 1){
				updateReciter("maher_muaiqly", "Maher Muaiqly");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "maher_muaiqly");
				startActivity(i);
				finish();
			}
			break;
		case R.id.selectReciter16:
			if(databaseHelper.getBuyCheck("maher_muaiqly") == 1){
				updateReciter("maher_muaiqly", "Maher Muaiqly");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "maher_muaiqly");
				startActivity(i);
				finish();
			}
			break;
		case R.id.ibListenReciter16:
			if (mediaPlayer.isPlaying()) {
				// Stops the player only when reciter 4 owns the current playback.
				if (playingReciter == 4) {
					mediaPlayer.stop();
					ibListenReciter4.setImageResource(R.drawable.ic_play);
				}
			}
			else {
				ibListenReciter4.setImageResource(R.drawable.ic_stop);
				ibListenReciter1.setImageResource(R.drawable.ic_play);
				ibListenReciter2.setImageResource(R.drawable.ic_play);
				ibListenReciter3.setImageResource(R.drawable.ic_play);
				ibListenReciter5.setImageResource(R.drawable.ic_play);
				playingReciter = 4;
				AssetFileDescriptor descriptor;
				try {
					descriptor = context.getAssets().openFd("muaiqly.mp3");
					mediaPlayer.reset();
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaPlayer.start();
			}
			break;
		case R.id.ibBuyDownloadReciter16:

			// Same download flow as reciter 1, applied to the key maher_muaiqly.
			buyStatus = databaseHelper.getBuyCheck("maher_muaiqly");

			//CHECK IF BOUGHT
			if(buyStatus == 1){
				
				//CHECK IF DOWNLOAD IS DONE
				downloadStatus = databaseHelper.getDownloadStatus("maher_muaiqly");
				
				//START DOWNLOAD
				if(downloadStatus == 0){
					
					audioFileObject = databaseHelper.getAudioFileObject("maher_muaiqly");
					
					//GET AUDIO FILE SIZE
					fileSize = audioFileObject.getAudioFileSize();
					
					//SHOW CONFIRMATION, THEN DOWNLOAD
					new AlertDialog.Builder(context).setTitle("Downlaod")
					.setMessage("Download Size is "
							+ fileSize
							+ " MB. It may take few minutes depending on your internet connection.")
					.setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(audioFileObject.getAudioDownloadPath()));
							request.setDestinationInExternalPublicDir(
									"/Android/obb/com.renrirex.holyquranenglish/",
											audioFileObject.getAudioFileName());
							enqueue = dm.enqueue(request);
							
							//GO TO HOME PAGE
							Intent i = new Intent(RecitersActivity.this, MainActivity.class);
							startActivity(i);
							finish();
						}
					})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						
							//CANCEL
							}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}
			}
			else { //NOT BOUGHT
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "maher_muaiqly");
				startActivity(i);
				finish();
			}
			break;
			
		//BUTTON FOR RECITER 5	
		case R.id.imgReciter29:
			// Same buy-gated selection, applied to the key saood_shuraym.
			if(databaseHelper.getBuyCheck("saood_shuraym") == 1){
				updateReciter("saood_shuraym", "Saood Shuraym");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "saood_shuraym");
				startActivity(i);
				finish();
			}
			break;
		case R.id.selectReciter29:
			if(databaseHelper.getBuyCheck("saood_shuraym") == 1){
				updateReciter("saood_shuraym", "Saood Shuraym");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "saood_shuraym");
				startActivity(i);
				finish();
			}
			break;
		case R.id.ibListenReciter29:
			if (mediaPlayer.isPlaying()) {
				// Stops the player only when reciter 5 owns the current playback.
				if (playingReciter == 5) {
					mediaPlayer.stop();
					ibListenReciter5.setImageResource(R.drawable.ic_play);
				}
			}
			else {
				ibListenReciter5.setImageResource(R.drawable.ic_stop);
				ibListenReciter1.setImageResource(R.drawable.ic_play);
				ibListenReciter2.setImageResource(R.drawable.ic_play);
				ibListenReciter3.setImageResource(R.drawable.ic_play);
				ibListenReciter4.setImageResource(R.drawable.ic_play);
				playingReciter = 5;
				AssetFileDescriptor descriptor;
				try {
					descriptor = context.getAssets().openFd("shuraim.mp3");
					mediaPlayer.reset();
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaPlayer.start();
			}
			break;
		case R.id.ibBuyDownloadReciter29:

			// Same download flow as reciter 1, applied to the key saood_shuraym.
			buyStatus = databaseHelper.getBuyCheck("saood_shuraym");

			//CHECK IF BOUGHT
			if(buyStatus == 1){
				
				//CHECK IF DOWNLOAD IS DONE
				downloadStatus = databaseHelper.getDownloadStatus("saood_shuraym");
				
				//START DOWNLOAD
				if(downloadStatus == 0){
					
					audioFileObject = databaseHelper.getAudioFileObject("saood_shuraym");
					
					//GET AUDIO FILE SIZE
					fileSize = audioFileObject.getAudioFileSize();
					
					//SHOW CONFIRMATION, THEN DOWNLOAD
					new AlertDialog.Builder(context).setTitle("Downlaod")
					.setMessage("Download Size is "
							+ fileSize
							+ " MB. It may take few minutes depending on your internet connection.")
					.setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(audioFileObject.getAudioDownloadPath()));
							request.setDestinationInExternalPublicDir(
									"/Android/obb/com.renrirex.holyquranenglish/",
											audioFileObject.getAudioFileName());
							enqueue = dm.enqueue(request);
							
							//GO TO HOME PAGE
							Intent i = new Intent(RecitersActivity.this, MainActivity.class);
							startActivity(i);
							finish();
						}
					})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						
							//CANCEL
							}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}

			}
			else { //NOT BOUGHT
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "saood_shuraym");
				startActivity(i);
				finish();
			}
			break;
		
		//START IMAGE BUTTONS
		case R.id.ibSelectReciter5:
			// Like reciter 1's image and circle, its tick button selects with no buy check.
			updateReciter("abdureman_assudais", "Abdureman Assudais");
			break;
		case R.id.ibSelectReciter8:
			// The tick buttons for reciters 2 to 5 repeat the buy check done by their image and
			// circle cases.
			if(databaseHelper.getBuyCheck("alafasy") == 1){
				updateReciter("alafasy", "Alafasy");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "alafasy");
				startActivity(i);
				finish();
			}
			break;
		case R.id.ibSelectReciter9:
			if(databaseHelper.getBuyCheck("ghamadi") == 1){
				updateReciter("ghamadi", "Ghamadi");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "ghamadi");
				startActivity(i);
				finish();
			}
			break;
		case R.id.ibSelectReciter16:
			if(databaseHelper.getBuyCheck("maher_muaiqly") == 1){
				updateReciter("maher_muaiqly", "Maher Muaiqly");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "maher_muaiqly");
				startActivity(i);
				finish();
			}
			break;
		case R.id.ibSelectReciter29:
			if(databaseHelper.getBuyCheck("saood_shuraym") == 1){
				updateReciter("saood_shuraym", "Saood Shuraym");
			}
			else {
				Intent i = new Intent(this,PurchaseActivity.class);
				i.putExtra("Reciter", "saood_shuraym");
				startActivity(i);
				finish();
			}
			break;
		}
	}
	//CLICK LISTENER END
	
	
	private void updateReciter(String selectedReciter, String reciterName) {
		// The result is compared with 1; any other value is treated as a failed write.
		int success = databaseHelper.updateReciterSetting(selectedReciter);
		if(success == 1){
			// The setting is read back from the database instead of using selectedReciter
			// directly, so the highlight matches what was actually stored.
			String currentReciter = databaseHelper.getReciterSetting();
			doSelect(currentReciter);
		}
		else {
			// On failure the previous highlight stays as it is and only a short toast is shown.
			Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
		}
		
		
	}

}
