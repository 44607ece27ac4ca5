/*
 * Wires the twelve views of a comment row into the fields of CommentListAdapter.ViewHolder by
 * resource id, then clears them again in unbind. The constructor fills every field at once. unbind
 * can run only once for each binding.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. unbind sets it to null, and that null marks the bindings
     * as cleared.
     */
    private CommentListAdapter.ViewHolder target;

    @UiThread
    public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs a view under its id that is of the given class, otherwise it fails.
        // The quoted text names the field in that error.
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.ivUserFaceOne = Utils.findRequiredViewAsType(source, R.id.iv_user_face_one, "field 'ivUserFaceOne'", ImageView.class);
        target.ivUserFaceTwo = Utils.findRequiredViewAsType(source, R.id.iv_user_face_two, "field 'ivUserFaceTwo'", ImageView.class);
        target.ivUserFaceThree = Utils.findRequiredViewAsType(source, R.id.iv_user_face_three, "field 'ivUserFaceThree'", ImageView.class);
        target.ivUserFaceFour = Utils.findRequiredViewAsType(source, R.id.iv_user_face_four, "field 'ivUserFaceFour'", ImageView.class);
        target.ivUserFaceFive = Utils.findRequiredViewAsType(source, R.id.iv_user_face_five, "field 'ivUserFaceFive'", ImageView.class);
        target.ivUserFaceSix = Utils.findRequiredViewAsType(source, R.id.iv_user_face_six, "field 'ivUserFaceSix'", ImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUser'", TextView.class);
        target.tv_user_level_one = Utils.findRequiredViewAsType(source, R.id.tv_user_level_one, "field 'tv_user_level_one'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvContent'", TextView.class);
        target.tvOppsiteNum = Utils.findRequiredViewAsType(source, R.id.tv_oppsite_num, "field 'tvOppsiteNum'", TextView.class);
        target.ivCommentUp = Utils.findRequiredViewAsType(source, R.id.iv_CommentUP, "field 'ivCommentUp'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local and the field is nulled before the views are cleared. A
        // second call therefore finds null and throws rather than clearing twice.
        CommentListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every view field lets the holder drop its references to the row's views.
        target.ivUser = null;
        target.ivUserFaceOne = null;
        target.ivUserFaceTwo = null;
        target.ivUserFaceThree = null;
        target.ivUserFaceFour = null;
        target.ivUserFaceFive = null;
        target.ivUserFaceSix = null;
        target.tvUser = null;
        target.tv_user_level_one = null;
        target.tvContent = null;
        target.tvOppsiteNum = null;
        target.ivCommentUp = null;
    }
}
