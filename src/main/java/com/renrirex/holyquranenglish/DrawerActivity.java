/*
 * Base activity that supplies a navigation drawer with an action-bar toggle. Screens such as
 * JuzActivity extend it and inflate their own content into its main frame after calling
 * super.onCreate. onCreate builds the drawer list, the toggle and the purple action bar, and the
 * toggle hides the action bar while the drawer is open. A tap on a drawer row is routed by
 * position: most rows launch a screen in a cleared task, one opens a web page, a blank row only
 * clears its check, and the last handled row only closes the drawer.
 */
package com.renrirex.holyquranenglish;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

// Navigation Drawer Class
public class DrawerActivity extends BaseActivity implements OnItemClickListener {

    /**
     * These are static, so each new drawer activity overwrites the layout and toggle left by the
     * previous one, and other code can reach them without an instance.
     */
    protected static DrawerLayout drawerLayout;
    protected static ActionBarDrawerToggle drawerListener;
    private ListView listView;
    private DrawerAdapter drawerAdapter;
    int titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_layout);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.drawerList);
        drawerAdapter = new DrawerAdapter(this);
        listView.setAdapter(drawerAdapter);
        // With CHOICE_MODE_MULTIPLE, selectItem adds to the checked set rather than replacing
        // earlier checks.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);
        // Looks up the platform action-bar title view by name. getIdentifier returns 0 when no
        // such id exists.
        this.titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle wires the home icon to open and close the drawer and supplies the open and
        // close accessibility strings.
        drawerListener = new ActionBarDrawerToggle(this, drawerLayout,
                R.drawable.ic_navigation_drawer, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Hides the action bar while the drawer is open and shows it again when the drawer
                // closes.
                getActionBar().hide();
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                getActionBar().show();
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerListener);
        getActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#7F3E7A")));
        getActionBar().setIcon(android.R.color.transparent);
        setTitle("HOLY QURAN");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator after a configuration change such as
        // rotation.
        drawerListener.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle consume home-button taps to open or close the drawer before normal menu
        // handling.
        if (drawerListener.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator with the drawer's open state once restored state has been applied,
        // which is too late to do in onCreate.
        drawerListener.syncState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row 0 returns to an existing MainActivity through CLEAR_TOP, which drops the activities
        // above it. It does not mark itself checked.
        if (position == 0) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 1) {
            // Rows 1 to 7 and row 9 mark the row checked, then start their screen with NEW_TASK
            // and CLEAR_TASK so the back stack holds only that screen.
            selectItem(position);
            Intent i = new Intent(this, RecitersActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 2) {
            selectItem(position);
            Intent i = new Intent(this, SelectLanguageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 3) {
            selectItem(position);
            Intent i = new Intent(this, ChapterSurahActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 4) {
            selectItem(position);
            Intent i = new Intent(this, JuzActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 5) {
            selectItem(position);
            Intent i = new Intent(this, BookmarkActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 6) {
            selectItem(position);
            Intent i = new Intent(this, CalltoListen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 7) {
            selectItem(position);
            Intent i = new Intent(this, Settings.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 8) {
            selectItem(position);
            String url = "https://play.google.com/store/search?q=renrirex&c=apps&hl=en";
            // Opens the page in whatever app handles ACTION_VIEW for the URI. No task flags are
            // added, so this activity stays underneath.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(viewIntent);
            drawerLayout.closeDrawers();
        } else if (position == 9) {
            selectItem(position);
            Intent i = new Intent(this, AboutAndThanks.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            drawerLayout.closeDrawers();
        } else if (position == 10) {
            // Row 10 is the blank spacer drawn by DrawerAdapter, so its check is cleared and the
            // drawer stays open.
            listView.setItemChecked(position, false);
        } else if (position == 11) {
            // Row 11 only marks itself checked and closes the drawer.
            selectItem(position);
            drawerLayout.closeDrawers();
        }
    }

    public void selectItem(int position) {
        listView.setItemChecked(position, true);
    }
}
