/*
 * Launches whole screens with Robolectric against ApiServer and checks what they show: the
 * category list, the discover strips, and the user and name kept after login. texts lays the view
 * tree out at 1080 by 5000, then collect walks it depth first, gathering the text of VISIBLE
 * TextViews with a given id. The server-down tests stop ApiServer, and their finally block
 * restarts it and stores its base address in reader.api.base so that later tests reach it.
 */
package com.ralnelin.reader.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookCategoryActivity;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.fragment.FragmentDiscover;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.ralnelin.reader.StandInServerTest;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens launched against the stand-in server: each reply comes back through the pluto request
 * builder or a task to the screen's handler (BaseActivity / BaseFragment), which fills the views.
 */
public class ScreenTest extends StandInServerTest {

    /** Texts of the shown TextViews with this id under the view, laid out first. */
    private static List<String> texts(View root, int id) {
        // The exact 1080 by 5000 measure and layout make a RecyclerView bind the rows that fit
        // before the tree is read; a row laid out below 5000 pixels would be left out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Depth first: a view that is not VISIBLE is skipped together with its whole subtree, so texts
     * under a hidden or gone parent are never collected.
     */
    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void categoryScreenShowsTheServersCategories() throws Exception {
        final Activity screen = Robolectric.buildActivity(BookCategoryActivity.class).setup().get();
        // The loading view going GONE marks the reply as handled; only after that is the list
        // read.
        waitFor(() -> screen.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        List<String> names = texts(screen.findViewById(R.id.rvCategory), R.id.tv_CategoryName);
        // The names must come in the server's order, compared through List.toString.
        assertEquals("[玄幻, 言情, 科幻]", names.toString());
    }

    @Test
    public void categoryScreenEndsLoadingWhenTheServerIsDown() throws Exception {
        ApiServer.stop();
        try {
            final Activity screen = Robolectric.buildActivity(BookCategoryActivity.class).setup().get();
            waitFor(() -> screen.findViewById(R.id.v_loading).getVisibility() == View.GONE);
            // With the server stopped, the list shows only its error row.
            assertEquals("[暂无内容]", texts(screen.findViewById(R.id.rvCategory), R.id.tv_ErrorMsg).toString());
        } finally {
            // ApiServer.start returns the base address, which must be put in reader.api.base again
            // after every restart.
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    /** FragmentDiscover through BaseFragment; its four requests use the builder's cache-first mode. */
    @Test
    public void discoverFillsItsStripsAndKeepsThemWhenTheServerIsDown() throws Exception {
        // The first pass, with the server up, fills the request cache; the second, with it down,
        // must show the same strips from that cache.
        showsDiscoverStrips();
        ApiServer.stop();
        try {
            showsDiscoverStrips();
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    private static void showsDiscoverStrips() throws Exception {
        final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is added with commitNow into the content view of a bare AppCompatActivity,
        // so its views exist before waitFor starts polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentDiscover()).commitNow();
        waitFor(() -> host.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        assertEquals("[玄幻, 言情, 科幻]", texts(host.findViewById(R.id.allClassification), R.id.tv_title).toString());
        assertEquals("[男生人气榜, 女生收藏榜]", texts(host.findViewById(R.id.allRank), R.id.tv_title).toString());
    }

    @Test
    public void loginKeepsTheUserAndTheNameForTheNextLogin() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_UserName)).setText("reader01");
        ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
        login.findViewById(R.id.button_Submit).performClick();
        // The login screen finishing is the success signal; it returns the user in its result
        // Intent.
        waitFor(login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("书友小林", ((User) result.getSerializableExtra("user")).nickName);
        // what UserManager reads at the next start: the kept encryptId, then that user's record
        Context app = RuntimeEnvironment.getApplication();
        // The encryptId kept under USER_CONFIG is used to look up the cached user, which must be
        // reader01 with id 1001.
        assertEquals("1001", UserManager.getCachedUser(app, PreferenceUtil.getString(app, "USER_CONFIG", "encryptId")).userId);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen fills in the name from the last login.
        assertEquals("reader01", ((EditText) next.findViewById(R.id.ed_UserName)).getText().toString());
        assertTrue(UserManager.isLogin(next));
    }
}
