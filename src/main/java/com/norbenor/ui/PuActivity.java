/*
 * Hosts a picture library screen with three text tabs: the first two switch a ViewPager between an
 * online and a local picture fragment, and the third opens the device gallery instead of a page.
 * Tab taps go through changeTabTxt, which restyles the three labels and, only when the index
 * changes, moves the pager and sets the title to that tab's name. A picked file list is passed
 * after a short delay to a PicSelectDialog.
 */
package com.norbenor.ui;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norbenor.imageselect.ImageSelectUtil;
import com.norbenor.ui.dialog.PicSelectDialog;
import com.norbenor.ui.fragment.PuLocalFragment;
import com.norbenor.ui.fragment.PuNetFragment;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.norbenor.widget.tablayout.TabsPagerAdapter;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityMusicBinding;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class PuActivity extends AppBaseActivity<ActivityMusicBinding> {
    private TabsPagerAdapter viewPageAdapter;
    /**
     * Tab labels by index; index 2 has no matching fragment, since the third label starts an
     * import rather than showing a page.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the highlighted tab; it starts at 0, matching the pager's first page.
     */
    int selectTab = 0;

    @Override
    protected void initView() {
        initTitle(viewBinding.title, "图谱库");
        titles.add("在线图库");
        titles.add("本地图库");
        titles.add("本地导入");

        fragments.add(new PuNetFragment());
        fragments.add(new PuLocalFragment());

        viewBinding.viewPager.setAdapter(viewPageAdapter = new TabsPagerAdapter(getSupportFragmentManager(), titles, fragments));
        DensityUtil.dp2px(getContext(), 1f);
        // With selectTab still 0 this only highlights the first label and then returns early, so
        // the title stays the one set at the top of initView.
        changeTabTxt(selectTab);
    }

    @Override
    protected void initData() {

        // Reads the titles added in initView, so initView must have run first.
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
                loadLocalPic();
            }
        });
    }

    final void loadLocalPic() {
        ImageSelectUtil
                .openGalleryNoCamera(
                        getContext(), 3, new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                // Only the first picked file is checked. A video is rejected
                                // with a prompt to pick an image.
                                if (result.get(0).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                    YToast.shortToast(getContext(), "请选择图片");
                                    return;
                                }
                                // Opening the dialog waits 500 ms on a Handler, and the whole
                                // result list is passed on, not only the first file that was
                                // checked.
                                new Handler().postDelayed(() -> showNameDialog(result), 500);
                            }
                        });
    }

    private void showNameDialog(ArrayList<AlbumFile> result) {
        // A list that fails ListUtils.isValid shows a toast saying the image path couldn't be
        // obtained instead of the dialog.
        if (ListUtils.isValid(result)) {
            PicSelectDialog picSelectDialog = new PicSelectDialog(this);
            picSelectDialog.setPath(result).show();
        } else {
            YToast.shortToast(getContext(), "获取图片路径失败");
        }
    }

    /**
     * Every label is first reset to the normal color and weight, then only the one for the given
     * index turns white and bold; an index outside 0 to 2 leaves all three plain.
     */
    final void changeTabTxt(int selectTab) {
        viewBinding.tv1.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv1.getPaint().setFakeBoldText(false);
        viewBinding.tv2.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv2.getPaint().setFakeBoldText(false);
        viewBinding.tv3.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv3.getPaint().setFakeBoldText(false);

        if (selectTab == 0) {
            viewBinding.tv1.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv1.getPaint().setFakeBoldText(true);
        } else if (1 == selectTab) {
            viewBinding.tv2.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv2.getPaint().setFakeBoldText(true);
        } else if (2 == selectTab) {
            viewBinding.tv3.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv3.getPaint().setFakeBoldText(true);
        }

        // Styling is redone even for the current index, but the title and page change only on a
        // real switch; tapping the second label from the first sets the title to the local library
        // name and jumps to page 1 without animation.
        if (this.selectTab == selectTab) return;
        this.selectTab = selectTab;



        initTitle(viewBinding.title, titles.get(this.selectTab));
        viewBinding.viewPager.setCurrentItem(this.selectTab, false);
    }
}
