/*
 * Exercises MainActivity's template launcher under Robolectric against the list and images served
 * at LIST and IMAGES. The grid fills in list order and hides the spinner. A missing network or a
 * failing request shows the error panel with its own icon, and an empty list clears the grid.
 * Start-up empties the cache folder, and a tap opens the editor after the interstitial fails to
 * load. Loading happens asynchronously, so each check first waits with waitFor until the views
 * reach the state it tests.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.LoadOnlineTemplates.OnlineTemplatesAdapter;
import com.telbeZa.photoblend.LoadOnlineTemplates.OnlineTemplatesHolder;
import com.telbeZa.photoblend.LoadOnlineTemplates.VolleyTemplatesLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The launcher's template grid, its error panel, ads and cache. */
public class LauncherTest extends AppTestBase {

    /**
     * Icon colours that tell the two error causes apart: no network, and a request that failed.
     */
    private static final int NETWORK_ORANGE = Color.rgb(245, 130, 0);
    private static final int ERROR_RED = Color.rgb(211, 47, 47);

    @Test
    public void startShowsOneThumbnailPerServedTemplateInOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = main.findViewById(R.id.templatesRv);
        // Templates arrive asynchronously, so wait until the adapter holds all four served
        // entries.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        String[] served = {"sunset", "sea", "meadow", "dusk"};
        for (int i = 0; i < served.length; i++) {
            // Each entry's image link is IMAGES plus the template name and .png, at the same
            // position as in the served list.
            assertEquals(IMAGES + served[i] + ".png", OnlineTemplatesAdapter.onlineTemplates.get(i).getImage());
        }
        assertEquals(View.GONE, main.findViewById(R.id.progressLay).getVisibility());
        // A row can exist before its picture arrives, so wait for position 1 to have a drawable
        // before sampling its middle pixel.
        waitFor(() -> templates.findViewHolderForAdapterPosition(1) != null
                && ((ImageView) templates.findViewHolderForAdapterPosition(1).itemView).getDrawable() != null);
        assertEquals(Color.rgb(30, 136, 229), middle((ImageView) templates.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test
    public void withoutNetworkTheErrorPanelShowsAndRetryLoadsOnceItIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back before the retry; a null active network makes the
        // launcher start offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorLay).getVisibility());
        assertEquals(NETWORK_ORANGE, middle(main.findViewById(R.id.errorImage)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.retryBtn).performClick();
        RecyclerView templates = main.findViewById(R.id.templatesRv);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, templates.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.errorLay).getVisibility());
    }

    /** A second loader of this list on the launcher's own views, as MainActivity builds its own. */
    private static VolleyTemplatesLoader loader(MainActivity main, String list) {
        // Built on the launcher's own grid, panels, icon and retry button, so its effects show up
        // in main's views.
        VolleyTemplatesLoader loader = new VolleyTemplatesLoader(main, main.findViewById(R.id.templatesRv),
                main.findViewById(R.id.errorLay), main.findViewById(R.id.progressLay),
                main.findViewById(R.id.errorImage), (Button) main.findViewById(R.id.retryBtn));
        loader.setUrl(list);
        loader.setSubItemsList("name");
        return loader;
    }

    @Test
    public void aFailingRequestShowsTheErrorIcon() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout errorPanel = main.findViewById(R.id.errorLay);
        // missing.txt is not served, so the request itself fails while the network is up, which
        // gives the red icon rather than the orange one.
        loader(main, IMAGES + "missing.txt").refresh();
        waitFor(() -> errorPanel.getVisibility() == View.VISIBLE);
        assertEquals(ERROR_RED, middle(main.findViewById(R.id.errorImage)));
        assertEquals(View.GONE, main.findViewById(R.id.templatesRv).getVisibility());
    }

    @Test
    public void anEmptyListHidesTheSpinnerAndTheOldTemplatesAndRefreshesStartNoThreads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = main.findViewById(R.id.templatesRv);
        LinearLayout progress = main.findViewById(R.id.progressLay);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        // Same location as the normal list, with Empty.txt in place of the file name: a list with
        // no templates.
        VolleyTemplatesLoader loader = loader(main, LIST.replace("Blending.txt", "Empty.txt"));
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++) {
            // Showing the spinner before each refresh means the wait below passes only once this
            // refresh has hidden it again.
            progress.setVisibility(View.VISIBLE);
            loader.refresh();
            waitFor(() -> progress.getVisibility() == View.GONE);
            // The four templates loaded at start are gone, not left beside the empty result.
            assertEquals(0, templates.getAdapter().getItemCount());
        }
        // The three refreshes may leave at most four extra live threads; more would mean each
        // refresh starts threads that keep running.
        assertTrue(Thread.activeCount() < threads + 5);
    }

    @Test
    public void refreshEmptiesTheCacheFolderFirst() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // A file inside a subfolder checks that clearing removes folders too, not only top-level
        // files.
        File old = new File(cache, "old/thumb.png");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(old.exists());
        assertFalse(old.getParentFile().exists());
    }

    @Test
    public void tappingATemplateOpensTheEditorWithoutAnAdSinceNoneLoads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // InterstitialAd.loadAd reports onError to its listener at once, so the failure is already
        // logged when setup returns.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial ad failed to load")));
        RecyclerView templates = main.findViewById(R.id.templatesRv);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        clickItem(templates, 1);

        // The tap leaves the chosen template in OnlineTemplatesHolder's static fields: the flag,
        // and the link of the second served image.
        assertTrue(OnlineTemplatesHolder.templateBoolean);
        assertEquals(IMAGES + "sea.png", OnlineTemplatesHolder.currentImageLink);
        // InterstitialAd.isAdLoaded always returns false, so no ad is ever ready, and the tap
        // still starts EditorActivity.
        assertFalse(MainActivity.mainAcIntsAd.isAdLoaded());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
    }
}
