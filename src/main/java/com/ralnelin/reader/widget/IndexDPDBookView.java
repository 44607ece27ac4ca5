/*
 * Fills a ListView taken from an existing layout with DPDInfo entries and opens
 * CommentDetailActivity with an entry's comment text when the entry is tapped. The constructor
 * binds views from rootView, so lv_DPD is set before setComments can run. setComments may be
 * called any number of times: it builds the adapter on the first call and only notifies it
 * afterwards.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.CommentDetailActivity;
import com.ralnelin.reader.adapter.IndexDPDListAdapter;
import com.ralnelin.reader.been.DPDInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexDPDBookView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context;
    private View rootView;
    @Bind(R.id.lv_DPD)
    ListView lv_DPD;

    private IndexDPDListAdapter adapter;
    /**
     * The adapter is given this one list, so it must be refilled in place rather than replaced or
     * the adapter would keep stale data.
     */
    private List<DPDInfo> comments = new ArrayList<>();

    public IndexDPDBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

    }


    public void setComments(List<DPDInfo> comments) {
        this.comments.clear();
        this.comments.addAll(comments);

        // A null adapter means this is the first call, so the adapter and click listener are
        // attached once; later calls only refresh the shared list.
        if (adapter == null) {
            adapter = new IndexDPDListAdapter(context, this.comments);
            lv_DPD.setAdapter(adapter);
            lv_DPD.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // position indexes this.comments, which matches the adapter's rows because both use the
        // same list.
        intent.putExtra("comment", comments.get(position).getComment());
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }
}
