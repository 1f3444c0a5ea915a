/*
 * Hosts a music screen with three text tabs over a view pager that holds two fragments. The first
 * two tabs call changeTabTxt, which restyles the labels, retitles the screen and moves the pager.
 * The third tab instead logs the device's audio library and opens the system file picker. The
 * chosen file returns to onActivityResult under request code 100, is turned into a path and handed
 * to a selection dialog.
 */
package com.norbenor.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbenor.net.bean.Song;
import com.norbenor.ui.dialog.MusicSelectDialog;
import com.norbenor.ui.fragment.MusicLocalFragment;
import com.norbenor.ui.fragment.MusicNetFragment;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.FileUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.norbenor.widget.tablayout.TabsPagerAdapter;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityMusicBinding;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends AppBaseActivity<ActivityMusicBinding> {

    /**
     * Holds three tab labels. Index 0 and 1 match the two pager pages; index 2 labels the import
     * action and has no page.
     */
    private List<String> titles = new ArrayList();
    private List<Fragment> fragments = new ArrayList();
    private TabsPagerAdapter viewPageAdapter;
    /**
     * Index of the page currently shown; changeTabTxt compares against it to skip redundant page
     * switches.
     */
    int selectTab = 0;

    @Override
    protected void initView() {
        initTitle(viewBinding.title, "音乐伴奏");
        titles.add("在线音乐");
        titles.add("本地音乐");
        titles.add("本地导入");

        fragments.add(new MusicNetFragment());
        fragments.add(new MusicLocalFragment());

        // With this behavior only the visible fragment is resumed; the others stay at a lower
        // lifecycle state.
        viewPageAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, fragments);
        viewBinding.viewPager.setAdapter(viewPageAdapter);
        DensityUtil.dp2px(getContext(), 1.0F);
        // selectTab is already 0, so this call only highlights the first label and returns early,
        // keeping the title set above.
        changeTabTxt(selectTab);
    }

    @Override
    protected void initData() {
        // Reads all three titles, so initView must already have filled the list or get throws
        // IndexOutOfBoundsException.
        viewBinding.tv1.setText(titles.get(0));
        viewBinding.tv2.setText(titles.get(1));
        viewBinding.tv3.setText(titles.get(2));

        viewBinding.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTabTxt(0);
            }
        });
        viewBinding.tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTabTxt(1);
            }
        });

        viewBinding.tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tab opens the picker instead of switching pages, so its label is never
                // highlighted by a click.
                loadLocalMusic();
            }
        });
    }

    // Logs the local audio entries, then lets the user pick an audio file
    final void loadLocalMusic() {
        String[] MEDIA_INFO = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
        };

        // Rows are sorted by TITLE_KEY; a null cursor skips the loop but the picker below still
        // opens.
        Cursor mCursor = getContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MEDIA_INFO, null, null, MediaStore.Audio.Media.TITLE_KEY);

        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                Song entity = new Song();

                // Each column index is found because every requested column is in the projection
                // above.
                int songId = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String songName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String albumName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                String artistName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));

                entity.setSongId(songId + "");
                entity.setSongName(songName);
                entity.setAlbum(albumName);
                entity.setSinger(artistName);
                entity.setTypeName("本地导入");
                // Each Song is only logged as JSON and then dropped; nothing collects the entries.
                YLog.d(">>>>>>>  " + new Gson().toJson(entity));

            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }

        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 100 must match the check in onActivityResult for the picked file to be
        // handled.
        startActivityForResult(intent, 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code is ignored; a null URI is also dropped without
        // a message.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = FileUtils.getPath(getContext(), uri);
                if (!TextUtils.isEmpty(path)) {
                    new MusicSelectDialog(getContext()).setPath(path).show();
                } else {
                    // Shown when FileUtils returns null or empty for the URI, so no dialog opens.
                    YToast.shortToast(getContext(), "未获取到文件路径");
                }
            }
        }
    }

    final void changeTabTxt(int index) {

        // Reset all three labels to the default style first, so exactly one label stays
        // highlighted.
        viewBinding.tv1.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv1.getPaint().setFakeBoldText(false);
        viewBinding.tv2.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv2.getPaint().setFakeBoldText(false);
        viewBinding.tv3.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv3.getPaint().setFakeBoldText(false);

        if (index == 0) {
            viewBinding.tv1.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv1.getPaint().setFakeBoldText(true);
        } else if (1 == index) {
            viewBinding.tv2.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv2.getPaint().setFakeBoldText(true);
        } else if (2 == index) {
            viewBinding.tv3.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv3.getPaint().setFakeBoldText(true);
        }

        // Clicking the current tab still restyles the labels but leaves the title and pager as
        // they are.
        if (selectTab == index) { // 相同
            return;
        }
        selectTab = index;
        initTitle(viewBinding.title, titles.get(selectTab));
        // Passing false switches pages without a scroll animation.
        viewBinding.viewPager.setCurrentItem(selectTab, false);

    }

}
