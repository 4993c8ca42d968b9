/*
 * Binds a list of Quran page images to a ListView and drives aya-by-aya audio playback over them.
 * getView loads each page image, wires the bookmark and download buttons, and turns a tap on a
 * page into a line number and a horizontal position; those select an aya, and play() then loads
 * its audio from app assets, from an expansion zip on external storage or from an HTTP stream. The
 * MediaPlayer callbacks form a loop: onPrepared starts the audio and scrolls the aya text in
 * textViewMarquee, and onCompletion moves to the next aya and calls play() again. moveAyaOnTop
 * scrolls the list so the aya's first line is at the top and then drawRectangle lays highlight
 * views over layout, which pauses, taps and completions remove again. Fields carry state between
 * these paths: ayaObjectList and index name the current aya, flag alternates the two halves of
 * modes 3 and 4, and reciterName and direction carry choices from play() into onPrepared and
 * textScroll.
 */
package com.renrirex.holyquranenglish;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.renrirex.holyquranenglish.connection.ConnectionDetector;
import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.AyaObject;
import com.renrirex.holyquranenglish.singelton.QuranImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The adapter is also the player's completion, prepared and buffering listener and a click
 * listener, so one instance both renders rows and reacts to playback events.
 */
public class MyAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener,
		View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Position in ayaObjectList of the aya being played or highlighted; set to 0 whenever the list
	 * is replaced, and to 0 to 3 by checkSelectedAya.
	 */
	int index = 0;
	/**
	 * Number of the current aya within its sura, written to the database together with the sura
	 * name through setCurrentAya.
	 */
	int ayaNumber = 0;
	/**
	 * Bounds of the rectangle being built in drawRectangle, in layout pixels; they are reused for
	 * every rectangle of one aya, so each new top is the previous bottom.
	 */
	int rectLeft = 0;
	int rectTop = 0;
	int rectRight = 0;
	int rectBottom = 0;
	/**
	 * First and last page lines the highlighted aya occupies, taken from its AyaObject.
	 */
	int lineTop = 0;
	int lineBottom = 0;
	/**
	 * Number of lines the aya spans, with one highlight rectangle per line.
	 */
	int totalRects = 0;
	/**
	 * In recitation modes 3 and 4 this alternates between the two audio parts of one aya, and
	 * onCompletion advances to the next aya only while it is true; modes 1 and 2 never change it,
	 * so there every completion advances.
	 */
	Boolean flag = true;
	int previousScrollValue = 0;
	/**
	 * Either "ltr" or "rtl", set by play() for the current aya and read by textScroll to choose
	 * which way the text slides.
	 */
	String direction = "";
	public Context context;
	/**
	 * Highlight views added to layout; each clearing loop removes them from layout but leaves them
	 * in this list.
	 */
	private ArrayList<View> rectList;
	private HorizontalScrollView horizontalScrollView;
	private int textViewWidth;
	private Typeface face;
	public DataBaseAdapter dataBaseHelper;
	private ImageButton ibPlayer;
	private TextView textViewMarquee;
	ListView listView;
	private TranslateAnimation move;
	FrameLayout layout;
	/**
	 * Read once in the constructor; play() branches on this stored value, 1 to 4.
	 */
	private int recitationMode;
	private SampleObject sampleObject;
	private List<String> images;
	int actionBarHeight;
	public CommonMethod commonMethod;
	/**
	 * A single MediaPlayer reused for every aya; it is reset before each new data source is set.
	 */
	public MediaPlayer player;
	private ConnectionDetector connectionDetector;
	String folder;
	/**
	 * 1-based page numbers that carry a bookmark; getView reads it for each row's icon and the
	 * bookmark button keeps it in step with the database.
	 */
	private ArrayList<Integer> bookmarkPages;

	/**
	 * Stores the views it will drive, registers this adapter as the player's listener for
	 * completion, preparation and buffering, and loads the marquee font from the urdufont folder,
	 * which onPrepared replaces per aya.
	 */
	public MyAdapter(Context context,

	List<String> images, ArrayList<Integer> bookmarkPages,
			ListView listView, TextView textViewMarquee, int actionBarHeight,
			FrameLayout layout,
			HorizontalScrollView horizontalScrollView,
			ImageButton ibPlayer, DataBaseAdapter dataBaseAdapter
			) {

		this.context = context;
		this.images = images;
		this.bookmarkPages = bookmarkPages;
		totalLinesPerPage = 15;
		ayaObjectList = new ArrayList<AyaObject>();
		rectList = new ArrayList<View>();
		player = new MediaPlayer();
		dataBaseHelper = dataBaseAdapter;
		this.listView = listView;
		// The mode is read only here, so play() keeps using the mode that was set when the adapter
		// was built.
		recitationMode = dataBaseHelper.getRecitationMode();
		this.textViewMarquee = textViewMarquee;
		this.ibPlayer = ibPlayer;
		this.layout = layout;
		sampleObject = new SampleObject();
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		player.setOnBufferingUpdateListener(this);
		textViewMarquee.setText("");
		this.actionBarHeight = actionBarHeight;
		commonMethod = new CommonMethod(context);

		face = Typeface.createFromAsset(context.getAssets(),
				"fonts/urdufont/Jameel Noori Nastaleeq.ttf");
		this.horizontalScrollView = horizontalScrollView;
		textViewMarquee.setTypeface(face);
		connectionDetector = new ConnectionDetector(context);

	}

	
	/**
	 * Offers only 11 rows until the shared preference imageFileStatus is 1; the 11th row, position
	 * 10, carries the download button in getView. With status 0 or 2 the list therefore ends after
	 * 11 pages whatever the size of images.
	 */
	@Override
	public int getCount() {
		SharedPreferences imageFile = context.getSharedPreferences("ImageFile",
				Context.MODE_PRIVATE);
		int imageFileStatus = imageFile.getInt("imageFileStatus", 0);
		if (imageFileStatus != 1)
			return 11;
		else
			return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private DrawRectangle drawRectangle;
	int lineHeight;
	/**
	 * Page geometry is derived from the page view size by getParameters and also by getView and
	 * the touch handler: borderStroke is the inset used on both axes, lineHeight the height of one
	 * text line, and pageArea the text width between the insets.
	 */
	double borderStroke;
	double borderLeftRight;
	private int pageHeight;
	private int pageWidth;
	double pageArea;
	/**
	 * Ayas the current playback or tap refers to; the play methods and the touch handler replace
	 * it, and onCompletion shrinks it to the single next aya.
	 */
	private ArrayList<AyaObject> ayaObjectList;

	int viewPosition;

	/**
	 * Starts an endlessly repeating 200-pixel slide to the right on the marquee lasting 12 seconds
	 * per pass and shows the aya text held by sampleObject.
	 */
	public void textAnimation() {

		Animation animationToRight = new TranslateAnimation(0.0f, 200.0f, 0.0f,
				0.0f);
		animationToRight.setDuration(12000);
		animationToRight.setRepeatMode(Animation.RESTART);
		animationToRight.setRepeatCount(Animation.INFINITE);
		textViewMarquee.setAnimation(animationToRight);
		String sample = sampleObject.getAya();
		textViewMarquee.setText(sample);
	}
	private Paint mPaint;

	/**
	 * Removes the highlight overlays and jumps the list back to the first page.
	 */
	public void upButton() {
		for (int j = 0; j < rectList.size(); j++) {
			layout.removeView(rectList.get(j));
		}
		listView.setSelection(0);
	}

	/**
	 * Slides the marquee text across the page width over the given duration; onPrepared passes the
	 * audio length, so the text finishes moving when the recitation ends.
	 */
	private void textScroll(int duration, String ayaTranslation, String direction) {
		mPaint = new Paint();

		// The text width is measured with a Paint at size 20 in the current typeface and scaled by
		// 1.75 to estimate the marquee width.
		mPaint.setTextSize(20);

		mPaint.setTypeface(face);

		float textWidth = mPaint.measureText(ayaTranslation, 0,
				ayaTranslation.length());

		// For example, a measured width of 400 gives a textViewWidth of 700.
		textViewWidth = (int) (textWidth * 1.75);

		int imageViewWidth = commonMethod.getImageViewWidth();
		int diff = textViewWidth - imageViewWidth;
		// With imageViewWidth 1000 and textViewWidth 700, diff is -300, so the text is instead
		// placed at x = (1000 - 700) / 2 = 150 by a translation that starts and ends at the same
		// point.
		if (diff < 0) {
			// text fits on screen: keep it centred
			diff = (imageViewWidth - textViewWidth) / 2;
			move = new TranslateAnimation(diff, diff, 0, 0);
			textViewMarquee.startAnimation(move);
			textViewMarquee.setX(diff);

		} else {

			// Longer text: with textViewWidth 1500 and imageViewWidth 1000, diff is 1500 - 500 =
			// 1000, so rtl slides from x 500 to -1000 and ltr from -500 to 500.
			diff = textViewWidth - imageViewWidth / 2;
			if (direction == "rtl")
				move = new TranslateAnimation((imageViewWidth / 2), -diff, 0, 0);
			else if (direction == "ltr")
				move = new TranslateAnimation(-textViewWidth
						+ imageViewWidth, imageViewWidth / 2, 0, 0);
			// Linear interpolation keeps the speed even over the whole audio, and fill-after
			// leaves the text where the animation ends instead of jumping back.
			move.setInterpolator(new LinearInterpolator());
			move.setDuration(duration);
			move.setFillAfter(true);
			textViewMarquee.startAnimation(move);

		}

	}

	/**
	 * Results of play() that onPrepared uses: ayaTranslation is the text shown, and reciterName
	 * decides the font.
	 */
	String ayaTranslation, audioFileName, reciterName;
	/**
	 * Purchase flag from getBuyCheck for the active reciter or language; 0 makes play() show the
	 * purchase dialog for pages above 10.
	 */
	private int buyCheck;
	/**
	 * Download manager and the id of the queued full-page download.
	 */
	private DownloadManager dm;
	private long enqueue;

	/**
	 * Loads the audio of ayaObjectList[index] into the shared player and sets the text and scroll
	 * direction that onPrepared uses. Pages 1 to 10 play from local files with no purchase check.
	 * Later pages need a non-zero buyCheck, then stream over HTTP when the download status is 0 or
	 * 2 and a connection exists, or otherwise read the expansion zip.
	 */
	public void play(int index) {
		reciterName = dataBaseHelper.getReciterSetting();
		String directory1, pathName, fullPathName, audioURL;
		// The pause icon and playerState are set before any source loads, and recentAyaNumber lets
		// onClick restart from this aya when the list is empty.
		ibPlayer.setImageResource(R.drawable.ic_player_pause);
		MainActivity.playerState = true;
		MainActivity.recentAyaNumber = ayaObjectList.get(index).getAyaID();
		textViewMarquee.setText("");

		textViewMarquee.setX(0);

		// Mode 1: recitation audio with the Arabic text, scrolled ltr.
		if (recitationMode == 1) {

			direction = "ltr";
			int mainID = ayaObjectList.get(index).getAyaID();
			// The purchase flag is read before the page check so that the branch for later pages
			// can use it.
			buyCheck = dataBaseHelper.getBuyCheck(reciterName);
			if( ayaObjectList.get(index).getPageNum() <=10 ) {

			ayaTranslation = dataBaseHelper.getAyaArabic(mainID);
			reciterName = dataBaseHelper.getReciterSetting();
			directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);

			try {
				pathName = ayaObjectList.get(index).getAyaAudioName();
				// One reciter key has its audio bundled in app assets and is opened with
				// AssetManager.openFd; every other reciter is read from the expansion zip.
				if (reciterName.equals("abdureman_assudais")) {
					fullPathName = directory1 + pathName + ".mp3";

					AssetFileDescriptor descriptor = context.getAssets()
							.openFd(fullPathName);
					// reset returns the player to the idle state, so a new data source can be set
					// whether or not an earlier aya was loaded or playing.
					player.reset();

					player.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());

					// MediaPlayer lets the caller close the descriptor once setDataSource returns,
					// so it is closed before prepare.
					descriptor.close();

					// prepare() is synchronous, and no start call follows; playback is started in
					// onPrepared.
					player.prepare();

				} else {
					audioFileName = dataBaseHelper
							.getAudioFileName(reciterName);
					reciterName = dataBaseHelper.getReciterSetting();
					directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
					// The zip path is external storage, the app's obb folder and the file name the
					// database gives for this reciter; inside it the entry is the directory plus
					// the aya audio name plus ".mp3".
					ZipResourceFile expansionFile = new ZipResourceFile(
							Environment.getExternalStorageDirectory()
									+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);

					AssetFileDescriptor fd = null;

					fullPathName = directory1 + pathName + ".mp3";

					fd = expansionFile.getAssetFileDescriptor(fullPathName);
					player.reset();

					player.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());

					fd.close();
					player.prepare();
				}

			} catch (Exception ex) {

				Log.e("Error", ex.getMessage());
			}

		} else {
			// Beyond page 10, a zero buyCheck stops here with the purchase dialog and puts the
			// play icon back.
			if (buyCheck == 0) {
				ibPlayer.setImageResource(R.drawable.ic_player_play);
				new AlertDialog.Builder(context)
						.setTitle("Limit Exceed")
						.setMessage(
								"Your selected Reciter or Language is a “Free Demo” up to 10 pages Audio only. “Buy Now” to get full access or go to Menu -> Settings and select your purchased Reciter or Translation.")
						.setPositiveButton("Buy Now",
								new DialogInterface.OnClickListener() {
									// go to purchase page
										public void onClick(
												DialogInterface dialog, int which) {
											// "Buy Now" opens PurchaseActivity, while "Later" only
											// closes the dialog.
											Intent i = new Intent(context,
													PurchaseActivity.class);
											context.startActivity(i);
										}
									})
						.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setIcon(android.R.drawable.ic_dialog_alert).show();

			} else {
				// A download status of 0 or 2 means the aya is streamed when online rather than
				// read from the expansion zip.
				int downloadStatus = dataBaseHelper
						.getDownloadStatus(reciterName);
				if (downloadStatus == 0 || downloadStatus == 2) {
					if (connectionDetector.isConnectedToInternet()) {
						ayaTranslation = dataBaseHelper.getAyaArabic(mainID);
						reciterName = dataBaseHelper.getReciterSetting();
						directory1 = dataBaseHelper
								.getReciterDirectory(reciterName);

						try {

							pathName = ayaObjectList.get(index)
									.getAyaAudioName();

							// The stream URL is the server base plus the reciter's remote
							// directory and the aya audio name; prepareAsync returns at once and
							// onPrepared starts playback when the stream is ready.
							audioURL = "http://203.0.113.10/quran/"
									+ directory1 + pathName + ".mp3";
							player.reset();

							player.setDataSource(audioURL);

							player.prepareAsync();

						} catch (Exception ex) {

							Log.e("Error", ex.getMessage());
						}
					} else {
						// Offline, only a toast is shown and no source is loaded.
						Toast.makeText(
								context,
								"No internet connection available.",
								Toast.LENGTH_LONG).show();
					}
				} else {

					// Any other download status reads the aya from the reciter's expansion zip.
					try {
						ayaTranslation = dataBaseHelper
								.getAyaArabic(mainID);
						audioFileName = dataBaseHelper
								.getAudioFileName(reciterName);
						reciterName = dataBaseHelper.getReciterSetting();
						directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
						pathName = ayaObjectList.get(index).getAyaAudioName();
						ZipResourceFile expansionFile = new ZipResourceFile(
								Environment.getExternalStorageDirectory()
										+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);

						AssetFileDescriptor fd = null;

						fullPathName = directory1 + pathName + ".mp3";
							
							fd = expansionFile.getAssetFileDescriptor(fullPathName);
							player.reset();

							player.setDataSource(fd.getFileDescriptor(),
									fd.getStartOffset(), fd.getLength());
							fd.close();
							player.prepare();

					} catch (IOException e) {
						e.printStackTrace();
						ibPlayer.setImageResource(R.drawable.ic_player_play);
						MainActivity.playerState = false;
					}
				
				}


			}
			}

		} else if (recitationMode == 2) {
			buyCheck = dataBaseHelper.getBuyCheck(dataBaseHelper.getLanguageSetting());
			if( ayaObjectList.get(index).getPageNum() <=10 ) {
			String language = dataBaseHelper.getLanguageSetting();
			if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
				direction = "ltr";
			else
				direction = "rtl";

			int mainID = ayaObjectList.get(index).getAyaID();
			ayaTranslation = dataBaseHelper.getAyaTranslation(language,
					mainID);
			reciterName = dataBaseHelper.getLanguageSetting();
			directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);

			try {
				pathName = ayaObjectList.get(index).getAyaAudioName();
				player.reset();

					// Two language keys have their audio bundled in assets; the rest come from the
					// expansion zip.
					if (reciterName.equals("en_itani") || reciterName.equals("ur_jalandhry")) {

					fullPathName = directory1 + pathName + ".mp3";
					AssetFileDescriptor descriptor = context.getAssets()
							.openFd(fullPathName);
					player.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					player.prepare();
				 }else {
					audioFileName = dataBaseHelper
							.getAudioFileName(reciterName);
					directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
					ZipResourceFile expansionFile = new ZipResourceFile(
							Environment.getExternalStorageDirectory()
									+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);
					AssetFileDescriptor fd = null;
					{
						fullPathName = directory1 + pathName + ".mp3";
						fd = expansionFile.getAssetFileDescriptor(fullPathName);
						player.setDataSource(fd.getFileDescriptor(),
								fd.getStartOffset(), fd.getLength());

						fd.close();
						player.prepare();
					}
				}
				
			} catch (Exception ex) {

				Log.e("Error", ex.getMessage());
			}

		} else {
			if (buyCheck == 0) {
				new AlertDialog.Builder(context)
						.setTitle("Limit Exceed")
						.setMessage(
								"Your selected Reciter or Language is a “Free Demo” up to 10 pages Audio only. “Buy Now” to get full access or go to Menu -> Settings and select your purchased Reciter or Translation.")
						.setPositiveButton("Buy Now",
								new DialogInterface.OnClickListener() {
									// go to purchase page
										public void onClick(
												DialogInterface dialog, int which) {
											Intent i = new Intent(context,
													PurchaseActivity.class);
											context.startActivity(i);
										}
									})
						.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setIcon(android.R.drawable.ic_dialog_alert).show();

			} else {
				int downloadStatus = dataBaseHelper
						.getDownloadStatus(dataBaseHelper
								.getLanguageSetting());
				if (downloadStatus == 0 || downloadStatus == 2) {
					if (connectionDetector.isConnectedToInternet()) {
						reciterName = dataBaseHelper.getLanguageSetting();
						if (reciterName.equals("fa_makarem") || reciterName.equals("ur_jalandhry"))
							direction = "ltr";
						else
							direction = "rtl";

						int mainID = ayaObjectList.get(index).getAyaID();
						ayaTranslation = dataBaseHelper.getAyaTranslation(
								reciterName, mainID);

						// The remote directory is looked up with the key from
						// getLanguageDirectory, so reciterName holds that key, not the language
						// setting, when onPrepared picks the font.
						reciterName = dataBaseHelper.getLanguageDirectory();
						directory1 = dataBaseHelper
								.getReciterDirectory(reciterName);
						try {
							pathName = ayaObjectList.get(index)
									.getAyaAudioName();
							
							audioURL = "http://203.0.113.10/quran/"
									+ directory1 + pathName + ".mp3";
							player.reset();

							player.setDataSource(audioURL);
							// STREAM_MUSIC plays the stream on the media volume.
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);

							player.prepareAsync();

						} catch (Exception ex) {

							Log.e("Error", ex.getMessage());
						}
					} else {
						Toast.makeText(
								context,
								"No internet connection available.",
								Toast.LENGTH_LONG).show();
					}

				}

				else {
					reciterName = dataBaseHelper.getLanguageSetting();
					if (reciterName.equals("fa_makarem") || reciterName.equals("ur_jalandhry"))
						direction = "ltr";
					else
						direction = "rtl";

					int mainID = ayaObjectList.get(index).getAyaID();
					ayaTranslation = dataBaseHelper.getAyaTranslation(
							reciterName, mainID);

					reciterName = dataBaseHelper.getLanguageDirectory();
					audioFileName = dataBaseHelper
							.getAudioFileName(reciterName);
					directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
					try {
						pathName = ayaObjectList.get(index)
								.getAyaAudioName();
						audioURL = "http://203.0.113.10/quran/"
								+ directory1 + pathName + ".mp3";
						folder = "Audio/English/t_";
						player.reset();

						ZipResourceFile expansionFile = new ZipResourceFile(
								Environment.getExternalStorageDirectory()
										+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);
						AssetFileDescriptor fd = null;
						fullPathName = directory1 + pathName + ".mp3";
						
						fd = expansionFile
								.getAssetFileDescriptor(fullPathName);
						player.setDataSource(fd.getFileDescriptor(),
								fd.getStartOffset(), fd.getLength());

						fd.close();
						player.prepare();

					} catch (Exception ex) {

						Log.e("Error", ex.getMessage());
					}

				}


			}
			}

		} else if (recitationMode == 3) {
			// buyCheck is chosen before flag flips: the reciter's purchase when the Arabic half is
			// next, the language's purchase otherwise.
			if(flag)
				buyCheck = dataBaseHelper.getBuyCheck(dataBaseHelper.getReciterSetting());
			else
				buyCheck = dataBaseHelper.getBuyCheck(dataBaseHelper.getLanguageSetting());
			

			if( ayaObjectList.get(index).getPageNum() <=10 ) {
			if (flag) {
				reciterName = dataBaseHelper.getReciterSetting();
				directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
				int mainID = ayaObjectList.get(index).getAyaID();
				ayaTranslation = dataBaseHelper.getAyaArabic(mainID);
				direction = "ltr";
				flag = false;
			} else {
				String language = dataBaseHelper.getLanguageSetting();
				if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
					direction = "ltr";
				else
					direction = "rtl";

				int mainID = ayaObjectList.get(index).getAyaID();
				ayaTranslation = dataBaseHelper.getAyaTranslation(language,
						mainID);
				reciterName = dataBaseHelper.getLanguageSetting();
				directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
				flag = true;
			}

			try {
				pathName = ayaObjectList.get(index).getAyaAudioName();
				player.reset();
				// Three keys are bundled in assets; every other key is read from the expansion
				// zip.
				if (reciterName.equals("abdureman_assudais") || reciterName.equals("ur_jalandhry") || reciterName.equals("en_itani")) {

					fullPathName = directory1 + pathName + ".mp3";
					AssetFileDescriptor descriptor = context.getAssets()
							.openFd(fullPathName);
					player.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					player.prepare();
				} else {
					audioFileName = dataBaseHelper
							.getAudioFileName(reciterName);
					ZipResourceFile expansionFile = new ZipResourceFile(
							Environment.getExternalStorageDirectory()
									+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);
					AssetFileDescriptor fd = null;

					fullPathName = directory1 + pathName + ".mp3";
					fd = expansionFile.getAssetFileDescriptor(fullPathName);
					player.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
					fd.close();
					player.prepare();
				}
			} catch (Exception ex) {

				Log.e("Error", ex.getMessage());
			}

			// Selecting the TextView is what lets its marquee run.
			textViewMarquee.setSelected(true);
		}else {
			if (buyCheck == 0) {
				new AlertDialog.Builder(context)
						.setTitle("Limit Exceed")
						.setMessage(
								"Your selected Reciter or Language is a “Free Demo” up to 10 pages Audio only. “Buy Now” to get full access or go to Menu -> Settings and select your purchased Reciter or Translation.")
						.setPositiveButton("Buy Now",
								new DialogInterface.OnClickListener() {
									// go to purchase page
										public void onClick(
												DialogInterface dialog, int which) {
											Intent i = new Intent(context,
													PurchaseActivity.class);
											context.startActivity(i);
										}
									})
						.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setIcon(android.R.drawable.ic_dialog_alert).show();

			} else {
				// The download status is looked up for whichever of reciter or language plays
				// next.
				if(flag)
					reciterName = dataBaseHelper.getReciterSetting();
				else
					reciterName = dataBaseHelper.getLanguageSetting();
									int downloadStatus = dataBaseHelper.getDownloadStatus(reciterName);
				if (downloadStatus == 0 || downloadStatus == 2) {
					if (connectionDetector.isConnectedToInternet()) {
						if (flag) {
							reciterName = dataBaseHelper.getReciterSetting();
							directory1 = dataBaseHelper.getReciterDirectory(reciterName);
							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper.getAyaArabic(mainID);
							direction = "ltr";
							flag = false;

						} else {
							String language = dataBaseHelper
									.getLanguageSetting();
							if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
								direction = "ltr";
							else
								direction = "rtl";

							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper
									.getAyaTranslation(language, mainID);

							reciterName = dataBaseHelper.getLanguageDirectory();
							directory1 = dataBaseHelper
									.getReciterDirectory(reciterName);
							flag = true;
						}


						try {
							pathName = ayaObjectList.get(index)
									.getAyaAudioName();
							audioURL = "http://203.0.113.10/quran/"
									+ directory1 + pathName + ".mp3";
							player.reset();
							player.setDataSource(audioURL);
							player.prepareAsync();

						} catch (Exception ex) {

							Log.e("Error", ex.getMessage());
						}

						textViewMarquee.setSelected(true);
					} else {
						Toast.makeText(
								context,
								"No internet connection available.",
								Toast.LENGTH_LONG).show();

					}
				} else {
					if (flag) {
							reciterName = dataBaseHelper
									.getReciterSetting();
							audioFileName = dataBaseHelper
									.getAudioFileName(reciterName);
							directory1 = dataBaseHelper
									.getAudioDirectoryPath(reciterName);
							int mainID = ayaObjectList.get(index)
									.getAyaID();
							ayaTranslation = dataBaseHelper
									.getAyaArabic(mainID);
							direction = "ltr";
							flag = false;
						} else {
							String language = dataBaseHelper
									.getLanguageSetting();
							if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
								direction = "ltr";
							else
								direction = "rtl";

							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper
									.getAyaTranslation(language, mainID);

							reciterName = dataBaseHelper.getLanguageSetting();
							audioFileName = dataBaseHelper
									.getAudioFileName(reciterName);
							directory1 = dataBaseHelper
									.getAudioDirectoryPath(reciterName);
							flag = true;
						}

						try {
							pathName = ayaObjectList.get(index)
									.getAyaAudioName();
							audioURL = "http://203.0.113.10/quran/"
									+ directory1 + pathName + ".mp3";
							player.reset();

							ZipResourceFile expansionFile = new ZipResourceFile(
									Environment.getExternalStorageDirectory()
											+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);
							AssetFileDescriptor fd = null;
							fullPathName = directory1 + pathName + ".mp3";
							fd = expansionFile
									.getAssetFileDescriptor(fullPathName);
							player.setDataSource(fd.getFileDescriptor(),
									fd.getStartOffset(), fd.getLength());
							fd.close();
							player.prepare();
							player.start();
						} catch (Exception ex) {

							Log.e("Error", ex.getMessage());
						}

						textViewMarquee.setSelected(true);
					}
				
			}
		}

		} else if (recitationMode == 4) {
			// As in mode 3, but flag true means the translation half is next, so the language's
			// purchase is checked first.
			if(flag)
				buyCheck = dataBaseHelper.getBuyCheck(dataBaseHelper.getLanguageSetting());
			else
				buyCheck = dataBaseHelper.getBuyCheck(dataBaseHelper.getReciterSetting());

			if( ayaObjectList.get(index).getPageNum() <=10 ) {
			if (flag) {
				String language = dataBaseHelper.getLanguageSetting();
				int mainID = ayaObjectList.get(index).getAyaID();
				ayaTranslation = dataBaseHelper
						.getAyaTranslation(language, mainID);
				reciterName = dataBaseHelper.getLanguageSetting();
				directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
				flag = false;
				if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
					direction = "ltr";
				else
					direction = "rtl";
			} else {
				reciterName = dataBaseHelper.getReciterSetting();
				directory1 = dataBaseHelper.getAudioDirectoryPath(reciterName);
				int mainID = ayaObjectList.get(index).getAyaID();
				ayaTranslation = dataBaseHelper.getAyaArabic(mainID);
				direction = "ltr";
				flag = true;
			}

			try {
				pathName = ayaObjectList.get(index).getAyaAudioName();
				player.reset();

				if (reciterName.equals("abdureman_assudais") || reciterName.equals("en_itani") || reciterName.equals("ur_jalandhry")) {
					fullPathName = directory1 + pathName + ".mp3";
					AssetFileDescriptor descriptor = context.getAssets()
							.openFd(fullPathName);

					player.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					player.prepare();
				} else {
					audioFileName = dataBaseHelper
							.getAudioFileName(reciterName);
					ZipResourceFile expansionFile = new ZipResourceFile(
							Environment.getExternalStorageDirectory()
									+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);
					AssetFileDescriptor fd = null;

					fullPathName = directory1 + pathName + ".mp3";
					fd = expansionFile.getAssetFileDescriptor(fullPathName);
					player.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());

					fd.close();
					player.prepare();
				}

			} catch (Exception ex) {

				Log.e("Error", ex.getMessage());
			}

		
		}else {
			if (buyCheck == 0) {
				new AlertDialog.Builder(context)
						.setTitle("Limit Exceed")
						.setMessage(
								"Your selected Reciter or Language is a “Free Demo” up to 10 pages Audio only. “Buy Now” to get full access or go to Menu -> Settings and select your purchased Reciter or Translation.")
						.setPositiveButton("Buy Now",
								new DialogInterface.OnClickListener() {
									// go to purchase page
										public void onClick(
												DialogInterface dialog, int which) {
											Intent i = new Intent(context,
													PurchaseActivity.class);
											context.startActivity(i);
										}
									})
						.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setIcon(android.R.drawable.ic_dialog_alert).show();

			} else {
				if(flag)
					reciterName = dataBaseHelper.getLanguageSetting();
				else
					reciterName = dataBaseHelper.getReciterSetting();
				
				int downloadStatus = dataBaseHelper
						.getDownloadStatus(reciterName);
				if (downloadStatus == 0 || downloadStatus == 2) {
					if (connectionDetector.isConnectedToInternet()) {
						if (flag) {
							String language = dataBaseHelper
									.getLanguageSetting();
							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper
									.getAyaTranslation(language, mainID);
							reciterName = dataBaseHelper.getLanguageDirectory();
							directory1 = dataBaseHelper
									.getReciterDirectory(reciterName);
							flag = false;
							if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
								direction = "ltr";
							else
								direction = "rtl";
						} else {
							reciterName = dataBaseHelper.getReciterSetting();
							directory1 = dataBaseHelper
									.getReciterDirectory(reciterName);
							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper.getAyaArabic(mainID);
							direction = "ltr";
							flag = true;
						}

		try {
			pathName = ayaObjectList.get(index).getAyaAudioName();
			audioURL = "http://203.0.113.10/quran/"+directory1+pathName+".mp3";
			player.reset(); 
			player.setDataSource(audioURL);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			player.prepareAsync();
			
		} catch (Exception ex) {
			Log.e("Error", ex.getMessage());
		}

					} else {
						Toast.makeText(
								context,
								"No internet connection available.",
								Toast.LENGTH_LONG).show();
					}
				} else {
					if (flag) {
							String language = dataBaseHelper
									.getLanguageSetting();
							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper
									.getAyaTranslation(language, mainID);
							reciterName = dataBaseHelper
									.getLanguageSetting();
							audioFileName = dataBaseHelper
									.getAudioFileName(reciterName);
							directory1 = dataBaseHelper
									.getAudioDirectoryPath(reciterName);
							flag = false;
							if (language.equals("fa_makarem") || language.equals("ur_jalandhry"))
								direction = "ltr";
							else
								direction = "rtl";
						} else {
							reciterName = dataBaseHelper.getReciterSetting();
							audioFileName = dataBaseHelper
									.getAudioFileName(reciterName);
							directory1 = dataBaseHelper
									.getAudioDirectoryPath(reciterName);
							int mainID = ayaObjectList.get(index).getAyaID();
							ayaTranslation = dataBaseHelper
									.getAyaArabic(mainID);
							direction = "ltr";
							flag = true;
						}

						try {
							pathName = ayaObjectList.get(index)
									.getAyaAudioName();
							audioURL = "http://203.0.113.10/quran/"
									+ directory1 + pathName + ".mp3";
							player.reset();

							ZipResourceFile expansionFile = new ZipResourceFile(
									Environment.getExternalStorageDirectory()
											+ "/Android/obb/com.renrirex.holyquranenglish/" + audioFileName);
							AssetFileDescriptor fd = null;

							fullPathName = directory1 + pathName + ".mp3";
							fd = expansionFile
									.getAssetFileDescriptor(fullPathName);
							player.setDataSource(fd.getFileDescriptor(),
									fd.getStartOffset(), fd.getLength());
							fd.close();
							player.prepare();
						} catch (Exception ex) {

							Log.e("Error", ex.getMessage());
						}
					
				}
			}
		}

		}
	}

	/**
	 * Continues playback: clears the highlights and the marquee, moves to the next aya ID only
	 * while flag is true, then scrolls, highlights and plays again. Finishing aya ID 120 with flag
	 * true loads ID 121 as a one-element list at index 0; in mode 3 after the Arabic half flag is
	 * false, so the same aya plays again for its translation.
	 */
	@Override
	public void onCompletion(MediaPlayer lplayer) {

		for (int j = 0; j < rectList.size(); j++) {
			layout.removeView(rectList.get(j));
		}
	
		textViewMarquee.setText("");
		textViewMarquee.setX(10);
		horizontalScrollView.scrollTo(0, 0);

		if (flag) {

			int tempAyaID = ayaObjectList.get(index).getAyaID();
			tempAyaID++;
			ayaObjectList.clear();
			AyaObject newAyaObject = dataBaseHelper.getAyaObject(tempAyaID);
			ayaObjectList.add(newAyaObject);
			index = 0;

			ayaNumber = ayaObjectList.get(0).getAyaNum();
			int tempSuraNum = ayaObjectList.get(0).getSuraNum();
			String suraName = dataBaseHelper.getSuraName(tempSuraNum);
			// The new aya's number and sura name are stored as the reader's current aya.
			dataBaseHelper.setCurrentAya(ayaNumber, suraName);
		}
		// stop and reset put the finished player back in idle before play() sets the next source.
		player.stop();
		player.reset();

		

		moveAyaOnTop();
	

		play(index);
	
	}



	/**
	 * Buffering progress is not used.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	/**
	 * Starts the audio once the source is ready, picks the font from reciterName (the urdufont
	 * face for the four listed keys, the script font otherwise), shows ayaTranslation and scrolls
	 * it over the audio's duration in milliseconds.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		// The duration is read before start and becomes the animation length in textScroll.
		int duration = mp.getDuration();

		mp.start();
		if (reciterName.equalsIgnoreCase("shamshad") || reciterName.equalsIgnoreCase("ur_jalandhry") || reciterName.equalsIgnoreCase("makarem") || reciterName.equalsIgnoreCase("fa_makarem"))
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/urdufont/Jameel Noori Nastaleeq.ttf");
		else
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/KFGQPC Uthmanic Script HAFS.ttf");
		textViewMarquee.setTypeface(face);
		textViewMarquee.setText(ayaTranslation);
		textScroll(duration, ayaTranslation, direction);

	}



	/**
	 * Toggles playback when a view using this adapter as its listener is clicked. Pausing stops
	 * the marquee and clears the highlights. Playing again does not resume from the pause point:
	 * it resets the player and restarts the current aya, or restarts recentAyaNumber when no aya
	 * list exists yet.
	 */
	@Override
	public void onClick(View v) {
	
		for (int j = 0; j < rectList.size(); j++) { 
			layout.removeView(rectList.get(j)); 
		}  
		if (player.isPlaying()) {

			player.pause();
			// move is the animation last started by textScroll; reset and cancel stop it before
			// the text is cleared.
			move.reset();
			move.cancel();
			textViewMarquee.setText("");

			for (int j = 0; j < rectList.size(); j++) { 
				layout.removeView(rectList.get(j)); 
			}

			MainActivity.playerState = false;
			ibPlayer.setImageResource(R.drawable.ic_player_play);

		} else {

			if (!ayaObjectList.isEmpty()) {
				moveAyaOnTop();
				player.reset();
				play(index);

			} else {
				playByAyaNumber(MainActivity.recentAyaNumber);
			}
		}

	}

	int totalLinesPerPage;

	/**
	 * Places row pageNumber with its top the given number of pixels below the list top.
	 */
	public void scrollListToTop(int pageNumber, int pixel) {

		listView.setSelectionFromTop(pageNumber, pixel);

	}

	/**
	 * Loads the ayas of a juz and plays from the first; after each completion the list becomes the
	 * single following aya, so only the first entry's ID leads the continued playback.
	 */
	public void playByJuz(int juzNumber) {
		ayaObjectList = dataBaseHelper.getAyaObjectByJuz(juzNumber);
		if (!ayaObjectList.isEmpty()) {
			getParameters();
			index = 0;
			moveAyaOnTop();
			play(index);
		}
	}

	/**
	 * Same as playByJuz for one sura.
	 */
	public void playBySura(int suraNumber) {
		ayaObjectList = dataBaseHelper.getAyaObjectBySura(suraNumber);
		if (!ayaObjectList.isEmpty()) {
			getParameters();
			index = 0;
			moveAyaOnTop();
			play(index);
		}
	}

	/**
	 * Plays from the first aya on the page; the list is emptied first so that index 0 is that aya.
	 */
	public void playByPage(int pageNumber) {
		AyaObject newAyaObject = dataBaseHelper.getFirstAyaObject(pageNumber);
		if (!ayaObjectList.isEmpty()) {
			ayaObjectList.clear();
		}
		ayaObjectList.add(newAyaObject);
		if (!ayaObjectList.isEmpty()) {
			getParameters();
			index = 0;
			moveAyaOnTop();
			play(index);
		}
	}

	/**
	 * Plays one aya by its database ID; onClick uses it to restart from recentAyaNumber.
	 */
	public void playByAyaNumber(int ayaNumber) {

		if (!ayaObjectList.isEmpty()) {
			ayaObjectList.clear();
		}
		AyaObject newAyaObject = dataBaseHelper.getAyaObject(ayaNumber);
		ayaObjectList.add(newAyaObject);

		getParameters();
		index = 0;
		moveAyaOnTop();

		play(index);
	}

	int listViewPosition, rawPosY, tempPosY, areaPercentage;

	public void moveAyaOnTop() { 
		
		getParameters(); 
		
		int lineNumber = ayaObjectList.get(index).getAyaStartLine();
        int pixels =  (int) (((lineNumber - 1) * lineHeight)+borderStroke );
		int pageNumber = ayaObjectList.get(index).getPageNum();
		final int y = pixels;
		final int page = pageNumber - 1;
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();

		// When the page is neither the first nor the last visible row, the list first jumps to it,
		// scrolls smoothly after 2 s and draws after 2.3 s; a page already at an edge of the view
		// needs only the 300 ms scroll before drawing.
		if (page != last && page != first) {
			listView.setSelection(pageNumber - 1);

    	final Handler handler = new Handler();
			// The runnables read the field index when they run, not when posted, so a change of
			// index in between highlights the newer aya.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					listView.smoothScrollToPositionFromTop(page, -y, 300);
				}
			}, 2000);

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					drawRectangle(index);
				}
			}, 2300);
		} else {

			// The negative offset lifts the page row by pixels, which brings the aya's first line
			// to the list top.
			listView.smoothScrollToPositionFromTop(pageNumber - 1, -pixels, 300);
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					drawRectangle(index);
				}
			}, 300);

		}

	}

	/**
	 * Recomputes page geometry from the page view size kept in CommonMethod. For a 700 by 1000
	 * view: borderStroke 62, borderLeftRight 43.4, lineHeight (int) 58.5 = 58, and pageArea 700 -
	 * 124 = 576.
	 */
	public void getParameters() {

		pageWidth = commonMethod.getImageViewWidth();
		pageHeight = commonMethod.getImageViewHeight();
		borderStroke = pageHeight * 0.062;
		borderLeftRight = pageWidth * 0.062;
		lineHeight = (int) (pageHeight * 0.0585);
		pageArea = pageWidth - borderStroke * 2;
	}

	/**
	 * Builds one highlight per line the aya spans, stacked from y 0 down by lineHeight. Horizontal
	 * positions are in 1/10000 of pageArea from the left inset, and the aya begins on the right:
	 * its first line is filled from the left inset to ayaStart, its last line from ayaEnd to the
	 * right edge, and any lines between fully.
	 */
	public void drawRectangle(int index) {

		lineBottom = ayaObjectList.get(index).getAyaEndLine();
		lineTop = ayaObjectList.get(index).getAyaStartLine();
		totalRects = lineBottom - lineTop + 1;
		actionBarHeight = commonMethod.getActionBarHeight();

		getParameters();

		// One line only: from ayaEnd to ayaStart. With borderStroke 62, pageArea 576, ayaEnd 2000
		// and ayaStart 8000, left is 62 + 115.2 = 177 and right is 62 + 460.8 = 522.
		if (totalRects == 1) {

			rectLeft = (int) (borderStroke + ((ayaObjectList.get(index)
					.getAyaEnd()) * pageArea / 10000));
			rectTop = 0;
			rectRight = (int) (borderStroke + ((ayaObjectList.get(index)
					.getAyaStart()) * pageArea / 10000));
			rectBottom = rectTop + lineHeight;

			drawRectangle = new DrawRectangle(context, rectLeft, rectTop,
					rectRight, rectBottom);
			layout.addView(drawRectangle);
			rectList.add(drawRectangle);

		} else if (totalRects == 2) 
			{

			rectLeft = (int) borderStroke;
			rectTop = 0;
			rectRight = (int) (borderStroke + ((ayaObjectList.get(index)
					.getAyaStart()) * pageArea / 10000));
			rectBottom = rectTop + lineHeight;

			drawRectangle = new DrawRectangle(context, rectLeft, rectTop, rectRight,
					rectBottom);
			layout.addView(drawRectangle);
			rectList.add(drawRectangle);

			rectLeft = (int) (borderStroke + ((ayaObjectList.get(index)
					.getAyaEnd()) * pageArea / 10000));
			rectTop = rectBottom;
			rectRight = (int) (borderStroke + pageArea);
			rectBottom = rectTop + lineHeight;

			drawRectangle = new DrawRectangle(context, rectLeft, rectTop,
					rectRight, rectBottom);
			layout.addView(drawRectangle);
			rectList.add(drawRectangle);
		} else 
			{

			rectLeft = (int) borderStroke;
			rectTop = 0;
			rectRight = (int) (borderStroke + ((ayaObjectList.get(index)
					.getAyaStart()) * pageArea / 10000));
			rectBottom = rectTop + lineHeight;

			drawRectangle = new DrawRectangle(context, rectLeft, rectTop, rectRight,
					rectBottom);
			layout.addView(drawRectangle);
			rectList.add(drawRectangle);

			// full-width rectangles for the lines between first and last
			for (int i = lineTop; i < lineBottom - 1; i++) {

				rectLeft = (int) borderStroke;
				rectTop = rectBottom;
				rectRight = (int) (borderStroke + pageArea);
				rectBottom = rectTop + lineHeight;

				drawRectangle = new DrawRectangle(context, rectLeft, rectTop,
						rectRight, rectBottom);
				layout.addView(drawRectangle);
				rectList.add(drawRectangle);
			}

			rectLeft = (int) (borderStroke + ((ayaObjectList.get(index)
					.getAyaEnd()) * pageArea / 10000));
			rectTop = rectBottom;
			rectRight = (int) (borderStroke + pageArea);
			rectBottom = rectTop + lineHeight;

			drawRectangle = new DrawRectangle(context, rectLeft, rectTop,
					rectRight, rectBottom);
			layout.addView(drawRectangle);
			rectList.add(drawRectangle);
		}

	}

	/**
	 * Chooses which aya on the tapped line was hit by comparing areaPercentage with each aya's
	 * ayaEnd and ayaStart, which grow from the left, so the first aya in the list sits at the
	 * right of the line. It sets index and records the choice with setCurrentAya; only the first
	 * four entries are checked, and an empty list leaves index unchanged.
	 */
	protected void checkSelectedAya() {
		if (ayaObjectList.size() == 1) {

			ayaNumber = ayaObjectList.get(0).getAyaNum();
			// A database error while recording the current aya is printed and does not stop the
			// selection.
			try {
				int tempSuraNum = ayaObjectList.get(0).getSuraNum();
				String suraName = dataBaseHelper
						.getSuraName(tempSuraNum);
				dataBaseHelper.setCurrentAya(ayaNumber,
						suraName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			index = 0;
		}
		if (ayaObjectList.size() == 2) {

			// With two ayas where aya 0 ends at 6000, a tap at 7000 picks aya 0 and a tap at 4000
			// picks aya 1.
			if (areaPercentage > ayaObjectList.get(0).getAyaEnd()) {
				ayaNumber = ayaObjectList.get(0).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(0).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 0;

			} else {
				ayaNumber = ayaObjectList.get(1).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(1).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 1;

			}
		}
		if (ayaObjectList.size() == 3) {
			if (areaPercentage > ayaObjectList.get(0).getAyaEnd()) {
				ayaNumber = ayaObjectList.get(0).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(0).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 0;

			} else if ((areaPercentage > ayaObjectList.get(1).getAyaEnd())
					&& (areaPercentage < ayaObjectList.get(1).getAyaStart())) {
				ayaNumber = ayaObjectList.get(1).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(1).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 1;
			} else {
				// A tap that matches no earlier range goes to the last candidate.
				ayaNumber = ayaObjectList.get(2).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(2).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 2;
			}
		}
		if (ayaObjectList.size() > 3) {
			if (areaPercentage > ayaObjectList.get(0).getAyaEnd()) {
				ayaNumber = ayaObjectList.get(0).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(0).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 0;
			}

			else if ((areaPercentage > ayaObjectList.get(1).getAyaEnd())
					&& (areaPercentage < ayaObjectList.get(1).getAyaStart())) {
				ayaNumber = ayaObjectList.get(1).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(1).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 1;
			}

			else if ((areaPercentage > ayaObjectList.get(2).getAyaEnd())
					&& (areaPercentage < ayaObjectList.get(2).getAyaStart())) {
				ayaNumber = ayaObjectList.get(2).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(2).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 2;
			} else {
				ayaNumber = ayaObjectList.get(3).getAyaNum();
				try {
					int tempSuraNum = ayaObjectList.get(3).getSuraNum();
					String suraName = dataBaseHelper
							.getSuraName(tempSuraNum);
					dataBaseHelper.setCurrentAya(ayaNumber,
							suraName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				index = 3;
			}
		}
	}

	/**
	 * Recycles rows through MyViewHolder, loads the page image, and attaches the row's listeners
	 * for taps, the download button and bookmarking. position is 0-based; number = position + 1 is
	 * the page number used for bookmarks and aya lookup.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row=convertView;
		MyViewHolder holder = null;
		if(row == null) {
			
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row=inflater.inflate(R.layout.custom_list, parent, false);
			holder=new MyViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (MyViewHolder) row.getTag();
		}
		final MyViewHolder finalHolder = holder;
		final String imagePosition = images.get(position);
		SharedPreferences imageFile = context.getSharedPreferences(
				"ImageFile", Context.MODE_PRIVATE);
		int imageFileStatus = imageFile.getInt("imageFileStatus", 0);
		// While full images are not available, only row 10 shows the download button: status 0
		// offers it, status 2 shows the downloading image and disables clicks, and every other row
		// hides it.
		if (imageFileStatus != 1) {
			if (position == 10) {
				if (imageFileStatus == 0) {
					holder.btnDownloadFullImages.setVisibility(View.VISIBLE);
					
				} else if (imageFileStatus == 2) {
					holder.btnDownloadFullImages.setVisibility(View.VISIBLE);
					holder.btnDownloadFullImages.setImageResource(R.drawable.downloading_bt_new);
					holder.btnDownloadFullImages.setClickable(false);
					
				}
			} else {
				holder.btnDownloadFullImages.setVisibility(View.GONE);
			}
		}
		
		// The image named by images[position] is loaded from the pages/quran source into the row's
		// ImageView.
		QuranImageLoader.getInstance().getImageLoader().loadImage(imagePosition, holder.imageView, "pages/quran");
		
		holder.ibBookmark.setBackgroundColor(Color.TRANSPARENT);
		
		// A view that has not been laid out yet reports 0 here; the touch handler reads the size
		// again from the touched view.
		pageWidth = holder.imageView.getWidth();
		pageHeight = holder.imageView.getHeight();
		final  int number = position+1;
		// The tag mirrors bookmarkPages, so the bookmark listener knows which way to toggle.
		if (bookmarkPages.contains(number)) {
			holder.ibBookmark.setTag(true);
		} else {
			holder.ibBookmark.setTag(false);
		}

		if (holder.ibBookmark.getTag().equals(true))
			holder.ibBookmark.setImageResource(R.drawable.img_bookmarked);
		else
			holder.ibBookmark.setImageResource(R.drawable.img_bookmark);



		// These fields hold the last row bound, which need not be the row on screen.
		listViewPosition = position;
		borderStroke = pageHeight * 0.062;
	    borderLeftRight = pageWidth * 0.062;
	    lineHeight = (int) (pageHeight * 0.0585);
		
		viewPosition = position + 1;

		
		holder.imageView.setOnTouchListener(new View.OnTouchListener() {

			// Touch position from ACTION_DOWN, kept in each row's listener for the matching
			// ACTION_UP.
			double posX, posY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning true for ACTION_DOWN is what makes the view receive the following
				// ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					posX = event.getX();
					posY = event.getY();

					rawPosY = (int) event.getRawY();
					tempPosY = (int) posY;

					pageHeight = v.getHeight();
					pageWidth = v.getWidth();

					for (int j = 0; j < rectList.size(); j++) {
						layout.removeView(rectList.get(j));

					}

					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					// A vertical move under 10 pixels counts as a tap; a longer move selects
					// nothing.
					if ((Math.abs(posY - event.getY())) < 10) {
						// Taps in the top and bottom insets select nothing.
						if (posY > borderStroke
								&& posY < pageHeight - borderStroke) {
							borderStroke = pageHeight * 0.062;
					           
						    borderLeftRight = pageWidth * 0.062;
						    lineHeight = (int) (pageHeight * 0.0585);

							// map the tap to a line number and a horizontal position in 1/10000 of the text width
							posY -= borderStroke;
							// With pageHeight 1000, borderStroke is 62 and lineHeight 58, so a tap
							// at y 200 becomes 138 and line (int) (138 / 58 + 1) = 3; with
							// pageWidth 700, pageArea is 576 and x 350 gives (288 / 576) * 10000 =
							// 5000.
							int lineNumber = (int) (posY / lineHeight + 1);
							double point = posX - borderStroke;

							pageArea = pageWidth - borderStroke * 2;
							double calculatedResult = ((point / pageArea) * 10000);

							areaPercentage = (int) calculatedResult;

							// Static lookup of every aya on that line of the page;
							// checkSelectedAya then picks among them by areaPercentage.
							ayaObjectList = DataBaseAdapter
									.getAyaObject(number,
											lineNumber);

							// flag is set so modes 3 and 4 start with their first half and
							// onCompletion advances normally.
							flag = true;
							
							if(!ayaObjectList.isEmpty()) {
								player.reset();
								checkSelectedAya();
								moveAyaOnTop();
								play(index);
							}
						}
						// A handled tap returns false.
						return false;
					}

				}
				return true;
			}
		});
		

	    
		holder.btnDownloadFullImages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences imageFile = context.getSharedPreferences(
						"ImageFile", Context.MODE_PRIVATE);
				int imageFileStatus = imageFile.getInt("imageFileStatus", 0);
				// Status 0 offers the download; any other status only reports that one is running.
				if(imageFileStatus == 0) {
				new AlertDialog.Builder(context)
				.setTitle("Download")
				.setMessage("Download all Quran Pages for FREE with 120MB total file size. It will take few minutes to download depending on your internet speed.")
				.setPositiveButton("Download Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dm = (DownloadManager) context
										.getSystemService(Context.DOWNLOAD_SERVICE);
								// The file is saved into the app's obb folder on public external
								// storage under the expansion file name, and imageFileStatus 2 is
								// committed so that getCount and getView show the downloading
								// state.
								DownloadManager.Request request = new DownloadManager.Request(
										Uri.parse("http://203.0.113.10/quran/android/main.10.com.renrirex.holyquranenglish.obb"));
								request.setDestinationInExternalPublicDir(
										"/Android/obb/com.renrirex.holyquranenglish/",
										"main.10.com.renrirex.holyquranenglish.obb");
								enqueue = dm.enqueue(request);
								
								SharedPreferences imageFile = context.getSharedPreferences("ImageFile", Context.MODE_PRIVATE);
					            SharedPreferences.Editor imageFileEditor = imageFile.edit(); 
					            imageFileEditor.putInt("imageFileStatus", 2);
					            imageFileEditor.commit(); 
								
							finalHolder.btnDownloadFullImages
										.setImageResource(R.drawable.downloading_bt_new);
								// Both dialog buttons scroll to the first page and start
								// MainActivity again.
								listView.setSelection(0);
								Intent i = new Intent(context,
										MainActivity.class);
								context.startActivity(i);
							}
						}).setNegativeButton("Later", new DialogInterface.OnClickListener() {
		
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listView.setSelection(0);
								Intent i = new Intent(context,
										MainActivity.class);
								context.startActivity(i);
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
				} else {
					Toast.makeText(context,
							"Downlaod already in progress", Toast.LENGTH_LONG)
							.show();
				}
		
			}
		});

		// Toggles this page's bookmark in the database, in bookmarkPages and in the tag and icon,
		// keeping all three in step.
		holder.ibBookmark.setOnClickListener(new View.OnClickListener() {
        	
		@Override
								public void onClick(View v) {
		
									if (finalHolder.ibBookmark.getTag().equals(true)) {

										DataBaseAdapter.deleteBookmark(number);
										finalHolder.ibBookmark.setTag(false);
										// indexOf turns the page number into a list position,
										// because remove(int) on an ArrayList<Integer> removes by
										// position; the tag is true only when the page is in the
										// list, so indexOf finds it.
										bookmarkPages.remove(bookmarkPages
												.indexOf(number));
										Toast.makeText(context, "Bookmark Removed", Toast.LENGTH_SHORT)
												.show();
										finalHolder.ibBookmark
												.setImageResource(R.drawable.img_bookmark);
									} else {
		
										// The stored date text is the weekday name, the short
										// month, the two-digit day, a comma and the four-digit
										// year.
										Calendar calendar = Calendar.getInstance();
										String dayOfTheWeek = (String) DateFormat.format("EEEE", calendar);
										String stringMonth = (String) DateFormat.format("MMM", calendar);
										String year = (String) DateFormat.format("yyyy", calendar);
										String day = (String) DateFormat.format("dd", calendar);
										String date = dayOfTheWeek + " " + stringMonth + " " + day + ", " + year;
		
		
										Toast.makeText(context, "Page number " + number + " is Bookmarked.", Toast.LENGTH_SHORT)
												.show();
										// Sura, juz and their names for the page come from static
										// DataBaseAdapter lookups and are stored with the
										// bookmark.
										int suraNum = DataBaseAdapter
												.getSurahNumber(number);
										int juzNum = DataBaseAdapter
												.getJuzNumber(number);
										String suraName = DataBaseAdapter
												.getSurahName(number);
										String juzName = DataBaseAdapter
												.getJuzName(juzNum);
										dataBaseHelper.insertBookmark(number, suraNum,
												juzNum,date,
												suraName, juzName);
										finalHolder.ibBookmark.setTag(true);
										bookmarkPages.add(number);
										finalHolder.ibBookmark
										.setImageResource(R.drawable.img_bookmarked);
									}
								}
							});
		
		
		
		return row;
		 
	}


	/**
	 * Caches a row's child views so a recycled row needs no further findViewById calls.
	 */
	public class MyViewHolder {
		RelativeLayout mainFrame;
        ImageView imageView;
        ImageButton ibBookmark, btnDownloadFullImages;
        public MyViewHolder(View v) {
            mainFrame = (RelativeLayout) v.findViewById(R.id.mainFrame);
            imageView = (ImageView) v.findViewById(R.id.imgView);
            ibBookmark = (ImageButton) v.findViewById(R.id.ibBookmark);
            btnDownloadFullImages = (ImageButton) v.findViewById(R.id.btnDownloadFullImages);
             
          
        }
 
    }

}
