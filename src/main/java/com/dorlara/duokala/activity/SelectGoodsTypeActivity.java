/*
 * Lets the user pick one goods type from a grid filled by a server request, or enter a custom
 * type, then posts the chosen entry through EventBus under the tag from the starting intent and
 * closes. getDataFromServer appends the server's types to dataList plus one extra entry labelled
 * with GRID_VIEW_DATA_CUSTOM_NAME; choosing that entry shows a text field whose content replaces
 * the entry's name on OK. The adapter reads dataList directly and keeps the chosen cell as a
 * position string.
 */
package com.dorlara.duokala.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.base.ChooseBaseActivity;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class SelectGoodsTypeActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_head_title)
    TextView txtHeadTitle;

    @BindView(R.id.my_grid_view)
    MyGridView myGridView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.scrollView)
    View scrollView;
    @BindView(R.id.editCustomGoodsName)
    EditText editCustomGoodsName;

    /**
     * Label of the extra entry appended after the server's types; both handlers recognise the
     * custom choice by comparing names with it.
     */
    private final String GRID_VIEW_DATA_CUSTOM_NAME = "自定义";
    private MyAdapter adapter;
    private List<GoodsData.Goods_typeEntity> dataList = new ArrayList<>();
    private String intentEventBusKey;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_select_goods_type;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货物类型");
        intentEventBusKey = getIntent().getStringExtra("string_event_bus_key");
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        // Stays invisible until a successful load, so a failed request leaves the grid hidden.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        // One choice at most; this adapter holds no list of its own and reads dataList from the
        // activity.
        adapter = new MyAdapter(1, true);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.chooseOne(position + "");
            adapter.notifyDataSetChanged();
            //点击自定义类型时
            if (dataList.get(position).name.equals(GRID_VIEW_DATA_CUSTOM_NAME)) {
                if (adapter.getChooseList().size() == 0) {
                    editCustomGoodsName.setVisibility(View.GONE);
                } else {
                    editCustomGoodsName.setVisibility(View.VISIBLE);
                }
            } else {
                editCustomGoodsName.setVisibility(View.GONE);
            }
        });
        btnOk.setOnClickListener(v -> {
            List chooseList = adapter.getChooseList();
            if (chooseList.size() == 0) {
                ToastUtil.showShort(mContext, "请选择货物类型");
                return;
            }
            // Only one cell can be chosen, so the first key is the whole selection; "3" maps to
            // dataList.get(3).
            GoodsData.Goods_typeEntity entity = dataList.get(Integer.parseInt((String) chooseList.get(0)));
            if (entity.name.equals(GRID_VIEW_DATA_CUSTOM_NAME)) {
                String newName = editCustomGoodsName.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.showShort(mContext, "请填写自定义货物的类型");
                    return;
                }
                // The list entry itself is renamed, so the posted object carries the typed text
                // instead of the custom label.
                entity.name = newName;
            }
            // Unlike SelectCarTypeActivity, the entry is posted on its own rather than wrapped in
            // lists.
            EventBus.getDefault().post(entity, intentEventBusKey);
            finish();
        });
    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    public void getDataFromServer() {
        Map<String, String> map = new HashMap<>();
        // joinParams sees an empty map, so the signature is the only parameter sent.
        map.put("sign", Signer.joinParams(map));
        getApiService().getGoodsData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (HttpResponse<GoodsData> response) -> {
                            // A result of 1 means success; other codes go to the shared error
                            // manager, and the progress dialog closes on success, failure and
                            // network error alike.
                            if (response.result == 1) {
                                dataList.addAll(response.data.goods_type);
                                GoodsData.Goods_typeEntity entity = new GoodsData.Goods_typeEntity();
                                entity.name = GRID_VIEW_DATA_CUSTOM_NAME;
                                // Appended after addAll, so after one load the custom entry is the
                                // last cell; with three server types it sits at position 3.
                                dataList.add(entity);

                                scrollView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                mErrorManager.serverResponseErrorHandler(
                                        response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                        },
                        e -> {
                            e.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        });
    }

    /**
     * adapter
     **/
    class MyAdapter extends ChooseBaseActivity {

        MyAdapter(int chooseMaxNum, boolean isLoop) {
            super(SelectGoodsTypeActivity.this.mContext, chooseMaxNum, isLoop);
        }

        @Override
        public int getCount() {
            // Counts the activity's list, which includes the appended custom entry.
            return SelectGoodsTypeActivity.this.dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            @SuppressLint({"ViewHolder", "InflateParams"})
            ViewHolder viewHolder;
            // A new cell and holder are made only when there is no view to recycle; otherwise the
            // holder comes back from the tag.
            if (convertView == null) {
                convertView = View.inflate(SelectGoodsTypeActivity.this.mContext, R.layout.item_block_select, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GoodsData.Goods_typeEntity entity = SelectGoodsTypeActivity.this.dataList.get(position);
            viewHolder.txtMessage.setText(entity.name);
            // isHave returns -1 for an unchosen position, so only the chosen cell gets the
            // gradient_blue_dark colour.
            if (isHave(position + "") != -1) {
                viewHolder.txtMessage.setTextColor(ContextCompat.getColor(SelectGoodsTypeActivity.this.mContext, R.color.gradient_blue_dark));
            } else {
                viewHolder.txtMessage.setTextColor(ContextCompat.getColor(SelectGoodsTypeActivity.this.mContext, R.color.black_2));
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.txt_message)
            TextView txtMessage;
            @BindView(R.id.rl_bg)
            RelativeLayout rlBg;

            /**
             * Binding fails here if the item layout lacks either view or holds one of the wrong
             * type.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
