/*
 * Renders a comment's replies as single colored lines in item_comment_reply_detail_list rows and
 * reports taps through ReplyListener. Content of the form "回复name:text" is shown as the replier's
 * name, "回复", the target name, then the text. Any other content is shown as the name, a colon,
 * then the text. Names are colored with colorPrimary, and text goes through CommentHelper's face
 * spannable.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.util.CommentHelper;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> replies;
	private ReplyListener listener;
	/**
	 * Id of the parent comment whose replies this adapter shows. It is passed as fromCommentId on
	 * every tap.
	 */
	private int commentId;

	public interface ReplyListener {
		void onReply(int fromCommentId, String userName, int toCommentId);
	}

	public ReplyAdapter(Context context, List<Comment> replies, int commentId,
			ReplyListener listener) {
		this.context = context;
		this.replies = replies;
		this.commentId = commentId;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;
		
		if (convertView == null) {
			holder = new ReplyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment_reply_detail_list, parent, false);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_reply_detail);
			holder.container = convertView.findViewById(R.id.ll_main);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		int size = replies.size();

		if (size > 0) {

			final Comment comment = replies.get(position);
			SpannableStringBuilder replyBuilder = new SpannableStringBuilder();
			int blue = ContextCompat.getColor(context, R.color.colorPrimary);
            // Example: replier Ann with content "回复Tom:hi" renders as Ann (colored), "回复", "Tom:"
            // (colored), then "hi". Content that starts with "回复" but has no colon takes the plain
            // branch and shows as "Ann:" plus the text.
            if (!comment.content.isEmpty() && comment.content.indexOf("回复")==0
					&& (comment.content.contains(":") || comment.content.contains("："))) {
				String[] strings = splitReply(comment.content);
                //加入第一个昵称
                replyBuilder.append(buildColoredText(blue, comment.userName));
                //回复
                replyBuilder.append("回复");
                //新加入第二个昵称
                replyBuilder.append(buildColoredText(blue,strings[0]));
                //回复内容
				if (strings.length>1){
                    replyBuilder.append(CommentHelper.buildFaceSpannable(context,strings[1]));
                }
			} else {
				SpannableString text = CommentHelper.buildFaceSpannable(context, comment.content);
				replyBuilder.append(buildColoredText(blue, comment.userName + ":"));
				replyBuilder.append(text);
			}

			holder.content.setText(replyBuilder);
			// Rebound on every getView so a recycled row reports the reply it now shows.
			holder.container.setOnClickListener(v -> onReplyClick(comment, v));


		}
		return convertView;
	}

	private void onReplyClick(Comment comment, View view) {
		listener.onReply(commentId,comment.userName,comment.commentId);
	}

	/**
	 * SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text appended right after this
	 * span in the builder.
	 */
	private SpannableString buildColoredText(int color, String content) {
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(new ForegroundColorSpan(color), 0,
				content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private class ReplyViewHolder {
		View container;
		TextView content;
	}

	/**
	 * Drops the leading two characters, then returns one element when the first ASCII or first
	 * full-width colon is the final character. Otherwise it returns the target name with a colon
	 * re-added, followed by the remaining text. It splits on the first colon only, and an ASCII
	 * colon wins when both kinds appear. Example: "回复Tom:hi" gives {"Tom:", "hi"}, while "回复Tom:"
	 * gives {"Tom:"}.
	 */
	private String[] splitReply(String content) {

		String strings[];
		content = content.substring(2,content.length());
        //若以冒号结尾，则不再分割
		if (content.length()-1==content.indexOf(":") || content.length()-1==content.indexOf("：")){
			strings = new String[]{
                    content,
			};
		}else{
			strings = new String[2];

			String commas[];
			if (content.contains(":")){
				commas = content.split(":", 2);
			}else{
				commas = content.split("：", 2);
			}
			strings[0] = commas[0] + ":";
			strings[1] = commas[1];
		}

		return strings;
	}

}
