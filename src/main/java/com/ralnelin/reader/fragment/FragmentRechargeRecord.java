/*
 * Lists recharge records. onViewCreated sets rlError, showing the no-record text, as the list's
 * empty view. onLazyLoad starts LoadRechargeRecordTask, which reports to handleMessage with code
 * 1001. That case replaces records when the message holds list data and then creates or refreshes
 * the adapter. j() removes the bindings.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.RechargeRecordAdapter;
import com.ralnelin.reader.been.RechargeRecord;
import com.ralnelin.reader.task.LoadRechargeRecordTask;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：充值记录
 */
public class FragmentRechargeRecord extends BaseFragment {


    @Bind(R.id.lv_consumer)
    ListView lvConsumer;
    @Bind(R.id.tv_ErrorMsg)
    TextView tvErrorMsg;
    @Bind(R.id.rl_Error)
    RelativeLayout rlError;

    /**
     * Set in onAttach only when the context is an Activity. It is passed to the load task and the
     * adapter.
     */
    private Activity activity;
    private View rootView;
    /**
     * Starts empty and is replaced as a whole, not appended to, when records arrive.
     */
    private List<RechargeRecord> records = new ArrayList<>();
    private RechargeRecordAdapter adapter;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consumer_record, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);

        setupEmptyView();
    }

    private void setupEmptyView() {
        tvErrorMsg.setText(R.string.no_recharge_record);
        lvConsumer.setEmptyView(rlError);
    }

    private void loadRecords() {
        new LoadRechargeRecordTask(activity, handler).executeTask();
    }

    /**
     * The adapter is built once from records as they are at that moment. Later calls only call
     * notifyDataSetChanged.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new RechargeRecordAdapter(activity, records);
            lvConsumer.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        setDataLoaded(true);
        switch (msg.what) {
            case 1001:
                if (ReaderUtils.hasListData(msg)) {
                    records = ReaderUtils.getListData(msg);
                }
                // The refresh runs even when no list data came back, so an empty reply still sets
                // up the adapter behind the empty view.
                refreshAdapter();
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        loadRecords();
    }

    /**
     * After the base call, removes the ButterKnife bindings. lvConsumer, tvErrorMsg and rlError
     * are null afterwards.
     */
    @Override
    public void j() {
        super.j();
        ButterKnife.unbind(this);
    }
}
