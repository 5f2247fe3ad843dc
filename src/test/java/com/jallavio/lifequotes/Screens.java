package com.jallavio.lifequotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: what a screen shows, and a tap on a drawer row as a person would make it. */
final class Screens {
    /**
     * Holds static helpers only and is never created.
     */
    private Screens() {
    }

    /** The texts of the shown TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so children of an INVISIBLE or GONE group add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are skipped, so a blank label leaves no empty string in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The pager's page that is on screen. */
    static View currentPage(QuoteActivity screen) {
        for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
            // Only a settled pager has a page whose left edge equals its scroll. Mid-swipe nothing
            // matches and this throws.
            if (screen.viewPager.getChildAt(i).getLeft() == screen.viewPager.getScrollX()) {
                return screen.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Opens the drawer without its animation, which never ends under Robolectric, and taps a row. */
    static void clickDrawer(Drawer drawer, int position) {
        drawer.getDrawerLayout().openDrawer(drawer.getSlider(), false);
        // The rows must be bound before the lookup. findViewHolderForAdapterPosition gives null
        // for a row not yet laid out.
        idle();
        drawer.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the click posted, such as the drawer closing and the item listener, before the
        // caller checks.
        idle();
    }

    /** Runs AsyncTasks where they are started. */
    static void newStart() {
        // Tasks then run on the calling thread at once, with doInBackground on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Robolectric leaves Activity.navigateUpTo to a system that it lacks; this does the system's
     * part: the parent comes back to the top of the task and the child finishes.
     */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        @RealObject
        Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // The copy keeps the caller's intent unchanged. CLEAR_TOP brings an existing parent
            // back instead of stacking a new one.
            activity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
            return true;
        }
    }

    /** Robolectric's widget host takes updates by widget id only; this passes on those by provider. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Every widget of the provider gets the same views. A provider with no widgets updates
            // nothing.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    static void idle() {
        // Runs only tasks already due; delayed ones wait for the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
