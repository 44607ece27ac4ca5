/*
 * Shows a sign-in result as a dialog that plays a timed intro. The book and two circles spin and
 * grow in, a ten-frame drawable plays on the tip view, and then the star, the integral text and
 * the success image appear. The views come from the ButterKnife binding, and each delayed step
 * checks them for null because unbind clears them once the view is destroyed. The signReady flag
 * gates dismissWithAnimation, so a tap or the back key closes the dialog only after the last intro
 * step has run.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

public class SignResultDialog extends BaseDialog {

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_sign_circle_1)
    ImageView ivSignCircle1;
    @BindView(R.id.iv_sign_circle_2)
    ImageView ivSignCircle2;
    @BindView(R.id.rl_sign_book)
    RelativeLayout rlSignBook;
    @BindView(R.id.iv_sign_book)
    ImageView ivSignBook;
    @BindView(R.id.iv_sign_leaf)
    ImageView ivSignLeaf;
    @BindView(R.id.iv_sign_book_tip)
    ImageView ivSignBookTip;
    @BindView(R.id.iv_SignStar)
    ImageView ivSignStar;
    @BindView(R.id.tv_sign_integral)
    TextView tvSignIntegral;
    @BindView(R.id.iv_sign_success)
    ImageView ivSignSuccess;

    private Unbinder unbinder;

    private String integralText;

    /**
     * The text is held only in a plain field, not in fragment arguments, so it is exactly what
     * newInstance was given.
     */
    public static SignResultDialog newInstance(String integralText)  {
        SignResultDialog signResultDialog = new SignResultDialog();
        signResultDialog.integralText = integralText;

        return signResultDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_sign_result);
        ButterKnife.bind(this, contentView);
        // Views are bound to contentView right after the layout is set, so showResult can fill the
        // text and start the animations during onCreate.
        showResult();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return view;
    }

    private void showResult(){
        tvSignIntegral.setText(integralText);
        startAnimations();
    }



    /**
     * Every delay counts from startAnimations: the tip starts at 1000 + 250 = 1250 ms, and the
     * star and success steps start at 1250 + 400 = 1650 ms.
     */
    private long bookDuration = 1000;
    private long frameDuration = 400;
    private long tipDelay = bookDuration + 250;
    private long stepDuration = 1000;
    private long starDelay = tipDelay + frameDuration;
    private long successDelay = starDelay + stepDuration / 2;
    private long fadeDuration = 300;
    private long exitDuration = 300;


    /**
     * The ten frames share frameDuration, giving 400 / 10 = 40 ms each, so adding frames shortens
     * each frame rather than lengthening the run.
     */
    private int[] leafFrames = new int[]{R.drawable.sign_leaf_0,R.drawable.sign_leaf_1,R.drawable.sign_leaf_2,R.drawable.sign_leaf_3,R.drawable.sign_leaf_4,
            R.drawable.sign_leaf_5,R.drawable.sign_leaf_6,R.drawable.sign_leaf_7,R.drawable.sign_leaf_8,R.drawable.sign_leaf_9};
    private AnimationDrawable tipAnimation;

    /**
     * Stays false until the final delayed step runs, and while it is false dismissWithAnimation
     * does nothing.
     */
    private boolean signReady;

    /**
     * Becomes non-null once an exit has begun, which turns later dismiss requests into no-ops.
     */
    private AnimationSet exitAnimation;


    private void startAnimations(){
        // Reset first so that no dismiss request can close the dialog partway through the intro.
        signReady = false;

        rlSignBook.startAnimation(createEnterAnimation(bookDuration));
        // The circles take half and three quarters of the book's time, 500 and 750 ms, so both
        // finish before the book does.
        ivSignCircle1.startAnimation(createEnterAnimation((long)(bookDuration*0.5)));
        ivSignCircle2.startAnimation(createEnterAnimation((long)(bookDuration*0.75)));


        tipAnimation = new AnimationDrawable();
        // One-shot, so the leaf frames play once and then stop on the last frame.
        tipAnimation.setOneShot(true);
        int singleFrameDuration = (int) (frameDuration / leafFrames.length);
        for (int i = 0; i < leafFrames.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), leafFrames[i]);
            tipAnimation.addFrame(drawable, singleFrameDuration);
        }
        ivSignBook.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is null if unbind ran before the delay ended, and in that case the
                // step is skipped.
                if (ivSignBookTip != null){
                    ivSignBookTip.setBackground(tipAnimation);
                    tipAnimation.start();
                }
            }
        },tipDelay);

        ivSignStar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivSignStar != null){
                    // There is no rotation, and the scale pivots on the bottom edge (fraction 1),
                    // so the star grows upward. An overshoot tension of 2 lets it pass full size
                    // before it settles.
                    AnimationSet starAnimation = createAnimationSet(false,1, fadeDuration);
                    starAnimation.setInterpolator(new OvershootInterpolator(2));
                    ivSignStar.startAnimation(starAnimation);
                    ivSignStar.setVisibility(View.VISIBLE);
                }
            }
        }, starDelay);

        // Uses the same 1650 ms delay as the star, so both steps start together.
        ivSignStar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvSignIntegral != null && ivSignSuccess != null){
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(fadeDuration);
                    tvSignIntegral.startAnimation(alphaAnimation);
                    // One AlphaAnimation instance drives both views, so they fade in exactly in
                    // step over 300 ms.
                    ivSignSuccess.startAnimation(alphaAnimation);
                    tvSignIntegral.setVisibility(View.VISIBLE);
                    ivSignSuccess.setVisibility(View.VISIBLE);
                }
                // This is set outside the null check, so the dialog can still be closed if the
                // views were cleared. It turns true as the fade begins, not when the fade ends.
                signReady = true;
            }
        },starDelay);
    }

    public AnimationSet createEnterAnimation(long duration){
        return createAnimationSet(true,0.5f,duration);
    }

    /**
     * Builds alpha 0 to 1 and scale 0 to 1, pivoting at the horizontal centre and at the given
     * fraction of the height. With withRotate it also adds 720 degrees (two turns) about the
     * centre. The set shares one interpolator, and setDuration gives every child the same length.
     */
    public AnimationSet createAnimationSet(boolean withRotate, float scalePivotYFraction, long duration){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, scalePivotYFraction);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        if (withRotate){
            RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animationSet.addAnimation(rotateAnimation);
        }
        animationSet.setDuration(duration);
        return animationSet;
    }


    public void dismissWithAnimation(){
        // Both checks are needed: signReady blocks closing during the intro, and the exitAnimation
        // check stops a second tap or key event from posting a second dismiss.
        if (signReady && exitAnimation == null){
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            exitAnimation = new AnimationSet(true);
            exitAnimation.setDuration(exitDuration);
            exitAnimation.addAnimation(alphaAnimation);
            exitAnimation.addAnimation(scaleAnimation);

            rlMain.startAnimation(exitAnimation);
            // The real dismiss waits exitDuration, 300 ms, which matches the exit animation, so
            // the layout finishes shrinking before the window goes.
            rlMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SignResultDialog.super.dismiss();
                }
            },exitDuration);
        }
    }


    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        // A transparent window background means nothing is drawn behind the layout's own views.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed on both its down and up events. The exitAnimation guard
                // makes the second call do nothing, and before signReady both calls do nothing, so
                // back cannot close the dialog during the intro.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    dismissWithAnimation();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.rl_main)
    public void onClick() {
        dismissWithAnimation();
    }
}
