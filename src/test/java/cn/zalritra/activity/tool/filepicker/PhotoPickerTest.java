/*
 * Drives two photo-picking flows under Robolectric against a fake media store. In the first, the
 * feedback form's image button starts the photo picker, and a single tap there returns the photo
 * and finishes the picker. In the second, the file picker's photo tab toggles picks, updates its
 * labels and posts the chosen paths on the default EventBus. photos() registers a provider that
 * serves only the given files, row() forces a layout so grid rows exist, and nextStarted() polls
 * for the activity the previous click started. PickerManager's selection is a shared singleton, so
 * clear() resets it after each test.
 */
package cn.zalritra.activity.tool.filepicker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.takeway.feedback.FeedBackActivity;
import cn.zalritra.event.FilePickEventBus;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.AppRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import droidninja.filepicker.PickerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A form's photo entry opens the photo picker, which lists the device's photos; the tapped
 * photo goes to the form and the picker closes. The file picker's photo tab counts the picks with
 * their size, and OK hands the chosen paths on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Applied to every test; waitUntil, a static of the same class, polls for the asynchronous
     * loads and starts below.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();

    @After
    public void clear() {
        // PickerManager is a singleton, so picks left by one test would change the counts the next
        // one asserts; clearing after each test starts them from zero.
        PickerManager.getInstance().clearSelections();
    }

    @Test
    public void formTakesThePickedPhoto() throws Exception {
        // The form is opened as a signed-in user: a session id and a user with id 1 are set on the
        // AppInfo singleton before the activity starts.
        AppInfo.getInstance().setSessionId("photo-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        File photo = photo("lunch.png");
        // Only lunch.png is listed by the media store, so the picker's grid is expected to hold
        // exactly one row.
        photos(photo);

        Activity form = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        // setup() runs create, start and resume; the image button is then polled for before it is
        // clicked.
        StubServerRule.waitUntil(() -> form.findViewById(R.id.feedBackChooseImg) != null);
        form.findViewById(R.id.feedBackChooseImg).performClick();
        // The click starts the picker through the application; nextStarted waits until that intent
        // is recorded and consumes it.
        Intent open = nextStarted();
        assertEquals(PhotoPickerActivity.class.getName(), open.getComponent().getClassName());

        // The picker is built from the very intent the form started, so the extras the form put on
        // it reach the picker.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // The adapter fills from the media store query asynchronously; a size of one means the
        // query has finished.
        StubServerRule.waitUntil(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);
        row(grid, 0).performClick();
        // Idling the main looper runs whatever the tap posted, including the hand-back to the form
        // and the finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        // A visible delete button on the form is the sign that it now holds a picked image.
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedBackDeleteImg).getVisibility());
        // the form took the photo and cleared the shared selection
        assertEquals(0, PickerManager.getInstance().getCurrentCount());
    }

    @Test
    public void filePickerCountsAndHandsOnThePicks() throws Exception {
        File first = photo("a.png");
        File second = photo("b.png");
        // The provider returns a.png then b.png in that order, so a.png is row 0 and b.png row 1.
        photos(first, second);
        Picks receiver = new Picks();
        // The list is taken before registering so the assertions can read whatever events the OK
        // button posts.
        List<FilePickEventBus> picks = receiver.events;
        EventBus.getDefault().register(receiver);

        AppRouter.openFilePicker();
        // The router's start is recorded by the application, and that recorded intent builds the
        // file picker.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = picker.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        // findViewById returns the first recyclerView in the hierarchy, which the test expects to
        // be the photo tab's grid.
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        StubServerRule.waitUntil(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 2);

        row(grid, 0).performClick();
        row(grid, 1).performClick();
        // Each tap toggles a pick; after two taps the OK label carries the count 2 and the count
        // line starts with the two-file text, followed by the size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.textViewOk)).getText().toString());
        assertTrue(((TextView) picker.findViewById(R.id.textViewCount)).getText().toString().startsWith("已选2个文件"));
        // a second tap in the tab takes the photo back
        row(grid, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 (b.png) was dropped, leaving a.png as the only pick and the OK label showing a
        // count of 1.
        assertEquals("确定(1)", ((TextView) picker.findViewById(R.id.textViewOk)).getText().toString());

        picker.findViewById(R.id.textViewOk).performClick();
        // EventBus delivers to a subscriber in the default posting mode on the posting thread, so
        // the event is already in the list when performClick returns.
        assertEquals(1, picks.size());
        // the event keeps its paths in a field of its own (no getter)
        Field paths = FilePickEventBus.class.getDeclaredField("paths");
        paths.setAccessible(true);
        // Only a.png's path remains, matching the tap, tap, untap sequence above.
        assertEquals(Collections.singletonList(first.getPath()), paths.get(picks.get(0)));
        // Unregistering keeps this receiver off the default bus for later tests.
        EventBus.getDefault().unregister(receiver);
    }

    private static File photo(String name) throws Exception {
        // Writes a 20×20 ARGB_8888 bitmap as PNG into the app's cache dir so the path names a
        // real, decodable image; try-with-resources closes the stream before the file is returned.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    public static class Picks {
        final List<FilePickEventBus> events = new ArrayList<>();

        @Subscribe
        public void onEvent(FilePickEventBus event) {
            events.add(event);
        }
    }

    /** The media store (authority "media") holding these images, newest first; no other files. */
    private static void photos(File... files) {
        // Registers the provider for the media authority in Robolectric's content resolver; every
        // query answers with the DATA column only.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                // Only the external images URI yields rows, so any other URI gets an empty cursor.
                // Rows follow the argument order, e.g. photos(a, b) lists a then b whatever
                // sortOrder asks for.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    for (File file : files) {
                        cursor.addRow(new Object[]{file.getPath()});
                    }
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The remaining operations are not used by these flows and answer null or zero.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
    }

    private static View row(RecyclerView list, int position) {
        // Measuring exactly at 1080×2000 and laying out makes the RecyclerView bind its view
        // holders; without a layout pass findViewHolderForAdapterPosition returns null. Each call
        // lays out again, so the position must fit on that screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() throws Exception {
        // peek waits without consuming; get then removes the intent so the next call sees the
        // following start.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
