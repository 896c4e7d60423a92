/*
 * Lets the user pick a vehicle type from a grid filled by a server request, then posts the pick
 * back to the opener and closes. getDataFromServer appends the returned types to dataList1, which
 * both the adapter's getView and the OK handler read by position. The adapter keeps chosen cells
 * as position strings, which the OK handler turns back into entries and posts through EventBus
 * under the tag from the starting intent.
 */
package com.dorlara.duokala.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class SelectCarTypeActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_head_title)
    TextView txtHeadTitle;

    @BindView(R.id.my_grid_view_1)
    MyGridView myGridView1;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.scrollView)
    View scrollView;

    private MyAdapter adapter1;
    private List<GoodsData.Vehicle_typeEntity> dataList1 = new ArrayList<>();
    /**
     * Tag read from the starting intent's extra; the OK handler posts the result under it, so the
     * opener must subscribe with the same tag.
     */
    private String intentEventBusKey;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_select_car_type;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("选择车型");
        intentEventBusKey = getIntent().getStringExtra("string_event_bus_key");
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        // Kept invisible until getDataFromServer gets a successful reply, so after a failed load
        // the empty grid is never shown.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        // At most one cell can be chosen; the adapter shares dataList1 with the activity, so later
        // appends show up after notifyDataSetChanged.
        adapter1 = new MyAdapter(1, dataList1, true);
        myGridView1.setAdapter(adapter1);
        myGridView1.setOnItemClickListener((parent, view, position, id) -> {
            // Selection is keyed by position as a string, so the third cell is stored as "2"; the
            // redraw lets getView recolour the cells.
            adapter1.chooseOne(position + "");
            adapter1.notifyDataSetChanged();
        });
        btnOk.setOnClickListener(v -> {
            List chooseList1 = adapter1.getChooseList();
            if (chooseList1.size() == 0) {
                ToastUtil.showShort(mContext, "请选择车型");
                return;
            }
            List<GoodsData.Vehicle_typeEntity> vehicleTypes = new ArrayList<>();
            for (int i = 0; i < chooseList1.size(); i++) {
                // Each stored key is parsed back to an index, so "2" selects dataList1.get(2).
                vehicleTypes.add(dataList1.get(Integer.parseInt((String) chooseList1.get(i))));
            }
            // The chosen types are wrapped once more, so subscribers receive a list whose first
            // element is the list of vehicle types.
            List<Object> all = new ArrayList<>();
            all.add(vehicleTypes);
            EventBus.getDefault().post(all, intentEventBusKey);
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
        // joinParams is called while the map is still empty, so the signature is the only
        // parameter sent.
        map.put("sign", Signer.joinParams(map));
        getApiService().getGoodsData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (HttpResponse<GoodsData> response) -> {
                            // A result of 1 means success; any other code goes to the shared error
                            // manager. The callback runs on the main thread and uses adapter1, so
                            // initView must have created it first; the dialog closes on success,
                            // failure and network error alike.
                            if (response.result == 1) {
                                dataList1.addAll(response.data.vehicle_type);
                                adapter1.notifyDataSetChanged();
                                scrollView.setVisibility(View.VISIBLE);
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
        /**
         * Raw list so one adapter can render three entity types; here it is dataList1.
         */
        private List dataList;

        MyAdapter(int chooseMaxNum, List dataList, boolean isLoop) {
            super(SelectCarTypeActivity.this.mContext, chooseMaxNum, isLoop);
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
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
            // Rows are recycled: a new cell is inflated and its holder stored in the tag only when
            // convertView is null, otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = View.inflate(SelectCarTypeActivity.this.mContext, R.layout.item_block_select, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Object o = dataList.get(position);
            // The text depends on the entry's type; lengths get a metre suffix, so a name of 4.2
            // shows as "4.2米", and an entry of any other type keeps the recycled cell's old text.
            if (o instanceof GoodsData.Use_typeEntity) {
                GoodsData.Use_typeEntity entity = (GoodsData.Use_typeEntity) o;
                viewHolder.txtMessage.setText(entity.name);
            } else if (o instanceof GoodsData.Vehicle_typeEntity) {
                GoodsData.Vehicle_typeEntity entity = (GoodsData.Vehicle_typeEntity) o;
                viewHolder.txtMessage.setText(entity.name);
            } else if (o instanceof GoodsData.Vehicle_lengthEntity) {
                GoodsData.Vehicle_lengthEntity entity = (GoodsData.Vehicle_lengthEntity) o;
                viewHolder.txtMessage.setText(entity.name + "米");
            }

            // isHave returns -1 for a position that is not chosen, so chosen cells get the
            // gradient_blue_dark colour and the rest black_2.
            if (isHave(position + "") != -1) {
                viewHolder.txtMessage.setTextColor(ContextCompat.getColor(SelectCarTypeActivity.this.mContext, R.color.gradient_blue_dark));
            } else {
                viewHolder.txtMessage.setTextColor(ContextCompat.getColor(SelectCarTypeActivity.this.mContext, R.color.black_2));
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.txt_message)
            TextView txtMessage;
            @BindView(R.id.rl_bg)
            RelativeLayout rlBg;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
