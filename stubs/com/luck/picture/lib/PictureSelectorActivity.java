// Stand-in for the picture selector library (com.luck.picture.lib): the picker screen. It lists
// the device's audio or video from MediaStore in a ListView of checkable rows, lets up to
// maxSelectNum be ticked and hands them to PictureSelector's listener; views are built in code.
package com.luck.picture.lib;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the media kind and the limit from the Intent, fills media from MediaStore and
 * builds the rows in that same order, so a checked row's position is also its index in media. A
 * tick that would go past the limit is undone at once. Confirm, cancel and Back all end in
 * deliver, which clears the shared listener before calling it, so a listener hears from this
 * screen at most once.
 */
public class PictureSelectorActivity extends Activity {
    private final List<LocalMedia> media = new ArrayList<>();
    private ListView listView;
    private int maxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra(PictureSelector.EXTRA_MIME_TYPE, 0) == PictureMimeType.ofVideo();
        maxSelectNum = getIntent().getIntExtra(PictureSelector.EXTRA_MAX_SELECT_NUM, 1);
        loadMedia(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> deliver(null));
        TextView title = new TextView(this);
        title.setText(video ? "选择视频" : "选择音频");
        title.setGravity(Gravity.CENTER);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> deliver(checkedMedia()));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(ok);

        List<String> names = new ArrayList<>();
        for (LocalMedia item : media) {
            names.add(item.getFileName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > maxSelectNum) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + maxSelectNum + "项", Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadMedia(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                media.add(new LocalMedia(
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))));
            }
        }
    }

    private List<LocalMedia> checkedMedia() {
        List<LocalMedia> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < media.size(); i++) {
            if (checked.get(i)) {
                result.add(media.get(i));
            }
        }
        return result;
    }

    /** Hands the ticked items (or a cancel, when result is null) to the listener and closes. */
    private void deliver(List<LocalMedia> result) {
        OnResultCallbackListener<LocalMedia> listener = PictureSelector.listener;
        PictureSelector.listener = null;
        if (listener != null) {
            if (result == null) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        deliver(null);
    }
}
