/*
 * Drives paged loading for a RecyclerView. When scrolling stops with the last item visible and
 * canLoadMore allows it, the helper advances currentPage, sets isLoadingData and calls onLoadMore.
 * The caller loads getCurrentPage with getPageSize and must call finishLoading afterwards, or no
 * further page is requested. A pull on the optional SwipeRefreshLayout goes to onRefreshData
 * unless a load is running, and resetPage returns to startPage and stops the spinner. An optional
 * empty view replaces the list whenever the adapter has no items.
 */
package com.ralnelin.reader.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * RecyclerView的加载更多
 */
public class RecycleViewLoadingHelper extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {
	
	private RecyclerView        recyclerView;
	private SwipeRefreshLayout  swipeRefreshLayout; //此类为可选参数，如果没有，那么下拉刷新是不可用的，但是加载更多是可用的
	private LoadingListener     loadingListener;
	private
	@Nullable
	View emptyView;
	
	/**
	 * 我的唯一观察者
	 */
	private final RecyclerView.AdapterDataObserver emptyViewObserver;
	
	
	private int startPage        = 1; //默认从第1页开始
	private int defaultPageSize  = 10;
	/**
	 * Set to defaultPageSize, 10, in both constructors, and nothing here changes it.
	 */
	private int pageSize;
	private int currentPage;
	private int lastVisibleItem;
	private int totalItemCount;
	
	/**
	 * 是否允许加载更多，默认是允许的
	 */
	private boolean loadingMoreEnabled = true;
	
	/**
	 * 是否正在加载数据
	 */
	private       boolean isLoadingData = false;
	
	
	public RecycleViewLoadingHelper(@NonNull RecyclerView recyclerView) {
		emptyViewObserver = new EmptyViewObserver();
		pageSize = defaultPageSize;
		currentPage = startPage;
		this.recyclerView = recyclerView;
		// Only the scroll listener is attached here; the refresh listener is attached later in
		// setSwipeRefreshLayout.
		recyclerView.addOnScrollListener(this);
	}
	
	public RecycleViewLoadingHelper(@NonNull RecyclerView recyclerView, @NonNull LoadingListener listener) {
		emptyViewObserver = new EmptyViewObserver();
		pageSize = defaultPageSize;
		currentPage = startPage;
		this.recyclerView = recyclerView;
		loadingListener = listener;
		recyclerView.addOnScrollListener(this);
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		
		// Checked only on the idle state, so a fling triggers at most one check when it settles.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore()) {
			// The cast is guarded by canLoadMore, which returns false for any other layout
			// manager.
			LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
			lastVisibleItem = manager.findLastVisibleItemPosition();
			//检查是否到达了底部
			totalItemCount = manager.getItemCount();
			
			LogUtils.log("lastVisibleItem-->" + lastVisibleItem + "  totalItemCount-->" + totalItemCount);
			// With 10 items, last visible index 9 meets 9 and a load starts; an empty list reports
			// -1 against -1 and also triggers.
			if (lastVisibleItem >= totalItemCount - 1) {
				
				// The page moves before the callback so the listener reads the new page number.
				incrementPage();
				
				// Set before the callback so a listener that calls finishLoading synchronously
				// inside onLoadMore is not overwritten.
				isLoadingData = true;
				loadingListener.onLoadMore();
			}
		}
	}
	
	/**
	 * 是否可以加载更多
	 */
	public boolean canLoadMore() {
		// Evaluates every condition without stopping early so each blocking reason gets logged.
		boolean result = true;
		if (loadingListener == null) {
			result = false;
			LogUtils.log("onLoadingListener--> null");
		}
		if (isLoadingData) {
			result = false;
			LogUtils.log("isLoadingData -->" + isLoadingData);
		}
		if (isRefreshing()) {
			result = false;
			LogUtils.log("isRefreshData -->" + isRefreshing());
		}
		if (!loadingMoreEnabled) {
			result = false;
			LogUtils.log("loadingMoreEnabled -->" + loadingMoreEnabled);
		}
		if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
			result = false;
			LogUtils.log("recyclerView.getLayoutManager() instanceof LinearLayoutManager-->" + (recyclerView.getLayoutManager() instanceof LinearLayoutManager));
		}
		return result;
	}
	
	/**
	 * 设置下拉刷新类
	 */
	public void setSwipeRefreshLayout(@NonNull SwipeRefreshLayout refreshLayout) {
		swipeRefreshLayout = refreshLayout;
		swipeRefreshLayout.setOnRefreshListener(this);
	}
	
	public void incrementPage() {
		++currentPage;
	}
	
	public void decrementPage() {
		--currentPage;
		// For example, page 1 decremented to 0 falls below startPage, and resetPage restores 1 and
		// also stops the refresh spinner.
		if (currentPage < startPage) {
			resetPage();
		}
	}
	
	public void resetPage() {
		currentPage = startPage;
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * 设置空布局
	 *
	 * @param emptyView 空布局view
	 */
	public void setEmptyView(@NonNull View emptyView) {
		this.emptyView = emptyView;
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter != null) {
			// The adapter has to be set before this call, or the observer is never attached.
			// Calling this twice on one adapter registers the same observer again, which
			// RecyclerView rejects with IllegalStateException.
			adapter.registerAdapterDataObserver(emptyViewObserver);
			//初始化观察者
			emptyViewObserver.onChanged();
		} else {
			LogUtils.log("RecycleView.getAdapter() == null , adapter can not null.");
		}
	}
	
	@Nullable
	public View getEmptyView() {
		return emptyView;
	}
	
	public LoadingListener getLoadingListener() {
		return loadingListener;
	}
	
	/**
	 * 设置加载更多的监听器
	 */
	public void setLoadingListener(LoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}
	
	public boolean isLoadingData() {
		return isLoadingData;
	}
	
	public void finishLoading() {
		isLoadingData = false;
	}
	
	public boolean isRefreshing() {
		return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
	}
	
	@Override
	public void onRefresh() {
		LogUtils.log("isLoadingData()-->" + isLoadingData());
		if (isLoadingData()) {
			// A refresh is refused while a page is loading; the spinner is stopped so it does not
			// hang.
			swipeRefreshLayout.setRefreshing(false);
		} else {
			if (loadingListener != null) {
				// The listener has to end the refresh, for example through resetPage, because
				// canLoadMore stays false while the spinner runs.
				loadingListener.onRefreshData();
			}
		}
	}
	
	/**
	 * Only onChanged is overridden, so only notifyDataSetChanged updates visibility; item-range
	 * notifications leave it unchanged.
	 */
	private class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
		
		@Override
		public void onChanged() {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			if (adapter != null && emptyView != null) {
				//如果adapter中没有数据，则显示emptyView，反之则隐藏emptyView
				if (adapter.getItemCount() == 0) {
					LogUtils.log("没有数据");
					emptyView.setVisibility(View.VISIBLE);
					// The refresh layout is hidden along with the list, so pull-to-refresh is
					// unavailable while the empty view shows.
					recyclerView.setVisibility(View.GONE);
					if (null != swipeRefreshLayout) {
						swipeRefreshLayout.setVisibility(View.GONE);
					}
				} else {
					emptyView.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
					if (null != swipeRefreshLayout) {
						swipeRefreshLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	public interface LoadingListener {
		/**
		 * 加载更多监听方法
		 */
		void onLoadMore();
		
		/**
		 * 下拉刷新监听方法
		 */
		void onRefreshData();
	}
}
