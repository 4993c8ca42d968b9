/*
 * Puts the purchase layout into the drawer's main content and lists the languages, Arabic first,
 * with the item sold for the current reciter in the checked one. Each row tap runs showItem, which
 * keeps purchaseObject only when the database returns an item for exactly that language. The buy
 * button hands that item's SKU to the billing helper. Its finish listener either shows the failure
 * message or records the SKU and has CommonMethod sync with this screen's open database. The
 * database lives from onCreate to onDestroy, and back restarts MainActivity in a new task.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.PurchaseObject;
import com.renrirex.inappbilling.util.IabHelper;
import com.renrirex.inappbilling.util.IabResult;
import com.renrirex.inappbilling.util.Purchase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Buys the audio of one reciter in one language: Arabic, or a translation. The reciter comes from
 * the "Reciter" extra, else from the settings. A completed purchase is stored in the "Purchases"
 * preferences under its SKU and synced into the database; nothing else marks anything bought.
 */
public class PurchaseActivity extends DrawerActivity {
	private static final String TAG = "com.renrirex.holyquranenglish";
	private static final int PURCHASE_REQUEST = 10001;
	DataBaseAdapter dataBaseHelper;
	CommonMethod commonMethod;
	IabHelper mHelper;
	String reciter;
	/**
	 * Item for the checked row, or null when that row has none for this reciter; the buy button
	 * does nothing while it is null.
	 */
	PurchaseObject purchaseObject;
	TextView tvPurchaseItem;
	/**
	 * Keys parallel to the list's names by position: index 0 is "arabic", then the keys of
	 * R.array.language_keys in order, so a tapped position is the key for that row.
	 */
	ArrayList<String> languageKeys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View activityView = inflater.inflate(R.layout.activity_purchase, null, false);
		framelayout.addView(activityView);
		setTitle("PURCHASE");

		// The database must be open before the reciter fallback and showItem(0) below read it.
		openDB();
		commonMethod = new CommonMethod(this);
		reciter = getIntent().getStringExtra("Reciter");
		if (reciter == null)
			reciter = dataBaseHelper.getReciterSetting();

		languageKeys = new ArrayList<String>();
		languageKeys.add("arabic");
		// Both lists get the same Arabic entry first, so row positions stay aligned only while
		// language_keys and language_names have equal length and order.
		languageKeys.addAll(Arrays.asList(getResources().getStringArray(R.array.language_keys)));
		ArrayList<String> languageNames = new ArrayList<String>();
		languageNames.add("Arabic");
		languageNames.addAll(Arrays.asList(getResources().getStringArray(R.array.language_names)));

		tvPurchaseItem = (TextView) findViewById(R.id.tvPurchaseItem);
		ListView listView = (ListView) findViewById(R.id.purchaseLanguageList);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, languageNames));
		// Row 0 is checked and shown at start, so the text and purchaseObject match the visible
		// choice before any tap.
		listView.setItemChecked(0, true);
		showItem(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showItem(position);
			}
		});

		mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess())
					Log.d(TAG, "In-app Billing setup failed: " + result);
			}
		});

		findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (purchaseObject != null)
					mHelper.launchPurchaseFlow(PurchaseActivity.this, purchaseObject.getPurchaseSKU(),
							PURCHASE_REQUEST, mPurchaseFinishedListener, "");
			}
		});
	}

	/**
	 * getPurchaseItem keeps its last match when nothing matches, so the item counts only when it
	 * is for the chosen language.
	 */
	private void showItem(int position) {
		String language = languageKeys.get(position);
		purchaseObject = dataBaseHelper.getPurchaseItem(language, reciter);
		// For example, with row "arabic" checked, a returned item whose language is another key is
		// dropped and the no-item text is shown.
		if (purchaseObject != null && !language.equals(purchaseObject.getPurchaseLanguage()))
			purchaseObject = null;
		if (purchaseObject != null)
			tvPurchaseItem.setText(purchaseObject.getPurchaseName());
		else
			tvPurchaseItem.setText("No purchase item for this reciter in this language.");
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				commonMethod.messageLong(PurchaseActivity.this, result.getMessage());
				return;
			}
			SharedPreferences.Editor editor = getSharedPreferences("Purchases", 0).edit();
			// commit writes synchronously, so the flag is stored before the sync call below runs.
			editor.putInt(purchase.getSku(), 1);
			editor.commit();
			// CommonMethod is given this screen's open database handle, which onDestroy closes, so
			// the sync has to run while the screen is alive.
			commonMethod.dataBaseHelper = dataBaseHelper;
			commonMethod.syncPurchases();
			commonMethod.messageLong(PurchaseActivity.this, "Thank you, your purchase is complete.");
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_back) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(PurchaseActivity.this, MainActivity.class);
		// Clearing the task ends this screen too, so the drawer screens do not pile up behind
		// MainActivity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	private void openDB() {
		dataBaseHelper = new DataBaseAdapter(this);
		dataBaseHelper.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataBaseHelper.close();
	}
}
