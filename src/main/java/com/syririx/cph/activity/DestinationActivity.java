/*
 * Lets the user pick a destination. Typing shows input tips in the result list, and an empty box
 * shows stored search history instead. Tapping an entry that has coordinates saves it to the local
 * history table and returns it to the caller under ARG_POSITION. The current address comes from
 * the intent extra or, if there is none, from a one-shot location request that needs the location
 * permission; its city code is passed to every tip and POI search. The location task is released
 * in onDestroy.
 */
package com.syririx.cph.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.adapter.AddressAdapter;
import com.syririx.cph.adapter.BaseRecyclerAdapter;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.SearchPosition;
import com.syririx.cph.lib.InputTipTask;
import com.syririx.cph.lib.LocationTask;
import com.syririx.cph.lib.OnLocationGetListener;
import com.syririx.cph.lib.PoiSearchTask;
import com.syririx.cph.lib.PositionEntity;
import com.syririx.cph.utils.ScreenUtil;
import com.syririx.cph.view.ClearEditText;
import com.syririx.cph.view.ItemDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DestinationActivity extends TBaseActivity implements TextWatcher {
    @BindView(R.id.destination_back)
    ImageView destinationBack;
    @BindView(R.id.edit_destination)
    ClearEditText editDestination;
    @BindView(R.id.destination_search)
    TextView btnDestinationSearch;
    @BindView(R.id.list_result)
    RecyclerView listResult;
    @BindView(R.id.list_history)
    RecyclerView listHistory;
    @BindView(R.id.layout_my_address)
    LinearLayout layoutMyAddress;
    @BindView(R.id.text_my_address)
    TextView textMyAddress;
    /**
     * Extra key used both to receive the starting position and to return the chosen one.
     */
    public static final String ARG_POSITION = "position";

    @BindColor(R.color.grey_e6)
    int grey_e6;
    /**
     * Created only when history exists; stays null otherwise.
     */
    private AddressAdapter historyAdapter;
    private AddressAdapter searchAdapter;

    private LocationTask locationTask;
    /**
     * Passed unchanged to each search; stays null until the intent extra or the location callback
     * sets it.
     */
    private String cityCode;
    private DBHelper dbHelper;

    /**
     * Recent searches, filled once in setUpViews from the database.
     */
    ArrayList<PositionEntity> entities = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        dbHelper = DBHelper.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_destination;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        initWindow(getResources().getColor(R.color.colorPrimary));

        // With a passed position the address row shows it at once; without one the row is hidden
        // until the location callback fills it and shows it.
        PositionEntity entity = (PositionEntity) getIntent().getSerializableExtra(ARG_POSITION);
        if (entity != null) {
            textMyAddress.setText(entity.address);
            cityCode = entity.cityCode;
        }else{
            layoutMyAddress.setVisibility(View.GONE);
            //获取当前位置
            DestinationActivityPermissionsDispatcher.getPositionWithCheck(this);
        }

        // The activity watches its own input; see onTextChanged.
        editDestination.addTextChangedListener(this);

        // One callback serves both lists, so history and search entries are handled the same way.
        BaseRecyclerAdapter.OnItemClickListener addressAdapterCallback =
                new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        PositionEntity entity = (PositionEntity) data;
                        // A 0,0 coordinate pair is treated as an entry with no location: instead
                        // of returning it, a POI search on its name refills the search list, and a
                        // second tap on a located result completes the choice.
                        if (entity.latitue == 0 && entity.longitude == 0) {
                            PoiSearchTask poiSearchTask = new PoiSearchTask(mContext, searchAdapter);
                            poiSearchTask.search(entity.name, cityCode);
                        } else {
                            MobclickAgent.onEvent(mActivity, "pos_search");
                            // An existing row with the same name and address is reused, so only
                            // its update time changes; otherwise a new row is filled from the
                            // entry.
                            SearchPosition searchPosition = dbHelper.querySearchPosition(entity.name, entity.address);
                            if (searchPosition == null) {
                                //新创建一个搜索项
                                searchPosition = new SearchPosition();
                                searchPosition.setName(entity.name);
                                searchPosition.setAddress(entity.address);
                                searchPosition.setCityCode(entity.cityCode);
                                searchPosition.setLatitue(entity.latitue);
                                searchPosition.setLongitude(entity.longitude);
                            }

                            //更新数据
                            searchPosition.setUpdateTime(new Date());
                            dbHelper.insertSearchPosition(searchPosition);

                            // setResult returns the extras to whichever activity started this one
                            // for a result; the MainActivity class on the intent does not affect
                            // where it goes.
                            Intent intent = new Intent(mContext,MainActivity.class);
                            intent.putExtra(ARG_POSITION, entity);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                };

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listResult.setLayoutManager(layoutManager);
        searchAdapter = new AddressAdapter();
        searchAdapter.setOnItemClickListener(addressAdapterCallback);
        ItemDivider itemDivider = new ItemDivider(searchAdapter);
        itemDivider.setDividerColor(grey_e6);
        itemDivider.setPadding(ScreenUtil.dip2px(this, 16f));
        listResult.addItemDecoration(itemDivider);
        listResult.setAdapter(searchAdapter);

        //获取之前搜索过的地址
        List<SearchPosition> positionList = dbHelper.querySearchPosition(10);
        for (SearchPosition item : positionList) {
            PositionEntity positionEntity = new PositionEntity(item.getLatitue(), item.getLongitude(), item.getName());
            positionEntity.address = item.address;
            positionEntity.cityCode = item.getCityCode();
            entities.add(positionEntity);
        }
        // With no history the list stays hidden and historyAdapter is never created, so
        // showHistoryList(true) later shows an empty list.
        if (entities.size()==0){
            listHistory.setVisibility(View.GONE);
        }else{
            // The header is inflated with listResult only to get layout params; attachToRoot is
            // false, so it is not added to that list.
            View header = LayoutInflater.from(this).inflate(R.layout.list_header, listResult,false);
            historyAdapter = new AddressAdapter();
            historyAdapter.setHeaderView(header);
            historyAdapter.setOnItemClickListener(addressAdapterCallback);
            historyAdapter.setDatas(entities);
            ItemDivider historyItemDivider = new ItemDivider(historyAdapter);
            historyItemDivider.setDividerColor(grey_e6);
            historyItemDivider.setPadding(ScreenUtil.dip2px(this, 16f));
            listHistory.addItemDecoration(historyItemDivider);
            listHistory.setLayoutManager(new LinearLayoutManager(this));
            listHistory.setAdapter(historyAdapter);
            listHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the cases where a position came in the intent or permission was
        // refused, so no task was created.
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }
    }

    /**
     * Called only through the dispatcher: at once if permission is held, or after the user grants
     * it.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    public void getPosition() {
        locationTask = new LocationTask(mContext);
        locationTask.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity locationEntity) {
                // Fills in the address row that setUpViews hid and sets the city for later
                // searches.
                textMyAddress.setText(locationEntity.address);
                cityCode = locationEntity.cityCode;
                layoutMyAddress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRegecodeGet(PositionEntity locationEntity) {
            }
        });
        locationTask.startSingleLocate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DestinationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Exactly one of the two lists is visible at a time; true selects history.
     */
    private void showHistoryList(boolean show) {
        if (show) {
            listHistory.setVisibility(View.VISIBLE);
            listResult.setVisibility(View.GONE);
        } else {
            listResult.setVisibility(View.VISIBLE);
            listHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box switches back to history; any text switches to results and starts a tip
        // search into searchAdapter.
        if (TextUtils.isEmpty(s)) {
            showHistoryList(true);
        } else {
            showHistoryList(false);
            // A tip request is made on every text change, with no delay and no minimum length.
            InputTipTask.getInstance(searchAdapter).searchTips(getApplicationContext(), s.toString(), cityCode);
        }
    }

    @OnClick({R.id.destination_back, R.id.destination_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.destination_search:
                // The search button runs a full POI search on the current text, even when the text
                // is empty.
                PoiSearchTask poiSearchTask = new PoiSearchTask(getApplicationContext(), searchAdapter);
                poiSearchTask.search(editDestination.getText().toString(), cityCode);
                break;
            case R.id.destination_back:
                Intent intent = new Intent(this, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating a
                // new one; this screen then finishes without setting a result.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
        }
    }
}
