/*
 * Shows search history strings as rows, each with the text and a delete button. Both widgets
 * report clicks to one AdapterView.OnItemClickListener, passing the row position and the clicked
 * view's id. The receiver tells a selection from a delete by comparing that id with tv_History or
 * ib_Delete. The adapter never modifies the history list it is given.
 */
package com.ralnelin.reader.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;

import java.util.List;

/**
 * 搜索历史列表适配器
 */
public class SearchHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> history;

    private AdapterView.OnItemClickListener itemClickListener;

    public SearchHistoryRecyclerAdapter(List<String> history, AdapterView.OnItemClickListener itemClickListener) {
        this.history = history;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a SearchHistoryViewHolder for every
        // view type.
        bindHistoryItem((SearchHistoryViewHolder) holder, position);
    }

    public SearchHistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    public void bindHistoryItem(SearchHistoryViewHolder holder, int position) {
        holder.tv_History.setText(history.get(position));
    }

    class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_History) TextView tv_History;
        @BindView(R.id.ib_Delete) ImageButton ib_Delete;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_History.setOnClickListener(this);
            ib_Delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The parent argument is null and the clicked view's id is passed as the item id.
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a pending layout completes.
            itemClickListener.onItemClick(null, v, getAdapterPosition(), v.getId());
        }
    }
}
