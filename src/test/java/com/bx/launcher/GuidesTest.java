/*
 * Exercises the guide screens: the eight-page main guide with its back and next buttons, the
 * shorter guides that close on their last button, and the one-time guides that SecondPageActivity,
 * RecmdActivity and FnAppActivity start when first opened. page() identifies the shown page by the
 * drawable resource the background was created from. The last test builds MainActivity directly
 * rather than through Env.home, so it sets no first-run state itself.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bx.launcher.activitys.AutoFnActivity;
import com.bx.launcher.activitys.AutoMainActivity;
import com.bx.launcher.activitys.AutoSecondActivity;
import com.bx.launcher.activitys.AutoThirdActivity;
import com.bx.launcher.activitys.FnAppActivity;
import com.bx.launcher.activitys.RecmdActivity;
import com.bx.launcher.activitys.SecondPageActivity;
import com.bx.launchers2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    static int page(AutoMainActivity guide) {
        // getCreatedFromResId gives the drawable id the background was loaded from, so pages
        // compare as R.drawable ids.
        return shadowOf(guide.imageLayout.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mainGuideCountsEightPagesAndClosesAfterPronto() {
        AutoMainActivity guide = Robolectric.buildActivity(AutoMainActivity.class).setup().get();
        // Back on the first page keeps the page and only shows a toast whose text sits in the
        // custom tv_msg view.
        guide.backButton.performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("Não há nada na frente.", toast.getText().toString());
        // Seven clicks move from page 1 to page 8.
        for (int i = 1; i < 8; i++) {
            guide.nextButton.performClick();
        }
        assertEquals(R.drawable.auto_main_08, page(guide));
        // On the last page the next button reads PRONTO; one step back restores PRÓXIMO.
        assertEquals("PRONTO", guide.nextButton.getText().toString());
        guide.backButton.performClick();
        assertEquals(R.drawable.auto_main_07, page(guide));
        assertEquals("PRÓXIMO", guide.nextButton.getText().toString());
        guide.nextButton.performClick();
        // After going back to page 7, the first next click only returns to page 8. The guide
        // finishes on the click made while PRONTO is shown.
        assertFalse(guide.isFinishing());
        guide.nextButton.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void otherGuidesCloseOnTheirLastButton() {
        AutoSecondActivity second = Robolectric.buildActivity(AutoSecondActivity.class).setup().get();
        // Two pages: one click reaches PRONTO and the next closes the guide.
        second.nextButton.performClick();
        assertEquals("PRONTO", second.nextButton.getText().toString());
        second.nextButton.performClick();
        assertTrue(second.isFinishing());
        AutoThirdActivity third = Robolectric.buildActivity(AutoThirdActivity.class).setup().get();
        // The third guide and the function guide close on their doneButton, without paging first.
        third.doneButton.performClick();
        assertTrue(third.isFinishing());
        AutoFnActivity fn = Robolectric.buildActivity(AutoFnActivity.class).setup().get();
        fn.doneButton.performClick();
        assertTrue(fn.isFinishing());
    }

    @Test
    public void screenGuidesShowOnceAfterTheFirstRun() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards whatever the new home started, so only the screens' own Intents are read below.
        shadowOf(home).getNextStartedActivity();
        Class<?>[][] screens = {{SecondPageActivity.class, AutoSecondActivity.class}, {RecmdActivity.class, AutoThirdActivity.class},
                {FnAppActivity.class, AutoFnActivity.class}};
        // Home entries 0, 4 and 7 open the three screens in the same order as the screens array.
        int[] entries = {0, 4, 7};
        for (int i = 0; i < entries.length; i++) {
            // Each screen is opened twice. The first opening must start its guide and the second
            // must start nothing.
            for (int run = 0; run < 2; run++) {
                // The unchecked cast only satisfies open's type parameter; open still compares
                // class names.
                Activity screen = Env.open(home, entries[i], (Class<Activity>) screens[i][0]).get();
                Intent guide = shadowOf(screen).getNextStartedActivity();
                if (run == 0) {
                    assertEquals(screens[i][1].getName(), guide.getComponent().getClassName());
                } else {
                    assertNull(guide);
                }
            }
        }
    }
}
