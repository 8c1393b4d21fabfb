/*
 * Robolectric tests cover the saved-results list in MainActivity's list tab and in ListFragment2's
 * pages. Records go in through greenDAO's AudioBeanDao, each backed by a real file in external
 * storage's Download folder. Device audio comes from DeviceAudio, a provider registered under
 * authority "media"; it also clears AudioManager's cached instance so the next query reaches it.
 * The helpers idle the main looper after each click, measure and lay out the RecyclerView so its
 * rows exist, and take dialogs from ShadowAlertDialog's latest one. Each step therefore sees the
 * state left by the step before.
 */
package com.elmelio.audioclip.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.MainActivity;
import com.elmelio.audioclip.activity.PlayResultActivity;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.elmelio.audioclip.utils.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The saved-results tab (ListFragment in MainActivity) and ListFragment2's pages. */
@RunWith(RobolectricTestRunner.class)
public class SavedResultsTest {

    /**
     * Prompt expected when a row's file no longer exists, whether the row or its icon is tapped.
     */
    private static final String GONE_PROMPT = "检测到音乐文件已损坏或不存在，是否从列表中删除？";

    private File download;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Download under external storage is where file() and record() place every audio file.
        download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // No files, so the default tab lists no device audio unless a test registers some.
        DeviceAudio.register();
    }

    @Test
    public void tabsListDeviceAudioAndEachAlbumNewestFirstAndTapPlays() throws Exception {
        // Registers again, now with one device file, after setUp's empty registration.
        DeviceAudio.register(file("song.mp3"));
        String[] albums = {"提取音频", "合并音频", "裁剪音频", "音量调整", "音频变速"};
        int[] tabs = {R.id.lly_extract_audio, R.id.lly_merge_audio, R.id.lly_crop_audio,
                R.id.lly_volume_audio, R.id.lly_speed_audio};
        // Two rounds, so each album has an older "1" and a newer "2". Newest first means "2" is
        // expected above "1".
        for (String album : albums) {
            record(album + "1", album);
        }
        AudioBean newestCrop = null;
        for (String album : albums) {
            AudioBean bean = record(album + "2", album);
            // Keeps the crop record from the second round, which is the top crop row.
            newestCrop = album.equals("裁剪音频") ? bean : newestCrop;
        }
        // The controller is kept so the activity can later go through pause, stop and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.tv_tab_list));
        // Before any album tab is chosen, the list shows device audio only.
        assertEquals(Arrays.asList("song.mp3"), names(list(main)));
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(Arrays.asList(albums[i] + "2", albums[i] + "1"), names(list(main)));
        }

        click(main.findViewById(R.id.lly_crop_audio));
        click(rows(list(main)).get(0).findViewById(R.id.rly_list_container));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayResultActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(newestCrop.getPath(), play.getStringExtra("realPath"));
        // The player receives the record's DAO id, which insert set on the bean.
        assertEquals((long) newestCrop.getId(), play.getLongExtra("insertId", -1));

        // Deleted there, it is gone from the list that the main screen shows on coming back.
        controller.pause().stop();
        // The player is built from the recorded Intent, so it works on the same path and id.
        click(Robolectric.buildActivity(PlayResultActivity.class, play).setup().get().findViewById(R.id.tv_delete));
        confirm("你确定要删除此记录吗?");
        // Coming back is expected to reload the list, leaving only the older crop record.
        controller.restart().start().resume();
        assertEquals(Arrays.asList("裁剪音频1"), names(list(main)));
    }

    @Test
    public void missingFileOffersToDropItsRecordFromRowTapAndFromIcon() throws Exception {
        AudioBean lost1 = record("lost1", "合并音频");
        AudioBean kept = record("kept", "合并音频");
        // Inserted last, so newest first orders the rows as lost2, kept, lost1.
        AudioBean lost2 = record("lost2", "合并音频");
        new File(lost1.getPath()).delete();
        new File(lost2.getPath()).delete();
        MainActivity main = openList();
        click(main.findViewById(R.id.lly_merge_audio));

        click(rows(list(main)).get(0).findViewById(R.id.rly_list_container));
        // A missing file does not open the player. It asks to drop the record instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm(GONE_PROMPT);
        assertEquals(Arrays.asList("kept", "lost1"), names(list(main)));

        // Row 1 is now lost1. Its icon also prompts instead of opening the menu.
        click(rows(list(main)).get(1).findViewById(R.id.iv_audio_play));
        confirm(GONE_PROMPT);
        assertEquals(Arrays.asList("kept"), names(list(main)));
        // Both records without files are gone from the database, and only kept remains.
        assertEquals(1, dao().loadAll().size());
        assertEquals(kept.getId(), dao().loadAll().get(0).getId());
    }

    @Test
    public void iconMenuRenamesOnDiskAndInRecordThenDeletesById() throws Exception {
        // "a" also occurs in the folders of the path, which a rename must leave alone.
        AudioBean bean = record("a", "音量调整");
        File original = new File(bean.getPath());
        MainActivity main = openList();
        click(main.findViewById(R.id.lly_volume_audio));

        AlertDialog menu = iconMenu(main, 0);
        // Menu order matters below: index 1 renames and index 2 deletes.
        assertArrayEquals(new CharSequence[]{"分享", "重命名", "删除"}, shadowOf(menu).getItems());
        shadowOf(menu).clickOnItem(1);
        // An empty name gives a toast and leaves the file in place.
        rename("");
        assertEquals("文件名不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(original.exists());

        shadowOf(iconMenu(main, 0)).clickOnItem(1);
        rename("b");
        File renamed = new File(download, "b.mp3");
        assertFalse(original.exists());
        // The file keeps the content "a" that file() wrote, which shows it was moved rather than
        // recreated.
        assertEquals("a", new String(Files.readAllBytes(renamed.toPath()), "UTF-8"));
        // Clears greenDAO's identity cache so load reads the row from the database, not the cached
        // bean.
        App.getDaoSession().clear();
        AudioBean stored = dao().load(bean.getId());
        assertEquals("b", stored.getName());
        assertEquals(renamed.getPath(), stored.getPath());
        assertEquals(Arrays.asList("b"), names(list(main)));

        shadowOf(iconMenu(main, 0)).clickOnItem(2);
        confirm("你确定要删除此记录吗?");
        // Delete removes the file on disk as well as the record.
        assertFalse(renamed.exists());
        assertNull(dao().load(bean.getId()));
        assertEquals(0, names(list(main)).size());
    }

    /** A name with an extension keeps it; a rename onto another file's name replaces nothing. */
    @Test
    public void renameKeepsTheExtensionAndNeverReplacesAnotherFile() throws Exception {
        // Writes c.mp3 with content "c". The record below reuses it because its name ends in
        // ".mp3".
        file("c.mp3");
        AudioBean bean = record("c.mp3", "音量调整");
        // A second file, d.mp3, with content "d". The rename to "d" must not overwrite it.
        File other = file("d.mp3");
        MainActivity main = openList();
        click(main.findViewById(R.id.lly_volume_audio));

        shadowOf(iconMenu(main, 0)).clickOnItem(1);
        rename("d");
        // The rename collides with d.mp3 and fails. Both the record name and the other file's
        // content stay as they were.
        assertEquals("重命名失败", ShadowToast.getTextOfLatestToast());
        assertEquals("d", new String(Files.readAllBytes(other.toPath()), "UTF-8"));
        assertTrue(new File(bean.getPath()).exists());
        App.getDaoSession().clear();
        assertEquals("c.mp3", dao().load(bean.getId()).getName());
        assertEquals(Arrays.asList("c.mp3"), names(list(main)));

        shadowOf(iconMenu(main, 0)).clickOnItem(1);
        rename("e");
        App.getDaoSession().clear();
        AudioBean stored = dao().load(bean.getId());
        // The old name had ".mp3", so the new name "e" gains it. The file content is still "c".
        assertEquals("e.mp3", stored.getName());
        assertEquals("c", new String(Files.readAllBytes(new File(stored.getPath()).toPath()), "UTF-8"));
        assertEquals(Arrays.asList("e.mp3"), names(list(main)));
    }

    @Test
    public void deviceRowWithoutIdIsDeletedByName() throws Exception {
        File device = file("tune.mp3");
        DeviceAudio.register(device);
        // Two records share the device file's name, one each in the merge and crop albums.
        record("tune.mp3", "合并音频");
        record("tune.mp3", "裁剪音频");
        MainActivity main = openList();

        // Row 0 of the default tab is the device row, which has no record id.
        shadowOf(iconMenu(main, 0)).clickOnItem(2);
        confirm("你确定要删除此记录吗?");
        assertFalse(device.exists());
        // The file is gone and one of the two same-name records remains.
        assertEquals(1, dao().loadAll().size());
        assertEquals(0, names(list(main)).size());
    }

    @Test
    public void afterTheListTabIsShownAgainATapFollowsAMenuDelete() throws Exception {
        AudioBean older = record("older", "裁剪音频");
        record("newer", "裁剪音频");
        MainActivity main = openList();
        // Leaving and reopening the list tab rebuilds its state. The tap after the delete must
        // then reach the older row.
        click(main.findViewById(R.id.tv_tab_home));
        click(main.findViewById(R.id.tv_tab_list));
        click(main.findViewById(R.id.lly_crop_audio));

        shadowOf(iconMenu(main, 0)).clickOnItem(2);
        confirm("你确定要删除此记录吗?");
        click(rows(list(main)).get(0).findViewById(R.id.rly_list_container));
        Intent play = shadowOf(main).getNextStartedActivity();
        // After "newer" is deleted, row 0 opens "older", so taps follow the list as it now stands.
        assertEquals(older.getPath(), play.getStringExtra("realPath"));
    }

    @Test
    public void listFragment2PagesListTheirAlbumNewestFirstAlsoInANewView() throws Exception {
        record("x1", "提取音频");
        record("x2", "提取音频");
        record("m1", "合并音频");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListFragment2 fragment = ListFragment2.newInstance();
        // commitNow attaches the fragment at once, so its ViewPager exists after the idle below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
        idle();
        ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
        // Page 1 is the one expected to list the extraction records.
        ListPagerFragment page = (ListPagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals(Arrays.asList("x2", "x1"), names(page.getView().findViewById(R.id.rv_audio_list)));
        // getItem is expected to return the same instance the child manager holds, not a new page.
        assertTrue(fragment.getChildFragmentManager().getFragments().contains(page));

        // Its view made again (as on coming back from the back stack): the same five pages.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach then attach destroys and recreates the fragment's view, as on a return from the
        // back stack.
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        pager = fragment.getView().findViewById(R.id.viewPager);
        // The recreated view has the same five pages.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        record("x3", "提取音频");
        // updateData refreshes the page, and the same page reference now shows the new record on
        // top.
        fragment.updateData();
        assertEquals(Arrays.asList("x3", "x2", "x1"), names(page.getView().findViewById(R.id.rv_audio_list)));
    }

    private MainActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_list));
        return main;
    }

    /**
     * The file holds its own name without ".mp3", so a test can identify it by content after a
     * rename.
     */
    private File file(String name) throws Exception {
        File f = new File(download, name);
        Files.write(f.toPath(), name.replace(".mp3", "").getBytes("UTF-8"));
        return f;
    }

    /** A saved result as the tools store it: name without extension, file Download/name.mp3. */
    private AudioBean record(String name, String album) throws Exception {
        // A name ending in ".mp3" reuses a file already in Download. Any other name gets a new
        // file named name.mp3.
        File f = name.endsWith(".mp3") ? new File(download, name) : file(name + ".mp3");
        AudioBean bean = new AudioBean(name, f.getPath(), album, null, f.length(), 3000);
        // greenDAO sets the generated id on the bean, which tests later pass to load and compare.
        dao().insert(bean);
        return bean;
    }

    private static AudioBeanDao dao() {
        return App.getDaoSession().getAudioBeanDao();
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rec_audio_list);
    }

    /**
     * Idles, then measures and lays out at 1080×4000 so the RecyclerView binds its children. Only
     * rows that fit that height are returned, which is enough for these short lists.
     */
    private static List<View> rows(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (View row : rows(rv)) {
            // tv_audio_title is read as the row's name, the value every list assertion compares.
            names.add(((TextView) row.findViewById(R.id.tv_audio_title)).getText().toString());
        }
        return names;
    }

    private static AlertDialog iconMenu(MainActivity main, int row) {
        // The play icon opens the share, rename and delete menu, as long as the row's file exists.
        click(rows(list(main)).get(row).findViewById(R.id.iv_audio_play));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void rename(String text) {
        idle();
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(text);
        click(input.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void confirm(String message) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the dialog is showing and has the expected message before confirming, so a
        // wrong dialog fails the test.
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's audio for AudioManager: a MediaStore provider for authority "media". */
    public static class DeviceAudio extends ContentProvider {
        /**
         * Static, so register and the provider instance share the list. Each register replaces its
         * contents.
         */
        private static final List<File> FILES = new ArrayList<>();

        /** Serves these files and drops AudioManager's resolver of an earlier test. */
        public static void register(File... files) throws Exception {
            FILES.clear();
            FILES.addAll(Arrays.asList(files));
            // Robolectric creates the provider and binds it to authority "media" for the test's
            // resolver.
            Robolectric.setupContentProvider(DeviceAudio.class, "media");
            // Reads the private field by name through reflection. If that field is renamed,
            // register throws NoSuchFieldException.
            Field instance = AudioManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION});
            for (int i = 0; i < FILES.size(); i++) {
                File f = FILES.get(i);
                // Ids are 1-based positions in FILES. The row's name is the file name, and the
                // size is read from disk.
                cursor.addRow(new Object[]{i + 1, f.getPath(), f.getName(), "", "", f.length(), 3000});
            }
            return cursor;
        }

        /**
         * Only query serves data. The other operations do nothing and report no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
