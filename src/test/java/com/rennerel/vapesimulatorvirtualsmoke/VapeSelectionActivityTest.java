/*
 * Checks VapeSelectionActivity in two parts. The first is a two-column grid of 89 vapes over the
 * neon background video, where tapping a cell opens ShowVape1Activity and closes the grid. The
 * second is the update check, which compares the store version code from the
 * play.store.versionCode system property with the installed versionCode. It shows the update
 * dialog only when the store's code is higher.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VapeSelectionActivityTest extends AppTestBase {

    @Test
    public void theGridShowsEveryVapeOverTheVideoAndATapOpensIt() {
        VapeSelectionActivity grid = launch(VapeSelectionActivity.class);
        RecyclerView cells = grid.findViewById(R.id.recyclerView_TSA);
        assertEquals(89, cells.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        VideoView video = grid.findViewById(R.id.videoview);
        assertEquals(resourceUri(R.raw.bg_neon_video), shadowOf(video).getVideoPath());
        // START means playback was started, not merely that the path was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Positions count from zero while drawables are numbered from one, so row 57 shows vape_58
        // and passes its position as the string "57" in taser_position.
        View cell = row(cells, 57);
        assertEquals(R.drawable.vape_58, resId(((ImageView) cell.findViewById(R.id.pic_adapter)).getDrawable()));
        cell.performClick();
        assertEquals("57", assertStarted(ShowVape1Activity.class).getStringExtra("taser_position"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aNewerStoreVersionPromptsAnUpdate() {
        // System properties are process-wide, so this value stays set for any later test in the
        // same JVM unless it is reset.
        System.setProperty("play.store.versionCode", "14");
        launch(VapeSelectionActivity.class);
        // The update info reaches its success listener through the main looper, so the dialog
        // exists only after idling.
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.appname_with_update_detail)).getText().toString();
        assertTrue(text, text.startsWith("Virtual Vape recommends that you update to the latest version."));

        // The update button sends ACTION_VIEW to the Play Store details page for this app's
        // package.
        dialog.findViewById(R.id.btn_update_app_update_dialog1).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        // Both cancle_2 and btn_cancel_update_dialog1 dismiss the dialog. The dialog is shown
        // again in between so that the second button acts on a visible dialog.
        dialog.findViewById(R.id.cancle_2).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btn_cancel_update_dialog1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noPromptWhenTheInstalledVersionIsTheNewest() {
        // Since 14 prompts and 13 does not, the installed versionCode is 13. The check needs the
        // store value to be strictly greater: 14 > 13 holds, but 13 > 13 does not.
        System.setProperty("play.store.versionCode", "13");
        launch(VapeSelectionActivity.class);
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
