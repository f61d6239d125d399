// Stand-in for GalleryFinal's picker screen (cn.finalteam, not served by any registry), with the app fork's
// static "original" flag: lists the images (or videos) in the shared picture folders, newest first, and
// hands the checked ones to GalleryFinal's callback on 确定.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {
    private static final String IMAGE_EXTS = ",jpg,jpeg,png,gif,bmp,webp,";
    private static final String VIDEO_EXTS = ",mp4,3gp,mov,mkv,avi,";
    /** Whether the last pick in a chat asked to send the originals. */
    public static boolean original;
    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private CheckBox originalBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FunctionConfig config = GalleryFinal.functionConfig;
        boolean video = config.getMediaType() == 2;
        // Finds files by walking these public folders and matching extensions, unlike
        // GalleryFinal, which reads its list from the MediaStore.
        String[] folders = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), video ? VIDEO_EXTS : IMAGE_EXTS);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        // Shows a plain checkable list of file names, unlike GalleryFinal's picker, which shows a
        // thumbnail grid grouped by folder.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? (video ? "没有视频" : "没有图片") : (video ? "选择视频" : "选择图片"));
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > config.getMutiSelectMaxSize()) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoSelectActivity.this, "最多选择" + config.getMutiSelectMaxSize() + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        originalBox = new CheckBox(this);
        originalBox.setText("原图");
        originalBox.setVisibility(config.isChat() ? View.VISIBLE : View.GONE);
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(originalBox);
        root.addView(sure);
        setContentView(root);
    }

    private void collect(File dir, String exts) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                collect(f, exts);
            } else if (name.lastIndexOf('.') >= 0 && exts.contains("," + name.substring(name.lastIndexOf('.') + 1) + ",")) {
                files.add(f);
            }
        }
    }

    private void sure() {
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(files.get(i).getAbsolutePath());
                result.add(info);
            }
        }
        original = originalBox.isChecked();
        finish();
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
    }
}
