/*
 * Calls methods that other code can reach directly, not only through taps: the ads screen's
 * button, the grid adapter's showFullScreenAd, the three adapters' setFilter and
 * Constant.isOnline. Each test builds its screens with launch or openVape from the shared base,
 * whose restoreSettings resets the ad ids that useFilledAds changes.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest extends AppTestBase {

    @Test
    public void theAdsScreenOpensWithItsButton() {
        FacebookAdsActivity ads = launch(FacebookAdsActivity.class);
        Button button = ads.findViewById(R.id.Interstitial_Ads);
        assertEquals("Interstitial", button.getText().toString());
        // performClick returns true only when a click listener is set, so this asserts that the
        // button has one.
        assertTrue(button.performClick());
    }

    @Test
    public void theGridAdapterOpensAVapeAfterAnAdWhetherItLoadsOrNot() {
        VapeSelectionActivity grid = launch(VapeSelectionActivity.class);
        VapeSelectionAdapter adapter =
                (VapeSelectionAdapter) ((RecyclerView) grid.findViewById(R.id.recyclerView_TSA)).getAdapter();
        // With the default ad ids the ad does not fill, yet the loading dialog closes within 100
        // ms and the position still reaches the vape screen as the string extra "7".
        adapter.showFullScreenAd(7);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(100);
        assertFalse(loading.isShowing());
        assertEquals("7", assertStarted(ShowVape1Activity.class).getStringExtra("taser_position"));

        useFilledAds();
        adapter.showFullScreenAd(8);
        idle(100);
        assertEquals("8", assertStarted(ShowVape1Activity.class).getStringExtra("taser_position"));
        assertFalse(grid.isFinishing());
    }

    @Test
    public void setFilterGivesEachAdapterItsOwnCopyOfTheList() {
        ShowVape1Activity vape = openVape(0);
        VapeSelectionActivity grid = launch(VapeSelectionActivity.class);
        RecyclerView cells = grid.findViewById(R.id.recyclerView_TSA);
        RecyclerView vapes = vape.findViewById(R.id.vape_change_recyclerview);
        RecyclerView backgrounds = vape.findViewById(R.id.bg_video_change_recyclerview);
        // Wrapped in an ArrayList because the list returned by Arrays.asList cannot be cleared.
        List<VapeSelectionModel> picked = new ArrayList<>(Arrays.asList(
                new VapeSelectionModel(R.drawable.vape_9), new VapeSelectionModel(R.drawable.vape_4)));

        ((VapeSelectionAdapter) cells.getAdapter()).setFilter(picked);
        ((VapeChangerAdapterForShowVape1Activity) vapes.getAdapter()).setFilter(picked);
        ((BgVideoChangerAdapterForShowVape1Activity) backgrounds.getAdapter()).setFilter(picked);
        // Clearing after all three setFilter calls shows that each adapter kept its own copy: an
        // adapter that held this reference would report 0 items instead of 2.
        picked.clear();
        idle(50);
        for (RecyclerView list : new RecyclerView[]{cells, vapes, backgrounds}) {
            assertEquals(2, list.getAdapter().getItemCount());
        }
        assertEquals(R.drawable.vape_4,
                resId(((ImageView) row(cells, 1).findViewById(R.id.pic_adapter)).getDrawable()));
        // The grid's static list keeps all 89 entries, so setFilter changes only what the adapter
        // shows.
        assertEquals(89, VapeSelectionActivity.arrayList.size());
    }

    @Test
    public void isOnlineAnswersFromTheActiveNetwork() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        assertTrue(Constant.isOnline(app));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTING));
        // A CONNECTING network already counts as online, while a DISCONNECTED one or no active
        // network counts as offline.
        assertTrue(Constant.isOnline(app));
        setOnline(false);
        assertFalse(Constant.isOnline(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Constant.isOnline(app));
    }
}
