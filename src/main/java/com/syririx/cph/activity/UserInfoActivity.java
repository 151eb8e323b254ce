/*
 * Shows and edits the signed-in user's profile. Each resume fetches the user; showUser fills the
 * views and copies mobile, nickname and avatar into the stored session. Every edit path (nickname
 * dialog, gender list, region picker, avatar) ends in saveUserInfo with only the changed field
 * non-null, and a successful save fetches again so screen and session follow the server. The
 * avatar path runs pick, read bytes, upload, then save the returned file id. Region lists are
 * parsed from a raw JSON resource on the first picker open and reused.
 */
package com.syririx.cph.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syririx.cph.AppSession;
import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.FileUpload;
import com.syririx.cph.bean.User;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.AndroidUtil;
import com.syririx.cph.utils.MediaTypeUtil;
import com.syririx.cph.utils.Util;
import com.syririx.cph.widget.CircleImageView;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息: 显示 member/info 的头像、手机号、昵称、性别、地区; 昵称/性别/地区/头像改完用 member/update 保存,
 * 保存后重新读取显示
 */
public class UserInfoActivity extends ToolbarActivity {

    /**
     * Matched in onActivityResult to recognise the image-picker result.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    // 性别: 服务器 gender 1 男, 2 女, 0 未设置
    private static final String[] GENDERS = {"男", "女"};

    @BindView(R.id.avater_rootview)
    RelativeLayout avaterRootview;
    @BindView(R.id.avater_circle)
    CircleImageView imageAvatar;
    @BindView(R.id.text_mobile)
    TextView textMobile;
    @BindView(R.id.mobile_rootview)
    LinearLayout mobileRootview;
    @BindView(R.id.text_nickname)
    TextView textNickname;
    @BindView(R.id.nickname_rootview)
    LinearLayout nicknameRootview;
    @BindView(R.id.text_gender)
    TextView textGender;
    @BindView(R.id.gender_rootview)
    LinearLayout genderRootview;
    @BindView(R.id.text_position)
    TextView textPosition;
    @BindView(R.id.position_rootview)
    LinearLayout positionRootview;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    /**
     * Container the upload LoadingBar is shown over and cancelled from.
     */
    @BindView(R.id.loading_avatar)
    FrameLayout loadingAvatar;

    // 地区选择器的三级数据, 第一次打开时从 res/raw/region.json 读取
    private List<String> provinces;
    /**
     * cities.get(i) holds the city names of provinces.get(i).
     */
    private List<List<String>> cities;
    /**
     * districts.get(i).get(j) holds the districts of city j in province i; the three lists share
     * indexes so picker positions map straight onto them.
     */
    private List<List<List<String>>> districts;

    /** region.json 的一项: 省, 下面是市, 市下面是区县 */
    private static class Province {
        String name;
        /**
         * Gson fills these fields by name, so name, city and area must match the keys in
         * region.json.
         */
        List<City> city;
    }

    private static class City {
        String name;
        List<String> area;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.user_info_activity_title);
    }

    /**
     * Nothing to set up here; data arrives through onResume.
     */
    @Override
    protected void setUpViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新读取, 更换手机号后显示新号码
        loadUserInfo();
    }

    private void loadUserInfo() {
        // bindToLifecycle ends the subscription with the activity's lifecycle; a failure only
        // shows its message as a toast, leaving the views as they were.
        ApiFactory.getCphAPI().getUserInfo("")
                .compose(bindToLifecycle())
                .compose(RxUtils.<User>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<User>() {
                    @Override
                    public void _onSuccess(User user) {
                        showUser(user);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }

    private void showUser(User user) {
        textMobile.setText(user.getMobile());
        textNickname.setText(user.getNickname());
        // Codes 1 and 2 index GENDERS at code minus one, e.g. 2 gives GENDERS[1]; any other code,
        // including 0, shows the unset text.
        textGender.setText(user.getGenderCode() == 1 || user.getGenderCode() == 2 ? GENDERS[user.getGenderCode() - 1] : "未设置");
        StringBuilder position = new StringBuilder();
        // Joins the non-empty parts with single spaces: province A, empty city, area C gives "A
        // C"; all empty leaves the text blank.
        for (String part : new String[]{user.getProvince(), user.getCity(), user.getArea()}) {
            if (!TextUtils.isEmpty(part)) {
                position.append(position.length() == 0 ? "" : " ").append(part);
            }
        }
        textPosition.setText(position);
        // An empty avatar sets the default drawable directly, which also replaces a previously
        // loaded picture; otherwise Glide shows the default as placeholder until the URL loads.
        if (TextUtils.isEmpty(user.getAvatar())) {
            imageAvatar.setImageResource(R.drawable.default_avatar);
        } else {
            Glide.with(mContext).load(user.getAvatar()).dontAnimate().placeholder(R.drawable.default_avatar).into(imageAvatar);
        }
        // 首页侧栏显示的是本地会话里的昵称和头像, 验证原手机用的是会话里的手机号, 跟着更新
        UserSession session = AppSession.getInstance().getUser();
        // Without a session only the screen is updated; with one, the changed session is written
        // back through DBHelper so it outlives this screen.
        if (session != null) {
            session.setMobile(user.getMobile());
            session.setNickName(user.getNickname());
            session.setAvatar(user.getAvatar());
            DBHelper.getInstance().updateUserSession(session);
        }
    }

    /**
     * 保存个人信息, 为 null 的项不提交(不修改)
     */
    private void saveUserInfo(String nickname, Integer gender, Integer headImgFileId, String province, String city, String district) {
        // The dialog cannot be dismissed by the user; both callbacks cancel it.
        LoadingDialog.make(mActivity).setCancelable(false).show();
        ApiFactory.getCphAPI().setUserInfo(nickname, gender, headImgFileId, province, city, district)
                .compose(bindToLifecycle())
                .compose(RxUtils.<Void>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<Void>() {
                    @Override
                    public void _onSuccess(Void aVoid) {
                        LoadingDialog.cancel();
                        showSuccessToast("修改成功", null);
                        // Fetching again, instead of trusting local values, puts the server's
                        // stored profile on screen and into the session.
                        loadUserInfo();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingDialog.cancel();
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }

    @OnClick({R.id.avater_rootview, R.id.nickname_rootview, R.id.gender_rootview, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avater_rootview:
                // Opens any app that can return an image; the choice comes back to
                // onActivityResult under REQUEST_PICK_AVATAR.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_AVATAR);
                break;
            case R.id.nickname_rootview:
                editNickname();
                break;
            case R.id.gender_rootview:
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(GENDERS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the 0-based row in GENDERS, so +1 gives the server
                                // code: the second row gives 2.
                                saveUserInfo(null, which + 1, null, null, null, null);
                            }
                        })
                        .show();
                break;
            case R.id.btn_logout:
                Util.logout(this);
                break;
            default:
                break;
        }
    }

    private void editNickname() {
        final EditText editNickname = new EditText(this);
        editNickname.setSingleLine(true);
        editNickname.setText(textNickname.getText());
        // Places the cursor after the prefilled current nickname.
        editNickname.setSelection(editNickname.length());
        new AlertDialog.Builder(this)
                .setTitle("修改昵称")
                .setView(editNickname)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a name of only spaces is rejected with a toast and nothing
                        // is sent.
                        String nickname = editNickname.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            showErrorToast("昵称不能为空", null);
                        } else {
                            saveUserInfo(nickname, null, null, null, null, null);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.mobile_rootview)
    public void onPhone(View view) {
        startActivity(new Intent(this, ChangePhoneChoose.class));
    }

    /**
     * 省/市/区县三级选择, 选定后保存
     */
    @OnClick(R.id.position_rootview)
    public void ShowPickerView() {
        // Parsed once on first open; later opens reuse the lists.
        if (provinces == null) {
            loadRegions();
        }
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three picker indexes select from the parallel lists: options 2, 0, 5 save
                // provinces[2], cities[2][0] and districts[2][0][5], with all other fields null.
                saveUserInfo(null, null, null, provinces.get(options1),
                        cities.get(options1).get(options2), districts.get(options1).get(options2).get(options3));
            }
        }).build();
        picker.setPicker(provinces, cities, districts);
        picker.show();
    }

    private void loadRegions() {
        List<Province> list;
        InputStream in = getResources().openRawResource(R.raw.region);
        try {
            // The TypeToken subclass carries the generic List<Province> type that Gson needs; the
            // stream is read as UTF-8.
            list = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<Province>>() {
            }.getType());
        } catch (IOException e) {
            // An unreadable resource becomes an unchecked exception before the picker is built,
            // and provinces stays null, so the next click tries again.
            throw new IllegalStateException("region.json", e);
        } finally {
            // Closed whether parsing worked or not; a failure to close is ignored.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // Flattens each province into the three parallel lists, keeping the file's order so
        // indexes line up: a province's city j and its areas sit at the same j in cityNames and
        // areas.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
        for (Province province : list) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> areas = new ArrayList<>();
            for (City city : province.city) {
                cityNames.add(city.name);
                areas.add(city.area);
            }
            provinces.add(province.name);
            cities.add(cityNames);
            districts.add(areas);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick carrying a content URI is handled; a cancelled pick does nothing.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            byte[] image = AndroidUtil.readBytes(this, data.getData());
            // A null result from readBytes counts as a read failure and stops before any upload.
            if (image == null) {
                showErrorToast("读取图片失败", null);
                return;
            }
            uploadAvatar(image);
        }
    }

    /**
     * 上传头像(头像上显示 LoadingBar), 再把文件 id 存为 head_img_url
     */
    private void uploadAvatar(byte[] image) {
        LoadingBar.make(loadingAvatar).show();
        // Builds a two-part form: a text part with the upload type and a file part named file,
        // sent as avatar.jpg with the JPEG media type.
        RequestBody uploadType = RequestBody.create(MediaTypeUtil.MEDIA_TYPE_PLAIN, "avatar");
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "avatar.jpg",
                RequestBody.create(MediaTypeUtil.MEDIA_TYPE_JPEG, image));
        ApiFactory.getCphAPI().uploadFile(uploadType, file)
                .compose(bindToLifecycle())
                .compose(RxUtils.<FileUpload>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<FileUpload>() {
                    @Override
                    public void _onSuccess(FileUpload data) {
                        LoadingBar.cancel(loadingAvatar);
                        // The returned file id is saved as the only changed field; that save then
                        // reloads the profile, so the new avatar appears once the save and reload
                        // finish.
                        saveUserInfo(null, null, data.getFileId(), null, null, null);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingBar.cancel(loadingAvatar);
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }
}
