/*
 * Base class for the app's fragments. It gives each fragment a Handler whose messages reach
 * onMessage, and it runs the abstract loadData once the view exists and the fragment is visible to
 * the user. It reports page start and end to MobclickAgent and LogUtils as visibility and the
 * lifecycle change. Visibility is tracked by a FragmentVisibilityHelper, which is fed from
 * onViewCreated, onResume, onPause and setUserVisibleHint, and this class implements that helper's
 * callback. It also offers Handler shortcuts, a reused Toast, keyboard helpers and cancellation of
 * async tasks.
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements FragmentVisibilityHelper.VisibilityCallback,
        FragmentActionListener
{
    /**
     * This is the concrete subclass's simple name, set in the constructor and used as the
     * analytics page name.
     */
    protected String tag;
    /**
     * The host activity is captured in onCreate and is null before then.
     */
    protected Context activity;
    protected DisplayOptions imageCache;
    protected ImageLoader imageLoader;
    /**
     * When false, trackPage does nothing; trackEvent ignores this flag.
     */
    private boolean statisticsEnabled = true;
    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queuing behind
     * it.
     */
    private Toast toast = null;
    protected Handler handler;
    private FragmentVisibilityHelper visibilityHelper;
    /**
     * Set true when the view is built and cleared as soon as loadData runs. Each created view
     * therefore triggers at most one load, from either onResume or setUserVisibleHint.
     */
    private boolean viewCreated;
    private boolean created;

    public BaseFragment()
    {
        tag = getClass().getSimpleName();
        // The handler is built in the constructor, so it is bound to the looper of the thread that
        // creates the fragment.
        handler = new FragmentHandler(this);
        visibilityHelper = new FragmentVisibilityHelper(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        created = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        visibilityHelper.onViewCreated();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        visibilityHelper.onResume();
        // Covers a fragment that is already visible when it resumes. For example, with the view
        // created and the hint true, onResume loads once and clears viewCreated, so a later hint
        // change does not load again.
        if (getUserVisibleHint() && viewCreated && created)
        {
            viewCreated = false;
            loadData();
        }
        // Only a visible fragment reports a page start, which pairs with the page end that onPause
        // reports.
        if (getUserVisibleHint())
        {
            trackPage(true);
        }
    }

    /**
     * 更新可见可交互事件
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityHelper.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after its view was already built: the load happens
        // here rather than in onResume.
        if (isVisibleToUser && viewCreated && created)
        {
            viewCreated = false;
            loadData();
        }
        // Hint changes while resumed mark the start or end of the page; before the fragment
        // resumes, onResume reports the start instead.
        if (isResumed())
        {
            trackPage(getUserVisibleHint());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        visibilityHelper.onPause();
        if (getUserVisibleHint())
        {
            trackPage(false);
        }
    }

    /**
     * When start is true it reports page start and session resume; when false it reports page end
     * and pause. Both cases use the same tag for MobclickAgent and LogUtils.
     */
    public void trackPage(boolean start)
    {
        if (isStatisticsEnabled())
        {
            if (start)
            {
                MobclickAgent.onPageStart(tag);
                MobclickAgent.onResume(getActivity());
                LogUtils.onPageStart(tag);
            } else
            {
                MobclickAgent.onPageEnd(tag);
                MobclickAgent.onPause(getActivity());
                LogUtils.onPageEnd(tag);
            }

        }
    }

    /**
     * 取消该Fragment下所有未完成的子线程
     *
     * @param tasks
     */
    protected void cancelUnfinishedTasks(CommonAsyncTask<?, ?, ?>... tasks)
    {
        for (CommonAsyncTask<?, ?, ?> task : tasks)
        {
            // Null entries are allowed and skipped, as are tasks that were already cancelled.
            if (task != null && !(task.isCancelled()))
            {
                task.cancel(true);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    protected void sendMessage(Message msg)
    {
        // All the message helpers go through the fragment's own handler, so the messages end up in
        // onMessage.
        handler.sendMessage(msg);
    }

    protected void sendMessageDelayed(Message msg, long delayMillis)
    {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    protected void sendEmptyMessage(int what)
    {
        handler.sendEmptyMessage(what);
    }

    protected void sendEmptyMessageDelayed(int what, long delayMillis)
    {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void removeMessages(int what)
    {
        handler.removeMessages(what);
    }

    protected Message obtainMessage()
    {
        return handler.obtainMessage();
    }

    public void showToast(final String text)
    {
        // When the fragment is detached, getActivity is null and the text is dropped; otherwise
        // the Toast is built and shown on the UI thread.
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if (toast == null)
                    {
                        toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                    } else
                    {
                        toast.setText(text);
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }

    }

    public void showToastRes(int msgId)
    {
        showToast(getString(msgId));
    }

    protected void hideKeyboard(Context context)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs a window token, so it only happens when the activity has a
        // focused view; getActivity must be non-null here.
        if (getActivity().getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isStatisticsEnabled()
    {
        return statisticsEnabled;
    }

    public void setStatisticsEnabled(boolean statisticsEnabled)
    {
        this.statisticsEnabled = statisticsEnabled;
    }

    /**
     * 切换输入法显示和关闭
     */
    protected void toggleKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggleSoftInput shows the keyboard if it is hidden and hides it if it
        // is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void setWaitingVisible(boolean isVisibleToUser)
    {
        visibilityHelper.setWaitingVisible(isVisibleToUser);
    }

    @Override
    public boolean isWaitingVisible()
    {
        return visibilityHelper.isWaitingVisible();
    }

    @Override
    public boolean isVisibleNow()
    {
        return visibilityHelper.isVisibleNow();
    }

    /**
     * 宿主页面还在时才可弹出对话框
     */
    public boolean canShowDialog()
    {
        // isAdded is checked first, so getActivity is not null when isFinishing is called.
        return isAdded() && !getActivity().isFinishing();
    }

    @Override
    public void setSuperUserVisibleHint(boolean isVisibleToUserHidden)
    {
        // Calls Fragment's own setUserVisibleHint directly, bypassing the helper, loadData and
        // tracking logic in this class's override.
        super.setUserVisibleHint(isVisibleToUserHidden);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean invokedByLifecycle)
    {
    }

    @Override
    public void onContextIntent(Context context, Intent intent)
    {
        //子类没有指定context intent的响应回调，则忽略此接口
    }

    protected abstract void loadData();

    @Override
    public void onMessage(Message msg)
    {

    }

    @Override
    public void onStringList(ArrayList<String> list)
    {

    }

    //友盟事件统计
    public void trackEvent(String event, Map<String, String> params)
    {
        MobclickAgent.onEvent(getActivity(), event, params);
    }

    //友盟事件统计
    public void trackEvent(String event)
    {
        MobclickAgent.onEvent(getActivity(), event);
    }

    private static class FragmentHandler extends Handler
    {
        /**
         * The weak reference keeps queued messages from holding a destroyed fragment in memory.
         */
        private final WeakReference<BaseFragment> fragmentRef;

        public FragmentHandler(BaseFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // A message that arrives after the fragment has been collected is dropped.
            if (fragmentRef.get() != null)
            {
                fragmentRef.get().onMessage(msg);
            }

        }
    }
}
